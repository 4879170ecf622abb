/*
 * Abstract tab that lets the player sell one resource, either by publishing a market offer at a
 * typed unit price or by an instant sale paid with diamonds or with an item. The resource is
 * chosen by setResource before initUI runs. updateUI copies the model's limits, fees and items
 * into the widgets and resets the price to zero. After that, every slider move or price edit runs
 * updateValues, which recomputes fee, commission, profit and per-unit earnings for the current
 * sell type. Each action handler hides its button to block repeat taps, checks the model, and then
 * either shows an error and restores the button or passes a request object to the controller.
 */
package org.pelrirel.android.v6.mvc.view.market;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.market.MarketSellController;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.market.MarketSellEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.premium.NotEnoughDiamondsDialog;
import org.pelrirel.android.v6.mvc.view.shop.ItemDialog;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.NumberUtils;

public abstract class MarketSellAbstractView extends TabView<MarketSellEntity, MarketSellController> implements CustomSlider.OnSliderValueChangedListener, TextWatcher, View.OnFocusChangeListener {

    /**
     * Diamonds the player must own before onInstantButtonClick asks the controller for an instant
     * sale; the same number is passed to the not-enough-diamonds dialog.
     */
    private static final int INTSTANT_PRICE = 5;
    private static final String EMPTY = "";
    private static final String ZERO = "0";
    /**
     * Upper bound on the unit price, enforced in onTextChanged by rewriting the field.
     */
    private static final int MAX_SELL_PRICE = 20;
    /**
     * Smallest slider amount that onPublishButtonClick lets through.
     */
    private static final int MIN_TO_SELL = 100;
    /**
     * Resource ids given to setResource and sent as the request type; getImg maps each one to its
     * drawable.
     */
    public static final int WOOD = 1;
    public static final int IRON = 2;
    public static final int STONE = 3;
    private Button publish;
    private Button instant;
    private int resource;
    private CustomSlider slider;
    private EditText sellPrice;
    // upper text
    private TextView maxAmount;
    private TextView lowestPrice;
    private TextView fixedCommision;
    private TextView tradeCommistion;
    private TextView lblAmountToPost;
    private TextView amountToPost;
    private TextView possibleProfit;
    private TextView earningsFromMarket;
    // lower text
    private TextView receive;
    private TextView earningsFromImperia;
    /**
     * Copied from the model in updateUI; the value 1 or 2 selects both the layout and the branch
     * of the math in updateValues.
     */
    private int sellType;
    private TextView commissionValueTv;
    private TextView useItemCount;
    private URLImageView useItemImage;
    private IOButton useItemButton;
    private LinearLayout itemsHolder;
    /**
     * Set only in updateUI, so onFocusChange depends on updateUI having run before the price field
     * gains or loses focus.
     */
    private InputMethodManager imm;
    /**
     * Set when the user leaves for the shop from the item dialog, so onResume refreshes this
     * resource once on return.
     */
    private boolean shouldUpdateOnResume;

    /**
     * One listener dispatches the use-item, publish and instant buttons by view id.
     */
    private AbstractView<MarketSellEntity, MarketSellController>.AbstractOnClickListener listener = new AbstractOnClickListener() {
        @Override
        protected void onClickInternal(View v) {
            switch (v.getId()) {
                case R.id.use_item:
                    onUseItemClicked();
                    break;
                case R.id.publish:
                    onPublishButtonClick();
                    break;
                case R.id.instant:
                    onInstantButtonClick();
                    break;
            }
        }
    };

    @Override
    public void initUI(View view) {
        slider = (CustomSlider) view.findViewById(R.id.sell_res_slider);
        slider.setInputInfoText(getRealString(R.string.market_sell_amount));
        slider.setOnSliderValueChangedListener(this);
        sellPrice = (EditText) view.findViewById(R.id.price_per_unit);
        sellPrice.setText(ZERO);
        sellPrice.addTextChangedListener(this);
        sellPrice.setOnFocusChangeListener(this);
        lowestPrice = (TextView) view.findViewById(R.id.lowest_price_per_unit);
        fixedCommision = (TextView) view.findViewById(R.id.fixed_comision);
        tradeCommistion = (TextView) view.findViewById(R.id.trade_comision);
        lblAmountToPost = (TextView) view.findViewById(R.id.lbl_post_amount);
        amountToPost = (TextView) view.findViewById(R.id.post_amount);
        possibleProfit = (TextView) view.findViewById(R.id.posible_profit);
        earningsFromMarket = (TextView) view.findViewById(R.id.earning_per_market_sell);
        publish = (Button) view.findViewById(R.id.publish);
        publish.setOnClickListener(listener);
        receive = (TextView) view.findViewById(R.id.you_receive);
        earningsFromImperia = (TextView) view.findViewById(R.id.earning_per_imperial_sell);
        instant = (Button) view.findViewById(R.id.instant);
        instant.setOnClickListener(listener);
        // initUI reads resource here to pick the icon, so subclasses must call setResource before
        // super.initUI. In right-to-left locales the icon goes on the left instead of the right.
        maxAmount = (TextView) view.findViewById(R.id.right_aligned_text_view);
        if (CustomLocaleUtil.isRTL()) {
            maxAmount.setCompoundDrawablesWithIntrinsicBounds(getImg(resource), 0, 0, 0);
            maxAmount.bringToFront();
        } else {
            maxAmount.setCompoundDrawablesWithIntrinsicBounds(0, 0, getImg(resource), 0);
        }
        // The slider takes focus, not the price field, so onFocusChange does not clear the price
        // and raise the keyboard when the tab opens.
        slider.setFocusable(true);
        slider.setFocusableInTouchMode(true);
        slider.requestFocus();

        commissionValueTv = (TextView) view.findViewById(R.id.view_market_sell_tv_commission_value);

        useItemCount = (TextView) view.findViewById(R.id.item_count);
        useItemButton = (IOButton) view.findViewById(R.id.use_item);
        useItemButton.setOnClickListener(listener);
        useItemImage = (URLImageView) view.findViewById(R.id.item_img);
        itemsHolder = (LinearLayout) view.findViewById(R.id.items_holder);
    }

    @Override
    public boolean isSwipable() {
        return true;
    }

    @Override
    protected void updateUI() {
        imm = (InputMethodManager)
                getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);

        sellType = model.getSellType();


        // Type 1 takes the fee in gold and hides the amount-to-post row. Type 2 takes the fee out
        // of the resource itself, so the row and the fee show the resource icon. Any other value
        // leaves visibility as it was.
        switch (sellType) {
            case 1:
                lblAmountToPost.setVisibility(View.GONE);
                amountToPost.setVisibility(View.GONE);
                if (CustomLocaleUtil.isRTL()) {
                    fixedCommision.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_gold, 0, 0, 0);
                } else {
                    fixedCommision.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_gold, 0);
                }
                break;
            case 2:
                lblAmountToPost.setVisibility(View.VISIBLE);
                amountToPost.setVisibility(View.VISIBLE);
                if (CustomLocaleUtil.isRTL()) {
                    amountToPost.setCompoundDrawablesWithIntrinsicBounds(getImg(resource), 0, 0, 0);
                    fixedCommision.setCompoundDrawablesWithIntrinsicBounds(getImg(resource), 0, 0, 0);
                } else {
                    amountToPost.setCompoundDrawablesWithIntrinsicBounds(0, 0, getImg(resource), 0);
                    fixedCommision.setCompoundDrawablesWithIntrinsicBounds(0, 0, getImg(resource), 0);
                }
                break;
        }

        // When no offer can be posted the slider max drops to 0, and the fee and earnings texts
        // keep their previous values.
        if (model.getCanPostOffer()) {
            MarketSellEntity.Resource resources = model.getResource();
            int max = resources.getMaxAmount();
            slider.setMaxValue(max);
            maxAmount.setText(NumberUtils.formatNumberWithSpaces((max)));
            lowestPrice.setText(String.valueOf(resources.getLowestPrice()));
            fixedCommision.setText(CustomLocaleUtil.formatWithLocale("%d(%d)", 0, Math.round(model.getFee())));
            tradeCommistion.setText(CustomLocaleUtil.formatWithLocale("%d(%d)",
                    0, Math.round(model.getTradeCommission())));
            possibleProfit.setText(ZERO);
            earningsFromMarket.setText(ZERO);
            receive.setText(ZERO);
            amountToPost.setText(ZERO);

            final double merchantPrice = resources.getImperialMerchantPrice();
            final String formatedMerchantPrice = String.valueOf(merchantPrice);
            earningsFromImperia.setText(formatedMerchantPrice);
        } else {
            slider.setMaxValue(0);
            maxAmount.setText(ZERO);
        }

        // Purge the edit text on update.
        sellPrice.setText(ZERO);

        // Always place the button again to enabled
        publish.setVisibility(View.VISIBLE);
        instant.setVisibility(View.VISIBLE);
        // Clears a pending shop refresh, because the data has just been reloaded.
        shouldUpdateOnResume = false;

        // Only the first imperial item is shown and used; the count label is always set to "1"
        // here.
        if (model.getImperialItems() != null && model.getImperialItems().length > 0) {
            itemsHolder.setVisibility(View.VISIBLE);
            useItemCount.setText("1");
            int size = getResources().getDimensionPixelSize(R.dimen.dp40);
            useItemImage.load(model.getImperialItems()[0].getImage(), size, size, getContext(), true);
        } else {
            itemsHolder.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the refresh, so later resumes do not repeat it.
        if (shouldUpdateOnResume) {
            shouldUpdateOnResume = false;
            controller.refresh(resource);
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus is reported only for sellPrice. Gaining focus empties the field, which runs
        // onTextChanged with a price of 0 and opens the keyboard. Losing focus hides the keyboard.
        if (v.getId() == R.id.price_per_unit && hasFocus) {
            sellPrice.setText(EMPTY);
            imm.showSoftInputFromInputMethod(sellPrice.getWindowToken(), 0);
        } else {
            imm.hideSoftInputFromInputMethod(sellPrice.getWindowToken(), 0);
        }
    }

    /**
     * Checks run in this order: offers left, then amount below MIN_TO_SELL with an empty price,
     * then an empty or zero price, then amount alone. Every failure shows the button again. A sent
     * request leaves it hidden until updateUI or onNetworkReconnect.
     */
    private void onPublishButtonClick() {
        publish.setVisibility(View.GONE); // Always disable the button after first
        // click.
        // Check if can sell any offer
        if (!model.getCanPostOffer()) {
            showError(getRealString(R.string.market_sell_no_offers_left));
            publish.setVisibility(View.VISIBLE);
        } else {
            // Check for amount
            final int amount = slider.getValue();
            // Check for price
            final String sellValue = sellPrice.getText().toString();
            if (amount < MIN_TO_SELL && sellValue.equals(EMPTY)) {
                showError(getRealString(R.string.market_sell_min_to_sell));
                publish.setVisibility(View.VISIBLE);
            } else if (sellValue.equals(EMPTY) || getPrice() == 0d) {
                showError(getRealString(R.string.market_sell_no_price));
                publish.setVisibility(View.VISIBLE);
            } else {
                if (amount < MIN_TO_SELL) {
                    showError(getRealString(R.string.market_sell_min_to_sell));
                    publish.setVisibility(View.VISIBLE);
                } else {
                    final double myPrice = getPrice();
                    final ResourcePublish request = new ResourcePublish();
                    request.setPrice(myPrice);
                    request.setAmount(amount);
                    request.setType(resource);
                    controller.publishOffer(request);
                }
            }
        }
    }

    /**
     * Uses only the first imperial item. If the player owns at least one, the slider amount is
     * sold through the item. If the count is zero, the item dialog offers the shop or a quick buy
     * instead.
     */
    private void onUseItemClicked() {
        instant.setVisibility(View.GONE); // Always disable the button after first
        // click.
        itemsHolder.setVisibility(View.GONE);

        // Check if can sell any offer
        if (!model.getCanPostOffer()) {
            showError(getRealString(R.string.market_sell_no_offers_left_merchant));
            instant.setVisibility(View.VISIBLE);
            itemsHolder.setVisibility(View.VISIBLE);
        } else {
            // Check if any object is available
            if (model.getImperialItems() == null || model.getImperialItems().length == 0) {
                enableRoot();
                unblockScreen();
            } else {
                ImperialItem imperialItem = model.getImperialItems()[0];
                if (imperialItem.getItemCount() > 0) {
                    final int amount = slider.getValue();
                    final ResourceInstant request = new ResourceInstant();
                    request.setAmount(amount);
                    request.setType(resource);
                    controller.instantSellByItem(request);
                } else {
                    // show item dialog
                    showItemsDialog(imperialItem);
                }
            }
        }
    }

    /**
     * The positive button sends the player to the shop and marks the tab for refresh on resume.
     * The buy button dismisses the dialog and either quick-buys with diamonds or shows the
     * not-enough-diamonds dialog. Closing the dialog in any way unblocks the screen and shows
     * instant again.
     */
    private void showItemsDialog(final ImperialItem imperialItem) {
        ItemDialog dialog = ItemDialog.getInstnace(imperialItem, ItemDialog.NONE);
        dialog.setHasQuickBuy(true);
        dialog.setListener(new BaseDialog.DialogListener() {
            @Override
            public void onClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
                switch (viewId) {
                    // After this button the tab refreshes on resume so a purchase made in the shop
                    // is reflected.
                    case BaseDialog.BUTTON_POSITIVE:
                        shouldUpdateOnResume = true;
                        controller.openShop();
                        break;
                    case R.id.buy_button:
                        dialog.dismiss();
                        if (model.getAvailableDiamonds() >= imperialItem.getDiamondsCost()) {
                            // fastBuy receives the type of every imperial item in the model, not
                            // only the one being bought.
                            ArrayList<Integer> allItemTypes = new ArrayList<Integer>();
                            for (ImperialItem item : model.getImperialItems()) {
                                allItemTypes.add(item.getType());
                            }
                            controller.fastBuy(imperialItem.getType(), imperialItem.getItemQuantity(), allItemTypes, model);
                        } else {
                            showNotEnoughDiamondsDialog(model.getAvailableDiamonds(), imperialItem.getDiamondsCost());
                        }
                        break;
                }
            }

        });
        dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {

            @Override
            public void onClose(DialogInterface dialog) {
                unblockScreen();
                instant.setVisibility(View.VISIBLE);
                if (model.getImperialItems() != null && model.getImperialItems().length > 0) {
                    itemsHolder.setVisibility(View.VISIBLE);
                }
            }
        });
        dialog.show(getFragmentManager(),
                ItemDialog.TAG);
    }


    /**
     * Example: with 3 diamonds, 3 < 5, so the not-enough dialog opens with 3 owned and 5 needed,
     * and the buttons come back at once. With 5 or more, the slider amount goes to instantSell.
     */
    private void onInstantButtonClick() {
        instant.setVisibility(View.GONE); // Always disable the button after first
        // click.
        itemsHolder.setVisibility(View.GONE);

        // Check if can sell any offer
        if (!model.getCanPostOffer()) {
            showError(getRealString(R.string.market_sell_no_offers_left_merchant));
            instant.setVisibility(View.VISIBLE);
            if (model.getImperialItems() != null && model.getImperialItems().length > 0) {
                itemsHolder.setVisibility(View.VISIBLE);
            }
        } else {
            // Check for diamond
            final int diamondsOwn = model.getAvailableDiamonds();
            if (diamondsOwn < INTSTANT_PRICE) {
                createNotEnoighDiamonsDialog(diamondsOwn);
                instant.setVisibility(View.VISIBLE);
                if (model.getImperialItems() != null && model.getImperialItems().length > 0) {
                    itemsHolder.setVisibility(View.VISIBLE);
                }
            } else {
                final int amount = slider.getValue();
                final ResourceInstant request = new ResourceInstant();
                request.setAmount(amount);
                request.setType(resource);
                controller.instantSell(request);
            }
        }
    }

    private void createNotEnoighDiamonsDialog(final int diamondsOwn) {
        Class dialogClass = NotEnoughDiamondsDialog.class;
        // Builds the dialog arguments from the owned count and INTSTANT_PRICE. Any click in the
        // dialog opens the diamond purchase screen, and closing it re-enables the root view.
        Bundle args = NotEnoughDiamondsDialog.createNotEnoughDialog(diamondsOwn, INTSTANT_PRICE);
        BaseDialog notEnoughDiamondsDialog = DialogFactory.createDialog(dialogClass, args,
                new BaseDialog.DialogListener() {
                    @Override
                    public void onClick(BaseDialog dialog, Bundle resultBundle, int which) {
                        controller.openBuyDiamonds();
                    }
                });
        notEnoughDiamondsDialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {

            @Override
            public void onClose(DialogInterface dialog) {
                enableRoot();
            }
        });
        notEnoughDiamondsDialog.show(getFragmentManager(), "not_enough_diamonds");
    }

    /**
     * Recomputes the values for the new slider amount at the price currently typed.
     */
    @Override
    public void valueChanged(int newValue) {
        final double myPrice = getPrice();
        updateValues(newValue, myPrice);
    }

    /**
     * Trims the field and parses it. Empty or unparsable text returns 0 instead of throwing.
     */
    private double getPrice() {
        String price = sellPrice.getText().toString();
        price = price.trim();
        double myPrice = 0d;
        try {
            myPrice = Double.parseDouble(price);
        } catch (NumberFormatException ignored) {
        }
        return myPrice;
    }

    /**
     * Example for type 1, with amount 1000, price 2.5, fee 5% and commission 10%: gross 2500, fee
     * 125, commission 250, profit 2125, per unit 2.125. The commission uses integer division, so
     * it is truncated.
     */
    private void updateValues(int newValue, double price) {
        // A zero amount is shown as an empty calculation
        if (newValue == 0) {
            newValue = -1;
        }

        if (model != null) {
            final double feePercent = model.getFee();
            final int commissionPercent = model.getTradeCommission();
            if (newValue == -1) {
                fixedCommision.setText(CustomLocaleUtil.formatWithLocale("%d (%d%%)", 0, Math.round(feePercent)));
                tradeCommistion.setText(CustomLocaleUtil.formatWithLocale("%d (%d%%)", 0, commissionPercent));
                possibleProfit.setText(ZERO);
                earningsFromMarket.setText(ZERO);
            } else {
                long profit;
                String fee;
                long feeTotal;
                long commissionTotal;
                String commission;
                if (sellType == 1) {
                    // The gross value is cast to int before it is stored in the long, so it
                    // truncates to the int range.
                    profit = (int) (newValue * price);

                    feeTotal = (int) (profit * feePercent / 100d);
                    fee = NumberUtils.formatNumberWithSpaces(feeTotal);
                    formatCommission(fixedCommision, feePercent, fee, price);

                    commissionTotal = commissionPercent * profit / 100;
                    commission = NumberUtils.formatNumberWithSpaces(commissionTotal);
                    formatCommission(tradeCommistion, commissionPercent, commission, price);

                    profit -= feeTotal + commissionTotal;

                    String formatedProfit = NumberUtils.formatNumberWithSpaces(profit);
                    possibleProfit.setText(formatedProfit);

                    double earnings = (double) profit / newValue;
                    String formatedEarnings = NumberUtils.formatNumberWithSpaces(earnings);
                    earningsFromMarket.setText(formatedEarnings);
                } else {
                    // Example for type 2, with amount 1000, fee 5%, price 2 and commission 10%:
                    // fee 50 units, 950 posted, gross 1900, commission 190, profit 1710, per unit
                    // 1.8.
                    feeTotal = (long) (newValue * feePercent / 100d);
                    long amountToPostL = newValue - feeTotal;

                    // When the fee takes the whole amount, none of the fields are updated. This
                    // also keeps the per-unit division from running with a zero divisor.
                    if (amountToPostL != 0L) {
                        profit = (long) (amountToPostL * price);
                        fee = NumberUtils.formatNumberWithSpaces(feeTotal);
                        fixedCommision.setText(CustomLocaleUtil.formatWithLocale("-%s (%d%%)", fee, Math.round(feePercent)));

                        if (feeTotal > 0) {
                            fixedCommision.setText(CustomLocaleUtil.formatWithLocale("-%s (%d%%)", fee,
                                    Math.round(feePercent)));
                        } else {
                            fixedCommision.setText(CustomLocaleUtil.formatWithLocale("%s (%d%%)", fee,
                                    Math.round(feePercent)));
                        }

                        commissionTotal = commissionPercent * profit / 100;
                        commission = NumberUtils.formatNumberWithSpaces(commissionTotal);
                        formatCommission(tradeCommistion, commissionPercent, commission, price);

                        profit -= commissionTotal;

                        String formatedProfit = NumberUtils.formatNumberWithSpaces(profit);
                        possibleProfit.setText(formatedProfit);

                        double earnings = (double) profit / amountToPostL;
                        String formatedEarnings = NumberUtils.formatNumberWithSpaces(earnings);
                        earningsFromMarket.setText(formatedEarnings);
                        amountToPost.setText(NumberUtils.formatNumberWithSpaces(amountToPostL));
                    }
                }
                // The merchant preview is the amount times the merchant price, truncated to a long
                // and shown whatever the sell type.
                final MarketSellEntity.Resource resources = model.getResource();
                if (resources != null) {
                    double merchantPrice = resources.getImperialMerchantPrice();
                    long profitM = (long) (newValue * merchantPrice);
                    String formatedProfitM = NumberUtils.formatNumberWithSpaces(profitM);
                    receive.setText(formatedProfitM);
                }
            }
        }
    }

    /**
     * Prefixes the amount with a minus sign only when the price is positive, so a zero price shows
     * the amount without the sign.
     */
    private void formatCommission(TextView tv, double percent, String commission, double price) {
        if (price > 0)
            tv.setText(CustomLocaleUtil.formatWithLocale("-%s (%d%%)", commission, Math.round(percent)));
        else
            tv.setText(CustomLocaleUtil.formatWithLocale("%s (%d%%)", commission, Math.round(percent)));
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.view_market_sell;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    /**
     * Falls back to the wood image for any value other than IRON or STONE, including the default 0
     * when setResource was never called.
     */
    static int getImg(int resource) {
        int image = R.drawable.img_res_wood;
        switch (resource) {
            case IRON: {
                image = R.drawable.img_res_iron;
                break;
            }
            case STONE: {
                image = R.drawable.img_res_stone;
                break;
            }
        }
        return image;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    /**
     * Typing above 20, for example 25, rewrites the field as "20.0". That setText runs this method
     * once more, and 20.0 is no longer above the cap, so it stops there. The decimal filter is
     * reinstalled on every change.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        double myPrice = getPrice();

        if (myPrice > MAX_SELL_PRICE) {
            myPrice = (double) MAX_SELL_PRICE;
            sellPrice.setText(String.valueOf(myPrice));
        }

        updateValues(slider.getValue(), myPrice);
        sellPrice.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3,
                2)});
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    private class DecimalDigitsInputFilter implements InputFilter {

        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            // With the arguments 3 and 2 used above, the pattern accepts up to two digits,
            // optionally followed by a point and at most one digit, or an empty string, or a lone
            // point.
            mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0," + (digitsAfterZero - 1)
                    + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            // Checks the field's current text, not the text after the edit. If that text does not
            // match, the new input is replaced by an empty string.
            Matcher matcher = mPattern.matcher(dest);
            if (!matcher.matches())
                return "";
            return source.toString();
        }

    }

    /**
     * A request may have been lost with the connection, so every button hidden by a click handler
     * is shown again. The items row comes back only when the model has items.
     */
    @Override
    public void onNetworkReconnect() {
        super.onNetworkReconnect();
        if (publish.getVisibility() == View.GONE) {
            publish.setVisibility(View.VISIBLE);
        }
        if (instant.getVisibility() == View.GONE) {
            instant.setVisibility(View.VISIBLE);
        }
        if (model.getImperialItems() != null && model.getImperialItems().length > 0) {
            itemsHolder.setVisibility(View.VISIBLE);
        }
    }
}
