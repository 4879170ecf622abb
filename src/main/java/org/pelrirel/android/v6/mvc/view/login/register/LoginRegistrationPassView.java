/*
 * Password step of registration, reached with a username and optionally a saved password in
 * params. Each edit restarts a 2-second timer whose Runnable sends a password of 6 to 20
 * characters to controller.loadPass, or turns the hint red otherwise. Next skips the timer and
 * calls loadPass at once, setting showDialog so that the following updateUI either shows an error
 * dialog or, for a valid password, moves on with loadEmailToEmail. navBtnClicked blocks a second
 * navigation until updateUI clears it, and handler callbacks are removed before every navigation
 * so a pending check cannot fire afterwards.
 */
package org.pelrirel.android.v6.mvc.view.login.register;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.EditTextCustomBackButton;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.login.register.LoginRegistrationController;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationPassEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DisplayUtil;

public class LoginRegistrationPassView extends AbstractView<LoginRegistrationPassEntity,
        LoginRegistrationController> implements TextWatcher {

    private TextView tvUser;
    private Button bNext;
    private TextView tvTitle;
    private EditTextCustomBackButton etPassword;
    private TextView tvPassValidate;
    private Button bPreviuos;
    /**
     * Valid lengths run from 6 to 20 inclusive; the maximum is also applied as an InputFilter, so
     * typed text never exceeds it.
     */
    private static final int MIN_PASSWORD_LENGHT = 6;
    private static final int MAX_PASSWORD_LENGHT = 20;
    private String username;
    private Handler handler;
    /**
     * Pending debounced check, always removed before it is reposted or the user navigates away.
     */
    private Runnable fillter;
    /**
     * True until the first edit or Next click; while it stays true, updateUI only unblocks the
     * screen.
     */
    private Boolean firstRound;
    /**
     * Set by a Next click so updateUI treats the next result as a reply to it; the timer check
     * clears it, so its results only recolour the hint.
     */
    private Boolean showDialog;
    /**
     * Set when Next or back starts navigation and cleared at the start of each updateUI, so
     * repeated taps during a request are ignored.
     */
    private boolean navBtnClicked;

    @Override
    protected void initUI(View view) {
        tvTitle = (TextView) view.findViewById(R.id.registration_title);
        tvUser = (TextView) view.findViewById(R.id.tvUser);
        tvUser.setText(R.string.login_password);
        tvPassValidate = (TextView) view.findViewById(R.id.tv1);
        tvPassValidate.setText(R.string.login_password_validate);

        bPreviuos = (Button) view.findViewById(R.id.bPrevious);
        bPreviuos.setOnClickListener(listener);

        bNext = (Button) view.findViewById(R.id.bNext);
        bNext.setOnClickListener(listener);

        firstRound = true;
        showDialog = false;

        handler = new Handler();
        fillter = new Runnable() {
            @Override
            public void run() {
                String pass = etPassword.getText().toString();
                if (pass.length() >= MIN_PASSWORD_LENGHT && pass.length() <= MAX_PASSWORD_LENGHT) {
                    controller.loadPass(username, pass);
                } else {
                    tvPassValidate.setTextColor(getResources().getColor(R.color.TextColorRed));
                }
                showDialog = false;
            }
        };

        etPassword = (EditTextCustomBackButton) view.findViewById(R.id.etUser);
        etPassword.addTextChangedListener(this);
        etPassword.enableKeyboardHidding(true);
        InputFilter[] filters = {new InputFilter.LengthFilter(MAX_PASSWORD_LENGHT)};
        etPassword.setFilters(filters);

        // setText on a saved password fires afterTextChanged, which schedules a check of it.
        username = params.getString("USERNAME");
        String savedPass = params.getString("PASSWORD");
        if (savedPass != null && savedPass != "") {
            etPassword.setText(savedPass);
        }
        // On phones the keyboard is kept open and the layout resizes around it.
        if (!DisplayUtil.isTablet(getActivity()))
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    AbstractOnClickListener listener = new AbstractOnClickListener() {

        @Override
        protected void onClickInternal(View v) {
            // The screen is blocked first; unknown ids unblock it straight away, while Next relies
            // on updateUI or the error dialog's close listener to unblock.
            blockScreen();
            switch (v.getId()) {
                case R.id.bPrevious:
                    onBackPressed();
                    break;
                case R.id.bNext:
                    onButtonNextClicked();
                    break;
                default:
                    unblockScreen();
                    break;
            }
        }
    };

    @Override
    protected void updateUI() {
        navBtnClicked = false;
        // Before the first edit or Next click the model is not read at all.
        if (!firstRound) {
            final int textColorNegative = getResources().getColor(R.color.TextColorRed);
            final int textColorPositive = getResources().getColor(R.color.TextColorGreen);
            String message;
            // The hint text is the same rule string in both cases, so validity shows only through
            // colour: red when invalid, green when valid.
            if (!model.getIsValid()) {
                message = getRealString(R.string.login_password_validate);
                tvPassValidate.setText(message);
            } else {
                message = getRealString(R.string.login_password_validate);
                tvPassValidate.setText(message);
            }
            if (!model.getIsValid()) {
                tvPassValidate.setTextColor(textColorNegative);
            } else {
                tvPassValidate.setTextColor(textColorPositive);
            }

            String password = etPassword.getText().toString();
            String errorMassage = tvPassValidate.getText().toString();
            // An empty field is always shown in red, whatever the model says.
            if (password == null || password.equals("")) {
                tvPassValidate.setTextColor(textColorNegative);
            } else if (!model.getIsValid() && showDialog) {
                showErrorDialog(errorMassage);
            }

            // A valid result from a Next click cancels the pending check and moves on; every other
            // case only unblocks the screen here.
            if (model.getIsValid() && showDialog) {
                handler.removeCallbacks(fillter);
                controller.loadEmailToEmail(username, password);
                showDialog = false;
            } else {
                unblockScreen();
            }
        } else {
            unblockScreen();
        }
    }

    private void showErrorDialog(String errorMassage) {
        BaseDialog error = DialogFactory.createErrorDialog(errorMassage);
        error.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
            @Override
            public void onClose(DialogInterface dialog) {
                enableRoot();
                unblockScreen();
            }
        });
        error.show(getFragmentManager(), "ERROR_DIALOG_PASSWORD");
    }

    @Override
    protected boolean isSwipable() {
        return false;
    }

    @Override
    protected String getTitle() {
        return getRealString(R.string.login_register);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.view_registration;
    }

    private void onButtonNextClicked() {
        String password = etPassword.getText().toString();
        // For example, "abc" (3 characters) shows the error dialog with the current hint text,
        // while "abcdef" (6) calls loadPass at once; the dialog also appears while an earlier
        // click still awaits updateUI.
        if (password == null || password.length() < MIN_PASSWORD_LENGHT || navBtnClicked) {
            String errorMassage = tvPassValidate.getText().toString();
            showErrorDialog(errorMassage);
        } else {
            navBtnClicked = true;
            handler.removeCallbacks(fillter);
            controller.loadPass(username, password);
        }
        // Both flags are set on every path, so the next updateUI evaluates the model and may react
        // with a dialog.
        firstRound = false;
        showDialog = true;
    }

    @Override
    public void onBackPressed() {
        // After the first back or Next, further back presses do nothing until updateUI resets the
        // flag.
        if (!navBtnClicked) {
            navBtnClicked = true;
            handler.removeCallbacks(fillter);
            super.onBackPressed();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        handler.removeCallbacks(fillter);
        // Each keystroke restarts the 2000 ms delay, so the check runs 2 seconds after the last
        // change.
        handler.postDelayed(fillter, 2000);
        firstRound = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    protected int getTitleBarIconResourceId() {
        return R.drawable.button_settings_selector;
    }

    @Override
    protected void onTitleBarButtonClick() {
        // The current username and password go to the language screen under "username_text" and
        // "password_text".
        String password = etPassword.getText().toString();
        if (password == null) {
            password = "";
        }
        Bundle params = new Bundle();
        params.putString("username_text", username);
        params.putString("password_text", password);
        controller.loadLanguage(params);
    }

    @Override
    protected boolean getShouldBeScrollable() {
        return false;
    }

    @Override
    protected boolean childViewOnly() {
        return true;
    }

    @Override
    protected boolean registerForLocaleChanges() {
        return true;
    }

    @Override
    public void onLocaleChanged(Locale locale) {
        super.onLocaleChanged(locale);
        // A null tvTitle means initUI has not run, so there is nothing to relabel.
        if (tvTitle != null) {
            tvTitle.setText(R.string.login_register);
            tvUser.setText(R.string.login_password);
            tvPassValidate.setText(R.string.login_password_validate);
            bPreviuos.setText(R.string.login_previous);
            bNext.setText(R.string.login_next);
        }
    }
}
