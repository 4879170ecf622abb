/*
 * Checks that the current-news reply parses into an ordered array of news items, and that the
 * mark-as-read reply yields a success flag that defaults to false.
 */
package org.pelrirel.android.v6.gson.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.news.MarkAsReadEntity;
import org.pelrirel.android.v6.mvc.entity.news.NewsCurrentEntity;

/**
 * The current news and the answer to marking them read.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsEntityParserTest {

	private static <T> T parse(String data, Class<T> type) {
		return GsonFactory.getGson().fromJson("{\"apiVersion\":\"1\",\"data\":" + data + "}", type);
	}

	@Test
	public void readsTheCurrentNewsInOrder() {
		NewsCurrentEntity news = parse("{\"news\":[{\"title\":\"War\",\"date\":\"May 1\",\"text\":\"It began\"},"
				+ "{\"title\":\"Peace\"}]}", NewsCurrentEntity.class);

		// Two items go in and two come out, in the order sent. The second item has only a title,
		// so missing text or date must not drop it.
		assertEquals(2, news.getNews().length);
		assertEquals("It began", news.getNews()[0].getText());
		assertEquals("Peace", news.getNews()[1].getTitle());
	}

	@Test
	public void markingReadSucceedsOnlyWhenTheServerSaysSo() {
		assertTrue(parse("{\"success\":true}", MarkAsReadEntity.class).isSuccess());
		// An empty reply counts as failure: success must be sent as true to read true.
		assertFalse(parse("{}", MarkAsReadEntity.class).isSuccess());
	}
}
