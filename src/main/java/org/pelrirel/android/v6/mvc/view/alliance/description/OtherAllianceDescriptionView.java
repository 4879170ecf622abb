/*
 * Variant for another alliance inside a tab host; initUI sets the flag that drives the
 * other-alliance branches.
 */
package org.pelrirel.android.v6.mvc.view.alliance.description;

import android.view.View;

public class OtherAllianceDescriptionView extends
		AllianceDescriptionView {

	public OtherAllianceDescriptionView() {
		isInTabHost = true;
	}

	@Override
	public void initUI(View view) {
		super.initUI(view);
		isItOtherAlliance = true;
	}
}
