/*
 * Builds a NotebookListEntity from a page of note summaries. It reads the isLast flag from the
 * outer object and the items array, where parseArray hands each node to an anonymous NodeParser
 * that unwraps it and calls parseItemsItem. Each summary holds only id, title and time, and no
 * text, unlike NotebookEntityParser.
 */
package org.pelrirel.android.v6.gson.messages.notebook;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookListEntity;

public class NotebookListEntityParser extends AbstractEntityParser<NotebookListEntity> {
	/**
	 * ITEMSITEM_* keys are read inside each items element, and the NOTEBOOKLISTENTITY_* keys from
	 * the outer object.
	 */
	private static final String ITEMSITEM_ID = "id";
	private static final String ITEMSITEM_TIME = "time";
	private static final String ITEMSITEM_TITLE = "title";
	private static final String NOTEBOOKLISTENTITY_ISLAST = "isLast";
	private static final String NOTEBOOKLISTENTITY_ITEMS = "items";

	@Override
	protected NotebookListEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext ctx) {
		NotebookListEntity notebookListEntity = new NotebookListEntity();
		boolean isLast = parseBoolean(json, NOTEBOOKLISTENTITY_ISLAST);
		notebookListEntity.setIsLast(isLast);
		NotebookListEntity.ItemsItem[] items = parseArray(json,
				NOTEBOOKLISTENTITY_ITEMS,
				new BaseParser.NodeParser<NotebookListEntity.ItemsItem>() {
					@Override
					public NotebookListEntity.ItemsItem parseNode(JsonElement node) {
						// A node that is not an object makes Gson's getAsJsonObject throw
						// IllegalStateException.
						JsonObject json = node.getAsJsonObject();
						return parseItemsItem(json);
					}
				});
		notebookListEntity.setItems(items);
		return notebookListEntity;
	}

	/**
	 * Maps one summary element, with the id read as an int and time left as an unparsed string.
	 */
	private NotebookListEntity.ItemsItem parseItemsItem(JsonObject json) {
		NotebookListEntity.ItemsItem itemsItem = new NotebookListEntity.ItemsItem();
		int id = parseInt(json, ITEMSITEM_ID);
		itemsItem.setId(id);
		String title = parseString(json, ITEMSITEM_TITLE);
		itemsItem.setTitle(title);
		String time = parseString(json, ITEMSITEM_TIME);
		itemsItem.setTime(time);
		return itemsItem;
	}
}
