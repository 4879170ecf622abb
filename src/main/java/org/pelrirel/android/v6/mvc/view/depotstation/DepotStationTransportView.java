/*
 * Lists the player's holdings with their wood, iron and stone counts and capacity. Each row has a
 * button that passes the holding to controller.openTransportResources. Footer shortcut buttons map
 * their id to a resource type string and call sendMission with the view's params. The view
 * registers as the controller's update listener: when a BaseEntity arrives it shows its messages
 * and opens missions at index 0. A feature lock manager swaps the footer click handling while the
 * SHORTCUTS feature is locked.
 */
package org.pelrirel.android.v6.mvc.view.depotstation;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.features.locks.AbstractFeatureLockManager;
import org.pelrirel.android.v6.features.locks.FeatureLockManager;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.depotstation.DepotStationTransportController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.depotstation.DepotStationTransportEntity;
import org.pelrirel.android.v6.mvc.view.tab.TabListView;
import org.pelrirel.android.v6.util.LevelsReward;
import org.pelrirel.android.v6.util.NumberUtils;

public class DepotStationTransportView extends TabListView<DepotStationTransportEntity, DepotStationTransportController, DepotStationTransportEntity.HoldingsItem> implements GlobalMapController.OnUpdateReceivedListener {
    private ImageButton woodButton;
    private ImageButton ironbButton;
    private ImageButton stoneButton;
    private ImageButton allButton;
    /**
     * Resource type values passed to controller.sendMission by footerListener.
     */
    private final static String WOOD = "wood";
    private final static String IRON = "iron";
    private final static String STONE = "stone";
    private final static String ALL = "all";
    /**
     * updateUI hides these three frames for distant holdings; no frame around the all button is
     * toggled here.
     */
    private FrameLayout woodFrameLayout;
    private FrameLayout ironFrameLayout;
    private FrameLayout stoneFrameLayout;

    public DepotStationTransportView() {
        baseFooterLayout = R.layout.footer_depot_station_transport;
    }

    @Override
    public void initUI(View view) {
        super.initUI(view);
        // Registers this view so that updateReceived is called for controller updates.
        controller.setUpdateReceivedListener(this);
        setDivider(getResources().getDrawable(R.drawable.divider_simple),null);
        initFooterButtons(view);
    }

    /**
     * The four buttons and three frames are looked up inside the view given to initUI, so the
     * footer has to be part of it by then.
     */
    private void initFooterButtons(View view) {
        woodButton = (ImageButton) view.findViewById(R.id.depot_station_footer_wood);
        ironbButton = (ImageButton) view.findViewById(R.id.depot_station_footer_iron);
        stoneButton = (ImageButton) view.findViewById(R.id.depot_station_footer_stone);
        allButton = (ImageButton) view.findViewById(R.id.depot_station_footer_all);
        initFooterListeners();
        woodFrameLayout = (FrameLayout) view.findViewById(R.id.footer_depot_station_fl1);
        ironFrameLayout = (FrameLayout) view.findViewById(R.id.footer_depot_station_fl2);
        stoneFrameLayout = (FrameLayout) view.findViewById(R.id.footer_depot_station_fl3);
    }

    /**
     * Kept separate because the lock manager calls it again on unlock, putting footerListener back
     * on buttons that were given locked click listeners.
     */
    private void initFooterListeners() {
        woodButton.setOnClickListener(footerListener);
        ironbButton.setOnClickListener(footerListener);
        stoneButton.setOnClickListener(footerListener);
        allButton.setOnClickListener(footerListener);
    }

    @Override
    protected void updateUI() {
        // Frame visibility changes only when holdings exist; with null holdings the frames keep
        // their previous state before the base refresh.
        if(model.getHoldings()!= null) {
            if (model.getIsFromDistantHolding()) {
                woodFrameLayout.setVisibility(View.GONE);
                ironFrameLayout.setVisibility(View.GONE);
                stoneFrameLayout.setVisibility(View.GONE);
            } else {
                woodFrameLayout.setVisibility(View.VISIBLE);
                ironFrameLayout.setVisibility(View.VISIBLE);
                stoneFrameLayout.setVisibility(View.VISIBLE);
            }
        }
        super.updateUI();
    }

    @Override
    protected void updateEmptyView() {
        // The footer is hidden whenever the empty view is shown.
        hideFooter();
        super.updateEmptyView();
    }

    @Override
    protected String getEmptyListMsg() {
        // The busy text appears only when all stations are busy and holdings exist; every other
        // empty case, null holdings included, gets the no-provinces text.
        return model.getAllDepotStationsBusy() && model.getHoldings() != null ? getRealString(R.string.depot_station_busy) : getRealString(R.string.depot_station_transport_no_provinces);
    }

    @Override
    protected void prepareItem(View view, int position, final DepotStationTransportEntity.HoldingsItem item) {
        prepareName(view, item);
        prepareResources(view, item);
        prepareCapacity(view, item);
        Button transportButton = (Button) view.findViewById(R.id.depot_station_transport_button);
        transportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playButtonSound();
                controller.openTransportResources(item);
            }
        });

    }

    @Override
    protected DepotStationTransportEntity.HoldingsItem[] getItems() {
        // Returns null when every station is busy, so the list shows its empty view with the busy
        // message from getEmptyListMsg; otherwise it returns the holdings, which may also be null.
        return model.getAllDepotStationsBusy() && model.getHoldings() != null ?null:model.getHoldings();
    }

    @Override
    protected int getListItemViewLayoutId(int viewType) {
        return R.layout.list_item_depot_station_transport;
    }

    @Override
    public boolean isSwipable() {
        return true;
    }

    @Override
    protected boolean getIsItSwipableListView() {
        return true;
    }

    /**
     * Any unknown id falls back to ALL, the same as the all button.
     */
    private View.OnClickListener footerListener = new AbstractOnClickListener() {
        @Override
        protected void onClickInternal(View view) {
            String resourceType;
            switch (view.getId()) {
                case R.id.depot_station_footer_iron:
                    resourceType = IRON;
                    break;
                case R.id.depot_station_footer_wood:
                    resourceType = WOOD;
                    break;
                case R.id.depot_station_footer_stone:
                    resourceType = STONE;
                    break;
                case R.id.depot_station_footer_all:
                    resourceType = ALL;
                    break;
                default:
                    resourceType = ALL;
                    break;
            }
            controller.sendMission(resourceType, params);
        }
    };

    @Override
    public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle params) {
        // Null updates and updates that are not BaseEntity instances are ignored.
        if (update != null && update instanceof BaseEntity) {
            showMessagesAndErros((BaseEntity) update);
            controller.openMissions(0);
        }
    }

    private void prepareCapacity(View view, DepotStationTransportEntity.HoldingsItem item) {
        TextView capacityLeftValueTv = (TextView) view.findViewById(R.id.depot_station_transport_capacity_left_value);
        // Capacity left for the holding, shown in space-separated form.
        int capacityLeft = item.getCapacity();
        String capacityLeftString = NumberUtils.formatNumberWithSpaces(capacityLeft);
        capacityLeftValueTv.setText(capacityLeftString);
    }

    /**
     * Writes the holding's wood, iron and stone counts into their row text views through
     * setResourceValue.
     */
    private void prepareResources(View view, DepotStationTransportEntity.HoldingsItem item) {
        DepotStationTransportEntity.HoldingsItem.Resources resources = item.getResources();
        setResourceValue(view, resources.getWood(), R.id.depot_station_transport_wood);
        setResourceValue(view, resources.getIron(), R.id.depot_station_transport_iron);
        setResourceValue(view, resources.getStone(), R.id.depot_station_transport_stone);
    }

    private void setResourceValue(View view, int value, int id) {
        TextView resourceTv = (TextView) view.findViewById(id);
        String valueString = NumberUtils.formatNumberWithSpaces(value);
        resourceTv.setText(valueString);
    }

    private void prepareName(View view, DepotStationTransportEntity.HoldingsItem item) {
        TextView holdingName = (TextView) view.findViewById(R.id.depot_station_transport_province_name);
        String name = item.getName();
        holdingName.setText(name);
    }

    /**
     * Returns true only when params holds "small_screen" set to true.
     */
    @Override
    protected boolean isDialog() {
        if (this.params != null) {
            boolean containsKey = this.params.containsKey("small_screen");
            boolean isSmallScreen = this.params.getBoolean("small_screen");
            if (containsKey && isSmallScreen) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected FeatureLockManager createFeatureLockManager() {
        return new DepoStationTransportFeatureLockMan();
    }

    /**
     * Reacts only to SHORTCUTS, and only while the footer is shown. When locked, the four buttons
     * and the padlock get updated icons and a locked click listener. When unlocked,
     * initFooterListeners restores footerListener.
     */
    private class DepoStationTransportFeatureLockMan extends AbstractFeatureLockManager {
        @Override
        protected void updateFeature(LevelsReward feature, GlobalData.LockedFeatureInfo info, boolean locked) {
            if (feature == LevelsReward.SHORTCUTS && !isFooterHidden()) {
                updateImageIcon(woodButton, locked);
                updateImageIcon(ironbButton, locked);
                updateImageIcon(stoneButton, locked);
                updateImageIcon(allButton, locked);
                View padlock = findPadlock(baseViewFooter);
                updatePadlock(padlock, locked);
                if (locked) {
                    setOnLockedClickListener(feature, info,
                            getFragmentManager(),
                            woodButton,
                            ironbButton,
                            stoneButton,
                            allButton,
                            padlock
                    );
                } else {
                    initFooterListeners();
                }
            }
        }

        @Override
        protected LevelsReward[] createFeatures() {
            return new LevelsReward[]{
                    LevelsReward.SHORTCUTS
            };
        }

        /**
         * Left empty, since the buttons it touches are already looked up in initUI.
         */
        @Override
        public void init(View rootView) {
        }
    }
}
