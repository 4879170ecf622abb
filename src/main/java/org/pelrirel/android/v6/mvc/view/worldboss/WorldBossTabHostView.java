/*
 * Hosts the world-boss screen: a header with boss art, hit points, timer and attack button sits
 * above reward and ranking tabs, with a pearl footer below. onCreate picks the footer layout, and
 * initHeader inflates the header that initUI inserts at the top of the tab bar and wires, so
 * initHeader must run before initUI. The tab set is chosen once from the time status in params,
 * while updateUI reads the model as a WorldBossEntity and switches the header and footer by the
 * entity's own time status. A BroadcastTimer subscriber keyed 1 counts down in the header and
 * closes the screen when it ends.
 */
package org.pelrirel.android.v6.mvc.view.worldboss;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.controller.worldboss.WorldBossTabHostController;
import org.pelrirel.android.v6.mvc.entity.worldboss.WorldBossEntity;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;
import org.pelrirel.android.v6.timer.BroadcastTimer;
import org.pelrirel.android.v6.util.IconUtils;
import org.pelrirel.android.v6.util.MathUtil;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.Tags;

public class WorldBossTabHostView extends TabHostView {

    /* Footer UI elements */
    private TextView foundedPearls, neededPearls;
    private IOButton reduceButton;

    /* Header ui elements */
    private View worldBossHeader;
    private ImageView worldBossImage;
    private ImageView worldBossInfoButton;
    private ProgressBar worldBossPointsBar;
    private TextView worldBossInfoPoints;
    private TextView rankedPlayersCount;
    private TextView finishReason;
    private TextView rewardsState;
    private TextView worldBossTimer;
    private IOButton worldBossAttackButton;
    /**
     * Counts down into worldBossTimer under subscriber key 1; it is created in initUI with a
     * callback that closes the view when a countdown finishes.
     */
    private BroadcastTimer worldBossBroadcastTimer;
    private static final String BOSS_POINTS_SEPARATOR = " / ";
    /**
     * Action name passed to the controller's reduce call when the cut-short button is pressed.
     */
    private static final String ACTION_CUT_SHORT = "cutShort";

    /**
     * Guards onTabChanged so the upcoming alliance tab receives its model only on the first switch
     * to it.
     */
    private boolean tabUpdateCalled;

    /**
     * Set at the start of each updateUI. The button listeners and the info dialog read it at click
     * time, so they rely on updateUI having run first.
     */
    private WorldBossEntity worldBossEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Selects the pearl footer; initUI later looks up the pearl counters and the cut-short
        // button in baseViewFooter.
        baseFooterLayout = R.layout.world_boss_footer;
    }

    @Override
    protected void initHeader(LayoutInflater inflater, ViewGroup view) {
        super.initHeader(inflater, view);

        // Inflated without a parent and attached later by initUI, so worldBossHeader is still null
        // there if initHeader has not run.
        worldBossHeader = inflater.inflate(R.layout.world_boss_header, null);
    }

    @Override
    protected String getTitle() {
        return getRealString(R.string.world_boss_title);
    }

    @Override
    protected void initUI(View view) {
        super.initUI(view);
        // Index 0 places the header before any children tabBarRoot already holds.
        tabBarRoot.addView(worldBossHeader, 0);

        worldBossTimer = (TextView) worldBossHeader.findViewById(R.id.world_boss_timer);
        // The finish callback ignores its key and closes the whole view when a countdown ends.
        worldBossBroadcastTimer = new BroadcastTimer(new BroadcastTimer.OnBroadcastSubscriberFinished() {
            @Override
            public void onTimerFinished(int key) {
                closeView();
            }
        });

        worldBossImage = (ImageView) worldBossHeader.findViewById(R.id.world_boss_image);
        worldBossInfoButton = (ImageView) worldBossHeader.findViewById(R.id.world_boss_info_button);
        worldBossPointsBar = (ProgressBar) worldBossHeader.findViewById(R.id.world_boss_points_bar);
        worldBossInfoPoints = (TextView) worldBossHeader.findViewById(R.id.world_boss_info_points);
        rankedPlayersCount = (TextView) worldBossHeader.findViewById(R.id.world_boss_ranked_players);
        finishReason = (TextView) worldBossHeader.findViewById(R.id.world_boss_finish_reason);
        rewardsState = (TextView) worldBossHeader.findViewById(R.id.world_boss_rewards_state);
        worldBossAttackButton = (IOButton) worldBossHeader.findViewById(R.id.world_boss_attack_button);
        // Opens the global map at the boss's map coordinates.
        worldBossAttackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TabHostController) controller).openGlobalMapOnPosition(worldBossEntity.getMapX(), worldBossEntity.getMapY());
            }
        });
        foundedPearls = (TextView) baseViewFooter.findViewById(R.id.founded_pearls_value);
        neededPearls = (TextView) baseViewFooter.findViewById(R.id.needed_pearls_value);
        reduceButton = (IOButton) baseViewFooter.findViewById(R.id.world_boss_cut_short_button);
        // Asks the controller to run the cut-short reduce action. Whether the button can be
        // pressed depends on the enabled state set in populateDataByBossType.
        reduceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((WorldBossTabHostController) controller).reduce(ACTION_CUT_SHORT);
            }
        });
    }

    @Override
    protected TabAdapter createAdapter() {
        // createTabs returns null when params is absent or the status is not 1, 2 or 3, and that
        // null is passed straight to the adapter.
        List<IOTab<? extends Serializable, ? extends IOController>> tabs = createTabs();

        TabAdapter adapter = new TabAdapter(tabs) {

            @Override
            public View getTabButtonView(IOTab<? extends Serializable, ? extends IOController> item) {
                // Each instanceof check is independent, so a tab of any other class leaves the
                // title null. The upcoming and active ranking tabs share the players and alliance
                // labels.
                String title = null;

                if (item instanceof WorldBossUpcomingPersonalTabView) {
                    title = getRealString(R.string.world_boss_players_tab);
                }

                if (item instanceof WorldBossUpcomingAllianceTabView) {
                    title = getRealString(R.string.world_boss_alliance_tab);
                }

                if (item instanceof WorldBossActiveRewardsTabView) {
                    title = getRealString(R.string.world_boss_rewards_tab);
                }

                if (item instanceof WorldBossActiveRankingPlayersTabView) {
                    title = getRealString(R.string.world_boss_players_tab);
                }

                if (item instanceof WorldBossActiveRankingAllianceTabView) {
                    title = getRealString(R.string.world_boss_alliance_tab);
                }

                return createButtonTab(title);
            }

        };

        return adapter;
    }

    private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
        List<IOTab<? extends Serializable, ? extends IOController>> tabs = null;

        // Statuses 1 and 3 get the same three tabs: rewards, player ranking and alliance ranking.
        // Status 2 gets the two upcoming tabs with the alliance tab at index 1, which onTabChanged
        // relies on.
        if (params != null) {
            int timeStatus = params.getInt("world_boss_time_status");
            switch (timeStatus) {
                case 1:
                case 3:
                    tabs = new ArrayList<>(3);
                    tabs.add(new WorldBossActiveRewardsTabView());
                    tabs.add(new WorldBossActiveRankingPlayersTabView());
                    tabs.add(new WorldBossActiveRankingAllianceTabView());
                    break;

                case 2:
                    tabs = new ArrayList<>(2);
                    tabs.add(new WorldBossUpcomingPersonalTabView());
                    tabs.add(new WorldBossUpcomingAllianceTabView());
                    break;
                default:
                    break;
            }
        }

        return tabs;
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        // Assigned before everything below, since every helper reads worldBossEntity.
        worldBossEntity = (WorldBossEntity) model;
        // 1 - active
        // 2 - dormant
        // 3 - finished
        int timeStatus = worldBossEntity.getTimeStatus();

        // Order: footer first, then the controller learns the status, then the boss art and the
        // info listener, and last the layout for the current state.
        populateDataByBossType(timeStatus);
        ((WorldBossTabHostController) controller).setCurrentTimeStatus(timeStatus);
        updateBossImage(timeStatus);
        updateInfoData();

        handleBossByState(timeStatus);
    }

    private void handleBossByState(int timeStatus) {
        switch (timeStatus) {
            case 1:
                handleActiveState();
                break;
            case 2:
                handleUpcomingState();
                break;
            case 3:
                handleFinishedState();
                break;
            default:
                // Do nothing
        }
    }

    private void populateDataByBossType(int timeStatus) {
        /*Boss name*/
        String title = worldBossEntity.getBossName();
        viewTitle.setText(title);

        /*if boss is custom*/
        int type = worldBossEntity.getType();
        WorldBossEntity.CustomInfo customBossInfo = worldBossEntity.getCustomInfo();
        // The pearl footer appears only for boss type 2 with custom info present while the status
        // is 1 or 3; every other case hides it. The cut-short button is enabled exactly when
        // canCutShort is true.
        if (type == 2 && customBossInfo != null
                && (timeStatus == 1
                || timeStatus == 3)) {
            showFooter();
            foundedPearls.setText(NumberUtils.formatNumberWithSpaces(customBossInfo.getCurrentPearls()));
            neededPearls.setText(NumberUtils.formatNumberWithSpaces(customBossInfo.getCutShortPearls()));
            if (customBossInfo.canCutShort()) {
                reduceButton.setEnabled(true);
            } else {
                reduceButton.setEnabled(false);
            }
        } else {
            hideFooter();
        }
    }

    /**
     * Status 2 shows only the countdown. The ranking count and points bar are hidden, and the
     * timer gets a top margin of the dp30 dimension, size 20 text and the ornament box background.
     * getDimension returns pixels as a float, which the cast truncates.
     */
    private void handleUpcomingState() {
        setUpTimer();
        rankedPlayersCount.setVisibility(View.GONE);
        worldBossPointsBar.setVisibility(View.GONE);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int topMargin = (int) getResources().getDimension(R.dimen.dp30);
        params.setMargins(0, topMargin, 0, 0);
        worldBossTimer.setLayoutParams(params);
        worldBossTimer.setTextSize(20);
        worldBossTimer.setBackgroundResource(R.drawable.ornament_box);
    }

    /**
     * Status 1 restarts the countdown, shows hit points, replaces the timer background with a
     * clock icon, and shows the ranking count and the attack button.
     */
    private void handleActiveState() {
        setUpTimer();
        populateBossHitPoints();

        worldBossTimer.setBackgroundResource(0);
        worldBossTimer.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_clock_big, 0, 0, 0);

        rankedPlayersCount.setText(worldBossEntity.getUserRankingCount());
        rankedPlayersCount.setVisibility(View.VISIBLE);

        worldBossAttackButton.setVisibility(View.VISIBLE);
    }

    private void handleFinishedState() {
        // The finished state stops any running countdown and shows a zero timer, so the
        // close-on-finish callback never fires.
        worldBossBroadcastTimer.removeSubscriber(1);
        worldBossAttackButton.setVisibility(View.GONE);
        populateBossHitPoints();

        worldBossTimer.setBackgroundResource(0);
        worldBossTimer.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_clock_big, 0, 0, 0);
        worldBossTimer.setText("00:00:00");

        rankedPlayersCount.setText(worldBossEntity.getUserRankingCount());
        rankedPlayersCount.setVisibility(View.VISIBLE);

        finishReason.setText(worldBossEntity.getFinishReason());
        finishReason.setVisibility(View.VISIBLE);

        rewardsState.setText(worldBossEntity.getRewardsState());
        rewardsState.setVisibility(View.VISIBLE);
    }

    private void populateBossHitPoints() {
        long initialPoints = worldBossEntity.getInitialPoints();
        long points = worldBossEntity.getPoints();

        String bossPoints = NumberUtils.formatResource(points);
        String bossInitialPoints = NumberUtils.formatResource(initialPoints);

        // The text reads current points, the separator, then initial points, each passed through
        // formatResource.
        StringBuilder sb = new StringBuilder();
        sb.append(bossPoints)
                .append(BOSS_POINTS_SEPARATOR)
                .append(bossInitialPoints);
        worldBossInfoPoints.setText(sb.toString());

        // The bar is reset to 0, then given a max of 100 so the percent from calculatePercent maps
        // straight onto it. The int cast drops the fraction, so 42.9 shows as 42.
        worldBossPointsBar.setProgress(0);
        double currentPointsPercent = MathUtil.calculatePercent(points, initialPoints);
        worldBossPointsBar.setMax(100);
        worldBossPointsBar.setProgress((int) currentPointsPercent);
        worldBossPointsBar.setVisibility(View.VISIBLE);
    }

    private void setUpTimer() {
        // Time left is given in seconds and the subscriber takes milliseconds, so 90 becomes
        // 90000. The old key-1 subscriber is removed first, so each refresh replaces the countdown
        // with one built from the new time left.
        long worldBossTimeLeft = worldBossEntity.getTimeLeft() * 1000L;
        worldBossBroadcastTimer.removeSubscriber(1);
        worldBossBroadcastTimer.subscribe(new BroadcastTimer.BroadcastTimerSubscriber(worldBossTimeLeft,
                1,
                worldBossTimer));

    }

    @Override
    public void onTabChanged(int targetIdx, Serializable tabData) {
        super.onTabChanged(targetIdx, tabData);
        int timeStatus = 0;
        if (params != null) {
            timeStatus = params.getInt("world_boss_time_status");
        }

        // Only the second tab in status 2 gets the model, and only once. The cast holds because
        // createTabs puts WorldBossUpcomingAllianceTabView at index 1 for status 2, and timeStatus
        // stays 0 without params, which skips this block.
        if (targetIdx == 1 && !tabUpdateCalled && timeStatus == 2) {
            WorldBossUpcomingAllianceTabView allianceTab =
                    (WorldBossUpcomingAllianceTabView) adapter.getItem(1);
            allianceTab.setModel(worldBossEntity);
            tabUpdateCalled = true;
        }
    }

    private void updateBossImage(int timeStatus) {
        int type = worldBossEntity.getType();
        // The boss art depends on both the boss type and the time status.
        int imageResource = IconUtils.getWorldBossImage(type, timeStatus);
        worldBossImage.setImageResource(imageResource);
    }

    private void updateInfoData() {
        // A new listener is set on every update. The dialog reads the description only when
        // clicked, so it shows the latest entity.
        worldBossInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfoDialog();
            }
        });
    }

    /**
     * Passes the dialog layout id and the rule lines to WorldBossInfoDialog through the args
     * bundle, then shows the dialog under this view's tag.
     */
    private void showInfoDialog() {
        String[] descriptionArr = worldBossEntity.getDescription();
        Bundle args = new Bundle();
        args.putInt("layout_r_id", R.layout.wb_info_dialog_view);
        args.putStringArray("world_boss_rules", descriptionArr);
        BaseDialog descriptionDialog = DialogFactory.createDialog(WorldBossInfoDialog.class, args, null);
        descriptionDialog.show(getFragmentManager(), Tags.getTag(this));
    }

}
