/*
 * Maps a JSON object onto an EnemyVassalEntity. deserializeEntity reads the same flat identity,
 * alliance, distance, points and coordinate keys as the ally parser. Instead of a top-level
 * canAddBookmark flag, it reads an availableActions object. parseAvailableActions turns that
 * object into an EnemyVassalEntity.AvailableActions holding three boolean flags. Each call builds
 * a new entity from the given JSON only.
 */
package org.pelrirel.android.v6.gson.map.vassal;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.map.vassal.EnemyVassalEntity;

public class EnemyVassalEntityParser extends
    AbstractEntityParser<EnemyVassalEntity> {

  private static final String ENEMYVASSALENTITY_USERID = "userId";
  private static final String ENEMYVASSALENTITY_USERNAME = "userName";
  private static final String ENEMYVASSALENTITY_VASSALID = "vassalId";
  private static final String ENEMYVASSALENTITY_VASSALNAME = "vassalName";
  private static final String ENEMYVASSALENTITY_ALLIANCENAME = "allianceName";
  private static final String ENEMYVASSALENTITY_ALLIANCEID = "allianceId";
  private static final String ENEMYVASSALENTITY_DISTANCE = "distance";
  private static final String ENEMYVASSALENTITY_POINTS = "points";
  /**
   * Names the nested object. The three AVAILABLEACTIONS_ keys below are looked up inside it, not
   * at the top level of the vassal JSON.
   */
  private static final String ENEMYVASSALENTITY_AVAILABLEACTIONS = "availableActions";
  private static final String ENEMYVASSALENTITY_X = "x";
  private static final String ENEMYVASSALENTITY_Y = "y";
  private static final String AVAILABLEACTIONS_CANADDBOOKMARK = "canAddBookmark";
  private static final String AVAILABLEACTIONS_CANTURNINTOVASSAL = "canTurnIntoVassal";
  private static final String AVAILABLEACTIONS_CANSPY = "canSpy";

  @Override
  protected EnemyVassalEntity deserializeEntity(JsonObject json,
      Type typeOfT, JsonDeserializationContext context) {
    EnemyVassalEntity enemyVassalEntity = new EnemyVassalEntity();

    int userId = parseInt(json, ENEMYVASSALENTITY_USERID);
    enemyVassalEntity.setUserId(userId);

    String userName = parseString(json, ENEMYVASSALENTITY_USERNAME);
    enemyVassalEntity.setUserName(userName);

    int vassalId = parseInt(json, ENEMYVASSALENTITY_VASSALID);
    enemyVassalEntity.setVassalId(vassalId);

    String vassalName = parseString(json, ENEMYVASSALENTITY_VASSALNAME);
    enemyVassalEntity.setVassalName(vassalName);

    String allianceName = parseString(json, ENEMYVASSALENTITY_ALLIANCENAME);
    enemyVassalEntity.setAllianceName(allianceName);

    int allianceId = parseInt(json, ENEMYVASSALENTITY_ALLIANCEID);
    enemyVassalEntity.setAllianceId(allianceId);

    int distance = parseInt(json, ENEMYVASSALENTITY_DISTANCE);
    enemyVassalEntity.setDistance(distance);

    int points = parseInt(json, ENEMYVASSALENTITY_POINTS);
    enemyVassalEntity.setPoints(points);

    // When the availableActions object is absent, this is null and the entity carries no flags at
    // all. Readers must null-check it before reading canSpy or the other flags.
    EnemyVassalEntity.AvailableActions availableActions = parseAvailableActions(
        json, ENEMYVASSALENTITY_AVAILABLEACTIONS);
    enemyVassalEntity.setAvailableActions(availableActions);

    int x = parseInt(json, ENEMYVASSALENTITY_X);
    enemyVassalEntity.setX(x);

    int y = parseInt(json, ENEMYVASSALENTITY_Y);
    enemyVassalEntity.setY(y);

    return enemyVassalEntity;
  }

  /**
   * Returns null rather than an all-false object when the key yields no JSON object. This keeps
   * "no data" apart from "every flag false".
   */
  private EnemyVassalEntity.AvailableActions parseAvailableActions(
      JsonObject parentJson, String key) {
    JsonObject json = getJsonObject(parentJson, key);
    if (json == null) {
      return null;
    }

    EnemyVassalEntity.AvailableActions availableActions = new EnemyVassalEntity.AvailableActions();

    // Each flag is read independently. For example, {"canAddBookmark":true,"canSpy":false} sets
    // canAddBookmark true and canSpy false, while canTurnIntoVassal gets whatever parseBoolean
    // returns for a missing key.
    boolean canAddBookmark = parseBoolean(json,
        AVAILABLEACTIONS_CANADDBOOKMARK);
    availableActions.setCanAddBookmark(canAddBookmark);

    boolean canTurnIntoVassal = parseBoolean(json,
        AVAILABLEACTIONS_CANTURNINTOVASSAL);
    availableActions.setCanTurnIntoVassal(canTurnIntoVassal);

    boolean canSpy = parseBoolean(json, AVAILABLEACTIONS_CANSPY);
    availableActions.setCanSpy(canSpy);

    return availableActions;
  }
}
