/*
 * Shows the alliance treasury's totals in a header and, below it, one row per alliance member with
 * that member's donation percentage and donated wood, iron, stone and gold. Each row's background
 * is gold-tinted when the member id equals userId, which updateUI reads from the model before
 * calling super.updateUI. Tapping a member name asks the controller to open player info. The reply
 * comes back through updateReceived, since initUI registers this view as the controller's update
 * listener. updateReceived then shows a player dialog whose invite action calls controller.invite.
 */
package org.pelrirel.android.v6.mvc.view.alliance.treasury;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.alliance.treasury.AllianceTreasuryController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingPlayersDialogController;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryAllDonationsTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryAllDonationsTabEntity.AllianceMembersItem;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryAllDonationsTabEntity.AllianceResources;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayersDialog;
import org.pelrirel.android.v6.mvc.view.tab.TabListView;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.UIUtils;

public class AllianceTreasuryAllDonationsTabView
    extends TabListView<AllianceTreasuryAllDonationsTabEntity, AllianceTreasuryController, AllianceTreasuryAllDonationsTabEntity.AllianceMembersItem>
    implements GlobalMapController.OnUpdateReceivedListener {

    /**
     * The header layout carries the alliance-wide totals that initUI looks up and updateUI fills.
     */
    private static final int HEADER_LAYOUT_R_ID = R.layout.component_resources_compressed_layout;
    private static final int LAYOUT_R_ID = R.layout.list_item_alliance_treasury_all_donations;

    private TextView goldTxtV;
    private TextView woodTxtV;
    private TextView ironTxtV;
    private TextView stoneTxtV;

    /**
     * Id of the current user, refreshed on every updateUI and compared with each row's id in
     * prepareItem to choose the highlight.
     */
    private int userId;

    @Override
    public boolean isSwipable() {
        return false;
    }

    @Override
    protected void prepareItem(View view, int position, AllianceMembersItem item) {
        // Both branches set a colour, so a recycled row view that was highlighted for the user
        // loses the tint when it is rebound to another member.
        if (item.getId() == userId) {
            view.setBackgroundColor(getResources().getColor(R.color.BackgroundTransparentGold));
        } else {
            view.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        TextView nameTxtV = (TextView) view.findViewById(R.id.donation_player_name);
        nameTxtV.setText(item.getName());
        // The member id travels on the view's tag, and the click handler reads it back with an
        // Integer cast at click time.
        nameTxtV.setTag(item.getId());
        UIUtils.initClickableText(getActivity(), nameTxtV, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = (Integer) v.getTag();
                controller.openPlayerInfo(id);
            }
        }, true);

        TextView percentsTxtV = (TextView) view.findViewById(R.id.donation_player_percent);
        percentsTxtV.setText(item.getDonationPercentage());

        setResources(view, item);
    }

    /**
     * The ids are looked up inside the row view passed in, so they resolve to this row's counters
     * and not to the header's identically named ones.
     */
    private void setResources(View view, AllianceMembersItem item) {
        AllianceMembersItem.Resources resources = item.getResources();
        long wood = resources.getWood();
        TextView woodTxtV = (TextView) view.findViewById(R.id.wood_count);
        setResource(wood, woodTxtV);
        long iron = resources.getIron();
        TextView ironTxtV = (TextView) view.findViewById(R.id.iron_count);
        setResource(iron, ironTxtV);
        long stone = resources.getStone();
        TextView stoneTxtV = (TextView) view.findViewById(R.id.stone_count);
        setResource(stone, stoneTxtV);
        long gold = resources.getGold();
        TextView goldTxtV = (TextView) view.findViewById(R.id.gold_count);
        setResource(gold, goldTxtV);
    }

    private void setResource(long value, TextView txtView) {
        String text = NumberUtils.formatResource(value);
        txtView.setText(text);
    }

    @Override
    protected AllianceMembersItem[] getItems() {
        AllianceMembersItem[] allianceMembers = model.getAllianceMembers();
        // A null or empty member array hides the header, and the same value is still returned so
        // the base list can treat it as empty.
        if (allianceMembers == null || allianceMembers.length == 0) {
            hideListHeader();
        }

        return allianceMembers;
    }

    @Override
    protected int getListItemViewLayoutId(int position) {
        return LAYOUT_R_ID;
    }

    @Override
    protected String getEmptyListMsg() {
        return getRealString(R.string.alliance_tresury_all_donations_empty);
    }

    @Override
    protected int getListHeaderViewLayoutId() {
        return HEADER_LAYOUT_R_ID;
    }

    @Override
    public void initUI(View view) {
        super.initUI(view);
        // setItemsEnabled(false) leaves rows inert as list items, so the clickable player name is
        // the only interaction in a row.
        setItemsEnabled(false);
        controller.setUpdateReceivedListener(this);

        // These lookups run on the whole tab view, and their results are cached for updateUI to
        // fill with the alliance totals.
        goldTxtV = (TextView) view.findViewById(R.id.gold_count);
        woodTxtV = (TextView) view.findViewById(R.id.wood_count);
        stoneTxtV = (TextView) view.findViewById(R.id.stone_count);
        ironTxtV = (TextView) view.findViewById(R.id.iron_count);
    }

    @Override
    protected void updateUI() {
        // userId must be set before super.updateUI so rows bound during that refresh compare
        // against the current user rather than a stale id.
        userId = model.getUserId();
        super.updateUI();
        AllianceResources allianceResources = model.getAllianceResources();
        long wood = allianceResources.getWood();
        setAllianceResource(wood, woodTxtV);
        long stone = allianceResources.getStone();
        setAllianceResource(stone, stoneTxtV);
        long iron = allianceResources.getIron();
        setAllianceResource(iron, ironTxtV);
        long gold = allianceResources.getGold();
        setAllianceResource(gold, goldTxtV);
    }

    private void setAllianceResource(long value, TextView txtView) {
        String text = NumberUtils.formatResource(value);
        txtView.setText(text);
    }

    @Override
    public <E extends Serializable, C extends IOController> void updateReceived(Object uiEntity, Bundle parameters) {
        // Both dialogs are hidden before the type check, so a pending spinner closes even when the
        // entity is not a player dialog entity.
        hideProgressDialog();
        hideLoadingDialog();
        if (uiEntity instanceof RankingPlayersDialogEntity) {
            createPlayerDialog((RankingPlayersDialogEntity) uiEntity, parameters);
        }
    }

    private void createPlayerDialog(RankingPlayersDialogEntity uiEntity, Bundle parameters) {
        RankingPlayersDialogController dialogController = ControllerFactory.getDialogController(RankingPlayersDialog.class);
        // The hosting activity must implement IOControllerCallback; otherwise this cast throws.
        dialogController.setCallback((IOController.IOControllerCallback) getActivity());
        BaseDialog playerDialog = DialogFactory.createEntityDialog(RankingPlayersDialog.class, uiEntity, dialogController, parameters, null);
        playerDialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {

            @Override
            public void onClose(DialogInterface dialog) {
                // Runs however the dialog is closed, so the root view is re-enabled whether the
                // player invited someone or dismissed the dialog.
                enableRoot();
            }
        });
        playerDialog.setListener(new BaseDialog.DialogListener() {

            @Override
            public void onClick(BaseDialog dialog, Bundle args, int id) {
                // view id 2 is the invite button
                if (id == RankingPlayersDialog.INVITE) {
                    // Bundle.getInt returns 0 when the key is absent, so an args bundle without
                    // userId would invite id 0.
                    int invitedUserId = args.getInt("userId");
                    controller.invite(invitedUserId);
                    dialog.dismiss();
                }
            }
        });
        playerDialog.show(getFragmentManager(), "playerDialog");
    }
}
