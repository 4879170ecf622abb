/*
 * Declares the system-message calls: load the summary, open one category page, then open, answer
 * or act on single messages by message id. Each call has its own service code and result type.
 * Answers to invitations go as a boolean flag next to the id.
 */
package org.pelrirel.android.v6.mvc.service.messages.system;

import org.pelrirel.android.v6.mvc.entity.ConfirmationMessageEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceArmyArrivalEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceDonationEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceInvitationEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemArmyArrivalEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemArmyMovePartSuccessEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAutomobilizedArmyEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemBabysitInvitationEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemBreakDynastyPeaceEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemCategoryEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemExpansionEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemUnsuccessfulDynastyEspionageEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.StartFreeWarEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface MessagesSystemAsyncService extends AsyncService {
	/**
	 * Single-element array holding 1. This matches the first page number that
	 * MessagesPrivateAsyncService.PAGE_FIRST documents for its page parameters.
	 */
	int[] PAGE_FIRST = { 1 };

	@ServiceMethod("508")
    MessagesSystemEntity loadSystemMessages();

	@ServiceMethod("5021")
	MessagesSystemCategoryEntity openSystemCategoryMessages(
			@Param("categoryId") int categoryId, @Param("page") int page);

	/**
	 * Opening a babysit invitation needs three ids: message, user and invite.
	 * respondToBabysitInvitation needs only the user id and the accept flag.
	 */
	@ServiceMethod("5022")
	MessagesSystemBabysitInvitationEntity openBabysitInvitation(
			@Param("messageId") int messageId, @Param("userId") int userId,
			@Param("inviteId") int inviteId);

	@ServiceMethod("5023")
	MessagesSystemBabysitInvitationEntity respondToBabysitInvitation(
			@Param("userId") int userId,
			@Param("acceptBabysit") boolean acceptBabysit);

	@ServiceMethod("5026")
	MessagesSystemBreakDynastyPeaceEntity breakDynastyPeace(
			@Param("messageId") int messageId);

	/**
	 * Unlike most calls here, this takes an alliance id rather than a message id, and it returns a
	 * plain message entity.
	 */
	@ServiceMethod("5027")
	MessageEntity declareWar(@Param("allianceId") int allianceId);

	@ServiceMethod("5028")
	MessagesSystemAllianceArmyArrivalEntity openAllianceArmyArrival(
			@Param("messageId") int messageId);

	@ServiceMethod("5029")
	MessagesSystemArmyArrivalEntity openArmyArrival(
			@Param("messageId") int messageId);

	@ServiceMethod("5030")
	MessagesSystemAutomobilizedArmyEntity openAutomobilizedArmy(
			@Param("messageId") int messageId);

	@ServiceMethod("5031")
	MessagesSystemAllianceDonationEntity openAllianceDonation(
			@Param("messageId") int messageId);

	/**
	 * respondToAllianceInvitation (5033) and openAllianceInvitation (5034) return the same entity
	 * type. The answer is sent as the acceptInvitation flag beside the message id.
	 */
	@ServiceMethod("5033")
	MessagesSystemAllianceInvitationEntity respondToAllianceInvitation(
			@Param("messageId") int messageId,
			@Param("acceptInvitation") boolean acceptInvitation);

	@ServiceMethod("5034")
	MessagesSystemAllianceInvitationEntity openAllianceInvitation(
			@Param("messageId") int messageId);

	@ServiceMethod("5035")
	MessagesSystemUnsuccessfulDynastyEspionageEntity loadUnsuccessfulDynastyEspionage(
			@Param("messageId") int messageId);

	@ServiceMethod("5036")
	StartFreeWarEntity loadFreeWar(@Param("messageId") int messageId);

	@ServiceMethod("5037")
	MessagesSystemExpansionEntity openExpansion(@Param("messageId") int messageId);

	/**
	 * Uses code 503, as MessagesPrivateAsyncService.markAsRead does, but sends the ids under
	 * itemsIds instead of userIds. The type argument is passed along unchanged in both.
	 */
	@ServiceMethod("503")
	MessageEntity markAsRead(@Param("type") int type, @Param("itemsIds") Integer[] messageIds);

    @ServiceMethod("5043")
    MessagesSystemArmyMovePartSuccessEntity openMoveArmy(@Param("messageId") int messageId);

    /**
     * Code 2437 takes an alliance id, like declareWar, and returns a confirmation message entity
     * rather than a plain message entity.
     */
    @ServiceMethod("2437")
    ConfirmationMessageEntity getConfirmationMsg(@Param("allianceId") int allianceId);
}
