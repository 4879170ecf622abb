/*
 * Base for authentication services, with helpers that pass a success, error or cancel outcome to a
 * callback. Each helper does nothing when the callback is null, so callers may pass no callback at
 * all.
 */
package org.pelrirel.android.v6.authentication;

public abstract class AbstractAuthenticationService implements AuthenticationService {
	protected <Data> void notifyFailure(final RequestCallback<Data> callback,
	        final String errorMessage) {
		if (callback != null) {
			callback.onError(errorMessage);
		}
	}
	
	protected <Data> void notifySuccess(final RequestCallback<Data> callback,
	        final Data data) {
		if (callback != null) {
			callback.onSuccess(data);
		}
	}

	protected void notifyCancel(final LoginRequestCallback callback) {
		if (callback != null) {
			callback.onCancel();
		}
	}
}
