/*
 * Builds a wheel-of-fortune widget by stacking three horizontally centred children in this
 * FrameLayout: a pointer bar image, a RotaryWheelSelector drawn with the full wheel background,
 * and a pointer arrow image. The arrow is also handed to the wheel. Every public method except
 * setGrayscale forwards to that wheel, so spinning, sector and reward state live there. While the
 * layout is disabled it swallows touches and shows a "not ready" toast at most once every four
 * seconds.
 */
package org.pelrirel.android.v6.custom.view.wheeloffortune;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOToast;
import org.pelrirel.android.v6.mvc.view.dailyquests.WheelOfFortuneView;
import org.pelrirel.android.v6.util.ImageUtil;

public class WheelOfFortune extends FrameLayout {

	public static final int DIRECTION_CLOCKWISE = 1;
	public static final int DIRECTION_ANTICLOCKWISE = -1;
	public static final float REWARD_SCALE_INITIAL = 0.65F;

	/**
	 * The single child that owns spin, sector and reward state; the wrapper methods below reach it
	 * only through this field.
	 */
	private RotaryWheelSelector wheel;
	/**
	 * Wall-clock time in milliseconds of the last "not ready" toast; starting at 0 lets the first
	 * disabled touch show it at once.
	 */
	private long latTimeToastShown;

	public WheelOfFortune(Context context) {
		this(context, null);
	}

	public WheelOfFortune(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelOfFortune(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		ImageView pointerBar = new ImageView(context);
		wheel = new RotaryWheelSelector(context);
		ImageView pointer = new ImageView(context);

		pointerBar.setBackgroundResource(R.drawable.wheel_of_fortune_arrow_bar);
		addView(pointerBar, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));

		wheel.setBackgroundResource(R.drawable.wheel_of_fortune_full);
		// The wheel keeps a reference to the arrow view, and the arrow is added as this layout's
		// child below.
		wheel.setPointer(pointer);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
		lp.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.wheel_of_fortune_wheel_margin_top);
		addView(wheel, lp);

		// The arrow is added after the wheel, and FrameLayout draws children in the order they
		// were added, so it appears on top of the wheel.
		pointer.setImageResource(R.drawable.wheel_of_fortune_arrow);
		lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
		lp.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.wheel_of_fortune_arrow_margin_top);
		addView(pointer, lp);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true takes the gesture away from the children, so a disabled widget cannot be
		// spun; when enabled, false lets events through to the wheel.
		boolean isChildTouched = false;
		if (!isEnabled()) {
			// Throttles the toast: if it was shown at 7000 ms, a touch at 10000 ms is silent and
			// the next one after 11000 ms shows it again.
			if (System.currentTimeMillis() > latTimeToastShown + 4000) {
				Context context = PelriRelV6App.getInstance();
				IOToast.makeNeutralText(context, R.string.wheel_msg_not_ready, Toast.LENGTH_SHORT).show();
				latTimeToastShown = System.currentTimeMillis();
			}
			isChildTouched = true;
		}
		return isChildTouched;
	}

	public void setListener(WheelOfFortuneView wheelOfFortuneView) {
		wheel.setListener(wheelOfFortuneView);
	}

	public void setAdapter(Adapter rewardAdapter) {
		wheel.setAdapter(rewardAdapter);
	}

	public void setSector(int sectorIndex) {
		wheel.setSector(sectorIndex);
	}

	public void showReward() {
		wheel.showReward();
	}

	public void setReward(int rewardSectorIndex) {
		wheel.setReward(rewardSectorIndex);
	}

	public void setCenterText(String text) {
		wheel.setCenterText(text);
	}

	public void resetReward(Animator.AnimatorListener animatorListener, int duration) {
		wheel.resetReward(animatorListener, duration);
	}

	public void spin(int direction) {
		wheel.spin(direction);
	}

	public boolean isSpinning() {
		return wheel.isSpinning();
	}

	public void setGrayscale(boolean isGray) {
		// Only the wheel's background drawable is tinted, not the pointer images, and a wheel with
		// no background is left alone.
		Drawable wheelBgr = wheel.getBackground();
		if (wheelBgr != null) {
			if (isGray) {
				ImageUtil.convertToGrayscale(wheelBgr);
			} else {
				ImageUtil.clearGrayscale(wheelBgr);
			}
		}
	}
}
