/*
 * Dialog that lists a player's medals. The static builder packs a title, a layout id and the medal
 * array into an argument bundle. onCreateView reads the medal array back from that bundle under
 * DIALOG_LIST_ITEMS and shows it through MedalAdapter, under a localized heading.
 */
package org.pelrirel.android.v6.mvc.view.ranking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ColonTextView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersEntity;

public class MedalsDialog extends BaseDialog {

	public static final String DIALOG_LIST_ITEMS = "message";

	public static final String TAG = "medals_dialog";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = super.onCreateView(inflater, container, savedInstanceState);
		// The arguments must hold a serialized medal array under DIALOG_LIST_ITEMS, as put there
		// by createBattlesOfTheDayDialog.
		RankingPlayersEntity.PlayersItem.MedalsItem[] items = (RankingPlayersEntity.PlayersItem.MedalsItem[]) getArguments().getSerializable(DIALOG_LIST_ITEMS);

		MedalAdapter adapter = new MedalAdapter(getActivity(), items);

		ColonTextView medals = (ColonTextView)view.findViewById(R.id.colonTextView1);
		medals.setText(getRealString(R.string.ranking_medals));

		ListView list = (ListView) view.findViewById(R.id.listView1);
		list.setClickable(false);
		list.setFocusable(false);
		list.setAdapter(adapter);

		return view;

	}

	/**
	 * Builds the argument bundle this dialog reads. The title and layout id go under the keys
	 * title_txt and layout_r_id.
	 */
	public static Bundle createBattlesOfTheDayDialog(RankingPlayersEntity.PlayersItem.MedalsItem[] items, String title) {
		Bundle args = new Bundle();
		args.putString("title_txt", title);
		args.putInt("layout_r_id", R.layout.dialog_battles_of_the_day);
		args.putSerializable(DIALOG_LIST_ITEMS, items);
		return args;
	}

}
