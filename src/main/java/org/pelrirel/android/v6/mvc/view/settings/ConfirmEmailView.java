/*
 * Shows the account's email confirmation state and lets the user request confirmation again or
 * submit a different address. updateUI fills the texts from the model's email. Once the email is
 * confirmed, it swaps the request layout for the result layout; otherwise it only updates the
 * request text. Both buttons share one click listener that tells them apart by view id.
 */
package org.pelrirel.android.v6.mvc.view.settings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.settings.ConfirmEmailController;
import org.pelrirel.android.v6.mvc.entity.settings.ConfirmEmailEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.login.EmailAddressPattern;
import org.pelrirel.android.v6.util.CustomLocaleUtil;

public class ConfirmEmailView extends
        AbstractView<ConfirmEmailEntity, ConfirmEmailController> {

    private TextView resultView, confirmEmailView;
    private RelativeLayout confirmEmailLayout, confirmEmailResultLayout;
    private EditText emailET;

    @Override
    protected boolean isSwipable() {
        return false;
    }

    @Override
    protected String getTitle() {
        return getRealString(R.string.confirm_email);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.view_confirm_email;
    }

    @Override
    protected void initUI(View view) {
        initTextViews(view);
        initEmailInputArea(view);
        initLayouts(view);
        initButtons(view);
    }

    @Override
    protected void updateUI() {
        String email = model.getEmail();
        // When confirmed, the request layout is hidden for the rest of this view's life, since the
        // unconfirmed branch never changes visibility.
        if (model.getIsConfirmed()) {
            confirmEmailLayout.setVisibility(View.GONE);
            confirmEmailResultLayout.setVisibility(View.VISIBLE);
            String resultMessage = getRealString(R.string.confirm_email_result_message);
            // The email fills the localized template through CustomLocaleUtil.formatWithLocale, in
            // both branches alike.
            String resultMessageFormatted = CustomLocaleUtil.formatWithLocale(resultMessage, email);
            resultView.setText(resultMessageFormatted);
        } else {
            String confirmEmailMessage = getRealString(R.string.confirm_email_message);
            String confirmMessageFormatted = CustomLocaleUtil.formatWithLocale(confirmEmailMessage, email);
            confirmEmailView.setText(confirmMessageFormatted);
        }
    }

    private void initEmailInputArea(View view) {
        emailET = (EditText) view.findViewById(R.id.confirm_new_email_et);
    }

    private void initTextViews(View view) {
        resultView = (TextView) view
                .findViewById(R.id.confirm_email_result_message);
        confirmEmailView = (TextView) view
                .findViewById(R.id.confirm_email_text);
    }

    private void initLayouts(View view) {
        confirmEmailLayout = (RelativeLayout) view
                .findViewById(R.id.confirm_email_layout);
        confirmEmailResultLayout = (RelativeLayout) view
                .findViewById(R.id.confirm_email_result_layout);
    }

    private void initButtons(View view) {
        Button sendBt = (Button) view.findViewById(R.id.confirm_email_bt);
        sendBt.setOnClickListener(listener);
        Button changeAndSendBt = (Button) view
                .findViewById(R.id.confirm_new_email_bt);
        changeAndSendBt.setOnClickListener(listener);
    }

    /**
     * Shared by both buttons, so any new button wired to it needs its own case; unknown ids fall
     * through the switch with no action.
     */
    AbstractOnClickListener listener = new AbstractOnClickListener() {

        @Override
        protected void onClickInternal(View v) {
            int id = v.getId();
            switch (id) {
            case R.id.confirm_email_bt:
                // Asks the controller to confirm the current address without reading the input
                // field.
                controller.confirmEmail();
                break;
            case R.id.confirm_new_email_bt:
                String email = emailET.getText().toString();
                // The typed address is checked with EmailAddressPattern before any request; an
                // invalid one only shows an error and leaves the field as typed.
                if (EmailAddressPattern.checkEmail(email)) {
                    controller.confirmNewEmail(email);
                } else {
                    showErrorMessage(R.string.confirm_new_email_failure_message);
                }
                break;

            }

        }
    };
}
