/*
 * Shows one system-message category as a paged list that loads more rows on scroll. The category
 * id is set only in getTitle from params, so loadPage asks the controller for category 0 until
 * getTitle has run. Page data arrives in one of two ways: updateUI reads it from the base class's
 * model, and updateReceived reads it from a controller response; each one replaces items and the
 * last-page flag. A click on a row either shows a local message or asks MessagesCategoryUtil to
 * load the message's details. The static clickOnce flag, cleared in onResume, lets only one such
 * detail load start.
 */
package org.pelrirel.android.v6.mvc.view.messages.system;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.messages.system.MessagesSystemCategoryController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemCategoryEntity;
import org.pelrirel.android.v6.mvc.view.AbstractLoadElementsOnScrollListView;
import org.pelrirel.android.v6.util.NameUtils;

public class MessagesSystemCategoryView extends AbstractLoadElementsOnScrollListView<MessagesSystemCategoryEntity,
	MessagesSystemCategoryController, MessagesSystemCategoryEntity.ItemsItem> implements
	GlobalMapController.OnUpdateReceivedListener {

    public static final int MILITARY_MSG_ID = 1;
    public static final int ESPIONAGE_MSG_ID = 2;
    public static final int PREMIUM_MSG_ID = 3;
    public static final int ARMY_ARRIVAL_MSG_ID = 5;
    public static final int TRANSACTION_MSG_ID = 6;
    public static final int ALLIANCE_MSG_ID = 7;
    public static final int ADMINISTRATOR_MSG_ID = 8;
    public static final int ARMY_MOBILIZATION_MSG_ID = 9;
    public static final int EXPANSION_MSG_ID = 11;
    public static final int PRESENTS_MSG_ID = 12;
    public static final int OTHER_MSG_ID = 13;
    public static final int FESTIVALS_MSG_ID = 15;
    public static final int ALLIANCE_MILITARY_MSG_ID = 16;
    public static final int GREAT_PEOPLE_MSG_ID = 19;
    public static final int DEPOSIT_ID = 17;
    /**
     * Template ids that dispatchListItemClick compares, so it can show a local message instead of
     * loading details.
     */
    private static final int PENDING_MARRIAGE_ID = 410;
    private static final int ALLIANCE_APPLICATION_REFUSE = 128;
    private static final int ALLIANCE_APPLICATION_SEND = 126;

    /**
     * Page size reported to the base list through getItemsInPageCount.
     */
    private static final int MAXIMUM_MESSAGES_ON_PAGE = 5;

    /**
     * Static, so the flag is shared by every instance. The first detail-loading click sets it, and
     * further detail clicks are ignored until onResume clears it.
     */
    public static boolean clickOnce = false;

    private MessagesSystemCategoryEntity.ItemsItem[] items;
    private int categoryId;
    private boolean isLastPage;

    @Override
    protected int getItemsInPageCount() {
	return MAXIMUM_MESSAGES_ON_PAGE;
    }

    @Override
    protected void loadPage(int page) {
	controller.openSystemCategoryMessages(categoryId, page);
    }

    @Override
    protected void updateUI() {
	items = model.getItems();
	isLastPage = model.getIsLast();
	// Scrolls to the last index before the base class rebuilds the list, so five items scroll to
	// position 4. A null or empty array skips the scroll.
	if (items != null && items.length > 0) {
	    super.scrollToPosition(items.length - 1);
	}
	super.updateUI();
    }

    @Override
    protected void initUI(View view) {
	super.initUI(view);
	// Routes controller responses, both list pages and detail data, to updateReceived.
	controller.setUpdateReceivedListener(this);
	disableDivider();
	listView.setSelector(android.R.color.transparent);
    }

    @Override
    protected boolean isLastPage() {
	return isLastPage;
    }

    @Override
    protected int getFirstPageIndex() {
	// Pages are numbered from 1, so the first loadPage call asks for page 1.
	return 1;
    }

    @Override
    protected void prepareItem(View v, int position, final MessagesSystemCategoryEntity.ItemsItem item) {

	TextView msgDate = (TextView) v.findViewById(R.id.msg_date_view);
	msgDate.setText(item.getTime());
	TextView msgDescription = (TextView) v.findViewById(R.id.msg_msg_description);
	int templateId = item.getTemplateId();

	// The text is built from the template id by MessagesCategoryUtil, using the app's resources.
	msgDescription.setText(MessagesCategoryUtil.getMessageText(item, templateId, getResources()));
	msgDescription.setTextColor(getResources().getColor(R.color.TextColorWhite));
    }

    @Override
    protected MessagesSystemCategoryEntity.ItemsItem[] getItems() {
	return items;
    }

    @Override
    protected int getListItemViewLayoutId(int position) {
	return R.layout.list_item_system_msg;
    }

    @Override
    protected boolean isSwipable() {
	return false;
    }

    @Override
    protected String getTitle() {
	// With null params an empty Bundle is used, and getInt then returns 0, so categoryId becomes
	// 0.
	if (params == null) {
	    params = new Bundle();
	}
	categoryId = params.getInt("categoryId");
	return getRealString(NameUtils
		.getSystemMessageCategoryName(categoryId));
    }

    @Override
    protected void dispatchListItemClick(View view, int position, MessagesSystemCategoryEntity.ItemsItem item) {
	super.dispatchListItemClick(view, position, item);
	int templateId = item.getTemplateId();
	// The only case skipped here is an unsuccessful espionage message with non-null data and no
	// dynasty marriage. Every other click goes on to the checks below.
	if (templateId != MessagesCategoryUtil.UNSUCCESSFUL_ESPIONAGE_ID || item.getData() == null || item.getData().getHasDynastyMarriage()) {
	    // A pending marriage that is no longer active shows an error instead of loading details.
	    if (templateId == PENDING_MARRIAGE_ID && !item.getData().getStillActive()) {
		showErrorMessage(R.string.msg_expired_marriage);
	    } else if (templateId == ALLIANCE_APPLICATION_REFUSE) {
		final String info = getRealString(R.string.system_message_alliance_refuse_info);
		showNeutralMessage(info);
	    } else if (templateId == ALLIANCE_APPLICATION_SEND) {
		final String info = getRealString(R.string.system_message_alliance_application_info);
		showNeutralMessage(info);
	    } else {
		// Only the first detail click since the last resume starts a load.
		if (!clickOnce) {
		    clickOnce = true;

		    MessagesCategoryUtil.loadAdditionalInformation(item, templateId, controller);
		}
	    }
	}
    }

    @Override
    public void onResume() {
	super.onResume();
	// Clears the guard so that detail clicks work again after the user comes back to this view.
	clickOnce = false;
    }

    @Override
    public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle param) {
	// Null updates are ignored. Errors and messages are shown before hasError decides whether the
	// list changes.
	if (update != null) {
	    hideProgressDialog();
	    showMessagesAndErros((BaseEntity) update);
	    if (!hasError((BaseEntity) update)) {
		// Only a category page replaces the list. Other entity types get only the progress and
		// message handling above.
		if (update instanceof MessagesSystemCategoryEntity) {
		    MessagesSystemCategoryEntity model = (MessagesSystemCategoryEntity) update;
		    isLastPage = model.getIsLast();
		    items = model.getItems();
		    // The list is refreshed first, and then the adapter is given the new array.
		    refreshListView();
		    adapter.setItems(model.getItems());
		}
	    }
	}
    }

    public int getCategoryId() {
	return categoryId;
    }
}
