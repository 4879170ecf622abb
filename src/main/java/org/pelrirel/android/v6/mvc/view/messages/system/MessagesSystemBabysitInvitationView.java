/*
 * Shows a babysit invitation system message from another player and lets the user accept or
 * decline it. updateUI fills the header with the player's avatar and a tappable name linking to
 * player info. It adds an optional tappable alliance linking to alliance info, followed by points,
 * military points and honor. A tap stores "accepted" or "declined" in a Bundle and opens a
 * confirmation, and the positive button sends the choice with model.getUserId() through the
 * controller. updateReceived routes the reply to the footer or to an alliance or player dialog.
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
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemBabysitInvitationEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.util.NumberUtils;

public class MessagesSystemBabysitInvitationView extends MessagesSystemInvitationView<MessagesSystemBabysitInvitationEntity> {
	
	@Override
	protected String getTitle() {
		return getRealString(R.string.msg_others);
	}
	
	@Override
	protected void updateUI() {
		image.load(model.getAvatarURL(), getActivity(), true);
		prepareUserName();
		prepareAlliance();
		prepareAdditionalInfo();
		showInfoInTheFooter(model.getErrorMessage());
	}
	
	/**
	 * Each line is the label, a colon, then the number formatted by NumberUtils. This is the
	 * reverse order of the alliance invitation view.
	 */
	private void prepareAdditionalInfo() {
		accauntPoints.setText(String.format("%s: %s",
				getRealString(R.string.msg_babysit_points),
				NumberUtils.formatNumberWithSpaces(model.getPoints())));
		accauntMP.setText(String.format("%s: %s",
				getRealString(R.string.msg_babysit_miliatary_points),
				NumberUtils.formatNumberWithSpaces(model.getMilitaryPoints())));
		accountHonor.setText(String.format("%s: %s",
				getRealString(R.string.msg_babysit_honor),
				NumberUtils.formatNumberWithSpaces(model.getHonor())));
	}
	
	private void prepareAlliance() {
		final String alliance = model.getAlliance();
		// A null or empty alliance hides the row instead of showing a bare label.
		if (alliance != null && alliance.length() > 0) {
			final int allianceId = model.getAllianceId();
			String allianceTitle = getRealString(R.string.msg_babysit_alliance);
			allianceTitle = String.format("%s: %s", allianceTitle, alliance);
			accauntAlliance.setText(allianceTitle, TextView.BufferType.SPANNABLE);
			Spannable span = (Spannable) accauntAlliance.getText();
			// The span starts at the first occurrence of the name in "label: name". For example,
			// with label "Alliance" and name "Foo" the title is "Alliance: Foo", so the span
			// covers positions 10 to 13. If the label itself contained the name, the span would
			// fall inside the label.
			int spanStart = allianceTitle.indexOf(alliance);
			int spanEnd = spanStart + alliance.length();
			span.setSpan(new ClickableSpan() {

				@Override
				public void onClick(View widget) {
					// An alliance id of 0 or below makes the link do nothing.
					if (allianceId > 0) {
						controller.openAllianceInfo(allianceId);
					}
				}
			}, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.TextColorInDefaultBackground)),
					spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			accauntAlliance.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			accauntAlliance.setVisibility(View.GONE);
		}
	}

	private void prepareUserName() {
		final String userName = model.getUserName();
		final int userId = model.getUserId();
		// The SPANNABLE buffer lets getText() be cast to Spannable; the link covers the whole
		// name, from 0 to its length.
		accauntName.setText(userName, TextView.BufferType.SPANNABLE);
		Spannable span = (Spannable) accauntName.getText();
		int spanStart = 0;
		int spanEnd = userName.length();
		span.setSpan(new ClickableSpan() {

			@Override
			public void onClick(View widget) {
				// Unlike the alliance link, the player id is passed on without a positive check.
				controller.openPlayerInfo(userId);
			}
		}, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.TextColorInDefaultBackground)),
				spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		// LinkMovementMethod makes the TextView forward taps to the ClickableSpan.
		accauntName.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public void onClick(View v) {
		playButtonSound();
		Bundle bundle = new Bundle();
		
		// Every view except acceptBtn counts as decline.
		if (v.equals(acceptBtn)) {
			bundle.putString("response", "accepted");
			showConfirmationMessage(getRealString(R.string.msg_system_accept_babysit_confirm_msg), bundle);
		} else {
			bundle.putString("response", "declined");
			showConfirmationMessage(getRealString(R.string.msg_system_decline_babysit_confirm_msg), bundle);
		}
	}
	
	@Override
	protected void confirmDialogNegativeButton(BaseDialog dialogFactory) {
		super.confirmDialogNegativeButton(dialogFactory);
	}
	
	@Override
	protected void confirmDialogPositiveButton(BaseDialog dialogFactory) {
		super.confirmDialogPositiveButton(dialogFactory);
		
		// Expects the dialog result to carry the "response" set in onClick; anything but
		// "accepted" declines. The invitation is identified by the model's user id, not by a
		// message id.
		if (dialogFactory.getResult().getString("response").equals("accepted")) {
			controller.respondToBabysitInvitation(model.getUserId(), true);
		} else {
			controller.respondToBabysitInvitation(model.getUserId(), false);
		}
	}
	
	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle param) {
		hideProgressDialog();
		showMessagesAndErros((BaseEntity) update);
		if (!hasError((BaseEntity) update)) {
			if (update instanceof MessagesSystemBabysitInvitationEntity) {
				MessagesSystemBabysitInvitationEntity entity = (MessagesSystemBabysitInvitationEntity) update;
				// Only the first message is shown, so a successful reply must hold at least one.
				showInfoInTheFooter(entity.getMessages()[0].getText());
			}
			if (update instanceof RankingAlliancesDialogEntity) {
				createAllianceDialog((RankingAlliancesDialogEntity) update, param);
			}
			if (update instanceof RankingPlayersDialogEntity) {
				createPlayerDialog((RankingPlayersDialogEntity) update, param);
			}
		}
	}

}
