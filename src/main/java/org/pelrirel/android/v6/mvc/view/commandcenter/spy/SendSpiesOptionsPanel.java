/*
 * Builds the footer of a send-spies screen: one LinearLayout inflates a single layout and switches
 * among sub-layouts through the State enum, each driven by an inner view holder that looks its
 * widgets up in the panel. The caller must set the spy counts, the holding attributes, the counter
 * TextView and a state before sliders or holding selections arrive. Slider moves come back to
 * valueChanged, which stores the value and recomputes the remaining-spies counter. Holding
 * selections go to onHoldingSelected, which fills in name, icons, population and slider. One click
 * listener set from outside is attached to every button.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpiesHoldingsItem;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView.HoldingItemHolder;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.IconUtils;
import org.pelrirel.android.v6.util.NameUtils;
import org.pelrirel.android.v6.util.UIUtils;

/**
 * The panel is registered as the value listener on both sliders, so a single valueChanged handles
 * the one-holding slider and the all-holdings slider, told apart only by the current state.
 */
@SuppressLint("ResourceAsColor")
public class SendSpiesOptionsPanel extends
        LinearLayout
        implements CustomSlider.OnSliderValueChangedListener {
    private static final int LAYOUT_R_ID = R.layout.component_send_spies_footer;
    /**
     * Last value reported by whichever slider moved; getSelectedSpiesCount returns it unchanged.
     */
    private int spiesToSendValue;
    /**
     * Assigned only through setSpiesCountView, so that call must come before setAllSpiesValue or
     * any slider change, since both write the count into this view.
     */
    private TextView spiesCountView;
    /**
     * Compared with 8 and 21 in setName and with 2 in setCapitalIcon; any other value falls to the
     * generic holding-name branch.
     */
    private int holdingType;
    /**
     * When true, the selected holding gets no icons and the population slot shows the distance.
     */
    private boolean isAllianceHolding;
    private int distance;
    /**
     * A nonzero id switches setPopulationCount to the level display and moves the icons next to
     * the label.
     */
    private int barbarianCampId;
    private int barbarianCampLevel;

    public SendSpiesOptionsPanel(Context context) {
        super(context);
        inflateLayouts();
    }

    /**
     * Records the item first so that valueChanged in ONE_HOLDING writes into the new item. Both
     * holding states use the one-holding holder, which works because the two holders look up the
     * same view ids and so share widgets.
     */
    public void onHoldingSelected(HoldingItemHolder item) {
        setSelectedHoldingItem(item);
        switch (state) {
            case MANY_HOLDINGS:
            case ONE_HOLDING:
                stateOneHoldingView.onHoldingSelected(item);
                break;

            case ALL_HOLDINGS_SELECTED:
                stateAllSelectedView.onSelected();
                break;
            default:
                break;
        }
    }

    /**
     * Receives the slider value while in ONE_HOLDING, which lets setSliderValues restore a
     * holding's earlier choice when it is selected again.
     */
    private HoldingItemHolder selectedItem;

    public int getAllSpiesCount() {
        return this.allSpiesCount;
    }

    /**
     * Null until setState runs, and switching on a null enum throws a NullPointerException, so
     * valueChanged and onHoldingSelected need setState to have been called first.
     */
    private State state;
    private StateOneHoldingViewHolder stateOneHoldingView;
    private StateManyHoldingViewHolder stateManyHoldingView;
    private StateAllHoldingsSelectedViewHolder stateAllSelectedView;
    private StateSpiesSelectedViewHolder stateSpiesSelectedView;
    /**
     * Read only when a holder's show() runs, so a later change takes effect on the next setState.
     */
    private int totalSpiesCount;

    /**
     * Shows the holder for the new state and hides the others. MANY_HOLDINGS does not hide the
     * one-holding holder because both holders own the same layout view, which show() makes
     * visible.
     */
    public void setState(State state) {
        this.state = state;

        switch (this.state) {
            case MANY_HOLDINGS:
                stateManyHoldingView.show();
                stateAllSelectedView.hide();
                stateSpiesSelectedView.hide();
                break;
            case ONE_HOLDING:
                stateOneHoldingView.show();
                stateAllSelectedView.hide();
                stateSpiesSelectedView.hide();
                break;
            case ALL_HOLDINGS_SELECTED:
                stateOneHoldingView.hide();
                stateAllSelectedView.show();
                stateSpiesSelectedView.hide();
                break;
            case SPIES_SELECTED:
                stateOneHoldingView.hide();
                stateAllSelectedView.hide();
                stateSpiesSelectedView.show();
            default:
                break;
        }
    }

    private OnClickListener buttonsListener;

    /**
     * Every button across all four holders gets the same listener. The many-holdings holder's
     * buttons are the same views as the one-holding holder's, so send, select, infiltrate and last
     * report are each wired once per view.
     */
    public void setButtonsListener(OnClickListener listener) {
        this.buttonsListener = listener;
        stateOneHoldingView.sendSpiesButton.setOnClickListener(buttonsListener);
        stateManyHoldingView.selectSpiesButton
                .setOnClickListener(buttonsListener);
        stateManyHoldingView.infiltrateSpiesButton
                .setOnClickListener(buttonsListener);
        stateManyHoldingView.lastReportButton
                .setOnClickListener(buttonsListener);

        stateAllSelectedView.cancelBtn.setOnClickListener(buttonsListener);
        stateAllSelectedView.selectBtn.setOnClickListener(buttonsListener);
        stateAllSelectedView.infiltrateBtn.setOnClickListener(buttonsListener);

        stateSpiesSelectedView.sendSelectedBtn.setOnClickListener(buttonsListener);
        stateSpiesSelectedView.resetBtn.setOnClickListener(buttonsListener);
    }

    /**
     * The color is a resource id, which setSpiesValueColor resolves before applying it to the
     * text.
     */
    public void setLeftSpiesCount(int left, int color) {
        setSpiesValueColor(color);
        UIUtils.setFormattedValue(left, spiesCountView);
    }

    public void setSpiesCountView(TextView spiesCountView) {
        this.spiesCountView = spiesCountView;
    }

    /**
     * Divisor for the per-province maximum and for the remaining count in ALL_HOLDINGS_SELECTED.
     */
    private int provincesCount;

    public void setProvincesCount(int value) {
        provincesCount = value;
    }

    /**
     * Inflation must finish before initViews, because every holder finds its widgets among the
     * children this step attaches.
     */
    private void inflateLayouts() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflateMainLayout(inflater);
        initViews();
    }

    private void initViews() {
        stateOneHoldingView = new StateOneHoldingViewHolder();
        stateOneHoldingView.initViews();
        stateManyHoldingView = new StateManyHoldingViewHolder();
        stateManyHoldingView.initViews();
        stateAllSelectedView = new StateAllHoldingsSelectedViewHolder();
        stateAllSelectedView.initViews();
        stateSpiesSelectedView = new StateSpiesSelectedViewHolder();
        stateSpiesSelectedView.initViews();
    }

    private void inflateMainLayout(LayoutInflater inflater) {
        inflater.inflate(LAYOUT_R_ID, this, true);
    }

    /**
     * Works out the remaining spies from the new value and the current state. Example: with
     * allSpiesCount 100 in a holding state, moving to 30 leaves 70, shown in the default color.
     */
    @Override
    public void valueChanged(int newValue) {
        int color = 0;
        this.spiesToSendValue = newValue;
        switch (state) {
            // Stores the value on the selected item, then continues into the MANY_HOLDINGS branch
            // so the remaining count is updated the same way.
            case ONE_HOLDING:
                selectedItem.setSelectedSpies(newValue);
            case MANY_HOLDINGS:
                color = R.color.TextColorInDefaultBackground;
                int leftSpiesCount = allSpiesCount - newValue;
                setLeftSpiesCount(leftSpiesCount, color);
                break;
            case ALL_HOLDINGS_SELECTED:
                // The same value goes to every province. With 100 spies and 4 provinces the
                // maximum is 25; choosing 25 turns the counter red and leaves 100 - 4*25 = 0,
                // while choosing 10 leaves 60 in the default color.
                color = newValue == (allSpiesCount / provincesCount) ? R.color.TextColorRed
                        : R.color.TextColorInDefaultBackground;
                // Integer division can leave a remainder. With 10 spies and 3 provinces the
                // maximum is 3, and choosing 3 leaves 10 - 9 = 1.
                leftSpiesCount = allSpiesCount - (provincesCount * newValue);
                setLeftSpiesCount(leftSpiesCount, color);
                break;
            default:
                break;
        }
    }

    private void setSpiesValueColor(int color) {
        int selectedColor = getResources().getColor(color);
        spiesCountView.setTextColor(selectedColor);
    }

    public int getSelectedSpiesCount() {
        return spiesToSendValue;
    }

    public HoldingItemHolder getSelectedHoldingItem() {
        return selectedItem;
    }

    public void setSelectedHoldingItem(HoldingItemHolder value) {
        selectedItem = value;
    }

    /**
     * Pool of spies available to send: the slider maximum in the holding states, and the base from
     * which the remaining counter is worked out.
     */
    private int allSpiesCount;

    /**
     * Resets the counter to the full pool in the default color, as if no spies had been chosen
     * yet.
     */
    public void setAllSpiesValue(int spiesCount) {
        allSpiesCount = spiesCount;
        setLeftSpiesCount(allSpiesCount, R.color.TextColorInDefaultBackground);
    }

    public void setTotalSpiesInHolding(int spies) {
        this.totalSpiesCount = spies;
    }

    /**
     * Holds the widgets of the shared one-or-many-holdings layout and fills them from a selected
     * holding; the many-holdings holder extends it and only changes show().
     */
    class StateOneHoldingViewHolder {
        TextView holdingNumberLblTxtV;
        TextView holdingNumberTxtV;
        Button sendSpiesButton;
        Button selectSpiesButton;
        Button infiltrateSpiesButton;
        LinearLayout holdingIconsLayout;
        TextView holdingPopulationTxtV;
        TextView holdingPopulationLblTxtV;
        CustomSlider spiesCountSlider;
        Button lastReportButton;
        View stateHoldingLayout;

        /**
         * Only the send button and the slider appear, and both only when the holding has spies;
         * select, infiltrate and last report are hidden.
         */
        public void show() {
            stateHoldingLayout.setVisibility(View.VISIBLE);
            selectSpiesButton.setVisibility(View.GONE);
            infiltrateSpiesButton.setVisibility(View.GONE);
            lastReportButton.setVisibility(View.GONE);
            if (totalSpiesCount > 0) {
                sendSpiesButton.setVisibility(View.VISIBLE);
                spiesCountSlider.setVisibility(View.VISIBLE);
            } else {
                sendSpiesButton.setVisibility(View.GONE);
                spiesCountSlider.setVisibility(View.GONE);
            }
        }

        public void hide() {
            stateHoldingLayout.setVisibility(View.GONE);
        }

        /**
         * The slider and the buttons are looked up after the text views. In the subclass the same
         * lookups run again, so both holders end up referring to the same widgets.
         */
        public void initViews() {
            stateHoldingLayout = findViewById(R.id.send_spies_footer_one_or_many_holdings_case);
            holdingNumberLblTxtV = (TextView) findViewById(R.id.send_spies_footer_province_lbl);
            holdingNumberTxtV = (TextView) findViewById(R.id.send_spies_footer_province_txt_v);
            holdingIconsLayout = (LinearLayout) findViewById(R.id.send_spies_footer_icons_layout);
            holdingPopulationTxtV = (TextView) findViewById(R.id.send_spies_footer_population_txt_v);
            holdingPopulationLblTxtV = (TextView) findViewById(R.id.send_spies_footer_population_lbl);
            initFooterSlider();
            initFooterButton();
        }

        /**
         * Sets the starting visibility: send shown and the other three buttons hidden, until
         * show() or onHoldingSelected changes it.
         */
        private void initFooterButton() {
            sendSpiesButton =
                    (Button) findViewById(R.id.send_spies_footer_send_button);
            sendSpiesButton.setVisibility(View.VISIBLE);
            selectSpiesButton = (Button) findViewById(R.id.send_spies_footer_select_button);
            selectSpiesButton.setVisibility(View.GONE);
            infiltrateSpiesButton = (Button) findViewById(R.id.send_spies_footer_infiltrate);
            infiltrateSpiesButton.setVisibility(View.GONE);
            lastReportButton = (Button) findViewById(R.id.send_spies_footer_last_report);
            lastReportButton.setVisibility(View.GONE);
        }

        /**
         * The panel, not this holder, is registered as listener, so slider moves reach
         * valueChanged.
         */
        private void initFooterSlider() {
            spiesCountSlider = (CustomSlider) findViewById(R.id.send_spies_footer_slider);
            String spiesTxt = getContext().getString(R.string.command_center_send_spies_footer_spies_lbl);
            spiesCountSlider.setInputInfoText(spiesTxt);
            spiesCountSlider.setOnSliderValueChangedListener(SendSpiesOptionsPanel.this);
        }

        /**
         * Fills the shared layout in a fixed order: name, icons, population, then slider and the
         * item-dependent buttons.
         */
        public void onHoldingSelected(HoldingItemHolder item) {
            setName(item);
            // Clears the previous holding's icons so they do not pile up across selections.
            holdingIconsLayout.removeAllViews();
            if (!isAllianceHolding) {
                setTerrainIcon(item);
                setCapitalIcon(item);
                setStatusesIcons(item);
            }
            holdingIconsLayout.invalidate();
            setPopulationCount(item);
            setSliderValues(item);
            // the infiltrate button is shown only for holdings with a spy mission
            if (item.getItem().getSpyMissionId() == 0) {
                infiltrateSpiesButton.setVisibility(View.GONE);
            } else {
                infiltrateSpiesButton.setVisibility(View.VISIBLE);
            }
            // A zero last-report id hides the button. These item-based visibilities replace
            // whatever show() set, so the call made later wins.
            if (item.getItem().getLastReportId() == 0) {
                lastReportButton.setVisibility(View.GONE);
            } else {
                lastReportButton.setVisibility(View.VISIBLE);
            }
        }

        /**
         * The maximum is the whole pool, not a share of it. The current value comes from the item,
         * so a holding chosen earlier shows its earlier count, and a new one shows whatever
         * getSelectedSpies returns.
         */
        private void setSliderValues(HoldingItemHolder item) {
            spiesCountSlider.setMaxValue(allSpiesCount);
            spiesCountSlider.setActualMaxValue(allSpiesCount);
            spiesCountSlider.setValue(item.getSelectedSpies());
        }

        /**
         * Alliance holdings take priority: they show the distance even if a barbarian camp id is
         * set. Otherwise a nonzero camp id shows the level, and everything else shows the item's
         * population.
         */
        private void setPopulationCount(HoldingItemHolder item) {
            if (SendSpiesOptionsPanel.this.isAllianceHolding) {
                holdingPopulationLblTxtV.setText(R.string.command_center_send_spies_distance_lbl);
                UIUtils.setFormattedValue(distance, holdingPopulationTxtV);
            } else if (getBarbarianCampId() != 0) {
                holdingPopulationLblTxtV.setText(getResources().getString(R.string.level));
                int level = SendSpiesOptionsPanel.this.getBarbarianCampLevel();
                UIUtils.setFormattedValue(level, holdingPopulationTxtV);
                holdingNumberLblTxtV.setVisibility(View.GONE);
                holdingNumberTxtV.setVisibility(View.GONE);
                // Assumes the icons layout sits in a RelativeLayout. It is placed beside the label
                // on the side that follows reading direction, because the number views it would
                // otherwise sit near are hidden.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holdingIconsLayout.getLayoutParams();
                if (CustomLocaleUtil.isRTL()) {
                    params.addRule(RelativeLayout.LEFT_OF, holdingPopulationLblTxtV.getId());
                } else {
                    params.addRule(RelativeLayout.RIGHT_OF, holdingPopulationLblTxtV.getId());
                }
                params.addRule(RelativeLayout.ALIGN_BOTTOM, holdingPopulationLblTxtV.getId());
                holdingIconsLayout.setLayoutParams(params);
            } else {
                int populationCount = item.getItem().getPopulation();
                UIUtils.setFormattedValue(populationCount, holdingPopulationTxtV);
            }
        }

        /**
         * Each flag that holds adds its own icon, in the order pillaged, boxed, fortress broken,
         * after the terrain and capital icons.
         */
        private void setStatusesIcons(HoldingItemHolder item) {
            ISendSpiesHoldingsItem targetItem = item.getItem();

            if (targetItem.getIsPillaged()) {
                addFooterProvinceIcon(R.drawable.img_province_pillaged);
            }

            if (targetItem.getIsBoxed()) {
                addFooterProvinceIcon(R.drawable.img_province_boxed);
            }

            if (targetItem.getIsFortressBroken()) {
                addFooterProvinceIcon(R.drawable.img_province_destroyed);
            }
        }

        /**
         * Added only when holdingType is 2 and the item's number is 1.
         */
        private void setCapitalIcon(HoldingItemHolder item) {
            if (holdingType == 2
                    && item.getNumber() == 1) {
                addFooterProvinceIcon(R.drawable.img_province_capital);
            }
        }

        /**
         * Type 8 formats the camp id into a string resource, type 21 uses the item's own name, and
         * any other type shows a label from NameUtils followed by the item's number in the second
         * text view.
         */
        private void setName(HoldingItemHolder item) {
            if (8 == holdingType) {
                String name = getResources().getString(R.string.barbaric_camp_name);
                name = CustomLocaleUtil.formatWithLocale(name, getBarbarianCampId());
                holdingNumberLblTxtV.setText(name);
            } else if (holdingType == 21) {
                String name = item.getItem().getName();
                holdingNumberLblTxtV.setText(name);
            } else {
                String holdingName = getResources().getString(
                        NameUtils.getHoldingName(holdingType));
                String holdingText;
                // The colon goes on the side of the name where reading ends; for a name X the
                // label is "X: " left-to-right and ":X" right-to-left.
                if (!CustomLocaleUtil.isRTL()) {
                    holdingText = String.format("%s: ", holdingName);
                } else {
                    holdingText = String.format(":%s", holdingName);
                }
                holdingNumberLblTxtV.setText(holdingText);
                int provinceNumber = item.getNumber();
                holdingNumberTxtV.setText(String.valueOf(provinceNumber));
            }
        }

        private void setTerrainIcon(HoldingItemHolder item) {
            int type = item.getItem().getTerrainType();
            int drawableRId = IconUtils.getTerrainIcon(type);
            addFooterProvinceIcon(drawableRId);
        }

        /**
         * The drawable is set as the background of a new wrap-content ImageView, so the icon takes
         * its drawn size.
         */
        private void addFooterProvinceIcon(int drawableRId) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ImageView imgV = new ImageView(getContext());
            imgV.setBackgroundResource(drawableRId);
            // LayoutParams margins are in pixels, so this gap does not scale with screen density.
            int margin18 = 18;
            params.setMargins(margin18, 0, margin18, 0);
            holdingIconsLayout.addView(imgV, params);
        }
    }

    /**
     * Shares every widget with its parent holder; only the button mix shown by show() differs.
     */
    class StateManyHoldingViewHolder extends StateOneHoldingViewHolder {

        @Override
        public void show() {
            stateHoldingLayout.setVisibility(View.VISIBLE);
            sendSpiesButton.setVisibility(View.GONE);
            if (totalSpiesCount > 0) {
                selectSpiesButton.setVisibility(View.VISIBLE);
                spiesCountSlider.setVisibility(View.VISIBLE);
            } else {
                selectSpiesButton.setVisibility(View.GONE);
                spiesCountSlider.setVisibility(View.GONE);
            }
            // Both are made visible here regardless of the spy count; onHoldingSelected may hide
            // them again for an item with no mission or report.
            infiltrateSpiesButton.setVisibility(View.VISIBLE);
            lastReportButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Drives the layout shown when all holdings are chosen at once, with its own slider whose
     * value applies to every province.
     */
    class StateAllHoldingsSelectedViewHolder {
        private View stateAllHoldingsChoosenLayout;
        private CustomSlider slider;
        private Button selectBtn;
        private Button cancelBtn;
        private Button infiltrateBtn;

        public void show() {
            stateAllHoldingsChoosenLayout.setVisibility(View.VISIBLE);
            if (totalSpiesCount > 0) {
                selectBtn.setVisibility(View.VISIBLE);
                slider.setVisibility(View.VISIBLE);
            } else {
                selectBtn.setVisibility(View.GONE);
                slider.setVisibility(View.GONE);
            }
        }

        public void hide() {
            stateAllHoldingsChoosenLayout.setVisibility(View.GONE);
        }

        public void initViews() {
            stateAllHoldingsChoosenLayout = findViewById(R.id.send_spies_footer_all_holdings_choosen_case);
            slider = (CustomSlider) findViewById(R.id.send_spies_all_footer_slider);
            slider.setOnSliderValueChangedListener(SendSpiesOptionsPanel.this);
            selectBtn = (Button) findViewById(R.id.send_spies_footer_all_select_button);
            cancelBtn = (Button) findViewById(R.id.send_spies_footer_all_cancel_button);
            infiltrateBtn = (Button) findViewById(R.id.send_spies_footer_all_infiltrate_button);
            // Stays hidden until setAnyHoldingsInfiltrated shows it.
            infiltrateBtn.setVisibility(View.GONE);
        }

        public void onSelected() {
            setSliderValues();
        }

        /**
         * Limits the slider to an equal share per province and resets it to 0 each time all
         * holdings are selected, so an earlier value is not kept.
         */
        private void setSliderValues() {
            int maxValue = allSpiesCount / provincesCount;
            slider.setMaxValue(maxValue);
            slider.setActualMaxValue(maxValue);
            slider.setValue(0);
        }
    }

    /**
     * Only toggles the layout that holds the reset and send-selected buttons; it has no slider and
     * shows no counts.
     */
    class StateSpiesSelectedViewHolder {
        private View stateLayout;
        private Button resetBtn;
        private Button sendSelectedBtn;

        public void show() {
            stateLayout.setVisibility(View.VISIBLE);
        }

        public void hide() {
            stateLayout.setVisibility(View.GONE);
        }

        public void initViews() {
            stateLayout = findViewById(R.id.send_spies_footer_spies_selected_case);
            resetBtn = (Button) findViewById(R.id.send_spies_footer_reset_button);
            sendSelectedBtn = (Button) findViewById(R.id.send_spies_footer_send_selected_button);
        }
    }

    /**
     * ONE_HOLDING and MANY_HOLDINGS share a layout and differ in their buttons; the other two each
     * have a layout of their own.
     */
    enum State {
        ONE_HOLDING, MANY_HOLDINGS, ALL_HOLDINGS_SELECTED, SPIES_SELECTED
    }

    public int getHoldingType() {
        return holdingType;
    }

    public void setHoldingType(int newType) {
        this.holdingType = newType;
    }

    public boolean isAllianceHolding() {
        return isAllianceHolding;
    }

    public void setAllianceHolding(boolean isAllianceHolding) {
        this.isAllianceHolding = isAllianceHolding;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getBarbarianCampId() {
        return barbarianCampId;
    }

    public void setBarbarianCampId(int barbarianCampId) {
        this.barbarianCampId = barbarianCampId;
    }

    public int getBarbarianCampLevel() {
        return barbarianCampLevel;
    }

    public void setBarbarianCampLevel(int barbarianCampLevel) {
        this.barbarianCampLevel = barbarianCampLevel;
    }

    /**
     * Affects only the all-holdings infiltrate button, which initViews hid at start.
     */
    public void setAnyHoldingsInfiltrated(boolean anyHoldingsInfiltrated) {
        int visibility = anyHoldingsInfiltrated ? View.VISIBLE : View.GONE;
        stateAllSelectedView.infiltrateBtn.setVisibility(visibility);
    }

    public void setAnyLastReports(boolean reportInAnyHolding) {
    }
}
