/*
 * Returns a new, empty DoMarryEntity for any input, reading nothing from json, type or ctx, so
 * none of the response's members reach the entity.
 */
package org.pelrirel.android.v6.gson.greatpeople.familytree;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.DoMarryEntity;

public class DoMarryEntityParser extends AbstractEntityParser<DoMarryEntity> {

	@SuppressWarnings("unused")
	@Override
	protected DoMarryEntity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext ctx) {
		return new DoMarryEntity();
	}

}
