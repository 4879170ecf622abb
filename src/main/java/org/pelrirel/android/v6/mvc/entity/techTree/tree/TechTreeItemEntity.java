/*
 * Holds one tech tree node and serves it through TechTreeItemModel: its identity, type, current
 * level and the requirements for developing it. Requirements are typed as
 * TechTreeRequirementModel, so any implementation of that interface, such as
 * TechTreeRequirementEntity, can be placed in the array.
 */
package org.pelrirel.android.v6.mvc.entity.techTree.tree;

/**
 * One building or research of the tech tree, with what it requires.
 */
public class TechTreeItemEntity implements TechTreeItemModel {

	private static final long serialVersionUID = 8870195310458824652L;
	private int id;
	private String name;
	private String type;
	private int currentLevel;
	private int requirementsLevel;
	/**
	 * Holds boxed Integer elements, so an entry may be null, unlike the int fields; unboxing a
	 * null entry throws a NullPointerException.
	 */
	private Integer[] requireAvailableLevels;
	/**
	 * Null until set; each element only needs to implement TechTreeRequirementModel.
	 */
	private TechTreeRequirementModel[] requirements;

	@Override
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public int getCurrentLevel() {
		return currentLevel;
	}

	public void setCurrentLevel(int currentLevel) {
		this.currentLevel = currentLevel;
	}

	@Override
	public int getRequirementsLevel() {
		return requirementsLevel;
	}

	public void setRequirementsLevel(int requirementsLevel) {
		this.requirementsLevel = requirementsLevel;
	}

	@Override
	public Integer[] getRequireAvailableLevels() {
		return requireAvailableLevels;
	}

	public void setRequireAvailableLevels(Integer[] requireAvailableLevels) {
		this.requireAvailableLevels = requireAvailableLevels;
	}

	@Override
	public TechTreeRequirementModel[] getRequirements() {
		return requirements;
	}

	public void setRequirements(TechTreeRequirementModel[] requirements) {
		this.requirements = requirements;
	}
}
