package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.tutorial.listener.OnScrollChangedBroadcastListener;

/**
 * The bottom bar of the village and map screens: a side panel at each end and, between them, a
 * row of menu items that scrolls sideways. Each item is tagged with its menu index, which is how
 * clicks, labels and badges find it. The scroll view keeps an OnScrollChangedBroadcastListener
 * under R.id.LISTENER_KEY, so that the tutorial can follow the scrolling.
 */
public class HorizontalScrollMenu extends RelativeLayout {
	private final CustomHorizontalScrollView scrollView;
	private final ViewGroup menuItems;

	public HorizontalScrollMenu(Context context) {
		this(context, null);
	}

	public HorizontalScrollMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.component_horizontal_scroll_menu, this, true);
		scrollView = (CustomHorizontalScrollView) findViewById(R.id.scroll_view);
		menuItems = (ViewGroup) findViewById(R.id.menu_items);
		// The same instance is both registered and tagged, so whoever reads the tag gets the
		// listener that actually hears the scrolls.
		OnScrollChangedBroadcastListener broadcastListener = new OnScrollChangedBroadcastListener(null);
		scrollView.setOnScrollChangedListener(broadcastListener);
		scrollView.setTag(R.id.LISTENER_KEY, broadcastListener);
	}

	public View addMenuItem(int labelId, int iconId, int menuItemIndex, OnClickListener onClickListener) {
		// The item is inflated against the menu row for its layout params but added at 854, so
		// this call returns the item itself.
		View item = LayoutInflater.from(getContext()).inflate(R.layout.bottom_bar_menu_item, menuItems, false);
		((ImageView) item.findViewById(R.id.bottom_bar_menu_item_image)).setImageResource(iconId);
		((TextView) item.findViewById(R.id.bottom_bar_menu_item_text)).setText(labelId);
		// The tag is a boxed Integer, which is what getMenuItemAt compares against.
		item.setTag(menuItemIndex);
		item.setOnClickListener(onClickListener);
		menuItems.addView(item);
		return item;
	}

	/**
	 * The item added under the given menu index, or null.
	 */
	public View getMenuItemAt(int menuItemIndex) {
		for (int i = 0; i < menuItems.getChildCount(); i++) {
			View item = menuItems.getChildAt(i);
			// A tag that is not an Integer never matches; with duplicate indexes, the first item
			// added wins.
			if (Integer.valueOf(menuItemIndex).equals(item.getTag())) {
				return item;
			}
		}
		return null;
	}

	public void updateLabel(int labelId, int menuItemIndex) {
		View item = getMenuItemAt(menuItemIndex);
		// An unknown index changes nothing.
		if (item != null) {
			((TextView) item.findViewById(R.id.bottom_bar_menu_item_text)).setText(labelId);
		}
	}

	public void clearContent() {
		// The scroll position is not reset.
		menuItems.removeAllViews();
	}

	public int getScrolledX() {
		return scrollView.getScrollX();
	}

	public int getScrolledY() {
		return scrollView.getScrollY();
	}

	/**
	 * Scrolls once the items just added have been laid out.
	 */
	public void scrollToPosition(final int x, final int y) {
		// Posting defers the scroll until after the layout queued by new items. Scrolling at once
		// would be clamped to the old, narrower width.
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.scrollTo(x, y);
			}
		});
	}
}
