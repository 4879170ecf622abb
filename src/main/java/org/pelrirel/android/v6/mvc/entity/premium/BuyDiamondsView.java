/*
 * Sets up a WebView when the view is built and then leaves it alone. initUI sizes the root,
 * attaches a client, enables JavaScript and loads the page, while updateUI does nothing. The inner
 * client keeps each followed link in the same WebView and pairs every page start and finish with
 * showing and hiding the progress dialog.
 */
package org.pelrirel.android.v6.mvc.entity.premium;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DisplayUtil;

/**
 * Shows the web payment page for diamonds, whose address the view gets as "actionUrl" in its
 * params.
 */
public class BuyDiamondsView extends AbstractView<Serializable, IOController> {

	private WebView webView;

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.premium_buy_diamonds_title);
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.web_view;
	}

	@Override
	protected void initUI(View view) {
		viewRoot.setTopPoint(0);
		viewRoot.setBottomPoint(DisplayUtil.getDisplayHeight(getActivity()));
		webView = (WebView) view.findViewById(R.id.web_view);
		// The client must be set before loadUrl so that the first page already triggers its
		// progress callbacks.
		webView.setWebViewClient(new BuyDiamondsViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(params.getString("actionUrl"));
	}

	@Override
	protected void updateUI() {
	}

	private class BuyDiamondsViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the link here and returning true keeps navigation inside this WebView
			// instead of handing it to another app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			showProgressDialog();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			hideProgressDialog();
		}
	}
}
