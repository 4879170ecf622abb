/*
 * Service callback that turns a parsed result into a ViewAndModel for a named view and hands it to
 * a controller callback. onServiceCallStart marks the call as started, which locks the mode set
 * through setMode. In MODE_NORMAL the params Bundle carries a waiting_for_model flag that is true
 * while the call runs and false once postResult delivers the result. When updateCallbackOnResult
 * is true, the default, postResult first swaps in DispatcherActivity's current controller
 * callback, so the result reaches whichever callback is current then rather than the one given at
 * construction.
 */
package org.pelrirel.android.v6.mvc.service;

import android.os.Bundle;
import android.util.Log;

import java.io.Serializable;

import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;

public class AsyncServiceCallbackForView extends AbstractAsyncServiceCallback {
	public static final int MODE_NORMAL = 1;
	public static final int MODE_INKOGNITO_OPEN = 2;
	public static final int MODE_INKOGNITO_UPDATE = 3;
	/**
	 * Starts as MODE_NORMAL; setMode can change it only before onServiceCallStart runs.
	 */
	private int mode;
	
	protected String viewClassName;
	private boolean started = false;
	private boolean updateCallbackOnResult = true;
	protected Bundle params;

	public AsyncServiceCallbackForView(IOController.IOControllerCallback callback, String viewClassName, Bundle params) {
		super(callback);
		this.viewClassName = viewClassName;
		this.params = params;
		this.mode = MODE_NORMAL;
	}

	public AsyncServiceCallbackForView(IOController.IOControllerCallback callback, String viewClassName) {
		this(callback, viewClassName, null);
	}

	@Override
	public void onServiceCallStart() {
		// Set before the mode check so that any later setMode call throws.
		started = true;
		// Only MODE_NORMAL with a callback takes the view-aware start; other modes, or a null
		// callback, fall back to the plain onStartAsyncCall through the base class.
		if(mode == MODE_NORMAL && callback != null){
			if (params == null) {
				params = new Bundle();
			}
			params.putBoolean("waiting_for_model", true);
			callback.onStartAsyncCall(viewClassName, params);
		} else{
			super.onServiceCallStart();
		}
	}
	
	/**
	 * A null viewClassName drops the result without any callback. MODE_NORMAL and
	 * MODE_INKOGNITO_UPDATE mark the model as for initial update only, while MODE_INKOGNITO_OPEN
	 * leaves the flag unset.
	 */
	public <E extends Serializable> void onServiceResult(E result) {
		if(viewClassName != null){			
			ViewAndModel<E> viewAndModel = new ViewAndModel<E>(viewClassName, result, params);
			if(mode != MODE_INKOGNITO_OPEN){
				viewAndModel.setForInitialUpdateOnly(true);
			}
			postResult(viewAndModel);
		}
	}
	
	private <E extends Serializable> void postResult(ViewAndModel<E> viewAndModel) { 
		if(updateCallbackOnResult){
			acquireCurrentCallback();
		}
		// These are the params the ViewAndModel was built with, which in MODE_NORMAL are the same
		// Bundle that was flagged true at start.
		Bundle params = viewAndModel.getParams();
		if (params != null) {
			params.putBoolean("waiting_for_model", false);
		}
		if (callback != null) {
			callback.onResult(viewAndModel);
		}
	}
	
	protected final void acquireCurrentCallback() {
		this.callback = DispatcherActivity.getCurrentControllerCallback();
	}
	
	/**
	 * Returns this so it can be chained right after construction. Values other than 1, 2 or 3
	 * throw IllegalArgumentException, and any call after onServiceCallStart throws
	 * IllegalStateException.
	 */
	public AsyncServiceCallbackForView setMode(int value){
		if(started){
			throw new IllegalStateException("Can not set the mode after the call has already been started!");
		}
		switch(value){
		case MODE_NORMAL:
		case MODE_INKOGNITO_OPEN:
		case MODE_INKOGNITO_UPDATE:
			mode = value;
			break;
		default: throw new IllegalArgumentException("Trying to set a non-existing mode!");
		}
		return this;
	}
	
	public int getMode() {
		return mode;
	}
	
	public void setUpdateCallbackOnResult(boolean value) {
		updateCallbackOnResult = value;
	}
	
	/**
	 * Runnable with the same steps as postResult, but it reads the outer callback field after the
	 * swap and logs which callback class and view receive the result.
	 */
	private class PostResult implements Runnable {
		private ViewAndModel<? extends Serializable> viewAndModel;

		private PostResult(ViewAndModel<? extends Serializable> viewAndModel) {
			this.viewAndModel = viewAndModel;
		}

		@Override
		public void run() {
			if(updateCallbackOnResult){
				acquireCurrentCallback();
			}
			Bundle params = viewAndModel.getParams();
			if (params != null) {
				params.putBoolean("waiting_for_model", false);
			} 
			IOController.IOControllerCallback callback = AsyncServiceCallbackForView.this.callback;
			if (callback != null) {
			    Log.i("brt1", "current callback is " + callback.getClass().getSimpleName() + " view for this callback: " + viewClassName);
				callback.onResult(viewAndModel);
			}
		}
	}
	
}
