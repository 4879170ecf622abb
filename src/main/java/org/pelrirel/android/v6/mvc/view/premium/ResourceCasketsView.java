/*
 * Lists the resource caskets the player can receive under a header with the diamond count. When
 * the model has a won game-of-luck prize, it adds a prize row. One list holds both kinds of rows
 * and is shared with the inner adapter, which picks a row layout by the element's class. updateUI
 * refills that list from the model, chests first and the prize last. The receive buttons call the
 * controller, and a casket receive also stores a toast text that the next updateUI shows once.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.mvc.controller.premium.ResourceCasketsController;
import org.pelrirel.android.v6.mvc.entity.premium.ResourceCasketsEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.NumberUtils;

public class ResourceCasketsView extends
		AbstractView<ResourceCasketsEntity, ResourceCasketsController> {

	private TextView diamonds;
	/**
	 * Holds ChestsItem and GameOfLuck objects; the adapter keeps this same list, so changes made
	 * here show once notifyDataSetChanged is called.
	 */
	private List<Serializable> caskets;
	private ResourceCasketsAdapter adapter;
	private ListView casketsView;
	/**
	 * Set in updateGameOfLuck and read by the adapter's game-of-luck setters; a row for it exists
	 * only when it is a winner.
	 */
	private ResourceCasketsEntity.GameOfLuck gameOfLuck;
	/**
	 * Set by a casket's receive click, then shown and cleared on the next updateUI, so it appears
	 * once after the controller refreshes the data.
	 */
	private String toastMessage;

	public ResourceCasketsView() {
		// Uses the premium header layout, which carries the diamonds counter that initUI finds by
		// premium_diamonds_owned.
		baseHeaderLayout = R.layout.view_premium_header;
	}

    @Override
    protected boolean isSwipable() {
        return false;
    }

    @Override
    protected boolean getShouldBeScrollable() {
        return false;
    }

    @Override
	protected String getTitle() {
		return getRealString(R.string.premium_resource_caskets);
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.view_premium_resource_caskets;
	}

	@Override
	protected void initUI(View view) {
		diamonds = (TextView) view.findViewById(R.id.premium_diamonds_owned);
		initCaskets(view);
	}

	private void initCaskets(View view) {
		caskets = new ArrayList<Serializable>();
		adapter = new ResourceCasketsAdapter(caskets);
		casketsView = (ListView) view.findViewById(R.id.resource_caskets_lv);
		casketsView.setAdapter(adapter);
	}

	@Override
	protected void updateUI() {
		// The game-of-luck row has to be added after the chests, because updateCaskets clears the
		// list and would drop a row added earlier.
		showToastMessage();
		updateCaskets();
		updateGameOfLuck();
		updateHeader();
	}

	private void showToastMessage() {
		if (toastMessage != null) {
			showToast(toastMessage, Toast.LENGTH_SHORT, 0);
			toastMessage = null;
		}
	}

	private void updateHeader() {
		String diamondsCount = NumberUtils
				.formatNumberWithSpaces(model.getAvailableDiamonds());
		diamonds.setText(diamondsCount);
	}

	private void updateCaskets() {
		caskets.clear();
		ResourceCasketsEntity.ChestsItem[] items = model.getChests();
		Collections.addAll(caskets, items);
		adapter.notifyDataSetChanged();
	}

	private void updateGameOfLuck() {
		gameOfLuck = model.getGameOfLuck();
		// A null prize, or one that did not win, adds no row.
		if (gameOfLuck != null && gameOfLuck.getIsWinner()) {
			caskets.add(gameOfLuck);
			adapter.notifyDataSetChanged();
		}
	}

	private class ResourceCasketsAdapter extends BaseAdapter {

		/**
		 * The same list object as the outer caskets field, so the adapter sees every refill.
		 */
		private List<Serializable> caskets;
		private LayoutInflater inflater;
		/**
		 * Base casket image size that getMetrics scales by screen density.
		 */
		private static final int IMG_HEIGHT = 276;
		private static final int IMG_WIDTH = 256;

		ResourceCasketsAdapter(List<Serializable> caskets) {
			this.caskets = caskets;
			inflater = getActivity().getLayoutInflater();
		}

		@Override
		public int getCount() {
			return caskets.size();
		}

		@Override
		public Object getItem(int i) {
			return caskets.get(i);
		}

		/**
		 * All rows report id 0 and none is enabled, so a row does not react to a tap; only its
		 * buttons do.
		 */
		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		private void setCasketTitle(View item, final ResourceCasketsEntity.ChestsItem casket) {
			TextView casketTitle = (TextView) item
					.findViewById(R.id.resource_casket_title);
			String title = CustomLocaleUtil.formatWithLocale(
					getRealString(R.string.premium_resource_casket_title),
					casket.getHours());
			casketTitle.setText(title);
		}

		private void setCasketImage(View item, final ResourceCasketsEntity.ChestsItem casket) {
			URLImageView casketImage = (URLImageView) item
					.findViewById(R.id.resource_casket_iv);
			String url = casket.getImageUrl();
			int[] metric = getMetrics();
			casketImage.setImgDimentions(metric[0], metric[1]);
			casketImage.load(url, getActivity(), true);
		}

		// Casket image size for the screen density
		private int[] getMetrics() {
			int[] dimen = new int[2];
			DisplayMetrics metrics = getActivity().getResources()
					.getDisplayMetrics();
			// At medium density or below the base is halved to 128 x 138. At high density it is
			// two thirds: 512/3 = 170 and 552/3 = 184 with integer division. Above high density
			// the fixed 340 x 368 is twice the high-density size.
			if (metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
				dimen[0] = IMG_WIDTH >> 1;
				dimen[1] = IMG_HEIGHT >> 1;
			} else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM
					&& metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
				dimen[0] = (IMG_WIDTH << 1) / 3;
				dimen[1] = (IMG_HEIGHT << 1) / 3;
			} else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH) {
				dimen[0] = 340;
				dimen[1] = 368;
			}
			return dimen;
		}

		private void setBadges(View item, final ResourceCasketsEntity.ChestsItem casket) {
			TextView badgesView = (TextView) item
					.findViewById(R.id.resource_casket_badges);
			// The badge count is shown as a plain number, while the game-of-luck counts go through
			// formatNumberWithSpaces.
			String badgesCount = String.valueOf(casket.getCount());
			badgesView.setText(badgesCount);
		}

		private void setWood(View item, final ResourceCasketsEntity.ChestsItem casket) {
			TextView wood = (TextView) item
					.findViewById(R.id.resource_casket_wood);
			String woodCount = NumberUtils.formatMillions(casket
					.getResources().getWood());
			wood.setText(woodCount);
		}

		private void setIron(View item, final ResourceCasketsEntity.ChestsItem casket) {
			TextView iron = (TextView) item
					.findViewById(R.id.resource_casket_iron);
			String ironCount = NumberUtils.formatMillions(casket
					.getResources().getIron());
			iron.setText(ironCount);
		}

		private void setStone(View item, final ResourceCasketsEntity.ChestsItem casket) {
			TextView stone = (TextView) item
					.findViewById(R.id.resource_casket_stone);
			String stoneCount = NumberUtils.formatMillions(casket
					.getResources().getStone());
			stone.setText(stoneCount);
		}

		private void setGold(View item, final ResourceCasketsEntity.ChestsItem casket) {
			TextView gold = (TextView) item
					.findViewById(R.id.resource_casket_gold);
			String goldCount = NumberUtils.formatMillions(casket
					.getResources().getGold());
			gold.setText(goldCount);
		}

		private void setReceiveButton(View item, final ResourceCasketsEntity.ChestsItem casket) {
			Button receiveButton = (Button) item
					.findViewById(R.id.resource_casket_receive_bt);
			receiveButton.setText(getRealString(R.string.premium_receive));
			// The button id becomes the casket id, and the click handler reads it back with
			// view.getId() to tell the controller which casket to receive.
			receiveButton.setId(casket.getId());
			TextView message = (TextView) item
					.findViewById(R.id.resource_casket_receive_info);
			// An opened casket shows the info text instead of the button. An unopened casket with
			// count 0 keeps a visible but disabled button.
			if (casket.getIsOpened()) {
				message.setVisibility(View.VISIBLE);
				receiveButton.setVisibility(View.GONE);
			} else {
				message.setVisibility(View.GONE);
				receiveButton.setVisibility(View.VISIBLE);
				if (casket.getCount() == 0) {
					receiveButton.setEnabled(false);
				}
			}
			receiveButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					playButtonSound();
					// The success text is formatted with the casket's hours and stored before the
					// controller call; it is shown only when updateUI next runs.
					String message = getRealString(R.string.premium_receive_casket_positive_message);
					toastMessage = CustomLocaleUtil.formatWithLocale(message,
							casket.getHours());
					controller.receiveCasket(view.getId());
				}
			});
		}

		/**
		 * The game-of-luck setters read the gameOfLuck field, not the row element; the only
		 * GameOfLuck in the list is that same object, added by updateGameOfLuck.
		 */
		private void setGameOfLuckCaskets(View item) {
			TextView casketsCountView = (TextView) item
					.findViewById(R.id.game_of_luck_caskets_count_tv);
			int casketsCount = gameOfLuck.getCount();
			String casketsWon = CustomLocaleUtil.formatWithLocale(
					getRealString(R.string.game_of_luck_caskets),
					casketsCount);
			casketsCountView.setText(casketsWon);
		}

		private void setGameOfLuckDescription(View item) {
			TextView descriptionView = (TextView) item
					.findViewById(R.id.game_of_luck_caskets_description);
			String description = gameOfLuck.getDescription();
			descriptionView.setText(description);
		}

		private void setGameOfLuckGoldPrize(View item) {
			TextView goldView = (TextView) item
					.findViewById(R.id.game_of_luck_gold_prize);
			String gold = NumberUtils
					.formatNumberWithSpaces(gameOfLuck.getGold());
			goldView.setText(gold);
		}

		private void setGameOfLuckBadges(View item) {
			TextView badgesView = (TextView) item
					.findViewById(R.id.game_of_luck_badges);
			String badgesCount = NumberUtils
					.formatNumberWithSpaces(gameOfLuck.getCount());
			badgesView.setText(badgesCount);
		}

		private void setGameOfLuckReceiveButton(View item) {
			Button receiveButton = (Button) item
					.findViewById(R.id.game_of_luck_receive_button);
			receiveButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					playButtonSound();
					controller.receiveGameOfLuckPrize();
				}
			});
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Every call inflates a fresh row for the element's class instead of reusing
			// convertView, so nothing from an earlier row carries over, such as a disabled button.
			View view = convertView;
			if (caskets.get(position) instanceof ResourceCasketsEntity.ChestsItem) {
				view = inflater.inflate(
						R.layout.list_item_premium_resource_caskets, null);
				final ResourceCasketsEntity.ChestsItem casket = (ResourceCasketsEntity.ChestsItem) caskets.get(position);
				setCasketTitle(view, casket);
				setCasketImage(view, casket);
				setBadges(view, casket);
				setWood(view, casket);
				setIron(view, casket);
				setStone(view, casket);
				setGold(view, casket);
				setReceiveButton(view, casket);
			} else if (caskets.get(position) instanceof ResourceCasketsEntity.GameOfLuck) {
				view = inflater.inflate(R.layout.list_item_game_of_luck, null);
				setGameOfLuckCaskets(view);
				setGameOfLuckDescription(view);
				setGameOfLuckGoldPrize(view);
				setGameOfLuckBadges(view);
				setGameOfLuckReceiveButton(view);
			}
			return view;
		}
	}
}
