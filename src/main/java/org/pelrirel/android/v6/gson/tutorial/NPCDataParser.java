/*
 * Gson deserializer that builds an NPCData from a JSON object by reading the integer keys id, num,
 * ownerId, x and y with the inherited parseInt and passing each value to the matching setter.
 */
package org.pelrirel.android.v6.gson.tutorial;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.tutorial.NPCData;

public class NPCDataParser extends BaseParser implements JsonDeserializer<NPCData>{

	@Override
	public NPCData deserialize(JsonElement json, Type type,
			JsonDeserializationContext ctx) throws JsonParseException {
		NPCData result = new NPCData();
		
		// getAsJsonObject throws IllegalStateException when the element is not a JSON object, so
		// arrays or primitives are rejected before any field is read.
		JsonObject npcJsonObj = json.getAsJsonObject();
		
		int id = parseInt(npcJsonObj, "id");
		result.setId(id);
		
		int num = parseInt(npcJsonObj, "num");
		result.setNum(num);
		
		int ownerId = parseInt(npcJsonObj, "ownerId");
		result.setOwnerId(ownerId);
		
		int x = parseInt(npcJsonObj, "x");
		result.setX(x);
		
		int y = parseInt(npcJsonObj, "y");
		result.setY(y);
		
		return result;
	}

}
