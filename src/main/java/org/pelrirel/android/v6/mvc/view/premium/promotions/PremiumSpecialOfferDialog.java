/*
 * Shows a timed special offer: a description, the regular and total diamonds, a resource and unit
 * bundle, a countdown and a store price. onCreate builds a countdown timer that stops loading and
 * dismisses the dialog when it ends; onCreateView inflates the layout, findViews binds the fields
 * and then initView fills them from the model, restarts the countdown and calls initProduct.
 * Pressing the buy button purchases through the base class, while the optional close button only
 * dismisses. The timer's subscribers are cleared when the view is destroyed.
 */
package org.pelrirel.android.v6.mvc.view.premium.promotions;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.drawables.Drawables;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumController;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumSpecialOfferEntity;
import org.pelrirel.android.v6.timer.BroadcastTimer;
import org.pelrirel.android.v6.util.DateUtils;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.Unit;

/**
 * This class is about the special offer, its resources values and title.
 */
public class PremiumSpecialOfferDialog extends AbstractPurchaseDialog<PremiumSpecialOfferEntity, PremiumController> {

    private static final long MILLIS_IN_A_SECOND = 1000L;
    /**
     * Static, so every instance uses the same subscriber key 1.
     */
    private static int BROADCAST_ID = 1;

    private TextView tvDescription;
    private TextView tvPrice;
    private TextView tvDiamondsRegular;
    private TextView tvDiamondsTotal;
    private TextView tvTimeLeft;
    private Button buttonBuy;
    private FlagViewHolder stoneFlag;
    private FlagViewHolder woodFlag;
    private FlagViewHolder ironFlag;
    private FlagViewHolder goldFlag;
    private FlagViewHolder archersFlag;
    private FlagViewHolder spiesFlag;
    private FlagViewHolder wagonFlag;
    private FlagViewHolder premiumFlag;

    /**
     * Created in onCreate, before any view exists, so initView can subscribe to it.
     */
    private BroadcastTimer broadcastTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_special_offer, container);
        // findViews must come first: initView writes into the fields it binds.
        findViews(view);
        initView(view);
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_special_offer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        broadcastTimer = new BroadcastTimer(new BroadcastTimer.OnBroadcastSubscriberFinished() {
            @Override
            public void onTimerFinished(int key) {
                // Once the countdown ends the offer is over, so loading stops and the dialog
                // closes.
                setLoading(false);
                dismiss();
            }
        });
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
    }

    @Override
    public void onDestroyView() {
        // Clearing before the view goes stops the timer from updating the countdown TextView after
        // it is gone.
        broadcastTimer.clear();
        super.onDestroyView();
    }

    @Override
    protected void sendIntention() {
        // Unlike the dynamic offer, the whole intention object is sent, with true.
        controller.sendIntention(model.getIntention(), true);
    }

    protected void findViews(View view) {

        tvDescription = (TextView) view.findViewById(R.id.special_offer_description);
        tvPrice = (TextView) view.findViewById(R.id.special_offer_price);
        tvDiamondsRegular = (TextView) view.findViewById(R.id.special_offer_diamond_normal_amount);
        tvDiamondsTotal = (TextView) view.findViewById(R.id.special_offer_diamond_discount_amount);
        tvTimeLeft = (TextView) view.findViewById(R.id.special_offer_time_left);
        woodFlag = findFlagTextView(view, R.id.special_offer_pop_up_wood);
        ironFlag = findFlagTextView(view, R.id.special_offer_pop_up_iron);
        stoneFlag = findFlagTextView(view, R.id.special_offer_pop_up_stone);
        goldFlag = findFlagTextView(view, R.id.special_offer_pop_up_gold);
        archersFlag = findFlagTextView(view, R.id.special_offer_pop_up_archers);
        spiesFlag = findFlagTextView(view, R.id.special_offer_pop_up_spies);
        wagonFlag = findFlagTextView(view, R.id.special_offer_pop_up_wagon);
        premiumFlag = findFlagTextView(view, R.id.special_offer_pop_up_premium);
        buttonBuy = (Button) view.findViewById(R.id.special_offer_buy_button);
        // The buy button uses this dialog as its listener, so a click runs the base onClick and
        // therefore buy.
        buttonBuy.setOnClickListener(this);
        ImageButton close = (ImageButton) view.findViewById(R.id.close_ib);
        // The close button is optional in the layout; when missing, nothing is wired.
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Each flag id must exist in the inflated layout and contain both a resource_flag_tv and a
     * resource_flag_iv child; a missing flag view makes the inner findViewById throw
     * NullPointerException.
     */
    private FlagViewHolder findFlagTextView(View view, int flagId) {
        View flag = view.findViewById(flagId);
        FlagViewHolder holder = new FlagViewHolder();
        holder.textView = (TextView) flag.findViewById(R.id.resource_flag_tv);
        holder.imageView = (ImageView) flag.findViewById(R.id.resource_flag_iv);
        return holder;
    }

    @Override
    protected void initView(View dialogView) {
        super.initView(dialogView);
        // With no model the views keep their layout values and no countdown or price query starts.
        if (model != null) {
            String description = model.getInfoPrefix();
            tvDescription.setText(description);
            PremiumSpecialOfferEntity.Resources res = model.getResources();
            updateResources(res);
            int diamondsRegular = model.getDiamondsRegular();
            tvDiamondsRegular.setText(String.valueOf(diamondsRegular));
            int diamonds = model.getDiamonds();
            tvDiamondsTotal.setText(String.valueOf(diamonds));
            // The model's time is in seconds, so 90 becomes 90000 ms for both the label and the
            // timer.
            long timeLeftMillis = model.getTimeLeft() * MILLIS_IN_A_SECOND;
            String timeLeftFormatted = DateUtils.getTimerString(timeLeftMillis, true);
            tvTimeLeft.setText(timeLeftFormatted);
            // Removing key 1 before subscribing keeps one countdown even if initView runs again on
            // the same timer.
            broadcastTimer.removeSubscriber(BROADCAST_ID);
            broadcastTimer.subscribe(
                    new BroadcastTimer.BroadcastTimerSubscriber(timeLeftMillis, BROADCAST_ID, tvTimeLeft));
            // The entity id serves as the store SKU and the intention id as the developer payload.
            this.initProduct(model.getId(), model.getIntentionId(), tvPrice);
            if (ReleaseConfigurations.CURRENT_STORE.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)) {
                // For the CAFE_BAZAAR store loading is turned off right away instead of waiting
                // for a callback.
                setLoading(false);
            }
        }
    }

    private void updateResources(PremiumSpecialOfferEntity.Resources resources) {
        // Null resources leave every flag with its layout text and icon.
        if (resources != null) {
            int wood = resources.getWood();
            woodFlag.textView.setText(NumberUtils.formatNumberWithSpaces(wood));
            int iron = resources.getIron();
            ironFlag.textView.setText(NumberUtils.formatNumberWithSpaces(iron));
            int stone = resources.getStone();
            stoneFlag.textView.setText(NumberUtils.formatNumberWithSpaces(stone));
            int gold = resources.getGold();
            goldFlag.textView.setText(NumberUtils.formatNumberWithSpaces(gold));
            int archers = resources.getArchers();
            archersFlag.textView.setText(NumberUtils.formatNumberWithSpaces(archers));
            int spies = resources.getSpies();
            spiesFlag.textView.setText(NumberUtils.formatNumberWithSpaces(spies));
            int wagon = resources.getCarts();
            wagonFlag.textView.setText(NumberUtils.formatNumberWithSpaces(wagon));
            int premium = resources.getPremiumDays();
            String days = getResources().getString(
                    R.string.common_days);
            // The premium days count is followed by a space and the common_days string, for
            // example 7 and the localized word for days.
            premiumFlag.textView.setText(String.valueOf(premium) + " " + days);
            goldFlag.imageView.setImageResource(R.drawable.resource_flag_gold);
            ironFlag.imageView.setImageResource(R.drawable.resource_flag_iron);
            stoneFlag.imageView.setImageResource(R.drawable.resource_flag_stone);
            woodFlag.imageView.setImageResource(R.drawable.resource_flag_wood);
            premiumFlag.imageView.setImageResource(R.drawable.img_premium);
            // Unit flags take bitmaps from Drawables.Units rather than drawable resources.
            setUnitFlag(archersFlag, Unit.LIGHT_ARCHER);
            setUnitFlag(spiesFlag, Unit.LIGHT_SPY);
            setUnitFlag(wagonFlag, Unit.LIGHT_CART);
        }
    }

    private void setUnitFlag(FlagViewHolder viewHolder, Unit unit) {
        // The unit code is lowercased to form the lookup key; a key with no bitmap gives whatever
        // Drawables.Units returns for it.
        String unitName = unit.getCode().toLowerCase();
        Bitmap bitmap = Drawables.Units.get(unitName);

        viewHolder.imageView.setImageBitmap(bitmap);
    }

    /**
     * Holds the text and icon children of one flag layout, so each flag is looked up once in
     * findViews.
     */
    private class FlagViewHolder {
        private TextView textView;
        private ImageView imageView;
    }
}
