/*
 * Holds tech calculator data: six single TechCalcItemModel entries (architecture, gildOfBuilders,
 * militaryAcademy, militaryUniversity, scienceAcademy, university) and two arrays, buildings and
 * researches. It implements TechCalcModel, so callers read it through that interface while the
 * setters fill it. Each getter returns the stored reference unchanged.
 */
package org.pelrirel.android.v6.mvc.entity.techTree.caclulator;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * TechCalcItemModel does not extend Serializable, so serializing this entity succeeds only when
 * the stored items' runtime classes are serializable.
 */
public class TechCalcEntity extends BaseEntity implements TechCalcModel {

    private TechCalcItemModel architecture;
    private TechCalcItemModel gildOfBuilders;
    private TechCalcItemModel militaryAcademy;
    private TechCalcItemModel militaryUniversity;
    private TechCalcItemModel scienceAcademy;
    private TechCalcItemModel university;
    /**
     * Both arrays are kept by reference and stay null until their setter runs.
     */
    private TechCalcItemModel[] buildings;
    private TechCalcItemModel[] researches;

    @Override
    public TechCalcItemModel getArchitecture() {
        return architecture;
    }

    public void setArchitecture(TechCalcItemModel architecture) {
        this.architecture = architecture;
    }

    @Override
    public TechCalcItemModel getGildOfBuilders() {
        return gildOfBuilders;
    }

    public void setGildOfBuilders(TechCalcItemModel gildOfBuilders) {
        this.gildOfBuilders = gildOfBuilders;
    }

    @Override
    public TechCalcItemModel getMilitaryAcademy() {
        return militaryAcademy;
    }

    public void setMilitaryAcademy(TechCalcItemModel militaryAcademy) {
        this.militaryAcademy = militaryAcademy;
    }

    @Override
    public TechCalcItemModel getMilitaryUniversity() {
        return militaryUniversity;
    }

    public void setMilitaryUniversity(TechCalcItemModel militaryUniversity) {
        this.militaryUniversity = militaryUniversity;
    }

    @Override
    public TechCalcItemModel getScienceAcademy() {
        return scienceAcademy;
    }

    public void setScienceAcademy(TechCalcItemModel scienceAcademy) {
        this.scienceAcademy = scienceAcademy;
    }

    @Override
    public TechCalcItemModel getUniversity() {
        return university;
    }

    public void setUniversity(TechCalcItemModel university) {
        this.university = university;
    }

    /**
     * Returns the same array that was set, so editing its elements changes this entity.
     */
    @Override
    public TechCalcItemModel[] getBuildings() {
        return buildings;
    }

    public void setBuildings(TechCalcItemModel[] buildings) {
        this.buildings = buildings;
    }

    @Override
    public TechCalcItemModel[] getResearches() {
        return researches;
    }

    public void setResearches(TechCalcItemModel[] researches) {
        this.researches = researches;
    }
}
