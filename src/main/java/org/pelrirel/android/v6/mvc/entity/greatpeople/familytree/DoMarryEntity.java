/*
 * Declares no fields beyond its serialVersionUID; anything it carries comes from BaseEntity.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.familytree;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class DoMarryEntity extends BaseEntity {

	private static final long serialVersionUID = -2644574868566266110L;

	/**
	 * C'est une classe vide
	 */

}
