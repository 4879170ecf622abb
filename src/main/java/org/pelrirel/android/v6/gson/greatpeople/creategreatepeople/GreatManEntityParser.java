/*
 * Deserializes a great person from JSON. Age and level are read directly. The maleInfo and
 * femaleInfo objects each go through parseGenderInfo, and the governor and general arrays under
 * skills go through parseSkills. parseGenderInfo calls parsePersonalityComponent three times, for
 * images, first names and last names, each time naming the key that holds the element's text.
 * Every array is mapped through the inherited parseArray with an anonymous NodeParser per element.
 */
package org.pelrirel.android.v6.gson.greatpeople.creategreatepeople;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.greatpeople.creategreatepeople.GreatManEntity;

public class GreatManEntityParser extends AbstractEntityParser<GreatManEntity> {

	@Override
	protected GreatManEntity deserializeEntity(JsonObject json, Type type, final JsonDeserializationContext ctx) {
		final GreatManEntity greatManEntity = new GreatManEntity();
		final int age = parseInt(json, "age");
		greatManEntity.setAge(age);
		final int level = parseInt(json, "level");
		greatManEntity.setLevel(level);

		// JsonObject.getAsJsonObject just casts the member, so maleInfo, femaleInfo and skills
		// must be present as objects. A missing key gives null, which parseGenderInfo or the
		// skills lookup below then dereferences.
		final JsonObject maleInfoObj = json.getAsJsonObject("maleInfo");
		final GreatManEntity.GenderInfo maleInfo = parseGenderInfo(maleInfoObj);
		greatManEntity.setMaleInfo(maleInfo);
		final JsonObject femaleInfoObj = json.getAsJsonObject("femaleInfo");
		final GreatManEntity.GenderInfo femaleInfo = parseGenderInfo(femaleInfoObj);
		greatManEntity.setFemaleInfo(femaleInfo);

		final JsonObject skills = json.getAsJsonObject("skills");
		final JsonArray governorSkillsObj = skills.getAsJsonArray("governor");
		final GreatManEntity.Skill[] governorSkills = parseSkills(governorSkillsObj);
		greatManEntity.setGovernorSkills(governorSkills);
		final JsonArray generalSkillsObj = skills.getAsJsonArray("general");
		final GreatManEntity.Skill[] generalSkills = parseSkills(generalSkillsObj);
		greatManEntity.setGeneralSkills(generalSkills);
		return greatManEntity;
	}

	/**
	 * Each skill element must be a JSON object; its id, name, description and level are copied
	 * into a new Skill.
	 */
	private GreatManEntity.Skill[] parseSkills(JsonArray jsonArray) {
		return parseArray(jsonArray, new BaseParser.NodeParser<GreatManEntity.Skill>() {
			@Override
			public GreatManEntity.Skill parseNode(JsonElement node) {
				final JsonObject obj = node.getAsJsonObject();
				final GreatManEntity.Skill skill = new GreatManEntity.Skill();
				final int id = parseInt(obj, "id");
				skill.setId(id);
				final String name = parseString(obj, "name");
				skill.setName(name);
				final String description = parseString(obj, "description");
				skill.setDescription(description);
				final int level = parseInt(obj, "level");
				skill.setLevel(level);
				return skill;
			}
		});
	}

	/**
	 * Both genders share one layout, and only the array key and the text key change per list. For
	 * example, "firstNames" elements keep their text under "name", while "lastNames" elements keep
	 * it under "family".
	 */
	private GreatManEntity.GenderInfo parseGenderInfo(JsonObject obj) {
		final GreatManEntity.GenderInfo genderInfo = new GreatManEntity.GenderInfo();
		final int gender = parseInt(obj, "gender");
		genderInfo.setGender(gender);
		final JsonArray imagesArray = obj.getAsJsonArray("images");
		final GreatManEntity.PersonalityComponent[] images = parsePersonalityComponent(imagesArray, "img");
		genderInfo.setImages(images);
		final JsonArray firstNameArr = obj.getAsJsonArray("firstNames");
		final GreatManEntity.PersonalityComponent[] firstName = parsePersonalityComponent(firstNameArr, "name");
		genderInfo.setFirstName(firstName);

		final JsonArray lastNameArr = obj.getAsJsonArray("lastNames");
		final GreatManEntity.PersonalityComponent[] lastName = parsePersonalityComponent(lastNameArr, "family");
		genderInfo.setLastName(lastName);
		return genderInfo;
	}

	/**
	 * type names the JSON key whose string becomes the component's name, so one method serves
	 * images ("img"), first names ("name") and last names ("family"). The parameter is final
	 * because the anonymous NodeParser captures it.
	 */
	private GreatManEntity.PersonalityComponent[] parsePersonalityComponent(JsonArray jsonArray, final String type) {
		return parseArray(jsonArray, new BaseParser.NodeParser<GreatManEntity.PersonalityComponent>() {
			@Override
			public GreatManEntity.PersonalityComponent parseNode(JsonElement node) {
				JsonObject obj = node.getAsJsonObject();
				GreatManEntity.PersonalityComponent component = new GreatManEntity.PersonalityComponent();
				final int id = parseInt(obj, "id");
				component.setId(id);
				final String value = parseString(obj, type);
				component.setName(value);
				return component;
			}
		});
	}
}
