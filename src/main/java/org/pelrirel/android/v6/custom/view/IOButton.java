/*
 * Extends Button with a press animation and an optional frame-based glow drawn over the button's
 * own content. performClick starts a short shrink-and-restore scale. When the diamond effect is
 * enabled and none is running, it also builds an FLA drawer sized to the padded content area.
 * onDraw paints the drawer's current frame on each pass, and the drawer is disposed when it ends
 * or when the view leaves the window. Only the code-only constructor picks a background; inflated
 * buttons keep their XML one.
 */
package org.pelrirel.android.v6.custom.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.flashanimation.AnimationUtil;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationCreator;
import org.pelrirel.android.v6.animation.flashanimation.FLAOnViewDrawer;
import org.pelrirel.android.v6.animation.flashanimation.FLAView;

/**
 * The game's button. A click presses it in briefly unless the animation is skipped (tabs skip it);
 * a button that spends diamonds can also play the glow burst over itself. A button made in code
 * takes the next of the default backgrounds.
 */
public class IOButton extends Button {

	public enum Size {
		NORMAL, SMALL
	}

	/**
	 * The default button backgrounds, handed out in turn so that neighbouring buttons differ.
	 */
	public enum DefaultButtonBackground {
		DEFAULT(R.drawable.button_default_selector, R.drawable.button_default_selector_small),
		GREEN(R.drawable.button_green_selector, R.drawable.button_green_selector_small);

		/**
		 * A shared cursor into values(). The synchronized accessor keeps the read and the advance
		 * together when called from several threads.
		 */
		private static int next;
		private final int normalResId;
		private final int smallResId;

		DefaultButtonBackground(int normalResId, int smallResId) {
			this.normalResId = normalResId;
			this.smallResId = smallResId;
		}

		public static synchronized DefaultButtonBackground getNextBackground() {
			DefaultButtonBackground background = values()[next];
			// Wraps around, so with two backgrounds the sequence runs DEFAULT, GREEN, DEFAULT, and
			// so on.
			next = (next + 1) % values().length;
			return background;
		}

		public int getBackgroundResourceId(Size size) {
			return size == Size.SMALL ? smallResId : normalResId;
		}
	}

	private static final float PRESSED_SCALE = 0.95f;
	private static final int PRESS_DURATION_MS = 80;

	private boolean skipAnimation;
	/**
	 * The glow is off by default; a screen must call setDisableDiamondAnimation(false) to enable
	 * it.
	 */
	private boolean disableDiamondAnimation = true;
	/**
	 * Non-null while a glow is playing, which also guards against starting a second one.
	 */
	private FLAOnViewDrawer diamondAnimation;

	public IOButton(Context context) {
		super(context);
		setBackgroundResource(DefaultButtonBackground.getNextBackground().getBackgroundResourceId(Size.NORMAL));
	}

	public IOButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IOButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public IOButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public void setSkipAnimation(boolean skipAnimation) {
		this.skipAnimation = skipAnimation;
	}

	public void setDisableDiamondAnimation(boolean disableDiamondAnimation) {
		this.disableDiamondAnimation = disableDiamondAnimation;
	}

	@Override
	public boolean performClick() {
		if (!skipAnimation && AnimationUtil.shouldShowAnimation()) {
			// Shrinks to 95% over 80 ms, then the end action scales back to full size over another
			// 80 ms.
			animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(PRESS_DURATION_MS)
					.withEndAction(new Runnable() {
						@Override
						public void run() {
							animate().scaleX(1f).scaleY(1f).setDuration(PRESS_DURATION_MS);
						}
					});
		}
		// A click during a running glow does not restart it.
		if (!disableDiamondAnimation && diamondAnimation == null && AnimationUtil.shouldShowAnimation()) {
			playDiamondAnimation();
		}
		// The click is delivered at once; the animations run alongside it rather than delaying it.
		return super.performClick();
	}

	private void playDiamondAnimation() {
		// The glow spills past the button, so the parent must not clip it.
		if (getParent() instanceof ViewGroup) {
			((ViewGroup) getParent()).setClipChildren(false);
		}
		FLAAnimationCreator.Builder builder = new FLAAnimationCreator.Builder(R.raw.glow_burst_fast);
		// Sized and placed on the area inside the padding: a 200 px wide button with 10 px padding
		// on each side gets a 180 px wide glow starting at x 10.
		builder.setSize(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom());
		builder.setPosition(getPaddingLeft(), getPaddingTop());
		builder.setFramerate(45);
		diamondAnimation = (FLAOnViewDrawer) builder.buildOnView(this);
		diamondAnimation.setOnFlaViewListener(new FLAView.OnFlaViewListener() {
			@Override
			public void onAnimationEnd() {
				// Disposing and clearing the field when the glow ends lets the next click play it
				// again.
				stopDiamondAnimation();
			}

			@Override
			public void onAnimationLooped() {
			}
		});
		diamondAnimation.play();
	}

	private void stopDiamondAnimation() {
		if (diamondAnimation != null) {
			diamondAnimation.stopAndDispose();
			diamondAnimation = null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Drawn after the button's own content so the glow sits on top.
		if (diamondAnimation != null) {
			diamondAnimation.drawAnim(canvas);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops a glow that is still playing before the superclass detaches the view.
		stopDiamondAnimation();
		super.onDetachedFromWindow();
	}
}
