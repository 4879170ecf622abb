/*
 * Each test runs against a local game server holding canned replies in a fresh temporary
 * directory. The app's base URL points at that server, so the screens' requests reach it. The
 * transport helper opens the depot station tab host on the transport tab, from parsed JSON and a
 * gold-transfer flag. The type helper enters a number into a slider's input. Replies are stored
 * with AllianceScreen.answer before the click that needs them, and waitFor polls until the
 * expected screen is the one shown.
 */
package org.pelrirel.android.v6.mvc.view.depotstation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import gameserver.GameServer;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.depotstation.DepotStationGoldTransferEntity;
import org.pelrirel.android.v6.mvc.entity.depotstation.DepotStationTransportEntity;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;
import org.pelrirel.android.v6.mvc.view.missions.details.MissionsTabHostView;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

/** The depot station: transporting resources from the holdings, and sending gold to an ally. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class DepotStationScreensTest {

	private Path data;
	private GameServer server;

	@Before
	public void startServer() throws Exception {
		// A new directory per test keeps the replies stored by one test from reaching another.
		data = Files.createTempDirectory("depotstation");
		server = GameServer.start(data, 0);
		// This must come after the server has started, since its base URL is only known then.
		PelriRelV6App.setBaseURL(server.getBaseURL());
		// A reply under 707 holding one army mission is stored before every test.
		AllianceScreen.answer(data, "707", "{\"armyMissions\":[{\"id\":2,\"tab\":\"a\",\"type\":7,\"from\":\"Farm\","
				+ "\"to\":\"Capital\",\"timeLeft\":300}]}");
	}

	/**
	 * The server is stopped after each test, including failed ones, so no server outlives its
	 * test.
	 */
	@After
	public void stopServer() {
		server.stop();
	}

	private static Fragment shown(FragmentActivity activity) {
		return AllianceScreen.shown(activity);
	}

	/**
	 * The flag goes into the tab host's arguments, and the tests show that it decides the tab bar:
	 * false hides it and true shows it.
	 */
	private static DepotStationTransportView transport(boolean hasGoldTransfer, String json) {
		Bundle params = new Bundle();
		params.putBoolean(DepotStationTabHostView.HAS_GOLD_TRANSFER, hasGoldTransfer);
		return AllianceScreen.tab(AllianceScreen.open(DepotStationTabHostView.class, params,
				AllianceScreen.parse("362", json, DepotStationTransportEntity.class)), DepotStationTransportView.class);
	}

	/**
	 * After the text changes, the main looper runs for 20 ms so that reactions posted by the
	 * slider have run before the caller asserts.
	 */
	private static void type(View slider, int value) {
		((EditText) slider.findViewById(R.id.numberInput)).setText(String.valueOf(value));
		ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
	}

	@Test
	public void theHoldingsAreListedAndTheShortcutSendsAllAndOpensTheMissions() throws Exception {
		DepotStationTransportView tab = transport(false, "{\"holdings\":[{\"id\":5,\"name\":\"Farm\",\"capacity\":2500,"
				+ "\"resources\":{\"wood\":1100,\"iron\":200,\"stone\":300}}]}");
		FragmentActivity activity = tab.getActivity();
		View view = tab.getView();
		// Without gold transfer there is no second tab, and the tab bar is gone.
		assertEquals(View.GONE, view.getRootView().findViewById(R.id.sys_tab_bar).getVisibility());
		View row = AllianceScreen.row((ListView) view.findViewById(R.id.listView), 0);
		assertEquals("Farm", AllianceScreen.text(row, R.id.depot_station_transport_province_name));
		// Amounts are grouped with a space: wood 1100 shows as "1 100" and the capacity 2500 as "2
		// 500".
		assertEquals("1 100", AllianceScreen.text(row, R.id.depot_station_transport_wood));
		assertEquals("2 500", AllianceScreen.text(row, R.id.depot_station_transport_capacity_left_value));

		// The reply is stored before the click, because the shortcut sends its request at once.
		AllianceScreen.answer(data, "363", "{}");
		view.findViewById(R.id.depot_station_footer_all).performClick();
		assertTrue(AllianceScreen.waitFor(() -> shown(activity) instanceof MissionsTabHostView));
	}

	@Test
	public void busyStationsListNothingAndADistantHoldingOffersOnlyAll() {
		// When every station is busy, the list's empty view shows the busy text in place of the
		// holdings.
		DepotStationTransportView tab = transport(true, "{\"allDepotStationsBusy\":true,\"holdings\":[{\"id\":5,\"resources\":{}}]}");
		assertEquals(View.VISIBLE, tab.getView().getRootView().findViewById(R.id.sys_tab_bar).getVisibility());
		assertEquals(tab.getString(R.string.depot_station_busy), AllianceScreen.text(tab.getView(), android.R.id.empty));

		View view = transport(true, "{\"isFromDistantHolding\":true,\"holdings\":[{\"id\":5,\"resources\":{}}]}").getView();
		// From a distant holding one footer part is hidden while the send-all shortcut stays
		// visible.
		assertEquals(View.GONE, view.findViewById(R.id.footer_depot_station_fl1).getVisibility());
		assertEquals(View.VISIBLE, view.findViewById(R.id.depot_station_footer_all).getVisibility());
	}

	@Test
	public void theChosenResourcesKeepWithinTheCapacityAndAreSent() throws Exception {
		DepotStationTransportView tab = transport(false, "{\"holdings\":[{\"id\":5,\"name\":\"Farm\",\"capacity\":1000,"
				+ "\"resources\":{\"wood\":800,\"iron\":600,\"stone\":300}}]}");
		FragmentActivity activity = tab.getActivity();
		AllianceScreen.row((ListView) tab.getView().findViewById(R.id.listView), 0)
				.findViewById(R.id.depot_station_transport_button).performClick();
		assertTrue(AllianceScreen.waitFor(() -> shown(activity) instanceof TransportResourcesView));
		// The screen is shown once waitFor returns, and the extra 100 ms lets its posted layout
		// work finish before its views are read.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		TransportResourcesView transport = (TransportResourcesView) shown(activity);
		View view = transport.getView();
		assertEquals("Transport resources from Farm", AllianceScreen.text(view, R.id.transport_resources_holding_name));

		// Sending with nothing chosen yields the transport error dialog and no request.
		view.findViewById(R.id.transport_resources_button).performClick();
		assertEquals(transport.getString(R.string.transport_error), AllianceScreen.dialogMessage(transport, "error_dialog"));

		// With a capacity of 1000, 700 wood leaves 300 free.
		type(view.findViewById(R.id.transport_resources_wood_slider), 700);
		assertEquals("300", AllianceScreen.text(view, R.id.transport_resources_capacity_value));
		// Typing 600 iron when only 300 capacity is left clamps the input to 300 and the free
		// capacity to 0.
		type(view.findViewById(R.id.transport_resources_iron_slider), 600);
		assertEquals("300", AllianceScreen.text(view.findViewById(R.id.transport_resources_iron_slider), R.id.numberInput));
		assertEquals("0", AllianceScreen.text(view, R.id.transport_resources_capacity_value));

		AllianceScreen.answer(data, "361", "{}");
		view.findViewById(R.id.transport_resources_button).performClick();
		assertTrue(AllianceScreen.waitFor(() -> shown(activity) instanceof MissionsTabHostView));
	}

	@Test
	public void goldGoesToTheChosenAllyWithItsTaxAndNothingIsSentWithoutAnAmount() throws Exception {
		// Tab index 1 opens the host straight on the gold transfer tab.
		Bundle params = new Bundle();
		params.putInt(TabHostView.ARG_SELECTED_TAB, 1);
		DepotStationGoldTransferView tab = AllianceScreen.tab(AllianceScreen.open(DepotStationTabHostView.class, params,
				AllianceScreen.parse("357", "{\"supplyWagonCount\":4,\"capacity\":800,\"gold\":9000,\"allianceMembers\":"
						+ "[{\"id\":31,\"name\":\"Ann\"}],\"selectedMember\":{\"id\":31,\"name\":\"Ann\",\"goldToReceive\":600,"
						+ "\"tax\":60,\"goldToArrive\":540,\"time\":\"01:00:00\"}}", DepotStationGoldTransferEntity.class)),
				DepotStationGoldTransferView.class);
		FragmentActivity activity = tab.getActivity();
		View view = tab.getView();
		// The selected member's numbers are shown as given: a tax of 60 on 600 leaves 540 to
		// arrive.
		assertEquals("60", AllianceScreen.text(view.findViewById(R.id.transfer_gold_tax), R.id.transfer_gold_amount));
		assertEquals("540", AllianceScreen.text(view.findViewById(R.id.transfer_gold_gold_to_arrive), R.id.transfer_gold_amount));
		// The gold component shows the capacity of 800, not the 9000 gold held.
		assertEquals("800", AllianceScreen.text(view, R.id.component_gold_txt_v));
		assertEquals("01:00:00", AllianceScreen.text(view, R.id.transfer_gold_time));

		// With the slider still at no amount, sending gives the error dialog.
		view.findViewById(R.id.transfer_gold_send_btn).performClick();
		assertEquals(tab.getString(R.string.depo_station_gold_transfer_send_error), AllianceScreen.dialogMessage(tab, "error_dialog"));

		// Only after 500 is entered and the reply stored does sending go on to the missions
		// screen.
		type(view.findViewById(R.id.transfer_gold_slider), 500);
		AllianceScreen.answer(data, "358", "{}");
		view.findViewById(R.id.transfer_gold_send_btn).performClick();
		assertTrue(AllianceScreen.waitFor(() -> shown(activity) instanceof MissionsTabHostView));
	}
}
