/*
 * Supplies list rows for battles of the day. Each row shows the enemy name and the date, or a
 * hidden-ranking text when the enemy name is null, plus the points with digit groups separated by
 * spaces. The adapter keeps its own reference to the array and reads rows from it by position.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.profile.IBattlesOfTheDay;
import org.pelrirel.android.v6.util.NumberUtils;

public class BattelsOfTheDayAdapter extends ArrayAdapter<IBattlesOfTheDay> {
	private LayoutInflater layoutInflater;
	private IBattlesOfTheDay[] items;

	public BattelsOfTheDayAdapter(Context context, IBattlesOfTheDay[] objects) {
		super(context, 0, objects);
		items = objects;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IBattlesOfTheDay item = items[position];
		View root = layoutInflater.inflate(
				R.layout.item_battels_of_the_day, null);

		TextView name = (TextView) root.findViewById(R.id.name);
		String enemyName = item.getEnemy();
		// When the enemy is hidden, only the name changes, and the date view keeps whatever the
		// layout gives it.
		if (enemyName != null) {
			name.setText(enemyName);
			TextView date = (TextView) root.findViewById(R.id.date);
			date.setText(item.getDate());
		} else {
			name.setText(R.string.ranking_hidden);
		}

		TextView points = (TextView) root.findViewById(R.id.points);
		int givenPoints = item.getPoints();
		points.setText(NumberUtils.formatNumberWithSpaces(givenPoints));
		return root;
	}
}
