/*
 * Backs a list that mixes String section headers with two kinds of road entries. getView builds
 * each row the first time it is requested and keeps it in a per-position array, so later calls
 * return that same view and ignore any recycled convertView. Both entry kinds use one shared row
 * layout and show name, potential, level and gold as digit strings passed through
 * NumberUtils.formatNumberWithSpaces. The number of rows and the cache size are fixed from the
 * list size at construction.
 */
package org.pelrirel.android.v6.mvc.view.commerce;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.commerce.RoadsItinerariesEntity;
import org.pelrirel.android.v6.util.NumberUtils;

public class RoadsItinerariesAdapter extends ArrayAdapter<Serializable> {

	public RoadsItinerariesAdapter(Activity context,
			List<Serializable> imperialRoadsItem) {
		super(context, 0, imperialRoadsItem);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// count and the views array are sized once here. Positions at or beyond this count are not
		// built, even if the list grows later.
		count = imperialRoadsItem.size();
		items = imperialRoadsItem;

		views = new View[count];

	}

	private final int count;
	private final List<Serializable> items;

	private final LayoutInflater inflater;
	private View[] views;

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		// An out-of-range position returns the recycled view unchanged rather than throwing.
		if (position < 0 || position >= count) {
			return convertView;
		}

		View itemView = views[position];
		if (itemView == null) {
			// Starts from convertView, so a null item returns the recycled view without caching
			// it. A type matching none of the branches below has convertView stored as its row.
			itemView = convertView;
			Serializable item = items.get(position);
			if (item != null) {
				if (item instanceof String) {
					// Inflates with a null parent, so the layout's root layout params are not
					// applied against the list.
					itemView = inflater.inflate(
							R.layout.list_item_imperial_road_whole_header, null);
					String header = (String) item;
					TextView imperialRoadType = (TextView) itemView
							.findViewById(R.id.imperial_road_type);
					imperialRoadType.setText(header);
				} else if (item instanceof RoadsItinerariesEntity.ImperialRoadItemListItem) {
					itemView = setImperialRoadItem(item);
				} else if (item instanceof RoadsItinerariesEntity.ItineraryItemListItem) {
					itemView = setItineraryItem(item);
				}
				// Only positions with a non-null item are cached; null positions are rebuilt on
				// every call.
				views[position] = itemView;
			}
		}
		return itemView;
	}

	private View setImperialRoadItem(Serializable item) {
		View itemView;
		RoadsItinerariesEntity.ImperialRoadItemListItem currentItem = (RoadsItinerariesEntity.ImperialRoadItemListItem) item;
		itemView = inflater.inflate(
				R.layout.list_item_imperial_road_whole_item, null);
		TextView roadName = (TextView) itemView
				.findViewById(R.id.imperial_road_type_value);
		roadName.setText(currentItem.getName());

		TextView potentialTextView = (TextView) itemView
				.findViewById(R.id.imperial_road_potential_value);
		// Each number becomes its decimal string before spacing; for example, 1234567 becomes
		// "1234567", which then goes to formatNumberWithSpaces.
		int potentialInt = currentItem.getPotential();
		String potentialValue = String.valueOf(potentialInt);
		potentialValue = NumberUtils.formatNumberWithSpaces(potentialValue);
		potentialTextView.setText(potentialValue);

		TextView levelTextView = (TextView) itemView
				.findViewById(R.id.imperial_road_level_value);
		int level = currentItem.getLevel();
		String levelValue = String.valueOf(level);
		levelValue = NumberUtils.formatNumberWithSpaces(levelValue);
		levelTextView.setText(levelValue);

		TextView coinsTextView = (TextView) itemView
				.findViewById(R.id.imperial_road_gold_value);
		int coinsInt = currentItem.getGold();
		String coinsValue = String.valueOf(coinsInt);
		coinsValue = NumberUtils.formatNumberWithSpaces(coinsValue);
		coinsTextView.setText(coinsValue);
		return itemView;
	}

	private View setItineraryItem(Serializable item) {
		View itemView;
		// Same steps and layout as setImperialRoadItem, but reading the itinerary entry's getters.
		RoadsItinerariesEntity.ItineraryItemListItem currentItem = (RoadsItinerariesEntity.ItineraryItemListItem) item;
		itemView = inflater.inflate(
				R.layout.list_item_imperial_road_whole_item, null);
		TextView roadName = (TextView) itemView
				.findViewById(R.id.imperial_road_type_value);
		roadName.setText(currentItem.getName());

		TextView potentialTextView = (TextView) itemView
				.findViewById(R.id.imperial_road_potential_value);
		int potentialInt = currentItem.getPotential();
		String potentialValue = String.valueOf(potentialInt);
		potentialValue = NumberUtils.formatNumberWithSpaces(potentialValue);
		potentialTextView.setText(potentialValue);

		TextView levelTextView = (TextView) itemView
				.findViewById(R.id.imperial_road_level_value);
		int level = currentItem.getLevel();
		String levelValue = String.valueOf(level);
		levelValue = NumberUtils.formatNumberWithSpaces(levelValue);
		levelTextView.setText(levelValue);

		TextView coinsTextView = (TextView) itemView
				.findViewById(R.id.imperial_road_gold_value);
		int coinsInt = currentItem.getGold();
		String coinsValue = String.valueOf(coinsInt);
		coinsValue = NumberUtils.formatNumberWithSpaces(coinsValue);
		coinsTextView.setText(coinsValue);
		return itemView;
	}

}
