/*
 * Opens the language view from the realm list on a parsed list of two languages, picks the second
 * and presses done. The picked code must end up in the default shared preferences under the view's
 * language key, and the activity must finish.
 */
package org.pelrirel.android.v6.mvc.view.login;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;

/** The language screen of the realm list: the language picked becomes the login language. */
public class LoginLanguageViewTest extends ScreenTest {

	@Test
	public void thePickedLanguageIsKeptAndTheScreenCloses() throws Exception {
		// Answered with empty data, registered before the screen opens.
		answer("382", "{}");
		// The app starts on "en", so storing "de" can only come from the pick.
		PelriRelV6App.setLanguage("en");
		Bundle params = new Bundle();
		// Tells the view it was opened from the realm list.
		params.putBoolean(LoginLanguageView.FROM_CHOOSE_REALM, true);
		View screen = open(LoginLanguageView.class, params, parse(LoginLanguageEntity.class, "{\"languages\":["
				+ "{\"code\":\"en\",\"language\":\"English\",\"isSelected\":true},{\"code\":\"de\",\"language\":\"Deutsch\"}]}"));
		ListView languages = (ListView) screen.findViewById(R.id.listView);
		assertEquals(2, languages.getAdapter().getCount());

		// Position 1 with id 1 is "de", the second language of the list.
		languages.performItemClick(null, 1, 1);
		screen.findViewById(R.id.bDone).performClick();

		waitFor(() -> activity.isFinishing());
		assertEquals("de", PreferenceManager.getDefaultSharedPreferences(activity)
				.getString(LoginLanguageView.DEAFAULT_LANGUAGE, null));
	}
}
