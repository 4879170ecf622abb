/*
 * Builds a TechTreeEntity from an items array, where each element becomes a TechTreeItemEntity
 * through getTechTreeItem. An item may carry a list of integer levels and a requirements array,
 * whose elements getTechTreeRequirementEntity turns into id, name and level entries, so the parse
 * nests two levels deep. Most item fields are guarded by has checks, while name and all
 * requirement fields are read unconditionally.
 */
package org.pelrirel.android.v6.gson.techTree;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.techTree.tree.TechTreeEntity;
import org.pelrirel.android.v6.mvc.entity.techTree.tree.TechTreeItemEntity;
import org.pelrirel.android.v6.mvc.entity.techTree.tree.TechTreeRequirementEntity;

public class TechTreeEntityParser extends
		AbstractEntityParser<TechTreeEntity> {

	private static final String ITEMS = "items";
	private static final String ID = "id";
	private static final String NAME = "name";
	private static final String TYPE = "type";
	private static final String REQUIREMENTS_LEVEL = "requirementsLevel";
	private static final String CURRENT_LEVEL = "currentLevel";
	private static final String LEVEL = "level";
	private static final String REQUIRE_AVAILABLE_LEVELS = "requireAvailableLevels";
	private static final String REQUIREMENTS = "requirements";

	@Override
	protected TechTreeEntity deserializeEntity(
			JsonObject json, Type type, JsonDeserializationContext ctx) {
		TechTreeEntity entity = new TechTreeEntity();

		// Each items element is converted with getAsJsonObject, so a non-object entry throws
		// IllegalStateException and stops the parse.
		TechTreeItemEntity[] items = parseArray(json, ITEMS,
				new BaseParser.NodeParser<TechTreeItemEntity>() {
					@Override
					public TechTreeItemEntity parseNode(
							JsonElement node) {
						JsonObject item = node.getAsJsonObject();
						return getTechTreeItem(item);
					}
				});
		entity.setItems(items);

		return entity;
	}

	private TechTreeItemEntity getTechTreeItem(
			JsonObject json) {
		TechTreeItemEntity item = new TechTreeItemEntity();
		// Optional fields are set only when their key exists, so the entity keeps its own defaults
		// for any key the JSON omits.
		if (json.has(ID)) {
			int id = parseInt(json, ID);
			item.setId(id);
		}
		if (json.has(TYPE)) {
			String type = parseString(json, TYPE);
			item.setType(type);
		}
		// name is read without a has check, unlike the fields around it.
		String name = parseString(json, NAME);
		item.setName(name);

		if (json.has(CURRENT_LEVEL)) {
			int currentLevel = parseInt(json, CURRENT_LEVEL);
			item.setCurrentLevel(currentLevel);
		}
		if (json.has(REQUIREMENTS_LEVEL)) {
			int rquirementsLevel = parseInt(json, REQUIREMENTS_LEVEL);
			item.setRequirementsLevel(rquirementsLevel);
		}

		if (json.has(REQUIRE_AVAILABLE_LEVELS)) {
			// getAsInt converts each element directly; for [1, 5, 10] this yields Integer values
			// 1, 5 and 10, and an element that can't be read as a number throws.
			Integer[] requireAvailableLevels = parseArray(json,
					REQUIRE_AVAILABLE_LEVELS, new BaseParser.NodeParser<Integer>() {
						@Override
						public Integer parseNode(JsonElement node) {
							return node.getAsInt();
						}
					});
			item.setRequireAvailableLevels(requireAvailableLevels);
		}

		// Requirements are parsed only when the key exists, so an item without it never gets
		// setRequirements called.
		if (json.has(REQUIREMENTS)) {
			TechTreeRequirementEntity[] requirements = parseArray(json,
					REQUIREMENTS, new BaseParser.NodeParser<TechTreeRequirementEntity>() {
						@Override
						public TechTreeRequirementEntity parseNode(
								JsonElement node) {
							JsonObject requirement = node.getAsJsonObject();
							return getTechTreeRequirementEntity(requirement);
						}
					});
			item.setRequirements(requirements);
		}

		return item;
	}

	/**
	 * Requirement entries have a fixed shape: id, name and level are all read with no has checks.
	 */
	private TechTreeRequirementEntity getTechTreeRequirementEntity(
			JsonObject json) {
		TechTreeRequirementEntity requirement = new TechTreeRequirementEntity();
		int id = parseInt(json, ID);
		requirement.setId(id);
		String name = parseString(json, NAME);
		requirement.setName(name);
		int level = parseInt(json, LEVEL);
		requirement.setLevel(level);

		return requirement;
	}
}
