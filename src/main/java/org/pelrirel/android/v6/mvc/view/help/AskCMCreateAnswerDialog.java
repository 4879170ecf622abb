/*
 * Dialog for typing an answer to a ticket. createAnswerDialog builds the argument bundle that sets
 * the two buttons, the title and the scrollable layout. onViewCreated binds the message field from
 * that layout, and getResult returns the typed text under "answer_message". getResult reads the
 * field bound in onViewCreated, so the view has to exist before a result is asked for.
 */
package org.pelrirel.android.v6.mvc.view.help;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.EditTextCustomBackButton;
import org.pelrirel.android.v6.dialog.BaseDialog;

public class AskCMCreateAnswerDialog extends BaseDialog {

	private EditTextCustomBackButton message;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		message = (EditTextCustomBackButton) view
				.findViewById(R.id.message_et);
		message.enableKeyboardHidding(true);

	}

	public static Bundle createAnswerDialog() {
		Bundle answerQuestionParams = new Bundle();
		answerQuestionParams.putInt("positive_bnt_txt_id",
				R.string.help_answer_button_text);
		answerQuestionParams.putBoolean("positive_bnt", true);
		answerQuestionParams.putInt("negative_btn_txt_id", R.string.close);
		answerQuestionParams.putBoolean("negative_bnt", true);
		answerQuestionParams.putInt("title_txt_id",
				R.string.help_answer_ticket_dialog_title);
		answerQuestionParams.putInt("layout_r_id_scrollable",
				R.layout.ask_cm_create_answer_dialog);

		return answerQuestionParams;
	}

	@Override
	public Bundle getResult() {
		Bundle result = new Bundle();
		// An empty field gives an empty string, and the text is passed on untrimmed.
		result.putString("answer_message", message.getText().toString());
		return result;
	}
}
