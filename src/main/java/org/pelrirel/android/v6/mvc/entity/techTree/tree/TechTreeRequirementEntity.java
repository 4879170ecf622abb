/*
 * Holds one requirement of a tech tree node, an id, a name and the needed level, served through
 * TechTreeRequirementModel.
 */
package org.pelrirel.android.v6.mvc.entity.techTree.tree;

/**
 * A tech that must reach a level before another can be developed.
 */
public class TechTreeRequirementEntity implements TechTreeRequirementModel {

	private static final long serialVersionUID = -3519176024178532270L;
	private int id;
	private String name;
	/**
	 * The level the required tech must reach, stored as given with no range check.
	 */
	private int level;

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
	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
