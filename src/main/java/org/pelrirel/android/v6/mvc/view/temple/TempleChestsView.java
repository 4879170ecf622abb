/*
 * Shows the temple chest tab: the user picks one of four chest tiers, sees the tier's price on
 * three closed chests, opens one of them and then sees what it held. Every click goes through one
 * shared listener, which either changes the tier selection locally and asks TempleController for
 * gifts of that tier, or opens a chest, or reloads for the next chest. updateUI reads the
 * TempleChestsEntity model and draws either the closed-chest state or the opened-chest state,
 * depending on the opened flag that disableAll sets and enableAll clears. The sent, opened and
 * openedNumber fields carry state between clicks and redraws, and the selected option is mirrored
 * into the IParamsProvider bundle. initUI must run before updateUI or refresh because it binds
 * every view, and setParamsProvider must be called before updateUI, which dereferences the
 * provider.
 */
package org.pelrirel.android.v6.mvc.view.temple;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.StrikeThroughRedTextView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.temple.TempleController;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.temple.TempleChestsEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.greatpeople.profile.IParamsProvider;
import org.pelrirel.android.v6.mvc.view.premium.NotEnoughDiamondsDialog;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.IconUtils;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberUtils;

public class TempleChestsView extends TabView<TempleChestsEntity, TempleController> {
    /**
     * Bundle key under which updateUI stores the selected option's type string; it is removed when
     * no option is selected.
     */
    public static final String PARAM_OPTION = "option";
    /**
     * Bundle key under which updateUI stores the selected option's pack id; it is removed together
     * with PARAM_OPTION.
     */
    public static final String PARAM_PACK_ID = "paramId";
    /**
     * Slot numbers of the three chests: passed to controller.openChest and kept in openedNumber to
     * find the opened slot's views.
     */
    private final static int CHEST_ONE = 1;
    private final static int CHEST_TWO = 2;
    private final static int CHEST_THREE = 3;
    /**
     * Previous-step values matched in typeOpenedChest to pick an opened-chest drawable;
     * OPENED_FREE has no case of its own and falls to the default image.
     */
    private final static int OPENED_FREE = 0;
    private final static int OPENED_ONE = 1;
    private final static int OPENED_TWO = 2;
    private final static int OPENED_THREE = 3;
    private final static int OPENED_FOUR = 4;
    private final static int OPENED_FIVE = 5;
    /**
     * Tier ids: sent to controller.chooseGift, compared with the option's pack id in getType, and
     * minus one used as the index into the chest types array.
     */
    public final static int EXTRA_NORMAL = 1;
    private final static int EXTRA_SPECIAL = 2;
    private final static int EXTRA_EXTRA = 3;
    private final static int EXTRA_EXTRA_PLUS = 4;
    private Button change;
    private Button nextChest;
    /**
     * Set by openChest so repeated taps send only one open request; only updateUI clears it again.
     */
    private boolean sent;
    private RelativeLayout moreInfo;
    private TextView orEmpty;
    private StrikeThroughRedTextView orEmptyStrike;
    private TextView priceNormal, priceSpecial, priceExtra, priceExtraPLus;
    private RelativeLayout normal, special, extra, extraPlus;
    private ImageView chestOne, chestTwo, chestThree, bonusType;
    private TextView chestOnePrice, chestTwoPrice, chestThreePrice, infoNormal, bonusAmount;
    private Button openOne, openTwo, openThree;
    private IParamsProvider paramsProvider;
    /**
     * Slot (1 to 3) recorded by disableAll; getOpened and getOpenedChest use it to find the views
     * that show the reward.
     */
    private int openedNumber;
    /**
     * True from the moment a chest open is requested until enableAll runs; updateUI uses it to
     * choose between the opened and closed drawing.
     */
    private boolean opened;
    /**
     * Two panels that are shown one at a time: the pick panel and the panel shown when no further
     * gift can be taken.
     */
    private RelativeLayout canPick;
    private RelativeLayout cantPick;
    /**
     * Single click handler shared by the tier buttons, the three open buttons, the change button
     * and the next-chest button, dispatched by view id.
     */
    AbstractView<TempleChestsEntity, TempleController>.AbstractOnClickListener listener
            = new AbstractView<TempleChestsEntity, TempleController>.AbstractOnClickListener() {
        @Override
        protected void onClickInternal(View v) {
            // Read before any branch changes the selection, so the change case resends the tier
            // that was selected when the click arrived.
            int selected = getSelected();
            switch (v.getId()) {
                case R.id.button_normal:
                    // Clearing all four first keeps at most one tier selected, which getSelected
                    // and setPrice depend on.
                    deselectAll();
                    normal.setSelected(true);
                    controller.chooseGift(EXTRA_NORMAL);
                    break;
                case R.id.button_special:
                    deselectAll();
                    special.setSelected(true);
                    controller.chooseGift(EXTRA_SPECIAL);
                    break;
                case R.id.button_extra:
                    deselectAll();
                    extra.setSelected(true);
                    controller.chooseGift(EXTRA_EXTRA);
                    break;
                case R.id.button_extra_plus:
                    deselectAll();
                    extraPlus.setSelected(true);
                    controller.chooseGift(EXTRA_EXTRA_PLUS);
                    break;
                case R.id.open_chest_one:
                    openChest(CHEST_ONE);
                    break;
                case R.id.open_chest_two:
                    openChest(CHEST_TWO);
                    break;
                case R.id.open_chest_three:
                    openChest(CHEST_THREE);
                    break;
                case R.id.change:
                    // Asks the controller again for gifts of the current tier without touching the
                    // selection.
                    controller.chooseGift(selected);
                    break;
                case R.id.next_chest_button: {
                    // Re-enables the tier buttons and resets opened to false, so the next updateUI
                    // draws closed chests again.
                    enableAll();
                    nextChest.setVisibility(View.GONE);
                    // With no selected option the plain chest list is reloaded; otherwise the
                    // gifts for the option's pack id and type are requested.
                    TempleChestsEntity.SelectedOption slectedOption = model.getSelectedOption();
                    if (slectedOption == null) {
                        controller.loadChests();
                    } else {
                        controller.loadGifts(slectedOption.getPackId(), slectedOption.getType());
                    }
                    break;
                }
            }
        }
    };

    @Override
    protected String getTitle() {
        return getRealString(R.string.temple_temple);
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.view_temple_chest_tab;
    }

    @Override
    public void initUI(View view) {
        canPick = (RelativeLayout) view.findViewById(R.id.temple_take_gift);
        cantPick = (RelativeLayout) view.findViewById(R.id.temple_no_more_gifts);

        prepareExtraChests(view);
        prepareInfoExtra(view);
        prepareThreeChests(view);

        nextChest = (Button) view.findViewById(R.id.next_chest_button);
        nextChest.setOnClickListener(listener);

        opened = false;
    }

    @Override
    protected void updateUI() {
        // A fresh model means any pending open request has been answered, so a new chest may be
        // opened.
        sent = false;
        boolean haveNextStep = model.getHaveNextStep();
        // The "no more gifts" panel appears only when there is no next step and nothing was won; a
        // won option keeps the pick panel visible so the final reward can still be shown.
        if (!haveNextStep && model.getWonOption() == null) {
            canPick.setVisibility(View.GONE);
            cantPick.setVisibility(View.VISIBLE);
        } else {
            canPick.setVisibility(View.VISIBLE);
            cantPick.setVisibility(View.GONE);

            TempleChestsEntity.ChestTypesItem[] chests = model.getChestTypes();
            int currentStep = model.getCurrentStep();

            /**
             * Setting up extra chests---------------------------------------------------------------
             */
            TempleChestsEntity.SelectedOption selectedOption = model.getSelectedOption();
            // selectOption must run first because the next two calls read the tiers' selected
            // state it sets.
            selectOption(selectedOption);
            ifNormalIsSelected();
            ifExtraPlusIsSelected();

            /**
             * Chest opened--------------------------------------------------------------------------
             */
            if (opened) {
                // opened was set by disableAll when the open request went out, so this redraw
                // shows the reward on that chest.
                ifAnyChestIsOpened(currentStep);
            } else {

                /**
                 * One or more chests are closed------------------------------------------------------
                 */
                updateBonusInfo(selectedOption);
                ifAllChestsAreClosed();
                // setPricesAndImages fills the four tier price labels, then setPrice writes the
                // selected tier's price under each of the three chests.
                setPricesAndImages(chests);
                setPrice();
            }
        }

        // The params bundle is rewritten on every update so it always matches the model's selected
        // option: keys are removed when there is none, and set from its pack id and type
        // otherwise.
        TempleChestsEntity.SelectedOption selectedOption = model.getSelectedOption();
        if (selectedOption == null) {
            Bundle args = paramsProvider.getParams();
            args.remove(PARAM_PACK_ID);
            args.remove(PARAM_OPTION);
            paramsProvider.updateParams(args);
        } else {
            Bundle args = paramsProvider.getParams();
            args.putInt(PARAM_PACK_ID, selectedOption.getPackId());
            args.putString(PARAM_OPTION, selectedOption.getType());
            paramsProvider.updateParams(args);
        }
        // Runs last so its hiding of the tier buttons overrides the visibility set earlier in this
        // pass.
        setTempleInTutorial();
    }

    /**
     * When the global data carries tutorial data, hides the four tier buttons and the normal-tier
     * info text; with no global or tutorial data it changes nothing.
     */
    private void setTempleInTutorial() {
        GlobalData globalData = model.getGlobalData();
        if (globalData == null || globalData.getTutorialData() == null) {
            return;
        }

        normal.setVisibility(View.GONE);
        special.setVisibility(View.GONE);
        extra.setVisibility(View.GONE);
        extraPlus.setVisibility(View.GONE);
        infoNormal.setVisibility(View.GONE);
    }

    /**
     * A selected option maps to a tier through its pack id; with no option the normal tier is
     * selected by default.
     */
    private void selectOption(TempleChestsEntity.SelectedOption selectedOption) {
        if (selectedOption != null) {
            int chestType = selectedOption.getPackId();
            deselectAll();
            RelativeLayout type = getType(chestType);
            type.setSelected(true);
        } else {
            deselectAll();
            normal.setSelected(true);
        }
    }

    /**
     * With no option, the bonus image and amount keep whatever they showed before.
     */
    private void updateBonusInfo(TempleChestsEntity.SelectedOption selectedOption) {
        if (selectedOption != null) {
            String imageType = selectedOption.getType();
            // A two-character type is drawn as a unit image from ImageUtil; any other type uses
            // the temple chest icon resource from IconUtils.
            if (imageType.length() == 2) {
                Bitmap unitImage = ImageUtil.getUnitImg(getActivity(), imageType, false);
                bonusType.setImageBitmap(unitImage);
            } else {
                int imageW = IconUtils.getTempleChests(imageType);
                bonusType.setImageResource(imageW);
            }
            String maxGift = selectedOption.getMaxAmount();
            bonusAmount.setText(maxGift);
        }
    }

    /**
     * Expects at least four entries ordered like the tier ids 1 to 4; each price is formatted by
     * NumberUtils.formatResource before display.
     */
    private void setPricesAndImages(TempleChestsEntity.ChestTypesItem[] chests) {
        if (chests != null) {
            int priceOne = chests[0].getPrice();
            int priceTwo = chests[1].getPrice();
            int priceThree = chests[2].getPrice();
            int priceFour = chests[3].getPrice();
            String formatedPriceOne = NumberUtils.formatResource(priceOne);
            String formatedPriceTwo = NumberUtils.formatResource(priceTwo);
            String formatedPriceThree = NumberUtils.formatResource(priceThree);
            String formatedPriceFour = NumberUtils.formatResource(priceFour);
            priceNormal.setText(formatedPriceOne);
            priceSpecial.setText(formatedPriceTwo);
            priceExtra.setText(formatedPriceThree);
            priceExtraPLus.setText(formatedPriceFour);
        }
    }

    /**
     * Makes the three price labels visible again after an opened state had hidden them.
     */
    @SuppressWarnings("deprecation")
    private void ifAllChestsAreClosed() {
        chestOnePrice.setVisibility(View.VISIBLE);
        chestTwoPrice.setVisibility(View.VISIBLE);
        chestThreePrice.setVisibility(View.VISIBLE);

        int chestType = model.getCurrentStep();
        // A bonus chest gives all three chests the same chest-7 image on the extra background;
        // otherwise the big chest icon for the current step is used on the normal background.
        if (model.getIsBonusChest()) {
            Drawable image = getResources().getDrawable(R.drawable.img_chest_7);
            chestOne.setImageDrawable(image);
            chestTwo.setImageDrawable(image);
            chestThree.setImageDrawable(image);
            int imgExtra = R.drawable.img_reward_bgr_extra;
            chestOne.setBackgroundResource(imgExtra);
            chestTwo.setBackgroundResource(imgExtra);
            chestThree.setBackgroundResource(imgExtra);
        } else {
            int formatedChestType = IconUtils.getBigChests(chestType);
            Drawable image = getResources().getDrawable(formatedChestType);
            chestOne.setImageDrawable(image);
            chestTwo.setImageDrawable(image);
            chestThree.setImageDrawable(image);
            int imgNormal = R.drawable.img_reward_bgr_normal;
            chestOne.setBackgroundResource(imgNormal);
            chestTwo.setBackgroundResource(imgNormal);
            chestThree.setBackgroundResource(imgNormal);
        }
    }

    /**
     * Hides all three price labels first, then reuses only the opened slot's label to show the
     * amount won.
     */
    @SuppressWarnings("deprecation")
    private void ifAnyChestIsOpened(int currentStep) {
        chestOnePrice.setVisibility(View.INVISIBLE);
        chestTwoPrice.setVisibility(View.INVISIBLE);
        chestThreePrice.setVisibility(View.INVISIBLE);
        ImageView openedChestImage = getOpenedChest();

        TempleChestsEntity.WonOption wonOption = model.getWonOption();
        String type = wonOption.getType();
        if (type != null) {
            int picture = IconUtils.getTempleChests(type);
            // For an "empty" result the picture becomes the opened form of the chest that was
            // shown, chosen from the previous step and whether it came from a bonus step.
            if (type.equals("empty")) {
                int previousStep = model.getPreviousStep();
                boolean fromBonusStep = model.getFromBonusStep();
                picture = typeOpenedChest(previousStep, fromBonusStep);
            }
            // A two-character type shows a unit bitmap instead of the resource picked above.
            if (type.length() == 2) {
                Bitmap unitImg = ImageUtil.getUnitImg(getActivity(), type, false);
                openedChestImage.setImageBitmap(unitImg);
            } else {
                openedChestImage.setImageResource(picture);
            }
            TextView opendChest = getOpened();
            opendChest.setVisibility(View.VISIBLE);
            String won = wonOption.getAmount();
            opendChest.setText(won);
            // Removes the diamond icon that setPrice put on the label, since it now shows a reward
            // rather than a cost.
            opendChest.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // For "empty", "happiness" and "cut_research_time" results the amount label is hidden
            // and only the picture remains.
            if (type.equals("empty") || type.equals("happiness") || type.equals("cut_research_time")) {
                opendChest.setVisibility(View.INVISIBLE);
            }
        }
        // The next-chest button appears only when the model reports a further step; otherwise it
        // is removed from the layout.
        int nextVisibility = model.getHaveNextStep() ? View.VISIBLE : View.GONE;
        nextChest.setVisibility(nextVisibility);
    }

    /**
     * Shows the red strike-through form of the "or empty" text while the extra plus tier is
     * selected, and the plain form for every other tier.
     */
    private void ifExtraPlusIsSelected() {
        if (extraPlus.isSelected()) {
            orEmpty.setVisibility(View.INVISIBLE);
            orEmptyStrike.setVisibility(View.VISIBLE);
        } else {
            orEmpty.setVisibility(View.VISIBLE);
            orEmptyStrike.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The normal tier shows the model's free-chest info text in place of the bonus image and
     * more-info area; other tiers show those two and hide the text.
     */
    private void ifNormalIsSelected() {
        boolean isNormal = normal.isSelected();
        if (isNormal) {
            infoNormal.setVisibility(View.VISIBLE);
            String info = model.getFreeChestInfo();
            infoNormal.setText(info);
            bonusType.setVisibility(View.GONE);
            moreInfo.setVisibility(View.GONE);
        } else {
            infoNormal.setVisibility(View.GONE);
            bonusType.setVisibility(View.VISIBLE);
            moreInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every label first gets the diamond icon; only the normal tier at price 0 removes it.
     * Example: normal selected with priceOne 0 shows the free text on all three chests, while
     * special selected with price 250 shows the formatted 250 with the icon.
     */
    private void setPrice() {
        TempleChestsEntity.ChestTypesItem[] chests = model.getChestTypes();
        int priceOne = chests[0].getPrice();
        int priceTwo = chests[1].getPrice();
        int priceThree = chests[2].getPrice();
        int priceFour = chests[3].getPrice();
        int diamond = R.drawable.img_res_diamonds;
        chestOnePrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, diamond, 0);
        chestTwoPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, diamond, 0);
        chestThreePrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, diamond, 0);
        if (normal.isSelected()) {
            if (priceOne == 0) {
                chestOnePrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                chestTwoPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                chestThreePrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                chestOnePrice.setText(R.string.temple_free);
                chestTwoPrice.setText(R.string.temple_free);
                chestThreePrice.setText(R.string.temple_free);
            } else {
                String price = NumberUtils.formatResource(priceOne);
                chestOnePrice.setText(price);
                chestTwoPrice.setText(price);
                chestThreePrice.setText(price);
            }
            // The open buttons get the default background only in the normal-tier branch; the
            // other tiers leave it unchanged.
            openOne.setBackgroundResource(R.drawable.button_default_selector);
            openTwo.setBackgroundResource(R.drawable.button_default_selector);
            openThree.setBackgroundResource(R.drawable.button_default_selector);
        }
        // The tier checks are separate ifs, but only one can match because the click handler and
        // selectOption keep the selection exclusive.
        if (special.isSelected()) {
            String price = NumberUtils.formatResource(priceTwo);
            chestOnePrice.setText(price);
            chestTwoPrice.setText(price);
            chestThreePrice.setText(price);
        }
        if (extra.isSelected()) {
            String price = NumberUtils.formatResource(priceThree);
            chestOnePrice.setText(price);
            chestTwoPrice.setText(price);
            chestThreePrice.setText(price);
        }
        if (extraPlus.isSelected()) {
            String price = NumberUtils.formatResource(priceFour);
            chestOnePrice.setText(price);
            chestTwoPrice.setText(price);
            chestThreePrice.setText(price);
        }

    }

    /**
     * Binds the three chest images, their price labels and their open buttons, and routes the
     * buttons to the shared listener.
     */
    private void prepareThreeChests(View view) {
        /**
         * Preparing the three chests with prices----------------------------------------------------
         */
        chestOne = (ImageView) view.findViewById(R.id.chest_one);
        chestTwo = (ImageView) view.findViewById(R.id.chest_two);
        chestThree = (ImageView) view.findViewById(R.id.chest_three);
        chestOnePrice = (TextView) view.findViewById(R.id.chest_one_price);
        chestTwoPrice = (TextView) view.findViewById(R.id.chest_two_price);
        chestThreePrice = (TextView) view.findViewById(R.id.chest_three_price);
        openOne = (Button) view.findViewById(R.id.open_chest_one);
        openOne.setOnClickListener(listener);
        openTwo = (Button) view.findViewById(R.id.open_chest_two);
        openTwo.setOnClickListener(listener);
        openThree = (Button) view.findViewById(R.id.open_chest_three);
        openThree.setOnClickListener(listener);
    }

    private void prepareInfoExtra(View view) {
        /**
         * Preparing the description for the Normal extra chest
         * with info button----------------------------------------------------------------------------
         */
        infoNormal = (TextView) view.findViewById(R.id.info_normal);
        moreInfo = (RelativeLayout) view.findViewById(R.id.more_info);
        bonusType = (ImageView) view.findViewById(R.id.image_bonus_type);
        bonusAmount = (TextView) view.findViewById(R.id.bonus_amount);

		/*
         * Preparing the or empty chances------------------------------------------------------------
		 */
        orEmpty = (TextView) view.findViewById(R.id.or_empty);
        orEmptyStrike = (StrikeThroughRedTextView) view.findViewById(R.id.or_empty_strike);
        // The strike-through stroke width comes from a dimension resource already converted to
        // pixels.
        int strikeThroughWidth = getResources().getDimensionPixelSize(R.dimen.strike_through_width_temple);
        orEmptyStrike.setStrokeWidth(strikeThroughWidth);

		/*
         *Preparing the change option button----------------------------------------------------------
		 */
        change = (Button) view.findViewById(R.id.change);
        change.setOnClickListener(listener);
    }

    /**
     * Binds the four tier buttons and the tier price labels, and routes each tier button to the
     * shared listener.
     */
    private void prepareExtraChests(View view) {
        /**
         * Preparing the four extra chests with their prices-------------------------------------------
         */
        prepareExtraChestNormal(view);
        prepareExtraChestSpecial(view);
        prepareExtraChestExtra(view);
        prepareExtraChestExtraPlus(view);
    }

    private void prepareExtraChestExtraPlus(View view) {
        priceNormal = (TextView) view.findViewById(R.id.price_normal);
        extraPlus = (RelativeLayout) view.findViewById(R.id.button_extra_plus);
        extraPlus.setOnClickListener(listener);
    }

    private void prepareExtraChestExtra(View view) {
        priceSpecial = (TextView) view.findViewById(R.id.price_special);
        extra = (RelativeLayout) view.findViewById(R.id.button_extra);
        extra.setOnClickListener(listener);
    }

    private void prepareExtraChestSpecial(View view) {
        priceExtra = (TextView) view.findViewById(R.id.price_extra);
        special = (RelativeLayout) view.findViewById(R.id.button_special);
        special.setOnClickListener(listener);
    }

    private void prepareExtraChestNormal(View view) {
        priceExtraPLus = (TextView) view.findViewById(R.id.price_extra_plus);
        normal = (RelativeLayout) view.findViewById(R.id.button_normal);
        normal.setOnClickListener(listener);
    }

    /**
     * Restores the tier selection from the model: the option's pack id picks the tier, or normal
     * when there is no option.
     */
    @Override
    public void refresh(Bundle params) {
        deselectAll();
        TempleChestsEntity.SelectedOption slectedOption = model.getSelectedOption();
        if (slectedOption == null) {
            normal.setSelected(true);
        } else {
            getType(slectedOption.getPackId()).setSelected(true);
        }
    }

    /**
     * Undoes disableAll: the tiers and change button become usable again and the open buttons
     * reappear.
     */
    private void enableAll() {
        normal.setEnabled(true);
        special.setEnabled(true);
        extra.setEnabled(true);
        extraPlus.setEnabled(true);
        normal.setBackgroundResource(R.drawable.temple_chest_type_selector);
        special.setBackgroundResource(R.drawable.temple_chest_type_selector);
        extra.setBackgroundResource(R.drawable.temple_chest_type_selector);
        extraPlus.setBackgroundResource(R.drawable.temple_chest_type_selector);
        change.setEnabled(true);
        openOne.setVisibility(View.VISIBLE);
        openTwo.setVisibility(View.VISIBLE);
        openThree.setVisibility(View.VISIBLE);
        opened = false;
    }

    /**
     * Locks the tier choice and removes the open buttons while a chest is being opened, so only
     * one chest can be taken per round.
     */
    private void disableAll(int number) {
        normal.setEnabled(false);
        special.setEnabled(false);
        extra.setEnabled(false);
        extraPlus.setEnabled(false);
        normal.setBackgroundResource(R.drawable.img_temple_button_inactive);
        special.setBackgroundResource(R.drawable.img_temple_button_inactive);
        extra.setBackgroundResource(R.drawable.img_temple_button_inactive);
        extraPlus.setBackgroundResource(R.drawable.img_temple_button_inactive);
        change.setEnabled(false);
        openOne.setVisibility(View.GONE);
        openTwo.setVisibility(View.GONE);
        openThree.setVisibility(View.GONE);
        // Records the clicked slot before opened is set, so the next updateUI draws the reward on
        // that chest.
        openedNumber = number;
        opened = true;
    }

    /**
     * Does nothing while sent is true or the model is missing; sent stays true, even when the
     * dialog path is taken, until the next updateUI.
     */
    private void openChest(int number) {
        if (!sent) {
            sent = true;
            if (model != null) {
                int diamondsOwn = model.getAvailableDiamonds();
                // Tier id minus one gives the array index: special (2) reads chestTypes[1]; all
                // three slots share the tier's price.
                int chest = getSelected() - 1;
                TempleChestsEntity.ChestTypesItem[] chestTypes = model.getChestTypes();
                int cost = chestTypes[chest].getPrice();

                // When the user holds fewer diamonds than the cost, a dialog is shown and the
                // chests stay enabled; otherwise the UI is locked before the controller is asked
                // to open the slot.
                if (diamondsOwn < cost) {
                    createNotEnoughDiamondsDialog(diamondsOwn, cost);
                } else {
                    disableAll(number);
                    boolean isBonus = model.getIsBonusChest();
                    controller.openChest(number, isBonus);
                }
            }
        }
    }

    /**
     * The dialog's button leads to the diamond purchase screen through the controller, and closing
     * the dialog re-enables the root view.
     */
    private void createNotEnoughDiamondsDialog(int diamondsOwn, int cost) {
        Bundle args = NotEnoughDiamondsDialog.createNotEnoughDialog(diamondsOwn, cost);
        BaseDialog dialog = DialogFactory.createDialog(
                NotEnoughDiamondsDialog.class,
                args,
                new BaseDialog.DialogListener() {

                    @Override
                    public void onClick(BaseDialog dialog, Bundle
                            resultBundle, int which) {
                        controller.openBuyDiamonds();
                    }
                });
        dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {

            @Override
            public void onClose(DialogInterface dialog) {
                enableRoot();
            }
        });
        dialog.show(getFragmentManager(), "not_enough_diamonds");
    }

    /**
     * Returns the first selected tier in order normal, special, extra; with none of those selected
     * it returns EXTRA_EXTRA_PLUS.
     */
    private int getSelected() {
        return normal.isSelected() ? EXTRA_NORMAL :
                (special.isSelected() ? EXTRA_SPECIAL :
                        (extra.isSelected() ? EXTRA_EXTRA : EXTRA_EXTRA_PLUS));
    }

    /**
     * Any openedNumber other than 2 or 3, including the initial 0, resolves to chest one's label.
     */
    private TextView getOpened() {
        return openedNumber == CHEST_ONE ?
                chestOnePrice : (openedNumber == CHEST_TWO ?
                chestTwoPrice : (openedNumber == CHEST_THREE ?
                chestThreePrice : chestOnePrice));
    }

    /**
     * Same slot lookup as getOpened but for the chest image; values outside 1 to 3 fall back to
     * chest one.
     */
    private ImageView getOpenedChest() {
        return openedNumber == CHEST_ONE ?
                chestOne : (openedNumber == CHEST_TWO ?
                chestTwo : (openedNumber == CHEST_THREE ?
                chestThree : chestOne));
    }

    /**
     * A bonus chest always gives chest 7 open; otherwise step N from 1 to 5 gives chest N+1 open,
     * such as step 3 giving img_chest_4_open, and 0 or any other step keeps chest 1 open.
     */
    private int typeOpenedChest(int type, boolean isBonus) {
        int picture = R.drawable.img_chest_1_open;
        if (isBonus) {
            picture = R.drawable.img_chest_7_open;
        } else {
            switch (type) {
                case OPENED_ONE:
                    picture = R.drawable.img_chest_2_open;
                    break;
                case OPENED_TWO:
                    picture = R.drawable.img_chest_3_open;
                    break;
                case OPENED_THREE:
                    picture = R.drawable.img_chest_4_open;
                    break;
                case OPENED_FOUR:
                    picture = R.drawable.img_chest_5_open;
                    break;
                case OPENED_FIVE:
                    picture = R.drawable.img_chest_6_open;
                    break;
            }
        }
        return picture;
    }

    private void deselectAll() {
        normal.setSelected(false);
        special.setSelected(false);
        extra.setSelected(false);
        extraPlus.setSelected(false);
    }

    /**
     * Pack ids 1 to 3 pick their tier; any other value, such as 0 or 5, resolves to extra plus.
     */
    private RelativeLayout getType(int number) {
        return number == EXTRA_NORMAL ? normal :
                (number == EXTRA_SPECIAL ? special :
                        (number == EXTRA_EXTRA ? extra : extraPlus));
    }

    @Override
    protected boolean isDialog() {
        return true;
    }

    @Override
    public boolean isSwipable() {
        return false;
    }

    public IParamsProvider getParamsProvider() {
        return paramsProvider;
    }

    public void setParamsProvider(IParamsProvider paramsProvider) {
        this.paramsProvider = paramsProvider;
    }

}
