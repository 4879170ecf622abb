/*
 * Shows the holdings an army can move to, grouped into one list row per holding type, and sends
 * the chosen holdings to the controller as a garrison or field move. getItems builds the rows,
 * prepareItem fills each row with a title, a grid of holding buttons from HoldingsProvider and an
 * all/reset button, and every such button is collected in allProvinces or allButtons. One click
 * listener serves all of them: footer buttons start moveArmy, and the other clicks change the
 * selection, then refresh the all/reset labels and the free garrison total. The selection is kept
 * in the item objects stored as view tags, so the views and their tags must stay paired.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.movearmy;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ItemAdapter;
import org.pelrirel.android.v6.custom.adapter.ViewProvider;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.movearmy.MoveArmyCurrentHoldingsController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyCurrentHoldingsEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyCurrentHoldingsEntity.CastlesItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyCurrentHoldingsEntity.ColoniesItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyCurrentHoldingsEntity.MilitaryPostsItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyCurrentHoldingsEntity.ProvincesItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyCurrentHoldingsEntity.RallyPointsItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyCurrentMoveEntity;
import org.pelrirel.android.v6.mvc.view.AbstractListView;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.Units;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.IconUtils;
import org.pelrirel.android.v6.util.Unit;
import org.pelrirel.android.v6.util.VersionUtil;

public class MoveArmyCurrentHoldingsView extends
		AbstractListView<MoveArmyCurrentHoldingsEntity, MoveArmyCurrentHoldingsController, MoveArmyCurrentHoldingsView.HoldingsHolder>
		implements GlobalMapController.OnUpdateReceivedListener {

	/**
	 * Replaced by prepareGrid for each bound row, so after binding it refers to the adapter of the
	 * last bound row.
	 */
	private ItemAdapter<HoldingsItems> adapter;
	private TextView freeGarrison;
	/**
	 * Every grid button inflated so far, each tagged with its current HoldingsItems; all selection
	 * logic reads and writes through this list.
	 */
	private List<ImageButton> allProvinces;
	private List<Button> allButtons;
	/**
	 * The view clicked last, either a type's all/reset button or a holding button; updateItems
	 * compares its tag type with the next click.
	 */
	private View lastSelected;
	/**
	 * The units chosen for the move, decoded from the "unitItems" parcelables in initUI and passed
	 * unchanged to every moveArmy request.
	 */
	private Units[] units;
	/**
	 * Used both as view ids of the footer buttons and as the destination code given to the
	 * controller, so the click switch can forward the id directly.
	 */
	private static final int TO_GARRISON = 1;
	private static final int TO_FIELD = 2;

	@Override
	protected void initUI(View view) {
		super.initUI(view);
		Parcelable[] selectedUnits = params.getParcelableArray("unitItems");
		units = Units.toMyObjects(selectedUnits);
		// Registers this view so the controller's move result comes back through updateReceived.
		controller.setUpdateReceivedListener(this);
		listView.setDividerHeight(0);
		allProvinces = new ArrayList<>();
		allButtons = new ArrayList<>();
	}

	@Override
	protected void setFooterListeners(View view) {
		freeGarrison = (TextView) view.findViewById(R.id.text_view);
		// Starts at zero because nothing is selected until the user taps a holding.
		freeGarrison.setText(String.format(
				getRealString(R.string.move_army_free_garrison), 0));
		List<Button> buttons = new ArrayList<>();
		IOButton toGarrison = new IOButton(getActivity());
		toGarrison.setText(R.string.move_army_to_garrison);
		toGarrison.setId(TO_GARRISON);
		toGarrison.setOnClickListener(listener);
		IOButton toField = new IOButton(getActivity());
		toField.setText(R.string.move_army_to_field);
		toField.setId(TO_FIELD);
		toField.setOnClickListener(listener);
		// Footer order flips for right-to-left locales on Honeycomb or later, putting the garrison
		// button in the first column; otherwise the field button comes first.
		if (CustomLocaleUtil.isRTL() && VersionUtil.hasHoneycomb()) {
			buttons.add(toGarrison);
			buttons.add(toField);
		} else {
			buttons.add(toField);
			buttons.add(toGarrison);
		}
		TwoColumnsLayout twoColumns = (TwoColumnsLayout) view
				.findViewById(R.id.two_column);
		twoColumns.setViews(buttons);
	}

	@Override
	protected void updateUI() {
		super.updateUI();
		// Rows are rebound after an update, and prepareButton and the grid provider add each view
		// again, so the lists are cleared first to avoid stale entries.
		allButtons.clear();
		allProvinces.clear();
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle params) {
		hideProgressDialog();
		// Only a move result is handled here; its messages or errors are shown, and any other
		// update just closes the progress dialog.
		if (update instanceof MoveArmyCurrentMoveEntity) {
			MoveArmyCurrentMoveEntity model = (MoveArmyCurrentMoveEntity) update;
			showMessagesAndErros(model);
		}
	}

	@Override
	protected void prepareItem(View view, int position, HoldingsHolder item) {
		prepareTitle(view, item);
		prepareGrid(view, item);
		prepareButton(view, item);
	}

	private void prepareTitle(View view, HoldingsHolder item) {
		TextView title = (TextView) view.findViewById(R.id.title);
		if (CustomLocaleUtil.isRTL()) {
			title.setGravity(Gravity.RIGHT);
		} else {
			title.setGravity(Gravity.LEFT);
		}
		int text = getTitle(item);
		title.setText(text);
	}

	/**
	 * Picks the row title from the class of the first item, which addHoldingsToHolders guarantees
	 * exists; trade posts have no item class test and are matched by the holder type, and anything
	 * else gets the empty string resource.
	 */
	private int getTitle(HoldingsHolder item) {
		HoldingsItems firstItem = item.getItems()[0];
		return firstItem instanceof ProvincesItem ? R.string.move_army_provinces :
				firstItem instanceof ColoniesItem ? R.string.move_army_colonies :
				firstItem instanceof MilitaryPostsItem ? R.string.move_army_military_post :
				firstItem instanceof RallyPointsItem ? R.string.move_army_rally_points :
				firstItem instanceof CastlesItem ? R.string.move_army_casttles :
				item.getType() == HoldingsHolder.TRADE_POSTS ? R.string.trade_posts
						: R.string.ui_empty_string;
	}

	private void prepareGrid(View view, HoldingsHolder item) {
		ExpandableHeightGridView expandableHeightGridView = (ExpandableHeightGridView) view
				.findViewById(R.id.grid_view);
		HoldingsProvider provider = new HoldingsProvider();
		// Each row gets its own adapter over that row's items, and the grid cells are built by
		// HoldingsProvider.
		adapter = new ItemAdapter<>(getActivity(), provider, item.getItems());
		expandableHeightGridView.setAdapter(adapter);
	}

	private void prepareButton(View view, HoldingsHolder item) {
		Button button = (Button) view.findViewById(R.id.all);
		// The holder is the tag so a click can read the row's type and whether the button
		// currently means "all" or "reset".
		button.setTag(item);
		button.setOnClickListener(listener);
		if (CustomLocaleUtil.isRTL() && VersionUtil.hasHoneycomb()) {
			LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) button.getLayoutParams();
			buttonParams.gravity = Gravity.RIGHT;
			button.setLayoutParams(buttonParams);
		}
		allButtons.add(button);
	}

	/**
	 * Rows are added in a fixed order: provinces, colonies, military posts, trade posts, rally
	 * points, castles; a null or empty array adds no row.
	 */
	@Override
	protected HoldingsHolder[] getItems() {
		List<HoldingsHolder> list = new ArrayList<>();
		HoldingsItems[] provinces = model.getProvinces();
		HoldingsItems[] colonies = model.getColonies();
		HoldingsItems[] militaryPosts = model.getMilitaryPosts();
		HoldingsItems[] rallyPoints = model.getRallyPoints();
		HoldingsItems[] castles = model.getCastles();
		HoldingsItems[] tradingPosts = model.getTradingPosts();
		addHoldingsToHolders(list, provinces, HoldingsHolder.PROVINCE);
		addHoldingsToHolders(list, colonies, HoldingsHolder.COLONY);
		addHoldingsToHolders(list, militaryPosts, HoldingsHolder.MILITARY_POST);
		// Trade posts are listed only when every chosen unit is a light spy; with an empty units
		// array the loop never returns false, so they are listed too.
		if (areUnitsAllSpies()) {
			addHoldingsToHolders(list, tradingPosts, HoldingsHolder.TRADE_POSTS);
		}
		addHoldingsToHolders(list, rallyPoints, HoldingsHolder.RALLA_POINT);
		addHoldingsToHolders(list, castles, HoldingsHolder.CASTLE);
		return list.toArray(new HoldingsHolder[list.size()]);
	}

	private void addHoldingsToHolders(List<HoldingsHolder> holderList,
			HoldingsItems[] items, int holdingType) {
		if (holderList != null && items != null && items.length > 0) {
			HoldingsHolder holdingsHolder = new HoldingsHolder(holdingType,
					items);
			holderList.add(holdingsHolder);
		}
	}

	private boolean areUnitsAllSpies() {
		for (Units unit : units) {
			// Unit types are compared by code without regard to case.
			if (!unit.getType().equalsIgnoreCase(Unit.LIGHT_SPY.getCode())) {
				return false;
			}
		}
		return true;
	}

	private void moveArmy(int to) {
		// Nothing is sent when no holding is selected; a neutral message is shown instead.
		if (getSelectedCount() > 0) {
			// Ids are collected from unique buttons so a holding that appears on several buttons
			// is sent once; for example selected buttons with ids 7, 7 and 9 produce holdings 7
			// and 9.
			List<ImageButton> uniqueProvinces = separeteUniqueViews();
			List<Holdings> listHoldings = new ArrayList<>();
			for (int i = 0; i < uniqueProvinces.size(); i++) {
				ImageButton imgBtn = uniqueProvinces.get(i);
				HoldingsItems imgTag = (HoldingsItems) imgBtn.getTag();
				if (imgTag.getIsSelected()) {
					int id = imgTag.getId();
					Holdings holdings = new Holdings(id);
					listHoldings.add(holdings);
				}
			}
			Holdings[] holdings = listHoldings.toArray(new Holdings[listHoldings
					.size()]);
			// The alliance flag comes from the loaded model and is sent unchanged with the move.
			boolean isInAllianceHoldings = model.getIsInAllianceHolding();
			controller.moveArmy(to, units, holdings, isInAllianceHoldings);
		} else {
			showNeutralMessage(getRealString(R.string.move_army_no_selected_holdings));
		}
	}

	/**
	 * Counts selected buttons, duplicates included; moveArmy only needs to know whether the count
	 * is above zero.
	 */
	private int getSelectedCount() {
		int count = 0;
		for (int i = 0; i < allProvinces.size(); i++) {
			ImageButton view = allProvinces.get(i);
			HoldingsItems tag = (HoldingsItems) view.getTag();
			if (tag.getIsSelected()) {
				count++;
			}
		}
		return count;
	}

	AbstractOnClickListener listener = new AbstractOnClickListener() {
		@Override
		protected void onClickInternal(View v) {
			switch (v.getId()) {
			case TO_GARRISON:
				moveArmy(TO_GARRISON);
				break;
			case TO_FIELD:
				moveArmy(TO_FIELD);
				break;
			// Any other id is a row's all/reset button or a holding button inside the list.
			default:
				onListItemClick(v);
				break;
			}
		}
	};
	
	private void onListItemClick(View view) {
		if (view instanceof Button) {
			onItemButtonClick(view);
		} else if (view instanceof ImageButton) {
			onItemProvinceClick(view);
		}
		// After the selection changes, the button labels and the garrison total are recomputed
		// from the tags, so they always reflect the latest click.
		updateButtons();
		updateGarrisonQuantity();
		enableRoot();
	}

	/**
	 * Adds the free garrison of each distinct selected holding; for example selected holdings with
	 * 3 and 5 free slots show a total of 8.
	 */
	private void updateGarrisonQuantity() {
		int garrison = 0;
		List<ImageButton> uniqueProvinces = separeteUniqueViews();
		for (int i = 0; i < uniqueProvinces.size(); i++) {
			ImageButton view = uniqueProvinces.get(i);
			HoldingsItems tag = (HoldingsItems) view.getTag();
			if (tag.getIsSelected()) {
				garrison += tag.getFreeGarrisonCount();
			}
		}
		String text = String.format(
				getRealString(R.string.move_army_free_garrison), garrison);
		freeGarrison.setText(text);
	}

	/**
	 * Keeps the first selected button for each holding id and drops later ones with the same id;
	 * the do-while reads the first element before checking the size, so it needs at least one
	 * collected button.
	 */
	private List<ImageButton> separeteUniqueViews() {
		List<ImageButton> uniqueProvinces = new ArrayList<>();
		int counter = 0;
		do {
			ImageButton imgBtn = allProvinces.get(counter);
			HoldingsItems tag = (HoldingsItems) imgBtn.getTag();
			int id = tag.getId();
			if (tag.getIsSelected()) {
				boolean isUnique = true;
				for (int i = 0; i < uniqueProvinces.size(); i++) {
					ImageButton imgBtnTemp = uniqueProvinces.get(i);
					HoldingsItems tagTemp = (HoldingsItems) imgBtnTemp.getTag();
					int idTemp = tagTemp.getId();
					if (id == idTemp) {
						isUnique = false;
						break;
					}
				}
				if (isUnique) {
					uniqueProvinces.add(imgBtn);
				}
			}
			counter++;
		} while (counter < allProvinces.size());
		return uniqueProvinces;
	}

	private void onItemButtonClick(View view) {
		HoldingsHolder holder = (HoldingsHolder) view.getTag();
		final int type = holder.getType();
		lastSelected = view;
		// The holder's text decides the action: ALL selects that type and RESET clears everything;
		// updateButtons then sets the new label.
		switch (holder.getText()) {
		case HoldingsHolder.ALL:
			selectAllFromType(type);
			break;
		case HoldingsHolder.RESET:
			resetAll();
			break;
		default:
			break;
		}
	}

	private void selectAllFromType(int type) {
		// Clearing first keeps the selection to a single type, the same rule updateItems enforces
		// for single clicks.
		resetAll();
		for (int i = 0; i < allProvinces.size(); i++) {
			ImageButton imgBtn = allProvinces.get(i);
			HoldingsItems tag = (HoldingsItems) imgBtn.getTag();
			// Holding tags and holder types are compared directly, so an item's getType must use
			// the holder's type numbering.
			if (tag.getType() == type) {
				imgBtn.setSelected(true);
				tag.setIsSelected(true);
			}
		}
	}

	private void resetAll() {
		deselectAllProvinces();
		resetButtons();
	}

	/**
	 * Resets only the stored state to ALL; the visible label is rewritten by updateButtons after
	 * the click.
	 */
	private void resetButtons() {
		for (int i = 0; i < allButtons.size(); i++) {
			Button button = allButtons.get(i);
			HoldingsHolder holder = (HoldingsHolder) button.getTag();
			holder.setText(HoldingsHolder.ALL);
		}
	}

	private void deselectAllProvinces() {
		for (int i = 0; i < allProvinces.size(); i++) {
			ImageButton imgBtn = allProvinces.get(i);
			HoldingsItems tag = (HoldingsItems) imgBtn.getTag();
			// The view's selected state and the tag flag are updated together because other
			// methods read the tag and the grid shows the view state.
			imgBtn.setSelected(false);
			tag.setIsSelected(false);
		}
	}

	/**
	 * Toggles one holding, then lets updateItems clear the others if the click crossed into
	 * another type.
	 */
	private void onItemProvinceClick(View view) {
		HoldingsItems tag = (HoldingsItems) view.getTag();
		if (tag.getIsSelected()) {
			tag.setIsSelected(false);
			view.setSelected(false);
		} else {
			view.setSelected(true);
			tag.setIsSelected(true);
		}
		updateItems(view);
	}

	private void updateButtons() {
		for (int i = 0; i < allButtons.size(); i++) {
			Button button = allButtons.get(i);
			HoldingsHolder holder = (HoldingsHolder) button.getTag();
			int type = holder.getType();
			// A type whose buttons are all selected offers "reset"; otherwise it offers "all".
			if (areAllSelected(type)) {
				button.setText(R.string.campaign_reset);
				holder.setText(HoldingsHolder.RESET);
			} else {
				button.setText(R.string.campaign_all);
				holder.setText(HoldingsHolder.ALL);
			}
		}
	}

	/**
	 * Returns true when no button of that type exists, because both counts stay zero.
	 */
	private boolean areAllSelected(int type) {
		int thisTypeCount = 0;
		int allSelectedCount = 0;
		for (int i = 0; i < allProvinces.size(); i++) {
			HoldingsItems tag = (HoldingsItems) allProvinces.get(i).getTag();
			if (type == tag.getType()) {
				thisTypeCount++;
				if (tag.getIsSelected()) {
					allSelectedCount++;
				}
			}
		}
		return thisTypeCount == allSelectedCount;
	}

	// Selecting a holding of another type than the last one clears the previous selection
	private void updateItems(View view) {
		if (lastSelected != null) {
			// The last click may have been an all/reset button or a holding button; both tags
			// implement AllHoldings, so their types can be compared.
			AllHoldings tag = (AllHoldings) lastSelected.getTag();
			AllHoldings clickedViewTag = (AllHoldings) view.getTag();
			int lastSelectedType = tag.getType();
			int clickedType = clickedViewTag.getType();
			if (lastSelectedType != clickedType) {
				for (int i = 0; i < allProvinces.size(); i++) {
					ImageButton imgBtn = allProvinces.get(i);
					imgBtn.setSelected(false);
					HoldingsItems holdingsTag = (HoldingsItems) imgBtn.getTag();
					holdingsTag.setIsSelected(false);
				}
				// Clearing all buttons also cleared the clicked one, so it is selected again; for
				// example a colony tapped after a province leaves only that colony selected.
				clickedViewTag.setIsSelected(true);
				view.setSelected(true);
			}
		}
		lastSelected = view;
	}

	/**
	 * Wraps one holding id as the serializable form sent to the controller's move request.
	 */
	public class Holdings implements Serializable {
		private static final long serialVersionUID = -4370097205824698532L;
		private int id;

		public Holdings(int id) {
			setId(id);
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}
	}

	/**
	 * Implemented by each holding entity item; the id groups duplicate buttons, the number is the
	 * grid label and the free garrison count feeds the footer total.
	 */
	public interface HoldingsItems extends AllHoldings {
		int getId();

		int getNumber();

		int getFreeGarrisonCount();
	}

	private interface AllHoldings {
		void setIsSelected(boolean isSelected);

		boolean getIsSelected();

		int getType();
	}

	/**
	 * A list row: the holding type, that type's items, and the all/reset state of the row's
	 * button.
	 */
	public class HoldingsHolder implements AllHoldings {

		public static final int ALL = 0;
		public static final int RESET = 1;
		private static final int PROVINCE = 2;
		private static final int COLONY = 3;
		private static final int TRADE_POSTS = 4;
		private static final int MILITARY_POST = 5;
		private static final int RALLA_POINT = 21;
		private static final int CASTLE = 22;
		private int type;
		/**
		 * Starts as ALL so the first click on a row button selects that type.
		 */
		private int text = ALL;
		private HoldingsItems[] items;

		public HoldingsHolder(int type) {
			this(type, null);
		}

		public HoldingsHolder(int type, HoldingsItems[] items) {
			this.type = type;
			setItems(items);
		}

		public HoldingsItems[] getItems() {
			return items;
		}

		public void setItems(HoldingsItems[] items) {
			this.items = items;
		}

		@Override
		public int getType() {
			return type;
		}

		public int getText() {
			return text;
		}

		public void setText(int text) {
			this.text = text;
		}

		@Override
		public void setIsSelected(boolean isSelected) {
		}

		@Override
		public boolean getIsSelected() {
			return false;
		}
	}

	private class HoldingsProvider implements ViewProvider<HoldingsItems> {

		@Override
		public View getView(LayoutInflater layoutInflater, int position,
				HoldingsItems item, View convertView, ViewGroup parent) {
			View view = convertView;
			// Views are inflated only once; a recycled view is rebound to the current item below.
			if (convertView == null) {
				view = layoutInflater.inflate(
						R.layout.component_espionage_holding_item, null);
				ImageButton imgButton = (ImageButton) view
						.findViewById(R.id.espionage_holding_item);
				imgButton.setOnClickListener(listener);
				// Buttons are only collected when a new view is inflated; a recycled convertView
				// is already in the list and only gets its tag replaced.
				allProvinces.add(imgButton);
			}
			ImageButton imgButton = (ImageButton) view
					.findViewById(R.id.espionage_holding_item);
			// Background icon, tag and selected state are reapplied on each call so a recycled
			// view shows the current item and its selection.
			int bgrImgResId = IconUtils.getHoldingIcon(item.getType());
			imgButton.setBackgroundResource(bgrImgResId);
			imgButton.setTag(item);
			imgButton.setSelected(item.getIsSelected());
			TextView tvNumber = (TextView) view
					.findViewById(R.id.espionage_holding_number_txt_v);
			String numberTxt = String.valueOf(item.getNumber());
			tvNumber.setText(numberTxt);
			return view;
		}
	}

	@Override
	protected int getFooterViewLayoutId() {
		return R.layout.textview_twocolumn_footer;
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		return R.layout.move_army_holdings_item;
	}

	@Override
	protected boolean isSwipable() {
		// Swiping is turned off because list rows act only through their buttons.
		return false;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.move_army);
	}

}
