/*
 * Turns one JSON object describing another player's holding into an AllyEnemyHoldingsEntity.
 * deserializeEntity is the hook overridden from AbstractEntityParser. It reads the flat fields
 * (owner, holding, alliance, distance, points) with the inherited parseString and parseInt
 * helpers, then hands the two nested objects to parseSpecialResource and parseAvailableActions.
 * Each nested helper looks up its sub-object with getJsonObject and leaves the result null when
 * that call gives null, so users of the entity must check specialResource and availableActions
 * before use. No state is kept between calls, and each call builds a fresh entity.
 */
package org.pelrirel.android.v6.gson.map.holdingsAllyEnemy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.map.holdingsAllyEnemy.AllyEnemyHoldingsEntity;

public class AllyEnemyHoldingsEntityParser extends AbstractEntityParser<AllyEnemyHoldingsEntity> {

	/**
	 * These are keys of the top-level holding object; the SPECIALRESOURCE_ and AVAILABLEACTIONS_
	 * keys below are looked up inside the nested objects, not at top level.
	 */
	private static final String ALLYENEMYHOLDINGSENTITY_USERNAME = "userName";
	private static final String ALLYENEMYHOLDINGSENTITY_USERID = "userId";
	private static final String ALLYENEMYHOLDINGSENTITY_HOLDINGNAME = "holdingName";
	private static final String ALLYENEMYHOLDINGSENTITY_DISTANCE = "distance";
	private static final String ALLYENEMYHOLDINGSENTITY_POINTS = "points";
	private static final String ALLYENEMYHOLDINGSENTITY_ALLIANCENAME = "allianceName";
	private static final String ALLYENEMYHOLDINGSENTITY_ALLIANCEID = "allianceId";
	private static final String ALLYENEMYHOLDINGSENTITY_SPECIALRESOURCE = "specialResource";
	private static final String ALLYENEMYHOLDINGSENTITY_AVAILABLEACTIONS = "availableActions";
	private static final String SPECIALRESOURCE_NAME = "name";
	private static final String SPECIALRESOURCE_DESCRIPTION = "description";
	private static final String AVAILABLEACTIONS_CANADDBOOKMARK = "canAddBookmark";
	private static final String AVAILABLEACTIONS_CANATTACK = "canAttack";
	private static final String AVAILABLEACTIONS_CANSPY = "canSpy";
	private static final String AVAILABLEACTIONS_CANINVITE = "canInvite";
	private static final String AVAILABLEACTIONS_CANCHANGEALLIANCERELATION = "canChangeAllianceRelation";

	/**
	 * Fills the entity through a fixed sequence of read-then-set pairs; each key is read
	 * independently from json, so the order does not change the result. The type and ctx arguments
	 * are not used.
	 */
	@Override
	protected AllyEnemyHoldingsEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		AllyEnemyHoldingsEntity allyEnemyHoldingsEntity = new AllyEnemyHoldingsEntity();

		String userName = parseString(json, ALLYENEMYHOLDINGSENTITY_USERNAME);
		allyEnemyHoldingsEntity.setUserName(userName);
		int userId = parseInt(json, ALLYENEMYHOLDINGSENTITY_USERID);
		allyEnemyHoldingsEntity.setUserId(userId);
		String holdingName = parseString(json,
				ALLYENEMYHOLDINGSENTITY_HOLDINGNAME);
		allyEnemyHoldingsEntity.setHoldingName(holdingName);
		int distance = parseInt(json, ALLYENEMYHOLDINGSENTITY_DISTANCE);
		allyEnemyHoldingsEntity.setDistance(distance);
		int points = parseInt(json, ALLYENEMYHOLDINGSENTITY_POINTS);
		allyEnemyHoldingsEntity.setPoints(points);
		String allianceName = parseString(json,
				ALLYENEMYHOLDINGSENTITY_ALLIANCENAME);
		allyEnemyHoldingsEntity.setAllianceName(allianceName);
		int allianceId = parseInt(json, ALLYENEMYHOLDINGSENTITY_ALLIANCEID);
		allyEnemyHoldingsEntity.setAllianceId(allianceId);
		// specialResource and availableActions may be null here, and the setters receive that null
		// as is.
		AllyEnemyHoldingsEntity.SpecialResource specialResource = parseSpecialResource(
				json, ALLYENEMYHOLDINGSENTITY_SPECIALRESOURCE);
		allyEnemyHoldingsEntity.setSpecialResource(specialResource);
		AllyEnemyHoldingsEntity.AvailableActions availableActions = parseAvailableActions(
				json, ALLYENEMYHOLDINGSENTITY_AVAILABLEACTIONS);
		allyEnemyHoldingsEntity.setAvailableActions(availableActions);
		return allyEnemyHoldingsEntity;
	}

	/**
	 * Returns null when getJsonObject finds no object under propertyName; otherwise returns a
	 * SpecialResource whose name and description are read from that sub-object, not from obj.
	 */
	private AllyEnemyHoldingsEntity.SpecialResource parseSpecialResource(
			JsonObject obj, String propertyName) {
		AllyEnemyHoldingsEntity.SpecialResource specialResource;
		JsonObject json = getJsonObject(obj, propertyName);
		if (json == null) {
			specialResource = null;
		} else {
			specialResource = new AllyEnemyHoldingsEntity.SpecialResource();
			String name = parseString(json, SPECIALRESOURCE_NAME);
			specialResource.setName(name);
			String description = parseString(json, SPECIALRESOURCE_DESCRIPTION);
			specialResource.setDescription(description);
		}
		return specialResource;
	}

	/**
	 * Follows the same null-or-object rule as parseSpecialResource, so a missing availableActions
	 * block yields null rather than an object with every flag false.
	 */
	private AllyEnemyHoldingsEntity.AvailableActions parseAvailableActions(
			JsonObject obj, String propertyName) {
		AllyEnemyHoldingsEntity.AvailableActions availableActions;
		JsonObject json = getJsonObject(obj, propertyName);
		if (json == null) {
			availableActions = null;
		} else {
			availableActions = new AllyEnemyHoldingsEntity.AvailableActions();
			boolean canAddBookmark = parseBoolean(json,
					AVAILABLEACTIONS_CANADDBOOKMARK);
			availableActions.setCanAddBookmark(canAddBookmark);
			boolean canAttack = parseBoolean(json, AVAILABLEACTIONS_CANATTACK);
			availableActions.setCanAttack(canAttack);
			boolean canSpy = parseBoolean(json, AVAILABLEACTIONS_CANSPY);
			availableActions.setCanSpy(canSpy);
			boolean canInvite = parseBoolean(json, AVAILABLEACTIONS_CANINVITE);
			availableActions.setCanInvite(canInvite);
			boolean canChangeAllianceRelation = parseBoolean(json,
					AVAILABLEACTIONS_CANCHANGEALLIANCERELATION);
			availableActions.setCanChangeAllianceRelation(canChangeAllianceRelation);
		}
		return availableActions;
	}
}
