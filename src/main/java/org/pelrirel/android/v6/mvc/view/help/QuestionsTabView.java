/*
 * Shows a paged, endlessly scrolling list of help questions, each with its replies count and an
 * optional author name, and tapping a row asks the controller to open that ticket. Rows come from
 * the TabListView base through getItems and prepareItem. allQuestions holds every page received so
 * far, concatenated. updateUI resets that list from the model and records the current page. When
 * scrolling stops at the end of the list, the next page is requested, and updateReceived appends
 * the new page, writes the merged array back into the model and refreshes the rows.
 */
package org.pelrirel.android.v6.mvc.view.help;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.help.HelpController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.help.AskPlayerQuestionsEntity;
import org.pelrirel.android.v6.mvc.entity.help.TicketEntity;
import org.pelrirel.android.v6.mvc.view.tab.TabListView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;

public class QuestionsTabView
        extends
        TabListView<AskPlayerQuestionsEntity, HelpController, TicketEntity>
        implements AbsListView.OnScrollListener,
        GlobalMapController.OnUpdateReceivedListener {

    /**
     * The running concatenation of all loaded pages. After each page it is copied back into the
     * model, so getItems sees every page.
     */
    private ArrayList<TicketEntity> allQuestions;
    /**
     * The page number last loaded or requested. It is pre-incremented before each request for
     * more.
     */
    private int currentPage;
    /**
     * The total item count reported by the list view's last onScroll call, which is used to detect
     * when the end of the list is reached.
     */
    private int totalItemCount;

    @Override
    protected void initUI(View view) {
        super.initUI(view);
        allQuestions = new ArrayList<>();
        ViewGroup header = (ViewGroup) view.findViewById(R.id.listview_header);
        // The container is cleared so a repeated initUI does not stack headers. inflate with a
        // parent returns that container, which is cast to FrameLayout.
        header.removeAllViews();
        int headerLayoutResId = R.layout.help_questions_header;
        listViewHeader = (FrameLayout) getLayoutInflater(getArguments())
                .inflate(headerLayoutResId, header);
        setDivider(getResources().getDrawable(R.drawable.divider_simple), 1);
        // Scroll events from the list drive the paging in onScrollStateChanged.
        listView.setOnScrollListener(this);
        controller.setUpdateReceivedListener(this);
    }

    @Override
    public boolean isSwipable() {
        return false;
    }

    @Override
    protected void prepareItem(View view, int position, TicketEntity item) {
        TextView question = (TextView) view.findViewById(R.id.question);
        question.setText(item.getMessage());
        TextView date = (TextView) view.findViewById(R.id.date);
        date.setText(item.getDate());
        ImageView arrow = (ImageView) view.findViewById(R.id.arrow);
        arrow.setVisibility(View.VISIBLE);
        TextView replies = (TextView) view.findViewById(R.id.replies_count);
        // The resource format string is filled with the replies count using locale-aware
        // formatting.
        String format = getRealString(R.string.help_replies_text);
        replies.setText(CustomLocaleUtil.formatWithLocale(format,
                item.getRepliesCount()));
        String playerName = item.getName();
        // The name row is made visible and filled only when the ticket carries a non-empty name.
        if (playerName != null && !playerName.isEmpty()) {
            TextView name = (TextView) view.findViewById(R.id.player_name);
            name.setVisibility(View.VISIBLE);
            name.setText(playerName);
        }
    }

    @Override
    protected TicketEntity[] getItems() {
        return model.getTickets();
    }

    @Override
    public int getViewLayoutId() {
        return super.getViewLayoutId();
    }

    @Override
    protected int getListItemViewLayoutId(int viewType) {
        return R.layout.component_ask_friend_questions_list_item;
    }

    @Override
    protected void dispatchListItemClick(View view, int position,
            TicketEntity item) {
        super.dispatchListItemClick(view, position, item);
        // The ticket id string is parsed to an int, so a non-numeric id throws
        // NumberFormatException. This view passes 1 as the second argument, while
        // MyQuestionsTabView passes 2.
        controller.viewTicket(Integer.parseInt(item.getTickedId()), 1);
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        // Clearing before refilling makes a freshly set model replace earlier pages rather than
        // add to them. A null ticket array leaves the list empty.
        allQuestions.clear();
        TicketEntity[] ticketItems = model.getTickets();
        if (ticketItems != null) {
            Collections.addAll(allQuestions, ticketItems);
        }
        currentPage = model.getCurrentPage();
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // More is requested only when the model is not on its last page and scrolling has come to
        // rest.
        boolean canLoadMore = !model.isLastPage();
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && canLoadMore) {
            int lastVisiblePosition = listView.getLastVisiblePosition();
            // For example, with 20 rows, totalItemCount is 20 and a last visible position of 19
            // meets 19 >= 19, so the next page is requested. Each idle stop at the bottom
            // increments currentPage and requests again, whether or not the previous page has
            // arrived.
            if (lastVisiblePosition >= totalItemCount - 1) {
                controller.loadNextQuestions(++currentPage);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
    }

    @Override
    public <E extends Serializable, C extends IOController> void updateReceived(
            Object update, Bundle param) {
        // Every update is cast straight to a questions entity, with no error check here.
        loadNewQuestions((AskPlayerQuestionsEntity) update);
    }

    private void loadNewQuestions(AskPlayerQuestionsEntity update) {
        TicketEntity[] newQuestions = update.getTickets();
        // A reply with no tickets leaves both the list and the model unchanged.
        if (newQuestions != null) {
            allQuestions.addAll(Arrays.asList(newQuestions));
            // The model gets the merged array, so getItems returns all pages; for example, 20
            // loaded plus 20 new gives 40 rows after updateItems.
            model.setTickets(allQuestions.toArray(new TicketEntity[allQuestions
                    .size()]));
            updateItems();
        }
    }
}
