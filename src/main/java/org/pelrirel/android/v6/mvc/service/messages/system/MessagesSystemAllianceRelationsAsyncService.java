/*
 * Declares two calls on an alliance-relations system message chosen by its message id. One loads
 * the message. The other sends an accept or decline answer through the acceptOffer flag and
 * returns the same entity type.
 */
package org.pelrirel.android.v6.mvc.service.messages.system;

import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceRelationsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface MessagesSystemAllianceRelationsAsyncService extends
		AsyncService {

	@ServiceMethod("5041")
	MessagesSystemAllianceRelationsEntity loadAllianceRelations(
			@Param("messageId") int messageId);

	@ServiceMethod("5032")
	MessagesSystemAllianceRelationsEntity acceptDeclineOffer(
			@Param("messageId") int messageId,
			@Param("acceptOffer") boolean acceptOffer);
}
