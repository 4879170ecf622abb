/*
 * Abstract BaseEntity whose subclasses must supply their IMissions data through getMissions.
 */
package org.pelrirel.android.v6.mvc.entity.missions;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public abstract class MissionsAbstractEntity extends BaseEntity {

	private static final long serialVersionUID = 5558979799480592320L;

	public abstract IMissions getMissions();
}
