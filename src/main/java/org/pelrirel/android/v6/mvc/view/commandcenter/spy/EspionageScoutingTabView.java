/*
 * Shows the scouting tab: the date of the last full scouting, a countdown to the next field
 * report, how many spies are on the field or out scouting, and a footer slider for moving spies
 * between the two. Each updateUI call rereads the model and sets which layouts are visible.
 * Tapping an arrow opens the footer and records SEND or RECALL in missionType. The move button
 * then passes the slider value and that type to the controller. When the countdown ends, the
 * BroadcastTimer callback reloads the tab, or defers the reload to onResume.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.EspionageScoutingController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageScoutingEntity;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.timer.BroadcastTimer;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberUtils;

public class EspionageScoutingTabView extends
		TabView<EspionageScoutingEntity, EspionageScoutingController> implements
		BroadcastTimer.OnBroadcastSubscriberFinished, View.OnClickListener {

	private TextView lastFullScouting, newReport, existingMissionMsg,
			fieldUnits, scoutingUnits;
	private RelativeLayout newReportLayout, deploymentLayout,
			lastFullScoutingLayout;
	private LinearLayout scoutingInfoLayout;
	private BroadcastTimer timer;
	/**
	 * Fixed key for the one report countdown, so updateTimer can remove the earlier countdown
	 * before adding a new one.
	 */
	private static final int TIMER_SUBSCRIBER_KEY = 1;
	private ImageView fieldArrow, scoutingArrow;
	private boolean isTimerPaused;
	/**
	 * Mission type strings passed on to controller.deploySpies; updateFooter matches its argument
	 * against these with equals.
	 */
	public static final String SEND = "in_mission";
	public static final String RECALL = "out_mission";
	private Button moveBtn, globalMapSearchBtn;
	private CustomSlider slider;
	private String missionType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set after super.onCreate so the parent tab uses the scouting footer layout rather than
		// its default one.
		baseFooterLayout = R.layout.footer_espionage_scouting;
	}

	@Override
	public boolean isSwipable() {
		return true;
	}

	@Override
	public int getViewLayoutId() {
		return R.layout.view_espionage_scouting;
	}

	@Override
	public void onClick(View v) {
		playButtonSound();
		switch (v.getId()) {
		// The slider's maximum was set by updateFooter, so the count sent never exceeds the spies
		// in the chosen pool.
		case R.id.scouting_move_btn:
			int spiesCount = slider.getValue();
			controller.deploySpies(spiesCount, missionType);
			hideFooter();
			break;
		case R.id.scouting_cancel_btn:
			hideFooter();
			break;
		case R.id.scouting_units_on_field_arrow:
			// Sending spies from the field needs a positive gold balance; otherwise the footer
			// stays closed and an error is shown.
			if (model.getIsGoldPositive()) {
				showFooter();
				updateFooter(SEND);
			} else {
				showErrorMessage(R.string.command_center_scouting_negative_gold);
			}
			break;
		case R.id.scouting_units_arrow:
			showFooter();
			updateFooter(RECALL);
			break;
		case R.id.scouting_global_map_search_btn:
			controller.loadGlobalMapScouting();
			break;
		}
	}

	@Override
	public void initUI(View v) {
		super.initUI(v);
		setScoutImage(v);
		initScoutingInfo(v);
		initUnitsDeployment(v);
		initGlobalMapSearchBtn(v);
		initFooter(v);
		// The footer starts hidden and opens only when a deployment arrow is tapped.
		hideFooter();
	}

	private void setScoutImage(View v) {
		ImageView scoutImg = (ImageView) v.findViewById(R.id.scouting_unit_iv);

		Bitmap scoutImage = ImageUtil.getUnitImg(getActivity(), "ks", false);
		scoutImg.setImageBitmap(scoutImage);
	}

	private void initScoutingInfo(View v) {
		scoutingInfoLayout = (LinearLayout) v
				.findViewById(R.id.scouting_info_layout);
		lastFullScoutingLayout = (RelativeLayout) v
				.findViewById(R.id.scouting_last_scouting_layout);
		lastFullScouting = (TextView) v
				.findViewById(R.id.scouting_last_full_scouting);
		newReportLayout = (RelativeLayout) v
				.findViewById(R.id.scouting_new_report_layout);
		newReport = (TextView) v.findViewById(R.id.scouting_new_report);

		// The timer is created and started once per view and stopped with it; updateTimer only
		// swaps its subscriber.
		timer = new BroadcastTimer(this);
		timer.start();
	}

	private void initUnitsDeployment(View v) {
		existingMissionMsg = (TextView) v
				.findViewById(R.id.scouting_existing_mission_msg);
		deploymentLayout = (RelativeLayout) v
				.findViewById(R.id.scouting_deployment_layout);
		fieldUnits = (TextView) v.findViewById(R.id.scouting_units_on_field);
		scoutingUnits = (TextView) v.findViewById(R.id.scouting_units);
		fieldArrow = (ImageView) v
				.findViewById(R.id.scouting_units_on_field_arrow);
		fieldArrow.setOnClickListener(this);
		scoutingArrow = (ImageView) v.findViewById(R.id.scouting_units_arrow);
		scoutingArrow.setOnClickListener(this);
	}

	private void initGlobalMapSearchBtn(View v) {
		globalMapSearchBtn = (Button) v
				.findViewById(R.id.scouting_global_map_search_btn);
		globalMapSearchBtn.setOnClickListener(this);
	}

	private void initFooter(View v) {
		slider = (CustomSlider) v.findViewById(R.id.scouting_slider);
		moveBtn = (Button) v.findViewById(R.id.scouting_move_btn);
		moveBtn.setOnClickListener(this);
		Button cancelBtn = (Button) v.findViewById(R.id.scouting_cancel_btn);
		cancelBtn.setOnClickListener(this);
	}

	@Override
	protected void updateUI() {
		updateLastFullScouting();
		// Must run after updateLastFullScouting, because it ends by reading both info layouts'
		// visibility to decide whether their container is shown.
		updateNewReportAvailability();
		updateSpies();
		updateGlobalMapSearchBtn();
	}

	private void updateLastFullScouting() {
		String lastScouting = model.getLastFullScouting();
		if (lastScouting != null) {
			lastFullScouting.setText(lastScouting);
			lastFullScoutingLayout.setVisibility(View.VISIBLE);
		} else {
			lastFullScoutingLayout.setVisibility(View.GONE);
		}
	}

	private void updateNewReportAvailability() {
		boolean isFieldIntelligenceUndergoing = model
				.getIsFieldIntelligenceUndergoing();
		int time = model.getNewReportAvailableIn();
		// The countdown shows only while field intelligence is running and time is left; a time of
		// zero or less hides the row.
		if (isFieldIntelligenceUndergoing && time > 0) {
			updateTimer(time);
			newReportLayout.setVisibility(View.VISIBLE);
		} else {
			newReportLayout.setVisibility(View.GONE);
		}
		updateScoutingInfoLayoutVisibility();
	}

	private void updateScoutingInfoLayoutVisibility() {
		// The container is hidden only when both the last-scouting row and the new-report row are
		// gone.
		if (lastFullScoutingLayout.getVisibility() == View.VISIBLE
				|| newReportLayout.getVisibility() == View.VISIBLE) {
			scoutingInfoLayout.setVisibility(View.VISIBLE);
		} else {
			scoutingInfoLayout.setVisibility(View.GONE);
		}
	}

	private void updateTimer(int time) {
		timer.removeSubscriber(TIMER_SUBSCRIBER_KEY);
		// The model gives seconds and the subscriber takes milliseconds; 90 becomes 90000. The
		// long literal keeps the product from overflowing int.
		long milliseconds = time * 1000L;
		BroadcastTimer.BroadcastTimerSubscriber subscriber = new BroadcastTimer.BroadcastTimerSubscriber(
				milliseconds, TIMER_SUBSCRIBER_KEY, newReport);
		timer.subscribe(subscriber);
	}

	@Override
	public void onTimerFinished(int key) {
		if (isAdded() && isVisible()) {
			// When the isVisible field is false, the finished countdown is remembered in
			// isTimerPaused, and onResume reloads the tab instead.
			if (isVisible) {
				controller.reloadTab();
			} else {
				isTimerPaused = true;
			}
		}
	}

	private void updateSpies() {
		String provinceName = model.getFromProvince();
		// A non-null origin province means a mission is already under way, so the message replaces
		// the deployment controls.
		if (provinceName == null) {
			updateDeploymentLayout();
		} else {
			showExistingMissionMessage(provinceName);
		}
	}

	private void updateDeploymentLayout() {
		deploymentLayout.setVisibility(View.VISIBLE);
		existingMissionMsg.setVisibility(View.GONE);

		int spies = model.getSpiesOnField();
		fieldUnits.setText(NumberUtils.formatNumberWithSpaces(spies));
		// An arrow is clickable only when its pool holds at least one spy; with zero spies it
		// shows the inactive image and ignores taps.
		if (spies > 0) {
			fieldArrow.setImageResource(R.drawable.img_scout_in);
			fieldArrow.setClickable(true);
		} else {
			fieldArrow.setImageResource(R.drawable.img_scout_in_inactive);
			fieldArrow.setClickable(false);
		}

		spies = model.getSpiesScouting();
		scoutingUnits.setText(NumberUtils.formatNumberWithSpaces(spies));
		if (spies > 0) {
			scoutingArrow.setImageResource(R.drawable.img_scout_out);
			scoutingArrow.setClickable(true);
		} else {
			scoutingArrow.setImageResource(R.drawable.img_scout_out_inactive);
			scoutingArrow.setClickable(false);
		}
	}

	private void showExistingMissionMessage(String provinceName) {
		deploymentLayout.setVisibility(View.GONE);
		// The string resource must contain one format placeholder, which receives the province
		// name.
		String rawText = getRealString(R.string.command_center_scouting_existing_mission);
		String text = String.format(rawText, provinceName);
		existingMissionMsg.setText(text);
		existingMissionMsg.setVisibility(View.VISIBLE);
	}

	private void updateGlobalMapSearchBtn() {
		// The global map search is disabled while the first field intelligence is still pending.
		if (!model.getIsFirstFieldIntelligence()) {
			globalMapSearchBtn.setEnabled(true);
		} else {
			globalMapSearchBtn.setEnabled(false);
		}
	}

	private void updateFooter(String missionType) {
		// The parameter shadows the field; a value matching neither constant leaves the field, the
		// slider and the button unchanged. With 12 spies on the field, SEND sets the slider
		// maximum to 12.
		if (missionType.equals(SEND)) {
			this.missionType = SEND;
			int spiesOnField = model.getSpiesOnField();
			slider.setMaxValue(spiesOnField);
			moveBtn.setText(getRealString(R.string.command_center_scouting_send));
		}
		if (missionType.equals(RECALL)) {
			this.missionType = RECALL;
			int spiesScouting = model.getSpiesScouting();
			slider.setMaxValue(spiesScouting);
			moveBtn.setText(getRealString(R.string.command_center_scouting_recall));
		}
	}

	@Override
	public void onDestroyView() {
		// Each new view makes its own timer, so the one that updates this view stops with it.
		if (timer != null) {
			timer.clear();
		}
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Performs at most one deferred reload per finished countdown, then clears the flag.
		if (isTimerPaused) {
			controller.reloadTab();
			isTimerPaused = false;
		}
	}

}
