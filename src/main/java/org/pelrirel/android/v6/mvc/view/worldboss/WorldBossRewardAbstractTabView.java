/*
 * Fills world-boss reward list rows, each showing either a ranked reward band or a special reward
 * (participation or last hit). populateRankRewards writes the rank label and medal, then rebuilds
 * the row's reward strip, sending each item to a large place-reward cell or a smaller image cell
 * by its type. The participation and last-hit methods set the special row's title and info, then
 * share populateSpecialRewardItems, which trims old icons and appends one per item. Medal art and
 * last-hit wording both switch on the boss type read from the shared model, so the model must be
 * set before rows are filled.
 */
package org.pelrirel.android.v6.mvc.view.worldboss;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.worldboss.WorldBossTabHostController;
import org.pelrirel.android.v6.mvc.entity.worldboss.WorldBossEntity;
import org.pelrirel.android.v6.mvc.view.tab.TabListView;
import org.pelrirel.android.v6.util.IconUtils;
import org.pelrirel.android.v6.util.NumberUtils;

public abstract class WorldBossRewardAbstractTabView extends TabListView<WorldBossEntity, WorldBossTabHostController,
        WorldBossEntity.BossRewardItem> {

    protected static final int LIST_ITEM_VIEW_TYPE_NORMAL = 0;
    protected static final int LIST_ITEM_VIEW_TYPE_SPECIAL = 1;
    protected static final int LIST_ITEM_VIEW_TYPE_PLAYER_TITLE = 2;
    protected static final int LIST_ITEM_VIEW_TYPE_ALLIANCE_TITLE = 3;

    protected static final int REWARD_TYPE_RANK = 1;
    protected static final int REWARD_TYPE_LAST_HIT = 2;
    protected static final int REWARD_TYPE_PARTICIPATION = 3;
    protected static final int REWARD_TYPE_LAST_HIT_SKULL = 4;

    @Override
    protected void initUI(View view) {
        super.initUI(view);
        setItemsEnabled(false);
    }

    /**
     * Fills one ranked reward row. The strip is cleared first so that a view filled before does
     * not keep its earlier rewards, and a null item array leaves the strip empty.
     */
    protected void populateRankRewards(View view, WorldBossEntity.BossRewardItem item, boolean isPersonal) {
        int fromRank = item.getFromRank();
        int toRank = item.getToRank();
        TextView placeNumber = (TextView) view.findViewById(R.id.place_number);
        ImageView topPlaceImage = (ImageView) view.findViewById(R.id.top_place_image);
        View rewardDivider = view.findViewById(R.id.reward_divider);
        populateRank(fromRank, toRank, placeNumber, topPlaceImage, rewardDivider);
        WorldBossEntity.Item[] placeRewards = item.getItems();
        LinearLayout rewardItemsLayout = (LinearLayout) view.findViewById(R.id.reward_items_layout);
        rewardItemsLayout.removeAllViews();
        if (placeRewards != null) {
            for (WorldBossEntity.Item placeReward : placeRewards) {
                // Types 1 and 5 get the large place-reward cell, type 9 gets no cell at all, and
                // every other type gets an image cell. The full array length, type-9 entries
                // included, is passed as the count that decides the gold layout.
                if (placeReward.getType() == 1 || placeReward.getType() == 5) {
                    populatePlaceReward(view, placeReward, rewardItemsLayout, placeRewards.length);
                } else if (placeReward.getType() != 9) {
                    populatePlaceRewardItem(view, placeReward, rewardItemsLayout);
                }
            }
        }
    }


    /**
     * A single rank (from equals to) shows the medal image and the divider; a range hides both and
     * prints "from-to". Both forms are right-aligned in six characters by %6s, so rank 7 becomes
     * five spaces then 7, and 11-20 gets one leading space.
     */
    private void populateRank(int fromRank, int toRank, TextView placeNumber,
                              ImageView topPlaceImage, View rewardDivider) {
        if (fromRank == toRank) {
            topPlaceImage.setVisibility(View.VISIBLE);
            placeNumber.setText(String.format("%6s", String.valueOf(fromRank)));
            // Single ranks above 3 get 0 from geTopImageResId, and that 0 is passed to
            // setImageResource unchanged.
            int topImageResId = geTopImageResId(fromRank);
            topPlaceImage.setImageResource(topImageResId);
            rewardDivider.setVisibility(View.VISIBLE);
        } else {
            topPlaceImage.setVisibility(View.GONE);
            String places = fromRank + "-" + toRank;
            placeNumber.setText(String.format("%6s", places));
            rewardDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Maps ranks 1, 2 and 3 to the gold, silver and bronze getters; any other rank returns 0.
     */
    private int geTopImageResId(int fromRank) {
        int resId = 0;
        switch (fromRank) {
            case 1:
                resId = getFirstPlaceImage();
                break;
            case 2:
                resId = getSecondPlaceImage();
                break;
            case 3:
                resId = getThirdPlaceImage();
                break;
            default:
                // Do Nothing
        }

        return resId;
    }

    /**
     * Boss type 2 selects the alternate _2 artwork, while type 1 and every other type share the
     * default drawable. The second- and third-place getters below follow the same rule.
     */
    private Integer getFirstPlaceImage() {

        int bossType = model.getType();

        switch (bossType) {
            case 1:
                return R.drawable.reward_gold;
            case 2:
                return R.drawable.reward_gold_2;
            default:
                return R.drawable.reward_gold;
        }
    }

    private Integer getSecondPlaceImage() {

        int bossType = model.getType();

        switch (bossType) {
            case 1:
                return R.drawable.reward_silver;
            case 2:
                return R.drawable.reward_silver_2;
            default:
                return R.drawable.reward_silver;
        }
    }

    private Integer getThirdPlaceImage() {

        int bossType = model.getType();

        switch (bossType) {
            case 1:
                return R.drawable.reward_bronze;
            case 2:
                return R.drawable.reward_bronze_2;
            default:
                return R.drawable.reward_bronze;
        }
    }

    /**
     * Builds the large cell for a type 1 or 5 reward. Type 5, or a reward that is the only item in
     * the row, uses the gold layout with its own layout params. Otherwise the standard layout gets
     * weight 1.75 against 1.0 for item cells, so a row with one type-1 reward and one other item
     * splits about 64% to 36% of the width (1.75 of 2.75).
     */
    private void populatePlaceReward(View view, WorldBossEntity.Item placeReward,
                                     LinearLayout rewardItemsLayout, int rewardsCount) {
        View placeRewardsLayout;
        if (placeReward.getType() == 5 || rewardsCount == 1) {
            placeRewardsLayout = getActivity().getLayoutInflater().inflate(R.layout.view_world_boss_place_reward_gold, null);
        } else {
            placeRewardsLayout = getActivity().getLayoutInflater().inflate(R.layout.view_world_boss_place_reward, null);
            placeRewardsLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.75f));
        }
        int type = placeReward.getType();
        String amount = placeReward.getAmount();
        TextView rewardAmount = (TextView) placeRewardsLayout.findViewById(R.id.reward_amount);
        rewardAmount.setText(amount);

        if (type != 1 && type != 5) {
            rewardAmount.setBackgroundResource(0);
        }

        int chestCategoryId = placeReward.getChestCategoryId();
        // The icon is chosen by IconUtils from the pair of reward type and chest category.
        int rewardIconResId = IconUtils.getWorldBossRewardItemImage(type, chestCategoryId);
        ImageView rewardImage = (ImageView) placeRewardsLayout.findViewById(R.id.reward_image);
        rewardImage.setImageResource(rewardIconResId);
        rewardItemsLayout.addView(placeRewardsLayout);
    }

    /**
     * Builds a weight-1.0 cell for an item reward. Picasso loads the item's image into the icon,
     * the amount goes in the count label, and the quantity label is shown only when the quantity
     * is neither null nor empty. The cell is inflated fresh on each call, so hiding its quantity
     * label affects no other cell.
     */
    protected void populatePlaceRewardItem(View view, WorldBossEntity.Item placeReward,
                                           LinearLayout rewardItemsLayout) {
        View placeRewardsLayout = getActivity().getLayoutInflater().inflate(R.layout.view_world_boss_item, null);
        placeRewardsLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

        ImageView imageView = (ImageView) placeRewardsLayout.findViewById(R.id.item_img);
        Picasso.with(getContext()).load(placeReward.getImage()).into(imageView);

        TextView itemCount = (TextView) placeRewardsLayout.findViewById(R.id.item_count);
        String count = placeReward.getAmount();
        itemCount.setText(count);

        TextView quantityVisual = (TextView) placeRewardsLayout.findViewById(R.id.quantity_visual);
        if (placeReward.getQuantity() != null && !placeReward.getQuantity().equals("")) {
            quantityVisual.setText(placeReward.getQuantity());
        } else {
            quantityVisual.setVisibility(View.GONE);
        }

        rewardItemsLayout.addView(placeRewardsLayout);

    }

    /**
     * Sets the fixed participation title and info from resource ids, then hands the items to the
     * shared special-reward filler.
     */
    protected void populateParticipationRewards(View view, WorldBossEntity.BossRewardItem item) {

        TextView partRewardTitle = (TextView) view.findViewById(R.id.special_reward_title);
        partRewardTitle.setText(R.string.world_boss_participation_title);

        TextView partRewardInfo = (TextView) view.findViewById(R.id.special_reward_info);
        partRewardInfo.setText(R.string.world_boss_participation_info);

        WorldBossEntity.Item[] participationItems = item.getItems();
        populateSpecialRewardItems(view, participationItems);
    }

    /**
     * The last-hit row reuses the special-reward views. Boss type 2 swaps in the black pearl title
     * and info, and any other type uses the plain last-hit wording.
     */
    protected void populateLastHitRewards(View view, WorldBossEntity.BossRewardItem item) {

        TextView lastHitTitle = (TextView) view.findViewById(R.id.special_reward_title);
        TextView lastHitInfo = (TextView) view.findViewById(R.id.special_reward_info);

        if (model.getType() == 2) {
            lastHitTitle.setText(getRealString(R.string.world_boss_the_black_pearl));
            lastHitInfo.setText(getRealString(R.string.world_boss_the_black_pearl_info));
        } else {
            lastHitTitle.setText(getRealString(R.string.world_boss_last_hit_title));
            lastHitInfo.setText(getRealString(R.string.world_boss_last_hit_info));
        }

        WorldBossEntity.Item[] lastHitItems = item.getItems();
        populateSpecialRewardItems(view, lastHitItems);
    }

    /**
     * Expects a non-null item array, since the array is iterated directly. Each item adds one icon
     * after the fixed children. Each item of type 2 or 8 also rewrites the shared info text, so
     * when there are several such items the last one decides what it shows.
     */
    private void populateSpecialRewardItems(View view, WorldBossEntity.Item[] specialRewardItems) {

        LinearLayout specialRewardLayout = (LinearLayout) view.findViewById(R.id.special_rewards_layout);
        TextView specialRewardInfoText = (TextView) view.findViewById(R.id.special_reward_info_text);
        // The first two children are fixed views kept in the layout, and reward icons added
        // earlier follow them; all of those older icons are removed.
        if (specialRewardLayout.getChildCount() > 2) {
            specialRewardLayout.removeViews(2, specialRewardLayout.getChildCount() - 2);
        }

        for (WorldBossEntity.Item currentItem : specialRewardItems) {
            int type = currentItem.getType();
            int chestCategoryId = currentItem.getChestCategoryId();
            if (type == 2 || type == 8) {
                // Type 8 shows the black pearl view and type 2 hides it.
                TextView theBlackPearlImage = (TextView) view.findViewById(R.id.the_black_pearl_image);
                if (type == 8) {
                    theBlackPearlImage.setVisibility(View.VISIBLE);
                } else {
                    theBlackPearlImage.setVisibility(View.GONE);
                }
                // The amount string must parse as an int, or Integer.parseInt throws
                // NumberFormatException. Zero shows the item's own text at size 11. Any other
                // amount is shown at size 22 after number formatting; for example "0500" parses to
                // 500 and is formatted from "500".
                int amount = Integer.parseInt(currentItem.getAmount());
                if (amount == 0) {
                    specialRewardInfoText.setTextSize(11);
                    specialRewardInfoText.setText(currentItem.getText());
                } else {
                    specialRewardInfoText.setTextSize(22);
                    specialRewardInfoText.setText(NumberUtils.formatNumberWithSpaces(String.valueOf(amount)));
                }
            }
            // Each icon is a new wrap-content ImageView with a left margin of the dp10 dimension,
            // centred vertically, so the icons line up after the fixed children.
            ImageView specialRewardImage = new ImageView(getActivity());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dp10), 0, 0, 0);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            specialRewardImage.setLayoutParams(layoutParams);
            int specialRewardIconResId = IconUtils.getWorldBossRewardItemImage(type, chestCategoryId);
            specialRewardImage.setImageResource(specialRewardIconResId);
            specialRewardLayout.addView(specialRewardImage);
        }
    }
}
