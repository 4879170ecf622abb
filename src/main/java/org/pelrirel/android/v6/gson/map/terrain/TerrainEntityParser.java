/*
 * Turns a terrain JSON object into a TerrainEntity by reading each known key with the inherited
 * parse helpers and passing the value to the matching setter. deserializeEntity reads the
 * top-level scalar fields itself. It hands the nested specialResource object to
 * parseSpecialResource. It routes each element of the terrainBonuses and foundActions arrays to
 * parseTerrainBonusesItem or parseFoundActionsItem through anonymous NodeParser callbacks. The
 * class holds only constant key names, so each call builds a fresh entity from the given JSON
 * alone.
 */
package org.pelrirel.android.v6.gson.map.terrain;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.map.terrain.TerrainEntity;

public class TerrainEntityParser extends
    AbstractEntityParser<TerrainEntity> {

  /**
   * Each key must match the incoming JSON exactly, since every lookup uses these literals. The
   * SPECIALRESOURCE_, TERRAINBONUSESITEM_ and FOUNDACTIONSITEM_ prefixes mark keys read inside
   * nested objects or array elements rather than at the top level.
   */
  private static final String TERRAINENTITY_DISTANCE = "distance";
  private static final String TERRAINENTITY_SPECIALRESOURCE = "specialResource";
  private static final String TERRAINENTITY_TERRAINTYPE = "terrainType";
  private static final String TERRAINENTITY_TERRAINBONUSES = "terrainBonuses";
  private static final String TERRAINENTITY_FOUNDACTIONS = "foundActions";
  private static final String TERRAINENTITY_CANADDBOOKMARK = "canAddBookmark";
  private static final String SPECIALRESOURCE_ID = "id";
  private static final String SPECIALRESOURCE_NAME = "name";
  private static final String SPECIALRESOURCE_DESCRIPTION = "description";
  private static final String TERRAINBONUSESITEM_TEXT = "text";
  private static final String TERRAINBONUSESITEM_VALUE = "value";
  private static final String TERRAINBONUSESITEM_ISCONTRIBUTING = "isContributing";
  private static final String FOUNDACTIONSITEM_ACTION = "action";
  private static final String FOUNDACTIONSITEM_ISDISABLED = "isDisabled";
  private static final String FOUNDACTIONSITEM_DISABLEDREASON = "disabledReason";

  /**
   * Each field is read and set on its own, and no value depends on another, so the order of these
   * steps only fixes the order of setter calls.
   */
  @Override
  protected TerrainEntity deserializeEntity(JsonObject json, Type typeOfT,
      JsonDeserializationContext context) {
    TerrainEntity terrainEntity = new TerrainEntity();

    int distance = parseInt(json, TERRAINENTITY_DISTANCE);
    terrainEntity.setDistance(distance);

    TerrainEntity.SpecialResource specialResource = parseSpecialResource(json, TERRAINENTITY_SPECIALRESOURCE);
    terrainEntity.setSpecialResource(specialResource);

    String terrainType = parseString(json, TERRAINENTITY_TERRAINTYPE);
    terrainEntity.setTerrainType(terrainType);

    // The callback converts each node with getAsJsonObject, which in Gson throws
    // IllegalStateException when the element is not a JSON object. A bonus entry given as a bare
    // string or number therefore throws out of the callback rather than being skipped.
    TerrainEntity.TerrainBonusesItem[] terrainBonuses = parseArray(json, TERRAINENTITY_TERRAINBONUSES, new BaseParser.NodeParser<TerrainEntity.TerrainBonusesItem>() {
    @Override
    public TerrainEntity.TerrainBonusesItem parseNode(JsonElement node) {
      // This local json shadows the outer parameter and refers only to the current array element,
      // not the whole terrain object.
      JsonObject json = node.getAsJsonObject();
        return parseTerrainBonusesItem(json);
    }
});
    terrainEntity.setTerrainBonuses(terrainBonuses);

    // Uses the same callback pattern as the bonuses array, with each element built by
    // parseFoundActionsItem.
    TerrainEntity.FoundActionsItem[] foundActions = parseArray(json, TERRAINENTITY_FOUNDACTIONS, new BaseParser.NodeParser<TerrainEntity.FoundActionsItem>() {
    @Override
    public TerrainEntity.FoundActionsItem parseNode(JsonElement node) {
      JsonObject json = node.getAsJsonObject();
        return parseFoundActionsItem(json);
    }
});
    terrainEntity.setFoundActions(foundActions);

    boolean canAddBookmark = parseBoolean(json, TERRAINENTITY_CANADDBOOKMARK);
    terrainEntity.setCanAddBookmark(canAddBookmark);

    return terrainEntity;
  }

  /**
   * When getJsonObject yields null for the key, the entity's specialResource is null rather than
   * an empty object. Callers must null-check it before reading id, name or description.
   */
  private TerrainEntity.SpecialResource parseSpecialResource(JsonObject parentJson, String key) {
    JsonObject json = getJsonObject(parentJson, key);
    if (json == null) return null;

    TerrainEntity.SpecialResource specialResource = new TerrainEntity.SpecialResource();

    int id = parseInt(json, SPECIALRESOURCE_ID);
    specialResource.setId(id);

    String name = parseString(json, SPECIALRESOURCE_NAME);
    specialResource.setName(name);

    String description = parseString(json, SPECIALRESOURCE_DESCRIPTION);
    specialResource.setDescription(description);

    return specialResource;
  }

  /**
   * Builds one bonus from an array element. value is read with parseString, so it reaches the
   * entity as text even when it looks numeric.
   */
  private TerrainEntity.TerrainBonusesItem parseTerrainBonusesItem(JsonObject json) {
    TerrainEntity.TerrainBonusesItem terrainBonusesItem = new TerrainEntity.TerrainBonusesItem();

    String text = parseString(json, TERRAINBONUSESITEM_TEXT);
    terrainBonusesItem.setText(text);

    String value = parseString(json, TERRAINBONUSESITEM_VALUE);
    terrainBonusesItem.setValue(value);

    boolean isContributing = parseBoolean(json, TERRAINBONUSESITEM_ISCONTRIBUTING);
    terrainBonusesItem.setIsContributing(isContributing);

    return terrainBonusesItem;
  }

  /**
   * Builds one action entry. disabledReason is read whether or not isDisabled is true, so the
   * entity keeps whatever the JSON carries in both cases.
   */
  private TerrainEntity.FoundActionsItem parseFoundActionsItem(JsonObject json) {
    TerrainEntity.FoundActionsItem foundActionsItem = new TerrainEntity.FoundActionsItem();

    String action = parseString(json, FOUNDACTIONSITEM_ACTION);
    foundActionsItem.setAction(action);

    boolean isDisabled = parseBoolean(json, FOUNDACTIONSITEM_ISDISABLED);
    foundActionsItem.setIsDisabled(isDisabled);

    String disabledReason = parseString(json, FOUNDACTIONSITEM_DISABLEDREASON);
    foundActionsItem.setDisabledReason(disabledReason);

    return foundActionsItem;
  }
}
