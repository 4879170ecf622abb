/*
 * Final step of a Facebook sign-up: the user picks a username, the controller checks it, and the
 * screen also shows the terms of use and privacy policy. refresh and each edit of at least
 * MINIMUM_USERNAME_LENGTH characters call controller.loadUser. Results come back through updateUI,
 * which reads the Facebook UserData from params, colours the validation text from
 * model.getIsUsed() and enables the register button from isUsernameCorrect. Tapping a terms or
 * policy link shows the cached LoginRegistrationEmailEntity, or asks the controller for it;
 * updateReceived caches it and opens the requested text. Register fills the UserData and hands it
 * to registerUserInFacebook, and a successful LoginRegistrationUserEntity leads to loadVillage.
 */
package org.pelrirel.android.v6.mvc.view.login.register;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Locale;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.login.register.LoginRegistrationFacebookController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationEmailEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationUserEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DisplayUtil;

public class LoginRegistrationFacebookView extends
		AbstractView<LoginRegistrationUserEntity, LoginRegistrationFacebookController> implements
		GlobalMapController.OnUpdateReceivedListener {

	/**
	 * Passed to loadTermsOfUse to say which document to open; updateReceived compares the
	 * ARG_TERMS_OR_POLICY entry of its bundle with VALUE_TERMS_OF_USE, and any other value opens
	 * the privacy policy.
	 */
	private static final String VALUE_PRIVACY_POLICY = "value_privacy_policy";
	private static final String VALUE_TERMS_OF_USE = "value_terms_of_use";
	public static final String IO_FACEBOOK_USER_DATA = "io_facebook_registration_user_data";
	public static final String ARG_TERMS_OR_POLICY = "arg_terms_or_policyarg_terms_or_policy";
	/**
	 * Shorter names are rejected locally in the text watcher without asking the controller.
	 */
	private static final int MINIMUM_USERNAME_LENGTH = 4;

	private EditText usernameEditText;
	private TextView validationRulesTextView;
	private TextView termsTextView;
	private Button registerButton;
	/**
	 * Sole input of updateRegisterClickability, so the register button's enabled state follows
	 * this flag.
	 */
	private boolean isUsernameCorrect;
	/**
	 * Read from params only once, in updateFacebookUserData; while it is still null a register
	 * click does nothing.
	 */
	private UserData userData;
	private TextView tvMessage;
	private TextView tvUsername;
	/**
	 * Cached from the first terms or policy response so later link taps open a dialog without
	 * another controller round trip.
	 */
	private LoginRegistrationEmailEntity termsAndPolicyEntity;

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.str_registration);
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.view_registration_facebook;
	}

	@Override
	protected void initUI(View view) {
		// Null-checked because findViewById returns null when the layout has no such view.
		final View diamondButtonView = viewRoot
				.findViewById(R.id.view_button_diamond);
		if (diamondButtonView != null) {
			diamondButtonView.setVisibility(View.INVISIBLE);
		}
		// receive controller updates in this view
		controller.setUpdateReceivedListener(this);

		initUsernameEditText(view);
		initRegisterButton(view);
		initTermsTextView(view);

		validationRulesTextView = (TextView) view
				.findViewById(R.id.facebook_register_validation_rules);
		tvMessage = ((TextView) view
				.findViewById(R.id.facebook_register_greeting_message));
		tvUsername = ((TextView) view
				.findViewById(R.id.facebook_register_username_ctv));
	}

	@Override
	public void refresh(Bundle params) {
		super.refresh(params);
		// Merges the view's stored params into the incoming bundle so the controller sees both;
		// here loadUser gets an empty name, while the text watcher passes the typed one.
		if (this.params != null) {
			params.putAll(this.params);
		}
		controller.loadUser("", params);
	}

	private void initRegisterButton(View view) {
		registerButton = (Button) view
				.findViewById(R.id.facebook_register_button);
		registerButton.setEnabled(false);
		registerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playButtonSound();
				// Length is checked again at click time rather than relying on the button's
				// enabled state; the typed text becomes both player name and username.
				if (userData != null
						&& usernameEditText.getText().toString() != null
						&& usernameEditText.getText().toString().length() >= MINIMUM_USERNAME_LENGTH) {
					userData.setLanguage(PelriRelV6App.getLanguage());
					String username = usernameEditText.getText().toString();
					userData.setPlayerName(username);
					userData.setUsername(username);
					controller
							.registerUserInFacebook(userData);
				}
			}
		});
	}

	private void initTermsTextView(View view) {
		termsTextView = (TextView) view
				.findViewById(R.id.facebook_registration_terms);
		SpannableString spanString = getSpannableTermsOfUse();
		termsTextView.setText(spanString);
		// Without LinkMovementMethod the ClickableSpans below would not receive taps.
		termsTextView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	private SpannableString getSpannableTermsOfUse() {
		// Spans are placed by summing piece lengths, e.g. with an 8-character first part and a
		// 12-character terms text the terms span covers 8 to 20, and a 5-character " and " puts
		// the policy start at 25.
		String firstPart = getRealString(R.string.login_i_agree) + " ";
		String termsOfUse = getRealString(R.string.login_terms_of_use);
		String and = " " + getRealString(R.string.login_i_agree_and) + " ";
		String privacyPolicy = getRealString(R.string.login_privacy_policy);
		SpannableString fullSpannableString = new SpannableString(firstPart
				+ termsOfUse + and + privacyPolicy);
		int clickableTextColor;

		clickableTextColor = Color.CYAN;

		// terms of use clickable span
		int termsOfUseStart = firstPart.length();

		fullSpannableString.setSpan(new UnderlineSpan(), termsOfUseStart,
				termsOfUseStart + termsOfUse.length(), 0);

		fullSpannableString.setSpan(new ForegroundColorSpan(clickableTextColor),
				termsOfUseStart, termsOfUse.length() + termsOfUseStart, 0);

		// Opens the cached entity when present; otherwise requests it, and updateReceived opens
		// the dialog once the entity arrives.
		fullSpannableString.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				playButtonSound();
				if (termsAndPolicyEntity != null) {
					showTermsOfUse(termsAndPolicyEntity);
				} else {
					controller
							.loadTermsOfUse("", VALUE_TERMS_OF_USE);
				}
			}
		}, termsOfUseStart, termsOfUse.length() + termsOfUseStart, 0);

		// privacy policy clickable span
		int privacyPolicyStart = firstPart.length() + termsOfUse.length()
				+ and.length();

		fullSpannableString.setSpan(new UnderlineSpan(), privacyPolicyStart,
				privacyPolicyStart + privacyPolicy.length(), 0);

		fullSpannableString.setSpan(new ForegroundColorSpan(clickableTextColor),
				privacyPolicyStart, privacyPolicyStart + privacyPolicy.length(),
				0);

		fullSpannableString.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				playButtonSound();
				if (termsAndPolicyEntity != null) {
					showPrivacyPolicy(termsAndPolicyEntity);
				} else {
					controller
							.loadTermsOfUse("", VALUE_PRIVACY_POLICY);
				}
			}
		}, privacyPolicyStart, privacyPolicyStart + privacyPolicy.length(), 0);
		return fullSpannableString;
	}

	private void showTermsOfUse(LoginRegistrationEmailEntity entity) {
		final String title = getRealString(R.string.login_terms_of_use);
		final String text = entity.getTermsOfUse();
		showDialog(title, text);
	}

	private void showPrivacyPolicy(LoginRegistrationEmailEntity entity) {
		final String title = getRealString(R.string.login_privacy_policy);
		final String text = entity.getPrivacyPolicy();
		showDialog(title, text);
	}

	private void showDialog(String title, String text) {
		// The screen stays blocked while the dialog is open; the close listener unblocks it and
		// re-enables the root.
		blockScreen();
		BaseDialog terms = DialogFactory.createTitleDialog(title, text, null);
		terms.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				unblockScreen();
				enableRoot();
			}
		});
		terms.show(getFragmentManager(), "TERMS");
	}

	private void initUsernameEditText(View view) {
		usernameEditText = (EditText) view
				.findViewById(R.id.facebook_register_username);
		usernameEditText.requestFocus();
		usernameEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				String textAfterChange = s.toString();
				// Too short: red rule text and a disabled button, with no controller call;
				// otherwise the typed name goes to loadUser and the answer returns through
				// updateUI.
				if (textAfterChange == null
						|| textAfterChange.length() < MINIMUM_USERNAME_LENGTH) {
					// set default validation rules
					String message = getRealString(R.string.login_username_validate);
					validationRulesTextView.setTextColor(getResources()
							.getColor(R.color.TextColorRed));
					validationRulesTextView.setText(message);
					isUsernameCorrect = true;

					isUsernameCorrect = false;
					updateRegisterClickability();
				} else {
					controller
							.loadUser(textAfterChange, params);
				}
			}
		});
	}

	@Override
	protected void updateUI() {
		// Order matters: userData is loaded first, validation then sets isUsernameCorrect, and
		// only then is the button state applied.
		updateFacebookUserData();
		updateUsernameValidation();
		updateRegisterClickability();
	}

	private void updateFacebookUserData() {
		// The userData == null check means later params never overwrite the first Facebook data.
		if (params != null && params.containsKey(IO_FACEBOOK_USER_DATA)
				&& userData == null) {
			userData = (UserData) params.getSerializable(IO_FACEBOOK_USER_DATA);
		}
	}

	private void updateUsernameValidation() {
		final int defaultTextColor = getResources().getColor(
				R.color.TextColorInDefaultBackground);
		String message = getRealString(R.string.login_username_validate);

		// With an empty field only the default rule text is shown and isUsernameCorrect is left as
		// it was.
		if (usernameEditText.getEditableText() != null
				&& usernameEditText.getEditableText().toString().length() > 0) {
			final int textColorNegative = getResources().getColor(R.color.TextColorRed);
		if (model != null && model.getIsUsed()) {
				// username is taken
				isUsernameCorrect = false;

				String errorMessage;
				// The first message's own text replaces the generic "taken" string only when that
				// message's type is 3.
				if (model.hasMessage() && model.getMessages()[0].getType() == 3) {
					errorMessage = model.getMessages()[0].getText();
				} else {
					errorMessage = getRealString(R.string.login_user_validate_taken);
				}

				// The specific error needs more than 4 characters: a taken 5-character name shows
				// errorMessage, while a taken 4-character name shows the rule text, in red either
				// way.
				if (usernameEditText.getEditableText().toString().length() > MINIMUM_USERNAME_LENGTH) {
					validationRulesTextView.setText(errorMessage);
				} else {
					validationRulesTextView.setText(message);
				}

				validationRulesTextView.setTextColor(textColorNegative);
			} else {
				validationRulesTextView.setTextColor(defaultTextColor);
				validationRulesTextView.setText(message);
				isUsernameCorrect = true;
			}
		} else {
			validationRulesTextView.setTextColor(defaultTextColor);
			validationRulesTextView.setText(message);
		}
	}

	private void updateRegisterClickability() {
		if (isUsernameCorrect) {
			registerButton.setEnabled(true);
		} else {
			registerButton.setEnabled(false);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle param) {
		// Every update hides the progress dialog and shows its messages; the cast assumes each
		// update is a BaseEntity.
		hideProgressDialog();
		showMessagesAndErros((BaseEntity) update);
		if (update instanceof LoginRegistrationEmailEntity) {
			termsAndPolicyEntity = (LoginRegistrationEmailEntity) update;
			// A missing key defaults to "", which does not match VALUE_TERMS_OF_USE and so opens
			// the privacy policy.
			if (param.getString(ARG_TERMS_OR_POLICY, "").equals(VALUE_TERMS_OF_USE)) {
				showTermsOfUse(termsAndPolicyEntity);
			} else {
				showPrivacyPolicy(termsAndPolicyEntity);
			}
		} else if (update instanceof LoginRegistrationUserEntity) {
			LoginRegistrationUserEntity registerUserEntity = (LoginRegistrationUserEntity) update;
			boolean success = registerUserEntity.isSuccess();
			if (success) {
				// On failure nothing else happens here; any messages were already shown above.
				controller.loadVillage();
			}
		}
	}

	private void createTermsOfUseDialog(String text) {
		BaseDialog terms = DialogFactory.createTitleDialog(
				getRealString(R.string.login_terms_of_use), text, null);
		terms.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				enableRoot();
			}
		});
		terms.show(getFragmentManager(), "TERMS");
	}

	@Override
	protected boolean getShouldBeScrollable() {
		return false;
	}

	@Override
	protected void onTitleBarButtonClick() {
		onBackPressed();
	}

	@Override
	protected boolean registerForLocaleChanges() {
		return true;
	}

	@Override
	public void onLocaleChanged(Locale locale) {
		super.onLocaleChanged(locale);
		// A null tvMessage means initUI has not run yet, so there are no views to relabel.
		if (tvMessage != null) {
			tvMessage.setText(R.string.facebook_registration_message);
			tvUsername.setText(R.string.login_username);
			termsTextView.setText(R.string.login_i_agree);
			registerButton.setText(R.string.register);
			validationRulesTextView.setText(R.string.login_username_validate);
		}
	}

	@Override
	protected boolean childViewOnly() {
		// Shown as a child view only on tablets.
		return DisplayUtil.isTablet(getActivity());
	}
}
