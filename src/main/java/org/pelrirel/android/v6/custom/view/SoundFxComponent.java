package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.SoundFxActivity;

public class SoundFxComponent {
	/** Retrieve a reference to the activity that has the sound service */
	private SoundFxActivity soundFxActivity;
	/** Current id of the resource containing the sound to be played */
	private int soundResId;

	public SoundFxComponent(Context context, AttributeSet attrs) {
		/* Store the activity that plays the sounds */
		soundFxActivity = getSoundFxActivity(context);
		// -1 means no sound loaded; setSoundResId and playButtonSound check against it.
		soundResId = -1;

		/* Parse the attributes and set the parameters */
		parseAttrs(attrs);
	}

	/**
	 * Retrieve the {@link SoundFxActivity} bound to the context. If not found,
	 * check the context's base context.
	 * 
	 * @param context
	 *            - context of the current activity
	 * @return {@link SoundFxActivity} belonging to the context or its base
	 *         context, or null
	 */
	private SoundFxActivity getSoundFxActivity(Context context) {
		SoundFxActivity soundFxActivity = castToSoundActivity(context);
		// Looks one wrapper layer deep only, so a context wrapped twice gives null and the sound
		// stays off.
		if (soundFxActivity == null && context instanceof ContextWrapper) {
			Context baseContext = ((ContextWrapper) context).getBaseContext();
			soundFxActivity = castToSoundActivity(baseContext);
		}

		return soundFxActivity;
	}

	/**
	 * Try to cast to {@link SoundFxActivity}.
	 * 
	 * @param context
	 *            - the context to cast.
	 * @return the SoundFxActivity if the cast is possible or null if not.
	 */
	private SoundFxActivity castToSoundActivity(Context context) {
		SoundFxActivity soundFxActivity = null;
		if (context instanceof SoundFxActivity) {
			soundFxActivity = (SoundFxActivity) context;
		}
		return soundFxActivity;
	}

	/**
	 * Parse the xml attributes and set the internal parameters of the sound.
	 * 
	 * @param attrs
	 *            - the set containing the parsed attributes.
	 */
	private void parseAttrs(AttributeSet attrs) {
		/* Set a default sound resource */
		int resId = R.raw.btn_click;
		// Without attrs or an activity the default click sound is kept; the activity's theme is
		// needed to read the attribute.
		if (attrs != null && soundFxActivity != null) {
			TypedArray array = soundFxActivity.getTheme()
					.obtainStyledAttributes(attrs, R.styleable.SoundView, 0, 0);
			// An attribute that is absent gives -1, and setSoundResId then leaves the sound unset.
			resId = array.getResourceId(0, -1);
		}

		/* Set the sound resource id */
		setSoundResId(resId);
	}

	/**
	 * Set the id of the resource containing the sound. This method will add the
	 * resource to the player and at the same time will remove the previous
	 * resource. This method is public because we want to be able to change the
	 * sound on demand.
	 * 
	 * @param resId
	 *            - the id of the resource containing the sound.
	 */
	public void setSoundResId(int resId) {
		/*
		 * If the new resource id is not set or we could not retrieve the
		 * SoundFxActivity, we do not change the resource.
		 */
		if (-1 != resId && null != soundFxActivity) {
			/*
			 * If the current resource exists, remove it, in order to free the
			 * player
			 */
			if (-1 != soundResId) {
				// The old sound is removed before the new one is added, so the player holds at
				// most one sound per component.
				soundFxActivity.removeSound(soundResId);
			}
			/* Store the new resource id and add it to the player */
			soundResId = resId;
			soundFxActivity.addSound(soundResId);
		}
	}

	/**
	 * Play the retrieved sound selected resource.
	 */
	public void playButtonSound() {
		/*
		 * If activity is found and the resource id is set, play the sound
		 */
		if (null != soundFxActivity && -1 != soundResId) {
			soundFxActivity.playSound(soundResId);
		}
	}

}
