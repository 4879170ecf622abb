/*
 * Maps a flat JSON object onto a MyVassalEntity by reading six top-level keys (id, name, distance,
 * points, x, y) with the inherited parse helpers and setting each on a fresh entity. Unlike the
 * ally and enemy parsers, it uses plain id and name keys and reads no user, alliance or bookmark
 * fields.
 */
package org.pelrirel.android.v6.gson.map.vassal;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.map.vassal.MyVassalEntity;

public class MyVassalEntityParser extends
    AbstractEntityParser<MyVassalEntity> {

  private static final String MYVASSALENTITY_ID = "id";
  private static final String MYVASSALENTITY_NAME = "name";
  private static final String MYVASSALENTITY_DISTANCE = "distance";
  private static final String MYVASSALENTITY_POINTS = "points";
  private static final String MYVASSALENTITY_X = "x";
  private static final String MYVASSALENTITY_Y = "y";

  /**
   * There are no nested objects or arrays, so every field comes directly from a top-level key and
   * each read is independent of the others.
   */
  @Override
  protected MyVassalEntity deserializeEntity(JsonObject json, Type typeOfT,
      JsonDeserializationContext context) {
    MyVassalEntity myVassalEntity = new MyVassalEntity();

    int id = parseInt(json, MYVASSALENTITY_ID);
    myVassalEntity.setId(id);

    String name = parseString(json, MYVASSALENTITY_NAME);
    myVassalEntity.setName(name);

    int distance = parseInt(json, MYVASSALENTITY_DISTANCE);
    myVassalEntity.setDistance(distance);

    int points = parseInt(json, MYVASSALENTITY_POINTS);
    myVassalEntity.setPoints(points);

    int x = parseInt(json, MYVASSALENTITY_X);
    myVassalEntity.setX(x);

    int y = parseInt(json, MYVASSALENTITY_Y);
    myVassalEntity.setY(y);

    return myVassalEntity;
  }
}
