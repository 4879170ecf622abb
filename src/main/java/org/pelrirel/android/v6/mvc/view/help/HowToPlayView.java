/*
 * Full-screen web page for how-to-play. initUI stretches the view root to the display height,
 * enables zoom and JavaScript, and loads the URL passed in params under "actionUrl". The client
 * keeps followed links inside this WebView and shows a progress dialog from page start until page
 * finish.
 */
package org.pelrirel.android.v6.mvc.view.help;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DisplayUtil;

public class HowToPlayView extends AbstractView<Serializable, IOController> {

	private WebView webView;

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.help_how_to_play);
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.web_view;
	}

	@Override
	protected void initUI(View view) {
		// A top of 0 and a bottom at the display height make the root span the whole screen
		// height.
		viewRoot.setTopPoint(0);
		int height = DisplayUtil.getDisplayHeight(getActivity());
		viewRoot.setBottomPoint(height);
		webView = (WebView) view.findViewById(R.id.web_view);
		webView.setWebViewClient(new HowToPlayViewClient());
		webView.getSettings().setBuiltInZoomControls(true);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// A missing "actionUrl" key leaves url null.
		String url = params.getString("actionUrl");
		webView.loadUrl(url);

	}

	@Override
	protected void updateUI() {
	}

	private class HowToPlayViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading here and returning true keeps navigation inside this WebView instead of
			// handing the link to another app.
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
