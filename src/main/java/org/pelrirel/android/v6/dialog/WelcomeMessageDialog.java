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
        // Every dismissal opens LoginActivity on the splash login view; the context must be set
        // first, or the intent has no context.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("view_class", SplashLoginView.class.getCanonicalName());
        startActivity(intent);
    }


    @Override
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
