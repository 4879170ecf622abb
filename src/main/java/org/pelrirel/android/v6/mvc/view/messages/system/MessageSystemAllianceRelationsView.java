/*
 * Shows a system message that offers a change of alliance relations, and lets the player accept or
 * decline it. updateUI fills the screen from the model's alliance: a clickable name, the avatar,
 * member and point counts, the current standing and the message text. Each button opens a
 * confirmation dialog. A positive answer sends the choice, with the message id from the view's
 * params, through the controller. Server replies come back through updateReceived, which shows
 * their messages in the footer and opens a ranking alliance dialog when the reply carries one.
 */
package org.pelrirel.android.v6.mvc.view.messages.system;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.messages.system.MessageSystemAllianceRelationsController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingAllianceDialogController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceRelationsEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.ranking.LoadingDialogListener;
import org.pelrirel.android.v6.mvc.view.ranking.RankingAllianceDialog;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.UIUtils;

public class MessageSystemAllianceRelationsView
		extends
		AbstractView<MessagesSystemAllianceRelationsEntity, MessageSystemAllianceRelationsController>
		implements View.OnClickListener, GlobalMapController.OnUpdateReceivedListener,
		LoadingDialogListener {
	// Avatar
	private URLImageView allianceAvatar;
	// Message data
	private TextView shortMessageTextView;
	// Main data
	private TextView mainTextView;
	// Alliance information
	private TextView allianceNameTextView;
	private TextView membersTextView;
	private TextView pointsTextView;
	private TextView militaryPointsTextView;
	private TextView allianceRelation;
	// Buttons
	private Button acceptButton;
	private Button declineButton;
	/**
	 * Points at this view itself (set first thing in initUI), so closing the alliance dialog ends
	 * up calling hideLoadingDialog here.
	 */
	protected LoadingDialogListener loadingDialogListener;

	/**
	 * Key the view's params must hold for confirmDialogPositiveButton to send an answer; without
	 * it a confirmed choice is dropped.
	 */
	public static final String MESSAGE_ID = "message_id";
	/**
	 * Key for the boolean in the confirmation bundle: true for accept, false for decline.
	 */
	private static final String ACCEPT_OFFER = "accept_offer";

	public MessageSystemAllianceRelationsView() {
		// Set before the layout is built, so the footer holds the accept and decline buttons that
		// initFooterButtons looks up in the passed view.
		baseFooterLayout = R.layout.footer_message_system_alliance_relations;
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.message_system_alliance);
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.view_message_system_alliance_relations;
	}

	@Override
	protected void initUI(View view) {
		// Registered before anything else so the dialog close listener in createAllianceDialog
		// never meets a null listener.
		setOnLoadingDialogListener(this);
		// Routes controller responses, such as the offer answer or alliance info, to
		// updateReceived.
		controller.setUpdateReceivedListener(this);
		initFooterButtons(view);
		shortMessageTextView = (TextView) view
				.findViewById(R.id.alliance_relations_short_message);
		mainTextView = (TextView) view
				.findViewById(R.id.alliance_relations_main_text);
		allianceNameTextView = (TextView) view
				.findViewById(R.id.alliance_relations_alliance_name);
		membersTextView = (TextView) view
				.findViewById(R.id.alliance_relations_members);
		pointsTextView = (TextView) view
				.findViewById(R.id.alliance_relations_points);
		militaryPointsTextView = (TextView) view
				.findViewById(R.id.alliance_relations_military_points);
		allianceRelation = (TextView) view
				.findViewById(R.id.alliance_relations_relations);
		allianceAvatar = (URLImageView) view
				.findViewById(R.id.alliance_relations_avatar);
	}

	private void initFooterButtons(View view) {
		acceptButton = (Button) view.findViewById(R.id.alliance_relations_accept);
		acceptButton.setOnClickListener(this);
		declineButton = (Button) view.findViewById(R.id.alliance_relations_decline);
		declineButton.setOnClickListener(this);
	}

	@Override
	protected void updateUI() {
		// The error message is read here but only written to the footer after every other field
		// has been filled, and only when it is non-empty.
		MessagesSystemAllianceRelationsEntity.Alliance alliance = model.getAlliance();
		final int allianceId = alliance.getId();
		String message = model.getErrorMessage();
		updateShortMessage(alliance);
		updateAllianceName(alliance, allianceId);
		updateImage(alliance);
		updateMembers(alliance);
		updatePoints(alliance);
		updateMilitaryPoints(alliance);
		updateCurrentStanding(alliance);
		updateMainText();
		if (message != null && message.length() > 0) {
			addTextInTheFooter(message);
		}
	}

	private void updateImage(MessagesSystemAllianceRelationsEntity.Alliance alliance) {
		String url = alliance.getAvatarURL();
		allianceAvatar.load(url, getActivity(), true);
	}

	private void updateCurrentStanding(
			MessagesSystemAllianceRelationsEntity.Alliance alliance) {
		// The current standing drives both the label and its colour; updateShortMessage uses the
		// new, offered standing instead.
		int standing = alliance.getCurrentStandings();
		String relationString = UIUtils.getAllianceRelation(standing, getActivity());
		allianceRelation.setText(relationString);
		allianceRelation.setTextColor(UIUtils.getAllianceRelationColor(standing, getActivity()));
	}

	private void updateMainText() {
		String mainText = model.getText();
		mainTextView.setText(mainText);
	}

	private void updateMilitaryPoints(MessagesSystemAllianceRelationsEntity.Alliance alliance) {
		int militaryPoints = alliance.getMilitaryPoints();
		String militaryPointsString = getRealString(R.string.alliance_relations_military_points);
		militaryPointsString = CustomLocaleUtil.formatWithLocale(militaryPointsString, militaryPoints);
		militaryPointsTextView.setText(militaryPointsString);
	}

	private void updatePoints(MessagesSystemAllianceRelationsEntity.Alliance alliance) {
		int points = alliance.getPoints();
		String pointsString = getRealString(R.string.alliance_relations_points);
		pointsString = CustomLocaleUtil.formatWithLocale(pointsString, points);
		pointsTextView.setText(pointsString);
	}

	private void updateMembers(MessagesSystemAllianceRelationsEntity.Alliance alliance) {
		int members = alliance.getMembers();
		String membersString = getRealString(R.string.alliance_relations_members);
		membersString = CustomLocaleUtil.formatWithLocale(membersString, members);
		membersTextView.setText(membersString);
	}

	private void updateAllianceName(MessagesSystemAllianceRelationsEntity.Alliance alliance, final int allianceId) {
		String name = alliance.getName();
		allianceNameTextView.setText(name, TextView.BufferType.SPANNABLE);
		// The cast holds because the text was just set with BufferType.SPANNABLE, so the TextView
		// keeps a mutable Spannable.
		Spannable span = (Spannable) allianceNameTextView.getText();
		int spanStart = 0;
		// Both spans cover the whole name, from index 0 to its length.
		int spanEnd = name.length();
		span.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				// An id of zero or below makes the tap do nothing, so no alliance info request is
				// sent for it.
				if (allianceId > 0) {
					controller.openAllianceInfo(allianceId);
				}
			}
		}, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.TextColorInDefaultBackground)), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Without this movement method the TextView would not pass taps to the ClickableSpan.
		allianceNameTextView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	private void updateShortMessage(MessagesSystemAllianceRelationsEntity.Alliance alliance) {
		int newStanding = alliance.getNewStandings();
		String allianceName = alliance.getName();
		String newRelations = UIUtils.getAllianceRelation(newStanding, getActivity());
		String shortMessageString = getRealString(R.string.message_system_alliance_short);
		// Fills the localized pattern with the alliance name and the label of the new standing.
		shortMessageString = CustomLocaleUtil.formatWithLocale(shortMessageString, allianceName, newRelations);
		shortMessageTextView.setText(shortMessageString);
	}

	@Override
	public void onClick(View v) {
		// play button sound
		playButtonSound();
		// A fresh bundle per click carries only the accept flag into the confirmation dialog;
		// clicks on other views fall through the switch and show nothing.
		Bundle params = new Bundle();
		boolean acceptOffer;
		String messageAccept;
		String messageDecline;
		switch (v.getId()) {
			case R.id.alliance_relations_accept:
				messageAccept = getRealString(R.string.alliance_relation_accept_msg);
				acceptOffer = true;
				params.putBoolean(ACCEPT_OFFER, acceptOffer);
				showConfirmationMessage(messageAccept, params);
				break;
			case R.id.alliance_relations_decline:
				messageDecline = getRealString(R.string.alliance_relation_decline_msg);
				acceptOffer = false;
				params.putBoolean(ACCEPT_OFFER, acceptOffer);
				showConfirmationMessage(messageDecline, params);
				break;
		}
	}

	@Override
	protected void confirmDialogPositiveButton(BaseDialog dialog) {
		super.confirmDialogPositiveButton(dialog);
		// check if the necessary data is supplied
		if (params != null && params.containsKey(MESSAGE_ID)) {
			int messageId = params.getInt(MESSAGE_ID);
			// Reads the flag that onClick stored under ACCEPT_OFFER, so the same handler serves
			// both buttons.
			boolean acceptOffer = dialog.getResult().getBoolean(ACCEPT_OFFER);
			controller.sendOfferAnswer(messageId,
					acceptOffer);
		}
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle param) {
		// Every reply first closes the progress dialog and shows its messages and errors, whatever
		// its type.
		hideProgressDialog();
		BaseEntity entity = (BaseEntity) update;
		showMessagesAndErros(entity);
		if (hasPositiveMessage(entity)) {
			// Only the first message of a positive reply is placed in the footer.
			String text = entity.getMessages()[0].getText();
			addTextInTheFooter(text);
		}
		// Only ranking alliance replies, such as those from opening alliance info, lead to a
		// dialog.
		if (update instanceof RankingAlliancesDialogEntity) {
			createAllianceDialog((RankingAlliancesDialogEntity) update, param);
		}
	}

	private void addTextInTheFooter(String text) {
		TextView footerTextView = new TextView(getActivity());
		footerTextView.setText(text);
		setFooterView(footerTextView);
	}

	protected void createAllianceDialog(RankingAlliancesDialogEntity update, Bundle param) {
		RankingAllianceDialogController dialogController = ControllerFactory
				.getDialogController(RankingAllianceDialog.class);
		// The hosting activity must implement IOControllerCallback, or this cast throws
		// ClassCastException.
		dialogController.setCallback((IOController.IOControllerCallback) getActivity());
		BaseDialog dialog = DialogFactory.createEntityDialog(
				RankingAllianceDialog.class, update, dialogController, param, null);
		dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {

			@Override
			public void onClose(DialogInterface dialog) {
				// On close the progress dialog is hidden and the root view is enabled again.
				loadingDialogListener.hideLoadingDialog();
				enableRoot();
			}

		});
		dialog.show(getFragmentManager(), "playerDialog");
	}

	@Override
	public void hideLoadingDialog() {
		// Called from the dialog close listener through loadingDialogListener.
		hideProgressDialog();
	}

	private void setOnLoadingDialogListener(LoadingDialogListener loadingDialogListener) {
		this.loadingDialogListener = loadingDialogListener;
	}
}
