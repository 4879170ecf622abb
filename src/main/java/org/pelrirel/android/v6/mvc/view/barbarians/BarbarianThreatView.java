/*
 * Shows a list of the player's holdings with each one's barbarian threat level, plus a header line
 * with the barbarian attack strength as a percentage. prepareItem fills each row from a
 * HoldingThreatData in the model, using a cached ViewHolder and highlighting the row of the
 * current settlement. Tapping a row disables all items and asks the controller to load that
 * holding. onResume and refresh enable the items again. tvAttackStrength is only found in
 * setListHeaderListeners, so updateUI depends on the header having been set up first.
 */
package org.pelrirel.android.v6.mvc.view.barbarians;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.barbarians.BarbarianThreatController;
import org.pelrirel.android.v6.mvc.entity.barbarians.BarbarianThreatEntity;
import org.pelrirel.android.v6.mvc.view.AbstractListView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.IconUtils;

public class BarbarianThreatView extends AbstractListView<BarbarianThreatEntity, BarbarianThreatController,
		BarbarianThreatEntity.HoldingThreatData> {

	/**
	 * Assigned in setListHeaderListeners; updateUI writes the attack percentage into it.
	 */
	private TextView tvAttackStrength;

	/**
	 * Caches a row's child views in the row's tag, so a recycled row skips the findViewById
	 * lookups.
	 */
	private static class ViewHolder {
		TextView holding;
		ImageView badge;
		TextView threatMessage;
	}
	
	@Override
	protected void updateUI() {
		super.updateUI();
		// For example, 40 is passed as "40" into the footer message format, and "%" is then
		// appended to the formatted text.
		int attackPercent = model.getAttackPercent();
		String text = getString(R.string.barbarian_threat_footer_message, String.valueOf(attackPercent));
		tvAttackStrength.setText(text + "%");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		setItemsEnabled(true);
	}

	/*
	 * Re-enable the list items
	 */
	@Override
	public void refresh(Bundle params) {
		setItemsEnabled(true);
		super.refresh(params);
	}

	@Override
	protected void dispatchListItemClick(View view, int position, BarbarianThreatEntity.HoldingThreatData item) {
		// Items stay disabled until onResume or refresh enables them again, so no other row can be
		// tapped while the holding loads. Integer.valueOf throws NumberFormatException if the id
		// is not numeric.
		super.dispatchListItemClick(view, position, item);
		setItemsEnabled(false);
		String holdingId = item.getId();
		controller.loadHolding(Integer.valueOf(holdingId), 1, true);
	}
	
	@Override
	protected void prepareItem(View view, int position, BarbarianThreatEntity.HoldingThreatData item) {
		ViewHolder holder;
		// A row without a tag is new and gets a holder; a recycled row reuses the holder stored in
		// its tag.
		if (view.getTag() == null) {
			holder = new ViewHolder();
			holder.holding = (TextView) view.findViewById(R.id.barbarian_threat_holding_number);
			holder.badge = (ImageView) view.findViewById(R.id.barbarian_threat_badge);
			holder.threatMessage = (TextView) view.findViewById(R.id.barbarian_threat_level_message);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		prepareHolding(holder.holding, item);
		prepareBadge(holder.badge, item);
		prepareThreatMessage(holder.threatMessage, item);
		
		// The highlight must be cleared in the else branch, because a recycled row could still
		// have the gold background from a holding it showed before.
		if (PelriRelV6App.getCurrentSettlemetnId() == Integer.valueOf(item.getId())) {
			int color = getResources().getColor(R.color.BackgroundTransparentGold);
			view.setBackgroundColor(color);
		} else {
			view.setBackgroundResource(0);
		}
	}

	private void prepareHolding(TextView tvHolding, BarbarianThreatEntity.HoldingThreatData data) {
		String holdingNumber = String.valueOf(data.getNumber());
		tvHolding.setText(holdingNumber);
		int holdingType = data.getType();
		int iconResId = IconUtils.getHoldingIconForPopulation(holdingType);
		// The holding-type icon goes on the left in left-to-right layouts and on the right in
		// right-to-left layouts; a 0 in the other slots means no drawable there.
		if (!CustomLocaleUtil.isRTL()) {
			tvHolding.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
		} else {
			tvHolding.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconResId, 0);
		}
	}

	private void prepareBadge(ImageView badge, BarbarianThreatEntity.HoldingThreatData data) {
		String threatLevel = data.getThreatLevel();
		int iconResId = IconUtils.getBarbarianThreatLevelIcon(threatLevel);
		badge.setImageResource(iconResId);
	}

	private void prepareThreatMessage(TextView tvThreatMessage, BarbarianThreatEntity.HoldingThreatData data) {
		String threatLevel = data.getThreatLevel();
		int stringResId = 0;
		// A switch on a String throws NullPointerException if the threat level is null.
		switch (threatLevel) {
		case "low":
			stringResId = R.string.barbarian_threat_level_low;
			break;
		case "medium":
			stringResId = R.string.barbarian_threat_level_medium;
			break;
		case "high":
			stringResId = R.string.barbarian_threat_level_high;
			break;
		}
		// Levels other than low, medium and high have no string resource, so the raw value is
		// shown; for example, "extreme" is displayed as is.
		if (stringResId != 0) {
			tvThreatMessage.setText(stringResId);
		} else {
			tvThreatMessage.setText(threatLevel);
		}
	}
	
	@Override
	protected BarbarianThreatEntity.HoldingThreatData[] getItems() {
		return model.getHoldings();
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		return R.layout.list_item_barbarian_threat;
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.view_title_barbarian_threat);
	}
	
	@Override
	protected int getFooterViewLayoutId() {
		return R.layout.footer_barbarian_threat;
	}
	
	@Override
	protected int getListHeaderViewLayoutId() {
		return R.layout.list_header_barbarian_threat;
	}

	@Override
	protected void setListHeaderListeners(View headerView) {
		super.setListHeaderListeners(headerView);
		tvAttackStrength = (TextView) headerView.findViewById(R.id.barbarian_threat_attack_strength);
	}
	
}
