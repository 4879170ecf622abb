/*
 * Shows a skill's image and description in a scrollable dialog and, unless there is no choice to
 * make, two radio-style lists for picking a talent and a level. The static factory puts only the
 * button text, title and layout into the argument bundle. It stores the skill, model, image and
 * choice flag in plain fields, so these must be set before initView runs. initView fills each list
 * from a TreeMap, so rows follow string key order, and it marks the model's current selection.
 * getResult reads the selected key from each adapter, and returns an empty bundle when no lists
 * were built.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.TreeMap;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.SkillsModel;
import org.pelrirel.android.v6.util.CustomLocaleUtil;

public class SetTalentAndLevelDialog extends BaseDialog {

    /**
     * Keys under which getResult stores the chosen talent key and level key.
     */
    public static final String SELECTED_TALENT_KEY = "selected_talent_key";
    public static final String SELECTED_LEVEL_KEY = "selected_level_key";

    private SimulatorEntity.GeneralSkill generalSkill;
    private SkillsModel skillsModel;
    private Bitmap image;
    /**
     * When true, initView hides the bottom group and builds neither adapter.
     */
    private boolean noChoice;
    private MapAdapter talentsAdapter;
    private MapAdapter levelsAdapter;

    public static SetTalentAndLevelDialog getInstnace(SimulatorEntity.GeneralSkill generalSkill, SkillsModel skillsModel, Bitmap image, boolean noChoise) {
        Bundle arguments = new Bundle();
        arguments.putInt("positive_bnt_txt_id", R.string.attack_select);
        arguments.putBoolean("positive_bnt", true);
        arguments.putString("title_txt", generalSkill.getName());
        arguments.putInt("layout_r_id_scrollable", R.layout.simulator_talent_and_level_dialog);
        SetTalentAndLevelDialog instance = DialogFactory.createDialog(SetTalentAndLevelDialog.class, arguments);
        instance.setGeneralSkill(generalSkill);
        instance.setSkillsModel(skillsModel);
        instance.setImage(image);
        instance.setNoChoice(noChoise);
        return instance;
    }

    public void setGeneralSkill(SimulatorEntity.GeneralSkill generalSkill) {
        this.generalSkill = generalSkill;
    }

    public void setSkillsModel(SkillsModel skillsModel) {
        this.skillsModel = skillsModel;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setNoChoice(boolean noChoice) {
        this.noChoice = noChoice;
    }

    @Override
    public Bundle getResult() {
        Bundle result = new Bundle();
        // A null adapter means noChoice hid the lists, so the key is left out. getSelectedKey can
        // also return null if the model supplied no selection.
        if (talentsAdapter != null) {
            String talentKey = talentsAdapter.getSelectedKey();
            result.putString(SELECTED_TALENT_KEY, talentKey);
        }

        if (levelsAdapter != null) {
            String levelKey = levelsAdapter.getSelectedKey();
            result.putString(SELECTED_LEVEL_KEY, levelKey);
        }

        return result;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        ImageView imageIv = view.findViewById(R.id.image);
        imageIv.setImageBitmap(image);

        TextView descriptionTv = view.findViewById(R.id.description);
        descriptionTv.setText(generalSkill.getDescription());

        if (noChoice) {
            LinearLayout bottomContainer = view.findViewById(R.id.bottom_group);
            bottomContainer.setVisibility(View.GONE);
        } else {
            ListView listTalents = view.findViewById(R.id.list_talents);
            // Key "0" with value 0 is added as an extra first talent entry, and putAll overwrites
            // it if the skill's own map has a "0" key. Because keys are strings, "10" sorts before
            // "2" in the list.
            TreeMap<String, Integer> talents = new TreeMap<>();
            talents.put("0", 0);
            talents.putAll(generalSkill.getTalentInfo());
            // The model's selected talent key is matched against row keys with equals in getView.
            // If it matches none, no row shows as selected until the user clicks one.
            this.talentsAdapter = new MapAdapter(getContext(), talents, skillsModel.getSelectedTalentInfo(), skillsModel.isPercentage());
            listTalents.setAdapter(talentsAdapter);
            listTalents.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes the same sorted key order the adapter displays, so the
                    // clicked row's key becomes the selection.
                    talentsAdapter.setSelectedPosition(position);
                }
            });

            ListView listLevels = view.findViewById(R.id.list_levels);
            TreeMap<String, Integer> levels = new TreeMap<>();
            levels.putAll(generalSkill.getLevels());
            this.levelsAdapter = new MapAdapter(getContext(), levels, skillsModel.getSelectedLevel(), skillsModel.isPercentage());
            listLevels.setAdapter(levelsAdapter);
            listLevels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    levelsAdapter.setSelectedPosition(position);
                }
            });
        }
    }

    /**
     * Each row shows a radio image and the integer value for its key, optionally followed by a
     * percent sign. The selection is held as a key rather than a position, so it survives redraws
     * and can come straight from the model.
     */
    private static class MapAdapter extends BaseAdapter {

        private TreeMap<String, Integer> values;
        private String selectedKey;
        private LayoutInflater layoutInflater;
        private boolean isPercentage;

        public MapAdapter(Context context, TreeMap<String, Integer> map, String selectedKey, boolean isPercentage) {
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.selectedKey = selectedKey;
            this.isPercentage = isPercentage;
            this.values = map;
        }

        @Override
        public int getCount() {
            return values == null ? 0 : values.size();
        }

        @Override
        public Object getItem(int position) {
            // Builds an array of all keys on every call, so each lookup is linear in map size. The
            // position must be below getCount.
            return values.keySet().toArray()[position];
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, and the click listeners use only the position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, which is why both radio branches below set a background;
            // otherwise a reused row could keep another row's selected look.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.simulator_choose_param_item, parent, false);
            }
            String key = (String) getItem(position);
            ImageView radioButton = convertView.findViewById(R.id.radio_button);

            if (key.equals(selectedKey)){
                radioButton.setBackgroundResource(R.drawable.img_radio_button_selected);
            } else {
                radioButton.setBackgroundResource(R.drawable.img_radio_button);
            }

            TextView nameTv = convertView.findViewById(R.id.name);
            // Unboxing means a null value for a key would throw here.
            int value = values.get(key);
            String text;
            // For example, a value of 15 shows as "15%" when the model is a percentage and as "15"
            // otherwise.
            if (isPercentage)
                text = CustomLocaleUtil.formatWithLocale("%d%%", value);
            else
                text = CustomLocaleUtil.formatWithLocale("%d", value);
            nameTv.setText(text);
            return convertView;
        }

        public void setSelectedPosition(int selectedPosition) {
            selectedKey = (String) values.keySet().toArray()[selectedPosition];
            // Redraws all rows so the previously selected row switches back to the unselected
            // radio image.
            this.notifyDataSetChanged();
        }

        @Nullable
        public String getSelectedKey() {
            return selectedKey;
        }
    }
}
