/*
 * Tab that sends diamonds to a chosen realm: the header and slider reflect the model's available
 * diamonds, and the picker only chooses the target realm. Pressing the footer button passes the
 * selected realm id and the slider value to the controller's sendDiamonds.
 */
package org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.controller.premium.diamonds.transfer.DiamondsTransferSendController;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.transfer.DiamondsTransferEntity;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.transfer.RealmItem;

public class DiamondsTransferSendView
    extends DiamondsTransferAbstractView<DiamondsTransferEntity, DiamondsTransferSendController>
    implements View.OnClickListener {

    private Button transferButton;

    @Override
    public boolean isSwipable() {
        return false;
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.view_premium_diamonds_transfer_send;
    }

    @Override
    public void initUI(View view) {
        super.initUI(view);
    }

    @Override
    protected void initFooter(LayoutInflater inflater, ViewGroup view) {
        super.initFooter(inflater, view);

        Context ctx = getActivity();

        transferButton = new IOButton(ctx);
        transferButton.setId(16);
        transferButton.setText(getRealString(R.string.premium_diamonds_transfer_send_tab_transfer_button));
        transferButton.setOnClickListener(this);

        ArrayList<Button> buttonsList = new ArrayList<>(1);
        buttonsList.add(transferButton);

        TwoColumnsLayout buttonContainer = new TwoColumnsLayout(ctx);
        buttonContainer.setViews(buttonsList);

        baseViewFooter.addView(buttonContainer);
        baseViewFooter.setVisibility(View.VISIBLE);
        super.initFooter(inflater,view);
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        int thisRealmDiamondsCount = getThisRealmDiamondsCount();
        // The slider runs from 0 to the available diamonds and starts at 0, while its caption
        // shows the available total; for example, with 500 available the user drags from 0 up to
        // 500.
        initSlider(thisRealmDiamondsCount, 0, thisRealmDiamondsCount);
    }


    @Override
    protected RealmItem[] getPlayerRealms() {
        return model.getPlayerRealms();
    }

    /**
     * Picker changes need no update here, since the slider bound comes only from the available
     * diamonds and not from the target realm.
     */
    @Override
    protected void onPickerValueChanged() {

    }

    @Override
    protected int getThisRealmDiamondsCount() {
        return model.getAvailableDiamonds();
    }

    @Override
    protected String getSliderLabel() {
        return getRealString(R.string.premium_diamonds_transfer_send_tab_diamonds_to_transfer);
    }

    @Override
    protected String getPickerLabel() {
        return getRealString(R.string.premium_diamonds_transfer_send_tab_transfer_to_realm);
    }

    @Override
    public void onClick(View v) {
        playButtonSound();
        int realmIndex = picker.getSelectedValueIndex();
        // Returns without contacting the controller when no realm is selected or the index is
        // outside playerRealms, which also covers an empty realm list.
        if (realmIndex < 0 || realmIndex >= playerRealms.length) {
            return;
        }
        RealmItem selectedRealm = playerRealms[realmIndex];
        int selectedRealmId = selectedRealm.getId();
        // The slider value at click time is the requested amount, taken from the range set in
        // updateUI.
        int diamondsCount = slider.getValue();

        controller.sendDiamonds(selectedRealmId, diamondsCount);
    }
}
