/*
 * Base for service callbacks that forwards the start, finish and failure events to an IOController
 * callback, doing nothing when that callback is null; subclasses still have to supply
 * onServiceResult.
 */
package org.pelrirel.android.v6.mvc.service;

import org.pelrirel.android.v6.mvc.controller.IOController;

public abstract class AbstractAsyncServiceCallback implements AsyncService.AsyncServiceCallback{
	protected IOController.IOControllerCallback callback;

	public AbstractAsyncServiceCallback(IOController.IOControllerCallback callback) {
		this.callback = callback;		
	}
	
	public void onServiceCallStart() {
		if(callback!= null){
			callback.onStartAsyncCall();
		}
	}

	public void onServiceCallFinish() {
		if(callback!= null){
			callback.onFinishAsyncCall();
		}
	}

	public void onServiceCallFailed() {
		if(callback!= null){
			callback.onFailure();
		}
	}
}
