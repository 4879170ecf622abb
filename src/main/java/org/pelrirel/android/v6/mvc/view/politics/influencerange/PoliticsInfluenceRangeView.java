/*
 * Shows which alliances control the realm: an optional header naming the current lords with a live
 * countdown, then a table giving each alliance's name, controlled percentage and castle count.
 * initUI records how many children the layout starts with and starts one BroadcastTimer. updateUI
 * strips everything past that count and re-adds the header and rows from the model. The countdown
 * is a timer subscriber under key 1, replaced on each update, and when the timer reports it
 * finished the key is passed on to an optional OnRealmFinishedListener.
 */
package org.pelrirel.android.v6.mvc.view.politics.influencerange;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.politics.influencerange.PoliticsInfluenceRangeController;
import org.pelrirel.android.v6.mvc.entity.politics.influencerange.PoliticsInfluenceRangeEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.politics.wars.PoliticsWarsView;
import org.pelrirel.android.v6.timer.BroadcastTimer;

public class PoliticsInfluenceRangeView
		extends
		AbstractView<PoliticsInfluenceRangeEntity, PoliticsInfluenceRangeController>
		implements BroadcastTimer.OnBroadcastSubscriberFinished {
	/**
	 * Copied from the model in updateUI and read by populateTable, so populateTable must run after
	 * that assignment.
	 */
	private PoliticsInfluenceRangeEntity.AlliancesItem[] alliancesArray;
	private LinearLayout influenceRangeLayout;
	private LayoutInflater inflater;
	private BroadcastTimer realmTimer;
	private OnRealmFinishedListener onRealmFinishedListener;
	protected TextView emptyLayoutText;
	/**
	 * Number of children the layout holds before any rows are added, the empty-state text among
	 * them; updateUI keeps these and removes everything after them.
	 */
	private int layoutBaseChildCount;

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.politics_influence_range);
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.basic_linear_layout;
	}

	@Override
	protected void initUI(View view) {
		influenceRangeLayout = (LinearLayout) view
				.findViewById(R.id.basic_linear_layout);
		emptyLayoutText = (TextView) influenceRangeLayout
				.findViewById(R.id.no_views_text);
		layoutBaseChildCount = influenceRangeLayout.getChildCount();
		inflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// The view passes itself so the timer's finish callbacks arrive in onTimerFinished.
		realmTimer = new BroadcastTimer(this);
		// Started once here; countdowns are attached to it later by prepareTimeInfo as updates
		// arrive.
		realmTimer.start();
	}

	@Override
	protected void updateUI() {
		// Rows added by an earlier updateUI call are removed first, so the header and table
		// appear only once.
		influenceRangeLayout.removeViews(layoutBaseChildCount,
				influenceRangeLayout.getChildCount() - layoutBaseChildCount);
		alliancesArray = model.getAlliances();
		String currentLordsOfRealm = model.getCurrentLordsOfRealm();
		// With no lords there is no header and no countdown, but the alliance table can still
		// appear.
		if (currentLordsOfRealm != null) {
			View lordOfTheRealmView = showLordOfTheRealm(currentLordsOfRealm);
			influenceRangeLayout.addView(lordOfTheRealmView);
		}

		// A null or empty alliance list shows the no-influence text in place of the table header,
		// delimiter and rows.
		if (alliancesArray != null && alliancesArray.length > 0) {
			View tableDescription = showInfluenceRangeTable();
			influenceRangeLayout.addView(tableDescription);
			influenceRangeLayout.addView(getLineDelimiter());

			populateTable();
		} else {
			emptyLayoutText.setVisibility(View.VISIBLE);
			emptyLayoutText
					.setText(getRealString(R.string.politics_no_influence));
		}

	}

	private void populateTable() {
		for (int i = 0; i < alliancesArray.length; i++) {
			View tableRow = inflater.inflate(R.layout.influence_range_table,
					null);
			// Each data row gets 20 pixels of padding on both sides and 10 at the bottom, while
			// the header row gets none.
			tableRow.setPadding(20, 0, 20, 10);

			TextView allianceName = (TextView) tableRow
					.findViewById(R.id.alliance_view);
			allianceName.setText(alliancesArray[i].getName());

			TextView allianceControll = (TextView) tableRow
					.findViewById(R.id.controll_view);
			// Shows the percentage to two decimals, so 33.3333 becomes 33.33; %.2f follows the
			// default locale, so the decimal separator may be a comma.
			allianceControll.setText(String.format("%.2f",
					alliancesArray[i].getPercent()));

			TextView allianceCastles = (TextView) tableRow
					.findViewById(R.id.castle_view);
			allianceCastles.setText(String.format("%d",
					alliancesArray[i].getCastles()));

			influenceRangeLayout.addView(tableRow);
		}

	}

	private View showInfluenceRangeTable() {
		// Inflates the same layout as the data rows, so the bold headings line up with the columns
		// below them.
		View tableDescription = inflater.inflate(
				R.layout.influence_range_table, null);
		TextView firstColumn = (TextView) tableDescription
				.findViewById(R.id.alliance_view);
		firstColumn.setTextAppearance(getActivity(), R.style.BoldText);
		firstColumn.setText(getRealString(R.string.politics_alliance));
		TextView secondColumn = (TextView) tableDescription
				.findViewById(R.id.controll_view);
		secondColumn.setTextAppearance(getActivity(), R.style.BoldText);
		secondColumn.setText(getRealString(R.string.politics_controlled) + " ");
		TextView thirdColumn = (TextView) tableDescription
				.findViewById(R.id.castle_view);
		thirdColumn.setTextAppearance(getActivity(), R.style.BoldText);
		thirdColumn.setText(getRealString(R.string.politics_castles));
		return tableDescription;
	}

	private View showLordOfTheRealm(String currentLordsOfRealm) {
		View lordOfTheRealmView = inflater
				.inflate(R.layout.lords_of_the_realm, null);
		TextView lordsName = (TextView) lordOfTheRealmView
				.findViewById(R.id.lord_name);
		setColorDependences(lordsName);
		lordsName.setText(currentLordsOfRealm);

		TextView lordsFor = (TextView) lordOfTheRealmView
				.findViewById(R.id.lord_for);
		lordsFor.setText(getRealString(R.string.politics_realm_for));

		TextView forTime = (TextView) lordOfTheRealmView
				.findViewById(R.id.for_time);
		prepareTimeInfo(model.getLordsFor(), forTime);
		return lordOfTheRealmView;
	}

	private void setColorDependences(TextView lordsName) {
		// The ids are PoliticsWarsView constants; any other relation id matches no case and leaves
		// the text color unchanged.
		switch (model.getAllianceRelationId()) {
		case PoliticsWarsView.FEDERATION_ID:
			lordsName.setTextColor(getResources().getColor(
					R.color.TextColorInfluenceFederation));
			break;
		case PoliticsWarsView.NON_AGGRESSION_PACT__ID:
			lordsName.setTextColor(getResources().getColor(
					R.color.TextColorInfluenceNonAggresive));
			break;
		case PoliticsWarsView.NEUTRAL_ID:
			lordsName.setTextColor(getResources().getColor(
					R.color.TextColorInfluenceNeutral));
			break;
		case PoliticsWarsView.HOSTILE_ID:
			lordsName.setTextColor(getResources().getColor(
					R.color.TextColorInfluenceHostile));
			break;
		case PoliticsWarsView.WAR_ID:
			lordsName.setTextColor(getResources().getColor(
					R.color.TextColorInfluenceWar));
			break;
		}
	}

	private View getLineDelimiter() {
		return inflater.inflate(R.layout.basic_line_delimiter, null);
	}

	private void prepareTimeInfo(int time, TextView textView) {
		// Removing key 1 first keeps a single countdown when updateUI runs again, since 1 is the
		// only key this view subscribes.
		realmTimer.removeSubscriber(1);
		BroadcastTimer.BroadcastTimerSubscriber subscriber = new BroadcastTimer.BroadcastTimerSubscriber(
				time * 1000, 1, textView);
		realmTimer.subscribe(subscriber);
	}

	public void setOnRealmFinishedListener(
			OnRealmFinishedListener onRealmFinishedListener) {
		this.onRealmFinishedListener = onRealmFinishedListener;
	}

	@Override
	public void onTimerFinished(int key) {
		// With no listener set, a finished countdown is ignored.
		if (onRealmFinishedListener != null) {
			onRealmFinishedListener.onRealmFinished(key);
		}

	}

	/**
	 * Receives the timer key of a finished countdown, which is 1 for the lords countdown, the only
	 * one this view starts.
	 */
	public interface OnRealmFinishedListener {
		void onRealmFinished(int key);
	}

}
