/*
 * Maps a Viber message response to a ViberMessageEntity. The only field it sets is the success
 * flag read from the "success" key; the type and ctx arguments are ignored.
 */
package org.pelrirel.android.v6.gson.viber;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.viber.ViberMessageEntity;

public class ViberMessageEntityParser extends
		AbstractEntityParser<ViberMessageEntity> {

	@Override
	protected ViberMessageEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext ctx) {
		ViberMessageEntity viberMessageEntity = new ViberMessageEntity();
		
		boolean success = parseBoolean(json, "success");
		viberMessageEntity.setSuccess(success);
		
		return viberMessageEntity;
	}

}
