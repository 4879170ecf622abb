package org.pelrirel.android.v6.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import org.pelrirel.android.v6.activity.LoginActivity;
import org.pelrirel.android.v6.mvc.view.login.SplashLoginView;

public class WelcomeMessageDialog extends BaseDialog {
    private Context context;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Every dismissal opens LoginActivity on the splash login view; the set context is used,
        // or the fragment's own context when none was set.
        Intent intent = new Intent(getContext(), LoginActivity.class);
        intent.putExtra("view_class", SplashLoginView.class.getCanonicalName());
        startActivity(intent);
    }


    @Override
    public Context getContext() {
        return context != null ? context : super.getContext();
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
