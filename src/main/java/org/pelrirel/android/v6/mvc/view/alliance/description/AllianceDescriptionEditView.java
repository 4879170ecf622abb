/*
 * Edits an alliance's description and shows a live character counter below the field. updateUI
 * loads the template for the counter, puts the formatted model description into the field and
 * refreshes the count. The button sends the field's text to the controller. As the update
 * listener, the view hides the progress dialog, shows any messages and reloads the description
 * after a positive result.
 */
package org.pelrirel.android.v6.mvc.view.alliance.description;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.alliance.description.AllianceDescriptionEditController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.description.AllianceDescriptionEditEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.UIUtils;

public class AllianceDescriptionEditView extends
	AbstractView<AllianceDescriptionEditEntity, AllianceDescriptionEditController> implements
	GlobalMapController.OnUpdateReceivedListener {

	@Override
	protected String getTitle() {
		return getRealString(R.string.alliance_description_edit);
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.view_alliance_description_edit;
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	private EditText editDescription;
	private Button update;

	private TextView symbolsCounter;
	private String textSymbolsCounter;

	@Override
	protected void initUI(View view) {
		// Registers this view so that updateReceived below gets the result of an edit.
		controller.setUpdateReceivedListener(this);
		initEditDescription(view);
		initButton(view);
		symbolsCounter = (TextView) view.findViewById(R.id.edit_description_value);
		// Hides the keyboard on opening the view if EditText is not focused.
		viewContainer.setFocusable(true);
		viewContainer.setFocusableInTouchMode(true);
	}

	private void initButton(View view) {
		update = (Button) view.findViewById(R.id.edit_description_button);
		update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playButtonSound();
				String description = editDescription.getText().toString();
				controller.doAllianceDescriptionEdit(description);
			}
		});
	}

	private void initEditDescription(View view) {
		editDescription = (EditText) view
			.findViewById(R.id.edit_description_edit_text);
		editDescription.setSelected(false);
		editDescription.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// This fires on every change, including the programmatic setText in updateUI, so
				// the counter stays in step.
				updateLength();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
		});
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void updateUI() {
		// This must be set before setText below, because setText triggers the text watcher, which
		// formats this template in updateLength.
		textSymbolsCounter = getRealString(R.string.alliance_description_max_symbols);

		String text = model.getDescription();
		// The field gets the formatted Spanned text, so the counter measures the text as shown,
		// not the raw model string.
		Spanned textSpanned = UIUtils.formatMessage(text);
		editDescription.setText(textSpanned);
		updateLength();
	}

	private void updateLength() {
		// The count is in UTF-16 chars of the current field text, so a character outside the basic
		// plane counts as two.
		int length = editDescription.getText().toString().length();
		// Fills the template with the count using the locale-aware helper, e.g. a length of 42
		// goes into the template's placeholder.
		String textLengthString = CustomLocaleUtil.formatWithLocale(textSymbolsCounter, length);
		symbolsCounter.setText(textLengthString);
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle param) {
		// The progress dialog is hidden for every update, even one that is not a BaseEntity.
		hideProgressDialog();
		if (update instanceof BaseEntity) {
			BaseEntity entity = (BaseEntity) update;
			showMessagesAndErros(entity);
			// Only a positive message triggers a reload; on errors the user's edited text stays in
			// the field.
			if(hasPositiveMessage(entity)){
				controller.reloadAllianceDescriptionEdit();
			}
		}
	}
}
