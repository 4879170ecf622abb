/*
 * Turns a JSON object into a WonderEntity during Gson deserialization. deserializeEntity reads the
 * top-level title and activation flag itself. It hands the nested "wonder" object to parseWonder,
 * which passes its "resource" and "mapCoordinates" children on to parseResource and
 * parseMapCoordinates. Each element of the "wonderOwners" array goes through an anonymous
 * NodeParser into parseWonderOwnersItem. Every object-level helper follows one pattern: it swaps
 * its json argument for the named child and returns null when getJsonObject gives null.
 */
package org.pelrirel.android.v6.gson.wonders;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.wonders.WonderEntity;
import org.pelrirel.android.v6.mvc.entity.wonders.WonderEntity.Wonder;
import org.pelrirel.android.v6.mvc.entity.wonders.WonderEntity.Wonder.MapCoordinates;
import org.pelrirel.android.v6.mvc.entity.wonders.WonderEntity.Wonder.Resource;
import org.pelrirel.android.v6.mvc.entity.wonders.WonderEntity.WonderOwnersItem;

/**
 * deserializeEntity is the protected hook overridden from AbstractEntityParser. The constants
 * below are the JSON keys, shared across nesting levels.
 */
public class WonderEntityParser extends AbstractEntityParser<WonderEntity> {
	private static final String RESOURCE_TYPE = "type";
	private static final String MAPCOORDINATES_X = "x";
	private static final String WONDERENTITY_WONDER = "wonder";
	private static final String WONDERENTITY_WONDERTITLE = "wonderTitle";
	private static final String WONDERENTITY_CANACTIVATEWONDER = "canActivateWonder";
	private static final String WONDERENTITY_WONDEROWNERS = "wonderOwners";
	private static final String WONDER_ID = "id";
	private static final String WONDER_NAME = "name";
	private static final String WONDER_CURRENTMAXLEVEL = "currentMaxLevel";
	private static final String WONDER_OWNLEVEL = "ownLevel";
	private static final String WONDER_OWNERNAME = "ownerName";
	private static final String WONDER_DESCRIPTION = "description";
	private static final String WONDER_RESOURCE = "resource";
	private static final String WONDER_MAPCOORDINATES = "mapCoordinates";
	private static final String WONDER_ISSUFFICIENTRESOURCE = "isSufficientResource";
	private static final String WONDER_STATEIMAGE = "stateImage";
	private static final String MAPCOORDINATES_Y = "y";
	private static final String RESOURCE_AMOUNT = "amount";
	private static final String WONDEROWNERSITEM_USERNAME = "userName";
	private static final String WONDEROWNERSITEM_LEVEL = "level";
	private static final String WONDEROWNERSITEM_ISACTIVE = "isActive";
	private static final String WONDEROWNERSITEM_ISOWN = "isOwn";

	@Override
	protected WonderEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext context) {
		WonderEntity entity = new WonderEntity();
		// When getJsonObject finds no wonder object, parseWonder returns null and the entity's
		// wonder stays null.
		entity.setWonder(parseWonder(json, WONDERENTITY_WONDER));
		entity.setWonderTitle(parseString(json, WONDERENTITY_WONDERTITLE));
		entity.setCanActivateWonder(parseBoolean(json,
				WONDERENTITY_CANACTIVATEWONDER));
		// Array elements must be JSON objects, because getAsJsonObject throws
		// IllegalStateException for anything else, such as a bare number.
		entity.setWonderOwners(parseArray(json, WONDERENTITY_WONDEROWNERS,
				new BaseParser.NodeParser<WonderEntity.WonderOwnersItem>() {
					public WonderEntity.WonderOwnersItem parseNode(
							JsonElement element) {
						// This local json shadows the outer parameter, so keys are read from the
						// array element, not from the top-level object.
						JsonObject json = element.getAsJsonObject();
						return parseWonderOwnersItem(json);
					}
				}));
		return entity;
	}

	private Wonder parseWonder(JsonObject json, String property) {
		// Rebinding the parameter makes every later lookup relative to the child. For example,
		// {"wonder":{"id":3}} gives id 3 from the inner object, not from the top level.
		json = getJsonObject(json, property);
		Wonder node = null;
		if (json != null) {
			node = new Wonder();
			node.setId(parseInt(json, WONDER_ID));
			node.setName(parseString(json, WONDER_NAME));
			node.setCurrentMaxLevel(parseInt(json, WONDER_CURRENTMAXLEVEL));
			node.setOwnLevel(parseInt(json, WONDER_OWNLEVEL));
			node.setOwnerName(parseString(json, WONDER_OWNERNAME));
			node.setDescription(parseString(json, WONDER_DESCRIPTION));
			// Resource and map coordinates sit one level deeper and repeat the same
			// null-on-missing pattern, so either can be null on a non-null Wonder.
			node.setResource(parseResource(json, WONDER_RESOURCE));
			node.setMapCoordinates(parseMapCoordinates(json,
					WONDER_MAPCOORDINATES));
			node.setIsSufficientResource(parseBoolean(json,
					WONDER_ISSUFFICIENTRESOURCE));
			node.setStateImage(parseInt(json, WONDER_STATEIMAGE));
		}
		return node;
	}

	private MapCoordinates parseMapCoordinates(JsonObject json, String property) {
		json = getJsonObject(json, property);
		MapCoordinates node = null;
		if (json != null) {
			node = new MapCoordinates();
			// Coordinates are read as strings, not as ints like the level and id fields.
			node.setX(parseString(json, MAPCOORDINATES_X));
			node.setY(parseString(json, MAPCOORDINATES_Y));
		}
		return node;
	}

	private Resource parseResource(JsonObject json, String property) {
		json = getJsonObject(json, property);
		Resource node = null;
		if (json != null) {
			node = new Resource();
			// Both values are read with parseInt, so the resource type comes back as a number, not
			// a name.
			node.setType(parseInt(json, RESOURCE_TYPE));
			node.setAmount(parseInt(json, RESOURCE_AMOUNT));
		}
		return node;
	}

	private WonderOwnersItem parseWonderOwnersItem(JsonObject json) {
		// This receives the array element directly and always builds a new item; it never returns
		// null, unlike the object helpers.
		WonderEntity.WonderOwnersItem node = new WonderEntity.WonderOwnersItem();
		node.setUserName(parseString(json, WONDEROWNERSITEM_USERNAME));
		node.setLevel(parseInt(json, WONDEROWNERSITEM_LEVEL));
		node.setIsActive(parseBoolean(json, WONDEROWNERSITEM_ISACTIVE));
		// The isOwn key feeds setOwn, while isActive feeds setIsActive.
		node.setOwn(parseBoolean(json, WONDEROWNERSITEM_ISOWN));
		return node;
	}
}
