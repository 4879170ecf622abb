/*
 * Shared base for ticket lists that are shown in a dialog, do not swipe and load page by page.
 * Subclasses append each loaded page into items through addItems. prepareItem binds each row:
 * current tickets show only their price, while past tickets show a win or lose message, a colour,
 * and a price only when they won. initUI registers this view as the controller's update listener
 * and as the list's scroll listener. When scrolling stops on the trigger row and isLastPage is
 * false, the page counter advances and the subclass hook loadPage fetches that page.
 */
package org.pelrirel.android.v6.mvc.view.tavern;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController.OnUpdateReceivedListener;
import org.pelrirel.android.v6.mvc.controller.tavern.TavernController;
import org.pelrirel.android.v6.mvc.entity.tavern.ITickets;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernCurrentTicketsEntity.CurrentTicketsItem;
import org.pelrirel.android.v6.mvc.view.tab.TabListView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtil;

public abstract class TavernBaseTicketsView<E extends Serializable> extends
		TabListView<E, TavernController, ITickets> implements
		OnUpdateReceivedListener, OnScrollListener {

	/**
	 * Values compared with getType to pick the currency icon; any other type leaves the price
	 * without a new icon.
	 */
	private static final int GOLD_TYPE = 1;
	private static final int DIAMOND_TYPE = 2;
	protected LinkedList<ITickets> items;
	/**
	 * These hold the views of the row bound most recently; the show and update helpers read them,
	 * so prepareItem must look them up first.
	 */
	protected TextView ticketCode;
	protected TextView ticketDate;
	protected TextView ticketInfo;
	protected TextView ticketPrice;
	/**
	 * Zero-based, and incremented before loadPage is called.
	 */
	protected int currentPage = 0;
	/**
	 * If this is zero or less, the paging trigger row becomes index 0.
	 */
	protected int pageItemCounts;

	public TavernBaseTicketsView() {
		items = new LinkedList<ITickets>();
	}

	@Override
	public boolean isSwipable() {
		return false;
	}

	@Override
	public void initUI(View view) {
		super.initUI(view);
		controller.setUpdateReceivedListener(this);
		setOnScrollListener(this);
		setItemsEnabled(false);
	}

	protected void addItems(ITickets[] itemsArr) {
		// A null page is ignored. Entries are appended in order with no duplicate check.
		if (itemsArr != null) {
			items.addAll(Arrays.asList(itemsArr));
		}
	}

	@Override
	protected void prepareItem(View view, int position, ITickets item) {
		ticketCode = (TextView) ViewUtil.getChildWithHolderPattern(view,
				R.id.item_ticket_code);
		ticketDate = (TextView) ViewUtil.getChildWithHolderPattern(view,
				R.id.item_ticket_date);
		ticketInfo = (TextView) ViewUtil.getChildWithHolderPattern(view,
				R.id.item_ticket_info);
		ticketPrice = (TextView) ViewUtil.getChildWithHolderPattern(view,
				R.id.item_ticket_price);

		ticketCode.setText(item.getTicketCode());
		ticketDate.setText(item.getDate());

		// Current tickets skip the win or lose text and show the price unconditionally.
		if (item instanceof CurrentTicketsItem) {
			showCurrentTicketView(item);
		} else {
			showOldTicketView(item);
		}
	}

	private void showOldTicketView(ITickets item) {
		int color = 0;
		if (item.getIsWinning()) {
			String winMsg = getRealString(R.string.tavern_winning_ticket);
			ticketInfo.setText(winMsg);
			color = getResources().getColor(R.color.TextColorGreen);
		} else {
			String loseMsg = getRealString(R.string.tavern_loose_ticket);
			ticketInfo.setText(loseMsg);
			color = getResources().getColor(R.color.TextColorInDefaultBackground);
		}

		ticketInfo.setTextColor(color);
		// Losing tickets use INVISIBLE rather than GONE, so the price keeps its space in the row.
		if (item.getIsWinning()) {
			ticketPrice.setVisibility(View.VISIBLE);
			updatePriceTextView(ticketPrice, item);
		} else {
			ticketPrice.setVisibility(View.INVISIBLE);
		}
	}

	private void showCurrentTicketView(ITickets item) {
		updatePriceTextView(ticketPrice, item);
	}

	private void updatePriceTextView(TextView tv, ITickets item) {
		String price = NumberUtils.formatNumberWithSpaces(item.getPrice());
		tv.setText(price);
		switch (item.getType()) {
		case GOLD_TYPE:
			// The icon goes on the left in right-to-left locales and on the right otherwise, so it
			// always follows the number in reading order.
			if (CustomLocaleUtil.isRTL()) {
				tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_gold, 0, 0,
						0);
			} else {
				tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_gold, 0);
			}
			break;
		case DIAMOND_TYPE:
			if (CustomLocaleUtil.isRTL()) {
				tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_diamonds_small, 0, 0, 0);
			} else {
				tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_diamonds_small, 0);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		return R.layout.list_item_tavern;
	}

	@Override
	protected String getEmptyListMsg() {
		return getRealString(R.string.tavern_empty_list_msg);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& !isLastPage()) {
			int bottomIndex = view.getLastVisiblePosition();
			// Example: with pageItemCounts 20, loading fires only when the last visible position
			// is exactly 19; any other position does nothing.
			if (bottomIndex == (pageItemCounts > 0 ? pageItemCounts - 1 : 0)) {
				currentPage++;
				loadPage(currentPage);
			}
		}

	}

	/**
	 * Receives the page number after it has been incremented, so the first scroll-triggered call
	 * asks for page 1.
	 */
	protected abstract void loadPage(int pageNumber);

	protected abstract boolean isLastPage();

	@Override
	protected boolean isDialog() {
		return true;
	}

}
