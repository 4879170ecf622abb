/*
 * Shows one archived news entry. initUI looks up the title, date and text views in the inflated
 * layout and keeps them in fields, and updateUI later copies the model's values into them, so
 * initUI must run before updateUI.
 */
package org.pelrirel.android.v6.mvc.view.news;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.news.NewsController;
import org.pelrirel.android.v6.mvc.entity.news.NewsArchiveEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public class NewsArchiveView extends
		AbstractView<NewsArchiveEntity, NewsController> {

	private static final int LAYOUT_R_ID = R.layout.view_news_archive;
	private TextView newsTitleTxtV;
	private TextView newsDateTxtV;
	private TextView newsTextTxtV;

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getString(R.string.news_archive_title);
	}

	@Override
	protected int getViewLayoutId() {
		return LAYOUT_R_ID;
	}

	@Override
	protected void initUI(View view) {
		newsTitleTxtV = (TextView) view.findViewById(R.id.news_archive_v_news_title);
		newsDateTxtV = (TextView) view.findViewById(R.id.news_archive_v_news_date);
		newsTextTxtV = (TextView) view.findViewById(R.id.news_archive_v_news_text);
	}

	@Override
	protected void updateUI() {
		newsTitleTxtV.setText(model.getTitle());
		newsTextTxtV.setText(model.getText());
		// The date is wrapped in square brackets, as the archive list rows also do, so a date
		// string d shows as [d].
		String dateFormatted = String.format("[%s]", model.getDate());
		newsDateTxtV.setText(dateFormatted);
	}

}
