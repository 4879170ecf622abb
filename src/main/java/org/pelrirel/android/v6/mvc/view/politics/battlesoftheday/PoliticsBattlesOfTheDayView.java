/*
 * Shows battles of the day as a list and appends further pages as the user scrolls to the bottom.
 * updateUI rebuilds the list from the model's battles and resets paging. When scrolling stops on
 * the last loaded row and the model is not on its last page, onScrollStateChanged asks the
 * controller for the next page. The controller answers through updateReceived, which appends the
 * new battles, stores the last-page flag in the model and refreshes the list, while getItems reads
 * from the shared items store.
 */
package org.pelrirel.android.v6.mvc.view.politics.battlesoftheday;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.politics.battlesoftheday.PoliticsBattlesOfTheDayController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.politics.battlesoftheday.PoliticsBattlesOfTheDayEntity;
import org.pelrirel.android.v6.mvc.view.AbstractListView;
import org.pelrirel.android.v6.util.NumberUtils;

public class PoliticsBattlesOfTheDayView
		extends
		AbstractListView<PoliticsBattlesOfTheDayEntity, PoliticsBattlesOfTheDayController, PoliticsBattlesOfTheDayEntity.BattlesItem>
		implements AbsListView.OnScrollListener, GlobalMapController.OnUpdateReceivedListener {
	/**
	 * Passed with each report id to openMilitaryReport.
	 */
	private static final int BATTLE_OF_THE_DAY = 1;
	/**
	 * Size of items after the latest fill or append; the scroll check uses it to find the last
	 * loaded row.
	 */
	private int pageItemCounts;
	public static final int FIRST_PAGE_INDEX = 0;
	/**
	 * Goes up by 25 for each page request, so after a reset to 0 the requests are 25, 50, 75 and
	 * so on.
	 */
	private int currentPage = FIRST_PAGE_INDEX;
	private LinkedList<PoliticsBattlesOfTheDayEntity.BattlesItem> items = new LinkedList<PoliticsBattlesOfTheDayEntity.BattlesItem>();

	@Override
	protected void dispatchListItemClick(View view, int position,
			PoliticsBattlesOfTheDayEntity.BattlesItem item) {
		super.dispatchListItemClick(view, position, item);
		controller.openMilitaryReport(item.getReportId(), BATTLE_OF_THE_DAY);
	}

	@Override
	protected void prepareItem(View view, int position,
			PoliticsBattlesOfTheDayEntity.BattlesItem item) {
		TextView winnerView = (TextView) view.findViewById(R.id.attack_text);
		winnerView.setTypeface(null, Typeface.BOLD);
		winnerView.setText(item.getWinnerName());

		TextView netWorthView = (TextView) view.findViewById(R.id.net_worth);
		netWorthView.setVisibility(View.VISIBLE);
		netWorthView.setText(String.format("%s: %s",
				getRealString(R.string.politics_battles_net),
				NumberUtils.formatNumberWithSpaces(item.getNetWorth())));

		TextView dateView = (TextView) view.findViewById(R.id.date);
		dateView.setText(item.getDate());
	}

	@Override
	protected void updateUI() {
		// Clearing first makes this a full reload, whereas updateReceived appends to what is
		// already here.
		items.clear();
		PoliticsBattlesOfTheDayEntity.BattlesItem battlesItems[] = model
				.getBattles();
		addItems(battlesItems);
		pageItemCounts = items.size();
		currentPage = FIRST_PAGE_INDEX;
		super.updateUI();
	}

	@Override
	protected void initUI(View view) {
		super.initUI(view);
		setOnScrollListener(this);
		controller.setUpdateReceivedListener(this);
	}

	private void addItems(PoliticsBattlesOfTheDayEntity.BattlesItem[] battlesItem) {
		// A null array, whether from the model or from an update, adds nothing and leaves items as
		// they are.
		if (battlesItem != null) {
			items.addAll(Arrays.asList(battlesItem));
		}
	}

	@Override
	protected PoliticsBattlesOfTheDayEntity.BattlesItem[] getItems() {
		return items.toArray(new PoliticsBattlesOfTheDayEntity.BattlesItem[items.size()]);
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		return R.layout.battles_item;
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.politics_battles_of_the_day);
	}

	protected void loadPage(int page) {
		controller.loadPage(page);
	}

	protected boolean isLastPage() {
		// Before any model is set this reports the last page, so scrolling requests nothing.
		return model == null ? true : model.getIsLastPage();
	}

	protected int getFirstPageIndex() {
		return FIRST_PAGE_INDEX;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			if (!isLastPage()) {
				int bottomIndex = view.getLastVisiblePosition();
				// The request fires only when the last visible row is the last loaded one: with 25
				// items that is position 24, and with no items it is position 0.
				if (bottomIndex == (pageItemCounts > 0 ? pageItemCounts - 1
						: 0)) {
					// Load more items
					currentPage += 25;
					loadPage(currentPage);
				}
			}
		}
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle param) {
		hideProgressDialog();
		// Messages are shown even for a failed update, but a failed update leaves items and the
		// last-page flag unchanged.
		showMessagesAndErros((BaseEntity) update);
		if (!hasError((BaseEntity) update)) {
			if (update instanceof PoliticsBattlesOfTheDayEntity) {
				PoliticsBattlesOfTheDayEntity.BattlesItem[] newItemsArr = ((PoliticsBattlesOfTheDayEntity) update)
						.getBattles();
				addItems(newItemsArr);
				// Recomputed so the next scroll check aims at the new last row; for example, 25
				// loaded plus 25 appended makes the target position 49.
				pageItemCounts = items.size();

				boolean isLast = ((PoliticsBattlesOfTheDayEntity) update)
						.getIsLastPage();
				// Storing the flag in the model is what makes isLastPage stop further requests
				// once the final page has arrived.
				model.setIsLastPage(isLast);

				refreshListView();
			}
		}
	}
}
