/*
 * Lists the model's offers as rows of amount, price, holding, profit and time left. The countdown
 * runs on each entity item's own time left. When an offer's timer ends, the list reloads through
 * the controller, and a row's cancel button sends that offer's id taken from the button's tag.
 */
package org.pelrirel.android.v6.mvc.view.market;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.market.MyOffersController;
import org.pelrirel.android.v6.mvc.entity.market.MyOffersEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.TimerListView;
import org.pelrirel.android.v6.util.DateUtils;
import org.pelrirel.android.v6.util.NumberUtils;

/**
 * The player's own offers on the market, each counting down to its end; an offer that may still
 * be cancelled shows a cancel button.
 */
public class MyOffersView extends TimerListView<MyOffersEntity, MyOffersController, MyOffersEntity.OffersItem> {

    /**
     * One listener is shared by all rows, so it finds the offer only through the tag of the
     * clicked button.
     */
    private AbstractView<MyOffersEntity, MyOffersController>.AbstractOnClickListener cancelListener = new AbstractOnClickListener() {
        @Override
        protected void onClickInternal(View v) {
            // The tag is the offer id that prepareItem set on this row's button.
            controller.cancelOffer(Integer.parseInt((String) v.getTag()));
        }
    };

    @Override
    protected MyOffersEntity.OffersItem[] getItems() {
        return model.getOffers();
    }

    @Override
    protected void prepareItem(View view, int position, MyOffersEntity.OffersItem item) {
        MyOffersEntity.OffersItem.Resource resource = item.getResource();
        TextView amount = (TextView) view.findViewById(R.id.amount);
        TextView price = (TextView) view.findViewById(R.id.offer);
        if (resource != null) {
            amount.setText(NumberUtils.formatNumberWithSpaces(resource.getAmount()));
            amount.setCompoundDrawablesWithIntrinsicBounds(0, 0, MarketSellAbstractView.getImg(resource.getType()), 0);
            price.setText(String.valueOf(resource.getPrice()));
        }
        ((TextView) view.findViewById(R.id.my_offers_holding)).setText(item.getFromHolding());
        ((TextView) view.findViewById(R.id.posible_profit)).setText(NumberUtils.formatNumberWithSpaces(item.getProfit()));
        ((TextView) view.findViewById(R.id.my_offers_time)).setText(DateUtils.getTimerStringSeconds(item.getTimeLeft(), true));
        Button cancel = (Button) view.findViewById(R.id.my_offers_cancel);
        cancel.setVisibility(item.getCanCancel() ? View.VISIBLE : View.GONE);
        // The listener casts this tag to String before parsing, so the id must arrive as a String
        // of digits, or the click throws.
        cancel.setTag(item.getId());
        cancel.setOnClickListener(cancelListener);
    }

    @Override
    protected int getListItemViewLayoutId(int viewType) {
        return R.layout.list_item_my_offers;
    }

    @Override
    protected String getTitle() {
        return getRealString(R.string.market_my_offers);
    }

    @Override
    protected boolean isSwipable() {
        return true;
    }

    @Override
    protected boolean isItemTimerActive(MyOffersEntity.OffersItem item) {
        // Every offer counts down. No row is skipped by the timer.
        return true;
    }

    @Override
    protected long getTimeLeftForItem(MyOffersEntity.OffersItem item) {
        // The time left lives on the entity item, the same value that prepareItem prints as the
        // row's timer text.
        return item.getTimeLeft();
    }

    @Override
    protected void setTimeLeftForItem(MyOffersEntity.OffersItem item, long timeLeft) {
        // Narrowed to int to fit the entity's setter.
        item.setTimeLeft((int) timeLeft);
    }

    @Override
    public void onItemTimerFinished(MyOffersEntity.OffersItem item) {
        // An ended offer leaves the list, so the list reloads while it is on screen.
        if (isAdded() && isVisible()) {
            controller.loadMyOffers();
        }
    }
}
