/*
 * Lists governors by giving the GOVERNORS mode id to the shared generals and governors view.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense;

import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.GovernorsEntity;

public class GovernorsView extends
		AbstractGeneralsGovernorsView<GovernorsEntity> {

	@Override
	protected int getViewId() {
		return GOVERNORS;
	}
}
