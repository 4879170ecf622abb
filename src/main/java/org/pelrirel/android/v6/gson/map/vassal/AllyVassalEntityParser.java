/*
 * Maps a flat JSON object onto an AllyVassalEntity. deserializeEntity reads each of the eleven
 * keys with the inherited parseInt, parseString or parseBoolean helpers and hands the value
 * straight to the matching setter. There are no nested objects or arrays. The class holds only
 * constant key names, so each call builds an independent entity.
 */
package org.pelrirel.android.v6.gson.map.vassal;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.map.vassal.AllyVassalEntity;

public class AllyVassalEntityParser extends
    AbstractEntityParser<AllyVassalEntity> {

  /**
   * These key strings must match the incoming JSON exactly. Ids, distance, points and coordinates
   * are read as int, names as strings, and canAddBookmark as boolean.
   */
  private static final String ALLYVASSALENTITY_USERID = "userId";
  private static final String ALLYVASSALENTITY_USERNAME = "userName";
  private static final String ALLYVASSALENTITY_VASSALID = "vassalId";
  private static final String ALLYVASSALENTITY_VASSALNAME = "vassalName";
  private static final String ALLYVASSALENTITY_ALLIANCENAME = "allianceName";
  private static final String ALLYVASSALENTITY_ALLIANCEID = "allianceId";
  private static final String ALLYVASSALENTITY_DISTANCE = "distance";
  private static final String ALLYVASSALENTITY_POINTS = "points";
  private static final String ALLYVASSALENTITY_CANADDBOOKMARK = "canAddBookmark";
  private static final String ALLYVASSALENTITY_X = "x";
  private static final String ALLYVASSALENTITY_Y = "y";

  @Override
  protected AllyVassalEntity deserializeEntity(JsonObject json, Type typeOfT,
      JsonDeserializationContext context) {
    AllyVassalEntity allyVassalEntity = new AllyVassalEntity();

    int userId = parseInt(json, ALLYVASSALENTITY_USERID);
    allyVassalEntity.setUserId(userId);

    String userName = parseString(json, ALLYVASSALENTITY_USERNAME);
    allyVassalEntity.setUserName(userName);

    int vassalId = parseInt(json, ALLYVASSALENTITY_VASSALID);
    allyVassalEntity.setVassalId(vassalId);

    String vassalName = parseString(json, ALLYVASSALENTITY_VASSALNAME);
    allyVassalEntity.setVassalName(vassalName);

    // allianceName and allianceId are read separately; nothing here checks that they agree or that
    // both are present.
    String allianceName = parseString(json, ALLYVASSALENTITY_ALLIANCENAME);
    allyVassalEntity.setAllianceName(allianceName);

    int allianceId = parseInt(json, ALLYVASSALENTITY_ALLIANCEID);
    allyVassalEntity.setAllianceId(allianceId);

    int distance = parseInt(json, ALLYVASSALENTITY_DISTANCE);
    allyVassalEntity.setDistance(distance);

    int points = parseInt(json, ALLYVASSALENTITY_POINTS);
    allyVassalEntity.setPoints(points);

    boolean canAddBookmark = parseBoolean(json, ALLYVASSALENTITY_CANADDBOOKMARK);
    allyVassalEntity.setCanAddBookmark(canAddBookmark);

    // x and y come from two separate top-level int keys, not from a nested position object.
    int x = parseInt(json, ALLYVASSALENTITY_X);
    allyVassalEntity.setX(x);

    int y = parseInt(json, ALLYVASSALENTITY_Y);
    allyVassalEntity.setY(y);

    return allyVassalEntity;
  }
}
