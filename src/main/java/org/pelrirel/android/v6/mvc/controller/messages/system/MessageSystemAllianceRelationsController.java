/*
 * Answers alliance offers found in system messages and opens an alliance's info. Both methods
 * start a new async service through AsyncServiceFactory. Each hands the result to the inherited
 * updateListener together with a Bundle carrying the id involved, so the receiver can tell which
 * message or alliance the result belongs to.
 */
package org.pelrirel.android.v6.mvc.controller.messages.system;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.system.MessagesSystemAllianceRelationsAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;

public class MessageSystemAllianceRelationsController extends AbstractController {
    /**
     * Sends accept or decline for the request id. The Bundle's message_id is that same requestId,
     * so the update can be matched to the message holding the offer. The update is skipped if
     * callback is null when the result arrives.
     */
    public void sendOfferAnswer(final int requestId, final boolean acceptOffer) {
        MessagesSystemAllianceRelationsAsyncService asyncService = AsyncServiceFactory.createAsyncService(MessagesSystemAllianceRelationsAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <T extends Serializable> void onServiceResult(T result) {
                        if (callback != null) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("message_id", requestId);
                            updateListener.updateReceived(result, bundle);
                        }
                    }
                });
        asyncService.acceptDeclineOffer(requestId, acceptOffer);
    }

    /**
     * Loads the alliance through RankingAsyncService.openAlliance and passes the result on with
     * its id under the allianceId key. Unlike sendOfferAnswer, this path does not check callback.
     */
    public void openAllianceInfo(final int id) {
        RankingAsyncService asyncService = AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <T extends Serializable> void onServiceResult(T result) {
                        Bundle params = new Bundle();
                        params.putInt("allianceId", id);
                        updateListener.updateReceived(result, params);
                    }
                });
        asyncService.openAlliance(id);
    }
}
