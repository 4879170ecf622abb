/*
 * Shows the founding summary for a chosen terrain. It displays the terrain description, an
 * optional special resource block, the terrain bonus list and four resource costs, all taken from
 * abstract getters that subclasses implement. initUI binds the views and updateUI fills them. Any
 * cost higher than the matching available stock is coloured red and disables foundButton, which
 * subclasses must assign before updateUI runs.
 */
package org.pelrirel.android.v6.mvc.view.map.annex;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ITerrainBonus;
import org.pelrirel.android.v6.custom.adapter.ItemAdapter;
import org.pelrirel.android.v6.custom.adapter.TerrainModifierViewProvider;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexProvinceEntity.Resources;
import org.pelrirel.android.v6.mvc.entity.map.annex.IRequiredResources;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;

public abstract class TerrainBonusesAbstractView<S extends BaseEntity, C extends IOController> extends
		AbstractView<S, C> {
	private TextView requiredWoodTextView;
	private TextView requiredIronTextView;
	private TextView requiredStoneTextView;
	private TextView requiredGoldTextView;
	private TextView terrainDescription;
	private View specialResourceLayout;
	private ListView terrainBonusesListView;
	/**
	 * This class never creates foundButton; it only disables it, and nothing here enables it
	 * again, so a disabled state stays until a subclass changes it.
	 */
	protected Button foundButton;

	@Override
	protected void initUI(View view) {
		initTerrainInfo(view);
		initResourcesInfo(view);
	}

	

	@Override
	protected void updateUI() {
		setTerrainInfo();
		setResourcesInfo();
	}

	private void initTerrainInfo(View view) {
		specialResourceLayout = view.findViewById(R.id.special_resource_layout);
		terrainDescription = (TextView) view.findViewById(R.id.terrain_description);
		terrainBonusesListView = (ListView) view.findViewById(R.id.terrain_bonuses_list);
	}

	private void initResourcesInfo(View view) {
		requiredWoodTextView = (TextView) view.findViewById(R.id.wood_count);
		requiredIronTextView = (TextView) view.findViewById(R.id.iron_count);
		requiredStoneTextView = (TextView) view.findViewById(R.id.stone_count);
		requiredGoldTextView = (TextView) view.findViewById(R.id.gold_count);
	}

	private void setResourcesInfo() {
		 IRequiredResources resourcesInfo = getResourcesNeeded();
		 // With no requirements, the four cost fields and the button keep whatever they already
		 // held.
		 if(resourcesInfo!=null){
			 // A null available stock skips every comparison, so all costs are shown in the
			 // default colour and the button is left alone.
			 Resources availableResources = getAvailableResources();
			 
			 int defaultColor = getResources().getColor(R.color.TextColorInDefaultBackground);
			 int redColor = getResources().getColor(R.color.TextColorRed);
			 
			 int wood = resourcesInfo.getWood();
			 int woodColor = defaultColor;
			 // The test is a strict less-than. For example, needing 500 wood with 300 available
			 // turns wood red and disables founding, while 500 available keeps the default colour.
			 // Each of the four resources is checked on its own, and any one shortfall disables
			 // the button.
			 if(availableResources!=null && availableResources.getWood()<wood){
				 woodColor = redColor;
				 foundButton.setEnabled(false);
			 }
			 setResourceValue(requiredWoodTextView, wood, woodColor);
			 
			 int iron = resourcesInfo.getIron();
			 int ironColor = defaultColor;
			 if(availableResources!=null && availableResources.getIron()<iron){
				 ironColor = redColor;
				 foundButton.setEnabled(false);
			 }
			 setResourceValue(requiredIronTextView, iron, ironColor);
			 
			 int stone = resourcesInfo.getStone();
			 int stoneColor = defaultColor;
			 if(availableResources!=null && availableResources.getStone()<stone){
				 stoneColor = redColor;
				 foundButton.setEnabled(false);
			 }
			 setResourceValue(requiredStoneTextView, stone, stoneColor);
			 
			 int gold = resourcesInfo.getGold();
			 int goldColor = defaultColor;
			 if(availableResources!=null && availableResources.getGold()<gold){
				 goldColor = redColor;
				 foundButton.setEnabled(false);
			 }
			 setResourceValue(requiredGoldTextView, gold, goldColor);
		 }
	}

	private void setResourceValue(TextView field,
		int resourcesValue, int colorId) {
		// colorId goes straight to setTextColor, so callers pass resolved colour values from
		// getColor, not resource ids.
		String formmatedResourceValue = NumberUtils.formatNumberWithSpaces(resourcesValue);
		field.setText(formmatedResourceValue);
		field.setTextColor(colorId);
	}

	private void setTerrainInfo() {
		setSpecialTerrainBonus();
		terrainDescription.setText(getTerrainType());
		setTerrainBonuses();
	}

	private void setSpecialTerrainBonus() {
		// The block is hidden when there is no special resource. Nothing here makes it visible
		// again, so a later update that has one fills the text fields but leaves the block hidden.
		if (!getHasSpecialResource()) {
			specialResourceLayout.setVisibility(View.GONE);
		} else {
			TextView bonusType = (TextView) specialResourceLayout.findViewById(R.id.special_resource_name);
			bonusType.setText(getSpecialResourceName());
			TextView bonusDescription = (TextView) specialResourceLayout.findViewById(R.id.special_resource_description);
			bonusDescription.setText(getSpecialResourceDescription());
		}
	}

	private void setTerrainBonuses() {
		// A new adapter is built on each update, so the list always shows the current
		// getTerrainBonuses array.
		ItemAdapter<ITerrainBonus> bonusesAdapter = new ItemAdapter<ITerrainBonus>(getActivity(),
				new TerrainModifierViewProvider<ITerrainBonus>(getActivity()), getTerrainBonuses());
		terrainBonusesListView.setAdapter(bonusesAdapter);
	}

	public abstract ITerrainBonus[] getTerrainBonuses();
	
	public abstract IRequiredResources getResourcesNeeded();
	
	public abstract Resources getAvailableResources();

	public abstract boolean getHasSpecialResource();

	public abstract String getSpecialResourceName();

	public abstract String getSpecialResourceDescription();

	public abstract String getTerrainType();
}
