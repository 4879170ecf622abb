/*
 * Shows one poll's answers as a read-only list under its question. initUI disables the rows.
 * updateUI sets the question text and caches the vote type, which setVotes reads when binding each
 * row. Each row shows the answer text, its percentage, and its vote count formatted with spaces.
 */
package org.pelrirel.android.v6.mvc.view.alliance.polls;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.alliance.polls.AlliancePollsController;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsSinglePollLoadEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsSinglePollLoadEntity.AnswersItem;
import org.pelrirel.android.v6.mvc.view.AbstractListView;
import org.pelrirel.android.v6.util.NumberUtils;

public class AlliancePollsSinglePollView
		extends
		AbstractListView<AlliancePollsSinglePollLoadEntity, AlliancePollsController, AnswersItem> {
	/**
	 * Vote type that labels counts as net points; any other value labels them as votes.
	 */
	private static final int NET_POINTS_VOTE = 1;

	private TextView headerTextView;
	/**
	 * Cached from the model in updateUI and read for every row in setVotes.
	 */
	private int voteType;

	@Override
	protected void prepareItem(View view, int position, AnswersItem item) {
		setVotes(view, item);
		setVotePercent(view, item);
		setAnswer(view, item);
	}

	private void setVotes(View view, AnswersItem item) {
		TextView votesTxtV = (TextView) view
				.findViewById(R.id.answer_voters_count);
		// For example, 1500 votes with the default type become "(" plus the spaced number, then
		// the votes label and ")".
		String votesCount = NumberUtils.formatNumberWithSpaces(item
				.getVoteCount());

		String votesCountText;
		if (voteType == NET_POINTS_VOTE) {
			votesCountText = String.format("(%s %s)", votesCount,
					getString(R.string.alliance_polls_net_points));
		} else {
			votesCountText = String.format("(%s %s)", votesCount,
					getString(R.string.alliance_polls_current_poll_item_votes));
		}
		votesTxtV.setText(votesCountText);
	}

	private void setVotePercent(View view, AnswersItem item) {
		TextView votePercentTextV = (TextView) view
				.findViewById(R.id.vote_percents);
		int votePercents = item.getPercent();
		// An integer percent with a literal percent sign appended, for example 42 becomes "42%".
		String votePercentsText = String.format("%s%%", votePercents);
		votePercentTextV.setText(votePercentsText);
	}

	private void setAnswer(View view, AnswersItem item) {
		TextView answerTextV = (TextView) view.findViewById(R.id.answer_text);
		String text = item.getText();
		answerTextV.setText(text);
	}

	@Override
	protected void initUI(View view) {
		super.initUI(view);
		headerTextView = (TextView) view.findViewById(R.id.question_text_v);
		// Rows are disabled because this list only displays results.
		setItemsEnabled(false);
	}

	@Override
	protected void updateUI() {
		super.updateUI();
		String question = model.getQuestion();
		headerTextView.setText(question);
		voteType = model.getVoteType();
	}

	@Override
	protected int getListHeaderViewLayoutId() {
		return R.layout.component_alliance_polls_current_header;
	}

	@Override
	protected AnswersItem[] getItems() {
		return model.getAnswers();
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		return R.layout.list_item_alliance_polls_current_voted;
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.alliance_polls_title);
	}
}
