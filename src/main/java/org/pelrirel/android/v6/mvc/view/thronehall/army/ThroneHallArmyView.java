/*
 * Shows the player's army as a grid of unit icons with counts, and opens a unit info dialog when a
 * cell is tapped. The view runs either on its own or as a tab. initUI reads the tab-host flag to
 * choose between showing the title bar and hiding the default top bar with tablet padding, so
 * setIsInTabHostView must be called before then. As a tab, updateTab stores the bundle in params
 * and passes the entity to update. enableRoot, disableRoot and hideLoadingDialog also forward to
 * the tab listener once one is set. Grid cells and getArmyItem both index model.getArmy(), so a
 * grid position maps straight to an army entry.
 */
package org.pelrirel.android.v6.mvc.view.thronehall.army;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.thronehall.army.ThroneHallArmyContoller;
import org.pelrirel.android.v6.mvc.entity.thronehall.army.ThroneHallArmyEntity;
import org.pelrirel.android.v6.mvc.view.UnitsGridView;
import org.pelrirel.android.v6.mvc.view.barracks.UnitInfoDialog;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberUtils;

public class ThroneHallArmyView
        extends
        UnitsGridView<ThroneHallArmyEntity.ArmyItem, ThroneHallArmyEntity, ThroneHallArmyContoller>
        implements IOTab<ThroneHallArmyEntity, ThroneHallArmyContoller> {

    /**
     * Set by the host through setTabListener and null until then, so every forwarding call checks
     * it first.
     */
    protected TabView.IOTabListener tabListener;

    /**
     * Defaults to false, which makes the view behave standalone with its title bar shown.
     */
    private boolean isInTabHostView;

    /**
     * The title bar is hidden here; initUI shows it again only when the view is not hosted in a
     * tab.
     */
    protected void initViewTitle(ViewGroup container) {
        super.initViewTitle(container);
        hideTitleBar();

    }

    @Override
    public void initTabUI(View view) {
        super.invokeInitUI(view);

    }

    @Override
    protected void initUI(View view) {
        super.initUI(view);
        // The tab bar is hidden in both modes; only the title and top-bar handling depend on
        // isInTabHostView.
        hideTabBar();
        if (!isInTabHostView) {
            showTitleBar();
        } else {
            hideDefaultTopBar();
            clearTabletFramePadding();
        }

    }

    @Override
    public void updateTab(Serializable updateObj, Bundle bundle) {
        // updateObj must be a ThroneHallArmyEntity, otherwise the cast throws ClassCastException.
        ThroneHallArmyEntity result = (ThroneHallArmyEntity) updateObj;
        // The bundle is stored before update runs, so the update already sees the new params.
        params = bundle;
        update(result);
    }

    public interface IOTabListener {
        void hideLoadingDialog();

        void enableRoot();

        void disableRoot();

    }

    protected void hideLoadingDialog() {
        if (tabListener != null) {
            tabListener.hideLoadingDialog();
        }
    }

    @Override
    public void enableRoot() {
        // The view's own root is enabled first, then the hosting tab is told to do the same.
        super.enableRoot();
        if (tabListener != null) {
            tabListener.enableRoot();
        }
    }

    @Override
    protected void disableRoot() {
        super.disableRoot();
        if (tabListener != null) {
            tabListener.disableRoot();
        }
    }

    @Override
    public int getViewLayoutId() {
        return super.getViewLayoutId();
    }

    public void setIsInTabHostView(boolean isInTabHostView) {
        this.isInTabHostView = isInTabHostView;
    }

    /**
     * Tag under which the info dialog is shown through the fragment manager.
     */
    private static final String UNIT_INFO_DIALOG_TAG = "unit_info_dialog";

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The grid position indexes directly into the model's army array.
        ThroneHallArmyEntity.ArmyItem unit = getArmyItem(position);
        String type = unit.getType();
        openUnitInfoDialog(type, unit, getFragmentManager());
    }

    @Override
    protected ThroneHallArmyEntity.ArmyItem[] getItems() {

        return model.getArmy();
    }

    @Override
    public boolean isSwipable() {
        return false;
    }

    @Override
    public String getTitle() {
        return getString(R.string.army);
    }

    @Override
    protected void prepareItem(View view, int position,
                               ThroneHallArmyEntity.ArmyItem item) {
        super.prepareItem(view, position, item);
        TextView countTxtView = (TextView) view
                .findViewById(R.id.textViewSelectedCount);
        // The selected-count label is hidden because cells here only display units; the unit total
        // goes in textViewCount instead.
        countTxtView.setVisibility(View.GONE);
        prepareGridItemIcon(view, item);
        prepareGridItemLabel(view, item);
    }

    private void prepareGridItemIcon(View item,
                                     ThroneHallArmyEntity.ArmyItem unit) {
        ImageView icon = (ImageView) item.findViewById(R.id.imageViewIcon);
        String unitType = unit.getType();
        Bitmap img = ImageUtil.getUnitImg(getActivity(), unitType, false);
        icon.setImageBitmap(img);
    }

    private void prepareGridItemLabel(View item,
                                      ThroneHallArmyEntity.ArmyItem unit) {
        int unitCount = unit.getCount();
        // The count is converted to its decimal string first, so the spacing formatter works on
        // digits rather than an int.
        String unitCountStr = NumberUtils.formatNumberWithSpaces(Integer
                .toString(unitCount));
        TextView label = (TextView) item.findViewById(R.id.textViewCount);
        label.setText(unitCountStr);
    }

    private void openUnitInfoDialog(String type,
                                    ThroneHallArmyEntity.ArmyItem unit, FragmentManager fm) {
        // The button sound plays before the dialog is built and shown.
        playButtonSound();
        UnitInfoDialog dialog = (UnitInfoDialog) DialogFactory.createDialog(
                UnitInfoDialog.class, getUnitInfoArgs(type, unit), null);
        dialog.setNegativeButtonText(R.string.close);
        dialog.show(fm, UNIT_INFO_DIALOG_TAG);
    }

    private Bundle getUnitInfoArgs(String type,
                                   ThroneHallArmyEntity.ArmyItem unit) {
        // Each key put here is read by the dialog built from base_info_dialog. Every stat is
        // formatted with the pattern "%s" through CustomLocaleUtil, so int and double values both
        // reach the dialog as strings.
        Bundle inBundle = new Bundle();
        inBundle.putInt("layout_r_id",
                R.layout.base_info_dialog);
        // The icon is fetched again for the dialog rather than taken from the grid cell.
        Bitmap img = ImageUtil.getUnitImg(getActivity(), type, false);
        inBundle.putParcelable("item_icon_red_id", img);
        String name = unit.getName();
        inBundle.putString("title_txt", name);
        String des = unit.getDescription();
        inBundle.putString("item_desc", des);
        int attack = unit.getAttack();
        inBundle.putString("item_unit_dialog_attack", CustomLocaleUtil
                .formatWithLocale("%s", attack));
        int hitPoints = unit.getHitPoints();
        inBundle.putString("item_unit_dialog_hit_points", CustomLocaleUtil
                .formatWithLocale("%s", hitPoints));
        double speed = unit.getSpeed();
        inBundle.putString("item_unit_dialog_speed", CustomLocaleUtil
                .formatWithLocale("%s", speed));
        int loot = unit.getCarryingCapacity();
        inBundle.putString("item_unit_dialog_carrying_capacity", CustomLocaleUtil
                .formatWithLocale("%s", loot));
        double pillageStrength = unit.getPillageStrength();
        inBundle.putString("item_unit_dialog_pillage_strength", CustomLocaleUtil
                .formatWithLocale("%s", pillageStrength));
        double upkeep = unit.getUpkeep();
        inBundle.putString("item_unit_dialog_upkeep", CustomLocaleUtil
                .formatWithLocale("%s", upkeep));
        return inBundle;
    }

    public ThroneHallArmyEntity.ArmyItem getArmyItem(int position) {
        // There is no bounds check: a position outside the army array throws
        // ArrayIndexOutOfBoundsException, and a null army throws NullPointerException.
        return model.getArmy()[position];
    }


    @Override
    public void onTabWillBeChanged(Bundle bundle,
                                   IOTab<? extends Serializable, ? extends IOController> newTab) {
    }

    @Override
    public void setTabListener(TabView.IOTabListener listener) {
        this.tabListener = listener;
    }

}
