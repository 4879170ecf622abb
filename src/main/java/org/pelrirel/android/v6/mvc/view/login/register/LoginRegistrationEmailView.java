/*
 * Collects the email address during sign-up, checks it through the controller, and then registers
 * the player and opens the village. Typing triggers a delayed check that only updates the hint and
 * the Next button, while pressing Next sends the same check with showDialog set, so a valid reply
 * starts registration. The terms and privacy texts are fetched on first tap and cached from the
 * reply. The flags firstRound, showDialog, navBtnClicked and villageViewRequested are shared
 * between the click listener, the delayed runnable, updateUI and updateReceived, and together they
 * decide whether a reply only refreshes the hint or also shows errors and registers.
 */
package org.pelrirel.android.v6.mvc.view.login.register;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Locale;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.EditTextCustomBackButton;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.distribution.AssetsManager;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.login.register.LoginRegistrationController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationEmailEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.RegisterNewPlayerEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DisplayUtil;
import org.pelrirel.android.v6.util.ReleaseUtil;
import org.pelrirel.android.v6.util.SharedPreferencesUtil;

public class LoginRegistrationEmailView extends AbstractView<LoginRegistrationEmailEntity, LoginRegistrationController> implements TextWatcher, AssetsManager.AssetListener, GlobalMapController.OnUpdateReceivedListener {

	private TextView tvTitle;
    private TextView tvEmail;
    private TextView tvEmailValidate;
    private TextView tvTerms;
    private Button bPreviuos;
    private Button bNext;
    private EditTextCustomBackButton etEmail;
    private Handler handler;
    /**
     * Delayed check, posted 2000 ms after the last edit; it is removed on back and before
     * registering so it cannot fire after the screen moves on.
     */
    private Runnable fillter;
    /**
     * While true, updateUI skips all validation output and only unblocks the screen; it is cleared
     * by any text edit, a tap on Next, or an opened terms dialog.
     */
    private boolean firstRound;
    private boolean emailIsValid;
    private String username;
    private String password;
    private String privacyPolicy;
	private String termsOfUse;
	private VillageEntity villageEntity;
    /**
     * Set when openVillage runs while the app is not visible, so that onResume can retry once the
     * app returns to the foreground.
     */
    private boolean readyToOpen;
	/**
	 * Guard against double navigation. It is reset at the end of updateUI unless registration was
	 * requested, and it is also reset when registration fails.
	 */
	private boolean navBtnClicked;
	private static final String PARAM_SHOW_DIALOG = "param_show_dialog";
	private static final String VALUE_SHOW_POLICY = "value_show_policy";
	private static final String VALUE_SHOW_TERMS = "value_show_terms";
    /**
     * True only after an explicit tap on Next and false after the delayed check, so error dialogs
     * and registration happen only on a real submit.
     */
    private boolean showDialog;
    private final AbstractOnClickListener listener = new AbstractOnClickListener() {
        @Override
        protected void onClickInternal(View v) {
    	    // The screen is blocked for every click; for Next it stays blocked until updateUI
    	    // unblocks it, and the default branch unblocks it at once.
    	    blockScreen();
            switch (v.getId()) {
                case R.id.bPrevious:
                    onBackPressed();
                    break;
                case R.id.bNext:
                    if (!navBtnClicked) {
                        navBtnClicked = true;
                        String email = etEmail.getText().toString();
                        controller.loadEmail(username, password, email, false);
                        firstRound = false;
                        showDialog = true;
                    }
                    break;
                default:
                    unblockScreen();
                    break;
            }
        }
    };
    /**
     * Stays true once registration is sent (unless it fails), which keeps navBtnClicked set and
     * stops locale changes from rewriting the texts.
     */
    private boolean villageViewRequested = false;

	@Override
	protected void initUI(View view) {

		tvTitle = (TextView) view.findViewById(R.id.registration_title);
		tvEmail = (TextView) view.findViewById(R.id.tvMail);
		// Registers this view so that controller replies arrive in updateReceived.
		controller.setUpdateReceivedListener(this);
		tvEmailValidate = (TextView) view.findViewById(R.id.tvMailValidate);
		
		tvTerms = (TextView) view.findViewById(R.id.tvTerms);
		SpannableString spanString = getSpannableTermsOfUse();
		tvTerms.setText(spanString);
		tvTerms.setMovementMethod(LinkMovementMethod.getInstance());
		bPreviuos = (Button) view.findViewById(R.id.bPrevious);
		bPreviuos.setOnClickListener(listener);
		bNext = (Button) view.findViewById(R.id.bNext);
		bNext.setText(getRealString(R.string.login_register));
		// Next stays disabled until updateUI sees a valid email.
		bNext.setEnabled(false);
		bNext.setOnClickListener(listener);
		etEmail = (EditTextCustomBackButton) view.findViewById(R.id.etMail);
		etEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		etEmail.requestFocus();
		etEmail.enableKeyboardHidding(true);
		// The watcher is added before the saved email is restored below, so that setText fires
		// afterTextChanged, schedules a check and clears firstRound.
		etEmail.addTextChangedListener(this);
		handler = new Handler();
		// Runs the same controller check as Next but clears showDialog, so a reply only colours
		// the hint and toggles Next.
		fillter = new Runnable() {

			@Override
			public void run() {
				String email = etEmail.getText().toString();
				controller.loadEmail(username, password, email, false);
				showDialog = false;
			}
		};
		firstRound = true;
		// The credentials come from the params bundle and are passed unchanged to every later
		// controller call.
		username = params.getString("USERNAME");
		password = params.getString("PASSWORD");
		String savedEmail = params.getString("EMAIL");
		if (savedEmail != null) {
			etEmail.setText(savedEmail);
		}
        // Only on non-tablets is the window resized and the keyboard kept open.
        if (!DisplayUtil.isTablet(getActivity())) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
	}

	@NonNull
	private SpannableString getSpannableTermsOfUse() {
		// Span offsets come from the lengths of the pieces. For example, if firstPart has 8
		// characters, the terms 12 and the joiner 5, then terms covers 8 to 20 and the policy
		// starts at 25.
		String firstPart = getRealString(R.string.login_i_agree) + " ";
		String termsOfUse = getRealString(R.string.login_terms_of_use);
		String and = " " + getRealString(R.string.login_i_agree_and) + " ";
		String privacyPolicy = getRealString(R.string.login_privacy_policy);

		SpannableString fullSpannableString = new SpannableString(firstPart + termsOfUse + and + privacyPolicy);
		int clickableTextColor = Color.CYAN;

		int termsOfUseStart = firstPart.length();

		fullSpannableString.setSpan(new UnderlineSpan(), termsOfUseStart, termsOfUseStart + termsOfUse.length(), 0);
		fullSpannableString.setSpan(
				new ForegroundColorSpan(clickableTextColor),
				termsOfUseStart,
				termsOfUseStart + termsOfUse.length(),
				0
		);

		// A tap goes through showDialog(key), which may have to fetch the texts first.
		fullSpannableString.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				showDialog(VALUE_SHOW_TERMS);
			}
		}, termsOfUseStart, termsOfUseStart + termsOfUse.length(), 0);


		int privacyPolicyStart = firstPart.length() + termsOfUse.length() + and.length();
		fullSpannableString.setSpan(new UnderlineSpan(), privacyPolicyStart, privacyPolicyStart + privacyPolicy.length(), 0);
		fullSpannableString.setSpan(
				new ForegroundColorSpan(clickableTextColor),
				privacyPolicyStart,
				privacyPolicyStart + privacyPolicy.length(),
				0
		);

		fullSpannableString.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				showDialog(VALUE_SHOW_POLICY);
			}
		}, privacyPolicyStart, privacyPolicyStart + privacyPolicy.length(), 0);

		return fullSpannableString;
	}

	/**
	 * When the texts are not cached yet, the chosen key travels in the request bundle.
	 * updateReceived stores the texts, reads the key back and calls this method again, which then
	 * takes the else branch.
	 */
	private void showDialog(String msgKey) {
		if (termsOfUse == null) {
			String email = etEmail.getText().toString();
			Bundle params = new Bundle();
			params.putString(PARAM_SHOW_DIALOG, msgKey);
			controller.loadEmail(username, password, email, true, params);
			// Hidden again at the start of updateReceived.
			showProgressDialog();
		} else {
			String title;
			String text;
			// Any key other than the policy key shows the terms.
			if (VALUE_SHOW_POLICY.equals(msgKey)) {
				title = getRealString(R.string.login_privacy_policy);
				text = privacyPolicy;
			} else {
				title = getRealString(R.string.login_terms_of_use);
				text = termsOfUse;
			}
			showDialog(title, text);
		}
	}

	private void showDialog(String title, String text) {
		blockScreen();
		// Clearing firstRound means the next updateUI shows validation output.
		firstRound = false;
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

	@Override
	protected void updateUI() {
	    // Flow: an invalid result turns the hint red and disables Next. A valid result with
	    // showDialog false only turns it green. A valid result with showDialog true cancels the
	    // pending check and registers.
	    if (!firstRound) {
            int textColorNegative = getResources().getColor(R.color.TextColorRed);
            int textColorGreen = getResources().getColor(R.color.TextColorGreen);
            String emailValidationText = getRealString(R.string.login_enter_valid_email);
            tvEmailValidate.setText(emailValidationText);
            if (!model.getIsValid()) {
                emailIsValid = false;
                tvEmailValidate.setTextColor(textColorNegative);
            } else {
                emailIsValid = true;
                tvEmailValidate.setTextColor(textColorGreen);
            }
            if (emailIsValid) {
                bNext.setEnabled(true);
            } else {
                bNext.setEnabled(false);
            }
            String email = etEmail.getText().toString();
            // An empty field is always shown red and never opens the error dialog.
            if (email == null || email.equals("")) {
                tvEmailValidate.setTextColor(textColorNegative);
            } else if (!emailIsValid) {
                // The error popup shows only for a Next tap, never for the typing-triggered check.
                if (showDialog) {
                    String errorMassage = tvEmailValidate.getText().toString();
                    BaseDialog error = DialogFactory.createErrorDialog(errorMassage);
                    error.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
                        @Override
                        public void onClose(DialogInterface dialog) {
                            enableRoot();
                        }
                    });
                    error.show(getFragmentManager(), "ERROR_DIALOG_EMAIL");
                }
            }
            if (emailIsValid && showDialog) {
                villageViewRequested = true;
                // Stops a pending delayed check from running after registration has started.
                handler.removeCallbacks(fillter);
                String deviceLanguage = PelriRelV6App.getLanguage();
                String tempUser = SharedPreferencesUtil.getString("org.pelrirel.android.v6.GUEST_USERNAME", null);
                // A stored guest username, or the Xiaomi store build, leads to guest registration,
                // which skips the image pack check.
                if (tempUser == null && ReleaseConfigurations.CURRENT_STORE != ReleaseConfigurations.Store.XIAOMI) {
                    checkAvailableImagePacks();
                    controller.registerNew(username, password, email, deviceLanguage, supportedViews);
                } else {
                    controller.registerNewGuest(username, password, email, deviceLanguage);
                }
                // Cleared so that later updateUI calls do not register a second time.
                showDialog = false;
            } else {
                unblockScreen();
            }
        } else {
            unblockScreen();
        }
        // Lets the user press Next or back again, except after registration was sent.
        if (!villageViewRequested) {
            navBtnClicked = false;
        }
	}

    @Override
    public void onBackPressed() {
        if (!navBtnClicked) {
            navBtnClicked = true;
            // The pending check is dropped so that it cannot call the controller after leaving.
            handler.removeCallbacks(fillter);
            super.onBackPressed();
        }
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
		return R.layout.view_registration_email;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		handler.removeCallbacks(fillter);
		// Each edit cancels the previous post. For keys typed 500 ms apart, only one check runs,
		// 2000 ms after the last key.
		handler.postDelayed(fillter, 2000);		
		firstRound = false;
	}

	@Override
	protected int getTitleBarIconResourceId() {
		return R.drawable.button_settings_selector;
	}

	@Override
	protected void onTitleBarButtonClick() {
		String email = etEmail.getText().toString();
		if (email == null) {
			email = "";
		}
		// The keys here differ from the USERNAME, PASSWORD and EMAIL keys read in initUI.
		Bundle params = new Bundle();
		params.putString("username_text", username);
		params.putString("password_text", password);
		params.putString("email_text", email);
		controller.loadLanguage(params);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle param) {
        // Runs for every reply, including the one for the lazy terms fetch.
        hideProgressDialog();
		if (update != null && update instanceof BaseEntity) {
            BaseEntity entity = (BaseEntity) update;
            showMessagesAndErros(entity);
			if (update instanceof LoginRegistrationEmailEntity) {
				LoginRegistrationEmailEntity emailEntity = (LoginRegistrationEmailEntity) update;
				privacyPolicy = emailEntity.getPrivacyPolicy();
				termsOfUse = emailEntity.getTermsOfUse();
				// The terms are shown when the bundle carries no key.
				String dialogMsgKey = param.getString(PARAM_SHOW_DIALOG, VALUE_SHOW_TERMS);
				showDialog(dialogMsgKey);
			} else if (update instanceof RegisterNewPlayerEntity) {
				RegisterNewPlayerEntity registerEntity = (RegisterNewPlayerEntity) update;
				if (registerEntity.getSuccess()) {
					VillageEntity.DownloadItem[] downloads = registerEntity.getDownloads();
					long totalSize = registerEntity.getTotalSize();
					boolean isLargeScreen = ReleaseUtil.isLargeDevicesVersion(getActivity());
					if (!isLargeScreen) {
						// Compound assignment truncates back to long: 1000 becomes 800, and 1001
						// becomes 800 (from 800.8).
						totalSize *= 0.8f;
					}
					viewConfig = registerEntity.getViewConfig();
					// With no downloads the village opens at once.
					if (downloads != null) {
						showDownloadOption(downloads, totalSize);
                    } else {
						openVillage();
					}
				} else {
                    BaseDialog error = DialogFactory.createBaseDialog(DialogScreen.DialogType.ERROR, R.string.service_call_failed, null);
                    error.show(getCallbackSafeFragmentManager(), "error_dialog");
                    // On failure both guards and the screen block are released so the user can
                    // retry.
                    villageViewRequested = false;
                    navBtnClicked = false;
                    unblockScreen();
				}
			} else if (update instanceof VillageEntity) {
				villageEntity = (VillageEntity) update;
				// The village is stored for openVillage, and asset handling reports back to this
				// view as listener.
				manageAssets(this);
			}
		}
	}

    @Override
    public void openVillage() {
        // While the app is in the background, opening is deferred to onResume through readyToOpen.
        if (PelriRelV6App.isApplicationVisible()) {
	        readyToOpen = false;
	      // Without a stored village the controller is asked to update the supported views
	      // instead.
	      if (villageEntity != null) {
		      controller.goToCapital(villageEntity, null);
	      } else {
		      controller.updateViews(supportedViews);
		    }
        } else {
            readyToOpen = true;
        }
    }

    @Override
    public void onResume() {
		super.onResume();
        if (readyToOpen) {
            openVillage();
        }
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
	public void onLocaleChanged(Locale locale) {
		super.onLocaleChanged(locale);
		// A null tvTitle means initUI has not run yet. After registration is requested the texts
		// are left untouched, and the spannable is rebuilt so that its offsets match the new
		// strings.
		if (!villageViewRequested && tvTitle != null) {
			tvTitle.setText(R.string.login_register);
			tvEmail.setText(R.string.login_email);
			tvEmailValidate.setText(R.string.login_enter_valid_email);
			SpannableString spanString = getSpannableTermsOfUse();
			tvTerms.setText(spanString);
			bPreviuos.setText(R.string.login_previous);
			bNext.setText(R.string.login_register);
		}
	}

	@Override
	protected boolean registerForLocaleChanges() {
		return true;
	}
}
