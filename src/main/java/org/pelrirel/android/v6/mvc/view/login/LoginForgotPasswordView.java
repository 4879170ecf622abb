/*
 * Shows the forgot-password form. It validates the entered email and passes a valid one to the
 * controller's recoverPassword; when the model later reports success, it shows a confirmation and
 * navigates back. An empty or malformed email raises an error dialog instead, and locale changes
 * reapply the form's fixed texts.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.EditTextCustomBackButton;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.login.LoginForgotPasswordController;
import org.pelrirel.android.v6.mvc.entity.login.LoginForgotPasswordEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DisplayUtil;
import org.pelrirel.android.v6.util.StringUtil;

public class LoginForgotPasswordView
		extends
		AbstractView<LoginForgotPasswordEntity, LoginForgotPasswordController> {

	private static final String INVALID_EMAIL_DIALOG = "INVALID_EMAIL_DIALOG";
	private EditTextCustomBackButton emailET;
	private TextView tvTitle;
	private TextView tvEmail;
	private Button btnSendPassword;

	@Override
	protected boolean childViewOnly() {
		return true;
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.forgot_password);
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.view_forgot_password;
	}

	@Override
	protected void initUI(View view) {
		// On phones the window resizes for the keyboard and keeps it shown, so the form stays
		// above it; tablets keep the default input mode.
		if (!DisplayUtil.isTablet(getActivity())) {
			getActivity()
					.getWindow()
					.setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
									| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
		emailET = (EditTextCustomBackButton) view.findViewById(R.id.email_et);
		emailET.requestFocus();
		tvTitle = (TextView) view.findViewById(R.id.forgot_pass_title);
		tvEmail = (TextView) view.findViewById(R.id.email_tv);
		initSendPasswordBtn(view);
	}

	private void initSendPasswordBtn(View view) {
		btnSendPassword = (Button) view.findViewById(R.id.send_password_button);
		btnSendPassword.setOnClickListener(new AbstractOnClickListener() {
			@Override
			protected void onClickInternal(View v) {
				String email = emailET.getText().toString();
				// Empty text is rejected before the format check; either failure shows the dialog,
				// and nothing is sent to the controller.
				if (email == null || email.equals("")
						|| !StringUtil.isAValidEmail(email)) {
					showInvalidEmailDialog();
				} else {
					controller.recoverPassword(email);
				}
			}
		});
	}

	@Override
	protected boolean registerForLocaleChanges() {
		return true;
	}

	protected void showInvalidEmailDialog() {
		BaseDialog error = DialogFactory
				.createErrorDialog(R.string.login_user_email_invalid);
		// enableRoot is called from the dialog's close callback.
		error.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {

			@Override
			public void onClose(DialogInterface dialog) {
				enableRoot();
			}
		});
		error.show(getFragmentManager(), INVALID_EMAIL_DIALOG);
	}

	@Override
	protected void updateUI() {
		// Only success is handled; on failure the form stays as it is.
		if (model.getSuccess()) {
			showPositiveMessage(getRealString(R.string.email_send_successfully));
			onBackPressed();
		}
	}

	@Override
	protected void onTitleBarButtonClick() {
		onBackPressed();
	}

	@Override
	public void onLocaleChanged(Locale locale) {
		super.onLocaleChanged(locale);
		// Skipped until initUI has looked up the widgets; all three are found there together, so
		// checking one covers the others.
		if (tvEmail != null) {
			tvEmail.setText(R.string.forgot_password_email);
			tvTitle.setText(R.string.forgot_password);
			btnSendPassword.setText(R.string.send_password);
		}
	}
}
