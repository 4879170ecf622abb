/*
 * Callback for an HTTP request, receiving either the response string or a cancellation.
 */
package org.pelrirel.android.v6.appstore.cn360;

public interface SdkHttpListener {
	public void onResponse(String response);
	public void onCancelled();
}
