/*
 * Military tech tree tab that also reports TYPE_DEVELOPMENT, the same type as the economic tab.
 */
package org.pelrirel.android.v6.mvc.view.technologyTree.tree;

public class TechTreeMilitaryTabView extends TechTreeAbstractView {

    @Override
    int getTabType() {
        return TechTreeView.TYPE_DEVELOPMENT;
    }
}
