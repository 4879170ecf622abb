/*
 * Base for the war list screens: it pulls the war items from the model and fills one
 * politics_war_view row per item, leaving the title, empty-list text and row header labels to
 * subclasses through getTitle, getEmptyListMsg and setTextInViews. Each row shows both sides'
 * names styled by their alliance relation, the start and end times, and each side's points
 * formatted with spaces. A legend button in the footer opens an info dialog, and the footer is
 * hidden when the model has no items.
 */
package org.pelrirel.android.v6.mvc.view.politics.wars;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.politics.wars.IParticipantInWar;
import org.pelrirel.android.v6.mvc.entity.politics.wars.IWarsEntity;
import org.pelrirel.android.v6.mvc.entity.politics.wars.IWarsItem;
import org.pelrirel.android.v6.mvc.view.AbstractListView;
import org.pelrirel.android.v6.util.NameUtils;
import org.pelrirel.android.v6.util.NumberUtils;

public abstract class PoliticsWarsView<E extends IWarsEntity, T extends IOController> extends
		AbstractListView<E, T, IWarsItem> implements View.OnClickListener {

	public static final int FEDERATION_ID = 0;
	public static final int NON_AGGRESSION_PACT__ID = 1;
	public static final int NEUTRAL_ID = 2;
	public static final int HOSTILE_ID = 3;
	public static final int WAR_ID = 4;

	private static final String LEGEND_INFO_DIALOG_TAG = "legend_info_dialog";
	
	private Button legendButton;
	
	/**
	 * Selects the legend footer layout, whose legend button initUI later looks up and wires to
	 * onClick.
	 */
	public PoliticsWarsView() {
		baseFooterLayout = R.layout.legend_footer;
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		return R.layout.politics_war_view;
	}

	@Override
	protected IWarsItem[] getItems() {
		return model.getWars();
	}

	@Override
	protected void updateUI() {
		super.updateUI();
		// A null item array from the model means there is nothing to list, so the legend footer is
		// dropped as well.
		if(getItems() == null){
			hideFooter();
		}
	}

	/**
	 * Runs once per list row: the header labels are set first through the subclass hook, then the
	 * item's own values. Aggressor and defender are read once and shared by the name and points
	 * setters.
	 */
	@Override
	protected void prepareItem(View view, int position, IWarsItem item) {
		IParticipantInWar aggressor = item.getAggressor();
		IParticipantInWar defender = item.getDefender();

		initTextViews(view);

		setAggressor(view, aggressor);
		setDefender(view, defender);
		setStartTime(view, item);
		setEndTime(view, item);
		setAggressorPoints(view, aggressor);
		setDefendrePoints(view, defender);
	}
	
	private void initTextViews(View view) {
		TextView aggressorView = (TextView) view.findViewById(R.id.aggressor_view);
		TextView defenderView = (TextView) view.findViewById(R.id.defender_view);
		TextView aggressorPointsView = (TextView) view.findViewById(R.id.aggressor_mp_view);
		TextView defenderPointsView = (TextView) view.findViewById(R.id.defender_mp_view);

		setTextInViews(aggressorView, defenderView, aggressorPointsView, defenderPointsView);
	}

	/**
	 * Subclass hook that writes the four column headings into one row; initTextViews calls it for
	 * every row.
	 */
	protected abstract void setTextInViews(TextView aggressorView, TextView defenderView, TextView aggressorPointsView,
			TextView defenderPointsView);

	private void setDefendrePoints(View view, IParticipantInWar defender) {
		TextView defenderMPView = (TextView) view.findViewById(R.id.defender_mp);
		defenderMPView.setText(NumberUtils.formatNumberWithSpaces(defender.getPoints()));
	}

	private void setAggressorPoints(View view, IParticipantInWar aggressor) {
		TextView aggressorMPView = (TextView) view.findViewById(R.id.aggressor_mp);
		aggressorMPView.setText(NumberUtils.formatNumberWithSpaces(aggressor.getPoints()));
	}

	private void setEndTime(View view, IWarsItem item) {
		TextView endTimeView = (TextView) view.findViewById(R.id.end_time);
		endTimeView.setText(item.getEnd());
	}

	private void setStartTime(View view, IWarsItem item) {
		LinearLayout startTimeViewLayout = (LinearLayout) view.findViewById(R.id.start_time_view);
		TextView startTimeView = (TextView) view.findViewById(R.id.start_time);
		// A missing start time hides the whole start-time row rather than showing empty text; the
		// end time has no such check and is set as given.
		if (item.getStart() == null) {
			startTimeViewLayout.setVisibility(View.GONE);
		} else {
			startTimeView.setText(item.getStart());
		}
	}

	private void setDefender(View view, IParticipantInWar defender) {
		TextView defenderNameView = (TextView) view.findViewById(R.id.defender_name);
		setName(defender, defenderNameView);
	}

	private void setAggressor(View view, IParticipantInWar aggressor) {
		TextView aggressorNameView = (TextView) view.findViewById(R.id.aggressor_name);
		setName(aggressor, aggressorNameView);
	}

	private void setName(IParticipantInWar participant, TextView participantView) {
		// The relation id and the resources go to NameUtils.getStandingColor, whose result is the
		// text shown, so the name appears styled by the participant's alliance relation.
		int allianceRelation = participant.getAllianceRelationId();
		String name = participant.getName();
		Resources resources = getActivity().getResources();
		participantView.setText(NameUtils.getStandingColor(name, allianceRelation, resources));
	}
	
	@Override
	protected void initUI(View view) {
		super.initUI(view);
		setItemsEnabled(false);
		
		// The legend button lives in the footer chosen in the constructor, and this view is its
		// click listener.
		legendButton = (Button) view.findViewById(R.id.legend_button);
		legendButton.setOnClickListener(this);
	}
	
	// DIALOG REGION START
	private void openLegendDialog() {
		BaseDialog dialog = DialogFactory.createBaseDialog(getInfoArgs(), null);
		dialog.show(getFragmentManager(), LEGEND_INFO_DIALOG_TAG);
	}

	private Bundle getInfoArgs() {
		// Arguments for the generic dialog: the legend layout id under layout_r_id and the
		// localized legend title under title_txt.
		Bundle args = new Bundle();
		args.putInt("layout_r_id", R.layout.legend_layout);
		args.putString("title_txt", getRealString(R.string.politics_legend));
		return args;
	}

	@Override
	public void onClick(View v) {
		// Any click arriving here comes from the legend button, since it is the only view this
		// listener is registered on.
		playButtonSound();
		openLegendDialog();
	}
	// DIALOG REGION END
}
