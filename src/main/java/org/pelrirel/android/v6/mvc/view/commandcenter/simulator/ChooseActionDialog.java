/*
 * Shows a list of actions with radio-style markers and reports the action id of the last tapped
 * row. getInstnace creates the dialog through DialogFactory and then injects the list and a
 * cleared selection. initView binds the list to a private ActionsAdapter. Each tap updates both
 * the dialog's selectedPosition (read by getResult) and the adapter's own copy (used only for
 * drawing). getResult turns that position into the matching Action's id.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator;

import android.content.Context;
import android.os.Bundle;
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

public class ChooseActionDialog extends BaseDialog {

	/**
	 * Key in the result bundle; its value is the chosen Action's actionId, or -1 when no row was
	 * tapped.
	 */
	public static final String CHOOSEN_ACTION = "choosen_action";

	private List<Action> items;
	/**
	 * Index into items of the last tapped row, or -1 until the first tap; getResult depends on it.
	 */
	private int selectedPosition;

	/**
	 * initView reads items to build the adapter, so setItems must run before the dialog view is
	 * built. The selection starts at -1 so an untouched dialog returns -1.
	 */
	public static ChooseActionDialog getInstnace(List<Action> items) {
		Bundle dialogParams = new Bundle();
		dialogParams.putInt("positive_bnt_txt_id", R.string.attack_select);
		dialogParams.putBoolean("positive_bnt", true);
		dialogParams.putInt("title_txt_id", R.string.simulator_actions);
		dialogParams.putInt("layout_r_id_scrollable",
				R.layout.simulator_actions_dialog);
		ChooseActionDialog dialog = DialogFactory.createDialog(
				ChooseActionDialog.class, dialogParams);
		dialog.setItems(items);
		dialog.setSelectedPosition(-1);
		return dialog;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public void setItems(List<Action> items) {
		this.items = items;
	}

	@Override
	protected void initView(View dialogView) {
		super.initView(dialogView);
		ListView listView = (ListView) dialogView
				.findViewById(R.id.list_actions);
		final ActionsAdapter actionsAdapter = new ActionsAdapter(getContext(),
				items);
		listView.setAdapter(actionsAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Moves the adapter's marker and redraws the rows; the dialog's own list is passed
				// back in, so the adapter keeps drawing the same data.
				actionsAdapter.setSelectedItem(position, items);
				selectedPosition = position;
			}
		});
	}

	@Override
	public Bundle getResult() {
		Bundle results = new Bundle();
		// For example, with items [Action(a, 7), Action(b, 9)], tapping row 1 yields 9, while
		// confirming without a tap yields -1.
		if (selectedPosition < 0) {
			results.putInt(CHOOSEN_ACTION, -1);
		} else {
			results.putInt(CHOOSEN_ACTION, items.get(selectedPosition)
					.getActionId());
		}
		return results;
	}

	private static class ActionsAdapter extends BaseAdapter {

		private List<Action> actions;
		private LayoutInflater inflater;
		/**
		 * Drawing-only copy of the selection, kept separately from the dialog's field; -1 means no
		 * row shows the selected image.
		 */
		private int selectedPosition;

		public ActionsAdapter(Context ctx, List<Action> actions) {
			this.actions = actions;
			this.inflater = (LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			selectedPosition = -1;
		}

		@Override
		public int getCount() {
			return actions == null ? 0 : actions.size();
		}

		@Override
		public Object getItem(int position) {
			return actions.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so the click handlers work from position and never from id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.simulator_actions_item,
						parent, false);
			}

			ImageView imageButton = (ImageView) convertView
					.findViewById(R.id.radio_button);

			// Both branches set a background because a recycled row would otherwise keep the image
			// from its previous position.
			if (position == this.selectedPosition) {
				imageButton
						.setBackgroundResource(R.drawable.img_radio_button_selected);
			} else {
				imageButton.setBackgroundResource(R.drawable.img_radio_button);
			}

			TextView name = (TextView) convertView.findViewById(R.id.name);
			name.setText(((Action) getItem(position)).getStringId());

			return convertView;
		}

		public void setSelectedItem(int position, List<Action> items) {
			selectedPosition = position;
			this.actions = items;
			notifyDataSetChanged();
		}

	}

	/**
	 * Pairs a string resource id, shown as the row label, with the id returned as the result.
	 */
	public static class Action {
		int stringId;
		int actionId;

		public Action(int stringId, int actionId) {
			this.stringId = stringId;
			this.actionId = actionId;
		}

		public int getStringId() {
			return stringId;
		}

		public void setStringId(int stringId) {
			this.stringId = stringId;
		}

		public int getActionId() {
			return actionId;
		}

		public void setActionId(int actionId) {
			this.actionId = actionId;
		}
	}
}
