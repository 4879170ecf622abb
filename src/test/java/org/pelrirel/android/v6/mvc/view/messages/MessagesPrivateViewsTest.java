/*
 * Robolectric tests of the private inbox, a single conversation and the new-message screen, each
 * opened through Screens with an entity parsed from inline JSON or with no model. Rows are bound
 * afresh through the adapter, so a row read after a click shows the state that click set.
 * Visibility is checked exactly: the inbox hides a read message's dot with INVISIBLE, while check
 * boxes and containers use GONE.
 */
package org.pelrirel.android.v6.mvc.view.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateEntity;

/** The inbox of private messages, one conversation, and a new message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class MessagesPrivateViewsTest {

	@Test
	public void theInboxShowsOneRowAConversationWithItsUnreadDotAndTheOptionsShowCheckBoxes() {
		// Two inbox items: Ann's is unread and Bob's is read, so one row of each kind can be
		// checked.
		MessagesPrivateEntity inbox = Screens.parse("1", "{\"canPost\":true,\"isLast\":true,\"items\":["
				+ "{\"id\":41,\"playerId\":7,\"playerName\":\"Ann\",\"time\":\"10:00\",\"text\":\"Hi\",\"isRead\":false},"
				+ "{\"id\":42,\"playerId\":8,\"playerName\":\"Bob\",\"time\":\"11:00\",\"text\":\"Yo\",\"isRead\":true}]}",
				MessagesPrivateEntity.class);
		MessagesPrivateListView view = Screens.show(MessagesPrivateListView.class, null, inbox);
		View root = view.getView();

		View first = Screens.row(root, R.id.listView, 0);
		assertEquals("Ann", Screens.text(first, R.id.msg_player_name));
		assertEquals("Hi", Screens.text(first, R.id.msg_player_msg));
		// An unread item shows its dot, and a read one keeps its space with INVISIBLE rather than
		// GONE.
		assertEquals(View.VISIBLE, first.findViewById(R.id.msg_unread_msg_dot).getVisibility());
		assertEquals(View.INVISIBLE, Screens.row(root, R.id.listView, 1).findViewById(R.id.msg_unread_msg_dot).getVisibility());
		// Check boxes stay hidden until the options mode is turned on.
		assertEquals(View.GONE, first.findViewById(R.id.msg_options_check_box).getVisibility());

		// The options button swaps the search footer for the options footer, and row 0, bound
		// again, now shows its check box.
		root.findViewById(R.id.msg_options_btn).performClick();
		assertEquals(View.VISIBLE, root.findViewById(R.id.msg_options_footer_layout).getVisibility());
		assertEquals(View.GONE, root.findViewById(R.id.msg_search_player_footer_layout).getVisibility());
		assertEquals(View.VISIBLE, Screens.row(root, R.id.listView, 0).findViewById(R.id.msg_options_check_box).getVisibility());
	}

	@Test
	public void aConversationPutsMyMessagesRightAndNamesTheSenderOnlyWhereItChanges() {
		// Two messages from Ann (player 7) are followed by one of mine, so the sender changes
		// once, between rows 1 and 2.
		MessagesPrivateConversationEntity talk = Screens.parse("1", "{\"isLast\":true,\"playerName\":\"Ann\",\"items\":["
				+ "{\"messageId\":8,\"playerId\":7,\"playerName\":\"Ann\",\"text\":\"Hi\",\"isRead\":false,\"isMine\":false},"
				+ "{\"messageId\":9,\"playerId\":7,\"playerName\":\"Ann\",\"text\":\"There?\",\"isRead\":true,\"isMine\":false},"
				+ "{\"messageId\":10,\"playerId\":1,\"playerName\":\"Me\",\"text\":\"Hello\",\"isMine\":true}]}",
				MessagesPrivateConversationEntity.class);
		Bundle params = new Bundle();
		// The conversation is opened for user 7, Ann's player id.
		params.putInt("userId", 7);
		MessagesPrivateConversationView view = Screens.show(MessagesPrivateConversationView.class, params, talk);
		View root = view.getView();

		View first = Screens.row(root, R.id.listView, 0);
		// Row 0 names Ann, and row 1, from the same sender, hides the name. My row uses the
		// right-hand text and hides the left container, while Ann's hides the right one.
		assertEquals(View.VISIBLE, first.findViewById(R.id.msg_player_name).getVisibility());
		assertEquals("Hi", Screens.text(first, R.id.message_text_left));
		assertEquals(View.GONE, first.findViewById(R.id.msg_right_container).getVisibility());
		assertEquals(View.GONE, Screens.row(root, R.id.listView, 1).findViewById(R.id.msg_player_name).getVisibility());
		View mine = Screens.row(root, R.id.listView, 2);
		assertEquals("Hello", Screens.text(mine, R.id.message_text_right));
		assertEquals(View.GONE, mine.findViewById(R.id.msg_left_container).getVisibility());
	}

	@Test
	public void aNewMessageNamesItsReceiverAndCanBeSentOnlyWithText() {
		// Only the receiver's id and name are passed; the model is null.
		Bundle params = new Bundle();
		params.putInt("userId", 7);
		params.putString("userName", "Ann");
		MessagesNewMessageView view = Screens.show(MessagesNewMessageView.class, params, null);
		View root = view.getView().getRootView();

		assertEquals("Ann", Screens.text(root, R.id.new_msg_player_name));
		// Send stays disabled while the text area is empty and becomes enabled once text is typed.
		assertFalse(root.findViewById(R.id.new_message_btn_send).isEnabled());
		((EditText) root.findViewById(R.id.new_message_text_area)).setText("Hello");
		assertTrue(root.findViewById(R.id.new_message_btn_send).isEnabled());
		// "Hello" has 5 characters, so the counter reads 500 - 5 = 495 left of 500.
		assertEquals("495/500", Screens.text(root, R.id.new_message_left_chars));
	}
}
