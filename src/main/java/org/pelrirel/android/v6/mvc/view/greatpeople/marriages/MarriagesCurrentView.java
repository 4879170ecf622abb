/*
 * Lists current marriages as rows of rank, player name, alliance and points, with the player and
 * alliance names as clickable texts. Each text view is tagged with the entity it shows. One shared
 * listener reads that tag to open either the player's profile or the alliance. Row clicks are
 * disabled, and the list header is hidden when there is nothing to show.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople.marriages;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.greatpeople.marriages.MarriagesController;
import org.pelrirel.android.v6.mvc.entity.greatpeople.marriages.MarriagesEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.tab.TabListView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.UIUtils;

public class MarriagesCurrentView
		extends
		TabListView<MarriagesEntity, MarriagesController, MarriagesEntity.CurrentMarriagesItem> {

	/**
	 * Shared by every row. A User tag opens that player's profile, and any other tag is cast to
	 * Alliance and opens the alliance, so views using this listener may carry only those two tag
	 * types.
	 */
	AbstractView<MarriagesEntity, MarriagesController>.AbstractOnClickListener listener = new AbstractView<MarriagesEntity, MarriagesController>.AbstractOnClickListener() {

		@Override
		protected void onClickInternal(View v) {
			if (v.getTag() instanceof MarriagesEntity.CurrentMarriagesItem.User) {
				MarriagesEntity.CurrentMarriagesItem.User user = (MarriagesEntity.CurrentMarriagesItem.User) v
						.getTag();
				controller.openMyProfile(user.getId());
			} else {
				MarriagesEntity.CurrentMarriagesItem.User.Alliance alliance = (MarriagesEntity.CurrentMarriagesItem.User.Alliance) v
						.getTag();
				controller.openAlliance(alliance.getId());
			}
		}
	};

	@Override
	public boolean isSwipable() {
		return false;
	}

	@Override
	public void initUI(View view) {
		super.initUI(view);
		// Removes the dividers between rows and disables row clicks, so only the clickable name
		// texts respond to taps.
		setDivider(null, 0);
		setItemsEnabled(false);
	}

	@Override
	protected void prepareItem(View view, int position,
			MarriagesEntity.CurrentMarriagesItem item) {
		MarriagesEntity.CurrentMarriagesItem.User user = item.getUser();
		prepareRank(view, item);
		preparePlayerName(view, user);
		prepareAlliance(view, user);
		preparePoints(view, user);
	}

	private void preparePoints(View view, MarriagesEntity.CurrentMarriagesItem.User user) {
		TextView pointsTv = (TextView) view.findViewById(R.id.marriages_points_tv);
		int points = user.getPoints();
		// Points are turned into text by NumberUtils rather than by plain Integer formatting.
		String pointsString = NumberUtils.formatNumberWithSpaces(points);
		pointsTv.setText(pointsString);
	}

	private void prepareAlliance(View view, MarriagesEntity.CurrentMarriagesItem.User user) {
		TextView allianceTv = (TextView) view.findViewById(R.id.marriages_alliance_tv);
		MarriagesEntity.CurrentMarriagesItem.User.Alliance alliance = user.getAlliance();
		String name = alliance.getName();
		allianceTv.setText(name);
		// The shared listener uses this tag to tell an alliance tap from a player tap.
		allianceTv.setTag(alliance);
		UIUtils.initClickableText(getActivity(), allianceTv, listener, false);
	}

	private void preparePlayerName(View view, MarriagesEntity.CurrentMarriagesItem.User user) {
		TextView playerNameTv = (TextView) view.findViewById(R.id.marriages_player_tv);
		String name = user.getName();
		playerNameTv.setText(name);
		playerNameTv.setTag(user);
		// Player and alliance texts go through the same helper but pass opposite boolean flags.
		UIUtils.initClickableText(getActivity(), playerNameTv, listener, true);
	}

	private void prepareRank(View view, MarriagesEntity.CurrentMarriagesItem item) {
		TextView rankTv = (TextView) view.findViewById(R.id.marriages_rank_tv);
		int rank = item.getNumber();
		// The rank comes from the item's getNumber and is formatted as an integer through the
		// locale helper rather than by string concatenation.
		String rankString = CustomLocaleUtil.formatWithLocale("%d",
				rank);
		rankTv.setText(rankString);
	}

	@Override
	protected MarriagesEntity.CurrentMarriagesItem[] getItems() {
		MarriagesEntity.CurrentMarriagesItem[] items = model.getCurrentMarriages();
		// Both null and empty hide the header; a null array is still returned to the base list as
		// it is.
		if (items == null || items.length == 0) {
			hideListHeader();
		}
		return items;
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		return R.layout.list_view_marriages_current;
	}

	@Override
	protected int getListHeaderViewLayoutId() {
		return R.layout.header_marriages_current;
	}

	@Override
	protected void dispatchListItemClick(View view, int position,
			MarriagesEntity.CurrentMarriagesItem item) {
		super.dispatchListItemClick(view, position, item);
		// Re-enables the root after the base list's click handling has run.
		enableRoot();
	}

	@Override
	protected String getEmptyListMsg() {
		return getRealString(R.string.great_pl_profile_marriages_archive_no_items);
	}
}
