/*
 * Renders each row of the build list, filling a recycled or newly inflated row with the item's
 * icon, title, four resource prices, build time and construct button. getView sets the background
 * first because its result decides whether prices may turn red. Button state, prices and
 * availability all read the model held by the BuildScreenView, so they reflect its current
 * available resources and queue. The icon and the button each carry a ListItemClickInfo tag and
 * share one click listener. Rows are reused, so each setter writes every state on both branches.
 */
package org.pelrirel.android.v6.mvc.view.build;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ViewProvider;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.tutorial.listener.OnClickBroadcastListener;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberUtils;

public class BuildScreenListViewProvider implements
		ViewProvider<BuildScreenEntity.ItemsItem> {

	/**
	 * The normal pattern puts the name before the bracketed level, and the switched pattern puts
	 * the level first; for example, name "Farm" with level text "3" gives "Farm [3]" or "[3]
	 * Farm".
	 */
	private static final String TITLE_PATTERN = "%s [%s]";
	private static final String TITLE_PATTERN_RTL_GINGERBREAD = "[%s] %s";

	private Context context;
	private View.OnClickListener mGlobalClickListener;
	private BuildScreenView buildScreen;

	/**
	 * Both colours are resolved once, when the class loads, through the application instance, so
	 * that instance must already exist by then.
	 */
	private static final int COLOR_RED = PelriRelV6App.getInstance()
			.getResources().getColor(R.color.TextColorRed);
	private static final int COLOR_DEFAULT = PelriRelV6App.getInstance()
			.getResources()
			.getColor(R.color.TextColorInDefaultBackground);

	public BuildScreenListViewProvider(Context baseActivity,
	                                   View.OnClickListener mGlobalClickListener,
	                                   BuildScreenView buildScreen) {
		this.mGlobalClickListener = mGlobalClickListener;
		this.buildScreen = buildScreen;
		context = baseActivity;
	}

	/**
	 * Chooses the pattern from CustomLocaleUtil.shouldSwitchPattern() and fills it with getLevel's
	 * text, so the level part may itself hold an alliance bonus.
	 */
	public static String getTitle(BuildScreenEntity.ItemsItem item) {
		String name = item.getName();
		String title;
		if (CustomLocaleUtil.shouldSwitchPattern()) {
			title = String.format(TITLE_PATTERN_RTL_GINGERBREAD, getLevel(item), name);
		} else {
			title = String.format(TITLE_PATTERN, name, getLevel(item));
		}
		return title;
	}

	/**
	 * With allianceLevel 0 or below the text is just the level. Otherwise both numbers are joined
	 * with " + ", and the order is swapped when isRTL(). For example, level 3 and alliance 2 give
	 * "3 + 2", or "2 + 3" in RTL.
	 */
	private static String getLevel(BuildScreenEntity.ItemsItem item) {
		int level = item.getLevel();
		int allianceLevel = item.getAllianceLevel();
		return allianceLevel > 0 ? CustomLocaleUtil.isRTL() ?
				CustomLocaleUtil.formatWithLocale("%s + %s", allianceLevel, level) :
				CustomLocaleUtil.formatWithLocale("%s + %s", level, allianceLevel) :
				String.valueOf(level);
	}

	@Override
	public View getView(LayoutInflater inflater, int position,
	                    BuildScreenEntity.ItemsItem data, View convertView,
	                    ViewGroup parent) {
		// A recycled row keeps its previous item's state, which is why every setter below resets
		// its views on both branches.
		View view = convertView;
		if (convertView == null) {
			view = inflater.inflate(R.layout.list_view_item_build_screen, null);
		}
		setItemIcon(data, view);
		setItemButton(position, data, view);

		// The background must be set before the info, because a row with that background never
		// gets red prices.
		boolean hasGrayBackground = setItemBackground(view, data);
		setItemInfo(view, data, hasGrayBackground);
		view.setTag(data.getTypeId());
		return view;
	}

	private void setItemIcon(BuildScreenEntity.ItemsItem item, View view) {
		ImageView icon = (ImageView) view.findViewById(R.id.imageViewIcon);

		ListItemClickInfo clickInfo = new ListItemClickInfo(item,
				ListItemClickInfo.ICON_CLICKED);
		// The icon's click info has no position (-1) and the ICON_CLICKED action; the shared
		// listener gets the icon view with this tag attached.
		icon.setTag(R.id.CLICK_INFO_KET, clickInfo);
		icon.setOnClickListener(mGlobalClickListener);
		Bitmap imageRes = ImageUtil.getDevelopmentImg(item.getTypeId(), false);
		icon.setImageBitmap(imageRes);
	}

	private void setItemInfo(View containerView,
	                         BuildScreenEntity.ItemsItem listItem, boolean hasGrayBackground) {
		setItemTitle(containerView, listItem);
		setItemResources(containerView, listItem, hasGrayBackground);
		setItemNeededTime(containerView, listItem);
	}

	private void setItemNeededTime(View containerView,
	                               BuildScreenEntity.ItemsItem listItem) {
		TextView timeTextView = (TextView) containerView
				.findViewById(R.id.textViewTime);
		String buildTime = listItem.getBuildTime();
		timeTextView.setText(buildTime);
	}

	private void setItemTitle(View containerView,
	                          BuildScreenEntity.ItemsItem listItem) {
		TextView titleView = (TextView) containerView
				.findViewById(R.id.textViewItemTitle);
		String title = getTitle(listItem);
		titleView.setText(title);
	}

	private void setItemResources(View containerView,
	                              BuildScreenEntity.ItemsItem listItem, boolean hasGrayBackground) {
		// Each of the four resources is compared separately with the matching available amount
		// from the model; the max-level flag and the background flag apply to all four.
		BuildScreenEntity model = buildScreen.getModel();
		boolean isMaxLevel = listItem.getIsMaxLevel();
		long wood = listItem.getWood();
		BuildScreenEntity.AvailableResources availableResources = model.getAvailableResources();
		long availableWood = availableResources.getWood();
		setItemResource(containerView, R.id.th_wood, wood, availableWood,
				listItem, hasGrayBackground, isMaxLevel);

		long iron = listItem.getIron();
		long avaiableIron = availableResources.getIron();
		setItemResource(containerView, R.id.th_iron, iron, avaiableIron,
				listItem, hasGrayBackground, isMaxLevel);

		long stone = listItem.getStone();
		long availableStone = availableResources.getStone();
		setItemResource(containerView, R.id.th_stone, stone, availableStone,
				listItem, hasGrayBackground, isMaxLevel);

		long gold = listItem.getGold();
		long availableGold = availableResources.getGold();
		setItemResource(containerView, R.id.th_gold, gold, availableGold,
				listItem, hasGrayBackground, isMaxLevel);
	}

	private void setItemResource(View containerView, int textViewId,
	                             long price, long availableResource, BuildScreenEntity.ItemsItem listItem,
	                             boolean hasGrayBackground, boolean isMaxLevel) {
		TextView resTextView = (TextView) containerView
				.findViewById(textViewId);
		resTextView.setText(NumberUtils.formatNumberWithSpaces(price));
		if (isMaxLevel) {
			resTextView.setTextColor(COLOR_DEFAULT);
		} else {
			// A shortfall is ignored when transport is available. For example, a price of 500 with
			// 300 available and no transport shows red, unless the row has the marked background
			// or the item is at max level.
			boolean areResourcesNotEnough = price > availableResource;
			if (areResourcesNotEnough && listItem.getIsTransportAvailable()) {
				areResourcesNotEnough = false;
			}
			resTextView.setTextColor(areResourcesNotEnough && !hasGrayBackground ? COLOR_RED : COLOR_DEFAULT);
		}
	}

	private void setItemButton(int position,
	                           BuildScreenEntity.ItemsItem item, View itemContainer) {
		BuildScreenEntity model = buildScreen.getModel();
		Button constructButton = (Button) itemContainer.findViewById(R.id.constructButton);
		ListItemClickInfo constructButtonInfo = createConstructButtonInfo(position, item);
		constructButton.setTag(R.id.CLICK_INFO_KET, constructButtonInfo);

		// The shared listener is wrapped in an OnClickBroadcastListener, and the wrapper is also
		// stored under LISTENER_KEY so it can be found from the button.
		OnClickBroadcastListener broadcastListener = new OnClickBroadcastListener(mGlobalClickListener);
		constructButton.setOnClickListener(broadcastListener);
		constructButton.setTag(R.id.LISTENER_KEY, broadcastListener);

		// The button is disabled at max level or when isAvailable says no.
		if (item.getIsMaxLevel() || !isAvailable(model, item)) {
			constructButton.setEnabled(false);
		} else {
			constructButton.setEnabled(true);
		}

		// This runs after the check above and overrides it: a broken fortress with a non-full
		// queue enables the button even at max level or when unavailable.
		if (item.getIsFotressBroken() && !model.getIsQueueFull()) {
			constructButton.setEnabled(true);
		}

		setConstructButtonText(item, itemContainer, constructButton);
	}

	/**
	 * Starts from the item's own flag. It forces true only when the current settlement is an
	 * alliance holding or the province is locked, the item is not available, all four resources
	 * suffice and the requirements array is null. An empty requirements array does not qualify
	 * here, unlike in hasRequirements.
	 */
	private boolean isAvailable(BuildScreenEntity model, BuildScreenEntity.ItemsItem item) {
		boolean isAvailable = item.getIsAvailable();
		boolean isProvinceLocked = model.getIsProvinceLocked();

		if ((PelriRelV6App.isAllianceHolding(PelriRelV6App.getCurrentSettlementType()) || isProvinceLocked) &&
				!isAvailable && areResourcesEnough(item) && item.getRequirements() == null) {
			isAvailable = true;
		}
		return isAvailable;
	}

	private void setConstructButtonText(BuildScreenEntity.ItemsItem item, View itemContainer, Button constructButton) {
		boolean isMaxLevel = item.getIsMaxLevel();
		// The size is reset to 14 every time, because the transport branch shrinks it to 11 and a
		// recycled button would otherwise keep the smaller size.
		constructButton.setTextSize(14f);

		if (isMaxLevel) {
			constructButton.setText(R.string.max_level);
		} else {
			boolean resourcesAreEnough = areResourcesEnough(item);

			if (resourcesAreEnough) {
				setButtonDefaultText(item, constructButton);
			} else {
				if (item.getIsTransportAvailable()) {
					constructButton.setTextSize(11f);
					// A level above zero that is upgradable gets the move-and-upgrade label; level
					// 0, or a non-upgradable item, gets transport-and-build.
					if (item.getLevel() != 0 && item.getUpgradable()) {
						constructButton.setText(R.string.move_and_upgrade);
					} else {
						constructButton.setText(R.string.transport_and_build);
					}
				} else {
					setButtonDefaultText(item, constructButton);
				}
			}
		}
	}

	private void setButtonDefaultText(BuildScreenEntity.ItemsItem item, Button constructButton) {
		int constructButtonTitleRes = buildScreen.getConstructButtonTitleId(item);
		constructButton.setText(constructButtonTitleRes);
	}

	private boolean setItemBackground(View itemContainer,
	                                  BuildScreenEntity.ItemsItem item) {
		// Returns true when the queue is full or the item has unmet requirements, and then uses
		// the gold transparent background; otherwise the background is cleared to transparent.
		boolean hasGrayBackground = false;
		if (isQueueFull() || hasRequirements(item)) {
			itemContainer.findViewById(R.id.listItemBuild)
					.setBackgroundResource(R.color.BackgroundTransparentGold);
			hasGrayBackground = true;
		} else {
			itemContainer.findViewById(R.id.listItemBuild)
					.setBackgroundResource(android.R.color.transparent);
		}
		return hasGrayBackground;
	}

	private boolean isQueueFull() {
		BuildScreenEntity model = buildScreen.getModel();
		// The queue counts as full only at exactly four entries; a null queue counts as not full.
		return model.getQueue() != null && model.getQueue().length == 4;
	}

	private boolean hasRequirements(BuildScreenEntity.ItemsItem item) {
		BuildScreenEntity.ItemsItem.RequirementsItem[] requirements = item
				.getRequirements();
		return requirements != null && requirements.length > 0;
	}

	private ListItemClickInfo createConstructButtonInfo(int position,
	                                                    BuildScreenEntity.ItemsItem item) {
		return new ListItemClickInfo(item,
				ListItemClickInfo.BUTTON_CLICKED, position);
	}

	/**
	 * Equal amounts count as enough. For example, wood 100 against 100 available passes, but if
	 * any one of the four resources is short the whole check fails.
	 */
	private boolean areResourcesEnough(BuildScreenEntity.ItemsItem item) {
		BuildScreenEntity model = buildScreen.getModel();
		BuildScreenEntity.AvailableResources availableResources = model.getAvailableResources();

		long availableWood = availableResources.getWood();
		boolean hasEnoughWood = item.getWood() <= availableWood;

		long availableIron = availableResources.getIron();
		boolean hasEnoughIron = item.getIron() <= availableIron;

		long availableStone = availableResources.getStone();
		boolean hasEnoughStone = item.getStone() <= availableStone;

		long availableGold = availableResources.getGold();
		boolean hasEnoughGold = item.getGold() <= availableGold;

		return hasEnoughWood && hasEnoughIron && hasEnoughStone
				&& hasEnoughGold;
	}

	/**
	 * Click payload stored as a view tag: the item, whether the icon (1) or the button (2) was
	 * hit, and the list position, which is -1 for icon clicks.
	 */
	public static class ListItemClickInfo {

		public static final int ICON_CLICKED = 1;
		public static final int BUTTON_CLICKED = 2;
		private BuildScreenEntity.ItemsItem entity;
		private int action;
		private int position;

		public ListItemClickInfo(BuildScreenEntity.ItemsItem data, int action) {
			this(data, action, -1);
		}

		public ListItemClickInfo(BuildScreenEntity.ItemsItem data, int action,
		                         int position) {
			entity = data;
			this.action = action;
			this.position = position;
		}

		public BuildScreenEntity.ItemsItem getEntity() {
			return entity;
		}

		public int getAction() {
			return action;
		}

		public int getPosition() {
			return position;
		}
	}
}
