/*
 * Web-only: with a null client handler it always opens the fixed Opera page, whose suffix has no
 * placeholder for the package.
 */
package org.pelrirel.android.v6.appstore;

public class OperaAppStoreState extends GooglePlayStoreState {
	public OperaAppStoreState() {
		super(null, new AppStoreRequestHandler("http://android.apps.opera.com/", "imperia_online.html"));
	}
}
