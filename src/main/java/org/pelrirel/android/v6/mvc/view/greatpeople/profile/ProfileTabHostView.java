/*
 * Hosts a person's profile as tabs: a profile tab always, plus governor and general tabs unless
 * the init params flag the person as a baby or pending to court. Creation copies the incoming
 * params into providedInitParams, which tabs read through getParams and extend through
 * updateParams, and which also supplies optional tab icon ids.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople.profile;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public class ProfileTabHostView extends TabHostView implements IParamsProvider,
		ITabHostViewProvider, ProfileTabView.LoadingDialogListener {

	/**
	 * Starts empty and is only ever replaced by a non-null copy, so it is never null.
	 */
	private Bundle providedInitParams;

	public ProfileTabHostView() {
		providedInitParams = new Bundle();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setInitParams(params);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected TabAdapter createAdapter() {
		final List<IOTab<? extends Serializable, ? extends IOController>> tabs = createTabs();
		return new TabAdapter(tabs) {
			@Override
			public View getTabButtonView(
					IOTab<? extends Serializable, ? extends IOController> item) {
				final String tabTitle;
				// -1 marks no icon; the profile tab never gets one, and the last branch covers the
				// general tab, the only other tab type createTabs adds.
				int imgIdR = -1;
				if (item instanceof ProfileTabView) {
					tabTitle = ProfileTabHostView.this
							.getRealString(R.string.great_pl_profile_tab_title);
				} else if (item instanceof GovernorTabView) {
					tabTitle = ProfileTabHostView.this
							.getRealString(R.string.great_pl_governor_tab_title);
					imgIdR = initImgRId("governorTabImg");
				} else {
					tabTitle = ProfileTabHostView.this
							.getRealString(R.string.great_pl_general_tab_title);
					imgIdR = initImgRId("generalTabImg");
				}
				return ProfileTabHostView.this.createIconButtonTab(tabTitle, imgIdR);
			}

			private int initImgRId(String imgKey) {
				int imgIdR = -1;
				if (providedInitParams.containsKey(imgKey)) {
					imgIdR = providedInitParams.getInt(imgKey);
				}
				return imgIdR;
			}
		};
	}

	@Override
	public void update(Serializable entity) {
		super.update(entity);
		// Tab buttons are rebuilt from last to first and the current tab re-marked, but only with
		// more than one tab, so a profile-only host skips this.
		int count = adapter.getCount();
		if (count > 1) {
			for (int i = (count - 1); i >= 0; i--) {
				super.updateTabButton(i);
			}
			markSelection(currentTabIdx);
		}
	}

	private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<IOTab<? extends Serializable, ? extends IOController>>();
		final ProfileTabView profileTabView = new ProfileTabView();
		profileTabView.setParamsProvider(this);
		profileTabView.setThvProvider(this);
		profileTabView.setLoadingDialogListener(this);
		tabs.add(profileTabView);
		if (providedInitParams != null) {
			// Missing flags read as false, so with neither flag set all three tabs are created.
			final boolean isBaby = providedInitParams.getBoolean("isBaby");
			final boolean isPendingToCourt = providedInitParams
					.getBoolean("isPendingToCourt");

			if (!isBaby && !isPendingToCourt) {
				final GovernorTabView governorTabView = new GovernorTabView();
				governorTabView.setParamsProvider(this);
				governorTabView.setThvProvider(this);
				tabs.add(governorTabView);

				final GeneralTabView generalTabView = new GeneralTabView();
				generalTabView.setParamsProvider(this);
				generalTabView.setThvProvider(this);
				tabs.add(generalTabView);
			}

		}
		return tabs;
	}

	private void setInitParams(Bundle params) {
		if (params != null) {
			// Copies the bundle so later updateParams merges do not write into the caller's
			// params.
			providedInitParams = new Bundle(params);
		}
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.great_pl_profile_view_title);
	}

	@Override
	public Bundle getParams() {
		// Hands out a copy, so callers must go through updateParams to change shared values.
		return new Bundle(providedInitParams);
	}

	@Override
	public void updateParams(Bundle newParams) {
		if (newParams != null) {
			providedInitParams.putAll(newParams);
		}
	}

	@Override
	public void onBackPressed() {
		// Only the presence of this key matters, whatever its value; then the view closes instead
		// of the default back handling.
		if (providedInitParams != null
				&& providedInitParams.containsKey("dismiss_back_buttton")) {
			closeView();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void hideLoadingDialog() {
		hideProgressDialog();
	}

	@Override
	public View getTabHostView() {
		return getView();
	}
}
