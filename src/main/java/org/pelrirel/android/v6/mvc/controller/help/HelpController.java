/*
 * Drives the help screens: ticket lists, single tickets, new tickets and answers, ratings, player
 * lookup, invites, the tech tree, how-to-play and the contact form. Every method except
 * openHowToPlay creates a new service with a callback and sends exactly one request. Requests that
 * open a screen answer through callback.onResult, either with a ViewAndModel built here or through
 * AsyncServiceCallbackForView from a view class name and args. The other requests hand the raw
 * result to updateListener.
 */
package org.pelrirel.android.v6.mvc.controller.help;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.help.AskPlayerQuestionsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.contactus.ContactUsAsyncService;
import org.pelrirel.android.v6.mvc.service.help.HelpAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.service.techTree.TechTreeAsyncService;
import org.pelrirel.android.v6.mvc.view.help.AskCMMyQuestionsView;
import org.pelrirel.android.v6.mvc.view.help.AskFriendTabHostView;
import org.pelrirel.android.v6.mvc.view.help.ContactUsView;
import org.pelrirel.android.v6.mvc.view.help.HowToPlayView;
import org.pelrirel.android.v6.mvc.view.help.ViewTicketView;
import org.pelrirel.android.v6.mvc.view.technologyTree.TechTreeSelectionView;

public class HelpController extends AbstractController {
	/**
	 * These are the tab codes callers pass to viewTicket. They are forwarded to the service
	 * unchanged, and only VIEW_TICKET_CM_TAB affects the args built there.
	 */
	public static final int VIEW_TICKET_ASK_FRIEND_TAB = 1;
	public static final int VIEW_TICKET_OWN_TICKETS_TAB = 2;
	public static final int VIEW_TICKET_CM_TAB = 4;

	/**
	 * The result is not cast, so AskFriendTabHostView receives whatever the own-tickets request
	 * returns.
	 */
	public void openOwnTicketsList() {
		HelpAsyncService service = AsyncServiceFactory.createAsyncService(
				HelpAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {

					@Override
					public <E extends Serializable> void onServiceResult(
							final E result) {
						if (callback != null) {
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
									AskFriendTabHostView.class, result);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.loadOwnTickets();
	}

	/**
	 * Unlike openOwnTicketsList, this casts the result to AskPlayerQuestionsEntity before pairing
	 * it with AskCMMyQuestionsView. A non-null result of any other type would throw
	 * ClassCastException inside the callback.
	 */
	public void openCMTicketsList() {
		HelpAsyncService service = AsyncServiceFactory.createAsyncService(
				HelpAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							ViewAndModel<AskPlayerQuestionsEntity> viewAndModel = new ViewAndModel<>(
									AskCMMyQuestionsView.class,
									(AskPlayerQuestionsEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.loadCMTickets();
	}

	/**
	 * Opens the ticket view
	 * 
	 * @param tickedId
	 * @param tab
	 *            - tab the ticket is opened from
	 */
	public void viewTicket(int tickedId, int tab) {
		// is_cm_ticket is true only for tab 4, VIEW_TICKET_CM_TAB. For example, viewTicket(7, 4)
		// sets it true and viewTicket(7, 2) sets it false.
		Bundle args = new Bundle();
		args.putBoolean("is_cm_ticket",
				tab == VIEW_TICKET_CM_TAB);
		// AsyncServiceCallbackForView receives ViewTicketView's canonical class name and these
		// args, instead of an anonymous callback that builds the ViewAndModel here.
		HelpAsyncService service = AsyncServiceFactory.createAsyncService(
				HelpAsyncService.class, new AsyncServiceCallbackForView(
						callback, ViewTicketView.class.getCanonicalName(),
						args));
		service.viewTicket(tickedId, tab);
	}

	/**
	 * Loads the given page of questions
	 * 
	 * @param page
	 */
	public void loadNextQuestions(int page) {
		// The page number goes to the service unchanged. The answer goes to updateListener instead
		// of opening a view, and only while callback is set.
		HelpAsyncService service = AsyncServiceFactory.createAsyncService(
				HelpAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							final E result) {
						if (callback != null) {
							updateListener.updateReceived(result, null);
						}

					}
				});
		service.loadAskPlayerTicketsList(page);
	}

	/**
	 * Creates a new ticket
	 * 
	 * @param subject
	 * @param message
	 * @param questionType
	 * @param isCMTicket
	 */
	public void createTicket(String subject, String message, int questionType,
			boolean isCMTicket) {
		// The outcome is reported through updateListener, not callback.onResult, so no view is
		// opened from this method.
		HelpAsyncService service = AsyncServiceFactory.createAsyncService(
				HelpAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							updateListener.updateReceived(result, null);
						}
					}
				});
		service.createTicket(subject, message, questionType, isCMTicket);
	}

	/**
	 * Answers a ticket
	 * 
	 * @param title
	 * @param message
	 * @param ticketId
	 * @param isCMTicket
	 */
	public void createAnswer(String title, String message, int ticketId,
			boolean isCMTicket) {
		Bundle args = new Bundle();
		args.putBoolean("is_cm_ticket", true);
		HelpAsyncService service = AsyncServiceFactory.createAsyncService(
				HelpAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							updateListener.updateReceived(result, null);
						}
					}
				});
		service.createAnswer(title, message, ticketId, isCMTicket);
	}

	/**
	 * Rate the answer given to the player
	 * 
	 * @param answerId
	 *            the rated answer
	 * @param rating
	 *            the rating
	 * @param ticketId
	 *            the ticket the answer is from
	 * @param isCMTicket
	 *            whether the ticket is sent to CM
	 */
	public void rateAnswer(int answerId, int rating, int ticketId,
			boolean isCMTicket) {
		Bundle args = new Bundle();
		args.putBoolean("is_cm_ticket", false);
		// Like createTicket, the reply reaches updateListener only when callback is set.
		HelpAsyncService service = AsyncServiceFactory.createAsyncService(
				HelpAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							updateListener.updateReceived(result, null);
						}
					}
				});
		// All four values are passed to the service unchanged.
		service.rateAnswer(answerId, rating, ticketId, isCMTicket);
	}

	/**
	 * Load Player info
	 * 
	 * @param personId
	 *            id of the player to open
	 */
	public void openPlayerInfo(final int personId) {
		// The player id is put under userId in the params so that the update carries the id it was
		// requested for. This callback does not check callback before reporting.
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(
				RankingAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						Bundle params = new Bundle();
						params.putInt("userId", personId);
						updateListener.updateReceived(result, params);
					}
				});
		service.openPlayer(personId);
	}

	/**
	 * Invite chosen player
	 * 
	 * @param userId
	 *            id of the invited player
	 */
	public void invite(int userId) {
		// Every result, including errors, goes to updateListener with no params and no callback
		// check.
		ProfileAsyncService service = AsyncServiceFactory.createAsyncService(
				ProfileAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						updateListener.updateReceived(result, null);
					}
				});
		service.invite(userId);
	}

	/**
	 * Reloads the CM tickets
	 */
	public void updateCMTickets() {
		// Sends the same loadCMTickets request as openCMTicketsList, but the result goes to
		// updateListener instead of opening AskCMMyQuestionsView.
		HelpAsyncService service = AsyncServiceFactory.createAsyncService(
				HelpAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							final E result) {
						if (callback != null) {
							updateListener.updateReceived(result, null);
						}

					}
				});
		service.loadCMTickets();
	}

	/**
	 * Opens the tech tree selection view
	 */
	public void openTechTree() {
		// The answer to the home request goes to AsyncServiceCallbackForView with
		// TechTreeSelectionView's canonical name and null args.
		TechTreeAsyncService techTreeService = AsyncServiceFactory
				.createAsyncService(TechTreeAsyncService.class,
						new AsyncServiceCallbackForView(callback,
								TechTreeSelectionView.class.getCanonicalName(),
								null));
		techTreeService.home();
	}

	/**
	 * Opens the How to play view
	 * 
	 * @param actionUrl
	 */
	public void openHowToPlay(String actionUrl) {
		// No request is needed: HowToPlayView gets a null model and actionUrl in its params, and
		// actionUrl may itself be null.
		Bundle params = new Bundle();
		params.putString("actionUrl", actionUrl);
		ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
				HowToPlayView.class, null, params);
		callback.onResult(viewAndModel);
	}

	/**
	 * Loads the contact data.
	 */
	public void openContactUs() {
		// The contact data is loaded and handed to AsyncServiceCallbackForView with
		// ContactUsView's canonical name and null args.
		ContactUsAsyncService service = AsyncServiceFactory.createAsyncService(
				ContactUsAsyncService.class, new AsyncServiceCallbackForView(
						callback, ContactUsView.class.getCanonicalName(), null));
		service.load();
	}

	/**
	 * Sending mail request.
	 */
	public void sendMail(String deviceType, String email,
			String subject, String body) {
		// The send answer uses the same callback setup as openContactUs, so it is routed to
		// ContactUsView in the same way as the loaded contact data.
		ContactUsAsyncService service = AsyncServiceFactory.createAsyncService(
				ContactUsAsyncService.class, new AsyncServiceCallbackForView(
						callback, ContactUsView.class.getCanonicalName(), null));
		service.sendMail(deviceType, email, subject, body, null);
	}

}
