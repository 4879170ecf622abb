/*
 * Shows the alliance's current diplomatic relations as rows inflated into a plain vertical layout,
 * rebuilt from scratch on every model update. Rows with relation id 4 show either a countdown
 * until the relation starts or its end date, while other rows give members with rights a button
 * that opens a relation picker. Countdowns run on one BroadcastTimer keyed by row position; when
 * any finishes, and on resume or refresh, all subscribers are cleared and the diplomacy data is
 * reloaded, while pausing only clears them. A footer with an alliance search button appears only
 * for members with rights.
 */
package org.pelrirel.android.v6.mvc.view.alliance.diplomacy;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.alliance.diplomacy.AllianceDiplomacyCurrentController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingAllianceDialogController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyCurrentEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.view.ranking.RankingAllianceDialog;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.timer.BroadcastTimer;
import org.pelrirel.android.v6.util.UIUtils;

public class AllianceDiplomacyCurrentTabView extends TabView<AllianceDiplomacyCurrentEntity, AllianceDiplomacyCurrentController> implements BroadcastTimer.OnBroadcastSubscriberFinished, GlobalMapController.OnUpdateReceivedListener {

    /**
     * Picker size when the current relation id is 2 or more: ids 0 through 4.
     */
    public static final int ALLIANCE_RELATION_TYPES = 5;
    /**
     * Picker size when the current relation id is below 2: ids 0 through 2.
     */
    public static final int ALLIANCE_NON_AGGRESSION_TYPES = 3;
    private LinearLayout mainView;
	private BroadcastTimer timer;

	/**
	 * Registers for alliance-info responses and creates the timer before any row is built, since
	 * rows subscribe to it. The root stays disabled until updateUI builds the rows.
	 */
	@Override
	public void initUI(View view) {
		disableRoot();
		controller.setUpdateReceivedListener(this);
		timer = new BroadcastTimer(this);
		mainView = (LinearLayout) view.findViewById(R.id.alliance_diplomacy_current);
		initFooter();
	}

	/**
	 * The timer check means nothing reloads before initUI has run. After that, stale countdowns
	 * are dropped and fresh data is requested.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(timer != null){
			timer.clear();
			controller.reloadDiplomacy();
		}
	}

	/**
	 * The footer is built once here; updateFooter only shows or hides it for each model.
	 */
	private void initFooter() {
		TwoColumnsLayout buttonContainer = new TwoColumnsLayout(getActivity());

		List<Button> buttons = new ArrayList<Button>();
		Button allianceSearch = new IOButton(getActivity());
		String title = getRealString(R.string.alliance_diplomacy_search);
		allianceSearch.setText(title);
		allianceSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playButtonSound();
				controller.openAllianceSearch();
			}
		});
		buttons.add(allianceSearch);
		buttonContainer.setViews(buttons);
		setFooterView(buttonContainer);
	}


	@Override
	public boolean isSwipable() {
		return false;
	}

	private void prepareItem(View itemView, final int position, final AllianceDiplomacyCurrentEntity.AlliancesItem item) {
		prepareName(itemView, item);
		prepareAllianceRelation(itemView, item);
		prepareTimeOrSetStanding(itemView, item, position);

	}

	/**
	 * startIn is taken as seconds and multiplied by 1000L so the product is a long, e.g. 3600
	 * becomes 3600000 ms.
	 */
	private void prepareTimeOrSetStanding(View itemView, final AllianceDiplomacyCurrentEntity.AlliancesItem item, final int position) {
		final boolean hasRights = model.getHasRights();
		TextView time = (TextView) itemView.findViewById(R.id.diplomacy_current_time);
		Button setStandingBtn = (Button) itemView.findViewById(R.id.diplomacy_current_set_standing);
		final long startTime = item.getStartIn() * 1000L;
		int relationId = item.getRelationId();
		final boolean active = item.getIsActive();
		// Relation id 4 never gets the standing button. Its text shows a countdown while inactive
		// and the end date once active.
		if (relationId == 4) {
			setStandingBtn.setVisibility(View.GONE);
			time.setVisibility(View.VISIBLE);
			if (!active) {
				// Drops any subscriber already keyed to this position before perhaps adding a new
				// one, so a row never runs two countdowns. A start time of zero or less shows no
				// countdown.
				timer.removeSubscriber(position);
				if (startTime > 0) {
					BroadcastTimer.BroadcastTimerSubscriber subscriber = new BroadcastTimer.BroadcastTimerSubscriber(startTime, position, time);
					timer.subscribe(subscriber);
				}
			} else {
				String endDate = item.getEndDate();
				time.setText(endDate);
			}
		} else {
			// The listener captures this row's id, name and relation, so the picker opens for that
			// alliance with its current relation.
			if (hasRights) {
				time.setVisibility(View.GONE);
				setStandingBtn.setVisibility(View.VISIBLE);
				final String allianceName = item.getName();
				final int currentChoice = item.getRelationId();
				final int allianceId = item.getId();
				setStandingBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						playButtonSound();
						openRelationDialog(allianceId, allianceName, currentChoice);
					}
				});
			}
		}
	}

	private void prepareAllianceRelation(View itemView, final AllianceDiplomacyCurrentEntity.AlliancesItem item) {
		TextView standing = (TextView) itemView.findViewById(R.id.diplomacy_current_standing_tv);
		// The label depends on both the relation id and the active flag, while the color depends
		// on the relation id alone.
		String relationName = UIUtils.getAllianceRelation(item.getRelationId(), getActivity(), item.getIsActive());
		int color = UIUtils.getAllianceRelationColor(item.getRelationId(), getActivity());
		standing.setText(relationName);
		standing.setTextColor(color);
	}

	private void prepareName(View itemView, final AllianceDiplomacyCurrentEntity.AlliancesItem item) {
		TextView nameView = (TextView) itemView.findViewById(R.id.diplomacy_current_alliance_name);
		String allianceName = item.getName();
		nameView.setText(allianceName);
		final int allianceId = item.getId();
		// Same rule as the sent/received rows: ids of zero or less stay plain text.
		if (allianceId > 0) {
			nameView.setPaintFlags(nameView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			nameView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					playButtonSound();
					controller.openAllianceInfo(allianceId);
				}
			});
		}
	}

	/**
	 * A countdown ending on any row reloads everything. Clearing first stops the other countdowns
	 * before updateUI rebuilds the rows.
	 */
	@Override
	public void onTimerFinished(int key) {
		timer.clear();
		controller.reloadDiplomacy();
	}

	@Override
	public void onPause() {
		if(timer!=null){
			timer.clear();
		}
		super.onPause();

	}

	/**
	 * Clears the countdowns before reloading so none keep running on rows that are about to be
	 * replaced.
	 */
	@Override
	public void refresh(Bundle params) {
		super.refresh(params);
		if(timer!=null){
			timer.clear();
		}
		controller.reloadDiplomacy();
	}

	/*
	 * RELATIONS DIALOG
	 */
	private void openRelationDialog(final int allianceId, String allianceName, int currentChoice) {
		// Picker entries use their index as the relation id, so the chosen position goes straight
		// back as the new relation. For example, a current relation of 1 offers ids 0, 1 and 2,
		// and a current relation of 3 offers 0 through 4.
		int pickerValuesSize = ALLIANCE_RELATION_TYPES;
		if (currentChoice < 2) {
			pickerValuesSize = ALLIANCE_NON_AGGRESSION_TYPES;
		}
		PickerDialogValue[] allianceRelations = new PickerDialogValue[pickerValuesSize];
		for (int i = 0; i < pickerValuesSize; i++) {
			String relationName = UIUtils.getAllianceRelation(i, getActivity());
			PickerDialogValue value = new PickerDialogValue(relationName, i);
			allianceRelations[i] = value;
		}
		BaseDialog dialog = DialogFactory.createPickerDialog(allianceName, R.string.alliance_diplomacy_set, allianceRelations, currentChoice, new BaseDialog.DialogListener() {
			@Override
			public void onClick(BaseDialog dialog, Bundle result, int actionId) {
				// Reads the chosen value from the result bundle under "result" and sends its
				// position, with the alliance id, to the controller.
				PickerDialogValue pickerDialogValue = result.getParcelable("result");
				int relationId = pickerDialogValue.getPosition();
				controller.changeRelations(allianceId, relationId);
			}
		});
		// Closing the picker re-enables the root.
		dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				AllianceDiplomacyCurrentTabView.this.enableRoot();
			}
		});
		dialog.show(getFragmentManager(), "AllianceDiplomacy");
	}

	@Override
	public int getViewLayoutId() {
		return R.layout.view_alliance_diplomacy_current;
	}

	/**
	 * A model of the wrong type, including null, disables the root and requests a reload.
	 */
	@Override
	protected void updateUI() {
		if (!(model instanceof AllianceDiplomacyCurrentEntity)) {
			disableRoot();
			controller.reloadDiplomacy();
		} else {
			// Clears the timer before removing rows, since its subscribers hold the old rows'
			// TextViews keyed by position.
			timer.clear();
			mainView.removeAllViews();
			updateFooter();
			LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			AllianceDiplomacyCurrentEntity.AlliancesItem[] alliances = model.getAlliances();
			// A null list shows the empty message. An empty array adds no rows. Either way update()
			// has already re-enabled the root that initUI disabled.
			if (alliances == null) {
				TextView noCurrentAlliacnes = new TextView(getActivity());
				String noAlliancesString = getRealString(R.string.alliance_diplomacy_no_relations);
				noCurrentAlliacnes.setText(noAlliancesString);
				noCurrentAlliacnes.setGravity(Gravity.CENTER);
				mainView.addView(noCurrentAlliacnes);
				mainView.setGravity(Gravity.CENTER);
			} else {
				// Each row's index becomes its timer key, matching removeSubscriber and
				// onTimerFinished.
				for (int i = 0; i < alliances.length; i++) {
					View view = inflater.inflate(R.layout.list_item_diplomacy_current, null);
					prepareItem(view, i, alliances[i]);
					mainView.addView(view);
				}
				enableRoot();
			}
		}
	}

	private void updateFooter() {
		if (model.getHasRights()) {
			showFooter();
		} else {
			hideFooter();
		}
	}

	/**
	 * The activity must implement IOControllerCallback or the cast throws; closing the dialog
	 * re-enables the root.
	 */
	private void createAllianceDialog(RankingAlliancesDialogEntity entity, Bundle params) {
		RankingAllianceDialogController controller = ControllerFactory.getDialogController(RankingAllianceDialog.class);
		controller.setCallback((IOController.IOControllerCallback) getActivity());
		BaseDialog playerDialog = DialogFactory.createEntityDialog(RankingAllianceDialog.class, entity, controller, params, null);
		playerDialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				AllianceDiplomacyCurrentTabView.this.enableRoot();
			}
		});
		playerDialog.show(getFragmentManager(), "playerDialog");
	}

	/**
	 * Shows messages for every response; only a ranking alliance entity opens the alliance dialog.
	 */
	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(Object data, Bundle extras) {
		hideLoadingDialog();
		showMessagesAndErros((BaseEntity) data);
		if (data instanceof RankingAlliancesDialogEntity) {
			createAllianceDialog((RankingAlliancesDialogEntity) data, extras);
		}
	}
}
