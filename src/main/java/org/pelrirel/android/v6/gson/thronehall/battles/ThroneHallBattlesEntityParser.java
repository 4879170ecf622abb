/*
 * Converts a JSON object into a ThroneHallBattlesEntity holding an isLastPage flag and a battles
 * array. deserializeEntity reads the flag first, then hands parseArray an anonymous NodeParser
 * that turns each array element into a JsonObject and passes it to parseBattlesItem.
 * parseBattlesItem copies six keys onto a new BattlesItem through the inherited parseInt,
 * parseString and parseBoolean helpers. No state is kept between calls.
 */
package org.pelrirel.android.v6.gson.thronehall.battles;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.thronehall.battles.ThroneHallBattlesEntity;

public class ThroneHallBattlesEntityParser extends AbstractEntityParser<ThroneHallBattlesEntity> {

	/**
	 * Keys read from each battle element; the two keys after them are read from the outer object.
	 */
	private static final String BATTLESITEM_ID = "id";
	private static final String BATTLESITEM_ATTACKER = "attacker";
	private static final String BATTLESITEM_DEFENDER = "defender";
	private static final String BATTLESITEM_DATE = "date";
	private static final String BATTLESITEM_REPORTID = "reportId";
	private static final String BATTLESITEM_ISATTACKERWINNER = "isAttackerWinner";
	private static final String THRONEHALLBATTLESENTITY_BATTLES = "battles";
	private static final String THRONEHALLBATTLESENTITY_ISLASTPAGE = "isLastPage";

	@Override
	protected ThroneHallBattlesEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext jsonDeserializationContext) {
		ThroneHallBattlesEntity throneHallBattlesEntity = new ThroneHallBattlesEntity();
		// The flag goes through setLastPage even though the key is isLastPage.
		boolean isLastPage = parseBoolean(json, THRONEHALLBATTLESENTITY_ISLASTPAGE);
		throneHallBattlesEntity.setLastPage(isLastPage);
		ThroneHallBattlesEntity.BattlesItem[] battles = parseArray(json, THRONEHALLBATTLESENTITY_BATTLES, new BaseParser.NodeParser<ThroneHallBattlesEntity.BattlesItem>() {
			@Override
			public ThroneHallBattlesEntity.BattlesItem parseNode(JsonElement node) {
				// Gson's getAsJsonObject throws IllegalStateException for an element that is not
				// an object, so every battle must be a JSON object.
				JsonObject json = node.getAsJsonObject();
				return parseBattlesItem(json);
			}
		});
		throneHallBattlesEntity.setBattles(battles);
		return throneHallBattlesEntity;
	}

	/**
	 * Builds one BattlesItem from a single element of the battles array.
	 */
	private ThroneHallBattlesEntity.BattlesItem parseBattlesItem(JsonObject json) {
		ThroneHallBattlesEntity.BattlesItem battlesItem = new ThroneHallBattlesEntity.BattlesItem();
		int id = parseInt(json, BATTLESITEM_ID);
		battlesItem.setId(id);
		String attacker = parseString(json, BATTLESITEM_ATTACKER);
		battlesItem.setAttacker(attacker);
		String defender = parseString(json, BATTLESITEM_DEFENDER);
		battlesItem.setDefender(defender);
		// The date is kept as the raw string from the JSON, with no parsing into a date type.
		String date = parseString(json, BATTLESITEM_DATE);
		battlesItem.setDate(date);
		// reportId is read as an int, separate from the battle's own id.
		int reportId = parseInt(json, BATTLESITEM_REPORTID);
		battlesItem.setReportId(reportId);
		boolean isAttackerWinner = parseBoolean(json, BATTLESITEM_ISATTACKERWINNER);
		battlesItem.setIsAttackerWinner(isAttackerWinner);
		return battlesItem;
	}
}
