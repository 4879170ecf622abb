/*
 * Lists the field and garrison armies of the player's holdings under section titles, each with a
 * checkbox, and passes the checked holdings to the controller to assemble. updateUI builds a flat
 * list of title strings and Army items from the model, and the adapter draws it with two row
 * layouts chosen by item class. As each holding row is bound, the adapter records its checkbox in
 * cbList. Select all, reset, assemble and the footer button state all read or write only those
 * recorded checkboxes. The footer buttons are built in code with ids 0 to 2, and the shared
 * listener switches on those ids. Checkbox taps use the same listener and reach its default
 * branch.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.movearmy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.OptimisedItemAdapter;
import org.pelrirel.android.v6.custom.view.ColonTextView;
import org.pelrirel.android.v6.custom.view.ExpandableHeightListView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.controller.commandcenter.movearmy.MoveArmyHoldingsController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyHoldingsEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyHoldingsEntity.Units;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.NumberUtils;

/**
 * Shows the field and garrison armies on the holdings.
 * 
 */
public class MoveArmyHoldingsView extends
		TabView<MoveArmyHoldingsEntity, MoveArmyHoldingsController> {

	/**
	 * These ids are assigned to the footer buttons with setId and compared in the listener's
	 * switch.
	 */
	private static final int SELECT_ALL = 0;
	private static final int ASSEMBLE = 1;
	private static final int RESET = 2;
	private ExpandableHeightListView listView;
	private HoldingsAdapter adapter;
	private TextView emptyList;
	private Button reset;
	private Button selectAll;
	private Button assemble;

	@Override
	public void initUI(View view) {
		super.initUI(view);
		listView = (ExpandableHeightListView) view
				.findViewById(R.id.list_view);
		listView.setDividerHeight(0);
		adapter = new HoldingsAdapter(getActivity());
		listView.setAdapter(adapter);
		emptyList = (TextView) view.findViewById(R.id.empty_view);
		initFooter();
	}

	/**
	 * Initialize view footer.
	 */
	private void initFooter() {
		List<Button> buttonsList = new ArrayList<Button>();
		reset = new IOButton(getActivity());
		reset.setText(R.string.campaign_reset);
		reset.setId(RESET);
		// Disabled at first because no checkbox is checked yet.
		reset.setEnabled(false);
		reset.setOnClickListener(listener);
		buttonsList.add(reset);

		selectAll = new IOButton(getActivity());
		selectAll.setText(R.string.move_army_select_all);
		selectAll.setId(SELECT_ALL);
		selectAll.setOnClickListener(listener);
		buttonsList.add(selectAll);

		assemble = new IOButton(getActivity());
		assemble.setText(R.string.move_army_assemble);
		assemble.setId(ASSEMBLE);
		assemble.setOnClickListener(listener);
		buttonsList.add(assemble);

		TwoColumnsLayout buttonContainer = new TwoColumnsLayout(getActivity());
		buttonContainer.setViews(buttonsList);
		baseViewFooter.addView(buttonContainer);
		showFooter();
	}

	@Override
	protected void updateUI() {
		MoveArmyHoldingsEntity.Units units = model.getUnits();

		if (units != null) {
			// Unchecks the checkboxes of the previous list before setItems clears cbList.
			onReset();
			// Order is the field title, then field armies, then the garrison title, then garrison
			// armies. For example, two field armies and no garrison give [title, a, b].
			List<Serializable> army = new LinkedList<Serializable>();
			Units.Army[] fieldArmy = units.getField();
			Units.Army[] garrisonArmy = units.getGarrison();

			if (fieldArmy != null && fieldArmy.length > 0) {
				army.add(getRealString(R.string.move_army_field_army));
				for (int i = 0; i < fieldArmy.length; i++) {
					army.add(fieldArmy[i]);
				}
			}

			if (garrisonArmy != null && garrisonArmy.length > 0) {
				army.add(getRealString(R.string.move_army_garrison_army));
				for (int i = 0; i < garrisonArmy.length; i++) {
					army.add(garrisonArmy[i]);
				}
			}
			Serializable[] allArmy = army
					.toArray(new Serializable[army.size()]);

			// allArmy is never null here; it has length 0 only when both arrays are null or empty.
			// In that case the empty label shows while the footer stays, with select all disabled.
			if (allArmy != null && allArmy.length > 0) {
				adapter.setItems(allArmy);
				listView.setVisibility(View.VISIBLE);
				emptyList.setVisibility(View.GONE);
			} else {
				adapter.setItems(allArmy);
				listView.setVisibility(View.GONE);
				emptyList.setVisibility(View.VISIBLE);
			}

			showFooter();
			// Everything was just unchecked by onReset, so there is nothing to reset.
			reset.setEnabled(false);
			selectAll.setEnabled(allArmy.length > 0);

		} else {
			listView.setVisibility(View.GONE);
			emptyList.setVisibility(View.VISIBLE);
			hideFooter();
		}
	}

	/**
	 * Runs after every click handled by the listener, including checkbox taps, so the buttons
	 * follow the current checkbox state.
	 */
	private void updateFooter() {
		if (model.getUnits() == null) {
			hideFooter();
		} else {
			if (areAllSelected()) {
				selectAll.setEnabled(false);
			} else {
				selectAll.setEnabled(true);
			}
			if (isAnySelected()) {
				reset.setEnabled(true);
			} else {
				reset.setEnabled(false);
			}
		}
	}

	private boolean isAnySelected() {
		List<CheckBox> views = adapter.getArmyList();
		boolean result;
		for (int i = 0; i < views.size(); i++) {
			CheckBox currCheckBox = views.get(i);
			boolean isChecked = currCheckBox.isChecked();
			if (isChecked) {
				result = true;
				return result;
			}
		}
		result = false;
		return result;
	}

	private boolean areAllSelected() {
		boolean result = false;
		List<CheckBox> views = adapter.getArmyList();
		// An empty list counts as "not all selected", so updateFooter enables select all even when
		// there are no rows.
		if (views.size() == 0) {
			return result;
		}
		for (int i = 0; i < views.size(); i++) {
			CheckBox currCheckBox = views.get(i);
			boolean isChecked = currCheckBox.isChecked();
			if (!isChecked) {
				return result;
			}
		}
		result = true;
		return result;
	}

	private void onReset() {
		List<CheckBox> views = adapter.getArmyList();
		for (int i = 0; i < views.size(); i++) {
			views.get(i).setChecked(false);
		}
		enableRoot();
	}

	/**
	 * Each tag is the SelectedHolding set for the row when it was last bound, so the holding id
	 * and move type come from the latest data shown in that row.
	 */
	private void assemble() {
		List<SelectedHolding> tempSelected = new ArrayList<MoveArmyHoldingsView.SelectedHolding>();
		List<CheckBox> views = adapter.getArmyList();
		for (int i = 0; i < views.size(); i++) {
			if (views.get(i).isChecked()) {
				tempSelected.add((SelectedHolding) views.get(i).getTag());
			}
		}
		SelectedHolding[] selected = tempSelected
				.toArray(new SelectedHolding[tempSelected.size()]);
		if (selected != null && selected.length > 0) {
			controller.assemble(selected);
		}else{
			showNeutralMessage(getRealString(R.string.move_from_holdings_nothing_selected));
		}
	}

	private void selectAll() {
		List<CheckBox> views = adapter.getArmyList();
		for (int i = 0; i < views.size(); i++) {
			views.get(i).setChecked(true);
		}
		enableRoot();
	}

	/**
	 * Mixes String section titles and Army rows in one list, and keeps the checkbox of every bound
	 * holding row for the view's bulk actions.
	 */
	private class HoldingsAdapter extends OptimisedItemAdapter<Serializable> {

		private static final int ITEM_VIEW_TYPE_SEPARATOR = 0;
		private static final int ITEM_VIEW_TYPE_HOLDING = 1;

		private List<CheckBox> cbList;

		public HoldingsAdapter(Context context) {
			super(context);
			cbList = new ArrayList<CheckBox>();
		}

		@Override
		public void setItems(Serializable[] items) {
			// Clearing first drops checkboxes that belonged to the previous items.
			cbList.clear();
			super.setItems(items);
		}

		@Override
		protected void updateView(View itemView, Serializable item,
				int itemViewType, int position, ViewGroup parent) {

			if (itemViewType == ITEM_VIEW_TYPE_HOLDING) {

				Units.Army armyItem = (Units.Army) item;
				CheckBox checkBox = (CheckBox) getChild(itemView,
						R.id.check_box);
				checkBox.setClickable(true);
				// A checkbox tap reaches the listener's default branch, which re-enables the root
				// and refreshes the footer.
				checkBox.setOnClickListener(MoveArmyHoldingsView.this.listener);
				int holdingId = armyItem.getHoldingId();
				int moveType = getMoveType(armyItem);
				checkBox.setTag(new SelectedHolding(holdingId, moveType));
				// If a row view is bound again, its CheckBox is the same object, so the list holds
				// one entry per row view rather than one per holding.
				if (!cbList.contains(checkBox)) {
					cbList.add(checkBox);
				}

				ColonTextView name = (ColonTextView) getChild(itemView,
						R.id.province_name);
				name.setText(armyItem.getHoldingName());

				TextView count = (TextView) getChild(itemView, R.id.army_count);
				String armyCount = NumberUtils.formatNumberWithSpaces(armyItem
						.getCount());
				count.setText(armyCount);
			} else {
				String strItem = (String) item;
				TextView title = (TextView) getChild(itemView, R.id.title);
				title.setText(strItem);
			}

		}

		@Override
		protected int getItemViewLayoutId(int itemViewType) {
			return (itemViewType == ITEM_VIEW_TYPE_HOLDING) ? R.layout.move_army_holdings_view
					: R.layout.move_army_title_view;
		}

		@Override
		public int getItemViewType(int position) {
			// Anything that is not an Army counts as a title, and updateView casts it to String.
			return (getItem(position) instanceof MoveArmyHoldingsEntity.Units.Army) ? ITEM_VIEW_TYPE_HOLDING
					: ITEM_VIEW_TYPE_SEPARATOR;
		}

		@Override
		public int getViewTypeCount() {
			// Matches the two type constants, 0 and 1.
			return 2;
		}

		private int getMoveType(Units.Army item) {
			return item.getType();
		}

		public List<CheckBox> getArmyList() {
			return cbList;
		}
	}

	@Override
	public boolean isSwipable() {
		return true;
	}

	@Override
	public int getViewLayoutId() {
		return R.layout.expandable_height_list_view;
	}

	/**
	 * Passed to the controller by assemble; moveFrom carries the Army's type as returned by
	 * getMoveType.
	 */
	public class SelectedHolding implements Serializable {

		private static final long serialVersionUID = 2295395722924100401L;

		private int holdingId;
		private int moveFrom;

		public SelectedHolding(int holdingId, int moveFrom) {
			this.holdingId = holdingId;
			this.moveFrom = moveFrom;
		}

		public int getMoveFrom() {
			return moveFrom;
		}

		public void setMoveFrom(int moveFrom) {
			this.moveFrom = moveFrom;
		}

		public int getHoldingId() {
			return holdingId;
		}

		public void setHoldingId(int holdingId) {
			this.holdingId = holdingId;
		}
	}

	/**
	 * Click event listener.
	 */
	AbstractOnClickListener listener = new AbstractOnClickListener() {

		@Override
		protected void onClickInternal(final View v) {
			switch (v.getId()) {
			case SELECT_ALL:
				// Select all units.
				MoveArmyHoldingsView.this.selectAll();
				break;
			case ASSEMBLE:
				// assemble selected units.
				assemble();
				break;
			case RESET:
				// reset all units.
				onReset();
				break;
			default:
				enableRoot();
				break;
			}
			// Runs for every id, including the default branch.
			updateFooter();
		}

	};

}
