/*
 * Turns a JSON response object into a MarkAsReadEntity that carries only its success flag, which
 * it reads with the inherited parseBoolean helper.
 */
package org.pelrirel.android.v6.gson.news;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.news.MarkAsReadEntity;

public class MarkAsReadEntityParser extends AbstractEntityParser<MarkAsReadEntity> {

	@Override
	protected MarkAsReadEntity deserializeEntity(JsonObject json,
			Type typeOfT, JsonDeserializationContext context) {
		// The entity is built new on every call, and the parser keeps only static constants, so
		// calls share no state.
		MarkAsReadEntity claimedChest = new MarkAsReadEntity();
		boolean success = parseBoolean(json, SUCCESS);
		claimedChest.setSuccess(success);
		return claimedChest;
	}
	
	private static final String SUCCESS = "success";

}
