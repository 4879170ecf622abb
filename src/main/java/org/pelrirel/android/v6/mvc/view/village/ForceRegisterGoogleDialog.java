/*
 * Asks the user for a username, checks it against the server while they type, and submits it when
 * they confirm. Each edit restarts a two-second delayed check on handler. That check and the OK
 * button both call controller.loadUser, and the OK path adds a flag to the extras. Results come
 * back through updateReceived and are handled by type. A LoginRegistrationUserEntity updates the
 * validation label and, if the flag is set and the name is free, the name stored from the OK click
 * is submitted with signWithPartner. A successful RegisterNewPlayerEntity then calls the register
 * listener or dismisses the dialog. The view fields are set only in inflateDialogView, so the
 * delayed task and result handling depend on it having run.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;
import org.pelrirel.android.v6.dialog.tutorial.BaseTutorialDialog;
import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationUserEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.RegisterNewPlayerEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.register.LoginRegistrationUserAsyncSevrvice;
import org.pelrirel.android.v6.mvc.service.login.register.RegisterUserAsyncService;

public class ForceRegisterGoogleDialog extends BaseTutorialDialog implements
        GlobalMapController.OnUpdateReceivedListener, TextWatcher {

    public static final String DIALOG_MSG = "dialogMsg";
    public static final String TAG = "forceRegisterGoogleDialog";
    /**
     * This extras key marks a name check started by the OK button, as opposed to one started by
     * typing.
     */
    public static final String IS_USER_REGISTER_CLICKED = "is_user_register_clicked";
    private String userName;
    private TextView tvUserValidate;
    /**
     * This is the delayed name check that afterTextChanged posts and that the OK button and
     * onDismiss cancel.
     */
    private Runnable fillter;
    private Handler handler;
    private EditText etUser;
    private ForceRegisterGoogleDialogController controller;
    private String signWithPartner;
    private View.OnClickListener onRegisterClickListener;

    /**
     * Unlike the sibling dialogs, this one honours the cancelable argument. The partner value is
     * kept both in the bundle and in a field, so a recreated dialog can restore it.
     */
    public static ForceRegisterGoogleDialog getInstance(String dialogMsg,
            String userName, String signWithPartner, boolean cancelable,
            View.OnClickListener onRegisterClickListener) {

        ForceRegisterGoogleDialog dialog = new ForceRegisterGoogleDialog();

        Bundle bundle = new Bundle();
        bundle.putInt("positive_bnt_txt_id", R.string.guest_register);
        bundle.putBoolean("positive_bnt", true);
        bundle.putInt("title_txt_id",
                R.string.guest_register_dialog_title);
        bundle.putInt("layout_r_id_scrollable", R.layout.guest_register_dialog);

        bundle.putBoolean("dont_dismiss_onpause", true);
        bundle.putString(DIALOG_MSG, dialogMsg);
        bundle.putString("sign_with_partner", signWithPartner);

        dialog.setUserName(userName);
        dialog.setController(new ForceRegisterGoogleDialogController());
        dialog.onRegisterClickListener = onRegisterClickListener;
        dialog.setArguments(bundle);
        dialog.setCancelable(cancelable);
        dialog.setSignWithPartner(signWithPartner);

        dialog.setStyle(STYLE_NO_FRAME, R.style.TutorialDialog);
        return dialog;
    }

    public void setSignWithPartner(String signWithPartner) {
        this.signWithPartner = signWithPartner;

    }

    @Override
    protected TouchInterceptingRelativeLayout inflateDialogView(
            LayoutInflater inflater) {
        TouchInterceptingRelativeLayout root = (TouchInterceptingRelativeLayout) inflater
                .inflate(R.layout.guest_register_dialog, null);
        // The dialog registers itself as the controller's listener here, so results arriving
        // before the view is inflated are not delivered. A dialog that the system recreates
        // makes its own controller and takes the partner from its arguments.
        if (controller == null) {
            controller = new ForceRegisterGoogleDialogController();
            signWithPartner = getArguments().getString("sign_with_partner");
        }
        controller.setUpdateReceivedListener(this);

        // The no-argument Handler binds to the looper of the thread inflating the view, so the
        // delayed check runs on that thread.
        handler = new Handler();
        // validates the typed username once typing pauses
        fillter = new Runnable() {
            @Override
            public void run() {
                String user = etUser.getText().toString();
                // Names of 4 to 15 characters inclusive are checked. A 3-character name shows the
                // red hint with no request, while a 4-character name goes to the server with null
                // extras, so its result never triggers a submission.
                if (user.length() >= 4 && user.length() <= 15) {
                    controller.loadUser(user, null);
                } else {
                    tvUserValidate.setTextColor(getResources().getColor(R.color.TextColorRed));
                    tvUserValidate.setText(getString(R.string.login_username_validate));
                    tvUserValidate.setVisibility(View.VISIBLE);
                }
            }
        };

        String enterNickname = getArguments().getString(DIALOG_MSG);

        tvUserValidate = (TextView) root.findViewById(R.id.user_validate);
        tvUserValidate.setVisibility(View.INVISIBLE);

        TextView msg = (TextView) root.findViewById(R.id.dialog_msg);
        msg.setGravity(Gravity.CENTER_HORIZONTAL);
        msg.setText(enterNickname);
        tvUserValidate = (TextView) root.findViewById(R.id.user_validate);
        etUser = (EditText) root.findViewById(R.id.register_username);
        etUser.setVisibility(View.VISIBLE);
        // The prefill happens before the watcher is attached, so it does not schedule a check.
        etUser.setText(getUserName());
        etUser.addTextChangedListener(this);
        InputFilter[] filters = new InputFilter[1];
        // Capping input at 15 characters keeps typed text within the upper bound of the length
        // checks.
        filters[0] = new InputFilter.LengthFilter(15);
        etUser.setFilters(filters);

        CustomScrollView scrolView = (CustomScrollView) root
                .findViewById(R.id.dialog_guest_register_scrollview);
        scrolView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        setScrollableContent(scrolView);
        Button btn = (Button) root.findViewById(R.id.dialog_tutorial_register);
        btn.setText(R.string.ok);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancels any pending typing check so that only the confirmed check goes out.
                handler.removeCallbacks(fillter);
                String username = etUser.getText().toString();
                // A name outside 4–15 characters makes the click do nothing, with no message
                // shown.
                if (username.length() >= 4 && username.length() <= 15) {
                    setUserName(username);
                    handler.removeCallbacks(fillter);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(IS_USER_REGISTER_CLICKED, true);
                    // The name goes into the extras under a second key as well; updateReceived
                    // reads only the flag and uses the stored userName.
                    bundle.putString("org.pelrirel.android.v6.VIBER_GUEST_USERNAME", username);
                    controller.loadUser(username, bundle);
                }
            }
        });

        return root;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        handler.removeCallbacks(fillter);
        // Each edit pushes the check back, so typing five characters 300 ms apart runs a single
        // check two seconds after the last one.
        handler.postDelayed(fillter, 2000);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setController(ForceRegisterGoogleDialogController controller) {
        this.controller = controller;
    }

    @Override
    public <E extends Serializable, C extends IOController> void updateReceived(
            Object result, Bundle extras) {
        // The instanceof test already rejects null.
        if (result != null && result instanceof LoginRegistrationUserEntity) {
            // check for used username
            Resources resources = null;
            try {
                // Fragment.getResources throws IllegalStateException when the fragment is not
                // attached; the result is then ignored.
                resources = getResources();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            if (resources != null) {
                LoginRegistrationUserEntity entity = (LoginRegistrationUserEntity) result;
                boolean done = false;
                boolean error = false;
                if (extras != null) {// relevant if USER clicks "sign up" button
                    done = extras.getBoolean(IS_USER_REGISTER_CLICKED, false);
                }
                final int textColorNegative = resources
                        .getColor(R.color.TextColorRed);
                // is username used?
                if (entity.getIsUsed()) {
                    error = true;
                    String message;
                    if (entity.hasMessage()) {
                        // Only a first message of type 3 has its own text shown. Any other first
                        // message, or none at all, shows the standard "taken" text.
                        if (entity.getMessages()[0].getType() == 3)
                            message = entity.getMessages()[0].getText();
                        else
                            message = getString(R.string.login_user_validate_taken);
                    } else
                        message = getString(R.string.login_user_validate_taken);

                    tvUserValidate.setText(message);
                    tvUserValidate.setTextColor(textColorNegative);
                    tvUserValidate.setVisibility(View.VISIBLE);
                } else {
                    // A free name hides any earlier warning, including the length hint.
                    tvUserValidate.setVisibility(View.INVISIBLE);
                }
                // perform logic of a "sign up" button

                if (done && !error) {
                    // set username
                    controller.setUserName(getUserName(), signWithPartner, null);
                }
            }
        }
        else if (result != null && result instanceof RegisterNewPlayerEntity) {
            RegisterNewPlayerEntity registerNewPlayerEntity = (RegisterNewPlayerEntity) result;
            // A failed registration leaves the dialog open with nothing shown.
            if (registerNewPlayerEntity.getSuccess()) {
                // The listener gets null as its view, so it must not rely on the view passed to
                // it. A recreated dialog has no listener and closes itself.
                if (this.onRegisterClickListener != null) {
                    this.onRegisterClickListener.onClick(null);
                } else {
                    dismiss();
                }
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Removes a pending check so it cannot run after dismissal. The fields are null when the
        // view was never inflated.
        if (handler != null && fillter != null)
            handler.removeCallbacks(fillter);
        super.onDismiss(dialog);
    }

    /**
     * Each call builds a new async service whose callback forwards the result, together with the
     * extras captured for that call, to the update listener. The result is dropped when no
     * listener is set.
     */
    private static class ForceRegisterGoogleDialogController extends
            AbstractController {
        public void loadUser(String userName, final Bundle extras) {
            RegisterUserAsyncService service = AsyncServiceFactory
                    .createAsyncService(RegisterUserAsyncService.class,
                            new AbstractAsyncServiceCallback(this.callback) {
                                @Override
                                public <E extends Serializable> void onServiceResult(
                                        E entity) {
                                    if (updateListener != null) {
                                        updateListener.updateReceived(entity,
                                                extras);
                                    }
                                }
                            });
            service.loadUser(userName);
        }

        public void setUserName(String userName, String signWithPartner,
                final Bundle extras) {
            LoginRegistrationUserAsyncSevrvice service = AsyncServiceFactory
                    .createAsyncService(LoginRegistrationUserAsyncSevrvice.class,
                            new AbstractAsyncServiceCallback(this.callback) {
                                @Override
                                public <E extends Serializable> void onServiceResult(
                                        E entity) {
                                    if (updateListener != null) {
                                        updateListener.updateReceived(entity,
                                                extras);
                                    }
                                }
                            });
            // The name stored from the OK click and the partner value go to the service, and the
            // result returns to updateReceived with the null extras passed in.
            service.loadGoogleSetName(userName, signWithPartner);
        }
    }
}
