/*
 * Adds no fields to BaseEntity, only a distinct type with its own serialVersionUID.
 */
package org.pelrirel.android.v6.mvc.entity.messages.system;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MessagesSystemBreakDynastyPeaceEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

}
