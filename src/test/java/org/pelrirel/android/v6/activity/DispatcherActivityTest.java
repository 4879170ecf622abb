package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

/** Results for a view are taken to the activity that the view belongs to. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class DispatcherActivityTest {

	private final DispatcherActivity activity = Robolectric.buildActivity(DispatcherActivity.class).setup().get();

	@Test
	public void aResultForTheVillageStartsTheMainGameActivityOnTopWithTheViewAndItsParams() {
		Bundle params = new Bundle();
		params.putInt("x", 3);
		activity.onResult(new ViewAndModel<Serializable>(VillageView.class.getCanonicalName(), null, params));

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainGameActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(VillageView.class.getCanonicalName(), started.getStringExtra(DispatcherActivity.EXTRA_VIEW_CLASS));
		assertEquals(3, started.getBundleExtra(DispatcherActivity.EXTRA_VIEW_PARAMS).getInt("x"));
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(DispatcherActivity.getCurrentControllerCallback() == activity);
	}

	@Test
	public void aResultOnlyForTheFirstUpdateOfAViewThatNobodyOpensIsDropped() {
		ViewAndModel<Serializable> result = new ViewAndModel<Serializable>(VillageView.class.getCanonicalName(), null);
		result.setForInitialUpdateOnly(true);
		activity.onResult(result);

		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
