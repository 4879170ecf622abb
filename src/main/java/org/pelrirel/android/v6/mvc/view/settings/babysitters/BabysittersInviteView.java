/*
 * Builds the invite tab, where the user picks a player and a rights level and sends a babysitter
 * invitation through the controller. initUI wires four widgets to one shared click listener, which
 * tells them apart by integer tags. The player's name and id arrive through refresh. The rights
 * level comes from a dialog that writes rightsValue. sendInvitation checks both before calling the
 * controller, and each dialog opened here calls enableRoot when it closes.
 */
package org.pelrirel.android.v6.mvc.view.settings.babysitters;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.settings.babysitters.BabysittersInviteController;
import org.pelrirel.android.v6.mvc.entity.settings.babysitters.BabysittersInviteEntity;
import org.pelrirel.android.v6.mvc.view.tab.TabView;

public class BabysittersInviteView extends
		TabView<BabysittersInviteEntity, BabysittersInviteController> implements
		View.OnClickListener {

	/**
	 * Tags are stored on each widget so that onClick can switch on them, so the four values must
	 * stay distinct.
	 */
	private static final int RIGHTS_TAG = 1;
	private static final int PLAYER_NAME_TAG = 2;
	private static final int SEND_INVITATION_TAG = 3;
	private static final int RULES_TAG = 4;
	private EditText rights;
	private EditText playerName;
	private Button sendInvitation;
	private Button rules;
	/**
	 * Rights level sent with the invitation; it starts at full, only the rights dialog changes it,
	 * and it always holds one of the two constants from BabysittersView.
	 */
	private int rightsValue = BabysittersView.FULL_RIGHTS;
	/**
	 * Id of the chosen player, set only by refresh; zero means no player has been chosen, and
	 * sending is then blocked.
	 */
	private int playerId;
	public static final String FROM_BABYSITTERS = "from_babysitters";

	public BabysittersInviteView() {
		// initRules looks up the rules button in baseViewFooter, so this footer layout has to
		// contain it.
		baseFooterLayout = R.layout.component_babysitters_invite_footer;
	}

	@Override
	public boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.babysitters);
	}

	@Override
	public int getViewLayoutId() {
		return R.layout.view_babysitters_invite;
	}

	@Override
	public void initUI(View view) {
		// initRules must run before initSendInvitation, which reads the rules button's height and
		// width and copies them onto the send button.
		initPlayerName(view);
		initRights(view);
		initRules(view);
		initSendInvitation(view);
	}

	private void initRules(View view) {
		rules = (Button) baseViewFooter.findViewById(R.id.babysitter_invite_rules_button);
		rules.setTag(RULES_TAG);
		rules.setOnClickListener(this);
	}

	private void initSendInvitation(View view) {
		sendInvitation = (Button) view
				.findViewById(R.id.babysitter_invite_send_invitation);
		sendInvitation.setTag(SEND_INVITATION_TAG);
		sendInvitation.setOnClickListener(this);
		int height = rules.getHeight();
		int width = rules.getWidth();
		sendInvitation.setHeight(height);
		sendInvitation.setWidth(width);
	}

	private void initRights(View view) {
		rights = (EditText) view
				.findViewById(R.id.babysitter_invite_rights_et);
		rights.setTag(RIGHTS_TAG);
		rights.setOnClickListener(this);

	}

	private void initPlayerName(View view) {
		playerName = (EditText) view
				.findViewById(R.id.babysitter_invite_name_et);
		playerName.setTag(PLAYER_NAME_TAG);
		playerName.setOnClickListener(this);

	}

	@Override
	public void refresh(Bundle params) {
		super.refresh(params);
		// Both keys must be present; if only one is there, neither the shown name nor playerId
		// changes.
		if (params != null && params.containsKey("PLAYER_ID")
				&& params.containsKey("PLAYER_NAME")) {
			String name = params.getString("PLAYER_NAME");
			playerName.setText(name);
			playerId = params.getInt("PLAYER_ID");
		}
	}

	@Override
	protected void updateUI() {
		updateRules();
	}

	private void updateRules() {
		String rulesText = getRealString(R.string.rules);
		rules.setText(rulesText);
	}

	@Override
	public void onClick(View v) {
		playButtonSound();
		// Every widget registered in initUI carries an Integer tag, so this cast holds; a tag with
		// no matching case does nothing.
		int tag = (Integer) v.getTag();
		switch (tag) {
		case RIGHTS_TAG:
			openRightsInvitation();
			break;
		case PLAYER_NAME_TAG:
			controller.openPlayersSearch();
			break;
		case SEND_INVITATION_TAG:
			sendInvitation();
			break;
		case RULES_TAG:
			openRulesDialog();
		}

	}

	private void sendInvitation() {
		// Sending needs a non-empty name and a nonzero playerId; a typed name alone is not enough,
		// because only refresh sets playerId.
		if (playerName.getText().toString().equals("") || playerId == 0) {
			String emptyFieldMessage = getRealString(R.string.babysitters_invite_error_dialog);
			openErrorDialog(emptyFieldMessage);
		} else {
			controller.sendInvitation(playerId, rightsValue);
			// Rewrites the rights field from rightsValue, so it shows the full or restricted text
			// for the level just sent.
			checkRights();
		}

	}

	private void openErrorDialog(String errorMessage) {

		BaseDialog ErrorDialog = DialogFactory.createErrorDialog(errorMessage);
		ErrorDialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {

			@Override
			public void onClose(android.content.DialogInterface dialog) {
				enableRoot();
			}
		});
		ErrorDialog.show(getFragmentManager(), "BabysittersInviteView");

	}

	private void openRightsInvitation() {
		Class<BaseDialog> c = BaseDialog.class;
		String title = getRealString(R.string.babysitters_choose_rights);
		Bundle args = createRightsDialogArgs(title);
		BaseDialog rightsDialog = DialogFactory.createDialog(c, args,
				new BaseDialog.DialogListener() {

					@Override
					public void onClick(BaseDialog dialog, Bundle result,
							int which) {
						// The negative button carries the restricted label and the positive one
						// the full label; any other which value keeps rightsValue, but the field
						// text is still refreshed.
						switch (which) {
						case DialogScreen.BUTTON_NEGATIVE:
							rightsValue = BabysittersView.RESTRICTED_RIGHTS;
							break;
						case DialogScreen.BUTTON_POSITIVE:
							rightsValue = BabysittersView.FULL_RIGHTS;
							break;
						default:
							break;
						}
						checkRights();
					}
				});
		rightsDialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {

			@Override
			public void onClose(DialogInterface dialog) {
				enableRoot();
			}
		});
		rightsDialog.show(getFragmentManager(), "PersonalBookmarksView");
	}

	private void checkRights() {
		String s;
		// Any value other than FULL_RIGHTS is shown as restricted.
		if (rightsValue == BabysittersView.FULL_RIGHTS) {
			s = getRealString(R.string.full);
		} else {
			s = getRealString(R.string.restricted);
		}
		rights.setText(s);
	}

	private static Bundle createRightsDialogArgs(String dialogTitle) {
		Bundle args = new Bundle();
		// The dialog reads these keys; the restricted label goes on the negative button and the
		// full label on the positive one, matching how the listener above maps the buttons.
		args.putString("title_txt", dialogTitle);
		args.putInt("negative_btn_txt_id",
				R.string.restricted);
		args.putBoolean("negative_bnt", true);
		args.putBoolean("remove_bottom_divider", true);
		args.putInt("positive_bnt_txt_id", R.string.full);
		args.putBoolean("positive_bnt", true);
		return args;
	}

	private void openRulesDialog() {
		Class<BaseDialog> c = BaseDialog.class;
		String message = getRealString(R.string.babysitters_invite_rules);
		String title = getRealString(R.string.rules);
		Bundle args = createRulesDialogArgs(title, message);
		BaseDialog rulesDialog = DialogFactory.createDialog(c, args,
				new BaseDialog.DialogListener() {

					// Button presses in the rules dialog change nothing, and closing it only calls
					// enableRoot.
					@Override
					public void onClick(BaseDialog dialog, Bundle result,
							int which) {

					}
				});
		rulesDialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {

			@Override
			public void onClose(DialogInterface dialog) {
				enableRoot();
			}
		});
		rulesDialog.show(getFragmentManager(), "BabysittersInviteView");
	}

	private static Bundle createRulesDialogArgs(String dialogTitle,
			String message) {
		Bundle args = new Bundle();
		args.putString("title_txt", dialogTitle);
		args.putString("msg_txt", message);
		return args;
	}

	@Override
	protected void showErrorMessage(String message) {
		unblockScreen();
	}
}
