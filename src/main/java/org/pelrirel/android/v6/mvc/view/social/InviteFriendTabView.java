/*
 * Shows the resources rewarded for inviting friends and starts the invite flow from a single
 * button. The button blocks the screen and asks the authentication service, chosen by the stored
 * social login key, to log in. It then fetches the first page of friends who can be invited. A
 * non-empty result goes to the controller together with the user id; otherwise a notice dialog
 * says there are no friends. Each failure shows an error dialog, and the screen is unblocked when
 * a dialog closes or the login is cancelled. Lifecycle and activity-result events are forwarded to
 * the service.
 */
package org.pelrirel.android.v6.mvc.view.social;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.AuthenticationMultiton;
import org.pelrirel.android.v6.authentication.AuthenticationService;
import org.pelrirel.android.v6.authentication.data.FriendList;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.social.InviteFriendTabController;
import org.pelrirel.android.v6.mvc.entity.common.SimpleResourcesEntity;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.SharedPreferencesUtil;

/**
 * View class of the tab which is part of {@link SocialProfileTabHostView}
 * It shows the resources rewarded for inviting friends from the same social network
 * and lets the user log in and open the list of friends to invite.
 */
public class InviteFriendTabView extends TabView<SimpleResourcesEntity, InviteFriendTabController> {

	/** Hours shown in the invite friend message */
	public static final int FRIEND_INVITE_CHEST_HOURS = 2;
	/**
	 * The resource counters are filled from the model in updateUI, so initUI must have run first.
	 */
	private TextView tvGold;
	private TextView tvStone;
	private TextView tvIron;
	private TextView tvWood;
	private TextView messageTv;
	private View btnInvFriend;
	private AuthenticationService service;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Looked up by the same stored key that InviteFriendListView uses.
		int partnerId = SharedPreferencesUtil.getSocialLoginKey();
		service = AuthenticationMultiton.getService(partnerId);
		service.onViewInitialized(this, savedInstanceState);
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
	public boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.title_invite_friend);
	}

	@Override
	public int getViewLayoutId() {
		return R.layout.view_invite_friend;
	}

	@Override
	protected void initUI(View v) {
		messageTv = (TextView) v.findViewById(R.id.invite_friend_msg);
		// The hour count fills the format argument of the message string.
		String message = getResources().getString(R.string.invite_friend_msg,FRIEND_INVITE_CHEST_HOURS);
		messageTv.setText(message);
		tvGold = (TextView) v.findViewById(R.id.textGold);
		tvIron = (TextView) v.findViewById(R.id.textIron);
		tvStone = (TextView) v.findViewById(R.id.textStone);
		tvWood = (TextView) v.findViewById(R.id.textWood);
		btnInvFriend = v.findViewById(R.id.invite_friend_btn);
		btnInvFriend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The screen stays blocked until one of the callback paths below unblocks it; the
				// path that opens the friend list does not unblock it here.
				blockScreen();
				service.requestLogin(InviteFriendTabView.this,
			null, new AuthenticationService.LoginRequestCallback() {
							@Override
							public void onSuccess(UserData userData) {
								// The player id is parsed to a long and passed to the controller
								// together with the fetched list.
								final long userId = Long.valueOf(userData.getPlayerId());
								// Requests the first page at offset 0 with the list view's page
								// size, so the result matches what that list treats as page one.
								service.getFriendsToInvite(InviteFriendListView.MAX_ITEMS_PER_PAGE, 0,
										new AuthenticationService.RequestCallback<FriendList>() {
											@Override
											public void onSuccess(FriendList friendList) {
												// The decision rests on the total count reported by
												// the service: zero shows the notice, one or more
												// opens the list.
												if (friendList.getTotalFriendsCount() > 0) {
													controller.openInviteFriendList(userId, friendList);
												} else {
													BaseDialog dialog =  DialogFactory.createNoticeDialog(R.string
															.dialog_msg_invite_friend_no_friends, null);
													dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
														@Override
														public void onClose(DialogInterface dialog) {
															unblockScreen();
														}
													});
													dialog.show(getCallbackSafeFragmentManager(), "error_dialog");
												}
											}

											@Override
											public void onError(String message) {
												// A null message picks the generic
												// service-call-failed text. Each dialog here
												// registers a close listener, so dismissing it
												// unblocks the screen.
												BaseDialog dialog = message == null ?
														DialogFactory.createErrorDialog(R.string.service_call_failed) :
														DialogFactory.createErrorDialog(message);
												dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
													@Override
													public void onClose(DialogInterface dialog) {
														unblockScreen();
													}
												});
												dialog.show(getCallbackSafeFragmentManager(), "error_dialog");
											}
									});
							}

							@Override
							public void onError(String message) {
								// A login failure with no message uses the partner-login-failed
								// text.
								BaseDialog dialog = DialogFactory.createErrorDialog(message == null ?
										getRealString(R.string.partner_account_login_failed_message) : message);
								dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
									@Override
									public void onClose(DialogInterface dialog) {
										unblockScreen();
									}
								});
								dialog.show(getCallbackSafeFragmentManager(), "error_dialog");
							}

							@Override
							public void onCancel() {
								// Cancelling the login shows no dialog, so the screen is unblocked
								// directly.
								unblockScreen();
							}
						});
			}
		});
	}

	@Override
	protected void updateUI() {
		// Each amount is shown as its plain decimal string, with no grouping or formatting.
		String gold = String.valueOf(model.getGold());
		tvGold.setText(gold);

		String iron = String.valueOf(model.getIron());
		tvIron.setText(iron);

		
		String wood = String.valueOf(model.getWood());
		tvWood.setText(wood);
		
		String stone = String.valueOf(model.getStone());
		tvStone.setText(stone);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded so the service sees every activity result this fragment receives.
		service.onActivityResult(getActivity(), requestCode, resultCode, data);
	}
}
