/*
 * Search screen that sends typed text to the controller after a two-second pause and shows the
 * returned players and alliances in one list, with a text heading before each group. Each text
 * change restarts a delayed Runnable on a Handler, so only the last edit within the delay triggers
 * a request, and an empty query clears the list instead. updateUI rebuilds the shared list that
 * the adapter wraps and shows or hides the clear button, list and empty view depending on whether
 * text is present. A floating alliance tag is shown or hidden by comparing the alliances heading's
 * index with the last visible row.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.map.search.MapSearchPlayersAndAlliancesController;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DisplayUtil;

public class MapSearchPlayersAndAlliancesView
		extends
		AbstractView<MapSearchPlayersAndAlliancesEntity, MapSearchPlayersAndAlliancesController>
		implements View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	private Button bCancel;
	private ImageButton bClear;
	private EditText etSearch;
	private ListView listView;
	private TextView empty;
    private MapSearchPlayersAndAlliancesViewAdapter adapter;
	/**
	 * Backing list shared with the adapter by reference: String entries are section headings and
	 * the rest are UsersItem or AlliancesItem; updateUI changes it in place before
	 * notifyDataSetChanged.
	 */
	private List<Serializable> list;
    private Handler handler;
    /**
     * Delayed search task, reposted after every text change and removed on back press so that no
     * request fires after leaving.
     */
    private Runnable fillter;
    private TextView allianceTag;
    /**
     * List index of the alliances heading, set by addAlliances; it keeps its last value when an
     * update has no alliances.
     */
    private int titleTag = 0;

	public MapSearchPlayersAndAlliancesView() {
		baseHeaderLayout = R.layout.header_map_search_players_or_alliances;
	}


	@Override
	protected void initUI(View view) {
		bCancel = (Button) view.findViewById(R.id.bCancel);
		bCancel.setOnClickListener(this);
		bClear = (ImageButton) view.findViewById(R.id.ibClear);
		// The clear button starts hidden and is shown only once updateUI sees text in the field.
		hideClearButton();
		bClear.setOnClickListener(this);
        if (!DisplayUtil.isTablet(getActivity())){
            hideTitleBar();
        }
		etSearch = (EditText) view.findViewById(R.id.search);
		etSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);

		handler = new Handler();
		list = new ArrayList<>();
		listView = (ListView) view.findViewById(R.id.players_alliances_list_view_results);
		adapter = new MapSearchPlayersAndAlliancesViewAdapter(getActivity(), list);
		// This must run after etSearch is found, since it registers the text watcher on that
		// field.
		dinamicSearch();
		empty = (TextView) view.findViewById(R.id.empty_list_view);
        // With an empty view set, the list shows the empty text itself when the adapter has no
        // rows; both start hidden until a search has text.
        listView.setEmptyView(view.findViewById(R.id.empty_list_view));
		listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
		empty.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
        fillter = new Runnable() {
            @Override
            public void run() {
                final String searchText = etSearch.getText().toString();
                // An empty field clears the results locally instead of sending an empty query.
                if (!searchText.equals("")) {
                    serverRequest(searchText);
                } else {
                    clearList();
                }
            }
        };

        allianceTag = (TextView) view.findViewById(R.id.alllianceTag);

        // Keeps the soft keyboard visible while this screen is in front.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

    protected void serverRequest(String searchText){
        controller.load(searchText);
    }

    private void clearList() {
        list.clear();
        listView.setVisibility(View.GONE);
        allianceTag.setVisibility(View.GONE);
        hideClearButton();
    }


	@Override
	protected void updateUI() {
		// Players are added before alliances, so three players give the players heading at 0,
		// players at 1 to 3, and the alliances heading at 4.
		list.clear();
        addPlayers();
        addAlliances();
        final String search = etSearch.getText().toString();
		if (search.length() > 0) {
			bClear.setVisibility(View.VISIBLE);
            empty.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
		} else {
			hideClearButton();
            empty.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
		}
        adapter.notifyDataSetChanged();
        // The tag is hidden once rows past the alliances heading are visible; onScrollStateChanged
        // repeats the check when scrolling stops.
        if (listView.getLastVisiblePosition() > titleTag ) {
            allianceTag.setVisibility(View.INVISIBLE);
        } else {
            allianceTag.setVisibility(View.VISIBLE);
        }

	}
	private void hideClearButton() {
		bClear.setVisibility(View.GONE);
	}

    private void addAlliances() {
        if (model.getAlliances() != null) {
            MapSearchPlayersAndAlliancesEntity.AlliancesItem[] alliances = model.getAlliances();
            final int allianceSize = alliances.length;
            if (allianceSize > 0) {
                final String title = getRealString(R.string.alliance);
                // The index is taken before the heading is added, so titleTag points at the
                // heading row itself.
                titleTag = list.size();
                list.add(title);
                Collections.addAll(list, alliances);
                allianceTag.setVisibility(View.VISIBLE);
            } else {
                allianceTag.setVisibility(View.INVISIBLE);
            }
        } else {
            allianceTag.setVisibility(View.INVISIBLE);
        }
    }

    private void addPlayers() {
        if (model.getUsers() != null) {
            MapSearchPlayersAndAlliancesEntity.UsersItem[] players = model.getUsers();
            // An empty players array adds no heading, so the alliances heading then sits at index
            // 0.
            if (players != null && players.length != 0) {
                final String title = getRealString(R.string.players);
                list.add(title);
                Collections.addAll(list, players);
            }
        }
    }

	@Override
	protected boolean getShouldBeScrollable() {
		return false;
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.map_search);
	}

	@Override
	public void onClick(View v) {
		playButtonSound();
		switch (v.getId()) {
		case R.id.bCancel:
			hideSoftKeyboard(v);
			onBackPressed();
			break;
		case R.id.ibClear:
			// Setting empty text also fires the watcher, so fillter runs two seconds later and
			// empties the list through clearList.
			etSearch.setText("");
			hideClearButton();
            listView.setVisibility(View.GONE);
            empty.setVisibility(View.GONE);
            allianceTag.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}

    @Override
    public void onBackPressed() { 
        // Removing the pending task first stops a delayed search from calling the controller after
        // the screen is left.
        handler.removeCallbacks(fillter);
        super.onBackPressed();     
    }

	void dinamicSearch() {

		etSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
                handler.removeCallbacks(fillter);
                // Each edit cancels the pending task and reposts it, so typing "abc" quickly sends
                // one request for "abc" two seconds after the last key.
                handler.postDelayed(fillter, 2000);
			}
		});

	}


	@Override
	protected int getViewLayoutId() {
		return R.layout.view_map_search_players_or_alliances;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		playButtonSound();
        Serializable item = (Serializable) parent
                .getItemAtPosition(position);
        dispatchListItemClick(view, position, item);
	}

    private void dispatchListItemClick(View view, int position,
                                       Serializable item) {
        // Heading rows are Strings and do nothing when tapped; a player opens the global map by
        // name, and an alliance is loaded by name.
        if (!(item instanceof String)){
            if (item instanceof MapSearchPlayersAndAlliancesEntity.UsersItem) {
                MapSearchPlayersAndAlliancesEntity.UsersItem currentItem  = (MapSearchPlayersAndAlliancesEntity.UsersItem)item;
                final String userName = currentItem.getName();
                controller.openGlobalMapOnPosition(userName);
            } else if (item instanceof MapSearchPlayersAndAlliancesEntity.AlliancesItem) {
                MapSearchPlayersAndAlliancesEntity.AlliancesItem currentAlliance  = (MapSearchPlayersAndAlliancesEntity.AlliancesItem)item;
                final String allianceName = currentAlliance.getName();
                controller.loadAlliance(allianceName);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The tag is checked only when scrolling settles, not on every onScroll frame.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
            if (view.getLastVisiblePosition() >= this.titleTag) {
                allianceTag.setVisibility(View.INVISIBLE);
            } else {
                allianceTag.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onNetworkReconnect() {
        super.onNetworkReconnect();
        // On reconnect the current text is requested again at once, without the delay or the
        // empty-text check that fillter applies.
        String name = etSearch.getText().toString();
        serverRequest(name);
    }
}
