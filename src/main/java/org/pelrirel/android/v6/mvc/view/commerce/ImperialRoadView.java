/*
 * Shows the imperial road of the current settlement: its title and level, the resource and time
 * cost of the next step, trade figures, and a queue of pending road levels with footer actions.
 * initUI binds the widgets once and routes every clickable widget to onClick through an integer
 * tag. updateUI then redraws from the model each time new data arrives. When the model has no
 * road, the detail layout is hidden and a message is shown instead. Build, reduce, cancel and
 * timer expiry all go back to the controller with a bundle carrying developmentId under the
 * ID_CONTROLLER key.
 */
package org.pelrirel.android.v6.mvc.view.commerce;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.commerce.ImperialRoadController;
import org.pelrirel.android.v6.mvc.entity.commerce.ImperialRoadEntity;
import org.pelrirel.android.v6.mvc.view.build.BuildScreenInfoDialog;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.timer.BroadcastTimer;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.IconUtils;
import org.pelrirel.android.v6.util.ImageUtil;

public class ImperialRoadView extends
        TabView<ImperialRoadEntity, ImperialRoadController> implements
        View.OnClickListener, BroadcastTimer.OnBroadcastSubscriberFinished {
    /**
     * Click routing tags: each clickable widget stores one of these as its view tag and onClick
     * switches on it, so the four values must stay distinct.
     */
    private final static int REDUCE_TAG = 0;
    private final static int CANCEL_LAST_TAG = 1;
    private final static int BUILD_UPGRADE_TAG = 2;
    private final static int PATH_INFO = 3;

    private ImageView bigIcon;
    private TextView titleAndLevel;
    private TextView wood;
    private TextView stone;
    private TextView iron;
    private TextView gold;
    private TextView buildTime;
    private TextView tradePotential;
    private TextView tradeLevel;
    private TextView actualIncome;
    private TextView noRoadMsgView;
    private Button buildUpgrade;
    private Button reduce10Min;
    private Button cancelLast;
    /**
     * First entry of the model's items, refreshed by updateUI; most update helpers and the build
     * and info actions read from it and expect it to be set.
     */
    private ImperialRoadEntity.ItemsItem item;
    /**
     * Shared countdown for the queue; this view subscribes to it for onTimerFinished, and the
     * queue view receives the same instance.
     */
    private BroadcastTimer queueTimer;
    private RoadQueueView roadQueueView;
    private RelativeLayout outerLayout;
    /**
     * Type id of the shown road, taken from item in updateUI; it stays 0 until a road has been
     * shown and is sent with every controller request.
     */
    private int developmentId;
    /**
     * Set to true in initUI and turned false only by disableBuildUpgradeButton; checkForLockAttack
     * reads it to decide whether the build button may be re-enabled.
     */
    private boolean hasResources;

    public ImperialRoadView() {
        // Chooses the footer layout the base tab view uses for this screen.
        baseFooterLayout = R.layout.imperial_road_footer;
    }

    @Override
    public void initUI(View rootView) {
        super.initUI(rootView);
        hasResources = true;
        // The timer must exist before initRoadQueueView runs, because that method hands it to the
        // queue view; reversing the order would pass null.
        queueTimer = new BroadcastTimer(this);
        initRoadQueueView(rootView);
        initFooterButtons(rootView);
        outerLayout = (RelativeLayout) rootView
                .findViewById(R.id.imperial_road_outer_layout);
        titleAndLevel = (TextView) rootView.findViewById(R.id.textViewItemTitle);
        initIcon(rootView);
        initResourcesAndBuildTime(rootView);
        initOtherElements(rootView);
        initBuildUpgradeButton(rootView);
    }

    private void initRoadQueueView(View rootView) {
        roadQueueView = (RoadQueueView) rootView
                .findViewById(R.id.imperial_road_queue);
        roadQueueView.setTimer(queueTimer);
    }

    private void initBuildUpgradeButton(View rootView) {
        buildUpgrade = (Button) rootView.findViewById(R.id.constructButton);
        buildUpgrade.setTag(BUILD_UPGRADE_TAG);
        buildUpgrade.setOnClickListener(this);
    }

    private void initOtherElements(View rootView) {
        tradePotential = (TextView) rootView
                .findViewById(R.id.imperial_road_trade_potential_value);
        tradeLevel = (TextView) rootView
                .findViewById(R.id.imperial_road_level_value);
        actualIncome = (TextView) rootView
                .findViewById(R.id.imperial_road_actual_income_value);
        noRoadMsgView = (TextView) rootView.findViewById(R.id.no_road_msg);
    }

    private void initResourcesAndBuildTime(View rootView) {
        wood = (TextView) rootView.findViewById(R.id.th_wood);
        stone = (TextView) rootView.findViewById(R.id.th_stone);
        iron = (TextView) rootView.findViewById(R.id.th_iron);
        gold = (TextView) rootView.findViewById(R.id.th_gold);
        buildTime = (TextView) rootView.findViewById(R.id.textViewTime);
    }

    private void initIcon(View rootView) {
        bigIcon = (ImageView) rootView.findViewById(R.id.imageViewIcon);
        bigIcon.setImageBitmap(ImageUtil.getDevelopmentImg(
                41, false));
        // Tapping the big icon opens the info dialog through the PATH_INFO case.
        bigIcon.setTag(PATH_INFO);
        bigIcon.setOnClickListener(this);
    }

    private void initFooterButtons(View rootView) {
        reduce10Min = (Button) rootView
                .findViewById(R.id.imperial_road_reduce_10_min);
        String reduce10minStr = getRealString(R.string.imperial_road_reduce_10_min);
        reduce10Min.setText(reduce10minStr);
        reduce10Min.setTag(REDUCE_TAG);
        reduce10Min.setOnClickListener(this);
        cancelLast = (Button) rootView.findViewById(R.id.imperial_road_cancel_last);
        String cancelLastStr = getRealString(R.string.imperial_road_cancel_last);
        cancelLast.setText(cancelLastStr);
        cancelLast.setTag(CANCEL_LAST_TAG);
        cancelLast.setOnClickListener(this);
    }

    @Override
    protected void updateUI() {
        ImperialRoadEntity.ItemsItem[] items = model.getItems();
        if (model.getHasRoad() && items != null) {
            item = items[0];
            developmentId = item.getTypeId();
            if (model.getQueue() != null && model.getQueue().length > 0) {
                updateRoadQueueView();
                showFooter();
            } else {
                roadQueueView.setVisibility(View.GONE);
                hideFooter();
            }
            ImperialRoadEntity.AvailableResources resources = model.getAvailableResources();
            updateBuildUpgradeButton();
            updateResourcesAndBuildTime(resources);
            updateOthers();
            updateTitle();
            updateHeader();
            checkForLockAttack();
            checkReduce10MinAvailability();
        } else {
            // Without a road, the whole detail layout is replaced by the no-road message and the
            // footer is hidden.
            outerLayout.setVisibility(View.GONE);
            noRoadMsgView.setVisibility(View.VISIBLE);
            hideFooter();
        }
    }

    /**
     * Enables the reduce button whenever the model allows cutting short. When the cut-short source
     * is "worldboss", the button also takes the green background.
     */
    private void checkReduce10MinAvailability() {
        if (model.getCanCutShort()) {
            reduce10Min.setEnabled(true);
            if ("worldboss".equals(model.getCutShortFrom())) {
                reduce10Min
                        .setBackgroundResource(R.drawable.button_green_selector);
            }
        } else {
            reduce10Min.setEnabled(false);
        }
    }

    /**
     * While under attack the footer is always hidden. The build button is re-enabled only when
     * there is no queue at all and hasResources is still true. A non-null queue, even an empty
     * array, disables it. With no queue and missing resources, it keeps the state set earlier.
     */
    private void checkForLockAttack() {
        if (model.getIsUnderAttack()) {
            hideFooter();
            if ((model.getQueue() == null) && hasResources) {
                buildUpgrade.setEnabled(true);
            } else if (model.getQueue() != null) {
                buildUpgrade.setEnabled(false);
            }
        }
    }

    /**
     * The label is Upgrade for an upgradable item and Build otherwise, replaced by the max-level
     * text at max level. The enabled state from the max-level check is then overwritten by the
     * availability check, so after this method the button is enabled exactly when getIsAvailable
     * is true.
     */
    private void updateBuildUpgradeButton() {
        boolean upgradable = item.getUpgradable();
        String buttonText = null;
        if (upgradable) {
            buttonText = getRealString(R.string.upgrade);
        } else {
            buttonText = getRealString(R.string.build);
        }
        boolean isMaxLevel = item.getIsMaxLevel();
        if (isMaxLevel) {
            buildUpgrade.setEnabled(false);
            buttonText = getRealString(R.string.imperial_road_max_level);
        } else {
            buildUpgrade.setEnabled(true);
        }
        if (item.getIsAvailable()) {
            buildUpgrade.setEnabled(true);
        } else {
            buildUpgrade.setEnabled(false);
        }
        buildUpgrade.setText( buttonText );
    }

    /**
     * The header shows the default pictogram for the current settlement type to the left of the
     * settlement name.
     */
    private void updateHeader() {
        int pictogramResId = IconUtils
                .getDefaultPictogram(PelriRelV6App
                        .getCurrentSettlementType());
        settlementInfo.setCompoundDrawablesWithIntrinsicBounds(
                pictogramResId, 0, 0, 0);
        String settlementName = PelriRelV6App.getCurrentSettlementName();
        settlementInfo.setText(settlementName);
        settlementInfo.setVisibility(View.VISIBLE);
    }

    private void updateRoadQueueView() {
        // Clears timers from the previous bind before the new queue is loaded into the view.
        roadQueueView.cancelPendingTimers();
        roadQueueView.setVisibility(View.VISIBLE);
        ImperialRoadEntity.QueueItem[] queueItems = model.getQueue();
        roadQueueView.setFragmentManager(getFragmentManager());
        roadQueueView.setController(controller);
        int diamonds = model.getAvailableDiamonds();
        roadQueueView.setDiamonds(diamonds);
        boolean isUnderAttack = model.getIsUnderAttack();
        roadQueueView.setIsUnderAttack(isUnderAttack);
        // Items are passed last, after the fragment manager, controller, diamond balance and
        // attack flag.
        roadQueueView.setItems(queueItems);
    }

    /**
     * Trade potential, level and actual gold income are shown as plain unformatted integers.
     */
    private void updateOthers() {
        int tradePotentialValue = item.getTradePotential();
        String tradePotentialValueStr = String.valueOf(tradePotentialValue);
        tradePotential.setText(tradePotentialValueStr);
        int levelValue = item.getLevel();
        String levelValueStr = String.valueOf(levelValue);
        tradeLevel.setText(levelValueStr);
        int actualIncomeValue = item.getTradeGoldIncome();
        String actualIncomeValueString = String.valueOf(actualIncomeValue);
        actualIncome.setText(actualIncomeValueString);
    }

    private void updateTitle() {
        String title = item.getName();
        int level = item.getLevel();
        String titleAndLevelString;
        // Locales that switch the pattern put the level first: level 5 named Road gives "[5] Road"
        // instead of "Road [5]".
        if(CustomLocaleUtil.shouldSwitchPattern()) {
            titleAndLevelString = CustomLocaleUtil.formatWithLocale("[%d] %s", level, title);
        } else {
            titleAndLevelString = CustomLocaleUtil.formatWithLocale("%s [%d]", title, level);
        }
        titleAndLevel.setText(titleAndLevelString);
    }

    /**
     * Each cost is compared with the matching available amount; any cost above it turns that
     * figure red and disables the build button. For example, a gold cost of 500 against 400
     * available marks gold red, while an equal amount passes. The build time is shown as the
     * string the model supplies.
     */
    private void updateResourcesAndBuildTime(ImperialRoadEntity.AvailableResources resources) {
        int goldValue = item.getGold();
        String goldValueStr = String.valueOf(goldValue);
        gold.setText(goldValueStr);
        if (goldValue > resources.getGold()) {
            gold.setTextColor(getResources().getColor(R.color.TextColorRed));
            disableBuildUpgradeButton();
        }
        int woodValue = item.getWood();
        String woodValueStr = String.valueOf(woodValue);
        wood.setText(woodValueStr);
        if (woodValue > resources.getWood()) {
            wood.setTextColor(getResources().getColor(R.color.TextColorRed));
            disableBuildUpgradeButton();
        }
        int stoneValue = item.getStone();
        String stoneValueString = String.valueOf(stoneValue);
        stone.setText(stoneValueString);
        if (stoneValue > resources.getStone()) {
            stone.setTextColor(getResources().getColor(R.color.TextColorRed));
            disableBuildUpgradeButton();
        }
        int ironValue = item.getIron();
        String ironValueString = String.valueOf(ironValue);
        iron.setText(ironValueString);
        if (ironValue > resources.getIron()) {
            iron.setTextColor(getResources().getColor(R.color.TextColorRed));
            disableBuildUpgradeButton();
        }
        String buildTimeString = item.getBuildTime();
        buildTime.setText(buildTimeString);
    }

    /**
     * Besides disabling the button, this records the shortage so checkForLockAttack will not
     * re-enable it.
     */
    private void disableBuildUpgradeButton() {
        buildUpgrade.setEnabled(false);
        hasResources = false;
    }

    @Override
    public boolean isSwipable() {
        return false;
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.imperial_road_view;
    }

    @Override
    public void onClick(View view) {
        // Every registered view carries an Integer tag, so the unboxing cast holds; a fresh bundle
        // with developmentId is built for each click.
        int tag = (Integer) view.getTag();
        Bundle args = getBundle();
        switch (tag) {
            case REDUCE_TAG:
                controller.reduce(developmentId, args);
                break;
            case CANCEL_LAST_TAG:
                cancelLast();
                break;
            case BUILD_UPGRADE_TAG:
                buildUpgrade(args);
                break;
            case PATH_INFO:
                openDialog();
                break;
            default:
                break;
        }
    }

    /**
     * With a non-empty queue, the build goes through a confirmation dialog naming the level after
     * the last queued one. With no queue or an empty one, the controller is called directly.
     */
    private void buildUpgrade(Bundle args) {
        final int developmentId = item.getTypeId();
        if (model.getQueue() != null && model.getQueue().length > 0) {
            confirmationDialog(args, developmentId);
        } else {
            controller.build(developmentId, args);
        }
    }

    /**
     * The message names the level after the last queued entry: if the last queued item is level 3
     * called Road, the string is formatted with "Road 4". The root is disabled on any button press
     * and re-enabled when the dialog closes; only the positive button triggers the build.
     */
    private void confirmationDialog(final Bundle args, final int developmentId) {
        String string = this.getRealString(R.string.imperial_road_next_level_dialog);
        int level = 0;
        String name = "";
        if (model.getQueue() != null) {
            int lastElement = model.getQueue().length - 1;
            ImperialRoadEntity.QueueItem item = model.getQueue()[lastElement];
            level = item.getLevel() + 1;
            name = item.getName();
        }
        String nameLevel = name + " " + level;
        String message = CustomLocaleUtil.formatWithLocale(string, nameLevel);
        BaseDialog dialog = DialogFactory.createConfirmationDialog(message,
                new BaseDialog.DialogListener() {
                    @Override
                    public void onClick(BaseDialog dialog, Bundle resultBundle,
                            int which) {
                        disableRoot();
                        switch (which) {
                            case BaseDialog.BUTTON_POSITIVE:
                                controller.build(developmentId, args);
                                break;
                            default:
                                break;
                        }
                    }
                });
        dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
            @Override
            public void onClose(DialogInterface dialog) {
                enableRoot();
            }
        });
        dialog.show(getFragmentManager(), "ImperialRoadView");
    }

    /**
     * Opens the info dialog with the current title, the road image and the item description; item
     * must already be set by updateUI.
     */
    private void openDialog() {
        Class c = BuildScreenInfoDialog.class;
        Bundle args = getInfoDialogArgs();
        BuildScreenInfoDialog infoDialog = (BuildScreenInfoDialog) DialogFactory
                .createDialog(c, args, null);
        infoDialog.show(getFragmentManager(), "info dialog");
    }

    private Bundle getInfoDialogArgs() {
        Bundle args = new Bundle();
        args.putInt("layout_r_id", R.layout.base_info_dialog);
        // The title is read from the on-screen text, so it keeps whatever order updateTitle chose.
        String infoDialogTitle = titleAndLevel.getText().toString();
        args.putString("title_txt", infoDialogTitle);
        Bitmap developmentImg = ImageUtil.getDevelopmentImg(
                41, false);
        args.putParcelable("item_icon_red_id",
                developmentImg);
        String description = item.getDescription();
        args.putString("item_desc", description);
        return args;
    }

    /**
     * Targets the last entry of the queue, so the queue must be non-null and non-empty when this
     * runs.
     */
    private void cancelLast() {
        ImperialRoadEntity.QueueItem[] queue = model.getQueue();
        int length = queue.length;
        int lastIndex = length - 1;
        final ImperialRoadEntity.QueueItem item = queue[lastIndex];
        openConfirmationDialog(item);
    }

    /**
     * Fills the cancel dialog's arguments with the entry's level, refund text and the refund for
     * each resource. On the positive button, the controller cancels that entry by its queue id,
     * together with developmentId. Closing the dialog re-enables the root.
     */
    private void openConfirmationDialog(final ImperialRoadEntity.QueueItem item) {

        new Bundle();
        Bundle bundle = CancelLastDialog.createDialogArgs();
        bundle.putInt("road_level", item.getLevel());
        bundle.putString("road_message",
                item.getRefundDescription());
        bundle.putInt("refund_gold", item.getRefundGold());
        bundle.putInt("refund_iron", item.getRefundIron());
        bundle.putInt("refund_stone", item.getRefundStone());
        bundle.putInt("refund_wood", item.getRefundWood());

        BaseDialog dialog = DialogFactory.createDialog(CancelLastDialog.class,
                bundle, new BaseDialog.DialogListener() {
                    @Override
                    public void onClick(BaseDialog dialog, Bundle resultBundle,
                            int viewId) {
                        switch (viewId) {
                        case BaseDialog.BUTTON_POSITIVE:
                            Bundle args = getBundle();
                            controller.cancelLast(item.getId(), developmentId, args);
                            break;
                        default:
                            break;
                        }
                    }
                });
        dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
            @Override
            public void onClose(DialogInterface dialog) {
                enableRoot();
            }
        });
        dialog.show(getFragmentManager(), "ImperialRoads");
    }

    @Override
    public void onTimerFinished(int key) {
        if (isAdded() && isVisible()) {
            Bundle args = getBundle();
            controller.openImperialRoad(developmentId, args);
        }
    }

    /**
     * Request bundle sent with every controller call from this view; the ID_CONTROLLER key carries
     * developmentId.
     */
    private Bundle getBundle() {
        Bundle args = new Bundle();
        args.putInt("ID_CONTROLLER",
                developmentId);
        return args;
    }
}
