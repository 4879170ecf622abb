/*
 * Copies a single note's title, text and the ids of its previous and next notes from a JSON object
 * into a new NotebookEntity, using the inherited parseString and parseInt helpers.
 */
package org.pelrirel.android.v6.gson.messages.notebook;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookEntity;

public class NotebookEntityParser extends AbstractEntityParser<NotebookEntity> {
	private static final String NOTEBOOKENTITY_NEXTNOTEID = "nextNoteId";
	private static final String NOTEBOOKENTITY_PREVIOUSNOTEID = "previousNoteId";
	private static final String NOTEBOOKENTITY_TEXT = "text";
	private static final String NOTEBOOKENTITY_TITLE = "title";

	@Override
	protected NotebookEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext ctx) {
		NotebookEntity notebookEntity = new NotebookEntity();
		String title = parseString(json, NOTEBOOKENTITY_TITLE);
		notebookEntity.setTitle(title);
		String text = parseString(json, NOTEBOOKENTITY_TEXT);
		notebookEntity.setText(text);
		// The two neighbour ids are separate keys, each read on its own. Neither is derived from
		// the other or from the note being shown.
		int previousNoteId = parseInt(json, NOTEBOOKENTITY_PREVIOUSNOTEID);
		notebookEntity.setPreviousNoteId(previousNoteId);
		int nextNoteId = parseInt(json, NOTEBOOKENTITY_NEXTNOTEID);
		notebookEntity.setNextNoteId(nextNoteId);
		return notebookEntity;
	}
}
