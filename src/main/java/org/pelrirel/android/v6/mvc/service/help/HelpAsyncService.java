/*
 * Declares the help calls: loading the home view, listing tickets, viewing one ticket, and
 * creating or rating answers and tickets. The answer, rating and ticket-creation calls carry an
 * isCMTicket flag alongside the ticket data, and every call names its arguments with @Param.
 */
package org.pelrirel.android.v6.mvc.service.help;

import org.pelrirel.android.v6.mvc.entity.help.AskPlayerQuestionsEntity;
import org.pelrirel.android.v6.mvc.entity.help.HelpHomeEntity;
import org.pelrirel.android.v6.mvc.entity.help.ViewTicketEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface HelpAsyncService extends AsyncService {
	@ServiceMethod("1228")
	HelpHomeEntity load();

	@ServiceMethod("1221")
	AskPlayerQuestionsEntity loadCMTickets();

	@ServiceMethod("1222")
	AskPlayerQuestionsEntity loadOwnTickets();

	@ServiceMethod("1223")
	AskPlayerQuestionsEntity loadAskPlayerTicketsList(@Param("start") int start);

	@ServiceMethod("1224")
	ViewTicketEntity viewTicket(@Param("ticketId") int ticketId, @Param("tab") int tab);

	/**
	 * The answer text is labelled title, so the recorded label differs from the Java parameter
	 * name.
	 */
	@ServiceMethod("1225")
	ViewTicketEntity createAnswer(@Param("title") String answerText, @Param("message") String message,
			@Param("ticketId") int ticketId, @Param("isCMTicket") boolean isCMTicket);

	@ServiceMethod("1226")
	ViewTicketEntity rateAnswer(@Param("answerId") int answerId, @Param("rating") int rating,
			@Param("ticketId") int ticketId, @Param("isCMTicket") boolean isCMTicket);

	@ServiceMethod("1227")
	AskPlayerQuestionsEntity createTicket(@Param("title") String title, @Param("message") String message,
			@Param("reason") int topic, @Param("isCMTicket") boolean isCMTicket);
}
