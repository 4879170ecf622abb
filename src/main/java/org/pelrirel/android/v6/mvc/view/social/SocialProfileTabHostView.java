/*
 * Hosts the social profile tab and, when the opening parameters ask for it, a second tab for
 * inviting friends. onCreate registers this view with its controller after casting it to
 * SocialProfileTabHostController, so the host only works with that controller type. createAdapter
 * builds the tabs and labels each button by the tab's runtime type.
 */
package org.pelrirel.android.v6.mvc.view.social;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.social.InviteFriendTabController;
import org.pelrirel.android.v6.mvc.controller.social.SocialProfileTabHostController;
import org.pelrirel.android.v6.mvc.entity.common.SimpleResourcesEntity;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

/**
 * View class of the tab host, which is responsible for the displaying of current user's profile as
 * saved in the social network. When invites are available it also shows the tab for inviting
 * friends from the same social network (see {@link InviteFriendTabView}).
 */
public class SocialProfileTabHostView extends TabHostView {

	/**
	 * These positions follow the order in which createTabs adds tabs; position 1 exists only when
	 * PARAM_HAS_INVITES was true.
	 */
	public static final int TAB_PROFILE = 0;
	public static final int TAB_INVITE_FRIENDS = 1;
	/**
	 * Key of a boolean parameter; when it is absent, or params is null, the invite tab is left
	 * out.
	 */
	public static String PARAM_HAS_INVITES = "param_has_invites";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((SocialProfileTabHostController)controller).setHostView(this);
	}

	@Override
	protected TabAdapter createAdapter() {
		return new TabAdapter(createTabs()) {
			@Override
			public View getTabButtonView(IOTab<? extends Serializable, ? extends IOController> item) {
				String tabTitle;
				// Any tab other than the profile view gets the invite-friend title.
				if (item instanceof SocialProfileTabView) {
					tabTitle = getRealString(R.string.view_tab_title_social_profile);
				} else {
					tabTitle = getRealString(R.string.title_invite_friend);
				}
				return createButtonTab(tabTitle);
			}
		};
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.view_title_social_profile);
	}

	private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<>();

		IOTab<UserData, AbstractController> profile = new SocialProfileTabView();
		tabs.add(profile);

		// Missing params and a missing flag both default to no invite tab, leaving the profile as
		// the only tab.
		if (params != null && params.getBoolean(PARAM_HAS_INVITES, false)) {
			IOTab<SimpleResourcesEntity, InviteFriendTabController> invites =
					new InviteFriendTabView();
			tabs.add(invites);
		}

		return tabs;
	}
}
