/*
 * Declares notebook calls. They list pages, open an entry by id, edit or create an entry from a
 * title and text, and delete several entries at once from an Integer array of ids.
 */
package org.pelrirel.android.v6.mvc.service.messages.notebook;

import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookListEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface NotebookAsyncService extends AsyncService {

	@ServiceMethod("5014")
	NotebookListEntity loadPage(@Param("page") int page);

	@ServiceMethod("5015")
	NotebookEntity open(@Param("id") int id);

	/**
	 * Edit and create both return a plain message entity, not the notebook entry itself.
	 */
	@ServiceMethod("5016")
	MessageEntity edit(@Param("id") int id, @Param("title") String title, @Param("text") String text);

	@ServiceMethod("5017")
	MessageEntity create(@Param("title") String title, @Param("text") String text);

	@ServiceMethod("5019")
	MessageEntity delete(@Param("ids") Integer[] ids);

	/**
	 * Shares code 5014 with loadPage but sends no page parameter at all.
	 */
	@ServiceMethod("5014")
	NotebookListEntity load();
}
