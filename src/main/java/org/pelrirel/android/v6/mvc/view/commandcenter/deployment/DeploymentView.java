/*
 * Shows the current settlement's garrison: a header with fortress, tower, moat, curtain wall, hit
 * point and garrison figures, a list of units, a defensive formation picker and a strip of
 * imperial items. initUI looks up every view once and stores it in a field, and updateUI then
 * redraws everything from the model on each refresh. When a unit row's arrow is tapped, the row's
 * type, count and direction are stored in fields, and the footer slider is opened with a cap that
 * updateFooter computes. That cap uses freeGarrisonValue, which only updateHeader sets, so the
 * header must be refreshed before the footer is sized. Moves, formations, item use and purchases
 * all go to the controller, and an optional tutorial listener is told about arrow taps, cancels
 * and slider moves.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.deployment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.SelectItemAdapter;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.ExpandableHeightListView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.commandcenter.deployment.DeploymentController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.shop.ItemDialog;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.SiegeUnitsType;

/**
 * Acts as the unit adapter's listener, the click handler for every button, the slider's change
 * listener and the item strip's listener.
 */
public class DeploymentView extends AbstractView<DeploymentEntity, DeploymentController> implements
		DeploymentUnitsAdapter.IDeploymentListener, View.OnClickListener, CustomSlider.OnSliderValueChangedListener,
		SelectItemAdapter.ItemClickListener {

	/**
	 * Move direction codes that arrive from the unit rows through onArrowClick and are passed on
	 * to controller.moveArmy; only MOVE_TO_GARRISON limits the slider by free garrison space.
	 */
	public static final int MOVE_TO_GARRISON = 1;
	public static final int MOVE_TO_FIELD = 2;
	public static final String DIALOG_TAG_ITEM_DESCRIPTION = "dialog_tag_item_description";

	private RelativeLayout containerLayout;
	private Button moveBtn;
	private Button allOnField;
	private Button allInGarrison;

	/**
	 * moveType, unitType and unitCount describe the row whose arrow was tapped last; saveUnitInfo
	 * writes them, and updateFooter, the move button and valueChanged read them.
	 */
	private int moveType;
	private String unitType;
	private int unitCount;
	/**
	 * Garrison limit minus garrisoned units, recomputed by updateHeader; it stays 0 until the
	 * first refresh, which gives a move-in slider a maximum of 0.
	 */
	private int freeGarrisonValue = 0;

	private RecyclerView itemsRecycler;
	private IOButton useItemButton;
	private SelectItemAdapter selectItemAdapter;
	/**
	 * Set when the item dialog sends the user to the shop, so that onResume reloads the data on
	 * return; updateItems clears it after any refresh.
	 */
	private boolean shouldUpdateOnResume;

	private CustomSlider slider;
	private TextView totalArmy, tradePostView;
	private RelativeLayout defensiveFormationLayout;
	private RelativeLayout totalArmyLayout;
	private EditText selectFormation;
	/**
	 * Cached by updateDefensiveFormation; positions in the formation picker are indexes into this
	 * array.
	 */
	private DeploymentEntity.FormationsItem[] formations;

	private TextView fortress, towers, moat, hitPoints1, hitPoints2, garrisoned, limit, freeGarrison, curtainWall;
	private TextView moatLbl, hitPointsLbl1, curtainWallLbl;
	private List<IDeploymentUnit> unitsHolder;
	private DeploymentUnitsAdapter adapter;
	private ExpandableHeightListView unitsListView;
	private View headerDivider;
	private ViewGroup headerLayout;
	private LinearLayout headerRightPartLayout;
	private TextView emptyView;

	private OnTutorialEvent tutorialListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The base view inflates these as the screen's header (the item holder) and footer (the
		// move bar).
		baseHeaderLayout = R.layout.deployment_item_holder;
		baseFooterLayout = R.layout.footer_command_center_deployment;
	}

	@Override
	protected boolean isSwipable() {
		return true;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.command_center_deployment_title);
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.view_command_center_deployment;
	}

	/**
	 * Each init step only stores views in fields. updateUI dereferences all of them, so every step
	 * must have run before the first refresh.
	 */
	@Override
	protected void initUI(View view) {
		initItemsHolder(view);
		initHeader(view);
		initAllOnFieldBtn(view);
		initDefensiveFormation(view);
		initUnits(view);
		initFooter(view);
		initViewsVisibility(view);
		initAllInGarrison(view);
	}

	private void initItemsHolder(View view) {
		itemsRecycler = (RecyclerView) view.findViewById(R.id.items_recycler);
		// Starts with no items; updateItems supplies them on each refresh.
		selectItemAdapter = new SelectItemAdapter(getContext(), null, this, 0);
		itemsRecycler.setAdapter(selectItemAdapter);
		useItemButton = (IOButton) view.findViewById(R.id.use_button);
		useItemButton.setOnClickListener(this);
	}

	private void initAllInGarrison(View view) {
		allInGarrison = (Button) view.findViewById(R.id.deployment_all_in_garrison);
		allInGarrison.setOnClickListener(this);
	}

	private void initViewsVisibility(View view) {
		headerLayout = (ViewGroup) view.findViewById(R.id.deployment_header);
		totalArmyLayout = (RelativeLayout) view.findViewById(R.id.deployment_total_army_layout);
		totalArmy = (TextView) view.findViewById(R.id.deployment_total_army);
		containerLayout = (RelativeLayout) view.findViewById(R.id.deployment_container_layout);
		tradePostView = (TextView) view.findViewById(R.id.deployment_in_trade_post);
		headerRightPartLayout = (LinearLayout) view.findViewById(R.id.deployment_header_garrison_part);
		moatLbl = (TextView) view.findViewById(R.id.deployment_moat_lbl);
		hitPointsLbl1 = (TextView) view.findViewById(R.id.deployment_hit_points_lbl_1);
		curtainWallLbl = (TextView) view.findViewById(R.id.deployment_curtain_wall_lbl);
	}

	@Override
	public void onClick(View v) {
		playButtonSound();
		// Without rights, any click only opens the notice and returns if the model has a message
		// for it. If the message is null, the action goes ahead anyway.
		if (model != null) {
			if (!model.getHasRights()) {
				if (model.getNoRightsErrorMessage() != null) {
					openNoRightsMessage();
					return;
				}
			}
		}
		switch (v.getId()) {
			case R.id.use_button:
				if (selectItemAdapter.getSelectedItems().size() > 0) {
					controller.useItems(selectItemAdapter.getSelectedItems());
				} else {
					// Nothing is selected, so the root and screen are re-enabled before the notice
					// is shown, because no controller call will follow.
					enableRoot();
					unblockScreen();
					showPositiveMessage(R.string.no_items_selected);
				}
				break;
			case R.id.deployment_move_btn:
				// The local variable shadows the field: this is the amount the user picked on the
				// slider, not the row's maximum, and 0 gives an error instead of a request.
				int unitCount = slider.getValue();
				if (unitCount > 0) {
					controller.moveArmy(unitType, moveType, unitCount);
					hideFooter();
				} else {
					showErrorMessage(R.string.command_center_deployment_error);
				}
				break;
			case R.id.deployment_cancel_btn:
				hideFooter();
				hideKeyboard();
				// true marks a cancel made by the user; onArrowClick reports false when the
				// tutorial step is left by tapping another arrow.
				if (tutorialListener != null) {
					tutorialListener.onCancelClick(true);
				}
				break;
			case R.id.deployment_all_on_field_btn:
				controller.deployAllOnField();
				break;
			case R.id.deployment_all_in_garrison:
				controller.allInGarrison();
				break;
			case R.id.deployment_defensive_formation_et:
				showSelectFormationDialog();
				break;
		}
	}

	/**
	 * The picker opens on the index stored in the field's tag, or 0 if none is stored. On confirm,
	 * the tag is updated first so the next opening starts on the new choice, and the formation's
	 * id is then sent to the controller.
	 */
	private void showSelectFormationDialog() {
		int title = R.string.command_center_deployment_defensive_formation;
		int buttonText = R.string.command_center_deployment_set;
		int position = selectFormation.getTag() != null ? (Integer) selectFormation.getTag() : 0;
		PickerDialogValue[] values = getPickerValues();
		BaseDialog dialog = DialogFactory.createPickerDialog(title, buttonText, values, position, new BaseDialog.DialogListener() {
			@Override
			public void onClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
				PickerDialogValue selectedValue = resultBundle.getParcelable("result");
				int position = selectedValue.getPosition();
				selectFormation.setTag(position);
				int formationId = formations[position].getId();
				controller.selectFormation(formationId);
			}
		});
		dialog.show(getFragmentManager(), "dialog");
	}

	/**
	 * Builds one picker entry per formation whose position equals its array index, which the
	 * picker callback relies on when it reads formations[position].
	 */
	private PickerDialogValue[] getPickerValues() {
		PickerDialogValue[] values = new PickerDialogValue[formations.length];
		for (int i = 0; i < formations.length; i++) {
			String name = formations[i].getName();
			values[i] = new PickerDialogValue(name, i);
		}
		return values;
	}

	/**
	 * Applies the same rights check as onClick. The unit info must be saved before updateFooter,
	 * which reads it. In the tutorial, moving unit type "s1" into the garrison advances the
	 * tutorial, and any other arrow counts as a non-user cancel.
	 */
	@Override
	public void onArrowClick(IDeploymentUnit unit, int maxValue, int moveType) {
		if (!model.getHasRights()) {
			if (model.getNoRightsErrorMessage() != null) {
				openNoRightsMessage();
				return;
			}
		}
		saveUnitInfo(unit, maxValue, moveType);
		showFooter();
		updateFooter();
		if (tutorialListener != null) {
			if ((unit.getType().equalsIgnoreCase("s1")) && (moveType == MOVE_TO_GARRISON)) {
				tutorialListener.onMoveInClick(getView());
			} else {
				tutorialListener.onCancelClick(false);
			}
		}
	}

	private void saveUnitInfo(IDeploymentUnit unit, int maxValue, int moveType) {
		this.unitType = unit.getType();
		this.unitCount = maxValue;
		this.moveType = moveType;
	}

	@Override
	protected void updateUI() {
		// The footer is closed on every refresh, so a slider sized for the old counts cannot stay
		// open.
		hideFooter();
		// A fortress level of 0 hides the whole screen body, and nothing else is updated.
		if (model.getFortressLevel() == 0) {
			hideAllViews();
		} else {
			showAllViews();
			// Visibility is set first, and updateDefensiveFormation may then hide the formation
			// block again. updateHeader must come before anything that sizes the footer.
			updateViewsVisibility();
			updateHeader();
			if (!isTradePost()) {
				updateDefensiveFormation();
				if (isMilitaryPost()) {
					updateViewInMilitaryPost();
				}
			}
			updateAllInGarrisonButton();
			updateAllOnFieldButton();
			updateUnits();

			if (!model.getHasRights()) {
				if (model.getNoRightsErrorMessage() != null) {

					// The notice is shown only when the message exists and is non-empty; an empty
					// message leaves the screen silent.
					if (model.getNoRightsErrorMessage().length() != 0) {
						showNeutralMessage(model.getNoRightsErrorMessage());
					}
				}
			}
			updateItems();
		}
	}

	/**
	 * The item strip is hidden when there are no items, in a trading post, alliance castle or
	 * alliance rally point, or during the tutorial. The adapter is updated with the items whether
	 * or not the strip is shown.
	 */
	private void updateItems() {
		if (model.getImperialItems() == null || model.getImperialItems().length == 0
				|| PelriRelV6App.getCurrentSettlementType() == VillageView.VILLAGE_TRADING_POST
				|| PelriRelV6App.getCurrentSettlementType() == VillageView.VILLAGE_ALLIANCE_CASTLE
				|| PelriRelV6App.getCurrentSettlementType() == VillageView.VILLAGE_ALLIANCE_RALLY_POINT || isInTutorial) {
			hideHeader();
		} else {
			showHeader();
		}
		selectItemAdapter.update(model.getImperialItems());
		shouldUpdateOnResume = false;
	}

	/**
	 * Hidden when the model has no units. Otherwise it is enabled only while the garrison has room
	 * and units are in the field: garrison 40, limit 50, field 10 enables it, while garrison 50 of
	 * 50 disables it.
	 */
	private void updateAllInGarrisonButton() {
		if (model.getUnits() == null) {
			allInGarrison.setVisibility(View.GONE);
		} else {
			allInGarrison.setVisibility(View.VISIBLE);
			int garrisonArmy = model.getGarrisonUnitCount();
			int garrisonLimit = model.getGarriosonLimit();
			int fieldUnitCount = model.getFieldUnitCount();
			if ((garrisonArmy < garrisonLimit) && (fieldUnitCount > 0)) {
				allInGarrison.setEnabled(true);
			} else {
				allInGarrison.setEnabled(false);
			}
		}
	}

	private void showAllViews() {
		headerLayout.setVisibility(View.VISIBLE);
		headerDivider.setVisibility(View.VISIBLE);
		totalArmyLayout.setVisibility(View.VISIBLE);
		containerLayout.setVisibility(View.VISIBLE);
		tradePostView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.VISIBLE);
	}

	private void hideAllViews() {
		headerLayout.setVisibility(View.GONE);
		headerDivider.setVisibility(View.GONE);
		totalArmyLayout.setVisibility(View.GONE);
		containerLayout.setVisibility(View.GONE);
		tradePostView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
	}

	/**
	 * A trading post hides the formation block and the garrison part of the header, hides the
	 * moat, and shows the first hit-points field instead of the second. Trading posts and alliance
	 * holdings also hide the curtain wall.
	 */
	private void updateViewsVisibility() {
		emptyView.setVisibility(View.GONE);
		if (isMilitaryPost()) {
			totalArmyLayout.setVisibility(View.VISIBLE);
		} else {
			totalArmyLayout.setVisibility(View.GONE);
		}
		if (isTradePost()) {
			defensiveFormationLayout.setVisibility(View.GONE);
			headerRightPartLayout.setVisibility(View.GONE);
			hideMoat();
			showHitPointsView();
		} else {
			defensiveFormationLayout.setVisibility(View.VISIBLE);
			headerRightPartLayout.setVisibility(View.VISIBLE);
			showMoat();
			hideHitPointsView();
		}
		tradePostView.setVisibility(View.GONE);
		if (isTradePost() || isAllianceHoldings()) {
			hideCurtainWall();
		} else {
			showCurtainWall();
		}
	}

	@Override
	public void openNoRightsMessage() {
		BaseDialog dialog = DialogFactory.createNoticeDialog(model.getNoRightsErrorMessage(), null);
		dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				enableRoot();
			}
		});
		dialog.show(getFragmentManager(), "DeploymentView");
	}

	/**
	 * Hit points arrive as a string and are parsed as a long, so a non-numeric value throws
	 * NumberFormatException. A trading post shows them in hitPoints1, and other settlements show
	 * them in hitPoints2.
	 */
	private void updateHeader() {

		int fortressLevel = model.getFortressLevel();
		fortress.setText(NumberUtils.formatNumberWithSpaces(fortressLevel));

		int towersCount = model.getTowerCount();
		towers.setText(NumberUtils.formatNumberWithSpaces(towersCount));

		String fortressHitPoints = model.getFortressHitPoints();
		long hp = Long.parseLong(fortressHitPoints);
		if (!isTradePost()) {
			hitPoints2.setText(NumberUtils.formatMillions(hp));

			int moatLevel = model.getMoatLevel();
			moat.setText(NumberUtils.formatNumberWithSpaces(moatLevel));

			// The curtain wall level is only set when updateViewsVisibility shows it.
			if (!isAllianceHoldings()) {
				int curtainWallLevel = model.getCurtainWallLevel();
				curtainWall.setText(NumberUtils.formatNumberWithSpaces(curtainWallLevel));
			}
		} else {
			hitPoints1.setText(NumberUtils.formatMillions(hp));
		}
		int garrisonUnits = model.getGarrisonUnitCount();
		garrisoned.setText(NumberUtils.formatNumberWithSpaces(garrisonUnits));
		int garrisonLimit = model.getGarriosonLimit();
		limit.setText(NumberUtils.formatNumberWithSpaces(garrisonLimit));
		// Example: limit 50 with 38 garrisoned gives 12 free places, which is both displayed and
		// used later as the move-in cap.
		freeGarrisonValue = garrisonLimit - garrisonUnits;
		freeGarrison.setText(NumberUtils.formatNumberWithSpaces(freeGarrisonValue));
	}

	/**
	 * Labels the button from moveType, then sizes the slider. A move out allows the row's whole
	 * count. A move in allows the free places, divided by the places one unit takes for siege
	 * units, and never more than the row's count.
	 */
	private void updateFooter() {
		String text = "";
		if (moveType == MOVE_TO_GARRISON) {
			text = getRealString(R.string.command_center_deployment_move_in);
		}
		if (moveType == MOVE_TO_FIELD) {
			text = getRealString(R.string.command_center_deployment_move_out);
		}
		moveBtn.setText(text);
		if (moveType == MOVE_TO_GARRISON) {
			int maxValue = 0;
			// With no free places the cap is 0, and the per-unit lookup and division are skipped.
			if (freeGarrisonValue == 0) {
				maxValue = 0;
			} else {
				if (getIsSiegeUnit()) {
					// The digit after the leading 'c' selects the siege unit's per-unit place
					// count from SiegeUnitsType.
					char cUnitSuffix = unitType.charAt(1);
					int unitSuffix = Character.getNumericValue(cUnitSuffix);
					int oneUnitGarrisonVacanices = SiegeUnitsType.getSiegeUnitGarrisonVacancies(unitSuffix);
					// Integer division drops partial units: if one unit takes 5 places and 12 are
					// free, the cap is 2.
					maxValue = freeGarrisonValue / oneUnitGarrisonVacanices;
					if (maxValue > unitCount) {
						maxValue = unitCount;
					}
				} else {
					// Other units take one place each: 12 free places and 30 units in the row give
					// a cap of 12.
					maxValue = freeGarrisonValue;
					if (maxValue > unitCount) {
						maxValue = unitCount;
					}
				}
			}
			slider.setMaxValue(maxValue);
			slider.setActualMaxValue(maxValue);
		} else {
			slider.setMaxValue(unitCount);
			slider.setActualMaxValue(unitCount);
		}
	}

	/**
	 * Siege units are types beginning with 'c' in either case followed by a digit, such as "c2";
	 * "s1" does not match.
	 */
	private boolean getIsSiegeUnit() {
		return unitType.toLowerCase().startsWith("c") &&
				Character.isDigit(unitType.charAt(1));
	}

	/**
	 * Hidden without units, and enabled whenever any unit is garrisoned.
	 */
	private void updateAllOnFieldButton() {
		if (model.getUnits() == null) {
			allOnField.setVisibility(View.GONE);
		} else {
			allOnField.setVisibility(View.VISIBLE);
			int garrisonArmy = model.getGarrisonUnitCount();
			if (garrisonArmy == 0) {
				allOnField.setEnabled(false);
			} else {
				allOnField.setEnabled(true);
			}
		}
	}

	/**
	 * Hidden when there are no formations, no rights or no units. Otherwise the entry whose id
	 * matches the model's formation id supplies the shown name and the tag index; with no match,
	 * the previous text and tag stay.
	 */
	private void updateDefensiveFormation() {
		formations = model.getFormations();
		boolean hasRights = model.getHasRights();
		if ((formations == null || formations.length <= 0) || !hasRights || model.getUnits() == null) {
			defensiveFormationLayout.setVisibility(View.GONE);
		} else {
			defensiveFormationLayout.setVisibility(View.VISIBLE);
			int formationId = model.getFormationId();
			for (int i = 0; i < formations.length; i++) {
				if (formations[i].getId() == formationId) {
					selectFormation.setText(formations[i].getName());
					selectFormation.setTag(i);
				}
			}
		}
	}

	/**
	 * unitsHolder is the list the adapter was built with, so it is cleared and refilled in place
	 * before notifyDataSetChanged.
	 */
	private void updateUnits() {
		unitsHolder.clear();
		IDeploymentUnit[] items = model.getUnits();
		if (items != null) {
			Collections.addAll(unitsHolder, items);
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
		adapter.setHasRights(model.getHasRights());
		adapter.notifyDataSetChanged();
	}

	/**
	 * Fills the "total army" string resource with the total unit count and limit.
	 */
	private void updateViewInMilitaryPost() {
		int unitCount = model.getTotalUnitCount();
		int unitLimit = model.getTotalUnitLimit();
		String text = getRealString(R.string.command_center_deployment_total_army_value);
		String textFormatted = CustomLocaleUtil.formatWithLocale(text, unitCount, unitLimit);
		totalArmy.setText(textFormatted);
	}

	@Override
	public void onUnitIconClick(IDeploymentUnit unit) {
		showUnitInfoPopup(unit);
	}

	private void showUnitInfoPopup(IDeploymentUnit unit) {
		playButtonSound();
		Class c = DeploymentUnitInfoDialog.class;
		Bundle args = getUnitInfoArgs(unit);
		DeploymentUnitInfoDialog unitInfoDialog = (DeploymentUnitInfoDialog) DialogFactory.createDialog(c, args, null);
		unitInfoDialog.show(getFragmentManager(), "dialog");
	}

	/**
	 * Packs the unit's icon, name, description and stats under the keys the info dialog reads.
	 * Each number is turned into a string with CustomLocaleUtil using "%s".
	 */
	protected Bundle getUnitInfoArgs(IDeploymentUnit unit) {
		Bundle args = new Bundle();
		args.putInt("layout_r_id", R.layout.base_info_dialog);
		String unitType = unit.getType();
		Bitmap unitImg = ImageUtil.getUnitImg(getActivity(), unitType, false);
		args.putParcelable("item_icon_red_id", unitImg);
		String unitName = unit.getName();
		args.putString("title_txt", unitName);
		String description = unit.getDescription();
		args.putString("item_desc", description);
		int attack = unit.getAttack();
		args.putString("item_unit_dialog_attack", CustomLocaleUtil.formatWithLocale("%s", attack));
		int hitPoints = unit.getHitPoints();
		args.putString("item_unit_dialog_hit_points", CustomLocaleUtil.formatWithLocale("%s", hitPoints));
		double speed = unit.getSpeed();
		args.putString("item_unit_dialog_speed", CustomLocaleUtil.formatWithLocale("%s", speed));
		int carryingCapacity = unit.getCarryingCapacity();
		args.putString("item_unit_dialog_carrying_capacity", CustomLocaleUtil.formatWithLocale("%s", carryingCapacity));
		double pillageStrength = unit.getPillageStrength();
		args.putString("item_unit_dialog_pillage_strength", CustomLocaleUtil.formatWithLocale("%s", pillageStrength));
		double upkeep = unit.getUpkeep();
		args.putString("item_unit_dialog_upkeep", CustomLocaleUtil.formatWithLocale("%s", upkeep));
		return args;
	}

	/**
	 * Both military post variants count as a military post.
	 */
	private boolean isMilitaryPost() {
		return PelriRelV6App.getCurrentSettlementType() == VillageView.VILLAGE_MILITARY_POST
				|| PelriRelV6App.getCurrentSettlementType() == VillageView.VILLAGE_MILITARY_POST_WITH_WALL;
	}

	private boolean isTradePost() {
		return PelriRelV6App.getCurrentSettlementType() == VillageView.VILLAGE_TRADING_POST;
	}

	private boolean isAllianceHoldings() {
		return PelriRelV6App.isAllianceHolding(PelriRelV6App.getCurrentSettlementType());
	}

	private void hideMoat() {
		moatLbl.setVisibility(View.GONE);
		moat.setVisibility(View.GONE);
	}

	private void showMoat() {
		moatLbl.setVisibility(View.VISIBLE);
		moat.setVisibility(View.VISIBLE);
	}

	private void hideCurtainWall() {
		curtainWallLbl.setVisibility(View.GONE);
		curtainWall.setVisibility(View.GONE);
	}

	private void showCurtainWall() {
		curtainWallLbl.setVisibility(View.VISIBLE);
		curtainWall.setVisibility(View.VISIBLE);
	}

	private void showHitPointsView() {
		hitPointsLbl1.setVisibility(View.VISIBLE);
		hitPoints1.setVisibility(View.VISIBLE);
	}

	private void hideHitPointsView() {
		hitPointsLbl1.setVisibility(View.GONE);
		hitPoints1.setVisibility(View.GONE);
	}

	/**
	 * Only looks up the header fields; updateHeader fills them on each refresh.
	 */
	private void initHeader(View view) {
		headerDivider = view.findViewById(R.id.deployment_header_divider);
		fortress = (TextView) view.findViewById(R.id.deployment_fortress);
		towers = (TextView) view.findViewById(R.id.deployment_towers);
		moat = (TextView) view.findViewById(R.id.deployment_moat);
		curtainWall = (TextView) view.findViewById(R.id.deployment_curtain_wall);
		hitPoints1 = (TextView) view.findViewById(R.id.deployment_hit_points_1);
		hitPoints2 = (TextView) view.findViewById(R.id.deployment_hit_points_2);
		garrisoned = (TextView) view.findViewById(R.id.deployment_garrisoned);
		limit = (TextView) view.findViewById(R.id.deployment_limit);
		freeGarrison = (TextView) view.findViewById(R.id.deployment_free_garrison);

	}

	private void initAllOnFieldBtn(View view) {
		allOnField = (Button) view.findViewById(R.id.deployment_all_on_field_btn);
		allOnField.setOnClickListener(this);
	}

	private void initDefensiveFormation(View view) {
		defensiveFormationLayout = (RelativeLayout) view.findViewById(R.id.deployment_defensive_formation_layout);
		selectFormation = (EditText) view.findViewById(R.id.deployment_defensive_formation_et);
		selectFormation.setOnClickListener(this);
	}

	/**
	 * The adapter keeps a reference to unitsHolder, which updateUnits refills. The list view shows
	 * emptyView when the adapter is empty.
	 */
	private void initUnits(View view) {
		emptyView = (TextView) view.findViewById(R.id.deployment_empty);
		unitsHolder = new ArrayList<>();
		LayoutInflater inflater = getActivity().getLayoutInflater();
		adapter = new DeploymentUnitsAdapter(getActivity(), unitsHolder,
				this, inflater);
		unitsListView = (ExpandableHeightListView) view.findViewById(R.id.deployment_units_lv);
		unitsListView.setAdapter(adapter);
		unitsListView.setEmptyView(emptyView);
	}

	/**
	 * The footer starts hidden and is shown only by onArrowClick.
	 */
	private void initFooter(View view) {
		slider = (CustomSlider) view.findViewById(R.id.deployment_slider);
		slider.setOnSliderValueChangedListener(this);
		moveBtn = (Button) view.findViewById(R.id.deployment_move_btn);
		moveBtn.setOnClickListener(this);
		Button cancelBtn = (Button) view.findViewById(R.id.deployment_cancel_btn);
		cancelBtn.setOnClickListener(this);
		hideFooter();
	}

	/**
	 * When opened with the "from_command_center" parameter, back behaves like the title bar button
	 * instead of the default back handling.
	 */
	@Override
	public void onBackPressed() {
		if (params != null && params.containsKey("from_command_center")) {
			onTitleBarButtonClick();
		} else {
			super.onBackPressed();
		}
	}

	public void setTutorialListener(OnTutorialEvent tutorialListener) {
		this.tutorialListener = tutorialListener;
	}

	/**
	 * Exposes the type and direction saved from the last arrow tap.
	 */
	public String getUnitType() {
		return unitType;
	}

	public int getMoveType() {
		return moveType;
	}

	/**
	 * Callbacks for the tutorial: tapping move-in, cancelling (fromUser tells a user cancel from a
	 * switch to another arrow), and the slider reaching or leaving its maximum.
	 */
	public interface OnTutorialEvent {
		void onMoveInClick(View view);

		void onCancelClick(boolean fromUser);

		void onSliderMax(View view);

		void onSliderNotMax(View view);
	}

	/**
	 * Only matters during the tutorial move of "s1" into the garrison; it reports whether the new
	 * value equals the slider's maximum.
	 */
	@Override
	public void valueChanged(int newValue) {
		if (tutorialListener != null) {
			if ((unitType.equalsIgnoreCase("s1")) && (moveType == MOVE_TO_GARRISON)) {
				if (newValue == slider.getMaxValue()) {
					tutorialListener.onSliderMax(getView());
				} else {
					tutorialListener.onSliderNotMax(getView());
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared before the reload so that a later resume does not load again.
		if (shouldUpdateOnResume) {
			shouldUpdateOnResume = false;
			controller.load();
		}
	}

	/**
	 * The positive button sets the reload flag and opens the shop. The buy button dismisses the
	 * dialog and buys only if the model's diamonds cover the cost, sending every item type the
	 * model holds along with the purchase; otherwise it shows the shortfall. Closing the dialog
	 * unblocks the screen.
	 */
	@Override
	public void onDialogRequested(final ImperialItem imperialItem,
								  int position) {
		ItemDialog dialog = ItemDialog.getInstnace(imperialItem,
				ItemDialog.NONE);
		dialog.setHasQuickBuy(true);
		dialog.setListener(new BaseDialog.DialogListener() {
			@Override
			public void onClick(final BaseDialog dialog, Bundle resultBundle,
					int viewId) {
				switch (viewId) {
				case DialogScreen.BUTTON_POSITIVE:
					shouldUpdateOnResume = true;
					controller.openShop();
					break;
				case R.id.buy_button:
					dialog.dismiss();
					if (model.getAvailableDiamonds() >= imperialItem
							.getDiamondsCost()) {
						ArrayList<Integer> allItemTypes = new ArrayList<Integer>();
						for (ImperialItem item : model.getImperialItems()) {
							allItemTypes.add(item.getType());
						}
						controller.fastBuy(
								imperialItem.getType(),
								imperialItem.getItemQuantity(), allItemTypes,
								model);
					} else {
						showNotEnoughDiamondsDialog(
								model.getAvailableDiamonds(),
								imperialItem.getDiamondsCost());
					}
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
