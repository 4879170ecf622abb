/*
 * Hosts the profile screen's tabs. A main tab and a levels tab are always added, and a
 * digital-rewards tab is added only when the params mark the profile as the user's own. createTabs
 * builds that list, gives every tab the same params and records the rewards tab's position in
 * digitalRewardsIndex. The inner feature lock manager maps the SEE_AWARDS reward to that index,
 * which stays -1 until createAdapter has run createTabs. Tab buttons are image buttons, with the
 * icon chosen by tab type.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;
import org.pelrirel.android.v6.util.LevelsReward;

public class MyProfileTabHostView extends TabHostView {

    public static final String PARAM_IS_OWN_PROFILE = "is_own_profile";
    public static final String TITLE = "UserName";
    /**
     * Stays -1 when the profile is not the user's own, because no rewards tab is created then.
     */
    private int digitalRewardsIndex = -1;
    public static final int NUMBER_OF_TABS = 4;
    public static final int TAB_LEVELS = 1;

    @Override
    protected void updateUI() {
        setTitle(getTitle());
        super.updateUI();
    }

    @Override
    protected String getTitle() {
        return getRealString(R.string.menu_item_profile);
    }

    @Override
    public void onBackPressed() {
        // Opened from the ranking (params hold "fromRanking"): back works as usual. Otherwise it
        // acts like a tap on the title bar button.
        if (params != null && params.containsKey("fromRanking")) {
            super.onBackPressed();
        } else {
            onTitleBarButtonClick();
        }
    }

    @Override
    protected TabAdapter createAdapter() {
        List<IOTab<? extends Serializable, ? extends IOController>> tabs = createTabs();
        return new TabAdapter(tabs) {

            @SuppressWarnings("unchecked")
            @Override
            public View getTabButtonView(IOTab<? extends Serializable, ? extends IOController> item) {
                // Starts at 0, so a tab of any other type passes 0 to createImageButtonTab.
                int resId = 0;
                if (item instanceof ProfileMainTabView) {
                    resId = R.drawable.icon_profile_main_selector;
                }
                if (item instanceof ProfileLevelsTabView) {
                    resId = R.drawable.icon_profile_level_up_selector;
                }
                if (item instanceof ProfileAssetsTabView) {
                    resId = R.drawable.icon_profile_digital_rewards_selector;
                }
                return createImageButtonTab(resId);
            }

        };
    }

    @Override
    public void onTabChanged(int targetIdx, Serializable tabData) {
        super.onTabChanged(targetIdx, model);
    }

    private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
        List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<IOTab<? extends Serializable, ? extends IOController>>(
                NUMBER_OF_TABS - 1);

        ProfileMainTabView mainTabView = new ProfileMainTabView();
        mainTabView.setParams(params);
        tabs.add(mainTabView);
        ProfileLevelsTabView levelsTabView = new ProfileLevelsTabView();
        levelsTabView.setParams(params);
        tabs.add(levelsTabView);
        // Missing params count as someone else's profile, so the rewards tab is left out.
        boolean isOwnProfile = params == null ? false : params.getBoolean(PARAM_IS_OWN_PROFILE);
        if (isOwnProfile) {
            ProfileAssetsTabView digitalRewardsTab = new ProfileAssetsTabView();
            digitalRewardsTab.setParams(params);
            tabs.add(digitalRewardsTab);
            // The two fixed tabs are added first, so this index is always 2.
            digitalRewardsIndex = tabs.size() - 1;
        }

        return tabs;
    }

    @Override
    protected TabHostFeatureLockManager createFeatureLockManager() {
        return new MyProfileFeatureLockManager();
    }

    @Override
    public void showMessagesAndErros(BaseEntity model) {
        super.showMessagesAndErros(model);
        // Clearing the messages and error after they are shown means a later call with the same
        // model finds none to show again.
        if (model != null) {
            model.setMessages(null);
            model.setError(null);
        }
    }

    private class MyProfileFeatureLockManager extends TabHostFeatureLockManager {
        @Override
        protected int tabIndexForFeature(LevelsReward feature) {
            // Any feature other than SEE_AWARDS maps to -1, that is, no tab.
            return feature == LevelsReward.SEE_AWARDS ? digitalRewardsIndex : -1;
        }

        @Override
        protected LevelsReward[] createFeatures() {
            return new LevelsReward[] { LevelsReward.SEE_AWARDS };
        }
    }

}
