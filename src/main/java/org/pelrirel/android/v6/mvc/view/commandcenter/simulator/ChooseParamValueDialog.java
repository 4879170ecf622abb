/*
 * Shows one parameter's possible values as a radio list under an image and writes the chosen
 * value's id into the ParametersModel. getInstnace takes the title from the model's name and
 * injects the model, the image resource and the values. ValueAdapter starts at the first value
 * already flagged selected. Each tap moves the flag from the old item to the new one. When
 * getResult runs, it copies the chosen item's id into the model and returns the base class result
 * unchanged.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ParamChooseItem;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ParametersModel;

public class ChooseParamValueDialog extends BaseDialog {

	private ParametersModel parametersModel;
	private int imageId;
	private List<ParamChooseItem> values;
	/**
	 * Kept as a field because getResult asks the adapter for the chosen item; it exists only once
	 * initView has run.
	 */
	private ValueAdapter valueAdapter;

	public static ChooseParamValueDialog getInstnace(
			ParametersModel parametersModel, int imageId,
			List<ParamChooseItem> values) {
		Bundle dialogParams = new Bundle();
		dialogParams.putInt("positive_bnt_txt_id", R.string.attack_select);
		dialogParams.putBoolean("positive_bnt", true);
		// The title is passed as a literal string from the model rather than as a resource id.
		dialogParams.putString("title_txt", parametersModel.getName());
		dialogParams.putInt("layout_r_id_scrollable",
				R.layout.simulator_choose_param_value_dialog);
		ChooseParamValueDialog dialog = DialogFactory.createDialog(
				ChooseParamValueDialog.class, dialogParams);
		dialog.setParametersModel(parametersModel);
		dialog.setImageId(imageId);
		dialog.setValues(values);
		return dialog;
	}

	public void setParametersModel(ParametersModel model) {
		this.parametersModel = model;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	public void setValues(List<ParamChooseItem> values) {
		this.values = values;
	}

	@Override
	protected void initView(View dialogView) {
		super.initView(dialogView);
		ImageView imageView = (ImageView) dialogView.findViewById(R.id.image);
		imageView.setImageResource(imageId);
		ListView listView = (ListView) dialogView
				.findViewById(R.id.list_values);
		valueAdapter = new ValueAdapter(getContext(), values);
		listView.setAdapter(valueAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Selection state is kept by the adapter and in the items' own flags, not in the
				// dialog.
				valueAdapter.setSelectedPosition(position);
			}
		});
	}

	@Override
	public Bundle getResult() {
		// The chosen value reaches the caller through the model it passed in, not through the
		// bundle, which is whatever BaseDialog.getResult returns.
		ParamChooseItem item = valueAdapter.getSelectedItem();
		if (item != null) {
			parametersModel.setValue(item.getId());
		}
		return super.getResult();
	}

	private static class ValueAdapter extends BaseAdapter {

		private List<ParamChooseItem> values;
		private LayoutInflater layoutInflater;
		/**
		 * Index of the item whose flag is currently set; setSelectedPosition uses it to find the
		 * item to clear.
		 */
		private int selectedPosition;

		public ValueAdapter(Context ctx, List<ParamChooseItem> values) {
			this.layoutInflater = (LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.values = values;
			this.selectedPosition = getSelectedPosition(values);
		}

		/**
		 * Returns the index of the first item flagged selected, or 0 when none is. For example,
		 * flags [false, true, true] give 1, and all false gives 0.
		 */
		private int getSelectedPosition(List<ParamChooseItem> values) {
			int selectedPosition = 0;
			for (int i = 0; i < values.size(); i++) {
				ParamChooseItem paramChooseItem = values.get(i);
				if (paramChooseItem.isSelected()) {
					selectedPosition = i;
					break;
				}
			}
			return selectedPosition;
		}

		@Override
		public int getCount() {
			return values == null ? 0 : values.size();
		}

		@Override
		public Object getItem(int position) {
			return values.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = layoutInflater.inflate(
						R.layout.simulator_choose_param_item, parent, false);
			}
			ParamChooseItem item = (ParamChooseItem) getItem(position);

			ImageView imageButton = (ImageView) convertView
					.findViewById(R.id.radio_button);

			// The radio image follows the item's own flag, which setSelectedPosition keeps in step
			// with selectedPosition.
			if (item.isSelected()) {
				imageButton
						.setBackgroundResource(R.drawable.img_radio_button_selected);
			} else {
				imageButton.setBackgroundResource(R.drawable.img_radio_button);
			}

			TextView name = (TextView) convertView.findViewById(R.id.name);
			name.setText(((ParamChooseItem) getItem(position)).getName());

			return convertView;
		}

		/**
		 * The old item is cleared before the new one is set, so tapping the current row leaves it
		 * selected. For example, going from 2 to 0 clears item 2 and sets item 0.
		 */
		public void setSelectedPosition(int pos) {
			((ParamChooseItem) getItem(selectedPosition)).setIsSelected(false);
			selectedPosition = pos;
			((ParamChooseItem) getItem(selectedPosition)).setIsSelected(true);
			notifyDataSetChanged();
		}

		@Nullable
		public ParamChooseItem getSelectedItem() {
			return selectedPosition == -1 ? null : values.get(selectedPosition);
		}

	}
}
