/*
 * Builds a MarryEntity from a JSON object. The object under "greatPerson" becomes one GreatPerson,
 * and each element of the "availablePeopleForMarriage" array becomes an
 * AvailablePeopleForMarriageItem. deserializeEntity drives the work: it hands the nested object to
 * parseGreatPerson, and each array element, through an anonymous NodeParser, to
 * parseAvailablePeopleForMarriageItem. Every field is read with the inherited parseInt,
 * parseString and parseBoolean helpers against whichever object is being read. Keys such as "id"
 * and "name" are therefore looked up inside that nested object, not at the top level.
 */
package org.pelrirel.android.v6.gson.greatpeople.familytree;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.MarryEntity;

public class MarryEntityParser extends AbstractEntityParser<MarryEntity> {

	/**
	 * Top-level keys come first; the later constants name keys inside the nested person objects,
	 * which is why "id" and "name" appear twice with the same value without clashing.
	 */
	private static final String MARRYENTITY_GREATPERSON = "greatPerson";
	private static final String MARRYENTITY_AVAILABLEPEOPLEFORMARRIAGE = "availablePeopleForMarriage";
	private static final String GREATPERSON_ID = "id";
	private static final String GREATPERSON_NAME = "name";
	/**
	 * Shared by the great person and each marriage candidate: the same "img" key, and the "isBaby"
	 * key below, are read from either kind of object.
	 */
	private static final String GENERAL_LEVEL_IMG = "img";
	private static final String GREATPERSON_GENDER = "gender";
	private static final String GREATPERSON_ISEMPEROR = "isEmperor";
	private static final String GREATPERSON_ISHEIR = "isHeir";
	private static final String GREATPERSON_HAS_PENDING_GOVERNOR_SKILLS = "hasPendingGovernorSkills";
	private static final String GREATPERSON_HAS_PENDING_GENERAL_SKILLS = "hasPendingGeneralSkills";
	private static final String GREATPERSON_HAS_PENDING_GOVERNOR_TRAINING = "hasPendingGovernorTraining";
	private static final String GREATPERSON_HAS_PENDING_GENERAL_TRAINING = "hasPendingGeneralTraining";
	private static final String GENERAL_LEVEL_IS_BABY = "isBaby";
	private static final String AVAILABLEPEOPLEFORMARRIAGEITEM_ID = "id";
	private static final String AVAILABLEPEOPLEFORMARRIAGEITEM_NAME = "name";
	private static final String AVAILABLEPEOPLEFORMARRIAGEITEM_STAGE = "stage";
	private static final String AVAILABLEPEOPLEFORMARRIAGEITEM_TYPE = "type";
	private static final String AVAILABLEPEOPLEFORMARRIAGEITEM_ISEMPEROR = "isEmperor";
	private static final String AVAILABLEPEOPLEFORMARRIAGEITEM_ISHEIR = "isHeir";
	private static final String AVAILABLEPEOPLEFORMARRIAGEITEM_GENDER = "gender";
	private static final String AVAILABLEPEOPLEFORMARRIAGEITEM_HAS_PENDING_GOVERNOR_SKILLS = "hasPendingGovernorSkills";
	private static final String AVAILABLEPEOPLEFORMARRIAGEITEM_HAS_PENDING_GENERAL_SKILLS = "hasPendingGeneralSkills";
	private static final String AVAILABLEPEOPLEFORMARRIAGEITEM_HAS_PENDING_GOVERNOR_TRAINING = "hasPendingGovernorTraining";
	private static final String AVAILABLEPEOPLEFORMARRIAGEITEM_HAS_PENDING_GENERAL_TRAINING = "hasPendingGeneralTraining";

	/**
	 * Called with the top-level object; fills the entity in two independent steps, the great
	 * person and then the candidate list, so a missing "greatPerson" object leaves that field null
	 * while the list is still set.
	 */
	@Override
	protected MarryEntity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext context) {
		MarryEntity marryEntity = new MarryEntity();

		MarryEntity.GreatPerson greatPerson = parseGreatPerson(json, MARRYENTITY_GREATPERSON);
		marryEntity.setGreatPerson(greatPerson);

		// Each element of the named array is passed to parseNode below, which turns it into one
		// candidate item for the returned array.
		MarryEntity.AvailablePeopleForMarriageItem[] availablePeopleForMarriage = parseArray(json, MARRYENTITY_AVAILABLEPEOPLEFORMARRIAGE,
				new BaseParser.NodeParser<MarryEntity.AvailablePeopleForMarriageItem>() {
			public MarryEntity.AvailablePeopleForMarriageItem parseNode(JsonElement node) {
				// getAsJsonObject throws IllegalStateException when an element is not a JSON
				// object, such as a number or a nested array, so every candidate entry must be an
				// object.
				JsonObject json = node.getAsJsonObject();
				return parseAvailablePeopleForMarriageItem(json);
			}
		});
		marryEntity.setAvailablePeopleForMarriage(availablePeopleForMarriage);

		return marryEntity;
	}

	/**
	 * Reads the object named by propertyName; when getJsonObject gives null, no GreatPerson is
	 * built and null is returned, so the entity's great person stays null and anything reading it
	 * must allow for that.
	 */
	private MarryEntity.GreatPerson parseGreatPerson(JsonObject obj, String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		if (json == null) {
			return null;
		}

		MarryEntity.GreatPerson greatPerson = new MarryEntity.GreatPerson();

		// Each value below is read on its own from the nested object and written by its own
		// setter, so the order of these reads has no effect on the result.
		int id = parseInt(json, GREATPERSON_ID);
		greatPerson.setId(id);

		String name = parseString(json, GREATPERSON_NAME);
		greatPerson.setName(name);

		// The "img" value is stored as the image path exactly as parsed.
		String img = parseString(json, GENERAL_LEVEL_IMG);
		greatPerson.setImgPath(img);

		boolean isBaby = parseBoolean(json, GENERAL_LEVEL_IS_BABY);
		greatPerson.setIsBaby(isBaby);

		String gender = parseString(json, GREATPERSON_GENDER);
		greatPerson.setGender(gender);

		boolean isEmperor = parseBoolean(json, GREATPERSON_ISEMPEROR);
		greatPerson.setIsEmperor(isEmperor);

		boolean isHeir = parseBoolean(json, GREATPERSON_ISHEIR);
		greatPerson.setIsHeir(isHeir);

		boolean hasPendingGovernorSkills = parseBoolean(json, GREATPERSON_HAS_PENDING_GOVERNOR_SKILLS);
		greatPerson.setHasPendingGovernorSkills(hasPendingGovernorSkills);

		boolean hasPendingGeneralSkills = parseBoolean(json, GREATPERSON_HAS_PENDING_GENERAL_SKILLS);
		greatPerson.setHasPendingGeneralSkills(hasPendingGeneralSkills);

		boolean hasPendingGovernorTraining = parseBoolean(json, GREATPERSON_HAS_PENDING_GOVERNOR_TRAINING);
		greatPerson.setHasPendingGovernorTraining(hasPendingGovernorTraining);

		boolean hasPendingGeneralTraining = parseBoolean(json, GREATPERSON_HAS_PENDING_GENERAL_TRAINING);
		greatPerson.setHasPendingGeneralTraining(hasPendingGeneralTraining);

		return greatPerson;
	}

	/**
	 * Builds one marriage candidate from an array element; unlike parseGreatPerson there is no
	 * null check, because parseNode has already converted the element to a JsonObject before
	 * calling here.
	 */
	private MarryEntity.AvailablePeopleForMarriageItem parseAvailablePeopleForMarriageItem(JsonObject json) {
		MarryEntity.AvailablePeopleForMarriageItem availablePeopleForMarriageItem = new MarryEntity.AvailablePeopleForMarriageItem();

		int id = parseInt(json, AVAILABLEPEOPLEFORMARRIAGEITEM_ID);
		availablePeopleForMarriageItem.setId(id);

		String name = parseString(json, AVAILABLEPEOPLEFORMARRIAGEITEM_NAME);
		availablePeopleForMarriageItem.setName(name);

		// Uses the same shared "img" and "isBaby" keys as the great person, so both kinds of
		// object carry an image path and a baby flag.
		String img = parseString(json, GENERAL_LEVEL_IMG);
		availablePeopleForMarriageItem.setImgPath(img);
		
		boolean isBaby = parseBoolean(json, GENERAL_LEVEL_IS_BABY);
		availablePeopleForMarriageItem.setIsBaby(isBaby);

		boolean isHeir = parseBoolean(json, AVAILABLEPEOPLEFORMARRIAGEITEM_ISHEIR);
		availablePeopleForMarriageItem.setIsHeir(isHeir);

		boolean isEmperor = parseBoolean(json, AVAILABLEPEOPLEFORMARRIAGEITEM_ISEMPEROR);
		availablePeopleForMarriageItem.setIsEmperor(isEmperor);
		
		boolean hasPendingGovernorSkills = parseBoolean(json, AVAILABLEPEOPLEFORMARRIAGEITEM_HAS_PENDING_GOVERNOR_SKILLS);
		availablePeopleForMarriageItem.setHasPendingGovernorSkills(hasPendingGovernorSkills);
		
		boolean hasPendingGeneralSkills = parseBoolean(json, AVAILABLEPEOPLEFORMARRIAGEITEM_HAS_PENDING_GENERAL_SKILLS);
		availablePeopleForMarriageItem.setHasPendingGeneralSkills(hasPendingGeneralSkills);

		boolean hasPendingGovernorTraining = parseBoolean(json, AVAILABLEPEOPLEFORMARRIAGEITEM_HAS_PENDING_GOVERNOR_TRAINING);
		availablePeopleForMarriageItem.setHasPendingGovernorTraining(hasPendingGovernorTraining);

		boolean hasPendingGeneralTraining = parseBoolean(json, AVAILABLEPEOPLEFORMARRIAGEITEM_HAS_PENDING_GENERAL_TRAINING);
		availablePeopleForMarriageItem.setHasPendingGeneralTraining(hasPendingGeneralTraining);
		
		return availablePeopleForMarriageItem;
	}
}
