/*
 * Lists current news in a non-scrollable, non-swipable tab with a footer that holds a single
 * mark-as-read button. In initUI the view registers itself with the controller as its update
 * listener. A button tap sends the mark-as-read request, and the reply comes back through
 * updateReceived, which reopens the news on success. After each refresh, updateUI decides whether
 * the footer is visible.
 */
package org.pelrirel.android.v6.mvc.view.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.news.NewsController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.news.MarkAsReadEntity;
import org.pelrirel.android.v6.mvc.entity.news.NewsCurrentEntity;
import org.pelrirel.android.v6.mvc.entity.news.NewsCurrentEntity.NewsItem;
import org.pelrirel.android.v6.mvc.view.tab.TabListView;

public class NewsCurrentTabView extends
		TabListView<NewsCurrentEntity, NewsController, NewsItem> implements
		View.OnClickListener, GlobalMapController.OnUpdateReceivedListener {

	private static final int LIST_ITEM_LAYOUT_R_ID = R.layout.list_item_news_current;
	private static final int FOOTER_LAYOUT_R_ID = R.layout.footer_two_columns;

	@Override
	public boolean isSwipable() {
		return false;
	}

	@Override
	protected void updateUI() {
		super.updateUI();
		// A missing params bundle is replaced with an empty one; getBoolean returns false on it,
		// so the footer is then hidden.
		if (params == null) {
			params = new Bundle();
		}
		boolean hasNews = params.getBoolean("hasNews");
		NewsItem[] news = model.getNews();
		// The footer shows only when the hasNews flag is set and the model has at least one item;
		// for example, hasNews true with an empty or null news array still hides it.
		if (hasNews && news != null && news.length > 0){
			showFooter();
		}else {
			hideFooter();
		}
	}

	@Override
	public void initUI(View view) {
		super.initUI(view);
		controller.setUpdateReceivedListener(this);
	}

	@Override
	protected boolean getShouldBeScrollable() {
		return false;
	}

	@Override
	protected void prepareItem(View view, int position, NewsItem item) {
		TextView newsTitle = (TextView) view.findViewById(R.id.news_title);
		newsTitle.setText(item.getTitle());
		TextView newsDate = (TextView) view.findViewById(R.id.news_date);
		String dateFormat = String.format("[%s]", item.getDate());
		newsDate.setText(dateFormat);
		TextView newsText = (TextView) view.findViewById(R.id.news_text);
		newsText.setText(item.getText());
	}

	@Override
	protected NewsItem[] getItems() {
		return model.getNews();
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		return LIST_ITEM_LAYOUT_R_ID;
	}

	@Override
	protected String getEmptyListMsg() {
		return getString(R.string.news_no_current_news);
	}

	@Override
	protected int getFooterViewLayoutId() {
		return FOOTER_LAYOUT_R_ID;
	}

	@Override
	protected void initFooter(LayoutInflater inflater, ViewGroup view) {
		super.initFooter(inflater, view);
		// The footer container is looked up in baseViewFooter only after the inherited footer
		// setup has run.
		TwoColumnsLayout footerLayout = (TwoColumnsLayout) baseViewFooter
				.findViewById(R.id.footer_views);
		IOButton btn = new IOButton(getActivity());
		btn.setOnClickListener(this);
		btn.setText(getString(R.string.news_mark_as_read_btn));
		List<View> views = new LinkedList<View>();
		views.add(btn);
		footerLayout.setViews(views);
	}

	@Override
	public void onClick(View v) {
		// The result of the request does not come back from this call; it arrives later through
		// updateReceived.
		playButtonSound();
		controller.markAsReadNews();
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle param) {
		hideProgressDialog();
		// Updates delivered here must be BaseEntity instances, since the cast comes before any
		// type check; only a successful MarkAsReadEntity goes on to reopen the news.
		showMessagesAndErros((BaseEntity)update);
		if (update instanceof MarkAsReadEntity){
			MarkAsReadEntity markAsReadEntity = (MarkAsReadEntity)update;
			if (markAsReadEntity.isSuccess()){
				controller.openNews(false);
			}
		}
		
	}
}
