/*
 * Maps one JSON object onto a NewsArchiveEntity by copying three string properties (title, date
 * and text) through the inherited parseString helper. No value is converted, so the date keeps
 * whatever text form the response gives it.
 */
package org.pelrirel.android.v6.gson.news;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.news.NewsArchiveEntity;

public class NewsArchiveEntityParser extends AbstractEntityParser<NewsArchiveEntity> {

	@Override
	protected NewsArchiveEntity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext context) {
		NewsArchiveEntity newsArchiveEntity = new NewsArchiveEntity();
		String title = parseString(json, NEWSARCHIVEENTITY_TITLE);
		newsArchiveEntity.setTitle(title);
		String date = parseString(json, NEWSARCHIVEENTITY_DATE);
		newsArchiveEntity.setDate(date);
		String text = parseString(json, NEWSARCHIVEENTITY_TEXT);
		newsArchiveEntity.setText(text);
		
		return newsArchiveEntity;
	}
	
	/**
	 * Lookups are by name, so each key must match the response's JSON property exactly.
	 */
	private final static String NEWSARCHIVEENTITY_TITLE = "title";
	private final static String NEWSARCHIVEENTITY_DATE = "date";
	private final static String NEWSARCHIVEENTITY_TEXT = "text";
	
}
