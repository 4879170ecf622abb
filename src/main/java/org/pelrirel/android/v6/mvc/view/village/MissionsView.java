/*
 * Shows the missions of the selected tab, personal or alliance, as a list with a countdown on each
 * row, plus a tab header and a details footer. A new model passes through update(), which first
 * checks whether a finished mission is still being reported, and then updateUI() rebuilds the
 * adapter and refreshes the header, items and footer in that order. New data is requested only by
 * calling every registered OnMissionsRefreshListener. Tab clicks, onResume, broadcast timer ends
 * and item timer ends all do this. The selected tab is a static field, so every instance shares
 * it, and the details button passes it on.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.TimerItemAdapter;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.viewTreeObserver.ViewTreeObserverCompat;
import org.pelrirel.android.v6.mvc.controller.village.MissionsController;
import org.pelrirel.android.v6.mvc.entity.missions.IMissionItem;
import org.pelrirel.android.v6.mvc.entity.missions.IMissions;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsAbstractEntity;
import org.pelrirel.android.v6.mvc.view.TimerListView;
import org.pelrirel.android.v6.timer.BroadcastTimer;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.DateUtils;
import org.pelrirel.android.v6.util.DisplayUtil;
import org.pelrirel.android.v6.util.IconUtils;

public class MissionsView extends TimerListView<MissionsAbstractEntity, MissionsController, IMissionItem>
		implements View.OnClickListener, BroadcastTimer.OnBroadcastSubscriberFinished {

	/**
	 * Rows of the current tab, filled by updateItems(). It stays null until updateItems() first
	 * runs, so updateFooter() and getItems() rely on that call coming first.
	 */
	private IMissionItem[] missionsItems;
	private static final Comparator<IMissionItem> missionsComparator = new MissionsComparator();
	private List<OnMissionsRefreshListener> onMissionsRefreshListeners;
	/**
	 * Static, so a tab picked in one instance is still selected when another instance is created.
	 */
	public static int currentMissionsTab = MissionTab.PERSONAL;
	private IOButton personalMissionsButton, allianceMissionsButton;
	private Button detailsButton;
	/**
	 * Set only at the end of initUI(). Until then updateUI() keeps rescheduling itself instead of
	 * touching the views.
	 */
	private boolean uiCreated;
	private Handler handler;
	private ViewGroup header;
	/**
	 * Counts how many model updates still reported lastRefreshedItem with zero time left. It is
	 * reset only when a different mission's timer finishes.
	 */
	private int refreshCount;
	/**
	 * The mission whose timer ended most recently, matched by id, type and subtype rather than by
	 * object.
	 */
	private IMissionItem lastRefreshedItem;
	private static final int MAX_REFRESH_TIMES = 3;

	public MissionsView() {
		super.setItemsEnabled(false);
		onMissionsRefreshListeners = new LinkedList<OnMissionsRefreshListener>();
	}

	public interface OnMissionsRefreshListener {
		void refreshMissions();
	}

	public void addOnMissionsRefreshListener(OnMissionsRefreshListener onMissionsRefreshListener) {
		onMissionsRefreshListeners.add(onMissionsRefreshListener);
	}

	public void removeOnMissionRefreshListener(OnMissionsRefreshListener onMissionsRefreshListener) {
		onMissionsRefreshListeners.remove(onMissionsRefreshListener);
	}

	@Override
	protected void initUI(View view) {
		super.initUI(view);
		disableDivider();
		initHeader(view);
		initFooter(view);
		uiCreated = true;
	}

	@Override
	public void update(MissionsAbstractEntity model) {
		// The incoming model is checked against lastRefreshedItem before the superclass handles
		// it, so refreshCount already reflects this model when the next item timer ends.
		checkRepeatingMission(model);
		super.update(model);
	}

	private void checkRepeatingMission(MissionsAbstractEntity model) {
		if (model != null) {
			if (lastRefreshedItem != null) {
				IMissions missions = model.getMissions();
				if (missions != null) {
					IMissionItem[] personal = missions.getPersonal();
					checkMissionItems(personal);
					IMissionItem[] alliance = missions.getAlliance();
					checkMissionItems(alliance);
				}
			}
		}
	}

	/**
	 * Only the first match within each array counts. A matching mission with any time left stops
	 * the search without changing the count.
	 */
	private void checkMissionItems(IMissionItem[] missionsItems) {
		if (missionsItems != null) {
			for (IMissionItem missionItem : missionsItems) {
				if (areMissionsEqual(lastRefreshedItem, missionItem)) {
					if (missionItem.getTimeLeft() == 0) {
						refreshCount++;
					}
					return;
				}
			}
		}

	}

	@Override
	public void updateUI() {
		if (isAdded()) {
			// Retries every 200 ms while the fragment is added and initUI() has not run yet. Once
			// the fragment is detached, the retries stop.
			if (!uiCreated) {
				startUpdateUITask();
				return;
			}
			((TimerItemAdapter) adapter).stopTimer();
			adapter = createListAdapter();
			listView.setAdapter(adapter);
			updateHeader();
			updateItems();
			updateFooter();
			super.updateUI();
		}
	}

	private void startUpdateUITask() {
		Runnable updateUITask = new Runnable() {
			@Override
			public void run() {
				updateUI();
			}
		};
		if (handler == null) {
			handler = new Handler();
		}
		handler.postDelayed(updateUITask, 200);
	}

	private void updateFooter() {
		// An empty tab hides the details footer. Any mission at all shows it.
		if (missionsItems.length == 0) {
			super.hideFooter();
		} else {
			super.showFooter();
		}
	}

	@Override
	protected void updateItems() {
		// Starting from an empty array means a null missions object or a null tab array gives an
		// empty list instead of the previous tab's rows.
		missionsItems = new IMissionItem[0];
		IMissions missions = model.getMissions();
		if (missions != null) {
			if (currentMissionsTab == MissionTab.PERSONAL) {
				if (missions.getPersonal() != null) {
					missionsItems = missions.getPersonal();
				}
			} else {
				if (missions.getAlliance() != null) {
					missionsItems = missions.getAlliance();
				}
			}
			// This sorts the model's own array in place. Foreign type 7 missions move to the
			// front, and the rest keep their input order.
			Arrays.sort(missionsItems, missionsComparator);
		}
		super.updateItems();
	}

	private void updateHeader() {
		// Without an alliance the alliance tab cannot be shown, so the personal tab is forced, the
		// header is hidden and the view gets a top margin in its place.
		if (!PelriRelV6App.getHasAlliance()) {
			currentMissionsTab = MissionTab.PERSONAL;
			super.hideListHeader();
			View parentView = getView();
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) parentView.getLayoutParams();

			float px = getResources().getDimension(R.dimen.dp9);
			int pixels = DisplayUtil.pxFromDp(px, getActivity());
			layoutParams.topMargin = pixels;
			parentView.setLayoutParams(layoutParams);
		} else {
			showListHeader();
			int activeColor = getResources().getColor(R.color.TextColorInDefaultBackground);
			int nonActiveColor = getResources().getColor(R.color.TextColorInactiveTab);
			// The active tab gets no background and the active text colour. The inactive one gets
			// a divider drawable, and which of the two drawables it uses swaps between LTR and
			// RTL.
			if (currentMissionsTab == MissionTab.PERSONAL) {
				personalMissionsButton.setBackgroundResource(0);
				personalMissionsButton.setTextColor(activeColor);

				if (!CustomLocaleUtil.isRTL()) {
					allianceMissionsButton.setBackgroundResource(R.drawable.tab_dark_dividers);
				} else {
					allianceMissionsButton.setBackgroundResource(R.drawable.tab_dark_dividers_ornament);
				}
				allianceMissionsButton.setTextColor(nonActiveColor);

			} else {
				allianceMissionsButton.setBackgroundResource(0);
				allianceMissionsButton.setTextColor(activeColor);

				if (!CustomLocaleUtil.isRTL()) {
					personalMissionsButton.setBackgroundResource(R.drawable.tab_dark_dividers_ornament);
				} else {
					personalMissionsButton.setBackgroundResource(R.drawable.tab_dark_dividers);
				}
				personalMissionsButton.setTextColor(nonActiveColor);
			}

		}
	}

	private void initHeader(View view) {

		personalMissionsButton = (IOButton) view.findViewById(R.id.personal_missions_button);
		personalMissionsButton.setText(getRealString(R.string.missions_tab_personal));
		personalMissionsButton.setOnClickListener(this);
		personalMissionsButton.setSkipAnimation(true);

		allianceMissionsButton = (IOButton) view.findViewById(R.id.alliance_missions_button);
		allianceMissionsButton.setText(getRealString(R.string.missions_tab_alliance));
		allianceMissionsButton.setOnClickListener(this);
		allianceMissionsButton.setSkipAnimation(true);
	}

	private void initFooter(View view) {
		detailsButton = (Button) view.findViewById(R.id.mission_details_button);
		detailsButton.setText(getRealString(R.string.missions_details_footer_button));
		detailsButton.setOnClickListener(this);
	}

	@Override
	protected void prepareItem(View itemView, int index, IMissionItem item) {
		setMissionIcon(itemView, item);
		setMissionDescription(itemView, item);
		setMissionTimer(itemView, item, index);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		int viewLayoutId;
		viewLayoutId = R.layout.view_base_list_view_header_footer;

		ViewGroup view = (ViewGroup) state.inflateView(inflater, viewContainer, viewLayoutId);

		int minHeight = getResources().getDimensionPixelOffset(R.dimen.main_screen_dialog_minimum_height);
		view.setMinimumHeight(minHeight);

		// The global layout listeners must be attached before initUI() runs, because the first
		// layout pass can happen right after the view is returned.
		initGlobalLayoutListeners(view);

		header = (ViewGroup) view.findViewById(R.id.listview_header);
		listViewHeader = (FrameLayout) inflater.inflate(R.layout.component_missions_header, header);

		ViewGroup footer = (ViewGroup) view.findViewById(R.id.listview_footer);
		baseViewFooter = (ViewGroup) inflater.inflate(R.layout.component_missions_footer, footer);

		initUI(view);

		return view;
	}

	/**
	 * Wraps each inherited global layout listener so it runs on the first layout pass only and
	 * then unregisters itself.
	 */
	private void initGlobalLayoutListeners(final View view) {
		ViewTreeObserver observer = view.getViewTreeObserver();
		final ViewTreeObserverCompat vtoCompat = new ViewTreeObserverCompat(observer);
		for (final ViewTreeObserver.OnGlobalLayoutListener listener : globalLayoutListeners) {
			vtoCompat.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {
					listener.onGlobalLayout();

					// the original observer may be dead by now; fetch a fresh one to unregister
					ViewTreeObserverCompat aliveVto = vtoCompat;
					if (!vtoCompat.isAlive()) {
						aliveVto = new ViewTreeObserverCompat(view.getViewTreeObserver());
					}
					aliveVto.removeOnGlobalLayoutListener(this);
				}
			});
		}
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return null;
	}

	private void setMissionTimer(View itemView, IMissionItem item, int index) {
		TextView timerTxtView = (TextView) itemView.findViewById(R.id.mission_time);
		int timeLeft = item.getTimeLeft();
		// The model holds seconds and the timer string takes milliseconds, so 90 seconds becomes
		// 90000.
		timeLeft *= 1000;
		String time = DateUtils.getTimerString(timeLeft, true);
		timerTxtView.setText(time);
	}

	private void setMissionDescription(View itemView, IMissionItem item) {
		TextView descriptionTxtView = (TextView) itemView.findViewById(R.id.mission_title);
		// Foreign type 7 shows in red as "from" plus its source. Foreign type 4 and every type 5
		// show as "from" in the light colour. Type 8 with direction 0 shows "to" plus a fixed
		// expedition-target string. Everything else shows "to" plus getTo().
		if (item.getType() == 7 && !item.getIsOwnMission()) {
			int color = getResources().getColor(R.color.TextColorRed);
			descriptionTxtView.setTextColor(color);
			missionFromLogic(item, descriptionTxtView);
		} else if (item.getType() == 4 && !item.getIsOwnMission()) {
			int color = getResources().getColor(R.color.TextColorLight);
			descriptionTxtView.setTextColor(color);
			missionFromLogic(item, descriptionTxtView);
		} else if (item.getType() == 5) {
			int color = getResources().getColor(R.color.TextColorLight);
			descriptionTxtView.setTextColor(color);
			missionFromLogic(item, descriptionTxtView);
		} else if (item.getType() == 8 && item.getDirection() == 0) {
			int color = getResources().getColor(R.color.TextColorLight);
			descriptionTxtView.setTextColor(color);
			String target = getRealString(R.string.mission_expediton_target);
			String to = getRealString(R.string.to);
			String missionFormat = "%s %s";
			String missionInfo = formatMissionInfo(missionFormat, to, target);
			descriptionTxtView.setText(missionInfo);
		} else {
			int color = getResources().getColor(R.color.TextColorLight);
			descriptionTxtView.setTextColor(color);
			String target = item.getTo();
			String to = getRealString(R.string.to);
			String missionFormat = "%s %s";
			String missionInfo = formatMissionInfo(missionFormat, to, target);
			descriptionTxtView.setText(missionInfo);
		}
	}

	private void missionFromLogic(IMissionItem item, TextView descriptionTxtView) {
		String source = getRealString(R.string.from);
		String sourceArgument = item.getFrom();
		String missionFormat = "%s %s";
		String missionInfo = formatMissionInfo(missionFormat, source, sourceArgument);
		descriptionTxtView.setText(missionInfo);
	}

	private void setMissionIcon(View itemView, IMissionItem item) {
		ImageView missionImgView = (ImageView) itemView.findViewById(R.id.mission_icon);
		int imageResourceId = IconUtils.getMissionIcon(item.getDirection(), item.getType(), item.getSubType(), true, item.getIsHoldingDestroyed(), item.getIsOwnMission());
		missionImgView.setImageResource(imageResourceId);
	}

	@Override
	protected void registerScrollable(int id) {

	}

	@Override
	public void onClick(View v) {
		playButtonSound();
		switch (v.getId()) {
		case R.id.mission_details_button:
			// The controller opens the full missions screen on whichever tab is selected now.
			controller.openMissions(currentMissionsTab);
			break;
		case R.id.personal_missions_button:
			// Only the static tab changes here. The list rereads it when updateUI() next runs
			// after the listeners refresh.
			currentMissionsTab = MissionTab.PERSONAL;
			refreshMissions();
			break;
		case R.id.alliance_missions_button:
			currentMissionsTab = MissionTab.ALLIANCE;
			refreshMissions();
			break;
		}
	}

	private void refreshMissions() {
		if (onMissionsRefreshListeners != null) {
			// Null entries are skipped, so a listener added as null never causes a failure here.
			for (OnMissionsRefreshListener refreshMisisonsListener : onMissionsRefreshListeners) {
				if (refreshMisisonsListener != null) {
					refreshMisisonsListener.refreshMissions();
				}
			}
		}

	}

	@Override
	protected IMissionItem[] getItems() {
		return missionsItems;
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		return R.layout.component_mission_list_item;
	}

	@Override
	protected String getEmptyListMsg() {
		return currentMissionsTab == MissionTab.PERSONAL ? getRealString(R.string.missions_no_personal_missions) : getRealString(R.string.missions_no_alliance_missions);
	}

	@Override
	protected int getEmptyListMsgColor() {
		return R.color.TextColorLight;
	}

	/**
	 * Type 7 not owned sorts first. All other pairs compare as 0.
	 */
	private static class MissionsComparator implements Comparator<IMissionItem> {
		@Override
		public int compare(IMissionItem lhs, IMissionItem rhs) {
			// Each side gets a rank of 0 or 1, so the result is only ever -1, 0 or 1. For example,
			// a foreign type 7 against a type 3 gives 0 - 1 = -1.
			int lhsRank = (lhs.getType() == 7 && !lhs.getIsOwnMission()) ? 0 : 1;
			int rhsRank = (rhs.getType() == 7 && !rhs.getIsOwnMission()) ? 0 : 1;
			return lhsRank - rhsRank;
		}
	}

	public interface MissionTab {
		int PERSONAL = 1;
		int ALLIANCE = 2;
	}

	@Override
	public void onItemTimerFinished(IMissionItem item) {
		// Bookkeeping must come first, so that a different mission resets the count before the
		// limit is checked.
		updateCronJobCheck(item);
		boolean isCronJobWorking = checkCronJobWorking(item);
		// With MAX_REFRESH_TIMES at 3, refreshes go out while the count is 0, 1 or 2. Once three
		// updates have still reported the same mission at zero, its timer ending no longer asks
		// for new data.
		if (isCronJobWorking) {
			refreshMissions();
		}
	}

	private void updateCronJobCheck(IMissionItem currentlyRefreshedItem) {
		if (lastRefreshedItem == null) {
			lastRefreshedItem = currentlyRefreshedItem;
		} else if (!areMissionsEqual(lastRefreshedItem, currentlyRefreshedItem)) {
			lastRefreshedItem = currentlyRefreshedItem;
			refreshCount = 0;
		}
	}

	private boolean areMissionsEqual(IMissionItem lastRefreshedItem, IMissionItem currentlyRefreshedItem) {
		int lastId = lastRefreshedItem.getId();
		int currentId = currentlyRefreshedItem.getId();
		int lastType = lastRefreshedItem.getType();
		int currentType = currentlyRefreshedItem.getType();
		int lastSubType = lastRefreshedItem.getSubType();
		int currenSubType = currentlyRefreshedItem.getSubType();
		return lastId == currentId && lastType == currentType && lastSubType == currenSubType;
	}

	private boolean checkCronJobWorking(IMissionItem item) {
		return refreshCount < MAX_REFRESH_TIMES;
	}

	@Override
	protected void setTimeLeftForItem(IMissionItem item, long timeLeft) {
		// The timer hands over a long value, and it is narrowed to int to fit the item.
		item.setTimeLeft((int) timeLeft);
	}

	@Override
	protected long getTimeLeftForItem(IMissionItem item) {
		return item.getTimeLeft();
	}

	@Override
	protected boolean isItemTimerActive(IMissionItem item) {
		// A zero or negative time left counts as finished, so that row's countdown is not run.
		return (item.getTimeLeft() > 0);
	}

	@Override
	public void onTimerFinished(int key) {
		// Every broadcast timer end triggers a refresh, whatever its key.
		refreshMissions();
	}

	@Override
	protected void showListHeader() {
		if (header != null) {
			header.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		((TimerItemAdapter) adapter).stopTimer();
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshMissions();
	}

	private String formatMissionInfo(String missionsFormat, String to, String target) {
		String missionInfo = null;
		// In the switched pattern the target comes first and its brackets become a space plus
		// U+202D (left-to-right override). Plain RTL keeps the brackets but puts the override
		// before each one. LTR simply gives "to [target]". In the first two branches target must
		// not be null, because replace is called on it.
		if (CustomLocaleUtil.shouldSwitchPattern()) {
			target = target.replace("]", " \u202D").replace("[", " \u202D");
			missionInfo = String.format(missionsFormat, target, to);
		} else if (CustomLocaleUtil.isRTL()) {
			target = target.replace("]", "\u202D]").replace("[", "\u202D[");
			missionInfo = String.format(missionsFormat, to, target);
		} else {
			missionInfo = String.format(missionsFormat, to, target);
		}
		return missionInfo;
	}

	@Override
	public void refresh(Bundle extras) {
		super.refresh(extras);
		// Tab and footer labels are read again, so they follow a change of language on refresh.
		personalMissionsButton.setText(getRealString(R.string.missions_tab_personal));
		allianceMissionsButton.setText(getRealString(R.string.missions_tab_alliance));
		if (detailsButton != null) {
			detailsButton.setText(getRealString(R.string.missions_details_footer_button));
		}
	}
}
