/*
 * Login form for a partner account, with the last saved username prefilled from shared
 * preferences. doLogin stores the entered credentials in userData and calls
 * controller.partnerLogin, and responses come back through updateReceived. A failed LoginEntity
 * resets the URL and shows a try-again dialog. A successful one saves the credentials and asks the
 * controller to load the capital. The resulting VillageEntity is stored, may set the locale, saves
 * the credentials again and starts asset handling. openVillage then moves to the capital, but only
 * while the view is visible.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.custom.view.CustomPasswordField;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.distribution.AssetsManager;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.login.LoginController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.SharedPreferencesUtil;

public class JoyGameLoginView extends AbstractView<BaseEntity, LoginController> implements View.OnClickListener,
        GlobalMapController.OnUpdateReceivedListener, AssetsManager.AssetListener {

    private EditText etUsername;
    private CustomPasswordField etPassword;
    private IOButton btnJoyGameLogin;
    /**
     * Set by doLogin and read by updateReceived when saving credentials, so a login attempt must
     * come before any response is handled.
     */
    private UserData userData;
    /**
     * Stored from the VillageEntity response and handed to goToCapital in openVillage.
     */
    private VillageEntity villageEntity;

    @Override
    protected void initUI(View view) {
        etUsername = (EditText) view.findViewById(R.id.joygame_username);
        etPassword = (CustomPasswordField) view.findViewById(R.id.joygame_password);
        btnJoyGameLogin = (IOButton) view.findViewById(R.id.joygame_btn_login);
        btnJoyGameLogin.setOnClickListener(this);
        controller.setUpdateReceivedListener(this);
        // The saved username defaults to empty on first use. The password field is not prefilled.
        String userName = SharedPreferencesUtil.getString("joy_game_username", "");
        etUsername.setText(userName);
    }

    @Override
    protected boolean childViewOnly() {
        return true;
    }

    @Override
    protected void updateUI() {
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.joygame_login_view;
    }

    @Override
    protected String getTitle() {
        return "";
    }

    @Override
    protected boolean isSwipable() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.joygame_btn_login:
                doLogin();
                break;
            default:
                break;
        }
    }

    private void doLogin() {
        String username = etUsername.getText().toString();
        String password = etPassword.getPassword().toString();

        if (username != null && password != null) {
            userData = new UserData();
            userData.setUsername(username);
            userData.setPassword(password);
            checkAvailableImagePacks();
            controller.partnerLogin(userData, 9, supportedViews,
                    true, -1);
        }
    }

    @Override
    public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle args) {
        if (update instanceof VillageEntity) {

            villageEntity = (VillageEntity) update;
            int realmId = villageEntity.getRulesId();
            // A rules id of 0 leaves the locale unchanged. Any other value sets the locale from
            // the app language and that id.
            if (realmId != 0) {
                CustomLocaleUtil.setLocale(PelriRelV6App.getLanguage(), realmId);
            }
            SharedPreferencesUtil.saveJoyGameUsernameAndPassword(userData.getUsername(), userData.getPassword());
            // This view is passed as the asset listener.
            manageAssets(this);

        } else if (update instanceof LoginEntity) {

            final LoginEntity entity = (LoginEntity) update;
            if (!entity.getSuccess()) {
                // The app URL is reset before the retry dialog is shown.
                PelriRelV6App.resetURL();
                showTryAgainDialog(getActivity().getResources().getString(R.string.wrong_username_or_password),
                        controller, getClass());
            } else {
                SharedPreferencesUtil.saveJoyGameUsernameAndPassword(userData.getUsername(), userData.getPassword());
                controller.loadCapital();
            }
        }
    }

    @Override
    public void openVillage() {
        // When the view is not visible the call does nothing, and the capital is not opened later
        // from here.
        if (isVisible) {
            controller.goToCapital(villageEntity, params);
        }
    }
}
