/*
 * Turns the generals section of a military report JSON object into a MilitaryReportGeneralsEntity
 * that holds a winner string plus an attacker and a defender, each with a name and one general.
 * deserializeEntity reads the top level and passes the "attacker" and "defender" sub-objects to
 * parseAttacker and parseDefender. Each of those hands its "general" sub-object to a general
 * parser. The general parser fills the scalar fields, then calls the inherited parseArray with
 * anonymous NodeParser callbacks to build the gainedXP, talents and skills arrays, one item parser
 * per element. The attacker and defender sides use separate but matching methods and key
 * constants, and the parser keeps no state between calls.
 */
package org.pelrirel.android.v6.gson.militaryreport;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportGeneralsEntity;

public class MilitaryReportGeneralsEntityParser extends
		AbstractEntityParser<MilitaryReportGeneralsEntity> {
	/**
	 * Top-level keys of the generals object; "attacker" and "defender" each name a nested object,
	 * not a scalar.
	 */
	private static final String MILITARYREPORTGENERALSENTITY_WINNER = "winner";
	private static final String MILITARYREPORTGENERALSENTITY_ATTACKER = "attacker";
	private static final String MILITARYREPORTGENERALSENTITY_DEFENDER = "defender";
	private static final String ATTACKER_NAME = "name";
	private static final String ATTACKER_GENERAL = "general";
	/**
	 * The attacker-side key constants hold the same strings as the defender-side ones, so a change
	 * to a key in the JSON must be made in both sets.
	 */
	private static final String GENERAL_NAME_ATTACK = "name";
	private static final String GENERAL_LEVEL_ATTACK = "level";
	private static final String GENERAL_NAME = "name";
	private static final String GENERAL_STAGE = "stage";
	private static final String GENERAL_TYPE = "type";
	private static final String GENERAL_LEVEL = "level";
	/**
	 * Shared by both general parsers, unlike most other keys, which each side defines separately.
	 */
	private static final String GENERAL_LEVEL_IMG = "img";
	private static final String GENERAL_LEVEL_IS_BABY = "isBaby";
	private static final String GENERAL_GAINEDXP = "gainedXP";
	private static final String GAINEDXPITEM_VALUE = "value";
	private static final String GAINEDXPITEM_REASON = "reason";
	private static final String GENERAL_TALENTS = "talents";
	private static final String TALENTSITEM_NAME = "name";
	private static final String TALENTSITEM_DESCRIPTION = "description";
	private static final String TALENTSITEM_ID = "id";
	private static final String GENERAL_SKILLS = "skills";
	private static final String SKILLSITEM_NAME = "name";
	private static final String SKILLSITEM_DESCRIPTION = "description";
	private static final String SKILLSITEM_ID = "id";
	private static final String SKILLSITEM_LEVEL = "level";
	private static final String GENERAL_GENDER = "gender";
	private static final String GENERAL_ISDEAD = "isDead";
	private static final String DEFENDER_NAME = "name";
	private static final String DEFENDER_GENERAL = "general";
	private static final String GENERAL_GAINEDXP_ATTACK = "gainedXP";
	private static final String GAINEDXPITEM_VALUE_ATTACK = "value";
	private static final String GAINEDXPITEM_REASON_ATTACK = "reason";
	private static final String GENERAL_TALENTS_ATTACK = "talents";
	private static final String TALENTSITEM_NAME_ATTACK = "name";
	private static final String TALENTSITEM_DESCRIPTION_ATTACK = "description";
	private static final String TALENTSITEM_ID_ATTACK = "id";
	private static final String GENERAL_SKILLS_ATTACK = "skills";
	private static final String SKILLSITEM_NAME_ATTACK = "name";
	private static final String SKILLSITEM_DESCRIPTION_ATTACK = "description";
	private static final String SKILLSITEM_ID_ATTACK = "id";
	private static final String SKILLSITEM_LEVEL_ATTACK = "level";
	private static final String GENERAL_ISDEAD_ATTACK = "isDead";

	/**
	 * The json argument is this entity's own object, and type and ctx are not used. The three
	 * reads are independent: if "defender" is absent, the entity still gets its winner and
	 * attacker, and its defender is set to null. For example, {"winner":"A","attacker":{...}}
	 * yields an entity whose defender is null.
	 */
	@Override
	protected MilitaryReportGeneralsEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		final MilitaryReportGeneralsEntity militaryReportGeneralsEntity = new MilitaryReportGeneralsEntity();

		String winner = this.parseString(json,
				MILITARYREPORTGENERALSENTITY_WINNER);
		militaryReportGeneralsEntity.setWinner(winner);

		MilitaryReportGeneralsEntity.Attacker attacker = this
				.parseAttacker(json, MILITARYREPORTGENERALSENTITY_ATTACKER);
		militaryReportGeneralsEntity.setAttacker(attacker);

		MilitaryReportGeneralsEntity.Defender defender = this
				.parseDefender(json, MILITARYREPORTGENERALSENTITY_DEFENDER);
		militaryReportGeneralsEntity.setDefender(defender);

		return militaryReportGeneralsEntity;
	}

	/**
	 * Looks up propertyName as a nested object through the inherited getJsonObject. When that
	 * gives null, the method returns null instead of an empty Attacker, so code reading the entity
	 * must handle a null side. Otherwise it reads "name" and passes the nested "general" object
	 * on.
	 */
	private MilitaryReportGeneralsEntity.Attacker parseAttacker(
			JsonObject obj, String propertyName) {
		MilitaryReportGeneralsEntity.Attacker attacker = null;
		JsonObject json = getJsonObject(obj, propertyName);
		if (json == null) {
			return attacker;
		}
		attacker = new MilitaryReportGeneralsEntity.Attacker();

		String name = this.parseString(json, ATTACKER_NAME);
		attacker.setName(name);

		MilitaryReportGeneralsEntity.General general = this
				.parseGeneralAttack(json, ATTACKER_GENERAL);
		attacker.setGeneral(general);
		return attacker;
	}

	/**
	 * Fills a General in a fixed order: name, level, image path, isBaby, the three item arrays,
	 * then isDead. A missing "general" object returns null, just as in parseAttacker. The same
	 * General type is produced as by parseGeneral, so the entity cannot tell which side's parser
	 * built it.
	 */
	private MilitaryReportGeneralsEntity.General parseGeneralAttack(
			JsonObject obj, String propertyName) {
		MilitaryReportGeneralsEntity.General general = null;
		JsonObject json = getJsonObject(obj, propertyName);
		if (json == null) {
			return general;
		}
		general = new MilitaryReportGeneralsEntity.General();

		String name = parseString(json, GENERAL_NAME_ATTACK);
		general.setName(name);

		int level = parseInt(json, GENERAL_LEVEL_ATTACK);
		general.setLevel(level);

		String img = parseString(json, GENERAL_LEVEL_IMG);
		general.setImgPath(img);

		boolean isBaby = parseBoolean(json, GENERAL_LEVEL_IS_BABY);
		general.setIsBaby(isBaby);

		MilitaryReportGeneralsEntity.General.GainedXPItem[] gainedXP = parseArray(
				json, GENERAL_GAINEDXP_ATTACK,
				new BaseParser.NodeParser<MilitaryReportGeneralsEntity.General.GainedXPItem>() {

					@Override
					public MilitaryReportGeneralsEntity.General.GainedXPItem parseNode(
							JsonElement node) {
						// This json is the array element and shadows the general's object of the
						// same name. Gson's getAsJsonObject throws IllegalStateException when the
						// element is not a JSON object, such as a bare number.
						JsonObject json = node.getAsJsonObject();
						return parseGainedXPItemAttack(json);
					}
				});

		general.setGainedXP(gainedXP);

		MilitaryReportGeneralsEntity.General.TalentsItem[] talents = parseArray(
				json, GENERAL_TALENTS_ATTACK,
				new BaseParser.NodeParser<MilitaryReportGeneralsEntity.General.TalentsItem>() {

					@Override
					public MilitaryReportGeneralsEntity.General.TalentsItem parseNode(
							JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseTalentsItemAttack(json);
					}
				});

		general.setTalents(talents);

		MilitaryReportGeneralsEntity.General.SkillsItem[] skills = parseArray(
				json, GENERAL_SKILLS_ATTACK,
				new BaseParser.NodeParser<MilitaryReportGeneralsEntity.General.SkillsItem>() {

					@Override
					public MilitaryReportGeneralsEntity.General.SkillsItem parseNode(
							JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseSkillsItemAttack(json);
					}
				});

		general.setSkills(skills);

		boolean isDead = parseBoolean(json, GENERAL_ISDEAD_ATTACK);
		general.setIsDead(isDead);
		return general;
	}

	/**
	 * Maps one element of "gainedXP": for example, {"value":50,"reason":"victory"} becomes an item
	 * with value 50 and reason "victory". Each call creates a new item, so array elements never
	 * share instances.
	 */
	private MilitaryReportGeneralsEntity.General.GainedXPItem parseGainedXPItemAttack(
			JsonObject json) {
		MilitaryReportGeneralsEntity.General.GainedXPItem gainedXPItem = new MilitaryReportGeneralsEntity.General.GainedXPItem();
		int value = parseInt(json, GAINEDXPITEM_VALUE_ATTACK);
		gainedXPItem.setValue(value);

		String reason = parseString(json, GAINEDXPITEM_REASON_ATTACK);
		gainedXPItem.setReason(reason);
		return gainedXPItem;
	}

	/**
	 * Maps one element of "talents" to a TalentsItem with its name, description and numeric id.
	 */
	private MilitaryReportGeneralsEntity.General.TalentsItem parseTalentsItemAttack(
			JsonObject json) {
		MilitaryReportGeneralsEntity.General.TalentsItem talentsItem = new MilitaryReportGeneralsEntity.General.TalentsItem();
		String name = parseString(json, TALENTSITEM_NAME_ATTACK);
		talentsItem.setName(name);

		String description = parseString(json, TALENTSITEM_DESCRIPTION_ATTACK);
		talentsItem.setDescription(description);

		int id = parseInt(json, TALENTSITEM_ID_ATTACK);
		talentsItem.setId(id);
		return talentsItem;
	}

	/**
	 * Maps one element of "skills": like a talent, but with an extra integer "level".
	 */
	private MilitaryReportGeneralsEntity.General.SkillsItem parseSkillsItemAttack(
			JsonObject json) {
		MilitaryReportGeneralsEntity.General.SkillsItem skillsItem = new MilitaryReportGeneralsEntity.General.SkillsItem();
		String name = parseString(json, SKILLSITEM_NAME_ATTACK);
		skillsItem.setName(name);

		String description = parseString(json, SKILLSITEM_DESCRIPTION_ATTACK);
		skillsItem.setDescription(description);

		int id = parseInt(json, SKILLSITEM_ID_ATTACK);
		skillsItem.setId(id);

		int level = parseInt(json, SKILLSITEM_LEVEL_ATTACK);
		skillsItem.setLevel(level);
		return skillsItem;
	}

	/**
	 * Mirrors parseAttacker but sends the nested "general" object to parseGeneral instead of
	 * parseGeneralAttack. A null lookup again yields a null Defender.
	 */
	private MilitaryReportGeneralsEntity.Defender parseDefender(
			JsonObject obj, String propertyName) {
		MilitaryReportGeneralsEntity.Defender defender = null;
		JsonObject json = getJsonObject(obj, propertyName);
		if (json == null) {
			return defender;
		}
		defender = new MilitaryReportGeneralsEntity.Defender();

		String name = this.parseString(json, DEFENDER_NAME);
		defender.setName(name);

		MilitaryReportGeneralsEntity.General general = this
				.parseGeneral(json, DEFENDER_GENERAL);
		defender.setGeneral(general);
		return defender;
	}

	/**
	 * Reads the defender's general with the same key strings and field order as
	 * parseGeneralAttack.
	 */
	private MilitaryReportGeneralsEntity.General parseGeneral(
			JsonObject obj, String propertyName) {
		MilitaryReportGeneralsEntity.General general = null;
		JsonObject json = getJsonObject(obj, propertyName);
		if (json == null) {
			return general;
		}
		general = new MilitaryReportGeneralsEntity.General();

		String name = parseString(json, GENERAL_NAME);
		general.setName(name);

		int level = parseInt(json, GENERAL_LEVEL);
		general.setLevel(level);

		String img = parseString(json, GENERAL_LEVEL_IMG);
		general.setImgPath(img);

		boolean isBaby = parseBoolean(json, GENERAL_LEVEL_IS_BABY);
		general.setIsBaby(isBaby);

		MilitaryReportGeneralsEntity.General.GainedXPItem[] gainedXP = parseArray(
				json, GENERAL_GAINEDXP,
				new BaseParser.NodeParser<MilitaryReportGeneralsEntity.General.GainedXPItem>() {

					@Override
					public MilitaryReportGeneralsEntity.General.GainedXPItem parseNode(
							JsonElement node) {
						// The qualified this reaches the enclosing parser's private method from
						// inside the anonymous class. It behaves the same as the unqualified call
						// used on the attacker side.
						JsonObject json = node.getAsJsonObject();
						return MilitaryReportGeneralsEntityParser.this
								.parseGainedXPItem(json);
					}
				});

		general.setGainedXP(gainedXP);

		MilitaryReportGeneralsEntity.General.TalentsItem[] talents = parseArray(
				json, GENERAL_TALENTS,
				new BaseParser.NodeParser<MilitaryReportGeneralsEntity.General.TalentsItem>() {

					@Override
					public MilitaryReportGeneralsEntity.General.TalentsItem parseNode(
							JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return MilitaryReportGeneralsEntityParser.this.parseTalentsItem(json);
					}
				});

		general.setTalents(talents);

		MilitaryReportGeneralsEntity.General.SkillsItem[] skills = parseArray(
				json, GENERAL_SKILLS,
				new BaseParser.NodeParser<MilitaryReportGeneralsEntity.General.SkillsItem>() {

					@Override
					public MilitaryReportGeneralsEntity.General.SkillsItem parseNode(
							JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return MilitaryReportGeneralsEntityParser.this.parseSkillsItem(json);
					}
				});

		general.setSkills(skills);

		boolean isDead = parseBoolean(json, GENERAL_ISDEAD);
		general.setIsDead(isDead);
		return general;
	}

	private MilitaryReportGeneralsEntity.General.GainedXPItem parseGainedXPItem(
			JsonObject json) {
		MilitaryReportGeneralsEntity.General.GainedXPItem gainedXPItem = new MilitaryReportGeneralsEntity.General.GainedXPItem();
		int value = parseInt(json, GAINEDXPITEM_VALUE);
		gainedXPItem.setValue(value);

		String reason = parseString(json, GAINEDXPITEM_REASON);
		gainedXPItem.setReason(reason);
		return gainedXPItem;
	}

	private MilitaryReportGeneralsEntity.General.TalentsItem parseTalentsItem(
			JsonObject json) {
		MilitaryReportGeneralsEntity.General.TalentsItem talentsItem = new MilitaryReportGeneralsEntity.General.TalentsItem();
		String name = parseString(json, TALENTSITEM_NAME);
		talentsItem.setName(name);

		String description = parseString(json, TALENTSITEM_DESCRIPTION);
		talentsItem.setDescription(description);

		int id = parseInt(json, TALENTSITEM_ID);
		talentsItem.setId(id);
		return talentsItem;
	}

	private MilitaryReportGeneralsEntity.General.SkillsItem parseSkillsItem(
			JsonObject json) {
		MilitaryReportGeneralsEntity.General.SkillsItem skillsItem = new MilitaryReportGeneralsEntity.General.SkillsItem();
		String name = parseString(json, SKILLSITEM_NAME);
		skillsItem.setName(name);

		String description = parseString(json, SKILLSITEM_DESCRIPTION);
		skillsItem.setDescription(description);

		int id = parseInt(json, SKILLSITEM_ID);
		skillsItem.setId(id);

		int level = parseInt(json, SKILLSITEM_LEVEL);
		skillsItem.setLevel(level);
		return skillsItem;
	}
}
