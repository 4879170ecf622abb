/*
 * Lists the user's personal bookmarks, one row each with name, distance, a shared marker and an
 * options image. Tapping a row opens the global map at the bookmark's x,y, and tapping its options
 * image opens a footer with five action buttons. The footer buttons and the save button are
 * created once and shared by all rows, so each options tap re-registers their listeners with that
 * row's item. As a result the actions act on the row tapped last. The footer holds two panels, the
 * button grid and a rename panel, shown one at a time. The actions call BookmarksController load
 * methods that take the bookmark id.
 */
package org.pelrirel.android.v6.mvc.view.map.bookmarks;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.map.bookmarks.BookmarksController;
import org.pelrirel.android.v6.mvc.entity.map.bookmarks.PersonalBookmarksEntity;
import org.pelrirel.android.v6.mvc.view.settings.OthersSettings;
import org.pelrirel.android.v6.mvc.view.tab.TabListView;

public class PersonalBookmarksView
		extends
		TabListView<PersonalBookmarksEntity, BookmarksController, PersonalBookmarksEntity.BookmarksItem> {
	/**
	 * Initial capacity of the button list built in fillFooter, which adds exactly five buttons.
	 */
	private static final int BUTTONS_NUMBER = 5;
	/**
	 * These are reassigned for every row bound in prepareItem, so they refer only to the most
	 * recently bound row.
	 */
	private TextView bookmarkTitlePersonal, distanceValuePersonal, shared;
	/**
	 * Options image currently shown with the activated icon, or null after cancel or a successful
	 * rename; share and delete reset its icon but do not clear it.
	 */
	private ImageView usedButton;
	private EditText renameET;
	private Button goThere, cancel, rename, delete, share, saveButton;
	/**
	 * Each footer button carries one of these tags, and the shared listener switches on it;
	 * DELETE_TAG also picks the negative button layout.
	 */
	private static final int GO_TO_COORDINATES_TAG = 2, SHARE_TAG = 3,
			RENAME_TAG = 4, DELETE_TAG = 5, CANCEL_TAG = 6;
	private TwoColumnsLayout mainFooterView;

	@Override
	public void initUI(View view) {
		super.initUI(view);
		// Must run before fillFooter, which puts these button fields into the footer layout.
		initButtons();
		fillFooter(view);
		// The footer stays hidden until an options image is tapped.
		hideFooter();
		setItemsEnabled(true);
		// The dp10 dimension is converted to pixels and truncated to an int for the left and right
		// list padding.
		int sidesPadding = (int) getResources().getDimension(R.dimen.dp10);
		listView.setPadding(sidesPadding, 0, sidesPadding, 0);
	}

	@SuppressLint("InlinedApi")
	private void fillFooter(View view) {
		// Insertion order is the order handed to TwoColumnsLayout: go there, share, rename,
		// delete, cancel.
		List<Button> buttonHolder = new ArrayList<Button>(BUTTONS_NUMBER);
		buttonHolder.add(goThere);
		buttonHolder.add(share);
		buttonHolder.add(rename);
		buttonHolder.add(delete);
		buttonHolder.add(cancel);
		mainFooterView = (TwoColumnsLayout) baseViewFooter
				.findViewById(R.id.bookmarks_options_footer);
		mainFooterView.setViews(buttonHolder);
		LinearLayout.LayoutParams params;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		} else {
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		// The footer spans the full width and wraps its content height.
		mainFooterView.setLayoutParams(params);
	}

	private void initButtons() {
		goThere = createOptionsButton(R.string.go_there, GO_TO_COORDINATES_TAG);
		share = createOptionsButton(R.string.share, SHARE_TAG);
		// Enabled only if the app reports an alliance at creation time; later changes are not
		// picked up until initUI runs again.
		checkShareVisibility(share);
		rename = createOptionsButton(R.string.rename, RENAME_TAG);
		delete = createOptionsButton(R.string.delete, DELETE_TAG);
		cancel = createOptionsButton(R.string.cancel, CANCEL_TAG);
		renameET = (EditText) baseViewFooter.findViewById(R.id.rename_text);
		String saveText = getRealString(R.string.save);
		saveButton = (Button) baseViewFooter.findViewById(R.id.rename_button);
		saveButton.setText(saveText);
	}

	private void checkShareVisibility(Button share) {
		if (PelriRelV6App.getHasAlliance()) {
			share.setEnabled(true);
		} else {
			share.setEnabled(false);
		}
	}

	/**
	 * Inflates a new button with no parent and sets its text and its Integer tag, which the footer
	 * listener later reads.
	 */
	private Button createOptionsButton(int stringId, int tag) {
		String text = getRealString(stringId);
		int buttonLayoutId;
		if (tag == DELETE_TAG) {
			buttonLayoutId = R.layout.button_negative;
		} else {
			buttonLayoutId = R.layout.simple_button;
		}
		Button optionsButton = (Button) LayoutInflater.from(getActivity())
				.inflate(buttonLayoutId, null);
		optionsButton.setText(text);
		optionsButton.setTag(tag);
		return optionsButton;
	}

	/**
	 * Shows the base footer, then shows the button grid and hides the rename panel;
	 * showRenameFooter does the reverse.
	 */
	private void showMainFooter() {
		showFooter();
		mainFooterView.setVisibility(View.VISIBLE);
		baseViewFooter.findViewById(R.id.rename_footer_bookmarks)
				.setVisibility(View.GONE);
	}

	private void showRenameFooter() {
		showFooter();
		baseViewFooter.findViewById(R.id.rename_footer_bookmarks)
				.setVisibility(View.VISIBLE);
		mainFooterView.setVisibility(View.GONE);
	}

	private void hideAllFooters() {
		hideFooter();
		baseViewFooter.findViewById(R.id.rename_footer_bookmarks)
				.setVisibility(View.GONE);
		mainFooterView.setVisibility(View.GONE);
	}

	@Override
	protected void prepareItem(View view, int position,
			final PersonalBookmarksEntity.BookmarksItem item) {
		prepareBookmarkTitle(view, item);
		prepareDistanceValue(view, item);
		prepareSharedVisibility(view, item);
		prepareOptions(view, item);
	}

	private void prepareOptions(View view,
			final PersonalBookmarksEntity.BookmarksItem item) {
		final ImageView optionsButton = (ImageView) view
				.findViewById(R.id.bookmarks_options);
		// The id is stored as the tag and read back in onClick.
		String itemId = item.getId();
		optionsButton.setTag(itemId);
		optionsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playButtonSound();
				// Hiding everything first closes a rename panel left open for another row before
				// the grid is shown.
				hideAllFooters();
				showMainFooter();
				// The share button reads "unshare" when the tapped item is already shared, and
				// "share" otherwise.
				modifyShareText(item);
				// The previous highlight is reset before the new image is recorded, so at most one
				// row shows the activated icon.
				if (usedButton != null) {
					usedButton.setBackgroundResource(R.drawable.img_settings);
				}
				usedButton = optionsButton;
				String itemId = (String) v.getTag();
				onOptionsButtonClick(itemId, item, optionsButton);
			}
		});
	}

	private void onOptionsButtonClick(String itemId,
			final PersonalBookmarksEntity.BookmarksItem item,
			final ImageView optionsButton) {
		optionsButton.setBackgroundResource(R.drawable.img_settings_activated);
		showMainFooter();
		// A View holds one OnClickListener, so this replaces the listeners bound for any earlier
		// row.
		footerButtonListener(itemId, item, optionsButton);
	}

	private void footerButtonListener(final String itemId,
			final PersonalBookmarksEntity.BookmarksItem item,
			final ImageView optionsButton) {
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				playButtonSound();
				// Tags come from createOptionsButton; an unmatched tag does nothing.
				int tag = ((Integer) v.getTag()).intValue();
				switch (tag) {
				case GO_TO_COORDINATES_TAG:
					goToCoordinatesOnClick(item);
					break;
				case SHARE_TAG:
					shareOnClick(item, optionsButton);
					break;
				case RENAME_TAG:
					renameOnClick(itemId, item, optionsButton);
					break;
				case DELETE_TAG:
					openDeleteDialog(item);
					break;
				case CANCEL_TAG:
					cancelOnClick(optionsButton);
					break;
				}
			}
		};
		goThere.setOnClickListener(listener);
		cancel.setOnClickListener(listener);
		share.setOnClickListener(listener);
		delete.setOnClickListener(listener);
		rename.setOnClickListener(listener);
	}

	private void goToCoordinatesOnClick(PersonalBookmarksEntity.BookmarksItem item) {
		int x = item.getX();
		int y = item.getY();
		controller.openGlobalMapOnPosition(x, y);
	}

	private void cancelOnClick(ImageView optionsButton) {
		hideAllFooters();
		optionsButton.setBackgroundResource(R.drawable.img_settings);
		usedButton = null;
	}

	private void shareOnClick(PersonalBookmarksEntity.BookmarksItem item,
			ImageView optionsButton) {

		// Sends the opposite of the current state: a shared item yields false, which requests
		// unsharing.
		boolean newSharedState = !item.getIsShared();
		hideAllFooters();
		controller.loadPersonalSharedBookmarks(item.getId(), newSharedState);
		optionsButton.setBackgroundResource(R.drawable.img_settings);
	}

	private void renameOnClick(String itemId,
			PersonalBookmarksEntity.BookmarksItem item, ImageView optionsButton) {
		hideAllFooters();
		showRenameFooter();
		renameLogic(itemId, item, optionsButton);
	}

	private void renameLogic(final String itemId,
			final PersonalBookmarksEntity.BookmarksItem item,
			final ImageView optionsButton) {
		// Replaced on each rename tap, so save applies to the item whose rename was pressed last.
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playButtonSound();
				// Keeps the rename panel open, so after the error dialog the typed text can still
				// be edited.
				showRenameFooter();
				String newBookmarkName = renameET.getText().toString();
				// Only an exactly empty field is rejected; a name of only spaces is sent.
				if (newBookmarkName.equals("")) {
					openErrorDialog();
				} else {
					// The field is cleared only on success, so a failed attempt keeps the input.
					renameET.setText("");
					hideKeyboard();
					controller
							.loadRenamePersonalBookmarks(item.getId(),
									item.getX(), item.getY(), newBookmarkName);
					hideAllFooters();
					optionsButton
							.setBackgroundResource(R.drawable.img_settings);
					usedButton = null;
				}
			}
		});

	}

	protected void openErrorDialog() {
		BaseDialog errorDialog = DialogFactory
				.createErrorDialog(getRealString(R.string.personal_bookmarks_error_empty_string));
		errorDialog.show(getFragmentManager(), "PersonalBookmarksView");
	}

	protected void openDeleteDialog(
			final PersonalBookmarksEntity.BookmarksItem item) {
		// With confirmation disabled, the else branch deletes at once without a dialog.
		boolean isConfirmationEnable = OthersSettings.isConfimationEnabled();
		if (isConfirmationEnable) {
			BaseDialog deleteDialog = DialogFactory
					.createConfirmationDialog(R.string.delete_message,
							new BaseDialog.DialogListener() {
								@Override
								public void onClick(BaseDialog dialog,
										Bundle result, int which) {
									// Only the positive button deletes; any other choice leaves
									// the footer and the highlight as they were.
									switch (which) {
									case DialogScreen.BUTTON_POSITIVE:
										usedButton
												.setBackgroundResource(R.drawable.img_settings);
										controller
												.loadDeletePersonalBookmarks(item
														.getId());
										hideAllFooters();
										break;
									default:
										break;
									}
								}
							});
			deleteDialog.show(getFragmentManager(), "PersonalBookmarksView");
		} else {
			usedButton.setBackgroundResource(R.drawable.img_settings);
			controller.loadDeletePersonalBookmarks(item.getId());
			hideAllFooters();
		}
	}

	@Override
	protected void dispatchListItemClick(View view, int position,
			PersonalBookmarksEntity.BookmarksItem item) {
		// Same map jump as the go-there footer action, after the base class has handled the click.
		super.dispatchListItemClick(view, position, item);

		int x = item.getX();
		int y = item.getY();
		controller.openGlobalMapOnPosition(x, y);
	}

	private void prepareSharedVisibility(View view,
			PersonalBookmarksEntity.BookmarksItem item) {
		shared = (TextView) view.findViewById(R.id.shared);
		boolean isShared = item.getIsShared();
		int visibility = isShared ? View.VISIBLE : View.GONE;
		shared.setVisibility(visibility);
	}

	private void prepareDistanceValue(View view,
			PersonalBookmarksEntity.BookmarksItem item) {
		distanceValuePersonal = (TextView) view
				.findViewById(R.id.distance_value_personal);
		// The integer distance is shown as plain digits with no unit, e.g. 42 becomes "42".
		String distanceValue = String.valueOf(item.getDistance());
		distanceValuePersonal.setText(distanceValue);
	}

	private void prepareBookmarkTitle(View view,
			PersonalBookmarksEntity.BookmarksItem item) {
		bookmarkTitlePersonal = (TextView) view
				.findViewById(R.id.bookmark_title_personal);
		String bookmarkTitlePersonalValue = item.getName();
		bookmarkTitlePersonal.setText(bookmarkTitlePersonalValue);
	}

	@Override
	protected PersonalBookmarksEntity.BookmarksItem[] getItems() {
		// Rows are built from the model's bookmark array, which the tab host sets on update.
		return model.getBookmarks();
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		return R.layout.component_bookmarks_personal;
	}

	@Override
	public boolean isSwipable() {
		// Rows cannot be swiped.
		return false;
	}

	@Override
	protected int getFooterViewLayoutId() {
		return R.layout.component_bookmarks_footer;
	}

	private void modifyShareText(PersonalBookmarksEntity.BookmarksItem item) {
		String unshareText = getRealString(R.string.unshare);
		String shareText = getRealString(R.string.share);
		boolean sharedValue = item.getIsShared();
		String shareButtonText = sharedValue ? unshareText : shareText;
		share.setText(shareButtonText);
	}
}
