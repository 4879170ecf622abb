/*
 * Robolectric tests of the dialogs that ask a guest to register, shown over a MainGameActivity the
 * way the village shows them. The show helper adds a dialog under ForceRegisterDialog.TAG and
 * idles so that its view exists. The main helper gives MediaPlayer media info before building the
 * activity. The two name tests each start their own GameServer in a temp directory, point
 * PelriRelV6App at it, queue answers with AllianceScreen.answer, and stop the server in finally.
 * The registered and clicks fields record what the dialogs' listeners receive.
 */
package org.pelrirel.android.v6.mvc.view.village;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import gameserver.GameServer;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.activity.MainGameActivity;
import org.pelrirel.android.v6.mvc.controller.village.VillageController;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;
import org.pelrirel.android.v6.mvc.view.login.register.LoginRegistrationUserView;

/** A guest is asked to register: plainly, by naming the player after a partner's sign-in, or by connecting with Viber. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class GuestRegisterDialogTest {

	/**
	 * Set only by the name dialog's listener: it stays false after a taken name and turns true
	 * after a successful registration.
	 */
	private boolean registered;

	/**
	 * Ids of the clicked views, in click order.
	 */
	private final List<Integer> clicks = new ArrayList<>();

	/** Shows the dialog over the game's main activity as the village does, and gives the view that it shows. */
	private static View show(MainGameActivity main, DialogFragment dialog) {
		// Every dialog kind is added under the same tag, and the rotation test finds the restored
		// dialog by that tag.
		dialog.show(main.getSupportFragmentManager(), ForceRegisterDialog.TAG);
		shadowOf(Looper.getMainLooper()).idle();
		// The root view is the dialog window's decor root, so lookups reach every view in the
		// dialog's window.
		return dialog.getView().getRootView();
	}

	private static MainGameActivity main() {
		// Any media source gets a 1000 ms duration and no preparation delay, so the activity's
		// MediaPlayer has media info under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// setup takes the activity through create, start and resume.
		return Robolectric.buildActivity(MainGameActivity.class).setup().get();
	}

	@Test
	public void theGuestIsAskedToRegisterAndTheButtonOpensTheRegistration() {
		MainGameActivity main = main();
		VillageController controller = new VillageController();
		// The activity is the controller's callback, so loadRegister starts its activity from
		// main, where the shadow can see it.
		controller.setCallback(main);
		View root = show(main, ForceRegisterDialog.getInstance("Save your village", v -> controller.loadRegister()));

		assertEquals("Save your village", AllianceScreen.text(root, R.id.dialog_msg));
		// The plain dialog hides the Viber group.
		assertEquals(View.GONE, root.findViewById(R.id.viber_connect_group).getVisibility());
		root.findViewById(R.id.dialog_tutorial_register).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(DispatcherActivity.class.getName(), started.getComponent().getClassName());
		// The registration screen is chosen by the class name in EXTRA_VIEW_CLASS on the
		// DispatcherActivity intent.
		assertEquals(LoginRegistrationUserView.class.getCanonicalName(),
				started.getStringExtra(DispatcherActivity.EXTRA_VIEW_CLASS));
	}

	@Test
	public void aViberGuestConnectsOrPlaysOnAsAGuestInsteadOfRegistering() {
		// One listener receives both buttons' clicks and records each clicked view's id.
		View root = show(main(), ForceConnectWithViberDialog.getInstance("Connect with Viber", false, v -> clicks.add(v.getId())));

		assertEquals("Connect with Viber", AllianceScreen.text(root, R.id.dialog_msg));
		assertEquals(View.GONE, root.findViewById(R.id.dialog_tutorial_register).getVisibility());
		// The Viber dialog swaps the roles: the register button is hidden and the Viber group is
		// shown.
		assertEquals(View.VISIBLE, root.findViewById(R.id.viber_connect_group).getVisibility());
		root.findViewById(R.id.viber_connect).performClick();
		root.findViewById(R.id.viber_guest).performClick();
		// Both ids appear, in click order, so each button reaches the listener.
		assertEquals("[" + R.id.viber_connect + ", " + R.id.viber_guest + "]", clicks.toString());
	}

	@Test
	public void theGuestIsRegisteredOnlyUnderAFreeNameOfFourToFifteenLetters() throws Exception {
		Path data = Files.createTempDirectory("gameserver");
		GameServer server = GameServer.start(data, 0);
		// Requests from the dialog go to this server's URL.
		PelriRelV6App.setBaseURL(server.getBaseURL());
		try {
			ForceRegisterGoogleDialog dialog = ForceRegisterGoogleDialog.getInstance("Choose a name", "Ann", "gso", false,
					v -> registered = true);
			View root = show(main(), dialog);
			View validation = root.findViewById(R.id.user_validate);
			EditText name = (EditText) root.findViewById(R.id.register_username);

			assertEquals("Choose a name", AllianceScreen.text(root, R.id.dialog_msg));
			// The dialog prefills the name passed to getInstance.
			assertEquals("Ann", name.getText().toString());
			// Two letters, under the four-letter minimum.
			name.setText("Bo");
			// Gives the dialog two seconds to run its delayed validation.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			assertEquals(dialog.getString(R.string.login_username_validate), AllianceScreen.text(root, R.id.user_validate));
			// Queued before the click, so a seven-letter name, within the allowed length, is
			// reported as taken.
			AllianceScreen.answer(data, "104", "{\"isUsed\":true}");
			name.setText("Annabel");
			root.findViewById(R.id.dialog_tutorial_register).performClick();
			assertTrue(AllianceScreen.waitFor(() -> dialog.getString(R.string.login_user_validate_taken)
					.equals(AllianceScreen.text(root, R.id.user_validate))));
			// A taken name never reaches the listener.
			assertFalse(registered);

			AllianceScreen.answer(data, "104", "{\"isUsed\":false}");
			// A free name together with a success answer is what lets the second click register
			// the guest.
			AllianceScreen.answer(data, "1019", "{\"success\":true}");
			root.findViewById(R.id.dialog_tutorial_register).performClick();
			assertTrue(AllianceScreen.waitFor(() -> registered));
			// The validation message is hidden once registration succeeds.
			assertEquals(View.INVISIBLE, validation.getVisibility());
		} finally {
			server.stop();
		}
	}

	@Test
	public void theNameDialogOutlivesARotationAndStillRegistersTheGuest() throws Exception {
		Path data = Files.createTempDirectory("gameserver");
		GameServer server = GameServer.start(data, 0);
		PelriRelV6App.setBaseURL(server.getBaseURL());
		try {
			ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
			ActivityController<MainGameActivity> main = Robolectric.buildActivity(MainGameActivity.class).setup();
			show(main.get(), ForceRegisterGoogleDialog.getInstance("Choose a name", "Ann", "gso", false, v -> registered = true));
			// recreate destroys the activity and builds a new one, and the fragment manager
			// restores the dialog into it.
			main.recreate();
			shadowOf(Looper.getMainLooper()).idle();
			// The restored instance is a different object, so it is found again through the new
			// activity's fragment manager.
			DialogFragment dialog = (DialogFragment) main.get().getSupportFragmentManager().findFragmentByTag(ForceRegisterDialog.TAG);
			View root = dialog.getView().getRootView();

			AllianceScreen.answer(data, "104", "{\"isUsed\":false}");
			AllianceScreen.answer(data, "1019", "{\"success\":true}");
			((EditText) root.findViewById(R.id.register_username)).setText("Annabel");
			root.findViewById(R.id.dialog_tutorial_register).performClick();
			// The restored dialog removes itself once registration succeeds.
			assertTrue(AllianceScreen.waitFor(() -> !dialog.isAdded()));
		} finally {
			server.stop();
		}
	}
}
