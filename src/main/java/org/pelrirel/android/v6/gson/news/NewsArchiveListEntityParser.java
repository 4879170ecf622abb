/*
 * Builds a NewsArchiveListEntity from a response that holds an "archiveNews" array. The inherited
 * parseArray walks the array and hands each element to an anonymous NodeParser. That parser turns
 * the element into a JSON object and passes it to parseArchiveNewsItem, which reads an int id and
 * the title and date strings.
 */
package org.pelrirel.android.v6.gson.news;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.news.NewsArchiveListEntity;
import org.pelrirel.android.v6.mvc.entity.news.NewsArchiveListEntity.ArchiveNewsItem;

public class NewsArchiveListEntityParser extends AbstractEntityParser<NewsArchiveListEntity>{

	@Override
	protected NewsArchiveListEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext context) {
		
		NewsArchiveListEntity newsArchiveEntity = new NewsArchiveListEntity();
		// The callback is an inner class so it can call the instance method parseArchiveNewsItem.
		// Whatever parseArray returns is passed straight to the setter.
		NewsArchiveListEntity.ArchiveNewsItem[] archiveNews  = parseArray(json, NEWSARCHIVEENTITY_ARCHIVENEWS, new BaseParser.NodeParser<ArchiveNewsItem>() {
			@Override
			public ArchiveNewsItem parseNode(JsonElement rootElement) {
				// getAsJsonObject throws IllegalStateException when an array element is not a JSON
				// object, so every entry must be an object.
				JsonObject json = rootElement.getAsJsonObject();
				return parseArchiveNewsItem(json);
			}
		});
		newsArchiveEntity.setArchiveNews(archiveNews);
		
		return newsArchiveEntity;
	}
	
	private ArchiveNewsItem parseArchiveNewsItem(JsonObject json) {
		ArchiveNewsItem archiveNewsItem = new ArchiveNewsItem();
		
		int id = parseInt(json, ARCHIVENEWSITEM_ID);
		archiveNewsItem.setId(id);
		
		String title = parseString(json, ARCHIVENEWSITEM_TITLE);
		archiveNewsItem.setTitle(title);
		
		String date = parseString(json, ARCHIVENEWSITEM_DATE);
		archiveNewsItem.setDate(date);
		
		return archiveNewsItem;
	}
	
	private final static String NEWSARCHIVEENTITY_ARCHIVENEWS = "archiveNews";
	private final static String ARCHIVENEWSITEM_ID = "id";
	private final static String ARCHIVENEWSITEM_TITLE = "title";
	private final static String ARCHIVENEWSITEM_DATE = "date";
}
