/*
 * Shows one note, either read-only or as an edit form, and sends create, edit, delete and
 * navigation requests to the controller. When params carry "note_id", the screen opens in the
 * read-only state and waits for the model. Otherwise it shows an empty form for a new note.
 * updateUI fills the text and switches to the view footer with previous and next buttons. Tapping
 * the text switches back to editing. `noteId` tracks the note on screen, so save and delete target
 * it, and a MessageEntity result sends the user back to the notes list.
 */
package org.pelrirel.android.v6.mvc.view.messages.notebook;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.messages.notebook.NotebookController;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;

public class NotebookView extends
		AbstractView<NotebookEntity, NotebookController> implements
		TextWatcher, GlobalMapController.OnUpdateReceivedListener {
	/**
	 * The content limit is enforced by a LengthFilter and shown in the characters-left counter.
	 */
	private static final int MAX_CONTENT_LENGHT = 500;
	private static final int MAX_TITLE_LENGHT = 30;
	private ViewGroup editView;
	private TextView viewView;
	private ViewGroup footer;
	private EditText title;
	private EditText content;
	private ViewGroup editFooter;
	private ViewGroup viewFooter;
	private TextView charsLeft;
	/**
	 * Zero means a new, unsaved note: save then creates instead of editing.
	 */
	private int noteId;
	private ImageButton previous;
	private ImageButton next;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseHeaderLayout = R.layout.component_note_header;
	}

	@Override
	protected void initUI(View view) {
		controller.setUpdateReceivedListener(this);
		editView = (ViewGroup) view.findViewById(R.id.edit_view);
		viewView = (TextView) view.findViewById(R.id.view_view);
		viewView.setOnClickListener(listener);

		title = (EditText) view.findViewById(R.id.et_title);
		title.setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_TITLE_LENGHT) });
		content = (EditText) view.findViewById(R.id.et_content);
		content.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				MAX_CONTENT_LENGHT) });
		content.addTextChangedListener(this);

		LayoutInflater inflater = (LayoutInflater) this.getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with a non-null root attaches the layout to baseViewFooter and returns that
		// root, so later lookups on footer search the whole base footer.
		footer = (ViewGroup) inflater.inflate(R.layout.notebook_footer,
				baseViewFooter);
		// An existing note opens read-only with the header hidden until it is edited.
		if (params != null && params.containsKey("note_id")) {
			noteId = params.getInt("note_id");
			hideHeader();
			editView.setVisibility(View.GONE);
			viewView.setVisibility(View.VISIBLE);
		} else {
			viewView.setVisibility(View.GONE);
			showHeader();
			editView.setVisibility(View.VISIBLE);
		}

		createFooter();
	}

	private void createFooter() {
		editFooter = (ViewGroup) footer.findViewById(R.id.edit_note_footer);
		viewFooter = (ViewGroup) footer.findViewById(R.id.view_note_footer);
		charsLeft = (TextView) footer.findViewById(R.id.chars_left);
		String lenghtInfo = getRealString(R.string.notebook_char_left);
		// At this point content is still empty, so the counter starts at 0 of 500.
		int currLenght = content.getText().toString().length();
		charsLeft.setText(String.format(lenghtInfo, currLenght,
				MAX_CONTENT_LENGHT));

		Button save = (Button) footer.findViewById(R.id.save_note);
		save.setOnClickListener(listener);
		Button delete = (Button) footer.findViewById(R.id.delete_note);
		delete.setOnClickListener(listener);

		previous = (ImageButton) footer.findViewById(R.id.previous_note);
		previous.setOnClickListener(listener);
		next = (ImageButton) footer.findViewById(R.id.next_note);
		next.setOnClickListener(listener);

		// The edit footer is shown first; for an existing note, updateUI switches to the view
		// footer once the model arrives.
		editFooter.setVisibility(View.VISIBLE);
		viewFooter.setVisibility(View.GONE);
		showFooter();
	}

	@Override
	protected void updateUI() {
		if (model != null) {
			String noteText = model.getText();
			content.setText(noteText);
			// Blank or whitespace-only text shows a centred placeholder instead of an empty page.
			if (noteText.trim().equals("")) {
				String emptyContent = getRealString(R.string.notebook_empty_content);
				viewView.setText(emptyContent);
				viewView.setGravity(Gravity.CENTER);
			} else {
				viewView.setText(noteText);
                // Non-empty text is aligned to the top and to the start side of the current
                // locale's writing direction.
                if (CustomLocaleUtil.isRTL()) {
                    viewView.setGravity(Gravity.RIGHT | Gravity.TOP);
                } else {
                    viewView.setGravity(Gravity.LEFT | Gravity.TOP);
                }
			}
			setTitle(model.getTitle());

			editFooter.setVisibility(View.GONE);
			viewFooter.setVisibility(View.VISIBLE);

			updateFooter();
		}
	}

	private void updateFooter() {
		// A neighbour id of 0 means there is no such note, so its button is hidden.
		if (model.getPreviousNoteId() == 0) {
			previous.setVisibility(View.GONE);
		} else {
			previous.setVisibility(View.VISIBLE);
		}

		if (model.getNextNoteId() == 0) {
			next.setVisibility(View.GONE);
		} else {
			next.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public <E extends Serializable, C extends IOController>
	void updateReceived(Object upd, Bundle params) {
		hideProgressDialog();
		// A MessageEntity is the result of a save or delete: its messages are shown and the list
		// reopens. Other updates only hide the progress dialog.
		if (upd != null && upd instanceof MessageEntity) {
			MessageEntity entity = (MessageEntity) upd;
			showMessagesAndErros(entity);
			controller.openNotesList();
		}
	}

	private AbstractOnClickListener listener = new AbstractOnClickListener() {

		@Override
		protected void onClickInternal(View view) {
			switch (view.getId()) {
			case R.id.view_view:
				switchToEditState();
				break;
			case R.id.save_note:
				save();
				break;
			case R.id.delete_note:
				controller.delete(noteId);
				break;
			case R.id.previous_note:
				// noteId is updated before loading, so a later save or delete targets the note now
				// being shown.
				int previousNoteId = model.getPreviousNoteId();
				noteId = previousNoteId;
				controller.loadNext(previousNoteId);
				break;
			case R.id.next_note:
				int nextNoteId = model.getNextNoteId();
				noteId = nextNoteId;
				controller.loadNext(nextNoteId);
				break;
			}
		}

	};

	private void switchToEditState() {
		editView.setVisibility(View.VISIBLE);
		viewView.setVisibility(View.GONE);

		showHeader();
		title.setText(model.getTitle());

		editFooter.setVisibility(View.VISIBLE);
		viewFooter.setVisibility(View.GONE);

		String editTitle = getRealString(R.string.notebook_note_edit_title);
		setTitle(editTitle);
		enableRoot();
	}

	private void save() {
		String sTitle = title.getText().toString();
		String sContent = content.getText().toString();
		// Only an empty title is rejected; a title of spaces passes and is sent.
		if (sTitle == null || sTitle.equals("")) {
			String errorText = getRealString(R.string.notebook_note_no_title_error);
			showError(errorText);
		} else {
			// A nonzero id edits that note, and zero creates a new one.
			if (noteId != 0) {
				controller.edit(noteId, sTitle, sContent);
			} else {
				controller.create(sTitle, sContent);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String lenghtInfo = getRealString(R.string.notebook_char_left);
		// The counter is recomputed from the full content on every change; for example, 123
		// characters gives format(info, 123, 500).
		int currLenght = content.getText().toString().length();
		charsLeft.setText(String.format(lenghtInfo, currLenght, MAX_CONTENT_LENGHT));
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	protected String getTitle() {
		String title;
		// The title passed by the list is used when present, otherwise the new-note title.
		if (params != null && params.containsKey("title")) {
			title = params.getString("title");
		} else {
			title = getRealString(R.string.notebook_new_title);
		}
		return title;
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.note_view;
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}
}
