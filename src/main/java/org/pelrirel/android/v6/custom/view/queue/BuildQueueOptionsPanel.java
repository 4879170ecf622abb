/*
 * An options panel for one queue item that builds its buttons on demand and places them through
 * setViews of its two-column base layout. Each button carries an action constant as its tag, and
 * one shared click listener dispatches on that tag to the panel listener or to local close and
 * rules handling. onOptionsPanelRequest remembers the holding id and entity passed back with the
 * cancel and start callbacks. showReduceOption shows a reduce button with a close button instead.
 * Closing either hides the panel or, when rules are available, leaves it showing just a rules
 * button.
 */
package org.pelrirel.android.v6.custom.view.queue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.SoundButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.entity.build.IQueueItem;

public class BuildQueueOptionsPanel extends TwoColumnsLayout {
	/**
	 * These action constants double as button tags and as the keys for click sounds.
	 */
	public static final int REDUCE_TIME = 1;
	public static final int CANCEL_ITEM = 2;
	public static final int START_ITEM = 3;
	public static final int CLOSE_OPTIONS_PANEL = 4;
	public static final int SHOW_RULES = 5;
	private IQueueItem entity;
	/**
	 * Set only in onOptionsPanelRequest and passed back unchanged with the cancel and start
	 * callbacks.
	 */
	private int holdingId;
	private OnOptionsPanelClickListener onOptionsPanelClickListener;
	/**
	 * 0 means unset, in which case the default label resource is used.
	 */
	private int cancelButtonTextId;
	private int startButtonTextId;
	private boolean isShowRulesAvailable;
	private boolean shouldHideReduceButton;

	private View.OnClickListener optionsButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			processOptionsButtonClicked(v);
		}
	};

	public BuildQueueOptionsPanel(Context context) {
		this(context, null);
	}

	public BuildQueueOptionsPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void processOptionsButtonClicked(View view) {
		Object rawTag = view.getTag();
		// Nothing happens while no listener is set, even for close and rules, and tags that are
		// not Integer are ignored.
		if (rawTag instanceof Integer && onOptionsPanelClickListener != null) {
			int tag = (Integer) rawTag;
			switch (tag) {
				case REDUCE_TIME:
					onOptionsPanelClickListener.onReduceRequested();
					break;
				case CANCEL_ITEM:
					onOptionsPanelClickListener.onCancelItem(holdingId, entity);
					break;
				case START_ITEM:
					onOptionsPanelClickListener.onMoveToFrontItem(holdingId, entity);
					break;
				case CLOSE_OPTIONS_PANEL:
					closeOptionsPanel();
					break;
				case SHOW_RULES:
					showRules();
					break;
			}
		}
	}

	public void setShouldHideReduceButton(boolean shouldHideReduceButton) {
		this.shouldHideReduceButton = shouldHideReduceButton;
	}

	private void showRules() {
		onOptionsPanelClickListener.onShowRules();
	}

	public void closeOptionsPanel() {
		// With rules available the panel stays visible and shows only the rules button, and the
		// close callback is not fired.
		if (isShowRulesAvailable) {
			List<Button> buttons = new ArrayList<>(1);
			Button showRulesButton = createOptionsButton(R.string.rules, SHOW_RULES);
			buttons.add(showRulesButton);

			setViews(buttons);
		} else {
			setVisibility(View.GONE);
			if (onOptionsPanelClickListener != null) {
				onOptionsPanelClickListener.onCloseOptionsPanel();
			}
		}
	}

	public void onOptionsPanelRequest(int holdingId, IQueueItem entity) {
		// A null entity is ignored, so the panel keeps its previous state.
		if (entity != null) {
			setVisibility(View.VISIBLE);
			if (onOptionsPanelClickListener != null) {
				onOptionsPanelClickListener.onOptionsPanelShown();
			}
			this.holdingId = holdingId;
			this.entity = entity;
			// The entity is stored before the buttons are built, so the callbacks of the new
			// buttons see the new entity.
			List<Button> optionsButtons = getOptionButtons(entity);
			setViews(optionsButtons);
		}
	}

	private List<Button> getOptionButtons(IQueueItem queueItemEntity) {
		IQueueItem.IAvailableOptions availableOptions = queueItemEntity.getAvailableOptions();
		// The reduce option is never offered here; it is only shown through showReduceOption.
		boolean canReduce = false;
		boolean canStartItem = availableOptions.getCanSwitch();
		boolean canCancelItem = availableOptions.getCanCancel();
		return createOptionButtons(canReduce, canStartItem, canCancelItem, false);
	}

	public void showReduceOption(boolean canCutShortWithPearls) {
		List<Button> buttons = createOptionButtons(true, false, false, canCutShortWithPearls);
		setViews(buttons);
		show();
	}

	private List<Button> createOptionButtons(boolean canReduce, boolean canStartItem, boolean canCancelItem, boolean canCutShortWithPearls) {
		List<Button> optionsButtons = new ArrayList<>();
		// shouldHideReduceButton can suppress the reduce button. In that case the start and cancel
		// options are checked instead, and showReduceOption passes false for both, so only the
		// close button remains.
		if (canReduce && !shouldHideReduceButton) {
			Button canReduceButton = createOptionsButton(R.string.reduce_by_ten, REDUCE_TIME);
			if (canCutShortWithPearls) {
				// different background color - green instead of the default one
				canReduceButton.setBackgroundResource(R.drawable.button_green_selector);
			}
			if (!canStartItem) {
				optionsButtons.add(0, canReduceButton);
			} else {
				optionsButtons.add(canReduceButton);
			}
		} else {

			if (canStartItem) {
				int startButtonLabel = getStartButtonLabel();
				Button canStartButton = createOptionsButton(startButtonLabel, START_ITEM);
				optionsButtons.add(canStartButton);
			}
			if (canCancelItem) {
				int cancelItemLabel = getCancelItemButtonLabel();
				Button canCancelButton = createOptionsButton(cancelItemLabel, CANCEL_ITEM);
				optionsButtons.add(canCancelButton);
			}
		}

		// The close button is always added last, so every panel has at least one button.
		Button closeOptionsPanelButton = createOptionsButton(R.string.close, CLOSE_OPTIONS_PANEL);
		optionsButtons.add(closeOptionsPanelButton);

		return optionsButtons;
	}

	private SoundButton createOptionsButton(int labelResId, int actionIdentifier) {
		int buttonLayoutId;
		// Only the cancel action uses the negative-style button layout.
		if (actionIdentifier == BuildQueueOptionsPanel.CANCEL_ITEM) {
			buttonLayoutId = R.layout.button_negative;
		} else {
			buttonLayoutId = R.layout.simple_button;
		}

		// The inflated layout's root must be a SoundButton, or the cast fails.
		SoundButton optionsButton = (SoundButton) LayoutInflater.from(getContext()).inflate(buttonLayoutId, null);
		optionsButton.setText(labelResId);
		optionsButton.setTag(actionIdentifier);
		optionsButton.setOnClickListener(optionsButtonClickListener);
		int soundResId = getSoundResId(actionIdentifier);
		optionsButton.setSoundResId(soundResId);

		return optionsButton;
	}

	private int getSoundResId(int actionIdentifier) {
		switch (actionIdentifier) {
			case CANCEL_ITEM:
				return R.raw.btn_click_d;
			case REDUCE_TIME:
				return R.raw.btn_10_mins_less;
			case START_ITEM:
				return R.raw.btn_change_order;
			case CLOSE_OPTIONS_PANEL:
				return R.raw.btn_x;
			case SHOW_RULES:
				return R.raw.btn_click;
			default:
				// -1 is returned for an unknown action identifier.
				return -1;

		}
	}

	public void show() {
		setVisibility(View.VISIBLE);
		if (onOptionsPanelClickListener != null) {
			onOptionsPanelClickListener.onOptionsPanelShown();
		}
	}

	private int getCancelItemButtonLabel() {
		return cancelButtonTextId != 0 ? cancelButtonTextId : R.string.cancel;
	}

	private int getStartButtonLabel() {
		return startButtonTextId != 0 ? startButtonTextId : R.string.start;
	}

	public void setOnOptionsPanelClickListener(OnOptionsPanelClickListener listener) {
		onOptionsPanelClickListener = listener;
	}

	public void setCancelButtonTextId(int cancelButtonTextId) {
		this.cancelButtonTextId = cancelButtonTextId;
	}

	public void setStartButtonTextId(int startButtonTextId) {
		this.startButtonTextId = startButtonTextId;
	}

	public void setShowRulesAvailable(boolean isShowRulesAvailable) {
		this.isShowRulesAvailable = isShowRulesAvailable;
	}

	public interface OnOptionsPanelClickListener {
		void onCloseOptionsPanel();

		void onOptionsPanelShown();

		void onCancelItem(int itemHoldingId, IQueueItem queueItem);

		void onMoveToFrontItem(int holdingId, IQueueItem entity);

		void onReduceRequested();

		void onShowRules();
	}
}
