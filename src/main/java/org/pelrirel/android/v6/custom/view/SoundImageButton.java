/*
 * Image button that plays its component's sound and then forwards the click to the listener stored
 * by the overridden setOnClickListener. Only the two-argument constructor is declared.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

public class SoundImageButton extends ImageButton {

	private OnClickListener outerClickListener;
	private SoundFxComponent soundComponent;

	public SoundImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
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
		// A click is silent when no listener has been set.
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
