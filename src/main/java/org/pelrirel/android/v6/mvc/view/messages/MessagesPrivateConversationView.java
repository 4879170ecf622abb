/*
 * Renders one private conversation with a single player as a list of chat bubbles, with a footer
 * that switches between a message-entry bar and an options bar. prepareItem binds each row: the
 * sender name, the time, and the formatted text, which goes in the left bubble for the other
 * player's messages and in the right bubble for the user's own. It also shows a selection checkbox
 * only while the inherited isOptionsSelected flag is on. getItems works out which rows show a
 * sender name before handing out the array. updateUI reads the partner id from params into
 * playerId, which loadPage, refresh and openAtPage then pass to the controller; until updateUI has
 * run, playerId stays 0.
 */
package org.pelrirel.android.v6.mvc.view.messages;

import android.os.Bundle;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.messages.MessagesPrivateController;
import org.pelrirel.android.v6.mvc.entity.messages.IMessagePrivateItem;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity.ItemsItem;
import org.pelrirel.android.v6.util.DisplayUtil;
import org.pelrirel.android.v6.util.UIUtils;

public class MessagesPrivateConversationView extends
		MessagesPrivateAbstractView<MessagesPrivateConversationEntity, MessagesPrivateController, MessagesPrivateConversationEntity.ItemsItem> {
	private static final int LAYOUT_R_ID;
	private static final int FOOTER_LAYOUT_R_ID;
	static {
		LAYOUT_R_ID = R.layout.list_item_messages_private_conversation;
		FOOTER_LAYOUT_R_ID = R.layout.component_private_messages_conversation_footer;
	}

	/**
	 * Footer bar for writing a message; updateFooter hides it while options mode is on and shows
	 * it otherwise.
	 */
	private ViewGroup sendMessagelayout;
	/**
	 * Scratch value for the sender-change scan in getItems; it is reset to "" before each scan so
	 * the first item is compared against an empty name.
	 */
	private String playerName = "";
	private EditText messageTextV;
	/**
	 * Conversation partner id, taken from the "userId" entry of params in updateUI and used for
	 * every page load and refresh.
	 */
	private int playerId;
	private ImageButton optionsButton;

	@Override
	protected void prepareItem(View view, int position, ItemsItem item) {
		setPlayerName(view, item);
		TextView messageTimeTxtV = setMessageTime(view, item);
		setMessageText(view, item, messageTimeTxtV);
		CheckBox msgCheckBox = setCheckBox(view, item);

		// Outside options mode the item's selected flag is cleared along with the checkbox, so no
		// hidden row can stay selected for handleDelete.
		if (!isOptionsSelected) {
			msgCheckBox.setVisibility(View.GONE);
			item.setSelected(false);
			msgCheckBox.setChecked(false);
		} else {
			msgCheckBox.setVisibility(View.VISIBLE);
			// Restores the stored selection when a row view is bound again, for example after
			// scrolling.
			msgCheckBox.setChecked(item.isSelected());
		}
	}

	private CheckBox setCheckBox(View view, final ItemsItem item) {
		final CheckBox msgCheckBox = (CheckBox) view
				.findViewById(R.id.msg_check_box);
		// The tag must point at the current item before prepareItem calls setChecked, because
		// setChecked fires this listener, which writes to whatever item the tag holds; on a reused
		// row view a stale tag would change the previous item instead.
		msgCheckBox.setTag(item);
		msgCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						ItemsItem item = (ItemsItem) buttonView.getTag();
						item.setSelected(isChecked);
					}
				});
		return msgCheckBox;
	}

	private void setMessageText(View view, ItemsItem item,
			TextView messageTimeTxtV) {
		ViewGroup messageLeftContainer = (ViewGroup) view
				.findViewById(R.id.msg_left_container);
		TextView messageLeftTextTxtV = (TextView) view
				.findViewById(R.id.message_text_left);
		ViewGroup messageRightContainer = (ViewGroup) view
				.findViewById(R.id.msg_right_container);
		TextView messageRightTextTxtV = (TextView) view
				.findViewById(R.id.message_text_right);

		String text = item.getText();
		Spanned htmlText = UIUtils.formatMessage(text);
		// Each branch shows one bubble container and hides the other, so a reused row never shows
		// both.
		if (item.getIsMine()) {
			prepareMyMessage(messageTimeTxtV, messageLeftContainer,
					messageRightContainer, messageRightTextTxtV, htmlText);
		} else {
			prepareOtherMessage(item, messageTimeTxtV, messageLeftTextTxtV,
					messageLeftContainer, messageRightContainer, htmlText);
		}
	}

	private TextView setMessageTime(View view, ItemsItem item) {
		TextView messageTimeTxtV = (TextView) view
				.findViewById(R.id.message_time);
		String time = item.getTime();
		messageTimeTxtV.setText(time);
		return messageTimeTxtV;
	}

	private void setPlayerName(View view, ItemsItem item) {
		TextView playerNameTxtV = (TextView) view
				.findViewById(R.id.msg_player_name);
		// hasPlayerName is computed in getItems from whether the sender differs from the previous
		// item.
		if (item.getHasPlayerName()) {
			playerNameTxtV.setVisibility(View.VISIBLE);

			if (item.getIsMine()) {
				playerNameTxtV.setGravity(Gravity.RIGHT);
			} else {
				playerNameTxtV.setGravity(Gravity.LEFT);
			}
			String itemPlayerName = item.getPlayerName();
			playerNameTxtV.setText(itemPlayerName);
		} else {
			playerNameTxtV.setVisibility(View.GONE);
		}
	}

	private void prepareOtherMessage(ItemsItem item,
			TextView messageTimeTxtV, TextView messageLeftTextTxtV,
			ViewGroup messageLeftContainer, ViewGroup messageRightContainer,
			Spanned text) {

		messageLeftContainer.setVisibility(View.VISIBLE);
		messageRightContainer.setVisibility(View.GONE);
		messageTimeTxtV.setGravity(Gravity.LEFT);
		int color;
		int backgroundRId;

		// Unread incoming messages get white text on the "new" bubble, and read ones get the
		// default text colour on the plain bubble; prepareMyMessage sets neither colour nor
		// background, so own messages look the same whether read or not.
		if (!item.getIsRead()) {
			color = getResources().getColor(R.color.TextColorWhite);
			backgroundRId = R.drawable.img_message_bubble_other_new;
		} else {
			color = getResources().getColor(R.color.TextColorInDefaultBackground);
			backgroundRId = R.drawable.img_message_bubble_other;
		}
		messageLeftContainer.setBackgroundResource(backgroundRId);
		messageLeftTextTxtV.setTextColor(color);
		messageLeftTextTxtV.setText(text);
	}

	@Override
	protected void initUI(View view) {
		super.initUI(view);
		disableDivider();
	}

	private void prepareMyMessage(TextView messageTimeTxtV,
			ViewGroup messageLeftContainer, ViewGroup messageRightContainer,
			TextView messageRightTextTxtV, Spanned text) {
		// The time label follows the bubble's side: right for own messages, left for the other
		// player's.
		messageTimeTxtV.setGravity(Gravity.RIGHT);
		messageRightTextTxtV.setText(text);
		messageRightContainer.setVisibility(View.VISIBLE);
		messageLeftContainer.setVisibility(View.GONE);
	}

	@Override
	protected void initOptionsFooter(ViewGroup view) {
		super.initOptionsFooter(view);
		Button reportBtn = (Button) view.findViewById(R.id.msg_report_btn);
		reportBtn.setOnClickListener(this);
	}

	@Override
	protected int getFooterViewLayoutId() {
		return FOOTER_LAYOUT_R_ID;
	}

	@Override
	protected ItemsItem[] getItems() {
		playerName = "";
		// Show the player name only where the sender changes from the previous message
		for (IMessagePrivateItem messageItem : items) {
			ItemsItem item = (ItemsItem) messageItem;
			String itemPlayerName = item.getPlayerName();
			if (!playerName.equals(itemPlayerName)) {
				playerName = itemPlayerName;
				item.setHasPlayerName(true);
			} else {
				item.setHasPlayerName(false);
			}
		}

		// toArray fills the presized array in place and returns it, so the result has exactly
		// items.size() entries in list order.
		ItemsItem[] itemArray = new ItemsItem[items.size()];
		itemArray = items.toArray(itemArray);
		return itemArray;
	}

	@Override
	protected void updateUI() {
		super.updateUI();
		playerName = "";
		// A missing params bundle or "userId" key is a hard precondition failure; the page cannot
		// load without a partner id.
		if (params == null || !params.containsKey("userId")) {
			throw new IllegalArgumentException("Missing param");
		}
		playerId = params.getInt("userId");
		
		// Runs after playerId is set, and reads the name from the model rather than from the list
		// items.
		updateTitle();
	}

	private void updateTitle() {
		// This local shadows the playerName field, so the title lookup leaves the getItems scan
		// state untouched.
		String playerName = model.getPlayerName();
		super.setTitle(playerName);
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		return LAYOUT_R_ID;
	}

	@Override
	protected String getTitle() {
		// No fixed title; updateTitle sets it from the model instead.
		return null;
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected void loadPage(int page) {
		// Paging goes through reloadPrivateMessageConversation, while refresh and openAtPage use
		// loadPrivateMessageConversation; both take the same partner id.
		controller.reloadPrivateMessageConversation(playerId, page);
	}

	@Override
	public void refresh(Bundle params) {
		super.refresh(params);
		// A refresh always goes back to page 1, which matches getFirstPageIndex.
		controller.loadPrivateMessageConversation(playerId, 1);
	}

	@Override
	protected String getEmptyListMsg() {
		return getRealString(R.string.messages_private_conversation_empty_screen);
	}

	@Override
	protected void initFooter(LayoutInflater inflater, ViewGroup view) {
		super.initFooter(inflater, view);
		initSendMessageFooter(view);
		initOptionsFooter(view);
	}

	private void initSendMessageFooter(ViewGroup view) {
		sendMessagelayout = (ViewGroup) view
				.findViewById(R.id.msg_search_player_footer_layout);
		messageTextV = (EditText) view.findViewById(R.id.msg_text_field);

		// This mode applies to the whole activity window, not only this view, so the keyboard
		// stays hidden when the window gains focus.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		if (DisplayUtil.getDimentions() != 3) {
			messageTextV.setLongClickable(false);
		}
		optionsButton = (ImageButton) view.findViewById(R.id.msg_options_btn);
		optionsButton.setOnClickListener(this);

		Button sendBtn = (Button) view.findViewById(R.id.msg_send_btn);
		sendBtn.setOnClickListener(this);
	}

	@Override
	protected TextView getMessageTextView() {
		return messageTextV;
	}

	@Override
	protected void updateFooter() {
		// Options mode swaps the send bar for the options bar.
		if (isOptionsSelected) {
			footerOptionsLayout.setVisibility(View.VISIBLE);
			sendMessagelayout.setVisibility(View.GONE);
		} else {
			// With no messages there is nothing to select, so the options button is hidden.
			if (items.isEmpty()) {
				optionsButton.setVisibility(View.GONE);
			} else {
				optionsButton.setVisibility(View.VISIBLE);
			}
			// Clear every item's selection, not only rows currently bound on screen.
			for (IMessagePrivateItem messageItem : items) {
				messageItem.setSelected(false);
			}
			footerOptionsLayout.setVisibility(View.GONE);
			sendMessagelayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected int getFirstPageIndex() {
		return 1;
	}

	@Override
	protected void openAtPage(int page) {
		controller.loadPrivateMessageConversation(playerId, page);
	}

	@Override
	protected void handleDelete() {
		// Ids are collected in list order; with nothing selected, an empty array is still passed
		// to controller.delete.
		Iterator<IMessagePrivateItem> it = items.iterator();
		List<Integer> idsList = new LinkedList<Integer>();
		IMessagePrivateItem item;
		while (it.hasNext()) {
			item = it.next();
			if (item.isSelected()) {
				idsList.add(item.getMessageId());
			}
		}

		Integer[] messageIds = new Integer[idsList.size()];
		messageIds = idsList.toArray(messageIds);
		controller.delete(messageIds);
	}

	@Override
	public void onBackPressed() {
		// params may be null here, so a bundle is created so the "skip_view" flag can always be
		// set before the base back handling runs.
		if (params == null) {
			params = new Bundle();
		}
		params.putBoolean("skip_view", true);
		super.onBackPressed();
	}

}
