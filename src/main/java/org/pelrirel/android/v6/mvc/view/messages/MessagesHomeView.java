/*
 * Builds the messages home menu and turns taps on it into controller calls. getItems rebuilds the
 * entry list from the model's counters and tags each entry with one of the id constants. The
 * tribune and announcements entries are added only when the model reports alliance membership.
 * dispatchListItemClick maps the tapped entry's id back to a controller action. refresh merges the
 * incoming bundle into the view's own params before asking the controller to reload with it.
 */
package org.pelrirel.android.v6.mvc.view.messages;

import android.os.Bundle;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.messages.MessagesHomeController;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesHomeViewEntity;
import org.pelrirel.android.v6.mvc.view.HomeScreenView;

public class MessagesHomeView extends
		HomeScreenView<MessagesHomeViewEntity, MessagesHomeController> {
	/**
	 * Entry ids; dispatchListItemClick switches on these, so every entry built in getItems must
	 * carry one of them for its tap to do anything.
	 */
	private static final int PRIVATE_MSG = 1;
	private static final int SYSTEM_MSG = 2;
	private static final int TRIBUNE = 3;
	private static final int ANNOUNCEMENTS = 4;
	private static final int NOTEBOOK = 5;
	private static final int NEWS = 6;

	/**
	 * Reused between calls rather than reallocated; getItems empties it first.
	 */
	private List<HomeScreenListItem> items = new LinkedList<>();

	@Override
	protected void dispatchListItemClick(View view, int position,
			HomeScreenListItem item) {
		super.dispatchListItemClick(view, position, item);

		switch (item.itemId) {
		case PRIVATE_MSG:
			controller.loadPrivate();
			break;
		case SYSTEM_MSG:
			controller.loadSystem();
			break;
		case TRIBUNE:
			controller.loadTribune();
			break;
		case ANNOUNCEMENTS:
			controller.loadAnnouncements();
			break;
		case NOTEBOOK:
			controller.openNotebook();
			break;
		case NEWS:
			// openNews always receives a non-null bundle; creating it here also stores it in the
			// params field, so later calls reuse it.
			if (params == null) {
				params = new Bundle();
			}

			controller.openNews(params);
			break;
		}

	}

	@Override
	public void refresh(Bundle params) {
		super.refresh(params);
		
		// The stored bundle must exist before putAll. Keys in the incoming bundle overwrite
		// same-named stored keys, and other stored keys survive across refreshes; for example
		// stored {a:1} plus incoming {a:2, b:3} gives {a:2, b:3}.
		if (this.params == null) {
			this.params = new Bundle();
		}
		
		if (params != null) {
			this.params.putAll(params);
		}
		
		controller.reload(this.params);
	}

	@Override
	protected HomeScreenListItem[] getItems() {
		// Without clearing, each call would append a second copy of every entry.
		items.clear();

		int priateMsgCount = model.getPrivateCount();
		items.add(new HomeScreenListItem(R.string.messages_home_private,
				R.drawable.img_home_private, priateMsgCount, PRIVATE_MSG));

		int systemMsgCount = model.getSystemCount();
		items.add(new HomeScreenListItem(R.string.messages_home_system,
				R.drawable.img_home_system, systemMsgCount, SYSTEM_MSG));

		// Tribune & Announcements
		if (model.getIsInAlliance()) {
			//show tribune only if there is an alliance for this user
			int tribuneMsgCount = model.getTribuneCount();
			items.add(new HomeScreenListItem(R.string.messages_home_tribune,
					R.drawable.img_home_tribune, tribuneMsgCount, TRIBUNE));

			int announcementMsgCount = model.getAnnouncementCount();
			items.add(new HomeScreenListItem(
					R.string.messages_home_announcement,
					R.drawable.img_home_announcement, announcementMsgCount,
					ANNOUNCEMENTS));
		}

		// Notebook and news are always present and carry no counter, so the list has 4 entries
		// without an alliance and 6 with one.
		items.add(new HomeScreenListItem(R.string.messages_home_notebook,
				R.drawable.img_home_notebook, NOTEBOOK));
		
		items.add(new HomeScreenListItem(R.string.messages_news,
				R.drawable.img_home_announcement_archive, NEWS));

		return items.toArray(new HomeScreenListItem[items.size()]);
	}


	@Override
	protected String getTitle() {
		return getRealString(R.string.messages_home_title);
	}

	@Override
	public void onBackPressed() {
		closeView();
	}
}
