/*
 * Shows the gift options for a temple chest as a list whose rows cannot be selected themselves;
 * each row shows the option's image, its maximum amount, an "or empty" label and a select button.
 * The select button carries the option's type in its tag, so one shared listener can send the
 * current chest type from params and the chosen type to the controller's loadGifts. Whether the
 * model reports the temple as under attack decides two things: the footer is shown or hidden, and
 * select buttons for the army-type codes are disabled.
 */
package org.pelrirel.android.v6.mvc.view.temple;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.StrikeThroughRedTextView;
import org.pelrirel.android.v6.mvc.controller.temple.TempleController;
import org.pelrirel.android.v6.mvc.entity.temple.TempleChooseGiftEntity;
import org.pelrirel.android.v6.mvc.view.AbstractListView;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.IconUtils;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.Unit;

public class TempleChooseGiftView extends
		AbstractListView<TempleChooseGiftEntity, TempleController, TempleChooseGiftEntity.OptionsItem> {

	/**
	 * Read once in initUI from a dimension resource and applied to the struck-through label on
	 * every row where the model says the gift cannot be empty.
	 */
	private int strikeThroughWidth;
	private String type;

	@Override
	protected void initUI(View view) {
		super.initUI(view);
		// Rows stay disabled because the choice is made only through each row's select button.
		setItemsEnabled(false);
		strikeThroughWidth = getResources().getDimensionPixelSize(R.dimen.strike_through_width_temple);
	}

	@Override
	protected void updateUI() {
		super.updateUI();
		// Rechecked on each updateUI, so the footer follows the latest model state.
		if (model.getIsUnderAttack()) {
			showFooter();
		} else {
			hideFooter();
		}
	}

	@Override
	protected void prepareItem(View view, int position, TempleChooseGiftEntity.OptionsItem item) {
		prepareImage(view, item);
		prepareAmount(view, item);
		prepareIfNotEmpty(view, item);
		prepareButton(view, item);
	}

	private void prepareImage(View view, TempleChooseGiftEntity.OptionsItem item) {
		ImageView option = (ImageView) view.findViewById(R.id.option);
		String itemId = item.getType();
		Unit unit = Unit.forCode(itemId);
		// A type that Unit.forCode recognises gets a unit bitmap; any other type is treated as a
		// chest and drawn from the IconUtils resource.
		if (unit != null) {
			Bitmap unitImage = ImageUtil.getUnitImg(getActivity(), itemId, false);
			option.setImageBitmap(unitImage);
		} else {
			int formatedId = IconUtils.getTempleChests(itemId);
			option.setImageResource(formatedId);
		}
	}

	private void prepareAmount(View view, TempleChooseGiftEntity.OptionsItem item) {
		TextView maxAmount = (TextView) view.findViewById(R.id.bonus_amount);
		String max = item.getMaxAmount();
		maxAmount.setText(max);
	}

	private void prepareIfNotEmpty(View view, TempleChooseGiftEntity.OptionsItem item) {
		TextView orEmpty = (TextView) view.findViewById(R.id.or_empty);
		StrikeThroughRedTextView orEmptyStrike = (StrikeThroughRedTextView) view.findViewById(R.id.or_empty_strike);
		// The flag comes from the model, not the item, so every row shows the same variant.
		boolean line = model.getCannotBeEmpty();
		if (line) {
			orEmpty.setVisibility(View.INVISIBLE);
			orEmptyStrike.setVisibility(View.VISIBLE);
			orEmptyStrike.setStrokeWidth(strikeThroughWidth);
		} else {
			orEmpty.setVisibility(View.VISIBLE);
			orEmptyStrike.setVisibility(View.INVISIBLE);
		}
	}

	private void prepareButton(View view, TempleChooseGiftEntity.OptionsItem item) {
		Button select = (Button) view.findViewById(R.id.select);
		type = item.getType();
		// The shared listener reads this tag, not the field, to learn which option was chosen.
		select.setTag(type);
		// Under attack, an army-type button is only disabled, so it cannot fire a click; every
		// other button is enabled and given the shared listener.
		if (model.getIsUnderAttack() && isArmy(type)) {
			select.setEnabled(false);
		} else {
			select.setEnabled(true);
			select.setOnClickListener(listener);
		}
	}

	View.OnClickListener listener = new AbstractView<TempleChooseGiftEntity, TempleController>.AbstractOnClickListener() {

		@Override
		protected void onClickInternal(View v) {
			// Bundle.getInt returns 0 when "CURRENT_TYPE" is absent from params.
			int chestType = params.getInt("CURRENT_TYPE");
			String type = v.getTag().toString();
			controller.loadGifts(chestType, type);
		}
	};

	/**
	 * The match is exact and case-sensitive against a fixed list of codes plus the literal "army".
	 */
	private boolean isArmy(String type) {
		return (type.equals("C1") || type.equals("C2") || type.equals("C3") || type.equals("C4") ||
				type.equals("CT") || type.equals("K1") || type.equals("K2") || type.equals("K3") ||
				type.equals("KS") || type.equals("M1") || type.equals("M2") || type.equals("M3") ||
				type.equals("P1") || type.equals("P2") || type.equals("P3") || type.equals("S1") ||
				type.equals("S2") || type.equals("S3") || type.equals("army"));
	}

	@Override
	protected TempleChooseGiftEntity.OptionsItem[] getItems() {
		return model.getOptions();
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		return R.layout.view_temple_gift_holder;
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected int getFooterViewLayoutId() {
		return R.layout.view_temple_footer;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.temple_choose_gift);
	}
}
