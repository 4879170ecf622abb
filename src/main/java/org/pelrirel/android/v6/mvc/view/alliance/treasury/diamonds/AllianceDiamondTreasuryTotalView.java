/*
 * Shows an alliance's diamond treasury totals as a list with one row per member: name, amount
 * donated and amount drawn. On each UI update it reads the members from the model. If the array is
 * null or empty, it hides the list header and skips the refresh. If every member has zero donated
 * and zero drawn, it also hides the header and drops the rows. Names with a positive user id are
 * underlined and clickable. A click asks the controller for player info, which comes back through
 * updateReceived and opens a player dialog. The view registers itself as the controller's update
 * listener in initUI.
 */
package org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds.AllianceDiamondsTreasuryActionsTabController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingPlayersDialogController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryTotalEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryTotalEntity.MembersItem;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.AbstractListView;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayersDialog;
import org.pelrirel.android.v6.util.NumberUtils;

public class AllianceDiamondTreasuryTotalView
		extends
		AbstractListView<AllianceDiamondTreasuryTotalEntity, AllianceDiamondsTreasuryActionsTabController, AllianceDiamondTreasuryTotalEntity.MembersItem>
		implements GlobalMapController.OnUpdateReceivedListener {

	/**
	 * Array handed to the list by getItems. It is reassigned from the model on every UI update and
	 * set to null when no member has moved any diamonds.
	 */
	private AllianceDiamondTreasuryTotalEntity.MembersItem[] members;
	private static final int LIST_ITEM_LAYOUT_R_ID = R.layout.list_item_alliance_diamonds_treasury_total;
	private static final int HEADER_LAYOUT_R_ID = R.layout.list_item_alliance_diamonds_treasury_total_header;

	@Override
	protected void prepareItem(View view, int position,
			MembersItem member) {
		TextView playerTxtV = (TextView) view.findViewById(R.id.player);
		playerTxtV.setText(member.getName());
		// Must be final because the anonymous click listener below captures it.
		final int userId = member.getUserId();
		// Only members with a positive user id get the underline and click handler. Other names
		// are plain text.
		if (userId>0) {
			playerTxtV.setPaintFlags(playerTxtV.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			playerTxtV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					playButtonSound();
					controller.openPlayerInfo(userId);
				}
			});
		}

		TextView donatedTxtV = (TextView) view.findViewById(R.id.donated);
		NumberUtils.setFormattedValue(donatedTxtV, member.getAmountDonated());
		
		TextView drawnTxtV = (TextView) view.findViewById(R.id.drawn);
		NumberUtils.setFormattedValue(drawnTxtV, member.getAmountDrawn());
	}
	
	@Override
	protected void initUI(View view) {
		super.initUI(view);
		disableDivider();
		// Registration is what routes controller replies, such as the player info requested by
		// openPlayerInfo, into updateReceived below.
		controller.setUpdateReceivedListener(this);
	}

	@Override
	protected void updateUI() {
		super.updateUI();
		// Runs after the base update so the member check and the refresh act on the model that was
		// just applied.
		checkEmptyPalyersDonations();
	}

	private void checkEmptyPalyersDonations() {
		members = model.getMembers();
		// Here members keeps the model's null or empty array, and the method returns before
		// refreshListView is called.
		if (members==null || members.length==0) {
			hideListHeader();
			return;
		}
		boolean isEmpty = true;
		// The loop stops at the first member with any non-zero amount. For example, rows (0
		// donated, 0 drawn) and (0, 5) end the loop at the second row with isEmpty false.
		for (int i = 0; i < members.length; i++) {
			if (members[i].getAmountDonated()!=0 || members[i].getAmountDrawn()!=0) {
				isEmpty = false;
				break;
			}
		}
		if (isEmpty) {
			hideListHeader();
			// Nulling the array makes getItems return null, so no rows are listed even though the
			// model still holds members.
			members = null;
		}
		refreshListView();
	}
	
	@Override
	protected MembersItem[] getItems() {
		return members;
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		return LIST_ITEM_LAYOUT_R_ID;
	}

	@Override
	public int getListHeaderViewLayoutId() {
		return HEADER_LAYOUT_R_ID;
	}

	@Override
	protected String getEmptyListMsg() {
		return getRealString(R.string.diamond_log_empty_text);
	}
	
	@Override
	protected boolean isSwipable() {
		return false;
	}
	
	@Override
	protected String getTitle() {
		return getRealString(R.string.alliance_dimonds_treasury_total_title);
	}
	
	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle param) {
		hideProgressDialog();
		// Every update is cast to BaseEntity before its type is checked, so callers must always
		// pass a BaseEntity.
		showMessagesAndErros((BaseEntity) update);
		if (update instanceof RankingPlayersDialogEntity) {
			createPlayerDialog((RankingPlayersDialogEntity) update, param);
		}
	}
	
	private void createPlayerDialog(RankingPlayersDialogEntity playerInfo,
			Bundle param) {
		// The player dialog gets its own controller from the factory. That controller's callback
		// is the hosting activity, which must implement IOControllerCallback or the cast fails.
		RankingPlayersDialogController controller = ControllerFactory
				.getDialogController(RankingPlayersDialog.class);
		controller
				.setCallback((IOController.IOControllerCallback) getActivity());
		BaseDialog playerDialog = DialogFactory.createEntityDialog(
				RankingPlayersDialog.class, playerInfo, controller, param,
				null);
		playerDialog.show(getFragmentManager(), "playerDialog");
	}
}
