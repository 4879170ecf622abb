/*
 * Shows the capitulation history tab. On each update it rebuilds a flat list of the two section
 * headers with their entries and hands it to a new CapitulationHistoryAdapter. initUI must run
 * before updateUI, because it creates the list and finds the ListView; it also registers this view
 * as the controller's update listener. Clicking a player name asks the controller to open player
 * info. When the controller delivers a RankingPlayersDialogEntity, the view shows the player
 * dialog, whose invite button calls controller.invite.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.capitulation;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.capitulation.CapitulationController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingPlayersDialogController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.capitulation.CapitulationHistoryEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayersDialog;
import org.pelrirel.android.v6.mvc.view.tab.TabView;

public class CapitulationHistoryView extends TabView<CapitulationHistoryEntity, CapitulationController> implements
        View.OnClickListener, GlobalMapController.OnUpdateReceivedListener {
    private List<Serializable> list;
    private ListView listView;

    @Override
    public boolean isSwipable() {
        return false;
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.capitulation_view;
    }

    @Override
    public void initUI(View view) {
        // Without this registration, updateReceived would not be called and the player dialog
        // would never open.
        controller.setUpdateReceivedListener(this);

        list = new ArrayList<>();
        listView = (ListView) view.findViewById(R.id.capitulation_items);
        Drawable drTrasperent = new ColorDrawable(Color.TRANSPARENT);
        // Dividers and the selection highlight are removed; the selector is a transparent
        // drawable.
        listView.setDivider(null);
        listView.setSelector(drTrasperent);
    }

    @Override
    protected void updateUI() {
        // The list is cleared and rebuilt in place, so its order is always: first header, my
        // capitulations, second header, capitulated-to-me entries.
        list.clear();

        CapitulationHistoryEntity.MyCapitulationsItem[] myCapitulations = model.getMyCapitulations();
        CapitulationHistoryEntity.CapitulatedToMeItem[] capitulatedToMe = model.getCapitulatedToMe();

        // A null array and an empty array both count as no entries. The flags go to the adapter,
        // which shows empty-section texts for them.
        boolean hasMyCapitulations = true;
        if (myCapitulations == null || myCapitulations.length == 0) {
            hasMyCapitulations = false;
        }
        boolean hasCapitulatedToMe = true;
        if (capitulatedToMe == null || capitulatedToMe.length == 0) {
            hasCapitulatedToMe = false;
        }

        String myCap = getRealString(R.string.my_capitulations);
        // Headers are added even when their section is empty. So the list always has at least two
        // items, and the first header stays at index 0, which the adapter relies on.
        list.add(myCap);
        if (hasMyCapitulations) {
            Collections.addAll(list, myCapitulations);
        }

        String capToMe = getRealString(R.string.capitulated_to_me);
        list.add(capToMe);
        if (hasCapitulatedToMe) {
            Collections.addAll(list, capitulatedToMe);
        }

        // A new adapter is built on every update, with this view as the click listener for player
        // names.
        CapitulationHistoryAdapter adapter = new CapitulationHistoryAdapter(getActivity(), list, hasMyCapitulations,
                hasCapitulatedToMe, this);
        listView.setAdapter(adapter);
    }

    @Override
    public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle param) {
        // Both dialogs are hidden for any update before its type is checked; other update types do
        // nothing more here.
        hideProgressDialog();
        hideLoadingDialog();
        if (update instanceof RankingPlayersDialogEntity) {
            createPlayerDialog((RankingPlayersDialogEntity) update, param);
        }
    }

    private void createPlayerDialog(RankingPlayersDialogEntity update, Bundle param) {
        // The hosting activity must implement IOControllerCallback, or this cast throws
        // ClassCastException.
        RankingPlayersDialogController dialogController = ControllerFactory.getDialogController(RankingPlayersDialog.class);
        dialogController.setCallback((IOController.IOControllerCallback) getActivity());
        BaseDialog dialog = DialogFactory
                .createEntityDialog(RankingPlayersDialog.class, update, dialogController, param, null);

        // Closing the dialog by any path calls enableRoot.
        dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
            @Override
            public void onClose(DialogInterface dialog) {
                enableRoot();
            }
        });
        dialog.setListener(new BaseDialog.DialogListener() {
            @Override
            public void onClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
                // Only the invite button is handled. The id under the "userId" key goes to
                // controller.invite and the dialog is dismissed; any other view id leaves it open.
                if (viewId == RankingPlayersDialog.INVITE) {
                    int userId = resultBundle.getInt("userId");
                    controller.invite(userId);
                    dialog.dismiss();
                }
            }
        });
        dialog.show(getFragmentManager(), "playerDialog");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.playerName) {
            // The tag is the user id that the adapter set on the name view.
            Integer personId = (Integer) v.getTag();
            controller.openPlayerInfo(personId);
        }
    }
}
