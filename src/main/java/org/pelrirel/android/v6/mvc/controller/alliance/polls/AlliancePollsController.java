/*
 * Drives the alliance polls screens: each public method except openCreatePoll builds a new async
 * service with an anonymous callback and then fires one request. Replies take one of two routes.
 * Loading current polls, voting and loading a single poll wrap the reply in a ViewAndModel and
 * pass it to callback.onResult to show a view. Creating and removing a poll send the reply to
 * updateListener.updateReceived instead. Each callback does nothing when callback is null.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.polls;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsSinglePollLoadEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.polls.AlliancePollsArchiveAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.polls.AlliancePollsCurrentAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.polls.AlliancePollsCreatePollView;
import org.pelrirel.android.v6.mvc.view.alliance.polls.AlliancePollsSinglePollView;
import org.pelrirel.android.v6.mvc.view.alliance.polls.AlliancePollsTabHostView;

public class AlliancePollsController extends AbstractController {

	public void openPolls() {
		// Goes through getService, so the reply opens AlliancePollsTabHostView with the service
		// result as its model.
		AlliancePollsCurrentAsyncService service = getService();
		service.loadCurrentPolls();
	}

	/**
	 * Sends text, answer items, question type and period in one request; the reply goes to
	 * updateListener with a null Bundle rather than opening a view.
	 */
	public void createPoll(String text, AlliancePollsCurrentAsyncService.Items[] items, int questionType, int period) {
		AlliancePollsCurrentAsyncService service = AsyncServiceFactory.createAsyncService(
				AlliancePollsCurrentAsyncService.class, new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					updateListener.updateReceived(result, null);
				}
			}
		});
		service.createPoll(text, items, questionType, period);
	}

	public void openCreatePoll() {
		ViewAndModel<Serializable> viewAndModel
				= new ViewAndModel<>(AlliancePollsCreatePollView.class, null);
		callback.onResult(viewAndModel);
	}

	public void vote(int answer) {
		AlliancePollsCurrentAsyncService service = getService();
		// Shares getService with openPolls, so a vote's reply rebuilds the same tab host view as a
		// fresh load of current polls.
		service.vote(answer);
	}

	public void remove() {
		AlliancePollsCurrentAsyncService service = AsyncServiceFactory.createAsyncService(
				AlliancePollsCurrentAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							// The fromRemove flag lets the update listener tell a removal reply
							// from a createPoll reply, which arrives with a null Bundle.
							Bundle b = new Bundle();
							b.putBoolean("fromRemove", true);
							updateListener.updateReceived(result, b);
						}
					}
				});
		service.remove();
	}

	/**
	 * Builds a new service and callback on every call; the callback shows AlliancePollsTabHostView
	 * with the raw result as model.
	 */
	private AlliancePollsCurrentAsyncService getService() {
		return AsyncServiceFactory.createAsyncService(
				AlliancePollsCurrentAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<Serializable> viewAndModel
									= new ViewAndModel<>(AlliancePollsTabHostView.class, result);
							callback.onResult(viewAndModel);
						}
					}
				});
	}

	/**
	 * Like the other callbacks, this one first checks callback for null. The result is cast to
	 * AlliancePollsSinglePollLoadEntity, so any other type throws ClassCastException.
	 */
	public void loadSinglePoll(int pollId) {
		AlliancePollsArchiveAsyncService service = AsyncServiceFactory.createAsyncService(
				AlliancePollsArchiveAsyncService.class, new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					ViewAndModel<AlliancePollsSinglePollLoadEntity> viewAndModel
							= new ViewAndModel<>(AlliancePollsSinglePollView.class, (AlliancePollsSinglePollLoadEntity) result);
					callback.onResult(viewAndModel);
				}
			}
		});
		service.loadSinglePoll(pollId);
	}
}
