/*
 * An abstract queue container that inflates two rows for queue items and a button area with a
 * reduce-time button and a boost button. Subclasses call setupRows before filling the rows
 * obtained from getFirstRow and getSecondRow. updateButtons shows or hides the two buttons and the
 * divider between them. The broadcast timer is kept once and is cleared through
 * cancelPendingTimers.
 */
package org.pelrirel.android.v6.custom.view.queue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.SoundButton;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.timer.BroadcastTimer;

public abstract class BaseQueueView extends LinearLayout {

	/**
	 * The number of items that fit in one row; setupRows reveals the second row only when the
	 * count exceeds it.
	 */
	public static final int NUM_ITEMS_IN_QUEUE_ROW = 4;

	private BroadcastTimer timer;
	private View divider;
	private IOButton boostBtn;
	private LinearLayout firstRow;
	private LinearLayout secondRow;
	private URLImageView boostItemImage;
	private SoundButton reduceButton;

	public BaseQueueView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateLayouts();
		initFields();
	}

	private void inflateLayouts() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.build_queue_layout, this, true);
	}

	private void initFields() {
		firstRow = (LinearLayout) findViewById(R.id.first_row);
		// The second row starts hidden, so a fresh view shows one row until setupRows is given
		// more than four items.
		firstRow.setVisibility(VISIBLE);
		secondRow = (LinearLayout) findViewById(R.id.second_row);
		secondRow.setVisibility(GONE);
		divider = findViewById(R.id.component_divider);
		boostBtn = (IOButton) findViewById(R.id.build_queue_btn_boost);
		boostItemImage = (URLImageView) findViewById(R.id.boost_image);
		reduceButton = (SoundButton) findViewById(R.id.reduce_button);
	}

	/**
	 * The same click listener is attached to both the reduce and the boost buttons, so it must
	 * tell them apart by the clicked view. The divider ends up visible when either button is
	 * shown.
	 */
	public void updateButtons(OnClickListener onClickListener, boolean canCutShort, String cutShortFrom, ImperialItem[] boosters) {
		divider.setVisibility(GONE);
		if (canCutShort) {
			// The check uses equals on the literal string, so a null cutShortFrom falls through to
			// the default background.
			if (cutShortFrom != null && cutShortFrom.equals("worldboss")) {
				// different background color - green instead of the default one
				reduceButton.setBackgroundResource(R.drawable.button_green_selector);
			} else {
				reduceButton.setBackgroundResource(R.drawable.button_default_selector);
			}
			reduceButton.setSoundResId(R.raw.btn_10_mins_less);
			reduceButton.setVisibility(VISIBLE);
			reduceButton.setOnClickListener(onClickListener);
			divider.setVisibility(VISIBLE);
		} else {
			reduceButton.setVisibility(GONE);
		}
		if (boosters != null && boosters.length > 0) {
			divider.setVisibility(VISIBLE);
			boostBtn.setVisibility(VISIBLE);
			boostBtn.setOnClickListener(onClickListener);
			boostItemImage.setVisibility(VISIBLE);
			// Only the first booster's image is shown. A placeholder is set first and also used on
			// failure, so a null URL leaves the placeholder visible.
			String imageUrl = boosters[0].getImage();
			int imageSize = getResources().getDimensionPixelSize(R.dimen.dp35);
			boostItemImage.setImageResourceId(R.drawable.dummy);
			boostItemImage.setFailedImage(R.drawable.dummy);
			if (imageUrl != null) {
				boostItemImage.load(imageUrl, imageSize, imageSize, getContext(), true);
			}
		} else {
			boostBtn.setVisibility(GONE);
			boostItemImage.setVisibility(GONE);
		}
	}

	public void cancelPendingTimers() {
		if (timer != null) {
			timer.clear();
		}
	}

	/**
	 * Only the first non-null timer is kept, and later calls are ignored. A null argument leaves
	 * the field free to be set again.
	 */
	public void setTimer(BroadcastTimer timer) {
		if (this.timer == null) {
			this.timer = timer;
		}
	}

	public BroadcastTimer getTimer() {
		return timer;
	}

	protected void setupRows() {
		setupRows(0);
	}

	/**
	 * Both rows are emptied on every call. For example, 4 items leave the second row gone, while 5
	 * items make it visible.
	 */
	protected void setupRows(int itemsCount) {
		firstRow.removeAllViews();
		firstRow.setVisibility(View.VISIBLE);
		secondRow.removeAllViews();
		secondRow.setVisibility(itemsCount <= NUM_ITEMS_IN_QUEUE_ROW ? View.GONE : View.VISIBLE);
	}

	public LinearLayout getFirstRow() {
		return firstRow;
	}

	public LinearLayout getSecondRow() {
		return secondRow;
	}
}
