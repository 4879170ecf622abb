/*
 * Shows the alliance home menu as a list, builds its entries from the model and opens the matching
 * screen through the controller when one is tapped. refresh clears the option list and asks the
 * controller to update the menu. getItems then appends one entry per feature, adding elections and
 * army donations only when the model reports them. The invite footer is shown only while the model
 * allows inviting. A bundle passed to refresh with the key invite is kept in params and becomes a
 * success dialog on the next onResume, which also unlocks item clicks blocked by clickOnce.
 */
package org.pelrirel.android.v6.mvc.view.alliance;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.alliance.AllianceHomeController;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceHomeEntity;
import org.pelrirel.android.v6.mvc.view.AbstractListView;

public class AllianceHomeView
        extends
        AbstractListView<AllianceHomeEntity, AllianceHomeController, AllianceHomeView.MyAllianceHomeListItem> {

    /**
     * Entries built by getItems; they are appended only there and cleared only in refreshHomeMenu,
     * so a second getItems call without a clear would list every entry twice.
     */
    private List<MyAllianceHomeListItem> options;

    /**
     * Bundle key under which the alliance name is passed to the invite screen.
     */
    public static final String ALLIANCE_NAME = "allianceName";

    /**
     * Item ids matched in dispatchListItemClick. The switch uses these ids rather than list
     * positions because positions shift: without elections, members sits at position 0 but still
     * has id 1.
     */
    private static final int ELECTIONS = 0, MEMBERS = 1, DESCRIPTION = 2,
            RESEARCHES = 3, ALLIANCE_TAX = 4, TREASURY = 5,
            DIAMOND_TREASURY = 6, DIPLOMACY = 7, WARS = 8, ALLIANCE_POLLS = 9,
            ALLIANCE_STATISTICS = 10, ARMY_DONATIONS = 11;

    /**
     * Set by the first item click and cleared in onResume, so repeated taps before the next resume
     * open no further screens.
     */
    private boolean clickOnce = false;

    @Override
    protected int getListItemViewLayoutId(int position) {
        return R.layout.list_item_my_alliance_home;
    }

    @Override
    protected int getFooterViewLayoutId() {
        return R.layout.footer_alliance_home;
    }

    @Override
    protected void initUI(View view) {
        super.initUI(view);
        // options is created here, before any getItems call appends to it; the footer stays hidden
        // until updateUI checks getCanInvite.
        options = new ArrayList<AllianceHomeView.MyAllianceHomeListItem>();
        initFooterListener(view);
        hideFooter();
    }

    private void initFooterListener(View view) {
        Button inviteBtn = (Button) view.findViewById(R.id.alliance_invite_btn);
        // One Bundle is reused for every click; the name is read from the model at click time, so
        // it reflects the latest update.
        final Bundle bundle = new Bundle();
        inviteBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                playButtonSound();
                bundle.putString(ALLIANCE_NAME, model.getName());
                controller.openAllianceInvite(bundle);
            }
        });
    }

    @Override
    protected String getTitle() {
        return getRealString(R.string.menu_item_alliance);
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        setTitle(model.getName());
        updateFooterVisibility();
    }

    /**
     * Shows the invite footer only while the model allows inviting; otherwise the footer is hidden
     * and its button cannot be reached.
     */
    private void updateFooterVisibility() {
        if (model.getCanInvite()) {
            showFooter();
        } else {
            hideFooter();
        }
    }

    @Override
    protected boolean isSwipable() {
        return false;
    }

    private void refreshHomeMenu() {
        // Clearing before asking the controller keeps getItems from appending to the old entries.
        options.clear();
        controller.updateHomeMenu();
    }

    @Override
    public void refresh(Bundle bundle) {
        super.refresh(bundle);
        refreshHomeMenu();
        // params is replaced only when the bundle has the invite key; other bundles leave the
        // previous params untouched.
        if (bundle != null) {
            if (bundle.containsKey("invite")) {
                params = bundle;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The key is removed after the dialog is shown, so the dialog appears once and not on
        // every later resume.
        if (params != null) {
            if (params.containsKey("invite")) {
                String message = getRealString(R.string.my_alliance_invitation_popup_message);
                showSuccessDialog(message);
                params.remove("invite");
            }
        }
        // Clicks are unlocked here, so returning to this screen makes the menu usable again.
        clickOnce = false;
    }

    @Override
    protected void dispatchListItemClick(View v, int position,
            MyAllianceHomeListItem cachedItem) {
        super.dispatchListItemClick(v, position, cachedItem);
        // enableRoot runs on every click, including clicks the guard below ignores.
        enableRoot();
        // Only the first click since the last onResume navigates.
        if (!clickOnce) {
            clickOnce = true;
            switch (cachedItem.itemId) {
                case MEMBERS:
                    controller.openMembers();
                    break;
                case ELECTIONS:
                    controller.openElections();
                    break;
                case DESCRIPTION:
                    controller.openAllianceDescription();
                    break;
                case RESEARCHES:
                    controller.openResearches();
                    break;
                case TREASURY:
                    controller.openTreasury();
                    break;
                case DIAMOND_TREASURY:
                    controller.openDiamondsTreasury();
                    break;
                case DIPLOMACY:
                    controller.openDiplomacy();
                    break;
                case WARS:
                    controller.openWars();
                    break;
                case ALLIANCE_TAX:
                    controller.openAllianceTax();
                    break;
                case ALLIANCE_POLLS:
                    controller.openPolls();
                    break;
                case ALLIANCE_STATISTICS:
                    controller.openAllianceStatistics();
                    break;
                case ARMY_DONATIONS:
                    controller.openArmyDonations();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void prepareItem(View v, int position,
            MyAllianceHomeListItem cachedItem) {
        // Each row shows the entry's drawable and label; every position uses the same layout.
        ImageView image = (ImageView) v.findViewById(R.id.my_alliance_option_iv);
        image.setImageResource(cachedItem.iconId);
        TextView name = (TextView) v.findViewById(R.id.my_alliance_option_tv);
        name.setText(cachedItem.name);
    }

    @Override
    protected MyAllianceHomeListItem[] getItems() {
        // The order of these calls is the display order; elections comes first only when the model
        // has elections, and army donations comes last only with holdings. For example, with
        // neither flag set the list holds ten entries, members first.
        if (model.getHasElections()) {
            addElections();
        }
        addMembers();
        addDescription();
        addResearches();
        addAllianceTax();
        addTreasury();
        addDiamondTreasury();
        addDiplomacy();
        addWars();
        addAlliancePolls();
        addAllianceStatistics();
        if (model.getHasHoldings()) {
            addArmyDonations();
        }

        // toArray fills the presized array, giving one element per option.
        MyAllianceHomeListItem[] items = new MyAllianceHomeListItem[options
                .size()];
        return options.toArray(items);
    }

    private void addElections() {
        MyAllianceHomeListItem elections = new MyAllianceHomeListItem(
                getRealString(R.string.my_alliance_elections),
                R.drawable.img_home_elections, ELECTIONS);
        options.add(elections);
    }

    private void addMembers() {
        MyAllianceHomeListItem members = new MyAllianceHomeListItem(
                getRealString(R.string.my_alliance_members),
                R.drawable.img_home_members, MEMBERS);
        options.add(members);
    }

    private void addDescription() {
        MyAllianceHomeListItem description = new MyAllianceHomeListItem(
                getRealString(R.string.my_alliance_description),
                R.drawable.img_home_descriptioin, DESCRIPTION);
        options.add(description);
    }

    private void addResearches() {
        MyAllianceHomeListItem researches = new MyAllianceHomeListItem(
                getRealString(R.string.my_alliance_researches),
                R.drawable.img_home_researches, RESEARCHES);
        options.add(researches);
    }

    private void addAllianceTax() {
        MyAllianceHomeListItem tax = new MyAllianceHomeListItem(
                getRealString(R.string.my_alliance_alliance_tax),
                R.drawable.img_home_alliance_tax, ALLIANCE_TAX);
        options.add(tax);
    }

    private void addTreasury() {
        MyAllianceHomeListItem treasury = new MyAllianceHomeListItem(
                getRealString(R.string.my_alliance_treasury),
                R.drawable.img_home_treasury, TREASURY);
        options.add(treasury);
    }

    private void addDiamondTreasury() {
        MyAllianceHomeListItem diamondTreasury = new MyAllianceHomeListItem(
                getRealString(R.string.my_alliance_diamond_treasury),
                R.drawable.img_home_diamond_treasury, DIAMOND_TREASURY);
        options.add(diamondTreasury);
    }

    private void addDiplomacy() {
        MyAllianceHomeListItem diplomacy = new MyAllianceHomeListItem(
                getRealString(R.string.my_alliance_diplomacy),
                R.drawable.img_home_diplomacy, DIPLOMACY);
        options.add(diplomacy);
    }

    private void addWars() {
        MyAllianceHomeListItem wars = new MyAllianceHomeListItem(
                getRealString(R.string.my_alliance_wars),
                R.drawable.img_home_wars, WARS);
        options.add(wars);
    }

    private void addAlliancePolls() {
        MyAllianceHomeListItem alliancePolls = new MyAllianceHomeListItem(
                getRealString(R.string.my_alliance_alliance_polls),
                R.drawable.img_home_alliance_polls, ALLIANCE_POLLS);
        options.add(alliancePolls);
    }

    private void addAllianceStatistics() {
        MyAllianceHomeListItem allianceStatistics = new MyAllianceHomeListItem(
                getRealString(R.string.my_alliance_alliance_statistics),
                R.drawable.img_home_alliance_statistics, ALLIANCE_STATISTICS);
        options.add(allianceStatistics);
    }

    private void addArmyDonations() {
        MyAllianceHomeListItem armyDonations = new MyAllianceHomeListItem(
                getRealString(R.string.army),
                R.drawable.img_home_army_donations, ARMY_DONATIONS);
        options.add(armyDonations);
    }

    @Override
    public void onBackPressed() {
        // Back acts like a tap on the title bar button.
        onTitleBarButtonClick();
    }

    /**
     * One menu row: display label, drawable resource id for the icon and one of the item id
     * constants used for navigation.
     */
    class MyAllianceHomeListItem {
        String name;
        int iconId;
        int itemId;

        MyAllianceHomeListItem(String name, int iconId, int itemId) {
            this.name = name;
            this.iconId = iconId;
            this.itemId = itemId;
        }
    }
}
