/*
 * Shows the simulator's parameters as two RecyclerView lists, one per side, and lets the user edit
 * them. updateUI fills each side's summary and parameter models through base-class helpers, then
 * builds or refreshes the two adapters that read those models. Tapping a row's image goes through
 * getOnItemClicked, which either flips a 0/1 flag in place, opens a dialog listing fixed choices,
 * or opens a numeric entry dialog. The dialog listeners read the same ParametersModel objects the
 * adapters show and only ask the adapter to redraw. Leaving for another simulator tab passes the
 * minimum requirements on and drops both adapters, so the next updateUI builds them again.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ParamChooseItem;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ParametersModel;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.util.CustomLocaleUtil;

/**
 * Simulator tab for per-side parameters; both lists are filled from the models returned by
 * getLeftParametersModel and getRightParametersModel, keyed by isUserAttacker and isSwitched.
 */
public class ParametersSimulatorTabView extends SimulatorAbstractTab {

    private ParametersAdapter leftAdapter;
    private ParametersAdapter rightAdapter;
    private boolean isInitial = true;

    @Override
    protected void initUI(View view) {
        super.initUI(view);
        collapse(accountMainInfo, 0);
        handle.setImageResource(R.drawable.simulator_open_handle);
        leftAddButton.setVisibility(View.GONE);
        rightAddButton.setVisibility(View.GONE);
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        updateSummaryInfo(true);
        updateSummaryInfo(false);
        populateParametersFromUnitModel(true);
        populateParametersFromUnitModel(false);
        populateParametersByFortressConstrains(true, -1);
        populateParametersByFortressConstrains(false, -1);
        updateLeftRecycler();
        updateRightRecycler();
        isInitial = false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.attacker_actions:
            case R.id.defender_actions: {
                boolean isLeft = (v.getId() == R.id.attacker_actions);
                ChooseActionDialog dialog = ChooseActionDialog.getInstnace(getActions());
                dialog.setListener(getChooseActionListener(isLeft));
                dialog.show(getChildFragmentManager(), "choose_action");
            }
            break;
            default:
                enableRoot();
        }
    }

    /**
     * The action dialog offers a single entry, clear all, tied to ACTION_CLEAR_ALL.
     */
    private List<ChooseActionDialog.Action> getActions() {
        return Arrays.asList(new ChooseActionDialog.Action(R.string.simulator_clear_all, ACTION_CLEAR_ALL));
    }

    /**
     * On the positive button, reads the chosen action from "choosen_action" in the result bundle.
     * Only ACTION_CLEAR_ALL does anything, and it clears the side captured when the listener was
     * made.
     */
    private BaseDialog.DialogListener getChooseActionListener(final boolean isLeft) {
        return new BaseDialog.DialogListener() {

            @Override
            public void onClick(BaseDialog dialog, Bundle resultBundle,
                    int viewId) {
                if (viewId == DialogScreen.BUTTON_POSITIVE) {
                    int selectedAction = resultBundle.getInt("choosen_action");
                    switch (selectedAction) {
                        case ACTION_CLEAR_ALL:
                            clearParameters(isLeft);
                            break;
                        default:
                            break;
                    }
                }
            }
        };
    }

    /**
     * Applies the constraints with FORTRESS_MIN_VALUE first, so the reset loop reads each model's
     * minimum only after that call. It then sets every model on the side to its minimum and
     * refreshes only that side's list.
     */
    private void clearParameters(boolean isLeft) {
        List<ParametersModel> listToClear;
        if (isLeft) {
            listToClear = getLeftParametersModel(isUserAttacker, isSwitched);
        } else {
            listToClear = getRightParametersModel(isUserAttacker, isSwitched);
        }
        populateParametersByFortressConstrains(isLeft, SimulatorUtil.FORTRESS_MIN_VALUE);
        for (ParametersModel parametersModel : listToClear) {
            parametersModel.setValue(parametersModel.getMinValue());
        }
        if (isLeft) {
            updateLeftRecycler();
        } else {
            updateRightRecycler();
        }
    }

    /**
     * Builds the adapter on the first call, or after onTabWillBeChanged has set it to null. On
     * later calls it swaps in the current model list and redraws every row.
     */
    private void updateLeftRecycler() {
        if (leftAdapter == null) {
            leftAdapter = new ParametersAdapter(getContext(),
                    getLeftParametersModel(isUserAttacker, isSwitched),
                    getOnItemClicked(true), model.getParameters(), true);
            leftListView.setAdapter(leftAdapter);
        } else {
            leftAdapter.setUnitModels(getLeftParametersModel(isUserAttacker, isSwitched));
            leftAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Mirrors updateLeftRecycler for the right side, passing false as the adapter's side flag.
     */
    private void updateRightRecycler() {
        if (rightAdapter == null) {
            rightAdapter = new ParametersAdapter(getContext(),
                    getRightParametersModel(isUserAttacker, isSwitched),
                    getOnItemClicked(false), model.getParameters(), false);
            rightListView.setAdapter(rightAdapter);
        } else {
            rightAdapter.setUnitModels(getRightParametersModel(isUserAttacker, isSwitched));
            rightAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Routes a tap by parameter id. Ids with fixed choices open the choice dialog. "premium",
     * "fortressBroken" and "capital" flip between 0 and 1 and redraw only that row, so "premium"
     * at 0 becomes 1. Every other id opens the numeric entry dialog.
     */
    private ParametersAdapter.OnSelectedItemClickListener getOnItemClicked(final boolean isLeft) {
        return new ParametersAdapter.OnSelectedItemClickListener() {

            @Override
            public void onSelectedItemClicked(ParametersAdapter adapter,
                    int position) {
                ParametersModel parametersModel = adapter.getItem(position);
                String paramId = parametersModel.getId();
                int imageId = SimulatorUtil.getParameterImage(parametersModel.getId());
                if (paramId.equals("27") || paramId.equals("bonus_28")
                        || paramId.equals("bonus_30") || paramId.equals("bonus_29")
                        || paramId.equals("bonus_27") || paramId.equals("formation") || paramId.equals("terrain")) {
                    requestChooseParameterValueDialog(adapter, position, parametersModel, paramId, imageId, isLeft);
                } else if (paramId.equals("premium") || paramId.equals("fortressBroken") || paramId.equals("capital")) {
                    int value = parametersModel.getValue();
                    if (value == 0) {
                        parametersModel.setValue(1);
                    } else {
                        parametersModel.setValue(0);
                    }
                    adapter.notifyItemChanged(position);
                } else {
                    requestSetParamValueDialog(adapter, position, parametersModel, imageId);
                }
            }
        };
    }

    /**
     * Shows the choices built by getValues. On the positive button, a change to "27" passes the
     * model's new value to populateParametersByFortressConstrains for this side and redraws every
     * row. Any other id redraws only the tapped row.
     */
    private void requestChooseParameterValueDialog(final ParametersAdapter adapter, final int position, final ParametersModel parametersModel, String paramId,
            int imageId, final boolean isLeft) {

        List<ParamChooseItem> values = getValues(paramId, parametersModel);

        ChooseParamValueDialog dialog = ChooseParamValueDialog.getInstnace(parametersModel, imageId, values);
        dialog.setListener(new BaseDialog.DialogListener() {

            @Override
            public void onClick(BaseDialog dialog, Bundle resultBundle,
                    int viewId) {
                if (viewId == DialogScreen.BUTTON_POSITIVE) {
                    if (parametersModel.getId().equals("27")) {
                        populateParametersByFortressConstrains(isLeft, parametersModel.getValue());
                        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                    } else {
                        adapter.notifyItemChanged(position);
                    }
                }

            }
        });
        dialog.show(getChildFragmentManager(), "choose_param_value_dialog");
    }

    /**
     * Builds the choice items, marking as selected the one whose id equals the model's current
     * value. An id not handled here yields an empty list.
     */
    private List<ParamChooseItem> getValues(String paramId, ParametersModel parametersModel) {
        List<ParamChooseItem> values = new ArrayList<>();
        switch (paramId) {
            case "formation": {
                org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.Formation[] formations = model.getParameters()
                        .getFormations();
                for (org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.Formation formation : formations) {
                    values.add(new ParamChooseItem(formation.getId(), formation.getName(), parametersModel.getValue() == formation.getId()));
                }
            }
            break;
            case "terrain": {
                org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.Terrain[] terrains = model.getParameters().getTerrains();
                for (org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.Terrain terrain : terrains) {
                    values.add(new ParamChooseItem(terrain.getId(), terrain.getName(), parametersModel.getValue() == terrain.getId()));
                }
            }
            break;
            case "bonus_28":
            case "bonus_30":
            case "bonus_29":
            case "bonus_27": {
                // Bonus values are stored as 0, 1 or 2 and shown as 0%, 5% and 10%.
                // onBindViewHolder uses the same mapping.
                values.add(new ParamChooseItem(0, CustomLocaleUtil.formatWithLocale("%d%%", 0), parametersModel.getValue() == 0));
                values.add(new ParamChooseItem(1, CustomLocaleUtil.formatWithLocale("%d%%", 5), parametersModel.getValue() == 1));
                values.add(new ParamChooseItem(2, CustomLocaleUtil.formatWithLocale("%d%%", 10), parametersModel.getValue() == 2));
            }
            break;
            case "27": {
                // The upper bound is the length of the getMaxByFortess array unless the model has
                // a non-zero max. For example, min 1, max 0 and an array of length 5 give choices
                // 1 to 5.
                int max = model.getParameters().getRequirements().getMaxByFortess().length;
                if (parametersModel.getMaxValue() != 0) {
                    max = parametersModel.getMaxValue();
                }
                for (int i = parametersModel.getMinValue(); i <= max; i++) {
                    values.add(new ParamChooseItem(i, String.valueOf(i), parametersModel.getValue() == i));
                }
            }
            break;
            default:
        }
        return values;
    }

    /**
     * The numeric dialog writes into the model itself, so a positive click only redraws the row.
     * Other buttons change nothing here.
     */
    private void requestSetParamValueDialog(final ParametersAdapter adapter,
            final int position, ParametersModel parametersModel, int imageId) {
        SetParameterValueDialog dialog = SetParameterValueDialog.getInstnace(
                parametersModel, imageId);
        dialog.setListener(new BaseDialog.DialogListener() {

            @Override
            public void onClick(BaseDialog dialog, Bundle resultBundle,
                    int viewId) {
                switch (viewId) {
                    case DialogScreen.BUTTON_POSITIVE: {
                        adapter.notifyItemChanged(position);
                    }
                    break;
                    default:
                }
            }
        });
        dialog.show(getChildFragmentManager(), "set_parameter_value_dialog");
    }

    @Override
    public void onTabWillBeChanged(Bundle params,
            IOTab<? extends Serializable, ? extends IOController> targetTab) {
        super.onTabWillBeChanged(params, targetTab);
        if (targetTab != null && targetTab instanceof SimulatorAbstractTab) {
            SimulatorAbstractTab nextTab = (SimulatorAbstractTab) targetTab;
            nextTab.setMinRequirementsByArmyForUser(minRequirementsByArmyForUser);
            nextTab.setMinRequirementsByArmyForOpponent(minRequirementsByArmyForOpponent);
            leftAdapter = null;
            rightAdapter = null;
        }
    }

    /**
     * Holds the row's parameter image, flag checkbox image and value text, found once when the row
     * is inflated.
     */
    private static class ParametersViewHolder extends RecyclerView.ViewHolder {
        protected ImageView parameterView;
        protected ImageView checkBox;
        protected TextView nameTv;

        public ParametersViewHolder(View convertView) {
            super(convertView);
            this.parameterView = (ImageView) convertView.findViewById(R.id.parameter_image);
            this.checkBox = (ImageView) convertView.findViewById(R.id.ckeck_box);
            this.nameTv = (TextView) convertView.findViewById(R.id.name);
        }
    }

    /**
     * Binds one side's ParametersModel list to rows. defaultParameters supplies terrain and
     * formation names, and isLeft decides which side-only parameters are hidden.
     */
    private static class ParametersAdapter extends RecyclerView.Adapter<ParametersViewHolder> {

        private LayoutInflater layoutInflater;
        private List<ParametersModel> parametersModels;
        private OnSelectedItemClickListener listener;
        private SimulatorEntity.DefaultParameters defaultParameters;
        private boolean isLeft;

        public interface OnSelectedItemClickListener {
            void onSelectedItemClicked(ParametersAdapter adapter, int position);
        }

        public ParametersAdapter(Context ctx,
                List<ParametersModel> parametersModels,
                OnSelectedItemClickListener listener, SimulatorEntity.DefaultParameters defaultParameters, boolean isLeft) {
            layoutInflater = (LayoutInflater) ctx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.parametersModels = parametersModels;
            this.listener = listener;
            this.defaultParameters = defaultParameters;
            this.isLeft = isLeft;
        }

        @Override
        public ParametersViewHolder onCreateViewHolder(ViewGroup parent,
                int viewType) {
            View convertView = layoutInflater.inflate(
                    R.layout.simulator_parameters_item, parent, false);
            return new ParametersViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(final ParametersViewHolder holder,
                final int position) {
            final ParametersModel parametersModel = parametersModels.get(position);
            // Parameters meant only for the other side are collapsed to zero height
            if ((isLeft && parametersModel.isRightOnly()) || (!isLeft && parametersModel.isLeftOnly())) {
                // A hidden row gets no text or click listener set in this bind.
                holder.itemView.getLayoutParams().height = 0;
            } else {
                // The height must be restored here because holders are recycled, and one that was
                // collapsed earlier would otherwise stay at zero height.
                holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                String parameterId = parametersModel.getId();
                int imageId = SimulatorUtil.getParameterImage(parameterId);
                holder.parameterView.setImageResource(imageId);
                String text = "";
                // The checkbox is hidden by default and shown only for flag parameters, so a
                // recycled holder never keeps a stale checkbox.
                holder.checkBox.setVisibility(View.GONE);
                if (parameterId.equals("terrain")) {
                    org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.Terrain[] terrains = defaultParameters.getTerrains();
                    for (org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.Terrain terrain : terrains) {
                        // Shows the name of the terrain whose id equals the stored value. If none
                        // matches, the text stays empty.
                        if (parametersModel.getValue() == terrain.getId()) {
                            text = terrain.getName();
                            break;
                        }
                    }
                    holder.nameTv.setGravity(Gravity.CENTER);
                } else if (parameterId.equals("formation")) {
                    org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.Formation[] formations = defaultParameters.getFormations();
                    for (org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.Formation formation : formations) {
                        // Same lookup as for terrain, over the formations in defaultParameters.
                        if (parametersModel.getValue() == formation.getId()) {
                            text = formation.getName();
                            break;
                        }
                    }
                    holder.nameTv.setGravity(Gravity.CENTER);
                } else if (parameterId.equals("premium") || parameterId.equals("fortressBroken") || parameterId.equals("capital")) {
                    holder.checkBox.setVisibility(View.VISIBLE);
                    holder.nameTv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    text = parametersModel.getName();
                    // A flag counts as checked only when its value is exactly 1. Any other value
                    // shows the empty checkbox.
                    boolean isChecked = parametersModel.getValue() == 1;
                    if (isChecked) {
                        holder.checkBox.setImageResource(R.drawable.img_message_checkbox_on);
                    } else {
                        holder.checkBox.setImageResource(R.drawable.img_message_checkbox_off);
                    }
                } else if (parameterId.contains("bonus")) {
                    // Matches any id containing "bonus". A value of 1 shows 5%, 2 shows 10%, and
                    // anything else shows 0%.
                    int value = parametersModel.getValue();
                    int percent = 0;
                    if (value == 1) {
                        percent = 5;
                    } else if (value == 2) {
                        percent = 10;
                    }
                    text = String.format("%d%%", percent);
                    holder.nameTv.setGravity(Gravity.CENTER);
                } else if (parameterId.equals("27")) {
                    text = String.valueOf(parametersModel.getValue());
                    holder.nameTv.setGravity(Gravity.CENTER);
                } else {
                    text = String.valueOf(parametersModel.getValue());
                    holder.nameTv.setGravity(Gravity.CENTER);
                }
                holder.nameTv.setText(text);
                // Only the image is clickable. The listener keeps the position from this bind, so
                // changes to the list rely on the notify calls to rebind.
                holder.parameterView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onSelectedItemClicked(ParametersAdapter.this, position);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // A null model list counts as an empty list rather than failing.
            return parametersModels == null ? 0 : parametersModels.size();
        }

        public ParametersModel getItem(int position) {
            return parametersModels.get(position);
        }

        /**
         * Does not notify by itself; callers follow it with notifyDataSetChanged.
         */
        public void setUnitModels(List<ParametersModel> parametersModels) {
            this.parametersModels = parametersModels;
        }
    }
}
