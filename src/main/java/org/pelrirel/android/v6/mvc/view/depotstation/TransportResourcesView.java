/*
 * Lets the player pick amounts of wood, stone and iron from a holding with three sliders and send
 * them as a transport mission. updateUI fills in the holding name, resets the free capacity to the
 * model's capacity and caps each slider at the holding's stock. Each slider action comes back
 * through checkInstance, which moves the free capacity by the change and re-bounds all three
 * sliders so each can only grow by what is still free. The button passes the selection to the
 * controller, and the reply comes back in updateReceived.
 */
package org.pelrirel.android.v6.mvc.view.depotstation;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.depotstation.TransportResourcesController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.depotstation.DepotStationTransportEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.NumberUtils;

public class TransportResourcesView extends AbstractView<DepotStationTransportEntity.HoldingsItem, TransportResourcesController>
    implements CustomSlider.GetSliderInstanceOnAction, GlobalMapController.OnUpdateReceivedListener {
    private TextView holdingName;
    private TextView capacityLeft;
    private TextView capacityLeftValue;
    /**
     * Capacity still free for the current selection; it starts at the model's capacity and drops
     * by each unit selected, e.g. capacity 1000 with 300 wood selected leaves 700.
     */
    private int capacityLeftInteger;
    private CustomSlider woodSlider;
    private CustomSlider stoneSlider;
    private CustomSlider ironSlider;
    private TextView woodTv;
    private TextView ironTv;
    private TextView stoneTv;
    private Button transportButton;
    /**
     * Last value read from each slider, kept so checkInstance can tell how far a slider moved.
     */
    private int selectedWood, selectedIron, selectedStone;

    public TransportResourcesView() {
        baseFooterLayout = R.layout.footer_transport_resources;
    }

    @Override
    protected boolean isSwipable() {
        return false;
    }

    @Override
    protected String getTitle() {
        return getRealString(R.string.depot_station);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.view_transport_resources;
    }

    @Override
    protected void initUI(View view) {
        // Registers this view so the result of sendMission is delivered to updateReceived.
        controller.setUpdateReceivedListener(this);
        holdingName = (TextView) view.findViewById(R.id.transport_resources_holding_name);
        capacityLeft = (TextView) view.findViewById(R.id.transport_resources_capacity_ctv);
        capacityLeftValue = (TextView) view.findViewById(R.id.transport_resources_capacity_value);
        initSliders(view);
        initButton(view);
    }

    private void initButton(View view) {
        transportButton = (Button) view.findViewById(R.id.transport_resources_button);
        transportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playButtonSound();
                // Free capacity equal to the full capacity means every selected amount is zero, so
                // an error is shown instead of sending an empty mission.
                if (model.getCapacity() == capacityLeftInteger) {
                    String message = getRealString(R.string.transport_error);
                    showErrorMessage(message);
                } else {
                    DepotStationTransportEntity.HoldingsItem.Resources resources = new DepotStationTransportEntity.HoldingsItem.Resources();
                    resources.setWood(selectedWood);
                    resources.setStone(selectedStone);
                    resources.setIron(selectedIron);
                    int holdingId = model.getId();
                    // The mission carries the holding id and the three selected amounts; its
                    // result arrives in updateReceived.
                    controller.sendMission(holdingId, resources, params);
                }
            }
        });

    }

    private void initSliders(View view) {
        woodSlider = (CustomSlider) view.findViewById(R.id.transport_resources_wood_slider);
        woodSlider.setGetSliderInstanceOnAction(this);
        ironSlider = (CustomSlider) view.findViewById(R.id.transport_resources_iron_slider);
        ironSlider.setGetSliderInstanceOnAction(this);
        stoneSlider = (CustomSlider) view.findViewById(R.id.transport_resources_stone_slider);
        stoneSlider.setGetSliderInstanceOnAction(this);
    }

    /**
     * Caps the slider at the holding's stock of one resource and adds a label with that amount and
     * the resource icon to the slider's additionalInfo row. The icon sits right of the text in
     * left-to-right locales and left of it in right-to-left ones.
     */
    private void initSliderTextView(CustomSlider slider, TextView textView, int drawableId, int value) {
        slider.setMaxValue(value);
        TextView label = new TextView(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        label.setLayoutParams(params);
        LinearLayout additionalInfo = (LinearLayout) slider.findViewById(R.id.additionalInfo);
        additionalInfo.addView(label);
        additionalInfo.setVisibility(View.VISIBLE);
        additionalInfo.setGravity(Gravity.RIGHT);
        if (!CustomLocaleUtil.isRTL()) {
            label.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0);
        } else {
            label.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
        }
        int paddingValue = (int) getActivity().getResources().getDimension(R.dimen.dp8);
        label.setCompoundDrawablePadding(paddingValue);
        String capacityString = NumberUtils.formatNumberWithSpaces(value);
        label.setText(capacityString);
    }

    @Override
    protected void updateUI() {
        updateName();
        updateCapacity();
        updateSliders();
    }

    private void updateSliders() {
        DepotStationTransportEntity.HoldingsItem.Resources resources = model.getResources();
        initSliderTextView(stoneSlider, stoneTv, R.drawable.img_res_stone, resources.getStone());
        initSliderTextView(woodSlider, woodTv, R.drawable.img_res_wood, resources.getWood());
        initSliderTextView(ironSlider, ironTv, R.drawable.img_res_iron, resources.getIron());
    }

    private void updateCapacity() {
        // Free capacity is reset to the full capacity each time the model is shown.
        capacityLeftInteger = this.model.getCapacity();
        updateCapacityValue();
    }

    private void updateCapacityValue() {
        String capacityString = CustomLocaleUtil.formatWithLocale("%s", capacityLeftInteger);
        capacityLeftValue.setText(capacityString);
        // Zero free capacity turns both the value and its caption red.
        if (capacityLeftInteger == 0) {
            setCapacityColor(getResources().getColor(R.color.TextColorRed));
        } else {
            setCapacityColor(getResources().getColor(R.color.TextColorInDefaultBackground));
        }
    }

    private void setCapacityColor(int color) {
        capacityLeftValue.setTextColor(color);
        capacityLeft.setTextColor(color);
    }

    private void updateName() {
        String name = CustomLocaleUtil.formatWithLocale(getRealString(R.string.transport_resources_from),model.getName());
        holdingName.setText(name);
    }

    @Override
    public void checkInstance(final CustomSlider slider) {
        final Runnable run = new Runnable() {
            @Override
            public void run() {
                // Only the slider that fired matches a branch; difference is old minus new value,
                // so moving wood from 100 to 250 gives -150 and lowers free capacity by 150.
                int difference = 0;
                if (slider.equals(woodSlider)) {
                    int newValue = woodSlider.getValue();
                    difference = selectedWood - newValue;
                    selectedWood = newValue;
                }

                if (slider.equals(ironSlider)) {
                    int newValue = ironSlider.getValue();
                    difference = selectedIron - newValue;
                    selectedIron = newValue;
                }

                if (slider.equals(stoneSlider)) {
                    int newValue = stoneSlider.getValue();
                    difference = selectedStone - newValue;
                    selectedStone = newValue;
                }

                // Adding the difference keeps free capacity equal to the capacity minus the three
                // selected amounts.
                capacityLeftInteger = capacityLeftInteger + difference;
                updateCapacityValue();
                // All three sliders are re-bounded, because a change on one alters how far each
                // other slider may move.
                updateSliderCapacity(woodSlider, selectedWood);
                updateSliderCapacity(ironSlider, selectedIron);
                updateSliderCapacity(stoneSlider, selectedStone);
            }
        };
        new Handler().postDelayed(run, 20);
    }

    /**
     * Sets how far a slider may move right now. With nothing selected it may reach the full
     * capacity, with no capacity left it is pinned at its own value, and otherwise it may grow by
     * the free capacity, e.g. 300 selected and 700 free gives a bound of 1000, while a slider at 0
     * gets 700.
     */
    private void updateSliderCapacity(CustomSlider slider, int value) {
        if (capacityLeftInteger == model.getCapacity()) {
            slider.setActualMaxValue(model.getCapacity());
        } else if (capacityLeftInteger == 0) {
            slider.setActualMaxValue(value);
            slider.setValue(value);
        } else {
            int actualMax = value + capacityLeftInteger;
            slider.setActualMaxValue(actualMax);
            slider.setValue(value);
        }
    }

    @Override
    public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle param) {
        // Any reply ends the progress dialog; an entity reply shows its messages and errors, then
        // hands over to the controller's openMissions.
        hideProgressDialog();
        if (update instanceof BaseEntity) {
            showMessagesAndErros((BaseEntity) update);
            controller.openMissions(0);
        }
    }
}
