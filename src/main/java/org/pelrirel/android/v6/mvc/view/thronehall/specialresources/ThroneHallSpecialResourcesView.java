/*
 * Builds the special-resources screen as a vertical list of rows taken from the model. initUI
 * finds the container and an inflater, and it must run before updateUI, which uses both. updateUI
 * reads the model's array and clears the container. It then calls addResourcesInfo, which inflates
 * one row per entry and fills in its icon, name, bonus, holding and distance. Each row is followed
 * by a delimiter view, and swiping is turned off.
 */
package org.pelrirel.android.v6.mvc.view.thronehall.specialresources;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.thronehall.specialresources.ThroneHallSpecialResourcesController;
import org.pelrirel.android.v6.mvc.entity.thronehall.specialresources.ThroneHallSpecialResourcesEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.IconUtils;

public class ThroneHallSpecialResourcesView
		extends
		AbstractView<ThroneHallSpecialResourcesEntity, ThroneHallSpecialResourcesController> {

	private LayoutInflater inflater;
	private ThroneHallSpecialResourcesEntity.SpecialResourcesItem[] resourcesArray;
	private LinearLayout specialResourcesLayout;

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.special_resources);
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.special_resources_layout;
	}

	@Override
	protected void initUI(View view) {
		// Both fields set here are used in updateUI, so this lookup must come first.
		specialResourcesLayout = (LinearLayout) view
				.findViewById(R.id.layout_holding_special_resources);
		inflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	protected void updateUI() {
		// The array is replaced on every update, and the rows already in the layout are
		// removed first, so a second update rebuilds the rows instead of appending them.
		resourcesArray = model.getSpecialResources();
		specialResourcesLayout.removeAllViews();
		addResourcesInfo();
	}

	/**
	 * Add a view for each holding which owns a special resource
	 */
	private void addResourcesInfo() {
		for (int i = 0; i < resourcesArray.length; i++) {
			// With a null parent, the inflater ignores the layout params on the row's XML root,
			// and the container applies its own defaults when the row is added.
			View viewForResource = inflater.inflate(
					R.layout.view_for_special_resource, null);
			ImageView img = (ImageView) viewForResource
					.findViewById(R.id.resource_img);
			// The icon comes from the entry's id, and the visible name comes from a separate
			// getter.
			img.setImageResource(IconUtils
					.getSpecialResourceIcon(resourcesArray[i].getId()));
			TextView resourceName = (TextView) viewForResource
					.findViewById(R.id.resource_name);
			resourceName.setText(resourcesArray[i].getName());
			TextView bonusInfo = (TextView) viewForResource
					.findViewById(R.id.resource_bonus);

			// The doubled percent sign prints a literal percent, so a bonus of 15 named Gold gives
			// "15 %  Gold"; %d needs an integral value.
			bonusInfo.setText(String.format("%d %%  %s",
					resourcesArray[i].getBonusPercent(),
					resourcesArray[i].getBonusName()));
			TextView location = (TextView) viewForResource
					.findViewById(R.id.resource_location);
			location.setText(resourcesArray[i].getHolding());
			TextView distance = (TextView) viewForResource
					.findViewById(R.id.resource_distance);
			// The label is the localized distance string, so a distance of 4 prints as that label
			// followed by ": 4".
			distance.setText(String.format("%s: %d",
					getRealString(R.string.distance),
					resourcesArray[i].getDistance()));
			specialResourcesLayout.addView(viewForResource);
			// The delimiter also follows the last row, so N entries give 2N child views in the
			// container.
			specialResourcesLayout.addView(getLineDelimiter());
		}
	}

	private View getLineDelimiter() {
		return inflater.inflate(R.layout.basic_line_delimiter, null);
	}
}
