/*
 * Maps a JSON reply into a ClaimedChestEntity by reading only its boolean "success" property with
 * the inherited parseBoolean. Any other property in the reply is ignored.
 */
package org.pelrirel.android.v6.gson.inventory;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.inventory.ClaimedChestEntity;

public class ClaimedChestEntityParser extends AbstractEntityParser<ClaimedChestEntity> {

	private static final String SUCCESS = "success";
	
	@Override
	protected ClaimedChestEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext ctx) {
		ClaimedChestEntity claimedChest = new ClaimedChestEntity();
		boolean success = parseBoolean(json, SUCCESS);
		claimedChest.setSuccess(success);
		return claimedChest;
	}

}
