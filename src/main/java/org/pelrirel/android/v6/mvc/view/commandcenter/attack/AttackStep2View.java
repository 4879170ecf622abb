/*
 * Lets the player pick one of the target's holdings and an attack type, shows the attack figures
 * held in the model, and sends the chosen attack through the controller. initUI binds the buttons
 * and input fields to one shared click listener, which dispatches on the Integer tag set on each
 * view. updateUI first works out the castle, rally-point and alliance flags from params and the
 * current settlement type. It then fills the figures and hides or disables controls based on those
 * flags. An attack may pass through a confirmation dialog before sendAttack writes the chosen
 * holding and attack type into params for the controller, whose reply comes back through
 * updateReceived.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.attack;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.attack.AttackStep2Controller;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackStep2Entity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.DateUtils;

/**
 * Registers itself with the controller in initUI, so the controller's replies arrive in
 * updateReceived on this instance.
 */
public class AttackStep2View extends AbstractView<AttackStep2Entity, AttackStep2Controller> implements
        GlobalMapController.OnUpdateReceivedListener {

    private TextView attackTv;
    private TextView armyMoraleTv;
    private TextView inWarTv;
    private TextView honorTv;
    private TextView pillageHonorTv;
    private TextView travelTimeTv;
    private TextView distanceTv;
    private TextView pointsRangeTv;
    private Button fieldBattleButton;
    private TextView nameTextView;
    private LinearLayout lastRow;
    private LinearLayout pillageButtonLayout;
    private LinearLayout pillageHonorLayout;
    /**
     * Index into holdings of the chosen target holding. initInfo resets it to 0; the picker dialog
     * or a match on attack_target_id changes it.
     */
    private int selectedUserHoldingFromArray;
    /**
     * Id of the holding at selectedUserHoldingFromArray, refreshed in updatePersonHolding and sent
     * as selected_province_for_attack.
     */
    private int selectedUserHoldingId;
    private LinearLayout secondToLastRow;
    private EditText playerNameEt;
    private EditText playerLocationEt;
    private Button pillageButton;
    private Button fortressSiegeButton;
    /**
     * Tag of the last clicked view, overwritten on every click before the switch reads it.
     */
    private int tag;
    /**
     * Recomputed from the app's current settlement type on every updateUI; openSearch and
     * updateReceived read it to choose alliance or personal actions.
     */
    private boolean isInAllianceHolding;
    /**
     * Changed only when params holds attack_from_global_map, so it keeps its earlier value when
     * that key is absent.
     */
    private boolean isFromGlobalMap;
    private boolean isAttackToCastle;
    private boolean isAttackToRallyPoint;
    /**
     * The listener's switch lists these tags next to the attack type constants, so the two sets
     * must not share a value, or the switch would not compile.
     */
    private static final int PLAYER_SEARCH_TAG = 10;
    private static final int CHOOSE_ATTACK_LOCATION_TAG = 11;
    /**
     * Taken from the model in updatePersonHolding and null until then; sendAttack and the picker
     * read it without a null check.
     */
    private AttackStep2Entity.HoldingsItem[] holdings;
    /**
     * Set once the player chooses from the picker, so later updates stop matching attack_target_id
     * and do not overwrite that choice.
     */
    private boolean isSet;

    public AttackStep2View() {
        baseFooterLayout = R.layout.footer_attack_step_2;
    }

    /**
     * Every view given this listener must carry an Integer tag, because the tag is cast and
     * unboxed with no check.
     */
    private View.OnClickListener listener = new AbstractOnClickListener() {
        @Override
        protected void onClickInternal(View view) {
            playButtonSound();
            tag = (Integer) view.getTag();
            switch (tag) {
            case AttackConstants.ATTACK_TYPE_PILLAGE:
            case AttackConstants.ATTACK_TYPE_FORTRESS_SIEGE:
            case AttackConstants.ATTACK_TYPE_FIELD_BATTLE:
            case AttackConstants.ATTACK_TYPE_VASSAL:
            case AttackConstants.ATTACK_TYPE_ANNEX:

                // No attack is sent until the model holds a loaded target; an error dialog is
                // shown instead.
                if (!model.getIsEntitySet()) {
                    openErrorDialog(R.string.attack_error_player_not_set);
                    return;
                }
                // A pillage also adds the pillage honor. For example, an honor of -5 and a pillage
                // honor of 3 give -2, which is still below zero and so still asks for
                // confirmation.
                int honor = model.getHonor();
                if (tag == AttackConstants.ATTACK_TYPE_PILLAGE) {
                    AttackStep2Entity.AttackInfo info = model.getAttackInfo();
                    honor += info.getPillageHonor();
                }
                // getBoolean returns false when the key is missing, so a missing flag makes a
                // fortress siege ask for confirmation.
                boolean armyCanDamageFortress = AttackStep2View.this.params.getBoolean("army_more_than_cavalry_archers");
                // Only the first matching case runs, so each click shows at most one dialog. Only
                // the final branch sends at once and re-enables the root itself; the dialogs
                // re-enable it when they close.
                if (tag == AttackConstants.ATTACK_TYPE_FORTRESS_SIEGE && !armyCanDamageFortress) {
                    String message= getRealString(R.string.attack_confirmation_fortress_siege);
                    openConformationDialog(message, tag);
                } else if (model.getHasDynastyMarriage()) {
                    String lostHonorString = getRealString(R.string.attack_break_peace_message);
                    openConformationDialog(lostHonorString, tag);
                } else if (model.getAttackInfo().getInBeginnerProtection() && honor < 0) {
                    String lostHonorString = getRealString(R.string.attack_confirmation_msg_begginer_protection_honor);
                    // The honor value is placed into the localized text before it is shown.
                    lostHonorString = CustomLocaleUtil.formatWithLocale(lostHonorString, honor);
                    openConformationDialog(lostHonorString, tag);
                } else if (model.getAttackInfo().getInBeginnerProtection()) {
                    String message = getRealString(R.string.attack_confirmation_msg_begginer_protection);
                    openConformationDialog(message, tag);
                } else if (honor < 0) {
                    String lostHonorString = getRealString(R.string.attack_lose_honor_confirmation_message);
                    lostHonorString = CustomLocaleUtil.formatWithLocale(lostHonorString, honor);
                    openConformationDialog(lostHonorString, tag);
                } else {
                    sendAttack(tag);
                    enableRoot();
                }
                break;
            case PLAYER_SEARCH_TAG:
                openSearch();
                break;
            case CHOOSE_ATTACK_LOCATION_TAG:
                openHoldingsPickerDialog();
                break;
            }
        }
    };

    /**
     * Depends on isInAllianceHolding, which is only current after updateUI has run.
     */
    private void openSearch() {
       if (isInAllianceHolding) {
            controller.openAllianceSearch(params);
        } else {
            controller.openPlayersSearch(params);
        }
    }

    /**
     * The first argument is the finished message text, not a resource id. The positive button
     * sends the attack with the captured tag, and the negative button only dismisses.
     */
    private void openConformationDialog(String messageId, final int tag) {
        BaseDialog dialog = DialogFactory.createConfirmationDialog(messageId, new BaseDialog.DialogListener() {
            @Override
            public void onClick(BaseDialog dialog, Bundle state, int viewId) {
                switch (viewId) {
                case DialogScreen.BUTTON_POSITIVE:
                    sendAttack(tag);
                    break;
                case DialogScreen.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
                }
            }
        });
        // Re-enables the root however the dialog closes, including after the positive button sends
        // the attack.
        dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {

            @Override
            public void onClose(DialogInterface dialogInterface) {
                enableRoot();
            }
        });
        dialog.show(getFragmentManager(), "AttackStep2View");
    }

    /**
     * Shows the message and re-enables the root once the dialog is closed.
     */
    protected void openErrorDialog(int messageID) {

        BaseDialog dialog = DialogFactory.createErrorDialog(messageID);
        dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
            @Override
            public void onClose(DialogInterface dialogInterface) {
                enableRoot();
            }
        });

        dialog.show(getFragmentManager(), "AttackStep2View");
    }

    /**
     * Writes into the shared params bundle and reuses it for the request. holdings must already be
     * loaded and the index must be valid.
     */
    private void sendAttack(int tag) {
        params.putInt("selected_province_for_attack", selectedUserHoldingId);
        params.putInt("attack_type", tag);
        int selectedProvinceType = holdings[selectedUserHoldingFromArray].getTypeId();
        params.putInt("attack_holding_type", selectedProvinceType);
        // Marks the bundle as coming from this step before it goes to the controller.
        params.putBoolean("from_attack_step_2", true);
        controller.loadAttackStep2(params);
    }

    @Override
    protected void initUI(View view) {
        // The listener is registered before any view is built, so a reply that arrives later
        // reaches this view.
        controller.setUpdateReceivedListener(this);
        initButtons(view);
        initInfo(view);
    }

    /**
     * Each button is tagged with its attack type, so the shared listener can tell which attack was
     * pressed.
     */
    private void initButtons(View view) {
        fortressSiegeButton = (Button) view.findViewById(R.id.attack_fortress_siege);
        fortressSiegeButton.setTag(Integer.valueOf(AttackConstants.ATTACK_TYPE_FORTRESS_SIEGE));
        fortressSiegeButton.setOnClickListener(listener);

        fieldBattleButton = (Button) view.findViewById(R.id.attack_field_battle);
        fieldBattleButton.setTag(Integer.valueOf(AttackConstants.ATTACK_TYPE_FIELD_BATTLE));
        fieldBattleButton.setOnClickListener(listener);

        pillageButton = (Button) view.findViewById(R.id.attack_pillage_button);
        pillageButton.setTag(Integer.valueOf(AttackConstants.ATTACK_TYPE_PILLAGE));
        pillageButton.setOnClickListener(listener);

        pillageButtonLayout = (LinearLayout) view.findViewById(R.id.attack_pillage_layout);
    }

    /**
     * Only the name field becomes clickable here; the location field gets its tag and listener in
     * updatePersonHolding once holdings are known.
     */
    private void initInfo(View view) {

        playerNameEt = (EditText) view.findViewById(R.id.attack_player_name_et);
        playerNameEt.setTag(Integer.valueOf(PLAYER_SEARCH_TAG));
        playerNameEt.setOnClickListener(listener);

        playerLocationEt = (EditText) view.findViewById(R.id.attack_player_location_et);

        pointsRangeTv = (TextView) view.findViewById(R.id.attack_points_range_value_tv);
        distanceTv = (TextView) view.findViewById(R.id.attack_distance_value_tv);
        pillageHonorTv = (TextView) view.findViewById(R.id.attack_pillage_honor_value_tv);
        travelTimeTv = (TextView) view.findViewById(R.id.attack_travel_time_value_tv);
        honorTv = (TextView) view.findViewById(R.id.attack_honor_value_tv);
        inWarTv = (TextView) view.findViewById(R.id.attack_in_war_value_tv);
        armyMoraleTv = (TextView) view.findViewById(R.id.attack_army_morale_value_tv);
        attackTv = (TextView) view.findViewById(R.id.attack_attack_value_tv);
        selectedUserHoldingFromArray = 0;

        lastRow = (LinearLayout) view.findViewById(R.id.attack_pillage_honor_attack_layout);
        nameTextView = (TextView) view.findViewById(R.id.attack_2_player_tv);
        secondToLastRow = (LinearLayout) view.findViewById(R.id.attack_honor_distance_layout);
        pillageHonorLayout = (LinearLayout) view.findViewById(R.id.attack_pillage_honor_layout);
    }

    @Override
    protected void updateUI() {
        // Runs first because the updaters after it read the castle, rally-point and alliance flags
        // it sets.
        updateIsFromAllianceAndGlobalMap();
        if (model.getIsEntitySet()) {
            // Without attack info the entity is treated as not set.
            AttackStep2Entity.AttackInfo info = model.getAttackInfo();
            // Without attack info the entity is treated as not set, which also blocks attack
            // buttons.
            if (info == null) {
                model.setIsEntitySet(false);
                return;
            }
            if (model.getMessages() != null) {
                if (model.getMessages().length > 0) {
                    Message message = model.getMessages()[0];
                    // A first message of type 3 also marks the entity as not set and stops the
                    // update.
                    if (message.getType() == 3) {
                        model.setIsEntitySet(false);
                        return;
                    }
                }
            }
            updateDistance(info);
            updateTravelTime(info);
            updatePointsRange(info);
            updatePillageHonor(info);
            updateArmyMorale(info);
            updateInWar(info);
            updateAttack(info);
            updateHonor();
            updatePersonName();
            // updatePersonHolding turns the location field back on and re-attaches its listener.
            // The disabling steps after it must therefore keep this order, or they would be
            // undone.
            updatePersonHolding();
            updateFromAlliance();
            updateFromNpc();
            updateAttackToMilitaryOrTradingPost();
            updateFromMiliTaryTradingPostAndColony();
            // An alliance-castle target with no name hides the field battle button.
            if (isAttackToCastle) {
                if (model.getName() == null) {
                    fieldBattleButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Colony, military post and trade post targets, as read from params, fix the location field.
     */
    private void updateFromMiliTaryTradingPostAndColony() {
        if (params.containsKey("attack_holding_type")) {
            int type = params.getInt("attack_holding_type");
            if (type == GlobalMapView.COLONY || type == GlobalMapView.MILITARY_POST || type == GlobalMapView.TRADE_POST) {
                disableEditText(playerLocationEt);
            }
        }
    }

    /**
     * Type ids 5 and 4 hide the pillage button and pillage honor, and 4 also hides field battle.
     * Nothing in this class shows pillageHonorLayout again.
     */
    private void updateAttackToMilitaryOrTradingPost() {
        if (holdings != null && holdings[selectedUserHoldingFromArray] != null) {
            int typeId = holdings[selectedUserHoldingFromArray].getTypeId();
            if (typeId == 5 || typeId == 4) {
                pillageButtonLayout.setVisibility(View.GONE);
                pillageHonorLayout.setVisibility(View.GONE);
                if (typeId == 4) {
                    fieldBattleButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * NPC targets fix both the name field and the location field.
     */
    private void updateFromNpc() {
        if (params.containsKey("attack_holding_type")) {
            int type = params.getInt("attack_holding_type");
            if (type == GlobalMapView.NPC) {
                disableEditText(playerLocationEt);
                disableEditText(playerNameEt);
            }
        }
    }

    /**
     * Example: with an alliance castle opened from the global map, outside an alliance holding,
     * the name field is disabled. The location stays editable unless holdings has at most one
     * entry.
     */
    private void updateFromAlliance() {

        if (isAttackToCastle || isAttackToRallyPoint || isInAllianceHolding) {
            lastRow.setVisibility(View.GONE);
            secondToLastRow.setVisibility(View.GONE);
            pillageButtonLayout.setVisibility(View.GONE);
            if (params.containsKey("from_spy_report"))
                disableEditText(playerNameEt);
            if (!isInAllianceHolding) {
                disableEditText(playerNameEt);
                if (isAttackToRallyPoint)
                    disableEditText(playerLocationEt);
            }
            if (isFromGlobalMap) {
                if (!isAttackToCastle) {
                    disableEditText(playerLocationEt);
                }
                disableEditText(playerNameEt);
            }
            if (holdings != null && holdings.length <= 1) {
                disableEditText(playerLocationEt);
            }
        } else {
            secondToLastRow.setVisibility(View.VISIBLE);
            lastRow.setVisibility(View.VISIBLE);
            pillageButtonLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removing the listener stops clicks on the field from opening search or the picker.
     */
    private void disableEditText(EditText et) {
        et.setEnabled(false);
        et.setClickable(false);
        et.setOnClickListener(null);
    }

    /**
     * Castle and rally point come from the same params value, so at most one of the two is true.
     */
    private void updateIsFromAllianceAndGlobalMap() {
        if (params.containsKey("attack_holding_type")) {
            int type = params.getInt("attack_holding_type");
            if (type == GlobalMapView.ALLIANCE_CASTLE) {
                isAttackToCastle = true;
            } else {
            	isAttackToCastle = false;
            }
        } else {
        	isAttackToCastle = false;
        }
        
        if (params.containsKey("attack_holding_type")) {
            int type = params.getInt("attack_holding_type");
            if (type == GlobalMapView.RALLY_POINT) {
                isAttackToRallyPoint = true;
            } else {
                isAttackToRallyPoint = false;
            }
        } else {
            isAttackToRallyPoint = false;
        }
        isInAllianceHolding = (PelriRelV6App.getCurrentSettlementType() == VillageView.VILLAGE_ALLIANCE_CASTLE || PelriRelV6App.getCurrentSettlementType() == VillageView.VILLAGE_ALLIANCE_RALLY_POINT);
        if (params.containsKey("attack_from_global_map")) {
            isFromGlobalMap = params.getBoolean("attack_from_global_map");
        }

        // In any alliance case the name label reads as alliance, and the honor, distance and
        // pillage rows are hidden.
        if (isAttackToCastle || isAttackToRallyPoint || isInAllianceHolding) {
            secondToLastRow.setVisibility(View.GONE);   
            pillageButtonLayout.setVisibility(View.GONE);
            lastRow.setVisibility(View.GONE);
            String alliance = getRealString(R.string.alliance);
            nameTextView.setText(alliance);
        }
    }

    private void updateHonor() {
        int honor = model.getHonor();
        String honorString = CustomLocaleUtil.formatWithLocale("%s", honor);
        honorTv.setText(honorString);
    }

    /**
     * Does nothing while the model has no holdings, so holdings keeps its earlier value.
     */
    private void updatePersonHolding() {
        if (model.getHoldings() != null) {
            holdings = model.getHoldings();
            boolean fromSpyReport = params.getBoolean("from_spy_report");
            if ((isFromGlobalMap || fromSpyReport) && !isSet) {
                // Removes every character except digits and dots before parsing, so an id such as
                // "h123" becomes 123.
                int holdingId=  Integer.parseInt(params.getString("attack_target_id").replaceAll("[^\\d.]", ""));
                // If no holding matches, the index stays where it was, which is 0 after initInfo.
                for (int i = 0; i < holdings.length; i++) {
                    if (holdingId == holdings[i].getId()) {
                        selectedUserHoldingFromArray = i;
                        break;
                    }
                }
            }

            String name = holdings[selectedUserHoldingFromArray].getName();
            selectedUserHoldingId = holdings[selectedUserHoldingFromArray].getId();
            // Re-enables the field and re-attaches the picker listener on every call; later steps
            // in updateUI may disable it again.
            playerLocationEt.setText(name);
            playerLocationEt.setEnabled(true);
            playerLocationEt.setTag(Integer.valueOf(CHOOSE_ATTACK_LOCATION_TAG));
            playerLocationEt.setOnClickListener(listener);
        }
    }

    /**
     * Can only be reached through the location field's listener, which updatePersonHolding
     * attaches after it has loaded holdings.
     */
    private void openHoldingsPickerDialog() {
        PickerDialogValue[] values = new PickerDialogValue[holdings.length];
        for (int i = 0; i < values.length; i++) {
            String holdingName = holdings[i].getName();
            // Each entry stores its array position, which the result hands back as the new index.
            values[i] = new PickerDialogValue(holdingName, i);
        }
        BaseDialog selectProvinceDialog = DialogFactory.createPickerDialog(R.string.attack_select_province_dialog,
                R.string.set, values, selectedUserHoldingFromArray, new BaseDialog.DialogListener() {

                    @Override
                    public void onClick(BaseDialog dialog, Bundle state, int viewId) {
                        // Reads the chosen entry from the result bundle under "result" and
                        // refreshes the location field right away.
                        PickerDialogValue selected = (PickerDialogValue) state.getParcelable("result");
                        selectedUserHoldingFromArray = selected.getPosition();
                        isSet = true;
                        updatePersonHolding();
                    }
                });
        selectProvinceDialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {

            @Override
            public void onClose(DialogInterface dialogInterface) {
                enableRoot();
            }
        });
        selectProvinceDialog.show(getFragmentManager(), "AttackStep2View");
    }

    /**
     * From the global map, espionage or aggressors the name comes from the model. Otherwise it
     * comes from PLAYER_NAME in params, or stays empty when that key is missing.
     */
    private void updatePersonName() {
        String name = "";
        if (isFromGlobalMap || params.containsKey("from_espionage") || params.containsKey("from_aggressors")) {
            name = model.getName();
        } else {
            if (params != null && params.containsKey("PLAYER_NAME")) {
                name = params.getString("PLAYER_NAME");
            }
        }
        playerNameEt.setText(name);
    }

    private void updateInWar(AttackStep2Entity.AttackInfo info) {
        boolean inWar = info.getInWar();
        String s;
        if (inWar) {
            s = getRealString(R.string.yes);
        } else {
            s = getRealString(R.string.no);
        }
        inWarTv.setText(s);
    }

    /**
     * Shows the attack value as a percentage, for example 25 as "25%". Castle and rally-point
     * targets leave the text as it was.
     */
    private void updateAttack(AttackStep2Entity.AttackInfo info) {
        if (!isAttackToCastle && !isAttackToRallyPoint) {
            int attack = info.getAttack();
            String attackString = CustomLocaleUtil.formatWithLocale("%s%%", attack);
            attackTv.setText(attackString);
        }
    }

    private void updateArmyMorale(AttackStep2Entity.AttackInfo info) {
        int armyMorale = info.getArmyMorale();
        String armyMoraleString = CustomLocaleUtil.formatWithLocale("%s", armyMorale);
        armyMoraleTv.setText(armyMoraleString);
    }

    private void updatePillageHonor(AttackStep2Entity.AttackInfo info) {
        int pillageHonor = info.getPillageHonor();
        String pillageHonorString = CustomLocaleUtil.formatWithLocale("%s", pillageHonor);
        pillageHonorTv.setText(pillageHonorString);
    }

    /**
     * The value is shown with an x before it, for example "x1.5".
     */
    private void updatePointsRange(AttackStep2Entity.AttackInfo info) {
        double pointsRange = info.getPointsRange();
        String pointsRangeString = CustomLocaleUtil.formatWithLocale("x%s", pointsRange);
        pointsRangeTv.setText(pointsRangeString);
    }

    private void updateTravelTime(AttackStep2Entity.AttackInfo info) {
        // Turns seconds into milliseconds, for example 90 into 90000, before the formatted value
        // is passed to DateUtils for the timer text.
        long travelTime = info.getTravelTime() * 1000L;
        String travelTimeString = CustomLocaleUtil.formatWithLocale("%s", travelTime);
        travelTimeString = DateUtils.getTimerString(travelTimeString, true);
        travelTimeTv.setText(travelTimeString);
    }

    private void updateDistance(AttackStep2Entity.AttackInfo info) {
        int distance = info.getDistance();
        String distanceString = CustomLocaleUtil.formatWithLocale("%s", distance);
        distanceTv.setText(distanceString);
    }

    /**
     * From the global map or a spy report the default back action runs. Otherwise the attack
     * screen is loaded again with the step-2 flag set.
     */
    @Override
    public void onBackPressed() {
        boolean fromGlobalMap = params.getBoolean("attack_from_global_map");
        if (fromGlobalMap || params.containsKey("from_spy_report")) {
            super.onBackPressed();
        } else {
            params.putBoolean("from_attack_step_2", true);
            controller.loadAttack(params);
        }
    }

    @Override
    protected boolean isSwipable() {
        return false;
    }

    @Override
    protected String getTitle() {
        return getRealString(R.string.attack);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.view_attack_step_2;
    }

    /**
     * Only AttackStep2Entity callers go past hiding the progress dialog. When there is no error,
     * the alliance or personal missions list is loaded, with the app's current alliance flag added
     * to params.
     */
    @Override
    public <E extends Serializable, C extends IOController> void updateReceived(Object caller, Bundle data) {
        hideProgressDialog();
        if (caller instanceof AttackStep2Entity) {
            AttackStep2Entity entity = (AttackStep2Entity) caller;
            showMessagesAndErros(entity);

            if (!hasError(entity)) {
                if (params == null) {
                    params = new Bundle();
                }
                boolean hasAlliance = PelriRelV6App.getHasAlliance();
                params.putBoolean("hasAlliance", hasAlliance);
                if (isInAllianceHolding) {
                    controller.loadAllainceMissionsList(params);
                } else {
                    controller.loadPersonalMissionsList(params);
                }
            }
        }
    }

}
