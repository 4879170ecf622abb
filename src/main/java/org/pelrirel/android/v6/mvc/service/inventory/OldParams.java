/*
 * Declares an empty interface with no methods, constants or supertypes.
 */
package org.pelrirel.android.v6.mvc.service.inventory;

public interface OldParams {
}
