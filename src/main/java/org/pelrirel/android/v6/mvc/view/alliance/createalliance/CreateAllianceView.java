/*
 * Lets the user enter a new alliance name and send it to the controller. initUI wires the create
 * button, filters the name field and keeps the soft keyboard shown. updateUI moves on to the
 * members screen once the model reports success. Each refresh runs the superclass refresh and then
 * calls controller.openAlliance.
 */
package org.pelrirel.android.v6.mvc.view.alliance.createalliance;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.alliance.createalliance.CreateAllianceController;
import org.pelrirel.android.v6.mvc.entity.alliance.createalliance.CreateAllianceEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public class CreateAllianceView extends
	AbstractView<CreateAllianceEntity, CreateAllianceController> {

	@Override
	protected String getTitle() {
		return getRealString(R.string.create_alliance);
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.view_create_alliance;
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	private EditText allianceNameEditText;
	private Button createAllianceButton;

	@Override
	protected void initUI(View view) {
		initCreateAllianceButton(view);
		initAllianceNameEditText(view);
		// Asks for the soft keyboard to stay visible while this window has focus, so the name can
		// be typed at once.
		getActivity().getWindow().setSoftInputMode(
			WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	private void initAllianceNameEditText(View view) {
		allianceNameEditText = (EditText) view
			.findViewById(R.id.create_alliance_name);
		// Only letters, digits and underscores are accepted in the alliance name.
		InputFilter filter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start,
								   int end, Spanned dest, int dstart, int dend) {
				// Checks the whole inserted chunk, so one bad character rejects all of it: pasting
				// "ab-c" inserts nothing, while "ab_c" is kept. Character.isLetterOrDigit also
				// accepts non-ASCII letters and digits.
				for (int i = start; i < end; i++) {
					char ch = source.charAt(i);
					if (!Character.isLetterOrDigit(ch) && ch != '_') {
						return "";
					}
				}
				// Returning null keeps the inserted text unchanged.
				return null;
			}
		};
		// setFilters replaces any filters the field already had, such as a length limit from the
		// layout.
		allianceNameEditText.setFilters(new InputFilter[] {filter});
	}

	private void initCreateAllianceButton(View view) {
		createAllianceButton = (Button) view
			.findViewById(R.id.create_alliance_button);
		createAllianceButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playButtonSound();
				// The name is read when the button is clicked and is not checked here, so an empty
				// field sends an empty string to the controller.
				String allianceName = allianceNameEditText.getText().toString();
				controller.createAlliance(allianceName);
			}
		});
	}

	@Override
	protected void updateUI() {
		// Only a successful result moves on; otherwise the screen stays as it is.
		if (model.getSuccess()) {
			controller.openMembers();
		}
	}

	@Override
	public void refresh(Bundle params) {
		super.refresh(params);
		controller.openAlliance();
	}
}
