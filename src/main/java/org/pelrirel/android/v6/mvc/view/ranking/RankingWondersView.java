/*
 * Shows a tab with seven selectable wonder icons, the selected wonder's name and bonus, and a
 * ranking list of players for that wonder. Clicking an icon stores its 1-based index in
 * currentWonder and asks the controller to open that wonder. updateUI then repaints the icons with
 * currentWonder highlighted, sets the text, copies the model's player array into items and builds
 * a fresh adapter. In each row the player name, and the alliance name when its id is positive, can
 * be tapped to ask the controller for details. Those replies come back through updateReceived,
 * which opens a player or alliance dialog. currentWonder is reset to 1 on pause.
 */
package org.pelrirel.android.v6.mvc.view.ranking;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.adapter.ItemAdapter;
import org.pelrirel.android.v6.custom.adapter.ViewProvider;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingAllianceDialogController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingPlayersDialogController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingWondersController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingWondersEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingWondersEntity.PlayersRankingItem;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.IconUtils;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.UIUtils;

public class RankingWondersView extends
		TabView<RankingWondersEntity, RankingWondersController> implements GlobalMapController.OnUpdateReceivedListener {

	/**
	 * Created once in initUI and reused by every adapter that updateListView builds, so all rows
	 * share its click listener.
	 */
	private WondersProvider provider;
	/**
	 * Refilled from the model on each update; updateListView turns it into an array for the
	 * adapter.
	 */
	private List<PlayersRankingItem> items;

	private TextView wonderName;
	private TextView wonderDescription;

	private ListView list;

	/**
	 * Slot i holds the icon for wonder index i + 1, in the order that initUI fills it.
	 */
	private ImageView[] wonders = new ImageView[7];
	/**
	 * 1-based index of the selected wonder, from 1 to 7 through the icon tags; updateWonders uses
	 * currentWonder - 1 as the array slot.
	 */
	private int currentWonder = 1;

	@Override
	public void onPause() {
		// The next updateUI after returning highlights the first icon again.
		currentWonder = 1;
		super.onPause();
	}

	/**
	 * One listener serves all seven icons. The tag from initUI gives the 1-based index, so the
	 * tower icon in slot 2 carries 3.
	 */
	AbstractOnClickListener listener = new AbstractOnClickListener() {

		@Override
		protected void onClickInternal(View view) {
			int index = (Integer) view.getTag();
			// Stored so the next updateUI highlights the clicked icon.
			currentWonder = index;
			controller.openWonder(index);
		}
	};

	@Override
	public void initUI(View root) {

		super.initUI(root);
		// Routes replies for player and alliance details to updateReceived on this view.
		controller.setUpdateReceivedListener(this);

		provider = new WondersProvider();

		wonders[0] = (ImageView) root.findViewById(R.id.obelisc);
		wonders[1] = (ImageView) root.findViewById(R.id.fire);
		wonders[2] = (ImageView) root.findViewById(R.id.tower);
		wonders[3] = (ImageView) root.findViewById(R.id.piramids);
		wonders[4] = (ImageView) root.findViewById(R.id.helmet);
		wonders[5] = (ImageView) root.findViewById(R.id.horse);
		wonders[6] = (ImageView) root.findViewById(R.id.palace);

		for (int i = 0; i < wonders.length; i++) {

			wonders[i].setClickable(true);
			// Tags are i + 1, so the values run from 1 to 7 and match what the controller and
			// IconUtils receive.
			wonders[i].setTag(Integer.valueOf(i + 1));
			wonders[i].setOnClickListener(listener);

		}

		wonderName = (TextView) root.findViewById(R.id.wonder_name);
		wonderDescription = (TextView) root.findViewById(R.id.wonder_description);
		list = (ListView) root.findViewById(R.id.players_list);
		this.registerScrollable(R.id.players_list);
		// A null divider removes the separator lines; the row backgrounds alternate instead.
		list.setDivider(null);
		items = new ArrayList<RankingWondersEntity.PlayersRankingItem>();

	}

	@Override
	protected void updateUI() {
		updateWonders();
		updateWondreInfo();
		// updateList must run before updateListView, because the adapter is built from what items
		// holds at that moment.
		updateList();
		updateListView();
	}

	private void updateListView() {

		// A new adapter is built on every update from an array copy of items, so later changes to
		// items reach the screen only through the next call.
		ItemAdapter<RankingWondersEntity.PlayersRankingItem> adapter = new ItemAdapter<RankingWondersEntity.PlayersRankingItem>(
				getActivity(), provider,
				items.toArray(new RankingWondersEntity.PlayersRankingItem[items.size()]));
		list.setAdapter(adapter);
	}

	private void updateList() {
		// Cleared first so old rows are dropped; a null player array leaves the list empty.
		items.clear();
		PlayersRankingItem[] players = model.getPlayersRanking();
		if (players != null) {
			for (int i = 0; i < players.length; i++) {
				items.add(players[i]);
			}
		}
	}

	private void updateWondreInfo() {
		wonderName.setText(model.getWonderName());
		wonderDescription.setText(model.getWonderBonus());

	}

	private void updateWonders() {

		// Every icon is first reset to its plain image, then the selected one is overwritten. With
		// currentWonder 3, slot 2 gets the selected image.
		for (int i = 0; i < wonders.length; i++) {
			wonders[i].setImageResource(IconUtils.getWonder(i + 1));
		}

		wonders[currentWonder - 1].setImageResource(IconUtils.getSelectedWonder(currentWonder));

	}

	private class WondersProvider implements ViewProvider<PlayersRankingItem> {
		/**
		 * The name and alliance cells share this listener. The view id picks the action, and the
		 * tag holds the id that preparePlayer or prepareAlliance set.
		 */
		AbstractOnClickListener listener = new AbstractOnClickListener() {

			@Override
			protected void onClickInternal(View view) {
				int id = (Integer) view.getTag();
				switch (view.getId()) {
				case R.id.player:
					controller.openPlayerInfo(id);
					break;
				case R.id.alliance:
					// Alliance ids of zero or below open nothing.
					if (id > 0) {
						controller.openAllianceInfo(id);
					}
					break;
				default:
					break;
				}

			}

		};

		public View getView(LayoutInflater inflater, int position, PlayersRankingItem item, View convertView,
				ViewGroup parent) {
			WondersHoldder holder;

			// A new row is inflated and its cells are cached in a holder only when no recycled
			// view is given; otherwise the cached holder is reused.
			if (convertView == null) {

				convertView = inflater.inflate(R.layout.ranking_wonders_item, null);

				holder = new WondersHoldder();

				holder.column1 = (TextView) convertView.findViewById(R.id.level);
				holder.column2 = (TextView) convertView.findViewById(R.id.player);
				holder.playerLevel = (TextView) convertView.findViewById(R.id.player_level);
				holder.column3 = (TextView) convertView.findViewById(R.id.alliance);
				holder.column4 = (TextView) convertView.findViewById(R.id.points);
				convertView.setTag(holder);
			} else {
				holder = (WondersHoldder) convertView.getTag();
			}

			int playerId = item.getPlayerId();
			int currentUserId = UserSingleton.getInstance().getUserId();
			// Passes true when the row belongs to another player; false gives the current-user
			// background.
			prepareBackground(position, convertView, playerId != currentUserId);

			int wonderLevel = item.getWonderLevel();
			holder.column1.setText(String.valueOf(wonderLevel));

			preparePlayer(item, holder);

			prepareAlliance(item, holder);

			int playerPoints = item.getPlayerPoints();
			holder.column4.setText(NumberUtils.formatNumberWithSpaces(playerPoints));

			preparePlayerLevel(holder.playerLevel, item);

			return convertView;
		}

		private void preparePlayerLevel(TextView playerLevel, PlayersRankingItem item) {

			int playerLevelInt = item.getPlayerLevel();
			String playerLevelStr = String.valueOf(playerLevelInt);

			// Set on every bind so a recycled row always shows the level.
			playerLevel.setVisibility(View.VISIBLE);
			playerLevel.setText(playerLevelStr);
		}

		private void prepareBackground(int position, View convertView, boolean isOtherPlayer) {
			// Even positions get the dark color and odd positions the light one. The current
			// user's row is then overridden, whatever its position.
			if (position % 2 == 0) {
				convertView.setBackgroundColor(getActivity().getResources().getColor(R.color.RankingDarkBackground));
			} else {
				convertView
						.setBackgroundColor(getActivity().getResources().getColor(R.color.RankingLigthBackground));
			}

			if (!isOtherPlayer) {
				convertView.setBackgroundColor(getActivity().getResources().getColor(
						R.color.RankingCurrentUserBackground));
			}

		}

		private void preparePlayer(PlayersRankingItem item, WondersHoldder holder) {
			TextView column2 = holder.column2;
			String playerName = item.getPlayerName();
			column2.setText(playerName);

			int playerId = item.getPlayerId();
			// The player id set here is what the row click listener reads when it calls
			// openPlayerInfo.
			column2.setTag(playerId);

			UIUtils.initClickableText(getActivity(), column2, listener, true);

			int color = getResources().getColor(R.color.TextColorInDefaultBackground);

			column2.setTextColor(color);
		}

		private void prepareAlliance(PlayersRankingItem item, WondersHoldder holder) {
			TextView column3 = holder.column3;
			String allianceName = item.getAllianceName();

			column3.setText(allianceName);

			int allianceId = item.getAllianceId();
			// The alliance id set here is what the click listener checks against zero.
			column3.setTag(allianceId);

			UIUtils.initClickableText(getActivity(), column3, listener, false);

			int color = getResources().getColor(R.color.TextColorInDefaultBackground);
			column3.setTextColor(color);
		}

		private class WondersHoldder {
			TextView column1, column2, column3, column4, playerLevel;
		}

	}

	@Override
	public int getViewLayoutId() {
		return R.layout.ranking_wonders_view;
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle param) {
		// Hidden before the error check so the loading dialog closes even when the update carries
		// an error.
		hideLoadingDialog();
		BaseEntity entity = (BaseEntity) update;
		showMessagesAndErros(entity);
		if (hasError(entity)) {
			return;
		}

		// Other entity types stop here once their messages are shown.
		if (update instanceof RankingPlayersDialogEntity) {

			createPlayerDialog((RankingPlayersDialogEntity) update, param);

		} else if (update instanceof RankingAlliancesDialogEntity) {

			createAllianceDialog((RankingAlliancesDialogEntity) update, param);

		}

	}

	private void createPlayerDialog(RankingPlayersDialogEntity update, Bundle param) {

		RankingPlayersDialogController dialogController = ControllerFactory
				.getDialogController(RankingPlayersDialog.class);
		// The hosting activity must implement IOControllerCallback, otherwise this cast throws
		// ClassCastException.
		dialogController.setCallback((IOController.IOControllerCallback) getActivity());

		BaseDialog dialog = DialogFactory.createEntityDialog(RankingPlayersDialog.class, update, dialogController,
				param, null);
		// enableRoot runs whenever the player dialog closes.
		dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {

			@Override
			public void onClose(DialogInterface dialog) {
				enableRoot();
			}
		});

		dialog.setListener(new BaseDialog.DialogListener() {

			@Override
			public void onClick(BaseDialog dialog, Bundle param, int which) {
				// Only INVITE is handled: it reads "userId" from the dialog's bundle, asks the
				// controller to invite that user and dismisses the dialog.
				switch (which) {
				case RankingPlayersDialog.INVITE:
					int id = param.getInt("userId");
					controller.invite(id);
					dialog.dismiss();
					break;

				default:
					break;
				}

			}
		});
		dialog.show(getFragmentManager(), "playerDialog");

	}

	private void createAllianceDialog(RankingAlliancesDialogEntity update, Bundle param) {

		RankingAllianceDialogController dialogController = ControllerFactory
				.getDialogController(RankingAllianceDialog.class);
		dialogController.setCallback((IOController.IOControllerCallback) getActivity());

		BaseDialog dialog = DialogFactory.createEntityDialog(RankingAllianceDialog.class, update, dialogController,
				param, null);
		// Shown without close or click listeners, under the same fragment tag as the player
		// dialog.
		dialog.show(getFragmentManager(), "playerDialog");

	}

	@Override
	public boolean isSwipable() {
		// Swiping is turned off for this tab.
		return false;
	}
}
