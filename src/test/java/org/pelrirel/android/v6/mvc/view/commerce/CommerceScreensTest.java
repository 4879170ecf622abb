/*
 * Robolectric tests of the commerce screens, opened through AllianceScreen from JSON payloads: the
 * imperial road of one settlement, and the roads and itineraries of the whole empire. The road
 * tests show that the picture comes from a developments module on disk, written here as a zip with
 * one JPEG. They also show that cancelling the last queued level goes to a GameServer after a
 * dialog is confirmed, and that the screen then shows it has no road. ITINERARIES feeds both
 * empire tests, which check the list's title and item rows and the disabled upgrade at the highest
 * level.
 */
package org.pelrirel.android.v6.mvc.view.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import gameserver.GameServer;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.distribution.XAPKHelper;
import org.pelrirel.android.v6.distribution.ZipSingleton;
import org.pelrirel.android.v6.mvc.entity.commerce.ImperialRoadEntity;
import org.pelrirel.android.v6.mvc.entity.commerce.RoadsItinerariesEntity;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

/** Commerce: a settlement's imperial road, and the roads and itineraries of the whole empire. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class CommerceScreensTest {

	/**
	 * One road and one itinerary, so lists built from it hold four rows, a title and an item for
	 * each; isCurrentItineraryMaxLevel is true.
	 */
	private static final String ITINERARIES = "{\"wholeEmpireIncome\":1500,\"isCurrentItineraryMaxLevel\":true,"
			+ "\"imperialRoadItemList\":[{\"name\":\"North\",\"potential\":40,\"level\":2,\"gold\":3000}],"
			+ "\"itineraryItemList\":[{\"name\":\"Coast\",\"potential\":60,\"level\":5,\"gold\":700}]}";

	private static Fragment shown(FragmentActivity activity) {
		return AllianceScreen.shown(activity);
	}

	/** The developments module that the program downloads with a realm, holding the road's picture. */
	private static void writeDevelopmentsModule() throws Exception {
		// The entry name uses 41, the same type id the road tests pass as ID_CONTROLLER and put in
		// their items.
		File module = new File(XAPKHelper.getApkExpansionPath(RuntimeEnvironment.getApplication()), "developments.1.obb");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(module))) {
			zip.putNextEntry(new ZipEntry("developments/mdpi/img_41.jpg"));
			ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", zip);
		}
		// Called only once try-with-resources has closed the zip, so the archive is complete on
		// disk first.
		ZipSingleton.clearFileReferences();
	}

	@Test
	public void theRoadShowsItsValuesWithoutThePictureWhenTheDevelopmentsModuleIsMissing() {
		// No module is written in this test, so the icon ends up with no bitmap while the texts
		// still show.
		ZipSingleton.clearFileReferences();
		Bundle params = new Bundle();
		params.putInt(ImperialRoadTabHostView.ID_CONTROLLER, 41);
		ImperialRoadView tab = AllianceScreen.tab(AllianceScreen.open(ImperialRoadTabHostView.class, params, AllianceScreen.parse("389",
				"{\"hasRoad\":true,\"availableResources\":{},\"queue\":[],\"items\":[{\"typeId\":41,\"level\":3,"
						+ "\"name\":\"Road\",\"tradeGoldIncome\":15,\"upgradable\":true,\"isAvailable\":true}]}",
				ImperialRoadEntity.class)), ImperialRoadView.class);
		// The title joins the name with the level in brackets.
		assertEquals("Road [3]", AllianceScreen.text(tab.getView(), R.id.textViewItemTitle));
		assertEquals("15", AllianceScreen.text(tab.getView(), R.id.imperial_road_actual_income_value));
		assertNull(((BitmapDrawable) ((ImageView) tab.getView().findViewById(R.id.imageViewIcon)).getDrawable()).getBitmap());
	}

	@Test
	public void theRoadShowsItsNextLevelAndCancellingTheLastOneIsSentAfterConfirming() throws Exception {
		writeDevelopmentsModule();
		Path data = Files.createTempDirectory("commerce");
		// The server keeps its data in a fresh temp directory, and the app's base URL is pointed
		// at it before the screen opens.
		GameServer server = GameServer.start(data, 0);
		PelriRelV6App.setBaseURL(server.getBaseURL());
		Bundle params = new Bundle();
		params.putInt(ImperialRoadTabHostView.ID_CONTROLLER, 41);
		ImperialRoadView tab = AllianceScreen.tab(AllianceScreen.open(ImperialRoadTabHostView.class, params, AllianceScreen.parse("389",
				"{\"hasRoad\":true,\"availableResources\":{\"wood\":50,\"iron\":5,\"stone\":6,\"gold\":70},"
						+ "\"queue\":[{\"id\":4,\"typeId\":41,\"level\":3,\"timeLeft\":90,\"refundGold\":20,\"availableOptions\":{}}],"
						+ "\"items\":[{\"typeId\":41,\"level\":3,\"name\":\"Road\",\"wood\":100,\"gold\":30,\"buildTime\":\"00:10\","
						+ "\"tradeGoldIncome\":15,\"upgradable\":true,\"isAvailable\":true}]}", ImperialRoadEntity.class)),
				ImperialRoadView.class);
		FragmentActivity activity = tab.getActivity();
		View view = tab.getView();
		try {
			assertEquals("Road [3]", AllianceScreen.text(view, R.id.textViewItemTitle));
			assertEquals(tab.getString(R.string.upgrade), AllianceScreen.text(view, R.id.constructButton));
			assertFalse(view.findViewById(R.id.constructButton).isEnabled());
			// Wood 50 is short of the 100 the next level costs, so the wood cost is red and the
			// upgrade button disabled; gold 70 covers its 30.
			assertEquals(view.getResources().getColor(R.color.TextColorRed),
					((TextView) view.findViewById(R.id.th_wood)).getCurrentTextColor());
			assertEquals("15", AllianceScreen.text(view, R.id.imperial_road_actual_income_value));

			view.findViewById(R.id.imperial_road_cancel_last).performClick();
			ShadowLooper.idleMainLooper();
			// Idling commits the dialog, which shows the queued level's refundGold of 20.
			View dialog = tab.getFragmentManager().findFragmentByTag("ImperialRoads").getView();
			assertEquals("20", AllianceScreen.text(dialog, R.id.imperial_road_dialog_resource_gold));
			// The 391 reply is set before the confirm click, so the request the click sends
			// receives hasRoad false.
			AllianceScreen.answer(data, "391", "{\"hasRoad\":false}");
			dialog.findViewById(111).performClick();
			// The tab is looked up through the activity on each poll rather than reused, since a
			// new screen may replace it after the reply.
			assertTrue(AllianceScreen.waitFor(() -> AllianceScreen.tab(shown(activity), ImperialRoadView.class).getView()
					.findViewById(R.id.no_road_msg).getVisibility() == View.VISIBLE));
			View noRoad = AllianceScreen.tab(shown(activity), ImperialRoadView.class).getView();
			// Without a road, the outer layout is gone and only the no-road message stays.
			assertEquals(View.GONE, noRoad.findViewById(R.id.imperial_road_outer_layout).getVisibility());
			assertEquals(noRoad.getResources().getString(R.string.imperial_road_no_road), AllianceScreen.text(noRoad, R.id.no_road_msg));
		} finally {
			server.stop();
		}
	}

	@Test
	public void theWholeEmpireListsRoadsThenItinerariesUnderTheirTitles() {
		Bundle params = new Bundle();
		// Tab index 1 opens the host on the whole-empire tab.
		params.putInt(TabHostView.ARG_SELECTED_TAB, 1);
		ImperialRoadWholeEmpireView tab = AllianceScreen.tab(AllianceScreen.open(ImperialRoadTabHostView.class, params,
				AllianceScreen.parse("388", ITINERARIES, RoadsItinerariesEntity.class)), ImperialRoadWholeEmpireView.class);
		View view = tab.getView();
		ListView list = (ListView) view.findViewById(R.id.listView);
		// Income 1500 is shown with grouped thousands.
		assertEquals("1 500", AllianceScreen.text(view, R.id.whole_empire_trade_income_value));
		assertEquals(4, list.getAdapter().getCount());
		// Rows go title then item: rows 0 and 2 are the roads and itineraries titles, row 1 the
		// North road with gold 3 000, and row 3 the Coast itinerary.
		assertEquals(tab.getString(R.string.imperial_roads), AllianceScreen.text(AllianceScreen.row(list, 0), R.id.imperial_road_type));
		assertEquals("3 000", AllianceScreen.text(AllianceScreen.row(list, 1), R.id.imperial_road_gold_value));
		assertEquals(tab.getString(R.string.imperial_road_itineraries),
				AllianceScreen.text(AllianceScreen.row(list, 2), R.id.imperial_road_type));
		assertEquals("Coast", AllianceScreen.text(AllianceScreen.row(list, 3), R.id.imperial_road_type_value));
	}

	@Test
	public void theCommercialItineraryOffersNoUpgradeAtTheHighestLevel() {
		// Opened on its own, without the tab host, from the same 388 payload.
		View view = AllianceScreen.open(CommercialItineraryView.class, null,
				AllianceScreen.parse("388", ITINERARIES, RoadsItinerariesEntity.class)).getView();
		assertEquals(4, ((ListView) view.findViewById(R.id.listView)).getAdapter().getCount());
		ViewGroup footer = (ViewGroup) view.findViewById(R.id.footer);
		// The upgrade control is the footer's last child; the current itinerary is at its highest
		// level, so it shows the max-level text and is disabled.
		TextView upgrade = (TextView) footer.getChildAt(footer.getChildCount() - 1);
		assertEquals(view.getResources().getString(R.string.imperial_road_max_level), upgrade.getText().toString());
		assertFalse(upgrade.isEnabled());
	}
}
