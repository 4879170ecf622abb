/*
 * Shows a list of TechCalcPriceModel rows as a table. getView reuses or inflates a
 * tech_calc_table_line row, reads the level, four resource prices and a time from the item, and
 * updateTableLineValues writes them into the row's text views. The adapter keeps its own list, so
 * getCount and getItem read that list rather than the ArrayAdapter's storage.
 */
package org.pelrirel.android.v6.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.techTree.caclulator.TechCalcPriceModel;
import org.pelrirel.android.v6.util.NumberUtils;

public class TechCalcTableAdapter extends ArrayAdapter<TechCalcPriceModel> {

	private LayoutInflater inflater;
	private ArrayList<TechCalcPriceModel> items;

	public TechCalcTableAdapter(Context ctx,
			ArrayList<TechCalcPriceModel> prices) {
		// super gets no items, so the base class's own list stays empty; that is why getCount and
		// getItem are overridden to use items.
		super(ctx, 0);
		inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The list is held by reference, so the caller's later changes show up after
		// notifyDataSetChanged.
		items = prices;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public TechCalcPriceModel getItem(int position) {
		return items.get(position);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TechCalcPriceModel item = getItem(position);
		if (convertView == null) {
			// Inflated with a null parent, so the row root's XML layout params are not resolved
			// against the list.
			convertView = inflater.inflate(R.layout.tech_calc_table_line, null);
		}

		int level = item.getLevel();
		long wood = item.getWoodPrice();
		long iron = item.getIronPrice();
		long stone = item.getStonePrice();
		long gold = item.getGoldPrice();
		long time = item.getTime();
		updateTableLineValues(convertView, level, wood, iron, stone, gold, time);

		return convertView;
	}

	private void updateTableLineValues(View view, int level, long wood,
			long iron, long stone, long gold, long time) {
		TextView levelText = (TextView) view.findViewById(R.id.level);
		levelText.setText(String.format("%d", level));
		TextView woodText = (TextView) view.findViewById(R.id.wood);
		woodText.setText(NumberUtils.formatResource(wood));
		TextView ironText = (TextView) view.findViewById(R.id.iron);
		ironText.setText(NumberUtils.formatResource(iron));
		TextView stoneText = (TextView) view.findViewById(R.id.stone);
		stoneText.setText(NumberUtils.formatResource(stone));
		TextView goldText = (TextView) view.findViewById(R.id.gold);
		goldText.setText(NumberUtils.formatResource(gold));
		TextView timeText = (TextView) view.findViewById(R.id.time);
		// Time goes through formatTimeSeconds, which needs the context, while the four prices all
		// use formatResource.
		timeText.setText(NumberUtils.formatTimeSeconds(time, getContext()));
	}
}
