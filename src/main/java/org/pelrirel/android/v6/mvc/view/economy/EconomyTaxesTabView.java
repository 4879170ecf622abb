/*
 * Lets the player set a tax level for each holding with a slider and shows, live, each holding's
 * income, its 24-hour happiness change and the summed empire income. updateUI rebuilds one row per
 * holding from the model and, in the same order, an array of id and tax pairs. Slider moves update
 * that array and the totals without touching the model. Footer buttons send the array, or a fixed
 * minimum or maximum level, to the controller. A happy shortcut picks, for each holding, the
 * highest tax that keeps its 24-hour happiness balance at zero or above. Tax levels start at 1 and
 * slider positions start at 0, and SLIDER_MODIFIER converts between them.
 */
package org.pelrirel.android.v6.mvc.view.economy;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.economy.EconomyTaxesController;
import org.pelrirel.android.v6.mvc.entity.economy.EconomyTaxesEntity;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.IconUtils;
import org.pelrirel.android.v6.util.NumberUtils;

public class EconomyTaxesTabView extends
        TabView<EconomyTaxesEntity, EconomyTaxesController> implements
        View.OnClickListener {

    public static final int MINIMUM_TAXES = 1;
    public static final int MAXIMUM_TAXES = 2;

    /**
     * Daily happiness change for each tax level, indexed by tax minus SLIDER_MODIFIER: tax 1 gives
     * +5, tax 3 gives -20 and tax 6 gives -75.
     */
    public static final int[] HAPPINESS_RATES = new int[]{5, -10, -20, -30, -50, -75};

    private static final int SLIDER_MODIFIER = 1;
    /**
     * With six rates the slider spans positions 0 to 5, which map to taxes 1 to 6.
     */
    private static final int SLIDER_MAX_VALUE = HAPPINESS_RATES.length - SLIDER_MODIFIER;

    /**
     * Matches model.getHoldings() index by index. setHappyTax and the slider listener index into
     * it, so it is valid only after updateUI has run for the current model.
     */
    private TaxesHolding[] holdings;
    private LinearLayout footerMainLayout;
    private TwoColumnsLayout shortcutsLayout;
    private TextView empireIncomeView;
    private LinearLayout viewHolder;
    /**
     * A running total. setEmpireIncome keeps it in step with slider moves, and updateEmpireIncome
     * recomputes it from scratch.
     */
    private int empireIncome;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the footer layout for the base class; it holds the buttons and panels that
        // initFooter looks up.
        baseFooterLayout = R.layout.footer_economy_taxes;
    }

    @Override
    public void onClick(View v) {
        playButtonSound();
        switch (v.getId()) {
            case R.id.economy_shortcuts_btn:
                showMainFooter(false);
                break;
            case R.id.economy_set_tax_btn:
                // The root is disabled before the per-holding taxes are sent.
                disableRoot();
                controller.setTax(holdings);
                break;
            case R.id.economy_minimum_btn:
                showMainFooter(true);
                controller.setTax(MINIMUM_TAXES);
                break;
            case R.id.economy_happy_btn:
                setHappyTax();
                break;
            case R.id.economy_maximum_btn:
                showMainFooter(true);
                controller.setTax(MAXIMUM_TAXES);
                break;
            case R.id.economy_cancel_btn:
                showMainFooter(true);
                break;
        }
    }

    private void showMainFooter(boolean isMainVisible) {
        if (isMainVisible) {
            footerMainLayout.setVisibility(View.VISIBLE);
            shortcutsLayout.setVisibility(View.GONE);
        } else {
            footerMainLayout.setVisibility(View.GONE);
            shortcutsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initUI(View root) {
        super.initUI(root);
        viewHolder = (LinearLayout) root.findViewById(R.id.scroll_view_holder);
        initFooter(root);
        // Computes the total only when both the footer view and the model exist; otherwise
        // updateUI fills it in later.
        if (empireIncomeView != null && model != null) {
            updateEmpireIncome();
        }
    }

    @Override
    protected void updateUI() {
        EconomyTaxesEntity.HoldingsItem[] provinces = model.getHoldings();

        // Rows and the holdings array are recreated together on each update, so slider changes
        // that were not sent are replaced by the model's current taxes.
        holdings = new TaxesHolding[provinces.length];
        viewHolder.removeAllViews();

        for (int i = 0; i < provinces.length; i++) {
            addNewRow(provinces, i);
            updateHolding(provinces, i);
        }

        updateEmpireIncome();
    }

    private void updateHolding(EconomyTaxesEntity.HoldingsItem[] provinces, int i) {
        holdings[i] = new TaxesHolding();
        holdings[i].setHoldingId(provinces[i].getId());
        holdings[i].setTax(provinces[i].getCurrentTaxValue());
    }

    private void addNewRow(EconomyTaxesEntity.HoldingsItem[] provinces, int i) {
        View row = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_economy_taxes, null);
        // Only the last row hides its divider.
        if (i == provinces.length - 1) {
            row.findViewById(R.id.economy_tax_item_divider).setVisibility(View.GONE);
        }
        prepareProvince(row, provinces[i]);
        prepareCurrentHappiness(row, provinces[i]);
        TextView goldView = prepareProvinceIncome(row, provinces[i], i);
        TextView happinessView = prepareHappinessFor24h(row, provinces[i]);
        prepareSlider(row, provinces[i], goldView, happinessView, i);

        viewHolder.addView(row);
    }

    private void updateEmpireIncome() {
        // Sums the income at each holding's current tax from the model, not at the slider
        // positions. For example, coefficients 2.5 and 4.0 at taxes 4 and 1 give 10 + 0 = 10.
        empireIncome = 0;

        EconomyTaxesEntity.HoldingsItem[] items = model.getHoldings();

        for (int i = 0; i < items.length; i++) {
            int currentTaxes = items[i].getCurrentTaxValue();
            double multiplayer = items[i].getGoldCoefficient();

            empireIncome += calculateIncome(currentTaxes, multiplayer);
        }

        empireIncomeView.setText(NumberUtils.formatNumberWithSpaces(empireIncome));
    }

    private void initFooter(View root) {
        footerMainLayout = (LinearLayout) root.findViewById(R.id.economy_footer_main_layout);
        shortcutsLayout = (TwoColumnsLayout) root.findViewById(R.id.economy_footer_shortcuts_layout);
        empireIncomeView = (TextView) root.findViewById(R.id.economy_footer_gold_per_hour);

        Button shortcuts = (Button) root.findViewById(R.id.economy_shortcuts_btn);
        shortcuts.setOnClickListener(this);

        Button setTax = (Button) root.findViewById(R.id.economy_set_tax_btn);
        setTax.setOnClickListener(this);

        Button minimumBtn = (Button) root.findViewById(R.id.economy_minimum_btn);
        minimumBtn.setOnClickListener(this);

        Button maximum = (Button) root.findViewById(R.id.economy_maximum_btn);
        maximum.setOnClickListener(this);

        Button happy = (Button) root.findViewById(R.id.economy_happy_btn);
        happy.setOnClickListener(this);

        Button cancel = (Button) root.findViewById(R.id.economy_cancel_btn);
        cancel.setOnClickListener(this);
    }

    @SuppressLint("NewApi")
    private void prepareSlider(View root, final EconomyTaxesEntity.HoldingsItem item, final TextView goldView,
                               final TextView happinessView, final int position) {
        final CustomSlider slider = (CustomSlider) root.findViewById(R.id.economy_slider);
        slider.hideUpperContainer();
        slider.setMaxValue(SLIDER_MAX_VALUE);
        int currentTax = item.getCurrentTaxValue();
        // The slider position is the tax minus one. The tag keeps the last applied tax so the
        // listener can remove that tax's income before adding the new one.
        slider.setValue(currentTax - SLIDER_MODIFIER);
        slider.setTag(currentTax);

        // A positive province state locks the slider and shows an info icon that opens a notice
        // instead.
        if (item.getProvinceState() > 0) {
            slider.setEnabled(false);
            ImageView info = (ImageView) root.findViewById(R.id.economy_locked_province_info);
            info.setVisibility(View.VISIBLE);
            info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openNoticeDialog();
                }
            });
        } else {
            slider.setEnabled(true);
            slider.setOnSliderValueChangedListener(new CustomSlider.OnSliderValueChangedListener() {

                @Override
                public void valueChanged(int newTax) {
                    newTax = newTax + SLIDER_MODIFIER; // Slider min value is 0
                    int oldTax = (Integer) slider.getTag();

                    setEmpireIncome(oldTax, newTax, item);
                    setProvinceIncome(goldView, item, newTax, position);
                    setHappinessFor24h(happinessView, item, newTax);

                    // Keeps the array that set-tax sends in step with the slider.
                    holdings[position].setTax(newTax);
                    slider.setTag(newTax);
                }
            });
        }
    }

    private void openNoticeDialog() {
        BaseDialog dialog = DialogFactory.createNoticeDialog(R.string.locked_province_notice, null);
        dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
            @Override
            public void onClose(DialogInterface dialog) {
                // The root is enabled again when the notice closes.
                enableRoot();
            }
        });
        dialog.show(getFragmentManager(), getTitle());
    }

    private void prepareProvince(View root, EconomyTaxesEntity.HoldingsItem item) {
        TextView province = (TextView) root.findViewById(R.id.economy_province);

        String name = getHoldingName(item);
        province.setText(name);
    }

    private void prepareCurrentHappiness(View root, EconomyTaxesEntity.HoldingsItem item) {
        TextView happinessView = (TextView) root.findViewById(R.id.economy_happiness);

        int current = item.getCurrentHappiness();
        int max = item.getMaxHappiness();

        String happiness = String.format(getRealString(R.string.economy_current_happiness), current, max);
        happinessView.setText(happiness);

        // The happiness icon sits after the text: on the right for left-to-right locales and on
        // the left for right-to-left ones.
        int happinessIconId = IconUtils.getHapinessIcon(current);
        if (!CustomLocaleUtil.isRTL()) {
            happinessView.setCompoundDrawablesWithIntrinsicBounds(0, 0, happinessIconId, 0);
        } else {
            happinessView.setCompoundDrawablesWithIntrinsicBounds(happinessIconId, 0, 0, 0);
        }
    }

    private TextView prepareProvinceIncome(View root, EconomyTaxesEntity.HoldingsItem item,
                                           int backgroundPosition) {
        TextView goldView = (TextView) root.findViewById(R.id.economy_gold_per_hour);

        int currentTaxes = item.getCurrentTaxValue();
        setProvinceIncome(goldView, item, currentTaxes, backgroundPosition);

        return goldView;
    }

    private TextView prepareHappinessFor24h(View root, EconomyTaxesEntity.HoldingsItem item) {
        TextView happinessView = (TextView) root.findViewById(R.id.economy_taxes_happiness_24h);

        int currentTaxes = item.getCurrentTaxValue();
        setHappinessFor24h(happinessView, item, currentTaxes);

        return happinessView;
    }

    private void setHappinessFor24h(TextView happinessView, EconomyTaxesEntity.HoldingsItem item, int taxValue) {
        // Balance plus the rate for the chosen tax. A balance of 12 at tax 3 gives 12 - 20 = -8,
        // shown in red; at tax 1 it gives "+17" in green.
        int happiness = item.getHappinessBalance() + HAPPINESS_RATES[taxValue - SLIDER_MODIFIER];
        happinessView.setText(String.valueOf(happiness));

        if (happiness == 0) {
            happinessView.setTextColor(getResources().getColor(R.color.TextColorInDefaultBackground));
        } else if (happiness >= 0) {
            happinessView.setText(String.format("+%d", happiness));
            happinessView.setTextColor(getResources().getColor(R.color.TextColorGreen));
        } else {
            happinessView.setTextColor(getResources().getColor(R.color.TextColorRed));
        }
    }

    private void setEmpireIncome(int oldTax, int newTax, EconomyTaxesEntity.HoldingsItem item) {
        double multiplayer = item.getGoldCoefficient();
        // Adjusts the total by the difference only. With coefficient 10.5, moving from tax 1 to
        // tax 3 removes 0 and adds (int) 31.5 = 31.
        empireIncome -= calculateIncome(oldTax, multiplayer);
        empireIncome += calculateIncome(newTax, multiplayer);

        empireIncomeView.setText(NumberUtils.formatNumberWithSpaces(empireIncome));
    }

    private void setProvinceIncome(TextView goldView, EconomyTaxesEntity.HoldingsItem item, int currentTaxValue,
                                   int backgroundPosition) {

        double multiplayer = item.getGoldCoefficient();
        int gold = calculateIncome(currentTaxValue, multiplayer);

        goldView.setText(NumberUtils.formatNumberWithSpaces(gold));
    }

    private int calculateIncome(int tax, double coefficient) {
        int income = 0;

        // A tax at or below MINIMUM_TAXES yields no income. Above it, income is tax times
        // coefficient, truncated, so tax 4 at 2.5 gives 10.
        if (tax > MINIMUM_TAXES) {
            income = (int) (tax * coefficient);
        }

        return income;
    }

    private void setHappyTax() {
        EconomyTaxesEntity.HoldingsItem[] items = model.getHoldings();

        for (int i = 0; i < items.length; i++) {
            int happinessBalance = items[i].getHappinessBalance();
            // Writes into the array built by updateUI, matching model holdings by index, and then
            // submits it.
            holdings[i].setTax(getHappyTaxValue(happinessBalance));
        }
        showMainFooter(true);
        controller.setTax(holdings);
    }

    private int getHappyTaxValue(int happinessBalance) {
        // Walks from the highest slider index down to 1 and returns, as a tax, the first index
        // whose rate keeps balance plus rate at zero or above. A balance of 25 fails -75, -50 and
        // -30, passes -20 at index 2, and returns tax 3. Index 0 is never tested, so when none
        // pass, as with a balance of 5, the result is MINIMUM_TAXES.
        for (int i = SLIDER_MAX_VALUE; i > 0; i--) {
            if (HAPPINESS_RATES[i] + happinessBalance >= 0) {
                return i + SLIDER_MODIFIER;
            }
        }
        return MINIMUM_TAXES;
    }

    /**
     * Gets correct string from resources by holding type
     */
    private String getHoldingName(EconomyTaxesEntity.HoldingsItem holding) {
        String result;
        int holdingType = holding.getType();
        int number = holding.getNumber();

        // Types 1 and 2 both use the province string and type 3 the colony string, each filled in
        // with the holding number; any other type gets an empty name.
        switch (holdingType) {
            case 1:
            case 2:
                result = String.format(getRealString(R.string.economy_province), number);
                break;
            case 3:
                result = String.format(getRealString(R.string.economy_colony), number);
                break;
            default:
                result = "";
                break;
        }

        return result;
    }

    /**
     * Serializable pair of a holding id and its chosen tax; an array of these is what
     * controller.setTax receives when taxes are sent per holding.
     */
    public class TaxesHolding implements Serializable{
        private static final long serialVersionUID = 7136845135366674364L;

        private int tax;
        private int holdingId;

        public int getTax() {
            return tax;
        }

        public void setTax(int tax) {
            this.tax = tax;
        }

        public int getHoldingId() {
            return holdingId;
        }

        public void setHoldingId(int holdingId) {
            this.holdingId = holdingId;
        }

    }

    @Override
    public int getViewLayoutId() {
        return R.layout.scroll_view;
    }

    @Override
    public boolean isSwipable() {
        return false;
    }

}
