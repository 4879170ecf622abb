/*
 * Maps a JSON object onto a VassalTributeEntity made of scalar id, name, level and income keys,
 * two army arrays and coordinates. deserializeEntity reads the scalars itself. It passes
 * garrisonArmy and fieldArmy each to parseArray with an anonymous NodeParser. Both callbacks
 * delegate to the shared parseArmyItem, so garrison and field entries have the same shape and
 * type. The class holds only constant key names, so no state carries over between calls.
 */
package org.pelrirel.android.v6.gson.map.vassal;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.map.vassal.VassalTributeEntity;

public class VassalTributeEntityParser extends
    AbstractEntityParser<VassalTributeEntity> {

  private static final String VASSALTRIBUTEENTITY_VASSALID = "vassalId";
  private static final String VASSALTRIBUTEENTITY_VASSALNAME = "vassalName";
  private static final String VASSALTRIBUTEENTITY_FORTRESSLEVEL = "fortressLevel";
  private static final String VASSALTRIBUTEENTITY_TRADEINCOME = "tradeIncome";
  /**
   * tributeIncome and tributeIncomeAll are separate keys read independently; no relation between
   * them is computed or checked here.
   */
  private static final String VASSALTRIBUTEENTITY_TRIBUTEINCOME = "tributeIncome";
  private static final String VASSALTRIBUTEENTITY_TRIBUTEINCOMEALL = "tributeIncomeAll";
  private static final String VASSALTRIBUTEENTITY_GARRISONARMY = "garrisonArmy";
  private static final String VASSALTRIBUTEENTITY_FIELDARMY = "fieldArmy";
  private static final String VASSALTRIBUTEENTITY_Y = "y";
  private static final String VASSALTRIBUTEENTITY_X = "x";
  /**
   * These keys are read inside each army array element and are shared by both the garrison and
   * field arrays.
   */
  private static final String ARMYITEM_TYPE = "type";
  private static final String ARMYITEM_COUNT = "count";
  private static final String ARMYITEM_NAME = "name";
  private static final String ARMYITEM_DESCRIPTION = "description";

  @Override
  protected VassalTributeEntity deserializeEntity(JsonObject json,
      Type typeOfT, JsonDeserializationContext context) {
    VassalTributeEntity vassalTributeEntity = new VassalTributeEntity();

    int vassalId = parseInt(json, VASSALTRIBUTEENTITY_VASSALID);
    vassalTributeEntity.setVassalId(vassalId);

    String vassalName = parseString(json, VASSALTRIBUTEENTITY_VASSALNAME);
    vassalTributeEntity.setVassalName(vassalName);

    int fortressLevel = parseInt(json, VASSALTRIBUTEENTITY_FORTRESSLEVEL);
    vassalTributeEntity.setFortressLevel(fortressLevel);

    int tradeIncome = parseInt(json, VASSALTRIBUTEENTITY_TRADEINCOME);
    vassalTributeEntity.setTradeIncome(tradeIncome);

    int tributeIncome = parseInt(json, VASSALTRIBUTEENTITY_TRIBUTEINCOME);
    vassalTributeEntity.setTributeIncome(tributeIncome);

    int tributeIncomeAll = parseInt(json, VASSALTRIBUTEENTITY_TRIBUTEINCOMEALL);
    vassalTributeEntity.setTributeIncomeAll(tributeIncomeAll);

    // getAsJsonObject in the callback throws IllegalStateException if an element of garrisonArmy
    // is not a JSON object, instead of skipping that element.
    VassalTributeEntity.ArmyItem[] garrisonArmy = parseArray(json,
        VASSALTRIBUTEENTITY_GARRISONARMY, new BaseParser.NodeParser<VassalTributeEntity.ArmyItem>() {
          @Override
          public VassalTributeEntity.ArmyItem parseNode(JsonElement node) {
            // This local json shadows the outer parameter and holds only the current army element.
            JsonObject json = node.getAsJsonObject();
            return parseArmyItem(json);
          }
        });
    vassalTributeEntity.setGarrisonArmy(garrisonArmy);

    // This second anonymous NodeParser is identical to the garrison one. Both end in
    // parseArmyItem, so a change to the army entry format needs editing only in that method.
    VassalTributeEntity.ArmyItem[] fieldArmy = parseArray(json,
        VASSALTRIBUTEENTITY_FIELDARMY, new BaseParser.NodeParser<VassalTributeEntity.ArmyItem>() {
          @Override
          public VassalTributeEntity.ArmyItem parseNode(JsonElement node) {
            JsonObject json = node.getAsJsonObject();
            return parseArmyItem(json);
          }
        });
    vassalTributeEntity.setFieldArmy(fieldArmy);

    // y is read before x here, unlike the other map parsers. The order has no effect, since each
    // read is independent.
    int y = parseInt(json, VASSALTRIBUTEENTITY_Y);
    vassalTributeEntity.setY(y);

    int x = parseInt(json, VASSALTRIBUTEENTITY_X);
    vassalTributeEntity.setX(x);

    return vassalTributeEntity;
  }

  /**
   * Builds one army entry. count is read as an int, while type, name and description are kept as
   * raw strings with no further mapping.
   */
  private VassalTributeEntity.ArmyItem parseArmyItem(JsonObject json) {
    VassalTributeEntity.ArmyItem armyItem = new VassalTributeEntity.ArmyItem();

    String type = parseString(json, ARMYITEM_TYPE);
    armyItem.setType(type);

    int count = parseInt(json, ARMYITEM_COUNT);
    armyItem.setCount(count);

    String name = parseString(json, ARMYITEM_NAME);
    armyItem.setName(name);

    String description = parseString(json, ARMYITEM_DESCRIPTION);
    armyItem.setDescription(description);

    return armyItem;
  }
}
