/*
 * Adds a one-shot overlay animation to an image button when it is clicked. The wrapped click
 * listener builds the animation, sizes it to the padded content area, plays it, and only then
 * forwards the click. While the animation runs, onDraw paints it over the button inside an
 * enlarged clip. The animation is disposed and cleared when it ends or when the view is detached,
 * which allows the next click to start a new one.
 */
package org.pelrirel.android.v6.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.flashanimation.AnimationUtil;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationCreator;
import org.pelrirel.android.v6.animation.flashanimation.FLAOnViewDrawer;
import org.pelrirel.android.v6.animation.flashanimation.FLAView;

public class IOAnimatedImageButton extends ImageButton {
	/**
	 * Holds the running animation, or null when none is playing; a null value is what lets the
	 * next click start a new animation.
	 */
	private FLAOnViewDrawer clickAnimation;
	/**
	 * Cached drawing bounds for the animation, computed on the first animated draw and reused for
	 * every later one.
	 */
	private Rect clipRect;

	public IOAnimatedImageButton(Context context) {
		super(context);
	}

	public IOAnimatedImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IOAnimatedImageButton(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public IOAnimatedImageButton(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (clickAnimation != null) {
			int c = canvas.save();
			// REPLACE discards the view's own clip so the glow can spill past the button's edges;
			// the parent turns off child clipping for the same reason.
			canvas.clipRect(getClippedRect(canvas), Region.Op.REPLACE);
			clickAnimation.drawAnim(canvas);
			// Restoring to the saved count undoes the clip, so anything drawn after this view is
			// not affected by the enlarged area.
			canvas.restoreToCount(c);
		}
	}

	private Rect getClippedRect(Canvas canvas) {
		if (clipRect == null) {
			// For example, clip bounds of 0,0,100,100 with a dp20 size of 40 px become
			// -40,-40,140,140 after the negative inset.
			clipRect = canvas.getClipBounds();
			int size = getResources().getDimensionPixelSize(R.dimen.dp20);
			clipRect.inset(-size, -size);
		}
		return clipRect;
	}

	@Override
	public void setOnClickListener(final View.OnClickListener l) {
		View.OnClickListener internal = new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (AnimationUtil.shouldShowAnimation()) {
					// While an animation is still playing, a click neither restarts it nor reaches
					// the caller's listener.
					if (clickAnimation == null) {
						ViewGroup parent = (ViewGroup) getParent();
						parent.setClipChildren(false);
						parent.setClipToPadding(false);
						FLAAnimationCreator.Builder builder = new FLAAnimationCreator.Builder(R.raw.glow_burst_fast);
						builder.setSize(
								getWidth() - getPaddingLeft() - getPaddingRight(),
								getHeight() - getPaddingTop() - getPaddingBottom()
						);
						builder.setPosition(getPaddingLeft(), getPaddingTop());
						builder.setFramerate(45);
						// The builder output is cast to the on-view drawer type, which is what
						// onDraw and the end callback work with.
						clickAnimation = (FLAOnViewDrawer) builder.buildOnView(IOAnimatedImageButton.this);
						clickAnimation.setOnFlaViewListener(new FLAView.OnFlaViewListener() {
							@Override
							public void onAnimationEnd() {
								// The null check guards against the animation having already been
								// disposed by onDetachedFromWindow.
								if (clickAnimation != null) {
									clickAnimation.stopAndDispose();
									clickAnimation = null;
								}
							}

							@Override
							public void onAnimationLooped() {
							}
						});
						clickAnimation.play();
						// The caller's listener runs after play() starts, so it fires on the same
						// click that starts the glow.
						if (l != null) {
							l.onClick(v);
						}
					}
				} else {
					if (l != null) {
						l.onClick(v);
					}
				}
			}
		};
		super.setOnClickListener(internal);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Disposing here stops an animation that is still playing once the button leaves the
		// window.
		if (clickAnimation != null) {
			clickAnimation.stopAndDispose();
			clickAnimation = null;
		}
		super.onDetachedFromWindow();
	}
}
