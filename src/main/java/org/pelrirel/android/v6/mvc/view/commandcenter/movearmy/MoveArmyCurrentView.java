/*
 * Shows the units in the current settlement as a grid where the player sets how many of each unit
 * to send, then passes the chosen units to the controller to open the holdings step. initUI finds
 * the grid, the empty label and two footers. updateUI reloads the army array from the model,
 * rebuilds the adapter and restores the main footer. Tapping a cell marks that unit and swaps the
 * main footer for a unit footer with a slider: select stores the slider value as the unit's
 * campaign count, and cancel only clears the mark. Every handler reads the shared army array and
 * lastSelected field, so updateUI must have filled the grid before any click arrives.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.movearmy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ItemAdapter;
import org.pelrirel.android.v6.custom.adapter.ViewProvider;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.mvc.controller.commandcenter.movearmy.MoveArmyCurrentController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyCurrentEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyCurrentEntity.UnitsItem;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.UnitView;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.Units;
import org.pelrirel.android.v6.mvc.view.tab.TabView;

/**
 * Current army view.
 * 
 */
public class MoveArmyCurrentView extends
		TabView<MoveArmyCurrentEntity, MoveArmyCurrentController> implements
		AdapterView.OnItemClickListener {

	private GridView gridView;
	/**
	 * The unit whose slider footer is open, and the one that select and cancel act on. cancel
	 * clears only its selected flag, so the field keeps pointing at it afterwards.
	 */
	private MoveArmyCurrentEntity.UnitsItem lastSelected;
	private MoveArmyCurrentEntity.UnitsItem[] army;
	private ItemAdapter<MoveArmyCurrentEntity.UnitsItem> adapter;
	private TextView emptyVeiw;
	private LinearLayout unitFooter;
	private LinearLayout mainFooter;
	private CustomSlider slider;
	private Button reset;
	private Button all;
	private Button next;

	public MoveArmyCurrentView() {
		baseFooterLayout = R.layout.campaign_footer;
	}

	@Override
	public void initUI(View view) {
		super.initUI(view);
		prepareViews(view);
		initFooter(view);
	}

	private void initFooter(View view) {
		prepareUnitFooter(view);
		prepareMainFooter(view);
		// Both footers start hidden; updateMainFooter shows the footer again only when the model
		// has at least one unit.
		hideFooter();
	}

	private void prepareViews(View view) {
		gridView = (GridView) view.findViewById(R.id.grid_view);
		gridView.setOnItemClickListener(this);
		emptyVeiw = (TextView) view.findViewById(R.id.empty_view);
	}

	private void prepareUnitFooter(View footer) {
		unitFooter = (LinearLayout) footer.findViewById(R.id.unit_footer);
		slider = (CustomSlider) footer.findViewById(R.id.custom_slider);
		Button select = (Button) footer.findViewById(R.id.select);
		select.setOnClickListener(listener);
		Button cancel = (Button) footer.findViewById(R.id.cancel);
		cancel.setOnClickListener(listener);
		unitFooter.setVisibility(View.GONE);
	}

	private void prepareMainFooter(View footer) {
		mainFooter = (LinearLayout) footer.findViewById(R.id.main_footer);
		reset = (Button) footer.findViewById(R.id.reset_seleced);
		reset.setOnClickListener(listener);
		all = (Button) footer.findViewById(R.id.all);
		all.setOnClickListener(listener);
		next = (Button) footer.findViewById(R.id.next);
		next.setOnClickListener(listener);
		mainFooter.setVisibility(View.VISIBLE);
	}

	@Override
	protected void updateUI() {
		prepareUnits();
		updateMainFooter();
	}

	private void updateMainFooter() {
		if (army == null || army.length == 0) {
			hideFooter();
		} else {
			showFooter();
			mainFooter.setVisibility(View.VISIBLE);
			unitFooter.setVisibility(View.GONE);
			updateFooterButtons();
		}
	}

	/**
	 * A new adapter is built on each update. When the model has no units, army is null or empty
	 * and the old adapter stays on the now hidden grid.
	 */
	private void prepareUnits() {
		army = model.getUnits();
		if (army != null && army.length > 0) {
			UnitsProvider provider = new UnitsProvider();
			adapter = new ItemAdapter<MoveArmyCurrentEntity.UnitsItem>(
					getActivity(), provider, army);
			gridView.setAdapter(adapter);
			gridView.setVisibility(View.VISIBLE);
			emptyVeiw.setVisibility(View.GONE);
		} else {
			emptyVeiw.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean isSwipable() {
		return true;
	}

	@Override
	public int getViewLayoutId() {
		return R.layout.grid_view;
	}

	private class UnitsProvider implements
			ViewProvider<MoveArmyCurrentEntity.UnitsItem> {

		@Override
		public View getView(LayoutInflater inflater, int position,
				UnitsItem item, View convertView, ViewGroup parent) {
			View view = convertView;

			// A recycled UnitView is given the unit of its new position, with its prepared count
			// and selection state.
			if (view == null) {
				view = new UnitView(getActivity());
			}
			((UnitView) view).setView(item);

			// The prepared count is set only for units with a count above zero; a zero-count unit
			// shows its full count as setView left it.
			if (item.getCount() > 0) {
				((UnitView) view).setPrepared(item.getCampaignCount());
			}

			// Both branches are needed because a reused view may still carry the highlight of the
			// unit it showed before.
			if (item.isSelected()) {
				((UnitView) view).select();
			} else {
				((UnitView) view).deSelect();
			}

			return view;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only one unit is marked at a time. For example, tapping cell 2 and then cell 5 leaves
		// only army[5] selected. position indexes army directly because the adapter was built from
		// that same array.
		if (lastSelected != null) {
			lastSelected.setSelected(false);
		}
		lastSelected = army[position];
		lastSelected.setSelected(true);
		adapter.notifyDataSetChanged();
		updateUnitFooter(lastSelected);
	}

	private void updateFooterButtons() {
		if (army == null || army.length == 0) {
			return;
		}
		// Both checks use campaign counts, not the selected flag. For example, with counts 10 and
		// 5 and campaign counts 10 and 0, "all" stays enabled and reset is enabled.
		if (areAllSelected(army)) {
			all.setEnabled(false);
			reset.setEnabled(true);
		} else {
			all.setEnabled(true);

			boolean isAnySelected = isAnySelected(army);
			reset.setEnabled(isAnySelected);
		}
	}

	private boolean isAnySelected(UnitsItem[] army) {
		boolean result = false;
		for (UnitsItem unit : army) {
			if (unit.getCampaignCount() > 0) {
				result = true;
				break;
			}
		}
		return result;
	}

	private boolean areAllSelected(UnitsItem[] army) {
		// Returns false at the first unit whose campaign count differs from its full count. An
		// empty array would give true, but callers return before reaching this on empty input.
		boolean result = false;
		for (UnitsItem unit : army) {
			if (unit.getCampaignCount() != unit.getCount()) {
				return result;
			}
		}
		result = true;
		return result;

	}

	/**
	 * The slider tops out at the unit's full count and starts at the count already committed, so
	 * reopening a unit shows the earlier choice.
	 */
	private void updateUnitFooter(MoveArmyCurrentEntity.UnitsItem item) {
		int campaignCount = item.getCampaignCount();
		slider.setMaxValue(item.getCount());
		slider.setValue(campaignCount);
		mainFooter.setVisibility(View.GONE);
		unitFooter.setVisibility(View.VISIBLE);
	}

	private void select() {
		// lastSelected must have been set by onItemClick; the slider value becomes the committed
		// count before cancel's cleanup runs.
		lastSelected.setCampaignCount(slider.getValue());
		cancel();
	}

	private void cancel() {
		lastSelected.setSelected(false);
		adapter.notifyDataSetChanged();
		// Brings the main footer back and hides the unit footer.
		updateMainFooter();
		enableRoot();
	}

	/**
	 * Commits each unit's full count but leaves the selected flags as they are.
	 */
	private void selectAll() {
		for (int i = 0; i < army.length; i++) {
			army[i].setCampaignCount(army[i].getCount());
		}
		adapter.notifyDataSetChanged();
		enableRoot();
	}

	/**
	 * Clears both the mark and the committed count of every unit.
	 */
	private void resetAll() {
		for (int i = 0; i < army.length; i++) {
			army[i].setSelected(false);
			army[i].setCampaignCount(0);
		}
		adapter.notifyDataSetChanged();
		enableRoot();
	}

	private void openHoldings() {
		// Keyed by type, so if two items share a type, only the last one's count is kept.
		HashMap<String, Units> selectedArmy = new HashMap<String, Units>();
		for (int i = 0; i < army.length; i++) {
			int campaignCount = army[i].getCampaignCount();
			if (campaignCount > 0) {
				String type = army[i].getType();
				selectedArmy.put(type, new Units(type, campaignCount));
			}
		}
		int armySize = selectedArmy.size();
		// This local array hides the army field for the rest of the method.
		Units[] army = selectedArmy.values().toArray(new Units[armySize]);
		// params is reused across calls, and "unitItems" is overwritten each time.
		if (params == null) {
			params = new Bundle();
		}
		// When no unit has a positive campaign count, a message is shown instead of moving on.
		if (army.length > 0) {
			params.putParcelableArray("unitItems", army);
			controller.openHoldings(params);
		} else {
			showNeutralMessage(getRealString(R.string.move_army_no_slected_units));
		}
	}

	/**
	 * Click event listener.
	 */
	AbstractOnClickListener listener = new AbstractOnClickListener() {

		@Override
		protected void onClickInternal(final View v) {
			// After select, reset and all, the footer buttons are refreshed here. cancel refreshes
			// them through updateMainFooter, and next changes no footer state.
			switch (v.getId()) {
			case R.id.select:
				// Select current unit.
				select();
				// Update footer.
				updateFooterButtons();
				break;
			case R.id.cancel:
				// cancel current unit select.
				cancel();
				break;
			case R.id.reset_seleced:
				// reset all units.
				resetAll();
				// Update footer.
				updateFooterButtons();
				break;
			case R.id.all:
				// Select all units.
				selectAll();
				// Update footer button.
				updateFooterButtons();
				break;
			case R.id.next:
				// Continue to view holdings .
				openHoldings();
				break;
			default:
				break;
			}
		}
	};
}
