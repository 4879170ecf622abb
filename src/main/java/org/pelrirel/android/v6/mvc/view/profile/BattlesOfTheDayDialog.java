/*
 * A dialog that lists battles of the day. createBattlesOfTheDayDialog builds the argument Bundle
 * from a title, the layout id and the serialized item array. onCreateView reads the array back and
 * binds it to the list through BattelsOfTheDayAdapter, so that Bundle must be set as the
 * fragment's arguments before the view is created.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.entity.profile.IBattlesOfTheDay;

/**
 * A custom dialog to show the battels of the day.
 */
public class BattlesOfTheDayDialog extends BaseDialog {

	public static final String TAG = "battels_of_the_day_dialog";
	public static final String DIALOG_LIST_ITEMS = "message";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);
		
		// The cast expects the array stored under DIALOG_LIST_ITEMS by
		// createBattlesOfTheDayDialog.
		IBattlesOfTheDay[] battels = (IBattlesOfTheDay[]) 
				getArguments().getSerializable(DIALOG_LIST_ITEMS);
		BattelsOfTheDayAdapter adapter = new BattelsOfTheDayAdapter(
				getActivity(), battels);
		ListView list = (ListView) root.findViewById(R.id.listView1);
		// Rows are for display only, so the list takes neither clicks nor focus.
		list.setClickable(false);
		list.setFocusable(false);
		list.setAdapter(adapter);
		return root;
	}
	
	public static Bundle createBattlesOfTheDayDialog(IBattlesOfTheDay[] items,
			String title) {
		Bundle b = new Bundle();
		b.putString("title_txt", title);
		b.putInt("layout_r_id", R.layout.dialog_battles_of_the_day);
		b.putSerializable(DIALOG_LIST_ITEMS, items);
		return b;
	}
}
