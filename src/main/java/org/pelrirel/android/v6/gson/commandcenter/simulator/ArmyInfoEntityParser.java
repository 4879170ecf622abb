/*
 * Builds an ArmyInfoEntity for the battle simulator from a JSON object with a side number, an
 * "army" object and a "parameters" object. The army object goes through parseArmy, which reads
 * three long totals and, when present, a "units" array whose elements become UnitsInfo records.
 * The shared Gson instance converts the parameters object whole into a String-to-Integer map.
 * parseArmy is public, so other code can reuse it on any army object of the same shape.
 */
package org.pelrirel.android.v6.gson.commandcenter.simulator;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.ArmyInfoEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;

public class ArmyInfoEntityParser extends
						AbstractEntityParser<ArmyInfoEntity> {
	private static final String CARRYING_CAPACITY = "carryingCapacity";
	private static final String GOLD_EQUIVALENT = "goldEquivalent";
	private static final String PILLAGE_STRENGTH = "pillageStrength";
	private static final String UNITS = "units";
	private static final String TYPE = "type";
	private static final String FIELD_COUNT = "fieldCount";
	private static final String GARRISON_COUNT = "garrisonCount";
	private static final String ARMY = "army";
	private static final String PARAMETERS = "parameters";

	@Override
	protected ArmyInfoEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext ctx) {
		ArmyInfoEntity armyInfoEntity = new ArmyInfoEntity();
		// The "side" key is written as a literal here rather than as one of the constants above.
		int side = parseInt(json, "side");
		armyInfoEntity.setSide(side);

		// Gson's getAsJsonObject returns null when the key is absent, and parseArmy turns that
		// into a null ArmyInfo. A present value that is not an object throws ClassCastException.
		SimulatorEntity.ArmyInfo armyInfo = parseArmy(json
				.getAsJsonObject(ARMY));
		armyInfoEntity.setArmyInfo(armyInfo);

		// If "parameters" is absent, parametersJson is null, and Gson's fromJson returns null for
		// a null element, so the parameters map can be null. Gson throws if a value cannot be
		// converted to Integer.
		JsonObject parametersJson = json.getAsJsonObject(PARAMETERS);
		HashMap<String, Integer> parameters = GsonFactory.getGson()
				.fromJson(parametersJson,
						new TypeToken<HashMap<String, Integer>>() {
						}.getType());
		armyInfoEntity.setParameters(parameters);
		return armyInfoEntity;
	}

	public SimulatorEntity.ArmyInfo parseArmy(JsonObject json) {
		SimulatorEntity.ArmyInfo armyInfo;
		if (json == null) {
			armyInfo = null;
		} else {
			armyInfo = new SimulatorEntity.ArmyInfo();
			long carryingCapacity = parseLong(json, CARRYING_CAPACITY);
			armyInfo.setCarryingCapacity(carryingCapacity);

			long goldEquivalent = parseLong(json, GOLD_EQUIVALENT);
			armyInfo.setGoldEquivalent(goldEquivalent);

			long pillageStrength = parseLong(json, PILLAGE_STRENGTH);
			armyInfo.setPillageStrength(pillageStrength);

			JsonArray unitsArrayJA = json.getAsJsonArray(UNITS);
			// Without a units array, setUnits is never called, so units keep whatever value a new
			// ArmyInfo starts with.
			if (unitsArrayJA != null) {
				SimulatorEntity.UnitsInfo[] unitsInfos = parseArray(unitsArrayJA,
						new BaseParser.NodeParser<SimulatorEntity.UnitsInfo>() {
							@Override
							public SimulatorEntity.UnitsInfo parseNode(JsonElement node) {
								JsonObject json = node.getAsJsonObject();
								SimulatorEntity.UnitsInfo unitsInfo = new SimulatorEntity.UnitsInfo();
								String type = parseString(json, TYPE);
								unitsInfo.setType(type);
								// Both counts are optional for each unit: a unit may carry only a
								// field count, only a garrison count, or neither. A missing count
								// skips its setter instead of writing zero.
								if (json.has(FIELD_COUNT)) {
									int fieldCount = parseInt(json, FIELD_COUNT);
									unitsInfo.setFieldCount(fieldCount);
								}
								if (json.has(GARRISON_COUNT)) {
									int garrisonCount = parseInt(json,
											GARRISON_COUNT);
									unitsInfo.setGarrisonCount(garrisonCount);
								}
								return unitsInfo;
							}
						});
				armyInfo.setUnits(unitsInfos);
			}
		}
		return armyInfo;
	}
}
