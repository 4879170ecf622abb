/*
 * Fills a terrain dialog's layout from data that subclasses supply through the abstract getters:
 * an optional special-resource section, the terrain type text and a list of terrain bonuses.
 * initView runs the three steps in order against the inflated dialog view, so every view id they
 * look up must exist in the subclass's layout.
 */
package org.pelrirel.android.v6.mvc.view.map.terrain;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ITerrainBonus;
import org.pelrirel.android.v6.custom.adapter.ItemAdapter;
import org.pelrirel.android.v6.custom.adapter.TerrainModifierViewProvider;
import org.pelrirel.android.v6.dialog.EntityDialog;
import org.pelrirel.android.v6.mvc.controller.IOController;

public abstract class TerrainBonusesAbstractDialog<E extends Serializable, C extends IOController> extends EntityDialog<E, C> {

	@Override
	protected void initView(View dialogView) {
		setTerrainSpecialBonus(dialogView);
		setTerrainTitle(dialogView);
		setTerrainBonuses(dialogView);
	}

	/**
	 * Setting the title and description of the terrain's special resource
	 */
	private void setTerrainSpecialBonus(View dialogView) {
		// The section is only ever made visible here, never hidden, and the name and description
		// getters are called only when a special resource is reported, so subclasses need not
		// handle its absence there.
		if (getHasSpecialResource()) {
			dialogView.findViewById(R.id.special_resource_layout).setVisibility(View.VISIBLE);
			TextView specialResourceTitle = ((TextView) dialogView.findViewById(R.id.special_resource_name));
			specialResourceTitle.setText(getSpecialResourceName());

			TextView specialResourceDescriptionTxtV = ((TextView) dialogView.findViewById(R.id.special_resource_description));
			specialResourceDescriptionTxtV.setText(getSpecialResourceDescription());
		}
	}

	/**
	 * Setting the description of the terrain type
	 */
	private void setTerrainTitle(View dialogView) {
		TextView terrainTitleTxtV = ((TextView) dialogView.findViewById(R.id.terrain_description));
		terrainTitleTxtV.setText(getTerrainType());
	}

	/**
	 * Setting the bonuses list of the terrain type
	 */
	private void setTerrainBonuses(View dialogView) {
		ListView terrainBounses = (ListView) dialogView.findViewById(R.id.terrain_bonuses_list);
		// Each bonus row is drawn by a TerrainModifierViewProvider, and the array from
		// getTerrainBonuses becomes the adapter's items.
		ItemAdapter<ITerrainBonus> bonusesAdapter = new ItemAdapter<ITerrainBonus>(getActivity(), new TerrainModifierViewProvider<ITerrainBonus>(getActivity()),
				getTerrainBonuses());
		terrainBounses.setAdapter(bonusesAdapter);
	}

	public abstract boolean getHasSpecialResource();

	public abstract String getSpecialResourceName ();

	public abstract String getSpecialResourceDescription ();

	public abstract String getTerrainType();

	public abstract ITerrainBonus[] getTerrainBonuses();

}
