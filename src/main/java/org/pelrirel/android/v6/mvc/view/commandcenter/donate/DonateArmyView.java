/*
 * Shows the units on the field in a grid and lets the player choose how many of each type to
 * donate to a holding. Tapping a cell marks it selected and swaps the main footer for a unit
 * footer whose slider sets that item's campaignCount. Select stores the slider value and Cancel
 * only closes the unit footer. Select all, Reset and Donate work over the shared army array.
 * Donate collects every item with a positive count into type and count pairs and hands them, with
 * the "holdingId" from params, to the controller. Controller replies arrive in updateReceived,
 * which shows any messages they carry.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.donate;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.HashMap;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ItemAdapter;
import org.pelrirel.android.v6.custom.adapter.ViewProvider;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.donate.DonateArmyController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.donate.DonateArmyEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.commandcenter.donate.DonateArmyAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.UnitView;
import org.pelrirel.android.v6.mvc.view.settings.OthersSettings;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.NumberUtils;

public class DonateArmyView extends TabView<DonateArmyEntity, DonateArmyController> implements AdapterView.OnItemClickListener,
		GlobalMapController.OnUpdateReceivedListener {
	private ExpandableHeightGridView gridView;
	/**
	 * Filled from the model on every update and shared by the adapter, the footers and the
	 * donation builder; each item's campaignCount holds the amount chosen for it.
	 */
	private DonateArmyEntity.ArmyOnFieldItem[] army;
	private CustomSlider slider;
	private LinearLayout mainFooter;
	private LinearLayout unitFooter;
	private TextView emptyVeiw;
	private Button reset;
	private Button all;
	private Button donate;

	private ItemAdapter<DonateArmyEntity.ArmyOnFieldItem> adapter;
	/**
	 * Item whose slider is open; select() writes the slider value into it, so it must be set
	 * before the unit footer can be used.
	 */
	private DonateArmyEntity.ArmyOnFieldItem lastSelected;

	public DonateArmyView() {
		isInTabHost = false;
	}

	@Override
	public void initUI(View view) {
		// Registers this view so the controller's replies reach updateReceived.
		controller.setUpdateReceivedListener(this);
		prepareViews(view);
		createFooter();
	}

	@SuppressLint("NewApi")
	private void prepareViews(View view) {
		gridView = (ExpandableHeightGridView) view
				.findViewById(R.id.grid_view);
		gridView.setOnItemClickListener(this);
		emptyVeiw = (TextView) view.findViewById(R.id.empty_view);
	}

	private void createFooter() {
		View footer = LayoutInflater.from(getActivity()).inflate(
				R.layout.campaign_footer, null);
		prepareMainFooter(footer);
		prepareUnitFooter(footer);
		setFooterView(footer);
		showFooter();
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
		LinearLayout container = (LinearLayout) footer
				.findViewById(R.id.for_donate_army);
		container.setVisibility(View.VISIBLE);
		TextView tvDistance = (TextView) footer.findViewById(R.id.distance);
		// The distance text is set only when params carries a "distance" entry; otherwise the
		// layout's own text stays.
		if (params != null && params.containsKey("distance")) {
			int distance = params.getInt("distance");
			tvDistance.setText(NumberUtils
					.formatNumberWithSpaces(distance));
		}
		reset = (Button) footer.findViewById(R.id.reset_seleced);
		// Nothing is chosen when the screen opens, so there is nothing to reset yet.
		reset.setEnabled(false);
		reset.setOnClickListener(listener);
		all = (Button) footer.findViewById(R.id.all);
		all.setOnClickListener(listener);
		donate = (Button) footer.findViewById(R.id.next);
		donate.setText(R.string.donate);
		donate.setOnClickListener(listener);
		mainFooter.setVisibility(View.VISIBLE);
	}

	@Override
	protected void updateUI() {
		prepareUnits();
		updateMainFooter();
	}

	private void updateMainFooter() {
		// Buttons are only disabled here for an empty army; for a non-empty army they keep their
		// current state.
		if (army == null || army.length == 0) {
			reset.setEnabled(false);
			all.setEnabled(false);
			donate.setEnabled(false);
		}
		mainFooter.setVisibility(View.VISIBLE);
		unitFooter.setVisibility(View.GONE);
	}

	private void prepareUnits() {
		// A new adapter is built on each update, so the grid shows the selection and count flags
		// of the freshly loaded items.
		army = model.getArmyOnField();
		if (army != null && army.length > 0) {
			UnitsProvider provider = new UnitsProvider();
			adapter = new ItemAdapter<DonateArmyEntity.ArmyOnFieldItem>(getActivity(),
					provider, army);
			gridView.setAdapter(adapter);
			gridView.setVisibility(View.VISIBLE);
			emptyVeiw.setVisibility(View.GONE);
		} else {
			// With no units the whole footer is hidden and the empty text is shown instead of the
			// grid.
			baseViewFooter.setVisibility(View.GONE);
			emptyVeiw.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (lastSelected != null)
			lastSelected.setSelected(false);
		// The adapter was built from this same array, so the grid position indexes it directly.
		lastSelected = army[position];
		lastSelected.setSelected(true);
		adapter.notifyDataSetChanged();
		updateUnitFooter(lastSelected);
	}

	private void updateUnitFooter(DonateArmyEntity.ArmyOnFieldItem info) {
		int campaignCount = info.getCampaignCount();
		// The slider runs up to the item's full count and starts at the amount chosen before, e.g.
		// 10 units with 4 chosen gives a range up to 10 starting at 4.
		slider.setMaxValue(info.getCount());
		slider.setValue(campaignCount);
		mainFooter.setVisibility(View.GONE);
		unitFooter.setVisibility(View.VISIBLE);
	}

	private void select() {
		// The value is stored before cancel() so that updateFooter() sees the new count when it
		// recomputes the buttons.
		lastSelected.setCampaignCount(slider.getValue());
		cancel();
		updateFooter();
	}

	private void updateFooter() {
		// Select all stays enabled until every item's chosen count equals its full count.
		if (areAllSelected())
			all.setEnabled(false);
		else
			all.setEnabled(true);
		if (isAnyUnitSelected())
			reset.setEnabled(true);
		else
			reset.setEnabled(false);

	}

	/**
	 * Returns true for an empty array, because the loop finds no mismatch.
	 */
	private boolean areAllSelected() {
		boolean allSelected = true;
		for (int i = 0; i < army.length; i++) {
			int campaignCount = army[i].getCampaignCount();
			int totalCount = army[i].getCount();
			if (campaignCount != totalCount) {
				allSelected = false;
				break;
			}
		}
		return allSelected;
	}

	private boolean isAnyUnitSelected() {
		boolean anySelected = false;
		for (int i = 0; i < army.length; i++) {
			int campaignCount = army[i].getCampaignCount();
			if (campaignCount > 0) {
				anySelected = true;
				break;
			}
		}
		return anySelected;
	}

	/**
	 * Closes the unit footer without changing the item's stored count; only the highlight is
	 * removed.
	 */
	private void cancel() {
		lastSelected.setSelected(false);
		adapter.notifyDataSetChanged();
		updateMainFooter();
		enableRoot();
	}

	private void selectAll() {
		for (int i = 0; i < army.length; i++) {
			// Every item is set to its full count; the highlight of the last tapped item is left
			// as it is.
			army[i].setCampaignCount(army[i].getCount());
		}
		adapter.notifyDataSetChanged();
		all.setEnabled(false);
		reset.setEnabled(true);
		enableRoot();
	}

	private void resetAll() {
		for (int i = 0; i < army.length; i++) {
			// Clears both the chosen counts and the highlights.
			army[i].setSelected(false);
			army[i].setCampaignCount(0);
		}
		adapter.notifyDataSetChanged();

		all.setEnabled(true);
		reset.setEnabled(false);
		enableRoot();
	}
	
	AbstractOnClickListener listener = new AbstractOnClickListener() {
		
		@Override
		protected void onClickInternal(View v) {
			switch (v.getId()) {
			case R.id.select:
				select();
				break;
			case R.id.cancel:
				cancel();
				break;
			case R.id.reset_seleced:
				resetAll();
				break;
			case R.id.all:
				selectAll();
				break;
			case R.id.next:
				onDonateClick();
				break;
			}
			
		}
	}; 

	private void onDonateClick() {
		// Gives donate() a bundle to read from; with a new bundle the "holdingId" it reads is
		// null.
		if(params == null) {
			params = new Bundle();
		}
		// Only an empty army list shows the nothing-selected message; otherwise the request goes
		// on, through the confirmation dialog when confirmations are enabled.
		if (army.length > 0) {
			if (OthersSettings.isConfimationEnabled()) {
				showConfirmationMessage(getRealString(R.string.donate_army_confirmation));
			} else {
				donate();
			}
		} else {
			showNeutralMessage(getRealString(R.string.move_army_no_slected_units));
		}
	}

	@Override
	protected void confirmDialogNegativeButton(BaseDialog dialog) {
		dialog.dismiss();
	}

	@Override
	protected void confirmDialogPositiveButton(BaseDialog dialog) {
		dialog.dismiss();
		// The positive button of the confirmation dialog sends the donation.
		donate();
	}

	private DonateArmyAsyncService.Army[] getArmyForDonation() {
		// Keyed by unit type, so if two items share a type the later one replaces the earlier;
		// e.g. A with 3 and B with 0 gives a single entry (A, 3). The array order follows the map
		// and is not fixed.
		HashMap<String, DonateArmyAsyncService.Army> selectedArmy = new HashMap<String, DonateArmyAsyncService.Army>();
		for (int i = 0; i < army.length; i++) {
			int campaignCount = army[i].getCampaignCount();
			if (campaignCount > 0) {
				String type = army[i].getType();
				selectedArmy.put(type, new DonateArmyAsyncService.Army(type,
						campaignCount));
			}
		}
		int armySize = selectedArmy.size();
		return selectedArmy.values().toArray(
				new DonateArmyAsyncService.Army[armySize]);
	}

	private void donate() {
		DonateArmyAsyncService.Army[] army = getArmyForDonation();
		// The target holding comes from the params the view was opened with.
		String holdingId = params.getString("holdingId");
		controller.donate(holdingId, army);
	}

	@Override
	public boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.donate_army_title);
	}

	@Override
	public int getViewLayoutId() {
		return R.layout.grid_view;
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle param) {
		// The progress dialog is hidden for any reply, but only a MessageEntity is shown to the
		// player.
		hideProgressDialog();
		if (update instanceof MessageEntity) {
			MessageEntity entity = (MessageEntity) update;
			showMessagesAndErros(entity);
		}
	}

	/**
	 * Builds the grid cells; a recycled view is given the item of its new position, with its
	 * prepared count and highlight.
	 */
	private class UnitsProvider implements ViewProvider<DonateArmyEntity.ArmyOnFieldItem> {

		@SuppressLint("NewApi")
		@Override
		public View getView(LayoutInflater inflater, int position,
				DonateArmyEntity.ArmyOnFieldItem item, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = new UnitView(getActivity());
			}
			((UnitView) view).setView(item);
			// The prepared count is applied only to items whose full count is positive.
			if (item.getCount() > 0)
				((UnitView) view).setPrepared(item.getCampaignCount());

			if (item.isSelected())
				((UnitView) view).select();
			else
				((UnitView) view).deSelect();
			return view;
		}
	}
}
