/*
 * Read-only view of a calculation: a total price and an array of prices.
 */
package org.pelrirel.android.v6.mvc.entity.techTree.caclulator;

import java.io.Serializable;

public interface TechCalcCalculationModel extends Serializable {
    TechCalcPriceModel getTotal();
    TechCalcPriceModel[] getPrices();
}
