/*
 * Shows a player's, an alliance's or an ally's running missions as a sectioned list with live
 * countdowns, and lets the user finish, recall or open them. updateUI calls the subclass's
 * addCategories, which feeds each mission array into an addCategory overload. That overload drops
 * items whose time left is zero, records whether any were dropped, and adds a section backed by a
 * TimerItemAdapter whose rows are built by one of the two inner view providers. When a countdown
 * ends, or a controller update arrives without error, reloadMissions asks the controller for fresh
 * data according to getType. Button and name clicks return to onClick, which reads the mission or
 * player id from the clicked view's tag.
 */
package org.pelrirel.android.v6.mvc.view.missions.details;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.SeparatedListAdapter;
import org.pelrirel.android.v6.custom.adapter.TimerItemAdapter;
import org.pelrirel.android.v6.custom.adapter.ViewProvider;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.missions.details.MissionsTabController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingPlayersDialogController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.missions.IMissionItem;
import org.pelrirel.android.v6.mvc.entity.missions.details.IMissionPersonalItem;
import org.pelrirel.android.v6.mvc.entity.missions.details.ITransportMissionItem;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.premium.NotEnoughDiamondsDialog;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayersDialog;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.DateUtils;
import org.pelrirel.android.v6.util.IconUtils;
import org.pelrirel.android.v6.util.NameUtils;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.UIUtils;

/**
 * Abstract base for the mission tabs: subclasses choose the list to load through getType and
 * decide through getIsUderAttack whether the under-attack footer is shown and transport now
 * buttons are hidden.
 */
public abstract class MissionsAbstractTabView<E extends BaseEntity, C extends MissionsTabController> extends TabView<E, C>
		implements View.OnClickListener, AdapterView.OnItemClickListener, GlobalMapController.OnUpdateReceivedListener {

	/**
	 * Row layouts: type one for IMissionPersonalItem rows showing a unit count, type two for
	 * ITransportMissionItem rows showing wood, stone, iron or gold.
	 */
	private static final int LAYOUT_TYPE_ONE = R.layout.component_missions_personal_type_one_list_item;
	private static final int LAYOUT_TYPE_TWO = R.layout.component_missions_personal_type_two_list_item;
	/**
	 * Values getType must return; reloadMissions picks the controller load call by them, and
	 * TYPE_ALLY also hides the back and fast-end controls and requires a userId in params.
	 */
	public static final int TYPE_PERSONAL = 1;
	public static final int TYPE_ALLIANCE = 2;
	public static final int TYPE_ALLY = 3;
	/**
	 * updateUI waits this long, with the screen blocked, before reloading whenever the model still
	 * held missions with zero time left.
	 */
	public static final int RELOAD_ON_FINISHED_MISSIONS_DELAY_MILLIS = 1500;

	private ListView missionsListView;
	/**
	 * Rebuilt on every updateUI; stopTimers reaches the countdowns of the current instance through
	 * it before it is replaced.
	 */
	private SeparatedListAdapter separatedListAdapter;
	private TextView footerTextV;
	/**
	 * Optional outside listener, told only when a transport (type two) countdown ends; null is
	 * allowed and simply skipped.
	 */
	private OnTimerFinishListener timerListener;
	/**
	 * Created lazily on the first delayed reload and reused for later ones.
	 */
	private Handler handler;
	/**
	 * Written by the addCategory overloads while addCategories runs; each reflects only the latest
	 * call of its kind, and true makes updateUI reload instead of showing the list.
	 */
	private boolean hasFinishedTransportMissionsInModel;
	private boolean hasFinishedPersonalMissionsInModel;
	/**
	 * Compared with item.getType(): only rows of this type get tappable from/to names, and only
	 * when the player id is above zero.
	 */
	private static final int TYPE_USER = 0;
	{
		// Replaces the footer layout inherited from TabView; updateFooter fills tv_footer inside
		// it.
		baseFooterLayout = R.layout.simple_footer;
	}

	public MissionsAbstractTabView() {
	}

	@Override
	public int getViewLayoutId() {
		return R.layout.missions_tab_layout;
	}

	@Override
	public void initUI(View view) {
		super.initUI(view);
		missionsListView = (ListView) view.findViewById(R.id.missions_list);
		missionsListView.setEmptyView(view.findViewById(R.id.empty_list_item));
		missionsListView.setOnItemClickListener(this);
		// Registers this view so controller results arrive at updateReceived.
		controller.setUpdateReceivedListener(this);
		footerTextV = (TextView) view.findViewById(R.id.tv_footer);
		// The server message is removed from params after being shown, so a later initUI with the
		// same bundle does not show it again.
		if (params != null && params.containsKey("serverMessage")) {
			BaseEntity entity = (BaseEntity) params.getSerializable("serverMessage");
			params.remove("serverMessage");
			showMessagesAndErros(entity);
		}
	}

	@Override
	protected void updateUI() {
		// Halts the countdowns of the adapters about to be dropped before new sections are built.
		stopTimers();
		separatedListAdapter = new SeparatedListAdapter(getActivity(), R.layout.component_missions_list_view_headers);
		addCategories();
		// Three outcomes: stale zero-time missions trigger a delayed reload, no sections at all
		// closes the view, otherwise the new list is attached.
		if (hasFinishedPersonalMissionsInModel || hasFinishedTransportMissionsInModel) {
			blockScreen();

			// reload the missions be cause in the mean time we have a
			// missions that have finished!
			if (handler == null) {
				handler = new Handler();
			}
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					// Uses the current params field at run time, not the bundle seen when the
					// reload was posted.
					reloadMissions(params);
				}
			}, RELOAD_ON_FINISHED_MISSIONS_DELAY_MILLIS);

		} else if (separatedListAdapter.getCount() == 0) {
			closeView();
		} else {
			missionsListView.setAdapter(separatedListAdapter);
			separatedListAdapter.notifyDataSetChanged();
			updateFooter();
		}
	}

	private void updateFooter() {
		// The footer appears only while the subclass reports an attack; otherwise it is hidden on
		// every update.
		if (getIsUderAttack()) {
			String msgStr = getRealString(R.string.missions_under_attack_footer_msg);
			footerTextV.setText(msgStr);
			showFooter();
		} else {
			hideFooter();
		}
	}

	private org.pelrirel.android.v6.custom.adapter.ItemAdapter<IMissionPersonalItem> getAdapterForMissionsTypeOne(
			IMissionPersonalItem[] items) {
		// Each call builds a fresh provider, so every section keeps its own row-view cache.
		ViewProvider<IMissionPersonalItem> viewProvider = this.new MissionsTypeOneViewProvier();
		return createTypeOneTimerListAdapter(
				items, viewProvider);
	}

	private org.pelrirel.android.v6.custom.adapter.ItemAdapter<ITransportMissionItem> getAdapterForMissionsTypeTwo(
			ITransportMissionItem[] items) {
		ViewProvider<ITransportMissionItem> viewProvider = this.new MissionsTypeTwoViewProvier();
		return createTypeTwoTimerListAdapter(
				items, viewProvider);

	}

	/**
	 * Builds transport rows, caching one view per position in views; convertView is ignored, so
	 * each position is inflated once and later calls only refresh the remaining time.
	 */
	private class MissionsTypeTwoViewProvier implements ViewProvider<ITransportMissionItem> {
		private SparseArray<View> views = new SparseArray<View>();

		@Override
		public View getView(LayoutInflater inflater, int position, ITransportMissionItem item, View convertView,
				ViewGroup parent) {
			View view = views.get(position);
			if (view == null) {
				view = inflater.inflate(LAYOUT_TYPE_TWO, null);
				setMissionFrom(view, item);
				setMissionTo(view, item);
				setMissionResources(view, item);
				setMissionBackButton(view, item);
				setMissionNowButton(view, item);
				views.put(position, view);
			}
			setMissionTime(view, item);
			return view;
		}

		private void setMissionNowButton(View view, ITransportMissionItem item) {
			Button finishNowButton = (Button) view.findViewById(R.id.mission_type_two_now_button);
			// Under attack or for gold transfers the now button is removed; otherwise it carries
			// the item as tag for finishNowMission.
			if (getIsUderAttack() || item.isGoldTransfer()) {
				finishNowButton.setVisibility(View.GONE);
			} else {
				finishNowButton.setVisibility(View.VISIBLE);
				finishNowButton.setOnClickListener(MissionsAbstractTabView.this);
				finishNowButton.setTag(item);
			}

		}

		private void setMissionBackButton(View view, ITransportMissionItem item) {
			Button backButton = (Button) view.findViewById(R.id.mission_type_two_back_button);
			TextView returningLblTxtV = (TextView) view.findViewById(R.id.mission_returning_lbl);
			// The back button and returning label appear only for own missions outside the ally
			// tab; direction 1 or 2 shows the label instead of the button.
			if (item.getIsOwnMission() && getType() != TYPE_ALLY) {

				if (item.getDirection() == 1 || item.getDirection() == 2) {
					backButton.setVisibility(View.GONE);
					returningLblTxtV.setVisibility(View.VISIBLE);
				} else {
					int backButtonVisibillity = View.VISIBLE;
					// Hidden for foreign gold transfers that are still outgoing
					if (!item.getIsOwnMission() 
							&& item instanceof MissionsPersonalEntity.GoldTransferMissionsItem
							&& item.getDirection() == 0) {
						backButtonVisibillity = View.GONE;
					}
					backButton.setVisibility(backButtonVisibillity);
					backButton.setOnClickListener(MissionsAbstractTabView.this);
					backButton.setTag(item);
					returningLblTxtV.setVisibility(View.GONE);
				}
			} else {
				backButton.setVisibility(View.GONE);
				returningLblTxtV.setVisibility(View.GONE);
			}
		}

		private void setMissionResources(View view, ITransportMissionItem item) {
			// Gold transfers show only the gold count; other transports show the three resources,
			// skipped entirely when getResources returns null, and then shift the main block.
			if (item.isGoldTransfer()) {
				setResource(view, R.id.mission_gold_count_txt_v, item.getGold());
			} else {
				MissionsPersonalEntity.TransportMissionsItem.Resources resources = item.getResources();
				if (resources != null) {
					setResource(view, R.id.mission_wood_count_txt_v, resources.getWood());
					setResource(view, R.id.mission_stone_count_txt_v, resources.getStone());
					setResource(view, R.id.mission_iron_count_txt_v, resources.getIron());
				}
				correctMainLayoutPosition(view);
			}
		}

		private void correctMainLayoutPosition(View view) {
			RelativeLayout mainLayout = (RelativeLayout) view.findViewById(R.id.missions_type_two_main_info);
			RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) mainLayout.getLayoutParams());
			// Applies a negative bottom margin equal to the dp14 dimension to the main info
			// layout.
			int margin = -(int) getActivity().getResources().getDimension(R.dimen.dp14);
			params.setMargins(0, 0, 0, margin);
			mainLayout.setLayoutParams(params);

		}

		private void setMissionTime(View view, ITransportMissionItem item) {
			TextView timeTxtV = (TextView) view.findViewById(R.id.mission_time_txt_v);
			int timeInSec = item.getTimeLeft();
			// Seconds are turned into milliseconds for the formatter, e.g. 75 seconds left passes
			// 75000.
			String timeStr = DateUtils.getTimerString(timeInSec * 1000, false);
			timeTxtV.setText(timeStr);
		}

		private void setMissionTo(View view, ITransportMissionItem item) {
			TextView toTxtV = (TextView) view.findViewById(R.id.mission_to_txt_v);
			String toStr = item.getTo();
			toTxtV.setText(toStr);
			// Only user targets with a positive id become clickable; the Integer tag is what
			// onClick passes to openPlayerInfo.
			if (item.getType() == TYPE_USER) {
				int id = item.getToId();
				if (id > 0) {
					toTxtV.setTag(id);
					UIUtils.initClickableText(getActivity(), toTxtV, MissionsAbstractTabView.this, true);
				}
			}
			
		}

		private void setMissionFrom(View view, ITransportMissionItem item) {
			TextView fromTxtV = (TextView) view.findViewById(R.id.mission_from_txt_v);
			String fromStr = item.getFrom();
			fromTxtV.setText(fromStr);
			if (item.getType() == TYPE_USER) {
				int id = item.getFromId();
				if (id > 0) {
					 
					fromTxtV.setTag(id);
					UIUtils.initClickableText(getActivity(), fromTxtV, MissionsAbstractTabView.this, true);
				} 
			}
		}

		/**
		 * The text view is made visible here, so resource fields that are never set keep the
		 * visibility given by the layout.
		 */
		private void setResource(View view, int txtVId, int amount) {
			TextView resTxtV = (TextView) view.findViewById(txtVId);
			resTxtV.setVisibility(View.VISIBLE);
			String resourceCountStr = NumberUtils.formatNumberWithSpaces(amount);
			resTxtV.setText(resourceCountStr);

		}

	}

	/**
	 * Builds type-one rows with the same per-position cache as the transport provider; only the
	 * time text is refreshed on repeated calls.
	 */
	private class MissionsTypeOneViewProvier implements ViewProvider<IMissionPersonalItem> {
		private SparseArray<View> views = new SparseArray<View>();

		@Override
		public View getView(LayoutInflater inflater, int position, IMissionPersonalItem item, View convertView,
				ViewGroup parent) {
			View view = views.get(position);
			if (view == null) {
				view = inflater.inflate(LAYOUT_TYPE_ONE, null);
				// The row tag holds the item, which onItemClick reads to open the mission details.
				view.setTag(item);
				setMissionIcon(view, item);
				setMissionDetails(view, item);

				views.put(position, view);
			}
			setMissionTime(view, item);
			return view;
		}

		private void setMissionDetails(View view, IMissionPersonalItem item) {
			setMissionFrom(view, item);
			setMissionTo(view, item);
			setMissionType(view, item);
			setMissionCount(view, item);
			setMissionDirection(view, item);
			setMissionNowButton(view, item);
			setDetailsAvailable(view, item);

		}

		private void setMissionDirection(View view, IMissionPersonalItem item) {
			TextView returningLblTxtV = (TextView) view.findViewById(R.id.mission_returning_lbl);
			// Only direction 1 shows the returning label in these rows.
			if (item.getDirection() == 1) {
				returningLblTxtV.setVisibility(View.VISIBLE);
			} else {
				returningLblTxtV.setVisibility(View.GONE);
			}

		}

		private void setMissionTime(View view, IMissionPersonalItem item) {
			TextView timeTxtV = (TextView) view.findViewById(R.id.mission_time_txt_v);
			long timeInSec = item.getTimeLeft();
			String timeStr = DateUtils.getTimerString(timeInSec * 1000, false);
			timeTxtV.setText(timeStr);
		}

		private void setMissionCount(View view, IMissionPersonalItem item) {
			TextView countTxtV = (TextView) view.findViewById(R.id.mission_count_txt_v);
			int count = item.getUnitCount();
			String countFormatted = NumberUtils.formatNumberWithSpaces(count);
			countTxtV.setText(countFormatted);

		}

		private void setMissionType(View view, IMissionPersonalItem item) {
			TextView typeTxtV = (TextView) view.findViewById(R.id.mission_type_txt_v);
			// NameUtils maps the item to a string resource id, which getRealString resolves.
			int typeRId = NameUtils.getMissionType(item);
			String typeStr = getRealString(typeRId);
			typeTxtV.setText(typeStr);
		}

		private void setMissionTo(View view, IMissionPersonalItem item) {
			TextView toTxtV = (TextView) view.findViewById(R.id.mission_to_txt_v);
			String toStr = item.getTo();
			toTxtV.setText(toStr);
			if (item.getType() == TYPE_USER) {
				int id = item.getToId();
				if (id > 0) {
					 
					toTxtV.setTag(id);
					UIUtils.initClickableText(getActivity(), toTxtV, MissionsAbstractTabView.this, true);
				} 
			}
			
		}

		private void setMissionFrom(View view, IMissionPersonalItem item) {
			TextView fromTxtV = (TextView) view.findViewById(R.id.mission_from_txt_v);
			String fromStr = item.getFrom();
			fromTxtV.setText(fromStr);
			
			if (item.getType() == TYPE_USER) {
				int id = item.getFromId();
				if (id > 0) {
					 
					fromTxtV.setTag(id);
					UIUtils.initClickableText(getActivity(), fromTxtV, MissionsAbstractTabView.this, true);
				} 
			}
		}

		private void setDetailsAvailable(View view, IMissionPersonalItem item) {
			ImageView arrowImgV = (ImageView) view.findViewById(R.id.list_item_arrow);
			// For type 7 missions that are not the user's own, the arrow stays visible only when
			// details are available; this matches isEnabled in createTypeOneTimerListAdapter.
			if (item.getType() == 7 && !item.getIsOwnMission()) {
				if (item.getDetailsAvailable()) {
					arrowImgV.setVisibility(View.VISIBLE);
				} else {
					arrowImgV.setVisibility(View.INVISIBLE);
				}
			} else {
				arrowImgV.setVisibility(View.VISIBLE);
			}
			
		}

		private void setMissionNowButton(View view, IMissionPersonalItem item) {
			View fastEndLayout = view.findViewById(R.id.missions_fast_end_layout);
			// The fast-end block needs either a fast end or a fast return, and is always hidden on
			// the ally tab.
			if (item.getCanFastEnd() || item.getCanFastReturn()) {
				if (getType() == TYPE_ALLY) {
					fastEndLayout.setVisibility(View.GONE);
				} else {
					fastEndLayout.setVisibility(View.VISIBLE);
					Button nowBtn = (Button) view.findViewById(R.id.mission_type_one_button_now);
					nowBtn.setOnClickListener(MissionsAbstractTabView.this);
					nowBtn.setTag(item);
					setMissionDiamondsPrice(view, item);
				}
			} else {
				fastEndLayout.setVisibility(View.GONE);
			}

		}

		private void setMissionDiamondsPrice(View view, IMissionPersonalItem item) {
			TextView diamondsCostTxtV = (TextView) view.findViewById(R.id.mission_diamonds_now_cost);

			// A fast end shows getDiamondPrice, a fast return shows getDiamondsReturn; a price of
			// 0 hides the cost text.
			if (item.getCanFastEnd()) {
				int diamondsPrice = item.getDiamondPrice();
				if (diamondsPrice != 0) {
					diamondsCostTxtV.setText(String.valueOf(diamondsPrice));
					diamondsCostTxtV.setVisibility(View.VISIBLE);
				} else {
					diamondsCostTxtV.setVisibility(View.GONE);
				}
			} else if (item.getCanFastReturn()) {
				int diamondsPrice = item.getDiamondsReturn();
				if (diamondsPrice != 0) {
					diamondsCostTxtV.setText(String.valueOf(diamondsPrice));
					diamondsCostTxtV.setVisibility(View.VISIBLE);
				} else {
					diamondsCostTxtV.setVisibility(View.GONE);
				}
			} else {
				diamondsCostTxtV.setVisibility(View.GONE);
			}

		}

		private void setMissionIcon(View view, IMissionPersonalItem missionItem) {
			int missionIconRId = IconUtils.getMissionIcon(missionItem, false);
			ImageView missionImgV = (ImageView) view.findViewById(R.id.mission_image_view);
			missionImgV.setImageResource(missionIconRId);

		}

	}

	/**
	 * Subclasses call the addCategory overloads here, in the order the sections should appear.
	 */
	protected abstract void addCategories();

	/**
	 * Keeps only items with time left, e.g. times 0, 12 and 40 give two items; since 2 < 3 the
	 * flag becomes true and a section of two rows is added.
	 */
	protected void addCategory(IMissionPersonalItem[] items, String categoryName) {
		if (items != null && items.length != 0) {
			IMissionPersonalItem[] notFinishedItems = getNotFinishedItems(items);
			hasFinishedPersonalMissionsInModel = (notFinishedItems == null || notFinishedItems.length < items.length);
			if (notFinishedItems != null && notFinishedItems.length != 0) {
				BaseAdapter adapter = (BaseAdapter) getAdapterForMissionsTypeOne(notFinishedItems);
				separatedListAdapter.addSection(categoryName, adapter);
			}
		} else {
			hasFinishedPersonalMissionsInModel = false;
		}
	}

	/**
	 * Resolves the section title from a string resource and delegates to the String overload.
	 */
	protected void addCategory(IMissionPersonalItem[] items, int categoryNameStrRId) {
		String categoryName = getRealString(categoryNameStrRId);
		addCategory(items, categoryName);
	}

	/**
	 * Transport counterpart of addCategory: same filtering and flag rule, with the title resolved
	 * only when a section is actually added.
	 */
	protected void addCategory(ITransportMissionItem[] items, int categoryNameStrRId) {
		if (items != null && items.length != 0) {
			ITransportMissionItem[] notFinishedItems = getNotFinishedItems(items);
			hasFinishedTransportMissionsInModel = (notFinishedItems == null || notFinishedItems.length < items.length);
			if (notFinishedItems != null && notFinishedItems.length != 0) {
				String categoryName = getRealString(categoryNameStrRId);
				BaseAdapter adapter = (BaseAdapter) getAdapterForMissionsTypeTwo(notFinishedItems);
				separatedListAdapter.addSection(categoryName, adapter);
			}
		} else {
			hasFinishedTransportMissionsInModel = false;
		}
	}

	/**
	 * Keeps every item whose time left is not exactly zero, preserving order; a null array yields
	 * null, and an array with every time at zero yields an empty array.
	 */
	private IMissionPersonalItem[] getNotFinishedItems(IMissionPersonalItem[] missions) {
		IMissionPersonalItem[] items;
		if (missions == null) {
			items = null;
		} else {
			List<IMissionPersonalItem> arrayList = new LinkedList<IMissionPersonalItem>();
			for (IMissionPersonalItem item : missions) {
				if (item.getTimeLeft() != 0) {
					arrayList.add(item);
				}
			}
			items = arrayList.toArray(new IMissionPersonalItem[arrayList.size()]);
			
		}
		return items;
	}

	private ITransportMissionItem[] getNotFinishedItems(ITransportMissionItem[] missions) {
		ITransportMissionItem[] items;
		if (missions == null) {
			items = null;
		} else {
			List<ITransportMissionItem> arrayList = new LinkedList<ITransportMissionItem>();
			for (ITransportMissionItem item : missions) {
				if (item.getTimeLeft() != 0) {
					arrayList.add(item);
				}
			}
			items = arrayList.toArray(new ITransportMissionItem[arrayList.size()]);
		}
		return items;
	}

	protected org.pelrirel.android.v6.custom.adapter.ItemAdapter<ITransportMissionItem> createTypeTwoTimerListAdapter(
			ITransportMissionItem[] items, ViewProvider<ITransportMissionItem> provider) {

		// A finished transport countdown notifies timerListener first, then reloads through
		// missionTimerFinished.
		TimerItemAdapter.OnItemTimerFinishedListener<ITransportMissionItem> listener = new TimerItemAdapter.OnItemTimerFinishedListener<ITransportMissionItem>() {

			@Override
			public void onItemTimerFinished(ITransportMissionItem item) {
				if (timerListener != null) {
					timerListener.onTimerFinish();
				}
				missionTimerFinished();
			}
		};

		return new TimerItemAdapter<ITransportMissionItem>(getActivity(),
				provider, items, listener) {

			@Override
			protected void setTimeLeftInSeconds(ITransportMissionItem item, long secondsLeft) {
				// The adapter counts in long seconds; the item stores an int, so the value is
				// narrowed here.
				item.setTimeLeft((int) secondsLeft);
			}

			@Override
			protected long getTimeLeftInSeconds(ITransportMissionItem item) {
				return item.getTimeLeft();
			}

			@Override
			protected boolean isTimerActive(ITransportMissionItem item) {
				// Only items with a positive time left keep counting down.
				return item.getTimeLeft() > 0;
			}

			@Override
			public boolean isEnabled(int position) {
				// Transport rows always report disabled, so tapping them never reaches
				// onItemClick; only their buttons and names respond.
				return false;
			}
		};
	}

	protected org.pelrirel.android.v6.custom.adapter.ItemAdapter<IMissionPersonalItem> createTypeOneTimerListAdapter(
			IMissionPersonalItem[] items, ViewProvider<IMissionPersonalItem> provider) {

		TimerItemAdapter.OnItemTimerFinishedListener<IMissionPersonalItem> listener = new TimerItemAdapter.OnItemTimerFinishedListener<IMissionPersonalItem>() {

			// Type-one countdowns only trigger a reload and do not notify timerListener.
			@Override
			public void onItemTimerFinished(IMissionPersonalItem item) {
				missionTimerFinished();
			}
		};

		return new TimerItemAdapter<IMissionPersonalItem>(getActivity(),
				provider, items, listener) {

			@Override
			protected void setTimeLeftInSeconds(IMissionPersonalItem item, long secondsLeft) {
				item.setTimeLeft((int) secondsLeft);
			}

			@Override
			protected long getTimeLeftInSeconds(IMissionPersonalItem item) {
				return item.getTimeLeft();
			}

			@Override
			protected boolean isTimerActive(IMissionPersonalItem item) {
				return item.getTimeLeft() > 0;
			}

			@Override
			public boolean isEnabled(int position) {
				boolean isEnabled = true;
				IMissionPersonalItem item = getItem(position);
				// Same rule as setDetailsAvailable, so a row without a visible arrow cannot be
				// opened.
				if (item.getType() == 7 && !item.getIsOwnMission()) {
					isEnabled = item.getDetailsAvailable();
				}
				return isEnabled;
			}

		};
	}

	private void missionTimerFinished() {
		// A countdown that ends while the fragment is detached or hidden sends no request.
		if (isAdded() && isVisible()) {
			reloadMissions(params);
		}
	}

	@Override
	public void refresh(Bundle params) {
		super.refresh(params);
		// Every refresh also reloads the list for the bundle passed in.
		reloadMissions(params);
	}

	private void reloadMissions(Bundle params) {
		// The screen is blocked before the request; the response arrives through the controller
		// and leads back to updateUI.
		blockScreen();
		switch (getType()) {
		case TYPE_PERSONAL:
			controller.loadPersonalMissionsList(params);
			break;
		case TYPE_ALLIANCE:
			controller.loadAllianceMissionsList(params);
			break;
		case TYPE_ALLY:
			// The ally list needs the ally's userId in params; without it an
			// IllegalArgumentException is thrown.
			if (params.containsKey("userId")) {
				int userId = params.getInt("userId");
				controller.loadAllyMissionsList(params, userId);
			} else {
				throw new IllegalArgumentException("Param is missing");
			}
			break;

		default:
			break;
		}
	}

	protected abstract int getType();

	protected abstract boolean getIsUderAttack();

	@Override
	public boolean isSwipable() {
		return false;
	}

	@Override
	public void onClick(View v) {
		// The sound plays for every click, including ids that fall through to default.
		playButtonSound();
		switch (v.getId()) {		
		case R.id.mission_type_one_button_now:
		case R.id.mission_type_two_now_button:
			finishNowMission(v);
			break;
		case R.id.mission_type_two_back_button:
			// The back button's tag is the mission item, set in setMissionBackButton;
			// cancelMission receives its id and tab with false.
			IMissionItem tag = (IMissionItem) v.getTag();
			if (tag == null) {
				throw new IllegalArgumentException("Tag not set");
			} else {
				int missionId = tag.getId();
				String tab = tag.getTab();
				controller.cancelMission(missionId, tab, false);
			}
			break;
		case R.id.mission_from_txt_v:
		case R.id.mission_to_txt_v:
			// The Integer tag was set only for positive user ids in setMissionFrom or
			// setMissionTo.
			Integer personId = (Integer) v.getTag();
			controller.openPlayerInfo(personId);
			break;
		default:
			break;
		}
	}

	private void finishNowMission(View v) {
		IMissionItem tag;
		tag = (IMissionItem) v.getTag();
		if (tag == null) {
			throw new IllegalArgumentException("Tag not set");
		} else {
			int missionId = tag.getId();
			String tab = tag.getTab();
			IMissionPersonalItem missionItem = null;

			// The diamond check applies only on the personal tab; other tabs send the request
			// directly.
			if ((this instanceof MissionsPersonalTabView) && v.getTag() instanceof IMissionPersonalItem) {
				int availableDiamonds = ((MissionsPersonalEntity) model).getAvailableDiamonds();
				missionItem = (IMissionPersonalItem) v.getTag();
				int instantCost;
				// Returning missions use the return price, e.g. a cost of 30 with 20 diamonds
				// available opens the buy dialog and sends no request.
				if (missionItem.getDirection() == 1) {
					instantCost = missionItem.getDiamondsReturn();
				} else {
					instantCost = missionItem.getDiamondPrice();
				}
				if (instantCost > availableDiamonds) {
					openBuyDiamondsDialog(instantCost, availableDiamonds);
					return;
				}
			}

			// The last argument is true only for a personal mission with direction 1, that is, a
			// fast return.
			if (missionItem != null && missionItem.getDirection() == 1) {
				controller.finishNowMission(missionId, tab, true);
			} else {
				controller.finishNowMission(missionId, tab, false);
			}

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tag comes from the type-one row view, which stores the whole mission item.
		IMissionItem tag = (IMissionItem) view.getTag();
		if (tag == null) {
			throw new IllegalArgumentException("Tag not set");
		} else {
			int type = getType();
			if (type != TYPE_ALLY) {
				controller.loadMissionDetails(tag.getId(), tag.getTab(), getType(), params);
			} else {
				// Ally details also need the ally's userId from params; if it is missing, an
				// IllegalArgumentException is thrown.
				if (params != null && params.containsKey("userId")) {
					int userId = params.getInt("userId");
					((MissionsTabController) controller).loadAllyMissionDetails(tag.getId(), tag.getTab(), type,
							userId, params);
				} else {
					throw new IllegalArgumentException("Missing params");
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.pelrirel.android.v6.mvc.controller.map.
	 * GlobalMapController.OnUpdateReceivedListener
	 * #updateReceived(java.lang.Object, android.os.Bundle)
	 */
	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle param) {
		// Any update removes the progress dialog and shows its messages; only an error-free update
		// leads to a reload.
		hideProgressDialog();
		showMessagesAndErros((BaseEntity) update);
		if (!hasError((BaseEntity) update)) {
			// A player entity from openPlayerInfo first opens the player dialog; the missions are
			// reloaded in either case.
			if (update instanceof RankingPlayersDialogEntity) {
				createPlayerDialog((RankingPlayersDialogEntity) update, param);
			}
			reloadMissions(params);
		}
	}

	private void createPlayerDialog(RankingPlayersDialogEntity update, Bundle param) {
		RankingPlayersDialogController dialogController = ControllerFactory
				.getDialogController(RankingPlayersDialog.class);
		// The hosting activity must implement IOController.IOControllerCallback, otherwise this
		// cast throws.
		dialogController.setCallback((IOController.IOControllerCallback) getActivity());

		BaseDialog dialog = DialogFactory.createEntityDialog(RankingPlayersDialog.class, update,
				dialogController, param, null);
		dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {

			@Override
			public void onClose(DialogInterface dialog) {
				// Closing the dialog re-enables the root view.
				enableRoot();
			}

		});

		dialog.setListener(new BaseDialog.DialogListener() {

			@Override
			public void onClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
				// Only the invite button acts: it sends the invitation for the chosen user and
				// dismisses the dialog.
				if (viewId == RankingPlayersDialog.INVITE) {
					int userId = resultBundle.getInt("userId");
					controller.invite(userId);
					dialog.dismiss();
				}

			}
		});

		dialog.show(getFragmentManager(), "playerDialog");

	}

	private void openBuyDiamondsDialog(int instantCost, int availableDiamonds) {
		// The dialog arguments carry both amounts so it can show how many diamonds are missing.
		Bundle args = NotEnoughDiamondsDialog.createNotEnoughDialog(availableDiamonds, instantCost);
		BaseDialog notEnoughDiamondsDialog = DialogFactory.createDialog(NotEnoughDiamondsDialog.class, args,
				new BaseDialog.DialogListener() {

					@Override
					public void onClick(BaseDialog dialog, Bundle resultBundle, int which) {
						switch (which) {
						// Only the positive button leads to the diamond purchase; any other button
						// just lets the dialog close.
						case DialogScreen.BUTTON_POSITIVE:
							((MissionsTabController) controller).openBuyDiamonds();
							break;
						default:
							break;
						}

					}
				});
		notEnoughDiamondsDialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {

			@Override
			public void onClose(DialogInterface dialog) {
				enableRoot();
			}
		});
		notEnoughDiamondsDialog.show(getFragmentManager(), "not_enough_diamonds");
	}

	public void setTimerListener(OnTimerFinishListener timerListener) {
		this.timerListener = timerListener;
	}

	/**
	 * Implemented outside this class; fired from the transport countdown listener.
	 */
	public static interface OnTimerFinishListener {
		public void onTimerFinish();
	}

	@Override
	public void onDestroy() {
		// Countdowns are stopped before the fragment is torn down.
		stopTimers();
		super.onDestroy();
	}

	private void stopTimers() {
		if (separatedListAdapter != null) {
			// Only adapters that are TimerItemAdapter instances are stopped; other section
			// adapters are left as they are.
			BaseAdapter[] adapters = separatedListAdapter.getAdapters();
			if (adapters != null) {
				for (BaseAdapter adapter : adapters) {
					if (adapter instanceof TimerItemAdapter) {
						((TimerItemAdapter) adapter).stopTimer();
					}
				}
			}
		}
	}
	
	@Override
	protected boolean getShouldBeScrollable() {
		return false;
	}
	
}
