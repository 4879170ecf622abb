/*
 * Adapts a fixed array of medal items to list rows, each row showing a medal icon chosen by medal
 * type and a description.
 */
package org.pelrirel.android.v6.mvc.view.ranking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersEntity;
import org.pelrirel.android.v6.util.IconUtils;

public class MedalAdapter extends ArrayAdapter<RankingPlayersEntity.PlayersItem.MedalsItem> {

	private RankingPlayersEntity.PlayersItem.MedalsItem[] items;
	private LayoutInflater layoutInflater;

	public MedalAdapter(Context context, RankingPlayersEntity.PlayersItem.MedalsItem[] items) {
		super(context, 0, items);
		this.items = items;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		// The count comes from the array held here.
		return items.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		RankingPlayersEntity.PlayersItem.MedalsItem item = items[position];
		View v = layoutInflater.inflate(R.layout.ranking_medal_items, null);

		ImageView medal = (ImageView) v.findViewById(R.id.medal);
		int medalType = item.getMedalType();
		medal.setImageResource(IconUtils.getMedalImg(medalType));

		TextView description = (TextView) v.findViewById(R.id.description);
		description.setText(item.getDescription());

		return v;
	}

}
