/*
 * Runs the selection grid in governor mode by returning id 2, which also picks the plain portrait
 * update.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense;

import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.SelectGovernorEntity;

public class SelectGovernorView extends
		AbstractSelectGeneralGovernor<SelectGovernorEntity> {

	@Override
	protected int getViewId() {
		return 2;
	}
}
