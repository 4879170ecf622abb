/*
 * Shows the VK user's avatar, name and player id with a community button and a logout button. When
 * userData is null, the layout's default login state is left as inflated. createInstance keeps the
 * user data and callback in fields rather than in the arguments, so after the framework recreates
 * the fragment they are null. onCreateView binds the views and calls updateViews. Clicks either
 * open the community page or dismiss the dialog and report login or logout to the callback.
 */
package org.pelrirel.android.v6.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.downloadutils.NetworkUtil;

public class VKUserSettingsDialog extends BaseDialog {

	public interface OnUserLoginActionCallback {
		public void onLogin();

		public void onLogout();
	}

	private URLImageView ivAvatar;
	private TextView tvUsername;
	private TextView tvUserId;
	private TextView btnBonus;
	private Button btnLogout;
	private Button btnLogin;
	private OnUserLoginActionCallback callback;
	private UserData userData;
	private static final String URL_COMMUNITY_PAGE = "https://vk.com/public";

	public static VKUserSettingsDialog createInstance(UserData userData,
			OnUserLoginActionCallback callback) {
		VKUserSettingsDialog dialog = new VKUserSettingsDialog();
		// A freshly constructed fragment has no arguments, so a new Bundle is attached before the
		// flags and layout id are added.
		Bundle args = dialog.getArguments();
		if (args == null) {
			args = new Bundle();
			dialog.setArguments(args);
		}
		args.putBoolean("dont_dismiss_onpause", true);
		args.putBoolean("remove_bottom_divider", true);
		args.putInt("layout_r_id", R.layout.dialog_vk_settings);
		dialog.userData = userData;
		dialog.callback = callback;

		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		ivAvatar = (URLImageView) view.findViewById(R.id.vk_user_avatar);
		tvUsername = (TextView) view.findViewById(R.id.vk_user_name);
		tvUserId = (TextView) view.findViewById(R.id.vk_user_id);
		btnLogin = (Button) view.findViewById(R.id.vk_user_login);
		btnLogin.setOnClickListener(this);
		btnBonus = (TextView) view.findViewById(R.id.vk_user_bonus);
		btnLogout = (Button) view.findViewById(R.id.vk_user_logout);
		btnLogout.setOnClickListener(this);

		updateViews();
		return view;
	}

	/**
	 * Does nothing without user data. With data, it loads the avatar through Picasso resized to a
	 * square of vk_user_avatar_width pixels and sets the id text to the label, a colon and the id,
	 * such as "<label>: 12345". It also hides the bonus view and restyles the login button as the
	 * community button.
	 */
	private void updateViews() {
		if (userData != null) {
			String username = userData.getUsername();
			String userId = userData.getPlayerId();
			String avatarUrl = userData.getAvatarUrl();
			int targetSize = getResources().getDimensionPixelSize(
					R.dimen.vk_user_avatar_width);
			Picasso.with(getActivity()).load(avatarUrl)
					.resize(targetSize, targetSize).into(ivAvatar);
			tvUsername.setText(username);
			String idText = getRealString(R.string.label_user_id) + ": "
					+ userId;
			tvUserId.setText(idText);

			btnBonus.setVisibility(View.GONE);

			btnLogin
					.setBackgroundResource(R.drawable.vk_btn_community_selector);
			btnLogin.setText(R.string.social_game_community);

			btnLogout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Re-enables the button that was disabled when the community page was opened, once the
		// user returns.
		if (btnLogin != null) {
			btnLogin.setEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {
		playButtonSound();
		switch (v.getId()) {
		case R.id.vk_user_login:
			// With user data, the button opens URL_COMMUNITY_PAGE with the vk_community_id integer
			// appended (id 123 appends "123"). The button is then disabled until onResume, which
			// blocks repeat taps.
			if (isLoggedIn()) {
				int vkCommunityId = getResources().getInteger(
						R.integer.vk_community_id);
				NetworkUtil.openURLInBrowser(getActivity(), URL_COMMUNITY_PAGE
						+ vkCommunityId);
				// click open browser for community
				btnLogin.setEnabled(false);
			} else {
				// click login with VK
				dismiss();
				// The callback is optional; without one, login only dismisses the dialog.
				if (callback != null) {
					callback.onLogin();
				}
			}
			break;
		case R.id.vk_user_logout:
			dismiss();
			if (callback != null) {
				callback.onLogout();
			}
			break;
		default:
			break;
		}
	}

	private boolean isLoggedIn() {
		return userData != null;
	}

}
