/*
 * Handles the notes list screen: paging, opening a note, bulk delete, starting a new note,
 * reloading, and going back to the messages home. Each request creates a new async service through
 * AsyncServiceFactory. Its result either goes to updateListener, so the list updates in place
 * (loadPage), or is wrapped in a ViewAndModel and passed to callback.onResult to switch views.
 * Deleting chains into reload, so every delete is followed by a second request that fetches the
 * list again.
 */
package org.pelrirel.android.v6.mvc.controller.messages.notebook;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesHomeViewEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookListEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.MessagesHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.notebook.NotebookAsyncService;
import org.pelrirel.android.v6.mvc.view.messages.MessagesHomeView;
import org.pelrirel.android.v6.mvc.view.messages.notebook.NotebookListView;
import org.pelrirel.android.v6.mvc.view.messages.notebook.NotebookView;

public class NotebookListController extends AbstractController {

	/**
	 * Fetches one page of notes by page number. The returned entity is passed unchanged as an
	 * update with no Bundle, so the current list view takes it in place.
	 */
	public void loadPage(final int page) {
		NotebookAsyncService asyncService = AsyncServiceFactory.createAsyncService(NotebookAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E entity) {
						updateListener.updateReceived(entity, null);
					}
				});
		asyncService.loadPage(page);
	}

	public void openNote(int noteId, Bundle params) {
		NotebookAsyncService asyncService = AsyncServiceFactory.createAsyncService(NotebookAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E entity) {
						// The caller's Bundle is passed along with the note, so NotebookView
						// receives the same parameters the list was given when opening it.
						ViewAndModel<NotebookEntity> viewAndModel = new ViewAndModel<NotebookEntity>(
								NotebookView.class, (NotebookEntity) entity, params);
						callback.onResult(viewAndModel);
					}
				});
		asyncService.open(noteId);
	}

	public void deleteNotes(Integer[] selectedItems) {
		NotebookAsyncService asyncService = AsyncServiceFactory.createAsyncService(NotebookAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E entity) {
						// The delete result itself is ignored. reload fetches the list again so
						// the view reflects the removed notes.
						reload();
					}
				});
		asyncService.delete(selectedItems);
	}

	/**
	 * Opens NotebookView with a null entity and makes no service call, so the view starts empty
	 * for a new note. The view switch happens at once rather than in a later callback.
	 */
	public void createNote() {
		ViewAndModel<NotebookEntity> viewAndModel = new ViewAndModel<NotebookEntity>(NotebookView.class, null);
		callback.onResult(viewAndModel);
	}

	public void reload() {
		NotebookAsyncService asyncService = AsyncServiceFactory.createAsyncService(NotebookAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E entity) {
						if (callback != null) {
							ViewAndModel<NotebookListEntity> viewAndModel = new ViewAndModel<NotebookListEntity>(
									NotebookListView.class, (NotebookListEntity) entity);
							callback.onResult(viewAndModel);
						}
					}
				});
		asyncService.load();
	}

	/**
	 * Leaves the notebook by loading the messages home data and switching to MessagesHomeView. As
	 * in reload, the result is dropped if no callback is set.
	 */
	public void openMessages() {
		MessagesHomeAsyncService asyncService = AsyncServiceFactory.createAsyncService(MessagesHomeAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E entity) {
						if (callback != null) {
							ViewAndModel<MessagesHomeViewEntity> viewAndModel = new ViewAndModel<MessagesHomeViewEntity>(
									MessagesHomeView.class, (MessagesHomeViewEntity) entity);
							callback.onResult(viewAndModel);
						}
					}
				});
		asyncService.load();
	}
}
