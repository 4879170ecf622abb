/*
 * Screen for asking a question through the HelpController and for listing the player's own
 * tickets. initUI binds the form and the list, then registers this view for controller updates.
 * Submit sends the subject, the message and the type chosen in the picker dialog through the
 * controller, and tapping a row opens that ticket. Replies arrive in updateReceived; an error-free
 * AskPlayerQuestionsEntity goes to update, so updateUI refills the adapter and toggles the
 * empty-list text. refresh asks the controller to reload the tickets.
 */
package org.pelrirel.android.v6.mvc.view.help;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.EditTextCustomBackButton;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.IOToast;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.help.HelpController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.help.AskPlayerQuestionsEntity;
import org.pelrirel.android.v6.mvc.entity.help.TicketEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public class AskCMMyQuestionsView extends
		AbstractView<AskPlayerQuestionsEntity, HelpController> implements
		View.OnClickListener, GlobalMapController.OnUpdateReceivedListener {

	private EditTextCustomBackButton type;
	private EditTextCustomBackButton message;
	private EditTextCustomBackButton subject;
	private IOButton submitButton;
	private ImageButton info;

	private ListView myQuestions;
	private MyQuestionsAdapter questionsAdapter;
	/**
	 * Position last picked in the type picker, passed back as the preselected entry when the
	 * picker opens again; it starts at 0.
	 */
	private int selectedIndex;

	/**
	 * Id of the chosen form option that is sent with createTicket; it stays 0 until the picker
	 * returns a choice.
	 */
	private int ticketType;

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.help_ask_cm);
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.ask_question_layout;
	}

	@Override
	protected void initUI(View view) {
		type = (EditTextCustomBackButton) view.findViewById(R.id.type_et);
		type.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				createPickerDialog();
			}
		});
		message = (EditTextCustomBackButton) view.findViewById(R.id.message_et);
		subject = (EditTextCustomBackButton) view.findViewById(R.id.subject_et);
		type.enableKeyboardHidding(true);
		message.enableKeyboardHidding(true);
		subject.enableKeyboardHidding(true);
		submitButton = (IOButton) view.findViewById(R.id.submit_button);
		submitButton.setOnClickListener(this);
		info = (ImageButton) view.findViewById(R.id.info_button);
		info.setOnClickListener(this);
		initMyQuestionsList(view);
		initFooter(view);
		// Controller results for this screen come back through updateReceived below.
		controller.setUpdateReceivedListener(this);
	}

	private void initFooter(View view) {
		ViewGroup footer = (ViewGroup) view.findViewById(R.id.footer);
		// The footer is cleared first so that a repeated initUI does not stack a second picker
		// layout. inflate with a parent attaches the layout and returns that parent, so the cast
		// needs the footer container to be a LinearLayout.
		footer.removeAllViews();
		int headerLayoutResId = R.layout.ask_question_type_picker_layout;
		baseViewFooter = (LinearLayout) getLayoutInflater(getArguments())
				.inflate(headerLayoutResId, footer);
	}

	private void initMyQuestionsList(View view) {
		myQuestions = (ListView) view.findViewById(R.id.questions_container);
		myQuestions.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The screen is disabled while the ticket loads; the id is the value
				// MyQuestionsAdapter.getItemId parsed from the ticket id.
				disableRoot();
				controller.viewTicket((int) id, 4);

			}
		});
		questionsAdapter = new MyQuestionsAdapter(getActivity());
		myQuestions.setAdapter(questionsAdapter);
		myQuestions.setDivider(getResources().getDrawable(
				R.drawable.divider_simple));
	}

	@Override
	protected void updateUI() {
		questionsAdapter.setItems(model.getTickets());
		checkForEmptyTickets();
	}

	private void checkForEmptyTickets() {
		TicketEntity[] tickets = model.getTickets();
		// The empty-state text is looked up on each call in the fragment's current view. A null or
		// empty array shows it, and any tickets hide it.
		TextView emptyQuestions = (TextView) getView().findViewById(
				R.id.zero_questions_asked_tv);
		if (tickets == null || (tickets.length == 0)) {
			emptyQuestions.setVisibility(View.VISIBLE);
		} else {
			emptyQuestions.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_button:
			// Both fields are checked after trimming, so whitespace-only input counts as empty and
			// shows the toast, while the text sent below is untrimmed.
			boolean emptyMessage = message.getText().toString().trim()
					.isEmpty();
			boolean emptySubject = subject.getText().toString().trim()
					.isEmpty();
			if (!emptyMessage && !emptySubject) {
				disableRoot();
				String mess = message.getText().toString();
				String subj = subject.getText().toString();

				controller.createTicket(subj, mess, ticketType, true);
				// The fields are cleared as soon as the request goes to the controller, without
				// waiting for its reply.
				message.getText().clear();
				subject.getText().clear();
			} else {
				IOToast.makeNeutralText(getActivity(),
						R.string.help_cant_create_ticket, 2000).show();
			}
			break;
		case R.id.info_button:
			openInfoDialog();
			break;
		}

	}

	private void openInfoDialog() {
		final BaseDialog customizationHelpDialog = DialogFactory
				.createBaseDialog(DialogScreen.DialogType.NONE,
						R.string.help_info, R.string.help_ask_cm_info, null);
		FragmentManager fm = getFragmentManager();
		customizationHelpDialog.show(fm, "ask_cm_info");
	}

	private void createPickerDialog() {
		// Each picker entry pairs an option's translation with its index, so the position the
		// dialog returns maps back into getFormOptions. For example, picking the third entry gives
		// position 2 and ticketType = getFormOptions()[2].getId().
		int length = model.getFormOptions().length;
		org.pelrirel.android.v6.dialog.PickerDialogValue[] values = new org.pelrirel.android.v6.dialog.PickerDialogValue[length];
		for (int i = 0; i < length; i++) {
			String ticketType = model.getFormOptions()[i].getTranslation();
			values[i] = new org.pelrirel.android.v6.dialog.PickerDialogValue(
					ticketType, i);
		}

		BaseDialog dialog = DialogFactory.createPickerDialog(
				R.string.help_type_dialog_title,
				R.string.help_type_dialog_button_text, values, selectedIndex,
				new BaseDialog.DialogListener() {
					@Override
					public void onClick(BaseDialog dialog, Bundle resultBundle,
							int viewId) {
						org.pelrirel.android.v6.dialog.PickerDialogValue result = resultBundle
								.getParcelable("result");
						type.setText(result.getValue());
						int position = result.getPosition();
						ticketType = model
								.getFormOptions()[position].getId();
						selectedIndex = position;
						dialog.dismiss();
					}

				});
		// The root is re-enabled whenever the picker closes, whether through its button or
		// otherwise.
		dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				enableRoot();

			}
		});
		dialog.show(getFragmentManager(), "picker_dialog");
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle param) {
		// The progress dialog is hidden before the error check so that it also goes away on
		// failure. Every update must be a BaseEntity for the cast, and messages are shown for each
		// one.
		hideProgressDialog();
		BaseEntity entity = (BaseEntity) update;
		showMessagesAndErros(entity);
		if (hasError(entity)) {
			return;
		}
		if (update instanceof AskPlayerQuestionsEntity) {
			update((AskPlayerQuestionsEntity) update);
		}
	}

	@Override
	public void refresh(Bundle params) {
		super.refresh(params);
		// After the base refresh, the controller is asked for the ticket list, and the answer
		// arrives through updateReceived.
		controller.updateCMTickets();
	}

}
