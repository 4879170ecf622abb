/*
 * Lists a province's army in a grid and lets the player disband part of one unit type, showing the
 * resulting wood and iron in a footer. Tapping a unit selects it, sets the slider's range to its
 * count and shows the footer. Moving the slider updates both amounts, and the disband button sends
 * the type and slider count to the controller, with an optional confirmation first. When the
 * answer arrives in updateReceived, the local list is edited to match, and the footer is hidden.
 * armyList is a working copy reloaded from the model only when updateArmy is set, so these local
 * edits survive redraws.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.disband;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ItemAdapter;
import org.pelrirel.android.v6.custom.adapter.ViewProvider;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.disband.DisbandArmyController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.disband.DisbandArmyEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.UnitView;
import org.pelrirel.android.v6.mvc.view.settings.OthersSettings;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.NumberUtils;

public class DisbandArmyView extends AbstractView<DisbandArmyEntity, DisbandArmyController>
		implements View.OnClickListener, AdapterView.OnItemClickListener,
		CustomSlider.OnSliderValueChangedListener,
		GlobalMapController.OnUpdateReceivedListener {

	private ExpandableHeightGridView gridView;
	private TextView emptyVeiw;
	private ItemAdapter<DisbandArmyEntity.ArmyItem> adapter;
	private DisbandArmyEntity.ArmyItem[] army;
	private DisbandArmyEntity.ArmyItem lastSelected;
	private CustomSlider slider;
	private TextView wood;
	private TextView iron;
	private List<DisbandArmyEntity.ArmyItem> armyList;
	/**
	 * True makes the next updateUI rebuild armyList from the model; it is cleared after loading so
	 * later redraws keep local edits.
	 */
	private boolean updateArmy = true;

	@Override
	protected int getViewLayoutId() {
		return R.layout.grid_view;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.disband_army_title);
	}

	@Override
	protected void initUI(View inflatedView) {
		// Registering here routes the controller's disband responses to updateReceived.
		controller.setUpdateReceivedListener(this);
		gridView = (ExpandableHeightGridView) inflatedView
				.findViewById(R.id.grid_view);
		gridView.setOnItemClickListener(this);
		emptyVeiw = (TextView) inflatedView.findViewById(R.id.empty_view);
		createFooter();
	}

	private void createFooter() {
		View footer = LayoutInflater.from(getActivity()).inflate(
				R.layout.disband_footer, null);
		wood = (TextView) footer.findViewById(R.id.wood);
		iron = (TextView) footer.findViewById(R.id.iron);
		slider = (CustomSlider) footer.findViewById(R.id.slider);
		slider.setOnSliderValueChangedListener(this);
		Button disband = (Button) footer.findViewById(R.id.disband);
		disband.setOnClickListener(this);
		Button cancel = (Button) footer.findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		baseViewFooter.addView(footer);
	}

	@Override
	protected void updateUI() {
		if (updateArmy) {
			DisbandArmyEntity.ArmyItem[] modelArmy = model.getArmy();
			// Returning early leaves updateArmy true, so the next updateUI tries the model again.
			if (modelArmy == null) {
				gridView.setVisibility(View.GONE);
				emptyVeiw.setVisibility(View.VISIBLE);
				return;
			}

			// Copied into an ArrayList because Arrays.asList is fixed-size and updateReceived
			// removes entries from it.
			armyList = new ArrayList<DisbandArmyEntity.ArmyItem>(
					Arrays.asList(modelArmy));
			updateArmy = false;
		}
		updateOldView();
	}

	private void updateOldView() {
        // The array is rebuilt from armyList on each redraw so grid positions match the indexes
        // onItemClick uses.
        army = new DisbandArmyEntity.ArmyItem[armyList.size()];
        army = armyList.toArray(army);
		if (army != null && army.length > 0) {
			UnitsProvider provider = new UnitsProvider();
			adapter = new ItemAdapter<DisbandArmyEntity.ArmyItem>(getActivity(), provider, army);
			gridView.setAdapter(adapter);
			gridView.setVisibility(View.VISIBLE);
			emptyVeiw.setVisibility(View.GONE);
		} else {
			gridView.setVisibility(View.GONE);
			emptyVeiw.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected boolean isSwipable() {
		return true;
	}

	@Override
	public void onNextProvince() {
		// Reload the list from the model for the newly shown province instead of keeping the old
		// one.
		updateArmy = true;
		super.onNextProvince();
	}

	@Override
	public void onPreviousProvince() {
		updateArmy = true;
		super.onPreviousProvince();
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle data) {
		hideProgressDialog();
		if (update instanceof MessageEntity) {
			MessageEntity entity = (MessageEntity) update;
			showMessagesAndErros(entity);
		}
		if (!hasError((BaseEntity) update)) {

			int sliderValue = slider.getValue();

			// Reaching the maximum means the whole stack went: with count 50 and slider 50 the
			// entry is removed, while slider 20 leaves count 30 on the shared item object.
			if (sliderValue >= slider.getMaxValue()) {
                for(int i = 0; i < armyList.size(); i++) {
                    // Matched by type, and updateUI then only redraws because updateArmy is
                    // already false.
                    if (armyList.get(i).getType().equals(lastSelected.getType())) {
					    armyList.remove(i);
					    updateUI();
					    break;
                    }
                }
			} else {
				int newCount = lastSelected.getCount() - sliderValue;
				lastSelected.setCount(newCount);
			}
		}
		// Deselects and hides the footer even when the response had an error.
		lastSelected.setSelected(false);
		adapter.notifyDataSetChanged();
		hideFooter();
	}

	@Override
	public void onClick(View v) {
		playButtonSound();
		switch (v.getId()) {
		case R.id.disband:
			onDisbandClick();
			break;
		case R.id.cancel:
			onCancelClick();
			break;
		}
	}

	private void onDisbandClick() {
		// The message is formatted with the slider count and unit name; the positive button then
		// reaches disband through confirmDialogPositiveButton.
		if (OthersSettings.isConfimationEnabled()) {
			String realString = getRealString(R.string.disband_army_confirmation_msg);
			String name = lastSelected.getName();
			int count = slider.getValue();
			String message = CustomLocaleUtil.formatWithLocale(realString,
					count, name);
			showConfirmationMessage(message);
		} else {
			disband();
		}
	}

	@Override
	protected void confirmDialogPositiveButton(BaseDialog dialogFactory) {
		disband();
	}

	private void disband() {
		String type = lastSelected.getType();
		// updateReceived later re-reads the slider rather than keeping this count, so the value at
		// response time is what gets applied.
		int count = slider.getValue();
		controller.disband(type, count);
	}

	private void onCancelClick() {
		lastSelected.setSelected(false);
		adapter.notifyDataSetChanged();
		hideFooter();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clearing the previous item keeps at most one unit selected.
		if (lastSelected != null) {
			lastSelected.setSelected(false);
		}
		lastSelected = army[position];
		lastSelected.setSelected(true);
		adapter.notifyDataSetChanged();
		// The slider's range becomes 0 to the unit's count, and it restarts at 0 for each
		// selection.
		slider.setMaxValue(lastSelected.getCount());
		slider.setValue(0);
		showFooter();

	}

	@Override
	public void valueChanged(int newValue) {
		double ironPrice = lastSelected.getIronPrice();
		double woodPrice = lastSelected.getWoodPrice();

		// Per-unit prices are multiplied then truncated: 3 units at 12.5 wood give 37.
		long totalWoodPrice = (long) (newValue * woodPrice);
		wood.setText(NumberUtils.formatNumberWithSpaces(totalWoodPrice));

		long totalIronPrice = (long) (newValue * ironPrice);
		iron.setText(NumberUtils.formatNumberWithSpaces(totalIronPrice));

	}

	/**
	 * Binds each army item to a reused UnitView, setting select or deselect on every bind because
	 * a recycled view keeps its old state.
	 */
	private class UnitsProvider implements
			ViewProvider<DisbandArmyEntity.ArmyItem> {
		@Override
		public View getView(LayoutInflater inflater, int position,
				final DisbandArmyEntity.ArmyItem item, View convertView,
				ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = new UnitView(getActivity());
			}

			((UnitView) view).setView(item);
			if (item.isSelected())
				((UnitView) view).select();
			else
				((UnitView) view).deSelect();
			return view;
		}
	}
}
