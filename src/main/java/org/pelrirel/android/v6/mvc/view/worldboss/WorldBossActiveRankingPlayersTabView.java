/*
 * Shows the world boss player ranking as a paged list and mirrors the alliance tab step for step,
 * but with user items and user ids. The page held by the model fills the adapter in updateUI.
 * Reaching the bottom of the list requests the next page through the controller, and replies
 * arriving in updateReceived are appended to the rows already loaded. The current user's row is
 * highlighted, and tapping a name requests player details that open a dialog.
 */
package org.pelrirel.android.v6.mvc.view.worldboss;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Collections;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.OptimisedItemAdapter;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingPlayersDialogController;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.entity.worldboss.WorldBossEntity;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayersDialog;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.UIUtils;

public class WorldBossActiveRankingPlayersTabView extends
		WorldBossRankingAbstractView {

	/**
	 * Tab index that makes loadRankingPage fetch player pages; the alliance tab passes 3.
	 */
	private static final int PLAYER_TAB = 2;

	private WorldBossUserRankingAdapter adapter;

	@Override
	protected void initUI(View view) {
		super.initUI(view);
		adapter = new WorldBossUserRankingAdapter(getActivity());
		rankingsList.setAdapter(adapter);
	}

	@Override
	protected void initHeader(TextView headerSecondText) {
		headerSecondText.setText(getRealString(R.string.ranking_player));
	}

	@Override
	protected void updateHeader() {
		// A points, hits or rank value of zero or less is shown as NO_VALUE_SIGN; if the model has
		// no user rank info, the header is left as it was.
		WorldBossEntity.UserRankInfo userRankInfo = model.getUserRankInfo();
		if (userRankInfo != null) {
			long points = userRankInfo.getPoints();
			if (points > 0) {
				headerPoints.setText(NumberUtils.formatResource(points));
			} else {
				headerPoints.setText(NO_VALUE_SIGN);
			}
			int totalHits = userRankInfo.getTotalHits();
			if (totalHits > 0) {
				headerTotalHits.setText(String.valueOf(totalHits));
			} else {
				headerTotalHits.setText(NO_VALUE_SIGN);
			}
			int rank = userRankInfo.getRank();
			if (rank > 0) {
				headerRank.setText(String.valueOf(rank));
			} else {
				headerRank.setText(NO_VALUE_SIGN);
			}
		}
	}

	@Override
	protected void updateUI() {
		// This must come before the new items are added, because the base updateUI empties
		// allRankingItems; the page is then kept so later pages append to it.
		super.updateUI();
		WorldBossEntity.UserRanking userRanking = model.getUserRanking();
		if (userRanking != null) {
			WorldBossEntity.UserItem[] userItems = userRanking.getUserItems();
			if (userItems != null) {
				adapter.setItems(userItems);
				Collections.addAll(allRankingItems, userItems);
			}
			// Stores the page number the model holds; onScrollStateChanged counts on from here.
			currentPage = model.getUserRanking().getPage();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int lastPage = model.getUserRanking().getTotalPages();
		// No further page is requested once currentPage reaches the total page count.
		boolean isLastPage = (currentPage == lastPage);
		if (scrollState == SCROLL_STATE_IDLE && !isLastPage) {
			int lastVisiblePosition = rankingsList.getLastVisiblePosition();
			// This triggers only for an idle list whose last visible position is the final loaded
			// row, using the count the base class caches in onScroll; with 40 rows, position 39
			// must be on screen.
			if (lastVisiblePosition >= totalItemCount - 1) {
				// currentPage is advanced as the request is sent, before any reply comes back.
				controller.loadRankingPage(PLAYER_TAB, ++currentPage);
			}
		}
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle param) {
		// The loading dialog is hidden whatever arrives. A WorldBossEntity is treated as the next
		// page of players, a RankingPlayersDialogEntity opens the player dialog, and other updates
		// are dropped.
		hideLoadingDialog();
		if (update instanceof WorldBossEntity) {
			loadNewItems((WorldBossEntity) update);
		} else if (update instanceof RankingPlayersDialogEntity) {
			showPlayerDialog((RankingPlayersDialogEntity) update, param);
		}
	}

	private void showPlayerDialog(RankingPlayersDialogEntity playerInfo,
			Bundle param) {
		RankingPlayersDialogController dialogController = ControllerFactory
				.getDialogController(RankingPlayersDialog.class);
		// This cast requires the hosting activity to implement IOControllerCallback; otherwise it
		// throws ClassCastException.
		dialogController
				.setCallback((IOController.IOControllerCallback) getActivity());
		BaseDialog dialog = DialogFactory.createEntityDialog(
				RankingPlayersDialog.class, playerInfo, dialogController,
				param, null);
		dialog.show(getFragmentManager(), "playerDialog");
	}

	private void loadNewItems(WorldBossEntity update) {

		WorldBossEntity.UserItem[] newUserItems = update.getUserRanking()
				.getUserItems();
		// The new page is added to the accumulated rows and the full list is handed to the
		// adapter. Passing the page array to toArray yields a UserItem array, newly allocated
		// whenever the full list is longer than the page.
		Collections.addAll(allRankingItems, newUserItems);
		adapter.setItems(allRankingItems.toArray(newUserItems));
	}

	private class WorldBossUserRankingAdapter extends
			OptimisedItemAdapter<WorldBossEntity.UserItem> {

		public WorldBossUserRankingAdapter(Context ctx) {
			super(ctx);
		}

		@Override
		protected int getItemViewLayoutId(int itemViewType) {
			return R.layout.world_boss_ranking_item;
		}

		@Override
		protected void updateView(View itemView,
				final WorldBossEntity.UserItem item, int itemViewType,
				int position, ViewGroup parent) {
			final int userId = item.getUserId();
			TextView rankingNumber = (TextView) getChild(itemView,
					R.id.ranking_number);
			// The row number is position plus one, so it matches the ranking only because pages
			// arrive and are appended in order.
			rankingNumber.setText(String.valueOf(position + 1));
			setTextColor(rankingNumber, userId);

			// The field inherited from the base class is overwritten on each bind, and the
			// listener keeps this row's userId, so a recycled view opens the player it currently
			// shows.
			onClickListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					controller
							.openPlayerInfo(userId);
				}
			};

			TextView rankingName = (TextView) getChild(itemView,
					R.id.ranking_name);
			rankingName.setText(item.getUserName());
			UIUtils.initClickableText(getActivity(), rankingName,
					onClickListener, true);

			long points = item.getPoints();
			// When the player's share of the boss's initial points is not above 0.01%, this is
			// null and the percentage is left off.
			String pointsPercentStr = calculateAndFormatPointsPercent(points);
			TextView rankingPoints = (TextView) getChild(itemView,
					R.id.ranking_points);
			if (pointsPercentStr != null) {
				rankingPoints.setText(NumberUtils.formatResource(points)
						+ " - " + pointsPercentStr + "%");
			} else {
				rankingPoints.setText(NumberUtils.formatResource(points));
			}
			setTextColor(rankingPoints, userId);

			// Rows start transparent so a recycled view does not keep the current user's
			// highlight.
			int bgrColor = Color.TRANSPARENT;
			WorldBossEntity.UserRankInfo userRankInfo = model
					.getUserRankInfo();
			if (userRankInfo != null && userId == userRankInfo.getUserId()) {
				bgrColor = getResources().getColor(
						R.color.RankingCurrentUserBackground);
			}
			LinearLayout rankingRowLayout = (LinearLayout) getChild(itemView,
					R.id.ranking_row_layout);
			rankingRowLayout.setBackgroundColor(bgrColor);
		}

		/**
		 * Picks the light-theme text color only for the current user's row, to match its
		 * highlighted background, and the default color for every other row.
		 */
		private void setTextColor(TextView tv, final int userId) {
			int color = getResources().getColor(
					R.color.TextColorInDefaultBackground);
			WorldBossEntity.UserRankInfo userRankInfo = model
					.getUserRankInfo();
			if (userRankInfo != null && userId == userRankInfo.getUserId()) {
				color = getResources().getColor(R.color.TextColorLightTheme);
			}
			tv.setTextColor(color);
		}
	}
}
