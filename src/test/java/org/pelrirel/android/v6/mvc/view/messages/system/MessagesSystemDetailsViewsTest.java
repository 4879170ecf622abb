/*
 * Each test parses one kind of system message from inline JSON and opens the matching detail view
 * through Screens, with the params its category would pass. It then checks texts, item counts and
 * visibility. message() builds the common params, count() reads an adapter's item count, and UNIT
 * is one army unit spliced into arrays, so the number of copies sets the grid size. The expected
 * texts show whole numbers grouped by spaces, as "1 200" for 1200.
 */
package org.pelrirel.android.v6.mvc.view.messages.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceArmyArrivalEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceDonationEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceInvitationEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceRelationsEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemArmyArrivalEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemArmyMovePartSuccessEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAutomobilizedArmyEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemBabysitInvitationEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemExpansionEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemUnsuccessfulDynastyEspionageEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.StartFreeWarEntity;
import org.pelrirel.android.v6.mvc.view.messages.Screens;

/** The screen that each kind of system message opens, as its category opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class MessagesSystemDetailsViewsTest {

	/**
	 * One unit of 12 archers, reused as a string; each copy placed in an army array adds one grid
	 * item.
	 */
	private static final String UNIT = "{\"type\":\"u1\",\"name\":\"Archers\",\"count\":12,\"attack\":4,\"hitPoints\":9,"
			+ "\"speed\":1.5,\"upkeep\":0.5}";

	/**
	 * The message text goes under "message" as a String and the id is always 5. A null text is
	 * allowed, as the relations test passes.
	 */
	private static Bundle message(String text) {
		Bundle params = new Bundle();
		params.putString("message", text);
		params.putInt("message_id", 5);
		return params;
	}

	/**
	 * The id must name an AdapterView. The count comes from the adapter, not from the children
	 * laid out.
	 */
	private static int count(View root, int id) {
		return ((AdapterView<?>) root.findViewById(id)).getAdapter().getCount();
	}

	@Test
	public void anArrivedArmyShowsItsUnitsAndTheLootedResources() {
		// A one-unit army with 1200 wood, no iron or stone, and 5 gold.
		MessagesSystemArmyArrivalEntity arrival = Screens.parse("1", "{\"holdingName\":\"Ash\",\"holdingId\":3,\"holdingType\":2,"
				+ "\"army\":[" + UNIT + "],\"resources\":{\"wood\":1200,\"iron\":0,\"stone\":0,\"gold\":5}}",
				MessagesSystemArmyArrivalEntity.class);
		View root = Screens.show(MessagesSystemArmyArrivalView.class, message("Ash"), arrival).getView().getRootView();

		// One UNIT gives one grid item. The wood of 1200 is expected as "1 200", and the resources
		// block is shown.
		assertEquals(1, count(root, R.id.donated_army_grid));
		assertEquals("1 200", Screens.text(root, R.id.army_wood_resource));
		assertEquals(View.VISIBLE, root.findViewById(R.id.army_resources_layout).getVisibility());
	}

	@Test
	public void anArmyArrivedAtAnAllianceHoldingShowsItsMessageAndUnits() {
		// An alliance holding (type 21) with two UNIT copies, so the grid should hold 2.
		MessagesSystemAllianceArmyArrivalEntity arrival = Screens.parse("1", "{\"holdingName\":\"Ash\",\"holdingId\":3,"
				+ "\"holdingType\":21,\"army\":[" + UNIT + "," + UNIT + "]}", MessagesSystemAllianceArmyArrivalEntity.class);
		View root = Screens.show(MessagesSystemAllianceArmyArrivalView.class, message("Arrived"), arrival).getView().getRootView();

		// The text passed under "message" in the params is shown as is in message_view.
		assertEquals("Arrived", Screens.text(root, R.id.message_view));
		assertEquals(2, count(root, R.id.donated_army_grid));
	}

	@Test
	public void aDonationToTheAllianceShowsTheNetPointsItCost() {
		// 1234567 net points should appear as "1 234 567" inside the msg_net_points_alliance
		// sentence.
		MessagesSystemAllianceDonationEntity donation = Screens.parse("1", "{\"netPointsSubtracted\":1234567,\"army\":[" + UNIT + "]}",
				MessagesSystemAllianceDonationEntity.class);
		MessagesSystemAllianceDonationView view = Screens.show(MessagesSystemAllianceDonationView.class, message("Given"), donation);
		View root = view.getView().getRootView();

		assertEquals(String.format(view.getString(R.string.msg_net_points_alliance), "1 234 567"),
				Screens.text(root, R.id.net_worth_points_view));
		assertEquals(1, count(root, R.id.donated_army_grid));
	}

	@Test
	public void aMovedArmyShowsOnlyItsUnits() {
		MessagesSystemArmyMovePartSuccessEntity move = Screens.parse("1", "{\"army\":[" + UNIT + "]}",
				MessagesSystemArmyMovePartSuccessEntity.class);
		// No params are passed, so there is no message text and message_view is expected to be
		// GONE.
		View root = Screens.show(MessagesSystemArmyMoveView.class, null, move).getView().getRootView();

		assertEquals(View.GONE, root.findViewById(R.id.message_view).getVisibility());
		assertEquals(1, count(root, R.id.donated_army_grid));
	}

	@Test
	public void aMobilizedArmyListsItsLocations() {
		// Two locations: Ash with one unit and Oak with an empty army.
		MessagesSystemAutomobilizedArmyEntity mobilized = Screens.parse("1", "{\"locations\":[{\"name\":\"Ash\",\"army\":["
				+ "{\"type\":\"u1\",\"name\":\"Archers\",\"count\":3}]},{\"name\":\"Oak\",\"army\":[]}]}",
				MessagesSystemAutomobilizedArmyEntity.class);
		View root = Screens.show(MessagesSystemAutomobilizedArmyView.class, null, mobilized).getView().getRootView();

		// Row 0 has its own inner grid with one unit. The outer list still has 2 rows, so a
		// location with no army keeps its row.
		View ash = Screens.row(root, R.id.listView, 0);
		assertEquals("Ash", Screens.text(ash, R.id.title));
		assertEquals(1, count(ash, R.id.grid_view));
		assertEquals(2, count(root, R.id.listView));
	}

	@Test
	public void anExpansionListsItsModifiersAndHidesTheMissingSkills() {
		// One terrain modifier and one special bonus; the JSON has no governor skills at all.
		MessagesSystemExpansionEntity expansion = Screens.parse("1", "{\"expansionName\":\"Ash\",\"holdingId\":3,\"holdingType\":2,"
				+ "\"terrainType\":\"Hills\",\"terrainModifiers\":[{\"text\":\"Stone\",\"value\":\"+10%\",\"isPositive\":true}],"
				+ "\"specialBonus\":[{\"title\":\"Gold\",\"text\":\"More gold\"}]}", MessagesSystemExpansionEntity.class);
		MessagesSystemExpansionView view = Screens.show(MessagesSystemExpansionView.class, null, expansion);
		View root = view.getView().getRootView();

		// The province line is msg_expansion_building_compleate filled with the expansion name.
		assertEquals(String.format(view.getString(R.string.msg_expansion_building_compleate), "Ash"),
				Screens.text(root, R.id.expansion_province));
		assertEquals(1, count(root, R.id.expansion_terrain_modifiers));
		assertEquals("+10%", Screens.text(Screens.row(root, R.id.expansion_terrain_modifiers, 0), R.id.expansion_terrain_modifier_value));
		// With no skills in the entity, the governor skills block is expected to be GONE.
		assertEquals(View.GONE, root.findViewById(R.id.expansion_governor_skills_bonuses).getVisibility());
		assertEquals("More gold", Screens.text(root, R.id.special_bonus_description));
	}

	@Test
	public void anAllianceInvitationShowsTheAllianceAndItsAnswerButtons() {
		// An invitation from Ann to the alliance Oaks, which has 12 members.
		MessagesSystemAllianceInvitationEntity invitation = Screens.parse("1", "{\"inviter\":\"Ann\",\"inviterId\":7,"
				+ "\"inviterPosition\":\"Leader\",\"alliance\":{\"id\":9,\"name\":\"Oaks\",\"members\":12,\"points\":3400,"
				+ "\"militaryPoints\":50}}", MessagesSystemAllianceInvitationEntity.class);
		Bundle params = new Bundle();
		// Here "message" is an int, not the String that message() stores.
		params.putInt("message", 5);
		MessagesSystemAllianceInvitationView view = Screens.show(MessagesSystemAllianceInvitationView.class, params, invitation);
		View root = view.getView().getRootView();

		// The alliance name reuses the babysit name field, and the points field shows "12 "
		// followed by the members word.
		assertEquals("Oaks", Screens.text(root, R.id.babysit_account_name));
		assertEquals("12 " + view.getString(R.string.msg_alliance_invitation_members), Screens.text(root, R.id.babysit_account_points));
		assertEquals(View.VISIBLE, root.findViewById(R.id.accept_invitation).getVisibility());
		assertEquals(View.VISIBLE, root.findViewById(R.id.babysit_invitation_btn_holder).getVisibility());
	}

	@Test
	public void aBabysitInvitationWithAnErrorShowsItInsteadOfTheButtons() {
		// An empty alliance name and an errorMessage of "Expired".
		MessagesSystemBabysitInvitationEntity invitation = Screens.parse("1", "{\"userName\":\"Ann\",\"userId\":7,\"points\":1200,"
				+ "\"militaryPoints\":3,\"honor\":4,\"alliance\":\"\",\"errorMessage\":\"Expired\"}",
				MessagesSystemBabysitInvitationEntity.class);
		MessagesSystemBabysitInvitationView view = Screens.show(MessagesSystemBabysitInvitationView.class, null, invitation);
		View root = view.getView().getRootView();

		// 1200 points read as the label, ": " and "1 200". The empty alliance hides its row, and
		// the error text takes the place of the button holder.
		assertEquals("Ann", Screens.text(root, R.id.babysit_account_name));
		assertEquals(view.getString(R.string.msg_babysit_points) + ": 1 200", Screens.text(root, R.id.babysit_account_points));
		assertEquals(View.GONE, root.findViewById(R.id.babysit_account_alliance).getVisibility());
		assertEquals("Expired", Screens.text(root, R.id.babysit_invitation_info));
		assertEquals(View.GONE, root.findViewById(R.id.babysit_invitation_btn_holder).getVisibility());
	}

	@Test
	public void anOfferOfRelationsShowsTheAllianceAndTheStandingItWouldBring() {
		// The standing is now 2 and the offer would make it 0.
		MessagesSystemAllianceRelationsEntity offer = Screens.parse("1", "{\"text\":\"Let us be friends\",\"alliance\":{\"id\":9,"
				+ "\"name\":\"Oaks\",\"members\":12,\"points\":3400,\"militaryPoints\":50,\"currentStandings\":2,"
				+ "\"newStandings\":0}}", MessagesSystemAllianceRelationsEntity.class);
		// message(null) leaves the params text empty, so the main text must come from the entity's
		// own "text".
		MessageSystemAllianceRelationsView view = Screens.show(MessageSystemAllianceRelationsView.class, message(null), offer);
		View root = view.getView().getRootView();

		assertEquals("Let us be friends", Screens.text(root, R.id.alliance_relations_main_text));
		// The test expects standing 2 to read as neutral and the offered 0 to be named as a
		// federation in the short message.
		assertEquals(view.getString(R.string.alliance_relations_neutral), Screens.text(root, R.id.alliance_relations_relations));
		assertTrue(Screens.text(root, R.id.alliance_relations_short_message)
				.contains(view.getString(R.string.alliance_relations_federation)));
		// isShown also needs every ancestor to be visible, so this checks the whole chain down to
		// the accept button.
		assertTrue(root.findViewById(R.id.alliance_relations_accept).isShown());
	}

	@Test
	public void aFreeWarListsTheAttackerThenTheDefenderAndOffersTheDeclaration() {
		// Oaks starts the war and Elms defends.
		StartFreeWarEntity war = Screens.parse("1", "{\"attacker\":{\"id\":9,\"name\":\"Oaks\",\"members\":12,\"points\":3400,"
				+ "\"militaryPoints\":50,\"standings\":4},\"defender\":{\"id\":10,\"name\":\"Elms\",\"members\":8,\"points\":100,"
				+ "\"militaryPoints\":5,\"standings\":3}}", StartFreeWarEntity.class);
		StartFreeWarView view = Screens.show(StartFreeWarView.class, null, war);
		View root = view.getView().getRootView();

		// The declaration sentence takes the starting alliance first and the defending one second.
		assertEquals(String.format(view.getString(R.string.msg_alliance_war_declare_message), "Oaks", "Elms"),
				Screens.text(root, R.id.tv_message));
		// The last adapter row is read by its index, count minus 1, so the test holds whatever
		// rows come before it; it expects the defender, Elms, to come last.
		AdapterView<?> list = (AdapterView<?>) root.findViewById(R.id.listView);
		assertEquals("Elms", Screens.text(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list), R.id.name));
	}

	@Test
	public void anUnsuccessfulDynastyEspionageNamesTheSpyAndOffersToBreakThePeace() {
		// Only the spy's name and id are given.
		MessagesSystemUnsuccessfulDynastyEspionageEntity espionage = Screens.parse("1", "{\"userName\":\"Ann\",\"userId\":7}",
				MessagesSystemUnsuccessfulDynastyEspionageEntity.class);
		Bundle params = new Bundle();
		// As with the alliance invitation, "message" is passed as an int.
		params.putInt("message", 5);
		MessagesSystemUnsuccessfulDynastyEspionageView view = Screens.show(MessagesSystemUnsuccessfulDynastyEspionageView.class,
				params, espionage);
		View root = view.getView().getRootView();

		// The break-peace sentence uses the spy's name in both of its two places.
		assertEquals(String.format(view.getString(R.string.msg_break_dynasty_peace_message), "Ann", "Ann"),
				Screens.text(root, R.id.invitation_message));
		assertEquals(View.VISIBLE, root.findViewById(R.id.break_dynasty_peace).getVisibility());
	}
}
