/*
 * Shows the logged-in social user's avatar, name and player id, with buttons to open a community
 * page in the browser and to log out. The authentication service is chosen from the current login
 * type and receives this view's lifecycle and activity-result events. Each button click first
 * blocks the screen, and onResume unblocks it again. Logout clears the stored social login once
 * the service confirms it.
 */
package org.pelrirel.android.v6.mvc.view.social;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.AuthenticationMultiton;
import org.pelrirel.android.v6.authentication.AuthenticationService;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.authentication.vk.AuthenticationServiceVKImpl;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.downloadutils.NetworkUtil;
import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.SharedPreferencesUtil;

/**
 * Part of {@link org.pelrirel.android.v6.mvc.view.social.SocialProfileTabHostView}
 * View displaying the data about current user's profile for the already logged-in social networks
 * provider.
 */
public class SocialProfileTabView extends TabView<UserData, AbstractController> implements View.OnClickListener {

	/**
	 * Prefix to which onClick appends the community id read from an integer resource.
	 */
	private static final String URL_COMMUNITY_PAGE = "https://vk.com/public";

	private URLImageView ivAvatar;
	private TextView tvUsername;
	private TextView tvUserId;
	private Button btnCommunity;
	private Button btnLogout;

	private AuthenticationService service;

	@Override
	public boolean isSwipable() {
		return false;
	}

	@Override
	public int getViewLayoutId() {
		return R.layout.view_social_profile;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Unlike the invite views, this view picks its service by the current login type rather
		// than by the stored social login key.
		UserSingleton.LoginType loginType = UserSingleton.getInstance().getLoginType();
		service = AuthenticationMultiton.getService(loginType);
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
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		service.onActivityResult(getActivity(), requestCode, resultCode, data);
	}

	@Override
	protected void initUI(View v) {
		super.initUI(v);
		ivAvatar = (URLImageView)v.findViewById(R.id.social_partner_avatar);
		tvUsername = (TextView)v.findViewById(R.id.social_partner_name);
		tvUserId = (TextView)v.findViewById(R.id.social_partner_id);
		btnCommunity = (Button)v.findViewById(R.id.social_partner_btn_community);
		btnCommunity.setOnClickListener(this);
		btnLogout = (Button)v.findViewById(R.id.social_partner_btn_logout);
		btnLogout.setOnClickListener(this);
	}

	@Override
	protected void updateUI() {
		String username = model.getUsername();
		String userId = model.getPlayerId();
		String avatar = model.getAvatarUrlBig();
		// When the large avatar equals the service's default avatar constant, the smaller avatar
		// URL is loaded instead.
		if (AuthenticationServiceVKImpl.USER_AVATAR_DEFAULT.equals(avatar)) {
			avatar = model.getAvatarUrl();
		}
		Picasso.with(getActivity()).load(avatar).into(ivAvatar);

		tvUsername.setText(username);
		// The label and the id are joined with ": ", so the view shows the label text, a colon, a
		// space and then the id.
		userId = getRealString(R.string.label_user_id) + ": " + userId;
		tvUserId.setText(userId);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Releases the block set in onClick once the fragment resumes, for example after returning
		// from the browser.
		unblockScreen();
	}

	@Override
	public void onClick(View v) {
		// Blocking happens before the switch, so an unmatched id still leaves the screen blocked
		// until the next onResume.
		blockScreen();
		playButtonSound();
		switch (v.getId()) {
			case R.id.social_partner_btn_community: {
				int vkCommunityId = getResources().getInteger(R.integer.vk_community_id);
				NetworkUtil.openURLInBrowser(getActivity(), URL_COMMUNITY_PAGE + vkCommunityId);
				break;
			}
			case R.id.social_partner_btn_logout: {
				service.requestLogout(this, null, new AuthenticationService.RequestCallback<AuthenticationService.EmptyData>() {
					@Override
					public void onSuccess(AuthenticationService.EmptyData emptyData) {
						// The stored social login is cleared only on success; on error it stays,
						// and showError displays the message.
						SharedPreferencesUtil.clearSocialLogin();
						logout(false);
					}

					@Override
					public void onError(String message) {
						showError(message);
					}
				});
				break;
			}
			default:
				break;
		}
	}
}
