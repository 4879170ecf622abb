/*
 * Serializable read view of tech calculator data: six named items plus building and research
 * arrays, implemented by TechCalcEntity with fields of the same names.
 */
package org.pelrirel.android.v6.mvc.entity.techTree.caclulator;

import java.io.Serializable;

public interface TechCalcModel extends Serializable {
    TechCalcItemModel getArchitecture();
    TechCalcItemModel getGildOfBuilders();
    TechCalcItemModel getMilitaryAcademy();
    TechCalcItemModel getMilitaryUniversity();
    TechCalcItemModel getScienceAcademy();
    TechCalcItemModel getUniversity();
    TechCalcItemModel[] getBuildings();
    TechCalcItemModel[] getResearches();
}
