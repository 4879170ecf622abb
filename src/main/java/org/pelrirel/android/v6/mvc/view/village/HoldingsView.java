/*
 * Shows the village's holdings as a list with two tabs, personal and alliance, on top of the
 * shared list logic of AbstractListView. The currentTab field picks which helper,
 * PersonalHoldingsView or AllianceHoldingsView, supplies the items, the row layout, the view type
 * and the row binding. updateUI waits until initUI has built the helpers, retrying on a Handler.
 * It then chooses the tab from the model's alliance holdings and the current settlement type, and
 * updates both helpers. Row actions come back through goToHolding, which calls the registered
 * listener, and goToDonate, which hands a Bundle to the controller.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.village.HoldingsController;
import org.pelrirel.android.v6.mvc.entity.village.HoldingListItem;
import org.pelrirel.android.v6.mvc.entity.village.IAllianceHolding;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.view.AbstractListView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;

public class HoldingsView extends AbstractListView<VillageEntity, HoldingsController, HoldingListItem> implements View.OnClickListener {

    private IOButton personalHoldingsTabButton, allianceHoldingsTabButton;
    private View containerView;
    /**
     * Kept together with containerView so that updateTabs can rebuild the header and UI later,
     * when listViewHeader is still null.
     */
    private LayoutInflater containerInflater; 
    /**
     * Starts as NONE; every switch on it sends NONE and PERSONAL to the personal helper through
     * its default branch.
     */
    private int currentTab = HoldingsTab.NONE;
    private PersonalHoldingsView personalHoldingsView;
    private AllianceHoldingsView allianceHoldingsView;
    private Drawable allianceListDivider;
    /**
     * Set only at the end of initUI; until then updateUI defers itself instead of touching the
     * helpers.
     */
    private boolean uiCreated;
    private Handler handler;
    /**
     * goToHolding calls this without a null check, so it must be set before any row can trigger
     * navigation.
     */
    private OnVillageChangedListener onVillageChangedListener;

    public interface OnVillageChangedListener {
        void onVillageChanged(int holdingId, int context, boolean isProvince);
    }

    public void setOnVillageChangedListener(OnVillageChangedListener onVillageChangedListener) {
        this.onVillageChangedListener = onVillageChangedListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = state.inflateView(inflater, viewContainer, R.layout.view_base_list_view_header_footer);
        initChildUI(view);
        int minimumHeight = getResources().getDimensionPixelOffset(R.dimen.main_screen_dialog_minimum_height);
        view.setMinimumHeight(minimumHeight);
        initHeader(inflater, view);
        initUI(view);

        // Stored only after the header and UI exist, for the later rebuild in updateTabs.
        containerInflater = inflater;
        containerView = view;

        return view;
    }

    private void initHeader(LayoutInflater inflater, View view) {
        ViewGroup vg = (ViewGroup) view.findViewById(R.id.listview_header);
        // Clearing first keeps repeated calls from updateTabs from stacking a second header into
        // the same container.
        vg.removeAllViews();
        // With a non-null root, inflate attaches the layout and returns the root itself, so
        // listViewHeader is the listview_header container, and the cast requires that container to
        // be a FrameLayout.
        listViewHeader = (FrameLayout) inflater.inflate(R.layout.component_holdings_header, vg);
        setListHeaderListeners(listViewHeader);
    }

    @Override
    protected void initUI(View view) {
        super.initUI(view);
        initTabs(view);
        allianceListDivider = getResources().getDrawable(R.drawable.divider_simple);
        // Both helpers are rebuilt on every initUI call, including the rebuild in updateTabs, and
        // they get this view as their host.
        personalHoldingsView = new PersonalHoldingsView(this);
        allianceHoldingsView = new AllianceHoldingsView(this);
        uiCreated = true;
        setItemsEnabled(false);
    }

    @Override
    protected void updateUI() {
        if (!uiCreated) {
            startUpdateUITask();
        } else {
            // Tabs are resolved first so that currentTab is final before the helpers and the
            // superclass refresh the list.
            updateTabs();
            PelriRelV6App.clearHoldings();
            personalHoldingsView.update();
            allianceHoldingsView.update();
            super.updateUI();
        }
    }

    // Retries the update shortly, until the UI has been created
    private void startUpdateUITask() {
        // The task calls updateUI again, so it repeats every 200 ms until initUI has set
        // uiCreated.
        Runnable updateUITask = new Runnable() {
            @Override
            public void run() {
                updateUI();
            }
        };

        if (handler == null) {
            // Created lazily on the first deferral; the no-argument Handler binds to the looper of
            // the calling thread.
            handler = new Handler();
        }
        handler.postDelayed(updateUITask, 200);
    }

    private void initTabs(View view) {
        personalHoldingsTabButton = (IOButton) view.findViewById(R.id.my_locations_button);
        personalHoldingsTabButton.setSkipAnimation(true);
        personalHoldingsTabButton.setOnClickListener(this);
        
        allianceHoldingsTabButton = (IOButton) view.findViewById(R.id.alliance_locations_button);
        allianceHoldingsTabButton.setSkipAnimation(true);
        allianceHoldingsTabButton.setOnClickListener(this);
    }

    private void updateTabs() {
        // For example, an alliance entry with no castles but two rally points counts, so the
        // header is shown and PERSONAL is selected.
        if (hasAllianceHoldings()) {
            // A missing header means it has not been built yet, so the header and the UI are built
            // again from the stored inflater and view.
            if (listViewHeader == null) {
                initHeader(containerInflater, containerView);
                initUI(containerView);
            }
            super.showListHeader();
            selectTab(HoldingsTab.PERSONAL);
        } else {
            selectTab(HoldingsTab.NONE);
            super.hideListHeader();
        }

        // Runs after the branch above, so a current settlement that is an alliance holding selects
        // ALLIANCE even when the header has just been hidden.
        boolean isInallianceHolding = PelriRelV6App.isAllianceHolding(PelriRelV6App.getCurrentSettlementType());
        if (isInallianceHolding) {
            selectTab(HoldingsTab.ALLIANCE);
        }
    }

    private boolean hasAllianceHoldings() {
        VillageEntity.Holdings.Alliance allianceHoldings = model.getHoldings().getAlliance();
        // A null alliance section, or one whose castle and rally point arrays are both null or
        // empty, gives false.
        return allianceHoldings != null ? hasAllianceCastles(allianceHoldings) || hasAllianceRallyPoints(allianceHoldings) : false;
    }

    private boolean hasAllianceCastles(VillageEntity.Holdings.Alliance allianceHoldings) {
        VillageEntity.Holdings.Alliance.CastlesItem[] castles = allianceHoldings.getCastles();
        return castles != null && castles.length > 0;
    }

    private boolean hasAllianceRallyPoints(VillageEntity.Holdings.Alliance allianceHoldings) {
        VillageEntity.Holdings.Alliance.RallyPointsItem[] rallyPoints = allianceHoldings.getRallyPoints();
        return rallyPoints != null && rallyPoints.length > 0;
    }
    
    @Override
    protected void prepareItem(View rowView, int position, HoldingListItem object) {
        // The cast relies on getItems having returned items from the same tab's helper; changing
        // currentTab without refreshing the list would mismatch them.
        switch (currentTab) {
        case HoldingsTab.ALLIANCE:
            allianceHoldingsView.prepareItem(rowView, position, (IAllianceHolding) object);
            break;
        default:
            personalHoldingsView.prepareItem(rowView, position, (PersonalHoldingsView.HoldingsCategory) object);
            break;
        }
    }

    @Override
    protected HoldingListItem[] getItems() {
        HoldingListItem[] entries;
        switch (currentTab) {
        case HoldingsTab.ALLIANCE:
            entries = allianceHoldingsView.getItems();
            break;
        default:
            entries = personalHoldingsView.getItems();
            break;
        }
        return entries;
    }

    @Override
    protected int getListItemViewLayoutId(int viewType) {
        switch (currentTab) {
        case HoldingsTab.ALLIANCE:
            return R.layout.component_alliance_holding_list_item;
        default:
            return R.layout.component_personal_holding_list_item;
        }
    }

    @Override
    public void onClick(View v) {
        // A tab click stores the new tab and then reloads the list, so getItems, the layouts and
        // the view types all follow the new tab.
        playButtonSound();
        switch (v.getId()) {
        case R.id.my_locations_button:
            selectTab(HoldingsTab.PERSONAL);
            refreshListView();
            break;
        case R.id.alliance_locations_button:
            selectTab(HoldingsTab.ALLIANCE);
            refreshListView();
            break;

        default:
            break;
        }
    }
    
    @Override
    public void playButtonSound() {
        super.playButtonSound();
    }

    /**
     * The active tab loses its background and takes the active text color. The inactive tab takes
     * the divider drawable, with the plain and ornament variants swapped under RTL so the pair
     * mirrors. The list divider is shown only on the alliance tab.
     */
    private void selectTab(int tabId) {
        currentTab = tabId;
        int activeTab = getResources().getColor(R.color.TextColorInDefaultBackground);
        int inactiveTab = getResources().getColor(R.color.TextColorInactiveTab);
        switch (tabId) {
        case HoldingsTab.PERSONAL:
        case HoldingsTab.NONE:
            personalHoldingsTabButton.setBackgroundResource(0);
            personalHoldingsTabButton.setTextColor(activeTab);
            if (!CustomLocaleUtil.isRTL()) {
                allianceHoldingsTabButton.setBackgroundResource(R.drawable.tab_dark_dividers);
            } else {
                allianceHoldingsTabButton.setBackgroundResource(R.drawable.tab_dark_dividers_ornament);
            }
            allianceHoldingsTabButton.setTextColor(inactiveTab);
            setDivider(null, 0);
            break;
        case HoldingsTab.ALLIANCE:
            allianceHoldingsTabButton.setBackgroundResource(0);
            allianceHoldingsTabButton.setTextColor(activeTab);
            if (!CustomLocaleUtil.isRTL()) {
                personalHoldingsTabButton.setBackgroundResource(R.drawable.tab_dark_dividers_ornament);
            } else {
                personalHoldingsTabButton.setBackgroundResource(R.drawable.tab_dark_dividers);
            }
            personalHoldingsTabButton.setTextColor(inactiveTab);
            setDivider(allianceListDivider, null);
            break;

        default:
            break;
        }
    }

    @Override
    protected void registerScrollable(int buttonId) {
    }

    @Override
    protected boolean isSwipable() {
        return false;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    /**
     * NONE means there are no alliance holdings and the header is hidden; it lists like PERSONAL.
     */
    private interface HoldingsTab {
        int NONE = 0;
        int PERSONAL = 1;
        int ALLIANCE = 2;
    }

    @Override
    protected int getListItemViewType(int id) {
        // Alliance rows get type 1 and all others type 0, matching the count of 2 below, so a
        // recycled row of one layout is not reused for the other.
        switch (currentTab) {
        case HoldingsTab.ALLIANCE:
            return 1;
        default:
            return 0;
        }
    }

    @Override
    protected int getListViewTypeCount() {
        return 2;
    }
    
    public void goToHolding(int holdingId, int context, boolean isProvince) {
        onVillageChangedListener.onVillageChanged(holdingId, context, isProvince);
    }
    
    public void goToDonate(int holdingId, int distance) {
        // The Bundle is created once and reused; each call overwrites the distance and holdingId
        // keys, and the holding id is stored as a string.
        if (params == null) {
            params = new Bundle();
        }
        params.putInt("distance", distance);
        params.putString("holdingId", String.valueOf(holdingId));
        controller.openDonate(holdingId, params);
    }
    
    public VillageEntity getModel() {
        return model;
    }
}
