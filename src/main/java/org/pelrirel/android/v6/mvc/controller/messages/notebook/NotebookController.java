/*
 * Drives single-note actions for the notebook by creating a fresh NotebookAsyncService for each
 * call through AsyncServiceFactory, with a callback built around the inherited callback. Create,
 * edit and delete pass the service's result straight to the inherited updateListener with a null
 * Bundle, so the current screen takes the update in place. Opening a note and loading the list
 * instead wrap the result in a ViewAndModel that names the view to show, and pass it to
 * callback.onResult. No state is kept between calls: each method only starts the request, and the
 * result arrives later in onServiceResult.
 */
package org.pelrirel.android.v6.mvc.controller.messages.notebook;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookListEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.notebook.NotebookAsyncService;
import org.pelrirel.android.v6.mvc.view.messages.notebook.NotebookListView;
import org.pelrirel.android.v6.mvc.view.messages.notebook.NotebookView;

public class NotebookController extends AbstractController {

    /**
     * Sends a new note's text and subject. Whatever entity the service returns is passed on
     * unchanged as an update, with no extra parameters.
     */
    public void create(String text, String subject) {
        NotebookAsyncService asyncService = AsyncServiceFactory
                .createAsyncService(NotebookAsyncService.class,
                        new AbstractAsyncServiceCallback(callback) {
                            @Override
                            public <E extends Serializable> void onServiceResult(
                                    E entity) {
                                updateListener.updateReceived(entity, null);
                            }
                        });
        asyncService.create(text, subject);
    }

    /**
     * Same flow as create, but names an existing note by noteId so the service changes that note
     * rather than adding a new one.
     */
    public void edit(int noteId, String text, String subject) {
        NotebookAsyncService asyncService = AsyncServiceFactory
                .createAsyncService(NotebookAsyncService.class,
                        new AbstractAsyncServiceCallback(callback) {
                            @Override
                            public <E extends Serializable> void onServiceResult(
                                    E entity) {
                                updateListener.updateReceived(entity, null);
                            }
                        });
        asyncService.edit(noteId, text, subject);
    }

    public void delete(int id) {
        // The service's delete takes an Integer array, so the single id is boxed into a
        // one-element array. The list controller passes a multi-selection to the same call.
        final Integer[] ids = {id};
        NotebookAsyncService asyncService = AsyncServiceFactory
                .createAsyncService(NotebookAsyncService.class,
                        new AbstractAsyncServiceCallback(callback) {
                            @Override
                            public <E extends Serializable> void onServiceResult(
                                    E entity) {
                                updateListener.updateReceived(entity, null);
                            }
                        });
        asyncService.delete(ids);
    }

    /**
     * Opens the note with the given id through the service's open call. On result, the entity is
     * cast to NotebookEntity and NotebookView is requested, with no Bundle.
     */
    public void loadNext(int id) {
        NotebookAsyncService asyncService = AsyncServiceFactory
                .createAsyncService(NotebookAsyncService.class,
                        new AbstractAsyncServiceCallback(callback) {

                            @Override
                            public <E extends Serializable> void onServiceResult(
                                    E entity) {
                                // The cast relies on the service answering open with a
                                // NotebookEntity; any other type throws ClassCastException here.
                                ViewAndModel<NotebookEntity> viewAndModel = new ViewAndModel<NotebookEntity>(
                                        NotebookView.class, (NotebookEntity) entity);
                                callback.onResult(viewAndModel);
                            }
                        });
        asyncService.open(id);
    }

    /**
     * Loads the whole notes list through the service's load call and shows it in NotebookListView.
     */
    public void openNotesList() {
        NotebookAsyncService asyncService = AsyncServiceFactory
                .createAsyncService(NotebookAsyncService.class,
                        new AbstractAsyncServiceCallback(callback) {
                            @Override
                            public <E extends Serializable> void onServiceResult(
                                    E entity) {
                                // The list is delivered only if a callback is still set when the
                                // result arrives; otherwise it is dropped without effect.
                                if (callback != null) {
                                    ViewAndModel<NotebookListEntity> viewAndModel = new ViewAndModel<NotebookListEntity>(
                                            NotebookListView.class,
                                            (NotebookListEntity) entity);
                                    callback.onResult(viewAndModel);
                                }
                            }
                        });
        asyncService.load();
    }
}
