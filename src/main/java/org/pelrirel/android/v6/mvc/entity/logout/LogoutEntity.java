/*
 * Adds no fields or methods to BaseEntity beyond its serialVersionUID.
 */
package org.pelrirel.android.v6.mvc.entity.logout;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class LogoutEntity extends BaseEntity {
  private static final long serialVersionUID = -5600689419840600144L;
}
