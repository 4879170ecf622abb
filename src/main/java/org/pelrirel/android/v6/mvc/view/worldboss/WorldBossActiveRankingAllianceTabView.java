/*
 * Shows the world boss alliance ranking as a paged list. updateUI fills the adapter with the page
 * the model already holds. Scrolling to the bottom asks the controller for the next page, and
 * updateReceived appends each returned page to the items already loaded. Each row's rank comes
 * from its position in the accumulated list, and the row whose id matches the model's alliance
 * ranking info is highlighted. Tapping an alliance name asks the controller for its details, which
 * come back through updateReceived and open a dialog.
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
import org.pelrirel.android.v6.mvc.controller.ranking.RankingAllianceDialogController;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.worldboss.WorldBossEntity;
import org.pelrirel.android.v6.mvc.view.ranking.RankingAllianceDialog;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.UIUtils;

public class WorldBossActiveRankingAllianceTabView extends WorldBossRankingAbstractView {

	/**
	 * Tab index passed to loadRankingPage so the controller fetches alliance pages; the players
	 * tab passes 2 instead.
	 */
	private static final int ALLIANCE_TAB = 3;

	private WorldBossAllianceRankingAdapter adapter;

	@Override
	protected void initUI(View view) {
		super.initUI(view);
		adapter = new WorldBossAllianceRankingAdapter(getActivity());
		rankingsList.setAdapter(adapter);
	}

	@Override
	protected void initHeader(TextView headerSecondText) {
		headerSecondText.setText(getRealString(R.string.ranking_alliance));
	}

	@Override
	protected void updateHeader() {
		// A header value that is zero or negative shows NO_VALUE_SIGN instead of a number; when
		// the model has no ranking info, the header keeps whatever text it already had.
		WorldBossEntity.AllianceRankingInfo allianceRankingInfo = model
				.getAllianceRankingInfo();
		if (allianceRankingInfo != null) {
			long points = allianceRankingInfo.getPoints();
			if (points > 0) {
				headerPoints.setText(NumberUtils.formatResource(points));
			} else {
				headerPoints.setText(NO_VALUE_SIGN);
			}
			int totalHits = allianceRankingInfo.getTotalHits();
			if (totalHits > 0) {
				headerTotalHits.setText(String.valueOf(totalHits));
			} else {
				headerTotalHits.setText(NO_VALUE_SIGN);
			}
			int rank = allianceRankingInfo.getRank();
			if (rank > 0) {
				headerRank.setText(String.valueOf(rank));
			} else {
				headerRank.setText(NO_VALUE_SIGN);
			}
		}
	}

	@Override
	protected void updateUI() {
		// super.updateUI clears allRankingItems, so it must run first; the current page is then
		// both shown and stored, so later pages can be appended after it.
		super.updateUI();
		WorldBossEntity.AllianceRanking allianceRanking = model.getAllianceRanking();
		if (allianceRanking != null) {
			WorldBossEntity.AllianceItem[] allianceItems = allianceRanking.getAllianceItems();
			if (allianceItems != null) {
				adapter.setItems(allianceItems);
				Collections.addAll(allRankingItems, allianceItems);
			}
			// currentPage records the page the model holds and is the number that
			// onScrollStateChanged increments to request the next one.
			currentPage = model.getAllianceRanking().getPage();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int lastPage = model.getAllianceRanking().getTotalPages();
		// Paging stops once currentPage equals the total page count reported with the ranking.
		boolean isLastPage = (currentPage == lastPage);
		if (scrollState == SCROLL_STATE_IDLE && !isLastPage) {
			int lastVisiblePosition = rankingsList.getLastVisiblePosition();
			// The request goes out only when the list has come to rest with its last row visible;
			// totalItemCount is cached by onScroll in the base class. With 20 rows loaded, for
			// example, it fires once position 19 is visible.
			if (lastVisiblePosition >= totalItemCount - 1) {
				// The page number is raised when the request is sent, not when the reply arrives.
				controller.loadRankingPage(ALLIANCE_TAB, ++currentPage);
			}
		}
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle param) {
		// The loading dialog is hidden for any reply, then the reply is dispatched by type: a
		// WorldBossEntity carries the next ranking page, a RankingAlliancesDialogEntity carries
		// the details asked for by a name tap, and any other object is ignored.
		hideLoadingDialog();
		if (update instanceof WorldBossEntity) {
			loadNewItems((WorldBossEntity) update);
		} else if (update instanceof RankingAlliancesDialogEntity) {
			showAllianceDialog((RankingAlliancesDialogEntity) update, param);
		}
	}

	private void showAllianceDialog(RankingAlliancesDialogEntity update,
			Bundle param) {
		RankingAllianceDialogController dialogController = ControllerFactory.getDialogController(RankingAllianceDialog.class);
		// The hosting activity must implement IOControllerCallback, or this cast throws
		// ClassCastException.
		dialogController.setCallback((IOController.IOControllerCallback) getActivity());
		BaseDialog dialog = DialogFactory.createEntityDialog(RankingAllianceDialog.class, update, dialogController, param, null);
		dialog.show(getFragmentManager(), "playerDialog");
	}

	private void loadNewItems(WorldBossEntity update) {

		WorldBossEntity.AllianceItem[] newAllianceItems = update.getAllianceRanking().getAllianceItems();
		// The new page is appended to every item loaded so far and the adapter gets the whole
		// list. toArray reuses the page array only when it is large enough; otherwise it allocates
		// a new AllianceItem array of the full size, which keeps the adapter's element type.
		Collections.addAll(allRankingItems, newAllianceItems);
		adapter.setItems(allRankingItems.toArray(newAllianceItems));
	}

	private class WorldBossAllianceRankingAdapter extends
			OptimisedItemAdapter<WorldBossEntity.AllianceItem> {

		public WorldBossAllianceRankingAdapter(Context ctx) {
			super(ctx);
		}

		@Override
		protected int getItemViewLayoutId(int itemViewType) {
			return R.layout.world_boss_ranking_item;
		}

		@Override
		protected void updateView(View itemView,
				final WorldBossEntity.AllianceItem item, int itemViewType,
				int position, ViewGroup parent) {
			final int allianceId = item.getAllianceId();
			TextView rankingNumber = (TextView) getChild(itemView, R.id.ranking_number);
			// The displayed rank is the row position plus one, which follows the ranking order
			// because pages are appended in the order they are loaded.
			rankingNumber.setText(String.valueOf(position + 1));
			setTextColor(rankingNumber, allianceId);

			// The shared base-class listener is replaced each time a row is bound. The closure
			// captures this row's allianceId, so a recycled view taps through to the alliance it
			// now shows.
			onClickListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					controller.openAllianceInfo(allianceId);
				}
			};

			TextView rankingName = (TextView) getChild(itemView, R.id.ranking_name);
			rankingName.setText(item.getAllianceName());
			UIUtils.initClickableText(getActivity(), rankingName, onClickListener, false);

			long points = item.getPoints();
			// A null result means the alliance's share of the boss's initial points is 0.01% or
			// less, and then only the points are shown.
			String pointsPercentStr = calculateAndFormatPointsPercent(points);
			TextView rankingPoints = (TextView) getChild(itemView, R.id.ranking_points);
			if (pointsPercentStr != null) {
				rankingPoints.setText(NumberUtils.formatResource(points) + " - " + pointsPercentStr + "%");
			} else {
				rankingPoints.setText(NumberUtils.formatResource(points));
			}
			setTextColor(rankingPoints, allianceId);

			// The background is reset to transparent first, so a recycled view that once showed
			// the user's alliance loses its highlight.
			int bgrColor = Color.TRANSPARENT;
			WorldBossEntity.AllianceRankingInfo rankInfo = model.getAllianceRankingInfo();
			if (rankInfo != null && allianceId == rankInfo.getAllianceId()) {
				bgrColor = getResources().getColor(R.color.RankingCurrentUserBackground);
			}
			LinearLayout rankingRowLayout = (LinearLayout) getChild(itemView, R.id.ranking_row_layout);
			rankingRowLayout.setBackgroundColor(bgrColor);
		}

		/**
		 * Text for the user's own alliance uses the light-theme color, so it matches the
		 * highlighted row background set in updateView; every other row gets the default color.
		 */
		private void setTextColor(TextView tv, final int allianceId) {
			int color = getResources().getColor(R.color.TextColorInDefaultBackground);
			WorldBossEntity.AllianceRankingInfo allianceRankInfo = model.getAllianceRankingInfo();
			if (allianceRankInfo != null && allianceId == allianceRankInfo.getAllianceId()) {
				color = getResources().getColor(R.color.TextColorLightTheme);
			}
			tv.setTextColor(color);
		}
	}
}
