/*
 * Carries one building's name, type id, levels, description and flags, and exposes them through
 * BuildScreenInfoDialog.BuildItem. The methods marked @Override satisfy that interface, and three
 * of them return fixed values instead of fields.
 */
package org.pelrirel.android.v6.mvc.entity.build;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.view.build.BuildScreenInfoDialog;

/**
 * The description of one building, shown by the building info dialog of the village. The server
 * sends no capacity, alliance level or requirements with it.
 */
public class BuildingInfoEntity extends BaseEntity implements BuildScreenInfoDialog.BuildItem {
	private static final long serialVersionUID = -1956302848817340662L;
	private String name;
	private int typeId;
	private int level;
	private int maxLevel;
	private String description;
	/**
	 * Read through isScience and set through setScience; the field keeps the is-prefix but the
	 * setter drops it.
	 */
	private boolean isScience;
	private boolean showLevels;

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	@Override
	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setMaxLevel(int maxLevel) {
		this.maxLevel = maxLevel;
	}

	@Override
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isScience() {
		return isScience;
	}

	public void setScience(boolean isScience) {
		this.isScience = isScience;
	}

	@Override
	public boolean showLevels() {
		return showLevels;
	}

	public void setShowLevels(boolean showLevels) {
		this.showLevels = showLevels;
	}

	@Override
	public boolean getHasCapacity() {
		// Always false, whatever the other fields hold.
		return false;
	}

	@Override
	public int getAllianceLevel() {
		// Always 0; nothing stored in this entity changes it.
		return 0;
	}

	@Override
	public BuildScreenEntity.ItemsItem.RequirementsItem[] getRequirements() {
		// Always null rather than an empty array, so a caller that iterates the result must check
		// for null first.
		return null;
	}
}
