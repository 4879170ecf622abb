/*
 * Screen for buying vacation mode, built on the shared premium view, with a fixed picture and info
 * text and a non-free cost. A tap checks the balance: with enough diamonds a yes/no dialog
 * appears, and yes marks the view as activated and asks the controller to activate. After that,
 * each refresh with no pending model message tells the controller to load the vacation screen.
 * With too few diamonds, a dialog offers buying more instead.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.premium.VacantionModController;
import org.pelrirel.android.v6.mvc.entity.premium.VacantionModEntity;

public class VacantionModView extends
		PremiumAbstractView<VacantionModEntity, VacantionModController> {

	/**
	 * Balance and price cached at the last updateUI; the not-enough dialog reads the cached
	 * balance.
	 */
	private int diamonds;
	private int vacationPrice;
	private boolean activated;

	@Override
	protected void initUI(View view) {
		setPicture(R.drawable.avatar_vacation_mode);
		setInfoText(getRealString(R.string.premium_vacation_mod_info));
		setFree(false);
		super.initUI(view);
		// The activation flag is cleared each time the UI is built, after the base setup.
		activated = false;
	}

	@Override
	protected void updateUI() {
		diamonds = model.getAvailableDiamonds();
		vacationPrice = model.getDiamondsCost();
		// Cost and balance are handed to the base view before super.updateUI refreshes it.
		setCost(vacationPrice);
		setDiamonds(diamonds);
		super.updateUI();
		// The flag stays set until the next initUI, so every refresh without a model message calls
		// loadVacationView again.
		if (activated && !model.hasMessage()) {
			controller.loadVacationView();
		}
	}

	@Override
	public void onClick(View v) {
		playButtonSound();
		if (enoughDiamonds()) {
			createConfirmationDialog();
		} else {
			createNotEnoughDiamondsDialog();
		}
	}

	private void createNotEnoughDiamondsDialog() {
		Class<NotEnoughDiamondsDialog> c = NotEnoughDiamondsDialog.class;
		int price = getCost();
		Bundle args = NotEnoughDiamondsDialog.createNotEnoughDialog(diamonds,
				price);
		BaseDialog notEnoughDiamondsDialog = DialogFactory.createDialog(c,
				args, new BaseDialog.DialogListener() {

					@Override
					public void onClick(BaseDialog dialog, Bundle resultBundle,
							int which) {
						// The button index is ignored, so any button of this dialog opens the
						// diamond shop.
						controller.openBuyDiamonds();
					}
				});
		notEnoughDiamondsDialog
				.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
					@Override
					public void onClose(DialogInterface dialog) {
						enableRoot();
					}
				});
		notEnoughDiamondsDialog.show(getFragmentManager(),
				"not_enough_diamonds");
	}

	private void createConfirmationDialog() {
		BaseDialog dialog = DialogFactory.createTwoButtonsDialog(
				R.string.premium_vacation_mod,
				R.string.premium_vacation_mod_dialog, R.string.yes,
				R.string.no, new BaseDialog.DialogListener() {
					@Override
					public void onClick(BaseDialog dialog, Bundle resultBundle,
							int viewId) {
						switch (viewId) {
						case DialogScreen.BUTTON_POSITIVE:
							// The flag is set before the controller call so the next updateUI can
							// go on to the vacation screen.
							activated = true;
							controller.activateVacantion();
							break;
						case DialogScreen.BUTTON_NEGATIVE:
							dialog.dismiss();
							break;
						}
					}
				});
		dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				enableRoot();
			}
		});
		dialog.show(getFragmentManager(), "VACATION_MOD");
	}

	/**
	 * Reads a fresh balance but compares it with the price cached at the last update; a price of
	 * 100 with exactly 100 diamonds counts as enough.
	 */
	private boolean enoughDiamonds() {
		int diamonds = model.getAvailableDiamonds();
		return vacationPrice <= diamonds;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.premium_vacation_mod);
	}
}
