/*
 * Supplies a list view whose adapter is a TimerItemAdapter, and the view itself receives the
 * adapter's timer-finished events because the adapter is built with this view as its listener. The
 * adapter's hooks for reading, writing and checking each item's remaining time are forwarded to
 * the three abstract methods, so subclasses keep the timer state alongside their items.
 */
package org.pelrirel.android.v6.mvc.view;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.adapter.ItemAdapter;
import org.pelrirel.android.v6.custom.adapter.TimerItemAdapter;
import org.pelrirel.android.v6.mvc.controller.IOController;

public abstract class TimerListView<E extends Serializable, C extends IOController, F> extends AbstractListView<E, C, F> implements TimerItemAdapter.OnItemTimerFinishedListener<F> {

    @Override
    protected ItemAdapter<F> createListAdapter() {
        return new TimerItemAdapter<F>(getActivity(),
                viewProvider, itemsArray, this) {
            @Override
            protected void setTimeLeftInSeconds(F item, long timeInSeconds) {
                TimerListView.this.setTimeLeftForItem(item, timeInSeconds);
            }

            @Override
            protected long getTimeLeftInSeconds(F item) {
                return TimerListView.this.getTimeLeftForItem(item);
            }

            @Override
            protected boolean isTimerActive(F item) {
                return TimerListView.this.isItemTimerActive(item);
            }

            @Override
            public boolean isEnabled(int pos) {
                return TimerListView.this.getItemsEnabled();
            }
        };
    }

    protected abstract boolean isItemTimerActive(F item);

    protected abstract long getTimeLeftForItem(F item);

    protected abstract void setTimeLeftForItem(F item, long timeLeft);

}
