/*
 * Hosts the quests screen as a tab bar with one tab per quest type, numbered from 1, plus a
 * seventh tab when the flavour allows achievements. createAdapter builds the tab views and their
 * icon buttons. updateUI reads the quests entity to show only the tabs the server lists, select
 * the active tab on the first update and mark tabs that hold completed quests. Tab type n sits at
 * tab bar child n - 1, and every index here relies on that.
 */
package org.pelrirel.android.v6.mvc.view.quests;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.quests.QuestsEntity;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;
import org.pelrirel.android.v6.util.FlavourFeaturesUtil;
import org.pelrirel.android.v6.util.IconUtils;

public class QuestsTabHostView extends TabHostView {

    /**
     * Guards the initial selection so later updates keep whatever tab is currently selected.
     */
    private boolean isUpdatedOnce;
    /**
     * Fixed per flavour: 7 when achievements are allowed, 6 otherwise.
     */
    private static final int QUESTS_TAB_COUNT = FlavourFeaturesUtil.isAchievementsAllowed() ? 7 : 6;
    private List<IOTab<? extends Serializable, ? extends IOController>> tabs;

    @Override
    protected TabAdapter createAdapter() {
        tabs = new ArrayList<>();
        for (int i = 1; i <= QUESTS_TAB_COUNT; i++) {
            AbstractQuestsTabView tabView = new AbstractQuestsTabView();
            // Types start at 1, so type i matches tab bar child i - 1.
            tabView.setTabType(i);
            tabs.add(tabView);
        }
        return new TabAdapter(tabs) {
            @Override
            public View getTabButtonView(IOTab<? extends Serializable, ? extends IOController> item) {
                AbstractQuestsTabView tabView = ((AbstractQuestsTabView) item);
                final int questTypeResId = IconUtils.getQuestsTabImage(tabView.getTabType());
                return createIconButtonTab(null, questTypeResId);
            }
        };
    }

    @Override
    protected void initUI(View view) {
        super.initUI(view);
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        QuestsEntity questsModel = (QuestsEntity) model;
        QuestsEntity.QuestsList questsTmpModel = questsModel.getQuestsList();
        final Integer[] availableTabs = questsTmpModel.getAvailableTabs();
        List<Integer> availableTabsList = new ArrayList<>(Arrays.asList(availableTabs));
        for (int i = 1; i <= QUESTS_TAB_COUNT; i++) {
            // Tabs the server lists are shown and the rest hidden. The null check covers tab bars
            // with fewer children than QUESTS_TAB_COUNT.
            if (tabBar.getChildAt(i - 1) != null) {
                tabBar.getChildAt(i - 1).setVisibility(availableTabsList.contains(i) ? View.VISIBLE : View.GONE);
            }
        }
        if (FlavourFeaturesUtil.isAchievementsAllowed()) {
            // Child 6 is the seventh tab. When achievements are allowed it is shown even if the
            // server's list omits it.
            tabBar.getChildAt(6).setVisibility(View.VISIBLE);
        }
        if (!isUpdatedOnce) {
            isUpdatedOnce = true;
            // The active tab is 1-based, hence the minus one.
            markSelection(questsModel.getActiveTab() - 1);
        }

        Integer[] completedQuestTabs = questsTmpModel.getCompletedQuestsTabs();
        markTabsWithCompletedQuests(availableTabs, completedQuestTabs);
    }

    /**
     * Sets the selected state on each available tab that also appears in the completed list. A
     * null completed list marks nothing, and completed tabs that are not available are never
     * marked.
     */
    private void markTabsWithCompletedQuests(Integer[] availableTabs, Integer[] completedQuestTabs) {
        for (int availableTab : availableTabs) {
            if (completedQuestTabs != null) {
                for (int completedQuestTab : completedQuestTabs) {
                    if (availableTab == completedQuestTab) {
                        tabBar.getChildAt(completedQuestTab - 1).setSelected(true);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public boolean isRTL() {
        // This tab host always reports left-to-right layout.
        return false;
    }

    @Override
    protected String getTitle() {
        return getRealString(R.string.quests_title);
    }
}
