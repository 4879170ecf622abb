/*
 * Shows a non-cancelable dialog that plays the buy_diamonds flash animation once and then closes
 * itself. getInstance pauses the village animation and loads the animation entity. onCreateView
 * waits for the first layout plus 70 ms, so the holder has its real size before the animation is
 * built. When the animation ends, the caller's listener runs and is cleared, and the dialog
 * dismisses itself. onDismiss then resumes the village animation.
 */
package org.pelrirel.android.v6.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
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
import org.pelrirel.android.v6.animation.flashanimation.FLAView;
import org.pelrirel.android.v6.util.UIUtils;
import org.pelrirel.village.IOVillage;

public class DiamondAnimationDialog extends AnimationLayerDialog {
	public static final String TAG = DiamondAnimationDialog.class.getSimpleName();

	private FLAAnimationEntity animationEntity;

	private FLAAnimationCreator.Builder builder;
	private AnimationLayerFrameLayout animationHolder;

	private OnAnimationEndListener onAnimationEndListener;

	/**
	 * Builds an instance ready to show. The village animation stays paused from this call until
	 * onDismiss, so an instance that is never shown leaves it paused.
	 */
	public static DiamondAnimationDialog getInstance(OnAnimationEndListener endListener) {
		IOVillage.setIsAnimationPaused(true);

		DiamondAnimationDialog dialog = new DiamondAnimationDialog();
		dialog.setCancelable(false);
		dialog.setStyle(STYLE_NO_FRAME, R.style.CloudsDialog);
		dialog.setAnimationEntity(FLAJsonProvider.getAnimation(R.raw.buy_diamonds));
		dialog.setOnAnimationEndListener(endListener);
		return dialog;
	}

	public void setOnAnimationEndListener(OnAnimationEndListener onAnimationEndListener) {
		this.onAnimationEndListener = onAnimationEndListener;
	}
	public void setAnimationEntity(FLAAnimationEntity entity) {
		this.animationEntity = entity;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
		@Nullable Bundle savedInstanceState) {
		animationHolder = (AnimationLayerFrameLayout) inflater.inflate(R.layout.animation_layer_frame, null);
		// The holder's width and height are zero until it has been laid out. The animation is
		// therefore built only after the first global layout, and 70 ms later still.
		UIUtils.addOneTimeOnGlobalLayoutListener(animationHolder, new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						builder = new FLAAnimationCreator.Builder(R.raw.buy_diamonds);
						builder.setSize(animationHolder.getWidth(), animationHolder.getHeight());
						builder.setFramerate(35);
						animationHolder.setAnimation(builder, new FLAView.OnFlaViewListener() {
							@Override
							public void onAnimationEnd() {
								if (onAnimationEndListener != null) {
									onAnimationEndListener.onAnimationEnd();
									onAnimationEndListener = null;
								}
								// The end listener runs here and is cleared, so onDismiss does not
								// run it again for the same animation.
								dismiss();
							}

							@Override
							public void onAnimationLooped() {
							}
						}, -1, animationEntity);
					}
				}, 70);
			}
		});
		return animationHolder;
	}

	/**
	 * Resumes the village animation on every dismissal. If the dialog closes before the animation
	 * ends, the listener is still set and runs here. After a normal end it was already cleared, so
	 * it does not run twice.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);

		IOVillage.setIsAnimationPaused(false);
		if (onAnimationEndListener != null) {
			onAnimationEndListener.onAnimationEnd();
		}
	}
}
