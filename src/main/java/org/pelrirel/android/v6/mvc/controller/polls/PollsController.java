/*
 * Sends poll actions through asynchronous services and reports results back. loadEmail opens
 * ConfirmEmailView with the result of a ConfirmEmailAsyncService. The answer and reward methods
 * each build a fresh PollsAsyncService and pass its result to updateListener instead of opening a
 * view.
 */
package org.pelrirel.android.v6.mvc.controller.polls;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.settings.ConfirmEmailEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.polls.PollsAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.ConfirmEmailAsyncService;
import org.pelrirel.android.v6.mvc.view.settings.ConfirmEmailView;

public class PollsController extends AbstractController {

	public void loadEmail() {
		ConfirmEmailAsyncService service = AsyncServiceFactory
				.createAsyncService(ConfirmEmailAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(E result) {
								// The result is cast to ConfirmEmailEntity, so confirmEmail must
								// return that type or the callback throws ClassCastException.
								if (callback != null) {
						            ViewAndModel<ConfirmEmailEntity> vm = new ViewAndModel<ConfirmEmailEntity>(
						                    ConfirmEmailView.class, (ConfirmEmailEntity) result);
						            callback.onResult(vm);
						        }
							}
						});
		service.confirmEmail();
	}

	/**
	 * The free-text answer goes to the sendAnswer overload taking a String; sendAnswers uses the
	 * overload taking Integer[].
	 */
	public void sendOpenAnswer(int pollType, int pollId, String answer) {
		PollsAsyncService pollsService = AsyncServiceFactory.createAsyncService(
				PollsAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							// Each poll callback checks callback for null but then calls
							// updateListener, passing null as the second argument.
							updateListener.updateReceived(result, null);
						}
					}
				});
		pollsService.sendAnswer(pollType, pollId, answer);
	}

	/**
	 * The answers array is passed on as given; an empty or null array reaches the service
	 * unchanged.
	 */
	public void sendAnswers(int pollType, int pollId, Integer[] answers) {
		PollsAsyncService pollsService = AsyncServiceFactory.createAsyncService(
				PollsAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							updateListener.updateReceived(result, null);
						}
					}
				});
		pollsService.sendAnswer(pollType, pollId, answers);
	}

	/**
	 * Calls receiveReward and reports its result through updateListener, the same way as the
	 * answer methods.
	 */
	public void getReward() {
		PollsAsyncService rewardService = AsyncServiceFactory
				.createAsyncService(PollsAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							public <E extends Serializable> void onServiceResult(E result) {
								if (callback != null) {
									updateListener.updateReceived(result, null);
								}
							}
						});
		rewardService.receiveReward();
	}
}
