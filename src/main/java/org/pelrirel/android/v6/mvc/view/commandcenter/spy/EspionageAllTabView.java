/*
 * Shows the espionage tab as a paged list of targets (users, independent cities and alliances),
 * each row offering spy and infiltrate actions, above a footer that can search players, recall all
 * spies and switch between current espionage and the history log. updateUI reads the log flag from
 * params, resets paging and sets footer button visibility; getItems builds the rows from the
 * model's arrays plus any rows from extra pages. Scrolling to the end of the loaded pages asks the
 * controller for the next page. Controller responses arrive in updateReceived, which sorts them by
 * entity type: it appends page rows, opens the player dialog, reports a recall, or loads a spy
 * report. Clicks on rows and footer buttons all pass through onClick, which reads the target from
 * the view's tag.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ColonTextView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.EspionageAllTabController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingPlayersDialogController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageAllTabEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.IEspionageTabItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.InfiltrateSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.RetreatAllSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayersDialog;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;
import org.pelrirel.android.v6.mvc.view.tab.TabListView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.util.UIUtils;

public class EspionageAllTabView extends
		TabListView<EspionageAllTabEntity, EspionageAllTabController, IEspionageTabItem>
		implements View.OnClickListener, AbsListView.OnScrollListener,
		GlobalMapController.OnUpdateReceivedListener {

	/**
	 * Every row uses this one layout, whatever viewType getListItemViewLayoutId is given.
	 */
	private static final int LAYOUT_R_ID = R.layout.component_espionage_tab_list_item;
	/**
	 * Page size that onScroll uses to find the last row of the loaded pages.
	 */
	private static final int ITEMS_IN_PAGE_COUNT = 20;
	private TabHostView parent;
	private LinearLayout footerLayout;
	private Button searchButton;
	private Button retreatAllButton;
	private Button historyButton;
	/**
	 * Zero-based index of the last page requested; updateUI resets it to 0 and onScroll increments
	 * it before each request.
	 */
	private int currentPage;
	/**
	 * True while the list is not idle, so onScroll requests pages only during a user scroll and
	 * not on scroll callbacks fired while the list is idle.
	 */
	private boolean isScrolling;
	/**
	 * Log mode changes the history button's label, the empty-list message, what refresh reloads
	 * and the flag passed to openEspionage.
	 */
	private boolean isLog;
	/**
	 * Copied from the latest entity; once true, onScroll stops requesting pages.
	 */
	private boolean isLastPage;

	/**
	 * Remembered at the infiltrate click so that the later InfiltrateSpiesEntity response can load
	 * that mission's report.
	 */
	private int selectedMissionId;
	/**
	 * Rows from pages after the first, appended after the model's rows in getItems; created on the
	 * first page response and cleared in updateUI.
	 */
	private List<IEspionageTabItem> itemsToAdd;

	/**
	 * Registers this view for scroll events and as the controller's update listener, so page loads
	 * and other results reach updateReceived.
	 */
	@Override
	public void initUI(View view) {
		super.initUI(view);
		setOnScrollListener(this);
		controller.setUpdateReceivedListener(this);
		footerLayout = (LinearLayout) view
				.findViewById(R.id.espionage_tabs_footer_ll);
	}

	@Override
	protected void updateUI() {
		super.updateUI();
		// Log mode depends only on whether the key is present, not on its value.
		if (params != null
				&& params.containsKey("in_espionage_history_log")) {
			isLog = true;
		} else {
			isLog = false;
		}
		updateEmptyView();

		// A fresh model replaces all loaded pages; without clearing itemsToAdd, old extra pages
		// would show again after the new model's rows.
		currentPage = 0;
		updateIsLastPage(model);
		if (itemsToAdd != null) {
			itemsToAdd.clear();
		}

		// In alliance castle and alliance rally point settlements the footer is hidden.
		if (PelriRelV6App.getCurrentSettlementType() == VillageView.VILLAGE_ALLIANCE_CASTLE
				|| PelriRelV6App.getCurrentSettlementType() == VillageView.VILLAGE_ALLIANCE_RALLY_POINT) {
			hideFooter();
		}
		// Relies on initFooter having set retreatAllButton; recall-all appears only outside the
		// log and only when the model allows it.
		if (model.getCanRecallAllSpies() && !isLog) {
			retreatAllButton.setVisibility(View.VISIBLE);
		} else {
			retreatAllButton.setVisibility(View.GONE);
		}
		updateHistoryEspionageButton();
	}

	/**
	 * The history button stays visible in log mode even without history, so the user can switch
	 * back; its label names the mode the click leads to.
	 */
	protected void updateHistoryEspionageButton() {
		if (model.getHasHistory()) {
			historyButton.setVisibility(View.VISIBLE);
		} else if (isLog) {
			historyButton.setVisibility(View.VISIBLE);
		} else {
			historyButton.setVisibility(View.GONE);
		}

		String text;
		if (!isLog) {
			text = getRealString(R.string.espionage_history);
		} else {
			text = getRealString(R.string.espionage);
		}
		historyButton.setText(text);

		// Weight sum is 3 when both optional buttons show and 2 when at least one is gone,
		// including when both are gone.
		if (historyButton.getVisibility() == View.GONE
				|| retreatAllButton.getVisibility() == View.GONE) {
			footerLayout.setWeightSum(2f);
		} else {
			footerLayout.setWeightSum(3.0f);
		}
	}

	/**
	 * Fills one row; each helper finds its own child views in the row.
	 */
	@Override
	protected void prepareItem(View view, int position,
			final IEspionageTabItem item) {
		setName(view, item);
		setPoints(view, item);
		setDistance(view, item);
		setSentSpies(view, item);
		final Button spyButton = setButton(view, item);
		setInfiltrateButton(view, item, spyButton);
	}

	private void setInfiltrateButton(View view, final IEspionageTabItem item,
			Button spyButton) {
		RelativeLayout infiltrateLayout = (RelativeLayout) view
				.findViewById(R.id.espionage_infiltrate_layout);
		Button infiltrateButton = (Button) view
				.findViewById(R.id.espionage_infiltrate_btn);
		// Infiltrate appears only when the target's capital can be spied and its type is not 8;
		// INVISIBLE rather than GONE keeps its space in the row.
		if (item.getCanSpyCapital() && item.getType() != 8) {
			infiltrateLayout.setVisibility(View.VISIBLE);
			infiltrateButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					playButtonSound();
					// The mission id must be kept here because the response comes back separately
					// in updateReceived.
					selectedMissionId = item.getSpyCapitalMissionId();
					controller.infiltrateSpies(selectedMissionId, params);
				}

			});
		} else {
			infiltrateLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Type 3 rows get the single-mission label, all others the all-missions label; the item is
	 * stored as the tag that onClick reads back.
	 */
	private Button setButton(View view, IEspionageTabItem item) {
		Button spyButt = (Button) view.findViewById(R.id.espionage_spy_btn);
		String spyMissionTxt = null;
		if (item.getType() == 3) {
			spyMissionTxt = getRealString(R.string.command_center_espionage_spy_mission_button);
			spyButt.setText(spyMissionTxt);
		} else {
			spyMissionTxt = getRealString(R.string.command_center_espionage_all_spy_missions_button);
			spyButt.setText(spyMissionTxt);
		}

		spyButt.setTag(item);
		spyButt.setOnClickListener(this);
		return spyButt;
	}

	private void setSentSpies(View view, IEspionageTabItem item) {
		TextView spiesTxtV = (TextView) view
				.findViewById(R.id.espionage_sent_spies_txt_v);
		int sentSpies = item.getSpyCount();
		UIUtils.setFormattedValue(sentSpies, spiesTxtV);
	}

	private void setDistance(View view, IEspionageTabItem item) {
		TextView distanceTxtV = (TextView) view
				.findViewById(R.id.espionage_distance_txt_v);
		int distance = item.getDistance();
		UIUtils.setFormattedValue(distance, distanceTxtV);
	}

	private void setPoints(View view, IEspionageTabItem item) {
		ColonTextView labelTxtV = (ColonTextView) view
				.findViewById(R.id.espionage_points_lbl_txt_v);
		TextView textTxtV = (TextView) view
				.findViewById(R.id.espionage_points_txt_v);
		// Barbarian camps hide the points fields, type 3 shows its level, and the other types go
		// to the overload below, which hides points for type 1.
		if (item.isBarbarianCamp()) {
			labelTxtV.setVisibility(View.GONE);
			textTxtV.setVisibility(View.GONE);
		} else if (item.getType() == 3) {
			labelTxtV.setVisibility(View.VISIBLE);
			textTxtV.setVisibility(View.VISIBLE);
			setNPCLevel(item, labelTxtV, textTxtV);
		} else {
			setPoints(item, labelTxtV, textTxtV);
		}
	}

	private void setPoints(IEspionageTabItem item, ColonTextView labelTxtV,
			TextView textTxtV) {
		// Sets visibility on both branches, so a row always shows the state that matches its
		// current item.
		if (item.getType() != 1) {
			String pointsLblTxt = getRealString(R.string.command_center_espionage_tab_points_lbl);
			labelTxtV.setText(pointsLblTxt);
			labelTxtV.setVisibility(View.VISIBLE);
			textTxtV.setVisibility(View.VISIBLE);
			int points = item.getPoints();
			UIUtils.setFormattedValue(points, textTxtV);
		} else {
			labelTxtV.setVisibility(View.GONE);
			textTxtV.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the level as plain digits, unlike points, which go through UIUtils formatting.
	 */
	private void setNPCLevel(IEspionageTabItem item, ColonTextView labelTxtV,
			TextView textTxtV) {
		String levelLblTxt = getRealString(R.string.command_center_espionage_tab_level_lbl);
		labelTxtV.setText(levelLblTxt);
		int level = item.getLevel();
		textTxtV.setText(String.valueOf(level));
	}

	/**
	 * Types 1 and 2 show their own name with an icon, and type 2's icon depends on the
	 * abandoned-empire flag; type 3 gets a generic name and no icon; any other type shows an empty
	 * name and no icon.
	 */
	private void setName(View view, final IEspionageTabItem item) {
		String name = "";
		int drawableId = -1;
		switch (item.getType()) {
		case 1:
			drawableId = R.drawable.img_player_state_9;
			name = item.getName();
			break;
		case 2:
			boolean isAbandonedEmpire = item.getIsAbandonedEmpire();
			if (isAbandonedEmpire) {
				drawableId = R.drawable.img_player_state_7;
			} else {
				drawableId = R.drawable.img_player_state_10;
			}
			name = item.getName();
			break;
		case 3:
			name = getRealString(R.string.command_center_espionage_tab_npc_name);
			break;
		}

		setNameIcon(view, drawableId, item);
		TextView nameTxtV = (TextView) view
				.findViewById(R.id.espionage_name_txt_v);
		nameTxtV.setText(name);
		// Only type 2 non-barbarian names are clickable; the tag holds the id that onClick casts
		// to Integer for openPlayerInfo.
		if (item.getType() == 2
				&& !item.isBarbarianCamp()) {
			nameTxtV.setTag(item.getId());
			UIUtils.initClickableText(getActivity(), nameTxtV, this, true);
		} else {
			UIUtils.clearClickableText(nameTxtV);
		}
	}

	private void setNameIcon(View view, int drawableId,
			IEspionageTabItem item) {
		ImageView nameImageV = (ImageView) view
				.findViewById(R.id.espionage_icon_name_img_v);
		// -1 means no icon was chosen in setName; barbarian camps never show one.
		if (drawableId != -1 && !item.isBarbarianCamp()) {
			nameImageV.setVisibility(View.VISIBLE);
			nameImageV.setImageResource(drawableId);
		} else {
			nameImageV.setVisibility(View.GONE);
		}
	}

	/**
	 * Order is users, independent cities, alliances, then the extra pages in arrival order; for
	 * example, a 20-row model plus one 20-row page gives 40 rows.
	 */
	@Override
	protected IEspionageTabItem[] getItems() {
		List<IEspionageTabItem> items = new LinkedList<IEspionageTabItem>();
		addArrayToList(model.getUsers(), items);
		addArrayToList(model.getIndependentCities(), items);
		addArrayToList(model.getAlliances(), items);

		if (itemsToAdd != null) {
			items.addAll(itemsToAdd);
		}

		return items.toArray(new IEspionageTabItem[items.size()]);
	}

	private void addArrayToList(IEspionageTabItem[] items,
			List<IEspionageTabItem> itemsList) {
		// Null or empty arrays add nothing, so a missing category never breaks the list.
		if (items != null && items.length != 0) {
			for (IEspionageTabItem item : items) {
				itemsList.add(item);
			}
		}
	}

	@Override
	protected String getEmptyListMsg() {
		String msg = getRealString(R.string.command_center_espionage_tab_empty_list_msg);
		if (isLog) {
			msg = getRealString(R.string.espionage_no_spy_missions);
		}
		return msg;
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		return LAYOUT_R_ID;
	}

	@Override
	public boolean isSwipable() {
		return false;
	}

	/**
	 * Dispatches on the clicked view's id; the button sound plays for every click, including name
	 * text.
	 */
	@Override
	public void onClick(View v) {
		playButtonSound();
		switch (v.getId()) {
		case R.id.espionage_search_button:
			controller.openPlayersSearch();
			break;
		case R.id.espionage_retreat_all_btn:
			String confirmMsg = getRealString(R.string.command_center_retreat_all_spies_confirm_msg);
			showConfirmationMessage(confirmMsg);
			break;
		case R.id.espionage_history_button:
			// The history button toggles modes; the new data arrives through the controller.
			if (!isLog) {
				controller.loadEspionageLog();
			} else {
				controller.loadEspionage();
			}
			break;

		case R.id.espionage_name_txt_v:
			Integer personId = (Integer) v.getTag();
			controller.openPlayerInfo(personId);
			break;

		case R.id.espionage_spy_btn:
			// A spy button without its item tag is treated as a programming error.
			IEspionageTabItem item = (IEspionageTabItem) v.getTag();
			if (item == null) {
				throw new IllegalArgumentException("Tag not set");
			}
			int id = item.getId();
			int type = item.getType();
			// Barbarian camps also pass their holding id to openEspionage.
			if (item.isBarbarianCamp()) {
				controller.openEspionage(id, type, item.getHoldingId(), isLog,
						params);
			} else {
				controller.openEspionage(id, type, isLog, params);
			}
			break;
		}
	}

	/**
	 * The recall request is sent and the button hidden at once; the success message comes later in
	 * updateReceived.
	 */
	@Override
	protected void confirmDialogPositiveButton(BaseDialog dialogFactory) {
		super.confirmDialogPositiveButton(dialogFactory);
		controller.retreatAllSpies();
		retreatAllButton.setVisibility(View.GONE);
	}

	@Override
	protected int getFooterViewLayoutId() {
		return R.layout.component_espionage_tab_footer;
	}

	@Override
	protected void initFooter(LayoutInflater inflater, ViewGroup view) {
		super.initFooter(inflater, view);
		searchButton = (Button) view.findViewById(R.id.espionage_search_button);
		searchButton.setOnClickListener(this);
		retreatAllButton = (Button) view
				.findViewById(R.id.espionage_retreat_all_btn);
		retreatAllButton.setOnClickListener(this);
		historyButton = (Button) view
				.findViewById(R.id.espionage_history_button);
		historyButton.setOnClickListener(this);
	}

	/**
	 * Reloads whichever mode is active: the log, or the current espionage list.
	 */
	@Override
	public void refresh(Bundle params) {
		super.refresh(params);
		if (isLog) {
			controller.loadEspionageLog();
		} else {
			controller.reloadEspionage();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			isScrolling = false;
		} else {
			isScrolling = true;
		}
	}

	/**
	 * For example, with currentPage 0 the loaded rows end at index 19; with firstVisibleItem 12
	 * and visibleItemCount 8, bottomIndex is 19, so page 1 is requested and the next trigger is
	 * index 39.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (isLastPage) {
			return;
		}

		if (isScrolling) {
			// request the next page once the last item of the loaded pages is visible
			int pageItemCounts = (currentPage + 1) * ITEMS_IN_PAGE_COUNT;
			int bottomIndex = firstVisibleItem + visibleItemCount - 1;
			if (bottomIndex == pageItemCounts - 1) {
				controller.loadMoreEspionageItems(++currentPage);
			}
		}
	}

	/**
	 * All progress and loading dialogs are hidden first, and an entity with errors shows its
	 * messages and stops; otherwise each instanceof check runs on its own.
	 */
	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle param) {
		getParent().hideProgressDialog();
		hideProgressDialog();
		hideLoadingDialog();
		if (update instanceof BaseEntity) {
			BaseEntity baseEntity = (BaseEntity) update;
			if (hasError(baseEntity)) {
				showMessagesAndErros(baseEntity);
				return;
			}
		}
		if (update instanceof RankingPlayersDialogEntity) {
			createPlayerDialog((RankingPlayersDialogEntity) update, param);
		}
		if (update instanceof RetreatAllSpiesEntity) {
			RetreatAllSpiesEntity result = (RetreatAllSpiesEntity) update;
			if (result.getSuccess()) {
				showPositiveMessage(R.string.command_center_successful_retreat_all_spies);
			}
		}
		if (update instanceof InfiltrateSpiesEntity) {
			// loadSpyReport is given params, so an empty Bundle is created when none exists.
			if (params == null) {
				params = new Bundle();
			}
			controller.loadSpyReport(selectedMissionId, false, params);
		}
		// A page response updates isLastPage from that page, adds its non-null arrays to
		// itemsToAdd, and refreshListView then rebuilds the rows through getItems.
		if (update instanceof EspionageAllTabEntity) {
			if (itemsToAdd == null) {
				itemsToAdd = new LinkedList<>();
			}
			EspionageAllTabEntity modelToAdd = (EspionageAllTabEntity) update;
			updateIsLastPage(modelToAdd);
			if (modelToAdd.getUsers() != null) {
				addArrayToList(modelToAdd.getUsers(), itemsToAdd);
			}
			if (modelToAdd.getIndependentCities() != null) {
				addArrayToList(modelToAdd.getIndependentCities(), itemsToAdd);
			}

			if (modelToAdd.getAlliances() != null) {
				addArrayToList(modelToAdd.getAlliances(), itemsToAdd);
			}

			refreshListView();
		}
	}

	/**
	 * Sets the hosting activity as the dialog controller's callback, so the activity must
	 * implement IOControllerCallback or the cast fails; closing the dialog re-enables the root
	 * view.
	 */
	private void createPlayerDialog(RankingPlayersDialogEntity update,
			Bundle param) {
		RankingPlayersDialogController dialogController = ControllerFactory
				.getDialogController(RankingPlayersDialog.class);

		dialogController
				.setCallback((IOController.IOControllerCallback) getActivity());
		BaseDialog dialog = DialogFactory.createEntityDialog(
				RankingPlayersDialog.class, update, dialogController, param,
				null);
		dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {

			@Override
			public void onClose(DialogInterface dialog) {
				enableRoot();
			}
		});

		dialog.setListener(new BaseDialog.DialogListener() {

			@Override
			public void onClick(BaseDialog dialog, Bundle resultBundle,
					int viewId) {
				// Only the INVITE action is handled; it reads userId from the result bundle,
				// invites that user and dismisses the dialog.
				if (viewId == RankingPlayersDialog.INVITE) {
					int userId = resultBundle.getInt("userId");
					controller.invite(userId);
					dialog.dismiss();
				}
			}

		});
		dialog.show(getFragmentManager(), "playerDialog");
	}

	/**
	 * Called with the full model in updateUI and with each page entity in updateReceived, so the
	 * flag follows whichever arrived last.
	 */
	private void updateIsLastPage(EspionageAllTabEntity modelToAdd) {
		isLastPage = modelToAdd.getIsLastPage();
	}

	/**
	 * updateReceived calls hideProgressDialog on this parent, so setParent must have been called
	 * before any update arrives.
	 */
	public TabHostView getParent() {
		return parent;
	}

	public void setParent(TabHostView parent) {
		this.parent = parent;
	}
}
