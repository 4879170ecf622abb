/*
 * Shows the field army and the garrison army as up to two list rows, each holding a grid of unit
 * cells. Tapping a cell flips the selected flag on the model's unit, using the cell's tag to tell
 * which army the cell belongs to. The footer buttons select or clear every unit, or send an
 * assemble request. The request lists each selected unit type with a code for where it moves from,
 * and goes to the controller. After every change the list is redrawn and the footer buttons are
 * recomputed from the model's selection flags.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.movearmy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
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
import org.pelrirel.android.v6.mvc.controller.commandcenter.movearmy.MoveArmyArmiesController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.IUnits;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyArmiesEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.UnitView;
import org.pelrirel.android.v6.mvc.view.ranking.LoadingDialogListener;
import org.pelrirel.android.v6.mvc.view.tab.TabListView;

public class MoveArmyArmiesView
		extends
		TabListView<MoveArmyArmiesEntity, MoveArmyArmiesController, MoveArmyArmiesView.Army>
		implements AdapterView.OnItemClickListener {
	
	/**
	 * One entry of the assemble request: a unit type and a moveFrom code, either MOVE_FROM_FIELD
	 * or MOVE_FROM_GARRISON.
	 */
	public class UnitsToMove implements Serializable {
		private static final long serialVersionUID = -8798651139009813737L;
		String type;
		int moveFrom;
		
		public UnitsToMove(String type, int moveFrom) {
			this.type = type;
			this.moveFrom = moveFrom;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public int getMoveFrom() {
			return moveFrom;
		}

		public void setMoveFrom(int moveFrom) {
			this.moveFrom = moveFrom;
		}
	}
	
	/**
	 * Row item of the list; both the field and the garrison groups are added to the rows as this
	 * type.
	 */
	public interface Army extends Serializable {
		IUnits[] getArmy();
	}
	
	/**
	 * Used as the footer buttons' view ids and matched in the click listener's switch.
	 */
	private static final int SELECT_ALL = 0;
	private static final int RESET = 2;
	private static final int ASSEMBLE = 1;
	
	/**
	 * Set on each grid cell by the provider and read in onItemClick to pick the army that the
	 * position indexes.
	 */
	private static final int FIELD_TAG = 5;
	private static final int GARRISON_TAG = 6;
	
	private static final int MOVE_FROM_FIELD = 1;
	private static final int MOVE_FROM_GARRISON = 2;
	
	private Button selectAll;
	private Button reset;
	private Button assemble;
	/**
	 * Cell views handed out by the providers; cleared before each redraw.
	 */
	private List<UnitView> allUnits;
	/**
	 * Must be set through the setter before refresh() runs, which calls it without a null check.
	 */
	private LoadingDialogListener loadingDialogListener;
	
	AbstractOnClickListener listener = new AbstractOnClickListener() {

		@Override
		protected void onClickInternal(View v) {
			switch (v.getId()) {
			case SELECT_ALL:
				selectDeselectAll(true);
				break;
			case ASSEMBLE:
				assemble();
				break;
			case RESET:
				selectDeselectAll(false);
				break;
			}
			// Runs after every button, so the footer reflects the selection the button left
			// behind.
			updateFooter();
		}
	};

	@Override
	public void initUI(View view) {
		super.initUI(view);
		listView.setDividerHeight(0);
		listView.setSelector(android.R.color.transparent);
		initFooter();
		// Created here, after the footer, and used by the providers and by every redraw.
		allUnits = new ArrayList<UnitView>();
	}
	
	private void initFooter() {
		List<Button> buttonsList = new ArrayList<Button>();
		
		reset = new IOButton(getActivity());
		reset.setText(R.string.campaign_reset);
		reset.setId(RESET);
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
	protected boolean getIsItSwipableListView() {
		return true;
	}

	protected void setOnLoadingDialogListener(
			LoadingDialogListener loadingDialogListener) {
		this.loadingDialogListener = loadingDialogListener;
	}

	@Override
	protected void prepareItem(View view, int position, Army item) {
		prepareTitle(view, item);
		prepareGrid(view, item);
	}

	private void prepareGrid(View view, Army item) {
		ExpandableHeightGridView gridView = (ExpandableHeightGridView) view
				.findViewById(R.id.grid_view);
		// Both rows' grids report to the same onItemClick; the cell tag tells them apart.
		gridView.setOnItemClickListener(this);
		IUnits[] army = item.getArmy();
		List<UnitView> armyList = new ArrayList<UnitView>();

		// A fresh UnitView is built for each unit whenever the row is prepared; the provider uses
		// it as the cell when there is no view to reuse.
		for (IUnits unit : army) {
			UnitView unitView = new UnitView(getActivity());
			unitView.setView(unit);
			armyList.add(unitView);
		}

		UnitView[] views = armyList
				.toArray(new UnitView[armyList.size()]);

		MoveArmiesProvider provider = null;
		// Any other Army type leaves the provider null; getItems only supplies field and garrison
		// groups.
		if (item instanceof MoveArmyArmiesEntity.FieldItems) {
			provider = new MoveArmiesProvider(FIELD_TAG);
		} else if (item instanceof MoveArmyArmiesEntity.GarrisonItems) {
			provider = new MoveArmiesProvider(GARRISON_TAG);
		}

		ItemAdapter<UnitView> adapter = new ItemAdapter<UnitView>(
				getActivity(), provider, views);
		gridView.setAdapter(adapter);

	}

	private void prepareTitle(View view, Army item) {
		TextView title = (TextView) view.findViewById(R.id.title);
		if (item instanceof MoveArmyArmiesEntity.FieldItems) {
			title.setText(R.string.move_army_field_army);
		} else {
			title.setText(R.string.move_army_garrison_army);
		}
	}
	
	private void assemble() {
		List<UnitsToMove> request = new ArrayList<MoveArmyArmiesView.UnitsToMove> ();		
		MoveArmyArmiesEntity.Units units = model.getUnits();
		if(units == null) {
			return;
		}
		MoveArmyArmiesEntity.FieldItems field = units.getField();
		if(field != null) {
			IUnits[] fieldArmy = field.getArmy();
			for(int i=0; i<fieldArmy.length; i++) {
				if(fieldArmy[i].isSelected()) {
					// Field selections are added before garrison ones; a type selected in both
					// armies gives two entries, e.g. type A selected in both gives (A, 1) then (A,
					// 2).
					int moveType = MOVE_FROM_FIELD;
					String type = fieldArmy[i].getType();
					request.add(new UnitsToMove(type, moveType));
				}
			}
		}
		MoveArmyArmiesEntity.GarrisonItems garrison = units.getGarrison();
		if(garrison != null) {
			IUnits[] garrisonArmy = garrison.getArmy();
			for(int i=0; i<garrisonArmy.length; i++) {
				if(garrisonArmy[i].isSelected()) {
					int moveType = MOVE_FROM_GARRISON;
					String type = garrisonArmy[i].getType();
					request.add(new UnitsToMove(type, moveType));
				}
			}
		}
		
		UnitsToMove[] toMove = request.toArray(new UnitsToMove[request.size()]);
		
		// The array is never null here; an empty one means nothing is selected and shows a message
		// instead of sending.
		if(toMove != null && toMove.length > 0) {
			controller.assemble(toMove);
		} else {
			showNeutralMessage(getRealString(R.string.move_from_armies_nothing_selected));
		}
	}

	/**
	 * Sets every unit in both armies to the same flag, then redraws so each cell rereads it from
	 * the model.
	 */
	private void selectDeselectAll(boolean selected) {
		MoveArmyArmiesEntity.Units units = model.getUnits();
		if(units == null) {
			return;
		}
		MoveArmyArmiesEntity.FieldItems field = units.getField();
		if(field != null) {
			IUnits[] fieldArmy = field.getArmy();
			for(int i=0; i<fieldArmy.length; i++) {
				fieldArmy[i].setSelected(selected);
			}
		}
		MoveArmyArmiesEntity.GarrisonItems garrison = units.getGarrison();
		if(garrison != null) {
			IUnits[] garrisonArmy = garrison.getArmy();
			for(int i=0; i<garrisonArmy.length; i++) {
				garrisonArmy[i].setSelected(selected);
			}
		}
		
		allUnits.clear();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		boolean selected;
		// Tag and position come from MoveArmiesProvider and from the same unit array the grid was
		// built from.
		int tag = (Integer) view.getTag();
		MoveArmyArmiesEntity.Units units = model.getUnits();
		if (tag == FIELD_TAG) {
			MoveArmyArmiesEntity.FieldItems field = units.getField();
			IUnits[] army = field.getArmy();
			IUnits unit = army[position];
			selected = unit.isSelected();
			unit.setSelected(!selected);
		} else if (tag == GARRISON_TAG) {
			MoveArmyArmiesEntity.GarrisonItems garrison = units.getGarrison();
			IUnits[] army = garrison.getArmy();
			IUnits unit = army[position];
			selected = unit.isSelected();
			unit.setSelected(!selected);
		}
		allUnits.clear();
		adapter.notifyDataSetChanged();
		updateFooter();
	}

	private void updateFooter() {
		// With no units loaded the footer is hidden; the checks below need units to be non-null.
		if(model.getUnits() == null) {
			hideFooter();
		} else {
			boolean notAllSelected = !areAllSelected();
			selectAll.setEnabled(notAllSelected);
			
			boolean anySelected = isAnySelected();
			reset.setEnabled(anySelected);
		}
	}

	/**
	 * Needs model units to be non-null; updateFooter() checks this before calling it.
	 */
	private boolean isAnySelected() {
		MoveArmyArmiesEntity.Units units = model.getUnits();
		MoveArmyArmiesEntity.FieldItems field = units.getField();
		if(field != null) {
			IUnits[] fieldArmy = field.getArmy();
			for(int i=0; i<fieldArmy.length; i++) {
				if(fieldArmy[i].isSelected()) {
					return true;
				}
			}
		}
		MoveArmyArmiesEntity.GarrisonItems garrison = units.getGarrison();
		if(garrison != null) {
			IUnits[] garrisonArmy = garrison.getArmy();
			for(int i=0; i<garrisonArmy.length; i++) {
				if(garrisonArmy[i].isSelected()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * A missing or empty army counts as fully selected, so with no units at all Select all is
	 * disabled.
	 */
	private boolean areAllSelected() {
		MoveArmyArmiesEntity.Units units = model.getUnits();
		MoveArmyArmiesEntity.FieldItems field = units.getField();
		if(field != null) {
			IUnits[] fieldArmy = field.getArmy();
			for(int i=0; i<fieldArmy.length; i++) {
				if(!fieldArmy[i].isSelected()) {
					return false;
				}
			}
		}
		MoveArmyArmiesEntity.GarrisonItems garrison = units.getGarrison();
		if(garrison != null) {
			IUnits[] garrisonArmy = garrison.getArmy();
			for(int i=0; i<garrisonArmy.length; i++) {
				if(!garrisonArmy[i].isSelected()) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public void refresh(Bundle params) {
		super.refresh(params);
		// Old cell views are dropped before the controller loads new data, and the loading dialog
		// is hidden right after load() returns.
		allUnits.clear();
		controller.load();
		loadingDialogListener.hideLoadingDialog();
	}

	@Override
	public void update(MoveArmyArmiesEntity entity) {
		super.update(entity);
		MoveArmyArmiesEntity.Units units = model
				.getUnits();
		// Buttons are recomputed first; the footer is then shown or hidden depending on whether
		// any units were loaded.
		updateFooter();
		if (units == null) {
			hideFooter();
		} else {
			showFooter();
		}
	}

	@Override
	protected Army[] getItems() {
		MoveArmyArmiesEntity.Units units = model
				.getUnits();
		Army[] army;
		if (units != null) {
			MoveArmyArmiesEntity.FieldItems field = units.getField();
			MoveArmyArmiesEntity.GarrisonItems garrison = units.getGarrison();
			List<Army> armies = new ArrayList<Army>();
			if (field != null)
				armies.add(field);
			if (garrison != null)
				armies.add(garrison);
			army = armies.toArray(new Army[armies.size()]);
		} else {
			army = new Army[0];
		}
		return army;
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		return R.layout.move_army_armies_item;
	}

	@Override
	public boolean isSwipable() {
		return true;
	}

	@Override
	protected String getEmptyListMsg() {
		return getString(R.string.move_army_no_army_in_holdings);
	}

	private class MoveArmiesProvider implements ViewProvider<UnitView> {
		/**
		 * Either FIELD_TAG or GARRISON_TAG; decides which army the position indexes.
		 */
		private int TAG;

		public MoveArmiesProvider(int tag) {
			this.TAG = tag;
		}

		@Override
		public View getView(LayoutInflater inflater, int position,
				UnitView item, View convertView, ViewGroup parent) {
			UnitView view = (UnitView) convertView;
			if (view == null) {
				// A new cell is the prebuilt UnitView for this position and is recorded in
				// allUnits; a reused view only has its tag and selection updated.
				view = item;
				allUnits.add(view);
			}
			view.setTag(TAG);
			
			IUnits unit = null;
			MoveArmyArmiesEntity.Units units = model
					.getUnits();
			// The selection is read from the model's unit at this position, not from the view
			// passed in, so it matches what onItemClick toggles.
			if (TAG == FIELD_TAG) {
				MoveArmyArmiesEntity.FieldItems field = units.getField();
				IUnits[] army = field.getArmy();
				unit = army[position];
			} else if (TAG == GARRISON_TAG) {
				MoveArmyArmiesEntity.GarrisonItems garrison = units
						.getGarrison();
				IUnits[] army = garrison.getArmy();
				unit = army[position];
			}
			boolean selected = unit.isSelected();
			view.setIsSelected(selected);
			
			return view;
		}

	}
}
