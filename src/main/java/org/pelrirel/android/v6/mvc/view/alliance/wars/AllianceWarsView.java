/*
 * Alliance wars tab that builds a vertical list from the model on each updateUI, in three
 * sections: pending, active and finished wars. Each section adds a title and a divider, then one
 * inflated row per war, or a no-items text when its array is null or empty. Pending rows get a
 * countdown on the shared BroadcastTimer. When a countdown ends, and on refresh, the controller
 * reloads the wars; refresh and pause also clear the timer. Enemy alliance names with a positive
 * id open alliance info through the controller, and that result arrives in updateReceived, which
 * shows it in a ranking dialog.
 */
package org.pelrirel.android.v6.mvc.view.alliance.wars;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.alliance.wars.AllianceWarsController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingAllianceDialogController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.wars.AllianceWarsEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.view.ranking.RankingAllianceDialog;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.timer.BroadcastTimer;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.NumberUtils;

public class AllianceWarsView extends
		TabView<AllianceWarsEntity, AllianceWarsController> implements
		BroadcastTimer.OnBroadcastSubscriberFinished,
		GlobalMapController.OnUpdateReceivedListener {

	private LinearLayout mainView;
	private LayoutInflater inflater;
	/**
	 * Created in initUI; refresh and onPause check it for null before clearing it.
	 */
	private BroadcastTimer timer;

	@Override
	public boolean isSwipable() {
		return false;
	}

	@Override
	public int getViewLayoutId() {
		return R.layout.view_alliance_wars;
	}

	@Override
	public void initUI(View view) {
		super.initUI(view);
		mainView = (LinearLayout) view.findViewById(R.id.alliance_wars_view);
		inflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		timer = new BroadcastTimer(this);
	}

	@Override
	protected void updateUI() {
		// Registered on every update so the alliance info result reaches updateReceived.
		controller.setUpdateReceivedListener(this);
		// All rows are rebuilt from scratch, so the old rows and dividers are removed first; the
		// order of the three calls below is the order on screen.
		mainView.removeAllViews();
		updatePendingWars();
		updateActiveWars();
		updateFinishedWars();
	}

	private void updateFinishedWars() {
		AllianceWarsEntity.FinishedWarsItem[] finishedWars = model.getFinishedWars();
		updateTitle(R.string.wars_finished_wars);
		// A null array and an empty array both lead to the no-items text.
		if (finishedWars != null && finishedWars.length > 0) {
			for (int i = 0; i < finishedWars.length; i++) {
				View finishedWarsView = inflater.inflate(R.layout.list_item_active_finished_wars,
						null);
				LinearLayout layoutToHide = (LinearLayout) finishedWarsView
						.findViewById(R.id.wars_enemy_in_vm_layout);
				// Finished wars reuse the active war row layout: the enemy vacation-mode block is
				// hidden, and the allies vacation-mode label and value below are reused to show
				// the winner.
				layoutToHide.setVisibility(View.GONE);
				TextView allianceName = (TextView) finishedWarsView
						.findViewById(R.id.wars_alliance_name);
				String name = finishedWars[i].getEnemyAlliance().getName();
				allianceName.setText(name);
				int allianceId = finishedWars[i].getEnemyAlliance().getId();
				setAllianceInfoOnClick(allianceName, allianceId);
				TextView startDate = (TextView) finishedWarsView
						.findViewById(R.id.wars_start_value);
				String startString = finishedWars[i].getWar().getStartDate();
				startDate.setText(startString);
				TextView endDate = (TextView) finishedWarsView
						.findViewById(R.id.wars_end_value);
				String endString = finishedWars[i].getWar().getEndDate();
				endDate.setText(endString);
				TextView yourMp = (TextView) finishedWarsView
						.findViewById(R.id.wars_your_mp_value);
				String yourMpString = NumberUtils.formatNumberWithSpaces(finishedWars[i]
						.getMyAlliance().getMilitaryPoints());
				yourMp.setText(yourMpString);
				TextView enemyMp = (TextView) finishedWarsView.findViewById(R.id.wars_enemy_mp_value);
				String enemyMpString = NumberUtils.formatNumberWithSpaces(finishedWars[i]
						.getEnemyAlliance().getMilitaryPoints());
				enemyMp.setText(enemyMpString);
				TextView winnerLabel = (TextView) finishedWarsView
						.findViewById(R.id.wars_allies_in_vacation_mod_tv);
				String winnerLabelString = getRealString(R.string.wars_winner);
				winnerLabel.setText(winnerLabelString);
				TextView winner = (TextView) finishedWarsView
						.findViewById(R.id.wars_allies_in_vacation_mod_value);
				String winnerString = finishedWars[i].getWar().getWinnerName();
				winner.setText(winnerString);
				mainView.addView(finishedWarsView);
				addDivider();
			}
		} else {
			addEmptyView();
		}
	}
	
	private void addDivider() {
		LinearLayout view = new LinearLayout(getActivity());
		// A full-width line one pixel high with a bottom margin of the dp4 dimension, drawn in the
		// default text color.
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT,1);
		int margin = (int) getResources().getDimension(R.dimen.dp4);
		params.setMargins(0,0,0,margin);
		view.setLayoutParams(params);
		view.setBackgroundColor(getResources().getColor(R.color.TextColorInDefaultBackground));
		mainView.addView(view);
	}

	@Override
	public void refresh(Bundle params) {
		super.refresh(params);
		// Clearing the timer stops the countdowns of the current pending rows before the wars are
		// reloaded.
		if (timer != null) {
			timer.clear();
		}
		controller.reloadWars();
	}

	private void updateActiveWars() {
		AllianceWarsEntity.ActiveWarsItem[] activeWars = model.getActiveWars();
		updateTitle(R.string.wars_active_wars);
		if (activeWars != null && activeWars.length > 0) {
			for (int i = 0; i < activeWars.length; i++) {
				View activeWarsView = inflater.inflate(R.layout.list_item_active_finished_wars,
						null);
				TextView allianceName = (TextView) activeWarsView
						.findViewById(R.id.wars_alliance_name);
				String name = activeWars[i].getEnemyAlliance().getName();
				allianceName.setText(name);
				int allianceId = activeWars[i].getEnemyAlliance().getId();
				setAllianceInfoOnClick(allianceName, allianceId);
				TextView startDate = (TextView) activeWarsView
						.findViewById(R.id.wars_start_value);
				String startString = activeWars[i].getWar().getStartDate();
				startDate.setText(startString);
				TextView endDate = (TextView) activeWarsView
						.findViewById(R.id.wars_end_value);
				String endString = activeWars[i].getWar().getEndDate();
				endDate.setText(endString);
				TextView yourMp = (TextView) activeWarsView
						.findViewById(R.id.wars_your_mp_value);
				String yourMpString = NumberUtils.formatNumberWithSpaces(activeWars[i]
						.getMyAlliance().getMilitaryPoints());
				yourMp.setText(yourMpString);
				TextView enemyMp = (TextView) activeWarsView
						.findViewById(R.id.wars_enemy_mp_value);
				String enemyMpString = NumberUtils.formatNumberWithSpaces(activeWars[i]
						.getEnemyAlliance().getMilitaryPoints());
				enemyMp.setText(enemyMpString);
				TextView alliesInVm = (TextView) activeWarsView
						.findViewById(R.id.wars_allies_in_vacation_mod_value);
				// The value is formatted as text followed by a literal percent sign, so 12 shows
				// as 12%.
				String alliesInVmString = CustomLocaleUtil.formatWithLocale(
						"%s%%",
						activeWars[i].getMyAlliance()
								.getMembersInVacationModePercent());
				alliesInVm.setText(alliesInVmString);
				TextView enemiesInVm = (TextView) activeWarsView
						.findViewById(R.id.wars_enemies_in_vm_value);
				String enemiesInVmString = CustomLocaleUtil.formatWithLocale(
						"%s%%",
						activeWars[i].getEnemyAlliance()
								.getMembersInVacationModePercent());
				enemiesInVm.setText(enemiesInVmString);
				ImageView image = (ImageView) activeWarsView
						.findViewById(R.id.wars_active_go_image);
				// Only wars with battles get the go arrow and a clickable row that opens the war's
				// battles; warId is copied into a final local so the listener can use it.
				boolean hasBattles = activeWars[i].getWar().getHasBattles();
				if(hasBattles) {
					image.setVisibility(View.VISIBLE);
					final int warId = activeWars[i].getWar().getId();
					activeWarsView.setClickable(true);
					activeWarsView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							playButtonSound();
							controller.openWarBattles(warId);
						}
					});
				} else {
					image.setVisibility(View.GONE);
				}
				mainView.addView(activeWarsView);
				addDivider();
			}
		} else {
			addEmptyView();
		}
	}

	private void setAllianceInfoOnClick(TextView allianceName, final int allianceId) {
		// Ids of zero or below get no underline and no click, so the name stays plain text.
		if (allianceId > 0) {
			allianceName.setPaintFlags(allianceName.getPaintFlags()
					| Paint.UNDERLINE_TEXT_FLAG);
			allianceName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					playButtonSound();
					controller.openAllianceInfo(allianceId);
				}
			});
		}
	}

	private void updatePendingWars() {
		AllianceWarsEntity.PendingWarsItem[] pendingWars = model.getPendingWars();
		updateTitle(R.string.wars_approaching_wars);
		if (pendingWars != null && pendingWars.length > 0) {
			for (int i = 0; i < pendingWars.length; i++) {
				View approachingWarView = inflater.inflate(
						R.layout.list_item_approaching_wars, null);
				TextView allianceNameTextView = (TextView) approachingWarView
						.findViewById(R.id.wars_approaching_wars_alliance_name);
				String allianceNameString = pendingWars[i]
						.getEnemyAlliance().getName();
				allianceNameTextView.setText(allianceNameString);
				int allianceId = pendingWars[i].getEnemyAlliance().getId();
				setAllianceInfoOnClick(allianceNameTextView, allianceId);
				TextView timerTv = (TextView) approachingWarView
						.findViewById(R.id.wars_approaching_wars_timer);
				// The start delay is multiplied by 1000 before it goes to the timer, so a startsIn
				// of 90 becomes 90000.
				int time = pendingWars[i].getWar().getStartsIn();
				time = time * 1000;
				// The subscriber key is the row index, so the same keys 0 to n-1 come back on each
				// rebuild; the subscriber under that key is removed before the new row's text view
				// is subscribed.
				timer.removeSubscriber(i);
				timer.subscribe(new BroadcastTimer.BroadcastTimerSubscriber(
						time, i, timerTv));
				// Pending rows get no divider, unlike active and finished rows.
				mainView.addView(approachingWarView);
			}
		} else {
			addEmptyView();
		}
	}

	private void addEmptyView() {
		TextView emptyTv = new TextView(getActivity());
		emptyTv.setText(R.string.no_items);
		mainView.addView(emptyTv);
	}

	private void updateTitle(int titleId) {
		String titleString = getRealString(titleId);
		View titleLayout = inflater.inflate(
				R.layout.component_list_title_alliance_wars, null);
		TextView title = (TextView) titleLayout
				.findViewById(R.id.wars_type_war);
		title.setText(titleString);
		mainView.addView(titleLayout);
		addDivider();
	}

	@Override
	public void onTimerFinished(int key) {
		controller.reloadWars();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (timer != null) {
			timer.clear();
		}
	}

	private void createAllianceDialog(RankingAlliancesDialogEntity update,
			Bundle param) {
		RankingAllianceDialogController dialogController = ControllerFactory
				.getDialogController(RankingAllianceDialog.class);
		// The activity must implement IOControllerCallback, or this cast fails.
		dialogController
				.setCallback((IOController.IOControllerCallback) getActivity());
		BaseDialog dialog = DialogFactory.createEntityDialog(
				RankingAllianceDialog.class, update, dialogController, param,
				null);
		dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {

			@Override
			public void onClose(DialogInterface dialog) {
				enableRoot();
			}
		});
		dialog.show(getFragmentManager(), "playerDialog");
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle param) {
		// The update is cast to BaseEntity for its messages and to RankingAlliancesDialogEntity
		// for the dialog, so it must be a RankingAlliancesDialogEntity.
		hideLoadingDialog();
		showMessagesAndErros((BaseEntity) update);
		createAllianceDialog((RankingAlliancesDialogEntity) update, param);

	}
}
