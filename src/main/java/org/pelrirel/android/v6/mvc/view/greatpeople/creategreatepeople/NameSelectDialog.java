/*
 * Dialog that shows a list of names in a number picker and returns the index of the chosen one.
 * getInstance sets the base dialog arguments and copies the components' names into a string array.
 * initView loads that array into the picker, starting at the first entry with no wrapping, and
 * getResult puts the picker's selected index under SELECTED. Callers use that index on the same
 * component array they passed in, so names must be set before the view is built.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople.creategreatepeople;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.PickerView;
import org.pelrirel.android.v6.custom.widget.NumberPicker;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.greatpeople.creategreatepeople.GreatManEntity.PersonalityComponent;

public class NameSelectDialog extends BaseDialog {

    public static final String TAG = "NameSelectDialog";
    private String[] names;
    private PickerView pickerView;
    public static final String SELECTED = "selected_item";

    /**
     * Button, title and layout go into the arguments bundle; the names are set on the instance,
     * not stored in the bundle.
     */
    public static NameSelectDialog getInstance(PersonalityComponent[] nameComponent, String title) {
        Bundle args = new Bundle();
        args.putInt("positive_bnt_txt_id", R.string.temple_selected);
        args.putBoolean("positive_bnt", true);
        args.putString("title_txt", title);
        args.putInt("layout_r_id_scrollable", R.layout.select_name_great_man);
        NameSelectDialog instance = DialogFactory.createDialog(NameSelectDialog.class, args);
        instance.setNames(nameComponent);

        return instance;
    }

    /**
     * Each name lands at its component's index, so a picker index maps straight back to the
     * component; null input gives an empty array.
     */
    public void setNames(PersonalityComponent[] nameComponents) {
        if (nameComponents != null) {
            names = new String[nameComponents.length];
            int nameIndex = 0;
            PersonalityComponent component;
            for (int i = 0, length = nameComponents.length; i < length; ++i) {
                component = nameComponents[i];
                names[nameIndex] = component.getName();

                nameIndex++;
            }
        } else {
            names = new String[0];
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        pickerView = (PickerView) view.findViewById(R.id.picker_names);

        NumberPicker namesPiker = (NumberPicker) pickerView.findViewById(R.id.picker);
        namesPiker.setDisplayedValues(names);
        namesPiker.setMinValue(0);
        // The range covers exactly the array's indices, so three names give values 0 to 2.
        namesPiker.setMaxValue(names.length - 1);
        namesPiker.setValue(0);
        namesPiker.setWrapSelectorWheel(false);
    }

    @Override
    public Bundle getResult() {
        Bundle resultArguments = new Bundle();

        // The index is read from the PickerView wrapper and stored under SELECTED, the key the
        // caller reads.
        int selected = pickerView.getSelectedValueIndex();
        resultArguments.putInt(SELECTED, selected);
        return resultArguments;
    }
}
