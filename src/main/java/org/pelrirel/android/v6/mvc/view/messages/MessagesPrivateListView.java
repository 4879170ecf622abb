/*
 * Shows the list of private conversations, one row per item with an unread dot, a selection
 * checkbox, the player name, the formatted message text, the time and a navigation arrow. Tapping
 * a row asks the controller for page 1 of that player's conversation. The inherited
 * isOptionsSelected flag drives both prepareItem and updateFooter: it swaps the arrow for the
 * checkbox in rows, and swaps the search-player bar for the options bar with mark-as-read.
 * handleDelete pairs each selected row's player id and message id into UserId values and sends
 * them to the controller in one call.
 */
package org.pelrirel.android.v6.mvc.view.messages;

import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.messages.MessagesPrivateController;
import org.pelrirel.android.v6.mvc.entity.messages.IMessagePrivateItem;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateEntity.ItemsItem;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService.UserId;
import org.pelrirel.android.v6.util.UIUtils;

public class MessagesPrivateListView
		extends
		MessagesPrivateAbstractView<MessagesPrivateEntity, MessagesPrivateController, MessagesPrivateEntity.ItemsItem> {

	private static final int LIST_ITEM_LAYOUT_R_ID;
	private static final int FOOTER_LAYOUT_R_ID;
	static {
		LIST_ITEM_LAYOUT_R_ID = R.layout.list_item_messages_private;
		FOOTER_LAYOUT_R_ID = R.layout.component_messages_private_footer;
	}

	/**
	 * Search-player footer bar, visible only while options mode is off.
	 */
	private ViewGroup footerSearchPlayerLayout;
	private EditText searchPlayerNameTxtV;
	private ImageButton optionsBtn;

	@Override
	protected void prepareItem(View view, int position, ItemsItem item) {
		setUnreadDot(view, item);
		setCheckBox(view, item);
		setPlayerName(view, item);
		setMsgText(view, item);
		setMsgTime(view, item);
		setArrowImage(view);
	}

	@Override
	protected void dispatchListItemClick(View view, int position, ItemsItem item) {
		super.dispatchListItemClick(view, position, item);
		int userId = item.getPlayerId();
		// Opens the conversation at its first page, the same index getFirstPageIndex reports.
		int page = 1;
		controller.loadPrivateMessageConversation(userId, page);
	}

	private void setArrowImage(View view) {
		ImageView arrowImgV = (ImageView) view.findViewById(R.id.list_item_arrow);
		// In options mode the arrow is hidden and the row shows its checkbox instead.
		if (isOptionsSelected) {
			arrowImgV.setVisibility(View.GONE);
		} else {
			arrowImgV.setVisibility(View.VISIBLE);
		}
	}

	private void setMsgTime(View view, ItemsItem item) {
		TextView msgTimeTxtV = (TextView) view.findViewById(R.id.msg_time);
		msgTimeTxtV.setText(item.getTime());
	}

	private void setMsgText(View view, ItemsItem item) {
		TextView msgTextTxtV = (TextView) view.findViewById(R.id.msg_player_msg);
		String text = item.getText();
		Spanned htmlMessage = UIUtils.formatMessage(text);
		msgTextTxtV.setText(htmlMessage);
	}

	private void setPlayerName(View view, ItemsItem item) {
		TextView playerNameTxtV = (TextView) view
				.findViewById(R.id.msg_player_name);
		playerNameTxtV.setText(item.getPlayerName());
	}

	private void setCheckBox(View view, final ItemsItem item) {
		final CheckBox optionCheckBox = (CheckBox) view
				.findViewById(R.id.msg_options_check_box);
		// The tag is set before setChecked below, because setChecked fires the listener, which
		// updates whichever item the tag holds; this keeps reused row views from writing into
		// their previous item.
		optionCheckBox.setTag(item);
		optionCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						ItemsItem item = (ItemsItem) (buttonView.getTag());
						item.setSelected(isChecked);
					}
				});
		if (isOptionsSelected) {
			optionCheckBox.setVisibility(View.VISIBLE);
			optionCheckBox.setChecked(item.isSelected());
		} else {
			// setChecked(false) runs while the listener is attached, so it also clears the item's
			// selected flag before the box is hidden.
			optionCheckBox.setChecked(false);
			optionCheckBox.setVisibility(View.GONE);
		}
	}

	private void setUnreadDot(View view, ItemsItem item) {
		ImageView unreadMsgDotImgV = (ImageView) view
				.findViewById(R.id.msg_unread_msg_dot);
		if (item.getIsRead()) {
			// INVISIBLE rather than GONE keeps the dot's layout space, so read and unread rows
			// keep the same layout.
			unreadMsgDotImgV.setVisibility(View.INVISIBLE);
		} else {
			unreadMsgDotImgV.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		return LIST_ITEM_LAYOUT_R_ID;
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected int getFooterViewLayoutId() {
		return FOOTER_LAYOUT_R_ID;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.messages_private_title);
	}

	@Override
	protected String getEmptyListMsg() {
		return getRealString(R.string.messages_private_empty_screen_msg);
	}

	@Override
	protected ItemsItem[] getItems() {
		// Copies items into a presized array in list order; unlike the conversation view, no
		// per-item flags are changed here.
		ItemsItem[] itemArray = new ItemsItem[items.size()];
		itemArray = items.toArray(itemArray);
		return itemArray;
	}

	@Override
	protected void initOptionsFooter(ViewGroup view) {
		super.initOptionsFooter(view);
		Button markAsReadBtn = (Button) view.findViewById(R.id.msg_mark_as_read_btn);
		markAsReadBtn.setOnClickListener(this);
	}

	@Override
	public void refresh(Bundle params) {
		super.refresh(params);
		// A refresh always reloads from the first page, index 1.
		controller.loadPrivateMessagesList(1);
	}

	@Override
	protected void loadPage(int page) {
		controller.reloadPrivateMessagesList(page);
	}

	@Override
	protected void initFooter(LayoutInflater inflater, ViewGroup view) {
		super.initFooter(inflater, view);
		initSearchPlayerFooter(view);
		initOptionsFooter(view);
	}

	private void initSearchPlayerFooter(ViewGroup view) {

		footerSearchPlayerLayout = (ViewGroup) view.findViewById(R.id.msg_search_player_footer_layout);
		optionsBtn = (ImageButton) view.findViewById(R.id.msg_options_btn);
		optionsBtn.setOnClickListener(this);

		searchPlayerNameTxtV = (EditText) view.findViewById(R.id.msg_search_player_name);
		String to = getRealString(R.string.messages_private_new_messages_to);
		// The hint is the localized label followed by a colon.
		String hint = String.format("%s:", to);
		searchPlayerNameTxtV.setHint(hint);
		// Clicks on the field itself go to this view's click handler, the same as the buttons.
		searchPlayerNameTxtV.setOnClickListener(this);

		Button searchPlayerButton = (Button) view.findViewById(R.id.msg_search_btn);
		searchPlayerButton.setOnClickListener(this);
	}

	@Override
	protected void updateFooter() {
		if (isOptionsSelected) {
			footerOptionsLayout.setVisibility(View.VISIBLE);
			footerSearchPlayerLayout.setVisibility(View.GONE);
		} else {
			// The options button is hidden when the list is empty, since there is nothing to
			// select.
			if(items.isEmpty()){
				optionsBtn.setVisibility(View.GONE);
			} else{
				optionsBtn.setVisibility(View.VISIBLE);
			}
			// Clear every item's selection, not only rows currently bound on screen.
			for (IMessagePrivateItem messageItem : items) {
				messageItem.setSelected(false);
			}
			footerOptionsLayout.setVisibility(View.GONE);
			footerSearchPlayerLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected int getFirstPageIndex() {
		return 1;
	}

	@Override
	protected void openAtPage(int page) {
		controller.loadPrivateMessagesList(page);
	}

	@Override
	protected void handleDelete() {
		Iterator<IMessagePrivateItem> it = items.iterator();
		// Each entry keeps a player id together with a message id; an empty selection still sends
		// an empty array to controller.delete.
		List<UserId> usersList = new LinkedList<>();
		IMessagePrivateItem item;
		while (it.hasNext()) {
			item = it.next();
			if (item.isSelected()) {
				UserId user = new UserId(item.getPlayerId(), item.getMessageId());
				usersList.add(user);
			}
		}

		UserId[] users = new UserId[usersList.size()];
		users = usersList.toArray(users);
		controller.delete(users);
	}
}
