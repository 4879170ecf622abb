/*
 * Shows a paged log of treasury draws and donations, each row with a player name, a coloured
 * action label, an amount and a date. The items list holds all rows shown. updateUI rebuilds it
 * from the model's members, and updateReceived appends the pages that loadPage requests through
 * controller.reloadDiamondLog. The base class loads the next page on a downward scroll, using a
 * page size of 20 and a first page index of 1. Paging stops once a page arrives with null or no
 * members. Tapping a player name requests player info, and the reply opens a player dialog.
 */
package org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds.AllianceDiamondsTreasuryActionsTabController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingPlayersDialogController;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryDiamondLogEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryDiamondLogEntity.MembersItem;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.AbstractLoadElementsOnScrollListView;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayersDialog;
import org.pelrirel.android.v6.util.NumberUtils;

public class AllianceDiamondsTreasuryDiamondLogView
		extends
		AbstractLoadElementsOnScrollListView<AllianceDiamondTreasuryDiamondLogEntity, AllianceDiamondsTreasuryActionsTabController, AllianceDiamondTreasuryDiamondLogEntity.MembersItem>
		implements GlobalMapController.OnUpdateReceivedListener {
	/**
	 * FIRST_PAGE is also used by the actions tab when it first opens this log.
	 */
	public static final int ITEMS_AT_PAGE_COUNT = 20;
	public static final int FIRST_PAGE = 1;
	private static final int LAYOUT_R_ID = R.layout.list_item_alliance_diamond_treasury_diamond_log;

	private static final int ACTION_DRAWN = 1;
	private static final int ACTION_DONATE = 2;
	
	/**
	 * Rows from every loaded page, in arrival order. It is replaced on updateUI and appended to by
	 * updateReceived.
	 */
	private List<AllianceDiamondTreasuryDiamondLogEntity.MembersItem> items = new LinkedList<MembersItem>();
	
	// set once a page without items is received
	private boolean isLastPage;
	
	@Override
	protected void prepareItem(View view, int position,
			final AllianceDiamondTreasuryDiamondLogEntity.MembersItem item) {
		TextView playerName = (TextView) view.findViewById(R.id.diamond_log_player_name);
		playerName.setText(item.getName());
		if (item.getUserId() > 0) {
			playerName.setPaintFlags(playerName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			playerName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					playButtonSound();
					controller
							.openPlayerInfo(item.getUserId());
				}
			});
		}

		TextView donationLblTxtV = (TextView) view.findViewById(R.id.diamond_log_lbl);
		int colorId;
		String lbl;
		
		// Any action value other than ACTION_DONATE, including ACTION_DRAWN, is shown as a drawn
		// entry in red.
		if (item.getAction() == ACTION_DONATE) {
			colorId = R.color.TextColorGreen;
			lbl =  getString(R.string.alliance_dimonds_treasury_diamond_log_donated);
		} else {
			colorId = R.color.TextColorRed;
			lbl = getString(R.string.alliance_dimonds_treasury_diamond_log_drawn);
		}
		// The same resolved colour is applied to both the label and the amount, so the two always
		// match.
		int color = getResources().getColor(colorId);
		donationLblTxtV.setTextColor(color);
		donationLblTxtV.setText(lbl);
		
		TextView amountTxtV = (TextView) view.findViewById(R.id.diamond_log_count);
		amountTxtV.setTextColor(color);
		int amount = item.getAmount();
		String diamountAmount = NumberUtils.formatNumberWithSpaces(amount);
		amountTxtV.setText(diamountAmount);
		
		TextView time = (TextView) view.findViewById(R.id.diamond_log_time);
		String date = item.getDate();
		time.setText(date);
	}
	
	@Override
	protected void initUI(View view) {
		super.initUI(view);
		super.setLoadNextPageOnDownScroll(true);
		controller.setUpdateReceivedListener(this);
	}

	@Override
	protected void updateUI() {
		// Clearing first means the model's members replace every page appended so far instead of
		// adding to them.
		items.clear();
		MembersItem[] modelItems = model.getMembers();
		if (modelItems != null) {
			for (AllianceDiamondTreasuryDiamondLogEntity.MembersItem item : modelItems) {
				items.add(item);
			}
		}
		
		// The base update runs after the list is refilled, so it sees the new rows.
		super.updateUI();
	}
	
	@Override
	protected AllianceDiamondTreasuryDiamondLogEntity.MembersItem[] getItems() {		
		// Builds a fresh array from the list on each call, sized exactly to the current number of
		// rows.
		return items.toArray(new AllianceDiamondTreasuryDiamondLogEntity.MembersItem[items.size()]);
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		return LAYOUT_R_ID;
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}
	
	@Override
	protected String getTitle() {
		return getString(R.string.alliance_dimonds_treasury_diamond_log_title);
	}

	@Override
	protected int getItemsInPageCount() {
		return ITEMS_AT_PAGE_COUNT;
	}

	@Override
	protected void loadPage(int page) {
		// The controller's reply arrives asynchronously in updateReceived, which appends the page.
		controller.reloadDiamondLog(page);
	}
	
	@Override
	protected boolean isLastPage() {
		return isLastPage;
	}

	@Override
	protected int getFirstPageIndex() {
		return FIRST_PAGE;
	}
	
	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle param) {
		hideProgressDialog();
		
		if (update instanceof RankingPlayersDialogEntity) {
			createPlayerDialog((RankingPlayersDialogEntity) update, param);
		} else if (update instanceof AllianceDiamondTreasuryDiamondLogEntity) {
			AllianceDiamondTreasuryDiamondLogEntity modelToAdd = (AllianceDiamondTreasuryDiamondLogEntity) update;
			showMessagesAndErros(modelToAdd);
			// On an error the messages are shown, nothing is appended, and isLastPage stays
			// unchanged, so a later scroll can request the page again.
			if (hasError(modelToAdd)) {
				return;
			}
			MembersItem[] itemsToAdd = modelToAdd.getMembers();
			
			// A null member array is treated like an empty page: it ends paging.
			if (itemsToAdd == null) {
				isLastPage = true;
				return;
			}
			
			int count = itemsToAdd.length;
			if (count == 0) {
				isLastPage = true;
				return;
			}
			
			// Each page is added in server order. For example, a page arriving as A, B, C is
			// shown as A, B, C under the rows already loaded.
			for (int i = 0; i < count; i++) {
				items.add(itemsToAdd[i]);
			}
			
			refreshListView();
		}
	}
	
	private void createPlayerDialog(RankingPlayersDialogEntity playerInfo,
			Bundle param) {
		RankingPlayersDialogController controller = ControllerFactory
				.getDialogController(RankingPlayersDialog.class);
		controller
				.setCallback((IOController.IOControllerCallback) getActivity());
		BaseDialog playerDialog = DialogFactory.createEntityDialog(
				RankingPlayersDialog.class, playerInfo, controller, param,
				null);
		playerDialog.show(getFragmentManager(), "playerDialog");
	}
	
	@Override
	protected String getEmptyListMsg() {
		return getRealString(R.string.diamond_log_empty_text);
	}
}
