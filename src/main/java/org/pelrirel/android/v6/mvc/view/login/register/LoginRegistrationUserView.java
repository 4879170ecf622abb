/*
 * Runs the username step of registration: the user types a name, the field is checked, and Next
 * moves on only when the name is free. Each edit restarts a 2-second timer whose runnable checks
 * the length and asks the controller to look the name up. Next checks the length at once and
 * starts the same lookup. updateUI receives the result, colours the status label, enables or
 * disables Next and, only after a Next press, either shows an error dialog or calls
 * loadPassToPass. The flags navBtnClicked, firstRound and showDialog are shared by the click
 * listener, the timer runnable and updateUI to decide how each result is handled.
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
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.EditTextCustomBackButton;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.login.register.LoginRegistrationController;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationUserEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DisplayUtil;
import org.pelrirel.android.v6.util.SharedPreferencesUtil;

/** @see LoginRegistrationUserEntity */
public class LoginRegistrationUserView extends AbstractView<LoginRegistrationUserEntity, LoginRegistrationController>
		implements TextWatcher {

	private TextView tvTitle;
	private TextView tvUser;
	private TextView tvUserValidate;
	private Button bPreviuos;
	private Button bNext;
	private EditTextCustomBackButton etUser;
	/**
	 * Set when Previous or Next starts navigation or a lookup, so a second press is refused until
	 * updateUI resets it.
	 */
	private boolean navBtnClicked;
	/**
	 * Timed check posted by afterTextChanged; it is removed on Next and on back so it cannot start
	 * a lookup after those.
	 */
	private Runnable fillter;
	private Handler handler;
	/**
	 * Set true only by a Next press; the timed check and a successful advance clear it, so
	 * automatic checks never open the dialog or move on.
	 */
	private Boolean showDialog;
	/**
	 * True until the text changes or Next is pressed; while it is true, updateUI only unblocks the
	 * screen.
	 */
	private Boolean firstRound;

	/**
	 * The maximum is also applied as an input filter on the field; the minimum is checked on Next
	 * and in the timed check.
	 */
	public static final int MIN_USERNAME_LENGTH = 4, MAX_USERNAME_LENGTH = 15;

	AbstractOnClickListener listener = new AbstractOnClickListener() {
		@Override
		protected void onClickInternal(View v) {
			// The screen is blocked before branching, and each path releases it later: the default
			// branch directly, the error dialog when closed, and updateUI after a lookup.
			blockScreen();
			String username;
			switch (v.getId()) {
				case R.id.bPrevious:
					if (!navBtnClicked) {
						navBtnClicked = true;
						onBackPressed();
					}
					break;
				case R.id.bNext:

					username = etUser.getText().toString();
					firstRound = false;
					showDialog = true;

					// A name that is too short (for example "abc", length 3 < 4), or a press while
					// a lookup is pending, shows the label's current text as an error dialog
					// instead of starting another lookup.
					if ((username.length() < MIN_USERNAME_LENGTH) || navBtnClicked) {
						String errorMassage = tvUserValidate.getText().toString();
						showErrorDialog(errorMassage);
					} else {
						navBtnClicked = true;
						// Cancels any pending timed check so it does not start a second lookup for
						// the same name.
						handler.removeCallbacks(fillter);
						controller.loadUser(username);
					}
					break;
				default:
					unblockScreen();
					break;
			}
		}
	};

	@Override
	protected void initUI(View view) {
		tvTitle = (TextView) view.findViewById(R.id.registration_title);
		tvUser = (TextView) view.findViewById(R.id.tvUser);
		tvUser.setText(R.string.login_username);
		tvUserValidate = (TextView) view.findViewById(R.id.tv1);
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
				String user = etUser.getText().toString();
				// For example, "abc" (3 characters) or a 16-character name sets a red hint; a
				// 4-to-15-character name is sent for lookup.
				if((user.length() < MIN_USERNAME_LENGTH) || (user.length() > MAX_USERNAME_LENGTH)) {
					tvUserValidate.setTextColor(getResources().getColor(R.color.TextColorRed));
					tvUserValidate.setText(getRealString(R.string.login_username_validate));
				} else {
					controller.loadUser(user);
				}
                // Cleared so that a result from this automatic check does not open the dialog or
                // advance.
                showDialog = false;
			}
		};
		etUser = (EditTextCustomBackButton) view.findViewById(R.id.etUser);
		// The listener is attached before the text is prefilled below, so a prefilled name also
		// schedules the timed check and clears firstRound.
		etUser.addTextChangedListener(this);
		etUser.enableKeyboardHidding(true);

		InputFilter[] filters = new InputFilter[1];
		filters[0] = new InputFilter.LengthFilter(MAX_USERNAME_LENGTH);
		etUser.setFilters(filters);

		if (params != null) {
			String tempUser = params.getString("USERNAME");
			if (tempUser != null) {
				etUser.setText(tempUser);
			}
		}
		// When a guest username is stored, the Previous button is hidden.
		String guestUsername = SharedPreferencesUtil.getString("org.pelrirel.android.v6.GUEST_USERNAME", null);
		if (guestUsername != null) {
			bPreviuos.setVisibility(View.INVISIBLE);
		}
		// This runs after the USERNAME parameter is applied, so a current store user's name
		// replaces it.
		prefillUsername();

		// On phones the keyboard is kept visible and the layout resizes around it.
		if (!DisplayUtil.isTablet(getActivity())) {
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
							| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
	}

	private void prefillUsername() {
		// The field is filled only if the current store requires login and has a user with a
		// non-null username.
		if (ReleaseConfigurations.CURRENT_STORE.state().requiresLogin()) {
			UserData currentUser = ReleaseConfigurations.CURRENT_STORE.state().getCurrentUser();
			if (currentUser != null) {
				String username = currentUser.getUsername();
				if (username != null) {
					etUser.setText(username);
				}
			}
		}
	}

	@Override
	protected void updateUI() {
		enableRoot();
		// Reset so both buttons work again after any result.
		navBtnClicked = false;

		if (!firstRound) {

			int textColorNegative = getResources().getColor(R.color.TextColorRed);
			int textColorPositive = getResources().getColor(R.color.TextColorGreen);
			String message = getRealString(R.string.login_username_validate);
			if (model.getIsUsed()) {
                String errorMessage;
                // If the first message has type 3, its text is used; otherwise the generic "taken"
                // string is shown.
                if (model.hasMessage() && model.getMessages()[0].getType() == 3) {
                    errorMessage = model.getMessages()[0].getText();
                } else {
                    errorMessage = getRealString(R.string.login_user_validate_taken);
                }
                tvUserValidate.setText(errorMessage);
                tvUserValidate.setTextColor(textColorNegative);
                bNext.setEnabled(false);
            } else {
                tvUserValidate.setTextColor(textColorPositive);
                tvUserValidate.setText(message);
                bNext.setEnabled(true);
            }

			// The label is read back so the dialog shows exactly the text the label now holds.
			String errorMassage = tvUserValidate.getText().toString();
			String username = etUser.getText().toString();

			if (username == null || username.equals("")) {
				tvUserValidate.setTextColor(textColorNegative);
			} else if (showDialog && model.getIsUsed()) {
				showErrorDialog(errorMassage);
			}

			// A free name after a Next press advances, and the screen stays blocked; every other
			// outcome unblocks it.
			if (!model.getIsUsed() && showDialog) {
			    controller.loadPassToPass(username);
			    showDialog = false;
			} else {
			    unblockScreen();
			}

		} else {

			unblockScreen();

		}

	}

    /**
     * Closing the dialog re-enables the root and unblocks the screen, which releases the block set
     * in the click handler.
     */
    private void showErrorDialog(String errorMassage) {
        BaseDialog error = DialogFactory.createErrorDialog(errorMassage);
        error.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
            @Override
            public void onClose(DialogInterface dialog) {
                enableRoot();
                unblockScreen();
            }
        });
        error.show(getFragmentManager(), "ERROR_DIALOG_USERNAME");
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

	@Override
	protected int getTitleBarIconResourceId() {
		return R.drawable.button_settings_selector;
	}

	@Override
	protected void onTitleBarButtonClick() {
		// The current text is passed as "username_text" so the language step receives it.
		String username = etUser.getText().toString();
		if (username == null) {
			username = "";
		}
		Bundle params = new Bundle();
		params.putString("username_text", username);
		controller.loadLanguage(params);
	}

	@Override
	protected boolean getShouldBeScrollable() {
		return false;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Each edit cancels the pending check and reposts it, so the check runs 2000 ms after the
		// last keystroke. For example, five keys typed 300 ms apart cause one check, 2 s after the
		// fifth key.
		handler.removeCallbacks(fillter);
		handler.postDelayed(fillter, 2000);
		firstRound = false;
	}

    @Override
	public void onBackPressed() {
		// Removes a pending check so it cannot run after the view is left.
		handler.removeCallbacks(fillter);
		super.onBackPressed();
	}

	@Override
	protected boolean childViewOnly() {
		return true;
	}

	@Override
	public void onLocaleChanged(Locale locale) {
		super.onLocaleChanged(locale);
		// A null title means initUI has not run; otherwise the labels are re-set, and the
		// validation label returns to its default hint, replacing any error.
		if (tvTitle != null) {
			tvTitle.setText(R.string.login_register);
			tvUser.setText(R.string.login_username);
			tvUserValidate.setText(R.string.login_username_validate);
			bPreviuos.setText(R.string.login_previous);
			bNext.setText(R.string.login_next);
		}
	}

	@Override
	protected boolean registerForLocaleChanges() {
		return true;
	}

}
