/*
 * Builds a tutorial reward dialog from a title and an array of RewardData passed through the
 * fragment arguments, and puts each reward into a resources, army, developments or bottom text
 * panel. inflateDialogView sets the order: it fills the panels first, then sets dividers and
 * padding from which panels became visible, then attaches an optional reveal animation to the
 * resource items. The take button only dismisses the dialog. onDismiss is the one place the reward
 * is reported, and the clicked flag stops the listener from firing more than once however the
 * dialog closes.
 */
package org.pelrirel.android.v6.dialog.tutorial;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.animation.flashanimation.AnimationUtil;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationCreator;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;
import org.pelrirel.android.v6.mvc.entity.tutorial.RewardData;
import org.pelrirel.android.v6.util.IconUtils;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.UIUtils;

public class TutorialRewardDialog extends BaseTutorialDialog {

	/**
	 * Bundle key under which getInstance stores the RewardData array that inflateDialogView reads
	 * back.
	 */
	public static String ARG_REWARD_DATA = "arg_reward_data";
	private CustomScrollView container;
	private ViewGroup resourcesPanel;
	private ViewGroup developmentPanel;
	private ViewGroup armyPanel;
	private ViewGroup bottomPanel;
	private View topDivider;
	private View bottomDivider;
	private View verticalDivider;
	/**
	 * May be null, in which case initRewardAnimation skips the animation entirely.
	 */
	private AnimationLayerFrameLayout animationHolder;
	/**
	 * Held as a field rather than in the arguments, so it is set only on instances made through
	 * getInstance.
	 */
	private OnTutorialRewardTakenListener onTutorialRewardTakenListener;
	/**
	 * Set once the reward has been reported, so a later onDismiss neither plays the sound nor
	 * notifies the listener again.
	 */
	private boolean clicked;

	public static TutorialRewardDialog getInstance(String title,
			RewardData[] rewardData,
			OnTutorialRewardTakenListener onTutorialRewardTakenListener) {
		TutorialRewardDialog dialog = new TutorialRewardDialog();
		Bundle arguments = new Bundle();
		arguments.putString(ARG_TITLE, title);
		arguments.putSerializable(ARG_REWARD_DATA, rewardData);
		dialog.setArguments(arguments);
		dialog.setStyle(STYLE_NO_FRAME, R.style.TutorialDialog);
		dialog.onTutorialRewardTakenListener = onTutorialRewardTakenListener;
		return dialog;
	}

	@Override
	protected TouchInterceptingRelativeLayout inflateDialogView(
			LayoutInflater inflater) {
		TouchInterceptingRelativeLayout view = (TouchInterceptingRelativeLayout) inflater
				.inflate(R.layout.dialog_tutorial_reward, null);
		resourcesPanel = (ViewGroup) view
				.findViewById(R.id.tutorial_reward_panel_resources);
		developmentPanel = (ViewGroup) view
				.findViewById(R.id.tutorial_reward_panel_developments);
		armyPanel = (ViewGroup) view
				.findViewById(R.id.tutorial_reward_panel_units);
		bottomPanel = (ViewGroup) view
				.findViewById(R.id.tutorial_reward_panel_bottom);
		topDivider = view.findViewById(R.id.tutorial_reward_divider_top);
		verticalDivider = view
				.findViewById(R.id.tutorial_reward_divider_vertical);
		bottomDivider = view.findViewById(R.id.tutorial_reward_divider_bottom);
		animationHolder = (AnimationLayerFrameLayout) view.findViewById(R.id.animation_holder);
		Bundle arguments = getArguments();
		String title = arguments.getString(ARG_TITLE);
		TextView titleTextView = (TextView) view.findViewById(R.id.dialog_tutorial_reward_title);
		titleTextView.setText(title);
		container = (CustomScrollView) view.findViewById(R.id.dialog_tutorial_reward_scroll);
		setScrollableContent(container);
		RewardData[] objects = (RewardData[]) arguments
				.getSerializable(ARG_REWARD_DATA);
		// All rewards must be added before setDividerVisibility, which reads the panel visibility
		// that addRewardView switches on when a panel gets its first item.
		for (RewardData reward : objects) {
			addRewardView(inflater, reward);
		}
		setDividerVisibility();
		IOButton takeRewardButton = (IOButton) view
				.findViewById(R.id.dialog_tutorial_reward_take_button);
		// Dismissing is enough to complete the reward, because onDismiss calls doTakeReward, and
		// that is also where the button sound is played.
		takeRewardButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// Runs last, so resourcesPanel already holds its items when their count is checked.
		initRewardAnimation(view);
		return view;
	}

	private void initRewardAnimation(TouchInterceptingRelativeLayout view) {
		if (!AnimationUtil.shouldShowAnimation() || animationHolder == null) {
			return;
		}
		final int childCount = resourcesPanel.getChildCount();
		if (childCount <= 0) {
			return;
		}
		// Waits for a layout pass because view sizes and on-screen rectangles are zero before one.
		// The listener is one-time, so later layouts do not add more animations.
		UIUtils.addOneTimeOnGlobalLayoutListener(view, new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				for (int i = 0; i < childCount; i++) {
					View view = resourcesPanel.getChildAt(i);
					if (i > 0) {
						// Every resource item but the first starts hidden; the runnable below
						// reveals the rest.
						view.setVisibility(View.INVISIBLE);
					}
					int animationLayerRequestId = i + 1;
					Rect r = new Rect();
					// The item's on-screen rectangle places its explosion animation exactly over
					// it.
					view.getGlobalVisibleRect(r);
					FLAAnimationCreator.Builder builder = new FLAAnimationCreator.Builder(R.raw.reward_explosion);
					builder.setSize(view.getWidth(), view.getHeight());
					builder.setFramerate(30);
					builder.setPosition(r.left, r.top);
					animationHolder.addAnimation(builder, null, -1);
				}
				// Each run makes visible the first still-invisible item, at most one, then passes
				// itself back to playNext with the same 200 argument. With three items, the first
				// is shown at once and the second and third appear on the first two runs.
				Runnable run = new Runnable() {
					@Override
					public void run() {
						for (int i = 0; i < childCount; i++) {
							View view = resourcesPanel.getChildAt(i);
							if (view.getVisibility() == View.INVISIBLE) {
								view.setVisibility(View.VISIBLE);
								break;
							}
						}
						animationHolder.playNext(this, 200);
					}
				};
				animationHolder.playNext(run, 200);
			}
		});
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// The reward is reported before the base class handles the dismissal.
		doTakeReward();
		super.onDismiss(dialog);
	}

	private void doTakeReward() {
		if (!clicked) {
			playButtonSound();
			fireOnTutorialRewardTaken();
			clicked = true;
		}
	}

	/**
	 * Only ever turns dividers on, never off, so it must run after every panel has its final
	 * visibility.
	 */
	private void setDividerVisibility() {
		boolean hasResources = resourcesPanel.getVisibility() == View.VISIBLE;
		boolean hasArmy = armyPanel.getVisibility() == View.VISIBLE;
		boolean hasDevelopments = developmentPanel.getVisibility() == View.VISIBLE;
		boolean hasBottom = bottomPanel.getVisibility() == View.VISIBLE;
		// The top divider separates resources from whatever lies below them. It is shown only when
		// resources and at least one other area are both present.
		if (hasResources && (hasArmy || hasDevelopments || hasBottom)) {
			topDivider.setVisibility(View.VISIBLE);
		}
		if (hasDevelopments && hasArmy) {
			verticalDivider.setVisibility(View.VISIBLE);
		}
		if (hasBottom && (hasArmy || hasDevelopments)) {
			bottomDivider.setVisibility(View.VISIBLE);
		}
		// True when exactly one area is in use: resources alone, army and/or developments alone,
		// or bottom text alone. For example, resources plus bottom gives false, while army plus
		// developments with nothing else gives true. With no visible panel, all three terms are
		// false.
		boolean verticalAlignmentIsApplied = hasResources && !hasArmy
				&& !hasDevelopments && !hasBottom
				|| (hasArmy || hasDevelopments) && !hasResources && !hasBottom
				|| hasBottom && !hasArmy && !hasDevelopments && !hasResources;
		// The dp40 is added to the existing bottom padding rather than replacing it, so this
		// relies on running once per inflated view.
		if (verticalAlignmentIsApplied) {
			int extraPaddingPixels = getResources().getDimensionPixelOffset(
					R.dimen.dp40);
			container.setPadding(container.getPaddingLeft(),
					container.getPaddingTop(), container.getPaddingRight(),
					container.getPaddingBottom() + extraPaddingPixels);
		}
	}

	/**
	 * Picks the kind of reward by the first match in this order: resourceType above zero, non-null
	 * armyType, developmentId above zero. Anything else becomes plain description text in the
	 * bottom panel.
	 */
	private void addRewardView(LayoutInflater inflater, RewardData reward) {
		View view = null;
		ViewGroup panelToAdd = null;
		Bitmap bmp = null;
		int preferredSize = 0;
		String text = null;
		final LinearLayout.LayoutParams params;
		// Resource items get zero width and weight 1 so they split the row equally, while army and
		// development items take their natural width.
		if (reward.getResourceType() > 0) {
			params = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
		} else {
			params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		if (reward.getResourceType() > 0) {
			view = inflater.inflate(R.layout.item_tutorial_reward_resource,
					null);
			panelToAdd = resourcesPanel;
			// Lets the resource items draw outside the panel's bounds and padding.
			panelToAdd.setClipChildren(false);
			panelToAdd.setClipToPadding(false);
			int imgRes = IconUtils
					.getResourceIconBig(reward.getResourceType());
			bmp = BitmapFactory.decodeResource(getResources(), imgRes);
			preferredSize = getResources().getDimensionPixelSize(
					R.dimen.tutorial_reward_resource_preferred_height);
			text = NumberUtils.formatResource(reward.getResourceAmount());
		} else if (reward.getArmyType() != null) {
			view = inflater.inflate(R.layout.item_tutorial_reward_army, null);
			panelToAdd = armyPanel;
			bmp = ImageUtil.getUnitImg(getActivity(),
					reward.getArmyType().getCode(), false);
			preferredSize = getResources().getDimensionPixelSize(
					R.dimen.tutorial_reward_army_preferred_height);
			text = NumberUtils.formatResource(reward.getArmyCount());
		} else if (reward.getDevelopmentId() > 0) {
			view = inflater.inflate(R.layout.item_tutorial_reward_development,
					null);
			panelToAdd = developmentPanel;
			bmp = ImageUtil.getDevelopmentImg(reward.getDevelopmentId(), true);
			preferredSize = getResources()
					.getDimensionPixelSize(
							R.dimen.tutorial_reward_developments_preferred_height);
			text = reward.getDescription();
		} else {
			String description = reward.getDescription();
			TextView tv = new TextView(getActivity());
			tv.setText(description);
			bottomPanel.addView(tv);
			if (bottomPanel.getVisibility() != View.VISIBLE) {
				bottomPanel.setVisibility(View.VISIBLE);
			}
			return;
		}
		ImageView icon = (ImageView) view
				.findViewById(R.id.item_tutorial_reward_icon);
		TextView tvAmount = (TextView) view
				.findViewById(R.id.item_tutorial_reward_text);
		int width = preferredSize;
		// Scales the icon to preferredSize pixels wide and keeps its aspect ratio. A 200x100
		// bitmap with a preferred size of 120 gives coef 0.6 and a 120x60 result.
		float coef = preferredSize / (float) bmp.getWidth();
		int height = (int) (bmp.getHeight() * coef);
		Bitmap scaled = Bitmap.createScaledBitmap(bmp, width, height, true);
		icon.setImageBitmap(scaled);
		tvAmount.setText(text);
		int margin = getResources().getDimensionPixelOffset(
				R.dimen.tutorial_reward_margin_horizontal);
		params.leftMargin = margin;
		params.rightMargin = margin;
		panelToAdd.addView(view, params);
		// A panel becomes visible with its first item, which setDividerVisibility later depends
		// on.
		if (panelToAdd.getVisibility() != View.VISIBLE) {
			panelToAdd.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Without a listener nothing is notified, but doTakeReward still marks the reward as taken.
	 */
	private void fireOnTutorialRewardTaken() {
		if (onTutorialRewardTakenListener != null) {
			onTutorialRewardTakenListener.onTutorialRewardTaken();
		}
	}

	public interface OnTutorialRewardTakenListener {
		void onTutorialRewardTaken();
	}
}
