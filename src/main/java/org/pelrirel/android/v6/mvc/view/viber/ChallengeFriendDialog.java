/*
 * Shows a paged list of friends to challenge through a Viber message, and reports the challenged
 * ids when it closes. getInstance sets the model, controller, fragment, callback and quest id
 * before the view is inflated. inflateDialogView then registers the dialog as the controller's
 * listener and builds the adapter from the model's friends. Scrolling near the end asks the
 * controller for the next page, and tapping a row's button sends a challenge and records the id in
 * the static challengedFriendIds. Both kinds of result come back through updateReceived, which
 * uses bundle flags to tell them apart: challenge results remove a row and page results merge new
 * friends. onDismiss passes the collected ids and the quest id to TakeRewardCallback.
 */
package org.pelrirel.android.v6.mvc.view.viber;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;
import org.pelrirel.android.v6.dialog.tutorial.BaseTutorialDialog;
import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.viber.ChallengeFriendEntity;
import org.pelrirel.android.v6.mvc.entity.viber.ViberMessageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.viber.ViberAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public class ChallengeFriendDialog extends BaseTutorialDialog implements GlobalMapController.OnUpdateReceivedListener {
    public static final String TAG = "ChallengeFriendDialog";
    private TakeRewardCallback takeRewardCallback;
    /**
     * Static, so it is shared by every instance and outlives the dialog. initAndSetViewAdapter
     * replaces it with an empty set each time a dialog with a non-null friends list is inflated,
     * doChallenge adds each encoded id, and onDismiss reads it.
     */
    public static Set<String> challengedFriendIds;
    /**
     * Bundle keys written by ChallengeFriendDialogController.doChallenge and read in
     * updateReceived to route the result.
     */
    private static final String SELECTED_ITEM_IDX = "selected_item_idx";
    private static final String CHALLENGE_SENT = "challenge_sent";

    private ChallengeFriendDialogController dialogController;

    private ChallengeFriendEntity dialogModel;

    private RecyclerView friendsRecyclerView;

    private ChallengeFriendAdapter challengeFriendAdapter;

    /**
     * Set when a page load starts and cleared by every update, so scrolling cannot start a second
     * request while one is pending.
     */
    private boolean isPageRequested;
    /**
     * Last page number that added at least one new friend; starting at 0, the first scroll request
     * asks for page 1.
     */
    private int page;
    private TextView empty;
    private int currentCompletedQuestId;
	/**
	 * Held weakly so the dialog does not keep the fragment alive; showResultMessage stays silent
	 * once it has been collected.
	 */
	private WeakReference<AbstractView> weakFragment;

    /**
     * Use this factory rather than the constructor, because inflateDialogView reads
     * dialogController and dialogModel, and both are only set here.
     */
    public static ChallengeFriendDialog getInstance(ChallengeFriendEntity friendEntity, AbstractView fragment, TakeRewardCallback callback, int currentCompletedQuestId) {
        final Bundle arguments = new Bundle();
        arguments.putInt("layout_r_id_scrollable", R.layout.challenge_a_friend_dialog);
        final ChallengeFriendDialog dialog = new ChallengeFriendDialog();
        dialog.setModel(friendEntity);
        dialog.setDialogController(new ChallengeFriendDialogController());
        dialog.setArguments(arguments);
		dialog.setFragment(fragment);
        dialog.setTakeRewardCallback(callback);
        dialog.setStyle(STYLE_NO_FRAME,
				R.style.TutorialDialog);
        dialog.setCurrentCompletedQuestId(currentCompletedQuestId);
        return dialog;
    }
    
    public void setFragment(AbstractView fragment) {
    	weakFragment = new WeakReference<>(fragment);
    }

    @SuppressWarnings("ResourceType")
    @Override
    protected TouchInterceptingRelativeLayout inflateDialogView(LayoutInflater inflater) {
        // Registered before any request can be sent, so the controller's callbacks have a listener
        // to reach.
        dialogController.setUpdateReceivedListener(this);
        TouchInterceptingRelativeLayout dialogView = (TouchInterceptingRelativeLayout) inflater.inflate(R.layout.challenge_a_friend_dialog, null);
        empty = (TextView) dialogView.findViewById(R.id.empty_view);
        friendsRecyclerView = (RecyclerView) dialogView.findViewById(R.id.friends_recycler_view);
        // This layout manager comes from another library and is assigned to the support type, so
        // the cast in onScrolled holds.
        LinearLayoutManager layoutManager = new org.solovyev.android.views.llm.LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        friendsRecyclerView.setLayoutManager(layoutManager);
        friendsRecyclerView.addOnScrollListener(onScrollListener);
        ImageButton closeBtn = (ImageButton) dialogView.findViewById(R.id.close_btn);
        // The close button may be absent from the layout, so it is only wired when found.
        if (closeBtn != null) {
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        initAndSetViewAdapter();
        return dialogView;
    }

    private void initAndSetViewAdapter() {
        if (dialogModel.getFriends() != null) {
            // The model's friends are copied into an ArrayList because the adapter and
            // loadMoreFriends add and remove on this list directly.
            List<ChallengeFriendEntity.FriendItem> friendItems = new ArrayList<>();
            for (ChallengeFriendEntity.FriendItem friend : dialogModel.getFriends()) {
                friendItems.add(friend);
            }
            challengeFriendAdapter = new ChallengeFriendAdapter(getActivity(), friendItems, empty);
            friendsRecyclerView.setAdapter(challengeFriendAdapter);
            challengedFriendIds = new HashSet<>();
        }
    }

    @Override
    public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle params) {
        // Cleared for every response, success or failure, so paging can resume after any answer.
        isPageRequested = false;

        showResultMessage(update);
        // A page response carries only "page", so these defaults (false and -1) send it to the
        // else branch.
        boolean challengeSent = params.getBoolean(CHALLENGE_SENT, false);
        int selectedItemPos = params.getInt(SELECTED_ITEM_IDX, -1);
        // A successful challenge response carries the friend id and removes that friend's row;
        // every other response is treated as a page of friends.
        if (challengeSent && (selectedItemPos > -1)) {
            // The position stored at tap time is replaced by a lookup on the id, because rows may
            // have shifted since; if row 1 was removed after row 3 was tapped, that friend is now
            // at 2.
            selectedItemPos = findFriendPosition(params.getString("friend_id"));
            if (selectedItemPos > -1) {
                challengeFriendAdapter.removeItem(selectedItemPos);
            }
        } else {
            loadMoreFriends((ChallengeFriendEntity) update, params);
        }
    }

    /**
     * Compares URL-encoded ids, because doChallenge received the id already encoded by the click
     * handler. Returns -1 when no row matches.
     */
    private int findFriendPosition(String friendId) {
        List<ChallengeFriendEntity.FriendItem> items = challengeFriendAdapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            try {
                if (URLEncoder.encode(items.get(i).getFriendId(), "utf-8").equals(friendId)) {
                    return i;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    private void loadMoreFriends(ChallengeFriendEntity update, Bundle params) {
        // A missing "page" reads as 0 and is still merged; only -1 skips the merge.
        int pageTemp = params.getInt("page", 0);
        ChallengeFriendEntity challengeFriendEntity = update;
        boolean isThereAddedItem = false;

        if (pageTemp != -1) {
            ChallengeFriendAdapter adapter = (ChallengeFriendAdapter) friendsRecyclerView.getAdapter();
            int itemCount = adapter.getItemCount();
            List<ChallengeFriendEntity.FriendItem> friendItems = adapter.getItems();

            for (ChallengeFriendEntity.FriendItem challengeFriendItem : challengeFriendEntity.getFriends()) {
                // Duplicates are detected with FriendItem.equals, so friends already listed are
                // not added again.
                if (!friendItems.contains(challengeFriendItem)) {
                    friendItems.add(challengeFriendItem);
                    isThereAddedItem = true;
                }
            }
            // The page counter only advances when something new arrived. If page 2 brings only
            // duplicates, page stays 1 and the next scroll requests page 2 again.
            if (isThereAddedItem) {
                page = pageTemp;
            }

            // The model's array is rebuilt from the adapter's list, so the model matches the
            // displayed rows.
            ChallengeFriendEntity.FriendItem[] itemsArr = new ChallengeFriendEntity.FriendItem[friendItems.size()];
            for (int i = 0; i < friendItems.size(); i++) {
                itemsArr[i] = friendItems.get(i);
            }
            dialogModel.setFriends(itemsArr);
            // Taking lastPage from the response is what stops onScrolled from requesting further
            // pages.
            dialogModel.setLastPage(challengeFriendEntity.isLastPage());
            // For 10 rows before and 15 after, this notifies an insertion at position 10 with a
            // count of 5.
            adapter.notifyItemRangeInserted(itemCount, adapter.getItemCount() - itemCount);
        }
    }

    private void showResultMessage(Object update) {
		// Only challenge results (ViberMessageEntity) produce a message; page results pass through
		// silently.
		if (update != null && update instanceof ViberMessageEntity
				&& weakFragment != null) {
			final AbstractView fragment = weakFragment.get();
			if (fragment == null) {
				return;
			}
			final ViberMessageEntity bme = (ViberMessageEntity) update;
			// The message is shown only while the dialog's Dialog exists.
			Dialog dialog = getDialog();
			if (dialog != null) {
				if (bme.isSuccess()) {
					fragment.showPositiveMessage(R.string.challenge_sent);
				} else {
					fragment.showToast(getString(R.string.viber_challenge_error),
							R.drawable.img_system_messages_negative,
							Toast.LENGTH_SHORT);
				}
			}
		}
	}

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Ids are added when a challenge is sent, before its result arrives, so this array holds
        // every id sent while the set was current, whatever the outcome.
        if (challengedFriendIds != null && !challengedFriendIds.isEmpty()) {
            String[] ids = new String[challengedFriendIds.size()];
            ids = challengedFriendIds.toArray(ids);
            takeRewardCallback.onDialogDismissed(ids, currentCompletedQuestId);
        }
    }

    public void setModel(ChallengeFriendEntity model) {
        this.dialogModel = model;
    }

    public void setDialogController(ChallengeFriendDialogController controller) {
        dialogController = controller;
    }

    public void setTakeRewardCallback(TakeRewardCallback callback) {
        takeRewardCallback = callback;
    }

    public void setCurrentCompletedQuestId(int currentCompletedQuestId) {
        this.currentCompletedQuestId = currentCompletedQuestId;
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // With 20 items, a downward scroll (dy > 0) that leaves position 18 or later fully
            // visible requests page + 1, unless the last page is loaded or a request is pending.
            if (!dialogModel.isLastPage() && !isPageRequested) {
                int itemCount = recyclerView.getAdapter().getItemCount();
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager.findLastCompletelyVisibleItemPosition() >= itemCount - 2) {
                    if (dy > 0) {
                        // Set before the request so further scroll events during the load do
                        // nothing.
                        isPageRequested = true;
                        dialogController.loadMoreFriendsForChallenge(page + 1);
                    }
                }
            }
        }
    };

    /**
     * Static, so it reaches the dialog only through updateListener, which inflateDialogView sets.
     */
    private static class ChallengeFriendDialogController extends AbstractController {
        public void loadMoreFriendsForChallenge(int page) {
            final Bundle args = new Bundle();
            // The bundle is captured by the callback and returned with the result, so
            // loadMoreFriends can read which page it was.
            args.putInt("page", page);
            ViberAsyncService service = AsyncServiceFactory.createAsyncService(ViberAsyncService.class, new AbstractAsyncServiceCallback(callback) {
                @Override
                public <E extends Serializable> void onServiceResult(E model) {
                    updateListener.updateReceived(model, args);
                }
            });
            service.loadFriendsForChallenge(page);
        }

        public void doChallenge(String id, int selectedPosition) {
            // These flags and the id send the result to the row-removal branch of updateReceived.
            final Bundle args = new Bundle();
            args.putBoolean(CHALLENGE_SENT, true);
            args.putInt(SELECTED_ITEM_IDX, selectedPosition);
            args.putString("friend_id", id);
            ViberAsyncService service = AsyncServiceFactory.createAsyncService(ViberAsyncService.class, new AbstractAsyncServiceCallback(callback) {
                @Override
                public <E extends Serializable> void onServiceResult(E model) {
                    updateListener.updateReceived(model, args);
                }
            });
            // The id is recorded before the message is sent, not on success.
            challengedFriendIds.add(id);
            service.sendViberMessage(new String[]{id}, 3);
        }
    }

    private class ChallengeFriendAdapter extends RecyclerView.Adapter<ChallengeFriendViewHolder> {
        private List<ChallengeFriendEntity.FriendItem> friendItems;
        private LayoutInflater inflater;
        private View emptyView;

        public ChallengeFriendAdapter(Context context, List<ChallengeFriendEntity.FriendItem> friendItems, TextView emptyView) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.friendItems = friendItems;
            this.emptyView = emptyView;
        }

        @Override
        public ChallengeFriendViewHolder onCreateViewHolder(ViewGroup vg, int viewType) {
            // Inflated with a null parent, as in the other views here.
            View view = inflater.inflate(R.layout.viber_challenge_friend_item, null);
            return new ChallengeFriendViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ChallengeFriendViewHolder holder, final int position) {
            final ChallengeFriendEntity.FriendItem friendItem = friendItems.get(position);
            // The placeholder and failure images are reset before each load, because view holders
            // are reused across rows.
            holder.friendUrlImageView.setImageResourceId(R.drawable.img_avatar_personal_small);
            holder.friendUrlImageView.setFailedImage(R.drawable.img_avatar_personal_small);
            holder.friendUrlImageView.load(friendItem.getAvatarUrl(), getActivity(), false);
            holder.friendNameTv.setText(friendItem.getName());
            // The captured position can go stale after removals, which is why updateReceived finds
            // the row by id instead.
            holder.challengeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String friendId = friendItem.getFriendId();
                    try {
                        // The id is encoded here, and findFriendPosition encodes the stored ids in
                        // the same way to compare.
                        friendId = URLEncoder.encode(friendId, "utf-8");
                        dialogController.doChallenge(friendId, position);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Also switches the empty view on each call, so every count the RecyclerView asks for
            // keeps it in step with the list.
            if (friendItems == null) {
                emptyView.setVisibility(View.VISIBLE);
                return 0;
            }
            int size = friendItems.size();
            if (size == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            return size;
        }

        public List<ChallengeFriendEntity.FriendItem> getItems() {
            return friendItems;
        }

        public void removeItem(int position) {
            friendItems.remove(position);
            notifyItemRemoved(position);
            // Rebinds the rows from the removed position onward, so their click handlers capture
            // their new positions.
            notifyItemRangeChanged(position, friendItems.size());
        }
    }

    private class ChallengeFriendViewHolder extends RecyclerView.ViewHolder {
        private URLImageView friendUrlImageView;
        private TextView friendNameTv;
        private IOButton challengeBtn;

        public ChallengeFriendViewHolder(View itemView) {
            super(itemView);
            friendUrlImageView = (URLImageView) itemView.findViewById(R.id.challenge_friend_picture);
            friendNameTv = (TextView) itemView.findViewById(R.id.challenge_friend_name);
            challengeBtn = (IOButton) itemView.findViewById(R.id.challenge_friend_btn);
        }
    }

    public interface TakeRewardCallback {
        void onDialogDismissed(String[] ids, int currentCompetedQuestId);
    }
}
