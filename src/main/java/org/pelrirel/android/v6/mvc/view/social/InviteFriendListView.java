/*
 * Shows a paged list of the current user's friends who can be invited, loaded as the user scrolls,
 * with an invite button on each row. On creation it picks the authentication service for the
 * stored social login key, and it forwards lifecycle and activity-result events to that service.
 * The scrolling base class calls loadPage for each new page, and the service answers through
 * onSuccess, which appends the friends to items and refreshes the list. updateUI instead resets
 * items from the model. invitedFriends remembers successful invites so that recycled rows show the
 * invited label rather than the button.
 */
package org.pelrirel.android.v6.mvc.view.social;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.AuthenticationMultiton;
import org.pelrirel.android.v6.authentication.AuthenticationService;
import org.pelrirel.android.v6.authentication.data.FriendList;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.social.InviteFriendListController;
import org.pelrirel.android.v6.mvc.view.AbstractLoadElementsOnScrollListView;
import org.pelrirel.android.v6.util.ArrayUtil;
import org.pelrirel.android.v6.util.SharedPreferencesUtil;
import org.pelrirel.android.v6.util.ViewUtil;

/**
 * View for showing list with current user's friends, who could be invited.
 */
public class InviteFriendListView extends AbstractLoadElementsOnScrollListView<FriendList, InviteFriendListController, UserData>
	implements AuthenticationService.RequestCallback<FriendList> {

	/** Parameter for sending current user id with this view's data bundle*/
	public static final String PARAM_USER_ID = "param_user_id";
	/** On one page of results may be shown so many items */
	public static final int MAX_ITEMS_PER_PAGE = 10;
	/**
	 * Set in onCreate; every later method relies on onCreate having run first.
	 */
	private AuthenticationService service;
	private int partnerId;
	/**
	 * Rows shown by the list; replaced from the model in updateUI and grown by each page that
	 * arrives in onSuccess.
	 */
	private UserData[] items;
	/**
	 * Friend ids invited while this view exists; kept only in memory, so it starts empty each time
	 * the view is created.
	 */
	private Set<Long> invitedFriends = new HashSet<>();
	private long userId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		partnerId = SharedPreferencesUtil.getSocialLoginKey();
		// The caller must put the user id under PARAM_USER_ID; it is sent to the controller with
		// every successful invite.
		userId = params.getLong(PARAM_USER_ID);
		service = AuthenticationMultiton.getService(partnerId);
		service.onViewInitialized(this, null);
	}

	@Override
	public void onStart() {
		super.onStart();
		service.onViewStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		service.onViewStop();
	}

	@Override
	protected void updateUI() {
		items = model.getFriends();
		super.updateUI();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		service.onActivityResult(getActivity(), requestCode, resultCode, data);
	}

	@Override
	protected int getItemsInPageCount() {
		return MAX_ITEMS_PER_PAGE;
	}

	@Override
	protected void loadPage(int page) {
		// Pages are 1-based (see getFirstPageIndex), so the offset is (page - 1) * 10: page 1 asks
		// for offset 0, page 3 for offset 20.
		service.getFriendsToInvite(MAX_ITEMS_PER_PAGE, (page - 1) * MAX_ITEMS_PER_PAGE, this);
	}

	@Override
	protected boolean isLastPage() {
		// Example: with 25 friends in total, page 2 covers up to 20, so loading continues; page 3
		// covers up to 30 and is the last.
		return model.getTotalFriendsCount() <= (getCurrentPage() * MAX_ITEMS_PER_PAGE);
	}

	@Override
	protected int getFirstPageIndex() {
		return 1;
	}

	@Override
	protected void prepareItem(View view, int position, final UserData item) {
		// The player id string is parsed to a long so it can be matched against invitedFriends; a
		// non-numeric id throws NumberFormatException here.
		final long friendId = Long.valueOf(item.getPlayerId());
		URLImageView ivPhoto = (URLImageView) ViewUtil.getChildWithHolderPattern(view, R.id
				.item_invite_friend_image);
		ivPhoto.load(item.getAvatarUrl(), getActivity(), false);

		final String friendName = item.getUsername();
		TextView tvName = (TextView) ViewUtil.getChildWithHolderPattern(view, R.id
				.item_invite_friend_name);
		tvName.setText(friendName);

		final Button btn = (Button) ViewUtil.getChildWithHolderPattern(view, R.id.item_invite_friend_btn);
		final View invitedLabel = ViewUtil.getChildWithHolderPattern(view, R.id
				.item_invite_friend_invited);
		// Rows are recycled, so both branches must set the button and label state. The else branch
		// also cancels a running shrink animation and restores full scale; otherwise a reused row
		// could show a half-shrunk or hidden button.
		if(invitedFriends.contains(friendId)) {
			btn.setVisibility(View.GONE);
			invitedLabel.setVisibility(View.VISIBLE);
		} else {
			btn.animate().cancel();
			btn.setScaleX(1);
			btn.setScaleY(1);
			btn.setVisibility(View.VISIBLE);
			invitedLabel.setVisibility(View.GONE);
		}
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The friend is recorded and the controller notified only after the service
				// reports success; on failure the button stays and an error dialog appears.
				service.sendInviteRequest(friendId,
						new AuthenticationService.RequestCallback<AuthenticationService.EmptyData>() {
							@Override
							public void onSuccess(AuthenticationService.EmptyData emptyData) {
								invitedFriends.add(friendId);
								controller.notifyServerForInvite(userId, friendId, friendName, partnerId);
								// The button shrinks to zero over 300 ms. At the end the label
								// starts at zero scale, becomes visible and grows to full size
								// with an overshoot, also over 300 ms.
								btn.animate().scaleY(0).scaleX(0).setInterpolator(new AnticipateInterpolator())
										.setDuration(300).setListener(new AnimatorListenerAdapter() {
									@Override
									public void onAnimationEnd(Animator animation) {
										super.onAnimationEnd(animation);
										invitedLabel.setScaleX(0);;
										invitedLabel.setScaleY(0);
										invitedLabel.setVisibility(View.VISIBLE);
										invitedLabel.animate().scaleX(1).scaleY(1)
												.setInterpolator(new OvershootInterpolator()).setDuration(300);
									}
								});
							}

							@Override
							public void onError(String message) {
								// A null message falls back to the generic service-call-failed
								// text.
								BaseDialog dialog = DialogFactory.createErrorDialog(message == null ?
										getRealString(R.string.service_call_failed) : message);
								dialog.show(getCallbackSafeFragmentManager(), "error_dialog");
							}
						});
			}
		});
	}

	@Override
	protected UserData[] getItems() {
		return items;
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		return R.layout.item_invite_friend;
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.title_invite_friend);
	}

	@Override
	public void onSuccess(FriendList userDatas) {
		// The total from each response is what isLastPage compares against.
		model.setTotalFriendsCount(userDatas.getTotalFriendsCount());
		// Each new page is appended after the rows already shown, so rows appear in the order the
		// responses arrive.
		items = ArrayUtil.concatenate(UserData.class, items, userDatas.getFriends());
		refreshListView();
	}

	@Override
	public void onError(String message) {
		// A null message here falls back to the unexpected-error text, unlike the invite failure
		// above.
		BaseDialog dialog = DialogFactory.createErrorDialog(message == null ?
				getRealString(R.string.ui_unexpected_error) : message);
		dialog.show(getCallbackSafeFragmentManager(), "error_dialog");
	}
}
