/*
 * A village tutorial step for attacking an NPC: it holds the target NPCData and three progress
 * flags for mobilization done, attack under way and report available, each with its own getter and
 * setter.
 */
package org.pelrirel.android.v6.mvc.entity.tutorial.steps;

import org.pelrirel.android.v6.mvc.entity.tutorial.NPCData;

public class NPCTutorialStep extends VillageBuildingTutorialStep {

	private static final long serialVersionUID = -4407258418453353111L;
	
	private NPCData npc;
	/**
	 * All three flags default to false and are set separately; no setter changes another flag.
	 */
	private boolean mobilizationDone;
	private boolean attackIsGoing;
	private boolean reportAvailable;
	
	public NPCData getNpc() {
		return npc;
	}
	public void setNpc(NPCData npc) {
		this.npc = npc;
	}
	
	public boolean isMobilizationDone() {
		return mobilizationDone;
	}
	public void setMobilizationDone(boolean mobilizationDone) {
		this.mobilizationDone = mobilizationDone;
	}
	
	public boolean isAttackIsGoing() {
		return attackIsGoing;
	}
	public void setAttackIsGoing(boolean attackIsGoing) {
		this.attackIsGoing = attackIsGoing;
	}
	
	public boolean isReportAvailable() {
		return reportAvailable;
	}
	
	public void setReportAvailable(boolean reportAvailable) {
		this.reportAvailable = reportAvailable;
	}

}
