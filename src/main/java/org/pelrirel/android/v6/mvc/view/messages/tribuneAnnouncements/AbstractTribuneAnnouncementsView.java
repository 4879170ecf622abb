/*
 * Runs a chat-style, paged message list shared by the tribune and announcement screens. The field
 * items feeds the adapter: updateUI refills it from the model, and updateReceived prepends older
 * pages as they arrive. The base scroll loader requests pages starting at 1 through
 * loadPreviousPages and stops when the model reports the last page. The footer composer is shown
 * only when the model allows posting, and it sends text through controller.sendText. A reply with
 * a positive message and no items clears the list and reloads page 1, and a player dialog reply
 * lets the user invite that player.
 */
package org.pelrirel.android.v6.mvc.view.messages.tribuneAnnouncements;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.BaseDialog.DialogListener;
import org.pelrirel.android.v6.dialog.BaseDialog.OnDialogClosedListener;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.messages.tribuneAnnouncements.ITribunesAnnouncementsController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingPlayersDialogController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.tribuneAnnouncements.TribuneAnnouncementsEntity;
import org.pelrirel.android.v6.mvc.entity.messages.tribuneAnnouncements.TribuneAnnouncementsEntity.ItemsItem;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.AbstractLoadElementsOnScrollListView;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayersDialog;
import org.pelrirel.android.v6.util.UIUtils;

public abstract class AbstractTribuneAnnouncementsView<T extends IOController & ITribunesAnnouncementsController>
		extends
		AbstractLoadElementsOnScrollListView<TribuneAnnouncementsEntity, T, TribuneAnnouncementsEntity.ItemsItem>
		implements GlobalMapController.OnUpdateReceivedListener {
	/**
	 * The base scroll loader uses this page size of 10 rows.
	 */
	private static final int ITEMS_IN_PAGE = 10;
	private List<ItemsItem> items;
	private EditText editText;
	private Button sendButton;

	@Override
	protected void initUI(View view) {
		super.initUI(view);
		controller.setUpdateReceivedListener(this);
		listView.setDivider(null);
		// Created here, and later code assumes it is non-null.
		items = new ArrayList<TribuneAnnouncementsEntity.ItemsItem>();
		initFooter(view);
		listView.setFocusable(true);
		listView.setFocusableInTouchMode(true);
		setItemsEnabled(false);
	}

	private void initFooter(View view) {
		editText = (EditText) view
				.findViewById(R.id.tribune_announcements_write_message);
		sendButton = (Button) view
				.findViewById(R.id.tribune_announcements_send_button);
		sendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				playButtonSound();
				String text = editText.getText().toString();
				// getText().toString() does not return null, so only empty input is skipped;
				// whitespace-only text is still sent.
				if (text != null && !text.equals("")) {
					controller.sendText(text);
					editText.setText("");
					hideKeyboard();
				}
			}
		});
	}

	@Override
	protected int getItemsInPageCount() {
		return ITEMS_IN_PAGE;
	}

	@Override
	protected void loadPage(int page) {
		// Page numbers start at getFirstPageIndex, which is 1.
		controller.loadPreviousPages(page);

	}

	@Override
	protected boolean isLastPage() {
		return model.getIsLast();
	}

	@Override
	protected int getFirstPageIndex() {
		return 1;
	}

	@Override
	protected int getFooterViewLayoutId() {
		return R.layout.footer_tribune_announcements;
	}

	@Override
	protected void updateUI() {
		// The list is refilled before super.updateUI so that the base class reads fresh rows
		// through getItems.
		updateItemsList();
		super.updateUI();
		if (!items.isEmpty()) {
			// Jumps to the newest row; scrollToLast uses the model's array length, which equals
			// items.size() right after updateItemsList.
			scrollToLast();
		}
		if (model.getCanPost()) {
			showFooter();
		} else {
			hideFooter();
		}
	}

	private void updateItemsList() {
		// Replaces the whole list, so any older pages prepended by updateReceived are dropped.
		items.clear();
		if (model.getItems() != null) {
			for (ItemsItem item : model.getItems()) {
				items.add(item);
			}
		}
	}

	private void scrollToLast() {
		if (model.getItems() != null) {
			int itemsSize = model.getItems().length;
			scrollToPosition(itemsSize - 1);
		}
	}

	@Override
	protected void prepareItem(View view, int position, ItemsItem item) {
		prepareGravity(view, item);
		prepareMessageInfo(view, position, item);
		prepareMessage(view, item);
	}

	private void prepareMessage(View view, ItemsItem item) {
		TextView message = (TextView) view
				.findViewById(R.id.tribune_announcements_message);
		String messageString = item.getText();
		Spanned messageSpanned = UIUtils.formatMessage(messageString);
		message.setText(messageSpanned);
		FrameLayout messageLayout = (FrameLayout) view
				.findViewById(R.id.tribune_announcements_message_layout);
		// On the first bind of a row view, its original text colors are stored under the message
		// id.
		if (message.getTag(R.id.tribune_announcements_message) == null) {
			message.setTag(R.id.tribune_announcements_message, message.getTextColors());
		}
		message.setTextColor((ColorStateList) message.getTag(R.id.tribune_announcements_message));

		// Own messages get their own bubble, read messages from others the plain bubble, and
		// unread messages from others the new bubble.
		if (item.getIsMine()) {
			messageLayout.setBackgroundResource(R.drawable.img_message_bubble_my);
		} else if (item.getIsRead() && !item.getIsMine()) {
			messageLayout
					.setBackgroundResource(R.drawable.img_message_bubble_other);
		} else if(!item.getIsRead() && !item.getIsMine()) {
			// Only unread messages from others get white text; other rows get the layout's
			// original color back.
			message.setTextColor(getResources().getColor(R.color.TextColorWhite));
			messageLayout
					.setBackgroundResource(R.drawable.img_message_bubble_other_new);
		} 
	}
	private void prepareMessageInfo(View view, int position, ItemsItem item) {
		TextView username = (TextView) view
				.findViewById(R.id.tribune_announcements_username);
		TextView time = (TextView) view
				.findViewById(R.id.tribune_announcements_date);
		String timeString = item.getTime();
		time.setText(timeString);
		// The name is hidden when the previous row is from the same player; for example, if rows 2
		// and 3 share a player, row 3 shows only the time. The size check keeps position - 1
		// inside items.
		if (position > 0 && items != null && items.size() >= position) {
			ItemsItem previousItem = items.get(position - 1);
			if (item.getPlayer().equals(previousItem.getPlayer())) {
				username.setVisibility(View.GONE);
				return;
			}
		}
		username.setVisibility(View.VISIBLE);
		String usernameString = item.getPlayer();
		username.setText(usernameString);
	}

	private void prepareGravity(View view, ItemsItem item) {
		LinearLayout layout = (LinearLayout) view;
		// Own messages sit on the right and all others on the left.
		layout.setGravity(item.getIsMine() ? Gravity.RIGHT : Gravity.LEFT);
	}

	@Override
	protected ItemsItem[] getItems() {
		// Returns an empty array rather than null when there are no rows.
		return items != null && items.size() != 0 ? items
				.toArray(new ItemsItem[items.size()]) : new ItemsItem[0];
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		return R.layout.list_item_tribune_announcements;
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle param) {
		hideProgressDialog();
		showMessagesAndErros((BaseEntity) update);
		if (!hasError((BaseEntity) update)) {
			if (update instanceof RankingPlayersDialogEntity) {
				createPlayerDialog((RankingPlayersDialogEntity) update, param);
			}
			if (update instanceof TribuneAnnouncementsEntity) {
				TribuneAnnouncementsEntity entity = (TribuneAnnouncementsEntity) update;
				// A reply with a positive message and no rows restarts paging: the list is cleared
				// and page 1 is requested again.
				if (hasPositiveMessage(entity)
						&& (entity.getItems() == null || entity.getItems().length == 0)) {
					items.clear();
					controller.reload(getFirstPageIndex());
				} else {
					// This local array hides the field, so the loop writes through this.items.
					ItemsItem[] items = entity.getItems();
					if (items !=null && items.length > 0) {
						// Walks the page backwards and inserts each item at index 0, keeping page
						// order ahead of existing rows.
						for (int i = items.length - 1; i >= 0; i--) {
							this.items.add(0, items[i]);
						}
					}
					// Keeps the model's last-page flag current so the scroll loader stops asking
					// for more pages.
					model.setIsLast(entity.getIsLast());
					// Uses refreshListView instead of updateUI, because updateUI would rebuild
					// items from model.getItems() and drop the prepended page.
					refreshListView();
				}
			}
		}
	}

	/**
	 * An INVITE click reads the "userId" int from the result bundle, sends the invite and
	 * dismisses the dialog; closing the dialog re-enables the root view.
	 */
	private void createPlayerDialog(RankingPlayersDialogEntity update,
			Bundle param) {
		RankingPlayersDialogController dialogController = ControllerFactory
				.getDialogController(RankingPlayersDialog.class);
		dialogController
				.setCallback((IOController.IOControllerCallback) getActivity());
		BaseDialog dialog = DialogFactory.createEntityDialog(
				RankingPlayersDialog.class, update, dialogController, param,
				null);
		dialog.registerOnCloseListener(new OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				enableRoot();
			}
		});
		dialog.setListener(new DialogListener() {
			@Override
			public void onClick(final BaseDialog dialog, Bundle resultBundle,
					int viewId) {
				if (viewId == RankingPlayersDialog.INVITE) {
					int userId = resultBundle.getInt("userId");
					controller.invite(userId);
					dialog.dismiss();
				}
			}
		});
		dialog.show(getFragmentManager(), "playerDialog");
	}

}
