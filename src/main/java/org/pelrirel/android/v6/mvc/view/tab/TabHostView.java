/*
 * Hosts a set of tab fragments supplied by a subclass's TabAdapter, showing one at a time in a
 * content container under a row of equally weighted tab buttons. A button click calls loadTab,
 * which asks the controller to change tab. The controller answers through onTabChanged, which
 * opens the tab with a fragment transaction, stores the tab data as model and holds the update
 * until the new tab reports onViewCreated. waitingForTabInit is set when a transaction starts and
 * cleared by the next global layout of any tab, so tab changes that arrive in between are dropped.
 * With exactly one tab there is no tab bar: that tab's own layout is used and its fragment goes
 * into the main view container. In right-to-left locales the buttons are added in reverse, so
 * every adapter index is mirrored before it is used as a child position in the bar.
 */
package org.pelrirel.android.v6.mvc.view.tab;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.Serializable;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.features.locks.AbstractFeatureLockManager;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.IOView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.LevelsReward;
import org.pelrirel.android.v6.util.UIUtils;

public abstract class TabHostView extends
		AbstractView<Serializable, TabHostController<? extends TabHostView>>
		implements TabHostController.OnTabChangeListener,
		IOView.OnViewCreatedListener, TabView.IOTabListener,
		ViewTreeObserver.OnGlobalLayoutListener {

	/**
	 * Sentinel for "no tab" and "no drawable". Because currentTabIdx starts here, markSelection
	 * highlights nothing before the first tab opens: -1 matches no child, and in right-to-left
	 * mode with 3 buttons it maps to 3 - 1 - (-1) = 3, which also matches none.
	 */
	public static final int NONE = -1;
	/**
	 * Initial tab index read by getSelectedTab; a value at or past the tab count falls back to 0.
	 */
	public static final String ARG_SELECTED_TAB = "arg_selected_tab";
	/**
	 * Setting value of this param to int.
	 */
	public static final String ARG_CHANGE_TAB = "arg_change_tab";

	/**
	 * Bundle key under which onSaveInstanceState stores params and onCreate restores them.
	 */
	public static final String PARAMS_TO_RESTORE = "paramsToRestore";

	private static final int DEFAULT_SELECTED_TAB = 0;

	private static final float TAB_BAR_BUTTON_WEIGHT = 1f;
	private static final int TAB_TEXT_SIZE_SP = 13;

	/**
	 * Set by onTabChanged and cleared by onViewCreated, so the stored model reaches the new tab
	 * only once its view exists.
	 */
	private boolean needUpdateOnTabCreated;

	/**
	 * Index in adapter order, not in the visual order of the tab bar.
	 */
	protected int currentTabIdx = NONE;
	protected LinearLayout tabBar;
	private IOTab<? extends Serializable, ? extends IOController> currentTab;
	protected TabAdapter adapter;
	private boolean tabsInitialized;
	protected LinearLayout tabBarRoot;
	/**
	 * Captured in onCreateView and used to mirror indexes between adapter order and tab bar child
	 * order.
	 */
	private boolean isRTL;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		tabsInitialized = false;
		needUpdateOnTabCreated = false;
		// The adapter must exist before anything later reads it, such as getViewLayoutId,
		// inflateChildLayout and getSelectedTab.
		adapter = createAdapter();
		registerAsGlobalLayoutListenerInTabs(adapter);
		super.onCreate(savedInstanceState);

		// Saved params replace the incoming ones, so a recreated screen reopens with the bundle it
		// had when it was saved.
		if (savedInstanceState != null) {
			Bundle savedParams = savedInstanceState
					.getBundle(PARAMS_TO_RESTORE);
			if (savedParams != null) {
				params = savedParams;
			}
		}

		// Routes the results of controller.changeTab back to onTabChanged.
		controller.setOnTabChangeListener(this);
		controller.setParams(params);
	}

	/**
	 * Every tab's global layout lands in onGlobalLayout and clears waitingForTabInit. Each adapter
	 * item must be an AbstractView, or the cast fails.
	 */
	private void registerAsGlobalLayoutListenerInTabs(TabAdapter adapter) {
		for (int i = 0; i < adapter.getCount(); i++) {
			AbstractView tab = (AbstractView) adapter.getItem(i);
			tab.addOnGlobalLayoutListener(this);
		}
	}

	public int getCurrentTabIdx() {
		return currentTabIdx;
	}

	protected abstract TabAdapter createAdapter();

	/**
	 * Does not switch tabs itself; the switch happens when the controller calls onTabChanged.
	 */
	protected void loadTab(int idx) {
		playButtonSound();
		controller.changeTab(idx);
	}

	@Override
	protected boolean isSwipable() {
		boolean isSwipeable = false;
		IOTab<? extends Serializable, ? extends IOController> tabView = getCurrentTab();
		if (tabView != null) {
			isSwipeable = tabView.isSwipable();
		}
		return isSwipeable;
	}

	/**
	 * With a single tab, that tab's layout replaces the host layout, so no tab bar is shown.
	 */
	@Override
	protected int getViewLayoutId() {
		int layoutId = R.layout.view_tab_host;
		if (adapter.getCount() == 1) {
			IOTab<?, ?> tabView = (IOTab<?, ?>) adapter.getItem(0);
			if (tabView != null) {
				layoutId = tabView.getViewLayoutId();
			}
		}
		return layoutId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		isRTL = CustomLocaleUtil.isRTL();
		ViewGroup view = (ViewGroup) super.onCreateView(inflater, container,
				savedInstanceState);

		initTabViews(view);
		initTabContent();
		return view;
	}

	/**
	 * With a single tab, its fragment is added straight into view_container and null is returned,
	 * so no child layout is inflated.
	 */
	@Override
	protected View inflateChildLayout(LayoutInflater inflater) {
		View view;
		if (adapter.getCount() == 1) {
			IOTab<? extends Serializable, ? extends IOController> tab = adapter.getItem(0);
			replaceTabContent(R.id.view_container, tab, false);
			view = null;
		} else {
			view = super.inflateChildLayout(inflater);
		}
		return view;
	}

	/**
	 * Wires every tab, shown or not, so any of them can report view creation and forward loading
	 * and root calls to this host.
	 */
	private void initTabViews(ViewGroup view) {
		for (IOTab<? extends Serializable, ? extends IOController> item : adapter.items) {
			item.setOnViewCreatedListener(this);
			item.setTabListener(this);
			item.setOnViewClosedListener(onViewClosedListener);
		}
	}

	@Override
	protected void initHeader(LayoutInflater inflater, ViewGroup view) {
		super.initHeader(inflater, view);
		hideHeader();
	}

	@Override
	protected void initFooter(LayoutInflater inflater, ViewGroup view) {
		super.initFooter(inflater, view);
		hideFooter();
	}

	@Override
	protected void initUI(View view) {
		hideBaseBackground(view);

		// Builds the tab bar before the current tab sets up its own UI and receives the host's
		// loading state.
		initTabs();

		if (currentTab != null) {
			currentTab.initTabUI(view);
			currentTab.setLoading(loading);
		}
		clearViewPadding();
	}

	private void hideBaseBackground(View view) {
		ImageView baseBackgroundImage = (ImageView) view
				.findViewById(R.id.base_background_image);
		if (baseBackgroundImage != null) {
			baseBackgroundImage.setVisibility(View.GONE);
		}
	}

	/**
	 * A single tab becomes current directly, with no transaction. Otherwise the selected tab is
	 * opened with the regular fragment manager, because this runs during view creation rather than
	 * from a callback.
	 */
	private void initTabContent() {
		if (adapter.getCount() == 1) {
			currentTab = adapter.getItem(0);
		} else {
			int selectedTab = getSelectedTab();
			openTab(selectedTab, false);
		}
	}

	/**
	 * For example, ARG_SELECTED_TAB of 5 with 3 tabs yields 0, and a missing params bundle also
	 * yields 0.
	 */
	protected int getSelectedTab() {
		int selectedTab = DEFAULT_SELECTED_TAB;
		if (params != null) {
			selectedTab = params.getInt(ARG_SELECTED_TAB, DEFAULT_SELECTED_TAB);
			if (selectedTab >= adapter.getCount()) {
				selectedTab = DEFAULT_SELECTED_TAB;
			}
		}
		return selectedTab;
	}

	/**
	 * Does nothing with a single tab, since that tab is already placed by inflateChildLayout.
	 */
	private void openTab(int idx, boolean fromCallback) {
		if (adapter.getCount() != 1) {
			IOTab<? extends Serializable, ? extends IOController> tabContent = adapter
					.getItem(idx);
			if (tabContent != null) {
				replaceTabContent(tabContent, fromCallback);
				toggleTabSelection(idx, tabContent);
			}
		}
	}

	private void replaceTabContent(
			IOTab<? extends Serializable, ? extends IOController> tabContent,
			boolean fromCallback) {
		replaceTabContent(R.id.view_tab_content, tabContent, fromCallback);
	}

	/**
	 * Marks the host as waiting before the commit, so tab changes that arrive before the new tab
	 * lays out are ignored by onTabChanged. The previous tab is removed only when it is a
	 * different instance. commit only schedules the transaction, so the fragment is not attached
	 * yet when this returns.
	 */
	protected void replaceTabContent(int containerId,IOTab<? extends Serializable, ? extends IOController> tabContent,
									 boolean fromCallback) {
		waitingForTabInit = true;
		FragmentManager fm;
		// Calls from the controller callback pass true and use getCallbackSafeFragmentManager;
		// calls during view creation use the normal manager.
		if (fromCallback) {
			fm = getCallbackSafeFragmentManager();
		} else {
			fm = getFragmentManager();
		}

		FragmentTransaction ftx = fm.beginTransaction();
		Fragment fragment = tabContent.equals(getCurrentTab()) ? null
				: (Fragment) getCurrentTab();
		if (fragment != null) {
			ftx.remove(fragment);
		}

		ftx.add(containerId, (Fragment) tabContent);
		ftx.commit();
	}

	/**
	 * The outgoing tab is told first, receiving the host params and the target tab, before
	 * currentTab and currentTabIdx change. The highlight is drawn only once the bar exists.
	 */
	private void toggleTabSelection(final int idx,
			IOTab<? extends Serializable, ? extends IOController> tabContent) {
		if (currentTab != null) {
			currentTab.onTabWillBeChanged(params, tabContent);
		}
		currentTab = tabContent;
		currentTabIdx = idx;
		if (tabBar != null) {
			markSelection(currentTabIdx);
		}
	}

	/**
	 * In right-to-left mode the adapter index is mirrored to the child position: with 4 buttons,
	 * index 1 becomes child 4 - 1 - 1 = 2. Resources come from the application when the fragment
	 * is detached, because Fragment.getResources throws when it is not attached.
	 */
	protected void markSelection(int selectedIdx) {
		if (isRTL()) {
			selectedIdx = tabBar.getChildCount() - 1 - selectedIdx;
		}
		int tabCount = tabBar.getChildCount();
		Resources res;
		if (isAdded()) {
			res = getResources();
		} else {
			res = PelriRelV6App.getInstance().getResources();
		}
		for (int i = 0; i < tabCount; i++) {
			View tab = tabBar.getChildAt(i);
			final int bgrRes;
			final int textColor;
			final boolean selected;
			if (selectedIdx == i) {
				bgrRes = R.drawable.img_tab_button_active;
				textColor = res.getColor(R.color.TextColorInDefaultBackground);
				selected = true;
			} else {
				bgrRes = R.drawable.img_tab_button_inactive;
				textColor = res.getColor(R.color.TextColorInactiveTab);
				selected = false;
			}
			tab.setBackgroundResource(bgrRes);
			// Only text buttons get a text color; image tabs change only their background and
			// selected state.
			if(tab instanceof Button)
				((Button)tab).setTextColor(textColor);
			tab.setSelected(selected);
		}
	}

	private void initTabs() {
		if (adapter.getCount() != 1) {
			// The tab bar header is inflated only when the container does not already hold it, but
			// the tabBar references are looked up again on every initUI.
			if (tabBarContainer.findViewById(R.id.sys_tab_bar) == null) {
				getActivity().getLayoutInflater().inflate(
						R.layout.component_base_screen_tab_bar_header,
						tabBarContainer);
				tabBarContainer.setVisibility(View.VISIBLE);
				tabsInitialized = true;
			}

			tabBar = (LinearLayout) tabBarContainer
					.findViewById(R.id.sys_tab_bar);
			tabBarRoot = (LinearLayout) tabBarContainer
					.findViewById(R.id.sys_tab_bar_header);
			// The bar is rebuilt on every call, so clearing it first keeps repeated initUI calls
			// from adding the buttons twice.
			tabBar.removeAllViews();

			int idx = 0;
			// Right-to-left adds buttons from the last adapter index to the first, so with 3 tabs
			// the children carry tags 2, 1, 0. The tag stays the adapter index either way.
			if (isRTL()) {
				for (int i = adapter.getCount() - 1; i >= 0; i--) {
					addTabButton(i, adapter.getItem(i));
				}
			} else {
				for (
						IOTab<? extends Serializable, ? extends IOController>
								item : adapter.items) {
					idx = addTabButton(idx, item);
				}
			}
			// The rebuilt buttons all start unselected, so the current tab is highlighted again.
			markSelection(currentTabIdx);
		}
	}

	/**
	 * Returns idx + 1 so the left-to-right loop can count adapter indexes.
	 */
	private int addTabButton(int idx,
		 	 IOTab<? extends Serializable, ? extends IOController> item) {

		View tabButtonView = initTabButton(idx, item);
		tabBar.addView(tabButtonView);
		return ++idx;
	}

	/**
	 * Looks up the button by its adapter-index tag and puts the rebuilt button back at the same
	 * child position, which keeps right-to-left order intact.
	 */
	protected void updateTabButton(int idx){
		View oldTabButtonView = tabBar.findViewWithTag(idx);
		int indexAtParent = tabBar.indexOfChild(oldTabButtonView);

		tabBar.removeView(oldTabButtonView);

		IOTab<? extends Serializable, ? extends IOController> item = adapter.getItem(idx);

		int oldButtonIdx = (int) oldTabButtonView.getTag();
		View tabButtonView = initTabButton(oldButtonIdx, item);
		tabBar.addView(tabButtonView, indexAtParent);
	}

	/**
	 * The tag carries the adapter index that the click listener passes to loadTab. Zero width with
	 * weight 1 makes every button share the bar width equally.
	 */
	private View initTabButton(int idx, IOTab<? extends Serializable, ? extends IOController> item) {
		View tabButtonView = adapter.getTabButtonView(item);

		tabButtonView.setTag(idx);
		tabButtonView.setOnClickListener(tabOnClickListener);

		LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(
				0, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				TAB_BAR_BUTTON_WEIGHT);
		tabLayoutParams.gravity = Gravity.BOTTOM;
		tabButtonView.setLayoutParams(tabLayoutParams);
		return tabButtonView;
	}


	@Override
	protected void updateUI() {

		// ARG_CHANGE_TAB is one-shot: it is removed before changeTab, so a later update does not
		// switch tabs again. An index above count - 1 throws.
		if (params != null && params.containsKey(ARG_CHANGE_TAB)) {
			int newTabIndx = params.getInt(ARG_CHANGE_TAB);
			if (newTabIndx > adapter.getCount() - 1) {
				throw new IllegalArgumentException("Invalid param");
			}
			params.remove(ARG_CHANGE_TAB);
			controller.changeTab(newTabIndx);
		} else {
			IOTab<? extends Serializable, ? extends IOController> tabView = getCurrentTab();

			// The model is pushed only to an attached tab; a tab still in a pending transaction
			// gets it later through onViewCreated.
			boolean tabViewAttached = ((Fragment) tabView).isAdded();

			if (tabViewAttached) {
				tabView.updateTab(model, params);
			}

		}
	}

	/**
	 * With a single tab, currentTab may never be set, so the adapter's only item is used instead.
	 */
	private IOTab<? extends Serializable, ? extends IOController> getCurrentTab() {
		IOTab<? extends Serializable, ? extends IOController> tabView;
		if (adapter.getCount() == 1) {
			tabView = adapter.getItem(0);
		} else {
			tabView = currentTab;
		}
		return tabView;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		IOTab<? extends Serializable, ? extends IOController> tabView = getCurrentTab();
		if (tabView != null) {
			tabView.onBackPressed();
		}
	}

	/**
	 * Returns null when the fragment has no activity.
	 */
	protected Button createButtonTab(String text) {
		Button tab;
		if (getActivity() == null) {
			tab = null;
		} else {
			tab = new Button(getActivity());
			int maxHeight = (int) getResources().getDimension(R.dimen.tab_button_maximum_height);
			tab.setMaxHeight(maxHeight);
			tab.setText(text);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_TEXT_SIZE_SP);
		}
		return tab;
	}

	/**
	 * With non-empty text the drawable sits to the right of the text; with no text it goes in the
	 * bottom slot. NONE adds no drawable.
	 */
	protected Button createIconButtonTab(String text, int drawableId) {
		Button tab = createButtonTab(text);
		if(drawableId != NONE){
			if(text != null && !text.isEmpty())
			{
				tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0);

			}
			else
				tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, drawableId);
		}
		return tab;
	}

	/**
	 * Wraps its content in width, with a right margin taken from R.dimen.dp2 pixels.
	 */
	protected ImageButton createImageButtonTab(int drawableId) {
		ImageButton tab = new ImageButton(getActivity());
		tab.setBackgroundResource(R.drawable.button_default_selector);
		tab.setImageResource(drawableId);

		LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		int matginInPx = getResources().getDimensionPixelSize(R.dimen.dp2);
		tabLayoutParams.rightMargin = matginInPx;
		tab.setLayoutParams(tabLayoutParams);
		return tab;
	}

	@Override
	public void onTabChanged(int targetIdx, Serializable tabData) {
		hideProgressDialog();
		// Ignores a request for the tab already shown, and any request made while a previous
		// transaction's tab has not laid out yet.
		if (currentTabIdx != targetIdx && !waitingForTabInit) {
			openTab(targetIdx, true);
			// The tab data becomes the host model and is applied when the new tab calls
			// onViewCreated.
			model = tabData;
			needUpdateOnTabCreated = true;
		}
	}

	@Override
	public void onViewCreated() {
		// Runs update at most once per tab change; a null model skips the update but still clears
		// the flag.
		if (needUpdateOnTabCreated) {
			if (model != null) {
				update(model);
				showMessagesAndErros();
			}
			needUpdateOnTabCreated = false;
		}
	}

	@Override
	protected boolean getShouldBeScrollable() {
		return false;
	}

	@Override
	public void refresh(Bundle params) {
		enableRoot();
		unblockScreen();
		hideProgressDialog();
		// Expects currentTab to be set, as it is once initTabContent has run.
		currentTab.refresh(params);
	}

	@Override
	public void onNetworkLost() {
		currentTab.onNetworkLost();
	}

	@Override
	public void onNetworkReconnect() {
		currentTab.onNetworkReconnect();
	}

	@Override
	public void onNextProvince() {
		// The current tab must be a TabView for this cast.
		if (currentTab != null) {
			((TabView) currentTab).onNextProvince();
		}
	}

	@Override
	public void onPreviousProvince() {
		if (currentTab != null) {
			((TabView) currentTab).onPreviousProvince();
		}
	}

	@Override
	protected boolean isTabHost() {
		return true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Keeps params so onCreate can restore the tab arguments after recreation.
		if (params != null) {
			outState.putBundle(PARAMS_TO_RESTORE, params);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void hideLoadingDialog() {
		hideProgressDialog();
	}

	@Override
	public void disableRoot() {
		super.disableRoot();
	}

	@Override
	public void enableRoot() {
		super.enableRoot();
	}

	@Override
	protected void initPreloader(ViewGroup view) {
		super.initPreloader(view);
		preloader.setVisibility(View.GONE);
	}

	@Override
	protected void updateLoadingState() {
		// Tab buttons are disabled while loading, so a tab switch cannot start mid-load.
		if (tabBar != null) {
			if (loading) {
				UIUtils.disableAll(tabBar);
			} else {
				UIUtils.enableAll(tabBar);
			}
		}
		updateFooterLoadingState();
	}

	/**
	 * True from the start of a tab fragment transaction until any tab's next global layout.
	 */
	private boolean waitingForTabInit = false;

	@Override
	public void onGlobalLayout() {
		waitingForTabInit = false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		IOTab<? extends Serializable, ? extends IOController> tabView = getCurrentTab();
		Fragment tabFragment = (Fragment) tabView;
		// The result is passed on only to an attached tab fragment.
		if (tabFragment.isAdded()) {
			tabFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * No lock manager by default; a subclass can return a TabHostFeatureLockManager.
	 */
	@Override
	protected TabHostFeatureLockManager createFeatureLockManager() {
		return null;
	}

	private View.OnClickListener tabOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(final View v) {
			// The tag set in initTabButton is the adapter index, so the click maps to the right
			// tab in either text direction.
			final int idx = (int) v.getTag();
			loadTab(idx);
			hideSoftKeyboard(v);
		}
	};

	public boolean isRTL() {
		return isRTL;
	}

	/**
	 * Requires at least one tab; the outer class reads items directly to wire and build the tabs.
	 */
	public static abstract class TabAdapter {
		private List<IOTab<? extends Serializable, ? extends IOController>> items;

		public TabAdapter(List<IOTab<? extends Serializable, ? extends IOController>> items) {
			if (items == null || items.size() == 0) {
				throw new IllegalArgumentException(
						"The adapter must have at least one tab");
			}
			this.items = items;
		}

		public int getCount() {
			return items.size();
		}

		public IOTab<? extends Serializable, ? extends IOController> getItem(int index) {
			return items.get(index);
		}

		public abstract View getTabButtonView(IOTab<? extends Serializable, ? extends IOController> item);
	}

	/**
	 * An inner class, so it can reach the host's tabBar, RTL flag and click listener.
	 */
	public abstract class TabHostFeatureLockManager extends AbstractFeatureLockManager {

		protected TabHostFeatureLockManager() {
		}

		protected abstract int tabIndexForFeature(LevelsReward feature);

		@Override
		protected void updateFeature(LevelsReward feature, GlobalData.LockedFeatureInfo info, boolean locked) {
			if (tabBar != null) {
				int index = tabIndexForFeature(feature);

				// The bounds check uses the adapter index before mirroring. With 3 tabs in
				// right-to-left mode, feature index 0 maps to child 2.
				if (index >= 0 && index < tabBar.getChildCount()) {
					if (isRTL()) {
						index = tabBar.getChildCount() - 1 - index;
					}
					View tab = tabBar.getChildAt(index);
					if (locked) {
						if (tab instanceof Button) {
							Button button = (Button) tab;
							// The padlock takes the right compound drawable slot.
							button.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.padlock_circle, 0);
						}
						else if (tab instanceof ImageButton) {
							ImageButton imageButton = (ImageButton) tab;
							imageButton.setImageResource(R.drawable.padlock_circle);
						}
						// While locked, the tab's normal click listener is replaced; unlocking
						// restores tabOnClickListener.
						setOnLockedClickListener(feature, info, TabHostView.this.getFragmentManager(), tab);
					} else {
						tab.setOnClickListener(tabOnClickListener);
					}
				}
			}
		}

		@Override
		public void init(View rootView) {
		}
	}
}
