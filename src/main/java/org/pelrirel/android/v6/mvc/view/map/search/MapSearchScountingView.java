/*
 * Drives the scouting tab of the map search. It has five buttons that each start one scouting
 * search, a line showing the last full scouting, and a countdown to the next report. initUI must
 * run first, because it creates and starts the BroadcastTimer and looks up the text views that
 * updateUI uses. updateUI reads the model's ReportsInfo and shows, hides or restarts the
 * countdown. Finished timer keys are forwarded to OnScoutingFinishedListener. Clicking a button
 * sets isTimerPaused, which onResume later uses to ask for a tab refresh.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.map.search.MapSearchTabsController;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabScoutingEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.timer.BroadcastTimer;

public class MapSearchScountingView extends
		TabView<MapSearchTabScoutingEntity, MapSearchTabsController> implements
		BroadcastTimer.OnBroadcastSubscriberFinished {
	private Button bSpecialResources;
	private Button bRallyPoints;
	private Button bColonies;
	private Button bMilitaryPosts;
	private Button bTradePosts;
	private TextView tvLastFullScouting;
	private TextView tvNewReportAvailableIn;
	/**
	 * Created and started in initUI and cleared in onPause; it is null until initUI has run.
	 */
	private BroadcastTimer timer;

	/**
	 * Set by a click on the scouting buttons and reset in onResume once the refresh has been
	 * requested, so each click leads to at most one refresh request.
	 */
	private boolean isTimerPaused;

	// index is new report every n seconds
	private static final int INDEX_OF_NEW_REPORT_EVERY_N_SECONDS = 1;

	private AbstractView<MapSearchTabScoutingEntity, MapSearchTabsController>.AbstractOnClickListener listener;
	private OnScoutingFinishedListener onScoutingFinishedListener;

	private TextView tvLastFullScoutingText, tvNewReportText;

	public void setOnScoutingFinishedListener(
			OnScoutingFinishedListener onScoutingFinishedListener) {
		this.onScoutingFinishedListener = onScoutingFinishedListener;
	}

	@Override
	public void initUI(View view) {
		timer = new BroadcastTimer(this);
		timer.start();
		tvLastFullScoutingText = (TextView) view
				.findViewById(R.id.tvLastFullScoutingText);
		tvLastFullScouting = (TextView) view
				.findViewById(R.id.tvLastFullScouting);
		tvNewReportText = (TextView) view.findViewById(R.id.tvNewReportText);
		tvNewReportAvailableIn = (TextView) view
				.findViewById(R.id.tvNewReportAvailableIn);

		// This must come before the button setup below, because each init method attaches the
		// listener field; if it ran later, the buttons would be given a null listener.
		initOnClickListener();
		initSpecialResourcesBtn(view);
		initRallyPointsBtn(view);
		initColoniesBtn(view);
		initMilitaryPostsBtn(view);
		initTradePostsBtn(view);
	}

	private void initSpecialResourcesBtn(View view) {
		bSpecialResources = (Button) view.findViewById(R.id.bSpecialResources);
		bSpecialResources.setOnClickListener(listener);
	}

	private void initRallyPointsBtn(View view) {
		bRallyPoints = (Button) view.findViewById(R.id.bSearchRallyPoints);
		bRallyPoints.setOnClickListener(listener);
	}

	private void initColoniesBtn(View view) {
		bColonies = (Button) view.findViewById(R.id.bSearchColonies);
		bColonies.setOnClickListener(listener);
	}

	private void initMilitaryPostsBtn(View view) {
		bMilitaryPosts = (Button) view.findViewById(R.id.bSearchMilitaryPosts);
		bMilitaryPosts.setOnClickListener(listener);
	}

	private void initTradePostsBtn(View view) {
		bTradePosts = (Button) view.findViewById(R.id.bSearchTradePosts);
		bTradePosts.setOnClickListener(listener);
	}

	@Override
	protected void updateUI() {
		MapSearchTabScoutingEntity.ReportsInfo reportsInfo = model.getReportsInfo();
		
		// When ReportsInfo is missing, both the last-scouting line and the next-report line are
		// hidden.
		if (reportsInfo != null) {
			String lastReport = reportsInfo.getLastReportTimestamp();
			if (lastReport == null) {
				setLastScoutingVisibility(TextView.GONE);
			} else {
				tvLastFullScouting.setText(lastReport);
				setLastScoutingVisibility(TextView.VISIBLE);
			}

			int timeToNextReport = reportsInfo.getTimeToNextReport();
			// A time of zero or less hides the countdown and its label; only a positive value
			// starts a countdown.
			if (timeToNextReport <= 0) {
				setNewReportAvailableVisibility(TextView.GONE);
			} else {
				prepareTimeInfo(timeToNextReport);
				setNewReportAvailableVisibility(TextView.VISIBLE);
			}
		} else {
			setLastScoutingVisibility(TextView.GONE);
			setNewReportAvailableVisibility(TextView.GONE);
		}
	}

	private void setNewReportAvailableVisibility(int visibility) {
		tvNewReportAvailableIn.setVisibility(visibility);
		tvNewReportText.setVisibility(visibility);
	}

	private void setLastScoutingVisibility(int visibility) {
		tvLastFullScouting.setVisibility(visibility);
		tvLastFullScoutingText.setVisibility(visibility);
	}

	private void prepareTimeInfo(int time) {
		// The subscriber under key 1 is removed before a new one is subscribed with that key, so
		// each updateUI call restarts the countdown from the latest time.
		timer.removeSubscriber(INDEX_OF_NEW_REPORT_EVERY_N_SECONDS);
		// The time is multiplied by 1000 before it reaches the subscriber, so 90 becomes 90000.
		BroadcastTimer.BroadcastTimerSubscriber subscribe = new BroadcastTimer.BroadcastTimerSubscriber(
				time * 1000, INDEX_OF_NEW_REPORT_EVERY_N_SECONDS,
				tvNewReportAvailableIn);
		timer.subscribe(subscribe);
	}

	@Override
	public void onTimerFinished(int key) {
		if (onScoutingFinishedListener != null) {
			onScoutingFinishedListener.onScoutingFinished(key);
		}
	}

	@Override
	public int getViewLayoutId() {
		return R.layout.view_map_search_scouting;
	}

	@Override
	public boolean isSwipable() {
		return false;
	}

	private void initOnClickListener() {
		listener = new AbstractView<MapSearchTabScoutingEntity, MapSearchTabsController>.AbstractOnClickListener() {

			@Override
			protected void onClickInternal(View v) {
				// The flag is set even for an id that matches no case, so the next onResume with a
				// stopped timer still asks for a tab refresh.
				isTimerPaused = true;
				// Every search from this tab uses SCOUTING_FILTER; the option set for each button
				// picks which scouting list to load.
				SearchParams params = new SearchParams();
				params.setFilter(MiniMapSearchConstants.SCOUTING_FILTER);

				switch (v.getId()) {

				case R.id.bSpecialResources:
					params.setOption(MiniMapSearchConstants.SCOUTING_SPECIAL_RESOURCES_BTN);
					controller.loadSpecialResourcesResult(MiniMapSearchConstants.SCOUTING_TAB, params);
					break;

				case R.id.bSearchRallyPoints:
					params.setOption(MiniMapSearchConstants.SCOUTING_RALLY_POINTS_BTN);
					controller.loadRallyPointEnemy(MiniMapSearchConstants.SCOUTING_TAB, params);
					break;

				case R.id.bSearchColonies:
					params.setOption(MiniMapSearchConstants.SCOUTING_COLONIES_BTN);
					controller.loadColoniesResult(MiniMapSearchConstants.SCOUTING_TAB, params);
					break;

				case R.id.bSearchMilitaryPosts:
					params.setOption(MiniMapSearchConstants.SCOUTING_MILITARY_POSTS_BTN);
					controller.loadMilitaryPostsResult(MiniMapSearchConstants.SCOUTING_TAB, params);
					break;

				case R.id.bSearchTradePosts:
					params.setOption(MiniMapSearchConstants.SCOUTING_TRADE_POSTS_BTN);
					controller.loadTradePostsResult(MiniMapSearchConstants.SCOUTING_TAB, params);
					break;
				}
			}
		};
	}

	@Override
	public void onPause() {
		super.onPause();
		// The timer is cleared on pause, and onResume later checks isRunning together with
		// isTimerPaused.
		timer.clear();
	}

	@Override
	public void onResume() {
		enableRoot();
		super.onResume();
		// A refresh is requested only when a scouting button was clicked and the timer is no
		// longer running; the flag is then reset.
		if (timer != null && !timer.isRunning() && isTimerPaused) {
			onScoutingFinishedListener.updateScoutingTab();
			isTimerPaused = false;
		}
	}

	/**
	 * onScoutingFinished receives the key passed to onTimerFinished, and updateScoutingTab is
	 * called from onResume after a search started by a button.
	 */
	public interface OnScoutingFinishedListener {
		void onScoutingFinished(int key);

		void updateScoutingTab();
	}

}
