/*
 * Shows a paged list of notes whose footer switches between a main mode (options, write note) and
 * an options mode (select all, delete, cancel). `notes` backs the adapter: updateUI refills it
 * from the model, and updateReceived appends each page the controller delivers. The options
 * footer's visibility decides, on every rebind, whether rows show checkboxes or arrows. Selection
 * lives in each item's checked flag, and delete sends the checked ids to the controller. The
 * footer must be set up through setFooterListeners before items are bound or updated, because
 * `options` and `optionsFoooter` are assigned there.
 */
package org.pelrirel.android.v6.mvc.view.messages.notebook;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.messages.notebook.NotebookListController;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookListEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookListEntity.ItemsItem;
import org.pelrirel.android.v6.mvc.view.AbstractLoadElementsOnScrollListView;

public class NotebookListView extends
		AbstractLoadElementsOnScrollListView<NotebookListEntity, NotebookListController, NotebookListEntity.ItemsItem> implements
		CompoundButton.OnCheckedChangeListener,
		GlobalMapController.OnUpdateReceivedListener {
	/**
	 * Page size reported to the base class through getItemsInPageCount.
	 */
	private static final int MAX_ELEMENTS_FOR_PAGE = 10;
	private ViewGroup mainFoooter;
	private ViewGroup optionsFoooter;
	/**
	 * Items shown by the adapter through getItems; each item carries its own checked flag, which
	 * checkbox changes and select-all write.
	 */
	private List<ItemsItem> notes;
	private ImageView options;
	/**
	 * Last-page flag from the most recently received entity, returned by isLastPage.
	 */
	private boolean isLast;

	@Override
	protected void initUI(View view) {
		setLoadNextPageOnDownScroll(true);
		super.initUI(view);
		controller.setUpdateReceivedListener(this);
		notes = new ArrayList<NotebookListEntity.ItemsItem>();

	}

	@Override
	protected void updateUI() {
		// A full refresh replaces the list with the model's items, whereas updateReceived appends
		// to it.
		notes.clear();
		ItemsItem[] newItems = model.getItems();
		updateNotes(newItems);
		isLast = model.getIsLast();
		super.updateUI();
	}

	@Override
	public <E extends Serializable, C extends IOController>
	void updateReceived(Object upd, Bundle params) {
		// The progress dialog is hidden for every update, including a null one.
		hideProgressDialog();
		if (upd != null) {
			if (upd instanceof MessageEntity) {
				MessageEntity entity = (MessageEntity) upd;
				showMessagesAndErros(entity);
			} else if (upd instanceof NotebookListEntity) {
				NotebookListEntity entity = (NotebookListEntity) upd;
				isLast = entity.getIsLast();
				ItemsItem[] newItems = entity.getItems();
				updateNotes(newItems);
			}
			refreshListView();
		}
	}

	private void updateNotes(ItemsItem[] newElements) {
		// Options button visibility follows only this array, not the size of notes: a null page
		// hides it even if earlier items remain.
		if (newElements != null) {
			notes.addAll(Arrays.asList(newElements));
			options.setVisibility(View.VISIBLE);
		} else {
			options.setVisibility(View.GONE);
		}
	}

	@Override
	protected void prepareItem(View itemView, int position, ItemsItem item) {
		hideUnusedViews(itemView);
		prepareCheckBox(itemView, position, item);
		prepareNotetitle(itemView, item);
		prepareNoteTime(itemView, item);
		prepareNoteArrow(itemView, item);
	}

	private void hideUnusedViews(View itemView) {
		ImageView unreadMsgDot = (ImageView) itemView
				.findViewById(R.id.msg_unread_msg_dot);
		unreadMsgDot.setVisibility(View.GONE);// always gone
	}

	private void prepareCheckBox(View itemView, int position, ItemsItem item) {
		CheckBox checkBox = (CheckBox) itemView
				.findViewById(R.id.msg_options_check_box);
		checkBox.setOnCheckedChangeListener(this);
		// The tag is set before setChecked so that the callback fired by setChecked updates the
		// note at this row's position.
		checkBox.setTag(position);
		checkBox.setChecked(item.isChecked());
		// Checkboxes appear only while the options footer is shown.
		if (optionsFoooter.getVisibility() == View.VISIBLE) {
			checkBox.setVisibility(View.VISIBLE);
		} else {
			checkBox.setVisibility(View.GONE);
		}
	}

	private void prepareNotetitle(View itemView, ItemsItem item) {
		TextView title = (TextView) itemView.findViewById(R.id.msg_player_name);
		title.setText(item.getTitle());
	}

	private void prepareNoteTime(View itemView, ItemsItem item) {
		TextView time = (TextView) itemView.findViewById(R.id.msg_time);
		time.setText(item.getTime());
	}

	private void prepareNoteArrow(View itemView, ItemsItem item) {
		ImageView arrow = (ImageView) itemView
				.findViewById(R.id.list_item_arrow);
		// The arrow is the inverse of the checkbox, so each row shows one of the two.
		if (optionsFoooter.getVisibility() == View.VISIBLE) {
			arrow.setVisibility(View.GONE);
		} else {
			arrow.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
		int pos = (Integer) cb.getTag();
		// Positions past the end of notes are ignored, for example when a recycled row fires after
		// a delete has shortened the list.
		if (pos < notes.size()) {
			ItemsItem currNote = notes.get(pos);
			currNote.setChecked(isChecked);
		}
	}

	@Override
	protected void dispatchListItemClick(View view, int position, ItemsItem item) {
		int noteId = item.getId();
		// params is reused across clicks; "title" and "note_id" are the keys NotebookView reads
		// from its params.
		if (params == null) {
			params = new Bundle();
		}
		params.putString("title", item.getTitle());
		params.putInt("note_id", noteId);
		controller.openNote(noteId, params);
	}

	@Override
	protected int getFooterViewLayoutId() {
		return R.layout.notebook_list_footer;
	}

	@Override
	protected void setFooterListeners(View footerView) {
		// initFooter runs first so both footer groups exist, with the options group hidden, before
		// the buttons are wired.
		initFooter(footerView);
		initMainFooter(footerView);
		ininOptionsFooter(footerView);
	}

	private void initFooter(View footerView) {
		mainFoooter = (ViewGroup) footerView.findViewById(R.id.main_view);
		optionsFoooter = (ViewGroup) footerView.findViewById(R.id.options_view);
		optionsFoooter.setVisibility(View.GONE);
	}

	private void initMainFooter(View footerView) {
		options = (ImageView) footerView.findViewById(R.id.options);
		options.setOnClickListener(listener);
		EditText writeET = (EditText) footerView
				.findViewById(R.id.write_note);
		writeET.setOnClickListener(listener);
		Button writeButton = (Button) footerView
				.findViewById(R.id.write_note_button);
		writeButton.setOnClickListener(listener);
	}

	private void ininOptionsFooter(View footerView) {
		Button selectAll = (Button) footerView.findViewById(R.id.select_all);
		selectAll.setOnClickListener(listener);
		Button delete = (Button) footerView.findViewById(R.id.delete);
		delete.setOnClickListener(listener);
		Button cancel = (Button) footerView.findViewById(R.id.cancel);
		cancel.setOnClickListener(listener);
	}

	/**
	 * One listener serves every footer control and dispatches on the clicked view's id.
	 */
	private AbstractOnClickListener listener = new AbstractOnClickListener() {

		@Override
		protected void onClickInternal(View view) {
			switch (view.getId()) {
			case R.id.options:
				onOptionsClick();
				break;
			// Tapping either the text field or its button asks the controller to create a note
			// instead of typing inline.
			case R.id.write_note:
			case R.id.write_note_button:
				controller.createNote();
				break;
			case R.id.select_all:
				onSelectAllClick(true);
				break;
			case R.id.delete:
				onDeleteClick();
				break;
			case R.id.cancel:
				onCancelClick();
				break;
			}
		}

	};

	private void onOptionsClick() {
		mainFoooter.setVisibility(View.GONE);
		optionsFoooter.setVisibility(View.VISIBLE);
		// Forces every row to rebind, so prepareCheckBox shows the checkboxes for options mode.
		adapter.notifyDataSetChanged();
		enableRoot();
	}

	private void onSelectAllClick(boolean select) {
		for (ItemsItem item : notes) {
			item.setChecked(select);
		}
		// Rebinding makes every checkbox reflect the new flags.
		adapter.notifyDataSetChanged();
		enableRoot();
	}

	/**
	 * Collects the ids of checked notes and removes those notes from the list in one pass. For
	 * example, with ids 4, 7 and 9 and notes 4 and 9 checked, toDelete becomes [4, 9] and notes
	 * keeps only 7.
	 */
	private void onDeleteClick() {
		List<Integer> toDelete = new ArrayList<Integer>();
		Iterator<ItemsItem> iterator = notes.iterator();
		while (iterator.hasNext()) {
			ItemsItem item = iterator.next();
			if (item.isChecked()) {
				toDelete.add(item.getId());
				// Removing through the iterator avoids a ConcurrentModificationException while
				// looping.
				iterator.remove();
			}
		}
		// The footer returns to main mode before the empty check, so both branches leave options
		// mode.
		onCancelClick();
		if (toDelete.isEmpty()) {
			// With nothing checked, an error is shown and the controller is not called.
			showError(getRealString(R.string.notebook_delete_error));
		} else {
			controller.deleteNotes(toDelete.toArray(new Integer[toDelete
					.size()]));
		}
	}

	private void onCancelClick() {
		mainFoooter.setVisibility(View.VISIBLE);
		optionsFoooter.setVisibility(View.GONE);
		// Cancelling clears the checked flag on every remaining note.
		onSelectAllClick(false);
		enableRoot();
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		return R.layout.list_item_messages_private;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.notebook_title);
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getEmptyListMsg() {
		return getRealString(R.string.notebook_empty);
	}

	@Override
	protected int getItemsInPageCount() {
		return MAX_ELEMENTS_FOR_PAGE;
	}

	@Override
	protected void loadPage(int page) {
		controller.loadPage(page);
	}

	@Override
	protected boolean isLastPage() {
		return isLast;
	}

	@Override
	protected ItemsItem[] getItems() {
		// Returns a new array built from notes on each call.
		return notes.toArray(new ItemsItem[notes.size()]);
	}

	@Override
	protected int getFirstPageIndex() {
		// Pages are numbered from 1.
		return 1;
	}

	@Override
	public void onBackPressed() {
		controller.openMessages();
	}
}
