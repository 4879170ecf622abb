/*
 * A build-queue slot view that inflates its own layout, looks up its child views and gives
 * subclasses helpers for the empty state and for hiding the instant-finish controls. When the
 * hosting activity has an animation layer, a one-time layout listener measures this slot against
 * that layer and stores a glow animation builder. showAnimation later hands that builder to the
 * layer once the slot image has a size. The animation is stopped after three seconds or when it
 * ends, whichever comes first, and isAnimating reports whether it is still running.
 */
package org.pelrirel.android.v6.custom.view.queue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.animation.flashanimation.AnimationUtil;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationCreator;
import org.pelrirel.android.v6.animation.flashanimation.FLAView;
import org.pelrirel.android.v6.custom.view.SoundImageButton;
import org.pelrirel.android.v6.timer.BroadcastTimer;
import org.pelrirel.android.v6.util.UIUtils;

public class BaseQueueItem extends LinearLayout {

	private ImageView itemImage;
	protected TextView levelBadge;
	protected ViewGroup levelContainer;
	protected TextView timeRemainingView;
	protected TextView diamondCostTextView;
	protected ViewGroup diamondCostLayout;
	protected BroadcastTimer timer;
	protected ImageView settingsImageView;
	protected SoundImageButton itemImageButton;
	protected Button nowButton;
	private AnimationLayerFrameLayout animationLayer;
	/**
	 * Null until the first layout pass of this view has run, because its size and position come
	 * from measured bounds.
	 */
	private FLAAnimationCreator.Builder builder;
	/**
	 * Set when playback is scheduled and cleared by either of the two stop paths, so callers can
	 * avoid starting a second glow.
	 */
	private boolean isAnimating;

	public BaseQueueItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutParams();
		inflateLayouts();
		initMembers();
	}

	private void setLayoutParams() {
		// A width of 0 with weight 1 makes the slots in a horizontal row share its width equally;
		// the vertical gravity keeps slots of different heights aligned to the top.
		LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
		layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		setLayoutParams(layoutParams);
		setWillNotDraw(false);
	}

	private void inflateLayouts() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.queue_item_layout, this, true);
	}

	private void initMembers() {
		settingsImageView = (ImageView) findViewById(R.id.build_screen_queue_imageview_settings);
		itemImageButton = (SoundImageButton) findViewById(R.id.build_screen_queue_imageview_building_icon);
		levelContainer = (ViewGroup) findViewById(R.id.build_screen_queue_container_level);
		levelBadge = (TextView) findViewById(R.id.build_screen_queue_textview_level);
		nowButton = (Button) findViewById(R.id.build_screen_queue_button_now);
		diamondCostLayout = (ViewGroup) findViewById(R.id.build_screen_queue_diamonds_layout);
		diamondCostTextView = (TextView) findViewById(R.id.build_screen_queue_textview_diamonds);
		timeRemainingView = (TextView) findViewById(R.id.build_screen_queue_textview_time_remaining);
		itemImage = (ImageView) findViewById(R.id.build_screen_queue_imageview_empty_slot);
		// The context is cast to Activity, so this view must be created with an Activity context
		// or the constructor throws. When the layer is absent, no builder is prepared and
		// showAnimation does nothing.
		animationLayer = (AnimationLayerFrameLayout) ((Activity) getContext()).findViewById(R.id.animation_layer);
		final int margin = getResources().getDimensionPixelSize(R.dimen.dp5);
		if (animationLayer != null) {
			UIUtils.addOneTimeOnGlobalLayoutListener(this, new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					Rect r = new Rect();
					BaseQueueItem.this.getGlobalVisibleRect(r);
					Rect rL = new Rect();
					animationLayer.getGlobalVisibleRect(rL);
					builder = new FLAAnimationCreator.Builder(R.raw.build_glow_square);
					// The glow is inset by the margin on every side, so it is two margins narrower
					// than the slot and two margins shorter than the slot image.
					builder.setSize(BaseQueueItem.this.getWidth() - margin * 2, itemImage.getHeight() - margin * 2);
					builder.setFramerate(45);
					// The position is relative to the animation layer. For example, a slot at
					// window position (100, 400) over a layer at (0, 50), with a margin m, gives
					// (m + 100, m + 350).
					builder.setPosition(margin + r.left - rL.left, margin + r.top - rL.top);
				}
			});
		}
	}

	/**
	 * The click listener is removed as well as the button being hidden, so a slot that cannot be
	 * finished instantly cannot still be tapped.
	 */
	protected void hideImmediateInfo() {
		diamondCostLayout.setVisibility(View.INVISIBLE);
		nowButton.setVisibility(View.INVISIBLE);
		nowButton.setOnClickListener(null);
	}

	public void setTimer(BroadcastTimer timer) {
		this.timer = timer;
	}

	/**
	 * Resets the slot to an unoccupied look. The text is cleared before hiding so stale time does
	 * not show if the view is made visible again.
	 */
	protected void setEmptyViews() {
		itemImageButton.setVisibility(View.GONE);
		settingsImageView.setVisibility(View.GONE);
		settingsImageView.setOnClickListener(null);
		levelContainer.setVisibility(View.GONE);
		timeRemainingView.setText("");
		timeRemainingView.setVisibility(View.GONE);
		hideImmediateInfo();
	}

	public void hideSettings() {
		settingsImageView.setVisibility(View.GONE);
	}

	public void showAnimation() {
		// Plays only when both the global animation setting allows it and an animation layer was
		// found at construction.
		if (AnimationUtil.shouldShowAnimation() && animationLayer != null) {
			ViewGroup parent = (ViewGroup) getParent();
			parent.setClipChildren(false);
			parent.setClipToPadding(false);
			setClipChildren(false);
			setClipToPadding(false);
			// A zero width or height means the slot image has not been laid out yet, so starting
			// is deferred to its first layout pass.
			if (itemImage.getWidth() != 0 && itemImage.getHeight() != 0) {
				initAnimation();
			} else {
				UIUtils.addOneTimeOnGlobalLayoutListener(itemImage, new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						initAnimation();
					}
				});
			}
		}
	}

	private void initAnimation() {
		isAnimating = true;
		// Posting defers the start to the UI message queue, after the current layout work has
		// finished.
		post(new Runnable() {
			@Override
			public void run() {
				animationLayer.setAnimation(builder, new FLAView.OnFlaViewListener() {

					@Override
					public void onAnimationEnd() {
						animationLayer.clearFLAAnimation();
						isAnimating = false;
					}

					@Override
					public void onAnimationLooped() {
						// empty override
					}
				}, -1);
				// Stops the glow after 3000 ms even if it is still running, so a looping animation
				// does not play forever.
				postDelayed(new Runnable() {
					@Override
					public void run() {
						animationLayer.clearFLAAnimation();
						isAnimating = false;
						animationLayer.postInvalidate();
					}
				}, 3000);
			}
		});
	}

	public boolean isAnimating() {
		return isAnimating;
	}
}
