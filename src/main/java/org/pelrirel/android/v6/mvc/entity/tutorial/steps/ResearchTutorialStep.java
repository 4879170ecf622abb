/*
 * A village tutorial step that asks for research: a boxed Integer array of research ids plus
 * purpose text, both stored and returned by reference.
 */
package org.pelrirel.android.v6.mvc.entity.tutorial.steps;

public class ResearchTutorialStep extends VillageBuildingTutorialStep {

    private static final long serialVersionUID = 836027131755181536L;
    /**
     * Being Integer[], elements may be null, and unboxing a null element throws
     * NullPointerException.
     */
    private Integer[] researchIds;
    private String researchPurpose;

    public Integer[] getResearchIds() {
        return this.researchIds;
    }

    public void setResearchIds(Integer[] researchIds) {
        this.researchIds = researchIds;
    }

    public String getResearchPurpose() {
        return this.researchPurpose;
    }

    public void setResearchPurpose(String researchPurpose) {
        this.researchPurpose = researchPurpose;
    }

}
