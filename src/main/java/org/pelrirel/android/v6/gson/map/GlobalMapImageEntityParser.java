/*
 * Turns a JSON object holding an "objects" array into a GlobalMapImagesEntity. deserializeEntity
 * hands each array element to parseObjectsItem, which reads type and level and passes the nested
 * image object to parseImage. parseImage returns null when getJsonObject finds no image object;
 * otherwise it returns an Image holding only its path.
 */
package org.pelrirel.android.v6.gson.map;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser.NodeParser;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapImagesEntity;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapImagesEntity.ObjectsItem;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapImagesEntity.ObjectsItem.Image;

public class GlobalMapImageEntityParser extends
		AbstractEntityParser<GlobalMapImagesEntity> {

	private static final String IMAGE_PATH = "path";
	private static final String OBJECTSITEM_TYPE = "type";
	private static final String OBJECTSITEM_LEVEL = "level";
	private static final String OBJECTSITEM_IMAGE = "image";
	private static final String GLOBALMAPIMAGEENTITY_OBJECTS = "objects";

	@Override
	protected GlobalMapImagesEntity deserializeEntity(JsonObject jsonObject,
			Type typeOfT, JsonDeserializationContext context) {
		GlobalMapImagesEntity globalMapImageEntity = new GlobalMapImagesEntity();

		// Kept as an ObjectsItem array, not a set as with map blocks.
		ObjectsItem[] objects = parseArray(jsonObject, GLOBALMAPIMAGEENTITY_OBJECTS,
				new NodeParser<ObjectsItem>() {
					@Override
					public ObjectsItem parseNode(JsonElement node) {
						// Gson throws IllegalStateException here if an element is not a JSON
						// object, which aborts the whole parse.
						JsonObject json = node.getAsJsonObject();
						return parseObjectsItem(json);
					}
				});
		globalMapImageEntity.setObjects(objects);

		return globalMapImageEntity;
	}

	private ObjectsItem parseObjectsItem(JsonObject json) {
		ObjectsItem objectsItem = new ObjectsItem();
		
		int typeInt = parseInt(json, OBJECTSITEM_TYPE);
		objectsItem.setType(typeInt);
		
		int levelInt = parseInt(json, OBJECTSITEM_LEVEL);
		objectsItem.setLevel(levelInt);
		
		Image image = parseImage(json, OBJECTSITEM_IMAGE);
		objectsItem.setImage(image);

		return objectsItem;
	}
	
	/**
	 * Null when the item has no "image" object, so ObjectsItem.image must be null-checked.
	 */
	private Image parseImage(JsonObject jsonObject, String memberName) {
		JsonObject json = getJsonObject(jsonObject, memberName);
		Image image;
		if (json == null) {
			image = null;

		} else {
			image = new Image();


			String pathString = parseString(json, IMAGE_PATH);
			image.setPath(pathString);
			
		}
		return image;
	}

}
