/*
 * Builds the donate tab, where the player picks amounts of gold, wood, iron and stone on four
 * sliders and sends them with a footer button through controller.donate. updateUI always shows the
 * alliance totals, then takes one of two paths. If the alliance is under attack, it shows only a
 * message and hides the sliders and footer. Otherwise it loads the donation limit, the player's
 * name and percentage, and each slider's maximum from the available resources. The isFromUser flag
 * keeps slider listeners quiet during these programmatic updates. While it is true, any slider
 * change that pushes the combined total above donationLimit pulls that slider back down to fit.
 */
package org.pelrirel.android.v6.mvc.view.alliance.treasury;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.mvc.controller.alliance.treasury.AllianceTreasuryController;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryDonateTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryDonateTabEntity.AllianceResources;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryDonateTabEntity.AvailableResources;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.UIUtils;

public class AllianceTreasuryDonateTabView
        extends TabView<AllianceTreasuryDonateTabEntity, AllianceTreasuryController> {

    private static final int LAYOUT_R_ID = R.layout.view_alliance_treasury_donate_tab;
    /**
     * Footer layout whose footer_single_button initFooter turns into the donate button.
     */
    private static final int FOOTER_LAYOUT_R_ID = R.layout.item_button_footer;

    private TextView goldSliderTxtV;
    private TextView woodSliderTxtV;
    private TextView ironSliderTxtV;
    private TextView stoneSliderTxtV;

    private CustomSlider goldSlider;
    private CustomSlider woodSlider;
    private CustomSlider ironSlider;
    private CustomSlider stoneSlider;

    private TextView percentTxtV;

    private TextView playerNameTxtV;

    private TextView goldTxtV;
    private TextView woodTxtV;
    private TextView ironTxtV;
    private TextView stoneTxtV;

    private TextView underAttackMessageTxtV;

    private ViewGroup slidersContainer;
    /**
     * True only while slider changes should be treated as user input; cleared around every
     * programmatic setValue and during updateUI so the clamping logic does not react to its own
     * changes.
     */
    private boolean isFromUser;
    /**
     * Combined cap across all four sliders. It is refreshed only in updateUI's not-under-attack
     * branch and stays 0 until then.
     */
    private long donationLimit;

    /**
     * Tags passed to valueOfSliderChanged so it knows which slider to pull back; the values only
     * need to be distinct.
     */
    private static final int GOLD_SLIDER = 1;
    private static final int IRON_SLIDER = 2;
    private static final int STONE_SLIDER = 3;
    private static final int WOOD_SLIDER = 4;

    private AbstractView<AllianceTreasuryDonateTabEntity, AllianceTreasuryController>.AbstractOnClickListener listener = new AbstractOnClickListener() {

        @Override
        protected void onClickInternal(View v) {
            int gold = goldSlider.getValue();
            int wood = woodSlider.getValue();
            int iron = ironSlider.getValue();
            int stone = stoneSlider.getValue();
            // An all-zero selection shows an error and sends nothing to the controller.
            if (gold == 0 && iron == 0 && stone == 0 && wood == 0) {
                showError(getString(R.string.alliance_treasury_donate_tab_nothing_selected));
            } else {
                // The Resource constructor takes its amounts by position in the order gold, wood,
                // iron, stone.
                controller.donate(new AllianceTreasuryController.Resource(gold, wood, iron, stone));
            }
        }
    };

    @Override
    public boolean isSwipable() {
        return false;
    }

    public AllianceTreasuryDonateTabView() {
        // Set in the constructor so the footer layout is chosen before initFooter runs and looks
        // up the single button inside it.
        baseFooterLayout = FOOTER_LAYOUT_R_ID;
    }

    @Override
    public int getViewLayoutId() {
        return LAYOUT_R_ID;
    }

    @Override
    public void initUI(View view) {
        super.initUI(view);
        initAllianceResources(view);
        initSliders(view);
        underAttackMessageTxtV = (TextView) view.findViewById(R.id.alliance_donate_under_attack_msg);
        slidersContainer = (ViewGroup) view.findViewById(R.id.alliance_donate_container);
        playerNameTxtV = (TextView) view.findViewById(R.id.alliance_donate_player_name);
        percentTxtV = (TextView) view.findViewById(R.id.alliance_donate_player_percent);
    }

    private void initSliders(View view) {
        initGoldSlider(view);
        initWoodSlider(view);
        initIronSlider(view);
        initStoneSlider(view);
    }

    private void initStoneSlider(View view) {
        stoneSlider = (CustomSlider) view.findViewById(R.id.alliance_donate_stone_slider);
        // The label is looked up inside the slider itself, so each slider's text_view is its own.
        stoneSliderTxtV = (TextView) stoneSlider.findViewById(R.id.text_view);
        int stoneImgResId = R.drawable.img_res_stone;
        initSliderInfo(stoneSliderTxtV, stoneImgResId);
        CustomSlider.OnSliderValueChangedListener stoneListener = new CustomSlider.OnSliderValueChangedListener() {

            @Override
            public void valueChanged(int value) {
                if (isFromUser) {
                    valueOfSliderChanged(STONE_SLIDER);
                }
            }
        };
        stoneSlider.setOnSliderValueChangedListener(stoneListener);
    }

    private void initIronSlider(View view) {
        ironSlider = (CustomSlider) view.findViewById(R.id.alliance_donate_iron_slider);
        ironSliderTxtV = (TextView) ironSlider.findViewById(R.id.text_view);
        int ironImgResId = R.drawable.img_res_iron;
        initSliderInfo(ironSliderTxtV, ironImgResId);
        CustomSlider.OnSliderValueChangedListener ironListener = new CustomSlider.OnSliderValueChangedListener() {

            @Override
            public void valueChanged(int value) {
                if (isFromUser) {
                    valueOfSliderChanged(IRON_SLIDER);
                }
            }
        };
        ironSlider.setOnSliderValueChangedListener(ironListener);
    }

    private void initWoodSlider(View view) {
        woodSlider = (CustomSlider) view.findViewById(R.id.alliance_donate_wood_slider);
        woodSliderTxtV = (TextView) woodSlider.findViewById(R.id.text_view);
        int woodImgResId = R.drawable.img_res_wood;
        initSliderInfo(woodSliderTxtV, woodImgResId);
        CustomSlider.OnSliderValueChangedListener woodListener = new CustomSlider.OnSliderValueChangedListener() {

            @Override
            public void valueChanged(int value) {
                if (isFromUser) {
                    valueOfSliderChanged(WOOD_SLIDER);
                }
            }
        };
        woodSlider.setOnSliderValueChangedListener(woodListener);
    }

    private void initGoldSlider(View view) {
        goldSlider = (CustomSlider) view.findViewById(R.id.alliance_donate_gold_slider);
        goldSliderTxtV = (TextView) goldSlider.findViewById(R.id.text_view);
        CustomSlider.OnSliderValueChangedListener goldListener = new CustomSlider.OnSliderValueChangedListener() {

            @Override
            public void valueChanged(int value) {
                if (isFromUser) {
                    valueOfSliderChanged(GOLD_SLIDER);
                }
            }
        };
        goldSlider.setOnSliderValueChangedListener(goldListener);
    }

    /**
     * Only the slider just moved is adjusted, to the limit minus the other three. Example: limit
     * 1000, gold 300, wood 200, iron 0, and the user drags stone to 700. The sum is 1200, the
     * other sliders total 500, so stone is set to 500.
     */
    private void valueOfSliderChanged(int slider) {
        int sum = getAllSlidersValuesSum();
        if (sum > donationLimit) {
            int otherSlidersSum;
            switch (slider) {
                case STONE_SLIDER:
                    otherSlidersSum = 0;
                    otherSlidersSum += goldSlider.getValue();
                    otherSlidersSum += woodSlider.getValue();
                    otherSlidersSum += ironSlider.getValue();
                    setSliderValue(stoneSlider, otherSlidersSum);
                    break;
                case GOLD_SLIDER:
                    otherSlidersSum = 0;
                    otherSlidersSum += ironSlider.getValue();
                    otherSlidersSum += woodSlider.getValue();
                    otherSlidersSum += stoneSlider.getValue();
                    setSliderValue(goldSlider, otherSlidersSum);
                    break;
                case WOOD_SLIDER:
                    otherSlidersSum = 0;
                    otherSlidersSum += goldSlider.getValue();
                    otherSlidersSum += ironSlider.getValue();
                    otherSlidersSum += stoneSlider.getValue();
                    setSliderValue(woodSlider, otherSlidersSum);
                    break;
                case IRON_SLIDER:
                    otherSlidersSum = 0;
                    otherSlidersSum += goldSlider.getValue();
                    otherSlidersSum += stoneSlider.getValue();
                    otherSlidersSum += woodSlider.getValue();
                    setSliderValue(ironSlider, otherSlidersSum);
                    break;
            }
        }
    }

    /**
     * The flag is cleared around setValue so the slider's own listener skips valueOfSliderChanged
     * and the clamp does not recurse. If the other sliders already exceed the limit (limit 400,
     * others 500), the target would be -100 and is raised to 0.
     */
    private void setSliderValue(CustomSlider slider, int otherSlidersSum) {
        isFromUser = false;
        long targetValue = donationLimit - otherSlidersSum;
        if (targetValue < 0) {
            targetValue = 0;
        }
        slider.setValue((int) targetValue);
        isFromUser = true;
    }

    /**
     * Summed as int from the four current slider positions and compared against the long
     * donationLimit.
     */
    private int getAllSlidersValuesSum() {
        int sum = 0;
        sum += goldSlider.getValue();
        sum += ironSlider.getValue();
        sum += stoneSlider.getValue();
        sum += woodSlider.getValue();
        return sum;
    }

    private void initAllianceResources(View view) {
        goldTxtV = (TextView) view.findViewById(R.id.gold_count);
        woodTxtV = (TextView) view.findViewById(R.id.wood_count);
        stoneTxtV = (TextView) view.findViewById(R.id.stone_count);
        ironTxtV = (TextView) view.findViewById(R.id.iron_count);
    }

    private void initSliderInfo(TextView textView, int imgResId) {
    }

    /**
     * Exposes the footer layout id statically, without needing an instance of this view.
     */
    public static int getFooterLayoutRId() {
        return FOOTER_LAYOUT_R_ID;
    }

    @Override
    protected void updateUI() {
        // Cleared first so the slider maximums set below do not trigger clamping. In the
        // under-attack branch the flag stays false, so the listeners remain inert until a later
        // update takes the other branch.
        isFromUser = false;
        updateAllianceResources();
        boolean underAttack = model.getIsUnderAttack();
        if (underAttack) {
            underAttackMessageTxtV.setVisibility(View.VISIBLE);
            slidersContainer.setVisibility(View.GONE);
            hideFooter();
        } else {
            showFooter();
            underAttackMessageTxtV.setVisibility(View.GONE);
            slidersContainer.setVisibility(View.VISIBLE);
            // The limit is loaded before updateSliders so that clamping, once re-enabled, uses the
            // current cap.
            donationLimit =  model.getDonationLimit();
            updatePlayerNameAndPercent();
            updateSliders();
            isFromUser = true;
        }
    }

    @Override
    protected void initFooter(LayoutInflater inflater, ViewGroup footer) {
        super.initFooter(inflater, footer);
        Button donateButton = (Button) footer.findViewById(R.id.footer_single_button);
        String donateTxt = getString(R.string.alliance_treasury_donate_tab_donate_btn);
        donateButton.setText(donateTxt);
        donateButton.setOnClickListener(listener);
    }

    /**
     * Each available amount becomes both the slider's maximum and its label, narrowed to int. Gold
     * is raised to 0 if negative before use, while the other three are passed through as read.
     */
    private void updateSliders() {
        AvailableResources availableResources = model.getAvailableResources();
        long gold = availableResources.getGold();
        if (gold < 0) {
            gold = 0;
        }
        UIUtils.setFormattedValue((int) gold, goldSliderTxtV);
        goldSlider.setMaxValue((int) gold);

        long wood = availableResources.getWood();
        UIUtils.setFormattedValue((int) wood, woodSliderTxtV);
        woodSlider.setMaxValue((int) wood);

        long iron = availableResources.getIron();
        UIUtils.setFormattedValue((int) iron, ironSliderTxtV);
        ironSlider.setMaxValue((int) iron);

        long stone = availableResources.getStone();
        UIUtils.setFormattedValue((int) stone, stoneSliderTxtV);
        stoneSlider.setMaxValue((int) stone);
    }

    private void updatePlayerNameAndPercent() {
        String playerName = model.getUserName();
        playerNameTxtV.setText(playerName);
        String percents = model.getDonationPercentage();
        percentTxtV.setText(percents);
    }

    /**
     * Shows the alliance treasury totals. Runs on every update, including the under-attack branch.
     */
    private void updateAllianceResources() {
        AllianceResources allianceResources = model.getAllianceResources();

        long wood = allianceResources.getWood();
        setResource(wood, woodTxtV);
        long stone = allianceResources.getStone();
        setResource(stone, stoneTxtV);
        long iron = allianceResources.getIron();
        setResource(iron, ironTxtV);
        long gold = allianceResources.getGold();
        setResource(gold, goldTxtV);
    }

    private void setResource(long value, TextView textView) {
        String text = NumberUtils.formatResource(value);
        textView.setText(text);
    }
}
