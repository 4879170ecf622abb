/*
 * Declares the tavern's remote calls as annotated methods. Each call carries a @ServiceMethod code
 * string, names its arguments with @Param, and returns a typed entity. loadBuyTickets and
 * buyTicketsByImperialItems return the same entity type, while buyTickets returns only a
 * RequestResultEntity.
 */
package org.pelrirel.android.v6.mvc.service.tavern;

import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernCurrentTicketsEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernHomeMenuEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernLoadBuyTicketsEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernOldTicketsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface TavernAsyncService extends AsyncService {
    /**
     * Version codes 1 and 2; loadBuyTickets accepts any int as its version, so nothing limits it
     * to these two.
     */
    int TAVERN_VERSION_OLD = 1;
    int TAVERN_VERSION_NEW = 2;

    /**
     * Ticket type codes 1 and 2; buyTickets takes type as a plain int next to amount.
     */
    int TICKET_TYPE_GOLD = 1;
    int TICKET_TYPE_DIAMOND = 2;

    @ServiceMethod("2601")
    TavernLoadBuyTicketsEntity loadBuyTickets(@Param("tavernVersion") int tavernVesion);

    @ServiceMethod("2602")
    RequestResultEntity buyTickets(@Param("amount") int amount, @Param("type") int type);

    @ServiceMethod("7902")
    TavernLoadBuyTicketsEntity buyTicketsByImperialItems(@Param("item") ImperialItem item, @Param("amount") int amount);

    /**
     * Current and old ticket lists are both fetched one page at a time through an int page
     * argument.
     */
    @ServiceMethod("2603")
    TavernCurrentTicketsEntity loadCurrentTickets(@Param("page") int page);

    @ServiceMethod("2604")
    TavernOldTicketsEntity loadOldTickets(@Param("page") int page);

    @ServiceMethod("2605")
    TavernHomeMenuEntity loadTavernHomeMenu();
}
