/*
 * Builds a MyHoldingDialogEntity from the JSON of one of the player's own holdings.
 * deserializeEntity reads the scalar fields with the inherited helpers and delegates the optional
 * specialResource object to parseSpecialResource. It passes the terrainBonuses array to parseArray
 * with an anonymous NodeParser that converts each element through parseTerrainBonuses. The
 * hasSpecialResource flag and the specialResource object are read separately, so the entity can
 * carry the flag while the object is null, or the reverse.
 */
package org.pelrirel.android.v6.gson.map.personal.possesion;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.map.personal.possesion.MyHoldingDialogEntity;

public class MyHoldingDialogEntityParser extends
		AbstractEntityParser<MyHoldingDialogEntity> {

	/**
	 * These are top-level keys; the SPECIALRESOURCE_ keys apply inside the nested object and the
	 * TERRAINBONUSES_ keys inside each array element.
	 */
	private static final String MYHOLDINGDIALOGENTITY_HOLDINGTYPE = "holdingType";
	private static final String MYHOLDINGDIALOGENTITY_HOLDINGNUMBER = "holdingNumber";
	private static final String MYHOLDINGDIALOGENTITY_DISTANCE = "distance";
	private static final String MYHOLDINGDIALOGENTITY_HASSPECIALRESOURCE = "hasSpecialResource";
	private static final String MYHOLDINGDIALOGENTITY_SPECIALRESOURCE = "specialResource";
	private static final String MYHOLDINGDIALOGENTITY_X = "x";
	private static final String MYHOLDINGDIALOGENTITY_Y = "y";
	private static final String MYHOLDINGDIALOGENTITY_TERRAINBONUSES = "terrainBonuses";
	private static final String SPECIALRESOURCE_NAME = "name";
	private static final String SPECIALRESOURCE_DESCRIPTION = "description";
	private static final String TERRAINBONUSES_TEXT = "text";
	private static final String TERRAINBONUSES_VALUE = "value";
	private static final String TERRAINBONUSES_ISCONTRIBUTING = "isContributing";

	@Override
	protected MyHoldingDialogEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		MyHoldingDialogEntity myHoldingDialogEntity = new MyHoldingDialogEntity();

		String holdingType = parseString(json, MYHOLDINGDIALOGENTITY_HOLDINGTYPE);
		myHoldingDialogEntity.setHoldingType(holdingType);
		int holdingNumber = parseInt(json, MYHOLDINGDIALOGENTITY_HOLDINGNUMBER);
		myHoldingDialogEntity.setHoldingNumber(holdingNumber);
		int distance = parseInt(json, MYHOLDINGDIALOGENTITY_DISTANCE);
		myHoldingDialogEntity.setDistance(distance);
		// The flag is taken from the JSON as sent; it does not decide whether parseSpecialResource
		// runs below.
		boolean hasSpecialResource = parseBoolean(json,
				MYHOLDINGDIALOGENTITY_HASSPECIALRESOURCE);
		myHoldingDialogEntity.setHasSpecialResource(hasSpecialResource);
		MyHoldingDialogEntity.SpecialResource specialResource = parseSpecialResource(
				json, MYHOLDINGDIALOGENTITY_SPECIALRESOURCE);
		myHoldingDialogEntity.setSpecialResource(specialResource);
		int x = parseInt(json, MYHOLDINGDIALOGENTITY_X);
		myHoldingDialogEntity.setX(x);
		int y = parseInt(json, MYHOLDINGDIALOGENTITY_Y);
		myHoldingDialogEntity.setY(y);
		// Each array element goes through parseNode. getAsJsonObject throws IllegalStateException
		// for an element that is not a JSON object, so a bare number or string in the array stops
		// the whole parse.
		MyHoldingDialogEntity.TerrainBonuses[] terrainBonuses = parseArray(json,
				MYHOLDINGDIALOGENTITY_TERRAINBONUSES,
				new BaseParser.NodeParser<MyHoldingDialogEntity.TerrainBonuses>() {

					@Override
					public MyHoldingDialogEntity.TerrainBonuses parseNode(
							JsonElement node) {
						// This local json shadows the method's json parameter: it is the array
						// element, not the holding object.
						JsonObject json = node.getAsJsonObject();
						return parseTerrainBonuses(json);
					}
				});
		myHoldingDialogEntity.setTerrainBonuses(terrainBonuses);
		return myHoldingDialogEntity;
	}

	/**
	 * Returns null when no object sits under propertyName; otherwise reads name and description
	 * from that sub-object.
	 */
	private MyHoldingDialogEntity.SpecialResource parseSpecialResource(
			JsonObject obj, String propertyName) {
		MyHoldingDialogEntity.SpecialResource specialResource;
		JsonObject json = getJsonObject(obj, propertyName);
		if (json == null) {
			specialResource = null;
		} else {
			specialResource = new MyHoldingDialogEntity.SpecialResource();

			String name = parseString(json, SPECIALRESOURCE_NAME);
			specialResource.setName(name);
			String description = parseString(json, SPECIALRESOURCE_DESCRIPTION);
			specialResource.setDescription(description);
		}
		return specialResource;
	}

	/**
	 * value is read with parseString rather than parseInt, so the entity keeps it as text. The
	 * JSON key isContributing is stored through setContributing.
	 */
	private MyHoldingDialogEntity.TerrainBonuses parseTerrainBonuses(
			JsonObject json) {
		MyHoldingDialogEntity.TerrainBonuses terrainBonuses = new MyHoldingDialogEntity.TerrainBonuses();

		String text = parseString(json, TERRAINBONUSES_TEXT);
		terrainBonuses.setText(text);
		String value = parseString(json, TERRAINBONUSES_VALUE);
		terrainBonuses.setValue(value);
		boolean isContributing = parseBoolean(json,
				TERRAINBONUSES_ISCONTRIBUTING);
		terrainBonuses.setContributing(isContributing);
		return terrainBonuses;
	}
}
