/*
 * Shows the buy screen for one resource: a header where the user enters an amount and sees the
 * total and average cost, above a list of at most five market offers. updateUI fills the header
 * from the model and sums all offer volumes into maxAmount. Every edit of the order field passes
 * through afterTextChanged, which cleans up and clamps the number and then has updateInfo price it
 * against the offers in array order. The buy button runs a chain of checks on that total before
 * passing a purchase request to the controller. setResource must be called before the views are
 * built, because the row icons and the request both read the resource code.
 */
package org.pelrirel.android.v6.mvc.view.market;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.market.MarketBuyController;
import org.pelrirel.android.v6.mvc.entity.market.MarketBuyEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.tab.TabListView;
import org.pelrirel.android.v6.util.NumberUtils;

public class MarketBuyAbstractView extends TabListView<MarketBuyEntity, MarketBuyController, MarketBuyEntity.OffersItem>
        implements TextWatcher, View.OnFocusChangeListener {

    private static final String ZERO = "0";
    private static final String EMPTY = "";
    /**
     * Smallest amount the buy button accepts; a smaller order gets an error.
     */
    private static final int MIN_TO_BUY = 100;
    /**
     * Limits only the rows shown, not the offers used for pricing.
     */
    private static final int MAX_OFFERS_TO_SHOW = 5;

    private int resource;
    private TextView pay;
    private EditText order;
    private TextView cheepest;
    private TextView yourGold;
    private TextView avgPrice;
    private Button buy;
    /**
     * Sum of all offer volumes, capped at Long.MAX_VALUE; a typed amount above it is replaced by
     * it.
     */
    private long maxAmount;
    private InputMethodManager imm;
    /**
     * Set by updateInfo when the offers run out before the order is filled, and checked on buy.
     */
    private boolean noEnoughVolume;
    /**
     * The full offer array as loaded by getItems; pricing and the first-row shortcut read it,
     * while the list shows only its first five entries.
     */
    private MarketBuyEntity.OffersItem[] items;

    private AbstractView<MarketBuyEntity, MarketBuyController>.AbstractOnClickListener listener = new AbstractView<MarketBuyEntity, MarketBuyController>.AbstractOnClickListener() {
        @Override
        protected void onClickInternal(View v) {
            switch (v.getId()) {
                case R.id.amount:
                    // items[0] is the first offer of the full array, which is the row that carries
                    // this listener; its whole volume is copied into the order field.
                    String amount = String.valueOf(items[0].getAmount());
                    order.setText(amount);
                    enableRoot();
                    break;
                case R.id.buy:
                    prepareBuyButton();
                    break;
            }
        }
    };

    @Override
    public boolean isSwipable() {
        return true;
    }

    @Override
    protected void prepareItem(View view, int position, MarketBuyEntity.OffersItem item) {
        prepareItem(view, item, position);
        preparePrice(item, view);
    }

    private void preparePrice(MarketBuyEntity.OffersItem item, View view) {
        TextView price = (TextView) view.findViewById(R.id.offer);
        double cost = item.getPrice();
        price.setText(String.valueOf(cost));
    }

    private void prepareItem(View view, MarketBuyEntity.OffersItem item, int position) {
        TextView amount = (TextView) view.findViewById(R.id.amount);
        amount.setCompoundDrawablesWithIntrinsicBounds(0, 0, getImg(resource), 0);
        int quantity = item.getAmount();
        String number = NumberUtils.formatNumberWithSpaces(quantity);
        amount.setText(number);
        // Only the first row is styled as a link and made clickable.
        if (position == 0) {
            amount.setTypeface(null, Typeface.BOLD);
            amount.setPaintFlags(amount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            amount.setOnClickListener(listener);
        }
    }

    @Override
    public void initUI(View view) {
        super.initUI(view);
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        setItemsEnabled(false);
        // The root takes focus so the order field starts unfocused; its focus listener clears it
        // and shows the keyboard only when the user moves into it.
        viewRoot.setFocusable(true);
        viewRoot.setFocusableInTouchMode(true);
        viewRoot.requestFocus();
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        // Setting "0" fires afterTextChanged, so pay and average are reset to zero through
        // updateInfo.
        order.setText(ZERO);

        order.setMaxEms(17);
        MarketBuyEntity.Resource resources = model.getResource();
        // Stays 0 when the model has no resource data.
        double lowestPrice = 0;
        long gold = model.getAvailableGold();
        if (resources != null) {
            lowestPrice = resources.getLowestPrice();
            yourGold.setPaintFlags(yourGold.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        buy.setVisibility(View.VISIBLE);

        cheepest.setText(String.valueOf(lowestPrice));
        yourGold.setText(NumberUtils.formatNumberWithSpaces(gold));
        yourGold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playButtonSound();
                // The model's maximum still passes through afterTextChanged, so it is clamped to
                // maxAmount.
                long maxAmountTobuy = model.getMaxToBuy();
                order.setText(String.valueOf(maxAmountTobuy));
            }
        });

        MarketBuyEntity.OffersItem[] offersItems = model.getOffers();

        // The input and the button are usable only when there is at least one offer.
        if (offersItems != null && offersItems.length != 0) {
            order.setEnabled(true);
            buy.setEnabled(true);

            maxAmount = 0;
            for (MarketBuyEntity.OffersItem offer : offersItems) {
                // Guards against overflow: once adding the next volume would reach the long limit,
                // the sum stays at Long.MAX_VALUE. For example, volumes 200 and 300 give 500.
                if (Long.MAX_VALUE - maxAmount > offer.getAmount()) {
                    maxAmount += offer.getAmount();
                } else {
                    maxAmount = Long.MAX_VALUE;
                }
            }
        } else {
            order.setEnabled(false);
            buy.setEnabled(false);
            maxAmount = 0;
        }
    }

    /**
     * Maps the resource code to its icon: iron and stone have their own, and anything else falls
     * back to wood.
     */
    private int getImg(int resource) {
        int image = R.drawable.img_res_wood;
        switch (resource) {
            case MarketSellAbstractView.IRON:
                image = R.drawable.img_res_iron;
                break;
            case MarketSellAbstractView.STONE:
                image = R.drawable.img_res_stone;
                break;
        }
        return image;
    }

    @Override
    protected MarketBuyEntity.OffersItem[] getItems() {
        MarketBuyEntity.OffersItem[] items;
        // Keeps the full array in the field and returns a copy of at most MAX_OFFERS_TO_SHOW
        // entries, so 8 offers give 5 rows and 3 offers give 3. A null offer array is returned as
        // is.
        this.items = model.getOffers();
        if (this.items != null) {
            items = new MarketBuyEntity.OffersItem[this.items.length <= MAX_OFFERS_TO_SHOW ? this.items.length : MAX_OFFERS_TO_SHOW];
            for (int index = 0; index < items.length; index++) {
                items[index] = this.items[index];
            }
        } else items = model.getOffers();

        return items;
    }

    @Override
    protected int getListItemViewLayoutId(int viewType) {
        return R.layout.item_market_buy;
    }

    // Header section
    @Override
    protected int getListHeaderViewLayoutId() {
        return R.layout.header_market_buy;
    }

    @Override
    protected void setListHeaderListeners(View view) {
        // Binds the header widgets to fields. updateUI and the click handlers dereference these
        // fields, so this must run before them.
        prepareGold(view);
        prepareCheepest(view);
        prepareAvgPrice(view);
        preparePayAmount(view);
        prepareOrder(view);
        prepareBuyButton(view);
    }

    private void preparePayAmount(View view) {
        pay = (TextView) view.findViewById(R.id.will_pay);
        pay.setText(ZERO);
    }

    private void prepareBuyButton(View view) {
        buy = (Button) view.findViewById(R.id.buy);
        buy.setOnClickListener(listener);
    }

    private void prepareOrder(View view) {
        order = (EditText) view.findViewById(R.id.order);
        order.setOnFocusChangeListener(this);
        order.addTextChangedListener(this);
    }

    private void prepareAvgPrice(View view) {
        avgPrice = (TextView) view.findViewById(R.id.avarage_price);
        avgPrice.setText(ZERO);
    }

    private void prepareCheepest(View view) {
        cheepest = (TextView) view.findViewById(R.id.cheepest_price);
    }

    private void prepareGold(View view) {
        yourGold = (TextView) view.findViewById(R.id.your_gold);
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Entering the field clears it; afterTextChanged skips empty text, so pay and average keep
        // their old values until a digit is typed. Any other focus change hides the keyboard.
        if (v.getId() == R.id.order && hasFocus) {
            order.setText(EMPTY);
            imm.showSoftInputFromInputMethod(order.getWindowToken(), 0);
        } else {
            imm.hideSoftInputFromInputMethod(order.getWindowToken(), 0);
        }
    }

    @Override
    public void showError(String errorMessage) {
        BaseDialog dialog = DialogFactory.createErrorDialog(errorMessage);
        dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
            @Override
            public void onClose(DialogInterface dialog) {
                // Closing the error re-enables the root, whichever check raised it.
                enableRoot();
            }
        });
        dialog.show(getFragmentManager(), "error_dialog");
    }

    private void prepareBuyButton() {
        // Hidden while the purchase is handled. Every failed check shows it again, while a sent
        // request leaves it hidden until onNetworkReconnect or the next updateUI.
        buy.setVisibility(View.GONE);
        if (getAmount() < MIN_TO_BUY) {
            showError(getRealString(R.string.market_buy_min_error));
            buy.setVisibility(View.VISIBLE);
            return;
        }
        long availableGold = model.getAvailableGold();
        if (availableGold <= 0) {
            showError(getRealString(R.string.market_buy_minus_gold));
            buy.setVisibility(View.VISIBLE);
            return;
        } else {
            // pay holds updateInfo's total with spacing, so the spaces are stripped before
            // parsing; the price charged is this displayed value.
            String price = pay.getText().toString().replace(" ", "");
            long totalPrice = Long.parseLong(price);
            if (totalPrice > availableGold) {
                showError(getRealString(R.string.market_buy_not_enogh_gold));
                buy.setVisibility(View.VISIBLE);
                return;
            } else if (noEnoughVolume) {
                showError(getRealString(R.string.market_buy_not_enogh_in_market));
                buy.setVisibility(View.VISIBLE);
                return;
            } else {
                ResourceBuy request = new ResourceBuy();
                request.setAmount(getAmount());
                request.setType(resource);
                request.setGoldPrice((int) totalPrice);
                controller.buy(request);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

        String typed = s.toString();
        if (typed != null && !typed.equals(EMPTY)) {
            long value = Long.parseLong(typed);
            // Leading zeros are dropped, so "007" becomes "7". Each setText here re-enters this
            // method, and the nested call prices the new text.
            if (typed.startsWith(ZERO) && typed.length() > 1) {
                order.setText(String.valueOf(value));
            }
            // A value above the total market volume is cut to it: with maxAmount 500, typing 900
            // gives "500".
            if (value > maxAmount) {
                order.setText(String.valueOf(maxAmount));
            }
            // The amount is read again from the field, because the steps above may have replaced
            // the text.
            long amount = getAmount();
            updateInfo(amount);
            String newValue = order.getText().toString();
            int textLenght = newValue.length();
            // Puts the cursor back at the end after any rewrite.
            order.setSelection(textLenght, textLenght);
        }
    }

    private long getAmount() {
        String newValue = order.getText().toString();
        // An empty field counts as zero.
        if (newValue.equals(EMPTY)) {
            newValue = ZERO;
        }
        return Long.valueOf(newValue);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Fills the order greedily from the offers in array order, taking each offer whole until the
     * last one is cut to what remains. For offers of 100 at 2.0 and 300 at 2.5 with amount 250:
     * 100 cost 200, then 150 cost 375, for a total of 575 and an average of 575/250 = 2 by integer
     * division.
     */
    private void updateInfo(long amount) {
        long totalPrice = 0;
        long total = amount;
        int index = 0;

        while (total > 0) {
            if (items == null) {
                noEnoughVolume = true;
                break;
            }
            if (index >= items.length) {
                noEnoughVolume = true;
                break;
            }
            int quantity = items[index].getAmount();
            double price = items[index].getPrice();
            if (total > quantity) {
                total -= quantity;
            } else {
                quantity = (int) total;
                total = 0;
            }
            // Each offer's cost is truncated to an int before it is added.
            totalPrice += (int) (quantity * price);
            index++;
            // Cleared for each offer used, so only running out of offers leaves it true.
            noEnoughVolume = false;
        }
        // A zero amount skips the loop and leaves totalPrice at 0, so the -1 divisor gives an
        // average of 0.
        long avaragePrice = totalPrice / (amount != 0 ? amount : -1);
        avgPrice.setText(String.valueOf(avaragePrice));
        pay.setText(NumberUtils.formatNumberWithSpaces(totalPrice));
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    @Override
    public void onNetworkReconnect() {
        super.onNetworkReconnect();
        // Shows the button again if a purchase attempt left it hidden when the connection dropped.
        if (buy.getVisibility() == View.GONE) {
            buy.setVisibility(View.VISIBLE);
        }
    }
}
