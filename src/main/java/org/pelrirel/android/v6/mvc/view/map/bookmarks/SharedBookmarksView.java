/*
 * Lists the bookmarks shared within the alliance as read-only rows with name, distance and the
 * name of the person who shared each one. Tapping a row asks BookmarksController to open the
 * global map at the bookmark's x,y. There is no footer and no per-row actions.
 */
package org.pelrirel.android.v6.mvc.view.map.bookmarks;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.map.bookmarks.BookmarksController;
import org.pelrirel.android.v6.mvc.entity.map.bookmarks.SharedBookmarksEntity;
import org.pelrirel.android.v6.mvc.view.tab.TabListView;

public class SharedBookmarksView
                extends
                TabListView<SharedBookmarksEntity, BookmarksController, SharedBookmarksEntity.BookmarksItem> {

        /**
         * Reassigned for every row in prepareItem, so these refer only to the last bound row.
         */
        private TextView bookmarkName, bookmarkDistance, sharedBy;

        @Override
        public void initUI(View view) {
                super.initUI(view);
                // Uses dp20 side padding, wider than the dp10 padding of the personal list.
                int sidesPadding = (int) getResources()
                                .getDimension(R.dimen.dp20);
                listView.setPadding(sidesPadding, 0, sidesPadding, 0);
        }

        @Override
        protected void prepareItem(View view, int position,
                        SharedBookmarksEntity.BookmarksItem item) {
                prepareBookmarkName(view, item);
                prepareBookmarkDistance(view, item);
                prepareSharedBy(view, item);
        }

        @Override
        protected void dispatchListItemClick(View view, int position,
                        SharedBookmarksEntity.BookmarksItem item) {
                super.dispatchListItemClick(view, position, item);

                int x = item.getX();
                int y = item.getY();
                // Same map jump as in the personal list, after the base class has handled the
                // click.
                controller.openGlobalMapOnPosition(x, y);
        }

        private void prepareSharedBy(View view,
                        SharedBookmarksEntity.BookmarksItem item) {
                sharedBy = (TextView) view.findViewById(R.id.shared_by);
                String sharedByValue = item.getPersonWhoShared();
                sharedBy.setText(sharedByValue);
        }

        private void prepareBookmarkDistance(View view,
                        SharedBookmarksEntity.BookmarksItem item) {
                bookmarkDistance = (TextView) view
                                .findViewById(R.id.distance_value);
                int bookmarkDistanceValue = item.getDistance();
                // The distance is shown as plain digits with no unit, e.g. 7 becomes "7".
                bookmarkDistance.setText(String.valueOf(bookmarkDistanceValue));
        }

        private void prepareBookmarkName(View view,
                        SharedBookmarksEntity.BookmarksItem item) {
                bookmarkName = (TextView) view.findViewById(R.id.bookmark_title);
                String bookmarkNameValue = item.getName();
                bookmarkName.setText(bookmarkNameValue);
        }

        @Override
        protected SharedBookmarksEntity.BookmarksItem[] getItems() {
                return model.getBookmarks();
        }

        @Override
        protected int getListItemViewLayoutId(int viewType) {
                return R.layout.component_bookmarks_alliance;
        }

        @Override
        public boolean isSwipable() {
                // Rows cannot be swiped.
                return false;
        }

        @Override
        protected String getTitle() {
                // Uses the same title string as the tab host.
                return getRealString(R.string.bookmarks);
        }

}
