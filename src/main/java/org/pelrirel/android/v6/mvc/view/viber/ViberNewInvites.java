/*
 * Shows Viber friends who can be invited, lets the user tick any of them, and sends the ticked
 * friends' Viber ids to the controller as one invitation request. updateUI builds a de-duplicated
 * copy of the model's invites and installs a new FriendsInviteAdapter over it. A row tap comes
 * back through InviteTickListener.onTickClicked, which toggles the item in the adapter's selection
 * list and rescales the reward counters. The invite button blocks the screen and calls the
 * controller; the result arrives in updateReceived, which removes the sent friends from the
 * adapter's list and unblocks the screen. The selection list belongs to the adapter, so each
 * updateUI starts with nothing ticked.
 */
package org.pelrirel.android.v6.mvc.view.viber;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.viber.ViberInviteTabController;
import org.pelrirel.android.v6.mvc.entity.viber.InviteFriendEntity;
import org.pelrirel.android.v6.mvc.entity.viber.ViberMessageEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.AnimationsUtil;
import org.pelrirel.android.v6.util.NumberUtils;

/**
 * Registers itself with the controller for results, and serves as both the adapter's tick listener
 * and the invite button's click handler.
 */
public class ViberNewInvites extends
        AbstractView<InviteFriendEntity, ViberInviteTabController> implements
        GlobalMapController.OnUpdateReceivedListener, View.OnClickListener, InviteTickListener {

    /**
     * Its visibility is set by the adapter's getItemCount: shown when there are no invite items,
     * hidden otherwise.
     */
    private TextView empty;
    private Button inviteBtn;
    private TextView gold;
    private TextView stone;
    private TextView iron;
    private TextView wood;
    private RecyclerView recyclerView;
    /**
     * Shown and hidden together with inviteBtn, so both disappear once nobody is left to invite.
     */
    private View divider;

    @Override
    protected boolean isSwipable() {
        return false;
    }

    @Override
    protected String getTitle() {
        return getRealString(R.string.friends);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.viber_invite_new;
    }

    @Override
    protected boolean getShouldBeScrollable() {
        return false;
    }

    @Override
    protected void initUI(View view) {
        // Routes the result of controller.inviteFriends back to updateReceived.
        controller.setUpdateReceivedListener(this);

        empty = (TextView) view.findViewById(R.id.empty_view);
        inviteBtn = (Button) view.findViewById(R.id.invite);
        inviteBtn.setOnClickListener(this);

        gold = (TextView) view.findViewById(R.id.res_gold);
        // All four reward counters are right-aligned and vertically centred so the animated
        // numbers line up.
        gold.setGravity(Gravity.CENTER_VERTICAL| Gravity.RIGHT);
        stone = (TextView) view.findViewById(R.id.res_stone);
        stone.setGravity(Gravity.CENTER_VERTICAL| Gravity.RIGHT);
        iron = (TextView) view.findViewById(R.id.res_iron);
        iron.setGravity(Gravity.CENTER_VERTICAL| Gravity.RIGHT);
        wood = (TextView) view.findViewById(R.id.res_wood);
        wood.setGravity(Gravity.CENTER_VERTICAL| Gravity.RIGHT);

        recyclerView = (RecyclerView) view.findViewById(R.id.invite_list);
        // A RecyclerView lays out no rows without a layout manager, so one must be set before any
        // adapter is attached.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        divider = view.findViewById(R.id.divider);
    }

    // Shows the reward for the selected friends, or for a single invite when nothing is selected.
    private void updateResourses(int selected) {
        // Clamping makes updateResourses(0) show the reward for one invite; e.g. a gold reward of
        // 50 with 3 ticked friends animates the gold text to 150, and with none ticked to 50.
        if (selected < 1) selected = 1;
        long gold = model.getInvitationReward().getGold() * selected;
        long stone = model.getInvitationReward().getStone() * selected;
        long iron = model.getInvitationReward().getIron() * selected;
        long wood = model.getInvitationReward().getWood() * selected;
        // Each counter animates from its current text to the new total over
        // AnimationsUtil.DURATION_SHORT and is formatted with the resource number formatter.
        AnimationsUtil.animateTextNumberChange(this.gold, gold, AnimationsUtil.DURATION_SHORT, 100, new AccelerateInterpolator(), NumberUtils.getFormatterForResource());
        AnimationsUtil.animateTextNumberChange(this.stone, stone, AnimationsUtil.DURATION_SHORT, 100, new AccelerateInterpolator(), NumberUtils.getFormatterForResource());
        AnimationsUtil.animateTextNumberChange(this.iron, iron, AnimationsUtil.DURATION_SHORT, 100, new AccelerateInterpolator(), NumberUtils.getFormatterForResource());
        AnimationsUtil.animateTextNumberChange(this.wood, wood, AnimationsUtil.DURATION_SHORT, 100, new AccelerateInterpolator(), NumberUtils.getFormatterForResource());
    }

    @Override
    protected void updateUI() {
        // Matches the empty selection of the adapter created below.
        updateResourses(0);

        ArrayList<InviteFriendEntity.InviteEntity> inviteItems = new ArrayList<>();
        // Skips entries already added, as judged by InviteEntity.equals, so a friend listed twice
        // appears once; this copy is the list the adapter later shrinks after an invite.
        for (InviteFriendEntity.InviteEntity inviteEntity : model.getInviteEntities()) {
            if (!inviteItems.contains(inviteEntity)) {
                inviteItems.add(inviteEntity);
            }
        }

        // The invite button and divider are shown only when there is someone to invite.
        if (inviteItems.size() == 0) {
            inviteBtn.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            inviteBtn.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }

        // A fresh adapter discards any previous selection; the empty view is updated when the
        // RecyclerView asks it for its count.
        FriendsInviteAdapter adapter = new FriendsInviteAdapter(getActivity(), inviteItems, this, empty);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public <E extends Serializable, C extends IOController> void updateReceived(
            Object update, Bundle param) {
        // Only ViberMessageEntity results are handled; any other update only unblocks the screen.
        if (update != null && update instanceof ViberMessageEntity) {
            if (((ViberMessageEntity) update).isSuccess()) {
                showPositiveMessage(R.string.invite_sent);
            } else {
                showToast(getString(R.string.viber_invitation_error), R.drawable.img_system_messages_negative, Toast.LENGTH_SHORT);
            }
            FriendsInviteAdapter adapter = (FriendsInviteAdapter) recyclerView.getAdapter();

            List<InviteFriendEntity.InviteEntity> selected = adapter.getInviteSelected();
            // Ticked friends are removed whether the invitation succeeded or failed, and the
            // selection is cleared so the next tick starts from an empty list.
            adapter.getInviteItems().removeAll(selected);
            selected.clear();
            // A full rebind is used because the removed rows can be anywhere in the list.
            adapter.notifyDataSetChanged();

            updateResourses(0);
            // getItemCount also shows the empty view when the last friends were just removed.
            if (adapter.getItemCount() == 0) {
                inviteBtn.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
        }
        // Pairs with blockScreen in onClick and runs for every update, including ones this view
        // does not handle.
        unblockScreen();
    }

    @Override
    public void onClick(View v) {
        // The screen stays blocked until updateReceived runs, unless nothing is ticked, in which
        // case it is unblocked below.
        blockScreen();
        FriendsInviteAdapter adapter = (FriendsInviteAdapter) recyclerView.getAdapter();
        List<InviteFriendEntity.InviteEntity> selected = adapter.getInviteSelected();
        if (selected != null && selected.size() > 0) {
            // Ids go out in selection order, which is the order the friends were ticked because
            // onTickClicked appends to the list.
            String[] selectedIds = new String[selected.size()];
            int i = 0;
            for (InviteFriendEntity.InviteEntity invite : selected) {
                selectedIds[i] = invite.getViberId();
                i++;
            }
            controller.inviteFriends(selectedIds);
        } else {
            showToast(getString(R.string.invite_friends_selection_error), R.drawable.img_system_messages_negative, Toast.LENGTH_SHORT);
            unblockScreen();
        }
    }

    /**
     * Displays the invite list shared with the view and holds the selection; row taps are passed
     * to the listener rather than handled here.
     */
    public static class FriendsInviteAdapter extends
            RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private LayoutInflater layoutInflater;
        private ArrayList<InviteFriendEntity.InviteEntity> inviteItems;
        private Context context;
        private int imageSize;
        private InviteTickListener inviterFriendListener;
        private View emptyView;
        /**
         * Ticked entries in tick order. They are kept here so that onBindViewHolder can draw the
         * ticks and the view can read and clear them.
         */
        private List<InviteFriendEntity.InviteEntity> inviteSelected;


        public FriendsInviteAdapter(Context context, ArrayList<InviteFriendEntity.InviteEntity> inviteItems,
                                    InviteTickListener inviterFriendListener, View emptyView) {
            this.context = context;
            layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            this.inviteItems = inviteItems;
            this.inviterFriendListener = inviterFriendListener;
            // Square avatar edge in pixels, used both for the view's dimensions and for Picasso's
            // resize.
            this.imageSize = context.getResources().getDimensionPixelSize(R.dimen.dp50);
            this.emptyView = emptyView;
            this.inviteSelected = new LinkedList<>();
        }

        @Override
        public int getItemCount() {
            // Besides counting, it toggles emptyView, so every count query from the RecyclerView
            // keeps the empty message in step with the list.
            int inviteItemsCount;
            if (inviteItems == null) {
                emptyView.setVisibility(View.VISIBLE);
                inviteItemsCount = 0;
            } else {
                inviteItemsCount = inviteItems.size();
                if (inviteItemsCount == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
            return inviteItemsCount;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
            View convertView = layoutInflater.inflate(
                    R.layout.invite_new_item, parent, false);
            return new FriendsInviteViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                     final int position) {
            InviteFriendEntity.InviteEntity inviteItem = getItem(position);

            FriendsInviteViewHolder viewHolder = (FriendsInviteViewHolder) holder;

            // The placeholder is set before any load, so a row with no avatar URL shows the
            // default picture.
            viewHolder.avatarImageView
                    .setImageResourceId(R.drawable.img_avatar_personal_small);
            viewHolder.avatarImageView
                    .setFailedImage(R.drawable.img_avatar_personal_small);
            viewHolder.avatarImageView.setImgDimentions(imageSize, imageSize);
            if (inviteItem.getAvatarUrl() != null) {
                // Avatar URLs may contain escaped slashes. They are unescaped and switched to
                // https before Picasso loads them at imageSize square.
                String url = inviteItem.getAvatarUrl().replace("\\/", "/")
                        .replace("http:", "https:");
                Picasso.with(context).load(url).resize(imageSize, imageSize)
                        .into(viewHolder.avatarImageView);
            }
            viewHolder.nameTv.setText(inviteItem.getName());
            // The tick icon and gold background follow membership in the selection, which is why
            // onTickClicked only has to rebind the row.
            if (inviteSelected.contains(inviteItem)) {
                viewHolder.tick.setImageResource(R.drawable.invite_tick_d);
                viewHolder.itemView.setBackgroundResource(R.color.BackgroundTransparentGold);
            } else {
                viewHolder.tick.setImageResource(R.drawable.invite_no_tick_d);
                viewHolder.itemView.setBackgroundResource(0);
            }

            // The bound position is captured here; onTickClicked looks up the item from it.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (inviterFriendListener != null) {
                        inviterFriendListener.onTickClicked(FriendsInviteAdapter.this, position);
                    }
                }

            });

        }

        /**
         * Private, but still reachable from the enclosing view's onTickClicked because both are in
         * the same top-level class.
         */
        private InviteFriendEntity.InviteEntity getItem(int position) {
            return inviteItems.get(position);
        }

        public List<InviteFriendEntity.InviteEntity> getInviteSelected() {
            return inviteSelected;
        }

        public ArrayList<InviteFriendEntity.InviteEntity> getInviteItems() {
            return inviteItems;
        }

    }

    /**
     * Caches the avatar, name and tick views of one invite row.
     */
    private static class FriendsInviteViewHolder extends
            RecyclerView.ViewHolder {
        protected URLImageView avatarImageView;
        protected TextView nameTv;
        protected ImageView tick;

        public FriendsInviteViewHolder(View convertView) {
            super(convertView);
            avatarImageView = (URLImageView) convertView
                    .findViewById(R.id.avatar);
            nameTv = (TextView) convertView.findViewById(R.id.name);
            tick = (ImageView) convertView.findViewById(R.id.tick);
        }
    }

    /**
     * Toggles the tapped item in the adapter's selection, then rescales the rewards; e.g. ticking
     * a third friend calls updateResourses(3), and unticking the only one calls
     * updateResourses(0), which shows one invite's reward.
     */
    @Override
    public void onTickClicked(FriendsInviteAdapter adapter, int position) {
        List<InviteFriendEntity.InviteEntity> selected = adapter.getInviteSelected();
        InviteFriendEntity.InviteEntity clickedItem = adapter.getItem(position);
        if (selected.contains(clickedItem)) {
            selected.remove(clickedItem);
        } else {
            selected.add(clickedItem);
        }
        updateResourses(selected.size());
        // Rebinding just this row redraws its tick and background without rebuilding the list.
        adapter.notifyItemChanged(position);
    }
}
