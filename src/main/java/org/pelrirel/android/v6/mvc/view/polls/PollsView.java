/*
 * Shows a single poll, lets the player answer it and reacts to the server's reply. updateUI reads
 * the model and picks a state: a result list, a plain message, a question with radio-button,
 * checkbox or free-text answers, or a footer button for confirming the email or collecting a
 * reward. onClick follows the same model button type, and it reads answers back from the radio and
 * checkbox lists and the answerType field that updateAnswers filled. Replies arrive in
 * updateReceived, which either shows the results or shows the message and closes the view.
 */
package org.pelrirel.android.v6.mvc.view.polls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ColonTextView;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.polls.PollsController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.polls.PollsEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.NumberUtils;

public class PollsView extends AbstractView<PollsEntity, PollsController> implements View.OnClickListener,
		GlobalMapController.OnUpdateReceivedListener {

	/**
	 * Diamond amount shown on the footer when the reward-collection button is active.
	 */
	private static final String DIAMOND_REWARD = "1";
	/**
	 * Values of model.getButtonType, compared in updateUI and onClick to pick the footer text and
	 * the click action.
	 */
	private static final int FOOTER_BUTTON_TYPE_BTN_OR_NO_BTN = 0;
	private static final int FOOTER_BUTTON_TYPE_GET_REWARD = 1;
	private static final int FOOTER_BUTTON_TYPE_CONFIRM_EMAIL = 2;

	/**
	 * Values of the poll's answer type, which choose between radio buttons and checkboxes in
	 * updateAnswers.
	 */
	private static final int SINGLE_SELECTION = 0;
	private static final int MULTI_SELECTION = 1;
	/**
	 * Values of poll.getType: special and regular polls share the choice path, while open polls
	 * take free text.
	 */
	private static final int POLL_TYPE_SPECIAL = 0;
	/**
	 * Public, but within this view it also gates the keyboard observer and the open-answer path of
	 * onClick.
	 */
	public static final int POLL_TYPE_OPEN = 1;
	private static final int POLL_TYPE_REGULAR = 2;
	private TextView greetingTextView;
	private TextView questionView;

	// FOOTER VIEWS
	private TextView dimondsRewar;

	private TextView goldReward;
	private EditText openAnswerView;
	private ColonTextView charactersView;
	private TextView counterView;
	private Button voteBtn;

	private LayoutInflater inflater;
	private RadioGroup radioGroupAnswerContainer;
	/**
	 * Answer widgets created by setRadioButtonAnswers and setCheckBoxAnswers; onClick scans them
	 * to collect the answer ids stored in the tags of checked widgets.
	 */
	private List<RadioButton> radioBtnList = new ArrayList<RadioButton>();
	private List<CheckBox> checkBoxList = new ArrayList<CheckBox>();
	private InputMethodManager imm;
	/**
	 * Answer type of the last poll passed through updateAnswers; onClick uses it to decide which
	 * list to scan.
	 */
	private int answerType;

	public PollsView() {
		// Selects the polls footer layout that holds the reward texts, the character counter and
		// the vote button.
		baseFooterLayout = R.layout.footer_polls_view;
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.polls);
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.view_polls;
	}

	@Override
	protected void initUI(View view) {
		controller.setUpdateReceivedListener(this);
		imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		addKeyBoardObserver(view);
		inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initLayoutViews(view);
		initFooterViews(view);
	}

	private void addKeyBoardObserver(View view) {
		// Runs after every layout pass, so toggling visibility here follows the soft keyboard as
		// it opens and closes.
		view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Guards against layout passes before the fragment view or the model exists, and
				// acts only for open polls, where the counter matters.
				if (getView() != null && model != null) {
					if (model.getPoll() != null && model.getPoll().getType() == POLL_TYPE_OPEN) {
						int rootViewHeight;
						int viewHeight;

						rootViewHeight = getView().getRootView().getHeight();
						viewHeight = getView().getHeight();

						// A root-to-view height gap under 100 counts as the keyboard being hidden,
						// so the diamond reward shows and the counter hides; otherwise the counter
						// and its label show instead. Gold stays hidden in both cases.
						if (rootViewHeight - viewHeight < 100) {//keyboard is hidden
							dimondsRewar.setVisibility(View.VISIBLE);
							goldReward.setVisibility(View.GONE);
							charactersView.setVisibility(View.GONE);
							counterView.setVisibility(View.GONE);
						} else {//keyboard is visible
							dimondsRewar.setVisibility(View.GONE);
							goldReward.setVisibility(View.GONE);
							charactersView.setVisibility(View.VISIBLE);
							counterView.setVisibility(View.VISIBLE);
						}
					}

				}
			}
		});
	}

	private void initLayoutViews(View view) {
		greetingTextView = (TextView) view.findViewById(R.id.polls_greeting_text);
		questionView = (TextView) view.findViewById(R.id.polls_question);
		radioGroupAnswerContainer = (RadioGroup) view.findViewById(R.id.polls_answers_radio_container);
		initOpenAnswerView(view);
	}

	private void initFooterViews(View view) {
		dimondsRewar = (TextView) view.findViewById(R.id.polls_diamond_reward);
		goldReward = (TextView) view.findViewById(R.id.polls_gold_reward);
		charactersView = (ColonTextView) view.findViewById(R.id.polls_chars_left);
		counterView = (TextView) view.findViewById(R.id.polls_chars_num);
		voteBtn = (Button) view.findViewById(R.id.polls_vote_btn);
		voteBtn.setOnClickListener(this);
	}

	private void initOpenAnswerView(View view) {
		openAnswerView = (EditText) view.findViewById(R.id.polls_open_answer);
		openAnswerView.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				updateTextCounter();
			}
		});
	}

	/**
	 * Shows how many characters remain: with a limit of 200 and 35 typed, it shows 165. The
	 * LengthFilter set in updateOpenAnswerPoll caps typed input at the same limit.
	 */
	private void updateTextCounter() {
		int currentLength = openAnswerView.getText().toString().length();
		int maxLength = model.getPoll().getOpenPollMaxSymbols();
		int charsLeft = maxLength - currentLength;
		String counterString = CustomLocaleUtil.formatWithLocale("%d", charsLeft);
		counterView.setText(counterString);
	}

	@Override
	protected void updateUI() {
		// The content comes first: the results if the model has them, otherwise the model's
		// message, which showNoPollsMsg applies only when it is non-empty.
		PollsEntity.Poll poll = model.getPoll();
		if (model.getHasResults()) {
			showPollResults(poll);
		} else {
			showNoPollsMsg(model);
		}

		// Then the footer, by button type; type 0 builds the question and the answers only when
		// there is no message to show.
		int buttonType = model.getButtonType();
		if (buttonType == FOOTER_BUTTON_TYPE_BTN_OR_NO_BTN) {
			String message = model.getMessage();
			if (message == null || message.length() == 0) {
				updateQuestion(poll);
				updateAnswers(poll);
			}
		} else if (buttonType == FOOTER_BUTTON_TYPE_CONFIRM_EMAIL) {
			// Email confirmation hides both rewards and relabels the vote button, whose click then
			// loads the email and closes the view.
			dimondsRewar.setVisibility(View.GONE);
			goldReward.setVisibility(View.GONE);
			voteBtn.setText(getRealString(R.string.polls_confirm_email));
			showFooter();
		} else if (buttonType == FOOTER_BUTTON_TYPE_GET_REWARD) {
			// Reward collection shows the fixed diamond amount, with gold hidden.
			goldReward.setVisibility(View.GONE);
			voteBtn.setText(getRealString(R.string.polls_collect_reward));
			dimondsRewar.setText(String.format("%s", DIAMOND_REWARD));
			showFooter();
		}
	}

	private void showPollResults(PollsEntity.Poll poll) {
		// Results reuse the answer container: any answer widgets are removed and replaced by one
		// text-and-value row plus a divider per result.
		radioGroupAnswerContainer.removeAllViews();
		radioGroupAnswerContainer.setVisibility(View.VISIBLE);
		greetingTextView.setText(model.getMessage());
		greetingTextView.setGravity(Gravity.CENTER);
		updateQuestion(poll);
		openAnswerView.setVisibility(View.GONE);
		updateResults(poll.getResults());
		hideFooter();
	}

	private void updateResults(PollsEntity.Poll.Results[] results) {
		for (int i = 0; i < results.length; i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.item_polls_result, null);
			layout.setLayoutParams(params);
			TextView text = (TextView) layout.findViewById(R.id.polls_text_result);
			text.setText(results[i].getText());
			TextView value = (TextView) layout.findViewById(R.id.polls_text_value);
			value.setText(String.format("%d", results[i].getValue()));
			radioGroupAnswerContainer.addView(layout);
			radioGroupAnswerContainer.addView(getDivider());
		}
	}

	private void showNoPollsMsg(PollsEntity result) {
		String message = result.getMessage();
		// Only a non-empty message replaces the poll: the answers, question, text field and footer
		// are hidden, and the message is centred, as is its parent layout.
		if (message != null && message.length() != 0) {
			radioGroupAnswerContainer.setVisibility(View.GONE);
			questionView.setVisibility(View.GONE);
			openAnswerView.setVisibility(View.GONE);
			greetingTextView.setText(message);
			greetingTextView.setGravity(Gravity.CENTER);
			LinearLayout view = (LinearLayout) greetingTextView.getParent();
			view.setGravity(Gravity.CENTER);
			hideFooter();
		}
	}

	private void updateAnswers(PollsEntity.Poll poll) {
		// Special and regular polls build choice widgets and the vote footer, while open polls
		// switch to the text field. Any other type leaves the answer area as it is.
		switch (poll.getType()) {
		case POLL_TYPE_SPECIAL:
		case POLL_TYPE_REGULAR:
			answerType = poll.getAnswersType();
			PollsEntity.Poll.Answers[] answers = poll.getAnswers();
			if (answerType == SINGLE_SELECTION) {
				setRadioButtonAnswers(answers);
			} else if (answerType == MULTI_SELECTION) {
				setCheckBoxAnswers(answers);
			}
			updateFooter(poll);
			break;
		case POLL_TYPE_OPEN:
			updateOpenAnswerPoll(poll);
			break;
		}
	}

	private void updateOpenAnswerPoll(PollsEntity.Poll poll) {
		radioGroupAnswerContainer.setVisibility(View.GONE);
		openAnswerView.setVisibility(View.VISIBLE);

		// A zero or negative diamond reward hides its text instead of showing it.
		if (poll.getRewardDiamond() > 0) {
			dimondsRewar.setText(String.format("%d", poll.getRewardDiamond()));
		} else {
			dimondsRewar.setVisibility(View.GONE);
		}
		goldReward.setVisibility(View.GONE);
		voteBtn.setText(getRealString(R.string.polls_replay));
		// The counter starts at the full limit and the LengthFilter stops input beyond it;
		// updateTextCounter then lowers the count as the player types.
		counterView.setText(String.format("%d", poll.getOpenPollMaxSymbols()));
		InputFilter[] filterArray = new InputFilter[1];
		filterArray[0] = new InputFilter.LengthFilter(poll.getOpenPollMaxSymbols());
		openAnswerView.setFilters(filterArray);
	}

	private void updateFooter(PollsEntity.Poll poll) {
		boolean isEmailConfirmed = model.getIsEmailConfirmed();
		// The diamond text is hidden when the reward is not positive, and also whenever the email
		// is unconfirmed, even with a positive reward.
		if (poll.getRewardDiamond() > 0) {
			dimondsRewar.setText(String.format("%d", poll.getRewardDiamond()));
		} else {
			dimondsRewar.setVisibility(View.GONE);
		}
		if (!isEmailConfirmed) {
			dimondsRewar.setVisibility(View.GONE);
		}
		String goldRewardStr = NumberUtils.formatNumberWithSpaces(poll.getRewardGold());
		goldReward.setText(goldRewardStr);
		voteBtn.setText(getRealString(R.string.polls_vote));
	}

	private void updateQuestion(PollsEntity.Poll poll) {
		String questionString = poll.getQuestion();
		questionView.setText(questionString);
	}

	@SuppressLint("NewApi")
	private void setRadioButtonAnswers(PollsEntity.Poll.Answers[] answers) {
		if (answers == null || answers.length == 0) {
			return;
		}
		for (int i = 0; i < answers.length; i++) {
			RadioButton radioButton = new RadioButton(getActivity());
			// Each radio button reuses the container's own layout params, so the cast assumes the
			// container sits inside a LinearLayout.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) radioGroupAnswerContainer.getLayoutParams();
			radioButton.setLayoutParams(params);
			// In right-to-left locales the default button graphic is made transparent and the
			// selector drawable is placed on the right instead; its bounds are set first because
			// setCompoundDrawables needs drawables that already have bounds.
			if (CustomLocaleUtil.isRTL()) {
				Drawable drawable = getResources().getDrawable(R.drawable.radio_button_selector);
				drawable.setBounds(0, 0, 65, 65);
				radioButton.setButtonDrawable(android.R.color.transparent);
				radioButton.setCompoundDrawables(null, null, drawable, null);
			}
			// The answer id goes in the tag, and onClick reads it back when collecting checked
			// answers.
			radioButton.setTag(answers[i].getId());
			radioButton.setText(answers[i].getText());
			radioButton.setTextColor(getResources().getColor(R.color.TextColorInDefaultBackground));
			radioGroupAnswerContainer.addView(radioButton);
			radioGroupAnswerContainer.addView(getDivider());
			radioBtnList.add(radioButton);
		}
	}

	private void setCheckBoxAnswers(PollsEntity.Poll.Answers[] answers) {
		// Checkboxes allow several answers to be checked at once; as on the radio path, null or
		// empty answers add nothing.
		if (answers == null || answers.length == 0) {
			return;
		}
		for (int i = 0; i < answers.length; i++) {
			CheckBox checkBox = new CheckBox(getActivity());
			checkBox.setTag(answers[i].getId());
			checkBox.setText(answers[i].getText());
			checkBox.setTextColor(getResources().getColor(R.color.TextColorInDefaultBackground));
			radioGroupAnswerContainer.addView(checkBox);
			radioGroupAnswerContainer.addView(getDivider());
			checkBoxList.add(checkBox);
		}
	}

	private View getDivider() {
		// Inflated without a parent, so each call produces a new divider view that can be added
		// after every row.
		return inflater.inflate(R.layout.basic_line_delimiter, null);
	}

	@Override
	public void onClick(View v) {
		playButtonSound();
		// The click is handled according to the model's current button type, which matches the
		// label updateUI set.
		int buttonType = model.getButtonType();
		PollsEntity.Poll poll = model.getPoll();

		switch (buttonType) {
		case FOOTER_BUTTON_TYPE_BTN_OR_NO_BTN:
			int pollType = poll.getType();
			int pollId = poll.getId();
			List<Integer> idsList = new ArrayList<>();
			// Open polls send the typed text and refuse an empty string; choice polls send the ids
			// of the checked widgets.
			if (pollType == POLL_TYPE_OPEN) {
				String openAnswerStr = openAnswerView.getText().toString();
				if (openAnswerStr.length() == 0) {
					showErrorMessage(R.string.polls_no_answer_open_msg);
				} else {
					controller.sendOpenAnswer(pollType, pollId, openAnswerStr);
				}
			} else {
				// answerType from updateAnswers decides which list to scan; any value except multi
				// selection reads the radio buttons.
				if (answerType == MULTI_SELECTION) {
					for (CheckBox cb : checkBoxList) {
						if (cb.isChecked()) {
							idsList.add((Integer) cb.getTag());
						}
					}
				} else {
					for (RadioButton rb : radioBtnList) {
						if (rb.isChecked()) {
							idsList.add((Integer) rb.getTag());
						}
					}
				}
				if (idsList.isEmpty()) {
					showErrorMessage(R.string.polls_no_answer_msg);
					return;
				}
				// The list becomes an array, so checked ids 3 and 7 are sent as {3, 7}.
				Integer[] answerIds = idsList.toArray(new Integer[idsList.size()]);

				controller.sendAnswers(pollType, pollId, answerIds);
			}
			break;
		case FOOTER_BUTTON_TYPE_GET_REWARD:
			controller.getReward();
			break;
		case FOOTER_BUTTON_TYPE_CONFIRM_EMAIL:
			controller.loadEmail();
			// The view closes right after the controller is asked to load the email.
			closeView();
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle param) {
		// The progress dialog is hidden and any messages or errors in the reply are shown before
		// the reply is handled.
		hideProgressDialog();
		showMessagesAndErros((BaseEntity) update);
		// Only error-free PollsEntity replies change the screen.
		if (!hasError((BaseEntity) update)) {
			if (update instanceof PollsEntity) {
				PollsEntity result = (PollsEntity) update;
				// With results, the message is shown and the result list replaces the answers;
				// without them, the message fills the view, which then closes.
				if (result.getHasResults()) {
					showPositiveMessage(result.getMessage());
					showPollResults(result.getPoll());
				} else {
					showNoPollsMsg(result);
					closeView();
				}
			}
		}
	}
}
