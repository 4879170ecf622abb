/*
 * Getter-only contract that pairs a boxed Integer array of available levels with an array of
 * requirement entries.
 */
package org.pelrirel.android.v6.mvc.entity.techTree.tree;

import java.io.Serializable;

public interface TechTreeRequirementsModel extends Serializable {
	Integer[] getAvailableLevels();
	TechTreeRequirementModel[] getRequirements();
}
