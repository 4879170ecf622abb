package org.pelrirel.android.v6.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationCreator;
import org.pelrirel.android.v6.animation.flashanimation.FLAOnViewDrawer;
import org.pelrirel.android.v6.animation.flashanimation.FLAView;

/**
 * An image with a flash animation drawn over it, such as a chest's glow. Unless told to clip, the
 * animation may spill past the image into its parent.
 */
public class AnimationLayerImageView extends ImageView {
	private FLAOnViewDrawer animation;
	private boolean shouldClip = true;

	public AnimationLayerImageView(Context context) {
		super(context);
	}

	public AnimationLayerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAnimation(FLAAnimationCreator.Builder builder, FLAView.OnFlaViewListener listener, int toFrame) {
		stopAnimation();
		animation = (FLAOnViewDrawer) builder.buildOnView(this);
		animation.setOnFlaViewListener(listener);
		animation.playToFrame(toFrame);
		animation.playAtStart();
	}

	public void stopAnimation() {
		if (animation != null) {
			animation.stopAndDispose();
			animation = null;
			invalidate();
		}
	}

	public void setShouldClip(boolean shouldClip) {
		this.shouldClip = shouldClip;
		if (getParent() instanceof ViewGroup) {
			((ViewGroup) getParent()).setClipChildren(shouldClip);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (animation != null) {
			int save = canvas.save();
			if (shouldClip) {
				canvas.clipRect(0, 0, getWidth(), getHeight());
			}
			animation.drawAnim(canvas);
			canvas.restoreToCount(save);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		stopAnimation();
		super.onDetachedFromWindow();
	}
}
