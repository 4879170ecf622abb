/*
 * Holds one reward as a plain serializable bean: an army grant (a count and a Unit type), a
 * resource grant (amount, int type code and display name), a development grant (id and level) and
 * free-text description. Each field is set and read through a matching setter and getter with no
 * checks, so any mix of grants can be filled in, with unset numbers left at 0 and unset references
 * at null.
 */
package org.pelrirel.android.v6.mvc.entity.tutorial;

import java.io.Serializable;

import org.pelrirel.android.v6.util.Unit;

public class RewardData implements Serializable{
	
	/**
	 * Kept fixed so serialized copies stay readable after compatible field changes; changing it
	 * makes existing serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 9144886667222995410L;
	private int armyCount;
    private String description;
	private int resourceAmount;
	private int resourceType;
	private int developmentLevel;
	private int developmentId;
	private Unit armyType;

    private String resourceName;

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getResourceAmount() {
		return this.resourceAmount;
	}

	public void setResourceAmount(int amount) {
		this.resourceAmount = amount;
	}

	public int getResourceType() {
		return this.resourceType;
	}

	public void setResourceType(int resourceType) {
		this.resourceType = resourceType;
	}
	
	public String getResourceName() {
		return this.resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}
	
	public Unit getArmyType() {
		return this.armyType;
	}

	public void setArmyType(Unit armyType) {
		this.armyType = armyType;
	}
	
	public int getArmyCount() {
		return this.armyCount;
	}

	public void setArmyCount(int armyCount) {
		this.armyCount = armyCount;
	}
	
	public int getDevelopmentId() {
		return this.developmentId;
	}

	public void setDevelopmentId(int developmentId) {
		this.developmentId = developmentId;
	}
	
	public int getDevelopmentLevel() {
		return this.developmentLevel;
	}

	public void setDevelopmentLevel(int developmentLevel) {
		this.developmentLevel = developmentLevel;
	}
}
