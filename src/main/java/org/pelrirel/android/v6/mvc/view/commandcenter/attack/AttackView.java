/*
 * Screen where the user chooses how many units of each type to send into an attack, picks a
 * formation, a general and boost items, and then passes the choice to the controller. initUI wires
 * the views once, and updateUI runs again after each model refresh: it fills the grid, redraws the
 * footer and general, and after layout restores any selection saved in params. The selection is
 * held in two parallel lists, selectedArmyList and selectedArmyPositions, whose indexes must stay
 * aligned, while pillage and maxCargo hold running sums without bonuses. prepareArmy copies the
 * selection into params before calls that leave the screen or reload it. updateReceived routes the
 * server's answer either to a confirmation dialog or to a mission list.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.attack;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EventListener;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.SelectItemAdapter;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.GreatPeopleView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.attack.AttackController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.shop.ItemDialog;
import org.pelrirel.android.v6.mvc.view.state.SwipableViewState;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.DisplayUtil;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.VersionUtil;

/**
 * One instance handles button clicks (dispatched by integer view tag), grid taps, controller
 * updates, boost item dialog requests and the garrison checkbox.
 */
public class AttackView extends AbstractView<AttackEntity, AttackController>
		implements View.OnClickListener,
		AdapterView.OnItemClickListener, GlobalMapController.OnUpdateReceivedListener, SelectItemAdapter.ItemClickListener,
		CompoundButton.OnCheckedChangeListener {
	/**
	 * Key under which onNextClicked stores the selected boost item types as an int array.
	 */
	public static final String BUNDLE_KEY_IMPERIAL_ITEMS = "bundle_key_imperial_items";
	public static final int ALL_ID = 5;
	/**
	 * Integer tags set on the clickable views; onClick switches on them, so every value in this
	 * group must stay distinct.
	 */
	private static final int SELECT_FORMATION_TAG = 1;
	private static final int SELECT_UNITS_TAG = 2;
	private static final int CANCEL_SELECTION_TAG = 3;
	private static final int RESET_ID = 4;
	private static final int NEXT_ID = 6;
	/**
	 * onNextClicked shows an error dialog instead of continuing when the selected units add up to
	 * less than this.
	 */
	private static final int MINIMUM_ARMY_FOR_ATTACK = 100;

	private GridView attackGridView;

	private TextView selectedViewRemainingUnits;
	private TextView selectedCountTextView;
	private TextView emptyView;
	/**
	 * The adapter holds this same list reference, so clearing and refilling it and then calling
	 * notifyDataSetChanged is what updates the grid.
	 */
	private List<Serializable> list;

	private AttackAdapter adapter;
	private AttackEntity.FormationsItem[] formations;
	/**
	 * Grid positions index straight into this array; getGridItem bounds-checks taps against its
	 * length.
	 */
	private AttackEntity.ArmyOnFieldItem[] armyItems;
	private AttackEntity.ArmyOnFieldItem selectedArmyItem;
	/**
	 * Paired with selectedArmyPositions: entry k of this list is the army chosen from the grid
	 * tile at entry k of that list, so every add or remove must change both lists at the same
	 * index.
	 */
	private List<AttackerArmy> selectedArmyList;
	private LinearLayout selectUnitsLayout;
	private CustomSlider slider;

	/**
	 * -1 means no tile is open in the slider footer.
	 */
	private int selectedItemPosition;
	private int selectedFormationPosition;
	private int selectedFormationId;
	private List<Integer> selectedArmyPositions;
	/**
	 * Raw sums of count times per-unit cargo or pillage; the general and global bonuses are
	 * applied only when updateCargoAndPillage displays them.
	 */
	private int maxCargo;
	private int pillage;
	private EditText selectFormation;
	private View selectedView;

	private Button selectUnitButton;
	private Button cancelUnitSelectionButton;

	private GreatPeopleView person;
	private boolean isEmptyPerson;

	private LinearLayout firstFooter;
	private LinearLayout firstFooterFormation;
	private LinearLayout pillageLayout;
	private TextView pillageTextView;

	/**
	 * Set by updateIsAllianceHolding; when true, the cargo and pillage row, the general and the
	 * boost items are hidden and the general id sent is 0.
	 */
	private boolean isAllianceHoldingOrAttackToAllianceHolding;
	private Button resetButton;
	private Button allButton;
	private Button nextButton;
	private LinearLayout maxCargoPillageLayout;
	private TextView maxCargoTextView;
	/**
	 * Recomputed by prepareArmy from the selected unit types and written into params.
	 */
	private boolean armyCanDamageFortress;
	/**
	 * Result of the controller's attack request; false means no request went out, so the screen is
	 * unblocked again.
	 */
	private boolean attackSentToServer;
	private FrameLayout garrisonGroup;
	private CheckBox garrisonCB;
	private TextView boostText;
	private boolean isFromNpc;
	private RelativeLayout generalGroup;
	private FrameLayout itemsGroup;
	private ImageView leftArrow;
	private ImageView rightArrow;
	private SelectItemAdapter selectItemAdapter;
	private RecyclerView itemsRecycler;

	/**
	 * Set when the user leaves for the shop from an item dialog, so that onResume reloads the data
	 * once; updateItems clears it when fresh data arrives.
	 */
	private boolean shouldUpdateOnResume;

	public AttackView() {
		// Tells the base view which footer layout to inflate for this screen.
		baseFooterLayout = R.layout.footer_attack;
	}

	@Override
	protected void initUI(View view) {
		controller.setUpdateReceivedListener(this);
		// The list and adapter must exist before initGridView attaches the adapter to the grid.
		initListAndAdapter();
		initGridView(view);
		initFirstFooter(view);
		initSecondFooter(view);
		selectedItemPosition = -1;
		selectedView = null;
		selectedViewRemainingUnits = null;
		selectedArmyItem = null;
		armyItems = new AttackEntity.ArmyOnFieldItem[0];// empty array but not null
		selectedArmyList = new ArrayList<>();
		selectedArmyPositions = new ArrayList<>();
		person = (GreatPeopleView) view.findViewById(R.id.great_person_id);
		generalGroup = (RelativeLayout) view.findViewById(R.id.general_group);
		boostText = (TextView) view.findViewById(R.id.boost_text);
		itemsGroup = (FrameLayout) view.findViewById(R.id.items_group);
		leftArrow = (ImageView) view.findViewById(R.id.left_arrow);
		rightArrow = (ImageView) view.findViewById(R.id.right_arrow);
		itemsRecycler = (RecyclerView) view.findViewById(R.id.items_recycler);
		// Starts with no items; updateItems fills it, and this view is the click listener, so item
		// taps arrive in onDialogRequested.
		selectItemAdapter = new SelectItemAdapter(getContext(), null, this, getResources().getDimensionPixelSize(R.dimen.dp55));
		itemsRecycler.setAdapter(selectItemAdapter);
		garrisonGroup = (FrameLayout) view.findViewById(R.id.garrison);
		garrisonCB = (CheckBox) view.findViewById(R.id.cb_army_garrison);
		// The box is unchecked before the listener is attached, so setting this initial state does
		// not run the selection-clearing code in onCheckedChanged.
		garrisonCB.setChecked(false);
		garrisonCB.setOnCheckedChangeListener(this);
		// Swipe handling is turned off over the boost item row whenever the current state supports
		// swiping.
		if(state instanceof SwipableViewState) {
			((SwipableViewState) state).disableSwipeForView(itemsGroup);
		}
	}

	/**
	 * Second footer: a slider with select and cancel buttons, shown instead of the first footer
	 * while a tile is open.
	 */
	private void initSecondFooter(View view) {
		selectUnitsLayout = (LinearLayout) view
				.findViewById(R.id.attack_footer_select_units_layout);
		slider = (CustomSlider) view
				.findViewById(R.id.attack_footer_select_custom_slider);
		selectUnitButton = (Button) view
				.findViewById(R.id.attack_footer_select_button);
		selectUnitButton.setTag(SELECT_UNITS_TAG);
		selectUnitButton.setOnClickListener(this);
		cancelUnitSelectionButton = (Button) view
				.findViewById(R.id.attack_footer_cancel_button);
		cancelUnitSelectionButton.setTag(CANCEL_SELECTION_TAG);
		cancelUnitSelectionButton.setOnClickListener(this);
	}

	private void initListAndAdapter() {
		list = new ArrayList<>();
		adapter = new AttackAdapter();
		adapter.setItems(list);
	}

	private void initGridView(View view) {
		attackGridView = (GridView) view.findViewById(R.id.attack_grid_view);
		attackGridView.setAdapter(adapter);
		attackGridView.setOnItemClickListener(this);
		this.emptyView = (TextView) view.findViewById(R.id.empty_view);
		attackGridView.setEmptyView(this.emptyView);
	}

	/**
	 * First footer: the formation field, the cargo and pillage values, and the reset, all and next
	 * buttons.
	 */
	private void initFirstFooter(final View view) {
		firstFooter = (LinearLayout) view
				.findViewById(R.id.attack_first_footer);
		firstFooterFormation = (LinearLayout) view
				.findViewById(R.id.attack_first_footer_formation);
		maxCargoPillageLayout = (LinearLayout) view
				.findViewById(R.id.attack_footer_cargo_pillage_layout);
		maxCargoTextView = (TextView) view
				.findViewById(R.id.attack_max_cargo_value);
		pillageTextView = (TextView) view
				.findViewById(R.id.attack_pillage_value);
		selectFormation = (EditText) view
				.findViewById(R.id.attack_formation_edit_text);
		pillageLayout = (LinearLayout) view
				.findViewById(R.id.attack_pillage_linear_layout);
		// The formation EditText works as a button and opens the picker dialog through onClick.
		selectFormation.setTag(SELECT_FORMATION_TAG);
		selectFormation.setOnClickListener(this);
		resetButton = (Button) view.findViewById(R.id.attack_footer_reset_button);
		resetButtonParamas();
		allButton = (Button) view.findViewById(R.id.attack_footer_all_button);
		allButton.setTag(ALL_ID);
		allButton.setOnClickListener(this);
		nextButton = (Button) view.findViewById(R.id.attack_footer_next_button);
		nextButton.setSingleLine();
		nextButton.setEllipsize(TextUtils.TruncateAt.END);
		nextButton.setTag(NEXT_ID);
		nextButton.setOnClickListener(this);
	}
	
	/**
	 * Only for display codes 1 or 2, the right padding becomes 5dp plus twice the left padding.
	 * Example: left 10px and 5dp equal to 10px give padding 20, and the right side is set to 20 +
	 * 10 = 30px.
	 */
	private void resetButtonParamas() {
		resetButton.setSingleLine();
		resetButton.setEllipsize(TextUtils.TruncateAt.END);
		resetButton.setTag(RESET_ID);
		int screendResolution = DisplayUtil.getDimentions();
        if(screendResolution == 1 || screendResolution == 2) {
			int padding = DisplayUtil.pxFromDp(5, getActivity());
			padding = padding + resetButton.getPaddingLeft();
			resetButton.setPadding(
					resetButton.getPaddingLeft(), 
					resetButton.getPaddingTop(), 
					padding + resetButton.getPaddingLeft(), 
					resetButton.getPaddingBottom());
        }
		resetButton.setOnClickListener(this);
	}

	@Override
	protected void updateUI() {
		// Order matters here: the alliance flag feeds isEmptyPerson, the general and the items;
		// the grid must be filled before updateFooter runs checkIsAllEnabled on armyItems; and
		// onEmptyView reads the adapter after it has been refilled.
		updateIsAllianceHolding();
		updateIsFromNpc();
		updateIsEmptyPerson();
		updateGreatPerson();
		updateItems();
		updateGridView();
		updateFooter();
		// The saved selection can only be redrawn once the grid has laid out its child tiles, so
		// restoration waits for the next layout pass.
		updateGridViewAfterBeingDrawn();
		onEmptyView();
		showErrorFromTradePost();
		resetOnSwipe();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared before refreshing so that a later resume does not trigger a second
		// reload.
		if (shouldUpdateOnResume) {
			shouldUpdateOnResume = false;
			controller.refresh(params);
		}
	}

	private void updateItems() {
		// Boost items are shown only when the model has at least one and the attack does not
		// involve an alliance holding; INVISIBLE keeps their space in the layout.
		if (model.getImperialItems() != null && model.getImperialItems().length > 0 && !isAllianceHoldingOrAttackToAllianceHolding) {
			itemsGroup.setVisibility(View.VISIBLE);
			boostText.setVisibility(View.VISIBLE);
			selectItemAdapter.update(model.getImperialItems());
		} else {
			itemsGroup.setVisibility(View.INVISIBLE);
			boostText.setVisibility(View.INVISIBLE);
		}
		// The model has just been refreshed, so any reload that was pending for onResume is
		// dropped.
		shouldUpdateOnResume = false;
	}

	private void resetOnSwipe() {
		// A "reset_attack" key in params triggers one reset, and the key is removed so that later
		// updates do not reset again.
		if(params != null && params.containsKey("reset_attack")) {
			onResetClicked();
			params.remove("reset_attack");
		}
	}

	private void showErrorFromTradePost() {
		// Only while resumed and for holding type 4: the content is cleared and an error dialog is
		// shown. Closing the dialog calls the superclass back handling, which bypasses this
		// class's routed onBackPressed.
		if (isResumed() && model.getHoldingType() == 4) {
			viewContainer.removeAllViews();
			String message = getRealString(R.string.forbidden_attack_from_trade_post);
			BaseDialog dialog = DialogFactory.createErrorDialog(message);
			dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
				@Override
				public void onClose(DialogInterface dialog) {
					AttackView.super.onBackPressed();
				}
			});
			dialog.show(getFragmentManager(), "AttackView");
		}
	}

	@Override
	public void refresh(Bundle params) {
		GlobalData globalData = model.getGlobalData();
		// With tutorial data present, the incoming bundle is ignored: the selection is cleared and
		// the controller reloads with the params already held.
		if(globalData != null && globalData.getTutorialData() != null) {
			deselectSelectedUnit();
			nextButton.setEnabled(true);
			onResetClicked();
			controller.reload(this.params);
		} else {
			super.refresh(params);
			// Outside the tutorial, a new general chosen elsewhere is merged into this.params, and
			// the attack is reloaded with it.
			if (params.containsKey("from_attack_general_view")) {
				boolean newAttackGeneral = params.getBoolean("from_attack_general_view");
				if (newAttackGeneral) {
					this.params.putAll(params);
					controller.reloadAttackWithNewGeneral(this.params);
				}
			}
		}
	}

	private void onEmptyView() {
		// With no units in the grid, both footers are hidden.
		if (adapter.isEmpty()) {
			hideFooter();
		} else {
			showFooter();
		}
	}

	private void updateIsAllianceHolding() {
		if (params != null) {
			// This is recomputed only when params exist; otherwise the previous value is kept.
			// getInt yields 0 for a missing key.
			isAllianceHoldingOrAttackToAllianceHolding = isAtAllianceHolding() || params.getInt("attack_holding_type") == GlobalMapView.ALLIANCE_CASTLE
					|| params.getInt("attack_holding_type") == GlobalMapView.RALLY_POINT;
		}
		if (isAllianceHoldingOrAttackToAllianceHolding) {
			maxCargoPillageLayout.setVisibility(View.GONE);
		} else {
			maxCargoPillageLayout.setVisibility(View.VISIBLE);
		}
	}

	private boolean isAtAllianceHolding() {
		return PelriRelV6App.getCurrentSettlementType() == VillageView.VILLAGE_ALLIANCE_CASTLE
				|| PelriRelV6App.getCurrentSettlementType() == VillageView.VILLAGE_ALLIANCE_RALLY_POINT;
	}
	
	private void updateIsFromNpc() {
		// Changes only when the key is present, so an earlier value survives later updates that
		// lack it.
		if (params != null && params.containsKey("turn_into_vassal_attack_annex")) {
			isFromNpc = params.getBoolean("turn_into_vassal_attack_annex");
		}
	}

	private void updateIsEmptyPerson() {
		int generalId = 0;
		if (model.getTopGeneral() != null) {
			generalId = model.getTopGeneral().getId();
		}
		// A general id of 0, or an alliance-holding attack, counts as having no general.
		if(generalId == 0 || isAllianceHoldingOrAttackToAllianceHolding) {
			isEmptyPerson = true;
		} else {
			isEmptyPerson = false;
		}
	}

	private void updateGridViewAfterBeingDrawn() {
		// The listener fires once after the next layout, restores any saved selection, and then
		// removes itself using whichever removal method matches the platform version.
		attackGridView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@SuppressLint("NewApi")
					@Override
					public void onGlobalLayout() {
						updateAttackState();
						if (VersionUtil.hasJellyBean()) {
							attackGridView.getViewTreeObserver()
									.removeOnGlobalLayoutListener(this);
						} else {
							attackGridView.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
						}
					}
				});
	}

	private void updateGreatPerson() {
		AttackEntity.TopGeneral topGeneral = null;
		// The general panel appears only when units are on the field and the attack is not
		// alliance-related; a missing top general is replaced by an empty placeholder marked with
		// isEmptyPerson.
		if (model.getArmyOnField() != null && model.getArmyOnField().length > 0 && !isAllianceHoldingOrAttackToAllianceHolding) {
			if (model.getTopGeneral() != null) {
				topGeneral = model.getTopGeneral();
				isEmptyPerson = false;
			} else {
				topGeneral = new AttackEntity.TopGeneral();
				isEmptyPerson = true;
			}
		}

		if (topGeneral != null) {
			person.setOnGreatPersonClickController(controller);
			person.setIsGeneral(true);
			person.setReload();
			// The stop and reload handlers are wired only outside the tutorial flow.
			if(!getShowTutorial()) {
				if (model.getHasPalace() && !isInTutorial) {
					person.setPersonStop(true);
				}
				ImageView personStop = (ImageView) person
						.findViewById(R.id.person_stop);
				// Stop sends general id 0 and saves the current selection into params first, so
				// that updateAttackState can restore it after the reload (keyed by
				// from_attack_general_view).
				personStop.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						params.putInt("attack_general_id", 0);
						params.putBoolean("from_attack_general_view", true);
						prepareArmy();
						controller.reloadAttackWithNewGeneral(params);
					}
				});
				ImageView personReload = (ImageView) person
						.findViewById(R.id.person_reload);
				// Reload also saves the selection; with the placeholder showing, it asks the
				// controller for a general by setting attack_empty_general.
				personReload.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						prepareArmy();
						if (isEmptyPerson) {
							params.putBoolean(
									"attack_empty_general",
									true);
						}
						controller.onReloadAttackGeneral(params);
					}
				});
			}
			boolean isEmperor = topGeneral.getIsEmperor();
			person.updatePerson(topGeneral, isEmperor);
			if (isEmptyPerson) {
				person.setEmptyAttackGeneral();
				isEmptyPerson = true;
			}
			// The person view is active only when a real general is shown.
			person.setIsPersonActive(!isEmptyPerson);
			generalGroup.setVisibility(View.VISIBLE);
		} else {
			generalGroup.setVisibility(View.GONE);
		}
	}

	private void updateGridView() {
		// The garrison checkbox is shown once a total army exists and is never hidden here.
		if(model.getTotalArmy() != null && model.getTotalArmy().length > 0) {
			garrisonGroup.setVisibility(View.VISIBLE);
		}
		list.clear();
		// Unchecked garrison uses the total army, and checked garrison uses the army on the field;
		// the army on the field is also the fallback when the total is empty. If both are empty,
		// the list stays empty.
		if (model.getTotalArmy() != null && model.getTotalArmy().length > 0 && !garrisonCB.isChecked()) {
			armyItems = model.getTotalArmy();
			Collections.addAll(list, armyItems);
		} else if (model.getArmyOnField() != null
				&& model.getArmyOnField().length > 0) {
			armyItems = model.getArmyOnField();
			Collections.addAll(list, armyItems);
		}
		adapter.notifyDataSetChanged();
	}

	private void updateFooter() {
		// Each footer update selects the first formation again; when returning from another
		// screen, updateFormations later puts the saved one back.
		if (model.getFormations() != null && model.getFormations().length > 0) {
			firstFooterFormation.setVisibility(View.VISIBLE);
			formations = model.getFormations();
			selectedFormationPosition = 0;
			selectedFormationId = formations[selectedFormationPosition]
					.getId();
			String selectedFormationName = formations[selectedFormationPosition]
					.getName();
			selectFormation.setText(selectedFormationName);
		}
		showMainFooter();
		// The displayed cargo and pillage are reset to 0 here; they only change again through
		// updateCargoAndPillage.
		maxCargoTextView.setText(CustomLocaleUtil.formatWithLocale("%d",0));
		pillageTextView.setText(CustomLocaleUtil.formatWithLocale("%d",0));
		
		String attackString = getRealString(R.string.attack);
		// For vassal or annex attacks on an NPC, the next button reads as attack and pillage is
		// hidden.
		if (isFromNpc) {
			nextButton.setText(attackString);
			pillageLayout.setVisibility(View.GONE);
		}
		updateResetVisibillity();
		checkIsAllEnabled();
	}

	private void showMainFooter() {
		// The formation row follows whether formations have ever been loaded, not whether the
		// current model has any.
		if (formations != null) {
			firstFooterFormation.setVisibility(View.VISIBLE);
		} else {
			firstFooterFormation.setVisibility(View.GONE);
		}
		setMainFooterVisibility(View.VISIBLE);
		selectUnitsLayout.setVisibility(View.GONE);
		hideKeyboard();
	}

	private void showSelectUnitsFooter() {
		// Reopening a tile that is already selected puts the slider at its earlier count,
		// overriding the 0 that onItemClick just set.
		if (selectedArmyPositions.contains(selectedItemPosition)) {
			int index = selectedArmyPositions.indexOf(selectedItemPosition);
			int newValue = selectedArmyList.get(index).getCount();
			slider.setValue(newValue);
		}
		setMainFooterVisibility(View.GONE);
		selectUnitsLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected boolean isSwipable() {
		return true;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.attack);
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.view_attack;
	}

	@Override
	public void onBackPressed() {
		// Back goes to the command center or to the aggressors list when params say the screen was
		// opened from there; otherwise it uses the default handling.
		if(params!=null){
			if (params.containsKey("from_command_center")) {
				controller.openCommandCenter();
			} else if (params.containsKey("go_to_aggressors")) {
				controller.loadAggressors();
			} else {
				super.onBackPressed();
			}
		}else{
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		playButtonSound();
		// Every view routed here must carry an Integer tag, because the tag is unboxed before the
		// switch.
		int tag = (Integer) v.getTag();
		switch (tag) {
			case RESET_ID:
				onResetClicked();
				break;
			case SELECT_UNITS_TAG:
				selectUnits();
				break;
			case ALL_ID:
				onAllClicked();
				break;
			case NEXT_ID:
				onNextClicked();
				break;
			// Cancel closes the slider and deselects the tile but leaves the existing selection
			// lists untouched.
			case CANCEL_SELECTION_TAG:
				showMainFooter();
				onDeselect();
				break;
			case SELECT_FORMATION_TAG:
				openFormationDialog();
				break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
			// Switching between garrison and total army changes which array the grid positions
			// refer to, so the whole selection and both totals are cleared before the grid is
			// refilled.
			case R.id.cb_army_garrison:
				deselectSelectedUnit();
				selectedItemPosition = -1;
				selectedView = null;
				selectedViewRemainingUnits = null;
				selectedArmyItem = null;
				selectedArmyList.clear();
				selectedArmyPositions.clear();
				pillage = 0;
				maxCargo = 0;
				setAllButtonEnabled(true);
				resetButton.setEnabled(false);
				showMainFooter();
				onDeselect();
				updateGridView();
				break;
		}
	}

	private void onNextClicked() {
		blockScreen();
		int armyCount = 0;
		// The loop stops as soon as the threshold is reached, because only that fact matters.
		// Example: counts 60, 30 and 20 reach 110 on the third entry, and the loop stops there.
		for (AttackerArmy armyItem : selectedArmyList) {
			armyCount += armyItem.getCount();
			if (armyCount >= MINIMUM_ARMY_FOR_ATTACK) {
				break;
			}
		}
		// prepareArmy and the puts below write into params, so it must exist.
		if (params == null) {
			setParams(new Bundle());
		}
		if (armyCount >= MINIMUM_ARMY_FOR_ATTACK) {
			prepareArmy();
			int generalId = 0;
			// A placeholder general or an alliance attack sends 0; otherwise the top general's id
			// is sent, or 0 if the model has none.
			if (isEmptyPerson || isAllianceHoldingOrAttackToAllianceHolding) {
				generalId = 0;
			} else if(model.getTopGeneral() != null){
				generalId = model.getTopGeneral().getId();
			}
			params.putInt("attack_general_id", generalId);
			ArrayList<ImperialItem> selectedItems = selectItemAdapter.getSelectedItems();
			int[] selectedItemTypes = new int[selectedItems.size()];
			int i = 0;
			for (ImperialItem imperialItem : selectedItems) {
				selectedItemTypes[i] = imperialItem.getType();
				i++;
			}
			params.putIntArray(BUNDLE_KEY_IMPERIAL_ITEMS, selectedItemTypes);
			// A normal attack goes to step 2; attacks from the global map, espionage or aggressors
			// use the combined entry point; NPC attacks (isFromNpc) go straight to the server. A
			// false return means nothing was sent, so the screen is unblocked.
			boolean fromGlobalMap = params.getBoolean("attack_from_global_map");
			if (!(fromGlobalMap || params.containsKey("from_espionage") || params.containsKey("from_aggressors"))
					|| isFromNpc) {
				if (!isFromNpc) {
					controller.openAttackStep2(params);
				} else if (isFromNpc) {
					if (params.containsKey("attack_type")) {
						int attackType = params.getInt("attack_type");
						// Vassal and annex attacks, and NPC annex attacks carrying the extra flag,
						// are sent directly. Other NPC attacks are marked with
						// attack_from_global_map_on_npc, which updateReceived reads to decide
						// whether the user must confirm.
						if (attackType == AttackConstants.ATTACK_TYPE_VASSAL || attackType == AttackConstants.ATTACK_TYPE_ANNEX || (attackType == AttackConstants.ATTACK_TYPE_ANNEX_NPC && params.containsKey("with_ATTACK_TYPE_ANNEX_NPC"))) {
							attackSentToServer = controller.loadAttack(params);
							if(!attackSentToServer) {
								unblockScreen();
							}
							return;
						}
					}
					params.putBoolean("attack_from_global_map_on_npc", true);
					attackSentToServer = controller.loadAttack6058(params);
					if(!attackSentToServer) {
						unblockScreen();
					}
				} else {
					unblockScreen();
				}
			} else {
				boolean serverHit = controller.openAttackStep2FromGlobalMapOrEspionage(params);
				if(!serverHit) {
					unblockScreen();
				}
			}
		} else {
			// The dialog's close handler unblocks the screen that was blocked at the start of this
			// method.
			openErrorDialog(R.string.attack_cant_attack_with_less_than_100);
		}
	}

	/**
	 * Writes the selection into params as two arrays in list order, plus the formation id; callers
	 * must make sure params is not null.
	 */
	private void prepareArmy() {
		armyCanDamageFortress = false;
		String[] attackerUnitsTypes = new String[selectedArmyList.size()];
		int[] attackerUnitsCount = new int[selectedArmyList.size()];
		for (int i = 0; i < selectedArmyList.size(); i++) {
			AttackerArmy army = selectedArmyList.get(i);
			attackerUnitsTypes[i] = army.getType();
			attackerUnitsCount[i] = army.getCount();
			String identifier = army.getType().toLowerCase();
			// A unit type counts toward the fortress flag unless its lowercased identifier starts
			// with s or k or is exactly "ct". Example: S1 and K2 leave the flag false, and adding
			// A1 makes it true.
			if (!identifier.startsWith("s") && !identifier.startsWith("k") && !identifier.equals("ct")) {
				armyCanDamageFortress = true;
			}
		}
		params.putBoolean("army_more_than_cavalry_archers",
				armyCanDamageFortress);
		params.putStringArray("selected_units_army_type",
				attackerUnitsTypes);
		params.putIntArray("selected_units_army_count", attackerUnitsCount);
		params.putInt("selected_formation_id", selectedFormationId);
	}

	private void updateAttackState() {
		// Runs only when returning from step 2 or from the general view; both keys are removed so
		// that the restoration happens once.
		if (params != null && (params.containsKey("from_attack_step_2")
				|| params.containsKey("from_attack_general_view"))) {
			int generalId = params.getInt("attack_general_id");
			if (generalId == 0) {
				isEmptyPerson = true;
			} else {
				isEmptyPerson = false;
			}
			params.remove("from_attack_step_2");
			params.remove("from_attack_general_view");
			updateSavedArmyState();
		}
	}

	/**
	 * Rebuilds the selection from the arrays saved in params when returning from step 2 or the
	 * general view. A saved type with no matching tile is skipped. Only the tiles on screen are
	 * redrawn; every saved count still goes into the totals.
	 */
	private void updateSavedArmyState() {
		updateFormations();
		pillage = 0;
		maxCargo = 0;
		selectedArmyList.clear();
		selectedArmyPositions.clear();
		int[] selectedArmyCount = params
				.getIntArray("selected_units_army_count");
		String[] selectedArmyType = params
				.getStringArray("selected_units_army_type");
		// show only edited units
		if (selectedArmyType != null && selectedArmyType.length > 0) {
			resetButton.setEnabled(true);
			int allRemainingCount = 0;
			// Each grid tile is matched against each saved type, so positions follow grid order
			// rather than saved order.
			for (int i = 0; i < armyItems.length; i++) {
				for (int j = 0; j < selectedArmyType.length; j++) {
					if (armyItems[i].getType().equals(selectedArmyType[j])) {
						AttackerArmy army = new AttackerArmy();
						army.setCount(selectedArmyCount[j]);
						army.setType(selectedArmyType[j]);
						selectedArmyList.add(army);
						selectedArmyPositions.add(i);
						AttackEntity.ArmyOnFieldItem item = armyItems[i];
						// getChildAt takes an offset from the first visible tile and returns null
						// for tiles off screen; their labels are skipped, but the totals still
						// count them.
						View view = attackGridView.getChildAt(i - attackGridView.getFirstVisiblePosition());
						int remainingCount = item.getCount();
						int selectedCount = army.getCount();
						remainingCount = remainingCount - army.getCount();
						if (view != null) {
							selectedCountTextView = (TextView) view
									.findViewById(R.id.textViewSelectedCount);
							selectedCountTextView.setVisibility(View.VISIBLE);
							selectedViewRemainingUnits = (TextView) view
									.findViewById(R.id.textViewCount);
							String remainingCountString = NumberUtils.formatNumberWithSpaces(remainingCount);
							selectedViewRemainingUnits
									.setText(remainingCountString);

							String selectedCountString = NumberUtils.formatNumberWithSpaces(selectedCount);
							selectedCountTextView.setText(selectedCountString);
						}
						pillage += army.getCount() * item.getPillage();
						maxCargo += army.getCount() * item.getCargo();
						allRemainingCount += remainingCount;
					}
				}

			}
			// All stays enabled if any units remain on a matched tile or if some tile type had no
			// saved entry. Example: three tiles with two of them fully saved give sizes 3 and 2,
			// so All is enabled.
			setAllButtonEnabled(allRemainingCount != 0
					|| armyItems.length != selectedArmyList.size());
			updateCargoAndPillage();
		} else {
			resetButton.setEnabled(false);
		}

	}

	/**
	 * A missing key yields id 0; if no formation matches, the position keeps its previous value
	 * and the label shows that formation.
	 */
	public void updateFormations() {
		if (formations != null) {
			selectedFormationId = params
					.getInt("selected_formation_id");
			for (int i = 0; i < formations.length; i++) {
				if (selectedFormationId == formations[i].getId()) {
					selectedFormationPosition = i;
					break;
				}
			}
			String formationName = formations[selectedFormationPosition]
					.getName();
			selectFormation.setText(formationName);
		}
	}

	private void openErrorDialog(int messageID) {
		// Closing the dialog re-enables the root view and unblocks the screen blocked in
		// onNextClicked.
		BaseDialog dialog = DialogFactory.createErrorDialog(messageID);
		dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				enableRoot();
				unblockScreen();
			}
		});
		dialog.show(getFragmentManager(), "AttackView");
	}

	/**
	 * Selects every tile at its full count, using positions 0 to n-1, so both lists line up with
	 * armyItems indexes. Example: counts 50 and 80 with cargo 10 and 5 give maxCargo 500 + 400 =
	 * 900.
	 */
	private void onAllClicked() {
		pillage = 0;
		maxCargo = 0;
		selectedArmyList.clear();
		selectedArmyPositions.clear();
		int firstVisible = attackGridView.getFirstVisiblePosition();
		for (int i = 0; i < armyItems.length; i++) {
			View view = attackGridView.getChildAt(i - firstVisible);
			selectedArmyPositions.add(i);
			AttackEntity.ArmyOnFieldItem item = armyItems[i];
			int remainingCount = 0;
			int selectedCount = item.getCount();
			if (view != null) {
				selectedCountTextView = (TextView) view
						.findViewById(R.id.textViewSelectedCount);
				selectedCountTextView.setVisibility(View.VISIBLE);
				selectedViewRemainingUnits = (TextView) view
						.findViewById(R.id.textViewCount);
				String remainingCountString = NumberUtils.formatNumberWithSpaces(remainingCount);
				selectedViewRemainingUnits.setText(remainingCountString);

				String selectedCountString = NumberUtils.formatNumberWithSpaces(selectedCount);
				selectedCountTextView.setText(selectedCountString);
			}
			AttackerArmy armyItem = new AttackerArmy();
			armyItem.setCount(selectedCount);
			armyItem.setType(item.getType());
			selectedArmyList.add(armyItem);
			pillage += item.getCount() * item.getPillage();
			maxCargo += item.getCount() * item.getCargo();
		}
		setAllButtonEnabled(false);
		updateCargoAndPillage();
		resetButton.setEnabled(true);
	}

	private void onResetClicked() {
		//Set reset formation
		selectedFormationId = 1;
		//Clear all selected units from view
		selectedItemPosition = -1;
		selectedView = null;
		selectedViewRemainingUnits = null;
		selectedArmyItem = null;
		// New lists replace the old ones rather than clearing them.
		selectedArmyList = new ArrayList<>();
		selectedArmyPositions = new ArrayList<>();
		//Reset all fields which count pillage and max cargo
		pillage = 0;
		maxCargo = 0;
		setAllButtonEnabled(true);
		// Rebinding the tiles through getUnitView restores the full counts and hides the
		// selected-count badges.
		adapter.notifyDataSetChanged();
		resetButton.setEnabled(false);
		// updateFooter puts the first formation back whenever formations exist, replacing the id
		// set above, and zeroes the displayed cargo and pillage.
		updateFooter();		
	}


	private void updateResetVisibillity() {
		// Reset is enabled only while at least one unit entry is selected.
		if (selectedArmyList != null && selectedArmyList.size() > 0) {
			resetButton.setEnabled(true);
		} else {
			resetButton.setEnabled(false);
		}
	}

	/**
	 * Expects a tile opened by onItemClick, so selectedArmyItem is set and the tile is still on
	 * screen; getChildAt returns null otherwise.
	 */
	private void selectUnits() {
		int sliderProgress = slider.getValue();
		View view = attackGridView.getChildAt(selectedItemPosition - attackGridView.getFirstVisiblePosition());
		selectedCountTextView = (TextView) view
				.findViewById(R.id.textViewSelectedCount);
		selectedViewRemainingUnits = (TextView) view
				.findViewById(R.id.textViewCount);

		if (sliderProgress > 0) {
			AttackerArmy army = new AttackerArmy();
			String type = selectedArmyItem.getType();
			int count = sliderProgress;
			selectedCountTextView.setVisibility(View.VISIBLE);
			selectedCountTextView.setText(NumberUtils.formatNumberWithSpaces(count));
			army.setCount(count);
			army.setType(type);
			if (!selectedArmyPositions.contains(selectedItemPosition)) {
				selectedArmyList.add(army);
				selectedArmyPositions.add(selectedItemPosition);
			} else {
				int index = selectedArmyPositions
						.indexOf(selectedItemPosition);
				onItemReselected(index);
				selectedArmyList.add(index, army);
				selectedArmyList.remove(index + 1);
			}
			maxCargo += selectedArmyItem.getCargo() * count;
			pillage += selectedArmyItem.getPillage() * count;
		} else {
			// an int index removes by position, not by value
			if (selectedArmyPositions.contains(selectedItemPosition)) {
				int index = selectedArmyPositions
						.indexOf(selectedItemPosition);
				onItemReselected(index);
				selectedArmyPositions.remove(index);
				selectedArmyList.remove(index);
			}
			selectedCountTextView.setVisibility(View.GONE);
		}

		int allUnitsCount = selectedArmyItem.getCount();
		// Example: a tile of 100 units with the slider at 100 leaves 0, so checkIsAllEnabled
		// decides; any other value leaves All enabled.
		int remainingUnits = allUnitsCount - sliderProgress;
		
		if(remainingUnits != 0) {
			setAllButtonEnabled(true);
		} else {
			checkIsAllEnabled();
		}

		String remainingUnitsString = NumberUtils.formatNumberWithSpaces(remainingUnits);
		selectedViewRemainingUnits.setText(remainingUnitsString);

		updateCargoAndPillage();
		onDeselect();
		showMainFooter();
		updateResetVisibillity();
	}

	/**
	 * All is disabled only when every tile has an entry and the selected counts add up to the
	 * available counts. The sums pair the lists by index, which matches because onAllClicked and
	 * updateSavedArmyState add entries in grid order.
	 */
	private void checkIsAllEnabled() {
		if (selectedArmyList.size() == armyItems.length) {
			int selectedCount = 0;
			int availableCount = 0;
			for (int i = 0; i < armyItems.length; i++) {
				selectedCount += selectedArmyList.get(i).getCount();
				availableCount += armyItems[i].getCount();
			}
			if (selectedCount == availableCount) {
				setAllButtonEnabled(false);
				return;
			}
		}
		setAllButtonEnabled(true);
	}

	/**
	 * Uses selectedArmyItem's per-unit values, so it must be called while the tile being changed
	 * is still the current one.
	 */
	private void onItemReselected(int index) {
		int oldCount = selectedArmyList.get(index).getCount();
		maxCargo -= selectedArmyItem.getCargo() * oldCount;
		pillage -= selectedArmyItem.getPillage() * oldCount;
	}

	/**
	 * Adds the general's percentage bonus first and then multiplies by the global bonus, showing
	 * the result while maxCargo and pillage keep the unbonused totals. Example: cargo 1000 with a 10 general bonus
	 * becomes 1100, and a 20 global bonus then makes it 1320.
	 */
	private void updateCargoAndPillage() {
		int shownCargo = maxCargo;
		int shownPillage = pillage;
		if (model != null && model.getTopGeneral() != null) {
			// Each bonus is a percentage truncated to int. Example: cargo 999 with bonus 10 gives
			// 99.9, which becomes 99, so 1098 is shown.
			int cargoBonus = (int) (model.getTopGeneral().getCargoBonus() * 0.01 * (double) shownCargo);
			int pillageBonus = (int) (model.getTopGeneral().getPillageBonus() * 0.01 * (double) shownPillage);
			shownCargo += cargoBonus;
			shownPillage += pillageBonus;
		}
		if (model != null && model.getBonuses() != null) {
			float cargoBonus = (model.getBonuses().getCargoBonus() / 100f) + 1f;
			float pillageBonus = (model.getBonuses().getPillageBonus() / 100f) + 1;
			shownCargo = (int) (shownCargo * cargoBonus);
			shownPillage = (int) (shownPillage * pillageBonus);
		}

		// Formatted for the locale first, then regrouped with spaces.
		String maxCargoString = CustomLocaleUtil.formatWithLocale("%s", shownCargo);
		maxCargoString = NumberUtils.formatNumberWithSpaces(maxCargoString);
		maxCargoTextView.setText(maxCargoString);

		String pillageString = CustomLocaleUtil.formatWithLocale("%s", shownPillage);
		pillageString = NumberUtils.formatNumberWithSpaces(pillageString);
		pillageTextView.setText(pillageString);

	}

	private void onDeselect() {
		// Clears the open tile and hides its mark; selectedView keeps pointing to the old icon
		// until the next tap replaces it.
		selectedItemPosition = -1;
		selectedArmyItem = null;
		deselectSelectedUnit();
	}

	private void openFormationDialog() {
		// Each picker value carries its array index, and the chosen index is mapped back to a
		// formation id when the user confirms.
		PickerDialogValue[] values = new PickerDialogValue[formations.length];

		for (int i = 0; i < values.length; i++) {
			String formationName = formations[i].getName();
			values[i] = new PickerDialogValue(formationName, i);
		}

		BaseDialog selectFormationDialog = DialogFactory.createPickerDialog(R.string.attack_select_formation_dialog,
				R.string.set, values, selectedFormationPosition,
				new BaseDialog.DialogListener() {

			@Override
			public void onClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
				PickerDialogValue selected = (PickerDialogValue) resultBundle.getParcelable("result");
				selectedFormationPosition = selected.getPosition();
				selectedFormationId = formations[selectedFormationPosition]
						.getId();
				String formationName = formations[selectedFormationPosition]
						.getName();
				selectFormation.setText(formationName);
			}
		});
		// Closing the picker unblocks the screen and enables the root view.
		selectFormationDialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				unblockScreen();
				enableRoot();
			}
		});
		selectFormationDialog.show(getFragmentManager(), "AttackView");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		AttackEntity.ArmyOnFieldItem item = getGridItem(position);
		// Taps outside armyItems are ignored. The previous tile's mark is hidden before the new
		// tile is stored, and the slider is capped at the tile's count and reset to 0.
		if (item != null) {
			selectedArmyItem = item;
			deselectSelectedUnit();
			selectedItemPosition = position;
			selectedView = view.findViewById(R.id.imageViewIcon);
			View unitMark = view.findViewById(R.id.unitSelectedIcon);
			unitMark.setVisibility(View.VISIBLE);
			int unitsCount = selectedArmyItem.getCount();
			slider.setMaxValue(unitsCount);
			slider.setValue(0);
			showSelectUnitsFooter();
		}
	}

	private void deselectSelectedUnit() {
		if (selectedView != null) {
			// The selection mark is a sibling of the icon, so it is found through the icon's
			// parent.
			ViewParent parent = selectedView.getParent();
			if (parent instanceof View) {
				((View) parent).findViewById(R.id.unitSelectedIcon)
						.setVisibility(View.GONE);
			}
		}
	}

	private AttackEntity.ArmyOnFieldItem getGridItem(int position) {
		return (position >= 0 && position < armyItems.length) ? armyItems[position]
				: null;
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle param) {
		hideProgressDialog();
		if (update instanceof AttackEntity) {
			AttackEntity entity = (AttackEntity) update;
			boolean generalGainExperience = entity.getGeneralGainExperience();
			boolean willLooseFromNpc = entity.getWillLooseFromNPC();
			boolean isInBeginnerProtection = model.isInBeginnerProtection();
			// getBoolean returns false for a missing key, so the separate containsKey check tells
			// an absent flag apart from an explicit false.
			boolean hasExclusiveKey = params.containsKey("is_exclusive");
			boolean isExclusive = params.getBoolean("is_exclusive");
			if (!(params.containsKey("attack_from_global_map_on_npc") || params.containsKey("attack_npc_from_espionage")) || (generalGainExperience && !willLooseFromNpc)) { // not an NPC attack, or the general gains experience without losing
				if ((params.containsKey("attack_from_global_map_on_npc") || params.containsKey("attack_npc_from_espionage")) && generalGainExperience) { // NPC attack that needs no confirmation about the general
					if (isInBeginnerProtection && hasExclusiveKey && !isExclusive) {
						openConfirmationDialog(R.string.attack_confirmation_msg_begginer_protection);
					} else {
						// The NPC markers are stripped and their removal noted, so that the next
						// response, for the same params, takes the direct path below.
						params.remove("attack_from_global_map_on_npc");
						params.remove("attack_npc_from_espionage");
						params.putBoolean("removed_params_for_npc", true);
						controller.loadAttack(params);
					}
				} else {
					showMessagesAndErros(entity);
					if (!hasError(entity)) {//canAttack
						// With no errors, the result goes to the alliance missions list when
						// standing at an alliance holding, and to the personal list otherwise.
						boolean hasAlliance = PelriRelV6App.getHasAlliance();
						params.putBoolean("hasAlliance", hasAlliance);
						if (isAtAllianceHolding()) {
							controller.loadAllainceMissionsList(params);
						} else {
							// Go to list of available targets
							controller.loadPersonalMissionsList(params);
						}
					}
					else {							
						// The attack failed after the markers were stripped, so both NPC markers
						// are put back and the user can try again.
						if (params.containsKey("removed_params_for_npc")) {
							params.putBoolean("attack_from_global_map_on_npc", true);
							params.putBoolean("attack_npc_from_espionage", true);
							params.remove("removed_params_for_npc");
							unblockScreen();
						}
					}
				}
			} else {
				// NPC attack where the general would not gain experience or would lose: the dialog
				// text depends on beginner protection and on that combination of outcomes.
				if(isInBeginnerProtection && hasExclusiveKey && !isExclusive) {
					openConfirmationDialog(R.string.attack_confirmation_msg_begginer_protection);
				} else if (!generalGainExperience && !willLooseFromNpc) {
					openConfirmationDialog(R.string.attack_general_has_taken_points);
				} else if (generalGainExperience && willLooseFromNpc) {
					openConfirmationDialog(R.string.attack_npc_loose_battle);
				} else if (!generalGainExperience && willLooseFromNpc) {
					openConfirmationDialog(R.string.attack_npc_loose_battle_gained_experience);
				} else {
					unblockScreen();
				}
			}
		} else {
			unblockScreen();
		}
	}

	/**
	 * Confirming strips the NPC markers and resends the attack, so the next updateReceived takes
	 * the direct path; closing the dialog in either way unblocks the screen.
	 */
	private void openConfirmationDialog(int messageId) {
		String message = getRealString(messageId);
		Bundle args = AttackConfirmationDialog.getDialogArgs(message);
		BaseDialog dialog = DialogFactory.createDialog(AttackConfirmationDialog.class, args, new BaseDialog.DialogListener() {
			@Override
			public void onClick(BaseDialog dialog, Bundle resultBundle,
								int viewId) {
				switch (viewId) {
					case DialogScreen.BUTTON_POSITIVE:
						params.remove("attack_from_global_map_on_npc");
						params.remove("attack_npc_from_espionage");
						controller.loadAttack(params);
						break;
					case DialogScreen.BUTTON_NEGATIVE:
						dialog.dismiss();
						break;
					default:
						break;
				}
			}
		});
		dialog.setPositiveButtonText(R.string.attack_npc_general_cofirmation_positive);
		dialog.setNegativeButtonText(R.string.cancel);
		dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				unblockScreen();
				enableRoot();
			}
		});
		dialog.show(getFragmentManager(), "AttackView");
	}

	/**
	 * Grid adapter for unit tiles, with an in-memory cache of unit bitmaps keyed by unit type.
	 */
	private class AttackAdapter extends BaseAdapter {
		private List<Serializable> items = new LinkedList<>();
		private LayoutInflater inflater;
		private LruCache<String, Bitmap> unitsBitmap;

		public AttackAdapter() {
			final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
			// Cache budget is 20% of the maximum heap, measured in kilobytes, as is sizeOf.
			// Example: a 256 MB heap is 262144 KB, giving a cache of about 52429 KB.
			final int memCacheSize = Math.round(0.20f * maxMemory);
			unitsBitmap = new LruCache<String, Bitmap>(memCacheSize) {
				@Override
				protected int sizeOf(String key, Bitmap value) {
					return value.getByteCount() / 1024;
				}
			};
		}

		/**
		 * Shares the caller's list instead of copying it, and needs an attached activity to get
		 * the inflater.
		 */
		private void setItems(List<Serializable> items) {
			this.items = items;
			inflater = getActivity().getLayoutInflater();
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;

			Serializable item = this.items.get(position);
			// Only army items are bound; recycled tile views are reused instead of being inflated
			// again.
			if (item instanceof AttackEntity.ArmyOnFieldItem) {
				if (view == null) {
					view = inflater.inflate(R.layout.unit_grid_view_item, null);
				}
				getUnitView((AttackEntity.ArmyOnFieldItem) item, view);
			}
			return view;
		}

		/**
		 * Each unit image is loaded once per type and then served from the cache. Binding shows
		 * the full count and hides the selected-count badge; the badges are drawn only by the
		 * selection methods.
		 */
		private void getUnitView(AttackEntity.ArmyOnFieldItem item, View view) {
			ImageView iconView = (ImageView) view.findViewById(R.id.imageViewIcon);
			String unitType = item.getType();
			Bitmap unitImg = unitsBitmap.get(unitType);
			
			if (unitImg == null) {
				unitImg = ImageUtil.getUnitImg(getActivity(), unitType, false);
				unitsBitmap.put(unitType, unitImg);
			}
			
			iconView.setImageBitmap(unitImg);
			int unitCount = item.getCount();
			
			TextView label = (TextView) view.findViewById(R.id.textViewCount);
			String labelString = NumberUtils.formatNumberWithSpaces(unitCount);
			label.setText(labelString);
			selectedCountTextView = (TextView) view.findViewById(R.id.textViewSelectedCount);
			selectedCountTextView.setVisibility(View.GONE);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The grid position itself serves as the item id.
			return position;
		}
	}
	
	public void setEventListener(TutorialAttackEventListener listener) {
		this.eventListener = listener;
	}
	
	private TutorialAttackEventListener eventListener;
	
	/**
	 * True only when tutorial data and params exist and the attack is marked as an NPC attack from
	 * the global map.
	 */
	public boolean getShowTutorial() {
		GlobalData globalData = model.getGlobalData();
		boolean showTutorial;
		if (globalData != null) {
			TutorialData tutorialData = globalData.getTutorialData();
			showTutorial = globalData != null && tutorialData != null 
					&& params != null
					&& this.params.containsKey("attack_from_global_map_on_npc");
		} else {
			showTutorial = false;
		}
		return showTutorial;
	}
	
	/**
	 * Lets a tutorial follow changes to the All button and to the main footer's visibility.
	 */
	public interface TutorialAttackEventListener extends EventListener {
		void isAllButtonEnabled(boolean enabled);
		void isMainFooterVisible(int visibility, boolean enabled);
	}
	
	/**
	 * The tutorial listener is notified only while the tutorial applies.
	 */
	private void setAllButtonEnabled(boolean enabled) {
		this.allButton.setEnabled(enabled);
		if(getShowTutorial()) {
			if(this.eventListener != null) {
				this.eventListener.isAllButtonEnabled(enabled);
			}
		}
	}
	
	private void setMainFooterVisibility(int visibility) {
		this.firstFooter.setVisibility(visibility);
		if (getShowTutorial()) {
			if (this.eventListener != null) {
				// The All button's current enabled state is passed along with the footer
				// visibility.
				this.eventListener.isMainFooterVisible(visibility, allButton.isEnabled());
			}
		}
	}

	@Override
	public void onDialogRequested(final ImperialItem imperialItem, final int position) {
		ItemDialog dialog = ItemDialog.getInstnace(imperialItem, ItemDialog.NONE);
		dialog.setHasQuickBuy(true);
		dialog.setListener(new BaseDialog.DialogListener() {
			@Override
			public void onClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
				switch (viewId) {
					case R.id.buy_button:
						dialog.dismiss();
						// A purchase goes ahead only with enough diamonds and sends every boost
						// item type the model lists; otherwise the not-enough-diamonds dialog is
						// shown.
						if (model.getAvailableDiamonds() >= imperialItem.getDiamondsCost()) {
							ArrayList<Integer> allItemTypes = new ArrayList<>();
							for (ImperialItem item : model.getImperialItems()) {
								allItemTypes.add(item.getType());
							}
							controller.fastBuy(imperialItem.getType(), imperialItem.getItemQuantity(), allItemTypes, model);
						} else {
							showNotEnoughDiamondsDialog(model.getAvailableDiamonds(), imperialItem.getDiamondsCost());
						}
						break;
					case DialogScreen.BUTTON_POSITIVE:
						// Going to the shop sets the flag so that onResume reloads the items on
						// return.
						shouldUpdateOnResume = true;
						controller.openShop();
						break;
					default:
						break;
				}
			}
		});

		dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				unblockScreen();
			}
		});
		dialog.show(getFragmentManager(), ItemDialog.TAG);
	}
}
