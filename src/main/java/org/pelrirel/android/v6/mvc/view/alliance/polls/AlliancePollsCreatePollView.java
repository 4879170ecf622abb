/*
 * Collects a new alliance poll: a question, answer rows added and removed at run time (at most
 * ten), a vote-by type and a duration in hours picked from dialogs. One click listener routes the
 * footer's create button, the add button, each row's close button and both picker fields by view
 * id. handleCreatePoll checks the form and passes it to controller.createPoll. The controller
 * answers through updateReceived, which opens the polls list on success, and refresh then closes
 * this view.
 */
package org.pelrirel.android.v6.mvc.view.alliance.polls;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.alliance.polls.AlliancePollsController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.service.alliance.polls.AlliancePollsCurrentAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public class AlliancePollsCreatePollView extends
		AbstractView<Serializable, AlliancePollsController> implements GlobalMapController.OnUpdateReceivedListener {
	private static final int LAYOUT_R_ID = R.layout.view_alliance_polls_create_poll;
	private static final int NEW_ANSWER_LAYOUT_R_ID = R.layout.component_new_answer_field;
	private static final int FOOTER_LAYOUT_R_ID = R.layout.footer_two_columns;
	private EditText questionTxtV;
	private EditText voteByEditTxt;
	private EditText durationEditTxt;
	private ViewGroup answersLayout;
	private Button addAnswerBtn;
	/**
	 * One instance serves every clickable control, including close buttons of rows added later, so
	 * all clicks pass through onClickInternal.
	 */
	private CreatePollOnClickListener listener = new CreatePollOnClickListener();
	/**
	 * 0 means count of players and 1 means net points, matching the picker positions in
	 * openVoteByDialog.
	 */
	private int selectedVoteByType;
	private int selectedDuration;
	/**
	 * Must keep three entries, because openDurationPicker sizes its options array as 3 and indexes
	 * this array by picker position.
	 */
	private static final int[] DURATION_VALUES = new int[]{12, 24, 36};
	
	/**
	 * Given in code to the footer button so the shared listener can tell it apart from the views
	 * in the layout.
	 */
	private static final int CREATE_POLL_BTN = 1;
	
	
	public AlliancePollsCreatePollView() {
		// Selects the two-column footer whose footer_views container initFooter looks up.
		baseFooterLayout = FOOTER_LAYOUT_R_ID;
	}
	
	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getString(R.string.alliance_polls_create_poll_title);
	}

	@Override
	protected int getViewLayoutId() {
		return LAYOUT_R_ID;
	}

	@Override
	protected void initUI(View inflatedView) {
		// Registers this view for the controller's callbacks, which arrive in updateReceived after
		// a create request.
		controller.setUpdateReceivedListener(this);
		questionTxtV = (EditText) inflatedView.findViewById(R.id.poll_question_edit_txt);
		answersLayout = (ViewGroup) inflatedView.findViewById(R.id.poll_answers_layout);
		addAnswerBtn = (Button) inflatedView.findViewById(R.id.poll_add_answer);
		addAnswerBtn.setOnClickListener(listener);
		
		durationEditTxt = (EditText) inflatedView.findViewById(R.id.poll_duration);
		String hours = getString(R.string.common_hours);
		// Defaults match the first option of each picker: 12 hours here, count of players below.
		durationEditTxt.setText(String.format("%s %s", DURATION_VALUES[0], hours));
		selectedDuration = DURATION_VALUES[0];
		durationEditTxt.setOnClickListener(listener);
		
		voteByEditTxt = (EditText) inflatedView.findViewById(R.id.poll_vote_by);
		selectedVoteByType = 0;
		voteByEditTxt.setText(getString(R.string.alliance_polls_create_poll_count_of_players_option));
		voteByEditTxt.setOnClickListener(listener);
		
	}
	
	@Override
	protected void initFooter(LayoutInflater inflater, ViewGroup footer) {
		super.initFooter(inflater, footer);
		// The button is created in code rather than in the layout, so it carries CREATE_POLL_BTN
		// for the listener's switch.
		Button createPollBtn = new IOButton(getActivity());
		createPollBtn.setId(CREATE_POLL_BTN);
		createPollBtn.setText(getString(R.string.alliance_polls_create_poll_create_btn));
		createPollBtn.setOnClickListener(listener);
		List<View> viewList = new LinkedList<View>();
		viewList.add(createPollBtn);
		TwoColumnsLayout layout = (TwoColumnsLayout) footer.findViewById(R.id.footer_views);
		layout.setViews(viewList);
	}
	
	private class CreatePollOnClickListener extends AbstractOnClickListener{
		@Override
		protected void onClickInternal(View v) {
			switch (v.getId()) {
			case CREATE_POLL_BTN:
				handleCreatePoll();
				break;
			case R.id.poll_add_answer:
				handleAddAnswer();
				break;
			case R.id.answer_close:
				handleRemoveAnswer(v);
				break;
			case R.id.poll_duration:
				openDurationPicker();
				break;
			case R.id.poll_vote_by:
				openVoteByDialog();
				break;
			default:
				break;
			}
		}

		private void handleRemoveAnswer(View v) {
			// The close button's tag holds its row's index in answersLayout, kept current by the
			// re-add loop below.
			Integer childToRemoveIndex = (Integer) v.getTag();
			// Rows are copied out, the tagged one is dropped and the rest are re-added in order,
			// so the remaining rows keep their relative order.
			List<View> childrenList = new LinkedList<View>();
			View childToRemove = null;
			int childCount = answersLayout.getChildCount();
			for(int i = 0; i < childCount; i++){
				childrenList.add(answersLayout.getChildAt(i));
				if(i == childToRemoveIndex){
					childToRemove = answersLayout.getChildAt(i);
				}
			}
			// If no row matched the tag, childToRemove stays null and every row is kept.
			childrenList.remove(childToRemove);
			answersLayout.removeAllViews();
			for(View answerRow : childrenList){
				answersLayout.addView(answerRow);
				// Keep each close button's tag in sync with its answer's new position
				View closeBtn = answerRow.findViewById(R.id.answer_close);
				if(closeBtn != null){
					// The row just added is last, so its tag is count minus one; removing index 1
					// from rows 0, 1, 2 leaves tags 0 and 1.
					closeBtn.setTag(answersLayout.getChildCount() - 1);
				}
			}
			// Going below ten rows turns the add button back on after handleAddAnswer disabled it.
			if(answersLayout.getChildCount() < 10){
				addAnswerBtn.setEnabled(true);
			}
		}
	}
	
	@Override
	protected void updateUI() {
	}
	
	private void handleCreatePoll() {
		String questionText = questionTxtV.getText().toString();
		// The question needs at least two characters.
		if(questionText.length() < 2){
			showError(getString(R.string.alliance_polls_create_poll_no_question_error));
		}else{
			List<AlliancePollsCurrentAsyncService.Items> answerItemsList = new LinkedList<AlliancePollsCurrentAsyncService.Items>();
			for(int i = 0; i < answersLayout.getChildCount(); i++){
				EditText answer;
				// A child may be the answer field itself or a row holding it under
				// answer_edit_txt; both are read.
				if(answersLayout.getChildAt(i) instanceof EditText){
					answer = (EditText) answersLayout.getChildAt(i);
				}else{
					answer = (EditText) answersLayout.getChildAt(i).findViewById(R.id.answer_edit_txt);
				}
				String answerText = answer.getText().toString();
				int textLength = answerText.length();
				// Empty answers are skipped, but a one-character answer stops the whole
				// submission; answers "Yes", "" and "No" give two items.
				if(textLength != 0){
					if(textLength < 2){
						showError(getString(R.string.alliance_polls_create_poll_short_answer_error));
						return;
					}else{
						AlliancePollsCurrentAsyncService.Items item = new AlliancePollsCurrentAsyncService.Items(answerText);
						answerItemsList.add(item);
					}
				}
			}
			// At least two non-empty answers are required, so three rows with only one filled
			// still fail.
			if(answerItemsList.size() < 2){
				showError(getString(R.string.alliance_polls_create_poll_no_answers_error));
			}else{
				AlliancePollsCurrentAsyncService.Items[] itemsArr = answerItemsList.toArray(new AlliancePollsCurrentAsyncService.Items[answerItemsList.size()]);
				controller.createPoll(questionText, itemsArr, selectedVoteByType, selectedDuration);
			}
		}
		
	}
	
	private void openVoteByDialog() {
		PickerDialogValue[] pickerOptions = new PickerDialogValue[]{
				new PickerDialogValue(getString(R.string.alliance_polls_create_poll_count_of_players_option), 0),
				new PickerDialogValue(getString(R.string.alliance_polls_create_poll_net_points_option), 1)
		};
		BaseDialog selectVoteByDialog = DialogFactory.createPickerDialog(R.string.alliance_polls_create_poll_vote_by_lbl, R.string.set, pickerOptions, 0, new BaseDialog.DialogListener() {
			@Override
			public void onClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
				final String RESULT = "result";
				PickerDialogValue selected = resultBundle.getParcelable(RESULT);
				int selectedPosition = selected.getPosition();
				// Position 0 gives type 0 and any other position gives 1.
				selectedVoteByType = selectedPosition == 0 ? 0 : 1;
				voteByEditTxt.setText(selected.getValue());
			}
		});
		selectVoteByDialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				// Re-enables the root view when the dialog closes, so the form takes input again.
				enableRoot();
				
			}
		});
		selectVoteByDialog.show(getFragmentManager(), "select_vote_by");
	}
	
	private void openDurationPicker() {
		PickerDialogValue[] pickerOptions = new PickerDialogValue[3];
		String hours = getString(R.string.common_hours);
		for(int i = 0; i < DURATION_VALUES.length; i++){
			pickerOptions[i] = new PickerDialogValue(String.format("%s %s", DURATION_VALUES[i], hours), i);
		}
		BaseDialog selectDurationDialog = DialogFactory.createPickerDialog(R.string.alliance_polls_create_poll_duration_lbl, R.string.set, pickerOptions, 0, new BaseDialog.DialogListener() {
			@Override
			public void onClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
				final String RESULT = "result";
				PickerDialogValue selected = resultBundle.getParcelable(RESULT);
				int selectedPosition = selected.getPosition();
				// The picked position indexes DURATION_VALUES, so position 2 stores 36 while the
				// field shows the option's own text.
				selectedDuration = DURATION_VALUES[selectedPosition];
				durationEditTxt.setText(selected.getValue());
			}
		});
		selectDurationDialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				enableRoot();
				
			}
		});
		selectDurationDialog.show(getFragmentManager(), "select_duration");
	}

	private void handleAddAnswer() {
		// The row is inflated without a parent and then appended to answersLayout.
		View newAnser = getLayoutInflater(null).inflate(NEW_ANSWER_LAYOUT_R_ID, null);
		ImageButton closeBtn = (ImageButton) newAnser.findViewById(R.id.answer_close);
		closeBtn.setOnClickListener(listener);
		// The tag is the row's index once added: with three rows present, the new row gets tag 3.
		closeBtn.setTag(answersLayout.getChildCount());
		answersLayout.addView(newAnser);
		// At ten rows the add button is disabled; handleRemoveAnswer enables it again.
		if(answersLayout.getChildCount() == 10){
			addAnswerBtn.setEnabled(false);
		}		
	}
	
	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle param) {
		// The progress dialog is hidden and messages are shown for every response; only a response
		// without errors moves on to the polls list.
		hideProgressDialog();
		showMessagesAndErros((BaseEntity) update);
		if(!hasError((BaseEntity) update)){
			controller.openPolls();
		}
	}

	@Override
	public void refresh(Bundle update) {
		// After the base refresh, the view closes itself through onBackPressed.
		super.refresh(update);
		onBackPressed();
	}
}
