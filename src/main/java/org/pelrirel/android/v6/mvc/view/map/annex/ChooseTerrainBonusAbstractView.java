/*
 * Runs a wizard step in which the user picks one special terrain bonus from radio rows. Each row
 * shows the bonus text and its value string, coloured green when the bonus contributes and red
 * otherwise. initUI binds the list and adds the footer button, and updateUI reads the params and
 * rebuilds the adapter from getSpecialTerrainBonuses, so initUI must have run first. The row
 * provider stores the checked bonus in checkedItem, which prepareNext checks before it advances.
 * createParams writes the chosen id into the shared params bundle.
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
import org.pelrirel.android.v6.custom.adapter.ItemAdapter;
import org.pelrirel.android.v6.custom.adapter.ViewProvider;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.map.annex.ISpecialTerrainBonus;
import org.pelrirel.android.v6.mvc.view.WizardAbstractView;
import org.pelrirel.android.v6.util.ViewConstants;

public abstract class ChooseTerrainBonusAbstractView<S extends Serializable, C extends IOController> extends
		WizardAbstractView<S, C> {

	private ListView bonusesList;
	private List<RadioButton> buttons = new ArrayList<RadioButton>();
	private ISpecialTerrainBonus checkedItem;
	private Button next;
	
	/**
	 * Copied from the holdingId key in initParams and left for subclasses; this class does not
	 * read it.
	 */
	protected int id;
	protected int x;
	protected int y;
	protected int terrainId;

	@Override
	public void prepareNext(int id) {		
		// The id is not checked here, so any id that reaches prepareNext is gated only on whether
		// a bonus has been picked.
		if (getSelectedSpecialTerrainBonus() != null) {
			showNext(id);
		} else {
			super.showErrorMessage(R.string.map_n_a_selection);
		}
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.view_map_annex_choose_terrain_bonus;
	}

	@Override
	protected void initUI(View view) {
		setDescription(view);
		initBonuses(view);
		// initFooter creates next, and the screen must have it before the footer can hold the
		// button.
		initFooter(view);
	}

	/**
	 * Absent keys read as the Bundle default of 0.
	 */
	private void initParams() {
		Bundle extras = params;
		id = extras.getInt("holdingId");
		x = extras.getInt("x");
		y = extras.getInt("y");
		terrainId = extras.getInt("terrainId");
	}
	
	private void initFooter(View contentView) {
		baseViewFooter.setVisibility(View.VISIBLE);
		next = new IOButton(getActivity());
		next.setOnClickListener(this);
		next.setId(ViewConstants.NEXT_BUTT_ID);
		next.setText(getFooterButtonText());
		LayoutParams buttonLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		buttonLayoutParams.gravity = Gravity.CENTER;
		baseViewFooter.addView(next, buttonLayoutParams);
	}

	@Override
	protected void updateUI() {
		initTitle();
		initParams();
		// Each update builds a new adapter, but checkedItem persists, so the previously chosen
		// bonus is rechecked by id when its row is bound.
		updateBonuses();
	}

	private void initTitle() {
		String title = params.getString("title");
		if (title != null)
			setTitle(title);
	}

	private void initBonuses(View view) {
		bonusesList = (ListView) view.findViewById(R.id.bonuses_list);
	}

	private void updateBonuses() {
		ItemAdapter<ISpecialTerrainBonus> adapter = new ItemAdapter<ISpecialTerrainBonus>(getActivity(),
				new BonusViewProvider<ISpecialTerrainBonus>(), getSpecialTerrainBonuses());
		bonusesList.setAdapter(adapter);
	}

	private class BonusViewProvider<B extends ISpecialTerrainBonus> implements ViewProvider<ISpecialTerrainBonus>,
			OnCheckedChangeListener {

		public View getView(LayoutInflater inflater, int index, ISpecialTerrainBonus item, View convertView,
				ViewGroup parent) {
			View view = convertView;

			if (view == null) {
				// A view is inflated only when nothing is recycled, so both setters below must
				// overwrite every field on a reused row.
				view = inflater.inflate(R.layout.component_map_annex_choose_terrain_bonus_list_item, null);
			}
			
			setDescription(view, item, index);
			setBonusPercentage(view, item);
			return view;
		}

		private void setBonusPercentage(View view, ISpecialTerrainBonus item) {
			TextView modifier = (TextView) view.findViewById(R.id.bonus_percentage);
			String pecentage = item.getValue();
			// Only the colour depends on getIsContributing. The value string is shown exactly as
			// the item returns it.
			if (item.getIsContributing()) {
				modifier.setTextColor(getResources().getColor(R.color.TextColorGreen));
			} else {
				modifier.setTextColor(getResources().getColor(R.color.TextColorRed));
			}
			modifier.setText(pecentage);
		}

		private void setDescription(View view, ISpecialTerrainBonus item, int index) {
			RadioButton radio = (RadioButton) view.findViewById(R.id.bonus_radio_button);
			radio.setText(item.getText());
			radio.setOnCheckedChangeListener(null);
			// The state is restored while the listener is detached, so rebinding a recycled row
			// neither records a selection nor unchecks other radios.
			radio.setChecked(checkedItem != null && checkedItem.getId() == item.getId());
			radio.setOnCheckedChangeListener(this);
			// The tag carries the bonus so onCheckedChanged can take it from the checked radio.
			radio.setTag(item);
			buttons.add(radio);
		}

		public void onCheckedChanged(CompoundButton selected, boolean isChecked) {
			// Only checked events act, so the setChecked(false) calls made by the loop below end
			// here without recursing.
			if (isChecked) {
				ISpecialTerrainBonus info = (ISpecialTerrainBonus) selected.getTag();
				checkedItem = info;
				// the radio buttons sit in separate list rows, so the others are unchecked by hand
				Iterator<RadioButton> it = buttons.iterator();
				while (it.hasNext()) {
					RadioButton button = it.next();
					ISpecialTerrainBonus buttonTag = (ISpecialTerrainBonus) button.getTag();
					// The radios are compared by bonus id, so every radio except those tagged with
					// the chosen bonus is cleared, even when a recycled radio appears in the list
					// more than once.
					if (buttonTag.getId() != info.getId()) {
						button.setChecked(false);
					}
				}
			}
		}

	}

	private void setDescription(View view) {
		TextView description = (TextView) view.findViewById(R.id.screen_description);
		description.setText(getRealString(R.string.map_choose_terrain_bonus));
	}

	protected abstract ISpecialTerrainBonus[] getSpecialTerrainBonuses();
	
	protected abstract String getFooterButtonText();

	/**
	 * The bonus last checked; it stays selected while its row is scrolled away and recycled.
	 */
	protected ISpecialTerrainBonus getSelectedSpecialTerrainBonus() {
		return checkedItem;
	}
	
	protected Bundle createParams(int bonusId) {
		// extras is the params bundle itself. The id is always written, 0 included, and it
		// replaces any modifierId stored there earlier.
		Bundle extras = params;
		extras.putInt("modifierId", bonusId);
		return extras;
	}
}
