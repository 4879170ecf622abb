/*
 * Provides the shared screen for a level-cost calculator. The user picks an item from a list the
 * subclass supplies, sets its current and target levels and up to two modifier levels, and sends
 * them to the controller. The controller answers through updateReceived with a price table and
 * totals. updateUI loads the selectable items and resets the selection. updateSelected is the
 * single path that sets selectedName, then refreshes the inputs, clears old prices and enables the
 * calculate button. Subclasses fix the calculation type and context and choose which modifier
 * items apply to a given purpose, while text watchers keep each numeric field within a range
 * derived from the selected item.
 */
package org.pelrirel.android.v6.mvc.view.technologyTree.calculator;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.TechCalcTableAdapter;
import org.pelrirel.android.v6.custom.textWatchers.MinMaxValueTextWatcher;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.techTree.calculator.TechCalcAbstractController;
import org.pelrirel.android.v6.mvc.entity.techTree.caclulator.TechCalcCalculationEntity;
import org.pelrirel.android.v6.mvc.entity.techTree.caclulator.TechCalcItemModel;
import org.pelrirel.android.v6.mvc.entity.techTree.caclulator.TechCalcModel;
import org.pelrirel.android.v6.mvc.entity.techTree.caclulator.TechCalcPriceModel;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.NumberUtils;

/**
 * E is the model the subclass reads items from; C is the controller that runs the calculation and
 * reports back to this view as its update listener.
 */
public abstract class TechCalcAbstractView<E extends TechCalcModel, C extends TechCalcAbstractController>
        extends TabView<E, C> implements GlobalMapController.OnUpdateReceivedListener {
    private TextView firstModTitle;
    private Button nameBtn;
    private Button calculateBtn;
    private Button clearBtn;
    private EditText firstModEdit;
    private EditText currentLevelEdit;
    private EditText calcLevelEdit;
    private TextView totalTime;
    private TextView totalGold;
    private TextView totalIron;
    private TextView totalStone;
    private TextView totalWood;
    private ListView tableElements;
    private RelativeLayout tableHolder;
    private TextView secondModTitle;
    private EditText secondModEdit;
    private LinearLayout totalValues;
    private RelativeLayout totalHolder;
    private TextView nameLbl;

    /**
     * Holds the items offered in the picker; a picker position is an index into this list.
     */
    private ArrayList<TechCalcItemModel> nameSelection;
    /**
     * Holds the current choice, or null when nothing is selected; while it is null, calculate
     * sends nothing and the calculate button is disabled.
     */
    private TechCalcItemModel selectedName;
    private View.OnFocusChangeListener onFocusChangeListener;
    /**
     * Each watcher keeps its field within a min/max range, which updateInputViews and
     * updateModInput reset whenever the selection changes.
     */
    private MinMaxValueTextWatcher firstModTextWatcher, secondModTextWatcher, currentLevelTextWatcher,
            calcLevelTextWatcher;

    /**
     * An item's purpose is compared against these values to choose its modifier items.
     */
    public static final String PURPOSE_MILITARY = "military";
    public static final String PURPOSE_ECONOMIC = "economic";

    /**
     * These context and type codes are passed unchanged to the controller's calculate call.
     */
    public static final int CALCULATE_CONTEXT_ALLIANCE = 2;
    public static final int CALCULATE_CONTEXT_PERSONAL = 1;
    public static final int CALCULATE_TYPE_TECHNOLOGY = 2;
    public static final int CALCULATE_TYPE_BUILDING = 1;

    @Override
    protected void initUI(View rootView) {
        super.initUI(rootView);

        // The focus listener must exist before initInputViews attaches it to the two level fields.
        initOnFocusChangedListener();
        initInputViews(rootView);
        initButtons(rootView);
        initTable(rootView);
        // The list is created here, before updateUI can append to it.
        nameSelection = new ArrayList<TechCalcItemModel>();
        // Registers this view to receive calculation results through updateReceived.
        controller.setUpdateReceivedListener(this);
    }


    @Override
    public boolean isSwipable() {
        return false;
    }

    private void initInputViews(View rootView) {
        nameBtn = (Button) rootView.findViewById(R.id.name_btn);
        nameBtn.setOnClickListener(listener);

        currentLevelEdit = (EditText) rootView.findViewById(R.id.current_level_edit);
        currentLevelEdit.setOnFocusChangeListener(onFocusChangeListener);

        // The bounds are not chosen here; updateInputViews sets them once a selection is known.
        currentLevelTextWatcher = new MinMaxValueTextWatcher();
        currentLevelEdit.addTextChangedListener(currentLevelTextWatcher);

        calcLevelEdit = (EditText) rootView.findViewById(R.id.calc_level_edit);
        calcLevelEdit.setOnFocusChangeListener(onFocusChangeListener);

        calcLevelTextWatcher = new MinMaxValueTextWatcher();
        calcLevelEdit.addTextChangedListener(calcLevelTextWatcher);

        // The modifier fields get only range watchers and no focus listener, so they take no part
        // in level normalisation.
        firstModEdit = (EditText) rootView.findViewById(R.id.second_mod);

        firstModTextWatcher = new MinMaxValueTextWatcher();
        firstModEdit.addTextChangedListener(firstModTextWatcher);

        secondModEdit = (EditText) rootView.findViewById(R.id.building_edit);

        secondModTextWatcher = new MinMaxValueTextWatcher();
        secondModEdit.addTextChangedListener(secondModTextWatcher);

        firstModTitle = (TextView) rootView.findViewById(R.id.first_mod);
        secondModTitle = (TextView) rootView.findViewById(R.id.building_text);

        nameLbl = (TextView) rootView.findViewById(R.id.name_text);

        // The label reads technology for the technology type and building for any other type.
        int calculateType = getCalculateType();

        if (calculateType == CALCULATE_TYPE_TECHNOLOGY) {
            nameLbl.setText(R.string.lbl_tech_calc_technology);
        } else {
            nameLbl.setText(R.string.building);
        }

    }

    private void initButtons(View rootView) {
        calculateBtn = (Button) rootView.findViewById(R.id.calculate_btn);
        calculateBtn.setOnClickListener(listener);
        clearBtn = (Button) rootView.findViewById(R.id.clear_btn);
        clearBtn.setOnClickListener(listener);
    }

    private void initTable(View rootView) {
        tableHolder = (RelativeLayout) rootView.findViewById(R.id.table_holder);
        totalHolder = (RelativeLayout) rootView.findViewById(R.id.total_holder);
        tableElements = (ListView) rootView.findViewById(R.id.table_elements);
        totalValues = (LinearLayout) rootView.findViewById(R.id.total_values);

        // The totals row has no level value, so its level cell is hidden; INVISIBLE, unlike GONE,
        // keeps the cell's space in the layout.
        TextView levelTitle = (TextView) totalValues.findViewById(R.id.level);
        levelTitle.setVisibility(View.INVISIBLE);

        totalWood = (TextView) totalValues.findViewById(R.id.wood);
        totalIron = (TextView) totalValues.findViewById(R.id.iron);
        totalStone = (TextView) totalValues.findViewById(R.id.stone);
        totalGold = (TextView) totalValues.findViewById(R.id.gold);
        totalTime = (TextView) totalValues.findViewById(R.id.time);
    }

    private void initOnFocusChangedListener() {
        onFocusChangeListener = new View.OnFocusChangeListener() {

            // Runs both when a level field gains focus and when it loses it, because hasFocus is
            // not checked; either way the target level is pulled up when needed.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                switch (v.getId()) {
                    case R.id.current_level_edit:
                    case R.id.calc_level_edit:
                        updateForLevelInputChange();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * One shared listener dispatches the name, clear and calculate buttons by view id and ignores
     * any other id.
     */
    private AbstractView<E, C>.AbstractOnClickListener listener = new AbstractView<E, C>.AbstractOnClickListener() {

        @Override
        protected void onClickInternal(View v) {
            switch (v.getId()) {
                case R.id.name_btn:
                    openPickerDialog();
                    break;
                case R.id.clear_btn:
                    clearSelected();
                    break;
                case R.id.calculate_btn:
                    calculate();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void updateUI() {
        updateNameSelectionList();
        clearSelected();
    }

    /**
     * Appends the subclass's items to the list; a null or empty array leaves the list as it is.
     */
    private void updateNameSelectionList() {
        TechCalcItemModel[] itemsArray = getNewNameSelectionList();

        if (itemsArray != null && itemsArray.length > 0) {
            nameSelection.addAll(Arrays.asList(itemsArray));
        }
    }

    protected abstract TechCalcItemModel[] getNewNameSelectionList();

    /**
     * Normalises the levels first, so the values read below already keep target above current. For
     * example, current 5 and target 4 send a target of 6.
     */
    private void calculate() {
        updateForLevelInputChange();

        // Without a selection nothing is sent; any field that cannot be parsed is read as 0.
        if (selectedName != null) {
            int calculateContext = getCalculateContext();
            int calculateType = getCalculateType();
            int firstMod = getIntValue(firstModEdit);
            int calcLevel = getIntValue(calcLevelEdit);
            int currentLevel = getIntValue(currentLevelEdit);
            int secondMod = getIntValue(secondModEdit);
            int nodeId = selectedName.getId();
            String purposeType = selectedName.getPurpose();
            controller.calculate(calculateContext, calculateType, firstMod, calcLevel,
                    currentLevel, nodeId, secondMod, purposeType);
        }
    }

    /**
     * Builds picker entries labelled by item name, each carrying its index in nameSelection, so
     * the chosen result maps straight back to an item.
     */
    private void openPickerDialog() {
        int size = nameSelection.size();
        PickerDialogValue[] values = new PickerDialogValue[size];

        for (int i = 0; i < size; i++) {
            PickerDialogValue v = new PickerDialogValue(nameSelection.get(i).getName(), i);
            values[i] = v;
        }

        // The picker title is this view's own title text.
        String pickerTitle = getViewTitle().getText().toString();

        BaseDialog dialog = DialogFactory.createPickerDialog(pickerTitle, R.string.alliance_diplomacy_set, values, 0,
                new BaseDialog.DialogListener() {
                    @Override
                    public void onClick(BaseDialog dialog, Bundle resultData, int buttonId) {
                        PickerDialogValue result = (PickerDialogValue) resultData.getParcelable("result");
                        // A missing result leaves the current selection unchanged.
                        if (result != null) {
                            int position = result.getPosition();
                            TechCalcItemModel newSelection = nameSelection.get(position);
                            updateSelected(newSelection);
                        }
                    }
                });

        // Re-enables the root view when the dialog closes.
        dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
            @Override
            public void onClose(DialogInterface dialog) {
                enableRoot();
            }
        });
        dialog.show(getFragmentManager(), "TechTree");
    }

    /**
     * Passing nulls makes updatePrices hide the table and the totals.
     */
    private void clearPrices() {
        ArrayList<TechCalcPriceModel> newPrices = null;
        TechCalcPriceModel total = null;
        updatePrices(newPrices, total);
    }

    /**
     * Shows results only when there is at least one price row and a non-null total. Otherwise it
     * hides the table, the total holder and the totals row, and the earlier adapter and totals
     * stay set but unseen.
     */
    private void updatePrices(ArrayList<TechCalcPriceModel> newPrices, TechCalcPriceModel total) {
        int visibility = View.GONE;

        if (newPrices != null && !newPrices.isEmpty() && total != null) {
            visibility = View.VISIBLE;
            long totalWoodVal = total.getWoodPrice();
            long totalIronVal = total.getIronPrice();
            long totalStoneVal = total.getStonePrice();
            long totalGoldVal = total.getGoldPrice();
            long totalTimeVal = total.getTime();

            TechCalcTableAdapter adapter = new TechCalcTableAdapter(getContext(), newPrices);

            tableElements.setAdapter(adapter);
            totalWood.setText(NumberUtils.formatResource(totalWoodVal));
            totalIron.setText(NumberUtils.formatResource(totalIronVal));
            totalStone.setText(NumberUtils.formatResource(totalStoneVal));
            totalGold.setText(NumberUtils.formatResource(totalGoldVal));
            // Time is formatted as seconds, while the four resources use the resource number
            // format.
            totalTime.setText(NumberUtils.formatTimeSeconds(totalTimeVal, getContext()));
        }

        tableHolder.setVisibility(visibility);
        totalHolder.setVisibility(visibility);
        totalValues.setVisibility(visibility);
    }

    private void clearSelected() {
        TechCalcItemModel newSelection = null;
        updateSelected(newSelection);
    }

    /**
     * selectedName is set first because the three refresh steps read it. Clearing prices stops
     * results for an earlier item from showing against the new one.
     */
    private void updateSelected(TechCalcItemModel newSelection) {
        selectedName = newSelection;
        updateInputViews();
        clearPrices();
        updateCalculateButton();
    }

    /**
     * Derives field values and bounds from the selected item; with no selection, every value and
     * bound is 0 and the name button shows a dash. For example, current level 3 and max 10 give a
     * current field of 3 within 0..9 and a target field of 4 within 2..10.
     */
    private void updateInputViews() {
        int currentInput = 0;
        int calcInput = 0;
        int minCurrentLevel = 0;
        int maxCurrentLevel = 0;
        int minCalcLevel = 0;
        int maxCalcLevel = 0;
        TechCalcItemModel firstModItem = null;
        TechCalcItemModel secondModItem = null;

        if (selectedName != null) {
            String title = selectedName.getName();
            int currentLevel = selectedName.getCurrentLevel();
            int maxLevel = selectedName.getMaxLevel();
            minCalcLevel = currentLevel - 1;
            maxCalcLevel = maxLevel;
            maxCurrentLevel = maxCalcLevel - 1;
            calcInput = currentLevel + 1;
            currentInput = currentLevel;

            String purpose = selectedName.getPurpose();

            if (title != null) {
                nameBtn.setText(title);
            }

            // The subclass picks modifier items by the item's purpose; a null item hides that
            // input.
            firstModItem = getFistModItem(purpose);

            secondModItem = getSecondModItem(purpose);

        } else {
            nameBtn.setText("-");
        }

        // Bounds are updated before the text is set, so the watchers see the new values against
        // the new range.
        updateTextWatcher(currentLevelTextWatcher, minCurrentLevel, maxCurrentLevel);
        updateTextWatcher(calcLevelTextWatcher, minCalcLevel, maxCalcLevel);
        currentLevelEdit.setText(String.format("%d", currentInput));
        calcLevelEdit.setText(String.format("%d", calcInput));

        updateModInput(firstModTitle, firstModEdit, firstModTextWatcher, firstModItem);
        updateModInput(secondModTitle, secondModEdit, secondModTextWatcher, secondModItem);
    }

    /**
     * These return the modifier item for the first or second extra input, or null when that input
     * does not apply.
     */
    protected abstract TechCalcItemModel getFistModItem(String selectedPurpose);

    protected abstract TechCalcItemModel getSecondModItem(String selectedPurpose);

    /**
     * Calculation is possible only with a selection.
     */
    private void updateCalculateButton() {
        boolean isEnabled = selectedName != null;
        calculateBtn.setEnabled(isEnabled);
    }

    /**
     * Keeps the target level above the current level. For example, current 5 and target 4 give a
     * minimum of 6, so the target becomes 6; a target of 7 is left alone.
     */
    private void updateForLevelInputChange() {
        int currentLevelIntValue = getIntValue(currentLevelEdit);
        int calcLevelIntValue = getIntValue(calcLevelEdit);
        int min = currentLevelIntValue + 1;

        if (calcLevelIntValue < min) {
            calcLevelEdit.setText(String.format("%d", min));
        }
    }

    /**
     * With an item, the title shows the item's name and the field shows its current level within
     * 0..max. Without one, both are hidden and the field is set to 0, so calculate sends 0 for it;
     * the watcher's bounds then stay as they were.
     */
    private void updateModInput(TextView title, EditText edit, MinMaxValueTextWatcher watcher, TechCalcItemModel item) {
        int visibility = View.GONE;

        if (item != null) {
            visibility = View.VISIBLE;
            String modName = item.getName();
            int modLevel = item.getCurrentLevel();
            int maxModLevel = item.getMaxLevel();
            int minModLevel = 0;

            updateTextWatcher(watcher, minModLevel, maxModLevel);

            title.setText(modName);
            edit.setText(String.format("%d", modLevel));
        } else {
            edit.setText(String.valueOf(0));
        }

        title.setVisibility(visibility);
        edit.setVisibility(visibility);
    }

    public void updateTextWatcher(MinMaxValueTextWatcher watcher, int min, int max) {
        watcher.setMinValue(min);
        watcher.setMaxValue(max);
    }

    /**
     * Hides the loading dialog for every update. Only a calculation entity with at least one price
     * row changes the display; any other update leaves it as it is.
     */
    @Override
    public <T extends Serializable, C extends IOController> void updateReceived(Object updateEntity,
                                                                                Bundle notificationExtras) {
        hideLoadingDialog();

        if (updateEntity instanceof TechCalcCalculationEntity) {
            TechCalcCalculationEntity techCalcCalculationEntity = (TechCalcCalculationEntity) updateEntity;
            TechCalcPriceModel[] pricesArray = techCalcCalculationEntity.getPrices();

            if (pricesArray != null && pricesArray.length > 0) {
                ArrayList<TechCalcPriceModel> prices = new ArrayList<TechCalcPriceModel>(Arrays.asList(pricesArray));
                TechCalcPriceModel total = techCalcCalculationEntity.getTotal();
                updatePrices(prices, total);
            }
        }
    }

    /**
     * Reads a field as an int. A null input, empty text, or anything Integer.parseInt rejects,
     * such as a value beyond the int range, gives 0.
     */
    private int getIntValue(EditText input) {
        int inputVal = 0;

        if (input != null) {
            try {
                inputVal = Integer.parseInt(input.getText().toString());
            } catch (NumberFormatException e) {
            }
        }

        return inputVal;
    }

    /**
     * Subclasses return one of the CALCULATE_TYPE_ and CALCULATE_CONTEXT_ codes.
     */
    protected abstract int getCalculateType();

    protected abstract int getCalculateContext();

    @Override
    public int getViewLayoutId() {
        return R.layout.view_tech_calc;
    }

}
