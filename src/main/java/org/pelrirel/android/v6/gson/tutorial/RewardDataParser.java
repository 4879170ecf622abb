/*
 * Gson deserializer that maps a tutorial reward JSON object into RewardData, which holds resource,
 * army and development rewards in one flat object. Each key is read on its own with the inherited
 * helpers. The JSON keys "amount" and "type" go to the resource setters, "count" goes to the army
 * count and "level" goes to the development level.
 */
package org.pelrirel.android.v6.gson.tutorial;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.tutorial.RewardData;
import org.pelrirel.android.v6.util.Unit;

public class RewardDataParser extends BaseParser implements JsonDeserializer<RewardData> {

	private static final String DESCRIPTION = "description";
	private static final String AMOUNT = "amount";
	private static final String TYPE = "type";
	private static final String RESOURCE_NAME = "resourceName";
	private static final String ARMY_TYPE = "armyType";
	private static final String COUNT = "count";
	private static final String DEVELOPMENT_ID = "developmentId";
	private static final String LEVEL = "level";

	@Override
	public RewardData deserialize(JsonElement json, Type objType,
			JsonDeserializationContext ctx) throws JsonParseException {
		RewardData rewardData = new RewardData();
		JsonObject rewardDataObj = json.getAsJsonObject();

		String description = parseString(rewardDataObj, DESCRIPTION);
		rewardData.setDescription(description);

		int amount = parseInt(rewardDataObj, AMOUNT);
		rewardData.setResourceAmount(amount);

		int type = parseInt(rewardDataObj, TYPE);
		rewardData.setResourceType(type);

		String resourceName;
		// A description of "Population" in any letter case forces the resource name to lowercase
		// "population", and the resourceName key is then not read. For example, "POPULATION" gives
		// "population", while "Gold" takes its name from the JSON resourceName.
		if ("Population".equalsIgnoreCase(description)) {
			resourceName = "population";
		} else {
			resourceName = parseString(rewardDataObj, RESOURCE_NAME);
		}

		rewardData.setResourceName(resourceName);

		String armyCode = parseString(rewardDataObj, ARMY_TYPE);
		// Unit.forCode is called only when parseString returned a code. Otherwise setArmyType is
		// never called and the army type keeps whatever a new RewardData starts with.
		if (armyCode != null) {
			rewardData.setArmyType(Unit.forCode(armyCode));
		}

		int count = parseInt(rewardDataObj, COUNT);
		rewardData.setArmyCount(count);

		int developmentId = parseInt(rewardDataObj, DEVELOPMENT_ID);
		rewardData.setDevelopmentId(developmentId);

		int level = parseInt(rewardDataObj, LEVEL);
		rewardData.setDevelopmentLevel(level);
		return rewardData;
	}
}
