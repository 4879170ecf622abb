/*
 * Builds and fills a confirmation dialog for cancelling a queued build item.
 * createCancelDialogArgs copies the queue item's type id, titled name, level and wood, iron, stone
 * and gold refunds into a Bundle, along with the base dialog's title, icon, button, sound and
 * layout keys. onCreateView lets the base dialog create the view, then fills the icon, level
 * badge, HTML message and refund amounts from those same keys.
 */
package org.pelrirel.android.v6.mvc.view.build;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.entity.build.IQueueItem;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.StringUtil;

public class BuildScreenCancelDialog extends BaseDialog {
	public static final String ITEM_ID = "item_id";
	public static final String ITEM_TITLE = "item_title";
	public static final String ITEM_LEVEL = "itme_lvl";
	public static final String WOOD = "wood";
	public static final String IRON = "iron";
	public static final String STONE = "stone";
	public static final String GOLD = "gold";
	/**
	 * Argument key; the fill and build methods here neither read nor put it.
	 */
	public static final String PROVINCE_NUM = "province num";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The base dialog creates the view first, so the lookups below find views of the
		// configured layout.
		View v = super.onCreateView(inflater, container, savedInstanceState);
		Bundle args = getArguments();
		populateFields(v, args);
		return v;
	}

	private void populateFields(View v, Bundle args) {
		populateItemImage(v, args);
		populateItemLevelBadge(v, args);
		populateText(v, args);
		populateRefundResources(v, args);
	}

	private void populateItemImage(View v, Bundle args) {
		ImageView imageViewItemIcon = (ImageView) v.findViewById(R.id.build_imageview_item_icon);
		Bitmap bitmap = ImageUtil
				.getDevelopmentImg(
						args.getInt(ITEM_ID),
						false);
		imageViewItemIcon.setImageBitmap(bitmap);
	}

	private void populateItemLevelBadge(View v, Bundle args) {
		TextView textViewLevel = (TextView) v
				.findViewById(R.id.build_screen_queue_textview_level);
		int level = args.getInt(ITEM_LEVEL);
		textViewLevel.setText(String.valueOf(level));
	}

	private void populateText(View v, Bundle args) {
		Spanned message = getMessage(args);
		TextView textViewPrice = (TextView) v
				.findViewById(R.id.dialog_textview_message);
		textViewPrice.setText(message);
	}

	/**
	 * The title, e.g. "N [4]", is inserted into the localized template, and the result is decoded
	 * from HTML so markup in the template is rendered.
	 */
	private Spanned getMessage(Bundle args) {

		String messageTemplate= getString(R.string.notification_build_screen_cancel_item);
		String title = args.getString(ITEM_TITLE);
	
		String message = CustomLocaleUtil.formatWithLocale(messageTemplate, title);

		return StringUtil.decodeHTML(message);
	}

	private void populateRefundResources(View v, Bundle args) {
		populateSingleRefundResources(v, R.id.textWood, args, WOOD);
		populateSingleRefundResources(v, R.id.textIron, args, IRON);
		populateSingleRefundResources(v, R.id.textStone, args, STONE);
		populateSingleRefundResources(v, R.id.textGold, args, GOLD);
	}

	/**
	 * A missing key reads as 0 and is still shown, formatted by
	 * NumberUtils.formatNumberWithSpaces.
	 */
	private void populateSingleRefundResources(View v, int layoutId,
			Bundle args, String key) {
		TextView textResource = (TextView) v.findViewById(layoutId);
		int res = args.getInt(key);
		textResource.setText(NumberUtils.formatNumberWithSpaces(Integer.valueOf(res)));
	}

	public static Bundle createCancelDialogArgs(IQueueItem entity) {
		Bundle args = new Bundle();
		args.putInt("title_txt_id", R.string.dialog_title_confirmation);
		args.putInt("title_color_r_id", R.color.TextColorYellow);
		args.putInt("icon_r_id", R.drawable.img_system_messages_question);

		int itemId = entity.getTypeId();
		args.putInt(ITEM_ID, itemId);

		String itemTitleWithoutLevel = getBuildingTitle(entity);
		args.putString(ITEM_TITLE, itemTitleWithoutLevel);

		int level = entity.getLevel();

		args.putInt(ITEM_LEVEL, level);

		int woodEarned = entity.getRefundWood();
		args.putInt(WOOD, woodEarned);

		int ironEarned = entity.getRefundIron();
		args.putInt(IRON, ironEarned);

		int stoneEarned = entity.getRefundStone();
		args.putInt(STONE, stoneEarned);

		int goldEarned = entity.getRefundGold();
		args.putInt(GOLD, goldEarned);

		args.putInt("positive_bnt_txt_id", R.string.ui_yes);
		args.putBoolean("positive_bnt", true);
		// Each button carries its own sound resource: a cancel-construction sound for yes and the
		// close sound for no.
		args.putInt("positive_button_sound_res_id", R.raw.cancel_construction);
		
		args.putInt("negative_btn_txt_id", R.string.ui_no);
		args.putBoolean("negative_bnt", true);
		args.putInt("negative_button_sound_res_id", R.raw.btn_x);

		args.putInt("layout_r_id_scrollable", R.layout.dialog_build_screen_cancel_item);

		return args;
	}

	/**
	 * Appends the level in brackets, e.g. name N at level 4 gives "N [4]". The dialog title
	 * therefore already contains the level.
	 */
	private static String getBuildingTitle(IQueueItem entity) {
		String name = entity.getName();
		return CustomLocaleUtil.formatWithLocale("%s [%s]", name,
				entity.getLevel());
	}
}
