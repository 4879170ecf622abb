/*
 * Shows the diamond-paid gradual festival list and adds a subscription checkbox to each province
 * row, on top of the shared festival list behaviour. The single start button and the
 * start-everywhere button call the controller's big gradual actions. When a row timer finishes,
 * the list reloads only while the fragment is added and visible. Checking a box shows a
 * confirmation dialog that carries the province id, and only its positive button subscribes.
 * Unchecking unsubscribes at once, and both paths then reset the timers.
 */
package org.pelrirel.android.v6.mvc.view.festivals;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.festivals.FestivalsEntity;
import org.pelrirel.android.v6.util.CustomLocaleUtil;

public class BigGradualFestivalView extends FestivalsAbstractView {

	@Override
	public void initUI(View view) {
		setListTitle(getRealString(R.string.big_gradual_festival));
		setCurrency(R.drawable.img_res_diamonds);
		setIsInstant(false);
		super.initUI(view);
	}

	@Override
	protected void onStartClicked(int provinceId, int itemCountUsed) {
		controller.startBigGradualSingle(BIG_GRADUAL_FESTIVAL,
				provinceId, itemCountUsed);
	}

	@Override
	protected void setButtonStartEverywhere() {
		super.setButtonStartEverywhere();
		controller.startAllBigGradual(BIG_GRADUAL_FESTIVAL);
	}

	@Override
	public void onItemTimerFinished(FestivalsEntity.ProvincesItem key) {
		// This guard stops a detached or hidden fragment from sending reload requests to the
		// controller.
		if (isAdded() && isVisible()) {
			controller.loadBigGradual(BIG_GRADUAL_FESTIVAL);
		}
	}

	@Override
	protected void prepareItem(View view, int position, FestivalsEntity.ProvincesItem item) {
		super.prepareItem(view, position, item);
		prepareCheckBox(view, item);
	}

	/**
	 * Each row's checkbox shows the item's subscription state and stores the id, bonus and price
	 * in a TagsHolder, so one listener type can serve any row.
	 */
	protected void prepareCheckBox(View view, FestivalsEntity.ProvincesItem item) {
		CheckBox cbSubscribe = (CheckBox) view.findViewById(R.id.subscribed);
		cbSubscribe.setVisibility(View.VISIBLE);
		boolean isSubscribed = item.getIsSubscribed();
		cbSubscribe.setChecked(isSubscribed);
		TagsHolder tag = new TagsHolder();
		int id = item.getId();
		tag.setId(id);
		int bonusHappyness = item.getBonusHappiness();
		tag.setBonus(bonusHappyness);
		int price = item.getPrice();
		tag.setPrice(price);
		cbSubscribe.setTag(tag);
		// A new listener is made per row, but it reads all row data from the view's tag, not from
		// captured variables.
		cbSubscribe.setOnClickListener(checkBoxClicked());
	}

	private android.view.View.OnClickListener checkBoxClicked() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				playButtonSound();
				TagsHolder tag = (TagsHolder) v.getTag();
				int provinceId = tag.getId();
				// The click has already toggled the box when onClick runs, so a checked box here
				// means the user is asking to subscribe.
				if (((CheckBox) v).isChecked()) {
					// stays unchecked until the subscription is confirmed
					((CheckBox) v).setChecked(false);
					int bonus = tag.getBonus();
					int price = tag.getPrice();
					final BaseDialog confirmationDialog = prepareConfirmationDialog(
							provinceId, bonus, price);
					confirmationDialog
							.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {

								@Override
								public void onClose(DialogInterface dialog) {
									// The root is re-enabled however the dialog closes, whether it
									// was confirmed or not.
									enableRoot();

								}
							});
					confirmationDialog
							.show(getFragmentManager(), "confirmation_subscribe");
				} else {
					controller.unSubscribeBigGradual(
							BIG_GRADUAL_FESTIVAL, provinceId);
					// Unsubscribing skips the dialog and takes effect at once.
					resetTimers();
				}

			}
		};
	}

	private BaseDialog prepareConfirmationDialog(int provinceId, int bonus,
			int price) {
		Class c = ConfirmationDialog.class;
		// The bonus is divided by 24 and rounded half up to two decimals, so 100 gives 4.1666…,
		// then 416.67 + 0.5 = 417.17, floored to 417, then 4.17.
		double hourlyBonus = bonus / 24.0;
		hourlyBonus = Math.floor(hourlyBonus * 100 + 0.5) / 100.0;

		String message = CustomLocaleUtil.formatWithLocale(
				getRealString(R.string.subscribe_message), hourlyBonus, price);
		Bundle confirmationDialogArgs = ConfirmationDialog
				.createConfirmationDialog(message, provinceId);
		final BaseDialog confirmationDialog = DialogFactory.createDialog(c,
				confirmationDialogArgs, new BaseDialog.DialogListener() {

					@Override
					public void onClick(BaseDialog dialog, Bundle resultBundle,
							int which) {
						switch (which) {
						case BaseDialog.BUTTON_POSITIVE:
							// The id comes back from the dialog's result bundle, which
							// ConfirmationDialog fills from its arguments; other buttons do
							// nothing.
							int provinceId = resultBundle.getInt(
									ConfirmationDialog.PROVINCE_ID);
							controller
									.subscribeBigGradual(
											BIG_GRADUAL_FESTIVAL,
											provinceId);
							resetTimers();
							break;

						default:
							break;
						}

					}
				});
		return confirmationDialog;
	}

	/**
	 * Holds the per-row data that is attached to the checkbox as its view tag.
	 */
	private class TagsHolder {

		private int id;
		private int bonus;
		private int price;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getBonus() {
			return bonus;
		}

		public void setBonus(int bonus) {
			this.bonus = bonus;
		}

		public int getPrice() {
			return price;
		}

		public void setPrice(int price) {
			this.price = price;
		}
	}
}
