/*
 * Shows a holding's build queue as a grid of BuildQueueItem views placed into the first or second
 * row supplied by the base class, and turns the items' events into QueueActionListener calls
 * tagged with the holding id. setItems rebuilds the item list from an entity array, pads the last
 * row with empty slots, and hides the view when there is nothing to show. One shared event
 * listener tracks the item whose settings were last toggled on. In right-to-left locales the items
 * are built in reverse slot order, so list position and slot index run opposite ways, and
 * selectFirstItem and showAnimationView read the list with that in mind.
 */
package org.pelrirel.android.v6.custom.view.queue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.build.IQueueItem;
import org.pelrirel.android.v6.timer.BroadcastTimer;
import org.pelrirel.android.v6.util.CustomLocaleUtil;

public class BuildQueueView extends BaseQueueView {
	public interface QueueActionListener{
		public void btnNowClicked(int holdingId, IQueueItem queueItem, BuildQueueItem buildQueueItem);
		void btnOptionsClicked(int holdingId, int positionInQueue, IQueueItem queueItem, BuildQueueView queue, boolean settingsButtonToggled);
		void onQueueItemImageClicked(IQueueItem queueItem);
	}
	
	/**
	 * One view per slot, in creation order: slot 0 comes first in left-to-right layouts and last
	 * in right-to-left ones. It is null until setItems gets a non-empty array, and an empty or
	 * null array sets it back to null.
	 */
	private List<BuildQueueItem> queueItems;
	private QueueActionListener actionListener;
	private BuildQueueItem.BuildQueueItemEventListener queueItemEventListener;
	/**
	 * Item whose settings were last turned on, through its own button or through
	 * setItemWithSelectedSettingsIndex; null when there is none.
	 */
	private BuildQueueItem itemWithSelectedSettings;
	private int holdingId;
	
	public BuildQueueView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Starts hidden and becomes visible only once setItems receives a non-empty array.
		setVisibility(GONE);
		// This single listener instance is shared by every item that createQueueItem builds later.
		queueItemEventListener = createQueueItemEventListener();
	}
	
	
	private BuildQueueItem.BuildQueueItemEventListener createQueueItemEventListener() {
		BuildQueueItem.BuildQueueItemEventListener result = new BuildQueueItem.BuildQueueItemEventListener() {
			@Override
			public void onSettingsButtonStateChanged(BuildQueueItem item, boolean enabled) {
				onItemSettingsButtonStateChanged(item, enabled);
			}
			
			@Override
			public void onButtonNowClicked(BuildQueueItem buildQueueItem) {
				if(actionListener != null){
					IQueueItem queueItem = buildQueueItem.getEntity();
					actionListener.btnNowClicked(holdingId, queueItem,buildQueueItem);
				}
			}

			@Override
			public void onQueueItemImageClicked(IQueueItem queueItem) {
				IQueueItem.IAvailableOptions options = queueItem.getAvailableOptions();
				// Image taps are forwarded only for entries that can be cancelled or switched;
				// getAvailableOptions is dereferenced without a null check.
				boolean clickable = (options.getCanCancel() || options.getCanSwitch());
				if(actionListener != null && clickable){
					actionListener.onQueueItemImageClicked(queueItem);
				}
			}
		};
		return result;
	}

	private void onItemSettingsButtonStateChanged(BuildQueueItem queueItem, boolean buttonToggled) {
		// Turning one item's settings on first turns the previously tracked item's settings off,
		// so the tracked item moves rather than piling up.
		if (buttonToggled) {
			if(itemWithSelectedSettings!=null){
				itemWithSelectedSettings.toggleSettingsButton(false, false);
			}
			itemWithSelectedSettings = queueItem;
		} else {
			itemWithSelectedSettings = null;
		}
		if (actionListener != null) {
			IQueueItem entity = queueItem.getEntity();
			// This is the list position, not the slot index; in right-to-left layouts the two run
			// in opposite directions.
			int index = queueItems.indexOf(queueItem);
			actionListener.btnOptionsClicked(holdingId, index, entity, this, buttonToggled);
		}
	}
	
	/**
	 * A null or empty array hides the view and clears the items.
	 */
	public void setItems(IQueueItem[] queueItems){
		if(queueItems != null && queueItems.length != 0){
			setVisibility(VISIBLE);
			// The item list is replaced on every call rather than appended to.
			this.queueItems = new ArrayList<BuildQueueItem>();
			int queueLength = queueItems.length;
			setupRows(queueLength);
			createQueueItems(queueItems);
		}else{
			setVisibility(GONE);
			this.queueItems = null;
		}
	}

	public List<BuildQueueItem> getItems(){
		return this.queueItems;
	}

	private void createQueueItems(IQueueItem[] queueItems) {
		// Slots come in whole rows: length / row size + 1 rows, with one row fewer for exactly 8
		// entries. With a row size of 4, 5 entries give 2 rows (8 slots, 3 of them empty), and 8
		// entries give 8/4 + 1 - 1 = 2 rows with none empty.
		int rows = (queueItems.length / NUM_ITEMS_IN_QUEUE_ROW) + 1;
		if(queueItems.length == 8 ){
			rows--;
		}
		LayoutInflater inflater = LayoutInflater.from(getContext());
		if(CustomLocaleUtil.isRTL()){
			// Right-to-left layouts add slots from the highest index down, so this loop runs
			// rows*4 times, the same as the left-to-right branch.
			for (int i = rows*NUM_ITEMS_IN_QUEUE_ROW - 1; i >= 0; i--) {
				fillQueue(queueItems, inflater, i);
			}
		} else {
			for (int i = 0; i < rows*NUM_ITEMS_IN_QUEUE_ROW; i++) {
				fillQueue(queueItems, inflater, i);
			}
		}
	}

	private void fillQueue(IQueueItem[] queueItems, LayoutInflater inflater,
			int i) {
		// Slots past the end of the array still get a view, with a null entity, so the last row is
		// filled out.
		BuildQueueItem item = createQueueItem(inflater,i);
		if(i < queueItems.length){
			IQueueItem entity = queueItems[i];
			item.setEntity(entity);
		}else{
			item.setEntity(null);
		}
	}

	private BuildQueueItem createQueueItem(LayoutInflater inflater, int pos) {
		// Slot positions below the row size go to the first row; all others go to the second.
		LinearLayout row = getRow(pos);
		BuildQueueItem item = new BuildQueueItem(getContext(), null);
		BroadcastTimer timerInstance = getTimer();
		item.setTimer(timerInstance);
		item.setEventListener(queueItemEventListener);
		row.addView(item);
		// Appending here ties list order to loop order, which is why the right-to-left loop leaves
		// the list reversed.
		queueItems.add(item);
		return item;
	}

	

	private LinearLayout getRow(int pos) {
		LinearLayout result;
		if(pos < 0 && pos > 8){
			result = null;
		} else if(pos < NUM_ITEMS_IN_QUEUE_ROW){
			result = getFirstRow();
		}else{
			result = getSecondRow();
		}
		return result;
	}
	
	public void setHoldingId(int holdingId){
		this.holdingId = holdingId;
		
	}
	
	/**
	 * Clears the tracked selection and turns every item's settings button off, including its
	 * clicked flag.
	 */
	public void deselectSettingsToAll(){
		if(queueItems != null){
			itemWithSelectedSettings = null;
			for (BuildQueueItem item : queueItems) {
				item.toggleSettingsButton(false, false);
				item.setSettingsButtonClicked(false);
			}
		}
	}
	
	
	/**
	 * Toggles every item's settings on without updating itemWithSelectedSettings.
	 */
	public void selectSettingsButton(){
		if(queueItems != null){
			for(BuildQueueItem item : queueItems){
					item.toggleSettingsButton(true, false);
			}
		}
	}
	
	/**
	 * Needs a non-empty list from setItems. Both branches select slot 0, which is the list's first
	 * element left-to-right and its last element right-to-left.
	 */
	public void selectFirstItem(){
		if(!CustomLocaleUtil.isRTL()){
			queueItems.get(0).toggleSettingsButton(true, true);
			queueItems.get(0).setSettingsButtonClicked(true);
		}else{
			BuildQueueItem lastItem = queueItems.get(queueItems.size()-1);
			lastItem.toggleSettingsButton(true, true);
			lastItem.setSettingsButtonClicked(true);
		}
		
	}
	

	public IQueueItem getItemWithSelectedSettings() {
		IQueueItem result;
		if (itemWithSelectedSettings != null) {
			result = itemWithSelectedSettings.getEntity();
		} else {
			result = null;
		}
		return result;
	}

	public void setItemWithSelectedSettingsIndex(int fileUpgradeQueueItemIndex) {
		// If the index is out of range or there is no list, only the tracked item is cleared and
		// the buttons are left as they are. A valid index turns all buttons off first, so only the
		// chosen one ends up on.
		if (queueItems != null && fileUpgradeQueueItemIndex >= 0 && fileUpgradeQueueItemIndex < queueItems.size()) {
			deselectSettingsToAll();
			BuildQueueItem item = queueItems.get(fileUpgradeQueueItemIndex);
			item.toggleSettingsButton(true, false);
			itemWithSelectedSettings = item;
		} else {
			itemWithSelectedSettings = null;
		}
		
	}


	public int getHoldingId() {
		return holdingId;
	}


	public void setItemImagesVoiced(boolean isVoiced) {
		// Each item receives -1 when sound is off, and the click sound resource otherwise.
		int soundId = -1;
		if (isVoiced) {
			soundId = R.raw.btn_click_d;
		}
		if (queueItems == null) {
			return;
		}
		for (BuildQueueItem item : queueItems) {
			item.setItemImageSound(soundId);
		}
	}
	
	public void setQueueActionListener(QueueActionListener actionListener){
		this.actionListener = actionListener;
	}


	public void hideAll() {
		if(queueItems != null){
			for (BuildQueueItem item : queueItems) {
				item.hideImmediateInfo();
				item.hideSettings();
			}
		}
	}


	public void setSettingsButtonsVisibility() {
		if (queueItems == null) {
			return;
		}
		// This only hides: an item whose entity allows neither cancel nor switch loses its
		// settings button, while empty slots and other items are left untouched.
		for (BuildQueueItem item : queueItems) {
			IQueueItem entity = item.getEntity();
			if(entity != null){
				IQueueItem.IAvailableOptions availableOptions = entity.getAvailableOptions();
				boolean canCancel = availableOptions.getCanCancel();
				boolean canSwitch = availableOptions.getCanSwitch();
				if(!(canCancel || canSwitch)){
					item.hideSettings();
				}
			}
			
		}
	}


	public void showAnimationView() {
		if(queueItems != null){
			// Scans from the list end, animates only the first item that has an entity, then
			// stops. Left-to-right that is the last filled slot; right-to-left it is slot 0.
			for (int i = queueItems.size() -1 ; i >= 0; i--) {
				BuildQueueItem item = queueItems.get(i);
				if(item != null && item.getEntity() != null){
					item.showAnimation();
					break;
				}
			}
		}
	}


	public boolean isAnimating() {
		// True as soon as any item reports that it is animating; false when there is no list.
		boolean result = false;
		if(queueItems != null){
			for(BuildQueueItem item : queueItems){
				if(item.isAnimating()){
					result = true;
					break;
				}
			}
		}
		return result ;
	}
}
