/*
 * Button that plays a sound before forwarding each click to the listener set by callers. init
 * registers an internal listener with the base class, and setOnClickListener is overridden to
 * store the caller's listener instead of replacing that internal one. The SoundFxComponent picks
 * the sound from the layout attributes.
 */
package org.pelrirel.android.v6.custom.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class SoundButton extends IOButton {

	private OnClickListener outerClickListener;
	private SoundFxComponent soundComponent;

	public SoundButton(Context context) {
		super(context);
		init(context, null);
	}

	public SoundButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public SoundButton(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		init(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public SoundButton(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		soundComponent = new SoundFxComponent(context, attrs);

		setCustomOnClickListener();
	}

	public void setSoundResId(int resId) {
		soundComponent.setSoundResId(resId);
	}

	private void setCustomOnClickListener() {
		super.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				buttonIsClicked(v);
			}
		});
	}

	private void buttonIsClicked(View v) {
		// With no caller listener set, a click neither plays a sound nor reaches anyone.
		if (outerClickListener != null) {
			soundComponent.playButtonSound();
			outerClickListener.onClick(v);
		}
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		outerClickListener = l;
	}

}
