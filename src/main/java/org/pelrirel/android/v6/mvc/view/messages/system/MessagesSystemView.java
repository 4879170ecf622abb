/*
 * List screen of system message categories, with an edit mode for marking several of them as read.
 * Each bound row view is kept in msgItemsSet. The edit buttons walk that set to swap each row's
 * arrow for a checkbox and to set or clear the checks, while the checkbox listeners keep
 * numberOfMarkedMessages current. Mark as read asks for confirmation, then sends the checked ids
 * to the controller and leaves edit mode. Tapping a row opens that category's first page, and
 * error-free controller replies refresh the list.
 */
package org.pelrirel.android.v6.mvc.view.messages.system;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.messages.system.MessagesSystemController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemEntity;
import org.pelrirel.android.v6.mvc.service.messages.system.MessagesSystemAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractListView;

public class MessagesSystemView
    extends AbstractListView<MessagesSystemEntity, MessagesSystemController, MessagesSystemEntity.ItemsItem>
    implements View.OnClickListener, GlobalMapController.OnUpdateReceivedListener {

    private LinearLayout editMenuLayout;

    private Button editBtn;
    private Button selectAllBtn;
    private Button markAsReadBtn;
    private Button cancelBtn;

    /**
     * Running count of checked boxes, kept by the checkbox listeners. It gates the mark-as-read
     * button.
     */
    private int numberOfMarkedMessages = 0;
    /**
     * Counts select-all presses starting from -1, so its parity decides whether the next press
     * checks or unchecks the rows.
     */
    private int count = -1;

    /**
     * Row views in the order they were first bound. getMessageListPosition relies on the
     * LinkedHashSet keeping that order.
     */
    private Set<View> msgItemsSet = new LinkedHashSet<View>();
    /**
     * Ids collected and then emptied within one markMessagesAsRead call.
     */
    private List<Integer> checkedMsgList = new LinkedList<Integer>();

    public MessagesSystemView() {
        baseFooterLayout = R.layout.system_msg_edit_footer;
    }

    @Override
    protected void initUI(View view) {
        super.initUI(view);

        // Controller replies for this view arrive in updateReceived.
        controller.setUpdateReceivedListener(this);
        prapareBasicFooter(view);
        prepareEditFooter(view);
    }

    private void prepareEditFooter(View view) {
        editMenuLayout = (LinearLayout) view.findViewById(R.id.edit_layout);

        selectAllBtn = (Button) editMenuLayout.findViewById(R.id.msg_select_all_btn);
        selectAllBtn.setOnClickListener(this);

        markAsReadBtn = (Button) editMenuLayout.findViewById(R.id.msg_mark_as_read_btn);
        markAsReadBtn.setOnClickListener(this);

        cancelBtn = (Button) editMenuLayout.findViewById(R.id.msg_cancel_btn);
        cancelBtn.setOnClickListener(this);

        // The edit controls start hidden until the Edit button shows them.
        editMenuLayout.setVisibility(View.GONE);
    }

    private void prapareBasicFooter(View view) {
        editBtn = (Button) view.findViewById(R.id.msg_edit_btn);
        editBtn.setOnClickListener(this);
    }

    @Override
    protected void prepareItem(View view, int position, MessagesSystemEntity.ItemsItem item) {
        // A recycled row is fully set up only on first sight; later binds refresh the text,
        // dot, tags and checkbox state, since the checkbox listener is already attached.
        if (!msgItemsSet.contains(view)) {
            msgItemsSet.add(view);
            removeMsgDescription(view);
            setCheckBoxesForMsg(view, item);
            setTypeOfMsg(view, item);
            setRededMsgDot(view, item);
            view.setTag(item.getId());
        } else {
            // Unchecking a box that was checked fires its listener, so the marked count drops with
            // it.
            CheckBox msgCheck = (CheckBox) view.findViewById(R.id.msg_options_check_box);
            msgCheck.setTag(item.getId());
            msgCheck.setChecked(false);
            setRededMsgDot(view, item);
            setTypeOfMsg(view, item);
            view.setTag(item.getId());
        }
    }

    private void setRededMsgDot(View view, MessagesSystemEntity.ItemsItem item) {
        ImageView msgIsRead = (ImageView) view.findViewById(R.id.msg_unread_msg_dot);
        if (item.getIsRead()) {
            msgIsRead.setVisibility(View.GONE);
        } else {
            msgIsRead.setVisibility(View.VISIBLE);
        }
    }

    private void setTypeOfMsg(View view, MessagesSystemEntity.ItemsItem item) {
        TextView msgType = (TextView) view.findViewById(R.id.msg_player_name);
        msgType.setText(item.getType());

        TextView msgTime = (TextView) view.findViewById(R.id.msg_time);
        msgTime.setText(item.getTime());
    }

    /**
     * The box starts hidden and carries the message id as its tag, which markMessagesAsRead reads
     * back. Its listener adds or subtracts one from the marked count on each change.
     */
    private void setCheckBoxesForMsg(View view, MessagesSystemEntity.ItemsItem item) {
        CheckBox msgCheck = (CheckBox) view.findViewById(R.id.msg_options_check_box);
        msgCheck.setVisibility(View.GONE);
        msgCheck.setTag(item.getId());
        msgCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    numberOfMarkedMessages++;
                } else {
                    numberOfMarkedMessages--;
                }
            }
        });
    }

    private void removeMsgDescription(View view) {
        TextView msgDescription = (TextView) view.findViewById(R.id.msg_player_msg);
        msgDescription.setVisibility(View.GONE);
    }

    @Override
    protected MessagesSystemEntity.ItemsItem[] getItems() {
        return model.getItems();
    }

    @Override
    protected int getListItemViewLayoutId(int viewType) {
        return R.layout.list_item_messages_private;
    }

    @Override
    protected boolean isSwipable() {
        return false;
    }

    @Override
    protected String getTitle() {
        return getRealString(R.string.messages_home_system);
    }

    /**
     * Unchecking every known row here also brings numberOfMarkedMessages back down through the
     * listeners.
     */
    private void reloadFooter() {
        editBtn.setVisibility(View.VISIBLE);
        editMenuLayout.setVisibility(View.GONE);
        setVisibilityForArrowAndCheckBox(View.VISIBLE, View.GONE, false);
    }

    @Override
    protected void dispatchListItemClick(View view, int position, MessagesSystemEntity.ItemsItem item) {
        super.dispatchListItemClick(view, position, item);
        // Blocks the screen before asking the controller for the tapped category's first page.
        blockScreen();
        controller.openSystemCategoryMessages(item.getId(), MessagesSystemAsyncService.PAGE_FIRST);
    }

    @Override
    public void onClick(View v) {

        playButtonSound();

        switch (v.getId()) {

            case R.id.msg_edit_btn:
                editBtn.setVisibility(View.GONE);
                editMenuLayout.setVisibility(View.VISIBLE);
                setVisibilityForArrowAndCheckBox(View.GONE, View.VISIBLE, false);
                break;

            case R.id.msg_cancel_btn:
                reloadFooter();
                break;

            case R.id.msg_select_all_btn:
                // The first press takes count from -1 to 0 (even) and checks every row. The second
                // takes it to 1 (odd) and unchecks them, and the label flips to match each time.
                count++;
                if (count % 2 == 0) {
                    setVisibilityForArrowAndCheckBox(View.GONE, View.VISIBLE, true);
                    selectAllBtn.setText(getRealString(R.string.msg_deselect_all));
                } else {
                    setVisibilityForArrowAndCheckBox(View.GONE, View.VISIBLE, false);
                    selectAllBtn.setText(getRealString(R.string.msg_select_all));
                }
                break;

            case R.id.msg_mark_as_read_btn:
                // With nothing checked the press does nothing. Otherwise a confirmed dialog leads
                // to confirmDialogPositiveButton.
                if (numberOfMarkedMessages > 0) {
                    String confrimMsg = getRealString(R.string.messages_private_mark_as_read_confirm);
                    super.showConfirmationMessage(confrimMsg);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Touches only the rows in msgItemsSet, meaning those bound since the set was last cleared.
     * Setting the check state fires a box's listener whenever the state actually changes.
     */
    private void setVisibilityForArrowAndCheckBox(int arrowVisibility, int checkBoxVisibility, boolean isChecked) {
        for (View view : msgItemsSet) {
            ImageView imgArrow = (ImageView) view.findViewById(R.id.list_item_arrow);
            imgArrow.setVisibility(arrowVisibility);
            CheckBox msgCheckBox = (CheckBox) view.findViewById(R.id.msg_options_check_box);
            msgCheckBox.setVisibility(checkBoxVisibility);
            msgCheckBox.setChecked(isChecked);
        }
    }

    @Override
    protected void confirmDialogPositiveButton(BaseDialog dialogFactory) {
        super.confirmDialogPositiveButton(dialogFactory);
        markMessagesAsRead();
    }

    /**
     * Ids have to be collected before reloadFooter, because it unchecks every box and would leave
     * nothing to send. For example, checked rows tagged 4 and 9 give markAsRead(2, [4, 9]), and
     * their unread dots are hidden at once. Clearing msgItemsSet makes prepareItem fully set up
     * each row again on its next bind.
     */
    private void markMessagesAsRead() {
        for (View view : msgItemsSet) {
            CheckBox checkMsg = (CheckBox) view.findViewById(R.id.msg_options_check_box);
            if (checkMsg.isChecked()) {
                checkedMsgList.add((Integer) checkMsg.getTag());
                ImageView imgDot = (ImageView) view.findViewById(R.id.msg_unread_msg_dot);
                imgDot.setVisibility(View.GONE);
            }
        }
        reloadFooter();
        Integer[] itemsIds = new Integer[checkedMsgList.size()];
        itemsIds = checkedMsgList.toArray(itemsIds);
        controller.markAsRead(2, itemsIds);
        checkedMsgList.clear();
        msgItemsSet.clear();
    }

    @Override
    public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle param) {
        hideProgressDialog();
        showMessagesAndErros((BaseEntity) update);
        // Only an error-free reply redraws the list.
        if (!hasError((BaseEntity) update)) {
            refreshListView();
        }
    }

    @Override
    public void refresh(Bundle params) {
        // After the base refresh, asks the controller to reload the system messages.
        super.refresh(params);
        controller.reloadSystemMessages();
    }

    /**
     * Returns the index of the row whose tag equals msgCategoryId, counted in msgItemsSet's bind
     * order, or -1 if no row matches. For example, rows bound with tags 7, 3 and 9 give 1 for id
     * 3. The local count shadows the field of the same name.
     */
    public int getMessageListPosition(int msgCategoryId) {
        int count = -1;

        for (View view : msgItemsSet) {
            int id = (Integer)view.getTag();
            count++;
            if(id == msgCategoryId) {
               return count;
            }
        }
        return -1;
    }

}
