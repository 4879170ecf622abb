/*
 * Creates the info dialog for a build-screen item from any BuildItem. getInstance gathers the
 * title, development icon, description and requirement array into the arguments. It adds a neutral
 * price button only when the item shows levels, then instantiates through DialogFactory. The
 * requirement accessors adapt the build-screen requirement type to the generic info dialog.
 */
package org.pelrirel.android.v6.mvc.view.build;

import android.graphics.Bitmap;
import android.os.Bundle;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseInfoDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.ImageUtil;

public class BuildScreenInfoDialog extends BaseInfoDialog<BuildScreenEntity.ItemsItem.RequirementsItem> {

	public static final String TAG = "building_info_dialog";

	/**
	 * Everything getInstance reads from an item, so any object implementing this can open the
	 * dialog.
	 */
	public interface BuildItem {
		int getTypeId();

		int getLevel();

		boolean getHasCapacity();

		int getAllianceLevel();

		String getName();

		String getDescription();

		BuildScreenEntity.ItemsItem.RequirementsItem[] getRequirements();

		boolean showLevels();
	}

	public static BuildScreenInfoDialog getInstance(BuildItem item) {
		Bundle args = new Bundle();
		args.putInt("layout_r_id", R.layout.base_info_dialog);

		String itemTitle = getInfoDialogTitle(item);
		args.putString("title_txt", itemTitle);

		Bitmap bitmap = ImageUtil.getDevelopmentImg(item.getTypeId(), false);
		// The bitmap itself is passed as a Parcelable rather than a resource id.
		args.putParcelable("item_icon_red_id", bitmap);

		String displayText = item.getDescription();
		args.putString("item_desc", displayText);

		BuildScreenEntity.ItemsItem.RequirementsItem[] requirements = item.getRequirements();
		args.putSerializable("item_reqs", requirements);

		if (item.showLevels()) {
			args.putBoolean("neutral_btn", true);
			// Items with capacity get the "price and effects" label; the rest get the plain price
			// label.
			int priceAndEffects = item.getHasCapacity()
					? R.string.build_screen_dialog_price_and_effects
					: R.string.build_screen_dialog_price;
			args.putInt("neutral_btn_txt_id", priceAndEffects);
		}

		return DialogFactory.createDialog(BuildScreenInfoDialog.class, args);
	}

	/**
	 * Level 5 with alliance level 0 gives "5". With alliance level 2 it gives "2 + 5" in
	 * left-to-right locales and "5 + 2" in right-to-left ones. The result is then "N [2 + 5]", or
	 * "[2 + 5] N" when the locale switches the pattern.
	 */
	private static String getInfoDialogTitle(BuildItem item) {
		String itemTitleWithoutLevel = item.getName();

		int itemLevel = item.getLevel();
		String levelString = CustomLocaleUtil.formatWithLocale("%s", itemLevel);

		int itemAllianceLevel = item.getAllianceLevel();
		if (itemAllianceLevel > 0) {
			if (CustomLocaleUtil.isRTL()) {
				levelString = CustomLocaleUtil.formatWithLocale("%s + %s", itemLevel, itemAllianceLevel);
			} else {
				levelString = CustomLocaleUtil.formatWithLocale("%s + %s", itemAllianceLevel, itemLevel);
			}
		}
		return CustomLocaleUtil.shouldSwitchPattern()
				? CustomLocaleUtil.formatWithLocale("[%s] %s", levelString, itemTitleWithoutLevel)
				: CustomLocaleUtil.formatWithLocale("%s [%s]", itemTitleWithoutLevel, levelString);
	}

	@Override
	protected int getRequirementId(BuildScreenEntity.ItemsItem.RequirementsItem requirement) {
		return requirement.getId();
	}

	@Override
	protected int getRequirementLevel(BuildScreenEntity.ItemsItem.RequirementsItem requirement) {
		return requirement.getLevel();
	}

	@Override
	protected String getRequirementName(BuildScreenEntity.ItemsItem.RequirementsItem requirement) {
		return requirement.getName();
	}

	@Override
	protected int getMessageId() {
		// Points the base dialog at the message view used for build items in the shared layout.
		return R.id.dialog_textview_message_town_hall;
	}
}
