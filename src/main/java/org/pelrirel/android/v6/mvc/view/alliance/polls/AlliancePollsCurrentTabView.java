/*
 * Shows the alliance's current poll as a tab list whose appearance follows a state derived from
 * the model on every refresh. updateUI resets the radio-button list and the selected answer,
 * computes the state, then rebuilds the header and footer. List rows get radio buttons only while
 * the user can still vote; otherwise they show results. Footer buttons route by view id through
 * onClick to the controller to create, remove (after confirmation) or vote. Controller updates
 * without errors and timer expiry both reload polls, and a lazily created BroadcastTimer counts
 * down the remaining duration until onDestroy clears it.
 */
package org.pelrirel.android.v6.mvc.view.alliance.polls;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.SoundButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.alliance.polls.AlliancePollsController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController.OnUpdateReceivedListener;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsCurrentTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsCurrentTabEntity.AnswersItem;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsCurrentTabEntity.Poll;
import org.pelrirel.android.v6.mvc.view.tab.TabListView;
import org.pelrirel.android.v6.timer.BroadcastTimer;
import org.pelrirel.android.v6.timer.BroadcastTimer.BroadcastTimerSubscriber;
import org.pelrirel.android.v6.timer.BroadcastTimer.OnBroadcastSubscriberFinished;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.NumberUtils;

public class AlliancePollsCurrentTabView extends
		TabListView<AlliancePollsCurrentTabEntity, AlliancePollsController, AnswersItem>
		implements OnCheckedChangeListener, OnClickListener,
		OnUpdateReceivedListener, OnBroadcastSubscriberFinished {

	private static final int HEADER_LAYOUT_ID = R.layout.component_alliance_polls_current_header;
	private static final int FOOTER_LAYOUT_ID = R.layout.footer_two_columns;
	private static final int LIST_ITEM_TO_VOTE_LAYOUT_ID = R.layout.list_item_alliance_polls_to_vote;
	private static final int LIST_ITEM_VOTED_LAYOUT_ID = R.layout.list_item_alliance_polls_current_voted;
	/**
	 * 86400; formatTimer compares durations against it as seconds, and prepareTimeInfo turns them
	 * into milliseconds.
	 */
	private static final int SECONDS_IN_A_DAY = 24 * 60 * 60;
	/**
	 * Runtime ids given to the footer buttons so onClick can tell them apart in the same switch
	 * that handles R.id.answer_radio_btn.
	 */
	private static final int CREATE_POLL_BTN = 1;
	private static final int REMOVE_POLL_BTN = 2;
	private static final int VOTE_BTN = 3;
	/**
	 * Zero until the first initPollState, then one of the State values; it selects the footer
	 * buttons, header visibility and the row layout.
	 */
	private int state;
	/**
	 * Answer id taken from the tag of the selected radio button; updateUI sets it to -1, which the
	 * vote click reads as "no answer chosen".
	 */
	private Integer checkedId = null;
	private TextView headerTextView;
	/**
	 * Radio buttons bound in prepareItemToVote; single selection is kept by unchecking the others
	 * in this list.
	 */
	private List<RadioButton> rbList = new LinkedList<RadioButton>();
	private TwoColumnsLayout footerLayout;
	protected BroadcastTimer timer;
	protected LayoutInflater inflater;

	/**
	 * Poll states, assigned by initPollState in order of precedence: no poll, then expired, then
	 * voted or not voted.
	 */
	private interface State {
		int NO_POLLS = 1;
		int HAS_PULL_TO_VOTE = 2;
		int PULL_VOTED = 3;
		int HAS_EXPIRED_POLL = 4;
	}

	@Override
	public boolean isSwipable() {
		return false;
	}

	@Override
	protected void updateUI() {
		super.updateUI();
		// Drops the buttons and the selection left over from the previous model.
		rbList.clear();
		checkedId = -1;
		// Must run before updateHeader and updateFooter, because both switch on state.
		initPollState();
		updateHeader();
		updateFooter();
	}

	private void updateFooter() {
		List<View> footerButtonsList = new LinkedList<View>();
		switch (state) {
		case State.NO_POLLS:
			// With no poll, the footer appears only when the user may create one; otherwise it is
			// hidden.
			if (model.getHasRightsToCreate()) {
				addCreatePollBtn(footerButtonsList);
				showFooter();
			} else {
				hideFooter();
			}
			break;
		// Open poll the user has not voted on: an optional remove button, then the vote button.
		case State.HAS_PULL_TO_VOTE:
			showFooter();
			addRemovePollBtn(footerButtonsList);
			addVoteButton(footerButtonsList);
			break;
		// Voted: an optional remove button plus the turnout text with a countdown.
		case State.PULL_VOTED:
			showFooter();
			addRemovePollBtn(footerButtonsList);
			addFooterText(footerButtonsList);
			break;
		// Expired: the footer is shown, but the create button is only added with create rights, so
		// it can be empty.
		case State.HAS_EXPIRED_POLL:
			showFooter();
			addCreatePollBtn(footerButtonsList);
			break;
		}

		// Replaces the footer content with the views collected above, which may be an empty list.
		footerLayout.setViews(footerButtonsList);
	}

	private void addVoteButton(List<View> footerButtonsList) {
		Button voteBtn = new IOButton(getActivity());
		voteBtn.setText(getString(R.string.alliance_polls_vote_btn));
		voteBtn.setId(VOTE_BTN);
		voteBtn.setOnClickListener(this);
		footerButtonsList.add(voteBtn);
	}

	private void addFooterText(List<View> footerButtonsList) {

		// Builds a vertical block with a turnout line, for example 12 of 30 members voted gives
		// "12 / 30 " followed by the label, and a duration row with a live countdown.
		Poll poll = model.getPoll();
		int votedMembers = poll.getMembersVotedCount();
		int totalMembers = poll.getTotalMemberCount();
		long durationMillis = poll.getDuration();
		LinearLayout textLinearLayout;

		// The timer is reused across refreshes; clear drops earlier subscribers so only the new
		// countdown runs.
		if (timer == null) {
			timer = new BroadcastTimer(this);
		} else {
			timer.clear();
		}

		textLinearLayout = new LinearLayout(getActivity());
		textLinearLayout.setOrientation(LinearLayout.VERTICAL);
		textLinearLayout.setGravity(Gravity.CENTER);
		TextView votedTextV = new TextView(getActivity());
		String footerVotedText = CustomLocaleUtil.formatWithLocale("%d / %d %s",
				votedMembers, totalMembers,
				getString(R.string.alliance_polls_current_poll_footer_text));
		votedTextV.setText(footerVotedText);
		votedTextV.setGravity(Gravity.CENTER);
		textLinearLayout.addView(votedTextV);

		String text = String.format("%s: ",
				getString(R.string.alliance_polls_current_poll_footer_text_duration));
		View view = inflateLayoutForDetailsWithTimer(text, durationMillis);

		LinearLayout durationLinearLayout = new LinearLayout(getActivity());
		durationLinearLayout.setGravity(Gravity.CENTER);
		durationLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		textLinearLayout.addView(view);

		footerButtonsList.add(textLinearLayout);
	}

	/**
	 * Inflates the timer row, sets its label, and passes its days and countdown text views to
	 * formatTimer.
	 */
	private View inflateLayoutForDetailsWithTimer(String text, long time) {
		View rowForDetails = inflater.inflate(R.layout.alliance_poll_timer,
				null);
		TextView textView = (TextView) rowForDetails
				.findViewById(R.id.text_in_basic_row);
		textView.setText("" + text);
		TextView daysTextView = (TextView) rowForDetails
				.findViewById(R.id.text_view_for_days);
		TextView timerView = (TextView) rowForDetails
				.findViewById(R.id.amount_in_basic_row);
		formatTimer(time, daysTextView, timerView);

		return rowForDetails;
	}

	// Whole days are shown as text, the remainder runs in the timer view
	private void formatTimer(long time, TextView daysTextView,
			TextView timerView) {
		// Example: 200000 s gives days = 2 by long division, so the plural label is used and 27200
		// s go to the timer. Exactly 86400 s takes the else branch and is shown entirely in the
		// timer.
		if (time > SECONDS_IN_A_DAY) {

			int days = (int) Math.floor(time / SECONDS_IN_A_DAY);
			String daysLabel = (days > 1) ? getRealString(R.string.alliance_casle_days)
					: getRealString(R.string.alliance_casle_day);
			daysTextView.setText(String.format("%d %s", days, daysLabel));
			daysTextView.setVisibility(View.VISIBLE);
			prepareTimeInfo(time - (days * SECONDS_IN_A_DAY), timerView);
		} else {
			prepareTimeInfo(time, timerView);
			daysTextView.setVisibility(View.GONE);
		}
	}

	private void prepareTimeInfo(long time, TextView textView) {
		// Only one countdown, under key 1, exists at a time; its key is what onTimerFinished later
		// receives.
		timer.removeSubscriber(1);
		BroadcastTimerSubscriber subscriber = new BroadcastTimerSubscriber(time * 1000,
				1, textView);
		timer.subscribe(subscriber);
	}

	private void addCreatePollBtn(List<View> footerButtonsList) {
		// Checked here, so the expired state shows no create button without rights, and the
		// no-poll branch is guarded twice.
		if (model.getHasRightsToCreate()) {
			Button createPollBtn = new IOButton(getActivity());
			createPollBtn.setText(getString(R.string.alliance_polls_create_btn));
			createPollBtn.setId(CREATE_POLL_BTN);
			createPollBtn.setOnClickListener(this);
			footerButtonsList.add(createPollBtn);
		}
	}

	private void addRemovePollBtn(List<View> footerButtonsList) {
		Poll poll = model.getPoll();
		// The remove button is added only when the poll grants removal rights; it is wrapped full
		// width and centered.
		if (poll.getHasRightsToRemove()) {
			SoundButton removePollBtn = (SoundButton) getLayoutInflater(null)
					.inflate(R.layout.button_negative, null);
			removePollBtn.setText(getString(R.string.alliance_polls_remove_btn));
			removePollBtn.setId(REMOVE_POLL_BTN);
			removePollBtn.setOnClickListener(this);
			LinearLayout ll = new LinearLayout(getActivity());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER;
			ll.addView(removePollBtn, lp);
			footerButtonsList.add(ll);
		}
	}

	private void updateHeader() {
		// The question header is shown in every state except NO_POLLS.
		if (state != State.NO_POLLS) {
			headerTextView.setText(model.getQuestion());
			showListHeader();
		} else {
			hideListHeader();
		}
	}

	private void initPollState() {
		// A nonzero state means this is not the first pass; the layout is flagged as changed
		// because getListItemViewLayoutId depends on state.
		if(state != 0) {
			setLayoutChanged(true);
		}
		Poll poll = model.getPoll();
		if (poll != null) {
			// Expiry is checked first, so an expired poll ignores whether the user voted.
			if (poll.getIsExpired()) {
				state = State.HAS_EXPIRED_POLL;
			} else {
				boolean isUserVoted = model.getPoll().getIsUserVoted();
				state = isUserVoted ? State.PULL_VOTED : State.HAS_PULL_TO_VOTE;
			}
		} else {
			state = State.NO_POLLS;
		}
	}

	@Override
	public void initUI(View view) {
		super.initUI(view);
		// Receives the controller's responses to vote and remove, handled in updateReceived.
		controller.setUpdateReceivedListener(this);
		headerTextView = (TextView) view.findViewById(R.id.question_text_v);
		// Used by inflateLayoutForDetailsWithTimer to build the duration row.
		inflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	protected void prepareItem(View view, int position, AnswersItem item) {
		// Only HAS_PULL_TO_VOTE gets selectable rows; every other state gets result rows.
		if (state == State.HAS_PULL_TO_VOTE) {
			prepareItemToVote(view, item);
		} else {
			prepareItemForVotedUser(view, item);
		}
	}

	private void prepareItemToVote(View view, AnswersItem item) {
		RadioButton rb = (RadioButton) view.findViewById(R.id.answer_radio_btn);
		// The tag holds the answer id that the click handler and the vote button read back.
		rb.setOnClickListener(this);
		rb.setTag(item.getId());
		rbList.add(rb);
		TextView answerText = (TextView) view.findViewById(R.id.answer_text);
		answerText.setText(item.getText());
	}

	private void prepareItemForVotedUser(View view, AnswersItem item) {
		setAnswerText(view, item);
		setAnswerPercent(view, item);
		setAnswerVoteCount(view, item);
	}

	private void setAnswerVoteCount(View view, AnswersItem item) {
		TextView votesTxtV = (TextView) view
				.findViewById(R.id.answer_voters_count);
		String votesLabel;
		// A vote type of 0 labels counts as votes; any other value labels them as net points.
		if (model.getVoteType() == 0)
			votesLabel = getString(R.string.alliance_polls_current_poll_item_votes);
		else
			votesLabel = getString(R.string.alliance_polls_net_points);

		int votesCount = item.getVoteCount();
		String votesCountFormatted = NumberUtils
				.formatNumberWithSpaces(votesCount);
		String votesText = String.format("(%s %s)", votesCountFormatted, votesLabel);
		votesTxtV.setText(votesText);
	}

	private void setAnswerPercent(View view, AnswersItem item) {
		TextView votePercentTextV = (TextView) view
				.findViewById(R.id.vote_percents);
		int votePercents = item.getPercent();
		// For example, 42 becomes "42%".
		String votePercentsText = String.format("%s%%", votePercents);
		votePercentTextV.setText(votePercentsText);
	}

	private void setAnswerText(View view, AnswersItem item) {
		TextView answerTextV = (TextView) view.findViewById(R.id.answer_text);
		String text = item.getText();
		answerTextV.setText(text);
	}

	@Override
	protected AnswersItem[] getItems() {
		return model.getAnswers();
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		// Must agree with the branch in prepareItem, or rows would be bound to the wrong layout.
		return state == State.HAS_PULL_TO_VOTE ? LIST_ITEM_TO_VOTE_LAYOUT_ID
				: LIST_ITEM_VOTED_LAYOUT_ID;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// On check, records the button's answer id and unchecks every other button in rbList whose
		// tag differs.
		if (isChecked) {
			checkedId = (Integer) buttonView.getTag();
			RadioButton rb = null;
			for (Iterator<RadioButton> iter = rbList.iterator(); iter.hasNext();) {
				rb = iter.next();
				if (!rb.getTag().equals(checkedId)) {
					rb.setChecked(false);
				}
			}
		}
	}

	@Override
	protected String getEmptyListMsg() {
		return getString(R.string.alliance_polls_current_poll_empty_scr_msg);
	}

	@Override
	protected int getListHeaderViewLayoutId() {
		return HEADER_LAYOUT_ID;
	}

	@Override
	protected int getFooterViewLayoutId() {
		return FOOTER_LAYOUT_ID;
	}

	@Override
	protected void initFooter(LayoutInflater inflater, ViewGroup view) {
		super.initFooter(inflater, view);
		footerLayout = (TwoColumnsLayout) view.findViewById(R.id.footer_views);
	}

	@Override
	public void onClick(View v) {
		// Plays the sound for every click before dispatching on the view id.
		playButtonSound();
		switch (v.getId()) {
		case CREATE_POLL_BTN:
			controller.openCreatePoll();
			break;
		case REMOVE_POLL_BTN:
			// Removal waits for confirmation; confirmDialogPositiveButton then calls
			// controller.remove.
			showConfirmationMessage(getRealString(R.string.alliance_polls_remove_poll_confirm_msg));
			break;
		case VOTE_BTN:
			// Voting without a selection shows an error instead of calling the controller.
			if (checkedId == -1) {
				showError(getString(R.string.alliance_polls_current_poll_no_answer_selected));
			} else {
				controller.vote(checkedId);
			}
			break;
		case R.id.answer_radio_btn:
			// The buttons sit in separate list rows, so exclusivity is enforced here by unchecking
			// each button whose tag does not match the clicked one.
			checkedId = (Integer) v.getTag();
			for (Iterator<RadioButton> iter = rbList.iterator(); iter.hasNext();) {
				RadioButton rb = iter.next();
				if (!rb.getTag().equals(checkedId)) {
					rb.setChecked(false);
				}
			}
			break;
		}
	}

	@Override
	protected void confirmDialogPositiveButton(BaseDialog dialogFactory) {
		super.confirmDialogPositiveButton(dialogFactory);
		controller.remove();
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle param) {
		// Closes the progress dialog and shows any messages; polls are reloaded only when the
		// update carries no error.
		hideProgressDialog();
		showMessagesAndErros((BaseEntity) update);
		if (!hasError((BaseEntity) update)) {
			controller.openPolls();
		}
	}

	@Override
	public void onTimerFinished(int key) {
		// When the countdown ends, polls are reloaded only while this tab is visible, so a hidden
		// tab skips the reload.
		if (isVisible()) {
			controller.openPolls();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The timer stays null if the voted footer was never built.
		if (timer != null) {
			timer.clear();
		}
	}

	@Override
	public void refresh(Bundle params) {
		super.refresh(params);
		// A refresh always fetches polls again from the controller.
		controller.openPolls();
	}
}
