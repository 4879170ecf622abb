/*
 * Runs one wizard step in which the user picks a terrain type from a list of single-choice radio
 * rows, and only lets the wizard advance once a terrain is picked. initUI binds the two lists and
 * adds the footer button. updateUI reads the title and params, then rebuilds the terrain adapter
 * from getTerrainTypes; it depends on initUI having run first, because terrainsList is assigned
 * only there. Checking a row stores the terrain in checkedTerrain, loads that terrain's bonuses
 * into the second list and relabels the footer button. prepareNext and subclasses read
 * checkedTerrain through getSelectedTerrain, and createParams writes the chosen ids back into the
 * shared params bundle.
 */
package org.pelrirel.android.v6.mvc.view.map.annex;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ITerrainBonus;
import org.pelrirel.android.v6.custom.adapter.ItemAdapter;
import org.pelrirel.android.v6.custom.adapter.TerrainModifierViewProvider;
import org.pelrirel.android.v6.custom.adapter.ViewProvider;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.map.annex.ITerrainTypesItem;
import org.pelrirel.android.v6.mvc.view.WizardAbstractView;
import org.pelrirel.android.v6.util.ViewConstants;

public abstract class ChooseTerrainAbstractView<S extends Serializable, C extends IOController> extends
		WizardAbstractView<S, C> {

	/**
	 * Every radio bound by the terrain adapter is appended here and never removed, so recycled
	 * rows can appear more than once; the unchecking loop below tolerates that because it only
	 * compares tags.
	 */
	private List<RadioButton> buttons = new ArrayList<RadioButton>();
	/**
	 * Stays null until a radio is checked. Rows compare it with their item by id, not by
	 * reference, so the selection still holds when the adapter is rebuilt with fresh items.
	 */
	private ITerrainTypesItem checkedTerrain;
	private ListView terrainsList;
	private Button next;
	/**
	 * Starts with an empty array, so the bonus list shows nothing until a terrain is checked.
	 * onCheckedChanged then swaps in that terrain's bonuses.
	 */
	private ItemAdapter<ITerrainBonus> bonusesAdapter;
	/**
	 * These four are refreshed from params on every updateUI and are left for subclasses to use;
	 * this class never reads them.
	 */
	protected boolean hasHolding;
	protected int holdingType;
	protected int x;
	protected int y;

	@Override
	protected void initUI(View view) {
		// The order matters for later events: onCheckedChanged uses bonusesAdapter and next, and
		// both exist only after initTerrainModifiers and initFooter have run.
		initScreenDescription(view);
		initTerrains(view);
		initTerrainModifiers(view);
		initFooter(view);
	}

	/**
	 * A missing key gives the Bundle default, so an absent x, y or holdingType reads as 0 and an
	 * absent has_holding reads as false.
	 */
	private void initParams() {
		Bundle extras = params;
		x = extras.getInt("x");
		y = extras.getInt("y");
		hasHolding = extras.getBoolean("has_holding");
		holdingType = extras.getInt("holdingType");
	}

	@Override
	protected void updateUI() {
		initTitle();
		initParams();
		// A new adapter and row provider are built on each update, but checkedTerrain survives it,
		// so the rebound rows recheck the terrain picked before.
		updateTerrains();
	}

	private void initTitle() {
		String title = params.getString("title");
		if (title != null)
			setTitle(title);
	}

	@Override
	public void prepareNext(int id) {
		// Ids other than NEXT_BUTT_ID are ignored. For the next button, a null selection shows the
		// error string instead of moving on.
		if (id == ViewConstants.NEXT_BUTT_ID) {
			if (getSelectedTerrain() != null)
				showNext(id);
			else
				super.showErrorMessage(R.string.map_n_a_selection);
		}
	}

	private void initFooter(View contentView) {
		baseViewFooter.setVisibility(View.VISIBLE);
		next = new IOButton(getActivity());
		next.setOnClickListener(this);
		// This id is the value prepareNext compares against to recognise the footer button.
		next.setId(ViewConstants.NEXT_BUTT_ID);
		// This initial label is the subclass text; updateFooter may replace it once a terrain is
		// checked.
		next.setText(getFooterButtonText());
		LayoutParams buttonLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		buttonLayoutParams.gravity = Gravity.CENTER;
		baseViewFooter.addView(next, buttonLayoutParams);
	}

	private void initTerrainModifiers(View view) {
		ListView terrainModifierList = (ListView) view.findViewById(R.id.terrain_modifiers_list);
		bonusesAdapter = new ItemAdapter<ITerrainBonus>(getActivity(),
				new TerrainModifierViewProvider<ITerrainBonus>(getActivity()), new ITerrainBonus[0]);
		terrainModifierList.setAdapter(bonusesAdapter);
	}

	private void initScreenDescription(View view) {
		TextView description = (TextView) view.findViewById(R.id.action_description);
		description.setText(getRealString(R.string.map_choose_terrain));

	}

	private void initTerrains(View view) {
		terrainsList = (ListView) view.findViewById(R.id.terrains_list);
	}

	private void updateTerrains() {
		ItemAdapter<ITerrainTypesItem> terrainsAdapter = new ItemAdapter<ITerrainTypesItem>(getActivity(),
				new TerrainsViewProvider<ITerrainTypesItem>(), getTerrainTypes());
		terrainsList.setAdapter(terrainsAdapter);
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.view_map_annex_choose_terrain;
	}

	private class TerrainsViewProvider<T extends ITerrainTypesItem> implements ViewProvider<ITerrainTypesItem>,
			OnCheckedChangeListener {

		public View getView(LayoutInflater inflater, int index, ITerrainTypesItem item, View convertView,
				ViewGroup parent) {
			View productView = convertView;
			if (productView == null) {
				// A row is inflated only when there is no recycled view to reuse. Otherwise the
				// old row is rebound in place, which is why every field is reset in
				// setTerrainDescription.
				productView = inflater.inflate(R.layout.component_map_annex_choose_terrain_list_item, null);
			}

			setTerrainDescription(productView, item, index);
			return productView;
		}

		private void setTerrainDescription(View view, ITerrainTypesItem item, int index) {
			RadioButton radio = (RadioButton) view.findViewById(R.id.terrain_radio_button);
			radio.setText(item.getName());
			int textColor = getResources().getColor(R.color.TextColorInDefaultBackground);
			radio.setTextColor(textColor);
			// The tag holds the bound item; selection reads the terrain back from it, so it must be
			// set before the radio is used.
			radio.setOnCheckedChangeListener(null);
			radio.setTag(item);
			// Restoring the state clears a recycled radio whose previous terrain was selected. For
			// example, a row reused for id 4 while id 2 is checked ends unchecked. The listener
			// was detached above, so this restore does not re-run the selection logic.
			radio.setChecked(checkedTerrain != null && checkedTerrain.getId() == item.getId());
			radio.setOnCheckedChangeListener(this);
			buttons.add(radio);
		}

		public void onCheckedChanged(CompoundButton selected, boolean isChecked) {
			// Unchecked events return at once, including those raised by the loop below when it
			// clears the other radios.
			if (isChecked) {
				ITerrainTypesItem info = (ITerrainTypesItem) selected.getTag();
				checkedTerrain = info;
				// the radio buttons sit in separate list rows, so the others are unchecked by hand
				Iterator<RadioButton> it = buttons.iterator();
				while (it.hasNext()) {
					RadioButton button = it.next();
					ITerrainTypesItem buttonInfo = (ITerrainTypesItem) button.getTag();
					// Matching by id keeps the newly checked radio on. For example, checking
					// terrain 3 clears every radio tagged with 1 or 2, including duplicate entries
					// for the same row.
					if (buttonInfo.getId() != info.getId()) {
						button.setChecked(false);
					}
				}
				// The bonus list always reflects the terrain checked last.
				bonusesAdapter.setItems(info.getBonuses());
				updateFooter(info);
			}
		}

		private void updateFooter(ITerrainTypesItem info) {
			// A terrain with modifiers gets the shared next label; otherwise the button goes back
			// to the subclass text.
			if (info.getHasModifiers()) {
				next.setText(getRealString(R.string.map_choose_terrain_next));
			} else {
				next.setText(getFooterButtonText());
			}
		}

	}

	protected abstract String getFooterButtonText();

	/**
	 * The terrain last checked; it stays selected while its row is scrolled away and recycled.
	 */
	protected ITerrainTypesItem getSelectedTerrain() {
		return checkedTerrain;
	}

	protected abstract ITerrainTypesItem[] getTerrainTypes();

	/**
	 * extras is the params bundle itself, so these puts change the params that this screen also
	 * reads. With a modifierId of 0 the key is not written, so createParams(5, 0) stores terrainId
	 * 5 and leaves any earlier modifierId in place.
	 */
	protected Bundle createParams(int terrainId, int modifierId) {
		Bundle extras = params;
		extras.putInt("terrainId", terrainId);
		if(modifierId != 0) {
			extras.putInt("modifierId", modifierId);
		}
		return extras;
	}

}
