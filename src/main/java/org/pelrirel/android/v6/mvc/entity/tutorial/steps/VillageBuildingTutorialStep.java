/*
 * The base for the village tutorial steps: it extends TutorialData with an Integer array of
 * village arrows, which every step subclass inherits and which is kept by reference.
 */
package org.pelrirel.android.v6.mvc.entity.tutorial.steps;

import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;

public class VillageBuildingTutorialStep extends TutorialData {

    private static final long serialVersionUID = -4055103015419446173L;
    private Integer[] villageArrows;

    public Integer[] getVillageArrows() {
        return this.villageArrows;
    }

    public void setVillageArrows(Integer[] villageArrows) {
        this.villageArrows = villageArrows;
    }


}
