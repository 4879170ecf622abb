package org.pelrirel.android.v6.mvc.entity.village.widgets;

import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;

/**
 * World boss widget of the village. Its time status tells which boss screen a tap opens; like
 * every boss and event widget it counts down its time left.
 */
public class WorldBoss extends VillageWidget {
	private static final long serialVersionUID = 1L;

	private int type;
	private String typeName;
	/**
	 * Kept as a raw int; no value is checked here.
	 */
	private int timeStatus;
	private String bossName;

	public WorldBoss() {
		// Set in the constructor, so every instance has the timer flag on before any setter runs.
		hasTimer = true;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public int getTimeStatus() {
		return timeStatus;
	}

	public void setTimeStatus(int timeStatus) {
		this.timeStatus = timeStatus;
	}

	public String getBossName() {
		return bossName;
	}

	public void setBossName(String bossName) {
		this.bossName = bossName;
	}
}
