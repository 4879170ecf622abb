/*
 * Base class for the map vassal dialogs. In onCreate it reads the coordinates and holding ids from
 * the fragment arguments. It then fills the shared vassal layout through abstract accessors that
 * each subclass maps to its own entity, and turns clicks on the buttons it generates into
 * controller calls. Subclasses build their buttons with addButton and disableButton inside
 * getButtons and return the base list. initFields must run before initView or any click, because
 * both read x, y, id and arguments.
 */
package org.pelrirel.android.v6.mvc.view.map.vassal;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.EntityDialog;
import org.pelrirel.android.v6.mvc.controller.map.vassal.VassalDialogController;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackConstants;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewConstants;

public abstract class VassalAbstractDialog<E extends Serializable>
		extends EntityDialog<E, VassalDialogController> {

	/**
	 * Starts empty in initFields, so addButton and disableButton must not be called before
	 * onCreate.
	 */
	private ArrayList<Button> buttons;
	private Bundle arguments;
	private int x;
	private int y;
	/**
	 * Holding id taken from the arguments and sent as the attack target when the holding is turned
	 * into a vassal.
	 */
	private String id;
	private String subId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initFields();
	}

	@Override
	protected void initView(View view) {
		setX(view);
		setY(view);
		setDistance(view);
		// The alliance row is shown only when there is an alliance name; otherwise the layout's
		// own visibility stays as it is.
		if (getAlliance() != null) {
			setAlliance(view);
		}
		setPoints(view);
		setDialogTitle(getVassalTitle());
	}

	private void initFields() {
		buttons = new ArrayList<Button>();
		arguments = this.getArguments();
		// Bundle.getInt gives 0 for a missing key, and getString gives null, so an absent
		// coordinate shows as 0.
		x = arguments.getInt("x");
		y = arguments.getInt("y");
		id = arguments.getString("holdingId");
		subId = arguments.getString("subId"); 
	}

	@Override
	public void onClick(View button) {
		super.onClick(button);
		switch (button.getId()) {
		case ViewConstants.BOOKMARK_BUTT_ID:
			// Reads the same "holdingId" argument that initFields stored in id.
			String holdingId = arguments.getString("holdingId");
			controller.addBookmark(holdingId, x, y);
			break;
		case ViewConstants.GO_THERE_BUTT_ID:
		    // Writes the vassal id into the dialog's own arguments bundle and passes that bundle
		    // on. The dialog then closes itself.
		    arguments.putInt("vassalId", getVasaslId());
		    controller.openVassalTribute(getVasaslId(), arguments);
		    this.dismiss();
			break;
		case ViewConstants.SPY_BUTT_ID:
			controller.loadSendSpies(getUserId(), getVasaslId(), x, y);
			break;
		case ViewConstants.VIEW_ALLIANCE_BUTT_ID:
			controller.openOtherAlliance(getAllianceId());
			break;
		case ViewConstants.VIEW_PROFILE_BUTT_ID:
			controller.openProfile(getUserName(), getUserId());
			break;
		case ViewConstants.SEND_MESSAGE_BUTT_ID:
			int id = getUserId();
			String username = getUserName();
			controller.openSendMessage(id, username);
			break;
		case ViewConstants.TURN_TO_VASSAL_BUTT_ID:
	        controller.loadAttack(getTurnToVassalParams());
			break;
		}
	}
	
	/**
	 * Builds the attack request for taking over this holding. The target is the holding id from
	 * the arguments, and the flags mark it as a vassal-type annex attack started from the global
	 * map.
	 */
	private Bundle getTurnToVassalParams() {
        Bundle params = new Bundle();
        params.putString("attack_target_id", id);
        params.putInt("attack_holding_type", GlobalMapView.VASSAL);
        params.putBoolean("attack_from_global_map", true);
        params.putBoolean("turn_into_vassal_attack_annex", true);
        params.putInt("attack_type", AttackConstants.ATTACK_TYPE_VASSAL);
        return params;

	}

	private void setX(View v) {
		TextView xTxt = (TextView) v.findViewById(R.id.vassal_x);
		xTxt.setText(NumberUtils.formatNumberWithSpaces(x));
	}

	private void setY(View v) {
		TextView yTxt = (TextView) v.findViewById(R.id.vassal_y);
		yTxt.setText(NumberUtils.formatNumberWithSpaces(y));
	}

	private void setDistance(View v) {
		TextView distanceTxt = (TextView) v.findViewById(R.id.vassal_distance);
		distanceTxt.setText(NumberUtils.formatNumberWithSpaces(getDistance()));
	}

	private void setAlliance(View v) {
		View allianceLayout = v.findViewById(R.id.vassal_alliance_layout);
		allianceLayout.setVisibility(View.VISIBLE);
		TextView allianceTxt = (TextView) v.findViewById(R.id.vassal_alliance);
		allianceTxt.setText(getAlliance());
	}

	private void setPoints(View v) {
		if (hasPoints()) {
			View pointsLayout = v.findViewById(R.id.vassal_alliance_points_layout);
			pointsLayout.setVisibility(View.VISIBLE);
			TextView pointsTxt = (TextView) v.findViewById(R.id.vassal_alliance_points);
			pointsTxt.setText(NumberUtils.formatNumberWithSpaces(getPoints()));
		}
	}

	public boolean hasPoints() {
		return true;
	}

	/**
	 * Joins the owner name with the vassal name lower-cased in the app language's locale. For
	 * English, user "Lord" and vassal "Mill" give "Lord's mill"; other languages give "Lord mill".
	 * getVassalName must not return null here.
	 */
	public String getVassalTitle() {
		Locale loc = new Locale(PelriRelV6App.getLanguage());
		String userName = getUserName();
		String vassalName = getVassalName();

		String title;
		// English uses the possessive form
		boolean isEnglish = PelriRelV6App.getLanguage().equals("en");
		if (isEnglish) {
			title = userName + "'s " + vassalName.toLowerCase(loc);
		}
		else {
			title = userName + " " + vassalName.toLowerCase(loc);
		}
		return title;
	}

	@Override
	public Bundle getInitParams() {
		Bundle bundle = new Bundle();
		// The title text starts empty because initView later sets the real title through
		// setDialogTitle.
		bundle.putString("title_txt", "");
		bundle.putInt("layout_r_id", R.layout.dialog_vassal);
		return bundle;
	}

	/**
	 * The id given here is what onClick switches on and what disableButton looks for. Ids should
	 * be unique, because disableButton acts only on the first match.
	 */
	public void addButton(int id, String text) {
		Button button = new IOButton(getActivity());
		button.setId(id);
		button.setText(text);
		buttons.add(button);
	}

	@Override
	protected List<Button> getButtons() {
		return buttons;
	}

	/**
	 * Disables only the first button with this id and leaves it in the list. It does nothing when
	 * no button has that id.
	 */
	public void disableButton(int id) {
		for (Button b : buttons) {
			int bId = b.getId();
			if (bId == id) {
				int index = buttons.indexOf(b);
				b.setEnabled(false);
				buttons.set(index, b);
				break;
			}
		}
	}

	public abstract int getDistance();

	public abstract String getAlliance();

	public abstract int getAllianceId();

	public abstract int getPoints();

	public abstract int getVasaslId();

	public abstract int getUserId();

	public abstract String getUserName();

	public abstract String getVassalName();
}
