/*
 * Shows a dialog with a chest image, a message and one positive button. getInstnace puts the
 * button text, the positive-button flag and the layout into an arguments bundle for DialogFactory.
 * It then sets the message, open flag, listener and image directly on the returned instance.
 * onCreateView hides the div2 divider and restyles the positive button, and initView shows the
 * stored image and message. The setters must therefore be called before the dialog is shown.
 */
package org.pelrirel.android.v6.mvc.view.viber;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;

public class InviteRewardDialog extends BaseDialog {

    /**
     * Text for the text view, applied in initView.
     */
    private String message;
    private boolean isOpen;
    /**
     * Drawable resource shown in the casket image view, applied in initView.
     */
    private int imageId;

    /**
     * btnText is a string resource id for the single positive button; the listener is handed to
     * BaseDialog through setListener.
     */
    public static InviteRewardDialog getInstnace(@StringRes int btnText, String message, boolean isOpen, int imageId,  final DialogListener listner) {
        Bundle args = new Bundle();
        args.putInt("positive_bnt_txt_id", btnText);
        args.putBoolean("positive_bnt", true);
        args.putInt("layout_r_id_scrollable", R.layout.invite_reward_dialog);
        InviteRewardDialog instance = DialogFactory.createDialog(InviteRewardDialog.class, args);
        instance.setMessage(message);
        instance.setOpen(isOpen);
        instance.setListener(listner);
        instance.setImageId(imageId);
        return instance;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Adjusts the view built by the base class, hiding div2 and giving the positive button the
        // default button background.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ((ImageView) view.findViewById(R.id.div2)).setVisibility(View.INVISIBLE);
        ((Button) view.findViewById(DialogScreen.BUTTON_POSITIVE)).setBackgroundResource(R.drawable.button_default_selector);
        return view;
    }

    @Override
    protected void initView(View dialogView) {
        super.initView(dialogView);
        ImageView casket = (ImageView) dialogView.findViewById(R.id.casket);
        casket.setImageResource(imageId);
        TextView messageTV = (TextView) dialogView.findViewById(R.id.text);
        messageTV.setText(message);
    }
}
