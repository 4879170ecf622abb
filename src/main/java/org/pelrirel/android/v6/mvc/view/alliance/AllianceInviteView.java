/*
 * Lets the user search players by name and invite one of them to an alliance. Each edit of the
 * search field reposts a delayed task on the handler, so only the last edit in a two second pause
 * calls controller.searchPlayer. The answer arrives in the model, and updateUI refills the shared
 * playersList that the inner adapter draws. Tapping a row sends an invitation with that row's id
 * and sets invitationSent. This switches updateUI from refreshing the list to checking the answer:
 * success closes the view and getViewResult marks INVITE, while failure resets the flag so later
 * answers refresh the list again.
 */
package org.pelrirel.android.v6.mvc.view.alliance;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.alliance.AllianceInviteController;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceInviteEntity;
import org.pelrirel.android.v6.mvc.entity.search.SearchPlayerEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.NumberUtils;

public class AllianceInviteView extends
		AbstractView<AllianceInviteEntity, AllianceInviteController> {
	/**
	 * Used as both key and value in the result bundle when an invitation went out.
	 */
	public static final String INVITE = "invite";
	/**
	 * Delay in milliseconds after the last edit. Edits at 0 ms and 1500 ms lead to one request at
	 * 3500 ms.
	 */
	private static final long SENDING_REQUEST_INTERVAL = 2000;

	/**
	 * The same list instance is handed to the adapter, so refilling it and calling
	 * notifyDataSetChanged redraws the rows.
	 */
	private List<SearchPlayerEntity.UsersItem> playersList = new ArrayList<SearchPlayerEntity.UsersItem>();
	private AllianceInviteAdapter adapter = new AllianceInviteAdapter(
			getActivity(), playersList);

	/**
	 * True from a row tap until updateUI sees a failed answer; it decides how updateUI reads the
	 * model and whether a reconnect searches again.
	 */
	private boolean invitationSent;
	private TextView noResult;
	private EditText searchET;
	private ImageButton clearBtn;
	private ListView listView;
	/**
	 * Created with no looper argument, so it posts to the looper of the thread that builds the
	 * view; it only delays and cancels searchTask.
	 */
	private Handler handler = new Handler();
	private Runnable searchTask;

	@Override
	public void showProgressDialog() {
		// prevent from launching a progress dialog
	}

	public AllianceInviteView() {
		// The task is built here, before the UI exists, and reads searchET only when it runs.
		initSearchTask();
		baseHeaderLayout = R.layout.header_alliance_invite;
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		// The title is the alliance name passed in the view params.
		return params.getString("allianceName");
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.view_alliance_invite;
	}

	@Override
	protected Bundle getViewResult() {
		Bundle result = super.getViewResult();
		if (invitationSent) {
			result.putString(INVITE, INVITE);
		}
		return result;
	}

	@Override
	protected void updateUI() {
		// The same model answers both searches and invitations, so the flag tells which kind of
		// answer this is.
		if (invitationSent) {
			if (model.getSuccess()) {
				onBackPressed();
			} else {
				// After a failed invitation the next answer is treated as a search result again.
				invitationSent = false;
			}
		} else {
			updatePlayerList();
		}
	}

	/**
	 * A null users array hides the list and shows the no-result text. An empty array instead
	 * leaves a visible list with zero rows.
	 */
	private void updatePlayerList() {
		playersList.clear();
		SearchPlayerEntity.UsersItem[] players = model.getUsers();
		if (players != null) {
			Collections.addAll(playersList, model.getUsers());
			adapter.notifyDataSetChanged();
			listView.setVisibility(View.VISIBLE);
			noResult.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.GONE);
			noResult.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initUI(View view) {
		noResult = (TextView) view
				.findViewById(R.id.alliance_invite_no_result_txt);
		initSearchField(view);
		initClearButton(view);
		initListView(view);
	}

	private void initListView(View view) {
		listView = (ListView) view.findViewById(R.id.alliance_invite_lv);
		// The adapter was built from playersList at construction, so later changes to that list
		// reach this list view.
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The id comes from the adapter's getItemId, which is the player's id narrowed to
				// int.
				controller.sendInvitation((int) id);
				invitationSent = true;
			}
		});
	}

	private void initClearButton(View view) {
		clearBtn = (ImageButton) view.findViewById(R.id.alliance_invite_clear_btn);
		// Hidden until the field holds text.
		clearBtn.setVisibility(View.GONE);
		clearBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				playButtonSound();
				// Emptying the field fires the watcher: onTextChanged calls clearAll and
				// afterTextChanged schedules searchTask, which sees the empty text.
				searchET.setText("");
			}
		});
	}

	private void initSearchField(View view) {
		searchET = (EditText) view.findViewById(R.id.alliance_invite_search_et);
		searchET.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any text shows the clear button; empty text hides the button, the list and the
				// no-result text together.
				if (s.length() > 0) {
					clearBtn.setVisibility(View.VISIBLE);
				} else {
					clearAll();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Removing the pending task before reposting it means only the last edit in a
				// burst runs a search.
				handler.removeCallbacks(searchTask);
				handler.postDelayed(searchTask, SENDING_REQUEST_INTERVAL);
			}
		});
	}

	private void initSearchTask() {
		searchTask = new Runnable() {
			@Override
			public void run() {
				String name = searchET.getText().toString();
				// Empty text sends no request and only empties the shared list.
				if (!name.equals("")) {
					controller.searchPlayer(name);
				} else {
					playersList.clear();
				}
			}
		};
	}

	/**
	 * The no-result text is hidden as well, so an empty field shows a blank area rather than "no
	 * result".
	 */
	private void clearAll() {
		clearBtn.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		noResult.setVisibility(View.GONE);
	}

	@Override
	public void onNetworkReconnect() {
		super.onNetworkReconnect();
		// After reconnecting, the current search text is sent again unless an invitation is
		// waiting for its answer.
		if (!invitationSent) {
			String playerName = searchET.getText().toString();
			controller.searchPlayer(playerName);
		}
	}

	/**
	 * Reads the outer view's list directly. Each getView inflates a fresh row and ignores
	 * convertView.
	 */
	private class AllianceInviteAdapter extends BaseAdapter {
		LayoutInflater inflater;
		List<SearchPlayerEntity.UsersItem> playersList;

		public AllianceInviteAdapter(Context context,
				List<SearchPlayerEntity.UsersItem> playersList) {
			this.playersList = playersList;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			inflater = getActivity().getLayoutInflater();
			View view = inflater.inflate(R.layout.list_item_alliance_invite,
					null);
			SearchPlayerEntity.UsersItem player = playersList.get(position);
			setPlayerName(view, player);
			setAllianceName(view, player);
			setPoints(view, player);
			return view;
		}

		@Override
		public int getCount() {
			return playersList.size();
		}

		@Override
		public Object getItem(int position) {
			return playersList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The player id given here is what the item click listener sends as the invitation
			// target.
			return playersList.get(position).getId();
		}

		private void setPlayerName(View view,
				SearchPlayerEntity.UsersItem player) {
			TextView playerName = (TextView) view
					.findViewById(R.id.alliance_invite_player_name);
			String name = player.getName();
			playerName.setText(name);
		}

		private void setAllianceName(View view,
				SearchPlayerEntity.UsersItem player) {
			TextView allianceName = (TextView) view
					.findViewById(R.id.alliance_invite_player_alliance);
			String name = player.getAllianceName();
			// The alliance is shown in brackets only when it is non-empty, e.g. "North" becomes
			// "[North]"; otherwise the row keeps the layout's own text.
			if (name != null && !name.equals("")) {
				allianceName.setText(CustomLocaleUtil.formatWithLocale("[%s]",
						name));
			}
		}

		private void setPoints(View view, SearchPlayerEntity.UsersItem player) {
			TextView pointsView = (TextView) view
					.findViewById(R.id.alliance_invite_player_points_count);
			String points = NumberUtils.formatNumberWithSpaces(player
					.getPoints());
			pointsView.setText(points);
		}
	}
}
