/*
 * Shows one wonder in detail: a header with its picture, levels, owner, description and activation
 * checkbox, a footer with the build or upgrade cost and button, and a list of the wonder's owners
 * as rows. updateUI refreshes everything from the model's current Wonder. updatePictures must run
 * before updateWonderInfo, because it stores maxLevel and ownLevelInt in fields that
 * updateWonderInfo then reads to show or hide the owner line. The listeners on the checkbox and
 * the build button are replaced on each update, and they capture that update's Wonder, so their
 * clicks act on the latest data. Owner rows are filled through prepareItem from getWonderOwners.
 */
package org.pelrirel.android.v6.mvc.view.wonders;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.wonders.WonderController;
import org.pelrirel.android.v6.mvc.entity.wonders.WonderEntity;
import org.pelrirel.android.v6.mvc.view.AbstractListView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.IconUtils;

public class WonderView extends
	AbstractListView<WonderEntity, WonderController, WonderEntity.WonderOwnersItem> {

	public static final int GOLD = 1;
	public static final int WOOD = 2;
	public static final int IRON = 3;
	public static final int STONE = 4;
	public static final int POPULATION = 5;

	{
		// Instance initializer so the wonder footer layout is set from construction on.
		baseFooterLayout = R.layout.footer_wonder;
	}

	/**
	 * Cached by updatePictures and read by updateWonderInfo in the same updateUI pass; before the
	 * first update they hold 0.
	 */
	private int maxLevel;
	private int ownLevelInt;
	private LinearLayout wonderImage;
	private RelativeLayout wonderLevelsImage;
	private TextView upperLevel;
	private TextView lowerLevel;
	private TextView wonderPrice;
	private TextView ownerNameText;
	private TextView ownerName;
	private Button wonderButton;
	private TextView wonderDescription;
	private LinearLayout activeWonder;
	private CheckBox activateCheckbox;
	private TextView wonderListTitle;
	private View listSeparator;

	@Override
	protected void initUI(View rootView) {
		super.initUI(rootView);
		initViews(rootView);
		initFooter(rootView);
		((TextView)listView.getEmptyView()).setText("");
	}

	private void initFooter(View rootView) {
		wonderPrice = (TextView) rootView.findViewById(R.id.wonder_build_price);
		wonderButton = (Button) rootView.findViewById(R.id.wonder_build_upgrade);
	}

	private void initViews(View rootView) {
		wonderImage = (LinearLayout) rootView.findViewById(R.id.wonder_avatar_image);
		// A tap on the picture asks the controller to show the wonder at its map coordinates;
		// without coordinates the tap only plays the sound.
		wonderImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playButtonSound();
				WonderEntity.Wonder.MapCoordinates mapCoordinates = model.getWonder().getMapCoordinates();
				if (mapCoordinates != null) {
					controller.showWonder(mapCoordinates.getX(), mapCoordinates.getY());
				}
			}
		});
		wonderLevelsImage = (RelativeLayout) rootView.findViewById(R.id.wonder_levels);
		upperLevel = (TextView) rootView.findViewById(R.id.wonder_upper_level);
		lowerLevel = (TextView) rootView.findViewById(R.id.wonder_lower_level);
		ownerNameText = (TextView) rootView.findViewById(R.id.wonder_owner_text);
		ownerName = (TextView) rootView.findViewById(R.id.wonder_owner_name);
		wonderDescription = (TextView) rootView.findViewById(R.id.wonder_description);
		activeWonder = (LinearLayout) rootView.findViewById(R.id.wonder_checkbox_and_text);
		activateCheckbox = (CheckBox) rootView.findViewById(R.id.wonder_checkbox);
		wonderListTitle = (TextView) rootView.findViewById(R.id.wonder_list_title);
		listSeparator = rootView.findViewById(R.id.wonder_list_title_separator);
	}

	@Override
	protected void updateUI() {
		super.updateUI();
		// The same Wonder object is passed to every step below, so all of them use one snapshot of
		// the model.
		final WonderEntity.Wonder wonders = model.getWonder();

		// update data for wonder
		updatePictures(wonders);
		updateWonderInfo(wonders);
		updateActivateWonder(wonders);
		updateFooter(wonders);
	}

	private void updateActivateWonder(final WonderEntity.Wonder wonders) {
		int isActive = wonders.getStateImage();
		// The listener is detached before either setChecked branch, so unchecking also sends no
		// request.
		activateCheckbox.setOnCheckedChangeListener(null);
		if (isActive == 4) {
			// Set while no listener is attached, so this call sends no activate request.
			activateCheckbox.setChecked(true);
		} else {
			activateCheckbox.setChecked(false);
		}
		boolean canActivate = model.getCanActivateWonder();
		// The checkbox row also stays visible for an already active wonder (state 4) that cannot
		// be activated again. Any change, whether checking or unchecking, calls activateWonder
		// with the wonder id.
		if (canActivate || isActive == 4) {
			activeWonder.setVisibility(View.VISIBLE);
			activateCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					playButtonSound();
					int id = wonders.getId();
					controller.activateWonder(id);
				}
			});
		} else {
			activeWonder.setVisibility(View.GONE);
		}

	}

	private void updatePictures(WonderEntity.Wonder wonders) {
		int id = wonders.getId();
		int wonderImageFile = IconUtils.getWonderPicture(id, WonderListView.WONDER_IMAGES);
		wonderImage.setBackgroundResource(wonderImageFile);
		maxLevel = wonders.getCurrentMaxLevel();
		String maxLevelStr = CustomLocaleUtil.formatWithLocale("%d", maxLevel);
		upperLevel.setText(maxLevelStr);
		ownLevelInt = wonders.getOwnLevel();
		String ownLevelStr = CustomLocaleUtil.formatWithLocale("%d", ownLevelInt);
		lowerLevel.setText(ownLevelStr);

		// State id 4 hides the upper level text, matching the rule used by the list rows.
		int levelsImageId = wonders.getStateImage();
		int levelsDrawable = IconUtils.getStateImage(levelsImageId);
		wonderLevelsImage.setBackgroundResource(levelsDrawable);
		if (levelsImageId == 4) {
			upperLevel.setVisibility(View.GONE);
		} else {
			upperLevel.setVisibility(View.VISIBLE);
		}
	}

	private void updateWonderInfo(WonderEntity.Wonder wonders) {
		String titleText = wonders.getName();
		// The screen title is set here from the wonder's name; getTitle returns null.
		viewTitle.setText(titleText);
		String ownerNameStr = wonders.getOwnerName();
		ownerName.setText(ownerNameStr);
		String descriptionStr = wonders.getDescription();
		wonderDescription.setText(descriptionStr);
		String wonderListTitleString = model.getWonderTitle();
		wonderListTitle.setText(wonderListTitleString);

		int visibility;
		// The owner line is hidden only when both levels are zero or less; for example, max 0 and
		// own 0 hide it, while max 3 and own 0 show it.
		if (maxLevel <= 0 && ownLevelInt <= 0) {
			visibility = View.GONE;
		} else {
			visibility = View.VISIBLE;
		}
		ownerNameText.setVisibility(visibility);
		ownerName.setVisibility(visibility);

		int ownersVisibility;
		// A null or empty owners array hides the list title and its separator, so no heading
		// appears over an empty list.
		if (model.getWonderOwners() == null ||
				model.getWonderOwners().length <= 0) {
			ownersVisibility = View.GONE;
		} else {
			ownersVisibility = View.VISIBLE;
		}
		wonderListTitle.setVisibility(ownersVisibility);
		listSeparator.setVisibility(ownersVisibility);
	}

	private void updateFooter(final WonderEntity.Wonder wonders) {
		WonderEntity.Wonder.Resource resource = wonders.getResource();
		int resourceId = resource.getType();
		int wonderIcon = IconUtils.getResourceIcon(resourceId);

		// In right-to-left layouts the resource icon goes on the left of the price, otherwise on
		// the right, so it follows the number in reading order.
		if (CustomLocaleUtil.isRTL()) {
			wonderPrice.setCompoundDrawablesWithIntrinsicBounds(wonderIcon, 0, 0, 0);
		} else {
			wonderPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, wonderIcon, 0);
		}
		int sum = resource.getAmount();
		String sumStr = CustomLocaleUtil.formatWithLocale("%d", sum);
		wonderPrice.setText(sumStr);

		// An own level of zero or less means nothing is built yet, so the button reads "build";
		// otherwise it reads "upgrade".
		if (wonders.getOwnLevel() <= 0) {
			String buildString = getRealString(R.string.wonders_build);
			wonderButton.setText(buildString);
		} else {
			String upgradeString = getRealString(R.string.upgrade);
			wonderButton.setText(upgradeString);
		}

		// One flag drives both the price colour and the button state: with too few resources the
		// price turns red and the button is disabled.
		boolean isSufficientResource = wonders.getIsSufficientResource();
		int color = isSufficientResource ? getResources().getColor(R.color.TextColorInDefaultBackground) :
				getResources().getColor(R.color.TextColorRed);
		wonderPrice.setTextColor(color);
		wonderButton.setEnabled(isSufficientResource);
		wonderButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playButtonSound();
				int wonderId = wonders.getId();
				controller.buildWonder(wonderId);
			}
		});
	}

	@Override
	protected void prepareItem(View rootView, int position, WonderEntity.WonderOwnersItem listItem) {
		prepareName(rootView, listItem);
		prepareLevel(rootView, listItem);
	}

	/**
	 * Builds the owner's level line from the level label resource and the number, and appends the
	 * active text when that owner's wonder is active; for example, level 3 inactive gives label,
	 * space, "3".
	 */
	private void prepareLevel(View rootView, WonderEntity.WonderOwnersItem listItem) {
		String level;
		boolean isActive = listItem.getIsActive();
		int levelValue = listItem.getLevel();
		String infixed = getRealString(R.string.level);
		TextView levelItem = (TextView) rootView.findViewById(R.id.wonder_owner_level);
		if (isActive) {
			String activeCondition = getRealString(R.string.wonder_active_text);
			level = CustomLocaleUtil.formatWithLocale("%s %d - %s", infixed, levelValue, activeCondition);
		} else {
			level = CustomLocaleUtil.formatWithLocale("%s %d", infixed, levelValue);
		}
		levelItem.setText(level);
	}

	private void prepareName(View rootView, WonderEntity.WonderOwnersItem listItem) {
		String name = listItem.getUserName();
		TextView itemName = (TextView) rootView.findViewById(R.id.wonder_owner_name_list);
		itemName.setText(name);
		// Only the own entry gets blue text; other rows keep the colour they already have.
		if (listItem.isOwn()) {
			itemName.setTextColor(getResources().getColor(R.color.TextColorBlue));
		}
	}

	@Override
	protected WonderEntity.WonderOwnersItem[] getItems() {
		// Rows come from the owners array; updateWonderInfo treats a null or empty array as no
		// owners.
		return model.getWonderOwners();
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		return R.layout.list_item_wonder_owners;
	}

	@Override
	protected int getListHeaderViewLayoutId() {
		return R.layout.header_wonder;
	}


	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		// No fixed title, since updateWonderInfo writes the wonder's name into the title view.
		return null;
	}
}
