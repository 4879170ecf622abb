/*
 * Holds one skill for the simulator: its id, name, description, whether it is a percentage, its
 * per-level values and its talent values, plus the selected level and talent keys. The full
 * constructor copies a SimulatorEntity.GeneralSkill into sorted maps. The setters also copy the
 * given maps into new TreeMaps, so the model never keeps the caller's map. Equality and hashing
 * use only the id.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models;

import java.io.Serializable;
import java.util.HashMap;
import java.util.TreeMap;

import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;

public class SkillsModel implements Serializable {
    /**
     * Fixed so serialized instances stay readable while the class shape is unchanged.
     */
    private static final long serialVersionUID = 4222474522074860907L;
    private String id;
    private String name;
    private String description;
    private boolean isPercentage;
    /**
     * Keys sort in String order, not numeric order: "10" comes before "2".
     */
    private TreeMap<String, Integer> levels;
    private TreeMap<String, Integer> talentInfo;
    private String selectedLevel;
    private String selectedTalentInfo;

    public SkillsModel() {
    }

    public SkillsModel(String id) {
        this.id = id;
    }

    /**
     * The selection keys are stored exactly as given and are not checked against the maps.
     */
    public SkillsModel(SimulatorEntity.GeneralSkill generalSkill, String selectedLevel,
            String selectedTalentInfo) {
        id = generalSkill.getId();
        name = generalSkill.getName();
        description = generalSkill.getDescription();
        isPercentage = generalSkill.isInPercentage();
        levels = new TreeMap<String, Integer>();
        // A null map from the entity leaves an empty TreeMap here, so getLevels never returns null
        // for instances built by this constructor.
        if (generalSkill.getLevels() != null) {
            levels.putAll(generalSkill.getLevels());
        }
        talentInfo = new TreeMap<String, Integer>();
        // Same null handling as levels: the talent map falls back to empty.
        if (generalSkill.getTalentInfo() != null) {
            talentInfo.putAll(generalSkill.getTalentInfo());
        }
        this.selectedLevel = selectedLevel;
        this.selectedTalentInfo = selectedTalentInfo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isPercentage() {
        return isPercentage;
    }

    public void setIsPercentage(boolean isPercentage) {
        this.isPercentage = isPercentage;
    }

    public TreeMap<String, Integer> getLevels() {
        return levels;
    }

    /**
     * Replaces any earlier map rather than merging with it. Later changes to the passed HashMap do
     * not reach this model.
     */
    public void setLevels(HashMap<String, Integer> levels) {
        this.levels = new TreeMap<String, Integer>();
        this.levels.putAll(levels);
    }

    public TreeMap<String, Integer> getTalentInfo() {
        return talentInfo;
    }

    /**
     * Copies into a fresh TreeMap, like setLevels, so the stored map is sorted and not shared with
     * the caller.
     */
    public void setTalentInfo(HashMap<String, Integer> talentInfo) {
        this.talentInfo = new TreeMap<String, Integer>();
        this.talentInfo.putAll(talentInfo);
    }

    public String getSelectedLevel() {
        return selectedLevel;
    }

    public void setSelectedLevel(String selectedLevel) {
        this.selectedLevel = selectedLevel;
    }

    public String getSelectedTalentInfo() {
        return selectedTalentInfo;
    }

    public void setSelectedTalentInfo(String selectedTalentInfo) {
        this.selectedTalentInfo = selectedTalentInfo;
    }

    @Override
    public boolean equals(Object o) {
        // Compares only ids and casts the argument, so it expects another SkillsModel.
        return id.equals(((SkillsModel) o).getId());
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only the id, so the model can serve as a key in hash-based
        // collections.
        return id.hashCode();
    }
}
