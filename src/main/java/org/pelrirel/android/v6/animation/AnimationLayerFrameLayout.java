package org.pelrirel.android.v6.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationCreator;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationEntity;
import org.pelrirel.android.v6.animation.flashanimation.FLAOnViewDrawer;
import org.pelrirel.android.v6.animation.flashanimation.FLAView;

import java.util.LinkedList;

/**
 * A layer that draws one flash animation over its children. setAnimation replaces the current
 * animation at once; addAnimation queues animations that playNext then plays one after another.
 * The frame arguments follow FLAView: toFrame -1 plays to the end, and the loop start frame counts
 * only for a builder that loops.
 */
public class AnimationLayerFrameLayout extends FrameLayout {

	public interface OnAnimation {
		void onNewAnimation(FLAOnViewDrawer flaOnViewDrawer);
	}

	private static class QueuedAnimation {
		final FLAAnimationCreator.Builder builder;
		final FLAView.OnFlaViewListener listener;
		final int toFrame;

		QueuedAnimation(FLAAnimationCreator.Builder builder, FLAView.OnFlaViewListener listener, int toFrame) {
			this.builder = builder;
			this.listener = listener;
			this.toFrame = toFrame;
		}
	}

	private final LinkedList<QueuedAnimation> queue = new LinkedList<QueuedAnimation>();
	private FLAOnViewDrawer currentAnimation;
	private OnAnimation onAnimation;

	public AnimationLayerFrameLayout(Context context) {
		super(context);
		setWillNotDraw(false);
	}

	public AnimationLayerFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public void setOnAnimation(OnAnimation onAnimation) {
		this.onAnimation = onAnimation;
	}

	public FLAOnViewDrawer getCurrentAnimation() {
		return currentAnimation;
	}

	public void setAnimation(FLAAnimationCreator.Builder builder, FLAView.OnFlaViewListener listener, int toFrame) {
		setAnimation(builder, listener, toFrame, null);
	}

	public void setAnimation(FLAAnimationCreator.Builder builder, FLAView.OnFlaViewListener listener, int toFrame,
			FLAAnimationEntity animationEntity) {
		start(builder, listener, toFrame, animationEntity).playAtStart();
	}

	public void setAnimation(FLAAnimationCreator.Builder builder, FLAView.OnFlaViewListener listener, int toFrame,
			int fromFrame, int loopStartFrame, FLAAnimationEntity animationEntity) {
		FLAOnViewDrawer animation = start(builder, listener, toFrame, animationEntity);
		animation.setLoopStartFrame(loopStartFrame);
		animation.playAtFrame(fromFrame);
	}

	private FLAOnViewDrawer start(FLAAnimationCreator.Builder builder, FLAView.OnFlaViewListener listener,
			int toFrame, FLAAnimationEntity animationEntity) {
		stopCurrent();
		currentAnimation = (FLAOnViewDrawer) builder.buildOnView(this, animationEntity);
		currentAnimation.setOnFlaViewListener(listener);
		currentAnimation.playToFrame(toFrame);
		if (onAnimation != null) {
			onAnimation.onNewAnimation(currentAnimation);
		}
		return currentAnimation;
	}

	public void addAnimation(FLAAnimationCreator.Builder builder, FLAView.OnFlaViewListener listener, int toFrame) {
		queue.add(new QueuedAnimation(builder, listener, toFrame));
	}

	/**
	 * After the delay, plays the first queued animation; when it ends, onEnd runs (a caller that
	 * passes a runnable calling playNext again goes through the whole queue). With the queue empty
	 * nothing plays and onEnd is not run.
	 */
	public void playNext(final Runnable onEnd, long delayMillis) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				final QueuedAnimation next = queue.poll();
				if (next == null) {
					return;
				}
				setAnimation(next.builder, new FLAView.OnFlaViewListener() {
					private boolean ended;

					@Override
					public void onAnimationEnd() {
						if (ended) {
							return;
						}
						ended = true;
						if (next.listener != null) {
							next.listener.onAnimationEnd();
						}
						if (onEnd != null) {
							post(onEnd);
						}
					}

					@Override
					public void onAnimationLooped() {
						if (next.listener != null) {
							next.listener.onAnimationLooped();
						}
					}
				}, next.toFrame);
			}
		}, delayMillis);
	}

	public void clearFLAAnimation() {
		queue.clear();
		stopCurrent();
	}

	private void stopCurrent() {
		if (currentAnimation != null) {
			currentAnimation.stopAndDispose();
			currentAnimation = null;
			invalidate();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (currentAnimation != null) {
			currentAnimation.drawAnim(canvas);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		clearFLAAnimation();
		super.onDetachedFromWindow();
	}
}
