/*
 * Fills a GeneralInfoEntity with one general's details, read from the incoming JSON object itself
 * rather than from a nested key. parseGeneralInfo reads the id, name, image, level and the emperor
 * and heir flags through inherited helpers. It then converts the "skills" and "talents" objects
 * into String-to-String maps with the shared Gson instance.
 */
package org.pelrirel.android.v6.gson.commandcenter.simulator;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.GeneralInfoEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;

public class GeneralInfoIEntityParser extends AbstractEntityParser<GeneralInfoEntity> {

	private static final String GENERAL_NAME = "name";
	private static final String GENERAL_IMG = "img";
	private static final String GENERAL_LEVEL = "level";
	private static final String GENERAL_IS_EMPEROR = "isEmperor";
	private static final String GENERAL_IS_HEIR = "isHeir";
	private static final String GENERAL_SKILLS = "skills";
	private static final String GENERAL_TALENTS = "talents";
	private static final String GENERAL_ID = "id";

	@Override
	protected GeneralInfoEntity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext ctx) {
		GeneralInfoEntity generalInfoEntity = new GeneralInfoEntity();

		// The whole incoming object is treated as the general, so its fields sit at the top level
		// of the JSON.
		SimulatorEntity.GeneralInfo generalInfo = parseGeneralInfo(json);
		generalInfoEntity.setGeneralInfo(generalInfo);

		return generalInfoEntity;
	}

	private SimulatorEntity.GeneralInfo parseGeneralInfo(JsonObject json) {
		SimulatorEntity.GeneralInfo generalInfo;
		// A null argument yields a null GeneralInfo instead of throwing.
		if (json == null) {
			generalInfo = null;
		} else {
			generalInfo = new SimulatorEntity.GeneralInfo();

			int id = parseInt(json, GENERAL_ID);
			generalInfo.setId(id);

			String name = parseString(json, GENERAL_NAME);
			generalInfo.setName(name);

			String img = parseString(json, GENERAL_IMG);
			generalInfo.setImg(img);

			int level = parseInt(json, GENERAL_LEVEL);
			generalInfo.setLevel(level);

			boolean isEmperor = parseBoolean(json, GENERAL_IS_EMPEROR);
			generalInfo.setIsEmperor(isEmperor);

			boolean isHeir = parseBoolean(json, GENERAL_IS_HEIR);
			generalInfo.setIsHeir(isHeir);

			// A missing skills or talents key makes getAsJsonObject return null, and Gson's
			// fromJson then returns null, so either map can be null. A value that is not an object
			// throws ClassCastException.
			JsonObject skillsJson = json.getAsJsonObject(GENERAL_SKILLS);
			HashMap<String, String> skills = GsonFactory.getGson().fromJson(skillsJson,
					new TypeToken<HashMap<String, String>>() {
					}.getType());
			generalInfo.setSkills(skills);

			JsonObject talentsJson = json.getAsJsonObject(GENERAL_TALENTS);
			HashMap<String, String> talents = GsonFactory.getGson().fromJson(talentsJson,
					new TypeToken<HashMap<String, String>>() {
					}.getType());
			generalInfo.setTalents(talents);

		}
		return generalInfo;
	}
}
