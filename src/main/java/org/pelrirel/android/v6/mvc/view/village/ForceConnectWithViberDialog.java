/*
 * Shows a fixed-layout dialog with a message and two buttons that both report to one click
 * listener. getInstance puts the display settings and the message into the arguments bundle and
 * keeps the listener in a field. inflateDialogView then reads the message back, swaps the visible
 * control group and wires both buttons. The listener exists only in that field, so a dialog
 * rebuilt from its arguments alone has none.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;
import org.pelrirel.android.v6.dialog.tutorial.BaseTutorialDialog;

public class ForceConnectWithViberDialog extends BaseTutorialDialog {

    /**
     * This is the arguments key under which the message is stored and then read back in
     * inflateDialogView.
     */
    public static final String DIALOG_MSG = "dialogMsg";
    private View.OnClickListener onRegisterClickListener;

    public static ForceConnectWithViberDialog getInstance(String dialogMsg,
                                                          boolean cancelable,
                                                          View.OnClickListener onRegisterClickListener) {
        ForceConnectWithViberDialog dialog = new ForceConnectWithViberDialog();
        Bundle bundle = new Bundle();
        // These settings use string keys and travel in the arguments bundle together with the
        // message.
        bundle.putInt("positive_bnt_txt_id",
                R.string.guest_register);
        bundle.putBoolean("positive_bnt", true);
        bundle.putInt("title_txt_id", R.string.guest_register_dialog_title);
        bundle.putInt("layout_r_id_scrollable", R.layout.guest_register_dialog);
        bundle.putBoolean("dont_dismiss_onpause", true);
        bundle.putString(DIALOG_MSG, dialogMsg);
        dialog.setArguments(bundle);
        dialog.onRegisterClickListener = onRegisterClickListener;
        // The dialog is made non-cancellable here whatever the cancelable argument says.
        dialog.setCancelable(false);
        dialog.setStyle(STYLE_NO_FRAME, R.style.TutorialDialog);
        return dialog;
    }

    @Override
    protected TouchInterceptingRelativeLayout inflateDialogView(
            LayoutInflater inflater) {
        TouchInterceptingRelativeLayout root = (TouchInterceptingRelativeLayout) inflater.inflate(
                R.layout.guest_register_dialog,
                null);

        // The shared layout holds both control sets, so one is hidden and the other shown to pick
        // the connect variant.
        root.findViewById(R.id.dialog_tutorial_register).setVisibility(View.GONE);
        root.findViewById(R.id.viber_connect_group).setVisibility(View.VISIBLE);


        String enterNickname = getArguments().getString(DIALOG_MSG);

        TextView msg = (TextView) root.findViewById(R.id.dialog_msg);
        msg.setGravity(Gravity.CENTER_HORIZONTAL);
        msg.setText(enterNickname);
        Button viberConnect = (Button) root.findViewById(R.id.viber_connect);
        // Both buttons share one listener, so it has to tell them apart by the id of the view it
        // receives.
        viberConnect.setOnClickListener(onRegisterClickListener);
        Button viberProceedWithGuest = (Button) root.findViewById(R.id.viber_guest);
        // ORing in the flag adds the underline and keeps the button's existing paint flags.
        viberProceedWithGuest.setPaintFlags(viberProceedWithGuest.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        viberProceedWithGuest.setOnClickListener(onRegisterClickListener);

        return root;
    }
}
