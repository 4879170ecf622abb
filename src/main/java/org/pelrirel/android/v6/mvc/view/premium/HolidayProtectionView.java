/*
 * Holiday-protection premium screen built on PremiumAbstractView. It marks the offer as free and
 * sets its own picture, fills the shared diamond count and info text, and shows either the
 * activate button or the active-until value. Activation goes to the controller, after a
 * confirmation dialog when the confirmation setting is on.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.premium.HolidayProtectionController;
import org.pelrirel.android.v6.mvc.entity.premium.HolidayProtectionEntity;
import org.pelrirel.android.v6.mvc.view.settings.OthersSettings;
import org.pelrirel.android.v6.util.CustomLocaleUtil;

public class HolidayProtectionView extends PremiumAbstractView<HolidayProtectionEntity, HolidayProtectionController> implements
		View.OnClickListener {

	@Override
	protected void initUI(View view) {
		// Picture and free flag must be set before super.initUI, which reads them to load the
		// image and to decide whether the price gets a diamond icon.
		setPicture(R.drawable.avatar_holiday_mode);
		setFree(true);

		super.initUI(view);
	}

	@Override
	protected void updateUI() {
		int diamonds = model.getAvailableDiamonds();
		setDiamonds(diamonds);
		String message = CustomLocaleUtil.formatWithLocale(getRealString(R.string.premium_holiday_protection_info), model.getActiveUntil());
		setInfoText(message);

		// The base call writes the info text, the balance and the free price label; the branch
		// below then overrides the price text, showing the active-until value when activation is
		// not possible.
		super.updateUI();

		boolean canActivate = model.getCanActivate();
		if (canActivate) {
			activate.setVisibility(View.VISIBLE);
			price.setText(getRealString(R.string.premium_free));
		} else {
			activate.setVisibility(View.GONE);
			String activeUntil = model.getActiveUntil();
			price.setText(activeUntil);
		}

	}

	@Override
	public void onClick(View v) {
		playButtonSound();
		createConfirmationDialog();
	}

	private void createConfirmationDialog() {
		final int message = R.string.premium_holiday_protection_dialog;

		// When confirmation is disabled, no dialog is shown and the controller is called directly.
		boolean isConfirmationEnable = OthersSettings.isConfimationEnabled();

		if (isConfirmationEnable) {
			BaseDialog dialog = DialogFactory.createConfirmationDialog(message, new BaseDialog.DialogListener() {
				@Override
				public void onClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
					switch (viewId) {
						case DialogScreen.BUTTON_POSITIVE:
							controller.activateHoliday();
							break;
						case DialogScreen.BUTTON_NEGATIVE:
							dialog.dismiss();
						default:
							break;
					}
				}
			});

			dialog.show(getFragmentManager(), "HOLIDAY_PROTECTION");
		} else {
			controller.activateHoliday();
		}
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.premium_holiday_protection);
	}

}
