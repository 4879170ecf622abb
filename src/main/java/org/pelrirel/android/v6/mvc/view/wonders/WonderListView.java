/*
 * Lists the wonders held by the model, one row each, with a footer button that opens a rules
 * dialog. Each row is filled from one WondersItem through prepareItem, which sets the name, the
 * picture and the level and state badge. Tapping a row asks the controller to open that wonder by
 * id. The rows come from getItems, and each row uses the single layout list_item_wonders.
 */
package org.pelrirel.android.v6.mvc.view.wonders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.wonders.WondersListController;
import org.pelrirel.android.v6.mvc.entity.wonders.WondersListEntity;
import org.pelrirel.android.v6.mvc.view.AbstractListView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.IconUtils;

public class WonderListView extends AbstractListView<WondersListEntity,
		WondersListController,
		WondersListEntity.WondersItem> {

	public static final int THE_MYSTICAL_OBELISK = 1;
	public static final int THE_FIRE_SUMMIT = 2;
	public static final int THE_HEAVENS_TOWER = 3;
	public static final int THE_SUN_PYRAMIDS = 4;
	public static final int THE_GENERAL = 5;
	public static final int THE_GREAT_HORSEMAN = 6;
	public static final int THE_PALACE_OF_DAWN = 7;

	public static final int FIRST_CASE_FIRST_ICON = 1;
	public static final int SECOND_CASE_SECOND_ICON = 2;
	public static final int THIRD_CASE_THIRD_ICON = 3;
	public static final int FOURTH_CASE_FOURTH_ICON = 4;

	/**
	 * Picture-kind selectors passed as the second argument to IconUtils.getWonderPicture; this
	 * list uses LIST_ICONS, and WonderView uses WONDER_IMAGES for its larger picture.
	 */
	public static final int LIST_ICONS = 1;
	public static final int WONDER_IMAGES = 2;


	{
		// Instance initializer, so every instance already carries the rules footer layout when the
		// base class builds the view.
		baseFooterLayout = R.layout.footer_wonders_rules;
	}

	@Override
	protected void initUI(View rootView) {
		// The base initUI runs first, and the rules button is then looked up inside the same root
		// view.
		super.initUI(rootView);
		Button wonderRulesButton = (Button) rootView.findViewById(R.id.wonders_rules);
		wonderRulesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playButtonSound();
				openRulesDialog();
			}
		});
	}

	/**
	 * The dialog gets the rules title and rules text resources, DialogType.NONE and a null fourth
	 * argument, and is shown under the tag "rules_text".
	 */
	private void openRulesDialog() {
		BaseDialog dialog = DialogFactory.createBaseDialog(DialogScreen.DialogType.NONE, R
				.string.rules, R.string.wonders_rules_text, null);
		dialog.show(getFragmentManager(), "rules_text");
	}

	@Override
	protected void prepareItem(View rootView, int position, WondersListEntity.WondersItem listItem) {
		prepareName(rootView, listItem);
		prepareImage(rootView, listItem);
		prepareStateImage(rootView, listItem);
	}

	private void prepareName(View rootView, WondersListEntity.WondersItem listItem) {
		String wonderName = listItem.getName();
		TextView text = (TextView) rootView.findViewById(R.id.list_item_text);
		text.setText(wonderName);
	}

	/**
	 * The state image id picks the badge background through IconUtils.getStateImage. Both level
	 * numbers are written as locale-formatted integers before the upper one may be hidden.
	 */
	private void prepareStateImage(View rootView, WondersListEntity.WondersItem listItem) {
		TextView maxUpperLevel = (TextView) rootView.findViewById(R.id.list_item_upper_level);
		int currentMax = listItem.getCurrentMaxLevel();
		String currentMaxString = CustomLocaleUtil.formatWithLocale("%d", currentMax);
		maxUpperLevel.setText(currentMaxString);

		TextView ownLevel = (TextView) rootView.findViewById(R.id.list_item_down_level);
		int ownLevelInt = listItem.getOwnLevel();
		String ownLevelString = CustomLocaleUtil.formatWithLocale("%d", ownLevelInt);
		ownLevel.setText(ownLevelString);
		RelativeLayout levelsIcon = (RelativeLayout) rootView.findViewById(R.id.list_item_wonder_levels);
		int levelsIconId = listItem.getStateImage();
		int levelsDrawable = IconUtils.getStateImage(levelsIconId);
		levelsIcon.setBackgroundResource(levelsDrawable);
		// Id 4 hides only the upper (current maximum) level; for example, state 4 with own level 5
		// shows just "5", while state 2 shows both numbers.
		if (levelsIconId == 4) {
			maxUpperLevel.setVisibility(View.GONE);
		} else {
			maxUpperLevel.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * The wonder id together with LIST_ICONS selects the small list picture, which is set as the
	 * background rather than the image source.
	 */
	private void prepareImage(View rootView, WondersListEntity.WondersItem listItem) {
		ImageView wonderImage = (ImageView) rootView.findViewById(R.id.list_item_img);
		int id = listItem.getId();
		int wonderResource = IconUtils.getWonderPicture(id, LIST_ICONS);
		wonderImage.setBackgroundResource(wonderResource);
	}

	@Override
	protected void dispatchListItemClick(View view, int position, WondersListEntity.WondersItem listItem) {
		super.dispatchListItemClick(view, position, listItem);
		int id = listItem.getId();
		controller.openWonder(id);
	}

	@Override
	protected WondersListEntity.WondersItem[] getItems() {
		return model.getWonders();
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		return R.layout.list_item_wonders;
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.wonders_title);
	}
}
