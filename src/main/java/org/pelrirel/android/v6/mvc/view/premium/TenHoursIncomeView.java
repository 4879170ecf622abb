/*
 * Shows a premium offer of one fixed batch of wood, iron, stone and gold, together with the
 * player's diamond balance and the offer's price. Each refresh reads these from the model's
 * default resources and switches the footer between a price with a button and a "taken" label,
 * based on the model's taken flag. A button tap either opens a dialog about too few diamonds,
 * whose positive button goes to buying diamonds, or asks the controller for the "default" income.
 * Closing that dialog re-enables the root view.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumIncomeController;
import org.pelrirel.android.v6.mvc.entity.premium.TenHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;

public class TenHoursIncomeView extends AbstractView<TenHoursIncomeEntity, PremiumIncomeController> implements View.OnClickListener {

	private TextView tvWoodIncome;

	private TextView tvIronIncome;

	private TextView tvStoneIncome;

	private TextView tvGoldIncome;

	private TextView tvPrice;

	private TextView tvTaken;

	private TextView tvRules;

	private TextView tvOwnDiamonds;

	private Button btnRecieve;

	/**
	 * Picks the premium header and income footer layouts, which are inherited fields of the base
	 * view.
	 */
	public TenHoursIncomeView() {
		baseHeaderLayout = R.layout.view_premium_header;
		baseFooterLayout = R.layout.premium_income_footer;
	}

	@Override
	protected void initUI(View view) {
		tvOwnDiamonds = (TextView) view.findViewById(R.id.premium_diamonds_owned);
		tvRules = (TextView) view.findViewById(R.id.tv_message);
		tvWoodIncome = (TextView) view.findViewById(R.id.wood_count);
		tvIronIncome = (TextView) view.findViewById(R.id.iron_count);
		tvStoneIncome = (TextView) view.findViewById(R.id.stone_count);
		tvGoldIncome = (TextView) view.findViewById(R.id.gold_count);
		tvTaken = (TextView) view.findViewById(R.id.tv_taken);
		tvPrice = (TextView) view.findViewById(R.id.tv_price);
		btnRecieve = (Button) view.findViewById(R.id.btn_recieve);
		// The diamond-styled background marks the button as a purchase; this view handles its own
		// click.
		btnRecieve.setBackgroundResource(R.drawable.button_diamonds_selector);
		btnRecieve.setOnClickListener(this);
	}

	@Override
	protected void updateUI() {
		int ownDiamonds = model.getAvailableDiamonds();
		tvOwnDiamonds.setText(NumberUtils.formatNumberWithSpaces(ownDiamonds));
		String rules = getRealString(R.string.premium_ten_hour_income_message);
		tvRules.setText(rules);
		// All four counts come from the default resource set, the same key that is later sent to
		// the controller as "default".
		TenHoursIncomeEntity.Resources premiumIncomeDefault = model.getIncome().getDefaultObj();
		int wood = premiumIncomeDefault.getWood();
		tvWoodIncome.setText(NumberUtils.formatNumberWithSpaces(wood));
		int iron = premiumIncomeDefault.getIron();
		tvIronIncome.setText(NumberUtils.formatNumberWithSpaces(iron));
		int stone = premiumIncomeDefault.getStone();
		tvStoneIncome.setText(NumberUtils.formatNumberWithSpaces(stone));
		int gold = premiumIncomeDefault.getGold();
		tvGoldIncome.setText(NumberUtils.formatNumberWithSpaces(gold));
		// The footer is refreshed on every update, so the taken state always follows the latest
		// model.
		prepareFooter();
	}

	private void createBuyDiamondDialog() {
		Class<NotEnoughDiamondsDialog> c = NotEnoughDiamondsDialog.class;
		int price = model.getPrice();
		int ownDiamonds = model.getAvailableDiamonds();
		// The dialog arguments carry the current balance and price so the dialog can show both.
		Bundle args = NotEnoughDiamondsDialog.createNotEnoughDialog(ownDiamonds, price);
		BaseDialog dialog = DialogFactory.createDialog(c, args, new BaseDialog.DialogListener() {
			@Override
			public void onClick(BaseDialog dialog, Bundle resultBundle, int which) {
				switch (which) {
				case DialogScreen.BUTTON_POSITIVE:
					// The positive button hands off to the controller's diamond shop; the negative
					// button only dismisses.
					controller.openBuyDiamonds();
					break;
				case DialogScreen.BUTTON_NEGATIVE:
					dialog.dismiss();
					break;
				}
			}
		});
		// However the dialog closes, the root view is re-enabled through enableRoot.
		dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				enableRoot();
			}
		});
		dialog.show(getFragmentManager(), "not_enough_diamonds");
	}

	/**
	 * When taken, the price and button are hidden and only the taken label shows; otherwise the
	 * price is written and the button shown.
	 */
	private void prepareFooter() {
		boolean isTaken = model.getIsTaken();
		if (isTaken) {
			tvPrice.setVisibility(View.GONE);
			btnRecieve.setVisibility(View.GONE);
			tvTaken.setVisibility(View.VISIBLE);
		} else {
			tvPrice.setVisibility(View.VISIBLE);
			int price = model.getPrice();
			tvPrice.setText(NumberUtils.formatNumberWithSpaces(price));
			btnRecieve.setVisibility(View.VISIBLE);
			tvTaken.setVisibility(View.GONE);
		}
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.premium_ten_hour_production);
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.premium_income;
	}

	@Override
	public void onClick(View v) {
		playButtonSound();
		switch (v.getId()) {
		case R.id.btn_recieve:
			prepareRecieveButton();
			break;
		default:
			break;
		}

	}

	private void prepareRecieveButton() {
		boolean isTaken = model.getIsTaken();
		int availableDiamonds = model.getAvailableDiamonds();
		int price = model.getPrice();
		// The dialog opens only when the offer is not taken and the balance is below the price,
		// read fresh from the model. For example, a price of 50 with 30 diamonds opens the dialog,
		// while 50 with 50 goes straight to the controller.
		if (!isTaken && availableDiamonds < price) {
			createBuyDiamondDialog();
		} else {
			controller.receiveTenHoursIncome("default");
		}
	}
}
