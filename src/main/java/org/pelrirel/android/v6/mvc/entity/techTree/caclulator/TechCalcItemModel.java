/*
 * Read-only calculator item: id, name, current level, maximum level and purpose.
 */
package org.pelrirel.android.v6.mvc.entity.techTree.caclulator;

public interface TechCalcItemModel {
    int getId();
    String getName();
    int getCurrentLevel();
    int getMaxLevel();
    String getPurpose();
}
