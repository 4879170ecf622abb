/*
 * Shows a message in the shared register layout inside a dialog that can't be cancelled. The
 * dialog hands the register button's clicks to a listener given at creation. getInstance stores
 * the message and display settings in the arguments bundle, and inflateDialogView reads the
 * message back when it builds the view.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;
import org.pelrirel.android.v6.dialog.tutorial.BaseTutorialDialog;

public class ForceRegisterDialog extends BaseTutorialDialog {
    public static final String DIALOG_MSG = "dialogMsg";
    /**
     * This constant is not read within this file.
     */
    public static final String TAG = "registerDialog";
    private View.OnClickListener onRegisterClickListener;

    public static ForceRegisterDialog getInstance(String dialogMsg,
            View.OnClickListener onRegisterClickListener) {

        ForceRegisterDialog dialog = new ForceRegisterDialog();

        Bundle bundle = new Bundle();
        bundle.putInt("positive_bnt_txt_id",
                R.string.guest_register);
        bundle.putBoolean("positive_bnt", true);
        bundle.putInt("title_txt_id", R.string.guest_register_dialog_title);
        // The same layout is also inflated directly in inflateDialogView.
        bundle.putInt("layout_r_id_scrollable", R.layout.guest_register_dialog);

        bundle.putBoolean("dont_dismiss_onpause", true);
        bundle.putString(DIALOG_MSG, dialogMsg);

        // The listener is kept only in this field, not in the bundle.
        dialog.onRegisterClickListener = onRegisterClickListener;
        dialog.setArguments(bundle);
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
        String enterNickname = getArguments().getString(DIALOG_MSG);

        TextView msg = (TextView) root.findViewById(R.id.dialog_msg);
        msg.setText(enterNickname);

        // The scroll view is handed to the base class, and overscroll is always on.
        CustomScrollView scrolView = (CustomScrollView) root.findViewById(R.id.dialog_guest_register_scrollview);
        scrolView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        setScrollableContent(scrolView);

        Button btn = (Button) root.findViewById(R.id.dialog_tutorial_register);
        // The listener receives the register button itself as its view.
        btn.setOnClickListener(onRegisterClickListener);

        return root;
    }
}
