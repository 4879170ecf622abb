/*
 * Shows a barracks' running unit trainings as a list, with a footer offering bulk mobilize-all and
 * instant-all actions. The parent TimerListView drives it: it takes rows from getItems and binds
 * each through prepareItem. It reads and writes each item's remaining time through the timer
 * hooks, and a finished timer makes the controller reload. updateUI copies the instant-all cost
 * and the available diamonds from the model into fields. Click handlers compare those fields with
 * a cost, then either call the controller or open a not-enough-diamonds dialog. Every dialog
 * opened here calls enableRoot when it closes.
 */
package org.pelrirel.android.v6.mvc.view.barracks;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.barracks.BarracksTrainingsController;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksTrainingsEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.TimerListView;
import org.pelrirel.android.v6.mvc.view.premium.NotEnoughDiamondsDialog;
import org.pelrirel.android.v6.tutorial.listener.OnClickBroadcastListener;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.DateUtils;

public class BarracksTrainingsView extends TimerListView<BarracksTrainingsEntity, BarracksTrainingsController, BarracksTrainingsEntity.TrainingsItem> {

    /**
     * Has the same text as the boolean key that onBackPressed sets to true in params before
     * leaving.
     */
    public static final String FROM_BARRACKS_TRAINING_VIEW = "from_barracks_training_view";

    /**
     * Count first, then name, so a count of 12 and the name "Archers" give "12 Archers".
     */
    private static final String   UNIT_INFO_PATTERN     = "%d %s";
    private static final String   PROVINCE_NAME_PATTERN = "%s";
    private Button mobilizeAllButton;
    private Button instantAllButton;
    private TextView instantAllCost;
    /**
     * Cached from the model by updateUI and read later by the instant-all click handler. It is 0
     * until the first updateUI.
     */
    private int instantAllCostInt;
    /**
     * Cached from the model by updateUI and compared against both the instant-all cost and each
     * item's instant cost when a button is clicked.
     */
    private int availableDiamonds;

    @Override
    protected void initUI(View caller) {
        super.initUI(caller);
        initButtons(caller);
        setItemsEnabled(false);
    }

    @Override
    protected String getEmptyListMsg() {
        return getRealString(R.string.barracks_trainings_no_trainings);
    }

    private void initButtons(View caller) {
        mobilizeAllButton = (Button) caller.findViewById(R.id.barracks_trainings_mobilize_all);
        mobilizeAllButton.setOnClickListener(new AbstractOnClickListener() {

            @Override
            protected void onClickInternal(View v) {
                controller.mobilizeAll();
            }
        });

        instantAllButton = (Button) caller.findViewById(R.id.barracks_trainings_instant_all);
        instantAllButton.setOnClickListener(new AbstractOnClickListener() {

            @Override
            protected void onClickInternal(View v) {
                // Uses the values cached at the last updateUI, and an equal balance counts as
                // enough. With 40 diamonds and a cost of 50, the dialog opens and shows both
                // numbers instead of calling instantAll.
                if (availableDiamonds >= instantAllCostInt) {
                    controller.instantAll();
                } else {
                    openBuyDiamondsDialog(instantAllCostInt);
                }
            }
        });

        instantAllCost = (TextView) caller.findViewById(R.id.barracks_trainings_instant_all_cost);
    }

    @Override
    protected int getFooterViewLayoutId() {
        return R.layout.component_barracks_trainings_footer;
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        if (params != null && params.containsKey("barrack_id"))
            params.getInt("barrack_id");

        // The cost must be stored before updateOptionsContainer runs, because that method writes
        // instantAllCostInt into the footer's cost label.
        instantAllCostInt = model.getInstantAllCost();
        updateOptionsContainer();
        availableDiamonds = model.getAvailableDiamonds();
    }

    @SuppressLint("NewApi")
    private void updateOptionsContainer() {
        boolean canInstantAll = model.getIsAvailableInstantAll();
        boolean canMobilizeAll = model.getIsAvailableMobilizeAll();
        // Four cases. With neither action, the footer is hidden. With mobilize only, the instant
        // button and its cost are gone and mobilize is centered. With instant only, mobilize is
        // gone and instant is centered. With both, mobilize sits on the start side and instant on
        // the end side, and left and right swap when the locale is RTL.
        if (!canMobilizeAll && !canInstantAll) {
            hideFooter();
        } else {
            showFooter();
            if (canMobilizeAll && !canInstantAll) {
                instantAllButton.setVisibility(View.GONE);
                instantAllCost.setVisibility(View.GONE);
                mobilizeAllButton.setVisibility(View.VISIBLE);
                centerButton(mobilizeAllButton);
            } else {
                instantAllButton.setVisibility(View.VISIBLE);
                instantAllCost.setVisibility(View.VISIBLE);

                // Runs even in the instant-only case, where mobilize is then hidden. This clears
                // any CENTER_IN_PARENT rule left on it by an earlier mobilize-only pass.
                if (CustomLocaleUtil.isRTL()) {
                    moveButtonToSide(mobilizeAllButton, RelativeLayout.ALIGN_PARENT_RIGHT);
                } else {
                    moveButtonToSide(mobilizeAllButton, RelativeLayout.ALIGN_PARENT_LEFT);
                }

                if (!canMobilizeAll && canInstantAll) {
                    mobilizeAllButton.setVisibility(View.GONE);
                    instantAllButton.setVisibility(View.VISIBLE);
                    instantAllCost.setVisibility(View.VISIBLE);

                    centerButton(instantAllButton);
                } else {
                    mobilizeAllButton.setVisibility(View.VISIBLE);
                    if (CustomLocaleUtil.isRTL()) {
                        moveButtonToSide(instantAllButton, RelativeLayout.ALIGN_PARENT_LEFT);
                    } else {
                        moveButtonToSide(instantAllButton, RelativeLayout.ALIGN_PARENT_RIGHT);
                    }

                }
                // The cost label is filled only when the instant button is shown.
                String cost = String.valueOf(instantAllCostInt);
                instantAllCost.setText(cost);
            }
        }
    }

    /**
     * Drops both parent-side alignments and centers the button.
     * RelativeLayout.LayoutParams.removeRule exists from API 17 (JELLY_BEAN_MR1) on, so older
     * releases clear a rule by adding it with the value 0. The lint suppression covers the guarded
     * call.
     */
    @SuppressLint("NewApi")
    private void centerButton(Button button) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) button.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (CustomLocaleUtil.isRTL()) {
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else {
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
        } else {
            if (CustomLocaleUtil.isRTL()) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            }
        }
        // Setting the params back is what makes the changed rules take effect on the button.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        button.setLayoutParams(layoutParams);
    }

    /**
     * Replaces centering with an anchor to the given parent side, using removeRule where available
     * and a 0-valued rule on older releases. It does not touch the opposite side's rule.
     */
    @SuppressLint("NewApi")
    private void moveButtonToSide(Button button, int side) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) button.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
        }
        layoutParams.addRule(side, RelativeLayout.TRUE);
        button.setLayoutParams(layoutParams);
    }

    @Override
    protected void prepareItem(View rootView, int position, final BarracksTrainingsEntity.TrainingsItem item) {
        prepareUnitInfo(rootView, item);
        prepareProvinceName(rootView, item);
        prepareTimeInfo(rootView, item);
        prepareCancelButton(rootView, item);
        prepareDiamondCost(rootView, item);
        prepareActionButton(rootView, item);
    }

    private void prepareUnitInfo(View rootView, final BarracksTrainingsEntity.TrainingsItem item) {
        int unitsCount = item.getCount();
        String unitName = item.getName();
        String unitInfo = CustomLocaleUtil.formatWithLocale(UNIT_INFO_PATTERN, unitsCount, unitName);

        TextView unitInfoView = (TextView) rootView.findViewById(R.id.unit_count_and_name);
        unitInfoView.setText(unitInfo);
    }

    private void prepareProvinceName(View rootView, final BarracksTrainingsEntity.TrainingsItem item) {
        String provinceNum = item.getHolding();
        // The pattern is just "%s", so the holding string passes through formatWithLocale
        // unchanged in content.
        String provinceName = CustomLocaleUtil.formatWithLocale(PROVINCE_NAME_PATTERN, provinceNum);
        TextView provinceNameView = (TextView) rootView.findViewById(R.id.province_name);
        provinceNameView.setText(provinceName);
    }

    private void prepareTimeInfo(View rootView, final BarracksTrainingsEntity.TrainingsItem item) {
        TextView timeInfo = (TextView) rootView.findViewById(R.id.time_info);
        boolean canMobilize = item.getCanMobilize();
        // A mobilizable item shows its auto-mobilization text as given. Any other item shows a
        // countdown: its time left in seconds is multiplied by 1000, so 90 becomes 90000 ms for
        // DateUtils.getTimerString.
        if (canMobilize) {
            String autoMobilizationTime = item.getAutoMobilizationTime();
            timeInfo.setText(autoMobilizationTime);
        } else {
            int timeLeft = item.getTimeLeft();
            int timeLeftInMillis = timeLeft * 1000;
            String timeLeftAsString = DateUtils.getTimerString(timeLeftInMillis, true);
            timeInfo.setText(timeLeftAsString);
        }
    }

    private void prepareCancelButton(View rootView, final BarracksTrainingsEntity.TrainingsItem item) {
        Button cancelButton = (Button) rootView.findViewById(R.id.cancel_button);
        boolean canCancelTraining = item.getCanCancel();
        // The listener below is attached whether or not the button is visible.
        cancelButton.setVisibility(canCancelTraining ? View.VISIBLE : View.GONE);
        cancelButton.setOnClickListener(new AbstractOnClickListener() {
            @Override
            protected void onClickInternal(View v) {
                cancelButtonClicked(item);
            }
        });
    }

    private void cancelButtonClicked(final BarracksTrainingsEntity.TrainingsItem item) {
        Bundle cancelTrainingArgs = CancelTrainingDialog.createDialogArgs(item);
        CancelTrainingDialog dialog = (CancelTrainingDialog) DialogFactory.createDialog(CancelTrainingDialog.class, cancelTrainingArgs, new BaseDialog.DialogListener() {
            @Override
            public void onClick(BaseDialog baseDialog, Bundle result, int button) {
                // Only the positive button cancels the training. Any other button leaves it
                // running.
                switch (button) {
                    case DialogScreen.BUTTON_POSITIVE:
                        cancelTraining(item);
                        break;
                }
            }
        });
        dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
            @Override
            public void onClose(DialogInterface dialogInterface) {
                enableRoot();
            }
        });
        dialog.show(getFragmentManager(), "cancel training dialog");

    }

    private void cancelTraining(final BarracksTrainingsEntity.TrainingsItem item) {
        int trainingId = item.getId();
        controller.cancelTraining(trainingId);
    }

    private void prepareDiamondCost(View rootView, final BarracksTrainingsEntity.TrainingsItem item) {
        TextView diamondCostView = (TextView) rootView.findViewById(R.id.diamond_cost);
        boolean canDoInstantTrain = item.getCanInstantTrain();
        // The cost text is written only when the label is visible, so a hidden label keeps
        // whatever text it had.
        diamondCostView.setVisibility(canDoInstantTrain ? View.VISIBLE : View.GONE);
        if (canDoInstantTrain) {
            int instantCost = item.getInstantCost();
            diamondCostView.setText(String.valueOf(instantCost));
        }
    }

    private void prepareActionButton(View rootView, final BarracksTrainingsEntity.TrainingsItem item) {
        boolean canDoInstantTrain = item.getCanInstantTrain();
        boolean canMobilizeItem = item.getCanMobilize();

        int actionButtonVisibility;
        String actionButtonText = "";
        IOButton actionButton = (IOButton) rootView.findViewById(R.id.action_btn);
        // Instant takes precedence when an item allows both instant and mobilize, matching the
        // order in onActionButtonClicked. When neither is allowed, the button is hidden and given
        // empty text.
        if (canDoInstantTrain) {
            actionButtonVisibility = View.VISIBLE;
            actionButton.setBackgroundResource(R.drawable.button_diamonds_selector_small);
            actionButtonText = getRealString(R.string.instant);
            // The diamond animation is enabled for the instant style and disabled for the mobilize
            // style, so each bind sets it explicitly.
            actionButton.setDisableDiamondAnimation(false);
        } else if (canMobilizeItem) {
            actionButtonVisibility = View.VISIBLE;
            actionButtonText = getRealString(R.string.mobilize);
            IOButton.DefaultButtonBackground defaultBgr = IOButton.DefaultButtonBackground.getNextBackground();
            actionButton.setBackgroundResource(defaultBgr.getBackgroundResourceId(IOButton.Size.SMALL));
            actionButton.setDisableDiamondAnimation(true);
        } else {
            actionButtonVisibility = View.GONE;
        }
        actionButton.setVisibility(actionButtonVisibility);
        actionButton.setText(actionButtonText);

        // The click goes through an OnClickBroadcastListener wrapper. The same wrapper is stored
        // as a tag under R.id.LISTENER_KEY, so code holding only the view can fetch this row's
        // listener.
        OnClickBroadcastListener broadcastListener = new OnClickBroadcastListener(new AbstractOnClickListener() {
            @Override
            protected void onClickInternal(View v) {
                onActionButtonClicked(item);
            }
        });

        actionButton.setOnClickListener(broadcastListener);
        actionButton.setTag(R.id.LISTENER_KEY, broadcastListener);
    }

    private void onActionButtonClicked(final BarracksTrainingsEntity.TrainingsItem item) {
        boolean canDoInstantTrain = item.getCanInstantTrain();
        boolean canMobilizeItem = item.getCanMobilize();
        int trainingId = item.getId();
        int instantCost = item.getInstantCost();

        // Uses the same precedence as prepareActionButton. The per-item cost is checked against
        // the cached balance, so a cost of 30 with exactly 30 diamonds still trains instantly.
        if (canDoInstantTrain) {
            if (availableDiamonds >= instantCost) {
                controller.instant(trainingId);
            } else {
                openBuyDiamondsDialog(instantCost);
            }
        } else if (canMobilizeItem) {
            controller.mobilize(trainingId);
        }
    }

    private void openBuyDiamondsDialog(int instantCost) {
        // The dialog arguments carry both the current balance and the required cost, so the dialog
        // can show the shortfall.
        Bundle args = NotEnoughDiamondsDialog.createNotEnoughDialog(availableDiamonds, instantCost);
        final BaseDialog notEnoughDiamondsDialog = DialogFactory.createDialog(NotEnoughDiamondsDialog.class, args, new BaseDialog.DialogListener() {
            @Override
            public void onClick(BaseDialog baseDialog, Bundle resultBundle, int button) {
                switch (button) {
                    // Only the positive button leads on to the diamond purchase screen through the
                    // controller.
                    case DialogScreen.BUTTON_POSITIVE:
                        controller.openBuyDiamonds();
                        break;
                }
            }
        });
        notEnoughDiamondsDialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
            @Override
            public void onClose(DialogInterface dialog) {
                enableRoot();
            }
        });
        notEnoughDiamondsDialog.show(getFragmentManager(), "not_enough_diamonds");
    }

    @Override
    protected BarracksTrainingsEntity.TrainingsItem[] getItems() {
        BarracksTrainingsEntity.TrainingsItem[] items = model.getTrainings();
        // A model with no trainings array yields zero rows instead of passing null to the parent
        // list.
        if (items == null) {
            return new BarracksTrainingsEntity.TrainingsItem[0];
        }

        return items;
    }

    @Override
    protected int getListItemViewLayoutId(int position) {
        return R.layout.barracks_all_trainings_item;
    }

    @Override
    protected boolean isSwipable() {
        return false;
    }

    @Override
    protected String getTitle() {
        return getRealString(R.string.barracks_current_trainings);
    }

    @Override
    protected void setTimeLeftForItem(BarracksTrainingsEntity.TrainingsItem item, long timeLeft) {
        // Narrowed to int to fit the item's field. getTimeLeftForItem reads the value back, and
        // prepareTimeInfo shows it as seconds.
        item.setTimeLeft((int) timeLeft);
    }

    @Override
    protected long getTimeLeftForItem(BarracksTrainingsEntity.TrainingsItem item) {
        return item.getTimeLeft();
    }

    @Override
    protected boolean isItemTimerActive(BarracksTrainingsEntity.TrainingsItem item) {
        // Pending items report their timer as inactive.
        return !item.getIsPending();
    }

    @Override
    public void onItemTimerFinished(BarracksTrainingsEntity.TrainingsItem item) {
        // The reload happens only while the fragment is attached and shown, so a timer that ends
        // on a hidden or detached screen triggers no controller load.
        if (isAdded() && isVisible()) {
            controller.load();
        }
    }

    @Override
    public void onBackPressed() {
        // params may be null here, so a new Bundle is created to hold the flag before the parent
        // handles the back press.
        if (params == null) {
            params = new Bundle();
        }
        params.putBoolean("from_barracks_training_view", true);
        super.onBackPressed();
    }

    @Override
    public void refresh(Bundle params) {
        // The parent applies the new params first, then the controller reloads the trainings.
        super.refresh(params);
        controller.load();
    }
}
