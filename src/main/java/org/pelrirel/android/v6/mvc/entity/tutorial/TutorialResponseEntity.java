/*
 * Adds no state to BaseEntity; it only gives tutorial responses their own serializable type.
 */
package org.pelrirel.android.v6.mvc.entity.tutorial;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class TutorialResponseEntity extends BaseEntity {

	private static final long serialVersionUID = 5556057253963051633L;
}
