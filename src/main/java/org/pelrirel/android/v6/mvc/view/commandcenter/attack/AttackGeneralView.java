/*
 * Lists the model's generals in a non-swipable grid so the player can pick one for an attack. Each
 * cell binds a person view and a choose button. Tapping the button asks for confirmation first for
 * a governor that carries a losses message; otherwise it stores the general's id and a
 * from-this-view flag in params and leaves the screen. Grid selection callbacks do nothing, so
 * choosing happens only through the button. updateUI sets the button-label flag before the base
 * class refreshes.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.attack;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.GreatPeopleView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.commandcenter.attack.AttackGeneralController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackGeneralEntity;
import org.pelrirel.android.v6.mvc.view.BaseGridView;

public class AttackGeneralView extends
      BaseGridView<AttackGeneralEntity.GeneralsItem, AttackGeneralEntity, AttackGeneralController> {

   /**
    * Becomes true once updateUI sees ATTACK_EMPTY_GENERAL and is never reset here; it picks the
    * "choose" label over "change".
    */
   private boolean isEmptyGeneralInAttack;

   @Override
   protected int getGridItemLayoutId() {
      return R.layout.grid_general_governor;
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
   protected void prepareItem(View view, int position, final AttackGeneralEntity.GeneralsItem item) {
      preparePerson(view, item);
      prepareChooseButton(view, item);
   }

   private void prepareChooseButton(View view, final AttackGeneralEntity.GeneralsItem item) {

      Button chooseButton = (Button) view.findViewById(R.id.generals_governors_choose_button);
      chooseButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            playButtonSound();
            // Confirmation needs both a losses message and the governor flag; a governor without a
            // message, or any non-governor, goes straight to goToAttack.
            if (item.getGovernorInAttackLosses() != null && item.getIsGovernor()) {
               openConfirmationDialog(item);
            } else {
               goToAttack(item);
            }
         }
      });

      chooseButton.setText(isEmptyGeneralInAttack ? getRealString(R.string.attack_general_choose)
            : getRealString(R.string.attack_general_change));
   }

   private void openConfirmationDialog (final AttackGeneralEntity.GeneralsItem item) {
      // The losses text itself becomes the dialog body, passed as the confirmation dialog's
      // message.
      String message = item.getGovernorInAttackLosses();
      BaseDialog dialog = DialogFactory.createConfirmationDialog(message,
            new BaseDialog.DialogListener() {
                @Override
                public void onClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
                  // Positive continues with the same item; negative only calls enableRoot, leaving
                  // the user on this grid.
                  switch (viewId) {
                  // positive button
                  case DialogScreen.BUTTON_POSITIVE:
                     goToAttack(item);
                     break;

                  // negative button
                  case DialogScreen.BUTTON_NEGATIVE:
                     enableRoot();
                     break;

                  default:
                     break;
                  }
                }
            });
      // Closing the dialog by any route also calls enableRoot, not only the negative button.
      dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
         @Override
         public void onClose(DialogInterface dialog) {
            enableRoot();
         }
      });
         dialog.show(getFragmentManager(), "AttackGeneralView");
   }

   private void goToAttack(AttackGeneralEntity.GeneralsItem item) {
      // The choice is handed back through params rather than a return value, and the flag marks
      // which screen it came from.
      params.putInt(AttackConstants.ATTACK_GENERAL_ID, item.getId());
      params.putBoolean(AttackConstants.FROM_ATTACK_GENERAL_VIEW, true);
      // Leaves through the base back handling, with params already holding the choice.
      super.onBackPressed();
   }

   @SuppressLint("NewApi")
   private void preparePerson(View view, AttackGeneralEntity.GeneralsItem item) {
      GreatPeopleView person = (GreatPeopleView) view.findViewById(R.id.generals_governors_person_view);
      person.setOnGreatPersonClickController(controller);
      person.setIsGeneral(true);
      person.updatePerson(item, item.getIsEmperor());
   }

   @Override
   protected AttackGeneralEntity.GeneralsItem[] getItems() {
      // A null model yields null items, which also makes getGridTitle return null.
      return model == null ? null : model.getGenerals();
   }

   @Override
   protected boolean isSwipable() {
      return false;
   }

   @Override
   protected String getGridTitle() {
      return getItems() != null ?
            getRealString(R.string.command_center_attack_general_select)
            : null;
   }

   @Override
   protected String getTitle() {
      return getRealString(R.string.command_center_attack_general);
   }

   @Override
   protected String getEmptyText() {
      return getRealString(R.string.command_center_attack_empty_generals_view);
   }

   @Override
   protected void updateUI() {
      // Only the key's presence matters. The flag is set before super.updateUI runs, so it is in
      // place for any cell binding that refresh triggers.
      if (params != null && params.containsKey(AttackConstants.ATTACK_EMPTY_GENERAL)) {
         isEmptyGeneralInAttack = true;
      }
      super.updateUI();
   }
}
