/*
 * Shared base for the private message screens: it keeps the loaded items, handles the footer
 * buttons and applies controller replies. updateUI copies the model's items into items, which
 * every selection handler reads. updateReceived prepends items from a newly received entity, or
 * reopens page 1 after any other successful reply. Bulk actions take two steps: a button click
 * checks that something is selected and shows a confirmation tagged with a CONFIRM_TYPE.
 * confirmDialogPositiveButton then reads that tag back and runs the matching handler, which
 * collects ids from the selected items and calls the controller. Subclasses supply the footer
 * rendering, deletion and page opening.
 */
package org.pelrirel.android.v6.mvc.view.messages;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.messages.MessagesPrivateController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.IMessagePrivateItem;
import org.pelrirel.android.v6.mvc.entity.messages.IMessagesPrivateEntity;
import org.pelrirel.android.v6.mvc.view.AbstractLoadElementsOnScrollListView;

public abstract class MessagesPrivateAbstractView<E extends IMessagesPrivateEntity, C extends MessagesPrivateController, F extends IMessagePrivateItem>
		extends AbstractLoadElementsOnScrollListView<E, C, F> implements
		View.OnClickListener, GlobalMapController.OnUpdateReceivedListener {

	/**
	 * Holds the current model's items plus any prepended by updateReceived; each selection handler
	 * iterates it.
	 */
	protected List<IMessagePrivateItem> items = new LinkedList<>();
	private static final int ITEMS_IN_PAGE_COUNT = 10;

	/**
	 * True while the options footer is active; set by the options button and cleared by cancel or
	 * when updateUI finds no items.
	 */
	protected boolean isOptionsSelected;

	protected ViewGroup footerOptionsLayout;

	private static final String CONFIRM_TYPE = "confirm_type";

	// confirmation types
	private static final int MARK_AS_READ = 1;
	/**
	 * Together with MARK_AS_READ, these values are stored under CONFIRM_TYPE and switched on in
	 * confirmDialogPositiveButton.
	 */
	private static final int IGNORE = 2;
	private static final int DELETE = 3;
	private static final int REPORT = 4;

	public static final String ARG_FROM_SEND = "from_send";

	protected static final int VIEW_TYPE_MESSAGES_LIST = 1;
	protected static final int VIEW_TYPE_CONVERSATION = 2;

	/**
	 * Refreshed from getIsLast of whichever entity arrived last, through updateUI or
	 * updateReceived.
	 */
	private boolean isLastPage;

	@Override
	protected void initUI(View view) {
		// Registering as listener routes the controller's replies to updateReceived.
		super.initUI(view);
		((MessagesPrivateController) controller).setUpdateReceivedListener(this);
	}

	@Override
	public void onClick(View v) {
		playButtonSound();
		switch (v.getId()) {
		case R.id.msg_options_btn:
			handleOptionsClick();
			break;

		case R.id.msg_search_btn:
		// The search button and the player-name field both open player search.
		case R.id.msg_search_player_name:
			openPlayerSearch();
			break;

		case R.id.msg_select_all_btn:
			handleSelectAll();
			break;

		case R.id.msg_mark_as_read_btn:
			// showNoMessageSelectedError returns true after showing an error when nothing is
			// selected, so the confirmation appears only if at least one item is selected.
			if (!showNoMessageSelectedError()) {
				Bundle args = new Bundle();
				args.putInt(CONFIRM_TYPE, MARK_AS_READ);
				String confrimMsg = getRealString(R.string.messages_private_mark_as_read_confirm);
				super.showConfirmationMessage(confrimMsg, args);
			}
			break;

		case R.id.msg_ignore_btn:
			if (!showNoMessageSelectedError()) {
				Bundle args = new Bundle();
				args.putInt(CONFIRM_TYPE, IGNORE);
				String confrimMsg = getRealString(R.string.messages_private_ignore_confirm);
				super.showConfirmationMessage(confrimMsg, args);
			}
			break;

		case R.id.msg_delete_btn:
			// showConfirmationMessage
			if (!showNoMessageSelectedError()) {
				Bundle args = new Bundle();
				args.putInt(CONFIRM_TYPE, DELETE);
				String confrimMsg = getRealString(R.string.messages_private_delete_confirm);
				super.showConfirmationMessage(confrimMsg, args);
			}
			break;

		case R.id.msg_cancel_btn:
			isOptionsSelected = false;
			// Leaves options mode but does not clear the items' selected flags.
			refreshListView();
			updateFooter();
			break;

		case R.id.msg_send_btn:
			handleSend();
			break;

		case R.id.msg_report_btn:
			if (!showNoMessageSelectedError()) {
				Bundle args = new Bundle();
				args.putInt(CONFIRM_TYPE, REPORT);
				String confrimMsg = getRealString(R.string.messages_private_report_confirm);
				super.showConfirmationMessage(confrimMsg, args);
			}
			break;
		}
	}

	private void handleOptionsClick() {
		isOptionsSelected = true;
		refreshListView();
		updateFooter();

		// Entering options mode also hides the keyboard.
		hideKeyboard();
	}

	private void handleSend() {
		if (params == null || !params.containsKey("userId")) {
			throw new IllegalArgumentException("Missing param");
		}
		int userId = params.getInt("userId");
		// send message entity BODY
		TextView messageTextV = getMessageTextView();
		String text = messageTextV.getText().toString();
		((MessagesPrivateController) controller).sendMessage(userId, text);

		// Cleared right after sendMessage is called, before any reply arrives. getMessageTextView
		// returns null in this class, so handleSend needs a subclass override.
		messageTextV.setText("");
	}

	private void handleIgnore() {
		Iterator<IMessagePrivateItem> it = items.iterator();
		List<Integer> idsList = new LinkedList<>();
		while (it.hasNext()) {
			IMessagePrivateItem item = it.next();
			// Own messages are skipped. Player ids are collected per message, so two selected
			// messages from the same player add that id twice.
			if (item.isSelected() && !item.getIsMine()) {
				idsList.add(item.getPlayerId());
			}
		}

		// No controller call is made when nothing qualifies, for example when every selected
		// message is the user's own.
		if (!idsList.isEmpty()) {
			Integer[] userIds = idsList.toArray(new Integer[idsList.size()]);
			((MessagesPrivateController) controller).ignore(userIds);
		}
	}

	private boolean showNoMessageSelectedError() {
		Iterator<IMessagePrivateItem> it = items.iterator();
		while (it.hasNext()) {
			if (it.next().isSelected()) {
				return false;
			}
		}

		String msgText = getRealString(R.string.messages_private_options_no_message_selected);
		showError(msgText);
		return true;
	}

	private void handleSelectAll() {
		Iterator<IMessagePrivateItem> it = items.iterator();
		while (it.hasNext()) {
			it.next().setSelected(true);
		}
		refreshListView();
	}

	private void handleMarkAsRead() {
		Iterator<IMessagePrivateItem> it = items.iterator();
		List<Integer> idsList = new LinkedList<>();
		while (it.hasNext()) {
			IMessagePrivateItem item = it.next();
			if (item.isSelected()) {
				idsList.add(item.getPlayerId());
			}
		}

		// Unlike ignore and report, this includes the user's own messages and makes no emptiness
		// check; the first argument passed is always 1.
		Integer[] usersIds = idsList.toArray(new Integer[idsList.size()]);
		((MessagesPrivateController) controller).markAsRead(
				1, usersIds);

	}

	private void handleReport() {
		Iterator<IMessagePrivateItem> it = items.iterator();
		List<Integer> idsList = new LinkedList<>();
		while (it.hasNext()) {
			IMessagePrivateItem item = it.next();
			// Reports collect message ids rather than player ids, again only for messages that are
			// not the user's own.
			if (item.isSelected() && !item.getIsMine()) {
				idsList.add(item.getMessageId());
			}

		}
		if (!idsList.isEmpty()) {

			Integer[] messageIds = idsList.toArray(new Integer[idsList.size()]);
			((MessagesPrivateController) controller)
					.reportMessages(messageIds);
		}
	}

	@Override
	protected void updateUI() {
		updateIsLastPage((IMessagesPrivateEntity) model);

		// Rebuilt from the model, which discards any items that updateReceived prepended earlier.
		items.clear();
		IMessagePrivateItem[] modelItems = ((IMessagesPrivateEntity) model)
				.getItems();
		if (modelItems != null) {
			for (IMessagePrivateItem item : modelItems) {
				items.add(item);
			}
		}

		// Scrolls to the last index, so 10 items scroll to position 9; an empty list also drops
		// options mode.
		if (!items.isEmpty()) {
			super.scrollToPosition(items.size() - 1);
		} else {
			isOptionsSelected = false;
		}

		// The footer is updated after the base update, so it sees the isOptionsSelected reset made
		// above.
		super.updateUI();
		updateFooter();
	}

	private void updateIsLastPage(IMessagesPrivateEntity modelToAdd) {
		isLastPage = modelToAdd.getIsLast();
	}

	/**
	 * Connects the select-all, ignore, delete and cancel buttons in the given layout to onClick.
	 */
	protected void initOptionsFooter(ViewGroup footerLayout) {
		footerOptionsLayout = (ViewGroup) footerLayout
				.findViewById(R.id.msg_options_footer_layout);

		// Select all Button
		Button selectAllBtn = (Button) footerLayout
				.findViewById(R.id.msg_select_all_btn);
		selectAllBtn.setOnClickListener(this);

		// ignore
		Button ignoreBtn = (Button) footerLayout
				.findViewById(R.id.msg_ignore_btn);
		ignoreBtn.setOnClickListener(this);

		// delete
		Button deleteBtn = (Button) footerLayout
				.findViewById(R.id.msg_delete_btn);
		deleteBtn.setOnClickListener(this);

		// Cancel Button
		Button cancelBtn = (Button) footerLayout
				.findViewById(R.id.msg_cancel_btn);
		cancelBtn.setOnClickListener(this);

	}

	private void openPlayerSearch() {
		((MessagesPrivateController) controller).openPlayersSearch();
	}

	@Override
	protected void confirmDialogPositiveButton(BaseDialog dialogFactory) {
		super.confirmDialogPositiveButton(dialogFactory);
		// A null result does nothing; a bundle without the key gives getInt's default 0, which
		// matches no case.
		Bundle args = dialogFactory.getResult();
		if (args != null) {
			int from = args.getInt(CONFIRM_TYPE);
			switch (from) {
			case MARK_AS_READ:
				handleMarkAsRead();
				break;
			case IGNORE:
				handleIgnore();
				break;
			case DELETE:
				handleDelete();
				break;
			case REPORT:
				handleReport();
				break;
			}
		}
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle param) {
		hideProgressDialog();
		showMessagesAndErros((BaseEntity) update);
		if (!(hasError((BaseEntity) update))) {
			if (update instanceof IMessagesPrivateEntity) {
				IMessagesPrivateEntity modelToAdd = (IMessagesPrivateEntity) update;
				updateIsLastPage(modelToAdd);

				// add data to top!
				IMessagePrivateItem[] itemsToAdd = modelToAdd.getItems();
				if (itemsToAdd != null) {
					int count = itemsToAdd.length;
					// For example, received [a, b, c] with items [x]: inserting c, then b, then a
					// at index 0 yields [a, b, c, x].
					if (count != 0) {
						// insert from the last item back so the received order is kept at the top
						for (int i = count - 1; i >= 0; i--) {
							items.add(0, itemsToAdd[i]);
						}
						refreshListView();
					}
				}
			} else {
				// Any successful reply that is not an IMessagesPrivateEntity reloads from page 1.
				openAtPage(1);
			}
		}
	}

	@Override
	protected int getItemsInPageCount() {
		// Page size of 10 items.
		return ITEMS_IN_PAGE_COUNT;
	}

	@Override
	protected boolean isLastPage() {
		return isLastPage;
	}

	protected abstract void updateFooter();

	protected abstract void handleDelete();

	/**
	 * Returns null by default.
	 */
	protected TextView getMessageTextView() {
		return null;
	}

	/**
	 * Reopens the given page; this class calls it only with 1.
	 */
	protected abstract void openAtPage(int conversationTab);

}
