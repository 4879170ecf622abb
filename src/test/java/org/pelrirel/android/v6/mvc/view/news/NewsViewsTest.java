/*
 * Robolectric tests for the news tab host (current and archive tabs) and for the screen of one
 * archived item. Each test parses an entity from JSON, shows it, and reads titles, dates and texts
 * back; every date is expected wrapped in square brackets.
 */
package org.pelrirel.android.v6.mvc.view.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.news.NewsArchiveEntity;
import org.pelrirel.android.v6.mvc.entity.news.NewsArchiveListEntity;
import org.pelrirel.android.v6.mvc.entity.news.NewsCurrentEntity;
import org.pelrirel.android.v6.mvc.view.messages.Screens;

/** The current news, the archive of news, and one archived news item. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class NewsViewsTest {

	@Test
	public void theCurrentNewsShowTheirTextAndOfferToMarkThemRead() {
		NewsCurrentEntity news = Screens.parse("1", "{\"news\":[{\"title\":\"Update\",\"date\":\"12.03\",\"text\":\"New units\"}]}",
				NewsCurrentEntity.class);
		Bundle params = new Bundle();
		// With hasNews true the footer is expected to be shown. The check uses isShown, so the
		// footer and all its ancestors must be visible.
		params.putBoolean("hasNews", true);
		View root = Screens.show(NewsTabHostView.class, params, news).getView().getRootView();

		View row = Screens.row(root, R.id.listView, 0);
		assertEquals("Update", Screens.text(row, R.id.news_title));
		// The JSON date 12.03 is expected to be displayed as "[12.03]".
		assertEquals("[12.03]", Screens.text(row, R.id.news_date));
		assertEquals("New units", Screens.text(row, R.id.news_text));
		assertTrue(root.findViewById(R.id.footer_views).isShown());
	}

	@Test
	public void theArchiveOpensOnItsTabAndListsTheOldNews() {
		NewsArchiveListEntity archive = Screens.parse("1", "{\"archiveNews\":[{\"id\":4,\"title\":\"Launch\",\"date\":\"01.01\"},"
				+ "{\"id\":5,\"title\":\"Patch\",\"date\":\"02.01\"}]}", NewsArchiveListEntity.class);
		Bundle params = new Bundle();
		// Tab 1 is the archive, opened here with hasNews false.
		params.putInt("arg_selected_tab", 1);
		params.putBoolean("hasNews", false);
		View root = Screens.show(NewsTabHostView.class, params, archive).getView().getRootView();

		// Two archived entries give two rows, with no extra header row.
		assertEquals(2, ((ListView) root.findViewById(R.id.listView)).getAdapter().getCount());
		// Row 1 holds Patch, the second entry, so the rows follow the JSON order.
		View row = Screens.row(root, R.id.listView, 1);
		assertEquals("Patch", Screens.text(row, R.id.news_archive_title));
		assertEquals("[02.01]", Screens.text(row, R.id.news_archive_date));
	}

	@Test
	public void anArchivedNewsItemShowsItsWholeText() {
		NewsArchiveEntity item = Screens.parse("1", "{\"title\":\"Launch\",\"date\":\"01.01\",\"text\":\"The realm opens\"}",
				NewsArchiveEntity.class);
		// No arguments are passed; the whole item arrives as the model.
		View root = Screens.show(NewsArchiveView.class, null, item).getView().getRootView();

		assertEquals("Launch", Screens.text(root, R.id.news_archive_v_news_title));
		assertEquals("[01.01]", Screens.text(root, R.id.news_archive_v_news_date));
		assertEquals("The realm opens", Screens.text(root, R.id.news_archive_v_news_text));
	}
}
