/*
 * Dialog with two wheel pickers, level on the left and distance on the right, filled from parallel
 * name and id arrays passed in the argument bundle. prepareLayout reads the id arrays, then sets
 * the titles and both pickers. When either button is pressed, each picker's position is mapped
 * back to a name and id pair. The pairs go to the listener as PickerDialogValue objects in a
 * bundle, and the dialog then closes.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.PickerView;
import org.pelrirel.android.v6.custom.widget.NumberPicker;
import org.pelrirel.android.v6.dialog.PickerDialogValue;

public class MapSearchNomadCampsDialog extends MapSearchDialog {

    /**
     * Starting positions, used as indexes into the name arrays: 2 selects the third level name and
     * 3 the fourth distance name.
     */
    private static final int DEFAULT_SELECTED_LEVEL = 2;
    private static final int DEFAULT_SELECTED_DISTANCE = 3;

    private NumberPicker levelPicker;

    private NumberPicker distancePicker;
    private String[] levelValues;
    private String[] distanceValues;

    /**
     * Ids parallel to levelValues and distanceValues; one picker position indexes both, so each id
     * array must be at least as long as its name array.
     */
    private int [] levelId;
    private int [] distanceId;

    @Override
    protected void prepareLayout(View view, Bundle args) {
        // The left_filter keys hold level data and the right_filter keys hold distance data; the
        // id arrays are read here but used only when a result is built.
        levelId = args.getIntArray("left_filter_ids");
        distanceId = args.getIntArray("right_filter_ids");
        preparePickersNames(view);
        prepareLevelPicker(view, args);
        prepareDistancePicker(view, args);
    }

    private void preparePickersNames(View view) {
        TextView leftPickerName = (TextView) view
                .findViewById(R.id.tvLeftPickerName);
        String leftName = getRealString(R.string.level);
        leftPickerName.setText(leftName);

        TextView rightPickerName = (TextView) view
                .findViewById(R.id.tvRightPickerName);
        String rightName = getRealString(R.string.distance);
        rightPickerName.setText(rightName);
    }

    private void prepareLevelPicker(View view, Bundle args) {
        PickerView pickerViewLeft = (PickerView) view
                .findViewById(R.id.pickerViewLeft);
        levelPicker = (NumberPicker) pickerViewLeft.findViewById(R.id.picker);
        levelValues = args.getStringArray("left_filter_names");
        levelPicker.setDisplayedValues(levelValues);
        levelPicker.setMinValue(0);
        // Positions run from 0 to length minus one, so the picker value is a direct index into
        // levelValues and levelId; five names give the range 0 to 4.
        levelPicker.setMaxValue(levelValues.length - 1);
        levelPicker.setValue(DEFAULT_SELECTED_LEVEL);
        // With wrapping off, scrolling stops at the first and last entries instead of cycling.
        levelPicker.setWrapSelectorWheel(false);
    }


    private void prepareDistancePicker(View view, Bundle args) {
        PickerView pickerViewRight = (PickerView) view
                .findViewById(R.id.pickerViewRight);
        distancePicker = (NumberPicker) pickerViewRight.findViewById(R.id.picker);
        distanceValues = args.getStringArray("right_filter_names");
        distancePicker.setDisplayedValues(distanceValues);
        distancePicker.setMinValue(0);
        distancePicker.setMaxValue(distanceValues.length - 1);
        distancePicker.setValue(DEFAULT_SELECTED_DISTANCE);
        distancePicker.setWrapSelectorWheel(false);
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            // Both buttons send the same result bundle with the pressed button code, so the
            // listener decides what a negative press means; the dialog is dismissed after the
            // callback returns.
            case BUTTON_POSITIVE:
                listener.onClick(this, getResultBundle(), BUTTON_POSITIVE);
                dismiss();
                break;
            case BUTTON_NEGATIVE:
                listener.onClick(this, getResultBundle(), BUTTON_NEGATIVE);
                dismiss();
                break;
            default:
                break;
        }
    }

    private Bundle getResultBundle() {
        Bundle resultArguments = new Bundle();
        PickerDialogValue selectedValue;

        int levelPosition = levelPicker.getValue();
        // The position indexes both parallel arrays: position 2 with level ids {5, 10, 15} gives
        // id 15 paired with the third level name.
        int selectedValueLevelId = levelId[levelPosition];
        String selectedValueLevel = levelValues[levelPosition];
        selectedValue = new PickerDialogValue(selectedValueLevel, selectedValueLevelId);
        // resultleft carries the level and resultright the distance; a receiver reads them back by
        // these keys.
        resultArguments.putParcelable("resultleft", selectedValue);

        int distancePosition = distancePicker.getValue();
        int selectedValueDistanceId = distanceId[distancePosition];
        String selectedValueDistance = distanceValues[distancePosition];
        selectedValue = new PickerDialogValue(selectedValueDistance,
                selectedValueDistanceId);
        resultArguments.putParcelable("resultright", selectedValue);

        return resultArguments;
    }
}
