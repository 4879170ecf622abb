/*
 * Stand-alone units screen built on the same TechTreeView as the tech tree tabs, and its updateUI
 * always passes TYPE_UNIT. initUI finds the tree view and registers this view for controller
 * updates. updateUI fills the item selector from the model's items. updateReceived appends the
 * returned requirements, or shows a message when none come back, and it hides a progress dialog
 * where the tab views hide a loading dialog.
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
import org.pelrirel.android.v6.mvc.view.AbstractView;

public class TechTreeUnitsView extends AbstractView<TechTreeModel, TechTreeViewController>
        implements GlobalMapController.OnUpdateReceivedListener {

    private TechTreeView techTreeView;

    @Override
    protected boolean isSwipable() {
        return false;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.units);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.view_tech_tree;
    }

    @Override
    protected void initUI(View view) {
        techTreeView = (TechTreeView) view.findViewById(R.id.tech_tree);
        // Registering this view as the listener is how controller updates reach updateReceived.
        controller.setUpdateReceivedListener(this);
    }

    @Override
    protected boolean getShouldBeScrollable() {
        return false;
    }

    @Override
    protected void updateUI() {
        // TYPE_UNIT keeps the level selector hidden and makes an item click show that item's own
        // requirements at once.
        techTreeView.updateSelectItemView(controller, model.getItems(), TechTreeView.TYPE_UNIT);
    }

    @Override
    public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle param) {
        hideProgressDialog();
        // Updates of any other type are ignored once the dialog is hidden.
        if (update != null && update instanceof TechTreeRequirementsEntity) {
            TechTreeRequirementsModel requirementsModel = (TechTreeRequirementsModel) update;
            TechTreeRequirementModel[] requirements = requirementsModel.getRequirements();

            // Requirements are appended to the branch list, which is cleared only when a new item
            // is selected.
            if (requirements != null && requirements.length > 0) {
                this.techTreeView.updateRequirements(requirements);
            } else {
                // With no requirements and no message of its own, the update gets a default
                // no-requirements message of type 2 before it is displayed.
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
}
