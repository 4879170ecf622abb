/*
 * Shared base for the world boss ranking tabs. initUI binds the header fields and the list,
 * registers this view as the list's scroll listener and as the controller's update listener, then
 * lets the subclass set its header caption. Subclasses fill the header in updateHeader and refill
 * allRankingItems after updateUI clears it. They also read totalItemCount, cached by onScroll, to
 * decide when to load the next page.
 */
package org.pelrirel.android.v6.mvc.view.worldboss;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.worldboss.WorldBossRankingController;
import org.pelrirel.android.v6.mvc.entity.worldboss.WorldBossEntity;
import org.pelrirel.android.v6.mvc.view.tab.TabView;

public abstract class WorldBossRankingAbstractView extends
		TabView<WorldBossEntity, WorldBossRankingController> implements
		AbsListView.OnScrollListener, GlobalMapController.OnUpdateReceivedListener {

	protected TextView headerPoints;
    protected TextView headerTotalHits;
    protected TextView headerRank;

	protected ListView rankingsList;
	private TextView noItemsView;

	protected View.OnClickListener onClickListener;

	/**
	 * Holds every row loaded across pages, typed as Serializable so one list serves both user and
	 * alliance items.
	 */
	protected List<Serializable> allRankingItems;

    protected int totalItemCount;
    protected int currentPage;

    protected static final String NO_VALUE_SIGN = "-";

	@Override
	protected void initUI(View view) {
		super.initUI(view);
        headerPoints = (TextView) view.findViewById(R.id.upper_header_points);
        headerTotalHits = (TextView) view.findViewById(R.id.upper_header_total_hits);
        headerRank = (TextView) view.findViewById(R.id.upper_header_rank);

        allRankingItems = new ArrayList<Serializable>();
        rankingsList = (ListView) view.findViewById(R.id.world_boss_rankings_list);
        rankingsList.setOnScrollListener(this);
        noItemsView = (TextView) view.findViewById(android.R.id.empty);
        rankingsList.setEmptyView(noItemsView);
        disableDivider();

        TextView headerSecondText = (TextView) view.findViewById(R.id.header_second);
        initHeader(headerSecondText);

        controller.setUpdateReceivedListener(this);
	}

    protected abstract void initHeader(TextView headerSecondText);

	/**
	 * Returns the share of the boss's initial points, with two decimals, or null when it is 0.01%
	 * or less. For example, 1500 of 100000 points gives 1.5, formatted as "1.50" in a locale that
	 * uses a dot.
	 */
	protected String calculateAndFormatPointsPercent(long points) {
		String result = null;
		float pointsPercent = ((float)points) / model.getInitialPoints() * 100;
		if (pointsPercent > 0.01f) {
			result = String.format("%.2f", pointsPercent);
		}
		return result;
	}

    @Override
    public int getViewLayoutId() {
        return R.layout.world_boss_ranking_view;
    }

    @Override
    protected void updateUI() {
        // The accumulated items are cleared after the header update; subclasses call this first
        // and then add the current page.
        updateHeader();
        allRankingItems.clear();
    }

    protected abstract void updateHeader();

	@Override
	public boolean isSwipable() {
		return false;
	}

	private void disableDivider() {
        rankingsList.setDivider(null);
        rankingsList.setDividerHeight(0);
    }

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
		// Caches the adapter's row count for the subclasses' onScrollStateChanged, which receives
		// no count of its own.
		this.totalItemCount = totalItemCount;
	}
}
