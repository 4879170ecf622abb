/*
 * Builds a LevelUpEntity from JSON by reading three top-level ints and then mapping the skills
 * array element by element. An anonymous NodeParser casts each element to a JsonObject and calls
 * parseSkillsItem. Each call produces a fresh entity and fresh skill objects, and the parser holds
 * only constant keys.
 */
package org.pelrirel.android.v6.gson.greatpeople.profile;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.LevelUpEntity;

public class LevelUpEntityParser extends AbstractEntityParser<LevelUpEntity> {

	private static final String LEVELUPENTITY_PENDINGSKILLCOUNT = "pendingSkillCount";

	private static final String LEVELUPENTITY_GENERATESKILLSDIAMONDCOST = "generateSkillsDiamondCost";

	private static final String LEVELUPENTITY_AVAILABLEDIAMONDS = "availableDiamonds";

	private static final String LEVELUPENTITY_SKILLS = "skills";

	/**
	 * Keys inside each skills element, read by parseSkillsItem.
	 */
	private static final String SKILLSITEM_ID = "id";

	private static final String SKILLSITEM_NAME = "name";

	private static final String SKILLSITEM_DESCRIPTION = "description";

	private static final String SKILLSITEM_LEVEL = "level";

	@Override
	protected LevelUpEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext ctx) {
		LevelUpEntity levelUpEntity = new LevelUpEntity();

		int pendingSkillCount = parseInt(json, LEVELUPENTITY_PENDINGSKILLCOUNT);
		levelUpEntity.setPendingSkillCount(pendingSkillCount);

		int generateSkillsDiamondCost = parseInt(json, LEVELUPENTITY_GENERATESKILLSDIAMONDCOST);
		levelUpEntity.setGenerateSkillsDiamondCost(generateSkillsDiamondCost);

		int availableDiamonds = parseInt(json, LEVELUPENTITY_AVAILABLEDIAMONDS);
		levelUpEntity.setAvailableDiamonds(availableDiamonds);

		// An element that is not a JSON object makes getAsJsonObject throw IllegalStateException,
		// which ends the whole parse.
		LevelUpEntity.SkillsItem[] skills = parseArray(json, LEVELUPENTITY_SKILLS, new BaseParser.NodeParser<LevelUpEntity.SkillsItem>() {
			@Override
			public LevelUpEntity.SkillsItem parseNode(JsonElement node) {
				JsonObject json = node.getAsJsonObject();
				return parseSkillsItem(json);
			}
		});
		levelUpEntity.setSkills(skills);
		
		return levelUpEntity;
	}

	/**
	 * Reads id and level as ints and name and description as strings. Skill elements carry no
	 * nested objects, so unlike the section helpers in the other parsers there is no null branch
	 * here.
	 */
	private LevelUpEntity.SkillsItem parseSkillsItem(JsonObject json) {
		LevelUpEntity.SkillsItem skillsItem  = new LevelUpEntity.SkillsItem();

		int id = parseInt(json, SKILLSITEM_ID);
		skillsItem.setId(id);

		String name = parseString(json, SKILLSITEM_NAME);
		skillsItem.setName(name);

		String description = parseString(json, SKILLSITEM_DESCRIPTION);
		skillsItem.setDescription(description);

		int level = parseInt(json, SKILLSITEM_LEVEL);
		skillsItem.setLevel(level);

		return skillsItem;
	}
}
