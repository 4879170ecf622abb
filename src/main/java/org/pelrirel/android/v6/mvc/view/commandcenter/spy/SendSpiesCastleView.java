/*
 * Runs a screen for sending spies from one castle holding to an alliance: it shows the free spy
 * count, the espionage level and the alliance name, marks the holding's position on a grid of nine
 * castle labels, and lets the user pick an amount on a slider and send it. initUI registers for
 * controller updates and finds the views, and initFooter builds a footer whose two panels take
 * turns: Select/Cancel first, then Reset/Send. updateUI fills everything from the model, and
 * onClick sends each tap to a handler. The fields spiesToSend, castleNumber and selectedCastle
 * carry state between these handlers. A send result arrives in updateReceived, which reloads the
 * espionage data when it has no error.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.EspionageCastleController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageCastleEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;

/**
 * Acts as its own listener for slider changes, for taps on the footer buttons and on the castle
 * label, and for controller updates.
 */
public class SendSpiesCastleView extends
        AbstractView<EspionageCastleEntity, EspionageCastleController> implements
        CustomSlider.OnSliderValueChangedListener, View.OnClickListener,
        GlobalMapController.OnUpdateReceivedListener {
    private TextView castleName;
    private TextView distance;
    private TextView spiesCount;
    private TextView spiesLevel;
    private TextView allianceName;
    private CustomSlider slider;
    private EditText numberInput;
    private RelativeLayout mainFooter;
    private TwoColumnsLayout secondFooter;
    /**
     * Amount confirmed with Select; 0 means nothing is confirmed. updateUI and Reset both set it
     * back to 0.
     */
    private int spiesToSend;
    /**
     * Grid position 1 to 9 taken from the model's holding; 0 means no position, and it keeps its
     * old value when an update has no holding.
     */
    private int castleNumber;
    /**
     * Stays null until updateUI finds a nonzero castleNumber; onSelectClicked does nothing while
     * it is null.
     */
    private TextView selectedCastle;
    private TextView emptyView;
    private ViewGroup containerLayout;
    /**
     * Kept so that updateUI can look up the castle label after initUI has returned.
     */
    private View view;

    /**
     * Holding id and spy count sent to controller.sendSpies as an array. It is an inner class, so
     * each instance is tied to this view.
     */
    public class Holdings implements Serializable {

        private static final long serialVersionUID = -8792249028322953362L;

        private int id;
        private int spyCount;

        public Holdings(int id, int spyCount) {
            this.id = id;
            this.spyCount = spyCount;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSpyCount() {
            return spyCount;
        }

        public void setSpyCount(int spyCount) {
            this.spyCount = spyCount;
        }

    }

    @Override
    protected void initUI(final View view) {
        // Keeps the slider's EditText from opening the keyboard when the screen appears.
        getActivity().getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Registers this view so that send results come back through updateReceived.
        controller.setUpdateReceivedListener(this);

        this.view = view;

        // user feedback
        emptyView = (TextView) view.findViewById(R.id.spy_castle_empty_view);

        // main view
        containerLayout = (ViewGroup) view
                .findViewById(R.id.spy_castle_container_layout);
        allianceName = (TextView) view.findViewById(R.id.alliance_name);
        spiesCount = (TextView) view.findViewById(R.id.spies_count);
        spiesLevel = (TextView) view.findViewById(R.id.spies_level);

        initFooter();
    }

    private void initFooter() {
        // Inflated without a parent; it is attached to baseViewFooter at the end of this method.
        View footer = LayoutInflater.from(getActivity()).inflate(
                R.layout.spy_castle_footer, null);

        // first footer
        mainFooter = (RelativeLayout) footer.findViewById(R.id.first_footer);
        castleName = (TextView) footer.findViewById(R.id.castle_name);
        distance = (TextView) footer.findViewById(R.id.distance);
        slider = (CustomSlider) footer.findViewById(R.id.slider);
        slider.setOnSliderValueChangedListener(this);

        String spiesTxt = getRealString(R.string.command_center_send_spies_footer_spies_lbl);
        slider.setInputInfoText(spiesTxt);

        // Used only to hide the keyboard after Select or Cancel.
        numberInput = (EditText) slider.findViewById(R.id.numberInput);
        Button select = (Button) footer.findViewById(R.id.select);
        select.setOnClickListener(this);
        Button cancel = (Button) footer.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);

        // second footer
        secondFooter = (TwoColumnsLayout) footer
                .findViewById(R.id.second_footer);
        // Starts hidden because only one footer panel is shown at a time.
        secondFooter.setVisibility(View.GONE);
        Button reset = (Button) footer.findViewById(R.id.reset);
        reset.setOnClickListener(this);
        Button send = (Button) footer.findViewById(R.id.send);
        send.setOnClickListener(this);

        // add it
        baseViewFooter.addView(footer);

        showFooter();
    }

    @Override
    protected void updateUI() {
        // On an error both the empty message and the content are hidden.
        if (hasError(model)) {
            emptyView.setVisibility(View.GONE);
            hideViews();
        } else {
            if (model.getSpyCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                hideViews();
            } else {
                emptyView.setVisibility(View.GONE);
                showViews();
                if (model.getSpyCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    containerLayout.setVisibility(View.GONE);
                    hideFooter();
                } else {
                    emptyView.setVisibility(View.GONE);
                    containerLayout.setVisibility(View.VISIBLE);
                    // Each model update starts with nothing confirmed, so the count shown is the
                    // full total.
                    spiesToSend = 0;
                    String allianceNameTxt = model.getAllianceName();
                    allianceName.setText(allianceNameTxt);
                    int spyCount = model.getSpyCount();
                    spiesCount.setText(NumberUtils
                            .formatNumberWithSpaces(spyCount));
                    int espionageLevel = model.getEspionageLevel();
                    spiesLevel.setText(String.valueOf(espionageLevel));
                    // Setting the maximum to the total lets valueChanged show max minus value as
                    // the free spies.
                    slider.setMaxValue(spyCount);

                    EspionageCastleEntity.Holding holding = model.getHolding();
                    if (holding != null) {
                        castleNumber = holding.getNumber();

                        castleName.setText(holding.getName());
                        distance.setText(String.valueOf(holding.getDistance()));
                    }

                    // For example, castleNumber 3 finds R.id.e_castle and labels it with
                    // spy_castle_e. Its click listener reaches onCastleClick through the default
                    // branch of onClick.
                    if (castleNumber != 0) {
                        selectedCastle = (TextView) view
                                .findViewById(getSelectedCastleId(castleNumber));
                        selectedCastle.setSelected(true);
                        selectedCastle.setEnabled(true);
                        selectedCastle.setOnClickListener(this);
                        selectedCastle
                                .setText(getSelectedCastleText(castleNumber));
                    }

                    // Opens on the Select/Cancel panel.
                    updateFooter();
                }
            }
        }
    }

    private void showViews() {
        containerLayout.setVisibility(View.VISIBLE);
    }

    private void hideViews() {
        containerLayout.setVisibility(View.GONE);
        hideFooter();
    }

    private void updateFooter() {
        showFooter();
        mainFooter.setVisibility(View.VISIBLE);
        secondFooter.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        playButtonSound();
        // Any id not listed here, in practice the castle label, falls to the default branch.
        switch (v.getId()) {
        case R.id.select:
            onSelectClicked();
            hideSoftKeyboard(numberInput);

            break;
        case R.id.cancel:
            onCancelClick();
            hideSoftKeyboard(numberInput);
            break;
        case R.id.reset:
            onResetClick();
            break;
        case R.id.send:
            onSendClick();
            break;
        default:
            onCastleClick();
            break;
        }

        // Runs after every tap and shows the total minus the confirmed amount: 120 spies with 45
        // confirmed shows 75. This replaces whatever valueChanged last showed for the slider.
        int totalSpyCount = model.getSpyCount();
        int freeSpies = totalSpyCount - spiesToSend;
        spiesCount.setText(NumberUtils.formatNumberWithSpaces(freeSpies));

    }

    private void onSelectClicked() {
        if (selectedCastle == null) {
            return;
        }
        // A value of 0 shows a message and leaves the panels as they are.
        spiesToSend = slider.getValue();
        if (spiesToSend > 0) {
            String sSpiesToSend = NumberUtils
                    .formatNumberWithSpaces(spiesToSend);

            String castleInitials = getSelectedCastleText(castleNumber);

            // The label becomes the castle text, a space and the formatted count, so the grid
            // shows what is committed.
            selectedCastle.setText(castleInitials + " " + sSpiesToSend);

            // Deselecting lets the next tap on the label reopen the slider through onCastleClick.
            selectedCastle.setSelected(false);
            mainFooter.setVisibility(View.GONE);
            secondFooter.setVisibility(View.VISIBLE);
        } else {
            String msg = getRealString(R.string.spy_castle_no_spies_selected);
            showNeutralMessage(msg);
        }
    }

    private void onCancelClick() {
        // Puts the slider back to the last confirmed amount and drops any change that was not
        // confirmed. With nothing confirmed the whole footer closes; otherwise the Reset/Send
        // panel appears.
        slider.setValue(spiesToSend);
        if (selectedCastle != null) {
            selectedCastle.setSelected(false);
        }
        mainFooter.setVisibility(View.GONE);
        if (spiesToSend <= 0) {
            hideFooter();
        } else {
            secondFooter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Undoes a confirmation: the full total, the plain castle label, a zero slider and the
     * Select/Cancel panel.
     */
    private void onResetClick() {
        spiesCount.setText(NumberUtils
                .formatNumberWithSpaces(model.getSpyCount()));
        selectedCastle.setText(getSelectedCastleText(castleNumber));
        spiesToSend = 0;
        slider.setValue(spiesToSend);
        secondFooter.setVisibility(View.GONE);
        mainFooter.setVisibility(View.VISIBLE);
    }

    private void onCastleClick() {
        // Acts only when the label is not selected; taps while it is selected do nothing.
        if (!selectedCastle.isSelected()) {
            slider.setValue(spiesToSend);
            selectedCastle.setSelected(true);
            mainFooter.setVisibility(View.VISIBLE);
            secondFooter.setVisibility(View.GONE);
            showFooter();
        }

    }

    private void onSendClick() {
        // Disables input before the request goes out.
        disableRoot();
        // Sends one entry holding the model's holding id and the confirmed amount.
        Holdings[] holdings = { new Holdings(model.getHolding().getId(),
                spiesToSend) };
        controller.sendSpies(model.getAllianceId(), holdings);

    }

    @Override
    protected boolean isSwipable() {
        return true;
    }

    @Override
    protected String getTitle() {
        return getRealString(R.string.command_center_send_spies_title);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.spy_castle;
    }

    @Override
    public void valueChanged(int newValue) {
        // For example, a maximum of 200 and a value of 200 gives 0 free, shown in red because
        // every spy is used.
        int freeSpies = slider.getMaxValue() - newValue;
        spiesCount.setText(NumberUtils.formatNumberWithSpaces(freeSpies));
        if (newValue == slider.getMaxValue()) {
            spiesCount.setTextColor(getResources().getColor(
                    R.color.TextColorRed));
        } else {
            spiesCount.setTextColor(getResources().getColor(
                    R.color.TextColorInDefaultBackground));
        }
    }

    /**
     * Maps grid number to label view id, using the same numbering as getSelectedCastleText; any
     * number outside 1 to 9 gives 0.
     */
    private int getSelectedCastleId(int number) {
        int id;

        switch (number) {
        case 1:
            id = R.id.n_castle;
            break;
        case 2:
            id = R.id.ne_castle;
            break;
        case 3:
            id = R.id.e_castle;
            break;
        case 4:
            id = R.id.nw_castle;
            break;
        case 5:
            id = R.id.c_castle;
            break;
        case 6:
            id = R.id.se_castle;
            break;
        case 7:
            id = R.id.w_castle;
            break;
        case 8:
            id = R.id.sw_castle;
            break;
        case 9:
            id = R.id.s_castle;
            break;
        default:
            id = 0;
            break;
        }

        return id;
    }

    /**
     * Maps grid number to label text; any number outside 1 to 9 gives an empty string.
     */
    private String getSelectedCastleText(int number) {
        String text;

        switch (number) {
        case 1:
            text = getRealString(R.string.spy_castle_n);
            break;
        case 2:
            text = getRealString(R.string.spy_castle_ne);
            break;
        case 3:
            text = getRealString(R.string.spy_castle_e);
            break;
        case 4:
            text = getRealString(R.string.spy_castle_nw);
            break;
        case 5:
            text = getRealString(R.string.spy_castle_c);
            break;
        case 6:
            text = getRealString(R.string.spy_castle_se);
            break;
        case 7:
            text = getRealString(R.string.spy_castle_w);
            break;
        case 8:
            text = getRealString(R.string.spy_castle_sw);
            break;
        case 9:
            text = getRealString(R.string.spy_castle_s);
            break;
        default:
            text = "";
            break;
        }

        return text;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public <E extends Serializable, C extends IOController> void updateReceived(
            Object update, Bundle param) {

        // Only MessageEntity updates are handled, and every other kind is ignored. A message
        // without an error reloads the espionage data for the alliance.
        if (update instanceof MessageEntity) {
            hideProgressDialog();
            MessageEntity entity = (MessageEntity) update;
            showMessagesAndErros(entity);

            if (!hasError(entity)) {
                controller.loadEspionage(model.getAllianceId());
            }
        }
    }

    @Override
    public void refresh(Bundle params) {
        super.refresh(params);

        // params is set by super.refresh. A missing holdingId, x or y key reads as 0 because
        // Bundle.getInt defaults to 0.
        if (this.params != null) {
            int id = this.params.getInt("holdingId");
            int x = this.params.getInt("x");
            int y = this.params.getInt("y");

            controller.reloadSpyCastle(id, x, y, this.params);
        }
    }

    /**
     * Both error paths show the message through showStepBackMessage.
     */
    @Override
    protected void showError(String errorMessage) {
        showStepBackMessage(errorMessage);
    }

    @Override
    public void showErrorMessage(final String message) {
        showStepBackMessage(message);
    }

}
