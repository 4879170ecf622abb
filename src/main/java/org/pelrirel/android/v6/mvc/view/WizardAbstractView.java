package org.pelrirel.android.v6.mvc.view;

import android.view.View;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.IOController;

public abstract class WizardAbstractView<S extends Serializable, C extends IOController>
		extends AbstractView<S, C> implements View.OnClickListener {

	/**
	 * Given the click on the view with the provided ID, this method should
	 * prepare and start the flow of the next view
	 */
	public abstract void prepareNext(final int id);

	/**
	 * This method should show the next wizard view beginning from the one for
	 * the provided ID
	 */
	public abstract void showNext(final int id);

	/**
	 * Wizard pages move on by button clicks through prepareNext, not by swiping.
	 */
	@Override
	protected boolean isSwipable() {
		return false;
	}

	/**
	 * The clicked view's id chooses the next step, so each wizard button needs a distinct id.
	 */
	@Override
	public void onClick(View v) {
		prepareNext(v.getId());
	}

}
