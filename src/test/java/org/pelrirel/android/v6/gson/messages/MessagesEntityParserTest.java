/*
 * Checks that the Gson from GsonFactory reads the message screens: the home counts, the private
 * inbox and a conversation, system messages, an army arrival report, the notebook and the tribune.
 * parse wraps each payload in an envelope with apiVersion 1 and data. Several tests check what
 * keys left out of a reply turn into: null for absent objects and false for absent flags. Callers
 * of these entities need to handle both.
 */
package org.pelrirel.android.v6.gson.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.messages.IMessagePrivateItem;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesHomeViewEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookListEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemArmyArrivalEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemCategoryEntity;
import org.pelrirel.android.v6.mvc.entity.messages.tribuneAnnouncements.TribuneAnnouncementsEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.ISimpleUnit;

/**
 * The messages home, private conversations, system messages, the notebook and the tribune, as the
 * server sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesEntityParserTest {

	/**
	 * Builds {"apiVersion":"1","data":<payload>} around the given payload.
	 */
	private static <T> T parse(String data, Class<T> type) {
		return GsonFactory.getGson().fromJson("{\"apiVersion\":\"1\",\"data\":" + data + "}", type);
	}

	@Test
	public void readsTheCountsOfTheHome() {
		MessagesHomeViewEntity home = parse("{\"isInAlliance\":true,\"privateCount\":3,\"systemCount\":4,"
				+ "\"tribuneCount\":5,\"announcementCount\":6}", MessagesHomeViewEntity.class);

		assertTrue(home.getIsInAlliance());
		assertEquals(3, home.getPrivateCount());
		// systemCount and tribuneCount are sent but only the private and announcement counts are
		// checked.
		assertEquals(6, home.getAnnouncementCount());
	}

	@Test
	public void anInboxRowStandsForItsLastMessageAndIsNotMine() {
		MessagesPrivateEntity inbox = parse("{\"canPost\":true,\"isLast\":true,\"items\":[{\"id\":41,\"playerId\":7,"
				+ "\"playerName\":\"Ann\",\"time\":\"10:00\",\"text\":\"Hi\",\"isRead\":false}]}", MessagesPrivateEntity.class);

		assertTrue(inbox.getIsLast());
		IMessagePrivateItem row = inbox.getItems()[0];
		// The inbox row sends its id under id, and getMessageId returns 41 from it; in the
		// conversation test the items send messageId instead.
		assertEquals(41, row.getMessageId());
		assertEquals(7, row.getPlayerId());
		// The inbox row sends no isMine and false is expected; isSelected is not in the reply
		// either and also reads false.
		assertFalse(row.getIsMine());
		assertFalse(row.isSelected());
	}

	@Test
	public void readsAConversationWithItsOwnMessages() {
		MessagesPrivateConversationEntity talk = parse("{\"isLast\":false,\"playerName\":\"Ann\",\"items\":["
				+ "{\"messageId\":8,\"playerId\":7,\"playerName\":\"Ann\",\"text\":\"Hi\",\"isRead\":true,\"isMine\":false},"
				+ "{\"messageId\":9,\"playerId\":1,\"playerName\":\"Me\",\"text\":\"Hello\",\"isMine\":true}]}",
				MessagesPrivateConversationEntity.class);

		assertEquals("Ann", talk.getPlayerName());
		assertFalse(talk.getIsLast());
		assertEquals(9, talk.getItems()[1].getMessageId());
		// The second message sends isMine true; the first sends false outright.
		assertTrue(talk.getItems()[1].getIsMine());
		// The first message sends isRead true; the second sends no isRead key.
		assertTrue(talk.getItems()[0].getIsRead());
	}

	@Test
	public void aSystemMessageWithoutDataKeepsItNull() {
		MessagesSystemCategoryEntity page = parse("{\"isLast\":true,\"items\":[{\"templateId\":3,\"messageId\":5},"
				+ "{\"templateId\":4,\"messageId\":6,\"data\":{\"userName\":\"Bob\",\"allianceId\":9,\"isAlive\":true}}]}",
				MessagesSystemCategoryEntity.class);

		// The first item has no data object and getData is null; only the second yields a Data
		// with userName, allianceId 9 and isAlive.
		assertNull(page.getItems()[0].getData());
		MessagesSystemCategoryEntity.ItemsItem.Data data = page.getItems()[1].getData();
		assertEquals("Bob", data.getUserName());
		assertEquals(9, data.getAllianceId());
		assertTrue(data.getIsAlive());
	}

	@Test
	public void anArrivedArmyOpensItsUnitsAndMayLackResources() {
		MessagesSystemArmyArrivalEntity arrival = parse("{\"holdingName\":\"Ash\",\"holdingType\":2,\"army\":[{\"type\":\"u1\","
				+ "\"name\":\"Archers\",\"count\":12,\"attack\":4,\"speed\":1.5,\"upkeep\":0.5}]}", MessagesSystemArmyArrivalEntity.class);

		// The arrival sends no resources key, so getResources is expected null.
		assertNull(arrival.getResources());
		// Each army entry is read as an ISimpleUnit; attack and name are sent but not checked.
		ISimpleUnit unit = arrival.getArmy()[0];
		assertEquals(12, unit.getCount());
		// speed 1.5 and upkeep 0.5 are exact in binary, so a delta of 0 holds.
		assertEquals(1.5, unit.getSpeed(), 0);
		assertEquals(0.5, unit.getUpkeep(), 0);
	}

	@Test
	public void readsTheNotebookAndTheTribune() {
		NotebookListEntity notes = parse("{\"isLast\":true,\"items\":[{\"id\":2,\"title\":\"Plan\",\"time\":\"today\"}]}",
				NotebookListEntity.class);
		TribuneAnnouncementsEntity tribune = parse("{\"canPost\":true,\"items\":[{\"isMine\":true,\"player\":\"Me\","
				+ "\"text\":\"Go\"}]}", TribuneAnnouncementsEntity.class);

		assertEquals("Plan", notes.getItems()[0].getTitle());
		// isChecked is not in the reply and false is expected.
		assertFalse(notes.getItems()[0].isChecked());
		assertTrue(tribune.getCanPost());
		// The tribune item's text is read back; isMine and player are sent but not checked.
		assertEquals("Go", tribune.getItems()[0].getText());
	}
}
