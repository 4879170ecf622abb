/*
 * Drives the help screens through the app's own views while a GameServer answers their requests:
 * each test registers canned answers with Screens.answer, opens the help menu through openFromMenu
 * on a home model, taps one menu row and then works the screen that opens. An answer is always
 * registered before the action whose request it serves, so each test answers first and clicks
 * after. A server is started before every test and stopped after it, and the shown screen is
 * always found through AllianceScreen.shown on the menu's activity.
 */
package org.pelrirel.android.v6.mvc.view.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gameserver.GameServer;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.help.HelpHomeEntity;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;
import org.pelrirel.android.v6.mvc.view.social.Screens;

/** The help menu, the questions to other players with their answers, and the contact form. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class HelpScreensTest {

	/**
	 * Set before each test and stopped after it, so no test reuses another's server or its
	 * answers.
	 */
	private GameServer server;

	@Before
	public void startServer() throws Exception {
		server = Screens.server();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Opens the help menu on the model and taps its entry at the position, waiting for the screen of the class. */
	private static <V extends Fragment> V openFromMenu(String home, int position, Class<V> screen) throws Exception {
		// The home JSON is parsed as the entity of method "1228" and handed to the menu as its
		// model, so the flags in it decide which rows the menu offers.
		HelpMainView menu = Screens.open(HelpMainView.class, Screens.parse("1228", home, HelpHomeEntity.class), null);
		ListView list = (ListView) menu.getView().findViewById(R.id.listView);
		// Three rows are always there, plus one per flag that is true;
		// {"hasAskPlayer":true,"hasAskCM":true} gives 3 + 1 + 1 = 5 rows, {"hasAskPlayer":false}
		// gives 3. The flags are found by plain text search, so the home JSON must be written
		// without spaces around the colon.
		assertEquals(3 + (home.contains("\"hasAskPlayer\":true") ? 1 : 0) + (home.contains("\"hasAskCM\":true") ? 1 : 0),
				list.getAdapter().getCount());
		// Moves the main looper's clock on by one second, so tasks the menu posted with a delay
		// run before the row is tapped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Taps the row at the position with item id 0; in these tests position 1 opens the contact
		// form, 2 asking a friend and 3 asking the community manager.
		list.performItemClick(AllianceScreen.row(list, position), position, 0);
		// Fails unless the fragment shown in the menu's activity becomes an instance of the
		// requested class.
		assertTrue(Screens.await(() -> screen.isInstance(shown(menu))));
		Fragment shown = shown(menu);
		// The screen's view can still be missing right after it is shown, and callers read it at
		// once.
		Screens.await(() -> shown.getView() != null);
		return screen.cast(shown);
	}

	/**
	 * Looks the screen up through the fragment's activity, so it still finds the current screen
	 * after the menu has been replaced.
	 */
	private static Fragment shown(Fragment view) {
		return AllianceScreen.shown(view.getActivity());
	}

	@Test
	public void askingAFriendListsTheOwnQuestionsAndOneOpensWithItsAnswers() throws Exception {
		// Registered before the menu is opened, since the my-questions tab asks for its list as
		// soon as it appears.
		Screens.answer("1222", "{\"currentPage\":1,\"isLastPage\":true,\"tickets\":[{\"ticketId\":\"7\","
				+ "\"subject\":\"Army\",\"message\":\"Where is my army?\",\"date\":\"Today\",\"repliesCount\":\"1\"}],"
				+ "\"formOptions\":[{\"id\":2,\"translation\":\"Battle\"}]}");
		// With asking a player on and the community manager off the menu has 4 rows, and position
		// 2 is the ask-a-friend screen.
		AskFriendTabHostView host = openFromMenu("{\"hasAskPlayer\":true,\"hasAskCM\":false}", 2, AskFriendTabHostView.class);
		MyQuestionsTabView mine = AllianceScreen.tab(host, MyQuestionsTabView.class);
		// Waits until the tab has built its list and the list holds exactly the one ticket of the
		// answer above.
		assertTrue(Screens.await(() -> mine.getView() != null && mine.getView().findViewById(R.id.questions_container) != null
				&& ((ListView) mine.getView().findViewById(R.id.questions_container)).getAdapter().getCount() == 1));
		ListView questions = (ListView) mine.getView().findViewById(R.id.questions_container);
		assertEquals("Where is my army?", AllianceScreen.text(AllianceScreen.row(questions, 0), R.id.question));

		// The ticket's answers are registered before the row is tapped, because the tap sends the
		// request for them.
		Screens.answer("1224", "{\"ticketData\":{\"ticketId\":\"7\",\"subject\":\"Army\",\"message\":\"Where is my army?\","
				+ "\"date\":\"Today\",\"answers\":[{\"answerId\":\"3\",\"message\":\"In the barracks\",\"canRate\":true,"
				+ "\"rating\":0,\"userName\":\"Bob\"}]}}");
		// Passes the adapter's own item id for the row, so the view can find the ticket from it.
		questions.performItemClick(AllianceScreen.row(questions, 0), 0, questions.getAdapter().getItemId(0));
		// Waits for the ticket screen and for its subject to be filled in, since the subject stays
		// empty until the answer has arrived.
		assertTrue(Screens.await(() -> shown(host) instanceof ViewTicketView && shown(host).getView() != null
				&& shown(host).getView().findViewById(R.id.subject_tv) != null
				&& AllianceScreen.text(shown(host).getView(), R.id.subject_tv).length() > 0));
		ViewTicketView ticket = (ViewTicketView) shown(host);
		assertEquals("Army", AllianceScreen.text(ticket.getView(), R.id.subject_tv));
		ListView answers = (ListView) ticket.getView().findViewById(R.id.listView);
		assertEquals("In the barracks", AllianceScreen.text(AllianceScreen.row(answers, 0), R.id.question));
		assertEquals("Bob", AllianceScreen.text(AllianceScreen.row(answers, 0), R.id.player_name));
	}

	@Test
	public void theContactFormTakesTheConfirmedEMailAndRefusesAnInvalidOne() throws Exception {
		// The saved address is answered before the form opens, because the form fills its mail
		// field from this request.
		Screens.answer("3101", "{\"email\":\"ann@b.c\",\"isConfirmed\":true}");
		// Only hasAskPlayer is given and it is false, so the menu has its 3 fixed rows and
		// position 1 is the contact form.
		ContactUsView view = openFromMenu("{\"hasAskPlayer\":false}", 1, ContactUsView.class);
		assertTrue(Screens.await(() -> view.getView().findViewById(R.id.contact_us_mail_input) != null
				&& AllianceScreen.text(view.getView(), R.id.contact_us_mail_input).length() > 0));
		assertEquals("ann@b.c", AllianceScreen.text(view.getView(), R.id.contact_us_mail_input));

		((TextView) view.getView().findViewById(R.id.contact_us_mail_input)).setText("ann");
		// The field now holds an address without "@", and sending it must show the error dialog
		// with the confirm-email failure text.
		view.getView().findViewById(R.id.contact_us_send_btn).performClick();
		assertEquals(view.getString(R.string.confirm_new_email_failure_message),
				Screens.dialogText(view, "error dialog", R.id.dialog_message));
	}

	@Test
	public void aQuestionToTheCommunityManagerJoinsTheEmptyListOnceSent() throws Exception {
		// An empty ticket list, so the screen starts with its no-questions text.
		Screens.answer("1221", "{\"tickets\":[]}");
		// Both flags are true, so the menu has 5 rows and position 3 is the community manager
		// screen.
		AskCMMyQuestionsView view = openFromMenu("{\"hasAskPlayer\":true,\"hasAskCM\":true}", 3, AskCMMyQuestionsView.class);
		assertTrue(Screens.await(() -> view.getView().findViewById(R.id.zero_questions_asked_tv) != null
				&& view.getView().findViewById(R.id.zero_questions_asked_tv).getVisibility() == View.VISIBLE));

		// The answer to the submission lists the new ticket, and it is registered before the
		// submit button is pressed.
		Screens.answer("1227", "{\"tickets\":[{\"ticketId\":\"9\",\"message\":\"Lost my town\",\"repliesCount\":\"0\"}]}");
		((TextView) view.getView().findViewById(R.id.subject_et)).setText("Town");
		((TextView) view.getView().findViewById(R.id.message_et)).setText("Lost my town");
		view.getView().findViewById(R.id.submit_button).performClick();
		ListView questions = (ListView) view.getView().findViewById(R.id.questions_container);
		// Once the one ticket is listed, the no-questions text must be gone and the first row must
		// carry the sent message.
		assertTrue(Screens.await(() -> questions.getAdapter().getCount() == 1));
		assertEquals(View.GONE, view.getView().findViewById(R.id.zero_questions_asked_tv).getVisibility());
		assertEquals("Lost my town", AllianceScreen.text(AllianceScreen.row(questions, 0), R.id.question));
	}
}
