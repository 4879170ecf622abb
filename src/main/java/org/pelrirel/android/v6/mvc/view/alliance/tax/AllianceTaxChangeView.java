/*
 * Edits the alliance's wood, iron, stone and gold tax percentages inside a tab. initUI registers
 * this view as the controller's update listener and sets up four CustomSliders. Each slider gets a
 * tax label and a positioning rule, and its own listener stores every new value in one of the
 * newXPercent fields. updateUI caps each slider at MAX_PERCENT_VALUE and loads the current tax
 * from the model. The footer button sends the four stored percentages to the controller; when the
 * controller answers, updateReceived closes the loading dialog, shows the entity's messages and
 * asks the host to switch tab.
 */
package org.pelrirel.android.v6.mvc.view.alliance.tax;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ColonTextView;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.alliance.tax.AllianceTaxController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.tax.AllianceTaxLogEntity;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;

public class AllianceTaxChangeView extends TabView<AllianceTaxLogEntity, AllianceTaxController> implements
        View.OnClickListener, GlobalMapController.OnUpdateReceivedListener {

    /**
     * This is the upper bound set on every slider and also the text of each slider's maximum
     * label, so 30 is shown as "30%".
     */
    private static final int MAX_PERCENT_VALUE = 30;
    /**
     * setHost must be called before the controller answers, because updateReceived calls
     * host.changeTab without checking for null.
     */
    private IChangeTab host;
    private CustomSlider woodSlider;
    private CustomSlider ironSlider;
    private CustomSlider stoneSlider;
    private CustomSlider goldSlider;
    /**
     * These hold the last value each slider listener reported, and they start at 0. onClick sends
     * these fields, not whatever the sliders currently display.
     */
    private int newWoodPercent;
    private int newIronPercent;
    private int newStonePercent;
    private int newGoldPercent;
    // View id of the "tax" label added to each slider, used as a layout anchor
    private final static int TAX_TEXT_ID = 1;

    /**
     * Chooses the single-button footer layout, so that initFooter can find footer_single_button in
     * it.
     */
    public AllianceTaxChangeView() {
        baseFooterLayout = R.layout.item_button_footer;
    }

    /**
     * The tab host implements this callback, which lets this tab move the user to another tab once
     * a tax change has been answered.
     */
    public interface IChangeTab {
        void changeTab();
    }

    public void setHost(IChangeTab host) {
        this.host = host;
    }

    @Override
    public boolean isSwipable() {
        return false;
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.view_alliance_tax_change_tab;
    }

    @Override
    public void initUI(View view) {
        super.initUI(view);
        // Registering the listener here routes the controller's replies to updateReceived. It
        // comes after super.initUI, so the base class setup is finished first.
        controller.setUpdateReceivedListener(this);
        initWoodSlider(view);
        initIronSlider(view);
        initStoneSlider(view);
        initGoldSlider(view);
    }

    private void initGoldSlider(View view) {
        goldSlider = (CustomSlider) view.findViewById(R.id.alliance_tax_gold_slider);
        initSliderViews(goldSlider);
        CustomSlider.OnSliderValueChangedListener goldListener = new CustomSlider.OnSliderValueChangedListener() {

            @Override
            public void valueChanged(int newValue) {
                newGoldPercent = newValue;
            }
        };
        goldSlider.setOnSliderValueChangedListener(goldListener);
    }

    private void initStoneSlider(View view) {
        stoneSlider = (CustomSlider) view.findViewById(R.id.alliance_tax_stone_slider);
        initSliderViews(stoneSlider);
        CustomSlider.OnSliderValueChangedListener stoneListener = new CustomSlider.OnSliderValueChangedListener() {

            @Override
            public void valueChanged(int newValue) {
                newStonePercent = newValue;
            }
        };
        stoneSlider.setOnSliderValueChangedListener(stoneListener);
    }

    private void initIronSlider(View view) {
        ironSlider = (CustomSlider) view.findViewById(R.id.alliance_tax_iron_slider);
        initSliderViews(ironSlider);
        CustomSlider.OnSliderValueChangedListener ironListener = new CustomSlider.OnSliderValueChangedListener() {

            @Override
            public void valueChanged(int newValue) {
                newIronPercent = newValue;
            }
        };
        ironSlider.setOnSliderValueChangedListener(ironListener);
    }

    private void initWoodSlider(View view) {
        woodSlider = (CustomSlider) view.findViewById(R.id.alliance_tax_wood_slider);
        initSliderViews(woodSlider);
        CustomSlider.OnSliderValueChangedListener woodListener = new CustomSlider.OnSliderValueChangedListener() {

            @Override
            public void valueChanged(int newValue) {
                newWoodPercent = newValue;
            }
        };
        woodSlider.setOnSliderValueChangedListener(woodListener);
    }

    /**
     * Sets up each slider the same way: the label showing the maximum, the added tax label, the
     * positioning rule for the colon or the input, and a phone-style input type for the number
     * field.
     */
    private void initSliderViews(CustomSlider slider) {
        TextView maxPercent = (TextView) slider.findViewById(R.id.text_view);
        setMaxPercent(maxPercent);
        addTaxTextView(slider);
        setRulesToColonTextView(slider);
        ((EditText) slider.findViewById(R.id.numberInput)).setInputType(InputType.TYPE_CLASS_PHONE);
    }

    /**
     * Positions views relative to the tax label, whose id TAX_TEXT_ID is set in addTaxTextView.
     * With a right-to-left locale the number input is placed left of the label; otherwise the
     * colon is placed right of it. The new LayoutParams replace the view's existing ones, so only
     * this rule applies to that view.
     */
    private void setRulesToColonTextView(CustomSlider slider) {
        ColonTextView colon = (ColonTextView) slider.findViewById(R.id.input_info);
        EditText numberInput = (EditText) slider.findViewById(R.id.numberInput);
        LayoutParams colonTextViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        if (CustomLocaleUtil.isRTL()) {
            colonTextViewParams.addRule(RelativeLayout.LEFT_OF, TAX_TEXT_ID);
            numberInput.setLayoutParams(colonTextViewParams);
        } else {
            colonTextViewParams.addRule(RelativeLayout.RIGHT_OF, TAX_TEXT_ID);
            colon.setLayoutParams(colonTextViewParams);
        }
    }

    /**
     * Adds one label per slider. All four labels share id 1, which still works because a
     * RelativeLayout resolves anchor ids only among its own children.
     */
    private void addTaxTextView(CustomSlider slider) {
        RelativeLayout upperContainer = (RelativeLayout) slider.findViewById(R.id.upperContainer);
        TextView taxTextView = new TextView(getActivity());
        taxTextView.setId(TAX_TEXT_ID);
        LayoutParams textViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        String taxStr;
        if (CustomLocaleUtil.isRTL()) {
            // With a right-to-left locale the colon comes before the word and the label is aligned
            // to the right edge. For example, a tax string "Tax" becomes " :Tax" there and "Tax: "
            // otherwise.
            taxStr = String.format(" :%s", getRealString(R.string.alliance_tax_tax));
            textViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            textViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            taxStr = String.format("%s: ", getRealString(R.string.alliance_tax_tax));
        }
        taxTextView.setText(taxStr);
        // Aligning to the input's baseline keeps the label's text level with the number typed
        // beside it.
        textViewParams.addRule(RelativeLayout.ALIGN_BASELINE, R.id.numberInput);
        taxTextView.setLayoutParams(textViewParams);
        upperContainer.addView(taxTextView);
    }

    /**
     * The format "%d%%" turns MAX_PERCENT_VALUE of 30 into "30%".
     */
    private void setMaxPercent(TextView textView) {
        String percentStr = String.format("%d%%", MAX_PERCENT_VALUE);
        textView.setText(percentStr);
    }

    /**
     * The cap is applied before the values, so each slider already has its maximum of 30 when its
     * current percentage is set.
     */
    @Override
    protected void updateUI() {
        AllianceTaxLogEntity.CurrentTax currentTax = model.getCurrentTax();
        setMaxValueForSliders();
        setCurrentValueForSliders(currentTax);
    }

    private void setCurrentValueForSliders(AllianceTaxLogEntity.CurrentTax currentTax) {
        woodSlider.setValue(currentTax.getWoodPercent());
        ironSlider.setValue(currentTax.getIronPercent());
        stoneSlider.setValue(currentTax.getStonePercent());
        goldSlider.setValue(currentTax.getGoldPercent());
    }

    private void setMaxValueForSliders() {
        woodSlider.setMaxValue(MAX_PERCENT_VALUE);
        ironSlider.setMaxValue(MAX_PERCENT_VALUE);
        stoneSlider.setMaxValue(MAX_PERCENT_VALUE);
        goldSlider.setMaxValue(MAX_PERCENT_VALUE);
    }

    /**
     * Relabels the base footer's single button as the set-tax action and sends its clicks to
     * onClick.
     */
    @Override
    protected void initFooter(LayoutInflater inflater, ViewGroup view) {
        super.initFooter(inflater, view);
        Button setTaxBtn = (Button) view.findViewById(R.id.footer_single_button);
        String setTax = getRealString(R.string.alliance_tax_set_tax);
        setTaxBtn.setText(setTax);
        setTaxBtn.setOnClickListener(this);
    }

    /**
     * Runs when the controller answers. The update is cast to BaseEntity, so any other object type
     * throws a ClassCastException. The loading dialog is closed and the messages are shown before
     * the host switches tab.
     */
    @Override
    public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle param) {
        hideLoadingDialog();
        showMessagesAndErros((BaseEntity) update);
        host.changeTab();
    }

    /**
     * Sends the four last-reported percentages. Nothing here checks them against
     * MAX_PERCENT_VALUE, so their range comes only from the sliders.
     */
    @Override
    public void onClick(View v) {
        playButtonSound();
        controller.setNewTax(newWoodPercent, newIronPercent, newStonePercent, newGoldPercent);
    }
}
