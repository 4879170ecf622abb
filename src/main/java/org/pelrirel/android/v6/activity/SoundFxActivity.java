package org.pelrirel.android.v6.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.IBinder;
import android.util.SparseIntArray;

import org.pelrirel.android.v6.activity.base.BaseActivity;
import org.pelrirel.android.v6.sound.SoundService;
import org.pelrirel.android.v6.sound.SoundServiceInterface;

/**
 * An activity with sound: the background music of the sound service while it is in front, and
 * the short effects of its views (button clicks), played from a sound pool.
 */
public abstract class SoundFxActivity extends BaseActivity {

	private static final int MAX_STREAMS = 4;

	private SoundPool soundPool;
	/** Sound pool ids by resource id, and how many components use each. */
	private final SparseIntArray soundIds = new SparseIntArray();
	private final SparseIntArray soundUsers = new SparseIntArray();
	private SoundServiceInterface soundService;
	private String musicGroup;
	private boolean playBackgroundSound = true;

	private final ServiceConnection soundConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			soundService = (SoundServiceInterface) service;
			if (soundService == null) {
				return;
			}
			// A music group chosen before the service connected is applied now.
			if (musicGroup != null) {
				soundService.changeGroup(musicGroup);
			}
			// Music stopped by stopBackgoundSound() stays off after reconnecting.
			if (playBackgroundSound) {
				soundService.play();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			soundService = null;
		}
	};

	@Override
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		// Created before super.onCreate(), in which restored views may already add their sounds.
		soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
		super.onCreate(savedInstanceState);
		bindService(new Intent(this, SoundService.class), soundConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (soundService != null && playBackgroundSound) {
			soundService.play();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Music plays only while the activity is in front; onResume() starts it again.
		if (soundService != null) {
			soundService.stop();
		}
	}

	@Override
	protected void onDestroy() {
		unbindService(soundConnection);
		soundPool.release();
		super.onDestroy();
	}

	/**
	 * Switches the background music to the group; a null group keeps the current one.
	 */
	public void changeMusicGroup(String group) {
		if (group != null && !group.equals(musicGroup)) {
			musicGroup = group;
			if (soundService != null) {
				soundService.changeGroup(group);
			}
		}
	}

	/**
	 * Stops the background music while this activity is shown.
	 */
	public void stopBackgoundSound() {
		playBackgroundSound = false;
		if (soundService != null) {
			soundService.stop();
		}
	}

	public void addSound(int resId) {
		// Sounds are counted by users. SparseIntArray.get() gives 0 for an unknown id, so the
		// first user loads the sound, and later users only raise the count.
		int users = soundUsers.get(resId);
		if (users == 0) {
			soundIds.put(resId, soundPool.load(this, resId, 1));
		}
		soundUsers.put(resId, users + 1);
	}

	public void removeSound(int resId) {
		// The last user unloads the sound. Removing a sound that was never added does nothing.
		int users = soundUsers.get(resId);
		if (users == 1) {
			soundPool.unload(soundIds.get(resId));
			soundIds.delete(resId);
			soundUsers.delete(resId);
		} else if (users > 1) {
			soundUsers.put(resId, users - 1);
		}
	}

	public void playSound(int resId) {
		// A sound not added is ignored. SoundPool loads in the background, so a play right after
		// the first add may be silent.
		if (soundUsers.get(resId) > 0) {
			// Full volume on both channels, priority 1, no loop, normal rate.
			soundPool.play(soundIds.get(resId), 1f, 1f, 1, 0, 1f);
		}
	}
}
