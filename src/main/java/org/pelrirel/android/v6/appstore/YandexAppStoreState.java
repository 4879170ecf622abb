package org.pelrirel.android.v6.appstore;

public class YandexAppStoreState extends GooglePlayStoreState {
	public YandexAppStoreState() {
		// No web fallback: if the client scheme fails to open, an error toast is shown.
		super(new AppStoreRequestHandler("yastore://", "details?id=%s"), null);
	}
}
