/*
 * Shows a paged list of the battles of one war, loading more pages as the user scrolls down and
 * drawing each battle as a colored attacker-versus-defender line with its date. initUI reads the
 * war id and registers this view as the controller's update listener. updateUI and updateReceived
 * both append received battles to the shared items list and store the last-page flag, so the list
 * grows page by page. loadPage requests a page for the war, and updateReceived hands the adapter
 * every battle gathered so far. Tapping a battle opens its military report.
 */
package org.pelrirel.android.v6.mvc.view.alliance.wars;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.alliance.wars.WarBattlesController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.wars.WarBattlesEntity;
import org.pelrirel.android.v6.mvc.view.AbstractLoadElementsOnScrollListView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;

public class WarBattlesView extends
		AbstractLoadElementsOnScrollListView<WarBattlesEntity, WarBattlesController, WarBattlesEntity.BattlesItem> implements
		GlobalMapController.OnUpdateReceivedListener {

	private TextView title;
	private boolean isLastPage;
	private int warId;
	/**
	 * Holds every battle received so far across pages; it is only ever appended to here, and
	 * getItems and the adapter receive array copies of it.
	 */
	private List<WarBattlesEntity.BattlesItem> items = new ArrayList<WarBattlesEntity.BattlesItem>();
	private static final int MAX_BATTLES_ON_PAGE = 20;

	@Override
	protected void initUI(View view) {
		// Without params warId stays 0, and that value is then sent with every page request.
		if (params != null) {
			warId = params.getInt("war_id");
		}
		// Paging mode and the update listener are set before super.initUI runs, so both are in
		// place while the base class builds the list.
		setLoadNextPageOnDownScroll(true);
		controller.setUpdateReceivedListener(this);
		super.initUI(view);

		title = (TextView) view.findViewById(R.id.wars_type_war);
	}

	@Override
	protected void updateUI() {
		isLastPage = model.getIsLastPage();
		WarBattlesEntity.BattlesItem[] battles = model.getBattles();
		if (battles != null) {
			// A null battles array leaves items unchanged, but the list is still refreshed below.
			items.addAll(Arrays.asList(battles));
		}
		super.updateUI();
		updateTitle();
	}

	private void updateTitle() {
		String titleString = getRealString(R.string.wars_war_against);
		// The localized pattern takes the enemy alliance name as its only argument.
		titleString = CustomLocaleUtil.formatWithLocale(titleString,
				model.getEnemyAlliance().getName());
		title.setText(titleString);
	}

	@Override
	protected void prepareItem(View view, int position,
			WarBattlesEntity.BattlesItem item) {
		prepareAttackInfo(view, item);
		updateDateOfBattle(view, item);
	}
	
	private void updateDateOfBattle(View view, WarBattlesEntity.BattlesItem item) {
		TextView dateOfBattle = (TextView) view.findViewById(R.id.date);
		String dateOfBattleString = item.getDate();
		dateOfBattle.setText(dateOfBattleString);
		
	}

	private void prepareAttackInfo(View view, WarBattlesEntity.BattlesItem item) {
		TextView attackInfo = (TextView) view.findViewById(R.id.attack_text);
		String attackerName = item.getAttacker().getName();
		String defenderName = item.getDefender().getName();
		String winner = item.getWinner();

		// Masking with 0x00ffffff drops the alpha byte so only RGB is formatted, e.g. 0xff33aa33
		// becomes "33aa33" for the font tag.
		String attackerColorHex = Integer.toHexString(getResources().getColor(
				R.color.TextColorGreen) & 0x00ffffff);
		String defenderColorHex = Integer.toHexString(getResources().getColor(
				R.color.TextColorRed) & 0x00ffffff);

		// Attacker is green and defender red by default; when the attacker name differs from the
		// winner string the colors swap, so the winner always shows green and the loser red.
		if (!attackerName.equals(winner)) {
			String tempColorHolder = attackerColorHex;
			attackerColorHex = defenderColorHex;
			defenderColorHex = tempColorHolder;
		}

		String battleResult = getRealString(R.string.wars_battles_attacks);
		// Both names are wrapped in font tags before formatting, and Html.fromHtml turns them into
		// colored spans.
		attackInfo.setText(Html.fromHtml(CustomLocaleUtil.formatWithLocale(
				battleResult,
				"<font color='#" + attackerColorHex + "'>" + attackerName
						+ "</font>",
				"<font color='#" + defenderColorHex + "'>" + defenderName
						+ "</font>")));
	}

	@Override
	protected void dispatchListItemClick(View view, int position,
			WarBattlesEntity.BattlesItem item) {
		// Base click handling runs first, then the report id of the tapped battle is sent to the
		// controller.
		super.dispatchListItemClick(view, position, item);
		int reportId = item.getReportId();
		controller.openMilitaryReport(reportId);
	}

	@Override
	protected WarBattlesEntity.BattlesItem[] getItems() {
		return items
				.toArray(new WarBattlesEntity.BattlesItem[items.size()]);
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
		return getRealString(R.string.wars_battles);
	}

	@Override
	protected int getListHeaderViewLayoutId() {
		return R.layout.component_list_title_alliance_wars;
	}

	@Override
	protected int getItemsInPageCount() {

		return MAX_BATTLES_ON_PAGE;
	}

	@Override
	protected void loadPage(int page) {
		controller.loadNextPage(warId, page);
	}

	@Override
	protected boolean isLastPage() {

		return isLastPage;
	}

	@Override
	protected int getFirstPageIndex() {

		// Pages are numbered from 0, so the first request is loadPage(0).
		return 0;
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle param) {
		// A null update is ignored completely, so the progress dialog stays visible.
		if (update != null) {
			hideProgressDialog();
			showMessagesAndErros((BaseEntity) update);
			// Messages and errors are shown for any entity, but battles are appended only from an
			// error-free WarBattlesEntity.
			if (!hasError((BaseEntity) update)
					&& update instanceof WarBattlesEntity) {
				WarBattlesEntity result = (WarBattlesEntity) update;
				isLastPage = result.getIsLastPage();
				WarBattlesEntity.BattlesItem[] battles = result.getBattles();
				if (battles != null) {
					items.addAll(Arrays.asList(battles));
				}
				// The adapter is given the full accumulated array, not just the newly received
				// page.
				refreshListView();
				adapter.setItems(items
						.toArray(new WarBattlesEntity.BattlesItem[items.size()]));
			}
		}
	}

}
