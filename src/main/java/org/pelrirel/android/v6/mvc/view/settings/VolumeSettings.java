/*
 * Shows three volume sliders and a mute box, and keeps their state in the default
 * SharedPreferences. Every slider change is written at once through one shared editor. Muting
 * copies the current levels into the *_MUTE keys and drops the sliders to 0, while unmuting puts
 * those levels back. Dragging any slider above its level at touch start while muted clears the
 * mute box, which runs the same restore path.
 */
package org.pelrirel.android.v6.mvc.view.settings;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.settings.SettingsController;
import org.pelrirel.android.v6.mvc.entity.settings.VolumeSettingsEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public class VolumeSettings extends
		AbstractView<VolumeSettingsEntity, SettingsController> implements
		SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * The plain keys hold live slider levels; the *_MUTE keys hold the levels saved when mute was
	 * switched on.
	 */
	public static final String MUSIC_VOLUME_SETTINGS = "music_volume_settings";
	public static final String SOUNDS_VOLUME_SETTINGS = "sounds_volume_settings";
	public static final String EFFECTS_VOLUME_SETTINGS = "effects_volume_settings";
	public static final String MUTE_SETTINGS = "mute_settings";
	public static final String MUSIC_VOLUME_SETTINGS_MUTE = "music_volume_settings_mute";
	public static final String SOUNDS_VOLUME_SETTINGS_MUTE = "sounds_volume_settings_mute";
	public static final String EFFECTS_VOLUME_SETTINGS_MUTE = "effects_volume_settings_mute";

	private SeekBar sbMusicVolume, sbSoundsVolume, sbEffectsVolume;
	private CheckBox cbMute;
	private SharedPreferences loadSettings;
	private SharedPreferences.Editor saveSettings;
	/**
	 * Progress a slider had when touched while muted; onProgressChanged clears mute only when the
	 * new progress rises above it.
	 */
	private int progressTrend;

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.volume_control);
	}
	
	@Override
	protected int getViewLayoutId() {
		return R.layout.control_volume;
	}

	@Override
	protected void initUI(View view) {
		sbMusicVolume = (SeekBar) view.findViewById(R.id.sbMusicVol);
		sbMusicVolume.setOnSeekBarChangeListener(this);
		sbSoundsVolume = (SeekBar) view.findViewById(R.id.sbSoundsVol);
		sbSoundsVolume.setOnSeekBarChangeListener(this);
		sbEffectsVolume = (SeekBar) view.findViewById(R.id.sbEffectsVol);
		sbEffectsVolume.setOnSeekBarChangeListener(this);
		cbMute = (CheckBox) view.findViewById(R.id.cbMute);
		int defaultColor = getResources().getColor(R.color.TextColorInDefaultBackground);
		cbMute.setTextColor(defaultColor);
		cbMute.setOnCheckedChangeListener(this);
		
		// All writes go through this single editor, so any commit on it also stores puts still
		// pending from other handlers.
		loadSettings = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		saveSettings = loadSettings.edit();

		progressTrend = 0;
	}

	@Override
	protected void updateUI() {
		// The order matters: sliders are first set from the live keys, then setChecboxes may
		// replace them with the saved pre-mute levels when mute is stored as on.
		setSeekBars();
		setChecboxes();
	}

	private void setChecboxes() {
		boolean isMute = loadSettings.getBoolean(MUTE_SETTINGS, false);
		// If the box was unchecked, setChecked(true) fires onCheckedChanged, which stores these
		// levels back into the *_MUTE keys and sets the sliders to 0 again.
		if (isMute) {
			setSeekBarsAfterMute();
		}
		cbMute.setChecked(isMute);
	}

	private void setSeekBars() {
		// Sliders run from 0 to 100, and 50 is used when no level has been stored yet.
		int maxVolume = 100;
		int defaultVolume = 50;
		sbMusicVolume.setMax(maxVolume);
		int musicLevel = loadSettings.getInt(MUSIC_VOLUME_SETTINGS, defaultVolume);
		sbMusicVolume.setProgress(musicLevel);
		sbSoundsVolume.setMax(maxVolume);
		int soundsLevel = loadSettings.getInt(SOUNDS_VOLUME_SETTINGS, defaultVolume);
		sbSoundsVolume.setProgress(soundsLevel);
		sbEffectsVolume.setMax(maxVolume);
		int effectsLevel = loadSettings
				.getInt(EFFECTS_VOLUME_SETTINGS, defaultVolume);
		sbEffectsVolume.setProgress(effectsLevel);
	}

	private void setSeekBarsAfterMute() {
		int maxVolume = 100;
		int defaultVolume = 50;
		sbMusicVolume.setMax(maxVolume);
		int musicLevel = loadSettings.getInt(MUSIC_VOLUME_SETTINGS_MUTE, defaultVolume);
		sbMusicVolume.setProgress(musicLevel);
		sbSoundsVolume.setMax(maxVolume);
		int soundsLevel = loadSettings.getInt(SOUNDS_VOLUME_SETTINGS_MUTE, defaultVolume);
		sbSoundsVolume.setProgress(soundsLevel);
		sbEffectsVolume.setMax(maxVolume);
		int effectsLevel = loadSettings.getInt(EFFECTS_VOLUME_SETTINGS_MUTE,
				defaultVolume);
		sbEffectsVolume.setProgress(effectsLevel);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// The fromUser flag is not checked, so setProgress calls made by this class also save
		// levels; muting therefore writes 0 into the live keys.
		int musicVolume, soundsVolume, effectsVolume;
		switch (seekBar.getId()) {
		case R.id.sbMusicVol:
			musicVolume = seekBar.getProgress();
			saveSettings.putInt(MUSIC_VOLUME_SETTINGS, musicVolume);
			saveSettings.commit();
			break;
		case R.id.sbSoundsVol:
			soundsVolume = seekBar.getProgress();
			saveSettings.putInt(SOUNDS_VOLUME_SETTINGS, soundsVolume);
			saveSettings.commit();
			break;
		case R.id.sbEffectsVol:
			effectsVolume = seekBar.getProgress();
			saveSettings.putInt(EFFECTS_VOLUME_SETTINGS, effectsVolume);
			saveSettings.commit();
			break;
		}
		// Example: muted, progressTrend 0, the user drags to 5; 5 > 0, so mute is cleared, which
		// restores the pre-mute levels through onCheckedChanged.
		if (cbMute.isChecked() && progressTrend < progress) {
			cbMute.setChecked(false);
			saveSettings.putBoolean(MUTE_SETTINGS, false);
			saveSettings.commit();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.cbMute:
			cbMute.setChecked(isChecked);
			saveSettings.putBoolean(MUTE_SETTINGS, isChecked);
			// On unmute the sliders are restored first, then the *_MUTE keys are zeroed; those
			// puts are not committed here and are stored by the next commit on saveSettings.
			if (!isChecked) {
				setSeekBarsAfterMute();
				saveSettings.putInt(MUSIC_VOLUME_SETTINGS_MUTE, 0);
				saveSettings.putInt(SOUNDS_VOLUME_SETTINGS_MUTE, 0);
				saveSettings.putInt(EFFECTS_VOLUME_SETTINGS_MUTE, 0);
			} else {
				saveSettings.putInt(MUSIC_VOLUME_SETTINGS_MUTE,
						sbMusicVolume.getProgress());
				saveSettings.putInt(SOUNDS_VOLUME_SETTINGS_MUTE,
						sbSoundsVolume.getProgress());
				saveSettings.putInt(EFFECTS_VOLUME_SETTINGS_MUTE,
						sbEffectsVolume.getProgress());
				saveSettings.commit();
				sbMusicVolume.setProgress(0);
				sbEffectsVolume.setProgress(0);
				sbSoundsVolume.setProgress(0);
				// progressTrend is reset after the sliders reach 0, so the zeroing itself never
				// clears mute, since 0 is not greater than 0.
				progressTrend = 0;
			}
			break;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// The touch-start level is recorded only while muted; unmuted drags leave progressTrend
		// unchanged.
		if (cbMute.isChecked()) {
			progressTrend = seekBar.getProgress();
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
}
