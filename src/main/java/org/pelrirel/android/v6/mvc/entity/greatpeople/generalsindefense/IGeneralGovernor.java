/*
 * Common view of an entity that lists general or governor holdings.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense;

import java.io.Serializable;

public interface IGeneralGovernor extends Serializable {
    IGeneralGovernorHolding[] getHoldings();
}
