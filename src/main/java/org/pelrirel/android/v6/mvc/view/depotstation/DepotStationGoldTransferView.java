/*
 * Runs the gold transfer screen, where the player sends gold to an alliance member. updateUI
 * redraws the gold totals, the wagon count and the ally name from the model, then shows or hides
 * the selected-member block and the footer. Picking an ally in the picker dialog records its array
 * position and id, resets the slider to zero and asks the controller to select that ally. Slider
 * moves are debounced through a Handler, and ChangeValue then sends the ally id and slider value
 * to selectAlly. The send button passes the same two values to sendGold. selectedAllyPosition and
 * selectedAllyId are shared by the dialog, the name refresh, sending and ChangeValue, and stay -1
 * until a member is picked.
 */
package org.pelrirel.android.v6.mvc.view.depotstation;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.depotstation.DepotStationGoldTransferController;
import org.pelrirel.android.v6.mvc.entity.depotstation.DepotStationGoldTransferEntity;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.NumberUtils;

public class DepotStationGoldTransferView extends TabView<DepotStationGoldTransferEntity, DepotStationGoldTransferController> implements View.OnClickListener, CustomSlider.OnSliderValueChangedListener {
    private static final int LAYOUT_R_ID = R.layout.view_depot_station_gold_transfer;
    private static final int FOOTER_LAYOUT_R_ID = R.layout.component_depo_station_gold_transfer_footer;

    private ViewGroup selectedAllyLayout;
    private TextView wagonsCountTxtV;
    private EditText sellectedAllyName;
    private CustomSlider goldSlider;
    private TextView goldSliderCapacityTxtV;
    private Button sendBtn;
    private DepotStationGoldTransferEntity.AllianceMembersItem[] allianceMembers;
    /**
     * -1 means no ally is chosen; handleSend and ChangeValue pass the id to the controller as it
     * stands, so a send with no pick sends -1.
     */
    private int selectedAllyId = -1;
    /**
     * Index into allianceMembers, matching the position value each picker entry carries; -1 when
     * nothing is picked.
     */
    private int selectedAllyPosition = -1;
    private View rootView;
    private TextView timeTxtV;
    /**
     * A no-argument Handler is bound to the Looper of the thread that builds the view, and here it
     * is used only to delay ChangeValue.
     */
    private Handler handler = new Handler();
    private ChangeValue runnable;

    /**
     * Picks the footer layout whose send button and time text initFooter looks up, and creates the
     * one runnable instance that valueChanged and onDestroy both cancel by reference.
     */
    public DepotStationGoldTransferView(){
        baseFooterLayout = FOOTER_LAYOUT_R_ID;
        runnable = new ChangeValue();
    }

    @Override
    public boolean isSwipable() {
        return false;
    }

    @Override
    public int getViewLayoutId() {
        return LAYOUT_R_ID;
    }

    @Override
    public void initUI(View view) {
        super.initUI(view);
        // Kept so the updateTransferField calls can find their labelled rows after initUI returns.
        rootView = view;
        wagonsCountTxtV = view.findViewById(R.id.transfer_gold_wagons_count);
        sellectedAllyName = view.findViewById(R.id.transfer_gold_ally_name);
        sellectedAllyName.setOnClickListener(this);
        selectedAllyLayout = view.findViewById(R.id.transfer_gold_selected_ally_layout);
        goldSlider = view.findViewById(R.id.transfer_gold_slider);
        goldSlider.setOnSliderValueChangedListener(this);
        goldSliderCapacityTxtV = view.findViewById(R.id.component_gold_txt_v);
    }

    /**
     * The totals and the ally name are always redrawn, while updateSelectedAlly and updateFooter
     * each hide their part when the model has no selected member.
     */
    @Override
    protected void updateUI() {
        updateGoldToReceive();
        updateGoldToSend();
        updateWagonsCount();
        updateSelectedAllyName();
        updateSelectedAlly();
        updateFooter();
    }

    private void updateSelectedAlly() {
        DepotStationGoldTransferEntity.SelectedMember selectedMember = model.getSelectedMember();
        if(selectedMember != null){
            selectedAllyLayout.setVisibility(View.VISIBLE);
            updateGoldSlider(selectedMember);
            updateTaxedGold(selectedMember);
            updateGoldToArrive(selectedMember);
            updateCanReceive(selectedMember);
        } else {
            selectedAllyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The listener is detached while the range and value are reset, so these programmatic changes
     * cannot reach valueChanged and schedule another selectAlly call.
     */
    private void updateGoldSlider(DepotStationGoldTransferEntity.SelectedMember selectedMember) {
        goldSlider.removeOnSliderValueChangedListener();
        int capacity = model.getCapacity();
        // A member who can receive nothing gets a zero range: with capacity 5000 and goldToReceive
        // 0, the label shows 0 and the maximum becomes 0.
        if(selectedMember.getGoldToReceive() == 0){
            capacity = 0;
        }
        String capacityStr = NumberUtils.formatNumberWithSpaces(capacity);
        goldSliderCapacityTxtV.setText(capacityStr);

        // The current value is read before the maximum changes and written back afterwards, so a
        // refresh keeps the amount the user chose.
        int selectedGold = goldSlider.getValue();
        goldSlider.setMaxValue(capacity);
        goldSlider.setValue(selectedGold);
        goldSlider.setOnSliderValueChangedListener(this);
    }

    @Override
    protected void initFooter(LayoutInflater inflater, ViewGroup view) {
        super.initFooter(inflater, view);
        sendBtn = view.findViewById(R.id.transfer_gold_send_btn);
        sendBtn.setOnClickListener(this);
        timeTxtV = view.findViewById(R.id.transfer_gold_time);
    }

    /**
     * The footer, with the send button, appears only once a member is selected, and it shows that
     * member's time string.
     */
    private void updateFooter(){
        DepotStationGoldTransferEntity.SelectedMember selectedMember = model.getSelectedMember();
        if(selectedMember == null){
            hideFooter();
        } else {
            showFooter();
            String timeStr = selectedMember.getTime();
            timeTxtV.setText(timeStr);
        }
    }

    private void updateCanReceive(DepotStationGoldTransferEntity.SelectedMember selectedMember) {
        long goldToReceive = selectedMember.getGoldToReceive();
        String canReciveStr = getRealString(R.string.depot_station_gold_transfer_ally_to_receive);
        String allyName = selectedMember.getName();
        // The resource string is used as a format whose single argument is the ally's name.
        String toReceiveStr = String.format(canReciveStr, allyName);
        updateTransferField(toReceiveStr, goldToReceive, R.id.transfer_gold_ally_can_receive_more, rootView);
    }

    private void updateTaxedGold(DepotStationGoldTransferEntity.SelectedMember selectedMember) {
        long taxedGold = selectedMember.getTax();
        updateTransferField(R.string.depot_station_gold_transfer_tax, taxedGold, R.id.transfer_gold_tax, rootView);
    }

    private void updateGoldToArrive(DepotStationGoldTransferEntity.SelectedMember selectedMember) {
        long goldToArrive = selectedMember.getGoldToArrive();
        updateTransferField(R.string.depot_station_gold_transfer_gold_to_arrive, goldToArrive, R.id.transfer_gold_gold_to_arrive, rootView);
    }

    /**
     * Caches the member list that openChooseAllyDialog and onAllySelected index into. The pick is
     * cleared when either the list or the selected member is missing. Otherwise the id and name
     * are taken again from the remembered position.
     */
    private void updateSelectedAllyName() {
        allianceMembers = model.getAllianceMembers();
        if(allianceMembers == null){
            sellectedAllyName.setText("");
            selectedAllyPosition = -1;
            selectedAllyId = -1;
        } else {
            DepotStationGoldTransferEntity.SelectedMember selectedMember = model.getSelectedMember();
            if(selectedMember == null){
                sellectedAllyName.setText("");
                selectedAllyPosition = -1;
                selectedAllyId = -1;
            } else {
                // A position beyond a shorter new list is skipped: with position 4 and 3 members,
                // the previous id and text are left as they were.
                if(selectedAllyPosition != -1 && selectedAllyPosition < allianceMembers.length){
                    selectedAllyId = allianceMembers[selectedAllyPosition].getId();
                    String selectedAllyName = allianceMembers[selectedAllyPosition].getName();
                    sellectedAllyName.setText(selectedAllyName);
                }
            }
        }
    }

    private void updateWagonsCount() {
        long wagonsCount = model.getSupplyWagonCount();
        String wagonsCountStr = NumberUtils.formatNumberWithSpaces(wagonsCount);
        wagonsCountTxtV.setText(wagonsCountStr);
    }

    private void updateGoldToSend() {
        long goldToSend = model.getGoldToSend();
        updateTransferField(R.string.depot_station_gold_transfer_gold_to_send, goldToSend, R.id.transfer_gold_to_send, rootView);
    }

    private void updateGoldToReceive() {
        long goldToReceive = model.getGoldToReceive();
        updateTransferField(R.string.depot_station_gold_transfer_gold_to_receive, goldToReceive, R.id.transfer_gold_to_receive, rootView);
    }

    /**
     * Looks up the string resource and delegates to the String overload.
     */
    public void updateTransferField(int descriptionRId, long amount, int layoutId, View parent) {
        String descriptionTxt = getRealString(descriptionRId);
        updateTransferField(descriptionTxt, amount, layoutId, parent);
    }

    /**
     * layoutId must name a row that contains both a transfer_gold_description and a
     * transfer_gold_amount view; the amount is shown through formatNumberWithSpaces.
     */
    public void updateTransferField(String descriptionTxt, long amount, int layoutId, View parent){
        View layout = parent.findViewById(layoutId);
        TextView descriptionTxtV = layout.findViewById(R.id.transfer_gold_description);
        descriptionTxtV.setText(descriptionTxt);

        String goldAmountFormatted = NumberUtils.formatNumberWithSpaces(amount);
        TextView goldAmount = layout.findViewById(R.id.transfer_gold_amount);
        goldAmount.setText(goldAmountFormatted);
    }

    @Override
    public void onClick(View v) {
        // The sound plays for any click, before the id is checked.
        playButtonSound();
        switch (v.getId()){
            case R.id.transfer_gold_send_btn:
                handleSend();
                break;

            case R.id.transfer_gold_ally_name:
                openChooseAllyDialog();
                break;
        }
    }

    private void handleSend() {
        int goldAmount = goldSlider.getValue();
        // Blocks only a zero amount when wagons and gold both exist: 3 wagons, 1000 gold and a
        // slider at 0 show the error, while 0 wagons and a slider at 0 still call sendGold(id, 0).
        if(model.getSupplyWagonCount() > 0 && model.getGold() > 0 && goldAmount == 0){
            String errorMessage = getRealString(R.string.depo_station_gold_transfer_send_error);
            showError(errorMessage);
        } else {
            controller.sendGold(selectedAllyId, goldAmount);
        }
    }

    private void openChooseAllyDialog() {
        // Nothing opens while the list is null or empty.
        if(allianceMembers != null && allianceMembers.length != 0){
            PickerDialogValue[] values = new PickerDialogValue[allianceMembers.length];
            for (int i = 0; i < values.length; i++) {
                String allyName = allianceMembers[i].getName();
                // Each entry carries its array index, which onAllySelected reads back as the
                // position.
                values[i] = new PickerDialogValue(allyName, i);
            }

            BaseDialog selectAllyDialog = DialogFactory.createPickerDialog(R.string.depot_station_gold_transfer_choose_ally, R.string.depot_station_gold_transfer_ally_set_btn, values, selectedAllyPosition, new BaseDialog.DialogListener() {
                @Override
                public void onClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
                    onAllySelected(resultBundle);
                }
            });
            selectAllyDialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
                @Override
                public void onClose(DialogInterface dialog) {
                    enableRoot();
                }
            });
            selectAllyDialog.show(getFragmentManager(), "AttackView");
        }
    }

    /**
     * Reads the chosen PickerDialogValue under the "result" key and stores its position, id and
     * name. It then zeroes the slider and calls selectAlly with 0, so the model is asked about the
     * new ally with no amount chosen.
     */
    private void onAllySelected(Bundle resultBundle) {
        PickerDialogValue selected = resultBundle.getParcelable("result");
        selectedAllyPosition = selected.getPosition();
        selectedAllyId = allianceMembers[selectedAllyPosition].getId();
        String allyName = allianceMembers[selectedAllyPosition].getName();
        sellectedAllyName.setText(allyName);
        goldSlider.setValue(0);
        controller.selectAlly(selectedAllyId, 0);
    }

    @Override
    public void onDestroy() {
        // Drops any pending debounced run so ChangeValue does not reach the controller after the
        // view is destroyed.
        if(handler != null){
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

    /**
     * Each change cancels the pending run and posts it again one second later, so a drag makes one
     * call. Changes at 0, 300 and 800 ms give a single selectAlly at 1800 ms, and newValue is
     * ignored because the runnable reads the slider when it fires.
     */
    @Override
    public void valueChanged(int newValue) {
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 1000);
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

    /**
     * Sends nothing if the view is not visible when the delay ends; otherwise it sends the slider
     * value as it is at that moment.
     */
    private class ChangeValue implements Runnable {
        @Override
        public void run() {
            if(isVisible()){
                int goldValue = goldSlider.getValue();
                controller.selectAlly(selectedAllyId, goldValue);
            }
        }
    }
}
