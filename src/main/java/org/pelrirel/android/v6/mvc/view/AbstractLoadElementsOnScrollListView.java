/*
 * Pages a list by asking subclasses to load the next page in one of two modes. If
 * loadNextPageOnDownScroll is false, a gesture detector watches downward drags while the first row
 * is visible. Otherwise onScroll watches for the last row of the current page to come into view.
 * Both paths share currentPage, which updateUI resets to the first page index and which is
 * incremented before each loadPage call. The mode must be set before initUI runs.
 */
package org.pelrirel.android.v6.mvc.view;

import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.IOController;

/**
 * Abstract class that has helper methods and fields in order to load next page
 * of elements when scroll at the end of list (List view must NOT have header)
 *
 * @param <E> the UI model of this class
 * @param <C> the controller of this view
 * @param <F> the type of items of the current list
 */
public abstract class AbstractLoadElementsOnScrollListView<E extends Serializable, C extends IOController, F extends Serializable>
        extends AbstractListView<E, C, F> implements AbsListView.OnScrollListener, View.OnTouchListener {

    /**
     * Created in initUI only in drag mode, the same case in which onTouch is registered.
     */
    private GestureDetectorCompat mDetector;

    private int itemsInPageCount;
    private boolean isScrolling;
    private boolean loadNextPageOnDownScroll;
    /**
     * Set to true when the first page index is 0; it picks the item-count formula in onScroll.
     */
    private boolean isNullBased;
    private int currentPage;

    private final GestureDetector.SimpleOnGestureListener mGestureListener =
            new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    boolean consumed = true;
                    if (e1 != null && e2 != null) {
                        float y1 = e1.getY();
                        float y2 = e2.getY();
                        // Y grows downward, so y1 < y2 means a downward drag. It only counts while
                        // no list scroll state is active.
                        if (!isScrolling && y1 < y2) {
                            if (!isLastPage() && listView.getFirstVisiblePosition() == 0) {
                                // Pre-increment, so currentPage already equals the page being
                                // requested.
                                loadPage(++currentPage);
                            }
                        }
                    } else {
                        // Without both events there is no direction to compare, so the gesture is
                        // left unconsumed.
                        consumed = false;
                    }
                    return consumed;
                }
            };

    @Override
    protected void initUI(View view) {
        super.initUI(view);
        // This flag is read only here, so setting it after initUI does not switch the mode.
        if (!loadNextPageOnDownScroll) {
            setOnTouchListener(this);
            mDetector = new GestureDetectorCompat(getActivity(), mGestureListener);
        }
        setOnScrollListener(this);
        itemsInPageCount = getItemsInPageCount();
        if (getFirstPageIndex() == 0) {
            isNullBased = true;
        }
    }

    protected abstract boolean isLastPage();

    protected abstract void loadPage(int pageNumber);

    protected abstract int getItemsInPageCount();

    protected abstract int getFirstPageIndex();

    @Override
    protected void updateUI() {
        super.updateUI();
        // After super.updateUI reloads the items, paging restarts from the first page.
        int firstPage = getFirstPageIndex();
        setCurrentPage(firstPage);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (loadNextPageOnDownScroll && !isLastPage() && isScrolling) {
            int pageItemCounts = 0;
            if (isNullBased) {
                // With 20 items per page, zero-based page 1 gives 40 loaded rows; one-based page 2
                // also gives 40.
                pageItemCounts = (getCurrentPage() + 1) * itemsInPageCount;
            } else {
                pageItemCounts = getCurrentPage() * itemsInPageCount;
            }
            // Example: with firstVisibleItem 30 and 10 visible rows, this is 39, which equals 40 -
            // 1 and triggers a load. Only an exact match fires.
            int lastVisible = visibleItemCount + (firstVisibleItem - 1);
            if (lastVisible == pageItemCounts - 1) {
                loadPage(++currentPage);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            isScrolling = false;
        } else {
            isScrolling = true;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The detector sees every event first, and the list still handles it so normal scrolling
        // continues.
        mDetector.onTouchEvent(motionEvent);
        return listView.onTouchEvent(motionEvent);
    }

    protected int getCurrentPage() {
        return currentPage;
    }

    public void setLoadNextPageOnDownScroll(boolean loadNextPageOnDownScroll) {
        this.loadNextPageOnDownScroll = loadNextPageOnDownScroll;
    }

    @Override
    protected boolean getShouldBeScrollable() {
        return false;
    }

    /**
     * Returns the value just assigned.
     */
    public int setCurrentPage(int currentPage) {
        return this.currentPage = currentPage;
    }
}
