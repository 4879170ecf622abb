/*
 * Shows one alliance member's name and army as a grid of unit cells, and opens a unit info dialog
 * when a cell is tapped. updateUI hands the army array to an ItemAdapter whose UnitProvider draws
 * each cell. Under a right-to-left locale it first reorders the array with invert, so that each
 * row reads from right to left. Cells whose item has no type are hidden and carry a null tag,
 * which onItemClick uses to skip them. Other cells carry their ArmyItem, which getUnitInfoArgs
 * turns into the dialog's Bundle.
 */
package org.pelrirel.android.v6.mvc.view.alliance.members;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ItemAdapter;
import org.pelrirel.android.v6.custom.adapter.ViewProvider;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.alliance.members.AllianceMemberArmiesTabController;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAmiesEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAmiesEntity.ArmyItem;
import org.pelrirel.android.v6.mvc.view.barracks.UnitInfoDialog;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.UnitView;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.ImageUtil;

public class AllianceMemberArmiesTabView extends
		TabView<AllianceMemberAmiesEntity, AllianceMemberArmiesTabController>
		implements AdapterView.OnItemClickListener {

	/**
	 * Row length used by invert; the right-to-left reorder only lines up if the grid shows this
	 * many cells per row.
	 */
	private static final int NUMBER_OF_COLUMNS = 3;

	private TextView userName;
	private ExpandableHeightGridView gridView;
	private TextView emptyView;

	@Override
	public void initUI(View view) {
		super.initUI(view);
		userName = (TextView) view.findViewById(R.id.member_army_user_name);
		gridView = (ExpandableHeightGridView) view
				.findViewById(R.id.member_army_grid);
		gridView.setOnItemClickListener(this);
		emptyView = (TextView) view.findViewById(R.id.members_army_empty_view);
		// The grid shows this text view in its place when the adapter has no items.
		gridView.setEmptyView(emptyView);
	}

	@Override
	protected void updateUI() {
		userName.setText(model.getUserName());
		UnitProvider provider = new UnitProvider();
		ArmyItem[] army = model.getArmy();
		if (CustomLocaleUtil.isRTL()) {
			// A null or empty army skips the reorder and is passed to the adapter unchanged.
			if (army != null && army.length > 0) {
				ArrayList<ArmyItem> array = invert(Arrays.asList(army),
						NUMBER_OF_COLUMNS);
				army = array.toArray(new ArmyItem[array.size()]);
			}
		}
		ItemAdapter<ArmyItem> adapter = new ItemAdapter<ArmyItem>(getActivity(),
				provider, army);
		gridView.setAdapter(adapter);
	}

	// Pads the list with empty items to full rows, then reverses each row of step items.
	private ArrayList<ArmyItem> invert(List<ArmyItem> source, int step) {
		List<AllianceMemberAmiesEntity.ArmyItem> inverted = new ArrayList<AllianceMemberAmiesEntity.ArmyItem>();
		List<AllianceMemberAmiesEntity.ArmyItem> temp = new ArrayList<AllianceMemberAmiesEntity.ArmyItem>(
				source);
		// Example with step 3 and five items a to e: the remainder 2 leads to one blank ArmyItem,
		// giving six items; at i = 2 the loop adds c, b, a and at i = 5 it adds the blank, e, d.
		int reminder = temp.size() % step;
		while (reminder != 0) {
			temp.add(new ArmyItem());
			reminder = temp.size() % step;
		}
		for (int i = 0; i < temp.size(); i++) {
			if ((i + 1) % step == 0) {
				int in = i;
				for (int j = 0; j < step; j++) {
					inverted.add(temp.get(in));
					in--;
				}
			}
		}
		// The cast holds because inverted was created as an ArrayList.
		return (ArrayList<AllianceMemberAmiesEntity.ArmyItem>) inverted;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Blank padding cells carry a null tag, so a tap on them is ignored.
		ArmyItem item = (ArmyItem) view.getTag();
		if (item == null) {
			return;
		}
		showUnitDialog(item);
	}

	private void showUnitDialog(AllianceMemberAmiesEntity.ArmyItem item) {
		Class clazz = UnitInfoDialog.class;

		Bundle args = getUnitInfoArgs(item);
		// The dialog is built by class from the args Bundle; the cast relies on DialogFactory
		// returning an instance of the class it is given.
		UnitInfoDialog unitInfoDialog = (UnitInfoDialog) DialogFactory
				.createDialog(clazz, args, null);

		unitInfoDialog.show(getFragmentManager(), "dialog");
	}

	/**
	 * Collects the keys the unit dialog reads: layout, title, unit image, description, and six
	 * stats, each formatted as a locale-aware string with the "%s" pattern.
	 */
	private Bundle getUnitInfoArgs(AllianceMemberAmiesEntity.ArmyItem item) {
		Bundle args = new Bundle();
		args.putInt("layout_r_id", R.layout.base_info_dialog);
		String unitName = item.getName();
		args.putString("title_txt", unitName);
		String type = item.getType();
		// The unit image is looked up by the item's type string.
		Bitmap unitImg = ImageUtil.getUnitImg(getActivity(), type, false);
		args.putParcelable("item_icon_red_id", unitImg);

		String description = item.getDescription();
		args.putString("item_desc", description);

		int attack = item.getAttack();
		args.putString("item_unit_dialog_attack",
				CustomLocaleUtil.formatWithLocale("%s", attack));

		int hitPoints = item.getHitPoints();
		args.putString("item_unit_dialog_hit_points",
				CustomLocaleUtil.formatWithLocale("%s", hitPoints));

		double speed = item.getSpeed();
		args.putString("item_unit_dialog_speed",
				CustomLocaleUtil.formatWithLocale("%s", speed));

		int carryingCapacity = item.getCarryingCapacity();
		args.putString("item_unit_dialog_carrying_capacity",
				CustomLocaleUtil.formatWithLocale("%s", carryingCapacity));

		double pillageStrength = item.getPillageStrength();
		args.putString("item_unit_dialog_pillage_strength",
				CustomLocaleUtil.formatWithLocale("%s", pillageStrength));

		double upkeep = item.getUpkeep();
		args.putString("item_unit_dialog_upkeep",
				CustomLocaleUtil.formatWithLocale("%s", upkeep));
		return args;
	}

	/**
	 * Draws one grid cell, reusing the recycled view as a UnitView when the grid supplies one and
	 * creating a new UnitView otherwise.
	 */
	private class UnitProvider implements ViewProvider<ArmyItem> {
		@Override
		public View getView(LayoutInflater inflater, int position,
				ArmyItem item, View convertView, ViewGroup parent) {
			UnitView view = (UnitView) convertView;
			if (view == null) {
				view = new UnitView(getActivity());
			}
			// A null type marks a padding cell: it is hidden but still takes up its grid slot so
			// the rows stay aligned. The type is set to an empty string, which a later call also
			// treats as a padding cell.
			if (item.getType() == null || item.getType().length() == 0) {
				item.setType("");
				// A recycled view is made invisible here, and the other branch sets it visible
				// again.
				view.setVisibility(UnitView.INVISIBLE);
				view.setTag(null);
			} else {
				view.setVisibility(UnitView.VISIBLE);
				view.setView(item);
				// The tag is what onItemClick reads back to open the dialog for this unit.
				view.setTag(item);
			}
			return view;
		}
	}

	@Override
	public boolean isSwipable() {
		return false;
	}

	@Override
	public int getViewLayoutId() {
		return R.layout.view_alliance_members_armies;
	}

}
