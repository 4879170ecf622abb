package org.pelrirel.android.v6.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.IOView;
import org.pelrirel.android.v6.util.ViewConfigurations;

/**
 * Hosts the app's views, one at a time, and takes the controllers' results to them. A view that
 * belongs to another activity (see ViewConfigurations) is opened by starting that activity with
 * the view's class name and params as extras; its model follows once the view is created.
 */
public class DispatcherActivity extends SoundFxActivity implements IOController.IOControllerCallback,
		IOView.OnViewClosedListener {

	public static final String EXTRA_VIEW_CLASS = "view_class";
	public static final String EXTRA_VIEW_PARAMS = "view_params";
	private static final String TAG = "DispatcherActivity";
	private static final int CONTAINER_ID = android.R.id.content;

	/**
	 * Null once the current activity is destroyed, until another one is created or resumed.
	 */
	private static DispatcherActivity currentActivity;
	/** Models waiting for their view to be created, by the view's class name. */
	private static final Map<String, Serializable> pendingModels = new HashMap<String, Serializable>();
	/** The view that an activity was started for, until that view is shown. */
	private static String awaitedView;
	/**
	 * Set when an activity closes its last view, so that the one below refreshes its own with the
	 * closed view's result.
	 */
	private static Bundle pendingRefreshParams;

	private boolean currentViewCreated;
	private boolean networkAvailable = true;

	private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			onNetworkChanged(isNetworkAvailable());
		}
	};

	/**
	 * The activity in front, to which results are taken.
	 */
	public static IOController.IOControllerCallback getCurrentControllerCallback() {
		return currentActivity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String viewClass = getIntent().getStringExtra(EXTRA_VIEW_CLASS);
		// The theme must be set before super.onCreate() to apply to the window.
		setTheme(ViewConfigurations.getDispatcherThemeFor(viewClass));
		super.onCreate(savedInstanceState);
		currentActivity = this;
		networkAvailable = isNetworkAvailable();
		registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		// After a restore, the fragment manager brings back the shown view, so showing it again
		// would create a second one.
		if (savedInstanceState == null && viewClass != null) {
			showView(viewClass, getIntent().getBundleExtra(EXTRA_VIEW_PARAMS));
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaced so that later getIntent() calls see the extras of this intent.
		setIntent(intent);
		String viewClass = intent.getStringExtra(EXTRA_VIEW_CLASS);
		if (viewClass != null) {
			showView(viewClass, intent.getBundleExtra(EXTRA_VIEW_PARAMS));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		currentActivity = this;
		IOView<Serializable, ?> view = getCurrentView();
		// The params come from a view closed in the activity above. They are used at most once,
		// and are dropped when there is no view to refresh.
		if (pendingRefreshParams != null && view != null) {
			view.refresh(pendingRefreshParams);
		}
		pendingRefreshParams = null;
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(networkReceiver);
		// Another activity may already have become current; only our own reference is cleared.
		if (currentActivity == this) {
			currentActivity = null;
		}
		super.onDestroy();
	}

	@SuppressWarnings("unchecked")
	protected IOView<Serializable, ?> getCurrentView() {
		Fragment fragment = getSupportFragmentManager().findFragmentById(CONTAINER_ID);
		return fragment instanceof IOView ? (IOView<Serializable, ?>) fragment : null;
	}

	private boolean isShown(String viewClassName) {
		IOView<Serializable, ?> view = getCurrentView();
		return view != null && view.getClass().getCanonicalName().equals(viewClassName);
	}

	/**
	 * Opens the view here when this activity belongs to it and shows none yet; else starts an
	 * activity for it, with the flags and theme that ViewConfigurations gives the view.
	 */
	protected void openView(String viewClassName, Bundle params) {
		Class<? extends DispatcherActivity> activityClass = ViewConfigurations.getActivityClassFor(viewClassName);
		// Reused only when this activity is the view's host and is still empty; otherwise a new
		// activity is started.
		if (activityClass.equals(getClass()) && getCurrentView() == null) {
			showView(viewClassName, params);
		} else {
			Intent intent = new Intent(this, activityClass);
			intent.putExtra(EXTRA_VIEW_CLASS, viewClassName);
			intent.putExtra(EXTRA_VIEW_PARAMS, params);
			for (int flag : ViewConfigurations.getIntentFlagsFor(viewClassName, activityClass)) {
				intent.addFlags(flag);
			}
			// Set before starting the activity, so that initial-only results that arrive before
			// the view exists are kept for it.
			awaitedView = viewClassName;
			startActivity(intent);
		}
	}

	/**
	 * Puts a new view of the class in front. It gets the model waiting for it once it is created,
	 * or null when it is one of the views that start without a model.
	 */
	protected void showView(final String viewClassName, Bundle params) {
		final IOView<Serializable, ?> view;
		try {
			view = IOView.Creator.newInstance(viewClassName);
		} catch (Exception e) {
			Log.e(TAG, "Could not create the view " + viewClassName, e);
			return;
		}
		if (viewClassName.equals(awaitedView)) {
			awaitedView = null;
		}
		view.setParams(params);
		// A view opened by onStartAsyncCall() may already know that its model is on its way.
		view.setLoading(params != null && params.getBoolean(AbstractView.WAITING_FOR_MODEL));
		view.setOnViewClosedListener(this);
		// Results that arrive before the creation callback below go to pendingModels instead of
		// the view.
		currentViewCreated = false;
		view.setOnViewCreatedListener(new IOView.OnViewCreatedListener() {
			@Override
			public void onViewCreated() {
				currentViewCreated = true;
				// Removed, so the same model is never delivered twice.
				Serializable model = pendingModels.remove(viewClassName);
				if (model != null || ViewConfigurations.shouldBeUpdatedWithNull(viewClassName)) {
					updateView(view, model);
				}
			}
		});
		getSupportFragmentManager().beginTransaction()
				.replace(CONTAINER_ID, (Fragment) view, viewClassName).commitAllowingStateLoss();
		getSupportFragmentManager().executePendingTransactions();
	}

	/** Shows the model, then the messages or the error that the server sent with it. */
	private void updateView(IOView<Serializable, ?> view, Serializable model) {
		view.update(model);
		view.showMessagesAndErros();
		changeMusicGroup(view.getViewMusic());
	}

	// ======================================================
	// Controller callbacks
	// ======================================================

	@Override
	public <E extends Serializable> void onResult(ViewAndModel<E> viewAndModel) {
		String viewClassName = viewAndModel.getViewClassName();
		E entity = viewAndModel.getEntity();
		IOView<Serializable, ?> view = getCurrentView();
		// A result without a view class is meant for whatever view is shown.
		if (viewClassName == null || isShown(viewClassName)) {
			if (view != null) {
				if (viewClassName != null && viewAndModel.getParams() != null) {
					view.setParams(viewAndModel.getParams());
				}
				if (currentViewCreated) {
					updateView(view, entity);
				} else {
					// Delivered by the creation callback of the shown view.
					pendingModels.put(view.getClass().getCanonicalName(), entity);
				}
			}
		} else if (!viewAndModel.isForInitialUpdateOnly()) {
			pendingModels.put(viewClassName, entity);
			openView(viewClassName, viewAndModel.getParams());
		} else if (viewClassName.equals(awaitedView)) {
			pendingModels.put(viewClassName, entity);
		} else {
			Log.w(TAG, "No view to show the result for " + viewClassName);
		}
	}

	@Override
	public void onStartAsyncCall() {
		IOView<Serializable, ?> view = getCurrentView();
		if (view != null) {
			view.showProgressDialog();
		}
	}

	/**
	 * The view shown already waits for its new model; another one is opened once the shown one
	 * has prepared for going to the background.
	 */
	@Override
	public void onStartAsyncCall(final String viewClassName, final Bundle params) {
		IOView<Serializable, ?> view = getCurrentView();
		if (viewClassName == null) {
			onStartAsyncCall();
		} else if (isShown(viewClassName)) {
			// view is not null here, since isShown() was true.
			view.setLoading(true);
		} else if (view == null) {
			openView(viewClassName, params);
		} else {
			// Set before the shown view starts preparing, so results that arrive meanwhile are
			// kept for the view to come.
			awaitedView = viewClassName;
			view.onGoingBackground(viewClassName, new IOView.OnGoingBackgroundCallback() {
				@Override
				public void onPrepareForBackgroundFinished() {
					openView(viewClassName, params);
				}
			});
		}
	}

	@Override
	public void onFinishAsyncCall() {
		IOView<Serializable, ?> view = getCurrentView();
		if (view != null) {
			view.hideProgressDialog();
		}
	}

	@Override
	public void onFailure() {
		IOView<Serializable, ?> view = getCurrentView();
		if (view != null) {
			view.hideProgressDialog();
			view.setLoading(false);
			view.onFailure();
		}
	}

	// ======================================================
	// Closing views, keys and the network
	// ======================================================

	@Override
	public void onViewClosedByBack(Bundle parameters) {
		closeView(IOView.REFRESH_SOURCE_BACK, parameters);
	}

	@Override
	public void onViewClosedByClose(Bundle parameters) {
		closeView(IOView.REFRESH_SOURCE_CLOSE, parameters);
	}

	/**
	 * Finishes the activity; the one below refreshes its view with the closed view's result.
	 */
	private void closeView(int refreshSource, Bundle result) {
		// The closed view's bundle is copied, so it is not changed; an empty bundle replaces null.
		Bundle params = result == null ? new Bundle() : new Bundle(result);
		params.putInt(IOView.ARG_REFRESH_SOURCE, refreshSource);
		// Static, so that the activity below picks it up in its onResume().
		pendingRefreshParams = params;
		finish();
	}

	@Override
	public void onBackPressed() {
		IOView<Serializable, ?> view = getCurrentView();
		if (view != null) {
			view.onBackPressed();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		IOView<Serializable, ?> view = getCurrentView();
		if (view != null) {
			view.onKeyDown(keyCode);
		}
		// The view only observes the key; normal key handling still runs.
		return super.onKeyDown(keyCode, event);
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	private void onNetworkChanged(boolean available) {
		IOView<Serializable, ?> view = getCurrentView();
		// The view is told only of real changes. A broadcast that repeats the current state, such
		// as the one received on registering, tells it nothing.
		if (available != networkAvailable && view != null) {
			if (available) {
				view.onNetworkReconnect();
			} else {
				view.onNetworkLost();
			}
		}
		networkAvailable = available;
	}
}
