/*
 * Shows the temple history as a dialog tab. Its header lists up to five recent rewards, and its
 * rows list each unlocked chest type with an opened/total count and a strip of six chest slots.
 * The header views are bound into the images and counts arrays when the header is set up, and
 * updateUI fills them from the model's reward history. Each row reuses the shared ivChests array,
 * rebinding all six slots in prepareItem before drawing checks, chest icons and the highlight for
 * the model's current step.
 */
package org.pelrirel.android.v6.mvc.view.temple;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.temple.TempleController;
import org.pelrirel.android.v6.mvc.entity.temple.TempleHistoryEntity;
import org.pelrirel.android.v6.mvc.view.tab.TabListView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.IconUtils;
import org.pelrirel.android.v6.util.ImageUtil;

public class TempleHistoryView extends
        TabListView<TempleHistoryEntity, TempleController, TempleHistoryEntity.UnlockedChestTypesItem> {

    /**
     * Caps how many reward history entries the header can show, and sizes the header view arrays.
     */
    private static final int HISTORY_TO_SHOW = 5;
    /**
     * The slot strip always has six ImageViews; chest types with four chests use only the last
     * four.
     */
    private static final int CHESTS_AMOUNT_TO_SHOW = 6;
    private ImageView ivBonusChest;
    private TextView tvCount;

    @Override
    protected void prepareItem(View view, int position, TempleHistoryEntity.UnlockedChestTypesItem item) {
        // The fields are overwritten for every row, so they only describe the row being prepared
        // right now.
        tvCount = (TextView) view.findViewById(R.id.tvCount);
        int unlocked = item.getOpenedCount();
        int all = item.getTotalCount();
        String chests = CustomLocaleUtil.formatWithLocale("%d/%d", unlocked, all);
        tvCount.setText(chests);

        ivBonusChest = (ImageView) view.findViewById(R.id.ivBonusChest);
        ivChests[0] = (ImageView) view.findViewById(R.id.ivChest1);
        ivChests[1] = (ImageView) view.findViewById(R.id.ivChest2);
        // With fewer than six chests the first two slots are hidden and the chests sit in slots 2
        // to 5.
        if (all < CHESTS_AMOUNT_TO_SHOW) {
            ivChests[0].setVisibility(View.INVISIBLE);
            ivChests[1].setVisibility(View.INVISIBLE);
        }
        ivChests[2] = (ImageView) view.findViewById(R.id.ivChest3);
        ivChests[3] = (ImageView) view.findViewById(R.id.ivChest4);
        ivChests[4] = (ImageView) view.findViewById(R.id.ivChest5);
        ivChests[5] = (ImageView) view.findViewById(R.id.ivChest6);

        int i;
        for (i = 0; i < unlocked; i++) {
            if (all == CHESTS_AMOUNT_TO_SHOW) {
                // Setting background resource 0 clears the slot's background, so an opened slot
                // loses any current-step highlight.
                ivChests[i].setImageResource(R.drawable.img_check);
                ivChests[i].setBackgroundResource(0);
            } else {
                ivChests[i + 2].setImageResource(R.drawable.img_check);
                ivChests[i + 2].setBackgroundResource(0);
            }
        }

        // Shifting both counts by two moves them onto slot indices. For example, with all 4 and
        // unlocked 1, slot 2 gets the check, the values become 3 and 6, and slots 3 to 5 get the
        // chest icon.
        if (all == 4) {
            unlocked += 2;
            all += 2;
        }

        int chestType = item.getImage();
        int formatedChestType = IconUtils.getChest(chestType);
        for (i = unlocked; i < all; i++) {
            ivChests[i].setImageDrawable(getResources().getDrawable(formatedChestType));
        }

        // The highlight goes to the first unopened slot. When all six are opened (unlocked is 6
        // after any shift), it goes to the bonus chest instead.
        int currentStep = model.getCurrentStep();
        int currentChest = item.getImage();
        if (currentStep == currentChest) {
            if (unlocked != CHESTS_AMOUNT_TO_SHOW) {
                ivChests[unlocked].setBackgroundResource(R.drawable.img_reward_history_bgr_current);
            } else {
                ivBonusChest.setBackgroundResource(R.drawable.img_reward_history_bgr_current);
            }
        }
    }

    @Override
    protected TempleHistoryEntity.UnlockedChestTypesItem[] getItems() {
        return model.getUnlockedChestTypes();
    }

    @Override
    protected int getListItemViewLayoutId(int viewType) {
        return R.layout.view_temple_history_holder;
    }

    @Override
    public boolean isSwipable() {
        return false;
    }

    @Override
    protected String getTitle() {
        return getRealString(R.string.temple_temple);
    }

    @Override
    protected int getListHeaderViewLayoutId() {
        return R.layout.view_temple_history_tab;
    }

    /**
     * Filled only by initHeaderImages. updateUI checks each pair for null, so it is harmless to
     * run it before the header is bound.
     */
    private ImageView[] images = new ImageView[HISTORY_TO_SHOW];
    private TextView[] counts = new TextView[HISTORY_TO_SHOW];

    private ImageView[] ivChests = new ImageView[CHESTS_AMOUNT_TO_SHOW];

    @Override
    protected void setListHeaderListeners(View view) {
        initHeaderImages(view);
    }

    private void initHeaderImages(View view) {
        images[0] = (ImageView) view.findViewById(R.id.imageView1);
        counts[0] = (TextView) view.findViewById(R.id.textView1);

        images[1] = (ImageView) view.findViewById(R.id.imageView2);
        counts[1] = (TextView) view.findViewById(R.id.textView2);

        images[2] = (ImageView) view.findViewById(R.id.imageView3);
        counts[2] = (TextView) view.findViewById(R.id.textView3);

        images[3] = (ImageView) view.findViewById(R.id.imageView4);
        counts[3] = (TextView) view.findViewById(R.id.textView4);

        images[4] = (ImageView) view.findViewById(R.id.imageView5);
        counts[4] = (TextView) view.findViewById(R.id.textView5);
    }

    @Override
    public void initUI(View view) {
        super.initUI(view);
        // Removing the divider and its height leaves the rows touching each other.
        listView.setDivider(null);
        listView.setDividerHeight(0);
        setItemsEnabled(false);
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        TempleHistoryEntity.RewardHistoryItem[] rewardHistory = model.getRewardHistory();
        if (rewardHistory != null) {
            // Math.min stops after five entries. With fewer entries, the header views past the
            // last entry keep whatever they showed before.
            int length = Math.min(rewardHistory.length, HISTORY_TO_SHOW);
            for (int i = 0; i < length; i++) {
                if (images[i] != null && counts[i] != null) {
                    TempleHistoryEntity.RewardHistoryItem item = model.getRewardHistory()[i];
                    String imgType = item.getType();
                    if (imgType != null) {
                        // A two-character type is drawn as a unit bitmap; any other type uses the
                        // history icon from IconUtils.
                        if (imgType.length() == 2) {
                            Bitmap unitImg = ImageUtil.getUnitImg(getActivity(), imgType, true);
                            images[i].setImageBitmap(unitImg);
                        } else {
                            int image = IconUtils.getTempleHistory(imgType);
                            images[i].setImageResource(image);
                        }

                        // These three types have no amount to show, so their count view is removed
                        // from layout; every other type shows its amount string.
                        if (imgType.equals("empty") || imgType.equals("happiness") || imgType.equals("cut_research_time")) {
                            counts[i].setVisibility(View.GONE);
                        } else {
                            counts[i].setVisibility(View.VISIBLE);
                            String value = item.getAmount();
                            counts[i].setText(value);
                        }
                    }
                }

            }
        }
    }

    @Override
    protected boolean isDialog() {
        return true;
    }
}
