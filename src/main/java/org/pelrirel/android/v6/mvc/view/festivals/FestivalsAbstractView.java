/*
 * Base view for festival tabs that list provinces. Each row shows a price, happiness, a bonus, and
 * either a start button or a countdown. Subclasses set the title, currency and instant flag, then
 * implement onStartClicked and setButtonStartEverywhere. updateUI adds up the prices of startable
 * rows into a halved footer total, while prepareItem fills each row and tags its start button with
 * the province id, price and currency. One shared click listener handles the rules,
 * start-everywhere and per-row start buttons. It shows a not-enough-diamonds dialog when the
 * diamond balance is below the cost, and resetTimers rebuilds the adapter before a start.
 */
package org.pelrirel.android.v6.mvc.view.festivals;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.TimerItemAdapter;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.festivals.FestivalsController;
import org.pelrirel.android.v6.mvc.entity.festivals.FestivalsEntity;
import org.pelrirel.android.v6.mvc.view.premium.NotEnoughDiamondsDialog;
import org.pelrirel.android.v6.mvc.view.tab.TabTimerListView;
import org.pelrirel.android.v6.util.CompoundDrawablePosition;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.DateUtils;
import org.pelrirel.android.v6.util.IconUtils;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.PicassoUtil;
import org.pelrirel.android.v6.util.ViewUtil;

public abstract class FestivalsAbstractView extends
        TabTimerListView<FestivalsEntity, FestivalsController, FestivalsEntity.ProvincesItem> {

    /**
     * Festival type codes, one per tab; subclasses pass theirs as the first argument of every
     * controller call.
     */
    protected static final int SMALL_INSTANT_FESTIVAL = 0;
    protected static final int SMALL_GRADUAL_FESTIVAL = 1;
    protected static final int BIG_INSTANT_FESTIVAL = 2;
    protected static final int BIG_GRADUAL_FESTIVAL = 3;

    /**
     * Marker stored in the start button's currency tag when an imperial item pays for the
     * festival; the click handler checks for it to forward the item count instead of zero.
     */
    private static final int CURRENCY_ITEM = 131;

    /**
     * Points at the price view of the row most recently handled by preparePrice; prepareTimer runs
     * right after it in prepareItem and shows or hides that same view.
     */
    private TextView tvPrice;
    /**
     * Drawable id of the paying resource, set by subclasses; it is both the icon beside prices and
     * the switch between gold and diamond balance checks.
     */
    private int currency;
    private String listTitle;
    /**
     * A boxed flag unboxed in prepareTimer and getMessage, so subclasses must set it before rows
     * or the rules dialog are built.
     */
    private Boolean isInstant;
    private int red;
    private int defaultTextColor;
    private int green;
    private boolean isRTL;
    private TextView tvTotalPrice;
    private Button bStarEverywhere;
    private Button bRules;
    /**
     * Set by updateUI when diamonds are the currency and at least two rows are startable; it lets
     * a start-everywhere click with too few diamonds open the purchase dialog.
     */
    private Boolean buyDiamondsDialog;
    /**
     * Footer total from the last updateUI, reused by the click handler for the diamond check.
     */
    private int totalCost;


    @Override
    public void initUI(View view) {
        super.initUI(view);
        // Locale direction decides which side compound drawables go on in rows and footer.
        isRTL = CustomLocaleUtil.isRTL();
        listTitle = "";
        // Colors are resolved once here and reused for price, total and happiness text.
        red = getResources().getColor(R.color.TextColorRed);
        defaultTextColor = getResources().getColor(R.color.TextColorInDefaultBackground);
        green = getResources().getColor(R.color.TextColorGreen);
        // disable all child clicks at first
        setItemsEnabled(false);
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        // A null province array leaves the footer exactly as it was.
        FestivalsEntity.ProvincesItem[] items = model.getProvinces();
        if (items != null) {
            boolean timerNotRunning, isTimeLeftZero;
            int total = 0, counter = 0, itemsLength = items.length;
            FestivalsEntity.ProvincesItem curProv;
            for (int i = 0; i < itemsLength; i++) {
                curProv = items[i];
                int price = curProv.getPrice();
                // Rows whose timer is not running can be started
                timerNotRunning = curProv.getTimeLeft() <= 0;
                if (timerNotRunning){
                    total += price;
                    counter++;
                }
                // Instant festivals at maximum happiness can't be started, so leave them out of the total
                boolean isMaxHappyness = getIsMaxHappiness(items[i]);
                boolean isInstant = getIsInstant();
                // Only a time left of exactly zero reverses the earlier count; an instant row at
                // full happiness with a negative time left stays in the total.
                isTimeLeftZero = curProv.getTimeLeft() == 0;
                if (isInstant && isMaxHappyness && isTimeLeftZero) {
                    total -= price;
                    counter--;
                }
            }
            // In RTL layouts the currency icon goes on the left of the total, otherwise on the
            // right.
            if(isRTL) {
                tvTotalPrice.setCompoundDrawablesWithIntrinsicBounds(currency, 0, 0, 0);
            }else {
                tvTotalPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, currency, 0);
            }
            // The footer shows half the summed prices, e.g. three startable rows at 400 give total
            // 1200 and totalCost 600; a negative result is clamped to zero.
            totalCost = total / 2;
            if(totalCost<0){
                totalCost = 0;
            }
            tvTotalPrice.setText(NumberUtils.formatNumberWithSpaces(totalCost));
            // The check uses strict greater-than, so a balance of exactly 600 against a cost of
            // 600 counts as not enough and turns the total red.
            boolean enoughResources = areResourcesEnough(totalCost);
            int textColor = enoughResources ? defaultTextColor : red;
            boolean isCounterGreaterThenOne = counter > 1;
            // Start everywhere needs at least two startable rows as well as enough of the
            // currency; with counter 1 it stays disabled.
            boolean enabled = enoughResources && isCounterGreaterThenOne;
            tvTotalPrice.setTextColor(textColor);
            bStarEverywhere.setEnabled(enabled);
            // For diamonds the button is re-enabled even when the balance is short, so the click
            // handler can offer the purchase dialog.
            buyDiamondsDialog = isCounterGreaterThenOne && currency == R.drawable.img_res_diamonds;
            if (buyDiamondsDialog) {
                bStarEverywhere.setEnabled(true);
            }
            // Visibility depends on the number of provinces, not on counter: zero or one province
            // hides the total and the start-everywhere button.
            if (itemsLength <= 1) {
                tvTotalPrice.setVisibility(View.GONE);
                bStarEverywhere.setVisibility(View.GONE);
            } else {
                tvTotalPrice.setVisibility(View.VISIBLE);
                bStarEverywhere.setVisibility(View.VISIBLE);
            }
            bRules.setVisibility(View.VISIBLE);
            listView.setSelector(R.drawable.listitem_non_selectable);
            if (currency == R.drawable.img_res_diamonds) {
                bStarEverywhere.setBackgroundResource(R.drawable.button_diamonds_selector);
            }
        }
    }

    /**
     * Full happiness means exact equality of current and max.
     */
    private boolean getIsMaxHappiness(FestivalsEntity.ProvincesItem item){
        int currentHappiness = item.getCurrentHappiness();
        int maxHappiness =  item.getMaxHappiness();
        return currentHappiness == maxHappiness;
    }

    /**
     * Any currency other than gold is checked against the diamond balance.
     */
    private boolean areResourcesEnough(int totalCost){
        return currency == R.drawable.img_res_gold ? model.getGold() > totalCost : model.getDiamonds() > totalCost;
    }

    @Override
    protected void prepareItem(View view, int position, FestivalsEntity.ProvincesItem item) {
        Button bStart = (Button) ViewUtil.getChildWithHolderPattern(view,
                R.id.startt);
        bStart.setVisibility(View.VISIBLE);
        // Order matters: preparePrice assigns tvPrice for this row before prepareTimer shows or
        // hides it, and prepareTimer may override the button visibility set just above.
        prepareStartButton(view, item, bStart);
        prepareProvinceName(view, item);
        prepareFestivalBonus(view, item);
        preparePrice(view, item, bStart);
        prepareCurrentHappiness(view, item);
        prepareTimer(view, item, bStart);
    }

    private void prepareStartButton(View view, FestivalsEntity.ProvincesItem item, Button bStart) {
        // The listener reads the province id back from this tag key when the row is clicked.
        bStart.setTag(R.id.np__increment, item.getId());
        bStart.setOnClickListener(listener);
    }

    protected void prepareTimer(View view, FestivalsEntity.ProvincesItem item, Button bStart) {
        TextView tvTimer = (TextView) view.findViewById(R.id.timer);
        int currentHappiness = item.getCurrentHappiness();
        int maxHappiness =  item.getMaxHappiness();
        // A time left of zero or less means no countdown, so a start option or the max-happiness
        // notice replaces the timer.
        if(item.getTimeLeft() <= 0){
            // start button
                if(currentHappiness == maxHappiness){
                    // instant festivals
                    if(isInstant){
                        // Instant festivals at full happiness can't be started: the button and
                        // price are hidden and a green notice is shown.
                        bStart.setVisibility(View.GONE);
                        tvTimer.setVisibility(View.VISIBLE);
                        tvTimer.setTextColor(green);
                        tvTimer.setText(getRealString(R.string.festivals_maxhappiness));
                        tvPrice.setVisibility(View.GONE);
                    }else{
                        // gradual festivals
                        bStart.setVisibility(View.VISIBLE);
                        tvTimer.setVisibility(View.GONE);
                        tvTimer.setTextColor(defaultTextColor);
                        tvPrice.setVisibility(View.VISIBLE);
                    }
                }else{
                    // Below full happiness the row is always startable, whatever the festival
                    // type.
                    bStart.setVisibility(View.VISIBLE);
                    tvTimer.setVisibility(View.GONE);
                }
        }else{
            // timer
            bStart.setVisibility(View.GONE);
            tvTimer.setVisibility(View.VISIBLE);
            // The item holds seconds and DateUtils receives milliseconds, e.g. 90 seconds becomes
            // 90000.
            int timeLeft = item.getTimeLeft() * 1000;
            String timeLeftAsString = DateUtils.getTimerString(timeLeft, true);
            tvTimer.setText(timeLeftAsString);
        }
    }

    protected Boolean getIsInstant() {
        return isInstant;
    }
    protected void setIsInstant(Boolean isInstant) {
            this.isInstant = isInstant;
    }

    private void prepareCurrentHappiness(View view, FestivalsEntity.ProvincesItem item) {
        TextView tvCurrentHappines = (TextView) view.findViewById(R.id.current_happiness);
        int currentHappiness = item.getCurrentHappiness();
        int maxHappiness =  item.getMaxHappiness();
        int iconType = item.getIconType();
        int image = IconUtils.getHapinessCategoryIcon(iconType);
        if(isRTL){
            tvCurrentHappines.setCompoundDrawablesWithIntrinsicBounds(image, 0, 0, 0);
            // In RTL the string is written max first, so 7 of 10 yields "10/7", while other
            // locales get "7/10".
            tvCurrentHappines.setText(CustomLocaleUtil.formatWithLocale("%d/%d", maxHappiness, currentHappiness));
        }
        else{
            tvCurrentHappines.setCompoundDrawablesWithIntrinsicBounds(0, 0, image, 0);
            tvCurrentHappines.setText(CustomLocaleUtil.formatWithLocale("%d/%d", currentHappiness, maxHappiness));
        }
        // set text color to green if the currentHappiness is equal to max happiness (instant festivals)
        if( item.getCurrentHappiness() ==( item.getMaxHappiness())){
            tvCurrentHappines.setTextColor(green);
        }else{
            tvCurrentHappines.setTextColor(red);
        }
    }

    private void preparePrice(View view, FestivalsEntity.ProvincesItem item, Button bStart) {
        tvPrice = (TextView) view.findViewById(R.id.festival_price);
        boolean visible = item.getTimeLeft() <= 0;
        int visibility = visible ? View.VISIBLE : View.GONE;
        tvPrice.setVisibility(visibility);
        // Items take priority when the first imperial item has a positive count: the price becomes
        // one item and the button is enabled whatever the gold or diamond balance.
        boolean useItems = model.getImperialItems() != null && model.getImperialItems().length > 0
                && model.getImperialItems()[0].getItemCount() > 0;
        int btnCurrency, price;
        if (useItems) {
            btnCurrency = CURRENCY_ITEM;
            price = 1;
            String imageUrl = model.getImperialItems()[0].getImage();
            CompoundDrawablePosition drawablePosition = isRTL ? CompoundDrawablePosition.LEFT : CompoundDrawablePosition.RIGHT;
            PicassoUtil.loadCompoundDrawables(getActivity(), tvPrice, imageUrl, drawablePosition, R.dimen.tv_drawable_width_items, R.dimen.tv_drawable_height_items);
            bStart.setBackgroundResource(R.drawable.button_items_selector);
            tvPrice.setTextColor(defaultTextColor);
            bStart.setEnabled(true);
        } else {
            btnCurrency = getCurrency();
            price = item.getPrice();
            if(isRTL){
                tvPrice.setCompoundDrawablesWithIntrinsicBounds(getCurrency(), 0, 0, 0);
            }else{
                tvPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, getCurrency(), 0);
            }
            // For gold a balance equal to the price is enough, e.g. 500 gold against a price of
            // 500 leaves the button enabled.
            if (currency == R.drawable.img_res_gold) {
                bStart.setBackgroundResource(R.drawable.button_default_selector);
                if (model.getGold() < price) {
                    tvPrice.setTextColor(red);
                    bStart.setEnabled(false);
                } else {
                    tvPrice.setTextColor(defaultTextColor);
                    bStart.setEnabled(true);
                }
            } else {
                // Diamond rows stay enabled either way; red text marks a shortage, and the click
                // handler opens the purchase dialog.
                bStart.setBackgroundResource(R.drawable.button_diamonds_selector);
                if (model.getDiamonds() < price) {
                    tvPrice.setTextColor(red);
                    bStart.setEnabled(true);
                } else {
                    tvPrice.setTextColor(defaultTextColor);
                    bStart.setEnabled(true);
                }
            }
        }
        String formattedPrice = NumberUtils.formatNumberWithSpaces(price);
        tvPrice.setText(formattedPrice);
        // The price and currency tags are what the click handler reads to decide between the
        // dialog and a start.
        bStart.setTag(R.id.np__decrement, price);
        bStart.setTag(R.id.btn_tag_festival_currency, btnCurrency);
    }

    protected int getCurrency(){
        return currency;
    }

    protected void setCurrency(int currency) {
        this.currency = currency;
    }

    private void prepareProvinceName(View view, FestivalsEntity.ProvincesItem item) {
        TextView tvName = (TextView) view.findViewById(R.id.province_name);
        tvName.setText(item.getName());
    }

    private void prepareFestivalBonus(View view, FestivalsEntity.ProvincesItem item) {
        TextView tvBonusHappiness = (TextView) view.findViewById(R.id.bonus_from_festival);
        int image = R.drawable.img_res_happiness_1;
        if(isRTL){
            tvBonusHappiness.setCompoundDrawablesWithIntrinsicBounds(image, 0, 0, 0);
        }else{
            tvBonusHappiness.setCompoundDrawablesWithIntrinsicBounds(0, 0, image, 0);
        }
        int bonusHappiness = item.getBonusHappiness();
        tvBonusHappiness.setText(CustomLocaleUtil.formatWithLocale("+%d", bonusHappiness));
    }

    @Override
    protected int getListHeaderViewLayoutId() {
        return R.layout.view_festival_header;
    }

    @Override
    protected void setListHeaderListeners(View view) {
        super.setListHeaderListeners(view);
        TextView tvTitle = (TextView) view.findViewById(R.id.title);
        // The header title comes from whatever the subclass set with setListTitle.
        tvTitle.setText(getListTitle());
    }

    protected String getListTitle() {
        return listTitle;
    }

    protected void setListTitle(String listTitle) {
        this.listTitle = listTitle;
    }

    @Override
    protected int getFooterViewLayoutId() {
        return R.layout.view_festival_footer;
    }

    @Override
    protected void setFooterListeners(View view) {
        super.setFooterListeners(view);
        // updateUI dereferences these footer fields, so it relies on the footer having been set up
        // first.
        bRules = (Button) view.findViewById(R.id.rules);
        bRules.setOnClickListener(listener);

        bStarEverywhere = (Button) view.findViewById(R.id.start_everywhere);
        bStarEverywhere.setOnClickListener(listener);

        tvTotalPrice = (TextView) view.findViewById(R.id.total_price);
    }

    private void createNotEnoughDiamondsDialog(int diamondsOwn, int cost) {
        Bundle args = NotEnoughDiamondsDialog.createNotEnoughDialog(diamondsOwn, cost);
        // A confirming click sends the user to buy diamonds through the controller; closing the
        // dialog re-enables the root view.
        BaseDialog notEnoughDiamondsDialog = DialogFactory.createDialog(NotEnoughDiamondsDialog.class, args, new BaseDialog.DialogListener() {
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

    private void onStartClickedInternal(int provinceId, int itemCountUsed) {
        // Timers are stopped and the adapter rebuilt before the subclass issues its start request.
        resetTimers();
        onStartClicked(provinceId, itemCountUsed);
    }

    /**
     * Child classes should override to start single festival
     *
     * @param provinceId
     * @param itemCountUsed
     */
    protected abstract void onStartClicked(int provinceId, int itemCountUsed);

    /**
     * Should be always overriden, but should call super first
     */
    protected void setButtonStartEverywhere() {
        // Subclasses call this first so the adapter is rebuilt before their start-all request.
        resetTimers();
    }

    public void resetTimers(){
        ((TimerItemAdapter<FestivalsEntity.ProvincesItem>) adapter).stopTimer();
        adapter = createListAdapter();
        listView.setAdapter(adapter);
        // The non-selectable selector is set again after the new adapter is attached.
        listView.setSelector(R.drawable.listitem_non_selectable);
    }

    private void createRulesDialog() {
        String message = getMessage();
        String title = getRealString(R.string.rules);
        BaseDialog rulesDialog = DialogFactory.createSettingsDialog(
                title, message, new BaseDialog.DialogListener() {
                    // The rules dialog has no action besides closing.
                    @Override
                    public void onClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
                    }
                });
        rulesDialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
            @Override
            public void onClose(DialogInterface dialog) {
                enableRoot();
            }
        });
        rulesDialog.show(getFragmentManager(), "RULES");
    }

    //rules message depends on the festival type
    private String getMessage() {
        return isInstant ? getRealString(R.string.festivals_instant_message)
                : getRealString(R.string.festivals_gradual_message);
    }

    /**
     * One listener shared by every row's start button and the footer's rules and start-everywhere
     * buttons, dispatching on view id.
     */
    private AbstractOnClickListener listener = new AbstractOnClickListener() {
        int diamondsOwn;

        @Override
        protected void onClickInternal(View v) {
            switch (v.getId()) {
                case R.id.rules:
                    createRulesDialog();
                    break;
                case R.id.start_everywhere:
                    // The dialog appears only when buyDiamondsDialog is set and diamonds are
                    // strictly below totalCost; an equal balance goes on to start everywhere.
                    if (buyDiamondsDialog && model.getDiamonds() < totalCost) {
                        diamondsOwn = model.getDiamonds();
                        createNotEnoughDiamondsDialog(diamondsOwn,totalCost);
                    }else {
                        setButtonStartEverywhere();
                    }
                    break;
                case R.id.startt:
                    // Province id, price and currency come from tags that prepareStartButton and
                    // preparePrice put on this button.
                    int provinceId = (int) v
                            .getTag(R.id.np__increment);
                     diamondsOwn = model.getDiamonds();
                    int price = (int) v.getTag(R.id.np__decrement);
                    int currencyPrice = (int) v.getTag(R.id.btn_tag_festival_currency);
                    // Only diamond rows can reach the dialog; gold rows are disabled in
                    // preparePrice when the balance is short.
                    if (currencyPrice == R.drawable.img_res_diamonds && diamondsOwn < price) {
                        createNotEnoughDiamondsDialog(diamondsOwn, price);
                    }else {
                        if (currencyPrice == CURRENCY_ITEM) {
                            // Item-paid starts pass the price, which preparePrice set to 1, as the
                            // item count; other starts pass 0.
                            onStartClickedInternal(provinceId, price);
                        } else {
                            onStartClickedInternal(provinceId, 0);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected FestivalsEntity.ProvincesItem[] getItems() {
        return model.getProvinces();
    }

    @Override
    protected int getListItemViewLayoutId(int viewType) {
        return R.layout.view_festival_item;
    }

    @Override
    public boolean isSwipable() {
        return false;
    }

    @Override
    protected String getTitle() {
        return getRealString(R.string.festivals);
    }

    @Override
    protected void setTimeLeftForItem(FestivalsEntity.ProvincesItem item, long secondsLeft) {
        // The countdown supplies a long, which is narrowed to the int seconds the item stores.
        item.setTimeLeft((int) secondsLeft);
    }

    @Override
    protected long getTimeLeftForItem(FestivalsEntity.ProvincesItem item) {
        return item.getTimeLeft();
    }

    @Override
    protected boolean isItemTimerActive(FestivalsEntity.ProvincesItem item) {
        // Active means more than zero seconds left, the complement of the startable test in
        // updateUI.
        return item.getTimeLeft() > 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            ((TimerItemAdapter<FestivalsEntity.ProvincesItem>)adapter).stopTimer();
        }
    }
}
