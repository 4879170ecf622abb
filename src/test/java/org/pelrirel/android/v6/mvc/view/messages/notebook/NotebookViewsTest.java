/*
 * Robolectric tests of the notebook list and of NotebookView, each opened through Screens with a
 * parsed entity. NotebookView has two starts. Given a model and note params, it opens in read
 * mode, and a tap on the text switches it to editing. Given neither, it opens straight into
 * editing. Lookups go through the root view, so they cover widgets outside the fragment's own
 * view.
 */
package org.pelrirel.android.v6.mvc.view.messages.notebook;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookListEntity;
import org.pelrirel.android.v6.mvc.view.messages.Screens;

/** The list of notes, one note to read and then edit, and a new note. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class NotebookViewsTest {

	@Test
	public void theListShowsTheNotesAndTheOptionsShowTheirCheckBoxes() {
		// Two notes; each title is shown in the row field that the inbox uses for player names.
		NotebookListEntity notes = Screens.parse("1", "{\"isLast\":true,\"items\":[{\"id\":2,\"title\":\"Plan\",\"time\":\"today\"},"
				+ "{\"id\":3,\"title\":\"War\",\"time\":\"now\"}]}", NotebookListEntity.class);
		View root = Screens.show(NotebookListView.class, null, notes).getView().getRootView();

		View first = Screens.row(root, R.id.listView, 0);
		assertEquals("Plan", Screens.text(first, R.id.msg_player_name));
		assertEquals(View.GONE, first.findViewById(R.id.msg_options_check_box).getVisibility());
		// The options button is visible before it is pressed.
		assertEquals(View.VISIBLE, root.findViewById(R.id.options).getVisibility());

		// Pressing options shows options_view, hides main_view, and gives rebound rows their check
		// boxes.
		root.findViewById(R.id.options).performClick();
		assertEquals(View.VISIBLE, root.findViewById(R.id.options_view).getVisibility());
		assertEquals(View.GONE, root.findViewById(R.id.main_view).getVisibility());
		assertEquals(View.VISIBLE, Screens.row(root, R.id.listView, 1).findViewById(R.id.msg_options_check_box).getVisibility());
	}

	@Test
	public void aNoteOpensToReadWithItsNeighboursAndATapEditsIt() {
		// The test expects a previous id of 0 to hide the previous arrow, and the next id of 3 to
		// show the next arrow.
		NotebookEntity note = Screens.parse("1", "{\"title\":\"Plan\",\"text\":\"Build walls\",\"previousNoteId\":0,"
				+ "\"nextNoteId\":3}", NotebookEntity.class);
		Bundle params = new Bundle();
		// The params name the note (id 2) and its title, which later fills the edit form.
		params.putString("title", "Plan");
		params.putInt("note_id", 2);
		NotebookView view = Screens.show(NotebookView.class, params, note);
		View root = view.getView().getRootView();

		assertEquals("Build walls", Screens.text(root, R.id.view_view));
		assertEquals(View.GONE, root.findViewById(R.id.edit_view).getVisibility());
		assertEquals(View.GONE, root.findViewById(R.id.previous_note).getVisibility());
		assertEquals(View.VISIBLE, root.findViewById(R.id.next_note).getVisibility());

		// A tap on the read text opens the edit view, fills the title field with "Plan" and shows
		// the edit footer.
		root.findViewById(R.id.view_view).performClick();
		assertEquals(View.VISIBLE, root.findViewById(R.id.edit_view).getVisibility());
		assertEquals("Plan", Screens.text(root, R.id.et_title));
		assertEquals(View.VISIBLE, root.findViewById(R.id.edit_note_footer).getVisibility());
	}

	@Test
	public void aNewNoteOpensToWriteAndCountsItsCharacters() {
		// With no params and no model the screen opens as a new note, already in edit mode.
		NotebookView view = Screens.show(NotebookView.class, null, null);
		View root = view.getView().getRootView();

		assertEquals(View.VISIBLE, root.findViewById(R.id.edit_view).getVisibility());
		((EditText) root.findViewById(R.id.et_content)).setText("Walls");
		// "Walls" has 5 characters, and the expected counter passes 5 and 500 to
		// notebook_char_left. It reports characters typed against the limit, unlike the "495/500"
		// left count of a new message.
		assertEquals(String.format(view.getString(R.string.notebook_char_left), 5, 500), Screens.text(root, R.id.chars_left));
	}
}
