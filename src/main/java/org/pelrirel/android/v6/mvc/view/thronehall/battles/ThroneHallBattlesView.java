/*
 * Lists the player's battles page by page and opens the military report of a tapped row. Each row
 * shows the attacker and defender names, coloured by who won, plus the date. Pages of 20 start at
 * index 1 and are requested through controller.loadNextPage as the user scrolls down. Battles
 * arrive through updateUI and through updateReceived, which serves as the controller's update
 * listener from initUI onward. Both paths append to one items list and refresh isLastPage, so the
 * list keeps growing across pages, and getItems copies it into a fresh array.
 */
package org.pelrirel.android.v6.mvc.view.thronehall.battles;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.thronehall.battles.ThroneHallBattlesController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.thronehall.battles.ThroneHallBattlesEntity;
import org.pelrirel.android.v6.mvc.view.AbstractLoadElementsOnScrollListView;

public class ThroneHallBattlesView extends
        AbstractLoadElementsOnScrollListView<ThroneHallBattlesEntity, ThroneHallBattlesController, ThroneHallBattlesEntity.BattlesItem>
        implements GlobalMapController.OnUpdateReceivedListener {

    /**
     * Overwritten by every accepted page; the base class reads it through isLastPage() to decide
     * whether to request more.
     */
    private boolean isLastPage;
    private static final int MAX_BATTLES_ON_PAGE = 20;
    /**
     * Holds the battles of every page loaded so far; nothing in this class clears it.
     */
    private List<ThroneHallBattlesEntity.BattlesItem> items = new ArrayList<ThroneHallBattlesEntity.BattlesItem>();

    @Override
    protected String getTitle() {
        return getRealString(R.string.battles);
    }

    @Override
    protected void dispatchListItemClick(View view, int position, ThroneHallBattlesEntity.BattlesItem item) {
        super.dispatchListItemClick(view, position, item);
        controller.openMilitaryReport(item.getReportId());
    }

    // Player names are shown as plain text inside the HTML markup
    private static String escapeHtml(String text) {
        return TextUtils.htmlEncode(String.valueOf(text));
    }

    @Override
    protected void prepareItem(View view, int i, ThroneHallBattlesEntity.BattlesItem item) {
        TextView attack = (TextView) view.findViewById(R.id.attack_text);
        String attackStr;
        // The winner's name is green and the loser's red: if the attacker won, the attacker is
        // green and the defender red, and the reverse otherwise.
        if (item.getIsAttackerWinner()) {
            // getColor yields an int, so the colour is written into the font tag as that decimal
            // number.
            attackStr = "<font color=" + getResources().getColor(R.color.TextColorGreen) + ">" + escapeHtml(item.getAttacker()) + "</font> " + getString(R.string.attacks)
                    + " <font color=" + getResources().getColor(R.color.TextColorRed) + ">" + escapeHtml(item.getDefender()) + "</font>";
        } else {
            attackStr = "<font color=" + getResources().getColor(R.color.TextColorRed) + ">" + escapeHtml(item.getAttacker()) + "</font> " + getString(R.string.attacks)
                    + " <font color=" + getResources().getColor(R.color.TextColorGreen) + ">" + escapeHtml(item.getDefender()) + "</font>";
        }
        attack.setText(Html.fromHtml(attackStr));
        TextView date = (TextView) view.findViewById(R.id.date);
        date.setText(item.getDate());
    }

    @Override
    protected void updateUI() {
        // The last-page flag is taken from the model even when its battles array is null.
        isLastPage = model.getIsLastPage();
        ThroneHallBattlesEntity.BattlesItem[] battles = model.getBattles();
        if (battles != null) {
            items.addAll(Arrays.asList(battles));
        }
        // The base refresh runs only after the new page has been appended, so it sees the full
        // list.
        super.updateUI();
    }

    @Override
    protected void initUI(View view) {
        // Scroll loading and the update listener are both set before super.initUI, so they are
        // already in place while the base class sets up the list.
        setLoadNextPageOnDownScroll(true);
        controller.setUpdateReceivedListener(this);
        super.initUI(view);
    }

    @Override
    protected ThroneHallBattlesEntity.BattlesItem[] getItems() {
        // A new array is built on each call, so callers get a snapshot of the list.
        ThroneHallBattlesEntity.BattlesItem[] battles = new ThroneHallBattlesEntity.BattlesItem[items.size()];
        return items.toArray(battles);
    }

    @Override
    protected int getListItemViewLayoutId(int i) {
        return R.layout.battles_item;
    }

    @Override
    protected boolean isSwipable() {
        return false;
    }

    @Override
    protected int getItemsInPageCount() {
        return MAX_BATTLES_ON_PAGE;
    }

    @Override
    protected void loadPage(int i) {
        // The page index from the base class is passed through unchanged, starting at
        // getFirstPageIndex.
        controller.loadNextPage(i);
    }

    @Override
    protected boolean isLastPage() {
        return isLastPage;
    }

    @Override
    protected int getFirstPageIndex() {
        // Pages are numbered from 1, so the first request is page 1, then 2, and so on.
        return 1;
    }

    @Override
    public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle param) {
        // A null update does nothing, and the progress dialog stays visible.
        if(update != null) {
            hideProgressDialog();
            // Messages and errors are shown before the error check, so a failed page still reports
            // its errors.
            showMessagesAndErros((BaseEntity)update);
            // On error, nothing is appended and isLastPage keeps its earlier value.
            if (!hasError((BaseEntity)update)) {
                // Updates of any other entity type stop here, after their messages are shown.
                if(update instanceof ThroneHallBattlesEntity) {
                    ThroneHallBattlesEntity result = (ThroneHallBattlesEntity)update;
                    isLastPage = result.getIsLastPage();
                    // As in updateUI, a page without battles adds nothing, but its last-page
                    // flag still takes effect.
                    if (result.getBattles() != null) {
                        items.addAll(Arrays.asList(result.getBattles()));
                    }
                    refreshListView();
                    // The adapter is given the full accumulated list, not just the page that just
                    // arrived.
                    adapter.setItems(items.toArray(new ThroneHallBattlesEntity.BattlesItem[items.size()]));
                }
            }
        }
    }
}
