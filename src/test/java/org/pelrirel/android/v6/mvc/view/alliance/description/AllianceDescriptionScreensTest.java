/*
 * Checks the description screens: the alliance's own description with its footer buttons, the
 * editor with its character counter, a save round trip through a game server, and another
 * alliance's tab host with its members and description tabs. Each screen is opened through
 * AllianceScreen with a model parsed from a JSON envelope. The footerButtons helper turns a footer
 * into the list of its button labels, so the tests can compare what the footer offers.
 */
package org.pelrirel.android.v6.mvc.view.alliance.description;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import gameserver.GameServer;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.alliance.description.AllianceDescriptionEditEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.description.AllianceDescriptionEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMembersEntity;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;
import org.pelrirel.android.v6.mvc.view.alliance.other.OtherAllianceTabHostView;

/** The alliance's description, its editing, and another alliance's page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class AllianceDescriptionScreensTest {

	@Test
	public void aLeaderMayUpdateTheDescriptionAndAPlainMemberGetsNoButton() {
		View view = AllianceScreen.open(AllianceDescriptionView.class, null, AllianceScreen.parse("5020",
				"{\"allianceId\":7,\"description\":\"We build.\",\"hasRights\":true,\"isAvatarBanned\":true}",
				AllianceDescriptionEntity.class)).getView();

		assertEquals("We build.", AllianceScreen.text(view, R.id.alliance_description_text));
		// With hasRights true, the footer holds exactly one button, the update button.
		assertEquals(1, footerButtons(view).size());
		assertEquals(view.getResources().getString(R.string.alliance_description_update), footerButtons(view).get(0));

		// The same data without hasRights leaves the footer gone altogether.
		view = AllianceScreen.open(AllianceDescriptionView.class, null, AllianceScreen.parse("5020",
				"{\"allianceId\":7,\"description\":\"We build.\",\"isAvatarBanned\":true}",
				AllianceDescriptionEntity.class)).getView();
		assertEquals(View.GONE, view.findViewById(R.id.footer).getVisibility());
	}

	@Test
	public void theEditorHoldsTheDescriptionAndCountsItsCharacters() {
		View view = AllianceScreen.open(AllianceDescriptionEditView.class, null, AllianceScreen.parse("5021",
				"{\"description\":\"We build.\"}", AllianceDescriptionEditEntity.class)).getView();

		// The counter formats the description's length into its string. "We build." has 9
		// characters, so 9 is the value passed to the format.
		assertEquals("We build.", AllianceScreen.text(view, R.id.edit_description_edit_text));
		assertEquals(String.format(view.getResources().getString(R.string.alliance_description_max_symbols), 9),
				AllianceScreen.text(view, R.id.edit_description_value));
	}

	@Test
	public void aSavedDescriptionIsConfirmedAndReloadedFromTheServer() throws Exception {
		Path data = Files.createTempDirectory("gameserver");
		GameServer server = GameServer.start(data, 0);
		PelriRelV6App.setBaseURL(server.getBaseURL());
		try {
			// Two answers are written: the one for 2417 carries the message Saved, and the one for
			// 2416 carries the reloaded description.
			AllianceScreen.answer(data, "2417", "{\"messages\":[{\"type\":1,\"text\":\"Saved\"}]}");
			AllianceScreen.answer(data, "2416", "{\"description\":\"We grow.\"}");
			View view = AllianceScreen.open(AllianceDescriptionEditView.class, null, AllianceScreen.parse("2416",
					"{\"description\":\"We build.\"}", AllianceDescriptionEditEntity.class)).getView();
			((EditText) view.findViewById(R.id.edit_description_edit_text)).setText("we grow");
			view.findViewById(R.id.edit_description_button).performClick();

			assertTrue(AllianceScreen.waitFor(() -> "We grow.".equals(AllianceScreen.text(view, R.id.edit_description_edit_text))));
			// The toast is checked after the wait, and its text comes from the message in the save
			// answer.
			assertEquals("Saved", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text))
					.getText().toString());
		} finally {
			server.stop();
		}
	}

	@Test
	public void anotherAlliancesPageListsItsMembersWithoutOptionsAndOffersItsDescription() {
		Bundle params = new Bundle();
		params.putInt(OtherAllianceTabHostView.ALLIANCE_ID, 5);
		params.putString(OtherAllianceTabHostView.ALLIANCE_NAME, "Elm");
		// The host is opened with isAlly false. Its member rows show neither an options button nor
		// an online marker, even though Eve is online.
		params.putBoolean("isAlly", false);
		View view = AllianceScreen.open(OtherAllianceTabHostView.class, params, AllianceScreen.parse("228",
				"{\"allianceId\":5,\"members\":[{\"id\":\"31\",\"name\":\"Eve\",\"isOnline\":true,\"actions\":[2]}]}",
				AllianceMembersEntity.class)).getView();

		assertEquals("Elm", AllianceScreen.text(view, R.id.view_title));
		assertEquals(2, ((ViewGroup) view.findViewById(R.id.sys_tab_bar)).getChildCount());
		View eve = AllianceScreen.row((ListView) view.findViewById(R.id.listView), 0);
		assertEquals("Eve", AllianceScreen.text(eve, R.id.player_name));
		assertEquals(View.GONE, eve.findViewById(R.id.player_options).getVisibility());
		assertEquals(View.GONE, eve.findViewById(R.id.active_player_indicator).getVisibility());

		// The same params, now asking for tab 1, open the host on its description tab, which takes
		// a description model. Although hasRights is true here, the footer offers report abuse and
		// diplomacy, in that order, and no update button.
		params.putInt(OtherAllianceTabHostView.ARG_SELECTED_TAB, 1);
		view = AllianceScreen.tab(AllianceScreen.open(OtherAllianceTabHostView.class, params, AllianceScreen.parse("5020",
				"{\"allianceId\":5,\"description\":\"Elms stand.\",\"hasRights\":true,\"isAvatarBanned\":true}",
				AllianceDescriptionEntity.class)), OtherAllianceDescriptionView.class).getView();
		assertEquals("Elms stand.", AllianceScreen.text(view, R.id.alliance_description_text));
		List<String> buttons = footerButtons(view);
		assertEquals(2, buttons.size());
		assertEquals(view.getResources().getString(R.string.alliance_description_report_abuse), buttons.get(0));
		assertEquals(view.getResources().getString(R.string.alliance_description_diplomacy), buttons.get(1));
	}

	/**
	 * Returns the labels of the buttons under the footer in layout order. The list is empty when
	 * the view has no footer, because collect ignores null.
	 */
	private static List<String> footerButtons(View view) {
		List<String> labels = new ArrayList<String>();
		collect(view.findViewById(R.id.footer), labels);
		return labels;
	}

	private static void collect(View view, List<String> labels) {
		// A Button is listed whatever its own visibility. Only groups that are not VISIBLE are
		// skipped, together with all their children, which is how a hidden footer or row drops
		// out.
		if (view instanceof Button) {
			labels.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), labels);
			}
		}
	}
}
