package org.pelrirel.android.v6.mvc.controller;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;

/**
 * Controllers are driven by views. Results come back through IOControllerCallback, not as return
 * values.
 */
public interface IOController {

	void setCallback(IOControllerCallback callback);

	void nextProvince(Bundle params);

	void previousProvince(Bundle params);

	void setUpdateReceivedListener(GlobalMapController.OnUpdateReceivedListener updateListener);

	/**
	 * AbstractController treats these two values as map x and y coordinates.
	 */
	void openGlobalMapOnPosition(int id, int pos);

	void doCurrentTutorialStep();

	void doTutorialStepReward();

	void doActivateBeginnerProtection(boolean protection);

	void openBuyDiamonds();

    void openMyProfile(int tab);

	interface IOControllerCallback {

		/**
		 * This method is to be called when the {@link IOController} has managed to get an result from the server and it is
		 * ready to be parsed to a certain view which will display it.
		 * 
		 * @param viewAndModel
		 *            {@link ViewAndModel} wrapper class combining entity and {@link IOView} class name to help
		 *            {@link AsyncService} being displayed by {@link IOView}.
		 * @see ViewAndModel
		 */
		<E extends Serializable> void onResult(ViewAndModel<E> viewAndModel);

		/**
		 * Called when a service call fails. TabHostController forwards onServiceCallFailed here.
		 */
		void onFailure();

		/**
		 * This method is to be called when an async service call has finished.
		 */
		void onFinishAsyncCall();

		/**
		 * This method is to be called when an async service call has started and a loading screen should be displayed.
		 */
		void onStartAsyncCall();

		/**
		 * This variant names the target view and its params, unlike the plain start signal.
		 */
		void onStartAsyncCall(String viewClassName, Bundle params);
	}
}
