/*
 * Adds nothing to HoldingItem; it only gives personal holdings their own type.
 */
package org.pelrirel.android.v6.mvc.entity.village;

public interface IPersonalHolding extends HoldingItem {
}
