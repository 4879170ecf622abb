/*
 * Maps the response of a profile description update onto a MyProfileUpdateDescriptionEntity. It
 * copies four values by key from one flat JSON object with the inherited parse helpers: the
 * description text and image url, each with its banned flag.
 */
package org.pelrirel.android.v6.gson.profile;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileUpdateDescriptionEntity;

public class MyProfileUpdateDescriptionEntityParser extends AbstractEntityParser<MyProfileUpdateDescriptionEntity> {
	private static final String PROFILEUPDATEDESCRIPTIONENTITY_DESCRIPTION = "description";
	private static final String PROFILEUPDATEDESCRIPTIONENTITY_IMAGEURL = "imageUrl";
	private static final String PROFILEUPDATEDESCRIPTIONENTITY_ISAVATARBANNED = "isAvatarBanned";
	private static final String PROFILEUPDATEDESCRIPTIONENTITY_ISDESCRIPTIONBANNED = "isDescriptionBanned";

	/**
	 * The Type and context arguments go unused, since all four values are plain scalars on the
	 * given object and nothing nested is delegated.
	 */
	@Override
	protected MyProfileUpdateDescriptionEntity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext ctx) {
		MyProfileUpdateDescriptionEntity profileUpdateDescriptionEntity = new MyProfileUpdateDescriptionEntity();

		String description = parseString(json, PROFILEUPDATEDESCRIPTIONENTITY_DESCRIPTION);
		profileUpdateDescriptionEntity.setDescription(description);

		boolean isDescriptionBanned = parseBoolean(json, PROFILEUPDATEDESCRIPTIONENTITY_ISDESCRIPTIONBANNED);
		profileUpdateDescriptionEntity.setIsDescriptionBanned(isDescriptionBanned);

		String imageUrl = parseString(json, PROFILEUPDATEDESCRIPTIONENTITY_IMAGEURL);
		profileUpdateDescriptionEntity.setImageUrl(imageUrl);

		boolean isAvatarBanned = parseBoolean(json, PROFILEUPDATEDESCRIPTIONENTITY_ISAVATARBANNED);
		profileUpdateDescriptionEntity.setIsAvatarBanned(isAvatarBanned);

		return profileUpdateDescriptionEntity;
	}
}
