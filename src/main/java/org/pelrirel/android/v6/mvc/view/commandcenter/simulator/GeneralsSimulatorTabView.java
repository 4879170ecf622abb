/*
 * Shows and edits one general and that general's skill rows for each of the two sides of a battle
 * simulator. Each side has its own RecyclerView fed by a GeneralAdapter: row 0 holds the general
 * (or null) and every later row is a SkillsModel. updateUI fills both sides from the simulator
 * model on the first run or when the static reinit flag is set, then rebuilds both adapters. Row
 * callbacks, the action dialog and the talent chooser edit the list that getLeftSkills or
 * getRightSkills returns, then call updateLeftRecycler or updateRightRecycler to push a fresh list
 * into the adapter. A general chosen elsewhere arrives through refresh and then updateReceived,
 * which applies it to the side named in the bundle.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.GeneralInfoEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ChooseTalentItem;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.SkillsModel;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.ImageUtil;

public class GeneralsSimulatorTabView extends SimulatorAbstractTab {

    /**
     * True until the first updateUI finishes, so the first update always fills both sides from the
     * model.
     */
    private boolean isInitial = true;
    /**
     * Static, so one flag is shared by every instance of this tab; setShouldReinit sets it and any
     * instance's updateUI clears it after using it.
     */
    private static boolean shouldReinit;
    /**
     * Skill metadata keyed by skill id. It stays null until getSkillsInfoMap first builds it, and
     * is never rebuilt after that.
     */
    private HashMap<String, SimulatorEntity.GeneralSkill> skillsInfoMap;
    /**
     * Null until the first build, and reset to null by onTabWillBeChanged so that the next update
     * creates a new adapter and attaches it again.
     */
    private GeneralAdapter leftAdapter;
    private GeneralAdapter rightAdapter;


    /**
     * After the base setup, calls collapse on accountMainInfo with 0 and sets the handle to the
     * open-handle image.
     */
    @Override
    protected void initUI(View view) {
        super.initUI(view);
        collapse(accountMainInfo, 0);
        handle.setImageResource(R.drawable.simulator_open_handle);
    }

    /**
     * Order matters: the summaries come first, then the optional refill from the model, then both
     * lists are rebuilt. populateFromModel already refreshes each list, but the two rebuild calls
     * after it also cover the runs where the refill is skipped. Both flags are cleared last, so
     * the refill happens only once per request.
     */
    @Override
    protected void updateUI() {
        super.updateUI();

        updateSummaryInfo(true);
        updateSummaryInfo(false);

        if (isInitial || shouldReinit) {
            populateFromModel();
        }

        updateLeftRecycler();
        updateRightRecycler();

        isInitial = false;
        shouldReinit = false;
    }

    /**
     * The attacker's general goes to the left side when isSwitched is false and to the right side
     * when it is true; the defender's general goes to the other side.
     */
    private void populateFromModel() {
        SimulatorEntity.SideInfo attacker = model.getAttacker();

        populateFromModel(attacker.getGeneral(), !isSwitched);
        SimulatorEntity.SideInfo defender = model.getDefender();
        populateFromModel(defender.getGeneral(), isSwitched);
    }


    /**
     * Row 0 is always the side's general, which may be null after a close, and the skills follow
     * it. The first call creates the adapter with a left-side click listener and attaches it to
     * leftListView. Later calls only swap in the new list and notify a full data change.
     */
    private void updateLeftRecycler() {
        List<Serializable> leftData = new ArrayList<>();
        if (leftAdapter == null) {
            leftData.add(getLeftGeneral(isUserAttacker, isSwitched));
            leftData.addAll(getLeftSkills(isUserAttacker, isSwitched));
            leftAdapter = new GeneralAdapter(getContext(), leftData, true, getRecyclerClickListener(true));
            leftListView.setAdapter(leftAdapter);
        } else {
            leftData.add(getLeftGeneral(isUserAttacker, isSwitched));
            leftData.addAll(getLeftSkills(isUserAttacker, isSwitched));
            leftAdapter.setGeneralInfoList(leftData);
            leftAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Mirrors updateLeftRecycler for the right side, using the right-side general and skills,
     * rightListView and a listener built with isLeft false.
     */
    private void updateRightRecycler() {
        List<Serializable> rightData = new ArrayList<>();
        if (rightAdapter == null) {
            rightData.add(getRightGeneral(isUserAttacker, isSwitched));
            rightData.addAll(getRightSkills(isUserAttacker, isSwitched));
            rightAdapter = new GeneralAdapter(getContext(), rightData, false, getRecyclerClickListener(false));
            rightListView.setAdapter(rightAdapter);
        } else {
            rightData.add(getRightGeneral(isUserAttacker, isSwitched));
            rightData.addAll(getRightSkills(isUserAttacker, isSwitched));
            rightAdapter.setGeneralInfoList(rightData);
            rightAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the callbacks for one side's adapter. Every position they receive is the adapter
     * position that was captured when the row was bound, so position 0 is the general and position
     * n is skill n-1.
     */
    private GeneralAdapter.OnSelectedItemClickListener getRecyclerClickListener(final boolean isLeft) {
        return new GeneralAdapter.OnSelectedItemClickListener() {
            @Override
            public void onGeneralClicked(GeneralAdapter adapter, int position) {

                // The cast holds because onGeneralClicked is only wired on row 0, and the call is
                // skipped when that slot holds no general.
                SimulatorEntity.GeneralInfo generalInfo = (SimulatorEntity.GeneralInfo) adapter.getItem(position);
                if (generalInfo != null) {
                    controller.loadPersonProfile(generalInfo.getId());
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onGeneralClosed(GeneralAdapter adapter, int position, boolean isLeft) {
                if (isLeft) {
                    setLeftGeneralInfo(null);
                    getLeftSkills(isUserAttacker, isSwitched).clear();
                    updateLeftRecycler();
                } else {
                    setRightGeneralInfo(null);
                    getRightSkills(isUserAttacker, isSwitched).clear();
                    updateRightRecycler();
                }
            }

            @Override
            public void onGeneralChange(GeneralAdapter adapter, int position) {
                // The side flag travels in the bundle to controller.loadAttackGeneral, so the
                // reply can be applied to the right side.
                Bundle args = new Bundle();
                args.putBoolean("choosen_general_for_left_side", isLeft);
                controller.loadAttackGeneral(args);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onTalentClicked(final GeneralAdapter adapter, final int position) {
                // The row is read back by position and cast to SkillsModel; this is valid only for
                // rows after row 0.
                final SkillsModel skillsModel = (SkillsModel) adapter.getItem(position);

                final SimulatorEntity.GeneralSkill generalSkill = getSkillsInfoMap().get(skillsModel.getId());
                // The ids "emperor", "heir" and "disgraceful" count as having no skills. For those
                // ids the cached image is requested with hasSkills false, and the dialog is opened
                // with the last argument true.
                boolean hasSkills = !skillsModel.getId().equals("emperor")
                        && !skillsModel.getId().equals("heir")
                        && !skillsModel.getId().equals("disgraceful");

                Bitmap image = SimulatorUtil.getTalentImageByCache(getContext(), skillsModel.getId(), hasSkills, getCache());

                SetTalentAndLevelDialog dialog = SetTalentAndLevelDialog.getInstnace(generalSkill, skillsModel, image, hasSkills ? false : true);
                dialog.setListener(new BaseDialog.DialogListener() {
                    @Override
                    public void onClick(BaseDialog dialog, Bundle resultBundle, int viewId) {

                        switch (viewId) {
                            case DialogScreen.BUTTON_POSITIVE:

                                // Either key may be missing from the result, in which case null is
                                // stored. A null value makes the row show "-" for that value when
                                // it is bound again.
                                String selectedTalentKey = resultBundle.getString("selected_talent_key", null);
                                String selectedLevelKey = resultBundle.getString("selected_level_key", null);

                                skillsModel.setSelectedTalentInfo(selectedTalentKey);
                                skillsModel.setSelectedLevel(selectedLevelKey);

                                // Only this row is rebound, because the change was made in place
                                // on the SkillsModel and no row moved.
                                adapter.notifyItemChanged(position);

                                break;
                        }
                    }
                });
                dialog.show(getChildFragmentManager(), "set_talent_and_level");

            }

            @Override
            @SuppressWarnings("unchecked")
            public void onTalentClosed(GeneralAdapter adapter, int position, boolean isLeft) {
                // Skill rows start at adapter position 1 because row 0 is the general. For
                // example, position 3 removes skills index 2.
                int skillPosition = position - 1;
                List<Serializable> data = new ArrayList<>();
                if (isLeft) {
                    List<SkillsModel> skillsModels = getLeftSkills(isUserAttacker, isSwitched);
                    skillsModels.remove(skillPosition);
                    data.add(getLeftGeneral(isUserAttacker, isSwitched));
                    data.addAll(skillsModels);
                } else {
                    List<SkillsModel> skillsModels = getRightSkills(isUserAttacker, isSwitched);
                    skillsModels.remove(skillPosition);
                    data.add(getRightGeneral(isUserAttacker, isSwitched));
                    data.addAll(skillsModels);
                }
                adapter.setGeneralInfoList(data);
                // After the removal, the range notification rebinds every row from the removed
                // position to the end. For example, with 5 rows before the removal and position 3,
                // there are 4 rows afterwards, so the range is 3 with length 1. The rows after the
                // removed one moved up, and rebinding them refreshes the positions their click
                // listeners captured.
                adapter.notifyItemRemoved(position);
                adapter.notifyItemRangeChanged(position, adapter.getItemCount() - position);
            }
        };
    }


    /**
     * The attacker and defender action buttons open the action chooser for their side. The add
     * buttons open the talent chooser, preset with the side's current selection. Any other id
     * calls enableRoot, after the base class has already handled the click.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.attacker_actions:
            case R.id.defender_actions:
                // True for the attacker button. This value is passed on as the isLeft flag of the
                // action listener.
                boolean isAttacker = v.getId() == R.id.attacker_actions;
                ChooseActionDialog dialog = ChooseActionDialog.getInstnace(getActions());
                dialog.setListener(getChooseActionListener(isAttacker));
                dialog.show(getChildFragmentManager(), "choose_action");
                break;
            case R.id.add_attacker_item:
            case R.id.add_defender_item:
                boolean isLeft = v.getId() == R.id.add_attacker_item;
                List<ChooseTalentItem> items = getChooseTalentItems(isLeft);
                ChooseTalentsDialog chooseTalentsDialog = ChooseTalentsDialog.getInstnace(items, getCache());
                chooseTalentsDialog.setListener(getChooseTalentsDialogListener(isLeft));
                chooseTalentsDialog.show(getChildFragmentManager(), "choose_talent_tag");
                break;
            default:
                enableRoot();
                break;
        }
    }

    /**
     * Only the positive button is handled. The chosen action code picks one of the four actions,
     * and any other code does nothing.
     */
    private BaseDialog.DialogListener getChooseActionListener(final boolean isLeft) {
        return new BaseDialog.DialogListener() {
            @Override
            public void onClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
                switch (viewId) {
                    case DialogScreen.BUTTON_POSITIVE:
                        int selectedAction = resultBundle.getInt("choosen_action");
                        switch (selectedAction) {
                            case ACTION_PUT_GENERAL:
                                Bundle args = new Bundle();
                                args.putBoolean("choosen_general_for_left_side", isLeft);
                                // The side flag is put into args before the call, so it is
                                // forwarded along with the side type from getTypeBySide.
                                controller.putGeneral(getTypeBySide(isLeft), args);
                                break;
                            case ACTION_SHOW_ALL:
                                showAll(isLeft);
                                break;
                            case ACTION_REMOVE_ALL:
                                removeAll(isLeft);
                                break;
                            case ACTION_CLEAR_ALL:
                                clearAll(isLeft);
                        }
                        break;
                }
            }
        };
    }

    /**
     * Keeps every skill row but resets its level and talent selections to null, so after the
     * rebuild each row shows "-" in both fields.
     */
    private void clearAll(boolean isLeft) {
        final List<SkillsModel> targetList;
        if (isLeft) {
            targetList = getLeftSkills(isUserAttacker, isSwitched);
        } else {
            targetList = getRightSkills(isUserAttacker, isSwitched);
        }
        for (SkillsModel skillsModel : targetList) {
            skillsModel.setSelectedLevel(null);
            skillsModel.setSelectedTalentInfo(null);
        }

        if (isLeft) {
            updateLeftRecycler();
        } else {
            updateRightRecycler();
        }
    }

    /**
     * Empties the side's skill list. The general row stays, because the rebuild always puts the
     * general at row 0.
     */
    private void removeAll(boolean isLeft) {
        final List<SkillsModel> targetList;
        if (isLeft) {
            targetList = getLeftSkills(isUserAttacker, isSwitched);
        } else {
            targetList = getRightSkills(isUserAttacker, isSwitched);
        }
        targetList.clear();
        if (isLeft) {
            updateLeftRecycler();
        } else {
            updateRightRecycler();
        }
    }

    /**
     * Rebuilds the side's list with one row per general skill in the model parameters, in
     * parameter order. A skill that is already on the side keeps its existing model and so keeps
     * its selections. For example, a list [b with a level] and parameters [a, b, c] give [new a,
     * the old b, new c]. Rows whose skill is not in the parameters are dropped.
     */
    private void showAll(boolean isLeft) {
        final List<SkillsModel> targetList;
        if (isLeft) {
            targetList = getLeftSkills(isUserAttacker, isSwitched);
        } else {
            targetList = getRightSkills(isUserAttacker, isSwitched);
        }
        SimulatorEntity.GeneralSkill[] generalSkills = model.getParameters().getGeneralSkills();
        List<SkillsModel> allSkills = new ArrayList<>();
        for (SimulatorEntity.GeneralSkill generalSkill : generalSkills) {
            SkillsModel skillsModel = new SkillsModel(generalSkill, null, null);
            // indexOf matches through SkillsModel.equals against a model built with no selections.
            int indexOld = targetList.indexOf(skillsModel);
            if (indexOld != -1) {
                skillsModel = targetList.get(indexOld);
            }
            allSkills.add(skillsModel);
        }
        targetList.clear();
        targetList.addAll(allSkills);
        if (isLeft) {
            updateLeftRecycler();
        } else {
            updateRightRecycler();
        }
    }

    /**
     * The entries are listed in this order, and each one pairs a label string with the action code
     * that getChooseActionListener switches on.
     */
    private List<ChooseActionDialog.Action> getActions() {
        return Arrays.asList(new ChooseActionDialog.Action(R.string.simulator_put_general, ACTION_PUT_GENERAL),
                new ChooseActionDialog.Action(R.string.simulator_show_all, ACTION_SHOW_ALL),
                new ChooseActionDialog.Action(R.string.simulator_remove_all, ACTION_REMOVE_ALL),
                new ChooseActionDialog.Action(R.string.simulator_clear_all, ACTION_CLEAR_ALL));
    }

    /**
     * Only the positive button applies the result, but the dialog is dismissed whatever button was
     * pressed.
     */
    private BaseDialog.DialogListener getChooseTalentsDialogListener(final boolean isLeft) {
        return new BaseDialog.DialogListener() {
            @Override
            public void onClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
                switch (viewId) {
                    case DialogScreen.BUTTON_POSITIVE:
                        // This is an unchecked cast of the serialized result, and it may be null.
                        // updateTalentsModelFromChooseDialog ignores a null list.
                        List<ChooseTalentItem> chooseTalentItems = (List<ChooseTalentItem>) resultBundle.getSerializable("choose_talent_result");
                        updateTalentsModelFromChooseDialog(chooseTalentItems, isLeft);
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
     * Applies each chooser item to the side's list. A selected item is appended when it is not yet
     * present; an unselected item is removed when it is present. For example, the list [a, c] with
     * the items a selected, b selected and c unselected becomes [a, b]. New rows are built from
     * the skill info map with no selections.
     */
    private void updateTalentsModelFromChooseDialog(List<ChooseTalentItem> chooseTalentItems, boolean isLeft) {
        if (chooseTalentItems != null) {
            final List<SkillsModel> listToUpdate;
            if (isLeft) {
                listToUpdate = getLeftSkills(isUserAttacker, isSwitched);
            } else {
                listToUpdate = getRightSkills(isUserAttacker, isSwitched);
            }
            // Taken once before the loop, so it reflects the list as it was before any item was
            // added or removed.
            boolean isListEmpty = listToUpdate.size() == 0;
            for (ChooseTalentItem chooseTalentItem : chooseTalentItems) {
                String type = chooseTalentItem.getType();
                if (chooseTalentItem.isSelected()) {
                    if (!isListEmpty && listToUpdate.contains(new SkillsModel(type))) {
                        // The talent is already added, no need to add it again.
                        continue;
                    }
                    SimulatorEntity.GeneralSkill generalSkill = getSkillsInfoMap().get(type);
                    SkillsModel skillsModel = new SkillsModel(generalSkill, null, null);
                    listToUpdate.add(skillsModel);
                } else {
                    // find the corresponding talent and remove it if present
                    SkillsModel talentToRemove = new SkillsModel(type);
                    if (isListEmpty || !listToUpdate.contains(talentToRemove)) {
                        continue;
                    }
                    listToUpdate.remove(talentToRemove);
                }
            }
        }
    }

    /**
     * Produces one item per general skill in parameter order. Each item is marked selected when
     * the side's list already contains that skill, and this is what the chooser opens with.
     */
    private List<ChooseTalentItem> getChooseTalentItems(boolean isLeft) {
        List<ChooseTalentItem> chooseTalentsItems = new ArrayList<>();
        SimulatorEntity.GeneralSkill[] generalSkills = model.getParameters().getGeneralSkills();
        for (SimulatorEntity.GeneralSkill generalSkill : generalSkills) {
            ChooseTalentItem item = new ChooseTalentItem();
            item.setType(generalSkill.getId());
            boolean isSelected = getIsTalentAlreadySelected(generalSkill.getId(), isLeft);
            item.setIsSelected(isSelected);
            chooseTalentsItems.add(item);
        }
        return chooseTalentsItems;
    }

    /**
     * Membership is tested with SkillsModel.equals against a model built from the id alone.
     */
    private boolean getIsTalentAlreadySelected(String id, boolean isLeft) {
        List<SkillsModel> listToCheck;
        if (isLeft) {
            listToCheck = getLeftSkills(isUserAttacker, isSwitched);
        } else {
            listToCheck = getRightSkills(isUserAttacker, isSwitched);
        }
        return listToCheck.contains(new SkillsModel(id));
    }

    /**
     * The chosen general id is removed from params before the same bundle is handed to
     * getGeneralInfo, so the forwarded bundle no longer carries it.
     */
    @Override
    public void refresh(Bundle params) {
        super.refresh(params);
        if (params.containsKey("choosen_general")) {
            int id = params.getInt("choosen_general");
            params.remove("choosen_general");
            controller.getGeneralInfo(id, params);
        }
    }

    @Override
    public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle param) {
        super.updateReceived(update, param);
        if (update instanceof GeneralInfoEntity) {
            // getBoolean yields false when the key is absent, which applies the general to the
            // right side. The key is then removed, so a later update does not reuse it.
            boolean isLeft = param.getBoolean("choosen_general_for_left_side");
            param.remove("choosen_general_for_left_side");
            SimulatorEntity.GeneralInfo generalInfo = ((GeneralInfoEntity) update).getGeneralInfo();
            // An id of 0 leaves both sides untouched.
            if (generalInfo.getId() == 0) {
                // no general
                return;
            }
            populateFromModel(generalInfo, isLeft);
        }
    }

    /**
     * Sets the side's general first, then rebuilds that side's skill list from the general, then
     * refreshes that side's list view.
     */
    private void populateFromModel(SimulatorEntity.GeneralInfo generalInfo, boolean isLeft) {
        if (isLeft) {
            setLeftGeneralInfo(generalInfo);
            List<SkillsModel> leftSkills = getLeftSkills(isUserAttacker, isSwitched);
            updateSkillsFromGeneral(leftSkills, generalInfo);
            updateLeftRecycler();
        } else {
            setRightGeneralInfo(generalInfo);
            List<SkillsModel> rightSkills = getRightSkills(isUserAttacker, isSwitched);
            updateSkillsFromGeneral(rightSkills, generalInfo);
            updateRightRecycler();
        }
    }

    /**
     * Does nothing when generalInfo is null; otherwise it replaces the list's contents. Ids that
     * are missing from the skill info map are dropped. A skill id gets its value from the skills
     * map as the second constructor argument, and a talent id adds its value as the third argument
     * or sets it on the model already built for that id. For example, skills {a: 2} and talents
     * {a: 1, b: 3} give a with 2 and 1, and b with only 3. The output order follows HashMap
     * iteration, not the input order.
     */
    private void updateSkillsFromGeneral(List<SkillsModel> skills, SimulatorEntity.GeneralInfo generalInfo) {
        if (generalInfo != null) {
            skills.clear();
            HashMap<String, SkillsModel> skillsMap = new HashMap<>();
            HashMap<String, SimulatorEntity.GeneralSkill> infoMap = getSkillsInfoMap();
            if (generalInfo.getSkills() != null) {
                for (Map.Entry<String, String> entry : generalInfo.getSkills().entrySet()) {
                    String id = entry.getKey();
                    if (infoMap.containsKey(id)) {
                        String selectedValue = entry.getValue();
                        SkillsModel skillsModel = new SkillsModel(infoMap.get(id), selectedValue, null);
                        skillsMap.put(id, skillsModel);
                    }
                }
            }
            if (generalInfo.getTalents() != null) {
                for (Map.Entry<String, String> entry : generalInfo.getTalents().entrySet()) {
                    String id = entry.getKey();
                    if (infoMap.containsKey(id)) {
                        String selectedTalentValue = entry.getValue();
                        SkillsModel skillsModel = skillsMap.get(id);
                        if (skillsModel == null) {
                            SimulatorEntity.GeneralSkill generalSkill = getSkillsInfoMap().get(id);
                            skillsModel = new SkillsModel(generalSkill, null, selectedTalentValue);
                            skillsMap.put(id, skillsModel);
                        } else {
                            skillsModel.setSelectedTalentInfo(selectedTalentValue);
                        }
                    }
                }
            }
            for (Map.Entry<String, SkillsModel> entry : skillsMap.entrySet()) {
                skills.add(entry.getValue());
            }
        }

    }

    /**
     * Built lazily from the model parameters the first time it is needed. When two skills share an
     * id, the later one wins.
     */
    private HashMap<String, SimulatorEntity.GeneralSkill> getSkillsInfoMap() {
        if (skillsInfoMap == null) {
            skillsInfoMap = new HashMap<>();
            for (SimulatorEntity.GeneralSkill generalSkill : model.getParameters().getGeneralSkills()) {
                skillsInfoMap.put(generalSkill.getId(), generalSkill);
            }
        }
        return skillsInfoMap;
    }

    /**
     * Hands the army minimum requirements to the next simulator tab and drops both adapters. The
     * next updateUI then creates new adapters and reattaches them to the list views. When the
     * target is not a SimulatorAbstractTab, the adapters are kept.
     */
    @Override
    public void onTabWillBeChanged(Bundle params, IOTab<? extends Serializable, ? extends IOController> targetTab) {
        super.onTabWillBeChanged(params, targetTab);
        if (targetTab != null && targetTab instanceof SimulatorAbstractTab) {
            SimulatorAbstractTab nextTab = (SimulatorAbstractTab) targetTab;
            nextTab.setMinRequirementsByArmyForUser(minRequirementsByArmyForUser);
            nextTab.setMinRequirementsByArmyForOpponent(minRequirementsByArmyForOpponent);

            leftAdapter = null;
            rightAdapter = null;
        }
    }

    public static void setShouldReinit(boolean shouldReinit) {
        GeneralsSimulatorTabView.shouldReinit = shouldReinit;
    }

    /**
     * Renders one side. Row 0 must hold a SimulatorEntity.GeneralInfo or null, and every later row
     * must be a SkillsModel, because the binding code casts each row by its position.
     */
    private static class GeneralAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private LayoutInflater layoutInflater;
        private List<Serializable> generalInfoList;
        private Context context;
        private OnSelectedItemClickListener listener;
        private boolean isLeft;

        public GeneralAdapter(Context context, List<Serializable> generalInfoList, boolean isLeft, OnSelectedItemClickListener listener) {
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.generalInfoList = generalInfoList;
            this.context = context;
            this.listener = listener;
            this.isLeft = isLeft;
        }

        @Override
        public int getItemViewType(int position) {
            // Row 0 is the general layout (type 0) and every other row is a talent row (type 1).
            return position == 0 ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            if (viewType == 0) {
                // general type
                View view = layoutInflater.inflate(R.layout.simulator_general_item, parent, false);
                viewHolder = new GeneralViewHolder(view);
            } else {
                // talent type
                View view = layoutInflater.inflate(R.layout.simulator_talent_item, parent, false);
                viewHolder = new TalentViewHolder(view);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            if (getItemViewType(position) == 0) {
                populateGeneralViewHolder((GeneralViewHolder) holder, position);
            } else {
                populateTalentViewHolder((TalentViewHolder) holder, position);
            }

        }

        /**
         * Binds a skill row. The three ids with no skills show their image but hide the value
         * group with INVISIBLE, so the row keeps its size. The click handlers capture this bind's
         * position.
         */
        private void populateTalentViewHolder(TalentViewHolder holder, final int position) {
            final SkillsModel skill = (SkillsModel) getItem(position);

            boolean hasSkills = !skill.getId().equals("emperor")
                    && !skill.getId().equals("heir")
                    && !skill.getId().equals("disgraceful");

            Drawable skillImage = ImageUtil.getSkillsImage(skill.getId(), hasSkills, context);
            holder.tallentImage.setImageDrawable(skillImage);
            if (hasSkills) {
                holder.infoGroup.setVisibility(View.VISIBLE);

                // Shows "-" unless a level is selected and the levels map is non-empty. A
                // percentage skill gets a plus sign for positive values, so 5 becomes "+5%", -3
                // becomes "-3%" and 0 becomes "0%". A non-percentage skill shows just the number,
                // so 5 becomes "5".
                String levelText = "-";
                if (skill.getSelectedLevel() != null && skill.getLevels() != null && skill.getLevels().size() > 0) {
                    // A selected level key that is missing from the levels map falls back to 0,
                    // like the talent value below.
                    Integer valueLevel = skill.getLevels().get(skill.getSelectedLevel());
                    if (valueLevel == null) {
                        valueLevel = 0;
                    }
                    if (skill.isPercentage()) {
                        if (valueLevel > 0) {
                            levelText = CustomLocaleUtil.formatWithLocale("+%d%%", valueLevel);
                        } else {
                            levelText = CustomLocaleUtil.formatWithLocale("%d%%", valueLevel);
                        }
                    } else {
                        levelText = CustomLocaleUtil.formatWithLocale("%d", valueLevel);
                    }
                }
                holder.talentLevelBonus.setText(levelText);

                String talentText = "-";
                // Same rules as the level text, but using the selected talent key and the talent
                // map. A key that is missing from the map shows as 0.
                if (skill.getSelectedTalentInfo() != null && skill.getTalentInfo() != null && skill.getTalentInfo().size() > 0) {
                    Integer valueTalent = skill.getTalentInfo().get(skill.getSelectedTalentInfo());
                    // select 0 by default
                    if (valueTalent == null) {
                        valueTalent = 0;
                    }
                    if (skill.isPercentage()) {
                        if (valueTalent > 0) {
                            talentText = CustomLocaleUtil.formatWithLocale("+%d%%", valueTalent);
                        } else {
                            talentText = CustomLocaleUtil.formatWithLocale("%d%%", valueTalent);
                        }
                    } else {
                        talentText = CustomLocaleUtil.formatWithLocale("%d", valueTalent);
                    }
                }
                holder.talentBonus.setText(talentText);

            } else {
                holder.infoGroup.setVisibility(View.INVISIBLE);
            }

            holder.tallentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTalentClicked(GeneralAdapter.this, position);
                    }
                }
            });

            holder.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTalentClosed(GeneralAdapter.this, position, isLeft);
                    }
                }
            });
        }

        /**
         * Binds the general row. A null general shows the empty portrait, hides the close button,
         * level and flag, leaves the crown in place but invisible, and clears the frame's click
         * listener.
         */
        private void populateGeneralViewHolder(final GeneralViewHolder holder, final int position) {
            final SimulatorEntity.GeneralInfo generalInfo = (SimulatorEntity.GeneralInfo) getItem(position);
            if (generalInfo == null) {
                holder.generalRealImage.setImageResource(R.drawable.img_empty_portrait);
                holder.generalImage.setOnClickListener(null);
                holder.closeButton.setVisibility(View.GONE);
                holder.crown.setVisibility(View.INVISIBLE);
                holder.generalLevel.setVisibility(View.GONE);
                holder.flag.setVisibility(View.GONE);
                holder.generalImage.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            } else {
                String imageName = generalInfo.getImg();
                String rootPath = ImageUtil.getGreatPeopleRootPath();
                // The path is the great-people root path followed directly by the image name. It
                // is loaded with 4 as the third argument.
                String imgPath = CustomLocaleUtil.formatWithLocale("%s%s", rootPath, imageName);
                Drawable greatImage = ImageUtil.getGreatPeopleImageFromFile(context, imgPath, 4);
                holder.generalRealImage.setImageDrawable(greatImage);
                holder.generalRealImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onGeneralClicked(GeneralAdapter.this, position);
                        }
                    }
                });
                // An emperor gets the crown and the emperor border, an heir gets the inheritor
                // crown and the normal border, and any other general hides the crown.
                if (generalInfo.isEmperor()) {
                    holder.crown.setVisibility(View.VISIBLE);
                    holder.crown.setImageResource(R.drawable.img_unit_crown);
                    holder.generalImage.setImageResource(R.drawable.img_emperor_border);
                } else if (generalInfo.isHeir()) {
                    holder.crown.setVisibility(View.VISIBLE);
                    holder.crown.setImageResource(R.drawable.img_unit_crown_inheritor);
                    holder.generalImage.setImageResource(R.drawable.img_great_man_border);
                } else {
                    holder.crown.setVisibility(View.INVISIBLE);
                    holder.generalImage.setImageResource(R.drawable.img_great_man_border);
                }
                holder.closeButton.setVisibility(View.VISIBLE);
                holder.closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onGeneralClosed(GeneralAdapter.this, position, isLeft);
                        }
                    }
                });

                holder.generalLevel.setVisibility(View.VISIBLE);
                holder.generalLevel.setText(String.valueOf(generalInfo.getLevel()));

                holder.flag.setVisibility(View.VISIBLE);
            }

            // Wired for both the empty and the filled slot, so a general can be picked for an
            // empty side too.
            holder.changeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onGeneralChange(GeneralAdapter.this, position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return generalInfoList == null ? 0 : generalInfoList.size();
        }

        /**
         * Replaces the list without notifying. Callers follow it with notifyDataSetChanged, or
         * with the remove and range notifications.
         */
        public void setGeneralInfoList(List<Serializable> generalInfoList) {
            this.generalInfoList = generalInfoList;
        }

        /**
         * Plain List.get, so a position outside the list throws IndexOutOfBoundsException.
         */
        public Object getItem(int position) {
            return generalInfoList.get(position);
        }


        /**
         * Row callbacks. Positions are the ones captured at bind time, and the close callbacks
         * also pass the adapter's own side flag.
         */
        public interface OnSelectedItemClickListener {
            void onGeneralClosed(GeneralAdapter adapter, int position, boolean isLeft);

            void onGeneralClicked(GeneralAdapter adapter, int position);

            void onGeneralChange(GeneralAdapter adapter, int position);

            void onTalentClicked(GeneralAdapter adapter, final int position);

            void onTalentClosed(GeneralAdapter adapter, int position, boolean isLeft);
        }

        /**
         * Holds the talent row's views, looked up once per inflated row.
         */
        private static class TalentViewHolder extends RecyclerView.ViewHolder {
            protected ImageView tallentImage;
            protected ImageButton closeButton;
            protected TextView talentBonus;
            protected TextView talentLevelBonus;
            protected RelativeLayout infoGroup;

            public TalentViewHolder(View itemView) {
                super(itemView);
                tallentImage = (ImageView) itemView.findViewById(R.id.talent_icon);
                closeButton = (ImageButton) itemView.findViewById(R.id.close_button);
                talentBonus = (TextView) itemView.findViewById(R.id.talent_count);
                talentLevelBonus = (TextView) itemView.findViewById(R.id.level_count);
                infoGroup = (RelativeLayout) itemView.findViewById(R.id.info_group);
            }
        }

        /**
         * Holds the general row's views, looked up once per inflated row. generalImage is the
         * frame, and generalRealImage is the portrait that responds to taps.
         */
        private static class GeneralViewHolder extends RecyclerView.ViewHolder {
            protected ImageView generalImage;
            protected ImageView generalRealImage;
            protected ImageButton closeButton;
            protected ImageButton changeButton;
            protected TextView generalLevel;
            protected ImageView crown;
            protected ImageView flag;

            public GeneralViewHolder(View itemView) {
                super(itemView);
                generalImage = (ImageView) itemView.findViewById(R.id.general_image);
                generalRealImage = (ImageView) itemView.findViewById(R.id.general_image_real);
                closeButton = (ImageButton) itemView.findViewById(R.id.close_button);
                changeButton = (ImageButton) itemView.findViewById(R.id.change_button);
                generalLevel = (TextView) itemView.findViewById(R.id.general_level);
                crown = (ImageView) itemView.findViewById(R.id.crown);
                flag = (ImageView) itemView.findViewById(R.id.general_flag);
            }
        }
    }

}
