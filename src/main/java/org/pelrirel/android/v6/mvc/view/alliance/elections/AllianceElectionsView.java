/*
 * Shows an alliance leader election between the current leader and one candidate, with each one's
 * avatar, name and vote count, a countdown to the end of the vote, and a vote button for each.
 * initUI finds the views and starts a BroadcastTimer. updateUI, which runs on each model update,
 * refills both sides, resets the countdown and hides both vote buttons once the model reports a
 * vote. Tapping a name asks the controller for player info, which comes back through
 * updateReceived and opens a player dialog. The screen closes when the countdown ends while it is
 * visible, and onDestroy clears the timer.
 */
package org.pelrirel.android.v6.mvc.view.alliance.elections;

import android.graphics.Paint;
import android.os.Bundle;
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
import org.pelrirel.android.v6.mvc.controller.alliance.elections.AllianceElectionsController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingPlayersDialogController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.elections.AllianceElectionsEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayersDialog;
import org.pelrirel.android.v6.timer.BroadcastTimer;
import org.pelrirel.android.v6.util.NumberUtils;

/**
 * Listens to the timer for the end of the countdown and to the controller for updates.
 */
public class AllianceElectionsView extends AbstractView<AllianceElectionsEntity
		, AllianceElectionsController> implements BroadcastTimer.OnBroadcastSubscriberFinished,
		GlobalMapController.OnUpdateReceivedListener {
	private TextView timerView;
	private URLImageView currentLeaderImg;
	private TextView currentLeaderName;
	private TextView currentLeaderPoints;
	private Button voteCurrentLeader;
	private URLImageView candidateLeaderImg;
	private TextView candidateLeaderName;
	private TextView candidateLeaderPoints;
	private Button voteCandidateLeader;
	/**
	 * One listener serves both vote buttons and picks the person by the id of the clicked view. It
	 * reads the model at click time, so the vote goes to whoever the latest update put in that
	 * slot.
	 */
	private AbstractOnClickListener listener = new AbstractOnClickListener() {
		@Override
		protected void onClickInternal(View v) {
			switch (v.getId()) {
				case R.id.current_leader_vote:
					AllianceElectionsEntity.CurrentLeader currentLeader = model.getCurrentLeader();
					vote(currentLeader.getUserId());
					break;
				case R.id.candidate_leader_vote:
					AllianceElectionsEntity.CandidateLeader candidateLeader = model.getCandidateLeader();
					vote(candidateLeader.getUserId());
					break;
				default:
					break;
			}
		}
	};
	private BroadcastTimer timer;

	@Override
	protected void initUI(View view) {
		controller.setUpdateReceivedListener(this);
		// The timer is started here, before updateUI adds any subscriber, and this view is the
		// listener it tells when a countdown finishes.
		timer = new BroadcastTimer(this);
		timer.start();
		timerView = (TextView) view.findViewById(R.id.time_left_timer);
		initLeader(view);
		initCandidate(view);
	}

	private void initLeader(View view) {
		currentLeaderImg = (URLImageView) view.findViewById(R.id.current_leader_img);
		currentLeaderName = (TextView) view.findViewById(R.id.current_leader_name);
		// Names are underlined to mark that tapping them opens player info.
		currentLeaderName.setPaintFlags(currentLeaderName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		currentLeaderName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playButtonSound();
				int userId = model.getCurrentLeader().getUserId();
				controller.openPlayerInfo(userId);
			}
		});
		currentLeaderPoints = (TextView) view.findViewById(R.id.current_leader_result);
		voteCurrentLeader = (Button) view.findViewById(R.id.current_leader_vote);
		voteCurrentLeader.setOnClickListener(listener);
	}

	private void initCandidate(View view) {
		candidateLeaderImg = (URLImageView) view.findViewById(R.id.candidate_leader_img);
		candidateLeaderName = (TextView) view.findViewById(R.id.candidate_leader_name);
		candidateLeaderName.setPaintFlags(candidateLeaderName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		candidateLeaderName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playButtonSound();
				int userId = model.getCandidateLeader().getUserId();
				controller.openPlayerInfo(userId);
			}
		});
		candidateLeaderPoints = (TextView) view.findViewById(R.id.candidate_leader_result);
		voteCandidateLeader = (Button) view.findViewById(R.id.candidate_leader_vote);
		voteCandidateLeader.setOnClickListener(listener);
	}

	@Override
	protected void updateUI() {
		int voteTimeLeft = model.getVoteTimeLeft();
		prepareTimeInfo(voteTimeLeft);
		updateLeader();
		updateCandidate();
		// Both buttons are hidden together once the model reports that the user has voted, and
		// nothing in this class makes them visible again.
		if (model.getHasVoted()) {
			voteCurrentLeader.setVisibility(View.GONE);
			voteCandidateLeader.setVisibility(View.GONE);
		}
	}

	private void prepareTimeInfo(int time) {
		// Removing the subscriber with key 1 first keeps a single countdown, instead of adding
		// another on every update.
		timer.removeSubscriber(1);
		BroadcastTimer.BroadcastTimerSubscriber subscriber =
				new BroadcastTimer.BroadcastTimerSubscriber(time * 1000, 1, timerView);
		timer.subscribe(subscriber);
	}

	private void updateLeader() {
		AllianceElectionsEntity.CurrentLeader currentLeader = model.getCurrentLeader();
		String avatarUrl = currentLeader.getAvatarUrl();
		currentLeaderImg.load(avatarUrl, getActivity(), true);
		String userName = currentLeader.getUserName();
		currentLeaderName.setText(userName);
		int voteCount = currentLeader.getVoteCount();
		currentLeaderPoints.setText(NumberUtils.formatNumberWithSpaces(voteCount));
	}

	private void updateCandidate() {
		AllianceElectionsEntity.CandidateLeader candidateLeader = model.getCandidateLeader();
		String avatarUrl = candidateLeader.getAvatarUrl();
		candidateLeaderImg.load(avatarUrl, getActivity(), true);
		String userName = candidateLeader.getUserName();
		candidateLeaderName.setText(userName);
		int voteCount = candidateLeader.getVoteCount();
		candidateLeaderPoints.setText(NumberUtils.formatNumberWithSpaces(voteCount));
	}

	/**
	 * Only sends the chosen user id. The buttons are hidden when a later update reports hasVoted.
	 */
	private void vote(int userId) {
		controller.vote(userId);
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.alliance_elections_title);
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.view_elections;
	}

	/**
	 * Runs for any key, though this class only subscribes key 1. The isVisible check keeps a
	 * screen that is not showing from going back.
	 */
	@Override
	public void onTimerFinished(int key) {
		if (isVisible()) {
			onBackPressed();
		}
	}

	@Override
	public void onDestroy() {
		timer.clear();
		super.onDestroy();
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle param) {
		hideProgressDialog();
		showMessagesAndErros((BaseEntity) update);
		if (update instanceof RankingPlayersDialogEntity) {
			createPlayerDialog((RankingPlayersDialogEntity) update, param);
		}
	}

	/**
	 * As with the alliance dialog, the host activity must implement
	 * IOController.IOControllerCallback for the callback cast to succeed.
	 */
	private void createPlayerDialog(RankingPlayersDialogEntity playerInfo, Bundle param) {
		RankingPlayersDialogController dialogController = ControllerFactory
				.getDialogController(RankingPlayersDialog.class);
		dialogController.setCallback((IOController.IOControllerCallback) getActivity());
		BaseDialog playerDialog = DialogFactory.createEntityDialog(RankingPlayersDialog.class
				, playerInfo, dialogController, param, null);
		playerDialog.show(getFragmentManager(), "playerDialog");
	}
}
