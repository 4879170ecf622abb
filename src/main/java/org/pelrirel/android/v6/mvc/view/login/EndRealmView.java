/*
 * Shows the end-of-realm screen: a message, a ranked list of alliances with their influence and
 * castle count, and a footer menu whose items forward to EndRealmController. initContent builds
 * the list with a header row and registers this view as the controller's update listener, and
 * refresh asks the controller to load data for the current realm. updateUI copies the model into
 * the message, the castles menu visibility, the diamonds count, the unread-messages badge and the
 * adapter. Tapping an alliance row blocks the screen and requests alliance info. The answer
 * arrives in updateReceived, which either unblocks on error or opens a RankingAllianceDialog whose
 * closing unblocks the screen again.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.LinkedList;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.OptimisedItemAdapter;
import org.pelrirel.android.v6.custom.view.HorizontalScrollMenu;
import org.pelrirel.android.v6.custom.view.IOListView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.login.EndRealmController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingAllianceDialogController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.EndRealmEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.view.ranking.RankingAllianceDialog;
import org.pelrirel.android.v6.pushnotification.PushNotifications;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.village.entity.VillageModel;

public class EndRealmView extends AbstractInactiveVillageView<EndRealmEntity, EndRealmController> implements AdapterView.OnItemClickListener, GlobalMapController.OnUpdateReceivedListener {

    /**
     * Menu ids travel as view tags to the shared click listener and are switched on in
     * onMenuItemClick. MENU_MESSAGES and MENU_SETTINGS are set on the footer icons rather than
     * added to the scroll menu.
     */
    private static final int MENU_MESSAGES = 0;
    private static final int MENU_CASTLES = 1;
    private static final int MENU_PROFILE = 2;
    private static final int MENU_RANKING = 3;
    private static final int MENU_SETTINGS = 4;
    private static final int MENU_CHANGEREALM = 5;
    private static final int MENU_LOGOUT = 6;
    private static final int MENU_HELP = 7;
    /**
     * Boolean bundle key that openCastles sets to true in the bundle it passes to loadCastles.
     */
    public static final String FROM_END_REALM_VIEW = "from_end_realm_view";

    private IOListView listView;
    /**
     * Holds the alliance rows; updateUI replaces its items on each model update.
     */
    private EndRealmAllianceItemAdapter adapter;
    private ImageView messagesItem;
    /**
     * Header column labels, whose texts are set once in initContent.
     */
    private TextView n;
    private TextView alliance;
    private TextView controlled;
    private TextView castle;
    /**
     * Kept so that updateUI can show or hide the castles entry depending on whether the model has
     * an alliance.
     */
    private View castlesMenuItem;
    private TextView messagesBadge;
    private TextView messageView;

    @Override
    protected int getContentLayoutId() {
        return R.layout.end_realm_view;
    }

    @Override
    protected void initContent(View view) {
        messageView = (TextView) view.findViewById(R.id.end_realm_message);
        // The header is inflated without a parent and then added to the list, so it sits above
        // every alliance row.
        View header = getLayoutInflater(null).inflate(R.layout.end_realm_listview_header, null);
        n = (TextView) header.findViewById(R.id.tab_n);
        alliance = (TextView) header.findViewById(R.id.tab_ally);
        controlled = (TextView) header.findViewById(R.id.tab_control);
        castle = (TextView) header.findViewById(R.id.tab_castles);
        n.setText(R.string.end_realm_n);
        alliance.setText(R.string.alliance);
        controlled.setText(R.string.end_realm_controlled);
        castle.setText(R.string.end_realm_castles);
        listView = (IOListView) view.findViewById(R.id.end_realm_list_view);
        listView.setOnItemClickListener(this);
        // addHeaderView runs before setAdapter, because on older Android versions adding a header
        // after an adapter is set throws.
        listView.addHeaderView(header);
        adapter = new EndRealmAllianceItemAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setDivider(null);

        // Registering here lets the alliance-info responses requested in onItemClick reach
        // updateReceived.
        controller.setUpdateReceivedListener(this);
        updatePushNofitications();
    }

    @Override
    protected void initMenuItems(HorizontalScrollMenu menu, View.OnClickListener menuItemClickListener) {
        // The returned view is kept so updateUI can hide it. Entries appear in the menu in the
        // order they are added here.
        castlesMenuItem = menu.addMenuItem(R.string.menu_item_castles,
                R.drawable.menu_castles_selector, MENU_CASTLES, menuItemClickListener);
        menu.addMenuItem(R.string.menu_item_profile, R.drawable.menu_profile_selector,
                MENU_PROFILE, menuItemClickListener);
        menu.addMenuItem(R.string.menu_item_rankings, R.drawable.menu_ranking_selector,
                MENU_RANKING, menuItemClickListener);
        menu.addMenuItem(R.string.menu_item_change_realm, R.drawable.img_switch_realm_selector,
                MENU_CHANGEREALM, menuItemClickListener);

        menu.addMenuItem(R.string.menu_item_help, R.drawable.menu_help_selector, MENU_HELP, menuItemClickListener);
        menu.addMenuItem(R.string.menu_item_logout, R.drawable.img_logout_selector,
                MENU_LOGOUT, menuItemClickListener);
    }

    @Override
    protected void initLeftMenuIcon(View item, View.OnClickListener menuItemClickListener) {
        final TextView settingsLabel = (TextView) item.findViewById(R.id.label_panel_left);
        settingsLabel.setText(R.string.menu_item_settings);
        settingsLabel.setVisibility(View.VISIBLE);

        ImageView settingsItem = (ImageView) item.findViewById(R.id.footer_left_icon);
        settingsItem.setVisibility(View.VISIBLE);
        settingsItem.setImageResource(R.drawable.menu_settings_selector);
        // The tag carries the id that onMenuItemClick switches on.
        settingsItem.setTag(MENU_SETTINGS);
        settingsItem.setOnClickListener(menuItemClickListener);
    }

    @Override
    protected void initRightMenuIcon(View item, View.OnClickListener menuItemClickListener) {

        // The messages icon is wired the same way as the scroll-menu entries, through its tag and
        // the shared listener.
        messagesItem = (ImageView) item.findViewById(R.id.footer_right_icon_msg);
        messagesItem.setTag(MENU_MESSAGES);
        messagesItem.setOnClickListener(menuItemClickListener);

        // Shown or hidden by updateBadges according to the unread count.
        messagesBadge = (TextView) item.findViewById(R.id.messages_badge);
    }

    @Override
    protected void onMenuItemClick(int itemId) {
        // itemId is the tag of the clicked view.
        switch (itemId) {
            case MENU_MESSAGES:
                controller.openMessages();
                break;
            case MENU_CASTLES:
                openCastles();
                break;
            case MENU_PROFILE:
                controller.openMyProfile();
                break;
            case MENU_RANKING:
                controller.openRanking();
                break;
            case MENU_SETTINGS:
                controller.loadSettings();
                break;
            case MENU_CHANGEREALM:
                // Image packs are checked before the choose-realm load, which gets the current
                // params and supportedViews.
                checkAvailableImagePacks();
                controller.loadChooseRealm(params, supportedViews);
                break;
            case MENU_LOGOUT:
                logout(false);
                break;
            case MENU_HELP:
                controller.openHelp();
                break;
            default:
                // Any unrecognised id only releases the screen block.
                unblockScreen();
                break;
        }
    }

    private void updatePushNofitications() {
        // Push setup runs only when the view was opened with params containing the key "send
        // register and device" and push is enabled. The key's value is never read.
        if (params != null && params.containsKey("send register and device") && PushNotifications.isPushEnabled(getActivity())) {
            final PushNotifications push = PushNotifications.getInstance(getActivity());
            push.setupPushNotifications();
        }
    }

    @Override
    protected void updateUI() {
        // ioVillageView may be null. When present, it gets a fixed VillageModel built from
        // constants, not from the end-realm model.
        if (ioVillageView != null) {
            @SuppressWarnings("unchecked")
            VillageModel villageModel = new VillageModel(101, 1, new LinkedList(), "/stage_3/b_1.jpg", false);
            ioVillageView.update(villageModel);
        }

        final String message = model.getMessage();
        messageView.setText(message);

        // The castles entry is visible only while the model reports an alliance. GONE removes it
        // from the menu layout rather than leaving a gap.
        final boolean hasAlliance = model.hasAlliance();
        if (hasAlliance) {
            castlesMenuItem.setVisibility(View.VISIBLE);
        } else {
            castlesMenuItem.setVisibility(View.GONE);
        }

        setDiamondsCount(model.getAvailableDiamonds());

        updateBadges();

        // Row order follows the model's alliance order, and each row's rank is derived from its
        // position.
        adapter.setItems(model.getAlliance());
    }

    @Override
    public void refresh(Bundle params) {
        // The base refresh runs first, then end-realm data is requested for the realm id held by
        // the app.
        super.refresh(params);
        controller.loadEndRealm(PelriRelV6App.getRealmId());
    }

    private void updateBadges() {
        // A count above zero is shown as text. Zero or less hides the badge with INVISIBLE, so it
        // keeps its layout space.
        final int messages = model.getUnreadMessagesCount();
        if (messages > 0) {
            messagesBadge.setText(String.valueOf(messages));
            messagesBadge.setVisibility(View.VISIBLE);
        } else {
            messagesBadge.setVisibility(View.INVISIBLE);
        }
    }

    private void openCastles() {
        // A fresh bundle carries only the end-realm flag; this view's params are not forwarded.
        Bundle bundle = new Bundle();
        bundle.putBoolean(FROM_END_REALM_VIEW, true);
        controller.loadCastles(bundle);
    }

    @Override
    protected String getTitle() {
        return getRealString(R.string.end_realm);
    }

    /**
     * The dialog controller comes from ControllerFactory, with the hosting activity as its
     * callback, so that activity must implement IOControllerCallback or the cast throws
     * ClassCastException. Closing the dialog releases the screen block set in onItemClick.
     */
    protected void showAllianceDialog(RankingAlliancesDialogEntity update, Bundle param) {
        final RankingAllianceDialogController dialogController = ControllerFactory
                .getDialogController(RankingAllianceDialog.class);
        dialogController.setCallback((IOController.IOControllerCallback) getActivity());
        BaseDialog dialog = DialogFactory.createEntityDialog(RankingAllianceDialog.class, update, dialogController,
                param, null);
        dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {

            @Override
            public void onClose(DialogInterface dialog) {
                EndRealmView.this.unblockScreen();
            }
        });
        // Shown under the fragment tag "playerDialog".
        dialog.show(getFragmentManager(), "playerDialog");
    }

    @Override
    public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle param) {
        // Every update first hides the progress dialog and shows any messages or errors it
        // carries. The casts require update to be a BaseEntity.
        hideProgressDialog();
        showMessagesAndErros((BaseEntity) update);

        // On error the block from onItemClick is released and no dialog opens.
        if (hasError((BaseEntity) update)) {
            unblockScreen();
            return;
        }
        // After a successful check, updates of any other type are ignored and the screen stays
        // blocked.
        if (update instanceof RankingAlliancesDialogEntity) {
            showAllianceDialog((RankingAlliancesDialogEntity) update, param);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // id is the value the adapter's getItemId returned for the row, which is the parsed
        // alliance id.
        final int allianceId = (int) id;

        // A header row reports id -1 through Android's header-wrapping adapter, so this check
        // skips the header, as well as ids of zero or below.
        if (allianceId > 0) {
            blockScreen();
            controller.openAllianceInfo(allianceId);
        }
    }

    /**
     * Binds each EndRealmEntity.AllianceItem to a striped row showing rank, name, influence
     * percentage and castle count, and exposes the alliance id as the row id.
     */
    private class EndRealmAllianceItemAdapter extends OptimisedItemAdapter<EndRealmEntity.AllianceItem> {

        public EndRealmAllianceItemAdapter(Context ctx) {
            super(ctx);
        }

        @Override
        protected int getItemViewLayoutId(int itemViewType) {
            return R.layout.end_realm_list_item;
        }

        @Override
        protected void updateView(View itemView, EndRealmEntity.AllianceItem item, int itemViewType, int position,
                ViewGroup parent) {

            View root = getChild(itemView, R.id.end_realm_item_root);
            // Even positions (0, 2, 4) get the gold background, and odd ones clear it with
            // resource 0. This way a recycled row never keeps a stripe from an earlier position.
            if (position % 2 == 0) {
                root.setBackgroundResource(R.color.BackgroundTransparentGold);
            } else {
                root.setBackgroundResource(0);
            }

            TextView rankView = (TextView) getChild(itemView, R.id.end_realm_n);
            // Rank is 1-based: position 0 shows "1", position 4 shows "5".
            rankView.setText(String.valueOf(position + 1));

            String allianceName = item.getName();

            TextView allianceNameView = (TextView) getChild(itemView, R.id.end_realm_ally);
            allianceNameView.setText(allianceName);
            // Every name gets the clickable-alliance colour, whatever its id.
            allianceNameView.setTextColor(EndRealmView.this.getResources().getColor(R.color.ClickableAllianceColor));

            String influence = item.getInfluence();
            TextView controlView = (TextView) getChild(itemView, R.id.end_realm_control);
            // "%%" yields a literal percent sign, so an influence of "42.5" shows as "42.5%".
            controlView.setText(String.format("%s%%", influence));

            int castles = item.getCastleCount();

            // The castle count is boxed and formatted by NumberUtils with spaces between digit
            // groups.
            String castlesFormatted = NumberUtils.formatNumberWithSpaces(Integer.valueOf(castles));
            TextView castlesView = (TextView) getChild(itemView, R.id.end_realm_castles);
            castlesView.setText(castlesFormatted);

        }

        @Override
        public long getItemId(int position) {
            EndRealmEntity.AllianceItem item = getItem(position);
            String allianceId = item.getId();
            return Long.valueOf(allianceId);
        }
    }
}
