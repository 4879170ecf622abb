/*
 * Help home menu. getItems rebuilds the entry list on each call: how-to-play, contact-us and
 * tech-tree are always present, and the two ask entries appear only when the model allows them.
 * dispatchListItemClick routes the itemId of a tapped entry to the matching controller call.
 */
package org.pelrirel.android.v6.mvc.view.help;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.help.HelpController;
import org.pelrirel.android.v6.mvc.entity.help.HelpHomeEntity;
import org.pelrirel.android.v6.mvc.view.HomeScreenView;

public class HelpMainView extends HomeScreenView<HelpHomeEntity, HelpController> {

	/**
	 * Entries are routed by these ids, not by list position, so showing or hiding optional entries
	 * does not shift the routing.
	 */
	private static final int CONTACT_US = 1;
	private static final int HOW_TO_PLAY = 2;
	private static final int ASK_FRIEND = 3;
	private static final int ASK_CM = 4;
	private static final int TECH_TREE = 5;
	private List<HomeScreenListItem> items = new ArrayList<HomeScreenListItem>();

	@Override
	protected String getTitle() {
		return getRealString(R.string.menu_item_help);
	}

	@Override
	protected void dispatchListItemClick(View v, int position,
			HomeScreenListItem item) {
		super.dispatchListItemClick(v, position, item);
		switch (item.itemId) {
		case CONTACT_US:
			controller.openContactUs();
			break;
		case HOW_TO_PLAY:
			String howToPlayUrl = model.getHowToPlayUrl();
			controller.openHowToPlay(howToPlayUrl);
			break;
		case ASK_FRIEND:
			controller.openOwnTicketsList();
			break;
		case ASK_CM:
			controller.openCMTicketsList();
			break;
		case TECH_TREE:
			controller.openTechTree();
			break;
		}

	}

	@Override
	protected HomeScreenListItem[] getItems() {
		// The list field is reused across calls, so it is cleared first or the entries would
		// repeat. With a null model only the three fixed entries appear.
		items.clear();
		items.add(new HomeScreenListItem(R.string.help_how_to_play,
				R.drawable.img_how_to_play, HOW_TO_PLAY));
		items.add(new HomeScreenListItem(R.string.help_contact_us,
				R.drawable.img_contact_us, CONTACT_US));
		if (model != null && model.hasAskPlayer()) {
			items.add(new HomeScreenListItem(R.string.help_ask_friend,
					R.drawable.img_ask_player, ASK_FRIEND));
		}
		if (model != null && model.hasAskCM()) {
			items.add(new HomeScreenListItem(R.string.help_ask_cm,
					R.drawable.img_ask_cm, ASK_CM));
		}
		items.add(new HomeScreenListItem(R.string.tech_tree,
				R.drawable.img_home_tech_tree, TECH_TREE));
		HomeScreenListItem[] resultArray = new HomeScreenListItem[items.size()];
		return items.toArray(resultArray);
	}

	@Override
	public void onBackPressed() {
		// Back behaves like a click on the title bar button.
		onTitleBarButtonClick();
	}

	@Override
	protected boolean getShouldBeScrollable() {
		return false;
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

}
