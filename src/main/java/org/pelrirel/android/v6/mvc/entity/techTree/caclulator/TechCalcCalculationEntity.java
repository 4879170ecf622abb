/*
 * Holds a tech calculator result: one total TechCalcPriceModel and an array of prices, exposed
 * through TechCalcCalculationModel and filled through setters.
 */
package org.pelrirel.android.v6.mvc.entity.techTree.caclulator;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class TechCalcCalculationEntity extends BaseEntity implements TechCalcCalculationModel {

    private TechCalcPriceModel total;
    private TechCalcPriceModel[] prices;

    @Override
    public TechCalcPriceModel getTotal() {
        return total;
    }

    public void setTotal(TechCalcPriceModel total) {
        this.total = total;
    }

    @Override
    public TechCalcPriceModel[] getPrices() {
        return prices;
    }

    public void setPrices(TechCalcPriceModel[] prices) {
        this.prices = prices;
    }
}
