/*
 * Shows every holding's build queue in one scrolling list, with one inflated row per holding whose
 * BuildQueueView is driven by a single shared BroadcastTimer. When that timer finishes while the
 * fragment is visible, the controller reloads the model, and updateUI then rebuilds all rows from
 * the holdings, deferring itself while any queue is animating. One options panel in the footer
 * serves all queues, and SelectedOptionsButtonInfo records which holding, item index and queue
 * view currently have their settings open. Queue callbacks for cancel, move to front, finish now
 * and reduce are forwarded to the controller, with dialogs for cancel confirmation and for too few
 * diamonds.
 */
package org.pelrirel.android.v6.mvc.view.build;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.queue.BuildQueueItem;
import org.pelrirel.android.v6.custom.view.queue.BuildQueueOptionsPanel;
import org.pelrirel.android.v6.custom.view.queue.BuildQueueView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.build.AllConstructionsController;
import org.pelrirel.android.v6.mvc.entity.build.IQueueItem;
import org.pelrirel.android.v6.mvc.entity.build.TownHallAllConstructionsEntity;
import org.pelrirel.android.v6.mvc.entity.build.TownHallAllConstructionsEntity.HoldingsItem;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.premium.NotEnoughDiamondsDialog;
import org.pelrirel.android.v6.timer.BroadcastTimer;

/**
 * The fragment is the listener for every queue view it creates, for the options panel and for the
 * timer, so all user actions and timer expiries arrive here.
 */
public class TownHallAllConstructionsView extends
        AbstractView<TownHallAllConstructionsEntity, AllConstructionsController>
        implements BuildQueueView.QueueActionListener,
        BuildQueueOptionsPanel.OnOptionsPanelClickListener,
        BroadcastTimer.OnBroadcastSubscriberFinished {
    
    /**
     * Parent of one inflated row per holding, which setItems empties and refills on each rebuild.
     */
    private LinearLayout itemsContainer;    
    /**
     * A single timer is handed to every queue view; it is created and started in initUI, and its
     * finish callback triggers a reload.
     */
    private BroadcastTimer timer;
    /**
     * Queue views of the rows currently shown, used to detect running animations and to find the
     * item whose image was clicked.
     */
    private List<BuildQueueView> allQueues;
    private BuildQueueOptionsPanel optionsPanel;
    /**
     * Current selection, where a holding id of -1, an index of -1 and a null view together mean
     * nothing is selected.
     */
    private SelectedOptionsButtonInfo selectedOptionsButtonInfo;    
    /**
     * The handler is created with no arguments, so it posts to the looper of the thread that runs
     * initUI; postUpdateQueue keeps the last retry posted by updateUI.
     */
    private Handler handler;
    private Runnable postUpdateQueue;
    
    @Override
    protected int getViewLayoutId() {
        return R.layout.view_all_constructions;
    }

    @Override
    protected void initUI(View root) {        
        // The timer must exist before any row is built, because prepareListItemQueue passes it to
        // each queue view.
        timer = new BroadcastTimer(this);
        timer.start();
               
        allQueues = new ArrayList<BuildQueueView>();        
        initOptionsPanel();      
        // The holder has to exist before clearSelectedOptionsButtonInfo runs, which sets it to the
        // no-selection state of -1, -1 and null.
        selectedOptionsButtonInfo = new SelectedOptionsButtonInfo();
        clearSelectedOptionsButtonInfo();     
        
        itemsContainer = (LinearLayout) root.findViewById(R.id.items_container);
        registerScrollable(R.id.items_container);
        
        handler = new Handler();       
    }
    
    /**
     * Adds a centred message to the rows container; updateUI calls it right after setItems has
     * removed all views, so the message is the only child.
     */
    private void showEmptyText() {
        TextView emptyTV = new TextView(getActivity());
        emptyTV.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        String text = getRealString(R.string.all_constructions_empty_text);
        emptyTV.setText(text);
        itemsContainer.setGravity(Gravity.CENTER);
        itemsContainer.addView(emptyTV);
    }

    // The footer is shown while the options panel is open and hidden when it closes
    private void initOptionsPanel() {
        // The panel lives in the base view's footer, is added once here and starts closed, and it
        // hides the rules option and uses the building labels for its start and cancel buttons.
        optionsPanel = new BuildQueueOptionsPanel(getActivity());
        baseViewFooter.addView(optionsPanel);
        optionsPanel.closeOptionsPanel();
        optionsPanel.setShowRulesAvailable(false);
        optionsPanel.setStartButtonTextId(R.string.start_building);
        optionsPanel.setCancelButtonTextId(R.string.cancel_building);
        optionsPanel.setOnOptionsPanelClickListener(this);
    }    
    
    /**
     * The -1 holding id is compared in prepareListItemQueue, and the null queue view is checked
     * before any deselect call.
     */
    private void clearSelectedOptionsButtonInfo() {        
        selectedOptionsButtonInfo.setHoldingId(-1);
        selectedOptionsButtonInfo.setSelectedItemIndex(-1);
        selectedOptionsButtonInfo.setQueueView(null);       
    }
    
    @Override
    protected void updateUI() {
        if (allQueues != null) {
            for (BuildQueueView buildQueueView : allQueues) {
                // Rebuilding removes every queue view, so the rebuild is held back while any of
                // them still animates.
                if (buildQueueView.isAnimating()) {
                    // retry once the running queue animation has finished
                    postUpdateQueue = new Runnable() {                       
                        @Override
                        public void run() {
                            updateUI();
                        }
                    };
                    // For example, an animation that ends 250 ms after the first call makes
                    // updateUI run at 0, 100, 200 and 300 ms, and only the last run rebuilds.
                    handler.postDelayed(postUpdateQueue, 100);
                    return;
                 }
            }
        }
        
        // Clearing first sets the stored holding id to -1, so the rows built next only get a
        // selected index back if a holding's id equals -1.
        clearSelectedOptionsButtonInfo();
        HoldingsItem[] items = model.getHoldings();
        setItems(items);
        
        // A null holdings array and an empty one both end with only the empty-state text in the
        // container.
        if (items == null || items.length == 0) {
            showEmptyText();
        }
        
        // This must run after the rows are built, since it does nothing unless allQueues has at
        // least one entry.
        checkForReduceOption();
    }
    
    /**
     * When cutting short is allowed, the reduce option is shown only if the source is exactly the
     * string worldboss and is hidden for any other source or a null one. In that case any selected
     * queue view is also deselected and the selection cleared. When cutting short is not allowed,
     * the panel is closed only if a queue view is selected. Nothing happens without rows, a panel
     * or a model.
     */
    private void checkForReduceOption() {
        if (allQueues != null && allQueues.size() > 0 && optionsPanel != null 
                && model != null) {
            if (model.getCanCutShort()) {
                if (model.getCutShortFrom() != null
                        && model.getCutShortFrom().equals("worldboss")) {
                    optionsPanel.showReduceOption(true);
                } else {
                    optionsPanel.showReduceOption(false);
                }
                
                if (selectedOptionsButtonInfo.getQueueView() != null) {
                    selectedOptionsButtonInfo.getQueueView().deselectSettingsToAll();
                    clearSelectedOptionsButtonInfo();
                }
                
            } else if (selectedOptionsButtonInfo.getQueueView() != null) {
                selectedOptionsButtonInfo.getQueueView().deselectSettingsToAll();
                clearSelectedOptionsButtonInfo();
                optionsPanel.closeOptionsPanel();
            }
        }
    }

    /**
     * Drops every old row and every old queue view before inflating one
     * all_constructions_list_item per holding; a null array leaves the container empty.
     */
    private void setItems(HoldingsItem[] holdingItems) {
        itemsContainer.removeAllViews();
        allQueues.clear();
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        if (holdingItems != null) {
            for (HoldingsItem item : holdingItems) {
                // Each row is inflated without a parent, added to the container, and only then
                // filled by prepareItem.
                View inflatedView = inflater.inflate(R.layout.all_constructions_list_item, null);
                itemsContainer.addView(inflatedView);
                prepareItem(inflatedView, item);
            }
        }
    }

    /**
     * Sets the holding's name on the row and then configures its queue; this method is protected
     * and may be overridden.
     */
    protected void prepareItem(View item, HoldingsItem holdingItem) {               
        String holdingName = holdingItem.getName();
        TextView holdingNameView = (TextView) item.findViewById(R.id.holding_name_view);
        holdingNameView.setText(holdingName);     
        prepareListItemQueue(item, holdingItem);
    }
    
    /**
     * Configures the row's BuildQueueView with the shared timer, the holding's queue items, the
     * holding id that callbacks later read back through getHoldingId, and this view as listener.
     */
    private void prepareListItemQueue(View item, HoldingsItem holdingItem) {
        BuildQueueView queueView = (BuildQueueView) item.findViewById(R.id.build_queue);
        View queueContainerView = item.findViewById(R.id.queue_container);
        queueContainerView.setBackgroundResource(R.drawable.img_queue_all_constructions);
        queueView.setTimer(timer);
        queueView.setItems(holdingItem.getQueue());
        int holdingId = holdingItem.getId();
        queueView.setHoldingId(holdingId);
        queueView.setQueueActionListener(this);
        queueView.setItemImagesVoiced(true);
        // Only a row whose holding id equals the stored one gets the stored item index restored as
        // its open settings.
        if (selectedOptionsButtonInfo.getHoldingId() == holdingId) {
            int selectedItemIndex = selectedOptionsButtonInfo.getSelectedItemIndex();
            queueView.setItemWithSelectedSettingsIndex(selectedItemIndex);
        }
        // This is overwritten for every row, so after setItems it refers to the last row's queue
        // view, and checkForReduceOption then deselects that view and clears the selection.
        selectedOptionsButtonInfo.setQueueView(queueView);
        // allQueues is cleared in setItems, so it holds only the queue views of the current
        // refresh.
        allQueues.add(queueView);
        // Called last, after the items, holding id and any restored index have been set.
        queueView.setSettingsButtonsVisibility();           
    }

    @Override
    protected boolean isSwipable() {
        return false;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.all_constructions);
    }   

    @Override
    public void onTimerFinished(int callerTag) {
        boolean isCurrentFragment = isAdded() && isVisible();
        if (isCurrentFragment) {            
            controller.load();
        }
    }

    /*-----------------------------------------------------------------------------
     * -- Options (cancel, reduce) panel methods --
     *----------------------------------------------------------------------------*/

    @Override
    public void onReduceRequested() {
        controller.reduceItem(null);
    }
    
    /**
     * Asks for confirmation first. On the positive button it re-checks the item against the
     * model's current queues, because a reload may have happened while the dialog was open, and
     * shows the construction-finished error if the item is gone. Any other button does nothing,
     * and closing the dialog re-enables the root.
     */
    @Override
    public void onCancelItem(final int holdingId, final IQueueItem entity) {
        Class<BuildScreenCancelDialog> c = BuildScreenCancelDialog.class;
        Bundle args = BuildScreenCancelDialog.createCancelDialogArgs(entity);
        BaseDialog cancelDialog = DialogFactory.createDialog(c, args,
                new BaseDialog.DialogListener() {

                    @Override
                    public void onClick(BaseDialog dialog, Bundle data, int viewId) {
                        switch (viewId) {
                            case DialogScreen.BUTTON_POSITIVE:
                                if (containsItem(entity)) {
                                    int itemId = entity.getId();
                                    String purposeType = entity.getPurposeType();
                                    controller.cancel(holdingId, itemId, purposeType);
                                } else {
                                    showErrorMessage(R.string.construction_finished_text);
                                }
                                break;
                        }
                    }
                });
        cancelDialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
            
            @Override
            public void onClose(DialogInterface dialog) {
                enableRoot();
            }
        });
        cancelDialog.show(getFragmentManager(), "cancel item dialog");
    }

    /**
     * Matches entity with equals against each queue item of each holding, using the model as it is
     * when the button is pressed, and returns false when there are no holdings.
     */
    private boolean containsItem(IQueueItem entity) {
        HoldingsItem[] holdings = model.getHoldings();

        if (holdings != null) {
            for (int i = 0; i < holdings.length; i++) {
                HoldingsItem.QueueItem[] items = holdings[i].getQueue();
                for (HoldingsItem.QueueItem queueItem : items) {
                    if (queueItem.equals(entity)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }
    
    @Override
    public void onMoveToFrontItem(int holdingId, IQueueItem entity) {
        int queueId = entity.getId();
        String purposeType = entity.getPurposeType();
        controller.moveToFront(holdingId, queueId, purposeType);
    }
    
    @Override
    public void onCloseOptionsPanel() {
        if (selectedOptionsButtonInfo.getQueueView() != null) {
            selectedOptionsButtonInfo.getQueueView().deselectSettingsToAll();
            clearSelectedOptionsButtonInfo();
        }
        
        hideFooter();
    }
    
    /*-----------------------------------------------------------------------------
     * -- Queue actions listener --
     *----------------------------------------------------------------------------*/

    @Override
    public void onShowRules() {
        
    }

    /**
     * Finishes an item at once for diamonds when the available count covers the cost, where an
     * equal amount is enough: the item's animation starts and the controller is called. Otherwise
     * the dialog shows both numbers; for example, 30 available against a cost of 30 proceeds,
     * while 29 opens the dialog.
     */
    @Override
    public void btnNowClicked(final int holdingId,
            final IQueueItem queueItem, final BuildQueueItem buildQueueItem) {
        int availableDiamonds = model.getAvailableDiamonds();
        int cost = queueItem.getDiamondCost();
        if (availableDiamonds >= cost) {
            buildQueueItem.showAnimation();
            int queueId = queueItem.getId();
            String purposeType = queueItem.getPurposeType();
            controller.doImmediate(holdingId, queueId, purposeType);
        } else {
            showInsufficientDiamondsDialog(availableDiamonds, cost);
        }
    }

    /**
     * The positive button opens the diamond purchase flow through the controller, and closing the
     * dialog re-enables the root.
     */
    private void showInsufficientDiamondsDialog(int yours, int needed) {
        Class<?> c = NotEnoughDiamondsDialog.class;
        Bundle args = NotEnoughDiamondsDialog.createNotEnoughDialog(yours, needed);
        BaseDialog dialog = DialogFactory.createDialog(c, args,
                new BaseDialog.DialogListener() {

                    @Override
                    public void onClick(BaseDialog dialog, Bundle data, int id) {
                        if (id == DialogScreen.BUTTON_POSITIVE) {
                            controller.openBuyDiamonds();
                        }
                    }
                });

        dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
            @Override
            public void onClose(DialogInterface dialog) {
                enableRoot();
            }
        });
        dialog.show(getFragmentManager(), "DIAMONDS");
    }

    @Override
    public void onQueueItemImageClicked(IQueueItem queueItem) {
        if (allQueues != null) {
            for (BuildQueueView currentQueue : allQueues) {
                List<BuildQueueItem> items = currentQueue.getItems();
                if (items != null) {
                    for (int i = 0; i < items.size(); i++) {
                        BuildQueueItem item = items.get(i);
                        if (item != null && item.getEntity() != null) {
                            if (item.getEntity().equals(queueItem)) {
                                if (item.isSettingsButtonClicked()) {
                                    optionsPanel.closeOptionsPanel();
                                    item.toggleSettingsButton(false, false);
                                    clearSelectedOptionsButtonInfo();
                                    item.setSettingsButtonClicked(false);
                                } else {
                                    // Passing true makes btnOptionsClicked store this holding,
                                    // index and queue before the panel opens, and only then is the
                                    // button shown as pressed.
                                    btnOptionsClicked(
                                            currentQueue.getHoldingId(), 
                                            i, queueItem, currentQueue, true);
                                    item.toggleSettingsButton(true, false);
                                    item.setSettingsButtonClicked(true);
                                }
                            } else {
                                item.toggleSettingsButton(false, false);
                                item.setSettingsButtonClicked(false);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void btnOptionsClicked(int holdingId, int queueItemIndex, IQueueItem queueItem,
            BuildQueueView queueView, boolean isClicked) {
        if (isClicked) {
            BuildQueueView previouslySelectedQueueView = selectedOptionsButtonInfo.getQueueView();            
            if (previouslySelectedQueueView != null && 
                    selectedOptionsButtonInfo.getHoldingId() != holdingId) {
            }            

            selectedOptionsButtonInfo.setHoldingId(holdingId);
            selectedOptionsButtonInfo.setSelectedItemIndex(queueItemIndex);
            selectedOptionsButtonInfo.setQueueView(queueView);
            optionsPanel.onOptionsPanelRequest(holdingId, queueItem);
        } else {
            optionsPanel.closeOptionsPanel();
            clearSelectedOptionsButtonInfo();
        }
    }
    
    /**
     * A plain mutable holder whose fields start at 0 and null until initUI sets them to the
     * no-selection values.
     */
    private class SelectedOptionsButtonInfo {
        private int holdingId;
        private int selectedItemIndex;
        private BuildQueueView queueView;
        
        public int getHoldingId() {
            return holdingId;
        }
        
        public void setHoldingId(int holdingId) {
            this.holdingId = holdingId;
        }
        
        public int getSelectedItemIndex() {
            return selectedItemIndex;
        }
        
        public void setSelectedItemIndex(int selectedItemIndex) {
            this.selectedItemIndex = selectedItemIndex;
        }
        
        public BuildQueueView getQueueView() {
            return queueView;
        }
        
        public void setQueueView(BuildQueueView queueView) {
            this.queueView = queueView;
        }
    }

    @Override
    public void onOptionsPanelShown() {       
        showFooter();
    }
}
