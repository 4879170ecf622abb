/*
 * Builds a HorizontalScrollMenu and checks two things. Items are addressed by the index passed
 * when they were added, not by their position. Scroll events on the inner scroll view reach
 * listeners registered on the broadcaster kept in that view's tag.
 */
package org.pelrirel.android.v6.custom.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.tutorial.listener.OnScrollChangedBroadcastListener;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HorizontalScrollMenuTest {

	@Test
	public void itemsAreFoundAndRelabelledByTheirMenuIndex() {
		HorizontalScrollMenu menu = new HorizontalScrollMenu(RuntimeEnvironment.getApplication());
		final List<Object> clicked = new ArrayList<Object>();
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clicked.add(v.getTag());
			}
		};
		// Indices 7 and 3 are out of insertion order, so looking up 3 finds the second item added
		// and 5, never used, finds nothing.
		menu.addMenuItem(android.R.string.ok, android.R.drawable.btn_star, 7, listener);
		View second = menu.addMenuItem(android.R.string.cancel, android.R.drawable.btn_star, 3, listener);

		assertSame(second, menu.getMenuItemAt(3));
		assertNull(menu.getMenuItemAt(5));
		// Relabelling by index 3 changes the text of the second item's label view.
		menu.updateLabel(android.R.string.copy, 3);
		TextView label = (TextView) second.findViewById(R.id.bottom_bar_menu_item_text);
		assertEquals(RuntimeEnvironment.getApplication().getString(android.R.string.copy), label.getText().toString());
		// The click listener reads the view's tag and gets the menu index 3.
		second.performClick();
		assertEquals(java.util.Arrays.<Object>asList(3), clicked);

		// After clearContent the index lookup returns null again.
		menu.clearContent();
		assertNull(menu.getMenuItemAt(3));
	}

	@Test
	public void theTutorialHearsTheMenuScrollThroughTheListenerKeptOnTheScrollView() {
		HorizontalScrollMenu menu = new HorizontalScrollMenu(RuntimeEnvironment.getApplication());
		// The scroll view keeps an OnScrollChangedBroadcastListener under the LISTENER_KEY tag,
		// and further listeners are added to that broadcaster.
		CustomHorizontalScrollView scrollView = (CustomHorizontalScrollView) menu.findViewById(R.id.scroll_view);
		final List<Integer> scrolls = new ArrayList<Integer>();
		((OnScrollChangedBroadcastListener) scrollView.getTag(R.id.LISTENER_KEY))
				.addListener(new CustomHorizontalScrollView.OnScrollChangedListener() {
					@Override
					public void onScrollChanged(int l, int t, int oldl, int oldt) {
						scrolls.add(l);
					}
				});
		// Calling onScrollChanged directly runs the broadcast path, which forwards the new left
		// offset of 40.
		scrollView.onScrollChanged(40, 0, 0, 0);
		assertEquals(java.util.Arrays.asList(40), scrolls);
	}
}
