/*
 * Each test shows a rating dialog on a freshly set-up dispatcher activity and drives it through
 * its views. The test also records what the dialog reports back through its listener. The show
 * helper builds and shows the dialog and returns its view, and rate then fills the rating bar and
 * presses the confirming view. The recorded listener calls, the next started activity and whether
 * the dialog is still shown by its tag are what each outcome is judged by.
 */
package org.pelrirel.android.v6.mvc.view.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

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
import org.pelrirel.android.v6.mvc.entity.common.SimpleResourcesEntity;

/**
 * The village asks for a rating: with a reward the rater sees the chest and the resources and a
 * full rating goes on to the store; a new rater only rates; the simple dialog sends to the store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class RateUsDialogsTest {

	/**
	 * JUnit builds a new instance for each test, so every test gets its own set-up activity and an
	 * empty list of completions.
	 */
	private final DispatcherActivity activity = Robolectric.buildActivity(DispatcherActivity.class).setup().get();
	/**
	 * Each entry is the listener's two arguments joined by a space; a five-star rating that goes
	 * on to the store is recorded as "5 true".
	 */
	private final List<String> completed = new ArrayList<>();

	/**
	 * The dialog must be shown and the main thread idled before getView returns the inflated
	 * layout; the listener is set before show so no completion is missed.
	 */
	private View show(SimpleResourcesEntity reward, boolean isNewRater) {
		RateUsDialog dialog = RateUsDialog.getInstance(reward, isNewRater);
		dialog.setOnRatingCompletedListener((stars, forward) -> completed.add(stars + " " + forward));
		dialog.show(activity.getSupportFragmentManager(), RateUsDialog.TAG);
		ScreenTests.idle();
		return dialog.getView();
	}

	/**
	 * The rating bar is the first child of its holder, not a view with its own id. The view with
	 * id 111 must stay disabled until a rating is set and turn enabled after it, which rate
	 * asserts before clicking it.
	 */
	private static void rate(View root, int stars) {
		RatingBar bar = (RatingBar) ((ViewGroup) root.findViewById(R.id.rate_us_bar_holder)).getChildAt(0);
		assertFalse(root.findViewById(111).isEnabled());
		bar.setRating(stars);
		assertTrue(root.findViewById(111).isEnabled());
		root.findViewById(111).performClick();
	}

	@Test
	public void aRewardedFullRatingShowsTheRewardAndGoesOnToTheStore() {
		View root = show(ScreenTests.parse("", "{\"gold\":1500,\"iron\":20,\"stone\":30,\"wood\":40}",
				SimpleResourcesEntity.class), false);
		// The gold amount of 1500 is grouped with a space, giving "1 500".
		assertEquals("1 500", ScreenTests.text(root, R.id.textGold));
		assertEquals(View.VISIBLE, root.findViewById(R.id.rate_us_chest).getVisibility());
		assertTrue(root.findViewById(112).isEnabled());

		rate(root, 5);

		// The listener ran once, with five stars and the flag set to go on to the store.
		assertEquals("[5 true]", completed.toString());
		Intent store = shadowOf(activity).getNextStartedActivity();
		// The store intent points at this app's own package through the market scheme.
		assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
		// Once the rating completes, no dialog remains under the tag.
		assertNull(ScreenTests.shownByTag(activity, RateUsDialog.TAG));
	}

	@Test
	public void aNewRaterRatesWithoutRewardOrStore() {
		// With no reward, the chest is hidden and the view with id 112 is not in the layout at
		// all.
		View root = show(null, true);
		assertEquals(View.GONE, root.findViewById(R.id.rate_us_chest).getVisibility());
		assertNull(root.findViewById(112));

		rate(root, 5);

		// The same five stars now report false, and no activity is started.
		assertEquals("[5 false]", completed.toString());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void theSimpleDialogSendsTheRaterToTheStore() {
		List<Boolean> clicks = new ArrayList<>();
		// The simple dialog is shown under the other dialog's tag, so shownByTag finds it with
		// that tag; the method reference adds each reported Boolean to clicks.
		RateUsSimpleDialog.getInstance(clicks::add).show(activity.getSupportFragmentManager(), RateUsDialog.TAG);
		ScreenTests.idle();
		AlertDialog dialog = (AlertDialog) ((RateUsSimpleDialog) ScreenTests.shownByTag(activity, RateUsDialog.TAG))
				.getDialog();
		// Pressing the positive button must both report true and start a view intent.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ScreenTests.idle();

		assertEquals("[true]", clicks.toString());
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
	}
}
