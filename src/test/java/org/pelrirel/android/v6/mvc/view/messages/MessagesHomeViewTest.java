/*
 * Robolectric tests that open the messages home screen through Screens, with an entity parsed from
 * inline JSON, and check its list rows. The first test runs offline. The second writes an answer
 * file named 502.json into a temporary folder and starts a GameServer on that folder. It then
 * points the app at the server, taps the first row and polls the main looper until the private
 * inbox replaces the home screen.
 */
package org.pelrirel.android.v6.mvc.view.messages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gameserver.GameServer;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesHomeViewEntity;

/** The messages home lists the tribune and the announcements only to a member of an alliance. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class MessagesHomeViewTest {

	/**
	 * Only the alliance flag varies between tests; the counts stay fixed at 3 private, 0 system, 5
	 * tribune and 6 announcements, and no params bundle is passed.
	 */
	private static MessagesHomeView show(boolean inAlliance) {
		MessagesHomeViewEntity home = Screens.parse("1", "{\"isInAlliance\":" + inAlliance + ",\"privateCount\":3,"
				+ "\"systemCount\":0,\"tribuneCount\":5,\"announcementCount\":6}", MessagesHomeViewEntity.class);
		return Screens.show(MessagesHomeView.class, null, home);
	}

	@Test
	public void aMemberOfAnAllianceSeesSixCategoriesWithTheirUnreadCounts() {
		View root = show(true).getView();

		// A member gets six rows. Row 0 carries the private count "3", row 1's badge is GONE to
		// match the zero system count, and row 2 is the tribune.
		assertEquals(6, ((ListView) root.findViewById(R.id.listView)).getAdapter().getCount());
		View privateRow = Screens.row(root, R.id.listView, 0);
		assertEquals("3", Screens.text(privateRow, R.id.list_item_badge));
		assertEquals(View.GONE, Screens.row(root, R.id.listView, 1).findViewById(R.id.list_item_badge).getVisibility());
		assertEquals(root.getContext().getString(R.string.messages_home_tribune),
				Screens.text(Screens.row(root, R.id.listView, 2), R.id.list_item_text));
	}

	@Test
	public void withoutAnAllianceThereIsNoTribuneAndTheFirstRowOpensTheInboxFromTheServer() throws Exception {
		// The file name must match the method of the answer the inbox requests after the tap.
		Path data = Files.createTempDirectory("gameserver");
		Files.write(data.resolve("502.json"), ("{\"apiVersion\":\"6\",\"method\":\"502\",\"data\":{\"isLast\":true,"
				+ "\"items\":[{\"id\":41,\"playerId\":7,\"playerName\":\"Ann\",\"text\":\"Hi\"}]}}").getBytes(StandardCharsets.UTF_8));
		GameServer server = GameServer.start(data, 0);
		try {
			// Set before the screen opens, so the request made after the tap reaches the local
			// server and not the real one.
			PelriRelV6App.setBaseURL(server.getBaseURL());
			MessagesHomeView home = show(false);
			ListView list = (ListView) home.getView().findViewById(R.id.listView);
			// Without an alliance only four rows remain, two fewer than a member sees.
			assertEquals(4, list.getAdapter().getCount());

			list.performItemClick(Screens.row(home.getView(), R.id.listView, 0), 0, 0);
			// Polls up to 500 times with a 10 ms sleep, about five seconds, because the inbox
			// arrives asynchronously. Idling the main looper runs whatever work was queued there;
			// if the inbox never appears, the cast below fails.
			for (int i = 0; i < 500 && !(Screens.current(home) instanceof MessagesPrivateListView); i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}

			View inbox = ((MessagesPrivateListView) Screens.current(home)).getView();
			assertEquals("Ann", Screens.text(Screens.row(inbox, R.id.listView, 0), R.id.msg_player_name));
		} finally {
			// Stopped in finally so that a failed assertion does not leave the server running.
			server.stop();
		}
	}
}
