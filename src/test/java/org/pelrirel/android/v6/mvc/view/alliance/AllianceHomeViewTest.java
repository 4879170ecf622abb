/*
 * Opens the alliance screens through AllianceScreen helpers, either from a parsed entity alone or
 * with a local GameServer serving method-named answers for the calls the screens make. The first
 * two tests check what the home and the invite screen show for a given entity. The other tests tap
 * through the screens and use AllianceScreen.waitFor to wait until the activity's shown fragment
 * is the expected view. Tests that use the server start it themselves and stop it in a finally
 * block, so a failed assertion still stops it.
 */
package org.pelrirel.android.v6.mvc.view.alliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gameserver.GameServer;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceHomeEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceInviteEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.createalliance.CreateAllianceEntity;
import org.pelrirel.android.v6.mvc.view.alliance.armydonations.AllianceArmyDonationsView;
import org.pelrirel.android.v6.mvc.view.alliance.createalliance.CreateAllianceView;
import org.pelrirel.android.v6.mvc.view.alliance.description.AllianceDescriptionView;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.AllianceDiplomacyTabHostView;
import org.pelrirel.android.v6.mvc.view.alliance.elections.AllianceElectionsView;
import org.pelrirel.android.v6.mvc.view.alliance.members.MyAllianceMembersView;
import org.pelrirel.android.v6.mvc.view.alliance.polls.AlliancePollsTabHostView;
import org.pelrirel.android.v6.mvc.view.alliance.statistics.AllianceStatisticsView;
import org.pelrirel.android.v6.mvc.view.alliance.tax.AllianceTaxTabHostView;
import org.pelrirel.android.v6.mvc.view.alliance.treasury.AllianceTreasuryTabHostView;
import org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds.AllianceDiamondsTreasuryTabHostView;
import org.pelrirel.android.v6.mvc.view.alliance.wars.WarsTabHostView;

/** The alliance's home, the invitation of a player and the founding of an alliance. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class AllianceHomeViewTest {

	@Test
	public void theHomeListsElectionsAndArmyDonationsOnlyWhenTheAllianceHasThemAndInvitesWhenItMay() {
		// hasElections puts the elections entry at the top, and canInvite shows the invite button.
		AllianceHomeView view = AllianceScreen.open(AllianceHomeView.class, null, AllianceScreen.parse("5001",
				"{\"name\":\"Oak\",\"hasElections\":true,\"canInvite\":true}", AllianceHomeEntity.class));
		ListView list = (ListView) view.getView().findViewById(R.id.listView);

		assertEquals("Oak", AllianceScreen.text(view.getView(), R.id.view_title));
		// The adapter count includes header and footer views, so both are subtracted; 11 entries
		// remain with elections on and holdings off.
		assertEquals(11, list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount());
		assertEquals(view.getString(R.string.my_alliance_elections),
				AllianceScreen.text(AllianceScreen.row(list, 0), R.id.my_alliance_option_tv));
		assertEquals(View.VISIBLE, view.getView().findViewById(R.id.alliance_invite_btn).getVisibility());

		// Second entity: with no elections, members is the first entry; holdings are on, and the
		// footer is gone.
		view = AllianceScreen.open(AllianceHomeView.class, null, AllianceScreen.parse("5001",
				"{\"name\":\"Oak\",\"hasHoldings\":true}", AllianceHomeEntity.class));
		list = (ListView) view.getView().findViewById(R.id.listView);
		assertEquals(view.getString(R.string.my_alliance_members),
				AllianceScreen.text(AllianceScreen.row(list, 0), R.id.my_alliance_option_tv));
		// Row 10, the last of the 11 entries, is the army entry.
		assertEquals(view.getString(R.string.army), AllianceScreen.text(AllianceScreen.row(list, 10), R.id.my_alliance_option_tv));
		assertEquals(View.GONE, view.getView().findViewById(R.id.footer).getVisibility());
	}

	@Test
	public void theInvitationListsThePlayersFoundWithTheirAllianceInBrackets() {
		Bundle params = new Bundle();
		// The alliance name comes in through the bundle and becomes the invite screen's title.
		params.putString(AllianceHomeView.ALLIANCE_NAME, "Oak");
		View view = AllianceScreen.open(AllianceInviteView.class, params, AllianceScreen.parse("5002",
				"{\"users\":[{\"id\":21,\"name\":\"Zed\",\"allianceName\":\"Elm\",\"points\":1900},{\"id\":22,\"name\":\"Yul\"}]}",
				AllianceInviteEntity.class)).getView();

		assertEquals("Oak", AllianceScreen.text(view, R.id.view_title));
		ListView list = (ListView) view.findViewById(R.id.alliance_invite_lv);
		assertEquals(2, list.getAdapter().getCount());
		View zed = AllianceScreen.row(list, 0);
		assertEquals("Zed", AllianceScreen.text(zed, R.id.alliance_invite_player_name));
		// A player's alliance shows in brackets; Yul has none, so that field is empty rather than
		// showing empty brackets.
		assertEquals("[Elm]", AllianceScreen.text(zed, R.id.alliance_invite_player_alliance));
		assertEquals("", AllianceScreen.text(AllianceScreen.row(list, 1), R.id.alliance_invite_player_alliance));
		assertEquals(View.GONE, view.findViewById(R.id.alliance_invite_no_result_txt).getVisibility());

		// An answer with no users shows the no-result text.
		view = AllianceScreen.open(AllianceInviteView.class, params, AllianceScreen.parse("5002", "{}",
				AllianceInviteEntity.class)).getView();
		assertEquals(View.VISIBLE, view.findViewById(R.id.alliance_invite_no_result_txt).getVisibility());
	}

	@Test
	public void aPlayerFoundByNameIsInvitedAndTheHomeSaysSo() throws Exception {
		Path data = Files.createTempDirectory("gameserver");
		GameServer server = GameServer.start(data, 0);
		PelriRelV6App.setBaseURL(server.getBaseURL());
		try {
			// 227 is the home's answer, 346 the player search and 4064 the invitation itself.
			AllianceScreen.answer(data, "227", "{\"name\":\"Oak\",\"canInvite\":true}");
			AllianceScreen.answer(data, "346", "{\"users\":[{\"id\":21,\"name\":\"Zed\"}]}");
			AllianceScreen.answer(data, "4064", "{\"success\":true}");
			AllianceHomeView home = AllianceScreen.open(AllianceHomeView.class, null, AllianceScreen.parse("227",
					"{\"name\":\"Oak\",\"canInvite\":true}", AllianceHomeEntity.class));
			home.getView().findViewById(R.id.alliance_invite_btn).performClick();
			assertTrue(AllianceScreen.waitFor(() -> shown(home) instanceof AllianceInviteView));
			View invite = shown(home).getView();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			((EditText) invite.findViewById(R.id.alliance_invite_search_et)).setText("Ze");
			// Advances the main looper two seconds after typing, so the search for Ze runs and its
			// result reaches the list.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			ListView players = (ListView) invite.findViewById(R.id.alliance_invite_lv);
			assertTrue(AllianceScreen.waitFor(() -> players.getAdapter().getCount() == 1));

			// Taps the first row with id 21, the player the search found.
			players.performItemClick(AllianceScreen.row(players, 0), 0, 21);
			// After the invitation the home is shown again and opens a success dialog with the
			// invitation message.
			assertTrue(AllianceScreen.waitFor(() -> shown(home) instanceof AllianceHomeView
					&& AllianceScreen.dialogMessage(shown(home), "success_dialog") != null));
			assertEquals(home.getString(R.string.my_alliance_invitation_popup_message),
					AllianceScreen.dialogMessage(shown(home), "success_dialog"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void aFoundedAllianceOpensItsMembersAndANameTakesNoSpaces() throws Exception {
		Path data = Files.createTempDirectory("gameserver");
		GameServer server = GameServer.start(data, 0);
		PelriRelV6App.setBaseURL(server.getBaseURL());
		try {
			AllianceScreen.answer(data, "2435", "{\"success\":true}");
			AllianceScreen.answer(data, "228", "{\"allianceId\":7,\"isMyAlliance\":true,"
					+ "\"members\":[{\"id\":\"11\",\"name\":\"Ann\",\"position\":\"Leader\"}]}");
			// Opens with no entity; the null is cast so the entity type of the open call is fixed.
			CreateAllianceView view = AllianceScreen.open(CreateAllianceView.class, null, (CreateAllianceEntity) null);
			EditText name = (EditText) view.getView().findViewById(R.id.create_alliance_name);
			// A name with a space is rejected entirely and leaves the field empty, while letters,
			// digits and an underscore are kept.
			name.setText("Oak Tree");
			assertEquals("", name.getText().toString());
			name.setText("Oak_1");
			assertEquals("Oak_1", name.getText().toString());

			// 2435 answers the founding and 228 the members list that opens after it.
			view.getView().findViewById(R.id.create_alliance_button).performClick();
			assertTrue(AllianceScreen.waitFor(() -> shown(view) instanceof MyAllianceMembersView));
			ListView members = (ListView) shown(view).getView().findViewById(R.id.listView);
			assertEquals("Ann", AllianceScreen.text(AllianceScreen.row(members, 0), R.id.player_name));
		} finally {
			server.stop();
		}
	}

	@Test
	public void eachEntryOfTheHomeOpensItsScreenWithTheServersAnswer() throws Exception {
		Path data = Files.createTempDirectory("gameserver");
		GameServer server = GameServer.start(data, 0);
		PelriRelV6App.setBaseURL(server.getBaseURL());
		// Each entry pairs a method, its answer and the view expected after tapping the home row
		// with the same index, so the array must follow the home's list order with elections and
		// holdings both on.
		String[][] entries = {
				{"2412", "{\"currentLeader\":{\"userName\":\"Ann\"},\"candidateLeader\":{\"userName\":\"Bob\"}}",
						AllianceElectionsView.class.getName()},
				{"228", "{\"members\":[]}", MyAllianceMembersView.class.getName()},
				{"2415", "{\"description\":\"We build.\",\"isAvatarBanned\":true}", AllianceDescriptionView.class.getName()},
				{"207", "{}", AllianceResearchesView.class.getName()},
				{"2423", "{\"currentTax\":{}}", AllianceTaxTabHostView.class.getName()},
				{"240", "{\"allianceResources\":{},\"availableResources\":{}}", AllianceTreasuryTabHostView.class.getName()},
				{"2403", "{\"hasRights\":true}", AllianceDiamondsTreasuryTabHostView.class.getName()},
				{"2421", "{}", AllianceDiplomacyTabHostView.class.getName()},
				{"2425", "{}", WarsTabHostView.class.getName()},
				{"2428", "{}", AlliancePollsTabHostView.class.getName()},
				{"2434", "{}", AllianceStatisticsView.class.getName()},
				{"2414", "{}", AllianceArmyDonationsView.class.getName()}};
		try {
			for (int i = 0; i < entries.length; i++) {
				AllianceScreen.answer(data, entries[i][0], entries[i][1]);
				// A fresh home for each entry, since each tap leaves it for another screen.
				AllianceHomeView home = AllianceScreen.open(AllianceHomeView.class, null, AllianceScreen.parse("227",
						"{\"name\":\"Oak\",\"hasElections\":true,\"hasHoldings\":true}", AllianceHomeEntity.class));
				ListView list = (ListView) home.getView().findViewById(R.id.listView);
				// The position adds the header count so that index i lands on the i-th entry.
				list.performItemClick(AllianceScreen.row(list, i), list.getHeaderViewsCount() + i, 0);
				String expected = entries[i][2];
				// The expected class name is the failure message, naming the entry that did not
				// open.
				assertTrue(expected, AllianceScreen.waitFor(() -> shown(home).getClass().getName().equals(expected)));
			}
		} finally {
			server.stop();
		}
	}

	/**
	 * The fragment the activity currently shows, which after a tap is the screen that replaced the
	 * given one.
	 */
	private static Fragment shown(Fragment view) {
		return AllianceScreen.shown(view.getActivity());
	}
}
