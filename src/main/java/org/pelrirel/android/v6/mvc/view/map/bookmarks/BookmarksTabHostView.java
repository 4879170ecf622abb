/*
 * Builds the bookmarks screen as a two-tab host, with the personal bookmark list first and the
 * shared list second. Each tab button gets its title from whether the tab is the personal view. On
 * every update the base class handles the entity first, and then a PersonalBookmarksEntity's
 * alliance flag decides whether the tab bar and its container are shown or removed from layout.
 */
package org.pelrirel.android.v6.mvc.view.map.bookmarks;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.map.bookmarks.PersonalBookmarksEntity;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public class BookmarksTabHostView extends TabHostView {

	@Override
	protected TabAdapter createAdapter() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = createTabs();

		return new TabAdapter(tabs) {
			@Override
			public View getTabButtonView(
					IOTab<? extends Serializable, ? extends IOController> item) {
				String tabTitle;
				// Any tab that is not a PersonalBookmarksView gets the shared title, so a further
				// tab added in createTabs would also be labelled as shared.
				if (item instanceof PersonalBookmarksView) {
					tabTitle = getRealString(R.string.personal_bookmarks_tab);
				} else {
					tabTitle = getRealString(R.string.shared_bookmarks_tab);
				}
				return createButtonTab(tabTitle);
			}
		};
	}

	@Override
	public void update(Serializable entity) {
		super.update(entity);
		// Null and other entity types leave the tab bar visibility as it was.
		checkTabsVisibility(entity);
	}

	private void checkTabsVisibility(Serializable entity) {
		if (entity != null && entity instanceof PersonalBookmarksEntity) {
			// Stores the entity in the inherited model field, and the alliance flag is then read
			// back from that field.
			model = (PersonalBookmarksEntity) entity;
			int visibility = ((PersonalBookmarksEntity) model).getIsInAlliance() ? View.VISIBLE
					: View.GONE;
			tabBar.setVisibility(visibility);
			tabBarContainer.setVisibility(visibility);
		}
	}

	private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<IOTab<? extends Serializable, ? extends IOController>>(
				2);
		// Order fixes tab positions: personal at index 0, shared at index 1.
		tabs.add(new PersonalBookmarksView());
		tabs.add(new SharedBookmarksView());
		return tabs;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.bookmarks);
	}

}
