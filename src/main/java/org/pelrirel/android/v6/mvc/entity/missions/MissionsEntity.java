/*
 * Holds one missions block, returned through the accessor that overrides the abstract missions
 * entity. The nested Missions type adds no fields to the global map's missions type, so both have
 * the same shape.
 */
package org.pelrirel.android.v6.mvc.entity.missions;

import org.pelrirel.android.v6.mvc.entity.map.GlobalMapEntity;

public class MissionsEntity extends MissionsAbstractEntity {
	private static final long serialVersionUID = 1L;

	private Missions missions;

	@Override
	public Missions getMissions() {
		return missions;
	}

	public void setMissions(Missions missions) {
		this.missions = missions;
	}

	/**
	 * The same missions block that the global map carries.
	 */
	public static class Missions extends GlobalMapEntity.Missions {
		private static final long serialVersionUID = 1L;
	}
}
