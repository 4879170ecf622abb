/*
 * Binds one entry of the road queue to a queue slot: level badge, development image, remaining
 * time and, for an entry under construction, a pay-to-finish button. The owner passes the
 * controller, diamond balance, fragment manager and attack flag through setters. The attack flag
 * is read while setEntity populates the views, whereas diamonds, controller and fragment manager
 * are read only when the finish button is pressed. Calling setEntity with null empties the slot
 * instead.
 */
package org.pelrirel.android.v6.mvc.view.commerce;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;

import org.pelrirel.android.v6.custom.view.queue.BaseQueueItem;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.commerce.ImperialRoadController;
import org.pelrirel.android.v6.mvc.entity.commerce.ImperialRoadEntity;
import org.pelrirel.android.v6.mvc.view.premium.NotEnoughDiamondsDialog;
import org.pelrirel.android.v6.timer.BroadcastTimer;
import org.pelrirel.android.v6.util.DateUtils;
import org.pelrirel.android.v6.util.ImageUtil;

public class RoadQueueItem extends BaseQueueItem {
    private ImperialRoadController controller;
    private ImperialRoadEntity.QueueItem entity;
    /**
     * Player's diamond balance, compared with the entry's cost at click time.
     */
    private int diamonds;
    private FragmentManager fragmentManager;
    private boolean inConstruction;
    private boolean isUnderAttack;

    public RoadQueueItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.VISIBLE);
        hideSettings();
    }

    public void setController(ImperialRoadController controller) {
        this.controller = controller;
    }

    /**
     * Set the attack flag before calling this, since populateViews reads it.
     */
    public void setEntity(final ImperialRoadEntity.QueueItem entity) {
        this.entity = entity;
        if (this.entity != null) {
            populateViews(entity);
        } else {
            setEmptyViews();
        }
    }

    private void populateViews(final ImperialRoadEntity.QueueItem entity) {
        // Cached first because both the timer and the finish-button setup branch on it.
        inConstruction = entity.getInConstruction();
        setVisibility(View.VISIBLE);
        setupMainImage();
        setupLevelInfo(entity);
        setupTimer(entity);
        setupDiamondCostView(entity);
    }

    private void setupDiamondCostView(final ImperialRoadEntity.QueueItem entity) {

        ImperialRoadEntity.QueueItem.AvailableOptions options = entity
                .getAvailableOptions();
        boolean canFastEnd = options.getCanFastEnd();
        // Finishing early is offered only for an entry that is under construction and whose
        // options allow fast ending.
        if (canFastEnd && inConstruction) {

            final int diamondCost = entity.getDiamondCost();
            diamondCostTextView.setText(String.valueOf(diamondCost));
            diamondCostLayout.setVisibility(View.VISIBLE);
            nowButton.setVisibility(View.VISIBLE);
            nowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The balance is read when clicked, not when bound. With 30 diamonds and a
                    // cost of 50, the not-enough dialog opens, and its positive button calls
                    // openBuyDiamonds. With enough diamonds, the controller finishes the entry by
                    // queue id and type id.
                    if (diamonds >= diamondCost) {
                        int queueId = entity.getId();
                        int typeId = entity.getTypeId();
                        Bundle args = new Bundle();
                        args.putInt("ID_CONTROLLER",
                                typeId);
                        controller.finishItem(queueId, typeId, args);
                    } else {
                        Class c = NotEnoughDiamondsDialog.class;
                        Bundle args = NotEnoughDiamondsDialog
                                .createNotEnoughDialog(diamonds, diamondCost);
                        BaseDialog notEnoughDiamondsDialog = DialogFactory
                                .createDialog(c, args, new BaseDialog.DialogListener() {
                                    @Override
                                    public void onClick(BaseDialog dialog,
                                            Bundle resultBundle, int which) {
                                        switch (which) {
                                        case BaseDialog.BUTTON_POSITIVE:
                                            controller.openBuyDiamonds();
                                            break;
                                        default:
                                            break;
                                        }
                                    }
                                });
                        notEnoughDiamondsDialog.show(fragmentManager,
                                "not_enough_diamonds");
                    }
                }
            });
        } else {
            hideImmediateInfo();
        }
        // An attack hides the immediate-finish info even if it was just shown above.
        if (isUnderAttack && inConstruction) {
            hideImmediateInfo();
        }
    }

    private void setupTimer(final ImperialRoadEntity.QueueItem entity) {
        // The cast to long happens before multiplying, so large seconds values do not overflow
        // int: 90 seconds becomes 90000 ms.
        long timeRemainingInMiliseconds = (long) entity.getTimeLeft() * 1000;
        if (timer != null) {
            timeRemainingView.setVisibility(View.VISIBLE);
            if (inConstruction) {
                int id = entity.getId();
                // Drops any earlier subscriber with this id, so rebinding the same entry does not
                // leave two countdowns.
                timer.removeSubscriber(id);
                timer.subscribe(new BroadcastTimer.BroadcastTimerSubscriber(timeRemainingInMiliseconds, id, timeRemainingView));
            } else {
                // Entries not yet under construction show a fixed duration, and their view is
                // marked inactive on the timer instead of counting down.
                String timerString = DateUtils.getTimerString(timeRemainingInMiliseconds, true);
                timer.markInactive(timeRemainingView);
                timeRemainingView.setText(timerString);
            }
        }
    }

    private void setupLevelInfo(final ImperialRoadEntity.QueueItem entity) {
        int level = entity.getLevel();
        String levelString = String.valueOf(level);
        levelBadge.setText(levelString);
    }

    private void setupMainImage() {
        itemImageButton.setImageBitmap(ImageUtil.getDevelopmentImg(
                41, true));
        itemImageButton.setVisibility(View.VISIBLE);
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }

    public void setIsUnderAttack(boolean isUnderAttack) {
        this.isUnderAttack = isUnderAttack;
    }

}
