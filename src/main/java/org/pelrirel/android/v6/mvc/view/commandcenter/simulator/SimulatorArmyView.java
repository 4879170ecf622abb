/*
 * Shows and edits the unit lists of the simulator's left and right sides, each a RecyclerView
 * backed by the list that getLeftUnitModel or getRightUnitModel returns for the current
 * isUserAttacker and isSwitched. updateUI rebuilds both lists from the model's army data on first
 * display or when the static reinit flag is set, then rebinds both adapters and summaries. The
 * action, army-selection and deployment-count dialogs change those lists in place, then refresh
 * that side's adapter and, for most paths, its summary. Army data requested from the controller
 * comes back through updateReceived, is stored on the attacker or defender side info, and rebuilds
 * that side. Before a switch to another simulator tab, the highest requirement per id is computed
 * for the user and opponent lists and passed on, and the adapters are dropped.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.ArmyInfoEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.ArmyInfo;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.SideInfo;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.UnitRequirement;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.UnitsFullInfo;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.UnitsInfo;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ChooseArmyItem;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.UnitModel;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.util.NumberUtils;

public class SimulatorArmyView extends SimulatorAbstractTab {

	/**
	 * Created on the first refresh of each side and set to null again in onTabWillBeChanged, so
	 * the next refresh builds a new adapter and attaches it to the list view.
	 */
	private SelectedUnitsAdapter leftAdapter;
	private SelectedUnitsAdapter rightAdapter;
	/**
	 * True until the first updateUI completes, which forces the initial rebuild of both sides from
	 * the model.
	 */
	private boolean isInitial = true;

	// When set, the next updateUI repopulates both sides from the model.
	private static boolean shouldReinit = false;

	@Override
	protected void initUI(View view) {
		super.initUI(view);

		accountMainInfo.setVisibility(View.VISIBLE);
		accountMainInfo.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
	}

	/**
	 * Both sides are rebuilt before the recyclers refresh, so the adapters bind the fresh lists.
	 * Clearing both flags at the end means later calls keep the user's edits instead of reloading
	 * the model. shouldReinit is static, so the first instance to run updateUI after it is set
	 * consumes it.
	 */
	@Override
	protected void updateUI() {
		super.updateUI();
		if (isInitial || shouldReinit) {
			populateFromArmyUnitModel(true);
			populateFromArmyUnitModel(false);
		}
		updateLeftRecycler();
		updateRightRecycler();
		updateSummaryInfo(true);
		updateSummaryInfo(false);
		isInitial = false;
		shouldReinit = false;
	}

	/**
	 * After the first call, the adapter's list reference is replaced rather than kept.
	 * getLeftUnitModel depends on isUserAttacker and isSwitched, so the left list may be a
	 * different list than at creation. notifyDataSetChanged then rebinds every row.
	 */
	private void updateLeftRecycler() {
		if (leftAdapter == null) {
			leftAdapter = new SelectedUnitsAdapter(getContext(), getLeftUnitModel(isUserAttacker, isSwitched),
					getCache(), true, getLeftOnSelectedItemClickListener());
			leftListView.setAdapter(leftAdapter);
		} else {
			leftAdapter.setUnitModels(getLeftUnitModel(isUserAttacker, isSwitched));
			leftAdapter.notifyDataSetChanged();
		}
	}

	private void updateRightRecycler() {
		if (rightAdapter == null) {
			rightAdapter = new SelectedUnitsAdapter(getContext(), getRightUnitModel(isUserAttacker, isSwitched),
					getCache(), false, getRightOnSelectedItemClickListener());
			rightListView.setAdapter(rightAdapter);
		} else {
			rightAdapter.setUnitModels(getRightUnitModel(isUserAttacker, isSwitched));
			rightAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * A tap opens the deployment-count dialog for that row's unit with its plain image, flagged as
	 * right side (false). Removal takes the row out of the right list and also notifies the rows
	 * after it. Their click listeners captured their old positions when bound. Example: with 5
	 * rows, removing position 1 leaves 4, and positions 1 to 3 are rebound.
	 */
	private SelectedUnitsAdapter.OnSelectedItemClickListener getRightOnSelectedItemClickListener() {
		return new SelectedUnitsAdapter.OnSelectedItemClickListener() {
			@Override
			public void onSelectedItemClicked(final SelectedUnitsAdapter adapter, final int position) {
				UnitModel unitModel = adapter.getItem(position);
				Bitmap image = SimulatorUtil.getUnitPlainImageByCache(
						getContext(), unitModel.getType(), getCache());
				SetUnitDeploymentCountDialog dialog = SetUnitDeploymentCountDialog.getInstnace(unitModel, image, false);
				dialog.setListener(getSetUpDeploymentCountDialog(adapter, false, position));
				dialog.show(getChildFragmentManager(), "setunit_deployment_count");
			}

			@Override
			public void onSelectedItemRemoveClicked(SelectedUnitsAdapter adapter, int position) {
				List<UnitModel> unitModels = getRightUnitModel(isUserAttacker, isSwitched);
				unitModels.remove(position);
				adapter.notifyItemRemoved(position);
				adapter.notifyItemRangeChanged(position, adapter.getItemCount() - position);
				updateSummaryInfo(false);
			}
		};
	}

	/**
	 * The position is fixed when the dialog opens. Only the positive button rebinds that single
	 * row and recomputes the matching side's summary. Other buttons change nothing here.
	 */
	@NonNull
	private BaseDialog.DialogListener getSetUpDeploymentCountDialog(final SelectedUnitsAdapter adapter,
			final boolean isLeft, final int position) {
		return new BaseDialog.DialogListener() {
			@Override
			public void onClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
				switch (viewId) {
					case DialogScreen.BUTTON_POSITIVE:
						adapter.notifyItemChanged(position);
						updateSummaryInfo(isLeft);
						break;
					default:
						break;
				}
			}
		};
	}

	/**
	 * Same flow as the right-side listener, but on the left list and with the left flag (true)
	 * passed to the dialog and its result handler.
	 */
	private SelectedUnitsAdapter.OnSelectedItemClickListener getLeftOnSelectedItemClickListener() {
		return new SelectedUnitsAdapter.OnSelectedItemClickListener() {
			@Override
			public void onSelectedItemClicked(final SelectedUnitsAdapter adapter, final int position) {
				UnitModel unitModel = adapter.getItem(position);
				Bitmap image = SimulatorUtil.getUnitPlainImageByCache(
						getContext(), unitModel.getType(), getCache());
				SetUnitDeploymentCountDialog dialog = SetUnitDeploymentCountDialog.getInstnace(unitModel, image, true);
				dialog.setListener(getSetUpDeploymentCountDialog(adapter, true, position));
				dialog.show(getChildFragmentManager(), "setunit_deployment_count");

			}

			@Override
			public void onSelectedItemRemoveClicked(SelectedUnitsAdapter adapter, int position) {
				List<UnitModel> unitModels = getLeftUnitModel(isUserAttacker, isSwitched);
				unitModels.remove(position);
				adapter.notifyItemRemoved(position);
				adapter.notifyItemRangeChanged(position, adapter.getItemCount() - position);
				updateSummaryInfo(true);
			}
		};
	}

	/**
	 * The side's list is cleared before the army is checked. A null army therefore leaves that
	 * side empty, not unchanged. Each UnitsInfo is paired with the full info of its type from the
	 * lookup map. A type missing from the parameters gives the UnitModel a null full info, and
	 * repeated entries produce repeated rows.
	 */
	private void populateFromArmyUnitModel(final boolean isLeft) {
		final List<UnitModel> toPopulate;
		final UnitsInfo[] unitsInfos;
		if (isLeft) {
			toPopulate = getLeftUnitModel(isUserAttacker, isSwitched);
			toPopulate.clear();
			ArmyInfo armyInfo = getLeftInfo(isUserAttacker, isSwitched).getArmy();
			if (armyInfo == null) {
				return;
			}
			unitsInfos = armyInfo.getUnits();
		} else {
			toPopulate = getRightUnitModel(isUserAttacker, isSwitched);
			toPopulate.clear();
			ArmyInfo armyInfo = getRightInfo(isUserAttacker, isSwitched).getArmy();
			if (armyInfo == null) {
				return;
			}
			unitsInfos = armyInfo.getUnits();
		}
		if (unitsInfos != null) {
			for (UnitsInfo unitsInfo : unitsInfos) {
				String type = unitsInfo.getType();
				UnitsFullInfo ufi = getUnitsFullInfosList().get(type);
				UnitModel unitModel = new UnitModel(unitsInfo, ufi);
				toPopulate.add(unitModel);
			}
		}
	}

	/**
	 * Lookup map from unit type to its full info, used when building UnitModels for a side.
	 */
	private Map<String, UnitsFullInfo> unitsFullInfosList;

	/**
	 * Built on first use from the model's parameters and never rebuilt, so it reflects the
	 * parameters present at that moment. A repeated type keeps the last entry. A null array leaves
	 * the map empty.
	 */
	private Map<String, UnitsFullInfo> getUnitsFullInfosList() {
		if (unitsFullInfosList == null) {
			unitsFullInfosList = new HashMap<String, UnitsFullInfo>();
			UnitsFullInfo[] ufiArray = model.getParameters().getUnitsInfo();
			if (ufiArray != null) {
				for (UnitsFullInfo unitsFullInfo : ufiArray) {
					unitsFullInfosList.put(unitsFullInfo.getType(), unitsFullInfo);
				}
			}
		}
		return unitsFullInfosList;
	}

	/**
	 * Both action buttons open the same action dialog; the attacker button's choice is applied to
	 * the left side and the defender's to the right. The add buttons open the army chooser with
	 * each known unit type marked by whether that side already has it. Any other id only calls
	 * enableRoot.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.attacker_actions:
			case R.id.defender_actions:
				boolean isActionOnAttacker = v.getId() == R.id.attacker_actions;
				ChooseActionDialog chooseActionDialog = ChooseActionDialog.getInstnace(getActions());
				chooseActionDialog.setListener(getChooseActionListener(isActionOnAttacker));
				chooseActionDialog.show(getChildFragmentManager(), "choose_action");
				break;
			case R.id.add_attacker_item:
				List<ChooseArmyItem> chooseArmyItemListAtt = getChooseArmyItems(true);
				ChooseArmyDialog chooseArmyDialogAtt = ChooseArmyDialog.getInstnace(chooseArmyItemListAtt, getCache());
				chooseArmyDialogAtt.setListener(getChoseArmyDialogListener(true));
				chooseArmyDialogAtt.show(getChildFragmentManager(), "choose_army_tag");
				break;
			case R.id.add_defender_item:
				List<ChooseArmyItem> chooseArmyItemList = getChooseArmyItems(false);
				ChooseArmyDialog chooseArmyDialog = ChooseArmyDialog.getInstnace(chooseArmyItemList, getCache());
				chooseArmyDialog.setListener(getChoseArmyDialogListener(false));
				chooseArmyDialog.show(getChildFragmentManager(), "choose_army_tag");
				break;
			default:
				enableRoot();
				break;
		}
	}

	/**
	 * The first three actions only send a load request for the side's type. The data arrives later
	 * through updateReceived. The other actions edit the side's list directly. Action codes not
	 * listed here, and non-positive buttons, do nothing.
	 */
	private BaseDialog.DialogListener getChooseActionListener(final boolean isLeft) {
		return new BaseDialog.DialogListener() {
			@Override
			public void onClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
				switch (viewId) {
					case DialogScreen.BUTTON_POSITIVE:
						int choosenActionType = resultBundle.getInt("choosen_action");
						switch (choosenActionType) {
							case ACTION_WHOLE_ARMY:
								controller.requestLoadWholeArmy(getTypeBySide(isLeft));
								break;
							case ACTION_ALL_PROVINCES:
								controller.requestLoadAllProvincesArmy(getTypeBySide(isLeft));
								break;
							case ACTION_THIS_PROVINCE:
								controller.requestLoadArmy(getTypeBySide(isLeft));
								break;
							// Replaces the side's list with one entry per known unit type, each
							// with no unit info, refreshing the recycler and summary as entries
							// are added.
							case ACTION_SHOW_ALL:
								List<UnitModel> unitModelsToUpdate = getUnitModelsBySyde(isLeft);
								unitModelsToUpdate.clear();
								UnitsFullInfo[] unitsFullInfos = model.getParameters().getUnitsInfo();
								if (unitsFullInfos != null) {
									for (UnitsFullInfo unitsFullInfo : unitsFullInfos) {
										UnitModel unitModel = new UnitModel(null, unitsFullInfo);
										unitModelsToUpdate.add(unitModel);
										updateRecyclerBySide(isLeft);
										updateSummaryInfo(isLeft);
									}
								}
								break;
							case ACTION_REMOVE_ALL:
								unitModelsToUpdate = getUnitModelsBySyde(isLeft);
								unitModelsToUpdate.clear();
								updateRecyclerBySide(isLeft);
								updateSummaryInfo(isLeft);
								break;
							// Keeps every entry but sets its field and garrison counts to zero.
							// Remove all, above, drops the entries instead.
							case ACTION_CLEAR_ALL:
								unitModelsToUpdate = getUnitModelsBySyde(isLeft);
								if (unitModelsToUpdate != null) {
									for (UnitModel unitModel : unitModelsToUpdate) {
										unitModel.setFieldCount(0);
										unitModel.setGarrisonCount(0);
									}
								}
								updateRecyclerBySide(isLeft);
								updateSummaryInfo(isLeft);
								break;
						}
						break;
				}
			}
		};
	}

	/**
	 * Routes a refresh to the adapter of the given side.
	 */
	private void updateRecyclerBySide(boolean isLeft) {
		if (isLeft) {
			updateLeftRecycler();
		} else {
			updateRightRecycler();
		}
	}

	/**
	 * The order of this list is the order shown in the dialog. Each entry pairs a label with the
	 * action code that getChooseActionListener switches on.
	 */
	private List<ChooseActionDialog.Action> getActions() {
		return Arrays.asList(new ChooseActionDialog.Action(R.string.simulator_whole_army, ACTION_WHOLE_ARMY),
				new ChooseActionDialog.Action(R.string.simulator_all_provinces, ACTION_ALL_PROVINCES),
				new ChooseActionDialog.Action(R.string.simulator_provinces, ACTION_THIS_PROVINCE),
				new ChooseActionDialog.Action(R.string.simulator_show_all, ACTION_SHOW_ALL),
				new ChooseActionDialog.Action(R.string.simulator_remove_all, ACTION_REMOVE_ALL),
				new ChooseActionDialog.Action(R.string.simulator_clear_all, ACTION_CLEAR_ALL));
	}

	/**
	 * The chooser returns its full item list under choose_army_result. On the positive button the
	 * selection is merged into the side and only that recycler is refreshed, without recomputing
	 * the summary. The dialog is dismissed for every button.
	 */
	private BaseDialog.DialogListener getChoseArmyDialogListener(final boolean isLeft) {
		return new BaseDialog.DialogListener() {
			@Override
			public void onClick(BaseDialog dialog, Bundle resultBundle, int btnId) {
				switch (btnId) {
					case DialogScreen.BUTTON_POSITIVE:
						List<ChooseArmyItem> chooseArmyItemList = (List<ChooseArmyItem>) resultBundle.getSerializable("choose_army_result");
						updateUnitModelFromChooseDialog(chooseArmyItemList, isLeft);
						if (isLeft) {
							updateLeftRecycler();
						} else {
							updateRightRecycler();
						}
						break;
				}
				dialog.dismiss();
			}
		};
	}

	/**
	 * Merges the chooser's checked state into the side's list: checked types not already present
	 * are appended with null unit info, and unchecked present types are removed. Membership checks
	 * use a UnitModel built from the type alone, so they rely on UnitModel equality matching by
	 * type. listIsEmpty is taken once, before the loop. Example: list [A, B], chooser A off, B on,
	 * C on gives [B, C]. A null list changes nothing.
	 */
	private void updateUnitModelFromChooseDialog(List<ChooseArmyItem> chooseArmyItemList, boolean isLeft) {
		if (chooseArmyItemList != null) {
			List<UnitModel> unitModelsToUpdate;
			if (isLeft) {
				unitModelsToUpdate = getLeftUnitModel(isUserAttacker, isSwitched);
			} else {
				unitModelsToUpdate = getRightUnitModel(isUserAttacker, isSwitched);
			}
			boolean listIsEmpty = unitModelsToUpdate.size() == 0;
			for (ChooseArmyItem chooseArmyItem : chooseArmyItemList) {
				String type = chooseArmyItem.getType();
				boolean isItemInList;
				if (chooseArmyItem.isSelected()) { /** Add item */
					if (!listIsEmpty && unitModelsToUpdate.contains(new UnitModel(type))) {
						isItemInList = true;
					} else {
						isItemInList = false;
					}

					if (!isItemInList) {

						UnitsFullInfo unitsFullInfo = getUnitsFullInfosList().get(type);
						UnitModel unitModel = new UnitModel(null, unitsFullInfo);
						unitModelsToUpdate.add(unitModel);
					}
				} else { /** Remove item */
					UnitModel unitModel = new UnitModel(type);
					if (!listIsEmpty && unitModelsToUpdate.contains(unitModel)) {
						unitModelsToUpdate.remove(unitModel);
					}
				}
			}
		}
	}

	/**
	 * One chooser item per known unit type, in parameter order, checked when the side already
	 * contains that type. Null parameters give an empty list.
	 */
	private List<ChooseArmyItem> getChooseArmyItems(boolean isLeft) {
		List<ChooseArmyItem> chooseArmyItemList = new ArrayList<ChooseArmyItem>();
		UnitsFullInfo[] unitsFullInfos = model.getParameters().getUnitsInfo();
		if (unitsFullInfos != null) {
			for (UnitsFullInfo unitsFullInfo : unitsFullInfos) {
				ChooseArmyItem item = new ChooseArmyItem();
				item.setType(unitsFullInfo.getType());
				boolean isSelected = getIsUnitTypeAlreadySelected(unitsFullInfo.getType(), isLeft);
				item.setIsSelected(isSelected);
				chooseArmyItemList.add(item);
			}
		}
		return chooseArmyItemList;
	}

	/**
	 * The key carries only the type, so contains matches an entry by type alone.
	 */
	private boolean getIsUnitTypeAlreadySelected(String unitType, boolean isLeft) {
		List<UnitModel> unitModelsToCompare;
		if (isLeft) {
			unitModelsToCompare = getLeftUnitModel(isUserAttacker, isSwitched);
		} else {
			unitModelsToCompare = getRightUnitModel(isUserAttacker, isSwitched);
		}
		UnitModel unitModelKey = new UnitModel();
		unitModelKey.setType(unitType);
		return unitModelsToCompare.contains(unitModelKey);
	}

	/**
	 * An attacker response goes to the left side unless the sides are switched, and a defender
	 * response goes to the left only when switched. The army and parameters are stored first
	 * because the rebuild reads the army back through getLeftInfo or getRightInfo. Only that
	 * side's recycler and summary are then refreshed.
	 */
	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(Object data, Bundle bundle) {
		super.updateReceived(data, bundle);
		if (data instanceof ArmyInfoEntity) {
			ArmyInfoEntity armyInfoEntity = (ArmyInfoEntity) data;
			SideInfo sideInfo;
			boolean isLeft = false;
			// side 1 is the attacker
			if (ATTACKER_TYPE == armyInfoEntity.getSide()) {
				sideInfo = model.getAttacker();
				if (!isSwitched) {
					isLeft = true;
				}
			} else {
				sideInfo = model.getDefender();
				if (isSwitched) {
					isLeft = true;
				}
			}
			sideInfo.setArmy(armyInfoEntity.getArmyInfo());
			sideInfo.setParameters(armyInfoEntity.getParameters());
			populateFromArmyUnitModel(isLeft);
			if (isLeft) {
				updateLeftRecycler();
			} else {
				updateRightRecycler();
			}
			updateSummaryInfo(isLeft);
		}
	}

	/**
	 * For each requirement id, keeps the largest value required by any unit in the list. Example:
	 * unit A needs x=3, unit B needs x=5 and y=1, giving {x=5, y=1}. A null list or units without
	 * requirements give an empty map.
	 */
	private HashMap<String, Integer> getMinimumRequirementForUnitsModel(List<UnitModel> unitModelsList) {
		HashMap<String, Integer> minimumRequirements = new HashMap<String, Integer>();
		if (unitModelsList != null) {
			for (UnitModel unitModel : unitModelsList) {
				UnitRequirement[] unitRequirements = unitModel.getRequirements();
				if (unitRequirements != null) {
					for (UnitRequirement unitRequirement : unitRequirements) {
						String id = unitRequirement.getId();
						int value = unitRequirement.getValue();
						if (minimumRequirements.containsKey(id)) {
							if (minimumRequirements.get(id) < value) {
								minimumRequirements.put(id, value);
							}
						} else {
							minimumRequirements.put(id, value);
						}
					}
				}
			}
		}
		return minimumRequirements;
	}

	/**
	 * Only a switch to another simulator tab hands over the user and opponent requirement maps,
	 * stored in the inherited fields too. Nulling both adapters makes the next updateUI create new
	 * adapters and set them on the list views again.
	 */
	@Override
	public void onTabWillBeChanged(Bundle params, IOTab<? extends Serializable, ? extends IOController> nextTab) {
		super.onTabWillBeChanged(params, nextTab);
		if (nextTab != null && nextTab instanceof SimulatorAbstractTab) {
			SimulatorAbstractTab tab = (SimulatorAbstractTab) nextTab;
			minRequirementsByArmyForUser = getMinimumRequirementForUnitsModel(unitsModelUser);
			tab.setMinRequirementsByArmyForUser(minRequirementsByArmyForUser);

			minRequirementsByArmyForOpponent = getMinimumRequirementForUnitsModel(unitsModelOpponent);
			tab.setMinRequirementsByArmyForOpponent(minRequirementsByArmyForOpponent);

			leftAdapter = null;
			rightAdapter = null;
		}
	}

	/**
	 * Binds a side's units. The adapter holds the caller's list reference, so changes made by the
	 * outer class appear only after a notify call.
	 */
	private static class SelectedUnitsAdapter extends RecyclerView.Adapter<SelectedUnitsViewHolder> {

		/**
		 * Both callbacks receive the adapter and the row position captured when the row was bound.
		 */
		public interface OnSelectedItemClickListener {
			void onSelectedItemClicked(SelectedUnitsAdapter adapter, int position);

			void onSelectedItemRemoveClicked(SelectedUnitsAdapter adapter, int position);
		}

		private List<UnitModel> unitModels;
		private LruCache<String, Bitmap> cache;
		private LayoutInflater layoutInflater;
		private Context context;
		private boolean isLeftSide;
		private OnSelectedItemClickListener listener;

		public SelectedUnitsAdapter(final Context context, final List<UnitModel> unitModels,
				final LruCache<String, Bitmap> cache, final boolean isLeft,
				final OnSelectedItemClickListener listener) {
			this.context = context;
			this.unitModels = unitModels;
			this.cache = cache;
			this.isLeftSide = isLeft;
			layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.listener = listener;
		}

		@Override
		public SelectedUnitsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			// Not attached to the parent here, because RecyclerView attaches the row itself.
			View convertView = layoutInflater.inflate(R.layout.simulator_selected_units_item, viewGroup, false);
			return new SelectedUnitsViewHolder(convertView);
		}

		/**
		 * Click listeners are recreated on each bind and capture this bind's position. Rows must
		 * be rebound after earlier rows are removed, or they report stale positions. Only the
		 * right side shows the garrison icon and count. Both sides show the formatted field count.
		 */
		@Override
		public void onBindViewHolder(final SelectedUnitsViewHolder selectedUnitsViewHolder, final int position) {
			final UnitModel item = getItem(position);
			selectedUnitsViewHolder.closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					if (listener != null) {
						listener.onSelectedItemRemoveClicked(SelectedUnitsAdapter.this, position);
					}
				}
			});
			// Cached enlarged image for the unit type, shared with the other adapter through the
			// same cache.
			Bitmap bitmap = SimulatorUtil.getEnlargedUnitImageByCache(context, item.getType(), cache);
			selectedUnitsViewHolder.unitView.setImageBitmap(bitmap);
			selectedUnitsViewHolder.unitView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					if (listener != null) {
						listener.onSelectedItemClicked(SelectedUnitsAdapter.this, position);
					}
				}
			});
			if (isLeftSide) {
				selectedUnitsViewHolder.garrisonImage.setVisibility(View.GONE);
				selectedUnitsViewHolder.garrisonTv.setVisibility(View.GONE);
			} else {
				selectedUnitsViewHolder.garrisonImage.setVisibility(View.VISIBLE);
				selectedUnitsViewHolder.garrisonTv.setVisibility(View.VISIBLE);
				String garrisonText = NumberUtils.formatResource(item.getGarrisonCount());
				selectedUnitsViewHolder.garrisonTv.setText(garrisonText);
			}
			String fieldCountText = NumberUtils.formatResource(item.getFieldCount());
			selectedUnitsViewHolder.fieldCountTv.setText(fieldCountText);
		}

		@Override
		public int getItemCount() {
			// A null list reports zero rows instead of failing.
			return unitModels == null ? 0 : unitModels.size();
		}

		public UnitModel getItem(int position) {
			return unitModels.get(position);
		}

		/**
		 * Replaces the reference only. The caller must notify the adapter afterwards.
		 */
		public void setUnitModels(List<UnitModel> unitModels) {
			this.unitModels = unitModels;
		}
	}

	/**
	 * Looks up the row's child views once, when the row is created, so each bind only sets values
	 * and listeners.
	 */
	private static class SelectedUnitsViewHolder extends RecyclerView.ViewHolder {

		protected ImageButton closeButton;
		protected ImageView unitView;
		protected ImageView garrisonImage;
		protected TextView garrisonTv;
		protected TextView fieldCountTv;

		public SelectedUnitsViewHolder(View itemView) {
			super(itemView);
			closeButton = (ImageButton) itemView.findViewById(R.id.close_button);
			unitView = (ImageView) itemView.findViewById(R.id.unit_image);
			garrisonImage = (ImageView) itemView.findViewById(R.id.garrison_image);
			garrisonTv = (TextView) itemView.findViewById(R.id.garrison_count);
			fieldCountTv = (TextView) itemView.findViewById(R.id.field_count);
		}
	}

	/**
	 * Static, so it can be set without an instance. It takes effect on the next updateUI of any
	 * instance, which rebuilds both sides from the model and clears the flag.
	 */
	public static void setShouldReinit(boolean shouldReinit) {
		SimulatorArmyView.shouldReinit = shouldReinit;
	}
}
