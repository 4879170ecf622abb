/*
 * Drives a build screen that lists buildable items and shows a build queue for one category, which
 * each concrete subclass supplies. User actions on the list, the queue and the options panel
 * become controller requests (build, cancel, move to front, instant finish, reduce, fast buy, use
 * imperial item). Responses return through updateReceived and are redrawn by updateUI. Several
 * flags (isButtonClicked, isBuildRequested, isAnimationInProgress, pendingItems) sit between
 * clicks and refreshes to block repeated or stale actions. They are reset when a refresh lands or
 * a dialog closes. A feature lock manager marks queue slots 3 and 4 as locked or unlocked.
 */
package org.pelrirel.android.v6.mvc.view.build;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.flashanimation.FLAJsonProvider;
import org.pelrirel.android.v6.custom.adapter.ItemAdapter;
import org.pelrirel.android.v6.custom.view.queue.BuildQueueItem;
import org.pelrirel.android.v6.custom.view.queue.BuildQueueOptionsPanel;
import org.pelrirel.android.v6.custom.view.queue.BuildQueueView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.features.locks.AbstractFeatureLockManager;
import org.pelrirel.android.v6.features.locks.FeatureLockManager;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.build.BuildScreenController;
import org.pelrirel.android.v6.mvc.controller.build.BuildScreenPricesController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity.BuildingType;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity.ItemsItem;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenPricesEntity;
import org.pelrirel.android.v6.mvc.entity.build.IQueueItem;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceResearchesView;
import org.pelrirel.android.v6.mvc.view.build.BuildScreenListViewProvider.ListItemClickInfo;
import org.pelrirel.android.v6.mvc.view.inventory.UseImperialItemsDialog;
import org.pelrirel.android.v6.mvc.view.premium.NotEnoughDiamondsDialog;
import org.pelrirel.android.v6.mvc.view.settings.OthersSettings;
import org.pelrirel.android.v6.timer.BroadcastTimer;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.LevelsReward;

/**
 * Subclasses supply the category id, the button label resources and the construct-button title.
 * Several branches here depend on the category: 0 and 8 drop imperial items from the queue, 8
 * switches the diamonds dialog to its alliance variant, and 3 and 4 count as isTownHall for the
 * province-lock check.
 */
public abstract class BuildScreenView extends AbstractView<BuildScreenEntity, BuildScreenController> 
					implements 	BroadcastTimer.OnBroadcastSubscriberFinished,
								BuildQueueOptionsPanel.OnOptionsPanelClickListener, 
								BuildQueueView.QueueActionListener,
								GlobalMapController.OnUpdateReceivedListener,
								UseImperialItemsDialog.OnImperialItemUsedListener {
	
	public static final String DIALOG_TAG_IMPERIAL_ITEMS = "dialog_tag_imperial_items";
	
	@Override
	protected int getViewLayoutId() {
		return R.layout.view_build_screen;
	}
	
	/**
	 * Passes the subclass category and the incoming params to controller.load as they are; unlike
	 * load(int), no "category" key is added to the bundle.
	 */
	@Override
	public void refresh(Bundle params) {
		int category = getCategory();
		controller.load(category, params);
	}
	
	/**
	 * Category id sent with every controller request from this screen; the code compares it
	 * against 0, 3, 4 and 8.
	 */
	public abstract int getCategory();
	
	/**
	 * String resource id for the options panel start button; it is read once, in initFooter.
	 */
	protected abstract int getStartButtonLabel();
	
	protected abstract int getCancelItemButtonLabel();
	
	protected abstract int getConstructButtonTitleId(final ItemsItem item);

	/**
	 * counts the build requests sent since the last refresh, so the queue
	 * can't overflow before it is refreshed; instant-finish clicks are
	 * ignored meanwhile
	 */
	protected int pendingItems = 0;
	
	/**
	 * Defines the provider which creates the view for each item in the adapter.
	 * Also if needed defines additional functionality specific to the
	 * implementing class.
	 */
	protected BuildScreenListViewProvider viewProvider;
	
	/** Defines the source which is acts as a model/binder for the list container */
	protected ItemAdapter<ItemsItem> mAdapter;
	
	/** List holding the buildable items */
	private ListView itemsContainer;

	/**
	 * Created with this view as its subscriber, so a finished timer calls onTimerFinished and
	 * reloads the screen; the same timer is handed to the queue view.
	 */
	private BroadcastTimer queueTimer;

	private BuildQueueView queueView;

	private BuildQueueOptionsPanel optionsPanel;

	/**
	 * Controls whether the screen is in process of queue animation,
	 * so no clicking can be done.
	 */
	private boolean isAnimationInProgress;

	/**
	 * Posts the delayed retries of updateUI while the queue is animating.
	 */
	private Handler handler;
	/**
	 * Holds the last posted retry so onDestroyView can remove it.
	 */
	private Runnable postUpdateQueue;
	
	/**
	 * Set when a list item's build button is handled, and blocks further build clicks. It is
	 * cleared by updateUI, a refused build check, an error display, a network reconnect or a
	 * confirmation dialog closing. updateQueueView reads it before updateUI clears it, to decide
	 * whether to show the queue animation.
	 */
	protected boolean isButtonClicked;
	/**
	 * Set only when a build is confirmed in a dialog; like isButtonClicked, it makes the next
	 * queue update show the animation view.
	 */
	private boolean isBuildRequested;

	/**
	 * Keeps a second item info dialog from opening until the first one's close listener clears
	 * this flag.
	 */
	private boolean isBuildingInfoDialogShown;

	/**
	 * Created lazily in getOnBoostBuildClickListener and reused on every queue update.
	 */
	private View.OnClickListener onBoostBuildClickListener;

	/**
	 * List position that updateUI scrolls to. It comes from the "position" param at init and is
	 * then replaced by the position of each build-button click.
	 */
	private int lastInitializedItemPosition = 0;

	@Override
	protected void initUI(View view) {
		controller.setUpdateReceivedListener(this);
		 
		// The timer must exist before initQueueView, which hands it to the queue view.
		queueTimer = new BroadcastTimer(this);
		
		initFooter();
		initQueueView(view);
		initItemsContainer(view);
		
		if (params != null && params.containsKey("position")) {
			lastInitializedItemPosition = params.getInt("position");
		}
		
		handler = new Handler();
		FLAJsonProvider.getAnimation(R.raw.button_lightning_glow_blue);
		FLAJsonProvider.getAnimation(R.raw.build_glow_square);
	}
	
	/**
	 * Subclasses may override this to show the rules button in the options panel; onShowRules does
	 * nothing here.
	 */
	protected boolean isShowRulesAvailable(){
		return false;
	}

	/**
	 * Builds the options panel once, with the subclass labels, adds it to the base footer and
	 * hides its reduce button.
	 */
	private void initFooter() {
		optionsPanel = new BuildQueueOptionsPanel(getActivity());
		int startButtonLabel = getStartButtonLabel();
		optionsPanel.setStartButtonTextId(startButtonLabel);
		int cancelItemButtonLabel = getCancelItemButtonLabel();
		optionsPanel.setCancelButtonTextId(cancelItemButtonLabel);
		optionsPanel.setOnOptionsPanelClickListener(this);
		optionsPanel.setShowRulesAvailable(isShowRulesAvailable());
		baseViewFooter.addView(optionsPanel);
		optionsPanel.setShouldHideReduceButton(true);
	}

	private void initQueueView(View view) {
		queueView = (BuildQueueView) view.findViewById(R.id.build_queue);
		// The queue view starts hidden.
		queueView.setVisibility(View.GONE);
		queueView.setQueueActionListener(this);
		queueView.setTimer(queueTimer);
	}

	/**
	 * initializes the needed stuff for the listView which represents the items
	 * container
	 * 
	 * @param view
	 *            the root view of the inflated layout
	 */
	private void initItemsContainer(View view) {
		// The provider receives mGlobalClickListener, so clicks on list item icons and buttons
		// arrive in processOnListItemClick. That listener is a field initializer, so it already
		// exists at this point.
		viewProvider = new BuildScreenListViewProvider(getActivity(), mGlobalClickListener, this);
		// The adapter starts with an empty array; updateUI later fills it from the model.
		mAdapter = new ItemAdapter<ItemsItem>(getActivity(), viewProvider, new ItemsItem[0]);
		itemsContainer = (ListView) view.findViewById(R.id.items_container);
		getItemsContainer().setAdapter(mAdapter);
	}
	
	public ListView getItemsContainer() {
		return itemsContainer;
	}

	@Override
	public void onCancelItem(int holdingId, final IQueueItem entity) {
		boolean isConfirmationEnable = OthersSettings.isConfimationEnabled();
		if (isConfirmationEnable) {
			BaseDialog cancelDialog = DialogFactory.createDialog(BuildScreenCancelDialog.class, BuildScreenCancelDialog.createCancelDialogArgs(entity), new BaseDialog.DialogListener() {
				@Override
				public void onClick(BaseDialog dialog, Bundle result, int which) {
					switch (which) {
					case DialogScreen.BUTTON_POSITIVE:
						int itemId = entity.getId();
						// The check runs again when the button is pressed, because the model may
						// have been refreshed while the dialog was open.
						if(containsItem(entity)) {
							onCancelItem(getCategory(), itemId);
						} else {
							showErrorMessage(R.string.construction_finished_text);
						}
						break;
					default:
						break;
					}
				}
			});
			
			// Closing the dialog re-enables the root view, whichever button was pressed.
			cancelDialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
				@Override
				public void onClose(DialogInterface dialog) {
					BuildScreenView.this.enableRoot();
				}
			});
			
			cancelDialog.show(getFragmentManager(), "dialog");
		} else {
			int itemId = entity.getId();
			if(containsItem(entity)){
			onCancelItem(getCategory(), itemId);
			} else {
				showErrorMessage(R.string.construction_finished_text);
			}
		}
	}
	
	/**
	 * Linear search with equals over model.getQueue(); a null queue yields false.
	 */
	private boolean containsItem(IQueueItem entity) {
		BuildScreenEntity.QueueItem[] items = model.getQueue();
		if(items != null) {
			for(int i = 0; i < items.length; i++) {
				if(entity.equals(items[i])) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void onMoveToFrontItem(int holdingId, IQueueItem entity) {
		// The category comes from the subclass, and holdingId is not passed on.
		int itemId = entity.getId();
		onMoveToFronItem(getCategory(), itemId);
	}

	@Override
	public void onCloseOptionsPanel() {
		// Clears the selected settings button on every queue row before the footer is hidden.
		queueView.deselectSettingsToAll();
		hideFooter();
	}
	
	@Override
	public void onOptionsPanelShown() {
		showFooter();
	}

	@Override
	public void onShowRules() {
		
	}

	@Override
	public void btnOptionsClicked(int holdingId, int queueItemIndex, IQueueItem queueItem, BuildQueueView queueView, boolean isClicked) {
		// false closes the options panel; true opens it for the given queue item.
		if(!isClicked) {
			optionsPanel.closeOptionsPanel();
		}
		else {
			optionsPanel.onOptionsPanelRequest(0, queueItem);
		}
	}
	
	@Override
	public void btnNowClicked(int holdingId, IQueueItem queueItem, BuildQueueItem buildQueueItem) {
		// Instant finish is ignored while the queue is animating or while sent build requests have
		// not yet been answered by a refresh.
		if(isAnimationInProgress || pendingItems > 0) {
			return;
		}
		
		int availableDiamonds = model.getAvailableDiamonds();
		int cost = queueItem.getDiamondCost();
		// Compares diamonds with the model's count. For example, 50 available against a cost of 60
		// opens the insufficient-diamonds dialog, while 60 against 60 plays the row animation and
		// sends the request.
		if(availableDiamonds >= cost) {
			buildQueueItem.showAnimation();
			int queueItemID = queueItem.getId();
			onDoInstant(getCategory(), queueItemID);
		}
		else {
			showInsufficientDiamondsDialog(availableDiamonds, cost);
		}
	}

	private void showInsufficientDiamondsDialog(int availableDiamonds, int cost) {
		Bundle args;
		// Category 8 or an alliance holding gets the alliance dialog arguments. The same condition
		// is checked again in the click handler, so the positive button opens the treasury for
		// alliance cases and the diamond shop otherwise.
		if (getCategory() != 8
				&& !PelriRelV6App.isAllianceHolding(PelriRelV6App
						.getCurrentSettlementType())) {
			args = NotEnoughDiamondsDialog.createNotEnoughDialog(
					availableDiamonds, cost);
		} else {
			args = NotEnoughDiamondsDialog.createAllianceDialogArgs(
					availableDiamonds, cost);
		}
		BaseDialog dialog = DialogFactory.createDialog(
				NotEnoughDiamondsDialog.class, args,
				new BaseDialog.DialogListener() {
					@Override
					public void onClick(BaseDialog dialog, Bundle resultBundle,
							int viewId) {
						if (viewId == DialogScreen.BUTTON_POSITIVE) {
							if (getCategory() != 8
									&& !PelriRelV6App
											.isAllianceHolding(PelriRelV6App
													.getCurrentSettlementType())) {
								controller.openBuyDiamonds();
							} else {
								controller.openDiamondsTreasury();
							}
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
	public void onQueueItemImageClicked(final IQueueItem queueItem) {
			// idx counts the rows visited, so idx == 0 means the first row of the queue.
			int idx = 0;
			for (BuildQueueItem item : queueView.getItems()) {
				if (item.getEntity() != null && item.getEntity().equals(queueItem)
						&& ((isAnyOptionAvailable(queueItem)) || (model.getCanCutShort() && idx == 0))) {
					// A second tap on an open row closes the panel and clears that row's
					// selection.
					if (item.isSettingsButtonClicked()) {
						item.toggleSettingsButton(false, false);
						optionsPanel.closeOptionsPanel();	
						item.setSettingsButtonClicked(false);

					} else {
						// Opens the panel first, then clears every row, then selects only this
						// row, so exactly one row ends up highlighted.
						btnOptionsClicked(0, idx, queueItem, queueView, true);
						queueView.deselectSettingsToAll();
						item.toggleSettingsButton(true, false);
						item.setSettingsButtonClicked(true);
					}
					break;
				}
				idx++;
			}
	}
		
	/**
	 * True if the item can be cancelled, fast-ended or switched.
	 */
	private boolean isAnyOptionAvailable(IQueueItem queueItem) {
		return queueItem.getAvailableOptions().getCanCancel()
				|| queueItem.getAvailableOptions().getCanFastEnd()
				|| queueItem.getAvailableOptions().getCanSwitch();
	}
	
	@Override
	protected void updateUI() {		
		// An open options panel is closed because the queue item it showed may no longer exist
		// after the refresh.
		if (optionsPanel.getVisibility() == View.VISIBLE) {
			optionsPanel.closeOptionsPanel();
		}
		// While the queue animates, updateUI reposts itself every 100 ms, refreshing the feature
		// locks each time, until the animation ends. Each retry replaces postUpdateQueue.
		if(queueView.isAnimating()) {
			isAnimationInProgress = true;
			postUpdateQueue = new Runnable() {
				@Override
				public void run() {
					updateUI();
					if(featureLockManager != null) {
						featureLockManager.update(PelriRelV6App.getLockedFeatures());
					}
				}
			};
			handler.postDelayed(postUpdateQueue, 100);
			
			return;
		}
		// From here on, isQueueFull counts only the entries in model.getQueue().
		pendingItems = 0;
		//set entries
		mAdapter.setItems(model.getItems());
		getItemsContainer().setSelection(lastInitializedItemPosition);
		//set queue
		updateQueueView();
		isButtonClicked = false;
		isBuildRequested = false;
		isAnimationInProgress = false;
	}
	
	private void updateQueueView() {
		// For categories 0 and 8, imperial items are removed from the model, so the queue buttons
		// receive null.
		if(getCategory() == 8 || getCategory() == 0) {
			model.setImperialItems(null);
		}
		queueView.updateButtons(getOnBoostBuildClickListener(), model.getCanCutShort(), model.getCutShortFrom(), model.getImperialItems());
		// Pending timers are cancelled before the rows are replaced by the new queue.
		queueView.cancelPendingTimers();
		queueView.setItems(model.getQueue());
		
		// In an alliance holding without rights, the queue is hidden.
		if (PelriRelV6App.isAllianceHolding(PelriRelV6App
				.getCurrentSettlementType()) && !model.getHasRights()) {
			queueView.hideAll();
		}

		if (queueView.getItems() != null) {
			checkForReduceOption();
			queueView.setSettingsButtonsVisibility();
			if (isButtonClicked || isBuildRequested) {
				queueView.showAnimationView();
			}
		}
	}
	
	/**
	 * reduce_button sends a reduce request. build_queue_btn_boost opens the imperial items dialog
	 * in the child fragment manager, with this view as its listener; closing it unblocks the
	 * screen and re-enables the root.
	 */
	private View.OnClickListener getOnBoostBuildClickListener() {
		if(onBoostBuildClickListener == null) {
			onBoostBuildClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					switch (v.getId()) {
					case R.id.reduce_button:
						onReduceItem();
						break;
					case R.id.build_queue_btn_boost:
						UseImperialItemsDialog dialog = UseImperialItemsDialog
								.newInstance(model.getImperialItems(),
										BuildScreenView.this);
						dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {

									@Override
									public void onClose(DialogInterface dialog) {
										unblockScreen();
										enableRoot();
									}
								});
						dialog.show(getChildFragmentManager(), "dialog");
						break;
					default:
						break;
					}
				}
			};
		}
		
		return onBoostBuildClickListener;
	}

	@Override
	public void onReduceRequested() {
		
	}

	@Override
	public void onShop() {
		controller.openShop();
	}

	@Override
	public void onFastBuy(final ImperialItem imperialItem) {
		if(model.getAvailableDiamonds() >= imperialItem.getDiamondsCost()) {
			ArrayList<Integer> allItemTypes = new ArrayList<>();
			for(ImperialItem item : model.getImperialItems()) {
				allItemTypes.add(item.getType());
			}
			controller.fastBuy(getCategory(), imperialItem.getType(), imperialItem.getItemQuantity(), allItemTypes, model);
		}
		else {
			showNotEnoughDiamondsDialog(model.getAvailableDiamonds(), imperialItem.getDiamondsCost());
		}
	}

	@Override
	public void onImperialItemUsed(final ImperialItem item) {
		// The category travels wrapped in BuildScreenOldParams.
		controller.useItem(item, new BuildScreenController.BuildScreenOldParams(getCategory()));
	}
	
	private void checkForReduceOption() {
		// All parts must exist, and settings selections are cleared only when cut short is
		// allowed.
		if (queueView != null && queueView.getItems() != null && optionsPanel != null && model != null 
				&& model.getCanCutShort()) {
			queueView.deselectSettingsToAll();
		}
	}
	
	protected void showOptionsContainer() {
		optionsPanel.show();
	}
    
	/**
	 * Single listener shared by every list item; the action is read from the view's tag.
	 */
	private View.OnClickListener mGlobalClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			processOnListItemClick(v);
		}		
	};

	private void processOnListItemClick(View v) {
		// Views without a ListItemClickInfo tag under CLICK_INFO_KET are ignored.
		Object tagObject = v.getTag(R.id.CLICK_INFO_KET);
		if (tagObject instanceof ListItemClickInfo) {
			ListItemClickInfo tag = (ListItemClickInfo) tagObject;
			int action = tag.getAction();
			ItemsItem entity = tag.getEntity();
			switch (action) {
				// The icon opens the info dialog only if none is already showing.
				case ListItemClickInfo.ICON_CLICKED: {
					if(!isBuildingInfoDialogShown) {
						processListItemIconClick(entity);
						isBuildingInfoDialogShown = true;
					}
					break;
				}
				case ListItemClickInfo.BUTTON_CLICKED: {
					if(!isButtonClicked) {
						// prevents from multiple clicks
						playButtonSound();
						isButtonClicked = true;
						int position = tag.getPosition();
						processInitItemClick(entity, position);
					}
					break;
				}
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle param) {
		
		// The progress dialog is hidden and messages are shown for every response. Only responses
		// without errors are dispatched: price entities open the prices dialog, and build screen
		// entities go to update.
		hideProgressDialog();
		showMessagesAndErros((BaseEntity) update);
		if (!hasError((BaseEntity) update)) {
			if (update instanceof BuildScreenPricesEntity) {
				createPricesDialog((BuildScreenPricesEntity) update, param);
			} else if (update instanceof BuildScreenEntity) {
				// because we check for instance of BuildScreenEntity,
				// it is safe to ignore this warning
				update((BuildScreenEntity) update);
			}
		}
	}
	
	private void createPricesDialog(BuildScreenPricesEntity update, Bundle bundle) {
		BuildScreenPricesController dialogController = ControllerFactory
		.getDialogController(BuildScreenPricesDialog.class);
		// The cast throws ClassCastException if the hosting activity does not implement
		// IOControllerCallback.
		dialogController.setCallback((IOController.IOControllerCallback) getActivity());
		
		BaseDialog dialog = DialogFactory.createEntityDialog(BuildScreenPricesDialog.class, update, dialogController, bundle, null);
		dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				enableRoot();
			}
		});
		// Closing the prices dialog re-enables the root.
		dialog.show(getCallbackSafeFragmentManager(), "BuildScreenPricesDialog");
	}

	private void processInitItemClick(final ItemsItem entity, int position) {
		tryToInitItem(entity, getCategory());
		// The position is stored even when tryToInitItem refuses the build, so the next updateUI
		// scrolls back to this item.
		lastInitializedItemPosition = position;
	}
	
	private String getNextLevelItemTitle(ItemsItem item) {
		int nextLevel = item.getLevel() + 1;
		// A clone is used so the listed item keeps its level. For example, level 3 gives the title
		// for level 4.
		ItemsItem nextLevelItem = item.clone();
		nextLevelItem.setLevel(nextLevel);
		return BuildScreenListViewProvider.getTitle(nextLevelItem);
	}

	private void processListItemIconClick(final ItemsItem entity) {
		playButtonSound();
		BuildScreenInfoDialog infoDialog = BuildScreenInfoDialog.getInstance(entity);
		infoDialog.setListener(new BaseDialog.DialogListener() {
			@Override
			public void onClick(BaseDialog dialog, Bundle resultBundle,
					int viewId) {
				switch (viewId) {
				case DialogScreen.BUTTON_NEUTRAL:
					int developmentId = entity.getTypeId(); 
					// The start level is the item level minus the queue rows of the same type,
					// plus one. For example, level 5 with two of that type queued gives 5 - 2 + 1
					// = 4.
					int start = entity.getLevel() - getItemInQueueCount(developmentId) + 1;
					// The view's own params bundle is created if missing and reused. Its
					// "is_science" key holds the chosen explanation string.
					if (params == null) {
						params = new Bundle();
					}
					String infoString = getRealString(R.string.build_screen_dialog_price_affected_architecture);
					// The text is the architecture text by default, the university text for
					// academy or university screens, and the military-university text for the two
					// military screens.
					if (isScience() || BuildScreenView.this instanceof UniversityBuildScreenView) {
						if (BuildScreenView.this instanceof MilitaryUniversityView
								|| BuildScreenView.this instanceof MiliytaryScienceAcademyView) {
							infoString = getRealString(R.string.build_screen_price_affected_military_university);
						} else {
							infoString = getRealString(R.string.build_screen_dialog_price_affected_university);
						}

					}

					params.putString("is_science", infoString);
					params.putBoolean("has_capacity", entity.getHasCapacity());
					// Alliance is true for the alliance researches screen or when the settlement
					// type is 21 or 22.
					boolean isAlliance = BuildScreenView.this instanceof AllianceResearchesView || PelriRelV6App.getCurrentSettlementType() == 22
																								|| PelriRelV6App.getCurrentSettlementType() == 21;
					params.putBoolean("is_alliance", isAlliance);
					controller.openPricesDialog(start, developmentId, isScience(), params);
					break;
				}
			}
		});
		infoDialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				// Clearing the flag on close lets the icon open a new info dialog.
				isBuildingInfoDialogShown = false;
			}
		});
		infoDialog.show(getFragmentManager(), "dialog");
	}
	
	/**
	 * Counts queue view rows whose type id matches; a null or empty list gives 0.
	 */
	private int getItemInQueueCount(int developmentId) {
		int count;
		List<BuildQueueItem> list = queueView.getItems();
		if (list != null && list.size() > 0) {
			count = 0;
			for (BuildQueueItem buildQueueItem : list) {
				if (developmentId == buildQueueItem.getTypeId()) {
					count++;
				}
			}
		} else {
			count = 0;
		}
		return count;
	}
	
	private boolean isScience() {
		// True only for the academy screen; university screens are tested separately by callers.
		return this instanceof AcademyBuildScreenView;
	}
	
	public BuildScreenEntity getModel() {
		return model;
	}
	
	private boolean isTownHall() {
		// Categories 3 and 4 are the ones refused while the province is locked.
		boolean isEconomy = getCategory() == 3;
		boolean isMilitary = getCategory() == 4;
		return isEconomy || isMilitary;
	}
	
	protected void tryToInitItem(ItemsItem item, int category) {
		final int itemId = item.getTypeId();
		
		// Every refusal branch resets isButtonClicked so the build button works again.
		if (model.getIsProvinceLocked() && isTownHall()) {
			showErrorMessage(R.string.notification_province_locked);
			isButtonClicked = false;
		}
		else if (item.getIsFotressBroken()
				&& item.getTypeId() == BuildingType.FORTRESS.getId()) {
			showErrorMessage(getRealString(R.string.town_hall_broken_fortress));
			isButtonClicked = false;
		}
		else if (item.getIsFotressBroken()	&& item.getTypeId() == BuildingType.TOWERS.getId()) {
			showErrorMessage(getRealString(R.string.town_hall_broken_fortress_towers));
			isButtonClicked = false;
		}
		else {
			// Towers or moat with a fortress anywhere in the queue need extra confirmation, and
			// this method returns without further checks.
			if ((item.getTypeId() == BuildingType.TOWERS.getId() || item
					.getTypeId() == BuildingType.MOAT.getId())) {
				BuildScreenEntity.QueueItem[] queue = model.getQueue();
				if (queue != null && queue.length != 0) {
					for (BuildScreenEntity.QueueItem currentItem : queue) {
						if (currentItem.getTypeId() == BuildingType.FORTRESS.getId()) {
							String message = getRealString(R.string.confirm_fortress_build_msg);
							showConfirmDialogWhileConstructingFortress(category, item, message);
							return;
						}
					}
				}
			}
		
			if (PelriRelV6App.isAllianceHolding(PelriRelV6App.getCurrentSettlementType()) && !model.getHasRights()) {
				String message = model.getNoRightsMessage();
				showErrorMessage(message);
				isButtonClicked = false;
			} else if (!isQueueFull()) {
				final boolean isConfirmationEnabled = OthersSettings
						.isConfimationEnabled();
				
				boolean isFortress = item.getTypeId() == BuildingType.FORTRESS
						.getId()
						|| item.getTypeId() == BuildingType.ALLIANCE_FORTRESS.getId();
				if (isFortress) {
					int currentLevel = item.getLevel();
					int nextLevel = currentLevel + 1;
					String message;
					// With confirmation on, a fortress whose next level is above 4 asks first (for
					// example, level 4 to 5). A duplicate in the queue asks with the duplicate
					// text. Otherwise it builds at once.
					if (isConfirmationEnabled) {
						if (nextLevel > 4) {
							message = getRealString(R.string.town_hall_fortress_upgrade_msg);
							message = String.format(message);
							showBuildingUpgradeConfirmationDialog(message, category, item);
						} else if (isDuplicateBuilding(itemId)) {
							message = getDuplicateConstructionMessage(item);
							showBuildingUpgradeConfirmationDialog(message, category, item);
						} else {
							onBuildItem(category, item);
						}
					} else {
						onBuildItem(category, item);
					}
				} else {
					// Non-fortress items ask only when the same type is already queued and
					// confirmation is on.
					if (isDuplicateBuilding(itemId) && isConfirmationEnabled) {
						String message = getDuplicateConstructionMessage(item);
						showBuildingUpgradeConfirmationDialog(message, category, item);
					} else {
						onBuildItem(category, item);
					}
				}
			}
		}
	}
	
	private void showConfirmDialogWhileConstructingFortress(final int category,
			ItemsItem item, String message) {
		final ItemsItem finalItem = item;
		BaseDialog confirmBuildWhileConstructingFortressDialog = DialogFactory
				.createConfirmationDialog(message,
						new BaseDialog.DialogListener() {
							@Override
							public void onClick(BaseDialog dialog,
									Bundle resultBundle, int viewId) {

								switch (viewId) {
								case DialogScreen.BUTTON_POSITIVE:
									// Confirming marks the build as requested, so the next queue
									// update shows the animation view.
									isBuildRequested = true;
									onBuildItem(category, finalItem);
									break;
								default:
									enableRoot();
									isButtonClicked = false;
									break;
								}
							}
						});
		confirmBuildWhileConstructingFortressDialog
				.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
					@Override
					public void onClose(DialogInterface dialog) {
						// The close listener runs after any button, including a confirm, so the
						// build button is freed again; the sent build is still counted in
						// pendingItems.
						enableRoot();
						isButtonClicked = false;
					}
				});
		confirmBuildWhileConstructingFortressDialog.show(getFragmentManager(), "dialog");
	}
		
		/**
		 * The localized duplicate notice names the item at its next level.
		 */
		private String getDuplicateConstructionMessage(ItemsItem item) {
		String itemTitle = getNextLevelItemTitle(item);
		String messageRaw = getString(R.string.notification_add_duplicate_to_queue);
		return CustomLocaleUtil.formatWithLocale(messageRaw, itemTitle);
	}

	/**
	 * Adds model queue entries to unanswered build requests. For example, 3 queued plus 1 pending
	 * is 4, so the queue is full.
	 */
	private boolean isQueueFull() {
		int itemsCount = 0;
		if (model.getQueue() != null) {
			itemsCount = model.getQueue().length;
		}
		return pendingItems + itemsCount == 4;
	}
	
	/**
	 * True if any model queue entry has the same type id; a null queue gives false.
	 */
	private boolean isDuplicateBuilding(int itemId) {
		boolean isDuplicated = false;
		IQueueItem[] queueItems = model.getQueue();
		if (queueItems != null) {
			for (IQueueItem queueItem : queueItems) {
				int queueItemId = queueItem.getTypeId(); 
				if (queueItemId == itemId) {
					isDuplicated = true;
					break;
				}
			}
		}
		return isDuplicated;
	}
	
	private void showBuildingUpgradeConfirmationDialog(String message,
			final int category, final ItemsItem item) {
		BaseDialog confirmationDialog = DialogFactory.createConfirmationDialog(
				message, new BaseDialog.DialogListener() {
					@Override
					public void onClick(BaseDialog dialog, Bundle result, int which) {
						switch (which) {
						case DialogScreen.BUTTON_POSITIVE:
							// Marks the build so the next queue update plays the animation; the
							// close listener below frees the button whichever choice was made.
							isBuildRequested = true;
							onBuildItem(category, item);
							break;
						default:
						}
					}
				});
		confirmationDialog
				.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
					@Override
					public void onClose(DialogInterface dialog) {
						enableRoot();
						isButtonClicked = false;
					}
				});
		confirmationDialog.show(getFragmentManager(), "dialog");
	}

	@Override
	public void showMessagesAndErros() {
		super.showMessagesAndErros();
		// Clearing the flag after messages lets the user try building again.
		isButtonClicked = false;
	}

	@Override
	public void onNetworkReconnect() {
		super.onNetworkReconnect();
		isButtonClicked = false;
	}
	
	@Override
	public void onTimerFinished(int key) {
		// Reloads only while the screen is added and visible.
		if(isAdded() && isVisible()) {
			load(getCategory());
		}
	}
	
	/**
	 * make controller service request
	 * 
	 * @param category
	 */
	protected void load(int category) {
		// Unlike refresh, the request bundle is fresh and carries the category under "category".
		Bundle params = new Bundle();
		params.putInt("category", category);
		controller.load(category, params);
	}
	
	/**
	 * make controller service request
	 * 
	 * @param category
	 * @param item
	 */
	protected void onBuildItem(int category, ItemsItem item) {
		int itemId = item.getTypeId();
		// Counted before sending, so isQueueFull and btnNowClicked see the request at once, until
		// updateUI resets the count.
		pendingItems++;
		controller.buildItem(category, itemId);
	}
	
	/**
	 * make controller service request
	 * 
	 * @param category
	 * @param itemId
	 */
	protected void onDoInstant(int category, int itemId) {
		controller.doInstant(category, itemId);
	}
	
	/**
	 * make controller service request
	 * 
	 * @param category
	 * @param itemID
	 */
	protected void onMoveToFronItem(int category, int itemID) {
		controller.moveToFrontItem(category, itemID);
	}
	
	/**
	 * make controller service request
	 */
	protected void onReduceItem() {
		controller.reduceItem(getCategory());
	}
	
	/**
	 * make controller service request
	 * 
	 * @param category
	 * @param itemID
	 */
	protected void onCancelItem(int category, int itemID) {
		controller.cancelItem(category, itemID);
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected boolean getShouldBeScrollable() {
		return false;
	}
	
	@Override
	protected FeatureLockManager createFeatureLockManager() {
		// Locks cover queue slots 3 and 4 only.
		return new BuildScreenFeatureLockManager();
	}

	private class BuildScreenFeatureLockManager extends AbstractFeatureLockManager {
		
		@Override
		protected LevelsReward[] createFeatures() {
			return new LevelsReward[] { LevelsReward.DEVELOPMENT_QUEUE_SLOT_3, LevelsReward.DEVELOPMENT_QUEUE_SLOT_4 };
		}
		
		@Override
		public void init(View rootView) {}

		@Override
		protected void updateFeature(LevelsReward feature,
				GlobalData.LockedFeatureInfo info, boolean locked) {
			// Without a first queue row there is nothing to mark.
			ViewGroup firstRow = queueView.getFirstRow();
			if(firstRow == null)
				return;
			
			int itemIndex;
			
			// Slot positions are mirrored for right-to-left layouts: slot 3 is child 2 in
			// left-to-right and child 1 in right-to-left; slot 4 is child 3 or 0. QUESTS shares
			// the slot 3 mapping, and other features are ignored.
			switch (feature) {
			case QUESTS:
			case DEVELOPMENT_QUEUE_SLOT_3:
				if(CustomLocaleUtil.isRTL())
					itemIndex = 1;
				else
					itemIndex = 2;
				break;
			case DEVELOPMENT_QUEUE_SLOT_4:
				if(CustomLocaleUtil.isRTL())
					itemIndex = 0;
				else
					itemIndex = 3;
				break;
			default:
				return;
			}
			
			View item = firstRow.getChildAt(itemIndex);
			if(item != null) {
				ImageView imageView = (ImageView) item.findViewById(R.id.build_screen_queue_imageview_empty_slot);
				updateImageIcon(imageView, locked);
				View padlock = item.findViewById(R.id.padlock_circle);
				updatePadlock(padlock, locked);				
				View container = item.findViewById(R.id.build_screen_queue_container_icon_and_level);
				// A locked slot's container opens the lock information on click; an unlocked one
				// has its listener removed.
				if(locked) {
					setOnLockedClickListener(feature, info, BuildScreenView.this.getFragmentManager(), container);
				} else {
					container.setOnClickListener(null);
				}
			}
		}		
	}
	
	@Override
	protected boolean hasTitleAnimation() {
		return false;
	}
	
	@Override
	public void onDestroyView() {
		// Removes the pending retry so updateUI does not run on a destroyed view.
		if(handler != null && postUpdateQueue != null)
			handler.removeCallbacks(postUpdateQueue);
		super.onDestroyView();
	}
}
