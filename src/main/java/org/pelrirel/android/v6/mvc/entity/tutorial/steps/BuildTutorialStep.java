/*
 * A village tutorial step that asks the player to build: it adds a building id and purpose text to
 * the inherited village arrows, plus two flags that track the build's progress.
 */
package org.pelrirel.android.v6.mvc.entity.tutorial.steps;

public class BuildTutorialStep extends VillageBuildingTutorialStep {

    private static final long serialVersionUID = -4372635129880201695L;
    private int buildingId;
    private String buildingPurpose;
    /**
     * The started and finished flags are independent, both default to false, and setting one never
     * changes the other.
     */
    private boolean buildStarted;
    private boolean buildFinished;

    public int getBuildingId() {
        return this.buildingId;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }
    public String getBuildingPurpose() {
        return this.buildingPurpose;
    }

    public void setBuildingPurpose(String buildingPurpose) {
        this.buildingPurpose = buildingPurpose;
    }
    
    public boolean isBuildStarted() {
		return this.buildStarted;
	}

	public void setBuildStarted(boolean buildStarted) {
		this.buildStarted = buildStarted;
	}
	
	public boolean isBuildFinished() {
		return this.buildFinished;
	}

	public void setBuildFinished(boolean buildFinished) {
		this.buildFinished = buildFinished;
	}

}
