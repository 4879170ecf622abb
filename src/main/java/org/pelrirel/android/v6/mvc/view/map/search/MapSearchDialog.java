/*
 * Base class for the two-picker search dialogs. A static builder packs the title, search button,
 * layout and parallel name and id arrays for a left and a right picker into an arguments Bundle.
 * onCreateView then passes those arguments to the subclass's prepareLayout once the base view
 * exists. Subclasses return the user's choices under RESULTLEFT and RESULTRIGHT.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity;

public abstract class MapSearchDialog extends BaseDialog {

	protected static final String RIGHT_FILTER_NAMES = "right_filter_names";

	protected static final String RIGHT_FILTER_IDS = "right_filter_ids";

	protected static final String LEFT_FILTER_IDS = "left_filter_ids";

	protected static final String LEFT_FILTER_NAMES = "left_filter_names";

	public static final String RESULTLEFT = "resultleft";

	public static final String RESULTRIGHT = "resultright";

	/**
	 * The left and right arrays may be top-level options or sub-option values; fillArrays turns
	 * both into a name at index i and an id at index i, so position i in a picker maps back to the
	 * same item.
	 */
	public static Bundle createSearchlDialogArgs(String dialogTitle,
			Object[] leftFilter, Object[] rightFilter) {
		Bundle args = new Bundle();

		args.putInt("positive_bnt_txt_id", R.string.search);
		args.putBoolean("positive_bnt", true);
		args.putString("title_txt", dialogTitle);
		args.putInt("layout_r_id",
				R.layout.dialog_pickers_layout);

		String[] leftFilterNames = new String[leftFilter.length];
		int[] leftFilterIds = new int[leftFilter.length];

		fillArrays(leftFilterNames, leftFilterIds, leftFilter);

		args.putStringArray(LEFT_FILTER_NAMES, leftFilterNames);
		args.putIntArray(LEFT_FILTER_IDS, leftFilterIds);

		String[] rightFilterNames = new String[rightFilter.length];
		int[] rightFilterIds = new int[rightFilter.length];

		fillArrays(rightFilterNames, rightFilterIds, rightFilter);

		args.putStringArray(RIGHT_FILTER_NAMES, rightFilterNames);
		args.putIntArray(RIGHT_FILTER_IDS, rightFilterIds);
		return args;
	}

	private static void fillArrays(String[] namesArray, int[] idsArray,
			Object[] filter) {

		// Dispatches on the array's runtime type; an array of any other type leaves the names null
		// and the ids 0.
		if (filter instanceof MapSearchTabDetailsEntity.FiltersItem.OptionsItem[]) {
			for (int i = 0; i < namesArray.length; i++) {
				namesArray[i] = ((MapSearchTabDetailsEntity.FiltersItem.OptionsItem[]) filter)[i]
						.getName();
				idsArray[i] = ((MapSearchTabDetailsEntity.FiltersItem.OptionsItem[]) filter)[i]
						.getId();
			}

		} else if (filter instanceof MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption.ValuesItem[]) {
			for (int i = 0; i < namesArray.length; i++) {
				namesArray[i] = ((MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption.ValuesItem[]) filter)[i]
						.getName();
				idsArray[i] = ((MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption.ValuesItem[]) filter)[i]
						.getId();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		Bundle args = getArguments();
		// Runs after super.onCreateView so the subclass can find widgets in the inflated layout.
		prepareLayout(view, args);
		return view;
	}

	protected abstract void prepareLayout(View view, Bundle args);
}
