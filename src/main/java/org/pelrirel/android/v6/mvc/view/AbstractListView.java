package org.pelrirel.android.v6.mvc.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ItemAdapter;
import org.pelrirel.android.v6.custom.adapter.ViewProvider;
import org.pelrirel.android.v6.mvc.controller.IOController;

/**
 * Abstract view that shows its data as a list of items. The layout must
 * contain a ListView with ID "listView". It is extending AbstractView
 * 
 * @param <F>
 *            The Entity that row Items should have
 * @param <E>
 *            the Entity that class handle
 */
@SuppressLint("NewApi")
public abstract class AbstractListView<E extends Serializable, C extends IOController, F>
		extends AbstractView<E, C> {
	/**
	 * Holds the last result of getItems() and may be null; click handling indexes into it by
	 * position.
	 */
	protected F[] itemsArray;
	protected ItemAdapter<F> adapter;
	protected ListView listView;
	protected FrameLayout listViewHeader;
	/**
	 * Read by ListItemAdapter.isEnabled, so one flag enables or disables every row together.
	 */
	private boolean itemsEnabled = true;
	private TextView noItemsView;
	private boolean disableDivider = false;
	/**
	 * While true, getView inflates a new row even when a convertView could be reused, so a changed
	 * row layout is picked up.
	 */
	private boolean isLayoutChanged;
	protected ViewProvider<F> viewProvider;
	/**
	 * Created lazily by disableItem and cleared on each updateUI, so disabled positions last only
	 * until the next data update.
	 */
	private Set<Integer> disabledItems;
	private static final String TAG = "AbstractListView";

	public AbstractListView() {
		super();
		// Set in the constructor because the footer layout id must be known before the base view
		// builds its layout.
		baseFooterLayout = getFooterViewLayoutId();
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Rows are inflated from the view type of their position, so getListItemViewLayoutId must
		// return a layout for every type getListItemViewType can give.
		viewProvider = new ViewProvider<F>() {
			@Override
			public View getView(LayoutInflater layoutInflater, int position,
					F item, View convertView, ViewGroup parent) {
				if (convertView == null || isLayoutChanged()) {
					int listItemLayoutId = getListItemViewLayoutId(adapter
							.getItemViewType(position));
					convertView = layoutInflater.inflate(listItemLayoutId,
							parent, false);
				}
				prepareItem(convertView, position, item);
				return convertView;
			}
		};
	}

	/**
	 * Initializes the listView, its header, footer listeners and adapter.
	 */

	@Override
	protected void initUI(View view) {
		// Find the list view for this view
		listView = (ListView) view.findViewById(R.id.listView);
		// Disable focus to avoid Android scrolling list view to details
		// view when list view gains focus
		listView.setFocusable(false);
		listView.setOnItemClickListener(new ListItemClickListener());
		int listViewHeaderRId = getListHeaderViewLayoutId();
		// The null check keeps the header from being inflated twice; onPause resets it to null so
		// it is inflated again on the next initUI.
		if (listViewHeaderRId != 0 && listViewHeader == null) {
			ViewGroup listHeader = (ViewGroup) view
					.findViewById(R.id.listview_header);
			listViewHeader = (FrameLayout) getActivity().getLayoutInflater()
					.inflate(listViewHeaderRId, listHeader);
			setListHeaderListeners(view);
		}
		setFooterListeners(view);
		// The adapter is created after the listeners and before the empty view is linked and the
		// adapter is set on the list.
		adapter = createListAdapter();
		initEmptyView(view);
		listView.setAdapter(adapter);
		// The list is registered as a scrollable only when the view is not swipable.
		if (!isSwipable()) {
			registerScrollable(R.id.listView);
		}
		if (disableDivider) {
			setDivider(null, 0);
		} else {
			// The colour resource id itself is passed as the colour value, not a colour read from
			// resources.
			ColorDrawable divider = new ColorDrawable(
					R.color.TextColorInDefaultBackground);
			setDivider(divider, 1);
		}
	}

	protected ItemAdapter<F> createListAdapter() {
		return new ListItemAdapter<F>(getActivity(), viewProvider, itemsArray);
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.view_base_listview;
	}

	@Override
	protected void updateUI() {
		// Disabled positions are tied to the old data, so they are cleared before the new items
		// load.
		if (disabledItems != null) {
			disabledItems.clear();
		}
		updateItems();
	}

	protected void initEmptyView(View view) {
		noItemsView = (TextView) view.findViewById(android.R.id.empty);
		listView.setEmptyView(noItemsView);
	}

	/**
	 * Update empty view when data set is empty
	 */
	protected void updateEmptyView() {
		// -1 means no custom colour; the default text colour is kept.
		if (getEmptyListMsgColor() != -1) {
			noItemsView.setTextColor(getResources().getColor(
					getEmptyListMsgColor()));
		}

		String emptyListMessage = getEmptyListMsg();
		if (emptyListMessage != null) {
			noItemsView.setText(emptyListMessage);
		}
	}

	public void scrollToPosition(final int position) {
		// Delayed 200 ms so the list has laid out; it scrolls only when the position is outside
		// the visible range.
		listView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if ((listView.getFirstVisiblePosition() > position || listView
						.getLastVisiblePosition() <= position)) {
					listView.smoothScrollToPosition(position);
				}
			}
		}, 200);
	}

	/**
	 * For updating the listView from outside this class
	 */
	public void refreshListView() {
		updateItems();
	}

	/**
	 * Always use this method for updating the listView
	 */
	protected void updateItems() {
		itemsArray = getItems();
		// Before initUI the adapter is null, so the items are fetched but not shown.
		if (adapter != null) {
			// The empty message is updated only for null or zero items; ListView shows the empty
			// view by itself.
			if (itemsArray == null || itemsArray.length == 0) {
				updateEmptyView();
			}
			adapter.setItems(itemsArray);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Listeners that should be set to the listHeader
	 * 
	 * @param view
	 */
	protected void setListHeaderListeners(View view) {

	}

	/**
	 * Listeners that should be set to the listFooter
	 * 
	 * @param view
	 */
	protected void setFooterListeners(View view) {

	}

	@Override
	public void onNetworkReconnect() {
		super.onNetworkReconnect();
		if (!getItemsEnabled()) {
			setItemsEnabled(true);
		}
	}

	/**
	 * Use this method on initUI if need no divider between listView items.
	 */
	protected void disableDivider() {
		// When called before initUI, only the flag is set and initUI applies it later.
		if (listView != null) {
			setDivider(null, 0);
		}
		this.disableDivider = true;
	}

	/**
	 * Set or overridden listView divider, it must be set with null parameter
	 * when we need to disable the divider.
	 */
	protected void setDivider(Drawable divider, Integer height) {
		// A null divider removes it; a null height keeps the current divider height.
		listView.setDivider(divider);
		if (height != null) {
			listView.setDividerHeight(height);
		}
	}

	protected int getListItemViewType(int position) {
		return 0;
	}

	protected int getListViewTypeCount() {
		return 1;
	}

	/**
	 * Set to enable or disable items in list
	 * 
	 * @param itemsEnabled
	 */
	protected void setItemsEnabled(boolean itemsEnabled) {
		this.itemsEnabled = itemsEnabled;
	}

	/**
	 * Dispatch List item click to the controller
	 * 
	 * @param view
	 *            The view that was clicked
	 * @param portion
	 *            The position of the clicked item in the list view
	 * @param item
	 *            The item that was clicked
	 */
	protected void dispatchListItemClick(View view, int portion, F item) {

	}

	/**
	 * Gets the view layout for the list item.
	 * 
	 * @return The layout id of the item view for this item
	 */
	protected abstract int getListItemViewLayoutId(int typeViewId);

	/**
	 * 0 means no header; initUI inflates one only for a non-zero id.
	 */
	protected int getListHeaderViewLayoutId() {
		return 0;
	}

	/**
	 * Set the footer view layout that should be used for this view
	 */
	protected int getFooterViewLayoutId() {
		return 0;
	}

	protected String getEmptyListMsg() {
		return null;
	}

	protected int getEmptyListMsgColor() {
		return -1;
	}

	protected boolean getItemsEnabled() {
		return itemsEnabled;
	}

	protected abstract void prepareItem(View view, int portion, F item);

	/**
	 * Shows the listHeader, in case that it is hidden
	 */
	protected void showListHeader() {
		if (listViewHeader != null) {
			listViewHeader.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hides the listHeader, in case that it isn't hidden
	 */
	protected void hideListHeader() {
		if (listViewHeader != null) {
			listViewHeader.setVisibility(View.GONE);
		}
	}

	/**
	 * Check if listHeader is hidden
	 * 
	 * @return true if listHeader is hidden, false otherwise
	 */
	protected boolean isListHeaderHidden() {
		return listViewHeader == null
				|| listViewHeader.getVisibility() == View.GONE;
	}

	public void disableItem(int position) {
		if (disabledItems == null) {
			disabledItems = new HashSet<Integer>();
		}
		disabledItems.add(position);
	}

	public void enableItem(int position) {
		if (disabledItems != null) {
			disabledItems.remove(position);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Lets initUI inflate the header again after the view is recreated.
		listViewHeader = null;
	}

	@Override
	protected boolean getShouldBeScrollable() {
		return false;
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		listView.setOnScrollListener(listener);
	}

	public void setOnTouchListener(View.OnTouchListener listener) {
		listView.setOnTouchListener(listener);
	}

	public boolean isLayoutChanged() {
		return isLayoutChanged;
	}

	public void setLayoutChanged(boolean isLayoutChanged) {
		this.isLayoutChanged = isLayoutChanged;
	}

	/**
	 * Gives items to the list adapter, that should be shown in the list view
	 */
	protected abstract F[] getItems();

	protected class ListItemAdapter<FF extends F> extends ItemAdapter<F> {
		public ListItemAdapter(Context context, ViewProvider<F> provider,
				F[] items) {
			super(context, provider, items);
		}

		@Override
		public boolean isEnabled(int position) {
			return itemsEnabled;
		}

		@Override
		public int getViewTypeCount() {
			return AbstractListView.this
					.getListViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			return AbstractListView.this
					.getListItemViewType(position);
		}
	}

	protected class ListItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Runs on every click, before the position or disabled checks.
			disableRoot();
			// Header rows shift the adapter position, so pos indexes itemsArray while position is
			// checked against disabledItems and given to dispatch.
			int pos = position - listView.getHeaderViewsCount();
			if (pos > -1
					&& (disabledItems == null || !disabledItems
							.contains(position))) {
				dispatchListItemClick(view, position, itemsArray[pos]);
			}
		}
	}
}
