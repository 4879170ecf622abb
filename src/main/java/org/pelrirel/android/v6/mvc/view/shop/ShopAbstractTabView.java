/*
 * Shared base for shop tabs that shows a row of sub-tab buttons above a vertical list of shop
 * items and sends purchase taps back to the concrete tab. initUI connects the list to a
 * ShopRecyclerAdapter, which builds either a single-price row or a row with a nested strip of
 * price options. Subclasses fill the adapter through setShopItems and handle onBuyClickListener.
 * Inside the adapter, the chosen price option for each row is kept in selectedPrice, and a tap in
 * the nested strip writes that map and rebinds the outer row. Subclasses add their buttons with
 * addSubtabButton after super.initUI, because it needs layoutInflater and subTabsHolder, which are
 * set there.
 */
package org.pelrirel.android.v6.mvc.view.shop;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.StrikeThroughRedTextView;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.shop.ShopController;
import org.pelrirel.android.v6.mvc.entity.shop.ShopItem;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;

/**
 * Subclasses supply the model type E and implement onBuyClickListener; they may override
 * updateReceived, which initUI registers with the controller.
 */
public abstract class ShopAbstractTabView<E extends Serializable> extends TabView<E, ShopController>
        implements GlobalMapController.OnUpdateReceivedListener, OnBuyClickListener {

    protected RecyclerView recyclerView;
    /**
     * Created on each initUI with no items; subclasses replace its contents through setShopItems.
     */
    protected ShopRecyclerAdapter adapter;
    /**
     * Filled by addSubtabButton; subclasses check its child count so they do not add their buttons
     * twice.
     */
    protected LinearLayout subTabsHolder;
    protected LayoutInflater layoutInflater;
    private TextView emptyView;

    @Override
    protected boolean getShouldBeScrollable() {
        return false;
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.shop_layout;
    }

    @Override
    protected void initUI(View view) {
        // The adapter is built only after layoutInflater is obtained below, because it is handed
        // the inflater it uses to create rows.
        super.initUI(view);
        subTabsHolder = (LinearLayout) view.findViewById(R.id.subtab_holder);
        recyclerView = (RecyclerView) view.findViewById(R.id.shop_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyView = (TextView) view.findViewById(R.id.empty_view);

        layoutInflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Starts with null items, so getItemCount reports 0 and shows emptyView until a subclass
        // calls setShopItems; this tab receives the buy clicks.
        adapter = new ShopRecyclerAdapter(getActivity(), emptyView, null, layoutInflater, this);
        recyclerView.setAdapter(adapter);
        // Registers this tab for controller updates; the base updateReceived below does nothing.
        controller.setUpdateReceivedListener(this);
    }

    /**
     * Inflates one sub-tab button without attaching it, then appends it to subTabsHolder. The tab
     * name is stored as the view tag, which subclass click handlers read back to tell the buttons
     * apart. In the shown code, dummy is the unselected background and choose_level_clicked the
     * selected one. The returned view lets callers change its background later.
     */
    protected View addSubtabButton(String tabName, @DrawableRes int image, View.OnClickListener clickListener) {

        View subtabView = layoutInflater.inflate(R.layout.shop_subtab_button, subTabsHolder, false);
        subtabView.setTag(tabName);
        ImageView iconView = (ImageView) subtabView.findViewById(R.id.image_view);
        iconView.setImageResource(image);
        subtabView.setBackgroundResource(R.drawable.dummy);
        subtabView.setOnClickListener(clickListener);
        subTabsHolder.addView(subtabView);
        return subtabView;
    }

    /**
     * Adapter over a nullable ShopItem array with two row layouts. getItemCount also shows or
     * hides the optional empty view as a side effect, which runs whenever the RecyclerView or the
     * bind code asks for the count.
     */
    protected static class ShopRecyclerAdapter extends
            RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * View type values; any value from getItemViewType other than SHOP_ITEM, including -1,
         * falls to the multiple-discount layout in onCreateViewHolder.
         */
        private static int SHOP_ITEM = 0;
        private static int SHOP_MULTIPLE_DISCOUNT_ITEM = 1;
        private LayoutInflater layoutInflater;
        private ShopItem[] shopItems;
        private int imageSize;
        private Context context;
        /**
         * Maps row position to the index of the chosen entry in that row's price list. A missing
         * key means 0, the first entry. The map is cleared in setShopItems because its positions
         * refer to the old array.
         */
        private SparseArray<Integer> selectedPrice;
        private OnBuyClickListener onBuyClickListener;
        /**
         * Held weakly; each use checks both the reference and get() for null, so a cleared view is
         * simply left alone.
         */
        private WeakReference<View> emptyView;

        public ShopRecyclerAdapter(final Context context, final View emptyView,
                final ShopItem[] shopItems,
                final LayoutInflater layoutInflater,
                final OnBuyClickListener onBuyClickListener) {
            this.shopItems = shopItems;
            this.layoutInflater = layoutInflater;
            // Image load size in pixels, read once from the dp70 dimension for the current
            // display.
            this.imageSize = context.getResources().getDimensionPixelSize(R.dimen.dp70);
            this.context = context;
            selectedPrice = new SparseArray<>();
            this.onBuyClickListener = onBuyClickListener;
            this.emptyView=new WeakReference<>(emptyView);
        }

        @Override
        public int getItemViewType(final int position) {
            // The type is decided from the first item's price list: more than one entry selects
            // the discount layout, otherwise the plain layout is used; with no items it returns
            // -1.
            ShopItem shopItem = getShopItem(0);
            return shopItem == null ? -1
                    : shopItem.getPriceList().length > 1 ? SHOP_MULTIPLE_DISCOUNT_ITEM
                            : SHOP_ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
                final int viewType) {
            RecyclerView.ViewHolder viewHolder;
            if (viewType == SHOP_ITEM) {
                View view = layoutInflater.inflate(R.layout.shop_item, parent, false);
                viewHolder = new ShopItemViewHolder(view);
            } else {
                View view = layoutInflater.inflate(R.layout.shop_item_multiple_discount, parent,
                        false);
                viewHolder = new ShopDiscountItemViewHolder(view);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // The holder cast below relies on getItemViewType returning the same type here as when
            // the holder was created.
            int type = getItemViewType(position);
            final ShopItem shopItem = getShopItem(position);
            if (type == SHOP_ITEM) {
                populateShopItem((ShopItemViewHolder) holder, shopItem, position);
            } else {
                populateShopDiscountItem((ShopDiscountItemViewHolder) holder, shopItem, position);
            }
        }

        private void populateShopDiscountItem(final ShopDiscountItemViewHolder holder,
                final ShopItem shopItem, final int position) {
            // The count badge appears only for positive counts; INVISIBLE keeps its space in the
            // layout so the row does not shift.
            if (shopItem.getItemCount() > 0) {
                holder.itemCount.setVisibility(View.VISIBLE);
                holder.itemCount.setText(String.valueOf(shopItem.getItemCount()));
            } else {
                holder.itemCount.setVisibility(View.INVISIBLE);
            }

            holder.description.setText(shopItem.getDescription());

            if (shopItem.getQuantityVisual() != null && !shopItem.getQuantityVisual().equals("")) {
                holder.quantityVisual.setVisibility(View.VISIBLE);
                holder.quantityVisual.setText(shopItem.getQuantityVisual());
            } else {
                holder.quantityVisual.setVisibility(View.INVISIBLE);
            }
            // Placeholder and failure image are reset before every load, so a recycled row never
            // keeps the previous item's picture; with no image URL the placeholder stays.
            holder.itemView.setImageResourceId(R.drawable.dummy);
            holder.itemView.setFailedImage(R.drawable.dummy);
            if (shopItem.getImage() != null) {
                holder.itemView.load(shopItem.getImage(), imageSize, imageSize, context, true);
            }
            // Chosen price index for this row, or 0 if the user never picked one.
            int selected = selectedPrice.get(position, 0);
            // Tapping an option records it for this position and rebinds only that row, which
            // re-enters this method with the new index and refreshes both the strip and the price.
            OnDiscountListener onDiscountListener = new OnDiscountListener() {
                @Override
                public void onDiscountClickListener(final int atItem, final int subItem) {
                    selectedPrice.put(atItem, subItem);
                    notifyItemChanged(atItem);
                }
            };
            // A recycled holder keeps its nested adapter, which is pointed at this row's prices
            // instead of being rebuilt.
            if (holder.discountRecycler.getAdapter() == null) {
                holder.discountRecycler.setAdapter(
                        new DiscountSelectAdapter(shopItem.getPriceList(), position, selected,
                                layoutInflater, onDiscountListener));
            } else {
                DiscountSelectAdapter dsAdapter = (DiscountSelectAdapter) holder.discountRecycler
                        .getAdapter();
                dsAdapter.updateAdapter(shopItem.getPriceList(), position, selected,
                        onDiscountListener);
            }

            // The index must lie within this row's price list; setShopItems clears selectedPrice
            // so indices chosen in an earlier array are dropped.
            final ShopItem.PriceItem priceItem = shopItem.getPriceList()[selected];
            final int multiplier = priceItem.getMultiplier();

            int price;
            // With zero discount the plain price is shown. Otherwise the original price is struck
            // through diagonally and the discount price is shown and passed on a buy. For example,
            // price 100 with discount price 80 shows 100 struck through next to 80, and a buy tap
            // passes 80.
            if (priceItem.getDiscount() == 0) {
                holder.strikedPrice.setVisibility(View.GONE);
                price = priceItem.getPrice();
                holder.price.setText(String.valueOf(price));
            } else {
                holder.strikedPrice.setVisibility(View.VISIBLE);
                holder.strikedPrice.setText(String.valueOf(priceItem.getPrice()));

                holder.strikedPrice.setIsDiagonal(true);
                price = priceItem.getDiscountPrice();
                holder.price.setText(String.valueOf(price));
            }

            // The divider is hidden only under the last row; calling getItemCount here also
            // refreshes the empty view.
            if (position != getItemCount() - 1) {
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.INVISIBLE);
            }

            // Copied to a final local so the click listener captures the price shown at bind time,
            // together with the multiplier of the chosen option.
            final int finalPrice = price;
            holder.buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (onBuyClickListener != null) {
                        onBuyClickListener.onBuyClickListener(shopItem, multiplier, finalPrice);
                    }
                }
            });
        }

        /**
         * Binds a single-price row from the first price entry only.
         */
        private void populateShopItem(final ShopItemViewHolder holder, final ShopItem shopItem,
                final int position) {

            if (shopItem.getItemCount() > 0) {
                holder.itemCount.setVisibility(View.VISIBLE);
                holder.itemCount.setText(String.valueOf(shopItem.getItemCount()));
            } else {
                holder.itemCount.setVisibility(View.INVISIBLE);
            }

            holder.description.setText(shopItem.getDescription());
            final ShopItem.PriceItem priceItem = shopItem.getPriceList()[0];

            final int price = priceItem.getPrice();
            // For example, a discount of 25 gives the flag text "-25%", since %% prints a literal
            // percent sign.
            if (priceItem.getDiscount() == 0) {
                holder.discountFlag.setVisibility(View.INVISIBLE);
                holder.strikedPrice.setVisibility(View.GONE);

                holder.price.setText(String.valueOf(price));
            } else {
                holder.discountFlag.setVisibility(View.VISIBLE);
                holder.discountFlag.setText(CustomLocaleUtil.formatWithLocale(
                        "-%d%%", priceItem.getDiscount()));
                holder.strikedPrice.setVisibility(View.VISIBLE);
                holder.strikedPrice.setText(String.valueOf(priceItem.getPrice()));
                holder.price.setText(String.valueOf(priceItem.getDiscountPrice()));
            }

            if (shopItem.getQuantityVisual() != null && !shopItem.getQuantityVisual().equals("")) {
                holder.quantityVisual.setVisibility(View.VISIBLE);
                holder.quantityVisual.setText(shopItem.getQuantityVisual());
            } else {
                holder.quantityVisual.setVisibility(View.INVISIBLE);
            }
            holder.itemView.setImageResourceId(R.drawable.dummy);
            holder.itemView.setFailedImage(R.drawable.dummy);
            if (shopItem.getImage() != null) {
                holder.itemView.load(shopItem.getImage(), imageSize, imageSize, context, true);
            }

            if (position != getItemCount() - 1) {
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.INVISIBLE);
            }
            // Reports -1 as the multiplier, because this row has no option picker, along with the
            // price read from getPrice above.
            holder.buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (onBuyClickListener != null) {
                        onBuyClickListener.onBuyClickListener(shopItem, -1, price);
                    }
                }
            });
        }

        /**
         * With no array, the empty view is made visible and 0 returned. With an array, even an
         * empty one, the empty view is hidden if it is showing and the length is returned.
         */
        @Override
        public int getItemCount() {
            int result;
            if (shopItems == null) {
                if (emptyView!=null&&emptyView.get()!=null)
                    emptyView.get().setVisibility(View.VISIBLE);
                result = 0;
            } else {
                if (emptyView!=null&&emptyView.get()!=null&&emptyView.get().getVisibility()==View.VISIBLE)
                    emptyView.get().setVisibility(View.GONE);
                result = shopItems.length;
            }
            return result;
        }

        /**
         * Returns null for a missing array or an out-of-range position, including a negative one.
         */
        @Nullable
        public ShopItem getShopItem(final int position) {
            return shopItems != null && position >= 0 && position < shopItems.length ? shopItems[position] : null;
        }

        /**
         * Replaces the whole list: every row's selection goes back to the first option and all
         * rows are rebound.
         */
        public void setShopItems(final ShopItem[] shopItems) {
            this.shopItems = shopItems;
            selectedPrice = new SparseArray<>();
            notifyDataSetChanged();
        }

    }

    @Override
    public boolean isSwipable() {
        return false;
    }

    /**
     * Its itemView field hides ViewHolder.itemView, so holder.itemView in the adapter refers to
     * the URLImageView, not the row root.
     */
    protected static class ShopItemViewHolder extends RecyclerView.ViewHolder {
        public URLImageView itemView;
        public TextView itemCount;
        public TextView description;
        public IOButton buyButton;
        public TextView price;
        public TextView strikedPrice;
        public View divider;
        public TextView discountFlag;
        public TextView quantityVisual;

        public ShopItemViewHolder(final View view) {
            super(view);
            itemView = (URLImageView) view.findViewById(R.id.item_img);
            itemCount = (TextView) view.findViewById(R.id.item_count);
            quantityVisual = (TextView) view.findViewById(R.id.quantity_visual);
            description = (TextView) view.findViewById(R.id.description);
            discountFlag = (TextView) view.findViewById(R.id.discount_flag);
            // This layout's buy button id is buy_button_item, while the discount layout uses
            // buy_button.
            buyButton = (IOButton) view.findViewById(R.id.buy_button_item);
            price = (TextView) view.findViewById(R.id.price);
            strikedPrice = (TextView) view.findViewById(R.id.striked_price);
            divider = view.findViewById(R.id.divider);
        }
    }

    /**
     * Holder for rows with several price options; discountRecycler gets a DiscountSelectAdapter on
     * its first bind. Its itemView also hides the superclass field.
     */
    protected static class ShopDiscountItemViewHolder extends RecyclerView.ViewHolder {
        public URLImageView itemView;
        public TextView itemCount;
        public TextView description;
        public IOButton buyButton;
        public TextView price;
        public StrikeThroughRedTextView strikedPrice;
        public RecyclerView discountRecycler;
        public View divider;
        public TextView quantityVisual;

        public ShopDiscountItemViewHolder(final View view) {
            super(view);
            itemView = (URLImageView) view.findViewById(R.id.item_img);
            itemCount = (TextView) view.findViewById(R.id.item_count);
            quantityVisual = (TextView) view.findViewById(R.id.quantity_visual);
            description = (TextView) view.findViewById(R.id.description);
            buyButton = (IOButton) view.findViewById(R.id.buy_button);
            price = (TextView) view.findViewById(R.id.price);
            strikedPrice = (StrikeThroughRedTextView) view.findViewById(R.id.striked_price);
            discountRecycler = (RecyclerView) view.findViewById(R.id.discount_recycler);
            divider = view.findViewById(R.id.divider);
        }
    }

    /**
     * One entry of the nested price-option strip, holding the discount badge and the multiplier
     * text; itemView here is the row root.
     */
    private static class ShopDiscountViewHolder extends RecyclerView.ViewHolder {

        public TextView discount;
        public TextView count;

        public ShopDiscountViewHolder(final View itemView) {
            super(itemView);
            discount = (TextView) itemView.findViewById(R.id.discount);
            count = (TextView) itemView.findViewById(R.id.count);
        }
    }

    /**
     * Lists one outer row's price options and highlights currentSelected. It belongs to one outer
     * row at a time, identified by atItem, and updateAdapter moves it to another row when the
     * holder is recycled.
     */
    private static class DiscountSelectAdapter
            extends RecyclerView.Adapter<ShopDiscountViewHolder> {
        private LayoutInflater layoutInflater;
        private ShopItem.PriceItem[] priceList;
        private int currentSelected;
        private int atItem;
        private OnDiscountListener onDiscountListener;

        public DiscountSelectAdapter(final ShopItem.PriceItem[] priceList,
                final int atItem, final int currentSelected,
                final LayoutInflater layoutInflater,
                final OnDiscountListener onDiscountListener) {
            this.layoutInflater = layoutInflater;
            this.priceList = priceList;
            this.currentSelected = currentSelected;
            this.atItem = atItem;
            this.onDiscountListener = onDiscountListener;
        }

        @Override
        public ShopDiscountViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

            View view = layoutInflater.inflate(R.layout.shop_discount_item, parent, false);
            return new ShopDiscountViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ShopDiscountViewHolder holder,
                final int position) {

            // The highlight moves only after the outer adapter rebinds its row and calls
            // updateAdapter with the stored index.
            if (position == currentSelected) {
                holder.itemView.setBackgroundResource(R.drawable.choose_level_clicked);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.dummy);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // position is the value captured at bind time; the outer listener then stores
                    // it against atItem.
                    currentSelected = position;

                    if (onDiscountListener != null) {
                        onDiscountListener.onDiscountClickListener(atItem,
                                currentSelected);
                    }
                }
            });

            // For example, discount 10 and multiplier 3 show "-10%" and "x3"; a zero discount
            // hides the badge with GONE.
            final ShopItem.PriceItem val = priceList[position];
            if (val.getDiscount() != 0) {
                holder.discount.setVisibility(View.VISIBLE);
                holder.discount.setText(
                        CustomLocaleUtil.formatWithLocale("-%d%%", val.getDiscount()));
            } else {
                holder.discount.setVisibility(View.GONE);
            }
            holder.count.setText(CustomLocaleUtil.formatWithLocale("x%d", val.getMultiplier()));

        }

        @Override
        public int getItemCount() {
            // A null price list gives no entries.
            return priceList == null ? 0 : priceList.length;
        }

        /**
         * Takes another row's data and redraws every entry, since the highlighted index and all
         * prices may change.
         */
        public void updateAdapter(final ShopItem.PriceItem[] priceList,
                final int atItem, final int currentSelected,
                final OnDiscountListener onDiscountListener) {
            this.priceList = priceList;
            this.currentSelected = currentSelected;
            this.atItem = atItem;
            this.onDiscountListener = onDiscountListener;
            notifyDataSetChanged();
        }
    }

    /**
     * Callback from the nested strip: atItem is the outer row position and subItem the chosen
     * price index.
     */
    public interface OnDiscountListener {
        void onDiscountClickListener(int atItem, int subItem);
    }

    @Override
    public <E extends Serializable, C extends IOController> void updateReceived(
            final Object entity, final Bundle requestExtras) {
        // Should be overridden if we expect this.
    }

}
