/*
 * Shows the generals from the model in a non-swipable grid and lets the user pick one for the
 * battle simulator. Each cell gets a person view wired to the controller and a choose button.
 * Pressing the button stores the general's id in params under SimulatorUtil.CHOOSEN_GENERAL and
 * leaves through the superclass back action. An "attack_empty_general" key in params switches the
 * button label from the change text to the choose text.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.GreatPeopleView;
import org.pelrirel.android.v6.mvc.controller.commandcenter.simulator.SimulatorChooseGeneralController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackGeneralEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackGeneralEntity.GeneralsItem;
import org.pelrirel.android.v6.mvc.view.BaseGridView;

public class SimulatorChooseGeneralView extends BaseGridView<GeneralsItem, AttackGeneralEntity,
        SimulatorChooseGeneralController> {

    /**
     * Set from params in updateUI and read when labelling choose buttons; nothing here clears it,
     * so once true it stays true for this instance.
     */
    private boolean isEmptyGeneralInAttack;

    @Override
    protected AttackGeneralEntity.GeneralsItem[] getItems() {
        // A null model yields null items, which getGridTitle turns into a null grid title.
        return model == null ? null : model.getGenerals();
    }

    @Override
    protected void updateUI() {
        // Only the presence of the key matters, not its value, and the flag is settled before
        // super.updateUI() runs.
        if (params != null) {
            if (params.containsKey("attack_empty_general")) {
                isEmptyGeneralInAttack = true;
            }
        }

        super.updateUI();
    }

    @Override
    protected int getGridItemLayoutId() {
        return R.layout.grid_general_governor;
    }

    @Override
    protected boolean isSwipable() {
        return false;
    }

    @Override
    protected void onGridItemSelected(AdapterView<?> parent, View view, int position, long id,
            AttackGeneralEntity.GeneralsItem item) {
    }

    @Override
    protected void onGridItemDeselected(AdapterView<?> parent, View view, int position, long id,
            AttackGeneralEntity.GeneralsItem item) {
    }

    @Override
    protected void prepareItem(final View view, int position, final GeneralsItem item) {
        preparePerson(view, item);
        prepareChooseButton(view, item);
    }

    private void prepareChooseButton(final View view, final GeneralsItem item) {
        Button chooseButton = (Button) view.findViewById(R.id.generals_governors_choose_button);
        chooseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playButtonSound();
                goToSimulator(item);
            }
        });
        // Uses the choose text when the attack has no general yet, otherwise the change text.
        chooseButton.setText(isEmptyGeneralInAttack ? getRealString(R.string.attack_general_choose) : getRealString(R
                .string.attack_general_change));
    }

    private void goToSimulator(GeneralsItem item) {
        // params may never have been supplied, so a fresh Bundle is made to carry the result.
        if(params == null){
            params = new Bundle();
        }
        params.putInt(SimulatorUtil.CHOOSEN_GENERAL, item.getId());
        // The id is put into params before navigating back, because params is the only place this
        // view records the choice.
        super.onBackPressed();
    }

    @SuppressLint ("NewApi")
    private void preparePerson(View view, GeneralsItem item) {
        GreatPeopleView person = (GreatPeopleView) view.findViewById(R.id.generals_governors_person_view);
        // Clicks on the portrait go to the controller, apart from the choose button's own handler.
        person.setOnGreatPersonClickController(controller);
        person.setIsGeneral(true);
        person.updatePerson(item, item.getIsEmperor());
    }

    @Override
    protected String getGridTitle() {
        // With no items there is no grid title, and the empty text is used.
        return getItems() != null ? getRealString(R.string.command_center_attack_general_select) : null;
    }

    @Override
    protected String getTitle() {
        return getRealString(R.string.command_center_attack_general);
    }

    @Override
    protected String getEmptyText() {
        return getRealString(R.string.command_center_attack_empty_generals_view);
    }
}
