/*
 * Checks, through real activities, that VillageController's entry points open screens showing data
 * from a local GameServer. shows builds the main game activity as the controller's callback, runs
 * one controller call, and takes the intent the activity started next. It then builds a
 * DispatcherActivity from that intent and waits until the expected fragment shows the expected
 * text. Answers are written with AllianceScreen.answer into the server's directory, so each test
 * writes every answer its screens need before opening any of them.
 */
package org.pelrirel.android.v6.mvc.controller.village;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

import gameserver.GameServer;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.activity.MainGameActivity;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;
import org.pelrirel.android.v6.mvc.view.economy.EconomyTabHostView;
import org.pelrirel.android.v6.mvc.view.events.HalloweenEventTabHostView;
import org.pelrirel.android.v6.mvc.view.polls.PollsView;
import org.pelrirel.android.v6.mvc.view.population.FarmsTabHostView;
import org.pelrirel.android.v6.mvc.view.population.HousesTabHostView;
import org.pelrirel.android.v6.mvc.view.resources.ResourcesTabHostView;
import org.pelrirel.android.v6.mvc.view.worldboss.WorldBossTabHostView;

/** The village's resource bar and buildings open their screens with the game server's answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class VillageControllerTest {

	private GameServer server;
	private Path data;

	@Before
	public void startServer() throws Exception {
		data = Files.createTempDirectory("gameserver");
		server = GameServer.start(data, 0);
		// Every request in the test, from any activity, goes to this server.
		PelriRelV6App.setBaseURL(server.getBaseURL());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Calls the village's controller from the game's main activity, opens the screen that it starts,
	 * and tells whether the text shows there once the server has answered.
	 */
	private static boolean shows(Consumer<VillageController> entry, Class<?> viewClass, int id, String text)
			throws Exception {
		// A fresh main activity per call, so the next started intent belongs to this call alone.
		MainGameActivity main = Robolectric.buildActivity(MainGameActivity.class).setup().get();
		VillageController controller = new VillageController();
		controller.setCallback(main);
		entry.accept(controller);
		// The controller opens its screen by starting an activity; this picks up the intent it
		// started so the screen can be built from it.
		Intent started = shadowOf(main).getNextStartedActivity();
		DispatcherActivity screen = Robolectric.buildActivity(DispatcherActivity.class, started).setup().get();
		// waitFor polls the condition, because the screen fills in only once the server's answer
		// arrives; the fragment in the content frame must be of viewClass and have a view before
		// the id is looked up.
		return AllianceScreen.waitFor(() -> {
			Fragment shown = screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
			View found = viewClass.isInstance(shown) && shown.getView() != null ? shown.getView().findViewById(id) : null;
			// Only a TextView with exactly this text counts; a missing view or a view of another
			// type gives false.
			return found instanceof TextView && text.equals(((TextView) found).getText().toString());
		});
	}

	@Test
	public void theResourceBarAndTheBuildingsOpenTheirScreensWithTheServersAnswer() throws Exception {
		// Method 701 feeds the resources check, and 331, 333 and 321 feed the farms, houses and
		// economy checks below.
		AllianceScreen.answer(data, "701", "{\"holdingNumber\":2,\"holdingType\":1,\"idlePopulationCount\":40,\"resources\":{"
				+ "\"wood\":{\"capacity\":10},\"iron\":{\"capacity\":10},\"stone\":{\"capacity\":10}}}");
		AllianceScreen.answer(data, "331", "{\"totalCapacity\":5000}");
		AllianceScreen.answer(data, "333", "{\"populationLimit\":2000}");
		AllianceScreen.answer(data, "321", "{\"holdings\":[{\"id\":5,\"type\":1,\"number\":1,\"currentTaxValue\":2}]}");

		assertTrue(shows(VillageController::openResources, ResourcesTabHostView.class, R.id.idle_population, "40"));
		// The screens group digits by thousands with a space, so 5000 shows as 5 000 and 2000 as 2
		// 000.
		assertTrue(shows(VillageController::openFarms, FarmsTabHostView.class, R.id.total_capacity_value, "5 000"));
		assertTrue(shows(VillageController::openHouses, HousesTabHostView.class, R.id.population_limit_count, "2 000"));
		// The holding with number 1 is expected to show as Province 1.
		assertTrue(shows(VillageController::openEconomy, EconomyTabHostView.class, R.id.economy_province, "Province 1"));
	}

	@Test
	public void theWidgetsOpenThePollsTheWorldBossAndTheHolidayEvent() throws Exception {
		AllianceScreen.answer(data, "2801", "{\"hasResults\":false,\"buttonType\":0,\"poll\":{\"id\":4,\"type\":1,"
				+ "\"question\":\"Ideas?\",\"openPollMaxSymbols\":200}}");
		AllianceScreen.answer(data, "2950", "{\"type\":1,\"bossName\":\"Kraken\",\"timeStatus\":1,\"timeLeft\":100}");
		AllianceScreen.answer(data, "2960", "{\"goal\":\"Collect\",\"description\":[\"One\"],\"rewards\":[],"
				+ "\"timerInfo\":{\"timeLeft\":3000,\"text\":\"Ends in\"},\"jollyInfo\":{\"killed\":3,\"nextSpawnIn\":60}}");
		Bundle active = new Bundle();
		// The boss call gets world_boss_time_status 1 in its bundle, matching the timeStatus in
		// the 2950 answer.
		active.putInt("world_boss_time_status", 1);

		assertTrue(shows(controller -> controller.openPolls(false), PollsView.class, R.id.polls_question, "Ideas?"));
		assertTrue(shows(controller -> controller.loadActiveBoss(active), WorldBossTabHostView.class, R.id.view_title, "Kraken"));
		// The event answer's goal is expected as the rule text.
		assertTrue(shows(VillageController::loadHalloweenEvent, HalloweenEventTabHostView.class, R.id.special_event_rule, "Collect"));
	}
}
