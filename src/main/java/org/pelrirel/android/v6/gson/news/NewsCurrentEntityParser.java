/*
 * Reads the "news" array of a response into a NewsCurrentEntity, mapping each element to a
 * NewsItem with title, date and text strings. parseArray drives the loop and calls back into the
 * anonymous NodeParser for each element, which delegates to parseNewsItem.
 */
package org.pelrirel.android.v6.gson.news;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.news.NewsCurrentEntity;
import org.pelrirel.android.v6.mvc.entity.news.NewsCurrentEntity.NewsItem;

public class NewsCurrentEntityParser extends
		AbstractEntityParser<NewsCurrentEntity> {

	@Override
	protected NewsCurrentEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext context) {
		NewsCurrentEntity newsCurrentEntity = new NewsCurrentEntity();
		NewsItem[] news = parseArray(json, NEWSCURRENTENTITY_NEWS,
				new BaseParser.NodeParser<NewsItem>() {

					@Override
					public NewsItem parseNode(JsonElement rootElement) {
						// An element that is not a JSON object makes getAsJsonObject throw
						// IllegalStateException.
						JsonObject json = rootElement.getAsJsonObject();
						return parseNewsItem(json);
					}
				});
		newsCurrentEntity.setNews(news);

		return newsCurrentEntity;
	}

	/**
	 * Reads the same three keys that NewsArchiveEntityParser reads from its single object, but
	 * here it runs once per array element.
	 */
	private NewsItem parseNewsItem(JsonObject json) {
		NewsItem newsItem = new NewsItem();

		String title = parseString(json, NEWSITEM_TITLE);
		newsItem.setTitle(title);

		String date = parseString(json, NEWSITEM_DATE);
		newsItem.setDate(date);

		String text = parseString(json, NEWSITEM_TEXT);
		newsItem.setText(text);

		return newsItem;
	}

	private final static String NEWSCURRENTENTITY_NEWS = "news";
	private final static String NEWSITEM_TITLE = "title";
	private final static String NEWSITEM_DATE = "date";
	private final static String NEWSITEM_TEXT = "text";

}
