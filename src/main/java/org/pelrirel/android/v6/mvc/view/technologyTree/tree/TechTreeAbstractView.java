/*
 * Base for a tech tree tab that shows a TechTreeView filled from the model's items and listens to
 * the controller for requirement results. initUI finds the tree view and registers this tab as the
 * controller's listener. updateUI hands the controller, the items and the subclass's tab type to
 * the tree view. updateReceived either appends the returned requirements to the tree or shows a
 * message when there are none.
 */
package org.pelrirel.android.v6.mvc.view.technologyTree.tree;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.techTree.tree.TechTreeViewController;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.techTree.tree.TechTreeModel;
import org.pelrirel.android.v6.mvc.entity.techTree.tree.TechTreeRequirementModel;
import org.pelrirel.android.v6.mvc.entity.techTree.tree.TechTreeRequirementsEntity;
import org.pelrirel.android.v6.mvc.entity.techTree.tree.TechTreeRequirementsModel;
import org.pelrirel.android.v6.mvc.view.tab.TabView;

public abstract class TechTreeAbstractView<E extends TechTreeModel, C extends TechTreeViewController> extends
        TabView<E, C> implements GlobalMapController.OnUpdateReceivedListener {

    private TechTreeView techTreeView;

    @Override
    public boolean isSwipable() {
        return false;
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.view_tech_tree;
    }

    @Override
    protected boolean getShouldBeScrollable() {
        return false;
    }

    @Override
    protected void initUI(View view) {
        techTreeView = (TechTreeView) view.findViewById(R.id.tech_tree);
        // Registering this tab as the listener is how controller updates reach updateReceived
        // below.
        controller.setUpdateReceivedListener(this);
    }

    @Override
    protected void updateUI() {
        techTreeView.updateSelectItemView(controller, model.getItems(), getTabType());
    }

    @Override
    public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle param) {
        // The loading dialog is hidden for every update, including the ones the type check below
        // ignores.
        hideLoadingDialog();
        if (update != null && update instanceof TechTreeRequirementsEntity) {
            TechTreeRequirementsModel requirementsModel = (TechTreeRequirementsModel) update;
            TechTreeRequirementModel[] requirements = requirementsModel.getRequirements();

            // A non-empty array is appended to the tree's branches, while a null or empty one
            // falls through to the message branch.
            if (requirements != null && requirements.length > 0) {
                this.techTreeView.updateRequirements(requirements);
            } else {
                // The default no-requirements message is attached only when the update carries no
                // message of its own, so any existing messages are shown unchanged.
                if (!((TechTreeRequirementsEntity) update).hasMessage()) {
                    Message message = new Message();
                    message.setType(2);
                    message.setText(getString(R.string.str_no_requirements));

                    ((TechTreeRequirementsEntity) update).setMessages(new Message[]{message});
                }
                showMessagesAndErros((TechTreeRequirementsEntity) update);
            }
        }
    }

    /**
     * Sets how TechTreeView behaves: TYPE_DEVELOPMENT builds level buttons for the selected item,
     * and TYPE_UNIT shows the item's own requirements.
     */
    abstract int getTabType();
}
