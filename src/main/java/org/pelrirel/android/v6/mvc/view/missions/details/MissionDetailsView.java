/*
 * Shows the details of one mission: icon, endpoints, type, unit count, a live countdown, cargo,
 * morale, looted resources, an army grid and a footer of action buttons. initUI binds the widgets
 * and registers this view for controller results. updateUI needs a "missionType" param, fills
 * every part from the model and then rebuilds the footer. Clicks on the now button and footer
 * buttons go to the controller, and results return through updateReceived, which turns the screen
 * into a returning mission, follows a spy outcome or leaves the screen. A BroadcastTimer drives
 * the countdown; when it ends the view either closes (returning) or asks the controller to reload
 * the details.
 */
package org.pelrirel.android.v6.mvc.view.missions.details;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ItemAdapter;
import org.pelrirel.android.v6.custom.adapter.ViewProvider;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.missions.details.MissionDetailsController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.InfiltrateSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionCancelEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionDetailsEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.premium.NotEnoughDiamondsDialog;
import org.pelrirel.android.v6.timer.BroadcastTimer;
import org.pelrirel.android.v6.util.IconUtils;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NameUtils;
import org.pelrirel.android.v6.util.NumberUtils;

/*
 * Missions details view
 */
public class MissionDetailsView
        extends
        AbstractView<MissionDetailsEntity, MissionDetailsController>
        implements
        GlobalMapController.OnUpdateReceivedListener,
        View.OnClickListener,
        BroadcastTimer.OnBroadcastSubscriberFinished {

    // Type of mission that user is on.
    private int type;
    // MissionDetails gridview
    private GridView armyGridView;
    // MissionDetails gridview provider
    private ArmyGridViewProvider armyGridprovider;
    // MissionDetails mission image
    private ImageView missionImgV;
    // MissionDetails source
    private TextView fromTxtV;
    // MissionDetails destination
    private TextView toTxtV;
    // MissionDetails type
    private TextView typeTxtV;
    // MissionDetails unit count
    private TextView countTxtV;
    // MissionDetails reaching time
    private TextView timeTxtV;
    // MissionDetails morale
    private TextView moraleTxtV;
    /**
     * Row around moraleTxtV; setMissionMorale hides it when the morale is 0.
     */
    private View moraleLayout;
    // MissionDetails cargo capacity
    private TextView cargoTxtV;
    /**
     * Row around cargoTxtV, shown for a non-zero capacity and hidden for 0 by setMissionCargo.
     */
    private View cargoLayout;
    // MissionDetails diamonds now cost
    private TextView diamondsCostTxtV;
    // MissionDetails footerLayout
    private TwoColumnsLayout buttonsLayout;
    // MissionDetails returning label
    private TextView returningLblTxtV;
    /**
     * Content layout handed back by getViewLayoutId.
     */
    private static final int VIEW_LAYOUT = R.layout.view_mission_details;
    /**
     * Layout inflated for each new army grid cell by ArmyGridViewProvider.
     */
    private static final int ARMY_GRID_LAYOUT = R.layout.component_mission_details_army_grid_item;
    /**
     * Drives the countdown text; assignTimer keeps a single subscriber under key 1, and its end
     * calls onTimerFinished.
     */
    private BroadcastTimer timer;
    /**
     * Holds the now button and diamond cost; setMissionNow shows it only for non-ally missions
     * that can end or return fast.
     */
    private View endMissionLayout;
    /**
     * Holds the four looted-resource counters; hidden when the model has no looted resources.
     */
    private View resourcesLayout;
    /**
     * Optional outside listener, told first whenever the countdown ends; set through
     * setTimerListener.
     */
    private MissionsAbstractTabView.OnTimerFinishListener timerListener;

    public MissionDetailsView() {
        // Picks the footer layout that initFooter searches for the button row and the returning
        // label.
        this.baseFooterLayout = R.layout.component_mission_details_footer;
    }

    @Override
    protected String getTitle() {
        return getRealString(R.string.mission_details_title);
    }

    @Override
    protected int getViewLayoutId() {
        return VIEW_LAYOUT;
    }

    @Override
    protected void initUI(View view) {
        // initialize mission image view
        missionImgV = (ImageView) view.findViewById(R.id.mission_image_view);
        // initialize mission source
        fromTxtV = (TextView) view.findViewById(R.id.mission_from_txt_v);
        // initialize mission destination
        toTxtV = (TextView) view.findViewById(R.id.mission_to_txt_v);
        // initialize mission type
        typeTxtV = (TextView) view.findViewById(R.id.mission_type_txt_v);
        // initialize mission unit count
        countTxtV = (TextView) view.findViewById(R.id.mission_count_txt_v);
        // initialize mission reaching time
        timeTxtV = (TextView) view.findViewById(R.id.mission_time_txt_v);
        // initialize army morale
        moraleTxtV = (TextView) view.findViewById(R.id.mission_morale_txt_v);
        moraleLayout = view.findViewById(R.id.mission_details_morale_view);
        // initialize army cargo
        cargoTxtV = (TextView) view.findViewById(R.id.mission_cargo_txt_v);
        cargoLayout = view.findViewById(R.id.mission_details_cargo_view);
        // initialize end mission layout
        endMissionLayout = view
                .findViewById(R.id.missions_fast_end_layout);
        diamondsCostTxtV = (TextView) view
                .findViewById(R.id.mission_diamonds_now_cost);
        resourcesLayout = view
                .findViewById(R.id.resources_layout);

        // initialize gridview
        armyGridView = (GridView) view.findViewById(R.id.army_grid_view);
        // One provider instance is shared by every adapter that updateUI creates.
        armyGridprovider = new ArmyGridViewProvider();

        // Controller results for this screen arrive in updateReceived.
        controller.setUpdateReceivedListener(this);

        // The timer reports the end of a countdown to this view through onTimerFinished.
        timer = new BroadcastTimer(this);
    }

    @SuppressLint("NewApi")
    @Override
    protected void updateUI() {
        // The mission type decides ally handling, the now button and the footer, so the update
        // fails at once without it.
        if (!params.containsKey("missionType")) {
            throw new IllegalArgumentException(
                    "Missing param");
        }

        // set type of mission
        type = params.getInt("missionType");

        // ally missions
        if (type == MissionsAbstractTabView.TYPE_ALLY) {
            // Ally missions count as the user's own when setMissionIcon picks the icon.
            model.setIsOwnMission(true);
        }

        // The setters below read the type field set above, so it must be assigned before them.
        setMissionIcon();
        setMissionFrom();
        setMissionTo();
        setMissionType();
        setMissionCount();
        setMissionTime();
        setMissionCargo();
        setMissionMorale();
        setMissionNow();
        setMissionResources();

        // set adapter for gridview
        ItemAdapter<MissionDetailsEntity.ArmyItem> adapter = new ItemAdapter<MissionDetailsEntity.ArmyItem>(
                getActivity(), armyGridprovider, model.getArmy());
        // A fresh adapter on each update makes the grid show the current model army.
        armyGridView.setAdapter(adapter);



        // Last, because the footer depends on type and the model direction already in place.
        updateFooter();
    }

    /**
     * A null value means nothing was looted, and the whole block is hidden; otherwise all four
     * counters are filled before the block is shown.
     */
    private void setMissionResources() {
        MissionDetailsEntity.LootedResources resources = model.getLootedResources();
        if (resources == null) {
            resourcesLayout.setVisibility(View.GONE);
        } else {
            setResourceValue(R.id.wood_count, resources.getWood());
            setResourceValue(R.id.stone_count, resources.getStone());
            setResourceValue(R.id.iron_count, resources.getIron());
            setResourceValue(R.id.gold_count, resources.getGold());
            resourcesLayout.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Finds the counter inside resourcesLayout and shows the count formatted by
     * NumberUtils.formatResource.
     */
    private void setResourceValue(int resCountTextViewRId, int count) {
        TextView resCountTxtV = (TextView) resourcesLayout.findViewById(resCountTextViewRId);
        String resCountStr = NumberUtils.formatResource(count);
        resCountTxtV.setText(resCountStr);
    }

    // Set mission image icon
    private void setMissionIcon() {
        // The icon depends on direction, type, subtype, a destroyed holding and whether the
        // mission is the user's own.
        int missionIconRId = IconUtils.getMissionIcon(model.getDirection(),
                model.getType(), model.getSubType(), false, model.isHoldingDestroyed(), model.getIsOwnMission());
        setMissionIcon(missionIconRId);
    }

    // Set mission icon image
    private void setMissionIcon(int drawableRId) {
        missionImgV.setImageResource(drawableRId);
    }

    // set mission now when can end now
    private void setMissionNow() {
        // Ally missions never get the now button, even when the model allows a fast end or return.
        if ((model.getCanFastEnd() || model.getCanFastReturn())
                && type != MissionsAbstractTabView.TYPE_ALLY) {
            endMissionLayout.setVisibility(View.VISIBLE);

            Button nowButton = (Button) endMissionLayout
                    .findViewById(R.id.mission_details_button_now);
            nowButton.setOnClickListener(this);

            // Fast end wins over fast return; a price of 0 hides the cost label instead of showing
            // 0.
            if (model.getCanFastEnd()) {
                int price = model.getDiamondPrice();
                if (price != 0) {
                    diamondsCostTxtV.setText(String.valueOf(price));
                    diamondsCostTxtV.setVisibility(View.VISIBLE);
                } else {
                    diamondsCostTxtV.setVisibility(View.GONE);
                }
            } else if (model.getDirection() == 1 && model.getCanFastReturn()) {
                int price = model.getDiamondPriceReturn();
                if (price != 0) {
                    diamondsCostTxtV.setText(String.valueOf(price));
                    diamondsCostTxtV.setVisibility(View.VISIBLE);
                } else {
                    diamondsCostTxtV.setVisibility(View.GONE);
                }
            }

        } else {
            endMissionLayout.setVisibility(View.GONE);
        }
    }

    private void setMissionMorale() {
        int morale = model.getArmyMorale();
        // Morale 0 hides the row and leaves moraleTxtV unchanged.
        if (morale != 0) {
            String moraleStr = String.valueOf(morale);
            moraleTxtV.setText(moraleStr);
        } else {
            moraleLayout.setVisibility(View.GONE);
        }
    }

    private void setMissionCargo() {
        // Zero capacity hides the row; any other value is formatted like a resource amount.
        int cargo = model.getCargoCapacity();
        if (cargo != 0) {
            String cargoStr = NumberUtils.formatResource(cargo);
            cargoTxtV.setText(cargoStr);
            cargoLayout.setVisibility(View.VISIBLE);
        } else {
            cargoLayout.setVisibility(View.GONE);
        }
    }

    private void setMissionTime() {
        // The model gives the remaining time as a string of seconds; null leaves the countdown
        // untouched, and a non-numeric string makes Integer.parseInt throw NumberFormatException.
        String timeStr = model.getTimeLeft();
        if (timeStr != null) {
            Integer timeInt = Integer.parseInt(timeStr);
            setMissionTime(timeInt);
        }
    }

    private void setMissionTime(int timeInSec) {
        assignTimer(timeInSec);
    }

    private void assignTimer(int timeLeft) {
        // Seconds become milliseconds, e.g. 90 s becomes 90000 ms.
        int time = timeLeft * 1000;
        // Dropping key 1 first makes sure only one countdown writes to timeTxtV.
        timer.removeSubscriber(1);
        BroadcastTimer.BroadcastTimerSubscriber subscriber = new BroadcastTimer.BroadcastTimerSubscriber(
                time, 1, timeTxtV);
        timer.subscribe(subscriber);
    }

    private void setMissionCount() {
        int count = model.getUnitCount();
        // The count is shown with NumberUtils.formatNumberWithSpaces, the same format as the grid
        // labels.
        String countFormatted = NumberUtils.formatNumberWithSpaces(count);
        countTxtV.setText(countFormatted);
    }

    private void setMissionType() {
        // Maps type and subtype to a string resource id, then shows its text.
        int typeRId = NameUtils.getMissionType(model.getType(),
                model.getSubType());
        String typeStr = getRealString(typeRId);
        typeTxtV.setText(typeStr);
    }

    private void setMissionTo() {
        String toStr = model.getTo();
        toTxtV.setText(toStr);
    }

    private void setMissionFrom() {
        String fromStr = model.getFrom();
        fromTxtV.setText(fromStr);
    }

    @Override
    protected boolean isSwipable() {
        // Swiping is turned off on this screen.
        return false;
    }

    @Override
    protected void initFooter(LayoutInflater inflater, ViewGroup view) {
        // Runs the base footer setup first, then finds the button row and returning label that
        // updateFooter toggles.
        super.initFooter(inflater, view);
        // Init footer
        buttonsLayout = (TwoColumnsLayout) view
                .findViewById(R.id.mission_details_footer_buttons);
        returningLblTxtV = (TextView) view.findViewById(R.id.returning_lbl);
    }

    private void updateFooter() {
        List<Button> footerViews = new LinkedList<Button>();
        // A returning mission shows only the label. Otherwise the buttons are rebuilt from scratch
        // and the footer is hidden when none qualifies, as for an ally mission, which gets no
        // buttons.
        if (isReturning()) {
            returningLblTxtV.setVisibility(View.VISIBLE);
            buttonsLayout.setVisibility(View.GONE);
            showFooter();
        } else {
            returningLblTxtV.setVisibility(View.GONE);
            buttonsLayout.setVisibility(View.VISIBLE);
            initButtons(footerViews);
            buttonsLayout.setViews(footerViews);
            if (footerViews.isEmpty()) {
                hideFooter();
            } else {
                showFooter();
            }
        }

    }

    private void initButtons(List<Button> footerViews) {
        // Buttons are added in a fixed order: spy, return, go to location, simulate; each id is
        // one onClick switches on.
        if (type != MissionsAbstractTabView.TYPE_ALLY) {
            if (model.getCanSpy()) {
                Button spyBtn = new IOButton(getActivity());
                spyBtn.setId(R.id.mission_details_footer_spy_button);
                String btnTxt = getRealString(R.string.mission_details_footer_button_spy);
                spyBtn.setText(btnTxt);
                spyBtn.setOnClickListener(this);
                footerViews.add(spyBtn);
            }


            // The return button is left out while the tutorial runs.
            if (model.getCanReturn() && !isInTutorial) {
                Button returnBtn = new IOButton(getActivity());
                returnBtn.setId(R.id.mission_details_footer_return_button);
                String btnTxt = getRealString(R.string.mission_details_footer_button_return);
                returnBtn.setText(btnTxt);
                returnBtn.setOnClickListener(this);
                footerViews.add(returnBtn);
            }

            if (hasGoToLocation()) {

                Button goToLocationBtn = new IOButton(getActivity());
                goToLocationBtn.setId(R.id.mission_details_footer_go_to_location_button);
                String btnTxt = getRealString(R.string.mission_details_footer_button_go_to_location);
                goToLocationBtn.setText(btnTxt);
                goToLocationBtn.setOnClickListener(this);
                footerViews.add(goToLocationBtn);
            }

            if (model.getCanSimulate()) {
                Button simulateBtn = new IOButton(getActivity());
                simulateBtn.setId(R.id.simulate);
                String btnTxt = getRealString(R.string.simulate);
                simulateBtn.setText(btnTxt);
                simulateBtn.setOnClickListener(this);
                footerViews.add(simulateBtn);
            }

        }


    }

    private boolean hasGoToLocation() {
        int holdingId = model.getHoldingId();
        int subType = model.getSubType();

        // Needs a non-zero holding id and a subtype other than 3 or 4.
        return holdingId != 0
                && subType != 3 && subType != 4;
    }

    private boolean isReturning() {
        // A destroyed holding counts as returning whatever the direction; otherwise direction 1
        // means returning.
        return !model.isHoldingDestroyed() ? model.getDirection() == 1 : true;
    }

    @Override
    public void onClick(View v) {
        // Every click plays the button sound first, including clicks that end up doing nothing.
        playButtonSound();
        switch (v.getId()) {
            case R.id.mission_details_button_now:
                handleFinishNow();
                break;
            case R.id.mission_details_footer_go_to_location_button:
                handleGoThere();
                break;
            case R.id.mission_details_footer_return_button:
                // Subtypes 1001 to 1005 first ask for confirmation, and
                // confirmDialogPositiveButton then runs handleReturnMission; other subtypes return
                // at once.
                if (model.getSubType() >= 1001 && model.getSubType() <= 1005) {
                    showConfirmationMessage(getRealString(R.string.missin_details_return_mission_confirm_msg));
                } else {
                    handleReturnMission();
                }

                break;
            case R.id.mission_details_footer_spy_button:
                handleSpy();
                break;
            case R.id.simulate:
                // Without a positive "missionId" param (the default is -1) the simulate click does
                // nothing.
                int missionId = params.getInt("missionId", -1);
                if (model.getCanSimulate() && missionId > 0) {
                    controller.loadSimulator(
                            missionId);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void confirmDialogPositiveButton(BaseDialog dialog) {
        // The confirmation dialog's positive button is the path into handleReturnMission for the
        // subtypes that need confirming.
        super.confirmDialogPositiveButton(dialog);
        handleReturnMission();
    }

    // Called when click on spy button.
    private void handleSpy() {
        // Personal missions cannot spy while the user's current settlement is an alliance holding.
        // Otherwise a non-zero spy mission id asks the controller to infiltrate, with the result
        // coming back to updateReceived, and 0 opens the send-spies screen.
        if (params == null || !params.containsKey("missionType")) {
            throw new IllegalArgumentException("Parameter not set");
        }
        if (params.getInt("missionType") == MissionsAbstractTabView.TYPE_PERSONAL &&
                userIsAtAllianceHolding()) {
            String errMsg = getRealString(R.string.missions_details_cannot_spy_from_alliance_msg);
            showError(errMsg);
        } else {
            int missionId = model.getSpyMissionId();
            if (missionId != 0) {
                controller.infiltrateSpies(missionId);
            } else {
                sendSpies();
            }
        }
    }

    private boolean userIsAtAllianceHolding() {
        int currentHoldingType = PelriRelV6App
                .getCurrentSettlementType();
        // Settlement types 21 and 22 are the alliance holding types, the same values handleGoThere
        // and loadReport treat specially.
        return currentHoldingType == 22
                || currentHoldingType == 21;
    }

    // Called when click on finish now button.
    private void handleFinishNow() {
        if (params == null
                || !params
                .containsKey("missionId")
                || !params
                .containsKey("missionTab")) {
            throw new IllegalArgumentException("Parameter not set");
        }
        int instantCost;
        // Direction 1 uses the return price, any other direction the end price.
        if (model.getDirection() == 1) {
            instantCost = model.getDiamondPriceReturn();
        } else {
            instantCost = model.getDiamondPrice();
        }
        int availableDiamonds = model.getAvailableDiamonds();

        // E.g. a cost of 50 with 30 diamonds available opens the buy dialog instead of calling the
        // controller.
        if (instantCost > availableDiamonds) {
            openBuyDiamondsDialog(instantCost, availableDiamonds);
        } else {
            int missionId = params.getInt("missionId");
            String tab = params.getString("missionTab");
            if (model.getDirection() == 1) {
                // The boolean tells the controller whether the mission is on its way back.
                controller.finishNowMission(missionId, tab, true);
            } else {
                controller.finishNowMission(missionId, tab, false);
            }
        }
    }

    private void openBuyDiamondsDialog(int instantCost, int availableDiamonds) {

        Class<NotEnoughDiamondsDialog> c = NotEnoughDiamondsDialog.class;
        Bundle args = NotEnoughDiamondsDialog.createNotEnoughDialog(
                availableDiamonds, instantCost);
        // Only the positive button acts, opening the diamond shop; other buttons just let the
        // dialog close.
        BaseDialog notEnoughDiamondsDialog = DialogFactory.createDialog(c,
                args, new BaseDialog.DialogListener() {

                    @Override
                    public void onClick(BaseDialog dialog, Bundle resultBundle,
                                        int which) {
                        switch (which) {
                            // buy diamonds button
                            case DialogScreen.BUTTON_POSITIVE:
                                controller
                                        .openBuyDiamonds();
                                break;
                        }
                    }
                });
        notEnoughDiamondsDialog
                .registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {

                    @Override
                    public void onClose(DialogInterface dialog) {
                        // Re-enables the root view when the dialog closes, however it was
                        // dismissed.
                        enableRoot();
                    }
                });
        notEnoughDiamondsDialog.show(getFragmentManager(), "not_enough_diamonds");
    }

    // Called when click on go there button
    private void handleGoThere() {
        // Context 1 is the default; alliance holdings (21 or 22) use context 2, and a holding type
        // of 0 keeps 1.
        int context = 1;
        int holdingType = model.getHoldingType();
        if (holdingType != 0) {
            switch (holdingType) {
                // alliance holdings
                case 22:
                case 21:
                    context = 2;
                    break;
            }
        }
        controller.loadHolding(model.getHoldingId(), context);
    }

    @Override
    public <E extends Serializable, C extends IOController> void updateReceived(
            Object update, Bundle param) {

        // Progress is hidden and messages shown for every result; the screen changes only when the
        // entity has no error.
        hideProgressDialog();
        showMessagesAndErros((BaseEntity) update);

        if (!hasError((BaseEntity) update)) {
            // A cancel result turns the screen into a returning mission: a new countdown from its
            // time left, the returning icon, no now button and a footer with only the returning
            // label.
            if (update instanceof MissionCancelEntity) {
                int time = ((MissionCancelEntity) update).getTimeLeft();

                // Refresh timer
                setMissionTime(time);
                // Image
                int returningDrwableId = R.drawable.img_missions_13;
                setMissionIcon(returningDrwableId);
                // NowButton
                endMissionLayout.setVisibility(View.GONE);
                // Direction must be 1 before updateFooter, which reads it through isReturning.
                model.setDirection(1);
                updateFooter();
            } else if (update instanceof InfiltrateSpiesEntity) {
                // On success the report screen opens; on failure the user goes to the send-spies
                // screen.
                if (((InfiltrateSpiesEntity) update)
                        .getIsSuccessfull()) {
                    // load report if the spies are successfully infiltrated
                    loadReport();
                } else {
                    // else send them on spying
                    sendSpies();
                }
            } else if (param != null
                    && param.getBoolean("isMissionFinish")) {
                // Else back to missions view
                onBackPressed();
            }
        }
    }

    private void sendSpies() {
        // Opens the send-spies screen aimed at the enemy holding, passing 0 for the last two
        // arguments.
        controller.loadSendSpies(
                model.getUserId(), model.getUserName(),
                model.getEnemyHoldingType(),
                model.getEnemyHoldingId(), 0, 0);
    }

    private void loadReport() {
        int missionId = model.getSpyMissionId();
        // The report loader is chosen by enemy holding type: 7 NPC report, 8 nomad camp report, 21
        // or 22 rally point report, anything else the last report.
        switch (model.getEnemyHoldingType()) {
            case 7:
                controller.loadNPCReport(
                        missionId, false,
                        new Bundle());
                break;
            case 8:
                controller.loadNomadCampReport(missionId, false,
                        new Bundle());
                break;
            case 21:
            case 22:
                controller.loadRallyPointReport(
                        missionId, false, new Bundle());
                break;
            default:
                controller.loadLastReport(
                        missionId, false, new Bundle());
                break;
        }
    }

    // Called when click on return mission button
    private void handleReturnMission() {
        // Both params are needed by the controller, so a missing one throws before any request.
        if (params == null
                || !params
                .containsKey("missionId")
                || !params
                .containsKey("missionTab")) {
            throw new IllegalArgumentException("Parameter not set");
        }

        int missionId = params.getInt("missionId");
        String tab = params.getString("missionTab");

        // This local holds the model's mission type and hides the type field, which holds the tab
        // type; types 2 and 6 pass true to cancelMission, all others false.
        int type = model.getType();
        if (type == 2
                || type == 6) {
            controller.cancelMission(missionId, tab, true);
        } else {
            controller.cancelMission(missionId, tab,
                    false);
        }
    }

    @Override
    public void onBackPressed() {
        // The timer is cleared after leaving so no countdown keeps running for a closed screen.
        super.onBackPressed();

        // Clear timer pool
        timer.clear();
    }

    @Override
    public void onTimerFinished(int key) {
        // The outside listener is told even when this view is detached.
        if (timerListener != null) {
            timerListener.onTimerFinish();
        }
        // The view reacts itself only while added and visible: returning missions close, ally
        // missions reload with the "userId" param, and others reload with the current params.
        boolean attached = isAdded() && isVisible();
        if (attached) {
            if (isReturning()) {
                onBackPressed();
            } else if (type == MissionsAbstractTabView.TYPE_ALLY) {
                if (params == null
                        || !params.containsKey("userId")) {
                    throw new IllegalArgumentException("Missing param");
                }
                int userId = params.getInt("userId");
                controller.reloadAllyMissionDetails(params, userId);
            } else {
                controller.reloadMissionDetails(params);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The timer is cleared before the base teardown; the null check covers a view destroyed
        // before initUI ran.
        if (timer != null) {
            timer.clear();
        }
        super.onDestroy();
    }

    public void setTimerListener(MissionsAbstractTabView.OnTimerFinishListener timerListener) {
        // The listener is kept until replaced; passing null turns it off.
        this.timerListener = timerListener;
    }

    /**
     * Fills each army grid cell with the unit image and the unit count.
     */
    private class ArmyGridViewProvider implements ViewProvider<MissionDetailsEntity.ArmyItem> {

        @Override
        @SuppressLint("NewApi")
        public View getView(LayoutInflater inflater, int position,
                            MissionDetailsEntity.ArmyItem item, View convertView, ViewGroup parent) {
            // Recycled cells are reused, so only new cells are inflated.
            convertView = convertView != null ? convertView : inflater.inflate(
                    ARMY_GRID_LAYOUT, null);

            prepareGridItemIcon(convertView, item);
            prepareGridItemLabel(convertView, item);

            return convertView;
        }

        private void prepareGridItemIcon(View parent,
                                         MissionDetailsEntity.ArmyItem item) {
            ImageView iconView = (ImageView) parent
                    .findViewById(R.id.imageViewIcon);

            String unitType = item.getType();
            // The unit image is looked up by the item's type string.
            Bitmap unitImg = ImageUtil.getUnitImg(getActivity(),
                    unitType, false);

            iconView.setImageBitmap(unitImg);
        }

        private void prepareGridItemLabel(View parent,
                                          MissionDetailsEntity.ArmyItem item) {
            int unitCount = item.getCount();
            TextView label = (TextView) parent
                    .findViewById(R.id.textViewCount);

            // Counts use the same spaced number format as the unit count field.
            String count = NumberUtils.formatNumberWithSpaces(unitCount);

            label.setText(count);
        }
    }
}
