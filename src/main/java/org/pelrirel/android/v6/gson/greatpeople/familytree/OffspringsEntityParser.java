/*
 * Builds an OffspringsEntity from a JSON object holding a "userName" string, a "parents" array of
 * person objects and a "children" array whose elements are themselves arrays of person objects.
 * deserializeEntity reads the name, then passes each parent object to parseParentsItem and each
 * inner children array to parseChildrenCouple. parseChildrenCouple in turn builds one ChildrenItem
 * per object with parseChildrenItem. Because of this two-level nesting, each ChildrenCouple groups
 * the children listed in one inner array, in their original order. Parents and children both treat
 * a missing "isAlive" key as alive.
 */
package org.pelrirel.android.v6.gson.greatpeople.familytree;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.OffspringsEntity;

public class OffspringsEntityParser extends AbstractEntityParser<OffspringsEntity> {

	/**
	 * Top-level keys; the PARENTSITEM_ and CHILDRENITEM_ constants are looked up inside each
	 * nested person object, so equal strings such as "id" do not clash.
	 */
	private static final String OFFSPRINGSENTITY_USERNAME = "userName";
	private static final String OFFSPRINGSENTITY_PARENTS = "parents";
	private static final String OFFSPRINGSENTITY_CHILDREN = "children";
	private static final String PARENTSITEM_ID = "id";
	private static final String PARENTSITEM_NAME = "name";
	/**
	 * Shared by parent and child objects alike: both read the same "img" and "isBaby" keys.
	 */
	private static final String GENERAL_LEVEL_IMG = "img";
	private static final String GENERAL_LEVEL_IS_BABY = "isBaby";
	private static final String PARENTSITEM_ISHEIR = "isHeir";
	private static final String PARENTSITEM_ISALIVE = "isAlive";
	private static final String PARENTSITEM_ISONMISSION = "isOnMission";
	private static final String PARENTSITEM_HASPENDINGGOVERNORSKILLS = "hasPendingGovernorSkills";
	private static final String PARENTSITEM_HASPENDINGGENERALSKILLS = "hasPendingGeneralSkills";
	private static final String PARENTSITEM_HASPENDINGGOVERNORTRAINING = "hasPendingGovernorTraining";
	private static final String PARENTSITEM_HASPENDINGGENERALTRAINING = "hasPendingGeneralTraining";
	private static final String CHILDRENITEM_ID = "id";
	private static final String CHILDRENITEM_NAME = "name";
	private static final String CHILDRENITEM_TYPE = "type";
	private static final String CHILDRENITEM_STAGE = "stage";
	private static final String CHILDRENITEM_GENDER = "gender";
	private static final String CHILDRENITEM_ISHEIR = "isHeir";
	private static final String CHILDRENITEM_ISALIVE = "isAlive";
	private static final String CHILDRENITEM_ISONMISSION = "isOnMission";
	private static final String CHILDRENITEM_HAVECHILDREN = "haveChildren";
	private static final String CHILDRENITEM_HASPENDINGGOVERNORSKILLS = "hasPendingGovernorSkills";
	private static final String CHILDRENITEM_HASPENDINGGENERALSKILLS = "hasPendingGeneralSkills";
	private static final String CHILDRENITEM_HASPENDINGGOVERNORTRAINING = "hasPendingGovernorTraining";
	private static final String CHILDRENITEM_HASPENDINGGENERALTRAINING = "hasPendingGeneralTraining";

	/**
	 * Fills the entity in three steps: user name, then parents, then children. Each step reads its
	 * own key, so none relies on another having produced a value.
	 */
	@Override
	protected OffspringsEntity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext context) {
		OffspringsEntity offspringsEntity = new OffspringsEntity();
		
		String userName = parseString(json, OFFSPRINGSENTITY_USERNAME);
		offspringsEntity.setUserName(userName);
		
		
		// Each element of "parents" must be a JSON object; getAsJsonObject throws
		// IllegalStateException otherwise.
		OffspringsEntity.ParentsItem[] parents = parseArray(json, OFFSPRINGSENTITY_PARENTS,
				new BaseParser.NodeParser<OffspringsEntity.ParentsItem>() {
			public OffspringsEntity.ParentsItem parseNode(JsonElement node) {
				JsonObject json = node.getAsJsonObject();
				return parseParentsItem(json);
			}
		});
		offspringsEntity.setParents(parents);
		
		// Unlike parents, each element of "children" is itself an array. For example,
		// [[{...},{...}],[{...}]] yields two ChildrenCouple entries holding two children and one
		// child. getAsJsonArray throws IllegalStateException if an element is an object instead.
		OffspringsEntity.ChildrenCouple[] children = parseArray(json, OFFSPRINGSENTITY_CHILDREN,
				new BaseParser.NodeParser<OffspringsEntity.ChildrenCouple>() {
			public OffspringsEntity.ChildrenCouple parseNode(JsonElement node) {
				JsonArray json = node.getAsJsonArray();		
				return parseChildrenCouple(json);	
			}
		});
		offspringsEntity.setChildren(children);

		return offspringsEntity;
	}

	/**
	 * Maps one parent object, field by field, onto a ParentsItem.
	 */
	private OffspringsEntity.ParentsItem parseParentsItem(JsonObject json) {
		OffspringsEntity.ParentsItem parentsItem = new OffspringsEntity.ParentsItem();
		
		int id = parseInt(json, PARENTSITEM_ID);
		parentsItem.setId(id);
		
		String name = parseString(json, PARENTSITEM_NAME);
		parentsItem.setName(name);
		
		String img = parseString(json, GENERAL_LEVEL_IMG);
		parentsItem.setImgPath(img);

		boolean isBaby = parseBoolean(json, GENERAL_LEVEL_IS_BABY);
		parentsItem.setIsBaby(isBaby);

		boolean isHeir = parseBoolean(json, PARENTSITEM_ISHEIR);
		parentsItem.setIsHeir(isHeir);
		
		// An absent "isAlive" key counts as alive, so an object that omits the flag yields true; a
		// present key is read as given, including an explicit false.
		if (json.has(PARENTSITEM_ISALIVE)) {
			boolean isAlive = parseBoolean(json, PARENTSITEM_ISALIVE);
			parentsItem.setIsAlive(isAlive);
		} else {
			parentsItem.setIsAlive(true);
		}

		boolean isOnMission = parseBoolean(json, PARENTSITEM_ISONMISSION);
		parentsItem.setIsOnMission(isOnMission);
		
		boolean hasPendingGovernorSkills = parseBoolean(json, PARENTSITEM_HASPENDINGGOVERNORSKILLS);
		parentsItem.setHasPendingGovernorSkills(hasPendingGovernorSkills);

		boolean hasPendingGeneralSkills = parseBoolean(json, PARENTSITEM_HASPENDINGGENERALSKILLS);
		parentsItem.setHasPendingGeneralSkills(hasPendingGeneralSkills);

		boolean hasPendingGovernorTraining = parseBoolean(json, PARENTSITEM_HASPENDINGGOVERNORTRAINING);
		parentsItem.setHasPendingGovernorTraining(hasPendingGovernorTraining);

		boolean hasPendingGeneralTraining = parseBoolean(json, PARENTSITEM_HASPENDINGGENERALTRAINING);
		parentsItem.setHasPendingGeneralTraining(hasPendingGeneralTraining);
		
		return parentsItem;
	}

	/**
	 * Turns one inner array into a ChildrenCouple whose childrenItem array has the same length and
	 * order, so element i of the input becomes index i of the result. An empty inner array gives a
	 * zero-length array, not null.
	 */
	private OffspringsEntity.ChildrenCouple parseChildrenCouple(JsonArray json) {
		OffspringsEntity.ChildrenCouple couples = new OffspringsEntity.ChildrenCouple();
	
		// json is already a JsonArray, so getAsJsonArray returns that same array; its size fixes
		// the result length before any child is parsed.
		int childrenSize = json.getAsJsonArray().size();
		OffspringsEntity.ChildrenItem[] childrenItem = new OffspringsEntity.ChildrenItem[childrenSize];
		for (int i = 0; i < childrenSize; i++) {					
			// Every element must be an object; a JSON null or non-object entry makes
			// getAsJsonObject throw and aborts the whole parse.
			childrenItem[i] = parseChildrenItem(json.get(i).getAsJsonObject());
		}
		couples.setChildrenItem(childrenItem);
		
		return couples;		
	}

	/**
	 * Maps one child object onto a ChildrenItem. Compared with a parent, a child also carries
	 * type, stage, gender and haveChildren, with type and stage read as integers.
	 */
	private OffspringsEntity.ChildrenItem parseChildrenItem(JsonObject json) {
		OffspringsEntity.ChildrenItem childrenItem = new OffspringsEntity.ChildrenItem();
		
		int id = parseInt(json, CHILDRENITEM_ID);
		childrenItem.setId(id);
			
		String gender = parseString(json, CHILDRENITEM_GENDER);
		childrenItem.setGender(gender);
				
		String name = parseString(json, CHILDRENITEM_NAME);
		childrenItem.setName(name);
			
		int type = parseInt(json, CHILDRENITEM_TYPE);
		childrenItem.setType(type);
		
		int stage = parseInt(json, CHILDRENITEM_STAGE);
		childrenItem.setStage(stage);
			
		boolean isHeir = parseBoolean(json, CHILDRENITEM_ISHEIR);
		childrenItem.setIsHeir(isHeir);
		
		// Same rule as for parents: a missing "isAlive" key means alive, and an explicit value is
		// kept as given.
		if (json.has(CHILDRENITEM_ISALIVE)) {
			boolean isAlive = parseBoolean(json, CHILDRENITEM_ISALIVE);
			childrenItem.setIsAlive(isAlive);
		} else {
			childrenItem.setIsAlive(true);
		}
		
		boolean isOnMission = parseBoolean(json, CHILDRENITEM_ISONMISSION);
		childrenItem.setIsOnMission(isOnMission);
		
		boolean haveChildren = parseBoolean(json, CHILDRENITEM_HAVECHILDREN);
		childrenItem.setHaveChildren(haveChildren);
		
		boolean hasPendingGovernorSkills = parseBoolean(json, CHILDRENITEM_HASPENDINGGOVERNORSKILLS);
		childrenItem.setHasPendingGovernorSkills(hasPendingGovernorSkills);
		
		boolean hasPendingGeneralSkills = parseBoolean(json, CHILDRENITEM_HASPENDINGGENERALSKILLS);
		childrenItem.setHasPendingGeneralSkills(hasPendingGeneralSkills);

		boolean hasPendingGovernorTraining = parseBoolean(json, CHILDRENITEM_HASPENDINGGOVERNORTRAINING);
		childrenItem.setHasPendingGovernorTraining(hasPendingGovernorTraining);

		boolean hasPendingGeneralTraining = parseBoolean(json, CHILDRENITEM_HASPENDINGGENERALTRAINING);
		childrenItem.setHasPendingGeneralTraining(hasPendingGeneralTraining);	
		
		// Image and baby flag are read last here, but each read touches only its own key, so their
		// position has no effect on the result.
		String imgPath = parseString(json, GENERAL_LEVEL_IMG);
		childrenItem.setImgPath(imgPath);
		
		boolean isBaby = parseBoolean(json, GENERAL_LEVEL_IS_BABY);
		childrenItem.setIsBaby(isBaby);
		return childrenItem;		
	}
}
