/*
 * Defines no fields of its own and only adds a serialVersionUID to BaseEntity.
 */
package org.pelrirel.android.v6.mvc.entity.settings;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class VolumeSettingsEntity extends BaseEntity {

	private static final long serialVersionUID = -6222247847421633794L;
}
