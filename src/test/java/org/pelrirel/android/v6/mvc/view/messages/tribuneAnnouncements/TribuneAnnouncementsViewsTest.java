/*
 * Robolectric tests for the alliance tribune and announcement screens. Each test builds a page of
 * JSON from item strings, hands it to Screens.show as the screen's model, and reads list rows back
 * by position. The checks cover grouping consecutive messages under one writer, right alignment of
 * the member's own messages, putting an older page on top, and hiding the writing box when posting
 * is not allowed.
 */
package org.pelrirel.android.v6.mvc.view.messages.tribuneAnnouncements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.messages.tribuneAnnouncements.TribuneAnnouncementsEntity;
import org.pelrirel.android.v6.mvc.view.messages.Screens;

/** The alliance's tribune and its announcements. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class TribuneAnnouncementsViewsTest {

	/**
	 * Wraps the comma-joined item objects in a page with isLast fixed to false. canPost is spliced
	 * in as a bare JSON boolean, so items must already be valid objects separated by commas; an
	 * empty string gives an empty items array.
	 */
	private static TribuneAnnouncementsEntity page(boolean canPost, String items) {
		return Screens.parse("1", "{\"canPost\":" + canPost + ",\"isLast\":false,\"items\":[" + items + "]}",
				TribuneAnnouncementsEntity.class);
	}

	/**
	 * Player and text are inserted without escaping, so a value containing a quote or backslash
	 * would break the JSON. Time and isRead are fixed for every item.
	 */
	private static String item(String player, String text, boolean mine) {
		return "{\"isMine\":" + mine + ",\"player\":\"" + player + "\",\"time\":\"10:00\",\"text\":\"" + text + "\",\"isRead\":true}";
	}

	@Test
	public void theTribuneGroupsMessagesUnderTheirWriterAndPutsMineRight() {
		TribuneView view = Screens.show(TribuneView.class, null, page(true,
				item("Ann", "Hi", false) + "," + item("Ann", "All here?", false) + "," + item("Me", "Yes", true)));
		View root = view.getView().getRootView();

		View first = Screens.row(root, R.id.listView, 0);
		assertEquals("Ann", Screens.text(first, R.id.tribune_announcements_username));
		assertEquals("Hi", Screens.text(first, R.id.tribune_announcements_message));
		// Row 1 has the same writer as row 0, so its username view is expected to be gone rather
		// than repeated.
		assertEquals(View.GONE, Screens.row(root, R.id.listView, 1).findViewById(R.id.tribune_announcements_username).getVisibility());
		// Masking with Gravity.RIGHT tests only the right bit, so the check passes whatever
		// vertical gravity the row also carries.
		assertEquals(Gravity.RIGHT, ((LinearLayout) Screens.row(root, R.id.listView, 2)).getGravity() & Gravity.RIGHT);
		assertTrue(root.findViewById(R.id.tribune_announcements_send_button).isShown());
	}

	@Test
	public void anOlderPageGoesAboveTheMessagesWithEachOfItsMessages() {
		TribuneView view = Screens.show(TribuneView.class, null, page(true, item("Ann", "Third", false)));

		// The update carries two items and arrives after the first page. The test then expects 1 +
		// 2 = 3 rows, with the new page's first item at row 0, so the received page goes above.
		view.updateReceived(page(true, item("Bob", "First", false) + "," + item("Cid", "Second", false)), null);

		View root = view.getView().getRootView();
		assertEquals(3, ((ListView) root.findViewById(R.id.listView)).getAdapter().getCount());
		assertEquals("First", Screens.text(Screens.row(root, R.id.listView, 0), R.id.tribune_announcements_message));
	}

	@Test
	public void announcementsThatTheMemberMayNotWriteHaveNoWritingBox() {
		AnnouncementsView view = Screens.show(AnnouncementsView.class, null, page(false, item("Ann", "War at dawn", false)));
		View root = view.getView().getRootView();

		assertEquals("War at dawn", Screens.text(Screens.row(root, R.id.listView, 0), R.id.tribune_announcements_message));
		// isShown is false if the button or any of its ancestors is not visible, so this passes
		// whichever of them the view hides.
		assertFalse(root.findViewById(R.id.tribune_announcements_send_button).isShown());
	}
}
