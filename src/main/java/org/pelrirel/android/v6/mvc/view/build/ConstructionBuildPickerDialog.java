/*
 * Dialog that lets the player choose how many levels of a construction to build and shows the
 * total cost and time for that choice. getInstance puts the item and the dialog texts into the
 * arguments, and initView later reads the item back to set the picker from 1 up to the item's
 * maximum. Each picker change recomputes the totals as the per-level cost times the picked count.
 * The positive button dismisses the dialog and passes the item and the picked count to the
 * listener, if one is set.
 */
package org.pelrirel.android.v6.mvc.view.build;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.widget.NumberPicker;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.util.ArrayUtil;
import org.pelrirel.android.v6.util.DateUtils;
import org.pelrirel.android.v6.util.UIUtils;

public class ConstructionBuildPickerDialog extends BaseDialog implements NumberPicker.OnValueChangeListener {

    private static final String ARG_BUILD_ITEM = "arg_build_item";

    public static String TAG = "construction_build_picker_dialog";

    /**
     * The lowest count the picker offers, and also its starting value.
     */
    public static final int MIN_LEVELS_TO_BUILD = 1;

    private TextView tvWoodToBuild, tvIronToBuild, tvStoneToBuild, tvGoldToBuild, tvTimeToBuild;
    private OnBuildingLevelsPickedListener onLevelsPickedListener;
    private BuildScreenEntity.ItemsItem buildItem;

    private NumberPicker picker;

    public static ConstructionBuildPickerDialog getInstance(BuildScreenEntity.ItemsItem itemsItem) {
        Bundle args = new Bundle();
        args.putInt("positive_bnt_txt_id", R.string.start_building);
        args.putBoolean("positive_bnt", true);
        args.putString("title_txt", itemsItem.getName());
        String message = PelriRelV6App.getInstance().getString(R.string.dialog_build_construction_message);
        args.putString("msg_txt", message);
        args.putInt("layout_r_id_scrollable", R.layout.dialog_build_construction_picker);
        // The item travels in the arguments as a Serializable, and initView reads it back into
        // buildItem.
        args.putSerializable(ARG_BUILD_ITEM, itemsItem);
        final ConstructionBuildPickerDialog instance = DialogFactory.createDialog(ConstructionBuildPickerDialog.class,
                args);
        instance.setListener(new BaseDialog.DialogListener() {
            @Override
            public void onClick(BaseDialog dialog, Bundle resultBundle, int buttonId) {
                // Only the positive button is handled; other buttons do nothing here.
                switch (buttonId) {
                    // positive button
                    case DialogScreen.BUTTON_POSITIVE:
                        instance.dismiss();
                        // Reads buildItem and picker, which are assigned in initView, so this
                        // relies on the view having been built. A missing listener just skips the
                        // callback.
                        if (instance.onLevelsPickedListener != null) {
                            instance.onLevelsPickedListener.onBuildingLevelsPicked(instance.buildItem,
                                    instance.picker.getValue());
                        }
                        break;
                }
            }
        });
        return instance;
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);

        ((TextView) contentView.findViewById(R.id.dialog_message)).setGravity(Gravity.CENTER);

        picker = (NumberPicker) contentView.findViewById(R.id.dialog_build_construction_picker);
        tvWoodToBuild = (TextView) contentView.findViewById(R.id.textWood);
        tvIronToBuild = (TextView) contentView.findViewById(R.id.textIron);
        tvStoneToBuild = (TextView) contentView.findViewById(R.id.textStone);
        tvGoldToBuild = (TextView) contentView.findViewById(R.id.textGold);
        tvTimeToBuild = (TextView) contentView.findViewById(R.id.dialog_build_construction_time_to_build);

        Bundle args = getArguments();
        // Without arguments, buildItem stays null and the picker is not configured.
        if (args != null) {
            buildItem = (BuildScreenEntity.ItemsItem) args.getSerializable(ARG_BUILD_ITEM);

            // The displayed labels come from the same range as the picker's min and max,
            // MIN_LEVELS_TO_BUILD up to getMaxToBuild().
            Integer[] levelsAvailable = ArrayUtil.getNumbersInRange(MIN_LEVELS_TO_BUILD,
                    buildItem.getMaxToBuild());
            picker.setDisplayedValues(ArrayUtil.getStringValues(levelsAvailable));
            picker.setMinValue(MIN_LEVELS_TO_BUILD);
            picker.setMaxValue(buildItem.getMaxToBuild());
            picker.setValue(MIN_LEVELS_TO_BUILD);
            picker.setWrapSelectorWheel(false);
            picker.setOnValueChangedListener(this);

            updateResourceTexts();
        }
    }

    private void updateResourceTexts() {
        // Every total is the single-level value times the picked count. For example, wood 200 with
        // 3 levels shows 600, and a build time of 60 seconds shows the timer text for 180 seconds.
        UIUtils.setFormattedValue(buildItem.getWood() * picker.getValue(), tvWoodToBuild);
        UIUtils.setFormattedValue(buildItem.getIron() * picker.getValue(), tvIronToBuild);
        UIUtils.setFormattedValue(buildItem.getStone() * picker.getValue(), tvStoneToBuild);
        UIUtils.setFormattedValue(buildItem.getGold() * picker.getValue(), tvGoldToBuild);
        String timeToBuildText = DateUtils.getTimerStringSeconds(
                buildItem.getBuildTimeSeconds() * picker.getValue(), false);
        tvTimeToBuild.setText(timeToBuildText);
    }

    public void setOnBuildingLevelsPickedListener(OnBuildingLevelsPickedListener onLevelsPickedListener) {
        this.onLevelsPickedListener = onLevelsPickedListener;
    }

    /**
     * The picker's values are ignored; updateResourceTexts reads the current value straight from
     * the picker.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        updateResourceTexts();
    }

    /**
     * Receives the item and the picked number of levels when the positive button is pressed.
     */
    public interface OnBuildingLevelsPickedListener {
        void onBuildingLevelsPicked(BuildScreenEntity.ItemsItem buildItem, int levelsToBuild);
    }
}
