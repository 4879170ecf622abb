/*
 * Shows a full-screen cloud transition, drawn from one raw animation resource, in a dialog the
 * user cannot cancel, and reports start and loop events to an optional listener. getInstance sets
 * IOVillage's animation-paused flag, stores the frame range and loop flag on fields, and loads the
 * animation entity. onCreateView waits for the first layout pass and then builds the animation at
 * the holder's measured size. dissmissAnimated replays the animation from frame 20 with looping
 * off and dismisses when that run ends. dismiss and dismissAllowingStateLoss clear the paused flag
 * again.
 */
package org.pelrirel.android.v6.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationCreator;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationEntity;
import org.pelrirel.android.v6.animation.flashanimation.FLAJsonProvider;
import org.pelrirel.android.v6.animation.flashanimation.FLAOnViewDrawer;
import org.pelrirel.android.v6.animation.flashanimation.FLAView;
import org.pelrirel.android.v6.util.UIUtils;
import org.pelrirel.village.IOVillage;

public class CloudsDialog extends AnimationLayerDialog {
	private AnimationLayerFrameLayout animationHolder;
	private int fromFrame;
	private int loopStartFrame;
	private int toFrame;
	private boolean shoudLoop;
	/**
	 * May be null; each call on it is guarded.
	 */
	private OnAnimationListener onAnimationListener;
	private FLAAnimationEntity animationEntity;

	public static CloudsDialog getInstance(int fromFrame, int loopStartFrame,
			int toFrame, boolean shoudLoop,
			OnAnimationListener onAnimationListener) {
		// The flag is set before the dialog is ever shown. Only dismiss and
		// dismissAllowingStateLoss clear it, so every dialog created here has to leave through one
		// of them.
		IOVillage.setIsAnimationPaused(true);
		CloudsDialog dialog = new CloudsDialog();
		dialog.setCancelable(false);
		dialog.setFromFrame(fromFrame);
		dialog.setLoopStartFrame(loopStartFrame);
		dialog.setToFrame(toFrame);
		dialog.setShoudLoop(shoudLoop);
		dialog.setOnAnimationListener(onAnimationListener);
		// The entity comes from the same raw resource that prepareClouds gives the builder, so the
		// two have to stay in step.
		dialog.setAnimationEntity(FLAJsonProvider
				.getAnimation(R.raw.transition_summer));
		dialog.setStyle(STYLE_NO_FRAME, R.style.CloudsDialog);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		animationHolder = (AnimationLayerFrameLayout) inflater.inflate(
				R.layout.animation_layer_frame, null);
		// The holder has zero width and height until layout, and prepareClouds sizes the animation
		// from them. The listener runs once, so a later relayout does not rebuild the animation.
		UIUtils.addOneTimeOnGlobalLayoutListener(animationHolder,
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						prepareClouds(fromFrame, loopStartFrame, toFrame,
								shoudLoop);
					}
				});
		return animationHolder;
	}

	public void dissmissAnimated() {
		// The closing run starts at frame 20 and reuses the current animation, so nothing is
		// rebuilt.
		hideClouds(20, new FLAView.OnFlaViewListener() {
			@Override
			public void onAnimationEnd() {
				dismiss();
			}

			@Override
			public void onAnimationLooped() {
			}
		});
	}

	public void dissmissAnimated(
			final OnAnimationEndListener onAnimationEndListener) {
		hideClouds(20, new FLAView.OnFlaViewListener() {
			@Override
			public void onAnimationEnd() {
				// The caller's listener runs before dismiss, while the dialog is still attached.
				if (onAnimationEndListener != null) {
					onAnimationEndListener.onAnimationEnd();
				}
				dismiss();
			}

			@Override
			public void onAnimationLooped() {
			}
		});
	}

	@Override
	public void dismiss() {
		// The flag is cleared first, so it resets even when the dialog is detached and nothing
		// below runs.
		IOVillage.setIsAnimationPaused(false);
		if (getFragmentManager() != null) {
			try {
				super.dismiss();
			} catch (IllegalStateException e) {
				e.printStackTrace();
				getFragmentManager().beginTransaction().remove(this)
						.commitAllowingStateLoss();
			}
		}
	}

	@Override
	public void dismissAllowingStateLoss() {
		IOVillage.setIsAnimationPaused(false);
		super.dismissAllowingStateLoss();
	}

	private void prepareClouds(int fromFrame, int loopStartFrame, int toFrame,
			boolean shoudLoop) {
		FLAAnimationCreator.Builder builder = new FLAAnimationCreator.Builder(
				R.raw.transition_summer);
		builder.setSize(animationHolder.getWidth(), animationHolder.getHeight());
		builder.setShouldLoop(shoudLoop);
		builder.setDissableAntialise(true);
		builder.setFramerate(35);
		// The frames are passed as toFrame, fromFrame, loopStartFrame, which is not the order of
		// this method's parameters.
		animationHolder.setAnimation(builder, new FLAView.OnFlaViewListener() {

			@Override
			public void onAnimationEnd() {
			}

			@Override
			public void onAnimationLooped() {
				if (onAnimationListener != null) {
					onAnimationListener.onAnimationLooped();
				}
			}
		}, toFrame, fromFrame, loopStartFrame, animationEntity);
		// Started is reported as soon as setAnimation returns, after the animation has been handed
		// over.
		if (onAnimationListener != null) {
			onAnimationListener.onAnimationStarted();
		}
	}

	private void hideClouds(int fromFrame, FLAView.OnFlaViewListener onFlaViewListener) {
		FLAOnViewDrawer cloudsAnimation = animationHolder.getCurrentAnimation();
		// With no current animation nothing plays, so the listener never fires and
		// dissmissAnimated never dismisses.
		if (cloudsAnimation != null) {
			cloudsAnimation.pause();
			// The animation is paused while its listener is swapped, so the end of this final run
			// goes to the new callback. Looping is switched off before playback resumes at
			// fromFrame.
			cloudsAnimation.setOnFlaViewListener(onFlaViewListener);
			cloudsAnimation.playToFrame(-1);
			cloudsAnimation.setShouldLoop(false);
			cloudsAnimation.playAtFrame(fromFrame);
		}
	}

	public void setFromFrame(int fromFrame) {
		this.fromFrame = fromFrame;
	}

	public void setLoopStartFrame(int loopStartFrame) {
		this.loopStartFrame = loopStartFrame;
	}

	public void setToFrame(int toFrame) {
		this.toFrame = toFrame;
	}

	public void setShoudLoop(boolean shoudLoop) {
		this.shoudLoop = shoudLoop;
	}

	public void setOnAnimationListener(OnAnimationListener onAnimationListener) {
		this.onAnimationListener = onAnimationListener;
	}

	public void setAnimationEntity(FLAAnimationEntity animationEntity) {
		this.animationEntity = animationEntity;
	}
}
