/*
 * Groups three lists of alliance missions. Each list's element type is an empty subclass of the
 * personal AttacksUponMeItem, so every entry has the same stored fields and the same fixed
 * answers: not an own mission, no fast end or fast return, and zero prices. The subclasses only
 * give each list its own element type. Each array is kept as passed and stays null until set.
 */
package org.pelrirel.android.v6.mvc.entity.missions.details;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MissionsAllianceEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	private AttacksUponMyAllianceItem[] attacksUponMyAlliance;
	private AllianceArmyMissionsItem[] allianceArmyMissions;
	private AllianceRelocationMissionsItem[] allianceRelocationMissions;

	public AttacksUponMyAllianceItem[] getAttacksUponMyAlliance() {
		return attacksUponMyAlliance;
	}

	public void setAttacksUponMyAlliance(AttacksUponMyAllianceItem[] attacksUponMyAlliance) {
		this.attacksUponMyAlliance = attacksUponMyAlliance;
	}

	public AllianceArmyMissionsItem[] getAllianceArmyMissions() {
		return allianceArmyMissions;
	}

	public void setAllianceArmyMissions(AllianceArmyMissionsItem[] allianceArmyMissions) {
		this.allianceArmyMissions = allianceArmyMissions;
	}

	public AllianceRelocationMissionsItem[] getAllianceRelocationMissions() {
		return allianceRelocationMissions;
	}

	public void setAllianceRelocationMissions(AllianceRelocationMissionsItem[] allianceRelocationMissions) {
		this.allianceRelocationMissions = allianceRelocationMissions;
	}

	/**
	 * Declares no fields of its own, so id, type, subType, tab, unitCount, timeLeft and
	 * detailsAvailable all come from AttacksUponMeItem.
	 */
	public static class AttacksUponMyAllianceItem extends MissionsPersonalEntity.AttacksUponMeItem {
		private static final long serialVersionUID = 1L;
	}

	public static class AllianceArmyMissionsItem extends MissionsPersonalEntity.AttacksUponMeItem {
		private static final long serialVersionUID = 1L;
	}

	/**
	 * Sent without a subType, which stays 0.
	 */
	public static class AllianceRelocationMissionsItem extends MissionsPersonalEntity.AttacksUponMeItem {
		private static final long serialVersionUID = 1L;
	}
}
