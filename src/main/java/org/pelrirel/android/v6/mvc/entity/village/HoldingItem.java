/*
 * A read-only view of a holding, giving its id, number, type code and whether it is under
 * construction.
 */
package org.pelrirel.android.v6.mvc.entity.village;

public interface HoldingItem {
    int getId();

    int getNumber();

    int getType();

    boolean getIsUnderConstruction();
}
