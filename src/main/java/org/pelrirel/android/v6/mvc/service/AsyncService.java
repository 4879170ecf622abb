/*
 * Marker for service stubs that AsyncServiceFactory turns into proxies, plus the callback that
 * receives their lifecycle events and parsed result.
 */
package org.pelrirel.android.v6.mvc.service;

import java.io.Serializable;

public interface AsyncService {

	public interface AsyncServiceCallback {

		public void onServiceCallStart();

		public void onServiceCallFinish();

		public void onServiceCallFailed();

		public <E extends Serializable> void onServiceResult(E result);
	}
}
