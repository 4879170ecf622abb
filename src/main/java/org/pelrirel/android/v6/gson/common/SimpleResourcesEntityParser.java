/*
 * Maps a JSON object carrying four integer counts, keyed gold, stone, iron and wood, onto a new
 * SimpleResourcesEntity, one member per setter, reading each one through the inherited parseInt
 * helper.
 */
package org.pelrirel.android.v6.gson.common;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.common.SimpleResourcesEntity;

/**
 * Generic parser for Simple Resources Entity. 
 */
public class SimpleResourcesEntityParser extends AbstractEntityParser<SimpleResourcesEntity> {
	/**
	 * These four key names are the only members read; any other member of the object is ignored.
	 */
	private static final String FIELD_GOLD = "gold";
	private static final String FIELD_STONE = "stone";
	private static final String FIELD_IRON = "iron";
	private static final String FIELD_WOOD = "wood";

	@Override
	protected SimpleResourcesEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext context) {
		SimpleResourcesEntity entity = new SimpleResourcesEntity();

		int gold = parseInt(json, FIELD_GOLD);
		entity.setGold(gold);
		
		int stone = parseInt(json, FIELD_STONE);
		entity.setStone(stone);
		
		int iron = parseInt(json, FIELD_IRON);
		entity.setIron(iron);
		
		int wood = parseInt(json, FIELD_WOOD);
		entity.setWood(wood);

		return entity;
	}
}
