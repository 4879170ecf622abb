/*
 * Shows a language picker as a list: each LanguagesItem from the model becomes a row with a flag,
 * a language name and a check mark for the selected item. Tapping a row clears all selections,
 * marks that item and redraws the list. The footer's Done button finds the selected item and, if
 * its code differs from the current app language, asks the controller to change it. When the
 * network is available it also stores the code, applies the locale and goes back. The
 * isLanguageChanged flag set there is read later by getViewResult to tell the calling screen what
 * happened.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.login.register.LoginLanguageController;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.view.AbstractListView;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.IconUtils;

public class LoginLanguageView extends AbstractListView<LoginLanguageEntity, LoginLanguageController, LoginLanguageEntity.LanguagesItem> {

    /**
     * Default shared-preferences key under which the chosen language code is stored.
     */
    public static final String DEAFAULT_LANGUAGE = "newDefaultLanguage";
    /**
     * These keys are looked up in params and in the result bundle to learn which screen opened
     * this view.
     */
    public static final String FROM_LOGIN = "from_login";
    public static final String FROM_CHOOSE_REALM = "from_choose_realm";
    public static final String FROM_REGISTER_PARAMS = "register_params";
    public static final String FROM_REGISTER_USERNAME = "username_text";
    public static final String FROM_REGISTER_PASSWORD = "password_text";
    public static final String FROM_REGISTER_EMAIL= "email_text";
    public static final String FROM_SETTINGS = "from_settings";
    private ImageView ivFlag;
    private TextView tvLanguage;
    private ImageView ivSelected;

    private Boolean isSelected;
    /**
     * Set only in setLocale and false until then, so leaving without pressing Done reports no
     * change.
     */
    private boolean isLanguageChanged;

    @Override
    protected void initUI(View view) {
        super.initUI(view);
    }

    @Override
    protected void executeTutorialStepInternal(LoginLanguageEntity model) {

    }

    @Override
    protected void prepareItem(View view, int position, LoginLanguageEntity.LanguagesItem item) {
        // These fields are reassigned for every bound row, so they only hold the views of the row
        // bound last.
        ivFlag = (ImageView) view.findViewById(R.id.flag);
        String flagType = item.getCode();
        ivFlag.setBackgroundResource(IconUtils.getSmallFlagIcon(flagType));
        tvLanguage = (TextView) view.findViewById(R.id.country);
        tvLanguage.setText(item.getLanguage());
        ivSelected = (ImageView) view.findViewById(R.id.selected);
        isSelected = item.getIsSelected();
        ivSelected.setVisibility(isSelected ? View.VISIBLE : View.GONE);
    }

    @Override
    protected LoginLanguageEntity.LanguagesItem[] getItems() {
        return model.getLanguages();
    }

    @Override
    protected int getListItemViewLayoutId(int viewType) {
        return R.layout.holder_languages;
    }

    @Override
    protected boolean isSwipable() {
        return false;
    }

    @Override
    protected int getFooterViewLayoutId() {
        return R.layout.footer_languages;
    }

    @Override
    protected void setFooterListeners(View view) {
        Button bDone = (Button) view.findViewById(R.id.bDone);
        bDone.setOnClickListener(new AbstractOnClickListener() {
            @Override
            protected void onClickInternal(View v) {
                setLocale();
            }
        });
    }

    private void setLocale() {
        if (getItems() != null) {
            // Stops at the first selected item; row clicks keep at most one item selected, so that
            // item is the choice.
            for (int i = 0; i < getItems().length; i++) {
                if (getItems()[i].getIsSelected()) {
                    String newLanguage = getItems()[i].getCode();
                    String currentLanguage = PelriRelV6App.getLanguage();
                    final SharedPreferences languageFile = PreferenceManager
                            .getDefaultSharedPreferences(PelriRelV6App
                            .getInstance());
                    SharedPreferences.Editor languageFileEditor = languageFile
                            .edit();
                    String guestLoginLanguage;
                    // When the device is offline, the controller is still told to change the
                    // language, but nothing is stored, the locale is not applied, the view stays
                    // open and isLanguageChanged keeps its old value.
                    if (!newLanguage.equals(currentLanguage)) {
                        controller.changeLanguage(newLanguage);
                        guestLoginLanguage = newLanguage;
                        boolean isInternetAvailable = isNetworkAvailable();
                        if (isInternetAvailable) {
                            languageFileEditor.putString(DEAFAULT_LANGUAGE, newLanguage);
                            // commit writes synchronously, so the stored language is in place
                            // before the locale switch and the back navigation.
                            languageFileEditor.commit();
                            CustomLocaleUtil.setLocale(newLanguage,PelriRelV6App.getRealmType());
                            isLanguageChanged = true;
                            hideProgressDialog();
                            onBackPressed();
                        }

                    } else {
                        // Example: the app is in "en" and "en" is selected, so the guest language
                        // stays "en", no change is reported and the view closes.
                        guestLoginLanguage = currentLanguage;
                        isLanguageChanged = false;
                        onBackPressed();

                    }
                    // Runs after either branch, so when opened from settings the guest login
                    // language is saved even if the language was unchanged.
                    if (params != null && params.containsKey(FROM_SETTINGS)) {
                        languageFileEditor.putString("guest_login_language", guestLoginLanguage);
                        languageFileEditor.apply();
                    }
                    break;
                }
            }
        }
    }

    @Override
    protected Bundle getViewResult() {
        Bundle result = super.getViewResult();
        if (isLanguageChanged) {
            // refresh_view is added only when the result carries one of the origin keys, while
            // languge_changed is added for every change.
            if (result.containsKey(FROM_LOGIN) || result.containsKey(FROM_SETTINGS) || result.containsKey(FROM_CHOOSE_REALM) 
            		|| result.containsKey(FROM_REGISTER_USERNAME) || result.containsKey(FROM_REGISTER_PASSWORD)|| 
            		result.containsKey(FROM_REGISTER_EMAIL)) {
            result.putBoolean("refresh_view", true);
            }
            result.putBoolean("languge_changed", true);
        }
        return result;
    }

    @Override
    protected String getTitle() {
        return getRealString(R.string.login_language);
    }

    @Override
    protected void dispatchListItemClick(View view, int position, LoginLanguageEntity.LanguagesItem item) {
        super.dispatchListItemClick(view, position, item);
        // Clearing every item before marking the tapped one keeps the selection to a single item,
        // which setLocale relies on.
        clearSelections();
        viewRoot.setEnabled(true);
        item.setIsSelected(true);
        updateUI();
    }

    private void clearSelections() {
        for (int i = 0; i < getItems().length; i++) {
            getItems()[i].setIsSelected(false);
        }
    }

    @Override
    protected void onTitleBarButtonClick() {
        // Coming from login, realm choice or the register fields, the title button simply goes
        // back. FROM_SETTINGS is not in this list, so that case falls through to the base
        // handling.
        if (params != null
                && (params.containsKey(FROM_LOGIN)
                || params.containsKey(FROM_CHOOSE_REALM)
                || params.containsKey(FROM_REGISTER_USERNAME)
                || params.containsKey(FROM_REGISTER_PASSWORD)
                || params.containsKey(FROM_REGISTER_EMAIL))) {
            onBackPressed();
        } else {
            super.onTitleBarButtonClick();
        }

    }
}
