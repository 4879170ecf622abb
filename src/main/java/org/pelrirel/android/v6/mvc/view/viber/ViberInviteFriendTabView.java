/*
 * Shows a paged list of friends to invite and runs a two-step invite flow: an invite button opens
 * a confirm row, and the confirm button sends the invite. updateUI merges the model's entries into
 * one long-lived list, skipping entries already shown or already invited, and builds a new adapter
 * over that same list. It rebuilds at most once per 300 ms and retries after 500 ms otherwise.
 * Scrolling near the end asks the controller for the next page, and updateReceived either appends
 * a page or reports an invite result and drops the invited row. A confirm row is a null entry
 * placed right after its friend; onInviteClicked moves or toggles it so that a single one is
 * shown.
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
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.viber.ViberInviteTabController;
import org.pelrirel.android.v6.mvc.entity.viber.InviteFriendEntity;
import org.pelrirel.android.v6.mvc.entity.viber.ViberMessageEntity;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabView;

public class ViberInviteFriendTabView extends TabView<InviteFriendEntity, ViberInviteTabController> implements
        GlobalMapController.OnUpdateReceivedListener, InviterFriendListener {

    private RecyclerView recyclerView;
    /**
     * Number of the last page merged in; the scroll listener requests page + 1.
     */
    private int page;
    private TextView empty;
    /**
     * Time base for the 300 ms throttle in updateUI, in SystemClock.elapsedRealtime milliseconds.
     */
    private long lastUpdate;
    /**
     * Shared by reference with the current adapter; it may hold one null entry that stands for the
     * confirm row.
     */
    private ArrayList<InviteFriendEntity.InviteEntity> inviteItems;

    /**
     * Used to retry updateUI after a throttled call; onPause cancels any pending retry.
     */
    private Handler bugHandler;
    private Runnable bugRunnable;

    /**
     * Both flags keep the scroll listener from asking for a page during a rebuild or while a page
     * request is still pending.
     */
    private boolean isUpdating;
    private boolean isPageRequested;

    /**
     * Friends whose invite result has arrived; updateUI skips them so a rebuild from the model
     * does not bring them back.
     */
    private ArrayList<InviteFriendEntity.InviteEntity> itemsRemoved;
    /**
     * First completely visible row, saved when the tab is left and scrolled back to after the next
     * rebuild; 0 means no scroll.
     */
    private int topPosition;

    @Override
    public int getViewLayoutId() {
        return R.layout.viber_invite_tab;
    }

    @Override
    public boolean isSwipable() {
        return false;
    }

    @Override
    protected boolean getShouldBeScrollable() {
        return false;
    }

    @Override
    protected void initUI(View view) {
        super.initUI(view);

        controller.setUpdateReceivedListener(this);

        empty = (TextView) view.findViewById(R.id.empty_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.invite_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                // Paging is only considered while the user is actually scrolling and no request or
                // rebuild is in progress.
                if (!model.isLastPage() && !isPageRequested && !isUpdating
                        && recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    int totalItemCount = adapter.getItemCount();
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                    // With 20 rows, the request fires once row index 18 is fully visible and the
                    // list is moving down (dy > 0).
                    if (lastVisibleItem >= totalItemCount - 2 && dy > 0) {
                        // Set before the call so the many onScrolled events that follow do not
                        // send duplicate requests; updateReceived clears it.
                        isPageRequested = true;
                        controller.nextPage(page + 1);
                    }
                }
            }
        });

        // Bound to the looper of the thread that runs initUI, so the retry calls updateUI on that
        // same thread.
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
        long nowUpdating = SystemClock.elapsedRealtime();
        // For example, a last update at 10,000 ms and a call at 10,200 ms gives 200, not over 300,
        // so the call is deferred.
        boolean isUpdateDue = (nowUpdating - lastUpdate) > 300;
        // blockScreen runs on both paths, but unblockScreen only runs once a rebuild happens, so a
        // deferred call keeps the screen blocked until the retry rebuilds.
        blockScreen();
        if (isUpdateDue) {
            isUpdating = true;

            if (itemsRemoved == null) {
                itemsRemoved = new ArrayList<>();
            }

            if (inviteItems == null) {
                inviteItems = new ArrayList<>();
            }

            for (InviteFriendEntity.InviteEntity viberUser : model.getInviteEntities()) {
                // contains relies on InviteEntity equality, so entries that compare equal are
                // added once, and invited ones stay out.
                if (!inviteItems.contains(viberUser) && !itemsRemoved.contains(viberUser)) {
                    inviteItems.add(viberUser);
                }
            }
            // A new adapter is built on every rebuild, and it is handed inviteItems itself. Later
            // edits made through adapter.getItems() therefore change this field too.
            FriendsInviteAdapter adapter = new FriendsInviteAdapter(getActivity(), inviteItems, this, empty);
            recyclerView.setAdapter(adapter);
            // Restores the position saved in onTabWillBeChanged, since the fresh adapter would
            // otherwise start at the top.
            if (topPosition != 0) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                layoutManager.scrollToPosition(topPosition);
            }
            isUpdating = false;
            unblockScreen();
        } else {
            // Removing first leaves a single pending retry however many times updateUI is called
            // inside the window.
            bugHandler.removeCallbacks(bugRunnable);
            bugHandler.postDelayed(bugRunnable, 500);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != bugHandler && null != bugRunnable) {
            bugHandler.removeCallbacks(bugRunnable);
        }
    }

    /**
     * Places or toggles the confirm row (a null entry) directly after the tapped friend. With
     * [A,B,C], tapping B gives [A,B,null,C]; tapping B again removes the null; tapping A then
     * moves the null to index 1.
     */
    @Override
    public void onInviteClicked(FriendsInviteAdapter adapter, int position) {
        ArrayList<InviteFriendEntity.InviteEntity> inviteItems = adapter.getItems();
        int confirmCurrentPosition = -1;

        if (inviteItems.contains(null)) {
            confirmCurrentPosition = inviteItems.indexOf(null);
        }

        int nextPosition = position + 1;

        // The last row has no next entry, so the confirm row is either appended or moved to the
        // end.
        if (position == inviteItems.size() - 1) {
            if (confirmCurrentPosition == -1) {
                inviteItems.add(nextPosition, null);
                adapter.notifyItemInserted(nextPosition);
                adapter.notifyItemRangeChanged(nextPosition, adapter.getItemCount() - nextPosition);
            } else {
                // Removing an earlier index shifts later rows left by one. With the null at 1 and
                // a tap on the last row, index 3, of [A,null,B,C], the target 4 becomes 3, giving
                // [A,B,C,null].
                nextPosition = confirmCurrentPosition < nextPosition ? nextPosition - 1 : nextPosition;
                inviteItems.remove(confirmCurrentPosition);
                inviteItems.add(nextPosition, null);

                adapter.notifyItemMoved(confirmCurrentPosition, nextPosition);
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            }
        } else {
            InviteFriendEntity.InviteEntity nextItem = null;
            if (nextPosition < inviteItems.size()) {
                nextItem = inviteItems.get(nextPosition);
            }
            // The confirm row already follows this friend, so a second tap closes it.
            if (nextItem == null) {
                inviteItems.remove(nextPosition);
                adapter.notifyItemRemoved(nextPosition);
                adapter.notifyItemRangeChanged(nextPosition, adapter.getItemCount() - nextPosition);
            } else if (confirmCurrentPosition == -1) {
                inviteItems.add(nextPosition, null);
                adapter.notifyItemInserted(nextPosition);
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            } else {
                nextPosition = confirmCurrentPosition < nextPosition ? nextPosition - 1 : nextPosition;
                inviteItems.remove(confirmCurrentPosition);
                inviteItems.add(nextPosition, null);

                adapter.notifyItemMoved(confirmCurrentPosition, nextPosition);
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            }

        }
    }

    /**
     * The confirm row sits right after its friend, so position - 1 is the friend to invite. Only
     * the confirm row is removed here; the friend row stays until the result arrives in
     * updateReceived.
     */
    @Override
    public void onConfirmClicked(FriendsInviteAdapter adapter, int position) {
        ArrayList<InviteFriendEntity.InviteEntity> inviteItems = adapter.getItems();

        int playerPosition = position - 1;
        InviteFriendEntity.InviteEntity friendToInvite = inviteItems.get(playerPosition);
        inviteItems.remove(position);
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());

        // The friend's row index travels with the request so the result handler can remove that
        // row.
        controller.inviteFriend(URLEncoder.encode(friendToInvite.getViberId()), playerPosition);
    }

    @Override
    public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle param) {
        // Any reply, even an invite result, clears the pending-page flag so scrolling can request
        // pages again.
        isPageRequested = false;
        if (null != update && update instanceof ViberMessageEntity) {
            if (((ViberMessageEntity) update).isSuccess()) {
                showPositiveMessage(R.string.invite_sent);
            } else {
                showToast(getString(R.string.viber_invitation_error),
                        R.drawable.img_system_messages_negative,
                        Toast.LENGTH_SHORT);
            }

            // When the bundle carries a position, that row is dropped from the live list and
            // remembered in itemsRemoved so later rebuilds skip it.
            if (null != param && param.containsKey("position")) {
                int position = param.getInt("position");
                FriendsInviteAdapter adapter = (FriendsInviteAdapter) recyclerView.getAdapter();
                ArrayList<InviteFriendEntity.InviteEntity> items = adapter.getItems();
                InviteFriendEntity.InviteEntity removedItem;

                // Points the field at the adapter's live list so both keep referring to the same
                // list.
                inviteItems = items;

                removedItem = inviteItems.remove(position);
                itemsRemoved.add(removedItem);
                adapter.notifyItemRemoved(position);
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            }

        } else if (null != update && update instanceof InviteFriendEntity && null != param) {

            // A missing page key yields -1 and the reply is ignored.
            int newPage = param.getInt("page", -1);
            InviteFriendEntity entity = (InviteFriendEntity) update;

            if (newPage != -1) {
                FriendsInviteAdapter adapter = (FriendsInviteAdapter) recyclerView.getAdapter();
                // Counted before appending, so the insert notification below covers only the new
                // rows: 20 rows plus 8 new ones notifies positions 20 to 27.
                int count = adapter.getItemCount();

                ArrayList<InviteFriendEntity.InviteEntity> inviteFriendEntities = adapter.getItems();
                inviteItems = inviteFriendEntities;

                InviteFriendEntity.InviteEntity[] inviteEntities = entity.getInviteEntities();
                for (InviteFriendEntity.InviteEntity inviteItem : inviteEntities) {
                    if (!inviteItems.contains(inviteItem)) {
                        inviteItems.add(inviteItem);
                    }
                }

                page = newPage;

                // The model receives the whole merged list, not just the new page, so a later
                // updateUI rebuild still has every loaded entry.
                InviteFriendEntity.InviteEntity[] inviteItemsArray = new InviteFriendEntity.InviteEntity[inviteItems
                        .size()];
                for (int i = 0; i < inviteItems.size(); i++) {
                    inviteItemsArray[i] = inviteItems.get(i);
                }
                model.setInviteEntities(inviteItemsArray);

                model.setLastPage(entity.isLastPage());
                // An insert notification is sent for the rows that were appended.
                adapter.notifyItemRangeInserted(count, adapter.getItemCount() - count);
            }
        }
    }

    @Override
    public void onTabWillBeChanged(Bundle params, IOTab<? extends Serializable, ? extends IOController> targetTab) {
        super.onTabWillBeChanged(params, targetTab);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Saved here and applied on the next rebuild in updateUI.
        topPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
    }

    /**
     * Renders friend rows and the confirm row over a list it shares with the tab view; click
     * handling is passed back to the listener, which edits the list and sends the change
     * notifications.
     */
    public static class FriendsInviteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private LayoutInflater layoutInflater;
        private Context context;
        private InviterFriendListener inviterFriendListener;
        private ArrayList<InviteFriendEntity.InviteEntity> inviteItems;
        private int imageSize;
        private View emptyView;

        public FriendsInviteAdapter(Context context, ArrayList<InviteFriendEntity.InviteEntity> inviteItems,
                                    InviterFriendListener inviterFriendListener, View emptyView) {
            this.context = context;
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.inviteItems = inviteItems;
            this.inviterFriendListener = inviterFriendListener;
            // Avatar edge length in pixels, used both for the view's dimensions and for Picasso's
            // resize.
            imageSize = context.getResources().getDimensionPixelSize(R.dimen.dp67);
            this.emptyView = emptyView;
        }

        /**
         * A null entry is the confirm row (type 1); every other entry is a friend row (type 0).
         */
        @Override
        public int getItemViewType(int position) {
            if (inviteItems.get(position) == null) {
                return 1;
            } else {
                return 0;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView;
            RecyclerView.ViewHolder holder;
            if (viewType == 0) {
                convertView = layoutInflater.inflate(R.layout.invite_friend_item, parent, false);
                holder = new FriendsInviteViewHolder(convertView);
            } else {
                convertView = layoutInflater.inflate(R.layout.confirm_viber_invite_sent, parent, false);
                holder = new FriendsConfirmViewHolder(convertView);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (getItemViewType(position) == 0) {
                final InviteFriendEntity.InviteEntity inviteItem = getItem(position);
                FriendsInviteViewHolder h = (FriendsInviteViewHolder) holder;

                // The personal placeholder is set first so rows without a URL, or whose load
                // fails, show it instead of a recycled avatar.
                h.avatarImageView.setImageResourceId(R.drawable.img_avatar_personal_small);
                h.avatarImageView.setFailedImage(R.drawable.img_avatar_personal_small);
                h.avatarImageView.setImgDimentions(imageSize, imageSize);

                if (inviteItem.getAvatarUrl() != null) {
                    // Turns escaped slashes into plain ones and switches http to https before
                    // loading.
                    String photoURL = inviteItem.getAvatarUrl().replace("\\/", "/").replace("http:", "https:");
                    Picasso.with(context)
                            .load(photoURL)
                            .resize(imageSize, imageSize)
                            .into(h.avatarImageView);
                }

                h.nameTv.setText(inviteItem.getName());

                // The listener captures the position at bind time; the notifyItemRangeChanged
                // calls after each edit rebind rows so these positions follow the list.
                h.invite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != inviterFriendListener) {
                            inviterFriendListener.onInviteClicked(FriendsInviteAdapter.this, position);
                        }
                    }
                });
            } else {
                FriendsConfirmViewHolder h = (FriendsConfirmViewHolder) holder;

                h.confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != inviterFriendListener) {
                            inviterFriendListener.onConfirmClicked(FriendsInviteAdapter.this, position);
                        }
                    }
                });
            }
        }

        /**
         * Also sets the empty view's visibility, so every count query, including those made by
         * change notifications, keeps it in step with the list.
         */
        @Override
        public int getItemCount() {
            if (inviteItems == null) {
                emptyView.setVisibility(View.VISIBLE);
                return 0;
            } else {
                int count = inviteItems.size();

                if (count == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                return inviteItems.size();
            }
        }

        public InviteFriendEntity.InviteEntity getItem(int position) {
            return inviteItems.get(position);
        }

        /**
         * Only replaces the reference; no change notification is sent here.
         */
        public void setInviteItems(ArrayList<InviteFriendEntity.InviteEntity> inviteItemsNew) {
            this.inviteItems = inviteItemsNew;
        }

        /**
         * Returns the live list, not a copy, so callers edit what is on screen and must notify
         * afterwards.
         */
        public ArrayList<InviteFriendEntity.InviteEntity> getItems() {
            return inviteItems;
        }
    }

    /**
     * Holds the avatar, name and invite button of one friend row.
     */
    private static class FriendsInviteViewHolder extends RecyclerView.ViewHolder {
        protected URLImageView avatarImageView;
        protected TextView nameTv;
        protected Button invite;

        public FriendsInviteViewHolder(View convertView) {
            super(convertView);

            avatarImageView = (URLImageView) convertView.findViewById(R.id.avatar);
            nameTv = (TextView) convertView.findViewById(R.id.name);
            invite = (Button) convertView.findViewById(R.id.invite);
        }
    }

    /**
     * Holds the single button of the confirm row.
     */
    private static class FriendsConfirmViewHolder extends RecyclerView.ViewHolder {
        protected Button confirm;

        public FriendsConfirmViewHolder(View convertView) {
            super(convertView);

            confirm = (Button) convertView.findViewById(R.id.confirm);
        }
    }
}
