/*
 * Shows a paged ranking of Viber friends with rank, name, level and avatar, and loads further
 * pages as the user scrolls near the bottom. updateUI merges the model's items into a list kept by
 * the view and installs a new adapter over it, restoring the position saved when the tab was left.
 * A call that comes within 300 ms of the last completed update is instead re-posted on a handler
 * 500 ms later. A downward scroll near the end asks the controller for page + 1. updateReceived
 * appends that page's unseen items to the same list, writes the merged list back into the model
 * and notifies the adapter of the inserted range.
 */
package org.pelrirel.android.v6.mvc.view.viber;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.viber.ViberRankingTabController;
import org.pelrirel.android.v6.mvc.entity.viber.RankingEntity;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabView;

public class ViberRankingTabView extends TabView<RankingEntity, ViberRankingTabController> implements
        GlobalMapController.OnUpdateReceivedListener {

    private TextView empty;
    private RecyclerView rankingListView;
    /**
     * Merged, de-duplicated items kept across updateUI calls and shared with the current adapter,
     * so items appended in updateReceived appear in the list.
     */
    private ArrayList<RankingEntity.RankingItem> rankingItems;
    /**
     * Last page that added at least one unseen item; the next request asks for page + 1, starting
     * from 1.
     */
    private int page;
    /**
     * Set when a page is requested and cleared by any update, so only one page request is pending
     * at a time.
     */
    private boolean isPageRequested;
    private boolean isUpdating;
    /**
     * First completely visible position saved when the tab is left; updateUI scrolls back to it.
     */
    private int topPosition;
    /**
     * elapsedRealtime at the end of the last completed updateUI; 0 before the first one.
     */
    private long lastUpdate;
    /**
     * Together with bugRunnable, re-runs updateUI later when updates arrive in quick succession;
     * onPause removes any pending run.
     */
    private Handler bugHandler;
    private Runnable bugRunnable;

    @Override
    public boolean isSwipable() {
        return false;
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.viber_ranking_tab;
    }

    @Override
    protected boolean getShouldBeScrollable() {
        return false;
    }

    @Override
    protected void initUI(View view) {
        super.initUI(view);
        // Routes page results from controller.nextPage to updateReceived.
        controller.setUpdateReceivedListener(this);

        empty = (TextView) view.findViewById(R.id.empty_view);
        rankingListView = (RecyclerView) view.findViewById(R.id.ranking_list);
        rankingListView.setLayoutManager(new LinearLayoutManager(getContext()));

        rankingListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                                @Override
                                                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                                    super.onScrollStateChanged(recyclerView, newState);
                                                }

                                                @Override
                                                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                                    super.onScrolled(recyclerView, dx, dy);
                                                    // No request is made after the last page, while one
                                                    // is pending, or while updateUI is rebuilding the
                                                    // adapter.
                                                    if (!model.isLastPage() && !isPageRequested && !isUpdating) {
                                                        int totalItemCount = recyclerView.getAdapter().getItemCount();
                                                        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                                        int lastInScreen = manager.findLastCompletelyVisibleItemPosition();
                                                        // Request the next page when scrolling down near the end of the list
                                                        if (lastInScreen >= totalItemCount - 2) {
                                                            // Only downward scrolls request a page; scrolling up
                                                            // or a callback with dy 0 does not.
                                                            if (dy > 0) {
                                                                // The flag is set before the call so further
                                                                // onScrolled events do not request the same page
                                                                // again.
                                                                isPageRequested = true;
                                                                controller.nextPage(page + 1);
                                                            }
                                                        }
                                                    }

                                                }
                                            }
        );
        bugHandler = new Handler();
        bugRunnable = new Runnable() {
            @Override
            public void run() {
                updateUI();
            }
        };
    }

    @Override
    protected void updateUI() {
        long elapsed = SystemClock.elapsedRealtime() - lastUpdate;
        // The screen is blocked in both branches; in the postponed branch it stays blocked until
        // the delayed run completes and unblocks it.
        blockScreen();
        // Updates coming too close to the previous one are postponed
        if (elapsed > 300) {
            // While set, the scroll listener makes no page requests during the adapter swap.
            isUpdating = true;
            if (rankingItems == null) {
                rankingItems = new ArrayList<>();
            }
            // Adds only items not already present, by RankingItem.equals, so re-running updateUI
            // does not duplicate rows.
            for (RankingEntity.RankingItem rankingItem : model.getRankingItems()) {
                if (!rankingItems.contains(rankingItem)) {
                    rankingItems.add(rankingItem);
                }
            }
            // The new adapter wraps the same list instance, so later appends in updateReceived
            // need only a range notification.
            FriendsRankingAdapter adapter = new FriendsRankingAdapter(getActivity(), rankingItems, empty);
            rankingListView.setAdapter(adapter);
            // Position 0 needs no scroll, since a new adapter starts at the top.
            if (topPosition != 0) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) rankingListView.getLayoutManager();
                layoutManager.scrollToPosition(topPosition);
            }
            isUpdating = false;
            lastUpdate = SystemClock.elapsedRealtime();
            unblockScreen();
        } else {
            // Bursts collapse into one run: any pending run is removed before a new one is posted.
            // By the time it fires, 500 ms exceeds the 300 ms gap, so it takes the first branch.
            bugHandler.removeCallbacks(bugRunnable);
            bugHandler.postDelayed(bugRunnable, 500);
        }
    }

    @Override
    public <E extends Serializable, C extends IOController> void updateReceived(
            Object update, Bundle param) {
        // Cleared for every update, including ones ignored below, so scrolling can request again.
        isPageRequested = false;

        if (update != null && update instanceof RankingEntity && param != null) {
            // Only results whose Bundle carries a "page" int are treated as page loads; the
            // default -1 marks all others, which are ignored.
            int newPage = param.getInt("page", -1);
            RankingEntity entity = (RankingEntity) update;
            if (newPage != -1) {
                FriendsRankingAdapter adapter = (FriendsRankingAdapter) rankingListView.getAdapter();
                // The count is taken before appending so the inserted range below starts at the
                // old end.
                int count = adapter.getItemCount();
                // Works on the adapter's own list, so the appended items are the ones it shows.
                rankingItems = adapter.getItems();
                boolean newItemsFound = false;
                for (RankingEntity.RankingItem rankingItem : entity.getRankingItems()) {
                    if (!rankingItems.contains(rankingItem)) {
                        rankingItems.add(rankingItem);
                        newItemsFound = true;
                    }
                }
                // The page number advances only when the response brought something unseen, so a
                // page of duplicates is requested again on the next scroll.
                if (newItemsFound) {
                    page = newPage;
                }
                // The merged list is copied back into the model so a later updateUI merges from
                // the full list.
                RankingEntity.RankingItem[] rankingItemsArray = new RankingEntity.RankingItem[rankingItems.size()];
                for (int i = 0; i < rankingItems.size(); i++) {
                    rankingItemsArray[i] = rankingItems.get(i);
                }
                model.setRankingItems(rankingItemsArray);
                // Once the model is marked as the last page, the scroll listener stops requesting.
                model.setLastPage(entity.isLastPage());
                // Notified as inserted. Example: going from 20 to 30 items
                // gives start 20 and count 10.
                adapter.notifyItemRangeInserted(count, adapter.getItemCount() - count);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the pending run keeps updateUI from running while the view is paused.
        if (bugHandler != null && bugRunnable != null) {
            bugHandler.removeCallbacks(bugRunnable);
        }
    }

    @Override
    public void onTabWillBeChanged(Bundle params, IOTab<? extends Serializable, ? extends IOController> targetTab) {
        super.onTabWillBeChanged(params, targetTab);
        LinearLayoutManager layoutManager = (LinearLayoutManager) rankingListView.getLayoutManager();
        // Saved here and restored by updateUI when the tab is shown again.
        topPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
    }

    /**
     * Displays ranking rows from a list owned by the view; getItems returns that same live list.
     */
    private static class FriendsRankingAdapter extends
            RecyclerView.Adapter<FriendsRankingViewHolder> {
        private LayoutInflater layoutInflater;
        private ArrayList<RankingEntity.RankingItem> rankingItems;
        private Context context;
        private int imageSize;
        private View emptyView;


        public FriendsRankingAdapter(Context context, ArrayList<RankingEntity.RankingItem> rankingItems, View emptyView) {
            layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            this.rankingItems = rankingItems;
            this.imageSize = context.getResources().getDimensionPixelSize(R.dimen.dp67);
            this.context = context;
            this.emptyView = emptyView;
        }

        @Override
        public FriendsRankingViewHolder onCreateViewHolder(ViewGroup parent,
                                                           int viewType) {
            View convertView = layoutInflater.inflate(
                    R.layout.viber_ranking_item, parent, false);
            return new FriendsRankingViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(FriendsRankingViewHolder holder,
                                     final int position) {
            RankingEntity.RankingItem rankingItem = getItem(position);
            // Rank and level are formatted with the default locale, so their digits follow it.
            String rank = String.format("%d", rankingItem.getRank());
            holder.positionTv.setText(rank);
            holder.nameTv.setText(rankingItem.getName());
            String level = String.format("%d", rankingItem.getIoLevel());
            holder.levelTv.setText(level);
            // The placeholder is set before any load, so a row without an avatar URL shows the
            // default picture.
            holder.avatarImageView
                    .setImageResourceId(R.drawable.img_avatar_personal_small);
            holder.avatarImageView
                    .setFailedImage(R.drawable.img_avatar_personal_small);
            holder.avatarImageView.setImgDimentions(imageSize, imageSize);
            if (rankingItem.getAvatarUrl() != null) {
                // Escaped slashes are unescaped and http is switched to https before Picasso loads
                // the avatar at imageSize square.
                String url = rankingItem.getAvatarUrl().replace("\\/", "/").replace("http:", "https:");
                Picasso.with(context).load(url).resize(imageSize, imageSize).into(holder.avatarImageView);
            }

        }

        @Override
        public int getItemCount() {
            // Besides counting, it toggles emptyView so the empty message follows the list size.
            int rankingItemsCount;
            if (rankingItems == null) {
                emptyView.setVisibility(View.VISIBLE);
                rankingItemsCount = 0;
            } else {
                rankingItemsCount = rankingItems.size();
                if (rankingItemsCount == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
            return rankingItemsCount;
        }

        public RankingEntity.RankingItem getItem(int position) {
            return rankingItems.get(position);

        }

        public void setRankingItems(ArrayList<RankingEntity.RankingItem> rankingItemsNew) {
            this.rankingItems = rankingItemsNew;
        }

        /**
         * Returns the live list, not a copy; updateReceived appends to it directly.
         */
        public ArrayList<RankingEntity.RankingItem> getItems() {
            return rankingItems;
        }
    }

    /**
     * Caches the rank, avatar, name and level views of one ranking row.
     */
    private static class FriendsRankingViewHolder extends
            RecyclerView.ViewHolder {
        protected TextView positionTv;
        protected URLImageView avatarImageView;
        protected TextView nameTv;
        protected TextView levelTv;

        public FriendsRankingViewHolder(View convertView) {
            super(convertView);
            positionTv = (TextView) convertView.findViewById(R.id.position);
            avatarImageView = (URLImageView) convertView.findViewById(R.id.avatar);
            nameTv = (TextView) convertView.findViewById(R.id.name);
            levelTv = (TextView) convertView.findViewById(R.id.level);
        }
    }


}
