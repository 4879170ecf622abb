/*
 * Robolectric tests of village dialogs built by DialogFactory over a MainGameActivity, each with a
 * VillageEntity model parsed from JSON. The open helper gives each dialog a VillageController
 * subclass whose overridden loadHolding and openVassalTribute only append to calls, so tests
 * compare the calls string instead of loading anything. The holdings helper reaches the
 * HoldingsView child fragment inside a HoldingsDialog, and grid picks one category's GridView from
 * its list. Realm state held in PelriRelV6App, such as hasMultipleProvinces, is cleared after each
 * test in forgetTheRealm.
 */
package org.pelrirel.android.v6.mvc.view.village;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import gameserver.GameServer;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.activity.MainGameActivity;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.EntityDialog;
import org.pelrirel.android.v6.dialog.HoldingsDialog;
import org.pelrirel.android.v6.dialog.MissionsDialog;
import org.pelrirel.android.v6.mvc.controller.village.VillageController;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;
import org.pelrirel.android.v6.mvc.view.alliance.armydonations.AllianceArmyTabHostView;

/** The village's dialogs: the holdings to switch to, the player's own by kind and the alliance's, the missions and a new realm. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class VillageDialogsTest {

	/**
	 * Entries such as "load 2 1" or "tribute 7" are appended in the order the dialogs call the
	 * controller.
	 */
	private final List<String> calls = new ArrayList<>();

	@After
	public void forgetTheRealm() {
		// A realm state filled from one test's holdings would otherwise still be in place for the
		// next test.
		PelriRelV6App.clearRealmState();
	}

	/** Opens the dialog over the game's main activity as the village does, with the village's own model. */
	private <D extends EntityDialog<VillageEntity, VillageController>> D open(Class<D> dialogClass, String village) {
		// Gives MediaPlayer media info, so building MainGameActivity works under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		VillageEntity model = AllianceScreen.parse("301", village, VillageEntity.class);
		MainGameActivity main = Robolectric.buildActivity(MainGameActivity.class).setup().get();
		// Overriding only these two methods turns the controller into a recorder: loadHolding logs
		// its index and listener, and openVassalTribute logs its id.
		D dialog = DialogFactory.createEntityDialog(dialogClass, model, new VillageController() {
			@Override
			public void loadHolding(int index, int listener, boolean isProvinceChange) {
				calls.add("load " + index + " " + listener);
			}

			@Override
			public void openVassalTribute(int id) {
				calls.add("tribute " + id);
			}
		}, new Bundle(), null);
		// A HoldingsDialog is also given the model through update before it is shown; other
		// dialogs take the model only from the factory.
		if (dialog instanceof HoldingsDialog) {
			((HoldingsDialog) dialog).update(model);
		}
		dialog.show(main.getSupportFragmentManager(), dialogClass.getSimpleName());
		// Gives the dialog's child fragment transactions and any short delayed posts 200 ms to
		// run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		return dialog;
	}

	/**
	 * Wraps the holdings JSON in a village with id 1 and type 1. It returns null if the child
	 * fragment tagged holdings_view_tag has not been added yet.
	 */
	private HoldingsView holdings(String holdings) {
		return (HoldingsView) open(HoldingsDialog.class, "{\"villageId\":1,\"villageType\":1,\"holdings\":" + holdings + "}")
				.getChildFragmentManager().findFragmentByTag("holdings_view_tag");
	}

	/**
	 * Each category is one list row whose holdings_view grid holds that category's items, so
	 * category 0 here is provinces and category 1 is vassals.
	 */
	private static GridView grid(ListView list, int category) {
		return (GridView) AllianceScreen.row(list, category).findViewById(R.id.holdings_view);
	}

	@Test
	public void aProvinceIsVisitedAndAVassalsTributeIsOpened() {
		// Two provinces, the first of them the capital, and one vassal with id 7.
		HoldingsView view = holdings("{\"personal\":{\"provinces\":[{\"id\":1,\"isCapital\":true},{\"id\":2,\"number\":2}],"
				+ "\"vassals\":[{\"id\":7,\"number\":1}]}}");
		ListView list = (ListView) view.getView().findViewById(R.id.listView);

		// Two provinces in the model are enough for PelriRelV6App to report several provinces.
		assertTrue(PelriRelV6App.hasMultipleProvinces());
		// Header and footer views are subtracted, leaving one row per category: provinces and
		// vassals, 2 in total.
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		assertEquals(view.getString(R.string.provinces), AllianceScreen.text(AllianceScreen.row(list, 0), R.id.holding_title));
		GridView provinces = grid(list, 0);
		assertEquals(2, provinces.getAdapter().getCount());
		// Only the capital, province id 1, has its image selected.
		assertTrue(provinces.getAdapter().getView(0, null, provinces).findViewById(R.id.province_image).isSelected());
		assertEquals("2", AllianceScreen.text(provinces.getAdapter().getView(1, null, provinces), R.id.textview_province_num));
		// Clicking position 1 loads holding id 2 with listener 1, which is logged as "load 2 1".
		provinces.performItemClick(provinces.getAdapter().getView(1, null, provinces), 1, 0);
		GridView vassals = grid(list, 1);
		// The vassal at position 0 opens the tribute for id 7.
		vassals.performItemClick(vassals.getAdapter().getView(0, null, vassals), 0, 0);

		assertEquals("[load 2 1, tribute 7]", calls.toString());
	}

	@Test
	public void theAllianceTabListsCastlesThenRallyPointsToVisitAndDonatesOnlyToAFortress() {
		// The castle lacks hasFortress; the rally point is listed after the castles.
		HoldingsView view = holdings("{\"personal\":{\"provinces\":[{\"id\":1}]},\"alliance\":{\"castles\":[{\"id\":40,"
				+ "\"name\":\"North keep\",\"army\":1500,\"distance\":12}],\"rallyPoints\":[{\"id\":41,\"name\":\"Ford\"}]}}");
		// Switches the list to the alliance's holdings.
		view.getView().findViewById(R.id.alliance_locations_button).performClick();
		ListView list = (ListView) view.getView().findViewById(R.id.listView);

		View castle = AllianceScreen.row(list, 0);
		assertEquals("North keep", AllianceScreen.text(castle, R.id.alliance_holding_name_txt_view));
		// An army of 1500 is shown with a space as the thousands separator.
		assertEquals("1 500", AllianceScreen.text(castle, R.id.alliance_holding_army_txt_view));
		assertEquals("12", AllianceScreen.text(castle, R.id.alliance_holding_distance_txt_view));
		assertEquals("Ford", AllianceScreen.text(AllianceScreen.row(list, 1), R.id.alliance_holding_name_txt_view));
		// Donating to a castle without a fortress calls nothing on the controller.
		castle.findViewById(R.id.alliance_holding_donate_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Instead, an error dialog tagged "error dialog" carries the no-fortress message id in its
		// arguments.
		assertEquals(R.string.alliance_holdings_donate_no_fortress, view.getActivity().getSupportFragmentManager()
				.findFragmentByTag("error dialog").getArguments().getInt(BaseDialog.MSG_R_ID_KEY));
		// Visiting logs listener 2, while personal holdings log listener 1.
		AllianceScreen.row(list, 1).findViewById(R.id.alliance_holding_visit_button).performClick();

		// One entry only, because the failed donation logged nothing.
		assertEquals("[load 41 2]", calls.toString());
	}

	@Test
	public void aDonationToAnAlliesFortressOpensTheArmyToDonateThere() throws Exception {
		Path data = Files.createTempDirectory("gameserver");
		GameServer server = GameServer.start(data, 0);
		PelriRelV6App.setBaseURL(server.getBaseURL());
		try {
			// Queued before the donate click, so the request has an answer waiting.
			AllianceScreen.answer(data, "220", "{}");
			HoldingsView view = holdings("{\"personal\":{\"provinces\":[{\"id\":1}]},\"alliance\":{\"castles\":[{\"id\":40,"
					+ "\"hasFortress\":true,\"distance\":12}]}}");
			view.getView().findViewById(R.id.alliance_locations_button).performClick();
			AllianceScreen.row((ListView) view.getView().findViewById(R.id.listView), 0)
					.findViewById(R.id.alliance_holding_donate_button).performClick();
			ShadowActivity main = shadowOf(view.getActivity());

			// The donation waits for the server's answer, so the test polls until an activity has
			// been started.
			assertTrue(AllianceScreen.waitFor(() -> main.peekNextStartedActivity() != null));
			Intent started = main.getNextStartedActivity();
			assertEquals(AllianceArmyTabHostView.class.getCanonicalName(),
					started.getStringExtra(DispatcherActivity.EXTRA_VIEW_CLASS));
			Bundle params = started.getBundleExtra(DispatcherActivity.EXTRA_VIEW_PARAMS);
			// The holding id travels as the string "40" while the distance is an int, 12.
			assertEquals("40", params.getString("holdingId"));
			assertEquals(12, params.getInt("distance"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void theMissionsListIncomingAttacksFirstAndTellWhereEachGoes() {
		// One own mission to a target with 90 seconds left and one incoming mission of type 7 with
		// 30 seconds left; the incoming one is listed first.
		MissionsDialog<?, ?> dialog = open(MissionsDialog.class, "{\"missions\":{\"personal\":[{\"id\":1,\"type\":1,"
				+ "\"isOwnMission\":true,\"to\":\"Elm\",\"timeLeft\":90},{\"id\":2,\"type\":7,\"from\":\"Zed\",\"timeLeft\":30}]}}");
		View view = dialog.getChildFragmentManager().findFragmentByTag("missions_view_tag").getView();
		ListView list = (ListView) view.findViewById(R.id.listView);

		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		TextView attack = (TextView) AllianceScreen.row(list, 0).findViewById(R.id.mission_title);
		assertEquals(dialog.getString(R.string.from) + " Zed", attack.getText().toString());
		// The incoming attack's title reads from-plus-name in red.
		assertEquals(dialog.getResources().getColor(R.color.TextColorRed), attack.getCurrentTextColor());
		assertEquals(dialog.getString(R.string.to) + " Elm", AllianceScreen.text(AllianceScreen.row(list, 1), R.id.mission_title));
		// The header stays hidden for this list.
		assertEquals(View.GONE, view.findViewById(R.id.listview_header).getVisibility());
	}

	@Test
	public void anIncomingAttackIsListedBeforeTheOwnAttacks() {
		// An own mission also has type 7, so the incoming one comes first because it is not the
		// player's own, not because of its type, even though it is last in the JSON.
		MissionsDialog<?, ?> dialog = open(MissionsDialog.class, "{\"missions\":{\"personal\":[{\"id\":1,\"type\":1,"
				+ "\"isOwnMission\":true,\"to\":\"Elm\"},{\"id\":2,\"type\":7,\"isOwnMission\":true,\"to\":\"Oak\"},"
				+ "{\"id\":3,\"type\":7,\"from\":\"Zed\"}]}}");
		ListView list = (ListView) dialog.getChildFragmentManager().findFragmentByTag("missions_view_tag").getView()
				.findViewById(R.id.listView);

		assertEquals(dialog.getString(R.string.from) + " Zed", AllianceScreen.text(AllianceScreen.row(list, 0), R.id.mission_title));
	}

	@Test
	public void aNewRealmIsPromotedAndItsRegisterButtonAnswersTheVillage() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		MainGameActivity main = Robolectric.buildActivity(MainGameActivity.class).setup().get();
		String title = main.getString(R.string.new_realm);
		// The result listener logs the view id of each clicked button.
		NewRealmDialog dialog = DialogFactory.createDialog(NewRealmDialog.class, NewRealmDialog.createDialogArgs(title,
				"Realm 9 opens today"), (d, result, viewId) -> calls.add("button " + viewId));
		dialog.show(main.getSupportFragmentManager(), "VillageView");
		shadowOf(Looper.getMainLooper()).idle();
		View view = dialog.getView();

		assertEquals(title, AllianceScreen.text(view, R.id.title_text));
		assertEquals("Realm 9 opens today", AllianceScreen.text(view, R.id.new_realm_message));
		// The register button is looked up by the id 111 that the dialog gives it.
		Button register = (Button) view.findViewById(111);
		assertEquals(main.getString(R.string.register), register.getText().toString());
		register.performClick();
		// Lets the dismissal's fragment transaction run before the tag is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[button 111]", calls.toString());
		// After the click the dialog has been removed from the fragment manager.
		assertNull(main.getSupportFragmentManager().findFragmentByTag("VillageView"));
	}
}
