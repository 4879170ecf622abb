/*
 * Base screen for a spy report on one player. It finds the name, the four resource fields, the
 * units grid and the resources layout, then builds a footer with a single infiltrate button.
 * Subclasses supply the click handling and the three update steps that fill the screen. updateUI
 * runs those steps in a fixed order: name, resources, units. Grid cells are made by UnitsPorvider,
 * and openInfoDialog shows a unit's stats in a DeploymentUnitInfoDialog built from a Bundle.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ViewProvider;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.IUnits;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.UnitView;
import org.pelrirel.android.v6.mvc.view.commandcenter.deployment.DeploymentUnitInfoDialog;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.ISimpleUnit;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.ImageUtil;

public abstract class AbstractMassReport<E extends Serializable, C extends IOController>
		extends AbstractView<E, C> {

	protected TextView userName;
	protected TextView wood;
	protected TextView iron;
	protected TextView stone;
	protected TextView gold;
	protected ExpandableHeightGridView gridView;
	protected RelativeLayout resources;

	/**
	 * Used as the view id of the footer button, so doOnClick receives a view whose getId() is 0.
	 */
	private static final int INFILTRATE = 0;

	/**
	 * Every footer click is routed through this listener to the subclass's doOnClick.
	 */
	AbstractOnClickListener listener = new AbstractOnClickListener() {
		@Override
		protected void onClickInternal(View v) {
			doOnClick(v);
		}
	};

	@Override
	protected void initUI(View view) {
		// Views are looked up before the footer is built. Subclass update methods rely on these
		// fields being set.
		prepareViews(view);
		initFooter();
	}

	private void prepareViews(View view) {
		userName = (TextView) view.findViewById(R.id.user_name);
		wood = (TextView) view.findViewById(R.id.wood_count);
		iron = (TextView) view.findViewById(R.id.iron_count);
		stone = (TextView) view.findViewById(R.id.stone_count);
		gold = (TextView) view.findViewById(R.id.gold_count);
		gridView = (ExpandableHeightGridView) view.findViewById(R.id.units_grid);
		resources = (RelativeLayout) view.findViewById(R.id.resources);
	}

	private void initFooter() {
		List<Button> buttonsList = new ArrayList<Button>();
		// Only one button is created. TwoColumnsLayout receives a list holding just that button.
		Button infiltrate = new IOButton(getActivity());
		infiltrate.setText(R.string.mass_spy_report_infiltrate);
		infiltrate.setId(INFILTRATE);
		infiltrate.setOnClickListener(listener);
		buttonsList.add(infiltrate);
		TwoColumnsLayout buttonContainer = new TwoColumnsLayout(getActivity());
		buttonContainer.setViews(buttonsList);
		setFooterView(buttonContainer);
		showFooter();
	}

	abstract void doOnClick(View view);

	@Override
	protected void updateUI() {
		// Order of the three subclass hooks that refresh the screen.
		updateUsername();
		updateReources();
		updateUnits();
	}

	abstract void updateUsername();

	abstract void updateReources();

	abstract void updateUnits();

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.mass_spy_report_player_title);
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.mass_espionage_player;
	}


	/**
	 * Reuses a recycled cell when the grid passes one. Otherwise it creates a new UnitView. The
	 * cast assumes any convertView came from this provider.
	 */
	protected class UnitsPorvider implements ViewProvider<IUnits>{

		@SuppressLint("NewApi")
		@Override
		public View getView(LayoutInflater inflater, int position, IUnits item,
				View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = new UnitView(getActivity());
			}
			((UnitView)view).setView(item);
			return view;
		}
	}

	protected void openInfoDialog(ISimpleUnit unit) {
        // Plays the sound first, then builds the dialog through DialogFactory with arguments taken
        // from the unit. On close, enableRoot is called.
        playButtonSound();
        final DeploymentUnitInfoDialog unitInfoDialog = (DeploymentUnitInfoDialog) DialogFactory
                .createDialog(DeploymentUnitInfoDialog.class,
                        getUnitInfoArgs(unit), null);
        unitInfoDialog
                .registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
                    @Override
                    public void onClose(DialogInterface dialog) {
                        enableRoot();
                    }
                });
        // The dialog is shown on the fragment manager under the tag "dialog".
        unitInfoDialog.show(getFragmentManager(), "dialog");
    }

	private Bundle getUnitInfoArgs(ISimpleUnit unit) {
		// Each value is stored under a fixed string key. Changing a key changes what the dialog is
		// given under that name.
		Bundle args = new Bundle();
		args.putInt("layout_r_id", R.layout.base_info_dialog);
		String unitType = unit.getType();
		Bitmap unitImg = ImageUtil.getUnitImg(getActivity(), unitType, false);
		args.putParcelable("item_icon_red_id", unitImg);
		String unitName = unit.getName();
		args.putString("title_txt", unitName);
		String description = unit.getDescription();
		args.putString("item_desc", description);
		int attack = unit.getAttack();
		// Each number is stored as a string formatted through CustomLocaleUtil.formatWithLocale
		// with "%s", not as a number.
		args.putString("item_unit_dialog_attack",
				CustomLocaleUtil.formatWithLocale("%s", attack));
		int hitPoints = unit.getHitPoints();
		args.putString("item_unit_dialog_hit_points",
				CustomLocaleUtil.formatWithLocale("%s", hitPoints));
		double speed = unit.getSpeed();
		args.putString("item_unit_dialog_speed",
				CustomLocaleUtil.formatWithLocale("%s", speed));
		int carryingCapacity = unit.getCarryingCapacity();
		args.putString("item_unit_dialog_carrying_capacity",
				CustomLocaleUtil.formatWithLocale("%s", carryingCapacity));
		double pillageStrength = unit.getPillageStrength();
		args.putString("item_unit_dialog_pillage_strength",
				CustomLocaleUtil.formatWithLocale("%s", pillageStrength));
		double upkeep = unit.getUpkeep();
		args.putString("item_unit_dialog_upkeep",
				CustomLocaleUtil.formatWithLocale("%s", upkeep));
		return args;
	}

}
