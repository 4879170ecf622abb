/*
 * Getter-only contract for one tech tree entry: id, name, type, current and requirement levels,
 * and its requirement list.
 */
package org.pelrirel.android.v6.mvc.entity.techTree.tree;

import java.io.Serializable;

public interface TechTreeItemModel extends Serializable {
	int getId();

	String getName();

	String getType();

	int getCurrentLevel();

	int getRequirementsLevel();

	Integer[] getRequireAvailableLevels();

	TechTreeRequirementModel[] getRequirements();
}
