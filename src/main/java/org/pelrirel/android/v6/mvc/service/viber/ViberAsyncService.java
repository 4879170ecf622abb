/*
 * Declares calls for entering with Viber or as a guest, for paged invite, challenge and friend
 * lists, for claiming a chest reward and for sending messages. continueWithViber and
 * continueAsGuest share code "1029" and take the same UserData argument under the same key.
 */
package org.pelrirel.android.v6.mvc.service.viber;

import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.mvc.entity.viber.ChallengeFriendEntity;
import org.pelrirel.android.v6.mvc.entity.viber.InviteFriendEntity;
import org.pelrirel.android.v6.mvc.entity.viber.RankingEntity;
import org.pelrirel.android.v6.mvc.entity.viber.ViberMessageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface ViberAsyncService extends AsyncService {
	
	/**
	 * Message type codes 1 to 4; sendViberMessage takes messageType as a plain int, so nothing
	 * ties it to these values.
	 */
	int MESSAGE_INVITE=1;
	int MESSAGE_HELP=2;
	int MESSAGE_CHALLENGE=3;
	int MESSAGE_APP_TO_USER=4;
	
    @ServiceMethod("1029")
    ViberMessageEntity continueWithViber(@Param("userData") UserData userData);

    @ServiceMethod("1029")
    ViberMessageEntity continueAsGuest(@Param("userData") UserData userData);

    @ServiceMethod("1031")
    InviteFriendEntity loadInviteList(@Param("page") int page);

    @ServiceMethod("1032")
    ChallengeFriendEntity loadFriendsForChallenge(@Param("page") int page);

    @ServiceMethod("345")
    RankingEntity loadFriends(@Param("page") int page);

    @ServiceMethod("2704")
    ViberMessageEntity claimReward(@Param("chestTypeId") int chestTypeId);

    /**
     * Sends the array of destination user ids under a single key, together with the message type.
     */
    @ServiceMethod("5044")
    ViberMessageEntity sendViberMessage(@Param("destinationUserIds") String[] destinationUserIds, @Param("messageType") int messageType);
}
