/*
 * Settings screen that mixes options kept on the device with push-notification switches sent
 * through the controller. The confirmations and image-download flags live in the default
 * SharedPreferences, and the animations flag goes through AnimationUtil. These three react to
 * checked-state changes and are saved at once. The five push checkboxes are filled from the
 * model's notification list in updateUI, and they send a change with a per-box type code only when
 * tapped. isConfimationEnabled lets other code read the confirmation flag without this screen,
 * using the same default of true.
 */
package org.pelrirel.android.v6.mvc.view.settings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.flashanimation.AnimationUtil;
import org.pelrirel.android.v6.mvc.controller.settings.SettingsController;
import org.pelrirel.android.v6.mvc.entity.settings.OtherSettingsEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public class OthersSettings extends
		AbstractView<OtherSettingsEntity, SettingsController> implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener {

	/**
	 * Type codes shared by the model's notification items and changePushSettings; no code 5 is
	 * handled here.
	 */
	private static final int PUSH_TIME_OFFLINE = 1;
	private static final int PUSH_BUILDINGS_RES = 2;
	private static final int PUSH_ANNOUNCEMENTS = 3;
	private static final int PUSH_ARMY_ARRIVAL = 4;
	private static final int PUSH_DIPLOMACY = 6;

	private RelativeLayout pushSettingsHolder;

	/**
	 * Preference keys, public so other readers of the default SharedPreferences use the same
	 * names.
	 */
	public static final String CONFIRMATIONS_SETTINGS = "confirmations_settings";
	public static final String SHOW_DOWNLOAD_IMAGES = "show_download_images";
	private CheckBox cbConfirmations;
	private CheckBox cbNewImages;
	private CheckBox cbTimeOffline;
	private CheckBox cbBuildingRes;
	private CheckBox cbAnnouncements;
	private CheckBox cbArmyArrival;
	private CheckBox cbDiplomacy;
	private CheckBox cbAnimations;

	/**
	 * Both are set in initUI, so updateUI and onCheckedChanged depend on initUI having run; the
	 * single editor is reused for every save.
	 */
	private SharedPreferences loadSettings;
	private SharedPreferences.Editor saveSettings;

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.others);
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.other_settings;
	}

	@Override
	protected void initUI(final View view) {
		pushSettingsHolder = (RelativeLayout) view
				.findViewById(R.id.pushSettingsHolder);

		int defaultColor = getResources().getColor(R.color.TextColorInDefaultBackground);

		cbConfirmations = (CheckBox) view.findViewById(R.id.cbConfirmations);
		cbConfirmations.setTextColor(defaultColor);
		cbConfirmations.setOnCheckedChangeListener(this);
		cbNewImages = (CheckBox) view.findViewById(R.id.download_new_images);
		cbNewImages.setTextColor(defaultColor);
		cbNewImages.setOnCheckedChangeListener(this);
		cbTimeOffline = (CheckBox) view.findViewById(R.id.cbTimeOffline);
		cbTimeOffline.setTextColor(defaultColor);
		// Push boxes use click listeners rather than checked-change listeners. setPushSettings
		// calls setChecked from model data, which fires checked-change listeners but not click
		// listeners, so only a user tap sends a request.
		cbTimeOffline.setOnClickListener(this);
		cbBuildingRes = (CheckBox) view.findViewById(R.id.cbBuildingResearch);
		cbBuildingRes.setTextColor(defaultColor);
		cbBuildingRes.setOnClickListener(this);
		cbAnnouncements = (CheckBox) view.findViewById(R.id.cbAnnouncement);
		cbAnnouncements.setTextColor(defaultColor);
		cbAnnouncements.setOnClickListener(this);
		cbArmyArrival = (CheckBox) view.findViewById(R.id.cbArmyArrival);
		cbArmyArrival.setTextColor(defaultColor);
		cbArmyArrival.setOnClickListener(this);
		cbDiplomacy = (CheckBox) view.findViewById(R.id.cbDiplomacy);
		cbDiplomacy.setTextColor(defaultColor);
		cbDiplomacy.setOnClickListener(this);
		cbAnimations = (CheckBox) view.findViewById(R.id.cb_animations);
		cbAnimations.setTextColor(defaultColor);
		cbAnimations.setOnCheckedChangeListener(this);

        Activity activity = getActivity();
        loadSettings = PreferenceManager.getDefaultSharedPreferences(activity);
		saveSettings = loadSettings.edit();

	}

	@Override
	protected void updateUI() {
		// With no notification data the whole push section is hidden, and its checkboxes keep
		// their previous state.
		if (model.getNotifications() == null) {
			pushSettingsHolder.setVisibility(View.GONE);
		} else {
			pushSettingsHolder.setVisibility(View.VISIBLE);
			setPushSettings();
		}

		setChecboxes();

	}

	private void setPushSettings() {

		OtherSettingsEntity.NotificationsItem[] notifications = model
				.getNotifications();

		// Items whose type matches none of the five codes leave every box unchanged; if a type
		// repeats, the last item wins.
		for (int i = 0; i < notifications.length; i++) {
			int noteType = notifications[i].getType();
			boolean noteValue = notifications[i].getValue();
			switch (noteType) {
            case PUSH_TIME_OFFLINE:
                cbTimeOffline.setChecked(noteValue);
                break;
            case PUSH_BUILDINGS_RES:
                cbBuildingRes.setChecked(noteValue);
                break;
            case PUSH_ANNOUNCEMENTS:
                cbAnnouncements.setChecked(noteValue);
                break;
            case PUSH_ARMY_ARRIVAL:
                cbArmyArrival.setChecked(noteValue);
                break;
            case PUSH_DIPLOMACY:
                cbDiplomacy.setChecked(noteValue);
                break;

			}
		}

	}

	private void setChecboxes() {

		// Both flags default to true when never saved. Setting them here fires onCheckedChanged,
		// which writes the same value back.
		boolean allowedConfirmations = loadSettings.getBoolean(
				CONFIRMATIONS_SETTINGS, true);
		cbConfirmations.setChecked(allowedConfirmations);

		boolean showDownloadImgs = loadSettings.getBoolean(
				SHOW_DOWNLOAD_IMAGES, true);
		cbNewImages.setChecked(showDownloadImgs);

		cbAnimations.setChecked(AnimationUtil.isAnimationsAllowed());
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.cbConfirmations:
			// Setting a box to the state it already has does not notify listeners again, so this
			// does not recurse.
			cbConfirmations.setChecked(isChecked);
			saveSettings.putBoolean(CONFIRMATIONS_SETTINGS, isChecked);
			// commit writes synchronously, so isConfimationEnabled sees the new value at once.
			saveSettings.commit();
			break;
		case R.id.download_new_images:
			cbNewImages.setChecked(isChecked);
			saveSettings.putBoolean(SHOW_DOWNLOAD_IMAGES, isChecked);
			saveSettings.commit();
			break;
		case R.id.cb_animations:
			cbAnimations.setChecked(isChecked);
			AnimationUtil.saveIsAnimationAllowed(isChecked);

			break;
		}
	}

	/**
	 * Reads through the application context, so it works without an instance of this view; an
	 * unset key counts as enabled.
	 */
	public static boolean isConfimationEnabled() {

		PelriRelV6App applicationInstance = PelriRelV6App
				.getInstance();
		return PreferenceManager
				.getDefaultSharedPreferences(
						applicationInstance.getApplicationContext()).getBoolean(
						CONFIRMATIONS_SETTINGS, true);
	}

	@Override
	protected void showError(String errorMessage) {
		// Errors with code 1509 are dropped without display; all others go to the base display.
		if (model.hasError() && model.getError().getCode().equals("1509")) {

		} else
			super.showError(errorMessage);

	}

	@Override
	public void onClick(View v) {
		playButtonSound();
		// The CheckBox has already toggled when onClick runs, so isChecked is the new state the
		// user picked.
		disableRoot();
		switch (v.getId()) {
		case R.id.cbTimeOffline:
			controller.changePushSettings(PUSH_TIME_OFFLINE,
					((CheckBox) v).isChecked());
			break;

		case R.id.cbBuildingResearch:
			controller.changePushSettings(PUSH_BUILDINGS_RES,
					((CheckBox) v).isChecked());
			break;

		case R.id.cbAnnouncement:
			controller.changePushSettings(PUSH_ANNOUNCEMENTS,
					((CheckBox) v).isChecked());
			break;
		case R.id.cbArmyArrival:
			controller.changePushSettings(PUSH_ARMY_ARRIVAL,
					((CheckBox) v).isChecked());
			break;

		case R.id.cbDiplomacy:
			controller.changePushSettings(PUSH_DIPLOMACY,
					((CheckBox) v).isChecked());
			break;

		default:
			disableRoot();
			break;

		}

	}
}
