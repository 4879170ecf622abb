/*
 * Dialog that lists the languages from a LoginLanguageEntity on the login screen. onCreate sets
 * the layout, wires the close button and list, and fills the list from a copy of the entity's
 * array. items keeps the array itself, and the copy holds the same item objects, so selection
 * flags written on tap are visible to the adapter too. Tapping a row marks only that item
 * selected, applies it through setLocale and closes the dialog.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.login.LoginController;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.util.CustomLocaleUtil;

public class LanguageDialog extends Dialog implements View.OnClickListener {

    /**
     * Must be a FragmentActivity, since onCreate casts it when building the adapter. It is also
     * used to reach the connectivity service.
     */
    private Context context;
    private LoginLanguageEntity entity;
    private Button closeBtnLangContainer;
    private ListView langListView;
    private LoginController controller;
    private LoginLanguageEntity.LanguagesItem[] items;

    public LanguageDialog(Context context, int theme, LoginLanguageEntity entity, LoginController controller) {
        super(context, theme);
        this.context = context;
        this.entity = entity;
        this.controller = controller;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_language_dialog);
        initViews();

        // Kept as a field because the tap handler and setLocale both read the selection flags from
        // it.
        items = entity.getLanguages();
        List<LoginLanguageEntity.LanguagesItem> langList = new ArrayList<LoginLanguageEntity.LanguagesItem>(
                Arrays.asList(items));
        LanguageListAdapter adapter = new LanguageListAdapter(((FragmentActivity) context), langList);
        langListView.setAdapter(adapter);
    }

    private void initViews() {
        closeBtnLangContainer = (Button) findViewById(R.id.lang_close_btn);
        closeBtnLangContainer.setOnClickListener(this);
        langListView = (ListView) findViewById(R.id.lang_list_container);
        langListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag first leaves exactly one item selected for setLocale to
                // find.
                for (int i = 0; i < items.length; i++) {
                    items[i].setIsSelected(false);
                }
                // position indexes items directly, because the list has no header rows and the
                // adapter's list keeps the array order.
                items[position].setIsSelected(true);
                setLocale();
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.lang_close_btn) {
            dismiss();
        }
    }

    private void setLocale() {
        // Acts on the first selected item only. If its code equals the current language, nothing
        // changes.
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                if (items[i].getIsSelected()) {
                    String newLanguage = items[i].getCode();
                    String currentLanguage = PelriRelV6App.getLanguage();
                    SharedPreferences.Editor sharedPrefsEditor = PreferenceManager.getDefaultSharedPreferences(
                            PelriRelV6App.getInstance()).edit();

                    if (!newLanguage.equals(currentLanguage)) {
                        // The controller is told about the new language whether or not a network
                        // is present.
                        controller.changeLanguageInLoginScreen(newLanguage);
                        if (isNetworkAvailable()) {
                            // Only with an active connection is the code saved under
                            // "newDefaultLanguage" and applied with the current realm type.
                            sharedPrefsEditor.putString("newDefaultLanguage", newLanguage);
                            // commit writes synchronously, so the preference is stored before the
                            // locale is applied.
                            sharedPrefsEditor.commit();
                            CustomLocaleUtil.setLocale(newLanguage, PelriRelV6App.getRealmType());
                            return;
                        }
                    }
                    break;
                }
            }
        }
    }

    protected boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // A missing network, or one that is not connected, counts as unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
