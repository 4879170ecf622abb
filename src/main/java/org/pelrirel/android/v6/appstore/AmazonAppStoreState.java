package org.pelrirel.android.v6.appstore;

import android.content.Context;

public class AmazonAppStoreState extends AbstractAppStoreState<Context> {
	public AmazonAppStoreState() {
		// The amzn scheme targets the installed store app; the web URL is the fallback when it
		// cannot be opened.
		super(new AppStoreRequestHandler("amzn://apps/android?", "p=%s"),
				new AppStoreRequestHandler("http://www.amazon.com/gp/mas/dl/android?", "p=%s"));
	}

	@Override
	public void init(Context context) {
	}

	@Override
	public void destroy(Context context) {
	}
}
