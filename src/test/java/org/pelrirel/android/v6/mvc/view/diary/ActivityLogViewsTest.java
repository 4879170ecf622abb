/*
 * The same two-session diary is shown both as a full screen and as a dialog on a dispatcher
 * activity. Each test then reads one row's two columns.
 */
package org.pelrirel.android.v6.mvc.view.diary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.diary.ActivityLogEntity;
import org.pelrirel.android.v6.mvc.view.messages.Screens;

/** The activity diary: who played the account and when, on its screen and in the village's dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class ActivityLogViewsTest {

	/**
	 * Two sessions, so row 0 is the first player and row 1 the second.
	 */
	private static final String LOG = "{\"sessionLogs\":[{\"lastLoginBy\":\"Ann\",\"time\":\"10:00\"},"
			+ "{\"lastLoginBy\":\"Bob (babysitter)\",\"time\":\"11:00\"}]}";

	@Test
	public void theDiaryScreenListsEachSessionWithItsPlayerAndTime() {
		ActivityLogEntity log = Screens.parse("1", LOG, ActivityLogEntity.class);
		View root = Screens.show(ActivityLogView.class, null, log).getView().getRootView();

		View second = Screens.row(root, R.id.activity_log_list_view, 1);
		assertEquals("Bob (babysitter)", Screens.text(second, R.id.first_column));
		assertEquals("11:00", Screens.text(second, R.id.second_column));
	}

	@Test
	public void theVillagesDiaryDialogListsTheSameSessions() {
		ActivityLogEntity log = Screens.parse("1", LOG, ActivityLogEntity.class);
		FragmentActivity activity = Robolectric.buildActivity(DispatcherActivity.class).setup().get();

		// The model is set on the dialog before show, so it is there when the dialog builds its
		// list.
		BaseDialog dialog = DialogFactory.createDialog(ActivityLogDialog.class, new Bundle(), null);
		((ActivityLogDialog) dialog).setModel(log);
		dialog.show(activity.getSupportFragmentManager(), "activity_log");
		// Showing a dialog fragment commits a transaction that runs later. Idling the main looper
		// makes it run, so getView is not null.
		shadowOf(Looper.getMainLooper()).idle();

		View first = Screens.row(dialog.getView(), R.id.activity_log_list_view, 0);
		assertEquals("Ann", Screens.text(first, R.id.first_column));
	}
}
