/*
 * List tab whose list adapter is a TimerItemAdapter, with per-item timer state handled by three
 * abstract methods that subclasses implement. The adapter forwards its seconds getter, setter and
 * active check to those methods and takes this view as its OnItemTimerFinishedListener.
 */
package org.pelrirel.android.v6.mvc.view.tab;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.adapter.ItemAdapter;
import org.pelrirel.android.v6.custom.adapter.TimerItemAdapter;
import org.pelrirel.android.v6.mvc.controller.IOController;

public abstract class TabTimerListView<E extends Serializable, C extends IOController, LI extends Serializable>
		extends TabListView<E, C, LI> implements
		TimerItemAdapter.OnItemTimerFinishedListener<LI> {

	protected abstract void setTimeLeftForItem(LI item, long secondsLeft);

	protected abstract long getTimeLeftForItem(LI item);

	protected abstract boolean isItemTimerActive(LI item);

	@Override
	protected ItemAdapter<LI> createListAdapter() {
		// Built from the base list's viewProvider and itemsArray; seconds values pass unchanged
		// between the adapter and the subclass.
		return new TimerItemAdapter<LI>(getActivity(), viewProvider,
				itemsArray, this) {

			@Override
			protected void setTimeLeftInSeconds(LI item, long secondsLeft) {
				TabTimerListView.this.setTimeLeftForItem(item, secondsLeft);
			}

			@Override
			protected long getTimeLeftInSeconds(LI item) {
				return TabTimerListView.this.getTimeLeftForItem(item);
			}

			@Override
			protected boolean isTimerActive(LI item) {
				return TabTimerListView.this.isItemTimerActive(item);
			}
		};
	}

}
