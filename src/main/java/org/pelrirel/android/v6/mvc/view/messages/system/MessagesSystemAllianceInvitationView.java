/*
 * Shows an alliance invitation system message and lets the user accept or decline it. updateUI
 * fills the inherited header views from the model's alliance and makes the name a tappable link to
 * alliance info. A button tap stores "accepted" or "declined" in a Bundle and opens a
 * confirmation. The positive button then sends that choice with messageId through the controller.
 * updateReceived handles the reply by showing its first message in the footer or opening an
 * alliance dialog.
 */
package org.pelrirel.android.v6.mvc.view.messages.system;

import android.os.Bundle;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceInvitationEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.util.NumberUtils;

public class MessagesSystemAllianceInvitationView extends MessagesSystemInvitationView<MessagesSystemAllianceInvitationEntity> {
	
	/**
	 * Any view other than acceptBtn is treated as the decline button, so every click routed here
	 * ends in one of the two confirmations.
	 */
	@Override
	public void onClick(View v) {
		playButtonSound();
		Bundle bundle = new Bundle();
		
		if (v.equals(acceptBtn)) {
			bundle.putString("response", "accepted");
			showConfirmationMessage(getRealString(R.string.msg_system_accept_alliance_confirm_msg), bundle);
		} else {
			bundle.putString("response", "declined");
			showConfirmationMessage(getRealString(R.string.msg_system_decline_alliance_confirm_msg), bundle);
		}
	}
	
	@Override
	protected void confirmDialogNegativeButton(BaseDialog dialogFactory) {
		super.confirmDialogNegativeButton(dialogFactory);
	}
	
	/**
	 * Expects the dialog result to carry the "response" key set in onClick; any value other than
	 * "accepted" sends a decline for messageId.
	 */
	@Override
	protected void confirmDialogPositiveButton(BaseDialog dialogFactory) {
		super.confirmDialogPositiveButton(dialogFactory);
		
		if (dialogFactory.getResult().getString("response").equals("accepted")) {
			controller.respondToAllianceInvitation(messageId, true);
		} else {
			controller.respondToAllianceInvitation(messageId, false);
		}
	}
	
	/**
	 * Runs for every controller reply: the progress dialog is hidden and messages are shown first,
	 * even on error. The two type checks are independent, so an update of neither type only shows
	 * its messages.
	 */
	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle param) {
		hideProgressDialog();
		showMessagesAndErros((BaseEntity) update);
		if (!hasError((BaseEntity) update)) {
			if (update instanceof MessagesSystemAllianceInvitationEntity) {
				MessagesSystemAllianceInvitationEntity entity = (MessagesSystemAllianceInvitationEntity) update;
				// Only the first message is used, so a successful invitation reply must carry at
				// least one message.
				showInfoInTheFooter(entity.getMessages()[0].getText());
			}
			if (update instanceof RankingAlliancesDialogEntity) {
				createAllianceDialog((RankingAlliancesDialogEntity) update, param);
			}
		}
	}
	
	@Override
	protected String getTitle() {
		return getRealString(R.string.msg_alliance);
	}
	
	/**
	 * On each refresh the inherited accauntAlliance row is hidden and activeTime is shown,
	 * whatever state they had before, and the footer is set from the model's error message.
	 */
	@Override
	protected void updateUI() {
		final MessagesSystemAllianceInvitationEntity.Alliance alliance = model.getAlliance();
		showInviteMsg();
		image.load(alliance.getAvatarURL(), getActivity(), true);
		showAllianceName(alliance);
		accauntAlliance.setVisibility(View.GONE);
		showAllianceMembers(alliance);
		showAlliancePoints(alliance);
		showAllianceMP(alliance);
		activeTime.setVisibility(View.VISIBLE);
		showInfoInTheFooter(model.getErrorMessage());
	}

	private void showAllianceName(MessagesSystemAllianceInvitationEntity.Alliance alliance) {
		final String allianceName = alliance.getName();
		final int allianceId = alliance.getId();
		// The SPANNABLE buffer type makes getText() return a Spannable, so the cast below succeeds
		// and spans can be attached in place.
		accauntName.setText(allianceName, TextView.BufferType.SPANNABLE);
		Spannable span = (Spannable) accauntName.getText();
		int spanStart = 0;
		int spanEnd = allianceName.length();
		// The click span covers the whole name, from 0 to its length; an id of 0 or below makes
		// the tap do nothing.
		span.setSpan(new ClickableSpan() {

			@Override
			public void onClick(View widget) {
				if (allianceId > 0) {
					controller.openAllianceInfo(allianceId);
				}
			}
			
		}, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.TextColorInDefaultBackground)),
				spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		// Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
		accauntName.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Military points are written into accountHonor as the formatted number, one space, then the
	 * label.
	 */
	private void showAllianceMP(MessagesSystemAllianceInvitationEntity.Alliance alliance) {
		String militaryPoints = NumberUtils.formatNumberWithSpaces(alliance.getMilitaryPoints());
		String militaryPointsStr = getRealString(R.string.msg_alliance_invitation_military_points);
		accountHonor.setText(String.format("%s %s", militaryPoints, militaryPointsStr));
	}

	/**
	 * Points are written into accauntMP in the same number-then-label form.
	 */
	private void showAlliancePoints(MessagesSystemAllianceInvitationEntity.Alliance alliance) {
		String points = NumberUtils.formatNumberWithSpaces(alliance.getPoints());
		String pointsStr = getRealString(R.string.msg_alliance_invitation_points);
		accauntMP.setText(String.format("%s %s", points, pointsStr));
	}

	/**
	 * The member count is written into accauntPoints in the same number-then-label form.
	 */
	private void showAllianceMembers(MessagesSystemAllianceInvitationEntity.Alliance alliance) {
		String members = NumberUtils.formatNumberWithSpaces(alliance.getMembers());
		String membersStr = getRealString(R.string.msg_alliance_invitation_members);
		accauntPoints.setText(String.format("%s %s", members, membersStr));
	}
	
	/**
	 * msg_alliance_new_invitation is used as a format string with a colon appended. It takes the
	 * inviter's position and then the inviter's name as its two arguments.
	 */
	private void showInviteMsg() {
		String invite = getRealString(R.string.msg_alliance_new_invitation);
		invitationMsg.setText(String.format(invite + ":",
				model.getInviterPosition(),
				model.getInviter()));
	}
}
