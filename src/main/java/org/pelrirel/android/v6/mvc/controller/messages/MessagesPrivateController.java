/*
 * Runs requests for the private-message screens, each through a fresh MessagesPrivateAsyncService,
 * with no state kept between calls. The load methods open a new screen: the result is wrapped in a
 * ViewAndModel with its view class and passed to the inherited callback. The reload and action
 * methods (report, mark as read, ignore, delete, send) instead pass the raw result to the
 * inherited updateListener without naming a view. openPlayersSearch makes no request and opens the
 * search view at once.
 */
package org.pelrirel.android.v6.mvc.controller.messages;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService;
import org.pelrirel.android.v6.mvc.view.messages.MessagesPrivateConversationView;
import org.pelrirel.android.v6.mvc.view.messages.MessagesPrivateListView;
import org.pelrirel.android.v6.mvc.view.search.PlayersSearchView;

public class MessagesPrivateController extends AbstractController {

	/**
	 * The page number goes to the service unchanged; no range check is made here.
	 */
	public void loadPrivateMessagesList(int page) {

		MessagesPrivateAsyncService service = AsyncServiceFactory
				.createAsyncService(MessagesPrivateAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									ViewAndModel<MessagesPrivateEntity> viewAndModel = new ViewAndModel<MessagesPrivateEntity>(
											MessagesPrivateListView.class,
											(MessagesPrivateEntity) result);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.loadPrivate(page);

	}

	/**
	 * Runs the same request as loadPrivateMessagesList, but the result goes to updateListener
	 * instead of opening a list view.
	 */
	public void reloadPrivateMessagesList(int page) {

		MessagesPrivateAsyncService service = AsyncServiceFactory
				.createAsyncService(MessagesPrivateAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									// The result reaches updateListener only while callback is
									// set, so updateListener must then be non-null. The null
									// second argument carries no extra flags.
									updateListener.updateReceived(result, null);
								}
							}
						});
		service.loadPrivate(page);

	}

	/**
	 * userId is final because the callback captures it to build the view's bundle.
	 */
	public void loadPrivateMessageConversation(final int userId, int page) {
		MessagesPrivateAsyncService service = AsyncServiceFactory
				.createAsyncService(MessagesPrivateAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									// A fresh bundle carries userId so the conversation view knows
									// whose thread it shows. The page number is not passed on.
									Bundle params = new Bundle();
									params.putInt("userId", userId);
									ViewAndModel<MessagesPrivateConversationEntity> viewAndModel = new ViewAndModel<MessagesPrivateConversationEntity>(
											MessagesPrivateConversationView.class,
											(MessagesPrivateConversationEntity) result,
											params);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.openPrivateMessageThread(userId, page);
	}

	public void reloadPrivateMessageConversation(final int userId, int page) {
		MessagesPrivateAsyncService service = AsyncServiceFactory
				.createAsyncService(MessagesPrivateAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									updateListener.updateReceived(result, null);
								}
							}
						});
		service.openPrivateMessageThread(userId, page);
	}

	/**
	 * Takes message ids, whereas ignore and markAsRead take user ids.
	 */
	public void reportMessages(Integer[] messageIds) {
		MessagesPrivateAsyncService service = AsyncServiceFactory
				.createAsyncService(MessagesPrivateAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									updateListener.updateReceived(result, null);
								}
							}
						});
		service.reportMsg(messageIds);
	}

	/**
	 * type is passed through unchanged; its meaning is settled by the service.
	 */
	public void markAsRead(int type, Integer[] userIds) {
		MessagesPrivateAsyncService service = AsyncServiceFactory
				.createAsyncService(MessagesPrivateAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									updateListener.updateReceived(result, null);
								}
							}
						});
		service.markAsRead(type, userIds);
	}

	public void ignore(Integer[] userIds) {
		MessagesPrivateAsyncService service = AsyncServiceFactory
				.createAsyncService(MessagesPrivateAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									updateListener.updateReceived(result, null);
								}
							}
						});
		service.ignoreMsg(userIds);
	}

	/**
	 * This overload is chosen for an Integer[] of item ids and calls the matching deleteMsg
	 * overload.
	 */
	public void delete(Integer[] itemsIds) {
		MessagesPrivateAsyncService service = AsyncServiceFactory
				.createAsyncService(MessagesPrivateAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									updateListener.updateReceived(result, null);
								}
							}
						});
		service.deleteMsg(itemsIds);
	}

	/**
	 * This overload is chosen for UserId[] arguments and sends them to the UserId deleteMsg
	 * overload, separate from the Integer[] version.
	 */
	public void delete(MessagesPrivateAsyncService.UserId[] userIds) {
		MessagesPrivateAsyncService service = AsyncServiceFactory
				.createAsyncService(MessagesPrivateAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									updateListener.updateReceived(result, null);
								}
							}
						});
		service.deleteMsg(userIds);
	}

	public void sendMessage(int userId, String message) {
		MessagesPrivateAsyncService service = AsyncServiceFactory
				.createAsyncService(MessagesPrivateAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									// from_send is set only here, so the listener can tell a send
									// result from the other updates, which all pass null.
									Bundle params = new Bundle();
									params.putBoolean("from_send", true);
									updateListener.updateReceived(result,
											params);
								}
							}
						});
		service.sendMessage(userId, message);
	}

	public void openPlayersSearch() {
		// No request is made; the search view opens at once with a null model.
		Bundle bundle = new Bundle();
		// FROM_PRIVATE_MSG tells the search view where it was opened from. The same value must be used
		// wherever it is read.
		bundle.putInt("arg_from", PlayersSearchView.FROM_PRIVATE_MSG);
		ViewAndModel<MapSearchPlayersAndAlliancesEntity> viewAndModel = new ViewAndModel<MapSearchPlayersAndAlliancesEntity>(
				PlayersSearchView.class,
				(MapSearchPlayersAndAlliancesEntity) null, bundle);

		// callback is used without a null check, so it must be set before this call.
		callback.onResult(viewAndModel);
	}

}
