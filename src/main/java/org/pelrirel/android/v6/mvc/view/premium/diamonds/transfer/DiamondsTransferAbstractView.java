/*
 * Shared base for the two diamond-transfer tabs: it finds a header, a realm picker and a diamonds
 * slider in the layout, then fills them each time the tab refreshes. initUI must run before
 * updateUI, because updateUI writes through the text views, picker and slider that initUI looks
 * up. updateUI puts the count from getThisRealmDiamondsCount into the header and reloads
 * playerRealms into the picker, so a picker index matches an array index. Subclasses supply the
 * data and labels through the abstract hooks and react to picker changes in onPickerValueChanged.
 */
package org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer;

import android.view.View;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.PickerView;
import org.pelrirel.android.v6.custom.widget.NumberPicker;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.transfer.RealmItem;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.NumberUtils;

public abstract class DiamondsTransferAbstractView<S extends Serializable , C extends IOController>
    extends TabView<S, C>
    implements NumberPicker.OnValueChangeListener {

    private TextView headerFirstPartTextView;
    private TextView headerSecondPartTextView;

    protected PickerView picker;
    protected CustomSlider slider;
    protected TextView sliderDiamondsValueTxtV;

    /**
     * Refreshed on every updateUI; picker entry i is realm i here, so subclasses turn a picker
     * index into a realm by indexing this array after a bounds check.
     */
    protected RealmItem[] playerRealms;

    @Override
    public boolean isSwipable() {
        return false;
    }

    @Override
    public void initUI(View view) {
        super.initUI(view);
        initHeader(view);
        initPicker(view);
        initSlider(view);
    }

    private void initHeader(View view) {
        headerFirstPartTextView = (TextView) view.findViewById(R.id.first_part_txt);
        headerSecondPartTextView = (TextView) view.findViewById(R.id.second_part_txt);

        // Only the second header part is static, so it is set once here; the first part carries
        // the diamond count and is rewritten in setHeaderDiamondsCount.
        String secondPartStr = getRealString(R.string.premium_diamonds_transfer_info_second_part);
        headerSecondPartTextView.setText(secondPartStr);
    }

    @Override
    protected void updateUI() {
        setHeaderDiamondsCount();
        setRealmsItems();
    }

    /**
     * Sets range, position and the count caption in one call; the caption number is passed
     * separately, so it can differ from the slider position, as in the send tab where the position
     * is 0 and the caption is the maximum.
     */
    protected void initSlider(int maxValue, int value, int sliderDiamondsValue) {
        slider.setMaxValue(maxValue);
        slider.setValue(value);
        String diamondsValueFormatted = NumberUtils.formatNumberWithSpaces(sliderDiamondsValue);
        sliderDiamondsValueTxtV.setText(diamondsValueFormatted);
    }

    private void initSlider(View view) {
        TextView labelTxtV = (TextView) view.findViewById(R.id.slider_label);
        labelTxtV.setText(getSliderLabel());

        slider = (CustomSlider) view.findViewById(R.id.slider);
        // The count text view is looked up inside the slider view, not in the whole layout.
        sliderDiamondsValueTxtV = (TextView) slider.findViewById(R.id.diamonds_count);
    }

    private void initPicker(View view) {
        TextView realmsLabel = (TextView) view.findViewById(R.id.number_picker_label);
        realmsLabel.setText(getPickerLabel());

        picker = (PickerView) view.findViewById(R.id.number_picker);
        NumberPicker namesPiker = (NumberPicker) picker.findViewById(R.id.picker);
        namesPiker.setMinimumWidth(getResources().getDimensionPixelSize(R.dimen.dp150));
    }

    private void setRealmsItems() {
        playerRealms = getPlayerRealms();

        // Names are copied in array order, so picker index j and playerRealms[j] name the same
        // realm; an empty array gives an empty picker.
        String[] realmsNames = new String[playerRealms.length];
        for (int j = 0; j < playerRealms.length; j++) {
            RealmItem realm = playerRealms[j];
            realmsNames[j] = realm.getName();
        }
        picker.setItems(realmsNames);
        // Registered again on each refresh; picker changes reach subclasses through onValueChange
        // and then onPickerValueChanged.
        picker.setOnValueChangedListener(this);
    }

    private void setHeaderDiamondsCount() {
        int diamondsCount = getThisRealmDiamondsCount();
        String diamondsCountFormatted = NumberUtils.formatNumberWithSpaces(diamondsCount);
        String headerFirstPartText = getRealString(R.string.premium_diamonds_transfer_info_first_part);
        // The resource string is used as a format pattern, with the already formatted count as its
        // argument.
        headerFirstPartText = CustomLocaleUtil.formatWithLocale(headerFirstPartText, diamondsCountFormatted);
        headerFirstPartTextView.setText(headerFirstPartText);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        onPickerValueChanged();
    }

    protected abstract void onPickerValueChanged();
    protected abstract RealmItem[] getPlayerRealms();
    protected abstract int getThisRealmDiamondsCount();
    protected abstract String getSliderLabel();
    protected abstract String getPickerLabel();
}
