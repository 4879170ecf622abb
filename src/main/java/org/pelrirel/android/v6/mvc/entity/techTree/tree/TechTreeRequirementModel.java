/*
 * Getter-only contract for one requirement: an id, a name and a level.
 */
package org.pelrirel.android.v6.mvc.entity.techTree.tree;

import java.io.Serializable;

public interface TechTreeRequirementModel extends Serializable {
	int getId();

	String getName();

	int getLevel();
}
