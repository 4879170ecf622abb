/*
 * Runs the selection grid in general-in-defense mode by returning id 1, which steers its loading,
 * titles and choose requests.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense;

import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.SelectGeneralInDefenseEntity;

public class SelectGeneralInDefenseView extends
		AbstractSelectGeneralGovernor<SelectGeneralInDefenseEntity> {
	@Override
	protected int getViewId() {
		return 1;
	}

}
