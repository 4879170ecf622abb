/*
 * Screen for choosing how many of each unit on the field to send on a campaign and for how long,
 * then passing that choice to CampaignController. updateUI loads the model's army into a grid and
 * rebuilds the footer. Tapping a cell swaps the main footer (reset, all, start) for a unit footer
 * whose slider sets that item's campaign count, and select or cancel swaps back. Chosen counts are
 * stored on the ArmyOnFieldItem objects themselves, so the grid cells, the footer buttons and the
 * send step all read the same array. Start collects the units with a positive count and the picked
 * duration in minutes, and the controller's reply arrives through updateReceived.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.campaign;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.campaign.CampaignController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.campaign.SendCampaignEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public class CampaignView extends AbstractView<AttackEntity, CampaignController> implements
		GlobalMapController.OnUpdateReceivedListener, AdapterView.OnItemClickListener {

	private ExpandableHeightGridView gridView;
	/**
	 * The array the adapter draws and every footer action edits in place; it is replaced on each
	 * updateUI.
	 */
	private AttackEntity.ArmyOnFieldItem[] army;
	private ItemAdapter<AttackEntity.ArmyOnFieldItem> adapter;
	/**
	 * Item whose campaign count the unit footer slider edits; onItemClick clears the previous
	 * one's flag, so only one cell shows as selected through taps.
	 */
	private AttackEntity.ArmyOnFieldItem lastSelected;
	private CustomSlider slider;
	private ImageButton info;
	private Button start;
	private EditText time;
	private TextView emptyText;
	/**
	 * Current duration option; its position, not its label, decides the minutes sent.
	 */
	private PickerDialogValue selectedTime;
	private View mainFooter;
	private View unitFooter;
	private LinearLayout header;
	private Button reset;
	private Button all;

	@Override
	protected void initUI(View baseView) {
		// Registers this view so the controller's replies reach updateReceived.
		controller.setUpdateReceivedListener(this);
		header = (LinearLayout) baseView.findViewById(R.id.campaign_header);
		info = (ImageButton) baseView.findViewById(R.id.ibInfo);
		info.setOnClickListener(listener);
		info.requestFocus();
		time = (EditText) baseView.findViewById(R.id.time);
		time.setOnClickListener(listener);
		emptyText = (TextView) baseView.findViewById(R.id.empty_view);
		gridView = (ExpandableHeightGridView) baseView.findViewById(R.id.grid_view);
		gridView.setOnItemClickListener(this);
		// Position 0 matches the 1:00 label and gives 60 minutes in getTimeInMinutes.
		selectedTime = new PickerDialogValue("1:00", 0);
	}

	@Override
	protected void updateUI() {
		army = model.getArmyOnField();
		time.setText("1:00");
		// Each reload resets the duration to the first option, dropping any earlier pick.
		selectedTime = new PickerDialogValue("1:00", 0);
		if (army == null || army.length == 0) {
			emptyText.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
		} else {
			ViewProvider<AttackEntity.ArmyOnFieldItem> provider = new UnitsProvider();
			adapter = new ItemAdapter<AttackEntity.ArmyOnFieldItem>(getActivity(), provider, army);
			gridView.setAdapter(adapter);
			emptyText.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
		}
		updateFooter();
	}

	private void updateFooter() {
		showFooter();
		AttackEntity.ArmyOnFieldItem[] army = model.getArmyOnField();
		// Footer parts are inflated and added once and then kept; later calls only toggle their
		// visibility.
		if (mainFooter == null) {
			View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.campaign_footer, null);
			mainFooter = footerView.findViewById(R.id.main_footer);
			reset = (Button) mainFooter.findViewById(R.id.reset_seleced);
			reset.setText(R.string.campaign_reset);
			reset.setOnClickListener(listener);
			all = (Button) mainFooter.findViewById(R.id.all);
			all.setText(R.string.campaign_all);
			all.setOnClickListener(listener);
			start = (Button) mainFooter.findViewById(R.id.next);
			start.setText(R.string.campaign_start);
			start.setOnClickListener(listener);
			baseViewFooter.addView(footerView);
		}
		// The showFooter call at the top is undone here when the army is null or empty, so the
		// footer and header stay visible only for a non-empty army.
		if (army == null || army.length == 0) {
			hideFooter();
			header.setVisibility(View.GONE);
		} else {
			showFooter();
			header.setVisibility(View.VISIBLE);
		}
		// Always returns to the main footer, which is how select and cancel leave the unit footer.
		mainFooter.setVisibility(View.VISIBLE);
		if (unitFooter != null) {
			unitFooter.setVisibility(View.GONE);
		}
		enableRoot();
		// Runs after the buttons are created above, so even the first call can set their enabled
		// state.
		checkAreButtonsClickable();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (lastSelected != null) {
			lastSelected.setSelected(false);
		}
		lastSelected = army[position];
		lastSelected.setSelected(true);
		// Redraws the cells so the new highlight and the removal of the old one both show.
		adapter.notifyDataSetChanged();
		getUnitFooter();
	}

	private void getUnitFooter() {
		if (lastSelected != null) {
			if (unitFooter == null) {
				View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.campaign_footer, null);
				unitFooter = footerView.findViewById(R.id.unit_footer);
				slider = (CustomSlider) unitFooter.findViewById(R.id.custom_slider);
				Button select = (Button) unitFooter.findViewById(R.id.select);
				select.setOnClickListener(listener);
				Button cancel = (Button) unitFooter.findViewById(R.id.cancel);
				cancel.setOnClickListener(listener);
				baseViewFooter.addView(footerView);
			}
			// The slider ranges up to the item's field count and opens at its current campaign
			// count, e.g. 40 on the field with 10 chosen opens at 10 of 40.
			slider.setMaxValue(lastSelected.getCount());
			slider.setValue(lastSelected.getCampaignCount());
			unitFooter.setVisibility(View.VISIBLE);
			if (mainFooter != null) {
				mainFooter.setVisibility(View.GONE);
			}
		}
	}

	private void select() {
		// Stores the slider value on the item; cancel then clears the highlight, redraws the grid
		// and restores the main footer.
		lastSelected.setCampaignCount(slider.getValue());
		cancel();
		checkAreButtonsClickable();
	}

	private void checkAreButtonsClickable() {
		boolean resetStatus = false;
		boolean allStatus = false;
		// Reset is enabled if any item has a positive chosen count, all if any item has fewer
		// chosen than on the field; e.g. items (10 of 10, 0 of 5) enable both. A null or empty
		// army disables both.
		if (army != null && army.length > 0) {
			for (AttackEntity.ArmyOnFieldItem item : army) {
				if (item.getCampaignCount() > 0) {
					resetStatus = true;
				}
				if (item.getCampaignCount() < item.getCount()) {
					allStatus = true;
				}
			}
		}
		selectResetClickable(resetStatus, allStatus);
	}

	private void cancel() {
		// Only reached from the unit footer, which is shown only after a cell tap has set
		// lastSelected.
		lastSelected.setSelected(false);
		adapter.notifyDataSetChanged();
		updateFooter();
		enableRoot();
	}

	private void resetAll() {
		for (int i = 0; i < army.length; i++) {
			army[i].setSelected(false);
			army[i].setCampaignCount(0);
		}
		adapter.notifyDataSetChanged();
		enableRoot();
		// Sets the buttons directly: nothing is chosen now, so reset goes off and all goes on.
		selectResetClickable(false, true);
	}

	private void selectAll() {
		for (int i = 0; i < army.length; i++) {
			army[i].setCampaignCount(army[i].getCount());
		}
		adapter.notifyDataSetChanged();
		enableRoot();
		// Every item now has its full count chosen, so all goes off and reset goes on.
		selectResetClickable(true, false);
	}

	private void selectResetClickable(boolean isResetClickable, boolean isAllClickable) {
		all.setEnabled(isAllClickable);
		reset.setEnabled(isResetClickable);
	}

	private class UnitsProvider implements ViewProvider<AttackEntity.ArmyOnFieldItem> {

		@Override
		public View getView(LayoutInflater inflater, int position, AttackEntity.ArmyOnFieldItem item,
		                    View convertView, ViewGroup parent) {
			View view = convertView;
			// A recycled cell is reused; setView below rewrites its counts, so another unit's
			// numbers do not remain.
			if (view == null) {
				view = new UnitView(getActivity());
			}
			((UnitView) view).setView(item);
			// Items with no units on the field skip setPrepared and keep setView's full count.
			if (item.getCount() > 0) {
				((UnitView) view).setPrepared(item.getCampaignCount());
			}
			if (item.isSelected()) {
				((UnitView) view).select();
			} else {
				((UnitView) view).deSelect();
			}

			return view;
		}
	}

	AbstractOnClickListener listener = new AbstractOnClickListener() {
		@Override
		protected void onClickInternal(View view) {
			// Both footers and the header controls share this listener and are told apart by view
			// id.
			switch (view.getId()) {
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
					sendOnCampaign();
					break;
				case R.id.time:
					createPickerDialog();
					break;
				case R.id.ibInfo:
					createInfoDialog();
					break;
			}
		}
	};

	private Units[] getArmyForSend() {
		HashMap<String, Units> selectedArmy = new HashMap<String, Units>();
		for (int i = 0; i < army.length; i++) {
			int campaignCount = army[i].getCampaignCount();
			// Only items with a positive chosen count are sent.
			if (campaignCount > 0) {
				String type = army[i].getType();
				// Keyed by type, so if two items share a type only the later count is kept; the
				// array's order follows the map, not the grid.
				selectedArmy.put(type, new Units(type, campaignCount));
			}
		}
		int armySize = selectedArmy.size();
		return selectedArmy.values().toArray(new Units[armySize]);
	}

	private void sendOnCampaign() {
		Units[] army = getArmyForSend();
		// The duration is taken from the stored option position at the moment start is pressed.
		controller.startCampaign(getTimeInMinutes(), army);
	}

	// The first four options are whole hours, the rest add half an hour each after four hours
	private int getTimeInMinutes() {
		int position = selectedTime.getPosition();
		// Position 2 gives 180 minutes; position 4 gives 270 and position 6 gives 330.
		if (position < 4) {
			return (position + 1) * 60;
		} else {
			return (position - 3) * 30 + 240;
		}
	}

	private void createPickerDialog() {
		String[] strings = getResources().getStringArray(R.array.campaign_time_options);
		PickerDialogValue[] values = new PickerDialogValue[strings.length];
		for (int i = 0; i < values.length; i++) {
			// Each label's index becomes its position, which getTimeInMinutes turns into minutes,
			// so the string array order must follow that mapping.
			values[i] = new PickerDialogValue(strings[i], i);
		}
		BaseDialog dialog = DialogFactory.createPickerDialog(R.string.campaign_time, R.string.campaign_set, values,
				selectedTime.getPosition(), new BaseDialog.DialogListener() {
					@Override
					public void onClick(BaseDialog dialog, Bundle resultBundle, int buttonId) {
						// The result bundle's "result" value replaces both the stored choice and
						// the label shown in the time field.
						PickerDialogValue result = resultBundle.getParcelable("result");
						selectedTime = result;
						time.setText(result.getValue());
						dialog.dismiss();
					}
				});
		dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface d) {
				// Closing the dialog, however it ends, re-enables the root view.
				enableRoot();
			}
		});
		dialog.show(getFragmentManager(), "picker_dialog");
	}

	private void createInfoDialog() {
		BaseDialog dialog = DialogFactory.createSettingsDialog(getRealString(R.string.campaign_time),
				getRealString(R.string.campaign_info_text), new BaseDialog.DialogListener() {
					@Override
					public void onClick(BaseDialog dialog, Bundle result, int buttonId) {

					}
				});
		dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialogInterface) {
				// As with the picker, closing re-enables the root view.
				enableRoot();
			}
		});
		dialog.show(getFragmentManager(), "END_OF_ERA");
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(Object entity, Bundle extras) {
		// The progress dialog is hidden for any update, but only campaign send results have their
		// messages and errors shown.
		hideProgressDialog();
		if (entity instanceof SendCampaignEntity) {
			SendCampaignEntity sendEntity = (SendCampaignEntity) entity;
			showMessagesAndErros(sendEntity);
		}
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.campaign_title);
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.campaign_view;
	}

	@Override
	protected boolean isSwipable() {
		return true;
	}

	@Override
	public void refresh(Bundle params) {
		super.refresh(params);
		// The base refresh runs first, then the controller reloads data for the same params.
		controller.refresh(params);
	}
}
