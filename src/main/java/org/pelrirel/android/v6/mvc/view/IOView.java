/*
 * Defines what every MVC view must offer its controller and host: taking a result, loading and
 * progress state, refreshing with parameters, reacting to network, back and background events,
 * showing messages, and closing. Listener interfaces report when a view is created or closed.
 * Creator builds a view by reflection from a class name and checks that the class implements this
 * interface.
 */
package org.pelrirel.android.v6.mvc.view;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.IOController;

/**
 * 
 * Represents a view in the M-V-C pattern
 * 
 */
public interface IOView<E extends Serializable, C extends IOController> {

	/**
	 * Bundle key and values for telling which way a view was left. OnViewClosedListener has the
	 * matching back and close callbacks.
	 */
	public static final String ARG_REFRESH_SOURCE = "arg_refresh_source";

	public static final int REFRESH_SOURCE_BACK = 1;
	public static final int REFRESH_SOURCE_CLOSE = 2;

	public void update(E result);

	public void setController(C controller);

	boolean isLoading();

	void setLoading(boolean isLoading);

	void refresh(Bundle parameters);

	void setParams(Bundle params);

	void showProgressDialog();

	void hideProgressDialog();

	void showLogoutMessage(String errorMessage);

	void showMessagesAndErros();

	static interface OnViewCreatedListener {
		public void onViewCreated();
	}

	static interface OnViewClosedListener {
		public void onViewClosedByBack(Bundle parameters);

		public void onViewClosedByClose(Bundle parameters);
	}

	public void onNetworkReconnect();

	public void onNetworkLost();

	public void onBackPressed();

	static interface OnGoingBackgroundCallback {
		public void onPrepareForBackgroundFinished();
	}

	/**
	 * The implementation is expected to call callback.onPrepareForBackgroundFinished once it is
	 * ready to go to the background.
	 */
	void onGoingBackground(String instanceId, OnGoingBackgroundCallback callback);

	String getViewMusic();

	void onKeyDown(int keyCode);

	void closeView();

	void setOnViewCreatedListener(OnViewCreatedListener onViewCreatedListener);

	void setOnViewClosedListener(OnViewClosedListener onViewClosedListener);

	void loadVillageMessage(String message);

	public static final class Creator {

		public Creator() {
		}

		/**
		 * Tries to create an instance of the requested view.
		 * 
		 * In case the class is not found or it cannot be instantiated, then a
		 * corresponding exception occurs.
		 */
		public static <E extends Serializable, C extends IOController> IOView<E, C> newInstance(String viewClassName)
				throws ClassNotFoundException, InstantiationException, IllegalAccessException {
			// A null name fails at once with a clear message, before any reflection is done.
			if (viewClassName == null) {
				throw new NullPointerException("Requested view class name is null!");
			}
			Class<?> viewClass = Class.forName(viewClassName);
			// The type is checked before instantiation, so no object is built for a class that
			// does not implement IOView.
			boolean isASubclass = IOView.class.isAssignableFrom(viewClass);
			if (!isASubclass) {
				throw new IllegalArgumentException("The requested class is not a subclass of "
						+ IOView.class.getCanonicalName());
			}
			// Class.newInstance needs an accessible no-argument constructor. The cast cannot check
			// E and C at runtime, so the caller's type arguments are taken on trust.
			@SuppressWarnings("unchecked")
			IOView<E, C> view = (IOView<E, C>) viewClass.newInstance();
			return view;
		}
	}

	void enableRoot();

	void showErrorMessage(int stringId);

	void onFailure();

	void showPositiveMessage(String string);

	void showPositiveMessage(int stringId);

	String getRealString(int stringId);
}
