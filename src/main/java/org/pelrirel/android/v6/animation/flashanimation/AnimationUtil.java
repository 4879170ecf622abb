/*
 * Decides whether animations may play: the device must be KitKat or later and a user setting must
 * allow it. The setting is a boolean in default shared preferences that defaults to true, with a
 * static cache in front of it.
 */
package org.pelrirel.android.v6.animation.flashanimation;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.util.VersionUtil;
import org.pelrirel.village.IOVillage;

public class AnimationUtil {
	// Shared preferences usage, used for saving/retrieving "is_animation_allowed" settings param:
	private static final String IS_ANIMATION_ALLOWED = "is_animation_allowed";
	private static boolean isAnimationsAllowed = false;

	public static boolean shouldShowAnimation(){
		return VersionUtil.hasKitKat() && isAnimationsAllowed();
	}

	public static boolean isAnimationsAllowed(){
		// Only a false cache is re-read, so a true value sticks once read until
		// saveIsAnimationAllowed changes it.
		if(!isAnimationsAllowed){
			isAnimationsAllowed = getIsAnimationAllowed();
		}
		return isAnimationsAllowed;
	}

	public static void saveIsAnimationAllowed(boolean newIsAnimationsAllowed){
		isAnimationsAllowed = newIsAnimationsAllowed;
		// Passes the inverse flag to IOVillage so its pause state follows the setting.
		IOVillage.setIsAnimationPaused(!isAnimationsAllowed);
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences((PelriRelV6App.getInstance().getApplicationContext()));
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(IS_ANIMATION_ALLOWED, newIsAnimationsAllowed);
		// commit writes synchronously on the calling thread.
		editor.commit();
	}

	private static boolean getIsAnimationAllowed(){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences((PelriRelV6App.getInstance().getApplicationContext()));
		return preferences.getBoolean(IS_ANIMATION_ALLOWED, true);
	}
}
