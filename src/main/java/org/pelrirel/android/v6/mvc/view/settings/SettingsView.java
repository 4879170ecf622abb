/*
 * Drives the settings screen: it builds the menu list from model flags, sends item and button
 * clicks to the controller, and keeps an on-screen server clock ticking once a second through a
 * Handler. It also shows an incognito countdown through two BroadcastTimer instances, which report
 * back to onTimerFinished, and that method reloads the screen. Each reload ends in updateUI, which
 * restarts the clock and decides which countdown label, button and footer are visible. Pausing,
 * destroying or leaving the screen stops the clock and clears both timers, and onResume reloads
 * after a pause or when the intent carries a refresh request.
 */
package org.pelrirel.android.v6.mvc.view.settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.settings.SettingsController;
import org.pelrirel.android.v6.mvc.entity.settings.SettingsEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.HomeScreenView;
import org.pelrirel.android.v6.timer.BroadcastTimer;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.DateUtils;

public class SettingsView extends
		HomeScreenView<SettingsEntity, SettingsController> implements
		BroadcastTimer.OnBroadcastSubscriberFinished {
	/**
	 * Menu item ids, given to HomeScreenListItem in getItems and matched again in
	 * dispatchListItemClick, so each value must stay distinct.
	 */
	private static final int LANGUAGE = 2;
	private static final int COUNCIL_OF_PRINCIPALS = 3;
	private static final int CHANGE_PASSWORD = 4;
	private static final int EMAIL = 5;
	private static final int BABYSITTERS = 7;
	private static final int BABYSITTERSLOG = 8;
	private static final int BLOCK_LIST = 9;
	private static final int OTHER = 10;
	private static final int VOLUME = 11;

	/**
	 * THREE_MINUTES and ONE_DAY count seconds, like the model's times, while ONE_SECOND is in
	 * milliseconds and serves as the Handler delay and as the factor that turns seconds into
	 * BroadcastTimer durations.
	 */
	private static final int THREE_MINUTES = 3 * 60;
	private static final int ONE_SECOND = 1000;
	private static final int ONE_DAY = 24 * 60 * 60;

	/**
	 * upTimer shows the countdown in its last three minutes, next to the incognito button, and
	 * leftTimer shows it before that point.
	 */
	private TextView upTimer, leftTimer;

	private ImageButton ibInfo;
	private LinearLayout upTimerHolder, leftTimerholder;

	private Button bIncognito;

	private TextView serverTime;

	private Handler customHandler;
	/**
	 * Server clock as seconds since midnight, seeded from the model in updateUI and advanced by
	 * updateTimerThread.
	 */
	private int time;

	/**
	 * Set by onPause and onDestroy so that onResume knows the data may be stale and reloads.
	 */
	private boolean isTimerStoped;
	/**
	 * timer drives the visible countdown under subscriber key 1, and backgroundTimer holds the key
	 * 2 reload at the three-minute mark; both call onTimerFinished.
	 */
	private BroadcastTimer timer, backgroundTimer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseHeaderLayout = R.layout.view_settings_header;
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.settings);
	}

	@Override
	protected int getFooterViewLayoutId() {
		return R.layout.view_settings_footer;
	}

	@Override
	protected void initUI(View view) {
		super.initUI(view);
		initViews(view);

		isTimerStoped = false;
		timer = new BroadcastTimer(this);
		timer.start();
		backgroundTimer = new BroadcastTimer(this);
		backgroundTimer.start();

		customHandler = new Handler();

		// The footer stays hidden until updateUI has model data to decide what it shows.
		hideFooter();
	}

	private void initViews(View view) {
		serverTime = (TextView) view.findViewById(R.id.server_time);
		ibInfo = (ImageButton) view.findViewById(R.id.ibInfo);
		ibInfo.setImageDrawable(getActivity().getResources().getDrawable(
				R.drawable.settings_info_button_selector));
		ibInfo.setOnClickListener(listener);

	}

	@Override
	protected void setFooterListeners(View view) {
		super.setFooterListeners(view);
		upTimerHolder = (LinearLayout) view
				.findViewById(R.id.settings_layout_1);
		leftTimerholder = (LinearLayout) view
				.findViewById(R.id.settings_layout_2);
		upTimer = (TextView) view.findViewById(R.id.time_to_end_tv_1);
		leftTimer = (TextView) view.findViewById(R.id.time_to_end_tv_2);
		bIncognito = (Button) view.findViewById(R.id.settings_incognito_btn);
		bIncognito.setOnClickListener(listener);
	}

	@Override
	public void onTimerFinished(int key) {
		// The tick chain is removed before reloading because the reload's updateUI posts a fresh
		// one; the isAdded/isVisible check skips the reload once the fragment is detached or
		// hidden.
		customHandler.removeCallbacks(updateTimerThread);
		if (isAdded() && isVisible()) {
			controller.load(params);
		}
	}

	@Override
	protected void updateUI() {
		super.updateUI();
		showFooter();
		// Pending ticks are removed before any new post, so only one tick chain runs; without this
		// each reload would add another runnable and the clock would gain two or more seconds per
		// second.
		customHandler.removeCallbacks(updateTimerThread);
		if (isInTutorial) {
			hideFooter();
			time = model.getServerTime();
			customHandler.post(updateTimerThread);
			return;
		}
		// Example: with incognito on and 120 s left, upTimer and the button are shown; with 600 s
		// left, only leftTimer is shown until the reload at the three-minute mark switches the
		// labels.
		if (!model.getEraIsOver()) {
			time = model.getServerTime();
			customHandler.post(updateTimerThread);

			if (model.getCanActivateIncognito()) {
				if (!model.isInVacationMode()) {
					prepareTimeInfo();
					if (model.getIncognitoIsOn()) {
						if (model.getIncognitoTime() >= 0
								&& model.getIncognitoTime() <= THREE_MINUTES) {
							bIncognito.setVisibility(View.VISIBLE);
							upTimerHolder.setVisibility(View.VISIBLE);
							leftTimerholder.setVisibility(View.GONE);
						} else {
							bIncognito.setVisibility(View.GONE);
							upTimerHolder.setVisibility(View.GONE);
							leftTimerholder.setVisibility(View.VISIBLE);
						}
					} else {
						upTimerHolder.setVisibility(View.GONE);
						leftTimerholder.setVisibility(View.GONE);
					}
				} else {
					hideFooter();
				}
			} else {
				// When incognito can no longer be activated but is still running, only the
				// remaining time is shown, never the button.
				if (model.getIncognitoIsOn()) {
					prepareTimeInfo();
					upTimerHolder.setVisibility(View.GONE);
					leftTimerholder.setVisibility(View.VISIBLE);
					bIncognito.setVisibility(View.GONE);
				} else {
					hideFooter();
				}
			}

		} else {
			// Once the era is over the clock is not started, so serverTime is no longer updated.
			hideFooter();
			hideHeader();
		}

	}

	private void createEndOfEraDialog() {
		String title = getRealString(R.string.settings_end_of_era);
		String message = model.getEndOfEraMessage();

		BaseDialog endOfEra = DialogFactory
				.createTitleDialog(title, message, null);
		endOfEra.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				// The close listener re-enables the root view, so closing the dialog is what
				// returns input to the screen.
				enableRoot();
			}
		});
		endOfEra.show(getFragmentManager(), "END_OF_ERA");
	}

	protected void dispatchListItemClick(View view, int position,
			HomeScreenListItem item) {
		super.dispatchListItemClick(view, position, item);
		switch (item.itemId) {
		case LANGUAGE:
			// The bundle is created on demand so the from_settings flag can reach the language
			// screen even when this view got no params.
			if (params == null) {
				params = new Bundle();
			}
			params.putBoolean("from_settings", true);
			controller.loadLanguage(params);
			break;
		case COUNCIL_OF_PRINCIPALS:
			controller.loadCouncilOfPrincipals(params);
			break;
		case CHANGE_PASSWORD:
			controller.loadChangePassword(params);
			break;
		case EMAIL:
			controller.loadEmail(params);
			break;
		case BABYSITTERS:
			controller.loadBabysitters(params);
			break;
		case BABYSITTERSLOG:
			controller.loadBabysittersLog(params);
			break;
		case BLOCK_LIST:
			controller.loadBlockList(params);
			break;
		case OTHER:
			controller.loadOther(params);
			// Leaving for these screens also stops the clock ticks, so the runnable does not keep
			// touching this view.
			customHandler.removeCallbacks(updateTimerThread);
			break;

		case VOLUME:
			controller.loadVolumeSettings();
			customHandler.removeCallbacks(updateTimerThread);
			break;

		default:
			break;
		}
	}

	/**
	 * Builds the menu in display order: volume, language, then the era-dependent items, then
	 * other; each entry is skipped when its condition fails, so the array may be shorter.
	 */
	protected HomeScreenListItem[] getItems() {
		List<HomeScreenListItem> items = new ArrayList<HomeScreenListItem>();
		if (!model.isInVacationMode()) {
			HomeScreenListItem volumeSettings = new HomeScreenListItem(
					R.string.volume_control, R.drawable.img_home_sound, VOLUME);
			items.add(volumeSettings);
		}

		if (!ReleaseConfigurations.CURRENT_STORE.forceLanguage()) {
			HomeScreenListItem language = new HomeScreenListItem(
					R.string.settings_language, R.drawable.img_home_language,
					LANGUAGE);
			items.add(language);
		}

		// Email, password, babysitter, block list and council entries appear only while the era
		// runs, outside vacation mode and outside the tutorial.
		if (!model.getEraIsOver() && !model.isInVacationMode()
				&& !isInTutorial) {
			if (model.hasEmail()) {
				HomeScreenListItem email = new HomeScreenListItem(
						R.string.settings_email, R.drawable.img_home_email,
						EMAIL);
				items.add(email);
			}

			if (model.hasChangePassword()) {
				HomeScreenListItem changePassword = new HomeScreenListItem(
						R.string.settings_change_password,
						R.drawable.img_home_change_password, CHANGE_PASSWORD);
				items.add(changePassword);
			}

			if (model.hasBabysit()) {
				addBabysitMenus(items);
			}

			HomeScreenListItem blockedList = new HomeScreenListItem(
					R.string.settings_blocked_list,
					R.drawable.img_home_block_list, BLOCK_LIST);
			items.add(blockedList);

			HomeScreenListItem councilOfPrincipals = new HomeScreenListItem(
					R.string.settings_council_of_principals,
					R.drawable.img_home_council_of_principals,
					COUNCIL_OF_PRINCIPALS);
			items.add(councilOfPrincipals);
		}

		if (!model.isInVacationMode()) {
			HomeScreenListItem other = new HomeScreenListItem(
					R.string.settings_other, R.drawable.img_home_others, OTHER);
			items.add(other);
		}
		HomeScreenListItem[] resultArray = new HomeScreenListItem[items.size()];
		return items.toArray(resultArray);
	}

	/**
	 * Adds the babysitters entry and the log entry, whose visit-count badge is forced to 0 when
	 * PelriRelV6App.isBabySitter() returns true.
	 */
	private void addBabysitMenus(List<HomeScreenListItem> items) {
		HomeScreenListItem babySitters = new HomeScreenListItem(
				R.string.settings_babysitters,
				R.drawable.img_home_babysitters, BABYSITTERS);
		items.add(babySitters);
		int visitsCount = model.getBabysitterVisitCount();
		if (PelriRelV6App.isBabySitter()) {
			visitsCount = 0;
		}
		HomeScreenListItem babySittersLog = new HomeScreenListItem(
				R.string.settings_babysitters_log,
				R.drawable.img_home_babysitters_log, visitsCount,
				BABYSITTERSLOG);
		items.add(babySittersLog);
	}

	private void prepareTimeInfo() {
		// Times from the model are in seconds; timeForTimer is the same span in milliseconds for
		// BroadcastTimer.
		int timeLeft = model.getIncognitoTime();
		int timeForTimer = timeLeft * ONE_SECOND;

		if (model.getIncognitoIsOn()) {
			if (timeLeft > THREE_MINUTES) {
				asingMainTimer(timeForTimer, leftTimer);

				// reload the screen when only three minutes remain
				int reloadScreen = (timeLeft - THREE_MINUTES) * ONE_SECOND;

				// Example: 600 s left gives a countdown of 600000 ms on leftTimer and a key 2
				// reload after (600 - 180) * 1000 = 420000 ms; the subscriber has no view and
				// exists only to call onTimerFinished.
				timer.removeSubscriber(2);
				BroadcastTimer.BroadcastTimerSubscriber subscriber1 = new BroadcastTimer.BroadcastTimerSubscriber(
						reloadScreen, 2, null);
				backgroundTimer.subscribe(subscriber1);
			} else {
				asingMainTimer(timeForTimer, upTimer);
			}
		} else {
			// With incognito off the label is detached from the ticking timer and shows a fixed
			// time string.
			timer.markInactive(upTimer);
			String timerString = DateUtils.getTimerString(timeLeft, true);
			upTimer.setText(timerString);
		}
	}

	private void asingMainTimer(int timeForTimer, TextView tv) {
		// The old key 1 subscriber is removed first, so one countdown drives the label even when
		// updateUI runs several times.
		timer.removeSubscriber(1);
		BroadcastTimer.BroadcastTimerSubscriber subscriber = new BroadcastTimer.BroadcastTimerSubscriber(
				timeForTimer, 1, tv);
		timer.subscribe(subscriber);
	}

	@Override
	protected void onTitleBarButtonClick() {
		super.onTitleBarButtonClick();
		// Leaving through the title bar stops the clock and both timers, so nothing fires for this
		// view after it is gone.
		customHandler.removeCallbacks(updateTimerThread);
		timer.clear();
		backgroundTimer.clear();
	}

	@Override
	public void onBackPressed() {
		// Back is handled exactly like the title bar button.
		onTitleBarButtonClick();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Marks the timers as stopped so onResume reloads and restarts them with fresh server
		// values.
		isTimerStoped = true;
		if (customHandler != null) {
			customHandler.removeCallbacks(updateTimerThread);
		}
		if (timer != null) {
			timer.clear();
		}
		if (backgroundTimer != null) {
			backgroundTimer.clear();
		}
	}

	@Override
	public void onDestroy() {
		// The same teardown as onPause runs before super.onDestroy, with null checks because
		// initUI may never have created these objects.
		isTimerStoped = true;
		if (customHandler != null) {
			customHandler.removeCallbacks(updateTimerThread);
		}
		if (timer != null) {
			timer.clear();
		}
		if (backgroundTimer != null) {
			backgroundTimer.clear();
		}
		super.onDestroy();
	}

	/**
	 * Routes the two footer/header buttons: the info button opens the end-of-era dialog and the
	 * incognito button asks the controller for the incognito screen.
	 */
	private AbstractOnClickListener listener = new AbstractOnClickListener() {

		@Override
		protected void onClickInternal(View v) {
			switch (v.getId()) {
			case R.id.ibInfo:
				createEndOfEraDialog();
				break;

			case R.id.settings_incognito_btn:
				controller.loadIncognito();
				break;

			default:
				break;
			}

		}
	};

	@Override
	public void onResume() {
		super.onResume();

		// This local params is the activity's intent extras and shadows the field; the reload
		// itself uses the field this.params.
		Bundle params = getActivity().getIntent().getExtras();
		if (isTimerStoped
				|| (params != null && params.containsKey("refresh_view"))) {
			if (params != null) {
				// The flag is removed so that a later resume does not reload again for the same
				// request.
				params.remove("refresh_view");
			}
			controller.load(this.params);
		}
		checkAvailableImagePacks();
	}

	/**
	 * Each run adds one second and shows hours, minutes and seconds, e.g. time 3661 becomes 3662,
	 * giving hour 1, minutes (3662 - 3600) / 60 = 1 and seconds 2, shown as 01:01:02; it then
	 * reposts itself one second later.
	 */
	private Runnable updateTimerThread = new Runnable() {
		@Override
		public void run() {
			time = time + 1;
			// At 86400 s the clock wraps to midnight, so 86399 becomes 0 and shows 00:00:00.
			if (time == ONE_DAY) {
				time = 0;
			}

			int hour = time / 3600;
			int hours = hour % 24;
			int minutes = (time - hour * 3600) / 60;
			int seconds = (time - hour * 3600 - minutes * 60);

			serverTime.setText(CustomLocaleUtil.formatWithLocale("%02d:%02d:%02d",
					hours, minutes, seconds));

			customHandler.postDelayed(this, ONE_SECOND);
		}
	};

	@Override
	protected Bundle getViewResult() {
		if (params == null) {
			params = new Bundle();
		}
		// A "languge_changed" flag (key spelled as the code reads it) is turned into
		// "refresh_view" before the result goes back, so the screen reloads and shows the new
		// language.
		if (params.containsKey("languge_changed")) {
			boolean isLanguageChanged = params.getBoolean("languge_changed");
			if (isLanguageChanged) {
				params.putBoolean("refresh_view", true);
			}
		}
		return super.getViewResult();
	}

	@Override
	protected boolean getShouldBeScrollable() {
		return false;
	}

}
