package org.pelrirel.android.v6.mvc.view.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOToast;
import org.pelrirel.android.v6.util.VersionUtil;

public class RateUsSimpleDialog extends DialogFragment {
    private OnRaterClickListener listener;

    /**
     * The listener is held only in this field and passed by setter, not through arguments.
     */
    public static RateUsSimpleDialog getInstance(OnRaterClickListener listener) {
        RateUsSimpleDialog dialog = new RateUsSimpleDialog();
        dialog.setCancelable(true);
        dialog.setListener(listener);
        return dialog;
    }

    private void setListener(OnRaterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom);
        builder.setTitle(R.string.rate_our_game);

        TextView textView = new TextView(getActivity());
        textView.setText(R.string.rate_our_game_message);
        textView.setTextSize(15f);
        textView.setTextColor(getResources().getColor(R.color.TextColorBlack));
        textView.setGravity(Gravity.CENTER);
        int p = getResources().getDimensionPixelSize(R.dimen.dp7);
        textView.setPadding(p, p, p, p);
        builder.setView(textView);

        builder.setPositiveButton(R.string.dialog_rate_us_btn_positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With no listener, the positive button only closes the dialog: no toast and no
                // store launch.
                if (listener != null) {
                    listener.onButtonClicked(true);
                    IOToast.makePositiveText(getActivity(), R.string.dialog_rate_us_store_message, Toast.LENGTH_LONG).show();
                    try {
                        getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        // No app handles store links; the dialog just closes.
                    }
                }
            }
        });
        // Like the positive button, the dialog closes after this handler runs.
        builder.setNegativeButton(R.string.rate_our_game_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onButtonClicked(false);
                }
            }
        });
        // Back and outside touches cancel the dialog, and cancelling reports nothing to the
        // listener.
        builder.setCancelable(true);
        final Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        if (VersionUtil.hasKitKat()) {
            // The window is made non-focusable before it is shown, so showing it does not take
            // focus from the activity window.
            dialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    Window window = dialog.getWindow();
                    if( window != null ) {
                        // Copies the activity's current system UI visibility flags to the dialog's
                        // decor view so both windows use the same system bar state.
                        window.getDecorView().setSystemUiVisibility(getActivity().getWindow().getDecorView().getSystemUiVisibility());
                        // Focus is restored once the dialog is visible, so the buttons can take
                        // input.
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    }
                }
            });
        }
    }

    public interface OnRaterClickListener {
        void onButtonClicked(boolean goToStore);
    }
}
