/*
 * Shows an army-arrival system message with a header built from the "message" param, the arriving
 * army grid and any looted resources. initUI extends the parent's setup by binding four resource
 * TextViews inside resourcesLayout, and updateUI later fills them. A tap opens the model's holding
 * once the model is set.
 */
package org.pelrirel.android.v6.mvc.view.messages.system;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemArmyArrivalEntity;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.NumberUtils;

public class MessagesSystemArmyArrivalView extends MessagesSystemShowArmyView<MessagesSystemArmyArrivalEntity> {
    /**
     * The four resource views are bound once in initResources and written only when some loot
     * amount is non-zero.
     */
    private TextView woodResource;
    private TextView ironResource;
    private TextView stoneResource;
    private TextView goldResource;

    @Override
    protected void initUI(View rootView) {
        super.initUI(rootView);
        // Called after super.initUI, because resourcesLayout is read here and the parent setup has
        // to come first.
        initResources();
    }

    private void initResources() {
        // The layout is made visible unconditionally; when all four amounts are zero the TextViews
        // are simply left unfilled.
        resourcesLayout.setVisibility(View.VISIBLE);
        woodResource = (TextView) resourcesLayout.findViewById(R.id.army_wood_resource);
        ironResource = (TextView) resourcesLayout.findViewById(R.id.army_iron_resource);
        stoneResource = (TextView) resourcesLayout.findViewById(R.id.army_stone_resource);
        goldResource = (TextView) resourcesLayout.findViewById(R.id.army_gold_resource);
    }

    @Override
    protected void updateUI() {
        prepareMessage();
        prepareGrid(model.getArmy());
        prepareResources();
    }

    @Override
	protected void prepareMessage() {
        // The "message" string from params is substituted into msg_army_arrive as its single
        // format argument.
        String message = params.getString("message");
        messageView.setText(String.format(getRealString(R.string.msg_army_arrive), message));
    }

    private void prepareResources() {
        MessagesSystemArmyArrivalEntity.Resources resources = model.getResources();
        int wood = resources.getWood();
        int iron = resources.getIron();
        int stone = resources.getStone();
        int gold = resources.getGold();
        // Any non-zero amount shows the loot block. For example, wood 0, iron 0, stone 0 and gold
        // 5 still fills all four fields, with zeros for the first three.
        if (wood != 0 || iron != 0 || stone != 0 || gold != 0) {
            netPointsView.setText(String.format("%s:", getRealString(R.string.msg_army_looted_resources)));
            woodResource.setText(NumberUtils.formatNumberWithSpaces(wood));
            ironResource.setText(NumberUtils.formatNumberWithSpaces(iron));
            stoneResource.setText(NumberUtils.formatNumberWithSpaces(stone));
            goldResource.setText(NumberUtils.formatNumberWithSpaces(gold));
            // Icons go on the left in right-to-left locales and on the right otherwise, so the
            // icon follows the number in reading order.
            if (CustomLocaleUtil.isRTL()) {
                woodResource.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_wood, 0, 0, 0);
                ironResource.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_iron, 0, 0, 0);
                stoneResource.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_stone, 0, 0, 0);
                goldResource.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_gold, 0, 0, 0);
            } else {
                woodResource.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_wood, 0);
                ironResource.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_iron, 0);
                stoneResource.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_stone, 0);
                goldResource.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_gold, 0);
            }
        }
    }

    @Override
    protected String getTitle() {
        return getRealString(R.string.msg_army_arrival);
    }

    @Override
    public void onClick(View v) {
        // Taps before the model has arrived are ignored; otherwise the holding's id and type are
        // passed to onClickAction.
        if (model != null) {
            onClickAction(model.getHoldingId(), model.getHoldingType());
        }
    }
}
