/*
 * Checks that the shared Gson instance reads the Viber friends replies into their entity classes:
 * invitations with their progress and reward, the friends' ranking, and the friends to challenge.
 * PROGRESS is spliced into two different replies. One test expects a reply with no lists to give
 * empty arrays and a zero reward rather than nulls.
 */
package org.pelrirel.android.v6.gson.viber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.viber.ChallengeFriendEntity;
import org.pelrirel.android.v6.mvc.entity.viber.InviteFriendEntity;
import org.pelrirel.android.v6.mvc.entity.viber.InviteProgressEntity;
import org.pelrirel.android.v6.mvc.entity.viber.RankingEntity;

/**
 * The Viber friends replies: invitations, the friends' ranking and the friends to challenge.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendEntityParserTest {

	/**
	 * A key/value pair with no outer braces, so it has to be spliced into a data object after a
	 * comma.
	 */
	private static final String PROGRESS = "\"inviteProgress\":{\"currentStep\":1,\"acceptedInvitationCount\":12,"
			+ "\"steps\":[{\"step\":10,\"chestTypeId\":2,\"reward\":500,\"isRewardClaimed\":true},{\"step\":20,\"chestTypeId\":3}]}";

	private static <T> T parse(String data, Class<T> type) {
		return GsonFactory.getGson().fromJson("{\"apiVersion\":\"1\",\"data\":" + data + "}", type);
	}

	@Test
	public void readsTheInvitationsWithTheirProgressAndReward() {
		InviteFriendEntity invite = parse("{\"isLastPage\":true,\"inviteFriendList\":[{\"friendId\":\"v1\",\"name\":\"Ann\"}],"
				+ PROGRESS + ",\"invitationReward\":{\"wood\":100,\"gold\":5}}", InviteFriendEntity.class);

		assertTrue(invite.isLastPage());
		// The JSON key friendId is read back through getViberId.
		assertEquals("v1", invite.getInviteEntities()[0].getViberId());
		InviteProgressEntity progress = invite.getInviteProgress();
		assertEquals(12, progress.getAcceptedInvitationCount());
		assertEquals(20, progress.getSteps()[1].getStep());
		assertEquals(500, progress.getSteps()[0].getReward());
		assertTrue(progress.getSteps()[0].isRewardClaimed());
		// The second step sends no isRewardClaimed, so it reads as false.
		assertFalse(progress.getSteps()[1].isRewardClaimed());
		assertEquals(100, invite.getInvitationReward().getWood());
		assertEquals(5, invite.getInvitationReward().getGold());
	}

	@Test
	public void givesEmptyListsWhenTheReplyHasNone() {
		// Only an empty inviteProgress is sent, so this checks what the entity gives for each list
		// or object that is missing.
		InviteFriendEntity invite = parse("{\"inviteProgress\":{}}", InviteFriendEntity.class);

		// A missing invite list reads as a zero-length array, not null. The steps do the same, and
		// the reward is a non-null object whose wood is 0.
		assertEquals(0, invite.getInviteEntities().length);
		assertEquals(0, invite.getInviteProgress().getSteps().length);
		assertEquals(0, invite.getInvitationReward().getWood());
	}

	@Test
	public void readsTheRankingAndTheFriendsToChallenge() {
		RankingEntity ranking = parse("{\"rankingList\":[{\"rank\":1,\"name\":\"Ann\",\"ioLevel\":6,\"playerId\":3}],"
				+ PROGRESS + "}", RankingEntity.class);
		ChallengeFriendEntity challenge = parse("{\"isLastPage\":false,\"challengeFriendList\":"
				+ "[{\"friendId\":\"v2\",\"name\":\"Bob\",\"avatarUrl\":\"http://h/b.png\"}]}", ChallengeFriendEntity.class);

		assertEquals(6, ranking.getRankingItems()[0].getIoLevel());
		assertEquals(3, ranking.getRankingItems()[0].getPlayerId());
		assertEquals(10, ranking.getInviteProgress().getSteps()[0].getStep());
		assertFalse(challenge.isLastPage());
		// In this reply friendId is read back through getFriendId, unlike the invite reply above.
		assertEquals("v2", challenge.getFriends()[0].getFriendId());
		assertEquals("http://h/b.png", challenge.getFriends()[0].getAvatarUrl());
	}
}
