/*
 * Builds the shared base for the daily quest tabs: a TabListView over DailyQuestsEntity whose
 * footer shows weekly points, the points goal, and the current and next reward chests. onCreate
 * sets footer_daily_quests as the footer layout, initUI looks up that footer's widgets, and
 * updateUI refills them from the model's weekly progress after the base class has refreshed the
 * list. Subclasses supply the list rows and items, and swiping between these tabs is reported as
 * off.
 */
package org.pelrirel.android.v6.mvc.view.dailyquests;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;
import org.pelrirel.android.v6.mvc.view.tab.TabListView;
import org.pelrirel.android.v6.util.IconUtils;

abstract public class DailyQuestsAbstractTabView<C extends IOController, LI extends Serializable>
        extends TabListView<DailyQuestsEntity, C, LI> {

    private TextView pointsTv;
    private TextView reachPointsTv;
    private ImageView currentRewardChestIcon;
    private View currentRewardContainer;
    private TextView currentRewardTv;
    private TextView nextRewardTv;
    private ImageView nextRewardChestIcon;

    /**
     * Shown and hidden together with currentRewardContainer, so the divider never separates an
     * absent current reward from the next one.
     */
    private View rewardDivider;

    @Override
    protected void initUI(View view) {
	// The base view is set up first; the footer ids below belong to the footer layout chosen in
	// onCreate.
	super.initUI(view);

	pointsTv = (TextView) view.findViewById(R.id.footer_daily_quests_tv_points);
	reachPointsTv = (TextView) view.findViewById(R.id.footer_daily_quests_tv_reach_points);
	currentRewardTv = (TextView) view.findViewById(R.id.footer_daily_quests_tv_current_reward);
	nextRewardTv = (TextView) view.findViewById(R.id.footer_daily_quests_tv_next_reward);

	currentRewardChestIcon = (ImageView) view.findViewById(R.id.footer_daily_quests_chest_icon_current_reward);
	nextRewardChestIcon = (ImageView) view.findViewById(R.id.footer_daily_quests_chest_icon_next_reward);

	currentRewardContainer = view.findViewById(R.id.footer_daily_quests_container_current_reward);
	rewardDivider = view.findViewById(R.id.footer_daily_quests_reward_divider);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Set after super.onCreate; initUI expects the footer widgets from this layout, so a different
	// layout needs the same ids.
	baseFooterLayout = R.layout.footer_daily_quests;
    }

    @Override
    protected void updateUI() {
	super.updateUI();

	// Every footer value comes from this one progress object; numbers are shown as plain strings,
	// so 40 points toward a goal of 100 show as "40" and "100".
	final DailyQuestsEntity.WeeklyProgress weeklyProgress = model.getWeeklyProgress();

	String points = String.valueOf(weeklyProgress.getPoints());
	pointsTv.setText(points);

	String reachPoints = String.valueOf(weeklyProgress.getPointsGoal());
	reachPointsTv.setText(reachPoints);

	final DailyQuestsEntity.WeeklyProgress.Reward currentReward = weeklyProgress.getCurrentReward();
	// Visibility is set in both branches because the same footer views are reused on every update,
	// so a reward that disappears must hide views an earlier update made visible.
	if (currentReward != null) {
	    currentRewardContainer.setVisibility(View.VISIBLE);
	    rewardDivider.setVisibility(View.VISIBLE);

	    String currentRewardHours = String.valueOf(currentReward.getHours());
	    currentRewardTv.setText(currentRewardHours);

	    // The closed chest picture depends only on the reward's category id; the reward's hours go
	    // to the text view beside it.
	    final int chestIconId = IconUtils.getClosedChestIcon(currentReward.getCategoryId());
	    currentRewardChestIcon.setImageResource(chestIconId);
	} else {
	    currentRewardContainer.setVisibility(View.GONE);
	    rewardDivider.setVisibility(View.GONE);
	}

	// getReward() supplies the next reward, which is always shown, unlike the optional current
	// reward above.
	final DailyQuestsEntity.WeeklyProgress.Reward nextReward = weeklyProgress.getReward();
	String nextRewardHours = String.valueOf(nextReward.getHours());
	nextRewardTv.setText(nextRewardHours);

	final int chestIconId = IconUtils.getClosedChestIcon(nextReward.getCategoryId());
	nextRewardChestIcon.setImageResource(chestIconId);
    }

    @Override
    public boolean isSwipable() {
	return false;
    }
}
