/*
 * Shows a paged ranking list for a special event, with a header row for the current user and a
 * third column whose label each subclass supplies. The first page comes from the model in
 * updateUI. Further pages are requested from the controller when the list comes to rest with its
 * last row visible, and they arrive through updateReceived, which appends them to allRankingItems
 * and hands the adapter the whole list. The same callback receives player details, which open as a
 * dialog when a row's name is tapped. initUI must run before any update, because it creates the
 * adapter and registers this view with the controller.
 */
package org.pelrirel.android.v6.mvc.view.events;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.OptimisedItemAdapter;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.events.SpecialEventRankingController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingPlayersDialogController;
import org.pelrirel.android.v6.mvc.entity.events.SpecialEventEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayersDialog;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ParseUtil;
import org.pelrirel.android.v6.util.UIUtils;

public abstract class SpecialEventAbstractRankingTabView extends
		TabView<SpecialEventEntity, SpecialEventRankingController> implements
		AbsListView.OnScrollListener, GlobalMapController.OnUpdateReceivedListener {

	/**
	 * Shown in the header instead of a points or rank value for which ParseUtil.tryParse returns
	 * null.
	 */
	private static final String NO_VALUE_SIGN = "-";

	/**
	 * Protected so subclasses can style it after super.initUI, as the Halloween tab does with its
	 * icon.
	 */
	protected TextView upperHeaderHits;

	private TextView upperHeaderPlayerName;
	private TextView upperHeaderRank;
	private TextView headerThirdColumn;
	private TextView noItemsView;
	private ListView rankingsList;
	private SpecialEventRankingAdapter adapter;

	/**
	 * Holds every item loaded so far across pages; after each later page the adapter is given this
	 * whole list.
	 */
	private List<Serializable> allRankingItems;
	/**
	 * Starts at 0, so the first scroll-triggered request asks for page 1.
	 */
	private int currentPage;
	/**
	 * Row count cached from onScroll, because onScrollStateChanged does not receive it.
	 */
	private int totalItemCount;
	private boolean lastPageReached;

	private View.OnClickListener onClickListener;

	@Override
	public int getViewLayoutId() {
		return R.layout.special_event_ranking_view;
	}

	@Override
	protected void initUI(View view) {
		super.initUI(view);

		upperHeaderPlayerName = (TextView) view
				.findViewById(R.id.upper_header_player_name);
		upperHeaderHits = (TextView) view.findViewById(R.id.upper_header_hits);
		upperHeaderRank = (TextView) view.findViewById(R.id.upper_header_rank);

		headerThirdColumn = (TextView) view.findViewById(R.id.header_candies);
		headerThirdColumn.setText(getThirdColumnLabel());

		rankingsList = (ListView) view
				.findViewById(R.id.special_event_rankings_list);
		rankingsList.setOnScrollListener(this);
		adapter = new SpecialEventRankingAdapter(getActivity());
		rankingsList.setAdapter(adapter);

		noItemsView = (TextView) view.findViewById(android.R.id.empty);
		rankingsList.setEmptyView(noItemsView);

		allRankingItems = new ArrayList<Serializable>();

		disableDivider();

		// Page results and player details come back to updateReceived through this registration.
		controller.setUpdateReceivedListener(this);
	}

	@Override
	public boolean isSwipable() {
		return false;
	}

	@Override
	protected void updateUI() {
		updateUpperHeader();

		SpecialEventEntity.UserItem[] userItems = model.getUserItems();
		if (userItems != null) {
			adapter.setItems(userItems);
			// Seeds the accumulated list with the first page so that later pages are appended
			// after it.
			Collections.addAll(allRankingItems, userItems);
		}
	}

	private void updateUpperHeader() {
		SpecialEventEntity.UserRankInfo userRankInfo = model.getUserRankInfo();
		// With no rank info the header keeps whatever text it already had.
		if (userRankInfo != null) {
			String userName = userRankInfo.getUserName();
			upperHeaderPlayerName.setText(userName);

			String pointsStr = userRankInfo.getPoints();
			if (ParseUtil.tryParse(pointsStr) != null) {
				upperHeaderHits.setText(pointsStr);
			} else {
				upperHeaderHits.setText(NO_VALUE_SIGN);
			}

			String rankStr = userRankInfo.getRank();
			if (ParseUtil.tryParse(rankStr) != null) {
				upperHeaderRank.setText(rankStr);
			} else {
				upperHeaderRank.setText(NO_VALUE_SIGN);
			}
		}
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle param) {
		// The loading dialog is hidden for every update, including one that matches neither
		// branch.
		hideLoadingDialog();
		if (update instanceof SpecialEventEntity) {
			SpecialEventEntity receivedUpdate = (SpecialEventEntity) update;
			loadNewItems(receivedUpdate);
		} else if (update instanceof RankingPlayersDialogEntity) {
			RankingPlayersDialogEntity playerInfo = (RankingPlayersDialogEntity) update;
			showPlayerDialog(playerInfo, param);
		}
	}

	private void loadNewItems(SpecialEventEntity update) {
		SpecialEventEntity.UserItem[] newUserItems = update.getUserItems();
		// Kept apart from model.isHasNext(); paging stops once either one reports no next page.
		lastPageReached = !update.isHasNext();
		if (newUserItems != null) {
			Collections.addAll(allRankingItems, newUserItems);
			// Passing newUserItems makes the result a UserItem[]; when the list is longer, toArray
			// allocates a new array, so 20 earlier items plus 20 new ones yield a fresh
			// UserItem[40].
			adapter.setItems(allRankingItems.toArray(newUserItems));
		}
	}

	private void showPlayerDialog(RankingPlayersDialogEntity playerInfo,
			Bundle param) {
		RankingPlayersDialogController dialogController = ControllerFactory
				.getDialogController(RankingPlayersDialog.class);
		// The host activity must implement IOControllerCallback, or the cast below throws
		// ClassCastException.
		dialogController
				.setCallback((IOController.IOControllerCallback) getActivity());
		BaseDialog dialog = DialogFactory.createEntityDialog(
				RankingPlayersDialog.class, playerInfo, dialogController,
				param, null);
		dialog.show(getFragmentManager(), "playerDialog");
	}

	abstract protected String getThirdColumnLabel();

	private void disableDivider() {
		rankingsList.setDivider(null);
		rankingsList.setDividerHeight(0);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		boolean hasNextPage = model.isHasNext() && !lastPageReached;
		if (scrollState == SCROLL_STATE_IDLE && hasNextPage) {
			// the previous statement ensures that the scroll is complete
			int lastVisiblePosition = rankingsList.getLastVisiblePosition();
			// Fires when the last row is visible: with 40 rows, a last visible position of 39
			// requests the next page.
			if (lastVisiblePosition >= totalItemCount - 1) {
				currentPage++;
				controller.loadRankingPage(currentPage);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.totalItemCount = totalItemCount;
	}

	private class SpecialEventRankingAdapter extends
			OptimisedItemAdapter<SpecialEventEntity.UserItem> {

		public SpecialEventRankingAdapter(Context ctx) {
			super(ctx);
		}

		@Override
		protected int getItemViewLayoutId(int itemViewType) {
			return R.layout.special_event_ranking_item;
		}

		@Override
		protected void updateView(View itemView,
				final SpecialEventEntity.UserItem item, int itemViewType,
				int position, ViewGroup parent) {

			TextView rankingNumber = (TextView) getChild(itemView,
					R.id.ranking_rank);
			rankingNumber.setText(item.getRank());

			// The shared field is replaced for each bound row, and the listener captures that
			// row's item, so a tap opens the tapped user.
			onClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String userId = item.getUserId();
					// The user id must be a decimal integer string, or parseInt throws
					// NumberFormatException.
					controller.openPlayerInfo(Integer.parseInt(userId));
				}
			};

			TextView rankingName = (TextView) getChild(itemView,
					R.id.ranking_name);
			rankingName.setText(item.getUserName());
			UIUtils.initClickableText(getActivity(), rankingName, onClickListener, true);

			String points = item.getPoints();
			TextView rankingCandies = (TextView) getChild(itemView,
					R.id.ranking_hits);
			rankingCandies.setText(NumberUtils.formatNumberWithSpaces(points));

			markMyRank(itemView, item);
		}

		private void markMyRank(View itemView, SpecialEventEntity.UserItem item) {
			String userId = item.getUserId();
			SpecialEventEntity.UserRankInfo userRankInfo = model
					.getUserRankInfo();
			// Color 0 is fully transparent; setting it on non-matching rows clears a highlight
			// left on a reused row view.
			int bgrColor = 0;
			// The rank info's id is converted with String.valueOf, so an id of 42 matches an item
			// whose user id is "42".
			if (userRankInfo != null
					&& userId.equals(String.valueOf(userRankInfo.getUserId()))) {
				bgrColor = getResources().getColor(
						R.color.TextColorDarkGrayTransparent);
			}
			LinearLayout rankingRowLayout = (LinearLayout) getChild(itemView,
					R.id.ranking_layout);
			rankingRowLayout.setBackgroundColor(bgrColor);
		}
	}
}
