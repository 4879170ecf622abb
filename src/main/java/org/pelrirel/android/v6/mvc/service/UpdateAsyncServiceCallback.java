/*
 * Service callback that passes each parsed result, together with a fixed Bundle, to a
 * GlobalMapController update listener instead of a view. Start, finish and failure events go
 * through the base class to the IOController callback. The result is dropped when the listener is
 * null, and params stay null when the two-argument constructor is used.
 */
package org.pelrirel.android.v6.mvc.service;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;

public class UpdateAsyncServiceCallback extends AbstractAsyncServiceCallback{
    /**
     * Separate from the base class field of the same name; the constructors hand the callback only
     * to super, so the inherited lifecycle methods use the base field.
     */
    protected IOController.IOControllerCallback callback;
    protected GlobalMapController.OnUpdateReceivedListener updateListener;
    private final Bundle params;

    public UpdateAsyncServiceCallback(
            IOController.IOControllerCallback callback,
            GlobalMapController.OnUpdateReceivedListener updateListener) {
        this(callback, updateListener, null);
    }

    public UpdateAsyncServiceCallback(
            IOController.IOControllerCallback callback,
            GlobalMapController.OnUpdateReceivedListener updateListener, Bundle params) {
        super(callback);
        this.updateListener = updateListener;
        this.params = params;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        if(updateListener != null){
            updateListener.updateReceived(result, params);
        }
    }
}
