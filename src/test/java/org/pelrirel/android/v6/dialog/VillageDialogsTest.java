/*
 * Builds village dialogs through DialogFactory from a village entity parsed from JSON and a shared
 * VillageController, then shows them on a DispatcherActivity. Their lists are inspected through
 * the adapters. The controller's callback is the activity while a dialog is shown, and one test
 * swaps it for a recording callback to catch the result of a tap.
 */
package org.pelrirel.android.v6.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.ScreenTests;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.village.VillageController;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

/**
 * The village's holdings and missions dialogs, made and shown as the village makes them: the
 * holdings list the provinces and colonies and a tap loads that province; the missions list the
 * incoming attack first and open on the alliance's tab when asked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class VillageDialogsTest {

	private final DispatcherActivity activity = Robolectric.buildActivity(DispatcherActivity.class).setup().get();
	/**
	 * Obtained for HoldingsDialog but also used for the missions dialogs, so show resets its
	 * callback every time.
	 */
	private final VillageController controller = ControllerFactory.getDialogController(HoldingsDialog.class);

	/**
	 * Creates the dialog through DialogFactory in the frameless transparent style, tags it with
	 * the class's simple name, and runs pending work so its view exists before it is returned.
	 */
	private <D extends EntityDialog<VillageEntity, VillageController>> D show(Class<D> dialogClass, String village,
			Bundle args) {
		controller.setCallback(activity);
		D dialog = DialogFactory.createEntityDialog(dialogClass,
				ScreenTests.parse("301", village, VillageEntity.class), controller, null, null);
		dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TransparentDialog);
		// Arguments are set before show so they are in place when the fragment creates its view.
		dialog.setArguments(args);
		dialog.show(activity.getSupportFragmentManager(), dialogClass.getSimpleName());
		ScreenTests.idle();
		return dialog;
	}

	@Test
	public void theHoldingsListProvincesAndColoniesAndATapLoadsTheProvince() throws Exception {
		String village = "{\"villageId\":1,\"holdings\":{\"personal\":{\"provinces\":[{\"id\":1,\"number\":1,"
				+ "\"isCapital\":true},{\"id\":2,\"number\":2}],\"colonies\":[{\"id\":5,\"number\":3}]}}}";
		HoldingsDialog dialog = show(HoldingsDialog.class, village, new Bundle());
		// update is called with the dialog's own model to fill the lists, then another idle lets
		// the adapters receive the data.
		dialog.update(dialog.getModel());
		ScreenTests.idle();

		ListView categories = (ListView) dialog.getView().findViewById(R.id.listView);
		// Provinces and colonies each form one category row, and every row carries its own grid.
		assertEquals(2, categories.getAdapter().getCount());
		View provincesRow = categories.getAdapter().getView(0, null, categories);
		assertEquals(dialog.getString(R.string.provinces), ScreenTests.text(provincesRow, R.id.holding_title));
		GridView provinces = (GridView) provincesRow.findViewById(R.id.holdings_view);
		// The provinces grid holds both provinces, and its second cell shows the number 2.
		assertEquals(2, provinces.getAdapter().getCount());
		View second = provinces.getAdapter().getView(1, null, provinces);
		assertEquals("2", ScreenTests.text(second, R.id.textview_province_num));

		List<ViewAndModel<?>> results = new ArrayList<>();
		// Replaces the activity as callback so the village load started by the tap can be
		// collected and inspected.
		controller.setCallback(new IOController.IOControllerCallback() {
			@Override
			public <E extends Serializable> void onResult(ViewAndModel<E> viewAndModel) {
				results.add(viewAndModel);
			}

			@Override
			public void onFailure() {
			}

			@Override
			public void onFinishAsyncCall() {
			}

			@Override
			public void onStartAsyncCall() {
			}

			@Override
			public void onStartAsyncCall(String viewClassName, Bundle params) {
			}
		});
		// The next reply for service 301 is the same village with id 2, queued before the tap that
		// requests it.
		ScreenTests.answer("301", village.replace("\"villageId\":1", "\"villageId\":2"));
		// The tap closes the dialog at once and loads the village asynchronously. The result names
		// VillageView, carries village 2 and has is_village_changed set.
		provinces.performItemClick(second, 1, 0);
		assertNull(ScreenTests.shownByTag(activity, "HoldingsDialog"));
		assertTrue(ScreenTests.waitFor(() -> !results.isEmpty()));
		assertEquals(VillageView.class.getCanonicalName(), results.get(0).getViewClassName());
		assertEquals(2, ((VillageEntity) results.get(0).getEntity()).getVillageId());
		assertTrue(results.get(0).getParams().getBoolean("is_village_changed"));
	}

	@Test
	public void theMissionsShowTheIncomingAttackFirstAndTheAlliancesOnesWhenAsked() {
		// The app-wide alliance flag is set as well as hasAlliance in the JSON.
		PelriRelV6App.setHasAlliance(true);
		// The personal list holds an own type 1 mission to Carthage with 90 left and an incoming
		// type 7 from Goths with 30 left. The alliance list holds one mission to Sparta.
		String village = "{\"villageId\":1,\"hasAlliance\":true,\"missions\":{\"personal\":[{\"id\":1,\"type\":1,"
				+ "\"to\":\"Carthage\",\"timeLeft\":90,\"isOwnMission\":true},{\"id\":2,\"type\":7,\"from\":\"Goths\","
				+ "\"timeLeft\":30}],\"alliance\":[{\"id\":3,\"type\":1,\"to\":\"Sparta\",\"timeLeft\":60}]}}";
		MissionsDialog<?, ?> personal = show(MissionsDialog.class, village, new Bundle());
		ListView list = (ListView) personal.getView().findViewById(R.id.listView);
		assertEquals(2, list.getAdapter().getCount());
		String from = personal.getString(R.string.from) + " Goths";
		// The incoming mission from Goths comes first although it is listed second, and its title
		// joins the from string with the origin.
		assertEquals(from, ScreenTests.text(list.getAdapter().getView(0, null, list), R.id.mission_title));
		// Dismissed so the next dialog can be shown under the same tag.
		personal.dismiss();

		Bundle args = new Bundle();
		// open_alliance_tab makes the dialog open on the alliance list, whose single Sparta
		// mission is titled with the to string.
		args.putBoolean("open_alliance_tab", true);
		MissionsDialog<?, ?> alliance = show(MissionsDialog.class, village, args);
		list = (ListView) alliance.getView().findViewById(R.id.listView);
		assertEquals(1, list.getAdapter().getCount());
		String to = alliance.getString(R.string.to) + " Sparta";
		assertEquals(to, ScreenTests.text(list.getAdapter().getView(0, null, list), R.id.mission_title));
	}
}
