/*
 * Binds one build-queue entity to a queue slot and reports taps on its image, its settings icon
 * and its now button to a single listener. setEntity fills the image, settings, level, timer and
 * diamond-cost views from the entity, or shows the empty state for null. It also resets the
 * settings-clicked flag each time. A timer must be set before setEntity for the remaining time to
 * show. The settings icon state is driven from outside through toggleSettingsButton.
 */
package org.pelrirel.android.v6.custom.view.queue;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.build.IQueueItem;
import org.pelrirel.android.v6.timer.BroadcastTimer;
import org.pelrirel.android.v6.tutorial.listener.OnClickBroadcastListener;
import org.pelrirel.android.v6.util.DateUtils;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberUtils;

public class BuildQueueItem extends BaseQueueItem {
	private BuildQueueItemEventListener listener;

	private IQueueItem queueItemEntity;

	private boolean isSettingsButtonClicked;

	public BuildQueueItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IQueueItem getEntity() {
		return queueItemEntity;
	}

	public void setEntity(final IQueueItem queueItem) {
		queueItemEntity = queueItem;
		// A new binding always starts with the settings flag off, even when the same entity is
		// bound again.
		setSettingsButtonClicked(false);
		if (queueItem != null) {
			populateViews(queueItem);
			int typeId = queueItem.getTypeId();
			// The type id is used as the view tag. The tag is not cleared when the slot becomes
			// empty.
			setTag(typeId);
		} else {
			setEmptyViews();
		}
	}

	public int getTypeId() {
		// -1 stands for an empty slot.
		return queueItemEntity == null ? -1 : queueItemEntity.getTypeId();
	}

	public boolean isSettingsButtonClicked() {
		return isSettingsButtonClicked;
	}

	public void setSettingsButtonClicked(boolean isSettingsButtonClicked) {
		this.isSettingsButtonClicked = isSettingsButtonClicked;
	}

	private void populateViews(final IQueueItem queueItem) {
		setupMainImage(queueItem);
		setupSettingsView(queueItem);
		setupLevelInfo(queueItem);
		setupTimer(queueItem);
		setupDiamondCostView(queueItem);
	}

	private void setupMainImage(final IQueueItem queueItem) {
		Bitmap buildItemIcon = ImageUtil.getDevelopmentImg(queueItem.getTypeId(), true);
		itemImageButton.setImageBitmap(buildItemIcon);
		itemImageButton.setVisibility(View.VISIBLE);
		itemImageButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onQueueItemImageClicked(queueItem);
				}
			}
		});
	}

	private void setupSettingsView(final IQueueItem queueItem) {
		settingsImageView.setImageResource(R.drawable.img_settings);
		settingsImageView.setVisibility(View.VISIBLE);
		// Taps on the settings icon are reported through onQueueItemImageClicked, the same
		// callback as taps on the main image.
		settingsImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onQueueItemImageClicked(queueItem);
				}
			}
		});
	}

	private void setupLevelInfo(final IQueueItem queueItem) {
		int itemLevel = queueItem.getLevel();
		levelBadge.setText(String.valueOf(itemLevel));
		levelContainer.setVisibility(View.VISIBLE);
	}

	private void setupTimer(final IQueueItem queueItem) {
		// The time left is multiplied by 1000 and used as milliseconds, so a value of 90 becomes
		// 90000.
		long timeRemaining = queueItem.getTimeLeft() * 1000L;
		// With no timer set, the time view is left untouched.
		if (timer != null) {
			timeRemainingView.setVisibility(View.VISIBLE);
			if (queueItem.getInConstruction()) {
				int id = queueItem.getId();
				// Any existing subscriber with the same id is removed first, so rebinding the same
				// item does not leave two countdowns writing to one view.
				timer.removeSubscriber(id);
				timer.subscribe(new BroadcastTimer.BroadcastTimerSubscriber(timeRemaining, id, timeRemainingView));
			} else {
				String timerString = DateUtils.getTimerString(timeRemaining, true);
				// The view is marked inactive before the fixed text is set, which keeps a running
				// countdown from overwriting the static time.
				timer.markInactive(timeRemainingView);
				timeRemainingView.setText(timerString);
			}
		}
	}

	private void setupDiamondCostView(final IQueueItem queueItem) {
		boolean isAvailable = queueItem.getAvailableOptions().getCanFastEnd();
		if (isAvailable) {
			int diamondCost = queueItem.getDiamondCost();
			diamondCostTextView.setText(NumberUtils.formatNumberWithSpaces(diamondCost));
			diamondCostLayout.setVisibility(View.VISIBLE);
			nowButton.setVisibility(View.VISIBLE);
			// The wrapped listener is set on the button and also stored under LISTENER_KEY, so it
			// can be read back from the button's tags.
			OnClickBroadcastListener broadcastListener = new OnClickBroadcastListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onButtonNowClicked(BuildQueueItem.this);
					}
				}
			});
			nowButton.setOnClickListener(broadcastListener);
			nowButton.setTag(R.id.LISTENER_KEY, broadcastListener);
		} else {
			hideImmediateInfo();
		}
	}

	public ImageView getSettingsImageView() {
		return settingsImageView;
	}

	public void toggleSettingsButton(boolean isClicked, boolean fromUser) {
		settingsImageView.setImageResource(isClicked ? R.drawable.img_settings_activated : R.drawable.img_settings);
		// Only changes made by the user are reported; programmatic toggles just swap the icon.
		if (fromUser && listener != null) {
			listener.onSettingsButtonStateChanged(this, isClicked);
		}
	}

	public void setEventListener(BuildQueueItemEventListener listener) {
		this.listener = listener;
	}

	public void setItemImageSound(int soundResId) {
		if (itemImageButton != null) {
			itemImageButton.setSoundResId(soundResId);
		}
	}

	public interface BuildQueueItemEventListener {
		void onQueueItemImageClicked(IQueueItem queueItem);

		void onSettingsButtonStateChanged(BuildQueueItem buildQueueItem, boolean isClicked);

		void onButtonNowClicked(BuildQueueItem buildQueueItem);
	}
}
