/*
 * Shows the alliance ranking as a list with two column sets over the same rows: the first provider
 * fills the last two columns with member count and net points, and its subclass fills them with
 * military points and value. updateHeader relabels those columns to match currentView. Controller
 * results come in through updateReceived, which shows errors, refreshes the list or opens an
 * alliance dialog. While rows are drawn, the row whose rank equals the model's rank gets a
 * highlight and its position is stored in positionToGo. The Top, My rank and Search buttons, and
 * page loads, pass straight to the controller.
 */
package org.pelrirel.android.v6.mvc.view.ranking;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ItemAdapter;
import org.pelrirel.android.v6.custom.adapter.ViewProvider;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingAlliancesController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesEntity.AlliancesItem;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingModel;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.UIUtils;

public class RankingAlliancesView extends AbstractRankingView<RankingAlliancesEntity, RankingAlliancesController> {
	/**
	 * Both providers are created once and reused each time the adapters are rebuilt.
	 * secondProvider keeps all of the first provider's row logic and replaces only columns three
	 * and four.
	 */
	private FirstViewProvider firstProvider = new FirstViewProvider();
	private SecondViewProvider secondProvider = new SecondViewProvider();

	@Override
	public void initUI(View view) {
		super.initUI(view);
		secondColumn.setText(R.string.ranking_alliance);
	}

	@Override
	protected void createNewAdapters() {
		// Both adapters wrap one array copied from items, so switching views shows the same
		// alliances with different columns.
		AlliancesItem[] alliances = items.toArray(new AlliancesItem[items.size()]);
		FragmentActivity activity = getActivity();
		adapters[FIRST_VIEW] = new ItemAdapter<AlliancesItem>(activity, firstProvider, alliances);
		adapters[SECOND_VIEW] = new ItemAdapter<AlliancesItem>(activity, secondProvider, alliances);
	}

	private class FirstViewProvider implements ViewProvider<AlliancesItem> {
		AbstractOnClickListener listener = new AbstractOnClickListener() {
			@Override
			protected void onClickInternal(View v) {
				// The tag holds the alliance id set in prepareAllianceName. An id of 0 or below
				// opens nothing.
				int allianceId = (Integer) v.getTag();
				if (allianceId > 0) {
					controller.openAllianceInfo(allianceId);
				}
			}
		};

		protected int getLayoutId() {
			return R.layout.ranking_item_two;
		}

		@Override
		public View getView(LayoutInflater inflater, int position, AlliancesItem item, View convertView, ViewGroup parent) {
			FirstViewHoldder holder;
			// A new row is inflated and its holder stored as the tag. A recycled row reuses that
			// holder, so findViewById runs once per row view.
			if (convertView == null) {
				convertView = inflater.inflate(getLayoutId(), parent, false);
				holder = new FirstViewHoldder();
				holder.column1 = (TextView) convertView.findViewById(R.id.ranking_possition);
				holder.column2 = (TextView) convertView.findViewById(R.id.player_name);
				holder.column3 = (TextView) convertView.findViewById(R.id.ranking_third_column);
				holder.column4 = (TextView) convertView.findViewById(R.id.ranking_fourth_column);
				convertView.setTag(holder);
			} else {
				holder = (FirstViewHoldder) convertView.getTag();
			}
			// prepareView runs first because it sets the stripe background that the current-rank
			// highlight may then replace.
			prepareView(convertView, position, item);
			prepareRankPossition(holder.column1, item.getRank());
			prepareAllianceName(holder.column2, item);
			prepareThirthColumn(holder.column3, item);
			prepareFourthColumn(holder.column4, item);
			return convertView;
		}

		private void prepareView(View view, int position, AlliancesItem item) {
			view.setClickable(false);
			// Even positions get the dark background and odd ones the light background. For
			// example, position 0 is dark and position 1 is light.
			if (position % 2 == 0) {
				view.setBackgroundColor(getColor(R.color.RankingDarkBackground));
			} else {
				view.setBackgroundColor(getColor(R.color.RankingLigthBackground));
			}
			int rank = item.getRank();
			// A row matching the model's rank overrides the stripe colour. Rows are prepared as
			// they are drawn, so positionToGo keeps the position of the last matching row
			// rendered.
			if (rank == model.getRank()) {
				view.setBackgroundColor(getColor(R.color.RankingCurrentUserBackground));
				positionToGo = position;
			}
		}

		private void prepareRankPossition(TextView view, int rank) {
			view.setText(NumberUtils.formatNumberWithSpaces(rank));
			setTextItemTextColor(view, rank);
		}

		private void prepareAllianceName(TextView view, AlliancesItem item) {
			int tempId = item.getId();
			view.setText(item.getName());
			// prepareView made the row itself non-clickable, so only this name view, which carries
			// the id tag and the listener, reacts to taps.
			view.setTag(tempId);
			UIUtils.initClickableText(getActivity(), view, listener, false);
			setTextItemTextColor(view, item.getRank());
		}

		@SuppressWarnings("deprecation")
		protected void prepareThirthColumn(View view, AlliancesItem item) {
			TextView tv = (TextView) view;
			int membersCount = item.getMemberCount();
			tv.setText(NumberUtils.formatNumberWithSpaces(membersCount));
			setTextItemTextColor(tv, item.getRank());
		}

		@SuppressWarnings("deprecation")
		protected void prepareFourthColumn(View view, AlliancesItem item) {
			TextView tv = (TextView) view;
			tv.setText(NumberUtils.formatResource(item.getPoints()));
			setTextItemTextColor(tv, item.getRank());
		}

		private int getColor(int color) {
			return getActivity().getResources().getColor(color);
		}

		private class FirstViewHoldder {
			TextView column1;
			TextView column2;
			TextView column3;
			TextView column4;
		}
	}

	/**
	 * Inherits the listener, the holder and getView, and uses the same layout as the first
	 * provider.
	 */
	private class SecondViewProvider extends FirstViewProvider {
		@Override
		protected int getLayoutId() {
			return R.layout.ranking_item_two;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void prepareThirthColumn(View view, AlliancesItem item) {
			// In this view the third column shows military points and the fourth shows getValue,
			// both formatted with formatResource.
			int points = item.getMilitaryPoints();
			((TextView) view).setText(NumberUtils.formatResource(points));
			setTextItemTextColor((TextView) view, item.getRank());
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void prepareFourthColumn(View view, AlliancesItem item) {
			int honerPoints = item.getValue();
			((TextView) view).setText(NumberUtils.formatResource(honerPoints));
			setTextItemTextColor((TextView) view, item.getRank());
		}
	}

	@Override
	@SuppressWarnings({ "unchecked", "unused" })
	public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle param) {
		// The loading dialog is hidden before branching, so it closes on errors as well.
		hideLoadingDialog();
		// The cast runs before the instanceof checks, so an update that is not a BaseEntity throws
		// here. Errors are checked first, so an error entity of either type only shows its
		// messages. Other entity types are ignored.
		BaseEntity entity = (BaseEntity) update;
		if (hasError(entity)) {
			showMessagesAndErros(entity);
		} else if (update instanceof RankingAlliancesEntity) {
			updateList((RankingAlliancesEntity) update);
		} else if (update instanceof RankingAlliancesDialogEntity) {
			createAllianceDialog((RankingAlliancesDialogEntity) update, param);
		}
	}

	@Override
	protected void setUserAndAllianceId() {
		boolean hasAlliance = PelriRelV6App.getHasAlliance();
		// Stops unless the user has an alliance, my-rank is available, isAllianceIdSet is false
		// and the stored alliance id is still 0.
		if (!hasAlliance || !model.getIsMyRankAvailable() || isAllianceIdSet() || PelriRelV6App.getAllianceId() != 0) {
			return;
		}
		RankingModel.RankingItem[] alliances = model.getItems();
		int allianceRank = model.getRank();
		// Takes the first item whose rank equals the model's rank and stores its id. If no item
		// matches, the alliance id stays unset.
		for (RankingModel.RankingItem alliance : alliances) {
			int tempRank = alliance.getRank();
			if (allianceRank == tempRank) {
				int allianceId = alliance.getId();
				PelriRelV6App.setAllianceId(allianceId);
				break;
			}
		}
	}

	@Override
	protected int getLastView() {
		// SECOND_VIEW is the last view, so this screen cycles through two views.
		return SECOND_VIEW;
	}

	@Override
	protected void updateHeader() {
		switch (currentView) {
		case FIRST_VIEW:
			updateText(R.string.ranking_members, R.string.ranking_net_poits);
			break;

		case SECOND_VIEW:
			updateText(R.string.ranking_military_poits, R.string.ranking_value);
			break;

		// Any other view value falls back to the first view's labels.
		default:
			updateText(R.string.ranking_members, R.string.ranking_net_poits);
			break;
		}
	}

	@Override
	protected List<Button> getButtonsList() {
		List<Button> buttonsList = new ArrayList<Button>();
		Button top = new IOButton(getActivity());
		top.setText(R.string.ranking_top);
		top.setId(TOP);
		top.setOnClickListener(listener);
		buttonsList.add(top);
		if (model.getIsMyRankAvailable()) {
			Button myRank = new IOButton(getActivity());
			myRank.setText(R.string.ranking_my_rank);
			myRank.setId(MY_RANK);
			myRank.setOnClickListener(listener);
			buttonsList.add(myRank);
		}
		Button search = new IOButton(getActivity());
		search.setText(R.string.ranking_search);
		search.setId(SEARCH);
		search.setOnClickListener(listener);
		buttonsList.add(search);
		return buttonsList;
	}

	@Override
	protected void loadMyRank() {
		// The controller does the loading; the result comes back through updateReceived.
		controller.loadMyRank();
	}

	@Override
	protected void loadTop() {
		controller.loadTop();
	}

	@Override
	protected void loadSearch() {
		controller.openSearch();
	}

	@Override
	protected void loadPage(int page) {
		// Page numbers are passed to the controller unchanged.
		controller.loadPage(page);
	}
}
