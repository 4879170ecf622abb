/*
 * Tests how DispatcherActivity routes ViewAndModel results. A result names its view by canonical
 * class name. The activity either starts the activity for that view, passing the name and params
 * as extras, or drops the result. It also records itself as the current controller callback. The
 * last test opens a real screen through ScreenTests and advances the main looper's clock, to check
 * how long the loading dialog waits before it appears.
 */
package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.ImageView;

import java.io.Serializable;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.ScreenTests;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.build.TownHallHomeEntity;
import org.pelrirel.android.v6.mvc.view.build.TownHallHomeView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

/** Results for a view are taken to the activity that the view belongs to; a slow call shows the loading. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class DispatcherActivityTest {

	/**
	 * JUnit makes a new instance for each test method, so each test gets a freshly set-up
	 * activity.
	 */
	private final DispatcherActivity activity = Robolectric.buildActivity(DispatcherActivity.class).setup().get();

	@Test
	public void aResultForTheVillageStartsTheMainGameActivityOnTopWithTheViewAndItsParams() {
		Bundle params = new Bundle();
		params.putInt("x", 3);
		// The model is null, because only the view's name and params decide where the result goes.
		activity.onResult(new ViewAndModel<Serializable>(VillageView.class.getCanonicalName(), null, params));

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainGameActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(VillageView.class.getCanonicalName(), started.getStringExtra(DispatcherActivity.EXTRA_VIEW_CLASS));
		assertEquals(3, started.getBundleExtra(DispatcherActivity.EXTRA_VIEW_PARAMS).getInt("x"));
		// With FLAG_ACTIVITY_CLEAR_TOP set, an existing MainGameActivity is brought forward and
		// the activities above it are cleared, instead of another instance being stacked.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(DispatcherActivity.getCurrentControllerCallback() == activity);
	}

	@Test
	public void aResultOnlyForTheFirstUpdateOfAViewThatNobodyOpensIsDropped() {
		// A result marked as being for the initial update only starts nothing when no view of its
		// class is open.
		ViewAndModel<Serializable> result = new ViewAndModel<Serializable>(VillageView.class.getCanonicalName(), null);
		result.setForInitialUpdateOnly(true);
		activity.onResult(result);

		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void aCallThatTakesLongerThanAMomentShowsTheLoadingDialogUntilItFinishes() {
		// The answer to method "202" with empty data yields a TownHallHomeEntity, so the screen
		// can open without a server.
		DispatcherActivity shown = (DispatcherActivity) ScreenTests.open(TownHallHomeView.class, null,
				ScreenTests.parse("202", "{}", TownHallHomeEntity.class)).getActivity();
		// The dialog must not be showing after 600 ms of looper time, but must be showing after
		// 800 ms. A call that ends within that delay never shows the dialog.
		shown.onStartAsyncCall();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertNull(ScreenTests.shownByTag(shown, "loading_dialog"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		DialogFragment loading = ScreenTests.shownByTag(shown, "loading_dialog");
		assertTrue(((ImageView) loading.getView().findViewById(R.id.loading_view)).getDrawable() instanceof AnimationDrawable);

		// shownByTag idles the looper first, so a dismissal posted by onFinishAsyncCall has
		// already run by the time it looks.
		shown.onFinishAsyncCall();
		assertNull(ScreenTests.shownByTag(shown, "loading_dialog"));
	}
}
