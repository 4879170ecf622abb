/*
 * Checks the diplomacy screens: the tab host's current relations tab, its received and sent
 * proposal tabs chosen through ARG_SELECTED_TAB, and the standing page towards another alliance.
 * Every screen is opened through AllianceScreen with a parsed model. Actions that open a page or
 * dialog are checked by idling the main looper and then looking up the fragment by its tag.
 */
package org.pelrirel.android.v6.mvc.view.alliance.diplomacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyCurrentEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyReceivedSentEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.SetStandingEntity;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;

/** The alliance's relations, the proposals received and sent, and the standing towards another alliance. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class AllianceDiplomacyScreensTest {

	@Test
	public void theCurrentRelationsMayBeChangedByTheLeadersButAWarOnlyShowsItsEnd() {
		Bundle params = new Bundle();
		// With HAS_RIGHTS set, the bar is expected to hold three tabs.
		params.putBoolean(AllianceDiplomacyTabHostView.HAS_RIGHTS, true);
		AllianceDiplomacyTabHostView host = AllianceScreen.open(AllianceDiplomacyTabHostView.class, params,
				AllianceScreen.parse("232", "{\"hasRights\":true,\"alliances\":["
						+ "{\"id\":5,\"name\":\"Elm\",\"relationId\":2,\"isActive\":true},"
						+ "{\"id\":6,\"name\":\"Ash\",\"relationId\":4,\"isActive\":true,\"endDate\":\"03.02\"}]}",
						AllianceDiplomacyCurrentEntity.class));
		assertEquals(3, ((ViewGroup) host.getView().findViewById(R.id.sys_tab_bar)).getChildCount());

		View view = AllianceScreen.tab(host, AllianceDiplomacyCurrentTabView.class).getView();
		ViewGroup rows = (ViewGroup) view.findViewById(R.id.alliance_diplomacy_current);
		// Each alliance gets its own row in the container, in answer order: Elm first and Ash
		// second.
		assertEquals(2, rows.getChildCount());
		View elm = rows.getChildAt(0);
		assertEquals("Elm", AllianceScreen.text(elm, R.id.diplomacy_current_alliance_name));
		// Elm's relationId 2 is expected to read Neutral, and with rights its set-standing button
		// stays visible.
		assertEquals("Neutral", AllianceScreen.text(elm, R.id.diplomacy_current_standing_tv));
		assertEquals(View.VISIBLE, elm.findViewById(R.id.diplomacy_current_set_standing).getVisibility());
		View ash = rows.getChildAt(1);
		// Ash, with relationId 4 and an endDate, loses the button and shows its endDate 03.02
		// instead.
		assertEquals(View.GONE, ash.findViewById(R.id.diplomacy_current_set_standing).getVisibility());
		assertEquals("03.02", AllianceScreen.text(ash, R.id.diplomacy_current_time));
		assertEquals(View.VISIBLE, view.findViewById(R.id.footer).getVisibility());

		// The click posts a fragment tagged AllianceDiplomacy, and idling runs it before the
		// host's fragment manager is asked.
		elm.findViewById(R.id.diplomacy_current_set_standing).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(host.getFragmentManager().findFragmentByTag("AllianceDiplomacy"));
	}

	@Test
	public void aReceivedProposalNamesBothRelationsAndMayBeAccepted() {
		Bundle params = new Bundle();
		params.putBoolean(AllianceDiplomacyTabHostView.HAS_RIGHTS, true);
		// Tab 1 is the received tab, so the parsed model is the received and sent entity.
		params.putInt(AllianceDiplomacyTabHostView.ARG_SELECTED_TAB, 1);
		AllianceDiplomacyTabHostView host = AllianceScreen.open(AllianceDiplomacyTabHostView.class, params,
				AllianceScreen.parse("233", "{\"hasRights\":true,\"alliances\":[{\"id\":5,\"name\":\"Elm\","
						+ "\"relationId\":2,\"toRelationId\":0,\"endDate\":\"03.02\"}]}", AllianceDiplomacyReceivedSentEntity.class));

		View view = AllianceScreen.tab(host, AllianceDiplomacyReceivedTabView.class).getView();
		View elm = AllianceScreen.row((ListView) view.findViewById(R.id.listView), 0);
		assertEquals("Elm", AllianceScreen.text(elm, R.id.received_sent_alliance_name));
		// Both relations are named, relationId 2 as Neutral and toRelationId 0 as Federation. The
		// endDate follows "Valid until".
		assertEquals("Change relations from Neutral to Federation", AllianceScreen.text(elm, R.id.received_sent_proposed_change));
		assertEquals("Valid until 03.02", AllianceScreen.text(elm, R.id.received_sent_proposal_valid_until));
		assertEquals(View.VISIBLE, elm.findViewById(R.id.received_sent_accept_invitation).getVisibility());
	}

	@Test
	public void aSentProposalCannotBeAcceptedByItsSender() {
		Bundle params = new Bundle();
		params.putBoolean(AllianceDiplomacyTabHostView.HAS_RIGHTS, true);
		// Tab 2 is the sent tab. It uses the same row ids as the received tab, but the accept
		// button is gone.
		params.putInt(AllianceDiplomacyTabHostView.ARG_SELECTED_TAB, 2);
		AllianceDiplomacyTabHostView host = AllianceScreen.open(AllianceDiplomacyTabHostView.class, params,
				AllianceScreen.parse("2438", "{\"alliances\":[{\"id\":5,\"name\":\"Elm\",\"relationId\":2,"
						+ "\"toRelationId\":4}]}", AllianceDiplomacyReceivedSentEntity.class));

		View view = AllianceScreen.tab(host, AllianceDiplomacySentTabView.class).getView();
		View elm = AllianceScreen.row((ListView) view.findViewById(R.id.listView), 0);
		assertEquals("Elm", AllianceScreen.text(elm, R.id.received_sent_alliance_name));
		assertEquals(View.GONE, elm.findViewById(R.id.received_sent_accept_invitation).getVisibility());
	}

	@Test
	public void theStandingShowsTheOtherAllianceAndAWarIsConfirmedFirst() {
		SetStandingView standing = AllianceScreen.open(SetStandingView.class, null, AllianceScreen.parse("234",
				"{\"id\":5,\"name\":\"Elm\",\"members\":12,\"points\":3400,\"militaryPoints\":800,"
						+ "\"currentDiplomaticRelationType\":3}", SetStandingEntity.class));
		View view = standing.getView();

		assertEquals("Elm", AllianceScreen.text(view, R.id.set_standing_alliance_name));
		// Members and points appear with prefixed labels, while militaryPoints is not checked.
		// Relation type 3 is expected to read Hostile.
		assertEquals("Members: 12", AllianceScreen.text(view, R.id.set_standing_members));
		assertEquals("Points: 3400", AllianceScreen.text(view, R.id.set_standing_points));
		assertEquals("Hostile", AllianceScreen.text(view, R.id.set_standing_relations));
		// Once the looper idles, the set-standing button has shown the AllianceDiplomacy fragment.
		view.findViewById(R.id.set_standing_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(standing.getFragmentManager().findFragmentByTag("AllianceDiplomacy"));

		// An answer carrying a confirmMessage, fed straight to updateReceived, brings up a
		// fragment tagged SetStandingView after idling.
		standing.updateReceived(AllianceScreen.parse("235", "{\"confirmMessage\":\"Declare war?\"}", SetStandingEntity.class),
				null);
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(standing.getFragmentManager().findFragmentByTag("SetStandingView"));
	}
}
