/*
 * RelativeLayout version of the title animation layout. When animations are allowed, it waits 700
 * ms after attach and then builds an FLAOnViewDrawer scaled to its own size, deferring to the next
 * global layout if width or height is still zero. onDraw paints the drawer under the children
 * inside a cached clip, and detach stops, disposes and drops it.
 */
package org.pelrirel.android.v6.animation;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.flashanimation.AnimationUtil;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationCreator;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationScale;
import org.pelrirel.android.v6.animation.flashanimation.FLAOnViewDrawer;
import org.pelrirel.android.v6.util.UIUtils;

public class TitleAnimationRelativeLayout extends RelativeLayout {

	private FLAOnViewDrawer animation;
	private Rect clipRect;

	public TitleAnimationRelativeLayout(Context context) {
		super(context);
		init();
	}

	public TitleAnimationRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TitleAnimationRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public TitleAnimationRelativeLayout(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	private void init() {
		// Without this a ViewGroup's onDraw is skipped and nothing would appear.
		setWillNotDraw(false);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (animation != null) {
			int c = canvas.save();
			// Op.REPLACE discards the inherited clip in favour of the cached rectangle, letting
			// the animation draw a little above the top; the saved count is restored before
			// children are dispatched.
			canvas.clipRect(getClippedRect(canvas), Region.Op.REPLACE);
			animation.drawAnim(canvas);
			canvas.restoreToCount(c);
		}
	}

	private Rect getClippedRect(Canvas canvas) {
		if (clipRect == null) {
			clipRect = canvas.getClipBounds();
			int size = getResources().getDimensionPixelSize(R.dimen.dp2);
			// The first clip bounds seen are kept for good, with the top moved up by the dp2
			// dimension resource.
			clipRect.top = clipRect.top - size;
		}
		return clipRect;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (AnimationUtil.shouldShowAnimation()) {
			postDelayed(new Runnable() {
				@Override
				public void run() {
					initAnimation();
				}
			}, 700);
		}
	}

	private void initAnimation() {
		// A zero size means layout has not happened yet, so creation waits for a global layout
		// pass.
		if (getHeight() == 0 || getWidth() == 0) {
			UIUtils.addOneTimeOnGlobalLayoutListener(this,
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							createAnimation();
						}
					});
		} else {
			createAnimation();
		}
	}

	private void createAnimation() {
		// Guards against a second creation and against building after detach.
		if (animation != null || getWindowToken() == null) {
			return;
		}
		FLAAnimationCreator.Builder builder = new FLAAnimationCreator.Builder(
				R.raw.line_gloss_pop_background_title);
		builder.setScalingMode(FLAAnimationScale.ScaleToFit);
		builder.setSize(getWidth(), getHeight());
		animation = (FLAOnViewDrawer) builder.buildOnView(this);
		animation.playAtFrame(0);
	}

	@Override
	protected void onDetachedFromWindow() {
		if (animation != null) {
			animation.stopAndDispose();
			animation = null;
		}
		super.onDetachedFromWindow();
	}
}
