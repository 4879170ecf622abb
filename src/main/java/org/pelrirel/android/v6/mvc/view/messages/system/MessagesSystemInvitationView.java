/*
 * Abstract base for invitation screens built on one shared layout. initUI finds the account
 * details, the message text, the footer info and the accept and decline buttons. It reads the
 * message id from params, registers this view for controller updates and makes it its own
 * loading-dialog listener. The helper methods open alliance or player ranking dialogs. Closing
 * either dialog hides the progress dialog through loadingDialogListener and enables the root view
 * again. The invite button in the player dialog passes the chosen user id to controller.invite.
 * showInfoInTheFooter swaps the button row for a text notice.
 */
package org.pelrirel.android.v6.mvc.view.messages.system;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.messages.system.MessagesSystemCategoryController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingAllianceDialogController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingPlayersDialogController;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.ranking.LoadingDialogListener;
import org.pelrirel.android.v6.mvc.view.ranking.RankingAllianceDialog;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayersDialog;

public abstract class MessagesSystemInvitationView<E extends Serializable> extends AbstractView<E,
	MessagesSystemCategoryController> implements View.OnClickListener, GlobalMapController.OnUpdateReceivedListener,
	LoadingDialogListener {

    /**
     * Protected constants for subclasses; this class does not read them itself.
     */
    protected static final String INVITATION_RESPONSE = "response";
    protected static final String ACCEPT_INVITATION = "accepted";
    protected static final String DECLINE_INVITATION = "declined";

    /**
     * Called when either ranking dialog closes. initUI sets it to this view, so by default closing
     * runs hideLoadingDialog, which hides the progress dialog.
     */
    protected LoadingDialogListener loadingDialogListener;

    /**
     * Stays 0 when params is null, because only initUI sets it.
     */
    protected int messageId;

    // View components
    protected TextView invitationMsg;

    protected TextView accauntName;
    protected TextView accauntAlliance;
    protected URLImageView image;
    protected TextView accauntPoints;
    protected TextView accauntMP;
    protected TextView accountHonor;
    protected TextView activeTime;
    protected TextView footerInfo;
    protected TwoColumnsLayout twoColumnsLayout;
    protected Button acceptBtn;
    protected Button declineBtn;

    public MessagesSystemInvitationView() {
	baseFooterLayout = R.layout.footer_babysit_invitation;
    }

    @Override
    protected boolean isSwipable() {
	return false;
    }

    @Override
    protected int getViewLayoutId() {
	return R.layout.view_babysit_invitation;
    }

    @Override
    protected void initUI(View view) {
	setOnLoadingDialogListener(this);
	controller.setUpdateReceivedListener(this);
	invitationMsg = (TextView) view.findViewById(R.id.invitation_message);

	image = (URLImageView) view.findViewById(R.id.babysit_account_img);
	accauntName = (TextView) view.findViewById(R.id.babysit_account_name);
	accauntAlliance = (TextView) view.findViewById(R.id.babysit_account_alliance);
	accauntPoints = (TextView) view.findViewById(R.id.babysit_account_points);
	accauntMP = (TextView) view.findViewById(R.id.babysit_account_miliatery_points);
	accountHonor = (TextView) view.findViewById(R.id.babysit_account_honor);

	activeTime = (TextView) view.findViewById(R.id.time_till_active);

	twoColumnsLayout = (TwoColumnsLayout) view.findViewById(R.id.babysit_invitation_btn_holder);
	footerInfo = (TextView) view.findViewById(R.id.babysit_invitation_info);

	acceptBtn = (Button) view.findViewById(R.id.accept_invitation);
	declineBtn = (Button) view.findViewById(R.id.decline_invitation);

	// Only acceptBtn is checked, so the layout has to hold both buttons or neither.
	if (acceptBtn != null) {
	    acceptBtn.setOnClickListener(this);
	    declineBtn.setOnClickListener(this);
	}

	showFooter();

	if (params != null) {
	    messageId = params.getInt("message");
	}
    }

    protected void showInfoInTheFooter(String message) {
	// A null or empty message leaves the footer unchanged. Any other text hides the two-column
	// button row and shows the text in its place.
	if (message != null && message.length() != 0) {
	    footerInfo.setText(message);
	    footerInfo.setVisibility(View.VISIBLE);
	    twoColumnsLayout.setVisibility(View.GONE);
	}
    }

    @Override
    public void hideLoadingDialog() {
	hideProgressDialog();
    }

    protected void setOnLoadingDialogListener(LoadingDialogListener loadingDialogListener) {
	this.loadingDialogListener = loadingDialogListener;
    }

    protected void createAllianceDialog(RankingAlliancesDialogEntity update, Bundle param) {
	final RankingAllianceDialogController dialogController = ControllerFactory
		.getDialogController(RankingAllianceDialog.class);
	// The hosting activity must implement IOControllerCallback, or this cast throws
	// ClassCastException. The same holds in createPlayerDialog.
	dialogController.setCallback((IOController.IOControllerCallback) getActivity());

	BaseDialog dialog = DialogFactory.createEntityDialog(RankingAllianceDialog.class, update, dialogController,
		param, null);

	// On close, the loading state is cleared and the root view is enabled again.
	dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
	    @Override
	    public void onClose(DialogInterface dialog) {
		loadingDialogListener.hideLoadingDialog();
		enableRoot();
	    }
	});
	// Both dialog helpers show their dialog under the same "playerDialog" tag.
	dialog.show(getFragmentManager(), "playerDialog");
    }

    protected void createPlayerDialog(RankingPlayersDialogEntity update, Bundle param) {
	RankingPlayersDialogController dialogController = ControllerFactory
		.getDialogController(RankingPlayersDialog.class);
	dialogController.setCallback((IOController.IOControllerCallback) getActivity());

	BaseDialog dialog = DialogFactory.createEntityDialog(RankingPlayersDialog.class, update, dialogController,
		param, null);
	dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
	    @Override
	    public void onClose(DialogInterface dialog) {
		loadingDialogListener.hideLoadingDialog();
		enableRoot();
	    }
	});
	dialog.setListener(new BaseDialog.DialogListener() {
	    @Override
	    public void onClick(BaseDialog dialog, Bundle resultBundle, int whichButton) {
		// Only the invite button acts here. The user id comes from the result bundle, and
		// Bundle.getInt gives 0 when that key is missing.
		if (whichButton == RankingPlayersDialog.INVITE) { // invite button was clicked
		    int userId = resultBundle.getInt("userId");
		    controller.invite(userId);
		    // The dialog is dismissed after the invite request is handed to the controller, and
		    // this fires its close listener.
		    dialog.dismiss();
		}
	    }
	});
	dialog.show(getFragmentManager(), "playerDialog");
    }

}
