/*
 * Tech tree tab host that adds nothing to the inherited economic and military tabs.
 */
package org.pelrirel.android.v6.mvc.view.technologyTree.tree;

public class TechTreeBuildingsTabHost extends TechTreeAbstractTabHost {
}
