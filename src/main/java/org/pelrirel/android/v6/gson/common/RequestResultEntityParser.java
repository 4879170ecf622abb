/*
 * Turns a JSON object into a RequestResultEntity that holds only the boolean read from its
 * "success" member; the type and Gson context passed to deserializeEntity are not used.
 */
package org.pelrirel.android.v6.gson.common;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;

/**
 * Gson Parser class used for parsing a RequestResultEntity.
 * 
 * @see RequestResultEntity
 */
public class RequestResultEntityParser extends AbstractEntityParser<RequestResultEntity> {
	/**
	 * JSON member name whose boolean becomes the entity's success flag.
	 */
	private static final String FIELD_SUCCESS = "success";

	@Override
	protected RequestResultEntity deserializeEntity(JsonObject jsonObject,
			Type typeOfT, JsonDeserializationContext context) {
		RequestResultEntity requestResultEntity = new RequestResultEntity();
		boolean success = parseBoolean(jsonObject, FIELD_SUCCESS);
		requestResultEntity.setSuccess(success);
		return requestResultEntity;
	}
}
