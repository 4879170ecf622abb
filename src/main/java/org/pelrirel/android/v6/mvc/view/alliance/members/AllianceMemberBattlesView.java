/*
 * Shows a paged list of an alliance member's battles, with the date and the attacker and defender
 * in win or loss colours. initUI reads the user name and id from params, turns on loading the next
 * page when scrolling down and creates the battles list. updateUI replaces that list with the
 * model's battles. Each later page, asked for through loadPage, arrives in updateReceived and is
 * appended, and getItems always hands the base class the whole accumulated list. Tapping a row
 * asks the controller for that battle's report.
 */
package org.pelrirel.android.v6.mvc.view.alliance.members;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.alliance.members.AllianceMemberBattlesController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberBattlesEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberBattlesEntity.BattlesItem;
import org.pelrirel.android.v6.mvc.view.AbstractLoadElementsOnScrollListView;

public class AllianceMemberBattlesView
		extends
		AbstractLoadElementsOnScrollListView<AllianceMemberBattlesEntity, AllianceMemberBattlesController, BattlesItem>
		implements GlobalMapController.OnUpdateReceivedListener {

	/**
	 * Page size and first page number reported to the base class for its paging.
	 */
	private static final int MAX_ITEMS_PER_PAGE = 10;
	private static final int FIRST_PAGE = 1;

	private TextView userName;
	private List<BattlesItem> battles;
	private boolean isLastPage;
	private String name;
	private String userId;

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle param) {
		hideProgressDialog();
		if (update != null) {
			AllianceMemberBattlesEntity entity = (AllianceMemberBattlesEntity) update;
			showMessagesAndErros(entity);
			// The next page's items are appended to the ones already shown, never put in their
			// place. A null battles array adds nothing.
			isLastPage = entity.getIsLastPage();
			BattlesItem[] battleItems = entity.getBattles();
			if (battleItems != null) {
				battles.addAll(Arrays.asList(battleItems));
			}
			// Redraws from the grown list so new rows appear below the old ones.
			refreshListView();
		}
	}

	@Override
	protected void dispatchListItemClick(View view, int position,
			BattlesItem item) {
		String reportId = item.getId();
		// Battle ids come as strings; parseInt throws NumberFormatException if one is not a
		// number.
		controller.loadBattleReport(Integer.parseInt(reportId));
	}

	@Override
	protected void prepareItem(View view, int position, BattlesItem item) {
		prepareParticipants(view, item);
		prepareDate(view, item);
	}

	private void prepareParticipants(View view, BattlesItem item) {
		TextView participants = (TextView) view
				.findViewById(R.id.battle_participants);
		String attackerName = item.getAttackerName();
		String defenderName = item.getDefenderName();
		// Example: attacker Ann and defender Bo give "Ann attacks Bo"; Ann is found from index 0
		// and Bo from index 1, landing at 12.
		String fullText = String.format("%s attacks %s", attackerName,
				defenderName);
		Resources resources = getResources();
		int green = resources.getColor(R.color.TextColorGreen);
		int red = resources.getColor(R.color.TextColorRed);
		SpannableString coloredText = new SpannableString(fullText);
		if (item.isAttackerWinner()) {
			setColor(attackerName, fullText, green, coloredText, 0);
			setColor(defenderName, fullText, red, coloredText, 1);
		} else {
			setColor(attackerName, fullText, red, coloredText, 0);
			setColor(defenderName, fullText, green, coloredText, 1);
		}
		participants.setText(coloredText);
	}

	private SpannableString setColor(String name, String fullText,
			int color, SpannableString str, int fromIndex) {
		// indexOf returns the first match at or after fromIndex; the span then covers exactly the
		// name's length.
		int i = fullText.indexOf(name, fromIndex);
		str.setSpan(new ForegroundColorSpan(color), i,
				i + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return str;
	}

	private void prepareDate(View view, BattlesItem item) {
		TextView date = (TextView) view.findViewById(R.id.battle_date);
		date.setText(item.getDate());
	}

	@Override
	protected void initUI(View view) {
		// Both values are read before super.initUI: name fills the header in
		// setListHeaderListeners and userId is sent by loadPage.
		name = params.getString("userName");
		userId = params.getString("userId");
		setLoadNextPageOnDownScroll(true);
		super.initUI(view);
		controller.setUpdateReceivedListener(this);
		battles = new ArrayList<BattlesItem>();
	}

	@Override
	protected void updateUI() {
		// Clearing first makes a refresh of the model start over instead of stacking onto pages
		// loaded before.
		battles.clear();
		BattlesItem[] battleItems = model.getBattles();
		if (battleItems != null) {
			battles.addAll(Arrays.asList(battleItems));
		}
		isLastPage = model.getIsLastPage();
		super.updateUI();
	}

	@Override
	protected void setListHeaderListeners(View view) {
		View textView1 = view.findViewById(R.id.colonTextView1);
		// The shared header layout is adapted here: its colon text is hidden and its divider
		// shown.
		textView1.setVisibility(View.GONE);
		userName = (TextView) view.findViewById(R.id.current_member);
		userName.setText(name);
		View headerDivider = view.findViewById(R.id.header_divider);
		headerDivider.setVisibility(View.VISIBLE);
	}

	@Override
	protected BattlesItem[] getItems() {
		return battles.toArray(new BattlesItem[battles.size()]);
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.alliance_members_battles_title);
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		return R.layout.item_member_battle;
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected int getListHeaderViewLayoutId() {
		return R.layout.header_assign_to_groupe;
	}

	@Override
	protected int getItemsInPageCount() {
		return MAX_ITEMS_PER_PAGE;
	}

	@Override
	protected void loadPage(int page) {
		// The page's result comes back through updateReceived, registered in initUI.
		controller.nextPage(userId, page);

	}

	@Override
	protected boolean isLastPage() {
		// Holds the flag from the model or from the most recent page.
		return isLastPage;
	}

	@Override
	protected int getFirstPageIndex() {
		return FIRST_PAGE;
	}

}
