/*
 * Base for controllers behind a tabbed host view. It stores the host view class, an optional
 * tab-change listener and a params bundle, and subclasses supply changeTab. The inner callback
 * sends each service result to the listener, tagged with the tab index it was created for. It
 * forwards start, finish and failure to the shared IOControllerCallback, so setCallback must run
 * before a service using it starts.
 */
package org.pelrirel.android.v6.mvc.controller;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public abstract class TabHostController<V extends TabHostView> extends AbstractController {

	// ======================================================
	// Fields
	// ======================================================

	protected Class<V> tabHostClass;
	protected OnTabChangeListener onTabChangeListener;

	protected Bundle params;

	// ======================================================
	// Constructors
	// ======================================================

	public TabHostController(Class<V> tabHostClass) {
		super();
		this.tabHostClass = tabHostClass;
	}

	// ======================================================
	// Methods
	// ======================================================

	public abstract void changeTab(int tabIndex);

	public void setOnTabChangeListener(OnTabChangeListener onTabChangeListener) {
		this.onTabChangeListener = onTabChangeListener;
	}

	public void setParams(Bundle params) {
		this.params = params;
	}

	// ======================================================
	// Nested classes
	// ======================================================

	public class TabHostAsyncServiceCallback implements AsyncService.AsyncServiceCallback {

		/**
		 * Fixed at construction, so a later result is tagged with the tab that created this
		 * callback, whatever tab is showing by then.
		 */
		private int tabIdx;

		public TabHostAsyncServiceCallback(int tabIdx) {
			super();
			this.tabIdx = tabIdx;
		}

		@Override
		public <E extends Serializable> void onServiceResult(E result) {
			// With no listener set, the result is dropped, while start, finish and failure still
			// reach the shared callback.
			if (onTabChangeListener != null) {
				onTabChangeListener.onTabChanged(tabIdx, result);
			}
		}

		@Override
		public void onServiceCallStart() {
			// Uses the outer controller's callback field, so a null callback fails here when a
			// service starts.
			callback.onStartAsyncCall();
		}

		@Override
		public void onServiceCallFinish() {
			callback.onFinishAsyncCall();
		}

		@Override
		public void onServiceCallFailed() {
			callback.onFailure();
		}

	}

	// =======Callback interfaces========

	public interface OnTabChangeListener {
		void onTabChanged(int tabIdx, Serializable result);
	}

}
