/*
 * Builds an AllianceElectionsEntity from JSON with two top-level scalars, voteTimeLeft and
 * hasVoted, and two nested objects, currentLeader and candidateLeader. deserializeEntity reads the
 * scalars and then calls parseCurrentLeader and parseCandidateLeader. Each of those fetches its
 * nested object with getJsonObject and fills a leader record with userId, userName, avatarUrl and
 * voteCount. The two helpers have the same shape and differ only in target class and key
 * constants.
 */
package org.pelrirel.android.v6.gson.alliance.elections;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.alliance.elections.AllianceElectionsEntity;

public class AllianceElectionsEntityParser extends
		AbstractEntityParser<AllianceElectionsEntity> {

	/**
	 * The CANDIDATELEADER_ and CURRENTLEADER_ keys share the same strings. Each set is applied to
	 * a different nested object, so the names do not clash.
	 */
	private static final String CANDIDATELEADER_VOTECOUNT = "voteCount";

	private static final String CANDIDATELEADER_AVATARURL = "avatarUrl";

	private static final String CANDIDATELEADER_USERNAME = "userName";

	private static final String CANDIDATELEADER_USERID = "userId";

	private static final String CURRENTLEADER_VOTECOUNT = "voteCount";

	private static final String CURRENTLEADER_AVATARURL = "avatarUrl";

	private static final String CURRENTLEADER_USERNAME = "userName";

	private static final String CURRENTLEADER_USERID = "userId";

	private static final String ALLIANCEELECTIONSENTITY_VOTETIMELEFT = "voteTimeLeft";

	private static final String ALLIANCEELECTIONSENTITY_HASVOTED = "hasVoted";

	private static final String ALLIANCEELECTIONSENTITY_CURRENTLEADER = "currentLeader";

	private static final String ALLIANCEELECTIONSENTITY_CANDIDATELEADER = "candidateLeader";

	@Override
	protected AllianceElectionsEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		AllianceElectionsEntity allianceElectionsEntity = new AllianceElectionsEntity();
		int voteTimeLeft = parseInt(json,
				ALLIANCEELECTIONSENTITY_VOTETIMELEFT);
		allianceElectionsEntity.setVoteTimeLeft(voteTimeLeft);
		boolean hasVoted = parseBoolean(json,
				ALLIANCEELECTIONSENTITY_HASVOTED);
		allianceElectionsEntity.setHasVoted(hasVoted);
		// The leader objects are read after the scalars, and either may come back null, in which
		// case a null is stored on the entity.
		AllianceElectionsEntity.CurrentLeader currentLeader = parseCurrentLeader(
				json, ALLIANCEELECTIONSENTITY_CURRENTLEADER);
		allianceElectionsEntity.setCurrentLeader(currentLeader);
		AllianceElectionsEntity.CandidateLeader candidateLeader = parseCandidateLeader(
				json, ALLIANCEELECTIONSENTITY_CANDIDATELEADER);
		allianceElectionsEntity.setCandidateLeader(candidateLeader);
		return allianceElectionsEntity;
	}

	private AllianceElectionsEntity.CurrentLeader parseCurrentLeader(
			JsonObject obj, String propertyName) {
		AllianceElectionsEntity.CurrentLeader currentLeader;
		// getJsonObject narrows lookups to the nested object named by propertyName, so the four
		// fields below are read from it and not from obj.
		JsonObject json = getJsonObject(obj, propertyName);
		// A null nested object yields a null CurrentLeader rather than an instance filled with
		// default values, so users of the entity must check for null.
		if (json == null) {
			currentLeader = null;
		} else {
			currentLeader = new AllianceElectionsEntity.CurrentLeader();
			int userId = parseInt(json, CURRENTLEADER_USERID);
			currentLeader.setUserId(userId);
			String userName = parseString(json, CURRENTLEADER_USERNAME);
			currentLeader.setUserName(userName);
			String avatarUrl = parseString(json, CURRENTLEADER_AVATARURL);
			currentLeader.setAvatarUrl(avatarUrl);
			int voteCount = parseInt(json, CURRENTLEADER_VOTECOUNT);
			currentLeader.setVoteCount(voteCount);
		}
		return currentLeader;
	}

	private AllianceElectionsEntity.CandidateLeader parseCandidateLeader(
			JsonObject obj, String propertyName) {
		AllianceElectionsEntity.CandidateLeader candidateLeader;
		// Same lookup as in parseCurrentLeader, but the propertyName passed in is
		// candidateLeader's key.
		JsonObject json = getJsonObject(obj, propertyName);
		// Same rule as for the current leader: when no nested object is found, the result is a
		// null CandidateLeader.
		if (json == null) {
			candidateLeader = null;
		} else {
			candidateLeader = new AllianceElectionsEntity.CandidateLeader();
			int userId = parseInt(json, CANDIDATELEADER_USERID);
			candidateLeader.setUserId(userId);
			String userName = parseString(json, CANDIDATELEADER_USERNAME);
			candidateLeader.setUserName(userName);
			String avatarUrl = parseString(json, CANDIDATELEADER_AVATARURL);
			candidateLeader.setAvatarUrl(avatarUrl);
			// voteCount is read from the candidate's own nested object, so it is independent of
			// the current leader's count.
			int voteCount = parseInt(json, CANDIDATELEADER_VOTECOUNT);
			candidateLeader.setVoteCount(voteCount);
		}
		return candidateLeader;
	}

}
