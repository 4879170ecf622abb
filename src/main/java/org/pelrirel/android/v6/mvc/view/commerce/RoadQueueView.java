/*
 * Shows up to four road queue slots in a single row. setItems hides the view for a null or empty
 * array; otherwise it rebuilds the slot list and always creates four RoadQueueItem views, filling
 * unused slots with a null entity. In right-to-left locales the slots are created in reverse
 * order, so the filled slots end up at the far end of the row. The controller, fragment manager,
 * diamonds and attack flag are copied into each filled slot when it is created, so they must be
 * set before setItems.
 */
package org.pelrirel.android.v6.mvc.view.commerce;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.pelrirel.android.v6.custom.view.queue.BaseQueueView;
import org.pelrirel.android.v6.mvc.controller.commerce.ImperialRoadController;
import org.pelrirel.android.v6.mvc.entity.commerce.ImperialRoadEntity;
import org.pelrirel.android.v6.util.CustomLocaleUtil;

public class RoadQueueView extends BaseQueueView {
	public RoadQueueView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setItems(ImperialRoadEntity.QueueItem[] items) {
		if (items == null || items.length == 0) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
			// Each call starts a new slot list; slots only accumulate inside this list.
			queueItems = new ArrayList<>();
			setupRows();
			createQueueItems(items);
		}
	}

	protected void createQueueItems(ImperialRoadEntity.QueueItem[] items) {
		LayoutInflater layoutInflater = LayoutInflater.from(getContext());
		if (CustomLocaleUtil.isRTL()) {
			// The RTL loop runs i = 4, 3, 2, 1 and the LTR loop runs i = 0..3, so both build
			// exactly four slots and ignore items past the fourth.
			for (int i = 4; i > 0; i--) {
				addView(items, layoutInflater, i);
			}
		} else {
			for (int i = 0; i < 4; i++) {
				addView(items, layoutInflater, i);
			}
		}
	}

	// In RTL the slots are numbered 4..1, so the item index is shifted down by one
	private void addView(ImperialRoadEntity.QueueItem[] items, LayoutInflater layoutInflater, int i) {
		RoadQueueItem itemView = createQueueItem(layoutInflater, i);
		// LTR leaves slot i empty when i >= length. RTL leaves it empty when i > length. With 2
		// items in RTL, i=4 and i=3 are empty, i=2 shows items[1] and i=1 shows items[0].
		if (i >= items.length && (!CustomLocaleUtil.isRTL() || i > items.length)) {
			// Empty slots get no controller, fragment manager, diamonds or attack flag.
			itemView.setEntity(null);
		} else {
			ImperialRoadEntity.QueueItem item = items[CustomLocaleUtil.isRTL() && i <= items.length ? i - 1 : i];
			itemView.setFragmentManager(fragmentManager);
			itemView.setController(controller);
			itemView.setEntity(item);
			itemView.setIsUnderAttack(isUnderAttack);
			itemView.setDiamonds(diamonds);
		}
	}

	private RoadQueueItem createQueueItem(LayoutInflater layoutInflater, int i) {
		LinearLayout container = getFirstRow();
		RoadQueueItem itemView = new RoadQueueItem(getContext(), null);
		itemView.setTimer(getTimer());
		// Each slot goes into the first row from the base view, in creation order.
		container.addView(itemView);
		queueItems.add(itemView);
		return itemView;
	}

	private ImperialRoadController controller;
	private FragmentManager fragmentManager;
	private int diamonds;
	private boolean isUnderAttack;
	private ArrayList<RoadQueueItem> queueItems;

	public void setController(ImperialRoadController controller) {
		this.controller = controller;
	}

	public void setFragmentManager(FragmentManager supportFragmentManager) {
		this.fragmentManager = supportFragmentManager;
	}

	public void setDiamonds(int diamonds) {
		this.diamonds = diamonds;
	}

	public void setIsUnderAttack(boolean isUnderAttack) {
		this.isUnderAttack = isUnderAttack;
	}
}
