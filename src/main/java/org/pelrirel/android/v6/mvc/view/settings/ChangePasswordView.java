/*
 * Lets the user change the account password. The screen opens with the soft keyboard requested,
 * and the button validates the three fields locally before asking the controller to change the
 * password. validateNewPassword compares the typed current password with the one stored in shared
 * preferences and returns one of the result codes. The click handler maps each code either to the
 * controller call or to an error string.
 */
package org.pelrirel.android.v6.mvc.view.settings;

import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.EditTextCustomBackButton;
import org.pelrirel.android.v6.mvc.controller.settings.ChangePasswordController;
import org.pelrirel.android.v6.mvc.entity.settings.ChangePasswordEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.SharedPreferencesUtil;

public class ChangePasswordView extends
        AbstractView<ChangePasswordEntity, ChangePasswordController> {

    private EditTextCustomBackButton currentPasswordET, newPasswordET,
            confirmPasswordET;
    private Button changePasswordBt;

    /**
     * Inclusive bounds on the new password's length, checked last in validateNewPassword.
     */
    private static final int PASSWORD_MIN_LENGTH = 6;
    private static final int PASSWORD_MAX_LENGTH = 20;
    /**
     * Result codes of validateNewPassword; each non-zero code has its own error message in the
     * click handler.
     */
    private static final int VALID_PASSWORD = 0;
    private static final int CURRENT_PASS_AND_NEW_PASS_ARE_SAME = 1;
    private static final int NEW_PASS_AND_CONFIRM_PASS_DONT_MATCH = 2;
    private static final int NEW_PASS_LENGTH_NOT_VALID = 3;
    private static final int CURRENT_PASS_INCORRECT = 4;

    @Override
    protected boolean isSwipable() {
        return false;
    }

    @Override
    protected String getTitle() {
        return getRealString(R.string.change_password);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.view_change_password;
    }

    @Override
    protected void initUI(View view) {
        // Asks for the soft keyboard to be shown when this window gets focus, so the fields can be
        // typed into at once.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        initEditTexts(view);
        initChangePasswordButton(view);
    }

    private void initEditTexts(View view) {
        currentPasswordET = (EditTextCustomBackButton) view
                .findViewById(R.id.current_password_et);
        newPasswordET = (EditTextCustomBackButton) view
                .findViewById(R.id.new_password_et);
        confirmPasswordET = (EditTextCustomBackButton) view
                .findViewById(R.id.confirm_password_et);
    }

    private void initChangePasswordButton(View view) {
        changePasswordBt = (Button) view
                .findViewById(R.id.change_password_bt);
        changePasswordBt.setOnClickListener(new AbstractOnClickListener() {
            @Override
            public void onClickInternal(View v) {
                String currentPassword = currentPasswordET.getText().toString();
                String newPassword = newPasswordET.getText().toString();
                // validateNewPassword reads the fields again on its own. The switch covers every
                // code it can return, so every click either sends the request or shows exactly one
                // error.
                int resultCode = validateNewPassword();
                switch (resultCode) {
                case VALID_PASSWORD:
                    controller.changePassword(currentPassword, newPassword);
                    break;

                case CURRENT_PASS_AND_NEW_PASS_ARE_SAME:
                    showErrorMessage(R.string.change_password_error_curr_pass_same_as_new_pass);
                    break;

                case NEW_PASS_AND_CONFIRM_PASS_DONT_MATCH:
                    showErrorMessage(R.string.change_password_error_new_and_confirm_pass_dont_match);
                    break;

                case NEW_PASS_LENGTH_NOT_VALID:
                    showErrorMessage(R.string.change_password_error_new_pass_length);
                    break;

                case CURRENT_PASS_INCORRECT:
                    showErrorMessage(R.string.change_password_error_curr_pass_incorrect);
                    break;
                }
            }
        });
    }

    @Override
    protected void updateUI() {

    }

    private int validateNewPassword() {

        String currentPassword = currentPasswordET.getText().toString();
        String newPassword = newPasswordET.getText().toString();
        String confirmNewPassword = confirmPasswordET.getText().toString();
        // With an empty default, a missing stored password only matches an empty current field.
        String password = SharedPreferencesUtil.getString("password", "");

        // Checks run in this order, and only the first failure is reported. For example, a correct
        // current password with new and confirm both "abc" passes the first three checks and fails
        // on length, since 3 < 6, giving NEW_PASS_LENGTH_NOT_VALID.
        if (!currentPassword.equals(password)) {
            return CURRENT_PASS_INCORRECT;
        }
        // Only exact equality counts as the same password, so strings that differ just in case
        // pass this check.
        if (currentPassword.equals(newPassword)) {
            return CURRENT_PASS_AND_NEW_PASS_ARE_SAME;
        }
        if (!newPassword.equals(confirmNewPassword)) {
            return NEW_PASS_AND_CONFIRM_PASS_DONT_MATCH;
        }
        if (newPassword.length() < PASSWORD_MIN_LENGTH
                || newPassword.length() > PASSWORD_MAX_LENGTH){
            return NEW_PASS_LENGTH_NOT_VALID;
        }
        return VALID_PASSWORD;
    }
}
