/*
 * Shows a form for sending a help question together with a list of the player's own questions, in
 * a tab that cannot be swiped. initUI wires the type field to a picker built from the model's form
 * options, routes the submit and info buttons to onClick, and registers this view as the
 * controller's update listener. A submit checks the subject and message, disables the root and
 * asks the controller to create a ticket with the picked option id. Replies come back through
 * updateReceived, which clears the loading dialogs, shows messages and, on success, hands a
 * questions entity to the inherited update. The picker's last choice is kept in selectedIndex and
 * ticketType, so the next picker opens on it.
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
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.help.HelpController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.help.AskPlayerQuestionsEntity;
import org.pelrirel.android.v6.mvc.view.tab.TabView;

public class MyQuestionsTabView extends TabView<AskPlayerQuestionsEntity, HelpController>
		implements View.OnClickListener,
		GlobalMapController.OnUpdateReceivedListener {

	private EditTextCustomBackButton type;
	private EditTextCustomBackButton subject;
	private EditTextCustomBackButton message;
	private IOButton submitButton;
	private ImageButton info;
	private ListView myQuestions;
	private MyQuestionsAdapter questionsAdapter;
	/**
	 * Position in the model's form options that was last picked. It is passed to the picker as its
	 * initial selection and starts at 0.
	 */
	private int selectedIndex;
	/**
	 * Id of the picked form option, not its position. It is sent with createTicket and stays 0
	 * until the user picks a type, so a submit without a pick sends 0.
	 */
	private int ticketType;

	@Override
	protected void initUI(View view) {
		super.initUI(view);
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
		initQuestionsListView(view);
		initFooter(view);
		// Registering here lets the controller's replies reach updateReceived below.
		controller.setUpdateReceivedListener(this);
	}

	private void createPickerDialog() {
		// Builds one picker value per form option, pairing the translated label with its array
		// position. For example, options A (id 7) and B (id 9) give ("A", 0) and ("B", 1); picking
		// B sets ticketType to 9 and selectedIndex to 1.
		int length = model.getFormOptions().length;
		PickerDialogValue[] values = new PickerDialogValue[length];
		for (int i = 0; i < length; i++) {
			// This local shadows the ticketType field and holds only the label text.
			String ticketType = model.getFormOptions()[i].getTranslation();
			values[i] = new PickerDialogValue(ticketType, i);
		}
		BaseDialog dialog = DialogFactory.createPickerDialog(
				R.string.help_type_dialog_title,
				R.string.help_type_dialog_button_text, values, selectedIndex,
				new BaseDialog.DialogListener() {
					@Override
					public void onClick(BaseDialog dialog,
							Bundle resultBundle, int viewId) {
						// The picked position indexes getFormOptions a second time, so the options
						// must keep the same order while the picker is open.
						PickerDialogValue result = resultBundle
								.getParcelable("result");
						type.setText(result.getValue());
						int position = result.getPosition();
						ticketType = model.getFormOptions()[position].getId();
						selectedIndex = position;
						dialog.dismiss();
					}
				});
		// The root is re-enabled whenever the picker closes, whichever way it is closed.
		dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				enableRoot();
			}
		});
		dialog.show(getFragmentManager(), "picker_dialog");
	}

	private void initQuestionsListView(View view) {
		myQuestions = (ListView) view.findViewById(R.id.questions_container);
		myQuestions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The root stays disabled until a later reply or dialog enables it again. The
				// adapter's row id is cast to int and used as the ticket id. This view passes 2 as
				// the second argument, while QuestionsTabView passes 1.
				disableRoot();
				controller.viewTicket((int) id, 2);
			}
		});
		questionsAdapter = new MyQuestionsAdapter(getActivity());
		myQuestions.setAdapter(questionsAdapter);
		myQuestions.setDivider(getResources().getDrawable(
				R.drawable.divider_simple));
	}

	private void initFooter(View view) {
		// The container is cleared first so that calling initUI again does not stack copies of the
		// layout. inflate with a parent returns that parent, so baseViewFooter is the R.id.footer
		// container itself and must be a LinearLayout.
		ViewGroup header = (ViewGroup) view.findViewById(R.id.footer);
		header.removeAllViews();
		int headerLayoutResId = R.layout.ask_question_type_picker_layout;
		baseViewFooter = (LinearLayout) getLayoutInflater(getArguments())
				.inflate(headerLayoutResId, header);
	}

	@Override
	public int getViewLayoutId() {
		return R.layout.ask_question_layout;
	}

	@Override
	protected void updateUI() {
		questionsAdapter.setItems(model.getTickets());
		checkForEmptyQuestions();
	}

	private void checkForEmptyQuestions() {
		TextView emptyQuestions = (TextView) getView().findViewById(
				R.id.zero_questions_asked_tv);
		// A null ticket array and an empty one both show the "no questions" label.
		if(model.getTickets() == null || model.getTickets().length == 0) {
			emptyQuestions.setVisibility(View.VISIBLE);
		} else {
			emptyQuestions.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.info_button:
			openInfoDialog();
			break;
		case R.id.submit_button:
			// Trimming makes a whitespace-only field count as empty, which shows a 2000 ms toast
			// instead. Text that passes the check is sent untrimmed.
			if (message.getText().toString().trim().isEmpty()
					|| subject.getText().toString().trim().isEmpty()) {
				IOToast.makeNeutralText(getActivity(),
						R.string.help_cant_create_ticket, 2000)
						.show();
			} else {
				disableRoot();
				String mess = message.getText().toString();
				String subj = subject.getText().toString();
				controller.createTicket(subj, mess, ticketType, false);
				// The fields are cleared as soon as the request is sent, without waiting for the
				// reply.
				message.getText().clear();
				subject.getText().clear();
			}
			break;
		}
	}

	private void openInfoDialog() {
		BaseDialog customizationHelpDialog = DialogFactory.createBaseDialog(
				DialogScreen.DialogType.NONE, R.string.help_info,
				R.string.help_ask_player_info, null);
		FragmentManager fm = getFragmentManager();
		customizationHelpDialog.show(fm, "ask_player_info");
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle param) {
		// Both dialogs are hidden before the result is checked, so every reply ends the loading
		// state. The cast assumes every update is a BaseEntity.
		hideProgressDialog();
		hideLoadingDialog();
		BaseEntity entity = (BaseEntity) update;
		showMessagesAndErros(entity);
		if (!hasError(entity)) {
			// Replies of any other type only have their messages shown.
			if (update instanceof AskPlayerQuestionsEntity) {
				update((AskPlayerQuestionsEntity) update);
			}
		}
	}

	@Override
	public boolean isSwipable() {
		return false;
	}
}
