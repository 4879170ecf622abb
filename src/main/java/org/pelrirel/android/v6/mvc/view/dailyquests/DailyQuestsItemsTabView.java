/*
 * Lists one category of daily quests, economic or military, chosen by setType. The type drives
 * both the header avatar set in initUI and the quest array returned by getItems, so it has to be
 * set before the view is built; DailyQuestsTabHostView sets it right after construction. Each row
 * shows a state icon and the quest text, with a progress percentage added only for quests that are
 * neither finished nor locked.
 */
package org.pelrirel.android.v6.mvc.view.dailyquests;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;
import org.pelrirel.android.v6.util.ViewUtil;

public class DailyQuestsItemsTabView extends DailyQuestsAbstractTabView<AbstractController, DailyQuestsEntity.QuestItem> {

    public enum Type {
        ECONOMIC, MILITARY
    }

    /**
     * Left null until setType runs; both checks in this class compare against MILITARY only, so a
     * null type behaves as ECONOMIC.
     */
    private Type type;

    public void setType(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    @Override
    protected int getListHeaderViewLayoutId() {
        return R.layout.list_header_daily_quests;
    }

    @Override
    protected void initUI(View view) {
        super.initUI(view);

        final ImageView header = (ImageView) view.findViewById(R.id.list_header_daily_quests);
        // The header image comes from list_header_daily_quests, the layout returned by
        // getListHeaderViewLayoutId.
        header.setImageResource(type == Type.MILITARY ? R.drawable.avatar_daily_quests_military : R.drawable.avatar_daily_quests_economy);
    }

    @Override
    protected void prepareItem(View view, int position, DailyQuestsEntity.QuestItem item) {
        final TextView textView = (TextView) ViewUtil.getChildWithHolderPattern(view, R.id.item_daily_quests_tv);
        final String text = item.getText();

        final ImageView icon = (ImageView) ViewUtil.getChildWithHolderPattern(view, R.id.item_daily_quests_state_icon);

        // Finished is checked before locked, so a quest flagged as both shows the checked icon.
        if (item.isFinished()) {
            icon.setImageResource(R.drawable.daily_quests_icon_checked);
            textView.setText(text);
        } else if (item.isLocked()) {
            icon.setImageResource(R.drawable.daily_quests_icon_locked);
            textView.setText(text);
        } else {
            icon.setImageResource(R.drawable.daily_quests_icon_unlocked);
            // Only open quests get the percentage, e.g. text "Train troops" at 40 percent shows as
            // "Train troops [40%]".
            textView
                    .setText(text + " [" + item.getProgressPercent() + "%]");
        }
    }

    @Override
    protected DailyQuestsEntity.QuestItem[] getItems() {
        // Non-military types, null included, read the economic quests.
        return type == Type.MILITARY ? model.getMilitary() : model.getEconomic();
    }

    @Override
    protected int getListItemViewLayoutId(int viewType) {
        return R.layout.item_daily_quests;
    }
}
