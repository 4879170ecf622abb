/*
 * Tests the temple's chest tab, the gift choice, the history tab and the great temple dialog,
 * opening each through ScreenHost with a parsed model. Server replies are set with
 * ScreenHost.answer before the click that should read them. Where the result arrives later, the
 * test polls the main looper until the view shows it.
 */
package org.pelrirel.android.v6.mvc.view.temple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.temple.TempleChestsEntity;
import org.pelrirel.android.v6.mvc.entity.temple.TempleHistoryEntity;
import org.pelrirel.android.v6.mvc.view.greatTemple.GreatTempleDialog;
import org.pelrirel.android.v6.mvc.view.greatpeople.ScreenHost;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

/** The temple: its chests open for what the player can pay, gifts are chosen, and the history shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class TempleScreensTest {

	/**
	 * Four chest types priced 0, 5, 10 and 20 diamonds, shared by the chest tests.
	 */
	private static final String PRICES = "\"chestTypes\":[{\"price\":0},{\"price\":5},{\"price\":10},{\"price\":20}]";

	/**
	 * Wraps the JSON in a method-369 envelope as a TempleChestsEntity and opens the temple with no
	 * params.
	 */
	private static TempleTabHostView openChests(String json) throws Exception {
		return ScreenHost.open(TempleTabHostView.class, null, ScreenHost.parse("369", json, TempleChestsEntity.class));
	}

	/**
	 * Returns the TextView itself, not its text, so callers can read getText or other properties.
	 */
	private static TextView text(View root, int id) {
		return (TextView) root.findViewById(id);
	}

	@Test
	public void aFreeChestOpensAndShowsWhatWasWonOnTheChestTapped() throws Exception {
		TempleTabHostView temple = openChests("{\"availableDiamonds\":3,\"currentStep\":1,\"haveNextStep\":true," + PRICES + "}");
		View root = temple.getView();
		// Chest two shows the temple_free string instead of a number.
		assertEquals(temple.getString(R.string.temple_free), text(root, R.id.chest_two_price).getText().toString());

		ScreenHost.answer("371", "{\"currentStep\":2,\"haveNextStep\":true,\"wonOption\":{\"type\":\"wood\",\"amount\":\"300\"},"
				+ PRICES + "}");
		root.findViewById(R.id.open_chest_two).performClick();
		// Polls up to 500 times, 10 ms apart, idling the main looper, until chest two's label
		// shows the won 300. contentEquals is used because getText returns a CharSequence.
		for (int i = 0; i < 500 && !"300".contentEquals(text(root, R.id.chest_two_price).getText()); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("300", text(root, R.id.chest_two_price).getText().toString());
		// After a chest is opened, the next-chest button shows and chest one is gone.
		assertEquals(View.VISIBLE, root.findViewById(R.id.next_chest_button).getVisibility());
		assertEquals(View.GONE, root.findViewById(R.id.open_chest_one).getVisibility());
	}

	@Test
	public void aChestDearerThanTheDiamondsAtHandAsksToBuyDiamonds() throws Exception {
		TempleTabHostView temple = openChests("{\"availableDiamonds\":3,\"currentStep\":1,\"haveNextStep\":true,"
				+ "\"selectedOption\":{\"type\":\"gold\",\"maxAmount\":\"5 000\",\"packId\":4}," + PRICES + "}");
		View root = temple.getView();
		// Chest one costs 20, far above the 3 diamonds at hand.
		assertEquals("20", text(root, R.id.chest_one_price).getText().toString());
		assertEquals("5 000", text(root, R.id.bonus_amount).getText().toString());

		root.findViewById(R.id.open_chest_one).performClick();
		// One idle is enough for the dialog to attach, and it is found by its tag.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(temple.getFragmentManager().findFragmentByTag("not_enough_diamonds"));
		// The chest stays visible because nothing was opened.
		assertEquals(View.VISIBLE, root.findViewById(R.id.open_chest_one).getVisibility());
	}

	@Test
	public void aChestTypeOpensTheGiftsToChooseFromWithArmyGiftsClosedUnderAttack() throws Exception {
		TempleTabHostView temple = openChests("{\"availableDiamonds\":3,\"currentStep\":1,\"haveNextStep\":true," + PRICES + "}");
		// Written before the tap: the holding is under attack, and the first option is K1.
		ScreenHost.answer("370", "{\"isUnderAttack\":true,\"options\":[{\"type\":\"K1\",\"maxAmount\":\"20\"},"
				+ "{\"type\":\"wood\",\"maxAmount\":\"900\"}]}");
		temple.getView().findViewById(R.id.button_special).performClick();
		// Waits for the gift-choice view to appear in the temple's activity.
		TempleChooseGiftView gifts = ScreenHost.waitFor(temple.getActivity(), TempleChooseGiftView.class);

		ListView list = (ListView) gifts.getView().findViewById(R.id.listView);
		assertEquals(2, list.getAdapter().getCount());
		View knights = list.getAdapter().getView(0, null, list);
		View wood = list.getAdapter().getView(1, null, list);
		assertEquals("900", text(wood, R.id.bonus_amount).getText().toString());
		// Under attack the K1 option cannot be selected, while wood stays selectable.
		assertFalse(knights.findViewById(R.id.select).isEnabled());
		assertTrue(wood.findViewById(R.id.select).isEnabled());
	}

	@Test
	public void theHistoryTabShowsTheOpenedChestsOfEachType() throws Exception {
		Bundle params = new Bundle();
		// Tab index 1 makes the host open on the history tab, with a method-372 history model.
		params.putInt(TabHostView.ARG_SELECTED_TAB, 1);
		TempleTabHostView temple = ScreenHost.open(TempleTabHostView.class, params, ScreenHost.parse("372",
				"{\"currentStep\":4,\"rewardHistory\":[{\"type\":\"iron\",\"amount\":\"300\"}],"
						+ "\"unlockedChestTypes\":[{\"openedCount\":1,\"totalCount\":4,\"image\":4},"
						+ "{\"openedCount\":0,\"totalCount\":6,\"image\":5}]}", TempleHistoryEntity.class));

		ListView list = (ListView) temple.getView().findViewById(R.id.listView);
		assertEquals("300", text(temple.getView(), R.id.textView1).getText().toString());
		// Skips the list's header views, so the first data row is read.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		// Shown as openedCount/totalCount, so 1 of 4 reads "1/4".
		assertEquals("1/4", text(row, R.id.tvCount).getText().toString());
	}

	@Test
	public void theGreatTempleAsksForItsRepairCostsInSpacedNumbers() throws Exception {
		// The chest screen is opened only to provide a fragment manager for the dialog.
		TempleTabHostView temple = openChests("{\"haveNextStep\":true," + PRICES + "}");
		BaseDialog dialog = DialogFactory.createDialog(GreatTempleDialog.class,
				GreatTempleDialog.createGreateTempleDialog(12500, 300, 40, 7), null);
		dialog.show(temple.getFragmentManager(), "great_temple");
		// Idles so the dialog's view exists before it is read.
		shadowOf(Looper.getMainLooper()).idle();

		// 12500 is spaced into "12 500".
		assertEquals("12 500", text(dialog.getView(), R.id.wood_cost).getText().toString());
		assertEquals(temple.getString(R.string.great_temple_destroy),
				((TextView) dialog.getView().findViewById(GreatTempleDialog.DESTROY)).getText().toString());
	}
}
