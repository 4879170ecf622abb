/*
 * Espionage system message that offers to break a dynasty peace with the named user. updateUI
 * fills in the text and shows any model error in the footer. The break button asks for
 * confirmation, and a confirmed dialog calls controller.breakDynastyPeace. A successful reply puts
 * its first message text in the footer in place of the button.
 */
package org.pelrirel.android.v6.mvc.view.messages.system;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemBreakDynastyPeaceEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemUnsuccessfulDynastyEspionageEntity;

public class MessagesSystemUnsuccessfulDynastyEspionageView
    extends MessagesSystemInvitationView<MessagesSystemUnsuccessfulDynastyEspionageEntity> {

    private Button breakPeaceBtn;
    private TextView information;

    /**
     * Selects the footer layout that carries the break-peace button and the information text that
     * initUI looks up.
     */
    public MessagesSystemUnsuccessfulDynastyEspionageView() {
        baseFooterLayout = R.layout.footer_break_peace;
    }

    @Override
    public void onClick(View v) {
        playButtonSound();
        if (v.equals(breakPeaceBtn)) {
            showConfirmationMessage(getRealString(R.string.msg_system_break_peace_confirm_msg));
        }
    }

    @Override
    protected void confirmDialogPositiveButton(BaseDialog dialogFactory) {
        super.confirmDialogPositiveButton(dialogFactory);
        // Runs after the base positive-button handling and uses the messageId held by the parent
        // view.
        controller.breakDynastyPeace(messageId);
    }

    @Override
    protected void initUI(View view) {
        super.initUI(view);
        image.setVisibility(View.GONE);
        information = (TextView) view.findViewById(R.id.break_dynasty_peace_info);
        breakPeaceBtn = (Button) view.findViewById(R.id.break_dynasty_peace);
        breakPeaceBtn.setOnClickListener(this);
    }

    @Override
    public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle param) {
        hideProgressDialog();
        showMessagesAndErros((BaseEntity) update);
        // Only an error-free MessagesSystemBreakDynastyPeaceEntity changes the footer, and the
        // text comes from the first entry of its messages array.
        if (!hasError((BaseEntity) update) && update instanceof MessagesSystemBreakDynastyPeaceEntity) {
            MessagesSystemBreakDynastyPeaceEntity result = (MessagesSystemBreakDynastyPeaceEntity) update;
            String message = result.getMessages()[0].getText();
            showInfoInTheFooter(message);
        }
    }

    @Override
    protected String getTitle() {
        return getRealString(R.string.msg_espionage);
    }

    @Override
    protected void updateUI() {
        String msgTemplate = getRealString(R.string.msg_break_dynasty_peace_message);
        String userName = model.getUserName();
        // String.format gets the user name twice, once for each of the template's two arguments.
        String message = String.format(msgTemplate, userName, userName);
        invitationMsg.setText(message);
        showInfoInTheFooter(model.getErrorMessage());
    }

    @Override
    protected void showInfoInTheFooter(String info) {
        // Null or empty info leaves the footer as it is. Otherwise the text replaces the button,
        // and nothing in this view makes the button visible again.
        if (info != null && info.length() != 0) {
            information.setText(info);
            information.setVisibility(View.VISIBLE);
            breakPeaceBtn.setVisibility(View.GONE);
        }
    }
}
