/*
 * A village tutorial step for spying on an NPC: it holds the target NPCData plus flags for the
 * mission having been sent and having arrived.
 */
package org.pelrirel.android.v6.mvc.entity.tutorial.steps;

import org.pelrirel.android.v6.mvc.entity.tutorial.NPCData;

public class SpyNPCTutorialStep extends VillageBuildingTutorialStep {

    private static final long serialVersionUID = 6704038439677126552L;
	private NPCData npc;
	/**
	 * Both flags start false and are set independently through their own setters.
	 */
	private boolean missionSent;
	private boolean missionArrived;

	public NPCData getNpc() {
		return npc;
	}

	public void setNpc(NPCData npc) {
		this.npc = npc;
	}

	public boolean isMissionSent() {
		return missionSent;
	}

	public void setMissionSent(boolean missionSent) {
		this.missionSent = missionSent;
	}

	public boolean isMissionArrived() {
		return missionArrived;
	}

	public void setMissionArrived(boolean missionArrived) {
		this.missionArrived = missionArrived;
	}

}
