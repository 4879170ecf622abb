/*
 * Shows a horizontally scrolling, tappable list of imperial items inside an expandable panel with
 * a toggle, an info button and a use button. Tapping an item that is not yet equipped flips its
 * check mark and adds it to or removes it from checkedItems, which the use button hands to
 * ItemGridListener. The ExpandableRelativeLayout callbacks cross-fade the label and the content,
 * rotate the toggle arrow, and then forward each event to an optional outside
 * ExpandableLayoutListener. setItems resets the selection and collapses the panel fully when there
 * are no items.
 */
package org.pelrirel.android.v6.custom.view.imperialitems;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.aakira.expandablelayout.ExpandableLayoutListener;
import com.github.aakira.expandablelayout.ExpandableLayoutListenerAdapter;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

import java.util.HashSet;
import java.util.Set;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.BaseRecyclerAdapter;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.util.AnimationsUtil;
import org.pelrirel.android.v6.util.UIUtils;

public class ExpandableHorizontalImperialItemGridView extends FrameLayout {

    private RecyclerView itemsRecycleView;
    private RecyclerAdapter itemAdapter;
    private ImageButton showInfoBtn;
    private Button useItemBtn;
    private View contentContainer;
    private TextView gridLabel;
    private ExpandableRelativeLayout expandableContainer;
    private View expandToggle;
    private View expandToggleArrow;
    private ExpandableLayoutListener onLayoutExpandListener;
    private ItemGridListener itemGridListener;
    /**
     * Null until the first tap after setItems. Because it is a HashSet, membership follows
     * ImperialItem equality and insertion order is not kept. Already equipped items are never
     * added.
     */
    private Set<ImperialItem> checkedItems;
    /**
     * Height the panel collapses to, measured once after the first layout. It stays 0 until then,
     * so a setItems call made earlier restores 0.
     */
    private int closePosition;

    public ExpandableHorizontalImperialItemGridView(Context context) {
        super(context);
        init(context);
    }

    public ExpandableHorizontalImperialItemGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExpandableHorizontalImperialItemGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public ExpandableHorizontalImperialItemGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Inflated with attachToRoot true, so the returned view is this layout and the lookups
        // below search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.component_expandable_horizontal_item_grid, this, true);
        initItems(view, context);
    }

    private void initItems(View view, final Context ctx) {
        expandableContainer = (ExpandableRelativeLayout) view.findViewById(R.id.component_expandable_horizontal_item_grid_expand);
        itemsRecycleView = (RecyclerView) view.findViewById(R.id.component_expandable_horizontal_item_grid_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false);
        itemsRecycleView.setLayoutManager(layoutManager);
        itemAdapter = new RecyclerAdapter();
        itemsRecycleView.setAdapter(itemAdapter);
        showInfoBtn = (ImageButton) view.findViewById(R.id.component_expandable_horizontal_item_grid_tv_description);
        useItemBtn = (Button) view.findViewById(R.id.component_expandable_horizontal_item_grid_btn_use);
        contentContainer = view.findViewById(R.id.component_expandable_horizontal_item_grid_content);
        gridLabel = (TextView) view.findViewById(R.id.component_expandable_horizontal_item_grid_label);
        showInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemGridListener != null) {
                    itemGridListener.onShowInfo();
                }
            }
        });
        useItemBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemGridListener != null) {
                    // Passes null when nothing has been tapped since the last setItems.
                    itemGridListener.onUseItems(getCheckedItems());
                }
            }
        });

        // to get the initial height of the view (before it has height 0)
        UIUtils.addOneTimeOnGlobalLayoutListener(gridLabel, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Label height plus half of the drawable_height_profile_toggle_description
                // dimension, using integer division: a 48 px label and a 41 px dimension give 48 +
                // 20 = 68.
                closePosition = gridLabel.getHeight() + getResources().getDimensionPixelSize(R.dimen.drawable_height_profile_toggle_description) / 2;
                // Applied here because the heights are only known after layout; setItems later
                // reuses the stored value.
                expandableContainer.setClosePosition(closePosition);
            }
        });

        expandToggle = view.findViewById(R.id.component_expandable_toggle);
        expandToggleArrow = view.findViewById(R.id.component_expandable_toggle_arrow);

        expandToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a closed panel and closes an open one, which fires the listener callbacks
                // below.
                expandableContainer.toggle();
            }
        });

        expandableContainer.setDuration(AnimationsUtil.DURATION_SHORT);
        // Each callback does its own view work first and then forwards the same event to
        // onLayoutExpandListener, which may be null. Animation start and end are only forwarded.
        expandableContainer.setListener(new ExpandableLayoutListenerAdapter() {

            @Override
            public void onAnimationEnd() {
                super.onAnimationEnd();
                if (onLayoutExpandListener != null) {
                    onLayoutExpandListener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationStart() {
                super.onAnimationStart();
                if (onLayoutExpandListener != null) {
                    onLayoutExpandListener.onAnimationStart();
                }
            }

            @Override
            public void onPreClose() {
                super.onPreClose();
                // The content fades out and is set INVISIBLE when the fade ends, so it stays
                // hidden and ignores touches while the panel is closed.
                contentContainer.animate().alpha(0f).setDuration(AnimationsUtil.DURATION_SHORT)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                contentContainer.setVisibility(INVISIBLE);
                            }
                        });
                if (onLayoutExpandListener != null) {
                    onLayoutExpandListener.onPreClose();
                }
            }

            @Override
            public void onClosed() {
                super.onClosed();
                // The fade in onPreOpen left the label INVISIBLE, so it must be made visible
                // before fading in. setListener(null) drops that earlier end listener from the
                // view's shared ViewPropertyAnimator; otherwise it would hide the label again once
                // this fade ends.
                gridLabel.setVisibility(VISIBLE);
                gridLabel.animate().alpha(1f).setDuration(AnimationsUtil.DURATION_SHORT).setListener(null);
                // The arrow turns back to 0 degrees here and to 180 in onOpened, so its angle
                // shows the panel state.
                expandToggleArrow.animate().setDuration(AnimationsUtil.DURATION_SHORT)
                        .setInterpolator(new AnticipateOvershootInterpolator())
                        .rotation(0);
                if (onLayoutExpandListener != null) {
                    onLayoutExpandListener.onClosed();
                }
            }

            @Override
            public void onPreOpen() {
                super.onPreOpen();
                gridLabel.animate().alpha(0f).setDuration(AnimationsUtil.DURATION_SHORT)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                gridLabel.setVisibility(INVISIBLE);
                            }
                        });
                if (onLayoutExpandListener != null) {
                    onLayoutExpandListener.onPreOpen();
                }
            }

            @Override
            public void onOpened() {
                super.onOpened();
                // Same pattern as onClosed: make the content visible first, then fade it in with
                // the hiding listener from onPreClose cleared.
                contentContainer.setVisibility(VISIBLE);
                contentContainer.animate().alpha(1f).setDuration(AnimationsUtil.DURATION_SHORT).setListener(null);
                expandToggleArrow.animate().setDuration(AnimationsUtil.DURATION_SHORT)
                        .setInterpolator(new AnticipateOvershootInterpolator())
                        .rotation(180);
                if (onLayoutExpandListener != null) {
                    onLayoutExpandListener.onOpened();
                }
            }
        });
    }

    /**
     * Clears the selection before the adapter gets the new array. For null or empty input, the
     * close position drops to 0 before collapsing so the panel shrinks fully, and the toggle fades
     * out and ends INVISIBLE. Otherwise the panel expands and the measured close position is put
     * back.
     */
    public void setItems(ImperialItem[] items) {
        checkedItems = null;
        itemAdapter.setData(items);
        if (items == null || items.length == 0) {
            expandableContainer.setClosePosition(0);
            expandableContainer.collapse();
            expandToggle.animate().alpha(0f).setDuration(AnimationsUtil.DURATION_SHORT)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            expandToggle.setVisibility(INVISIBLE);
                        }
                    });
        } else {
            expandableContainer.expand();
            // Set after expand so a later collapse returns to the label-sized height; the value is
            // still 0 if the first layout has not happened.
            expandableContainer.setClosePosition(closePosition);
            expandToggle.setVisibility(VISIBLE);
            // Clears the end listener left by the fade-out above, which would otherwise set the
            // toggle INVISIBLE again.
            expandToggle.animate().alpha(1f).setDuration(AnimationsUtil.DURATION_SHORT).setListener(null);
        }
    }

    public void setListener(ExpandableLayoutListener listener) {
        onLayoutExpandListener = listener;
    }

    public void setItemGridListener(ItemGridListener itemGridListener) {
        this.itemGridListener = itemGridListener;
    }

    /**
     * Returns null if nothing was tapped since the last setItems, and an empty array if items were
     * checked and then unchecked. The array is a fresh copy in HashSet order.
     */
    public ImperialItem[] getCheckedItems() {
        return checkedItems == null ? null : checkedItems.toArray(new ImperialItem[checkedItems.size()]);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden button takes no layout space.
     */
    public void setInfoVisible(boolean visible) {
        if (showInfoBtn != null) {
            int vis = visible ? VISIBLE : GONE;
            showInfoBtn.setVisibility(vis);
        }
    }

    public void setUseButtonVisible(boolean visible) {
        if (useItemBtn != null) {
            int vis = visible ? VISIBLE : GONE;
            useItemBtn.setVisibility(vis);
        }
    }

    public interface ItemGridListener {
        void onShowInfo();

        void onUseItems(ImperialItem[] checkedItems);
    }

    /**
     * An inner class, so bindings can read and change the enclosing view's checkedItems and call
     * its getContext.
     */
    public class RecyclerAdapter extends BaseRecyclerAdapter<ImperialItem, RecyclerAdapter.ViewHolder> {
        /**
         * Caches the image, check mark and count badge views of one item layout.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            public URLImageView mUrlImageView;
            public ImageView mIconChecked;
            public TextView mIconCount;

            public ViewHolder(View v) {
                super(v);
                mUrlImageView = (URLImageView) v.findViewById(R.id.item_selectable_imperial_item_iv);
                mIconChecked = (ImageView) v.findViewById(R.id.item_selectable_imperial_item_iv_checked);
                mIconCount = (TextView) v.findViewById(R.id.item_selectable_imperial_item_iv_count);
            }
        }

        @Override
        protected ViewHolder createViewHolder(View v) {
            return new ViewHolder(v);
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_selectable_imperial_item;
        }

        /**
         * Equipped items show the check mark and have their click listener removed, because a
         * recycled holder may still carry one from an earlier binding. Other items show the mark
         * only if they are in checkedItems, and each gets a fresh listener bound to this holder
         * and item.
         */
        @Override
        protected void updateView(final ViewHolder holder, final ImperialItem item, int position) {
            holder.mUrlImageView.load(item.getImage(), getContext(), true);
            if (item.isAlreadyEquipped()) {
                holder.itemView.setOnClickListener(null);
                holder.mIconChecked.setVisibility(VISIBLE);
            } else {
                // set checked icon visibility
                if (checkedItems != null && checkedItems.contains(item)) {
                    holder.mIconChecked.setVisibility(VISIBLE);
                } else {
                    holder.mIconChecked.setVisibility(INVISIBLE);
                }

                // set on item clicked listener
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The displayed check mark is the source of truth: a visible mark means
                        // this tap unchecks the item.
                        boolean toBeChecked = holder.mIconChecked.getVisibility() != VISIBLE;

                        // update the set list
                        if (checkedItems == null) {
                            // The set is created on the first tap, which is why getCheckedItems
                            // can return null.
                            checkedItems = new HashSet<>();
                        }
                        if (toBeChecked) {
                            checkedItems.add(item);
                        } else {
                            checkedItems.remove(item);
                        }
                        int visibility = toBeChecked ? VISIBLE : INVISIBLE;

                        // change the visibility of the checked icon
                        holder.mIconChecked.setVisibility(visibility);
                    }
                });
            }
            // The badge appears only for counts above 1: a count of 3 shows the text 3, while a
            // count of 1 or less hides the badge with GONE.
            if (item.getItemCount() > 1) {
                holder.mIconCount.setVisibility(VISIBLE);
                String countText = String.valueOf(item.getItemCount());
                holder.mIconCount.setText(countText);
            } else {
                holder.mIconCount.setVisibility(GONE);
            }
        }

        /**
         * Only delegates to BaseRecyclerAdapter; the enclosing setItems resets the selection.
         */
        @Override
        public void setData(ImperialItem[] data) {
            super.setData(data);
        }
    }
}
