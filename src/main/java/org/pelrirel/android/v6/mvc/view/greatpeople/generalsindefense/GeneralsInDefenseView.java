/*
 * Lists the generals in defense by giving the GENERALS_IN_DEFENSE mode id to the shared generals
 * and governors view.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense;

import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.GeneralsInDefenseEntity;

public class GeneralsInDefenseView extends
		AbstractGeneralsGovernorsView<GeneralsInDefenseEntity> {

	@Override
	protected int getViewId() {
		return GENERALS_IN_DEFENSE;
	}

}
