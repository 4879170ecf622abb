/*
 * Declares two AsyncService operations, each under its own ServiceMethod code and both returning
 * an AllianceDiplomacyReceivedSentEntity. Both carry the getReceivedInvites flag, so an accept or
 * decline call passes the same received-or-sent choice that the list load takes.
 */
package org.pelrirel.android.v6.mvc.service.alliance.diplomacy;

import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyReceivedSentEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface AllianceDiplomacyReceivedSentAsyncService extends AsyncService {
    @ServiceMethod("2438")
    AllianceDiplomacyReceivedSentEntity loadReceivedSend(@Param("getReceivedInvites") boolean getReceivedInvites);

    /**
     * The offer is named by allianceId and relationId. acceptOffer set to true accepts it and
     * false declines it, while getReceivedInvites is passed through as in loadReceivedSend.
     */
    @ServiceMethod("2439")
    AllianceDiplomacyReceivedSentEntity acceptDeclineInvitation(@Param("allianceId") int allianceId,
                                                                @Param("relationId") int relationId,
                                                                @Param("acceptOffer") boolean acceptOffer,
                                                                @Param("getReceivedInvites") boolean getReceivedInvites);
}
