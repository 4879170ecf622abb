/*
 * Tests the password, e-mail, other-settings and relocation forms while a GameServer runs between
 * setup and teardown. Each form is opened through Screens, with an optional parsed entity. Input
 * is typed straight into the fields. A local check is expected to show an error dialog with no
 * reply queued. Once a reply is queued with Screens.answer, the same click reaches the server, and
 * its result is awaited as a toast, a shown layout, a re-enabled root or a new front fragment.
 */
package org.pelrirel.android.v6.mvc.view.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import gameserver.GameServer;

import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.settings.ConfirmEmailEntity;
import org.pelrirel.android.v6.mvc.entity.settings.OtherSettingsEntity;
import org.pelrirel.android.v6.mvc.entity.settings.RelocationEntity;
import org.pelrirel.android.v6.mvc.view.settings.relocation.RelocationGenerateLocationView;
import org.pelrirel.android.v6.mvc.view.settings.relocation.RelocationView;
import org.pelrirel.android.v6.mvc.view.social.Screens;
import org.pelrirel.android.v6.util.SharedPreferencesUtil;

/** The settings forms: password, e-mail, the other settings and the relocation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class SettingsFormsTest {

	private GameServer server;

	@Before
	public void startServer() throws Exception {
		server = Screens.server();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Sets text on a field of the fragment's view. setText fires the field's text watchers just as
	 * typing would.
	 */
	private static void type(Fragment view, int id, String text) {
		((TextView) view.getView().findViewById(id)).setText(text);
	}

	/**
	 * Reads the latest toast through its toast_text view. It fails with NullPointerException if no
	 * toast has been shown.
	 */
	private static String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
	}

	@Test
	public void aNewPasswordIsSentOnlyAfterTheCurrentOneAndTheConfirmationMatch() throws Exception {
		// Stored so that the current password typed below matches it.
		SharedPreferencesUtil.setString("password", "secret1");
		ChangePasswordView view = Screens.open(ChangePasswordView.class, null, null);
		View change = view.getView().findViewById(R.id.change_password_bt);
		type(view, R.id.current_password_et, "secret1");
		type(view, R.id.new_password_et, "better2");
		// better3 differs from better2, so the first click stops at the mismatch dialog.
		type(view, R.id.confirm_password_et, "better3");
		change.performClick();
		assertEquals(view.getString(R.string.change_password_error_new_and_confirm_pass_dont_match),
				Screens.dialogText(view, "error dialog", R.id.dialog_message));

		// The reply is queued before the confirmation is corrected. The toast text is taken from
		// the reply's messages.
		Screens.answer("3081", "{\"success\":true,\"messages\":[{\"type\":1,\"text\":\"Password changed\"}]}");
		type(view, R.id.confirm_password_et, "better2");
		change.performClick();
		assertTrue(Screens.await(() -> ShadowToast.getLatestToast() != null));
		assertEquals("Password changed", toast());
	}

	@Test
	public void aNewEMailIsCheckedThenConfirmed() throws Exception {
		ConfirmEmailView view = Screens.open(ConfirmEmailView.class, Screens.parse("3097",
				"{\"email\":\"ann@b.c\",\"isConfirmed\":false}", ConfirmEmailEntity.class), null);
		// The sentence is built from the entity's address, which is not yet confirmed.
		assertEquals("We sent a confirmation link to ann@b.c.", text(view.getView(), R.id.confirm_email_text));
		// "ann" is not a full address, so the click ends in the failure dialog with no reply
		// queued.
		type(view, R.id.confirm_new_email_et, "ann");
		view.getView().findViewById(R.id.confirm_new_email_bt).performClick();
		assertEquals(view.getString(R.string.confirm_new_email_failure_message),
				Screens.dialogText(view, "error dialog", R.id.dialog_message));

		// The reply carries a new, confirmed address, which fills the result message once the
		// result layout is visible.
		Screens.answer("3083", "{\"email\":\"ann@d.e\",\"isConfirmed\":true}");
		type(view, R.id.confirm_new_email_et, "ann@d.e");
		view.getView().findViewById(R.id.confirm_new_email_bt).performClick();
		assertTrue(Screens.await(() -> view.getView().findViewById(R.id.confirm_email_result_layout).getVisibility() == View.VISIBLE));
		assertEquals("Your e-mail ann@d.e is confirmed.", text(view.getView(), R.id.confirm_email_result_message));
	}

	@Test
	public void theOtherSettingsShowThePushSettingsAndSendAChange() throws Exception {
		OthersSettings view = Screens.open(OthersSettings.class, Screens.parse("3099",
				"{\"notifications\":[{\"type\":4,\"value\":true},{\"type\":6,\"value\":false}]}", OtherSettingsEntity.class), null);
		CheckBox diplomacy = (CheckBox) view.getView().findViewById(R.id.cbDiplomacy);
		// As the asserts show, notification type 4 drives the army-arrival box and type 6 drives
		// diplomacy.
		assertTrue(((CheckBox) view.getView().findViewById(R.id.cbArmyArrival)).isChecked());
		assertFalse(diplomacy.isChecked());

		// The reply turns type 6 on. It is queued before the click that sends the change.
		Screens.answer("3098", "{\"notifications\":[{\"type\":4,\"value\":true},{\"type\":6,\"value\":true}]}");
		diplomacy.performClick();
		View root = view.getView().findViewById(R.id.view_root);
		// The root is disabled while the change is pending and is enabled again once the reply is
		// handled.
		assertFalse(root.isEnabled());
		assertTrue(Screens.await(root::isEnabled));
		// The box is looked up again by id after the reply before checking it.
		assertTrue(((CheckBox) view.getView().findViewById(R.id.cbDiplomacy)).isChecked());
	}

	@Test
	public void aRelocationShowsTheNewLocationWithItsColonies() throws Exception {
		// canGenerateLocation true makes the create button visible.
		RelocationView view = Screens.open(RelocationView.class, Screens.parse("3090",
				"{\"canGenerateLocation\":true}", RelocationEntity.class), null);
		View create = view.getView().findViewById(R.id.relocation_create_location_bt);
		assertEquals(View.VISIBLE, create.getVisibility());

		// The same code, 3090, answers the create click with a distance, coordinates and two
		// colonies. canChangeLocation false is used at the end.
		Screens.answer("3090", "{\"distance\":1200,\"x\":3,\"y\":4,\"canChangeLocation\":false,"
				+ "\"colony\":[{\"colonyId\":1,\"happiness\":80,\"efficiency\":\"90%\"},{\"colonyId\":2,\"happiness\":60,\"efficiency\":\"70%\"}]}");
		create.performClick();
		assertTrue(Screens.await(() -> AllianceScreen.shown(view.getActivity()) instanceof RelocationGenerateLocationView));
		Fragment location = AllianceScreen.shown(view.getActivity());
		// Waits for the new screen to fill its distance field, since it loads after being shown.
		Screens.await(() -> location.getView() != null && ((TextView) location.getView().findViewById(R.id.relocation_distance_value)).length() > 0);
		// 1200 is shown as "1 200".
		assertEquals("1 200", text(location.getView(), R.id.relocation_distance_value));
		ListView colonies = (ListView) location.getView().findViewById(R.id.listView);
		assertEquals(2, colonies.getAdapter().getCount());
		// With canChangeLocation false, the change button shows an error dialog instead of sending
		// anything.
		location.getView().findViewById(R.id.relocation_change_location_bt).performClick();
		assertEquals(view.getString(R.string.relocation_cannot_change_location),
				Screens.dialogText(location, "error dialog", R.id.dialog_message));
	}
}
