/*
 * Lists archived news as non-swipable tab rows, each showing a title and a bracketed date. Each
 * row carries its news id, so a tap can ask the NewsController to open that archive entry.
 */
package org.pelrirel.android.v6.mvc.view.news;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.news.NewsController;
import org.pelrirel.android.v6.mvc.entity.news.NewsArchiveListEntity;
import org.pelrirel.android.v6.mvc.entity.news.NewsArchiveListEntity.ArchiveNewsItem;
import org.pelrirel.android.v6.mvc.view.tab.TabListView;

public class NewsArchiveTabView extends
		TabListView<NewsArchiveListEntity, NewsController, ArchiveNewsItem> {

	private static final int LIST_ITEM_LAYOUT_R_ID = R.layout.list_item_news_archive_tab;


	@Override
	public boolean isSwipable() {
		return false;
	}

	@Override
	protected void prepareItem(View view, int position, ArchiveNewsItem item) {
		TextView newsTitle = (TextView) view
				.findViewById(R.id.news_archive_title);
		newsTitle.setText(item.getTitle());
		TextView newsDate = (TextView) view
				.findViewById(R.id.news_archive_date);
		String dateFormat = String.format("[%s]", item.getDate());
		newsDate.setText(dateFormat);
		// The id is boxed into the row's tag here because dispatchListItemClick reads it back from
		// the tag rather than from the item, so a row must pass through prepareItem before it can
		// be clicked.
		view.setTag(Integer.valueOf(item.getId()));
	}
	
	@Override
	protected void dispatchListItemClick(View view, int position,
			ArchiveNewsItem item) {
		int newsId = (Integer)view.getTag();
		controller.openNewsArchive(newsId);
	}

	@Override
	protected ArchiveNewsItem[] getItems() {
		return model.getArchiveNews();
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		return LIST_ITEM_LAYOUT_R_ID;
	}
}
