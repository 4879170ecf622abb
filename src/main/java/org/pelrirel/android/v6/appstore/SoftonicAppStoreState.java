/*
 * Web-only: there is no client handler, and the empty suffix leaves the base URL as the whole page
 * address.
 */
package org.pelrirel.android.v6.appstore;

public class SoftonicAppStoreState extends GooglePlayStoreState {
	public SoftonicAppStoreState() {
		super(null, new AppStoreRequestHandler("http://imperia-online-medieval-game.en.softonic.com/android", ""));
	}
}
