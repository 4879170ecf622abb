/*
 * Tab that takes diamonds from a chosen realm: the picker lists the player's realms, and the
 * slider is sized to the selected realm's diamonds and reset whenever the selection or the data
 * changes. Pressing the footer button passes the chosen realm id and the slider value to the
 * controller's getDiamonds.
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
import org.pelrirel.android.v6.mvc.controller.premium.diamonds.transfer.DiamondsTransferGetController;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.transfer.DiamondsTransferEntity;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.transfer.RealmItem;
import org.pelrirel.android.v6.util.NumberUtils;

public class DiamondsTransferGetView
    extends DiamondsTransferAbstractView<DiamondsTransferEntity, DiamondsTransferGetController>
    implements View.OnClickListener {

    private Button transferButton;

    @Override
    public int getViewLayoutId() {
        return R.layout.view_premium_diamonds_transfer_get;
    }

    @Override
    protected void updateUI() {
        // The base refresh runs first, so playerRealms and the picker items are current before
        // updateSlider reads the selected index.
        super.updateUI();
        updateSlider();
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

    private void updateSlider() {
        // Example: if the selected realm holds 300 diamonds, the slider gets max 300 and value
        // 300, so it starts at the whole balance; with no valid selection, such as index -1 or an
        // empty realm list, max and value both become 0.
        int selectedIndex = picker.getSelectedValueIndex();
        int realmDiamonds = 0;
        if (selectedIndex >= 0 && selectedIndex < playerRealms.length) {
            RealmItem selectedRealmItem = playerRealms[selectedIndex];
            realmDiamonds = selectedRealmItem.getDiamonds();
        }

        slider.setMaxValue(realmDiamonds);
        slider.setValue(realmDiamonds);
        String diamondsValueFormatted = NumberUtils.formatNumberWithSpaces(realmDiamonds);
        sliderDiamondsValueTxtV.setText(diamondsValueFormatted);
    }

    @Override
    protected RealmItem[] getPlayerRealms() {
        return model.getPlayerRealms();
    }

    @Override
    protected void onPickerValueChanged() {
        // Reached through onValueChange, so every picker change resizes the slider for the newly
        // selected realm.
        updateSlider();
    }

    @Override
    protected int getThisRealmDiamondsCount() {
        return model.getAvailableDiamonds();
    }

    @Override
    protected String getSliderLabel() {
        return getRealString(R.string.premium_diamonds_transfer_get_tab_diamonds_to_transfer);
    }

    @Override
    protected String getPickerLabel() {
        return getRealString(R.string.premium_diamonds_transfer_get_tab_get_from_realm);
    }

    @Override
    public void onClick(View v) {
        playButtonSound();
        int realmIndex = picker.getSelectedValueIndex();
        // Covers a picker with no selection or an index that no longer fits playerRealms; nothing
        // is sent in that case.
        if (realmIndex < 0 || realmIndex >= playerRealms.length) {
            return;
        }
        RealmItem selectedRealm = playerRealms[realmIndex];
        int selectedRealmId = selectedRealm.getId();
        // The amount is read at click time, so whatever position the user dragged to after
        // updateSlider is what gets requested.
        int diamondsCount = slider.getValue();

        controller.getDiamonds(selectedRealmId, diamondsCount);
    }
}
