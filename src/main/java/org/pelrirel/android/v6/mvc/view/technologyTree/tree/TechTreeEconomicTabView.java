/*
 * Economic tech tree tab that reports TYPE_DEVELOPMENT, which turns on level selection.
 */
package org.pelrirel.android.v6.mvc.view.technologyTree.tree;

public class TechTreeEconomicTabView extends TechTreeAbstractView {

    @Override
    int getTabType() {
        return TechTreeView.TYPE_DEVELOPMENT;
    }
}
