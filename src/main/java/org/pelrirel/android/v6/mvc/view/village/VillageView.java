/*
 * Runs the home village screen: a fragment that draws the settlement, either as a 2D isometric map
 * or through a child 3D fragment, and surrounds it with a resource top bar, a scrolling bottom
 * menu, mission icons and rotating promotion widgets. onCreate sets counters and authentication
 * services, onCreateView inflates the layout, and initUI builds every bar once. Each model
 * delivered by the controller then flows through updateUI, which refreshes each section in a fixed
 * order. Taps, menu clicks and 3D-engine callbacks block the screen and hand off to the
 * controller. Asynchronous results come back through updateReceived and open dialogs whose close
 * listeners release the screen again.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.activity.MainGameActivity;
import org.pelrirel.android.v6.activity.ViberIntentHandlerActivity;
import org.pelrirel.android.v6.activity.base.BaseActivity;
import org.pelrirel.android.v6.ad.Advertisement;
import org.pelrirel.android.v6.animation.ResizeAnimation;
import org.pelrirel.android.v6.animation.flashanimation.AnimationUtil;
import org.pelrirel.android.v6.authentication.AuthenticationMultiton;
import org.pelrirel.android.v6.authentication.AuthenticationService;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.HorizontalScrollMenu;
import org.pelrirel.android.v6.custom.view.IOToast;
import org.pelrirel.android.v6.custom.view.isometricMap.IsometricMapView;
import org.pelrirel.android.v6.custom.view.village.IsometricVillageView;
import org.pelrirel.android.v6.custom.viewTreeObserver.ViewTreeObserverCompat;
import org.pelrirel.android.v6.dialog.AnimationLayerDialog;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.CloudsDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.DiamondAnimationDialog;
import org.pelrirel.android.v6.dialog.HoldingsDialog;
import org.pelrirel.android.v6.dialog.MissionsDialog;
import org.pelrirel.android.v6.dialog.tutorial.BaseTutorialDialog;
import org.pelrirel.android.v6.distribution.FlurryTracker;
import org.pelrirel.android.v6.downloadutils.NetworkUtil;
import org.pelrirel.android.v6.features.locks.FeatureLockManager;
import org.pelrirel.android.v6.features.locks.MapFeatureLockManager;
import org.pelrirel.android.v6.integration.AppsFlyerTracker;
import org.pelrirel.android.v6.integration.GoogleAnalyticsTracker;
import org.pelrirel.android.v6.integration.JoyGameTracker;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.build.BuildScreenPricesController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.village.VillageController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenPricesEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildingInfoEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.diary.ActivityLogEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.RegisterNewPlayerEntity;
import org.pelrirel.android.v6.mvc.entity.missions.IMissions;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsAbstractEntity;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumSpecialOfferEntity;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;
import org.pelrirel.android.v6.mvc.entity.viber.ViberMessageEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;
import org.pelrirel.android.v6.mvc.entity.village.widgets.DynamicPromotionData;
import org.pelrirel.android.v6.mvc.entity.village.widgets.HolidayEvent;
import org.pelrirel.android.v6.mvc.entity.village.widgets.PromotionData;
import org.pelrirel.android.v6.mvc.entity.village.widgets.WorldBoss;
import org.pelrirel.android.v6.mvc.view.AbstractMapView;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.IOView;
import org.pelrirel.android.v6.mvc.view.UIHidingHelper;
import org.pelrirel.android.v6.mvc.view.build.BuildScreenInfoDialog;
import org.pelrirel.android.v6.mvc.view.build.BuildScreenPricesDialog;
import org.pelrirel.android.v6.mvc.view.common.RateUsDialog;
import org.pelrirel.android.v6.mvc.view.common.RateUsSimpleDialog;
import org.pelrirel.android.v6.mvc.view.diary.ActivityLogDialog;
import org.pelrirel.android.v6.mvc.view.greatTemple.GreatTempleDialog;
import org.pelrirel.android.v6.mvc.view.premium.promotions.PremiumDynamicOfferDialog;
import org.pelrirel.android.v6.mvc.view.premium.promotions.PremiumSpecialOfferDialog;
import org.pelrirel.android.v6.pushnotification.PushNotifications;
import org.pelrirel.android.v6.timer.BroadcastTimer;
import org.pelrirel.android.v6.tutorial.TutorialManager;
import org.pelrirel.android.v6.tutorial.action.TutorialActionFactory;
import org.pelrirel.android.v6.tutorial.action.TutorialStepAction;
import org.pelrirel.android.v6.tutorial.action.VillageBuildingTutorialStepAction;
import org.pelrirel.android.v6.util.AnimationListeningAdapter;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.DisplayUtil;
import org.pelrirel.android.v6.util.IconUtils;
import org.pelrirel.android.v6.util.LevelsReward;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.SharedPreferencesUtil;
import org.pelrirel.android.v6.util.TrackersUtil;
import org.pelrirel.android.v6.util.UIUtils;
import org.pelrirel.android.v6.util.VersionUtil;
import org.pelrirel.android.v6.util.ViewConfigurations;
import org.pelrirel.android.v6.util.ViewConstants;
import org.pelrirel.village.entity.BuildingInfo;
import org.pelrirel.village.entity.VillageModel;
import org.pelrirel.village.platform.IOListener;
import org.json.JSONObject;

/**
 * Implements callbacks from several sources: tile taps and timer ends from the 2D map, controller
 * updates, view clicks, rating results, and IOListener events from the 3D engine. The IOListener
 * methods at the end of the class post their work with runOnUiThread, so the UI code they reach
 * runs on the main thread.
 */
@SuppressWarnings("rawtypes")
public class VillageView extends AbstractMapView<VillageEntity, VillageController> implements IsometricMapView.OnTileTapListener<Integer>, IsometricVillageView.OnVillageTimerFinishedListener,
		GlobalMapController.OnUpdateReceivedListener, View.OnClickListener, RateUsDialog.OnAppRatingCompletedListener, IOListener {

	/**
	 * Fragment tag under which the special-offer or dynamic-offer dialog is shown by
	 * showPromotionDialog.
	 */
	private static final String TAG_PROMO_DIALOG = "tag_promo_dialog";
	/**
	 * Menu, header and icon indices share one key space. They are stored as view tags, passed to
	 * addMenuItem, used as uiHider keys, and matched in one switch in onBottomBarMenuItemClicked.
	 * Every value used as a case label there must stay distinct, or the class will not compile.
	 */
	public static final int QUESTS_MENU_ITEM_IDX = 1;
	/**
	 * Tag and uiHider key for the holdings (location) header on the left of the top bar. A click
	 * on it opens the HoldingsDialog.
	 */
	private static final int LOCATION_HEADER_ITEM = 17;
	/**
	 * Tag and uiHider key for the diamonds counter in the top bar. A click on it runs the alpha
	 * animation and then opens the diamond purchase screen.
	 */
	private static final int DIAMONDS_HEADER_ITEM = 16;
	private static final int GUBERNATORIAL_OFFICE = 14;
	private static final int ECONOMY_MENU_ITEM_IDX = 15;
	private static final int SETTINGS_MENU_ITEM_IDX = 8;
	private static final int THRONE_HALL_MENU_ITEM_IDX = 12;
	private static final int LOGOUT_REALM_ITEM_IDX = 10;
	private static final int PROFILE_MENU_ITEM_IDX = 5;
	private static final int PREMIUM_MENU_ITEM_IDX = 2;
	private static final int ALLIANCE_MENU_ITEM_IDX = 3;
	private static final int RANKING_MENU_ITEM_IDX = 4;
	public static final int MESSAGES_MENU_ITEM_IDX = 14;
	private static final int POLITICS_MENU_ITEM_IDX = 7;
	private static final int ACTIVITY_LOG_MENU_ITEM_IDX = 0;
	private static final int INVENTORY_MENU_ITEM_IDX = 6;
	private static final int HELP_MENU_ITEM_IDX = 11;
	public static final int GLOBAL_MENU_ITEM_IDX = 13;
	private static final int SWITCH_REALM_ITEM_IDX = 9;
	private static final int SHOP_ITEM_IDX = 29;
	private static final int VIBER_RANKING_MENU_ITEM_IDX = 28;
	
	/**
	 * uiHider keys for containers that are not menu items. idxOfViewsToBeHiddenOnDialogShow lists
	 * some of them, so they are hidden while a dialog is open.
	 */
	private static final int FOOTER_SCROLL_MENU_IDX = 18;
	private static final int FOOTER_BACKGROUND_IDX = 19;
	private static final int NOTIFICATION_ICONS_ON_RIGHT_IDX = 20;
	private static final int TUTORIAL_ICON_IDX = 22;
	private static final int PROMOTION_ICON_IDX = 21;
	private static final int MISSIONS_CONTAINER_IDX = 26;
	private static final int INCOMING_ATTACKS_ICON_IDX = 23;
	private static final int ALLIANCE_MISSIONS_ICON_IDX = 24;
	private static final int PERSONAL_MISSIONS_ICON_IDX = 25;
	private static final int TOP_LEFT_CONTAINER_IDX = 27;
	/**
	 * Building type codes, compared against the tileType passed to onTileTap and forwarded to
	 * controller calls such as openBarracks. They live in a separate switch from the menu indices,
	 * so values such as 12 or 14 may repeat across the two groups.
	 */
	public static final int PALACE = 12;
	public static final int BARRACKS_INFANTRY = 22;
	private static final int COLONIAL_ADMINISTRATION = 11;
	public static final int BARRACKS_CAVALRY = 24;
	public static final int SIEGE_WEAPONS = 26;
	public static final int BARRACKS_SHOOTING_RANGE = 23;
	private static final int MILITARY_UNIVERSITY = 20;
	public static final int SPY_ACADEMY = 25;
	private static final int MILITARY_SCIENCE_ACADEMY = 21;
	public static final int WONDERS = 94;
	public static final int BANK = 91;
	private static final int TAVERN = 93;
	private static final int TEMPLE = 92;
	private static final int TOWN_HALL = 90;
	private static final int MARKET = 10;
	private static final int SQUARE = 9;
	private static final int TRADE_ROUTE = 15;
	private static final int MONUMENT = 16;
	private static final int MILITARY_CAMP = 34;
	private static final int HEADQUARTERS = 13;
	private static final int DEPOT_STATION = 4;
	public static final int IMPERIAL_ROADS_TOP_LEFT = 41;
	public static final int IMPERIAL_ROADS_TOP_RIGHT = 42;
	public static final int IMPERIAL_ROADS_BOTTOM_RIGHT = 43;
	public static final int IMPERIAL_ROADS_BOTTOM_LEFT = 44;
	public static final int FORTRESS_IN_RALLY_POINT = 82;
	public static final int FORTRESS = 27;
	public static final int GREAT_TEMPLE = 80;
	private static final int LUMBER_MILL = 1;
	private static final int IRON_MINE = 2;
	private static final int STONE_QUARRY = 3;
	private static final int FARMS = 6;
	public static final int HOUSES = 5;
	private static final int ECONOMY_SCIENCE_ACADEMY = 8;
	private static final int UNIVERSITY = 7;
	/**
	 * Settlement type codes, compared with model.getVillageType() and
	 * PelriRelV6App.getCurrentSettlementType(). The alliance castle (22) and alliance rally point
	 * (21) select the separate diamond counter in setDiamondsCount and getDiamondsCount.
	 */
	public static final int VILLAGE_CAPITAL = 1;
	public static final int VILLAGE_PROVINCE = 2;
	public static final int VILLAGE_COLONY = 3;
	public static final int VILLAGE_TRADING_POST = 4;
	public static final int VILLAGE_MILITARY_POST = 5;
	public static final int VILLAGE_VASSAL = 6;
	public static final int VILLAGE_MILITARY_POST_WITH_WALL = 7;
	public static final int VILLAGE_ALLIANCE_CASTLE_WITH_FORTIFICATIONS = 8;
	public static final int VILLAGE_ALLIANCE_RALLY_POINT = 21;
	public static final int VILLAGE_ALLIANCE_CASTLE = 22;
	public static final int VILLAGE_ALLIANCE_RALLY_POINT_WITH_FORTIFICATIONS = 10;
	/**
	 * Set to true in params after a successful registration, just before the village is reloaded
	 * with those params.
	 */
	public static final String PARAM_JUST_REGISTERED = "JUST_REGISTERED";
	/**
	 * Only the presence of this key in params matters. When present, updateGuestRegister dismisses
	 * the register dialog instead of evaluating whether to show it.
	 */
	public static final String ARG_DISMISS_REGISTER_DIALOG = "arg_dismiss_register_dialog";
	/**
	 * When a RequestResultEntity arrives with this key in its param bundle, updateReceived only
	 * unblocks the screen and shows no toast.
	 */
	public static String REQUEST_PARAM_CLAIM_REGISTRATION_REWARD = "registration_reward_claimed";
	public static String UNLOCK_SCREEN = "unlock_screen";
    public static final String DIALOG_WHEEL = "wheel_popup";
	private static final String ACTIVITY_LOG_DIALOG_TAG = "activity_log_dialog";
	/**
	 * SharedPreferences key holding the epoch milliseconds of the first launch. saveFirstLoginDate
	 * writes it once, while it is still 0, and updateUserId reads it to compute retention days.
	 */
	private static final String FIRST_LOGIN_DATE = "test";
	public static final String PREF_KEY_REGISTRATION_REWARD = "PREF_REGISTRATION_REWARD";
    /**
     * uiHider key for the top-bar ornament. initTopBar registers that view only on tablets.
     */
    private static final int TOP_BAR_ORNAMENT = 133;
	/**
	 * Alternates between two drawables. updatePromotions shows a red diamond with a resize
	 * animation while a second-purchase bonus exists, and clearDiamondAnimation restores the
	 * looping animated drawable.
	 */
	private ImageView villageDiamondIcon;
	private RelativeLayout villageDiamondsInnerLayout;
	private QuestListener questListener;
	
	/**
	 * True until the first full main-view update centres the 2D map. updateVillage or a params
	 * override clears it, so later reloads keep the user's scroll position.
	 */
	private boolean isUpdate;
	/**
	 * When true, updateMainView skips rebuilding the tiles and the 3D model. Widget timer ends set
	 * it through updateVillage(true) so that only the bars refresh.
	 */
	private boolean isPartialUpdate;

	/**
	 * Pending delayed show of the diamond animation. It is cancelled before a new one is scheduled
	 * and in onPause, so only one can be queued at a time.
	 */
	private Runnable checkDiamondsRunnable;
	private TutorialData currentTutorialStep;
	private Runnable addFriendAnimationRunnable;
	/**
	 * The promotion dialog currently open, or null. It receives forwarded onActivityResult calls
	 * and is cleared by its own close listener.
	 */
	private BaseDialog mPromoDialog;
	/**
	 * Static, so the twelve-hour login-event throttle survives re-creation of the fragment within
	 * the same process.
	 */
	private static long lastTimeLogged;
	
	private ImageView stoneLimitIcon;
	private ImageView goldLimitIcon;
	private ImageView ironLimitIcon;
	private ImageView woodLimitIcon;
	private ImageView populationWarningIcon;
	private ImageView populationLimitIcon;
	/**
	 * Last known diamond balance for personal settlements. The value -1 means there is no baseline
	 * yet, so the first model sets the baseline without playing the gain animation.
	 */
	private int diamondsCount;
	private int allianceDiamondsCount;
	/**
	 * Static guard that keeps the special-offer prompt to one opening per process, even though
	 * checkSpecialOfferPrompt is called from several places.
	 */
	private static boolean specialOfferShown;
    /**
     * Main-looper handler that carries the delayed UI work: hints, the add-friend pulse and the
     * diamond dialog. onDestroy clears all of it with a single removeCallbacksAndMessages(null).
     */
    private Handler animationHandler;
	/**
	 * Duration, read from resources, of the margin slides that hide the edge ornaments on entry
	 * and reveal them again on exit.
	 */
	private int initialSideElementsOffsetDuration;

	/**
	 * Callback for an outside observer of the quests menu item. It is told when the item is
	 * clicked and each time the bottom bar makes the item visible outside the tutorial.
	 */
	public interface QuestListener {
		void onQuestMenuClicked();

		void onQuestMenuVisible();
	}

    /**
     * Builds the root, runs initUI through invokeInitUI, and blocks input as soon as the layout
     * exists; nothing in this method unblocks it. The created-view listener is notified only after
     * the UI is fully wired.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.view_village, null);
        initRoot(viewGroup);
        invokeInitUI(viewGroup);
        blockScreen();

        if (onViewCreatedListener != null) {
            onViewCreatedListener.onViewCreated();
        }
        return viewGroup;
    }

    @Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return null;
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.view_village;
	}

	public void setQuestListener(QuestListener questListener) {
		this.questListener = questListener;
	}

	/**
	 * Uses -1 for both diamond counters as the "no baseline" marker read by checkDiamondsDialog.
	 * It creates the main-looper handler before any code can post to it and sets isUpdate so the
	 * first load centres the map. It also sends push registration if needed and sets up the
	 * partner authentication services.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		diamondsCount = -1;
		allianceDiamondsCount = -1;
        animationHandler = new Handler(Looper.getMainLooper());
		initialSideElementsOffsetDuration = getResources().getInteger(R.integer.village_side_elements_initial_anim_duration);
		isUpdate = true;
		sendPushInfo();
		
		// A stored guest username replaces the empty partner list with a mutable list holding only
		// partner id 4. The loops in onStart, onStop and onActivityResult then reach that service
		// too.
		String guest = SharedPreferencesUtil.getString("org.pelrirel.android.v6.GUEST_USERNAME", null);
		
		if (guest != null) {
			GUEST_AUTHENTICATION_PARTNER_IDS = new ArrayList<Integer>();
			GUEST_AUTHENTICATION_PARTNER_IDS.add(4);
		}
		
		// Every listed service is told the view is initialised. Any partner other than 4 also
		// receives a logout request.
		for (int id : GUEST_AUTHENTICATION_PARTNER_IDS) {
			AuthenticationService service = AuthenticationMultiton.getService(id);
			service.onViewInitialized(this, savedInstanceState);
			if (id != 4) {
				service.requestLogout(this, savedInstanceState, null);
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Advertisement.onAdActivityCreated(getActivity());
	}

	@Override
	public void onStart() {
		super.onStart();
		for (int id : GUEST_AUTHENTICATION_PARTNER_IDS) {
			AuthenticationService service = AuthenticationMultiton.getService(id);
			service.onViewStart();
		}
	}

	/**
	 * On each return to the foreground this restarts the 2D timers, re-shows tutorial arrows in 3D
	 * building steps, shows a toast deferred while paused, and may send the login event. It also
	 * re-shows bars that onGoingBackground hid.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Advertisement.onAdActivityResume(getActivity());
		if (villageMainView != null) {
			villageMainView.refreshTimers();
		}
		// In 3D mode during a tutorial, if the current step's action is a building step, the
		// arrows pointing at village buildings are forced back on screen.
		if (ioVillageView != null && isInTutorial && model != null) {
			GlobalData globalData = model.getGlobalData();
			if (globalData != null) {
				TutorialData data = globalData.getTutorialData();
				if (data != null) {
					String stepName = data.getStepName();
					TutorialStepAction action = TutorialActionFactory.getStepAction(stepName);
					if (action != null && action instanceof VillageBuildingTutorialStepAction) {
						VillageBuildingTutorialStepAction buildingStepAction = (VillageBuildingTutorialStepAction) action;
						buildingStepAction.forceShowVillageArrows((VillageBuildingTutorialStep) data, this);
					}
				}
			}
		}
		// Toast text saved by updateReceived while the fragment was not resumed is shown here
		// once, and the flag is cleared so it does not repeat.
		if (showPositiveMessageOnResume && positiveMessageToShow != null) {
			IOToast.makePositiveText(getActivity(), positiveMessageToShow, Toast.LENGTH_LONG).show();
			showPositiveMessageOnResume = false;
		}
		if ("Production".equals("Production")) {
			checkLoginEvent();
		}
		// Bars hidden by onGoingBackground slide back in. uiReady becomes true only after that
		// finishes, and uiReady gates widget rotation, widget clicks and the add-friend pulse; the
		// special-offer prompt is checked at the same moment.
		if (uiHider != null && !uiHider.areAllShown()) {
			uiHider.showAll(new UIHidingHelper.OnUIActionCompletedCallback() {
				@Override
				public void onActionCompleted() {
					uiReady = true;
					checkSpecialOfferPrompt();
				}
			});
		}
	}

	/**
	 * Sends a login event at most once per twelve hours per process. 60 * 60 * 12 * 1000 =
	 * 43,200,000 ms fits in an int before it is added to the long. Because lastTimeLogged starts
	 * at 0, the first resume in a process always sends.
	 */
	private void checkLoginEvent() {
		long currentTime = System.currentTimeMillis();
		boolean halfDayPassed = currentTime > lastTimeLogged + 60 * 60 * 12 * 1000;
		if (halfDayPassed) {
			lastTimeLogged = currentTime;
			sendLoginEvent();
		}
	}

	/**
	 * The event carries only the type "login" and an empty JSON object.
	 */
	private void sendLoginEvent() {
		String type = "login";
		JSONObject data = new JSONObject();
		NetworkUtil.sendEventToMobileStats(getActivity(), type, data);
	}

	/**
	 * Language is applied first so labels built below use it. uiHider must exist before the init
	 * methods, because each one registers views with it. The widget manager is created after the
	 * bars and the two entity dialogs are pre-created, so getDialog finds them later. firstUpdate
	 * marks that no model has been applied yet.
	 */
	@Override
	protected void initUI(View view) {
		setAppLanguage();
		uiHider = new UIHidingHelper();
		controller.setUpdateListener(this);
		saveFirstLoginDate();
		initTopBar(view);
		initMainView(view);
		initBottomBar(view);
		initLeftWidgets(view);
		initRightWidgets(view);
		initTutorial(view);
		widgetManager = new VillageWidgetManager();
		widgetManager.init(view);
		createEntityDialog(HoldingsDialog.class, "HoldingsDialog", model, null);
		createEntityDialog(MissionsDialog.class, "MissionsDialog", model, null);
		updateBottomBarLabels();
		firstUpdate = true;
	}

	/**
	 * Records the first-launch time only while the stored value is still 0. Later launches keep
	 * the original timestamp.
	 */
	private void saveFirstLoginDate() {
		long firstLoginDate = SharedPreferencesUtil.getLong(FIRST_LOGIN_DATE, 0);
		if (firstLoginDate == 0) {
			SharedPreferencesUtil.setLong(FIRST_LOGIN_DATE, System.currentTimeMillis());
		}
	}

	/**
	 * Push setup runs when params carry the "send register and device" flag or no push id was ever
	 * sent, and in either case only when push is enabled.
	 */
	private void sendPushInfo() {
		boolean sendRegisterAndDeviceId = params != null && params.getBoolean("send register and device");
		if (sendRegisterAndDeviceId || !PushNotifications.hasEverSendPushId(getActivity())) {
			if (PushNotifications.isPushEnabled(getActivity())) {
				PushNotifications push = PushNotifications.getInstance(getActivity());
				push.setupPushNotifications();
			}
		}
	}

	private void initTutorial(View view) {
		tutorialButton = (ImageButton) view.findViewById(R.id.village_tutorial_button);
		tutorialButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTutorialStepDialog();
			}
		});
	}

	/**
	 * Shows the dialog for the step last passed to onTutorialStep. Before any step arrives,
	 * currentTutorialStep is null.
	 */
	protected void showTutorialStepDialog() {
		TutorialManager.getInstance().showStepDialog(currentTutorialStep, this);
	}

	@Override
	protected void onTutorialStep(TutorialData data) {
		super.onTutorialStep(data);
		currentTutorialStep = data;
	}

	/**
	 * Runs on every updateUI and follows a priority chain. A forced-update message wins, then the
	 * returning-emperor dialog, then the new-realm dialog. Only when none applies are rating,
	 * wheel, activity-log and poll prompts considered, and those can open on the same pass.
	 */
	private void checkForNotifications() {
		String forceUpdate = model.getUpdateAppMessage();
		if (forceUpdate != null) {
			showUpdateAppDialog(forceUpdate, true);
		} else if (model.getHasReturningEmperor()) {
			openReturningEmperorDialog();
		} else if (model.getHasNewRealmForPromotion()) {
			openNewRealmsDialog();
		} else {
			// At most one rating dialog opens. Two Store.GOOGLE_PLAY variants depend on model
			// flags, and the reward variant applies to any store except Store.CAFE_BAZAAR when a
			// reward exists.
			if (ReleaseConfigurations.CURRENT_STORE.equals(ReleaseConfigurations.Store.GOOGLE_PLAY) && model.isRateAppNoReward()) {
				RateUsDialog dialog = RateUsDialog.getInstance(null, true);
				dialog.setOnRatingCompletedListener(this);
				dialog.show(getCallbackSafeFragmentManager(), "dialog_rate_us");
			} else if (ReleaseConfigurations.CURRENT_STORE.equals(ReleaseConfigurations.Store.GOOGLE_PLAY) && model.isRateAppShowGoogleRate()) {
				RateUsSimpleDialog dialog = RateUsSimpleDialog.getInstance(new RateUsSimpleDialog.OnRaterClickListener() {
					@Override
					public void onButtonClicked(boolean isHighestScore) {
						controller.sendGoogleRateAccepted(isHighestScore);
					}
				});
				dialog.show(getCallbackSafeFragmentManager(), "dialog_rate_us");
			} else if (!ReleaseConfigurations.CURRENT_STORE.equals(ReleaseConfigurations.Store.CAFE_BAZAAR) && model.rateAppReward() != null) {
				RateUsDialog dialog = RateUsDialog.getInstance(model.rateAppReward(), false);
				dialog.setOnRatingCompletedListener(this);
				dialog.show(getCallbackSafeFragmentManager(), "dialog_rate_us");
			}
            if(model.getWheelOfFortune() != null && model.getWheelOfFortune().forceWheelPopup()) {
                showWheelDialog();
            }
            if(model.isShowActivityLog()) {
            	controller.openActivityLog(true);
            }
			// Polls open on their own only outside both tutorials, with the small-screen layout
			// chosen by the model.
			if (model.getForcePollsScreenLoad() && !isInTutorial && !isInTutorialOne) {
				boolean isPollSmallScreen = model.getIsPollSmallScreen();
				controller.openPolls(isPollSmallScreen);
			}
		}
	}


    /**
     * The bundle keys are read by DialogFactory to build a two-button dialog around the wheel
     * layout. The checkbox is read only when the dialog closes, and a content scroll is scheduled
     * once layout happens.
     */
    private void showWheelDialog() {
        Bundle bundle = new Bundle();
        bundle.putInt("layout_r_id", R.layout.dialog_wheel_of_fortune);
        bundle.putInt("title_txt_id", R.string.title_wheel_of_fortune);
        bundle.putInt("positive_bnt_txt_id", R.string.wheel_button_spin);
        bundle.putInt("negative_btn_txt_id", R.string.close);

        DialogFragment dialog = DialogFactory.createBaseDialog(DialogScreen.DialogType.TWO_BUTTONS, bundle, new BaseDialog.ExtendedDialogListener() {
            private ScrollView scrollView;
            public int scrollToBottomY;

            @Override
            public void onViewCreated(final BaseDialog dialog, View view) {
                final CheckBox cb = (CheckBox) view.findViewById(R.id.dialog_wheel_checkbox);
                // Closing with the checkbox ticked tells the controller to stop showing the wheel
                // popup and confirms with a toast. An unticked close changes nothing.
                dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
                    @Override
                    public void onClose(DialogInterface dialogInterface) {
                        if(cb.isChecked()) {
                            controller.dontShowWheelPopup();
                            showPositiveMessage(R.string.str_saved_successfully);
                        }
                    }
                });

                scrollView = (ScrollView) view.findViewById(R.id.view_to_insert);
                ViewTreeObserverCompat vto = new ViewTreeObserverCompat(scrollView.getViewTreeObserver());
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
                    @Override
                    public void onGlobalLayout() {
                        // scroll the dialog content to its bottom once it has been laid out
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                // Scroll distance to the bottom is computed from the viewport
                                // height without padding and the child's full height, clamped at
                                // 0. Example: height 400 with 20 top and 20 bottom padding gives
                                // 360; a 500 px child gives maxTravel 140; at scrollY 40 the view
                                // scrolls by 100.
                                int height = scrollView.getHeight() - scrollView.getPaddingBottom() - scrollView.getPaddingTop();
                                int bottom = scrollView.getChildAt(0).getHeight();
                                int maxTravel = Math.max(0, bottom - height);
                                scrollToBottomY = maxTravel - scrollView.getScrollY();
                                scrollView.smoothScrollBy(0, scrollToBottomY);
                            }
                        }, 1000);
                    }
                });
            }

            @Override
            public void onClick(final BaseDialog dialog, final Bundle resultBundle, final int viewId) {
                switch (viewId) {
                    // The positive button opens the wheel without dismissing this dialog. Only the
                    // negative button dismisses it.
                    case DialogScreen.BUTTON_POSITIVE:
                       openWheelOfFortune();
                        break;
                    case DialogScreen.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                }
            }
        });
        dialog.show(getCallbackSafeFragmentManager(), DIALOG_WHEEL);
    }

    /**
     * The dialog receives the entity through setModel right after creation and before it is shown.
     */
    private void showActivityLogDialog(ActivityLogEntity activityLogModel) {
    	BaseDialog dialog = DialogFactory.createDialog(ActivityLogDialog.class, new Bundle(), null);
    	((ActivityLogDialog)dialog).setModel(activityLogModel);
		dialog.show(getCallbackSafeFragmentManager(), ACTIVITY_LOG_DIALOG_TAG);
    }
	
	/**
	 * Publishes the current city's coordinates globally. A capital X of -1 means none is stored
	 * yet, so the first settlement seen in the process is also recorded as the capital; later
	 * calls leave the capital unchanged.
	 */
	private void updateCityCoordinates() {
		final int cityX = model.getCityX();
		PelriRelV6App.setUserCurrentCityX(cityX);
		final int cityY = model.getCityY();
		PelriRelV6App.setUserCurrentCityY(cityY);
		boolean firstCapitalUpdate = PelriRelV6App.getUserCapitalX() == -1;
		if (firstCapitalUpdate) {
			PelriRelV6App.setUserCapitalX(cityX);
			PelriRelV6App.setUserCapitalY(cityY);
		}
	}

	/**
	 * Only the positive button acts: it loads the realm whose id the model provides. The dialog is
	 * shown on getFragmentManager rather than the callback-safe manager used elsewhere.
	 */
	private void openNewRealmsDialog() {
		String greetingText = getRealString(R.string.new_realm);
		String message = model.getNewRealmPromotionMessage();
		Bundle bundle = NewRealmDialog.createDialogArgs(greetingText, message);
		BaseDialog dialog = DialogFactory.createDialog(NewRealmDialog.class, bundle, new BaseDialog.DialogListener() {
			@Override
			public void onClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
				switch (viewId) {
				case DialogScreen.BUTTON_POSITIVE:
					int id = model.getNewRealmId();
					controller.loadNewRealm(id);
					break;
				}
			}
		});
		dialog.show(getFragmentManager(), "VillageView");
	}

	/**
	 * The positive button is labelled with the premium string and opens the returning-emperor
	 * offer through the controller. Other buttons take no action here.
	 */
	private void openReturningEmperorDialog() {
		String dialogTitle = getRealString(R.string.welcome_back);
		String message = model.getWelcomeBackMessage();

		Bundle bundle = new Bundle();
		bundle.putInt("positive_bnt_txt_id", R.string.premium);
		bundle.putBoolean("positive_bnt", true);
		bundle.putString("title_txt", dialogTitle);
		bundle.putString("msg_txt", message);

		BaseDialog dialog = DialogFactory.createDialog(BaseDialog.class, bundle, new BaseDialog.DialogListener() {

			@Override
			public void onClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
				switch (viewId) {
				case DialogScreen.BUTTON_POSITIVE:
					controller.openReturningEmperor();
					break;
				}
			}
		});
		dialog.show(getFragmentManager(), "Welcome back");
	}

	/**
	 * Registers the right notification column with uiHider so it slides in and out from the right.
	 * The polls icon and the add-friend art depend on the build's store, and these icons route
	 * clicks to this fragment's onClick.
	 */
	private void initRightWidgets(View view) {
		notificationsContainer = view.findViewById(R.id.village_notification_icons);
		uiHider.handle(NOTIFICATION_ICONS_ON_RIGHT_IDX, notificationsContainer, R.anim.item_right_enter_animation,
				R.anim.item_right_exit_animation, getActivity());
		villageNews = (ImageButton) notificationsContainer.findViewById(R.id.village_news);
		villageNews.setOnClickListener(this);
		villagePolls = (ImageButton) notificationsContainer.findViewById(R.id.village_polls);
		villagePolls.setImageResource(!ReleaseConfigurations.CURRENT_STORE.equals(ReleaseConfigurations.Store.CAFE_BAZAAR) ? R.drawable.hand
				: R.drawable.polls_mailbox);
		villagePolls.setOnClickListener(this);
		villageTavernWidget = notificationsContainer.findViewById(R.id.village_widget_tavern);
		villageTavernWidgetBadge = notificationsContainer.findViewById(R.id.village_widget_tavern_badge);
		villageTavernWidget.setOnClickListener(this);
		villageTavernWidgetIcon = (ImageView) notificationsContainer.findViewById(R.id.village_widget_tavern_icon);
		addFriendWidget = view.findViewById(R.id.widget_add_friend);
		addFriendWidget.setOnClickListener(this);
		ImageView addFriendIcon = (ImageView) view.findViewById(R.id.widget_add_friend_icon);
		addFriendWidgetPlus = view.findViewById(R.id.widget_add_friend_plus);
		int bgrRes;
		if (ReleaseConfigurations.CURRENT_STORE.equals(ReleaseConfigurations.Store.VIBER)) {
			bgrRes = R.drawable.img_viber_widget_bgr_d;
			((ImageView)addFriendWidgetPlus).setImageResource(R.drawable.img_viber_widget_plus_d);
		} else {
			bgrRes = R.drawable.vk_widget_add_friend;
			addFriendWidgetPlus = view.findViewById(R.id.widget_add_friend_plus);
		}
		addFriendIcon.setBackgroundResource(bgrRes);
	}

	/**
	 * The fyber icon's drawable must be an AnimationDrawable, because updateFyber starts and stops
	 * it. The three mission layouts get index tags so that, once updateMissionIcon attaches the
	 * shared listener, their clicks reach onBottomBarMenuItemClicked.
	 */
	private void initLeftWidgets(View view) {
		topLeftIconsContainer = (LinearLayout) view.findViewById(R.id.village_top_left_icons);
		uiHider.handle(TOP_LEFT_CONTAINER_IDX, topLeftIconsContainer, R.anim.item_left_enter_animation,
				R.anim.item_left_exit_animation, getActivity());
		villageFyberWidget = (FrameLayout) topLeftIconsContainer.findViewById(R.id.village_fyber_widget);
		villageFyberWidget.setOnClickListener(this);
		villageFyberWidgetIcon = (ImageView) topLeftIconsContainer.findViewById(R.id.village_fyber_widget_icon);
		villageFyberWidgetAnimation = (AnimationDrawable) villageFyberWidgetIcon.getDrawable();
		View missionsContainer = view.findViewById(R.id.village_mission_icons);
		uiHider.handle(MISSIONS_CONTAINER_IDX, missionsContainer, R.anim.item_left_enter_animation, R.anim.item_left_exit_animation,
				getActivity());
		incomingAttacksLayout = (ViewGroup) view.findViewById(R.id.village_incoming_attacks_layout);
		incomingAttacksBadge = (TextView) view.findViewById(R.id.village_incoming_attacks_badge);
		incomingAttacksLayout.setTag(INCOMING_ATTACKS_ICON_IDX);
		allianceAttacksLayout = (ViewGroup) view.findViewById(R.id.village_alliance_attacks_layout);
		allianceAttacksBadge = (TextView) view.findViewById(R.id.village_alliance_attacks_badge);
		allianceAttacksLayout.setTag(ALLIANCE_MISSIONS_ICON_IDX);
		personalMissionsLayout = (ViewGroup) view.findViewById(R.id.village_personal_missions_layout);
		personalMissionsBadge = (TextView) view.findViewById(R.id.village_personal_missions_badge);
		personalMissionsLayout.setTag(PERSONAL_MISSIONS_ICON_IDX);
	}

	/**
	 * Both the scroll menu and the footer pattern use the footer animations in uiHider, so they
	 * hide and show together.
	 */
	private void initBottomBar(View view) {
		ViewGroup bottomBarContainer = (ViewGroup) view.findViewById(R.id.village_bottom_bar);
		villageBottomBarMenuItemsContainer = (HorizontalScrollMenu) bottomBarContainer.findViewById(R.id.village_bottom_bar_menu);
		menuItemsContainer = view.findViewById(R.id.scroll_view);
		uiHider.handle(FOOTER_SCROLL_MENU_IDX, menuItemsContainer, R.anim.footer_enter_animation,
				R.anim.footer_exit_animation, getActivity());
		footerBackgroundPattern = (ImageView) view.findViewById(R.id.footer_center);
		uiHider.handle(FOOTER_BACKGROUND_IDX, footerBackgroundPattern, R.anim.footer_enter_animation, R.anim.footer_exit_animation,
				getActivity());
		initFooterSideIcons(bottomBarContainer);
		createBottomBar();
	}

	/**
	 * Wires the global-map and messages panels at the footer corners. Each panel waits for layout,
	 * then slides its margin negative by its ornament's width, pushing the ornament off screen.
	 * Example: a 48 px ornament animates the margin from 0 to -48.
	 */
	private void initFooterSideIcons(ViewGroup bottomBar) {
		globalMapItem = (ImageView) bottomBar.findViewById(R.id.footer_left_icon);
		globalMapItem.setVisibility(View.VISIBLE);
		globalMapLabel = (TextView) bottomBar.findViewById(R.id.label_panel_left);
		globalMapLabel.setVisibility(View.VISIBLE);
		leftMainElement = (ImageView) bottomBar.findViewById(R.id.footer_left);
		rightMainElement = (ImageView) bottomBar.findViewById(R.id.footer_right);
		footerLeftPanel = bottomBar.findViewById(R.id.footer_left_panel);
		footerHiddenElementLeft = (ImageView) bottomBar.findViewById(R.id.footer_side_ornament_left);
		ViewTreeObserver obsLeft = footerLeftPanel.getViewTreeObserver();
		final ViewTreeObserverCompat vtoLeft = new ViewTreeObserverCompat(obsLeft);
		vtoLeft.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			private boolean started = false;

			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				// Width 0 means the ornament is not measured yet. The listener keeps waiting for a
				// later layout pass instead of animating to a zero margin.
				final int margin = - footerHiddenElementLeft.getWidth();
				if(!started && margin != 0) {
					final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) footerLeftPanel.getLayoutParams(); 
					ValueAnimator animator = ValueAnimator.ofInt(params.leftMargin, margin);
					animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator valueAnimator) {
							params.leftMargin = (Integer) valueAnimator.getAnimatedValue();
							footerLeftPanel.requestLayout();
						}
					});
					animator.addListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							// The left slide is the one that triggers the special-offer check when
							// it ends, so the prompt waits for the entry animation.
							checkSpecialOfferPrompt();
						}
					});
					animator.setInterpolator(new DecelerateInterpolator());
					animator.setDuration(initialSideElementsOffsetDuration);
					animator.start();
					started = true;
				} 
				
				// The listener removes itself only after the animation has started, so the slide
				// runs once per view creation.
				if(started && vtoLeft.isAlive()) {
					vtoLeft.removeOnGlobalLayoutListener(this);
				}
			}
		});
		// The tag carries the global-map index into onBottomBarMenuItemClicked. The panel around
		// the icon is what uiHider hides.
		globalMapItem.setTag(GLOBAL_MENU_ITEM_IDX);
		globalMapItem.setOnClickListener(onBottomBarMenuItemClickedListener);
		uiHider.handle(GLOBAL_MENU_ITEM_IDX, footerLeftPanel, R.anim.item_left_enter_animation,
				R.anim.item_left_exit_animation, getActivity());
		messagesLabel = (TextView) bottomBar.findViewById(R.id.label_panel_right);
		messagesItem = (ImageView) bottomBar.findViewById(R.id.footer_right_icon_msg);
		messagesBadge = (TextView) bottomBar.findViewById(R.id.messages_badge);
		footerRightPanel = bottomBar.findViewById(R.id.footer_right_panel);
		messagesItem.setTag(MESSAGES_MENU_ITEM_IDX);
		messagesItem.setOnClickListener(onBottomBarMenuItemClickedListener);
		uiHider.handle(MESSAGES_MENU_ITEM_IDX, footerRightPanel, R.anim.item_right_enter_animation,
				R.anim.item_right_exit_animation, getActivity());
		footerHiddenElementRight = (ImageView) bottomBar.findViewById(R.id.footer_side_ornament_right);
		ViewTreeObserver obsRight = footerRightPanel.getViewTreeObserver();
		final ViewTreeObserverCompat vtoRight = new ViewTreeObserverCompat(obsRight);
		vtoRight.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			private boolean started = false;
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				final int margin = - footerHiddenElementRight.getWidth();
				if(!started && margin != 0) {
					final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) footerRightPanel.getLayoutParams(); 
					ValueAnimator animator = ValueAnimator.ofInt(params.rightMargin, margin);
					animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator valueAnimator) {
							params.rightMargin = (Integer) valueAnimator.getAnimatedValue();
							footerRightPanel.requestLayout();
						}
					});
					animator.setInterpolator(new DecelerateInterpolator());
					animator.setDuration(initialSideElementsOffsetDuration);
					animator.start();
					started = true;
				} 
				
				if(started && vtoRight.isAlive()) {
					vtoRight.removeOnGlobalLayoutListener(this);
				}
			}
		});
	}

	/**
	 * Opens the special offer once per process, when either widget panel advertises a limited
	 * start offer. It is called after the entry slide, after bars reappear in onResume, and from
	 * onUiRefreshed, so whichever comes first after the model arrives wins.
	 */
	private void checkSpecialOfferPrompt() {
		if (null != model && 
			(
				(null != model.getLeftWidgets() &&
				model.getLeftWidgets().hasLimitStartOffer())
				|| (null != model.getRightWidgets() &&
				model.getRightWidgets().hasLimitStartOffer())
			) && !specialOfferShown) {
			specialOfferShown = true;
			controller.openSpecialOffer();
		} 
	}

	/**
	 * Rebuilds the menu from scratch while keeping its scroll offset. The order of the calls below
	 * sets the left-to-right order, and the returned views are kept where later code toggles
	 * visibility.
	 */
	private void createBottomBar() {
		int scrolledX = villageBottomBarMenuItemsContainer.getScrolledX();
		int scrolledY = villageBottomBarMenuItemsContainer.getScrolledY();
		villageBottomBarMenuItemsContainer.clearContent();
		activityLogMenuItem = addBottomBarMenuItem(R.string.menu_item_activity_log, R.drawable.menu_log_activity_selector, ACTIVITY_LOG_MENU_ITEM_IDX);
		questsMenuItem = addBottomBarMenuItem(R.string.menu_item_quests, R.drawable.menu_quests_selector, QUESTS_MENU_ITEM_IDX);
		addBottomBarMenuItem(R.string.menu_item_premium, R.drawable.menu_premium_selector, PREMIUM_MENU_ITEM_IDX);
		shopMenuItem = addBottomBarMenuItem(R.string.shop, R.drawable.icon_market, SHOP_ITEM_IDX);
		allianceMenuItem = addBottomBarMenuItem(R.string.menu_item_alliance, R.drawable.menu_alliance_selector, ALLIANCE_MENU_ITEM_IDX);
		rankingMenuItem = addBottomBarMenuItem(R.string.menu_item_rankings, R.drawable.menu_ranking_selector, RANKING_MENU_ITEM_IDX);
		// The friends ranking item exists only in the VIBER store build with a non-empty saved
		// token.
		if (ReleaseConfigurations.CURRENT_STORE.equals(ReleaseConfigurations.Store.VIBER) && SharedPreferencesUtil.getViberToken() != null
				&& !SharedPreferencesUtil.getViberToken().equals("")) {
			addBottomBarMenuItem(R.string.friends, R.drawable.img_menu_ranking_friends_d, VIBER_RANKING_MENU_ITEM_IDX);
		}
		addBottomBarMenuItem(R.string.menu_item_profile, R.drawable.menu_profile_selector, PROFILE_MENU_ITEM_IDX);
		inventoryMenuItem = addBottomBarMenuItem(R.string.menu_item_inventory, R.drawable.menu_inventory_selector, INVENTORY_MENU_ITEM_IDX);
		politicsMenuItem = addBottomBarMenuItem(R.string.menu_item_politics, R.drawable.menu_politics_selector, POLITICS_MENU_ITEM_IDX);
		helpMenuItem = addBottomBarMenuItem(R.string.menu_item_help, R.drawable.menu_help_selector, HELP_MENU_ITEM_IDX);
		addBottomBarMenuItem(R.string.menu_item_settings, R.drawable.menu_settings_selector, SETTINGS_MENU_ITEM_IDX);
		switchRealmMenuItem = addBottomBarMenuItem(R.string.menu_item_change_realm, R.drawable.img_switch_realm_selector, SWITCH_REALM_ITEM_IDX);
		// The logout item is added only when the store does not require login and is not VIBER.
		// Other builds have no logout entry.
		if (!(ReleaseConfigurations.CURRENT_STORE.state().requiresLogin() || ReleaseConfigurations.CURRENT_STORE.equals(ReleaseConfigurations.Store.VIBER))) {
			addBottomBarMenuItem(R.string.menu_item_logout, R.drawable.img_logout_selector, LOGOUT_REALM_ITEM_IDX);
		}
		villageBottomBarMenuItemsContainer.scrollToPosition(scrolledX, scrolledY);
	}

	/**
	 * Every item shares onBottomBarMenuItemClickedListener, and menuItemIndex is the key later
	 * passed to getMenuItemAt and updateLabel.
	 */
	private View addBottomBarMenuItem(int labelId, int iconId, int menuItemIndex) {
		return villageBottomBarMenuItemsContainer.addMenuItem(labelId, iconId, menuItemIndex,
				onBottomBarMenuItemClickedListener);
	}

	/**
	 * Sets up the top bar. The tablet ornament and the happiness bar are registered with uiHider
	 * on opposite device classes. The location and diamonds headers use the same
	 * measure-then-slide pattern as the footer panels. The resource, population and warning views
	 * are bound for the update methods.
	 */
	private void initTopBar(View view) {
        if (DisplayUtil.isTablet(getActivity())) {
            topBarOrnament = (ImageView) view.findViewById(R.id.top_bar_ornament);
            uiHider.handle(TOP_BAR_ORNAMENT, topBarOrnament, R.anim.header_enter_animation, R.anim.header_exit_animation,
                    getActivity());
        }
		topBarViewMode = (ViewGroup) view.findViewById(R.id.village_top_bar_view);
		topBarViewMode.setTag(THRONE_HALL_MENU_ITEM_IDX);
		uiHider.handle(THRONE_HALL_MENU_ITEM_IDX, topBarViewMode, R.anim.header_enter_animation, R.anim.header_exit_animation,
				getActivity());
		villageLocationLayout = (ViewGroup) view.findViewById(R.id.village_location_layout);
		villageLocationLayout.setTag(LOCATION_HEADER_ITEM);
		villagePictogramLayout = (RelativeLayout) villageLocationLayout.findViewById(R.id.village_pictogram_layout);
		headerHiddenElementLeft = (ImageView) villageLocationLayout.findViewById(R.id.top_bar_side_ornament_left);
		ViewTreeObserver obsLeft = villageLocationLayout.getViewTreeObserver();
		final ViewTreeObserverCompat vtoLeft = new ViewTreeObserverCompat(obsLeft);
		vtoLeft.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			private boolean started = false;
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				final int margin = - headerHiddenElementLeft.getWidth();
				if(!started && margin != 0) {
					final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) villageLocationLayout.getLayoutParams(); 
					ValueAnimator animator = ValueAnimator.ofInt(params.leftMargin, margin);
					animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator valueAnimator) {
							params.leftMargin = (Integer) valueAnimator.getAnimatedValue();
							villageLocationLayout.requestLayout();
						}
					});
					animator.setInterpolator(new DecelerateInterpolator());
					animator.setDuration(initialSideElementsOffsetDuration);
					animator.start();
					started = true;
				} 
				
				if(started && vtoLeft.isAlive()) {
					vtoLeft.removeOnGlobalLayoutListener(this);
				}
			}
		});
		villageHappinessLayout = (ViewGroup) view.findViewById(R.id.village_happiness_layout);
		villageHappinessLayout.setTag(ECONOMY_MENU_ITEM_IDX);
        if (!DisplayUtil.isTablet(getActivity())) {
            uiHider.handle(ECONOMY_MENU_ITEM_IDX, villageHappinessLayout, R.anim.happinessbar_enter_animation,
                    R.anim.happinessbar_exit_animation, getActivity());
        }
		villageDiamondsLayout = (ViewGroup) view.findViewById(R.id.village_diamonds_layout);
		villageDiamondsLayout.setTag(DIAMONDS_HEADER_ITEM);
		villageDiamondIcon = (ImageView) view.findViewById(R.id.village_diamond_icon);
		villageDiamondsInnerLayout = (RelativeLayout) villageDiamondsLayout.findViewById(R.id.village_diamonds_inner_layout);
		uiHider.handle(DIAMONDS_HEADER_ITEM, villageDiamondsLayout, R.anim.item_right_enter_animation,
				R.anim.item_right_exit_animation, getActivity());
		headerHiddenElementRight = (ImageView) villageDiamondsLayout.findViewById(R.id.top_bar_side_ornament_right);
		ViewTreeObserver obsRight = villageDiamondsLayout.getViewTreeObserver();
		final ViewTreeObserverCompat vtoRight = new ViewTreeObserverCompat(obsRight);
		vtoRight.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			private boolean started = false;
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				final int margin = - headerHiddenElementRight.getWidth();
				if(!started && margin != 0) {
					final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) villageDiamondsLayout.getLayoutParams(); 
					ValueAnimator animator = ValueAnimator.ofInt(params.rightMargin, margin);
					animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator valueAnimator) {
							params.rightMargin = (Integer) valueAnimator.getAnimatedValue();
							villageDiamondsLayout.requestLayout();
						}
					});
					animator.setInterpolator(new DecelerateInterpolator());
					animator.setDuration(initialSideElementsOffsetDuration);
					animator.start();
					started = true;
				} 
				
				if(started && vtoRight.isAlive()) {
					vtoRight.removeOnGlobalLayoutListener(this);
				}
			}
		});
		villageWood = (TextView) view.findViewById(R.id.village_wood);
		villageIron = (TextView) view.findViewById(R.id.village_iron);
		villageStone = (TextView) view.findViewById(R.id.village_stone);
		villageGold = (TextView) view.findViewById(R.id.village_gold);
		villageDiamonds = (TextView) view.findViewById(R.id.village_diamonds);
		villageName = (TextView) view.findViewById(R.id.village_name);
		villagePictogram = (ImageView) view.findViewById(R.id.village_pictogram);
		villageType = (ImageView) view.findViewById(R.id.village_type);
		villageHappiness = (TextView) view.findViewById(R.id.village_happiness);
		villageHappinessIcon = (ImageView) view.findViewById(R.id.village_happiness_icon);
		villageHappinessTrend = (ImageView) view.findViewById(R.id.village_happiness_trend_icon);
		villagePopulation = (TextView) view.findViewById(R.id.village_population);
		woodLimitIcon= (ImageView) view.findViewById(R.id.warning_yellow_wood);
		ironLimitIcon= (ImageView) view.findViewById(R.id.warning_yellow_iron);
		stoneLimitIcon= (ImageView) view.findViewById(R.id.warning_yellow_stone);
		goldLimitIcon= (ImageView) view.findViewById(R.id.warning_yellow_gold);
		populationWarningIcon = (ImageView) view.findViewById(R.id.warning_green_population);
		populationLimitIcon= (ImageView) view.findViewById(R.id.warning_yellow_population);
		topBarbarianThreatLayout = view.findViewById(R.id.village_barbarian_threat_layout);
		barbarianThreatDivider = view.findViewById(R.id.barbarian_vertical_divider);
		topBarbarianThreatLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				controller.openBarbarianThreat();
			}
		});
		barbarianThreatIcon = (ImageView) view.findViewById(R.id.barbarian_threat_icon);
	}

	/**
	 * Swaps in the red diamond and resizes it relative to the drawable's intrinsic size. Example:
	 * a 40x40 drawable is animated from 64x64 down to 52x52.
	 */
	private void animatePromoDiamond() {
		villageDiamondIcon.setImageResource(R.drawable.diamond_red);
		int diamondWidth = villageDiamondIcon.getDrawable().getIntrinsicWidth();
		int diamondHeight = villageDiamondIcon.getDrawable().getIntrinsicHeight();
		ResizeAnimation resizeAnim = new ResizeAnimation(villageDiamondIcon, diamondWidth * 1.6, diamondHeight * 1.6,
				diamondWidth * 1.3, diamondHeight * 1.3);
		villageDiamondIcon.startAnimation(resizeAnim);
	}
	
	/**
	 * Chooses one of two renderers. In 2D mode the isometric view gets this fragment as tap and
	 * timer listener, the curtains are hidden, and the 3D child fragment is removed at once. In 3D
	 * mode the child fragment is reset and initialised, and the curtains stay until
	 * onVillageLoaded.
	 */
	private void initMainView(View view) {
		leftCurtainView =  view.findViewById(R.id.left_curtain);
		rightCurtainView =  view.findViewById(R.id.right_curtain);
		if (!PelriRelV6App.getShouldShow3DVillage()) {
			villageMainView = (IsometricVillageView) view.findViewById(R.id.village_main_view);
			villageMainView.setVisibility(View.VISIBLE);
			villageMainView.setOnTileTapListener(this);
			villageMainView.setOnVillageTimerFinishedListener(this);
			leftCurtainView.setVisibility(View.GONE);
			rightCurtainView.setVisibility(View.GONE);
			FragmentManager fm = getChildFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.remove(fm.findFragmentById(R.id.village_main_view_3d));
			ft.commit();
			// Executing the removal synchronously means later findFragmentById calls for the 3D
			// container return null in 2D mode.
			fm.executePendingTransactions();
		} else {
			FrameLayout villageWrapper = (FrameLayout) view.findViewById(R.id.ddd_wrapper);
			villageWrapper.setVisibility(View.VISIBLE);
			FragmentManager fm = getChildFragmentManager();
			ioVillageView = (IOVillageView) fm.findFragmentById(R.id.village_main_view_3d);
			ioVillageView.clear();
			ioVillageView.init(this, DisplayUtil.isTablet(getActivity()));
		}
		// topAndBottomBar is 0, so the root's usable range runs from 0 to the full screen height
		// in pixels.
		int screenHight = getResources().getDisplayMetrics().heightPixels;
		int topAndBottomBar = 0;
		viewRoot.setTopPoint(topAndBottomBar);
		viewRoot.setBottomPoint(screenHight - topAndBottomBar);
	}

	/**
	 * Order matters. updateCurrentSettlementInfo recomputes isAllianceHolding before the top bar
	 * and listeners read it. updateMainView runs before checkDiamondsDialog, and firstUpdate is
	 * cleared only after a full pass, which logout(true) relies on.
	 */
	@Override
	protected void updateUI() {
		// Runs even with a null model, so a dismiss request in params is honoured before any data
		// exists.
		updateGuestRegister(params);
		if (model != null) {
			UserSingleton.getInstance().setIsInTutorial(isInTutorial);
			updateUserId();
			updateCurrentSettlementInfo();
			setHasAlliance();
			updateTopBar();
			updateBottomBar();
			updateHoldings();
			updateMissions(model);
			updateNewsAndPolls();
			updatePromotions();
			checkForNotifications();
			updateCityCoordinates();
			updateTutorial();
			// A new model re-arms the single-tap guard used by onClick.
			clickOnce = false;
			widgetManager.update(model);
			updateMainView();
			checkDiamondsDialog(true);
			firstUpdate = false;
			PelriRelV6App.setHasShop(model.hasItemShop() && !isInTutorial);
		}
	}

	/**
	 * Plays the diamond-gain animation when the stored balance is known and lower than the new
	 * one. Example: stored 100 and new 150 plays it; stored -1 only records 150. The balance is
	 * stored in both cases, so each comparison is against the previous update.
	 */
	private void checkDiamondsDialog(boolean shouldCheckForClouds) {
		if (AnimationUtil.shouldShowAnimation()) {
			if (getDiamondsCount() >= 0 && getDiamondsCount() < model.getResources().getAvailableDiamonds()) {
				CloudsDialog cloudsDialog = null;
				// onVillageLoaded passes false, because the clouds dialog it is dismissing may
				// still be attached.
				if (shouldCheckForClouds) {
					cloudsDialog = (CloudsDialog) getActivity().getSupportFragmentManager().findFragmentByTag("CloudsDialog");
				}
				if (cloudsDialog == null) {
					disableRoot();
					blockScreen();
					// Any earlier pending show is cancelled first, so rapid updates queue at most
					// one animation.
					if (checkDiamondsRunnable != null && animationHandler != null) {
						animationHandler.removeCallbacks(checkDiamondsRunnable);
					}
					final DiamondAnimationDialog diamondAnimationDialog = DiamondAnimationDialog.getInstance(new AnimationLayerDialog.OnAnimationEndListener() {
						@Override
						public void onAnimationEnd() {
							enableRoot();
							unblockScreen();
						}
					});
					checkDiamondsRunnable = new Runnable() {
						@Override
						public void run() {
							diamondAnimationDialog.show(getCallbackSafeFragmentManager(), "DiamondAnimationDialog");
						}
					};
					// The dialog is shown 250 ms later on animationHandler. Its end listener
					// re-enables the root and unblocks the screen taken above.
					animationHandler.postDelayed(checkDiamondsRunnable, 250);
				}
			}
			setDiamondsCount(model.getResources().getAvailableDiamonds());
		}
	}

	/**
	 * Alliance castles and rally points keep their own counter. Switching between an alliance
	 * settlement and a personal one compares each balance with its own previous value instead of
	 * the other's.
	 */
	public void setDiamondsCount(int count) {
		if (PelriRelV6App.getCurrentSettlementType() == VILLAGE_ALLIANCE_CASTLE
				|| PelriRelV6App.getCurrentSettlementType() == VILLAGE_ALLIANCE_RALLY_POINT) {
			allianceDiamondsCount = count;
		} else {
			diamondsCount = count;
		}
	}

	public int getDiamondsCount() {
		return PelriRelV6App.getCurrentSettlementType() == VILLAGE_ALLIANCE_CASTLE || PelriRelV6App.getCurrentSettlementType() == VILLAGE_ALLIANCE_RALLY_POINT ? allianceDiamondsCount : diamondsCount;
	}

	/**
	 * Pushes the model into the pre-created HoldingsDialog, if present. The location header shows
	 * only with several personal holdings or any alliance holding; otherwise it is made invisible
	 * and removed from uiHider, so showAll cannot slide it back in.
	 */
	private void updateHoldings() {
		HoldingsDialog holdingsDialog = (HoldingsDialog) getDialog("HoldingsDialog");
		if (holdingsDialog != null) {
			holdingsDialog.update(model);
		}
		if ((model.getHoldings() != null && ((model.getHoldings().getPersonal() != null && model.getHoldings().getPersonal().hasMultipleHoldings()) || 
				(model.getHoldings().getAlliance() != null && model.getHoldings().getAlliance().hasHoldings())))) {
			villageLocationLayout.setVisibility(View.VISIBLE);
			uiHider.handle(LOCATION_HEADER_ITEM, villageLocationLayout, R.anim.item_left_enter_animation, R.anim.item_left_exit_animation,
					getActivity());
		} else {
			villageLocationLayout.setVisibility(View.INVISIBLE);
			uiHider.removeAndClearAnimations(LOCATION_HEADER_ITEM);
		}
	}
	
	/**
	 * Three outcomes. A dismiss key closes the register dialog. A message while the app-wide flag
	 * is set shows the dialog, unless one is already attached. A message without the flag only
	 * sets the flag, so the first update with a message shows nothing and the next one shows the
	 * dialog.
	 */
	private void updateGuestRegister(Bundle params) {
		if (params != null && params.containsKey(VillageView.ARG_DISMISS_REGISTER_DIALOG)) {
			dismissGuestRegisterDialog();
		} else {
			String guestMsg = model == null ? null : model.getGuestRegisterMessage();
			boolean showGuestReg = PelriRelV6App.getShowGuestRegister();
			
			if ((guestMsg != null) && showGuestReg) {
				if (!forceRegisterDialogShown()) {
					// The quest listener is told first, the same notification a quests-menu click
					// sends.
					notifyQuestsMenuItemClicked();
					showGuestRegisterDialog(guestMsg);
				}
			} else if (guestMsg != null) {
				PelriRelV6App.setShowGuestRegister(true);
			}
		}
	}

	private void dismissGuestRegisterDialog() {
		BaseActivity.CallbackSafeFragmentManager fragmentManager = getCallbackSafeFragmentManager();
		DialogFragment forceRegisterDialog = (DialogFragment) fragmentManager.findFragmentByTag("registerDialog");
		if (forceRegisterDialog != null) {
			fragmentManager.dismissDialogFragment(forceRegisterDialog);
		}
	}

	/**
	 * Blocks the screen, then picks a dialog from the partner code: "gso", "vbr" or the generic
	 * form. registerClicked makes each button act once. If the "vbr" data has neither usable
	 * config, no dialog is built and the screen is unblocked at the end.
	 */
	private void showGuestRegisterDialog(String guestMsg) {
		blockScreen();
		DialogFragment dialog = null;
		String name;
		
		if (model.getSignWithPartnerData() != null && model.getSignWithPartnerData().getSignWithPartner() != null
				&& model.getSignWithPartnerData().getSignWithPartner().equals("gso")) {
			
			name = model.getSignWithPartnerData().getPopupsConfigs().getChangeUsername().getPrefilledFields().getUsername();
			registerClicked = false;
			dialog = ForceRegisterGoogleDialog.getInstance(guestMsg, name, "gso", false, new View.OnClickListener() {

				
				@Override
				public void onClick(View v) {
					// The first tap unblocks, dismisses the dialog and clears the model's message,
					// so the next update does not raise the dialog again.
					if (!registerClicked) {
						unblockScreen();
						dismissGuestRegisterDialog();
						registerClicked = true;
						model.setGuestRegisterMessage(null);
					}
				}
			});
		} else if (model.getSignWithPartnerData() != null && model.getSignWithPartnerData().getSignWithPartner() != null
				&& model.getSignWithPartnerData().getSignWithPartner().equals("vbr")) {
			
			if (model.getSignWithPartnerData().getPopupsConfigs() != null &&
					model.getSignWithPartnerData().getPopupsConfigs().getChangeUsername() != null &&
					model.getSignWithPartnerData().getPopupsConfigs().getChangeUsername().getRequiredFields() != null &&
					model.getSignWithPartnerData().getPopupsConfigs().getChangeUsername().getRequiredFields().length > 0 &&
					model.getSignWithPartnerData().getPopupsConfigs().getChangeUsername().getRequiredFields()[0].equals("username")) {
				
				name = model.getSignWithPartnerData().getPopupsConfigs().getChangeUsername().getPrefilledFields().getUsername();
				registerClicked = false;
				dialog = ForceRegisterGoogleDialog.getInstance(guestMsg, name, "vbr", model.getSignWithPartnerData().getPopupsConfigs().getChangeUsername().isCanBeClosed(), new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!registerClicked) {
							unblockScreen();
							dismissGuestRegisterDialog();
							registerClicked = true;
							model.setGuestRegisterMessage(null);
						}
					}
				});
			} else if (model.getSignWithPartnerData().getPopupsConfigs() != null && model.getSignWithPartnerData().getPopupsConfigs().getViberConnect() != null) {
				registerClicked = false;
				dialog = ForceConnectWithViberDialog.getInstance(guestMsg, model.getSignWithPartnerData().getPopupsConfigs().getViberConnect().isCanBeClosed(),
						new View.OnClickListener() {


					@Override
					public void onClick(View v) {
						// The connect button starts the external sign-in flow without setting
						// registerClicked, so it can be tapped again. The guest button sets the
						// guard before continuing as guest.
						if (!registerClicked) {
							switch (v.getId()) {
							case R.id.viber_connect:
								onViberConnect();
								break;
							case R.id.viber_guest:
								if (!registerClicked) {
									registerClicked = true;
									controller.continueAsGuest();
								}
								break;
							default:
								break;
							}
						}
					}
				});
			}
		} else {
			registerClicked = false;
			dialog = ForceRegisterDialog.getInstance(guestMsg, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The generic dialog only asks the controller to load the registration screen,
					// once per dialog instance.
					if (!registerClicked) {
						controller.loadRegister();
						registerClicked = true;
					}
				}
			});
		}
		
		if (dialog != null) {
			// Tutorial-style dialogs get a listener whose dismiss callback releases the block
			// taken at the start of this method.
			if (dialog instanceof BaseTutorialDialog) {
				((BaseTutorialDialog) dialog).setTutorialBalloonListener(new BaseTutorialDialog.TutorialDialogListener() {
					@Override
					public void onTutorialDialogShown() {
					}

					@Override
					public void onTutorialDialogDismissed() {
						unblockScreen();
					}
				});
			}
			dialog.show(getCallbackSafeFragmentManager(), "registerDialog");
		} else {
			unblockScreen();
		}
	}
	
	/**
	 * Request code 2103 is matched in onActivityResult, which reads the token from the result.
	 */
	private void onViberConnect() {
		Intent intent = new Intent(getActivity(), ViberIntentHandlerActivity.class);
		startActivityForResult(intent, 2103);
	}

	/**
	 * A user id of 0 in the singleton means none was set in this process. The first model to
	 * arrive fires the login trackers once; retention is reported only when a first-login
	 * timestamp was saved.
	 */
	private void updateUserId() {
		boolean isFirstLogin = UserSingleton.getInstance().getUserId() == 0;
		final int id = model.getUserId();
		UserSingleton.getInstance().setUserId(id);
		if (isFirstLogin) {
			AppsFlyerTracker.track("Login", getActivity());
			JoyGameTracker.trackEvent("rsu5nt");
			long loginTimestamp = SharedPreferencesUtil.getLong(FIRST_LOGIN_DATE, 0);
			FlurryTracker.logLogin(loginTimestamp);
			if (loginTimestamp != 0) {
				// Retention is expressed in whole days since the stored first-login timestamp and
				// sent to two trackers.
				int daysSinceFirstLogin = TrackersUtil.getDaysSinceFirstLogin(loginTimestamp);
				AppsFlyerTracker.trackRetention(daysSinceFirstLogin, getActivity());
				JoyGameTracker.trackRetention(daysSinceFirstLogin);
			}
			GoogleAnalyticsTracker.track("Main", "Login");
		}
	}

	/**
	 * The tutorial button is registered with uiHider only while a tutorial runs. Otherwise it is
	 * removed, so showAll does not bring it back.
	 */
	private void updateTutorial() {
		if (isInTutorial) {
			tutorialButton.setVisibility(View.VISIBLE);
			uiHider.handle(TUTORIAL_ICON_IDX, tutorialButton, R.anim.item_right_enter_animation, R.anim.item_right_exit_animation,
					getActivity());
		} else {
			tutorialButton.setVisibility(View.GONE);
			uiHider.removeAndClearAnimations(TUTORIAL_ICON_IDX);
		}
	}

	private void setHasAlliance() {
		boolean hasAlliance = model.getHasAlliance();
		PelriRelV6App.setHasAlliance(hasAlliance);
	}

	private void updatePromotions() {
		boolean hasPromotionBonus = model.getHasSecondPurchaseBonus();
		if (hasPromotionBonus) {
			animatePromoDiamond();
		} else {
			clearDiamondAnimation();
		}
	}

	/**
	 * Stops the resize animation, restores the looping drawable, and starts it only when it is not
	 * already running.
	 */
	private void clearDiamondAnimation() {
		villageDiamondIcon.clearAnimation();
		villageDiamondIcon.setImageResource(R.drawable.animation_diamond_widget);
		AnimationDrawable animationDrawable = (AnimationDrawable) villageDiamondIcon.getDrawable();
		if (!animationDrawable.isRunning()) {
			animationDrawable.start();
		}
	}

	/**
	 * Publishes id, name, numeric form and type of the current settlement. A name that does not
	 * parse as an integer yields number 0: "12" gives 12, "North" gives 0. isAllianceHolding is
	 * then derived from the stored type.
	 */
	private void updateCurrentSettlementInfo() {
		if (model != null) {
			int currentSettlementId = model.getVillageId();
			PelriRelV6App.setCurrentSettlemetnId(currentSettlementId);
			String settlementName = model.getName();
			PelriRelV6App.setCurrentSettlementName(settlementName);
			
			try {
				int number  = Integer.parseInt(settlementName);
				PelriRelV6App.setCurrentSettlementNumber(number);
			} catch (Exception e) {
				PelriRelV6App.setCurrentSettlementNumber(0);
			}
			
			int settlementType = model.getVillageType();
			PelriRelV6App.setCurrentSettlementType(settlementType);
			isAllianceHolding = PelriRelV6App.isAllianceHolding(PelriRelV6App.getCurrentSettlementType());
		}
	}

	/**
	 * News and polls are hidden in either tutorial. Outside it, polls need both a poll and its
	 * glow flag. The add-friend widget appears for the VKONTAKTE login type or an active partner
	 * invite widget, and the tavern widget follows the model.
	 */
	private void updateNewsAndPolls() {
		if (!isInTutorial && !isInTutorialOne) {
			if (model.getHasNews()) {
				villageNews.setVisibility(View.VISIBLE);
			} else {
				villageNews.setVisibility(View.GONE);
			}
			if (model.getHasPoll() && model.getHasPollGlow()) {
				villagePolls.setVisibility(View.VISIBLE);
			} else {
				villagePolls.setVisibility(View.GONE);
			}
		} else {
			villageNews.setVisibility(View.GONE);
			villagePolls.setVisibility(View.GONE);
		}
		boolean showAddFriend = UserSingleton.getInstance().getLoginType() == UserSingleton.LoginType.VKONTAKTE || hasViberWidget();
		addFriendWidget.setVisibility(showAddFriend ? View.VISIBLE : View.GONE);
		// Any earlier repeating pulse is cancelled before a new one may be posted, so repeated
		// updates keep a single chain.
		animationHandler.removeCallbacks(addFriendAnimationRunnable);
		if (showAddFriend && model.hasInvites()) {
			addFriendWidgetPlus.setVisibility(View.VISIBLE);
			if (addFriendAnimationRunnable == null) {
				// The runnable reposts itself every 7000 ms and plays the pulse only while
				// uiReady. Hidden screens keep the timer running without animating.
				addFriendAnimationRunnable = new Runnable() {
					@Override
					public void run() {
						if (uiReady) {
							runAddFriendAnimation();
						}
						animationHandler.postDelayed(this, 7000);
					}
				};
			}
			animationHandler.postDelayed(addFriendAnimationRunnable, 7000);
		} else {
			addFriendWidgetPlus.setVisibility(View.GONE);
		}
		if (model.getTavern() != null && model.getTavern().show()) {
			villageTavernWidget.setVisibility(View.VISIBLE);
			// ImageView skips setImageResource when the resource id is unchanged, so clearing to 0
			// first forces the tavern drawable to be applied again.
			villageTavernWidgetIcon.setImageResource(0);
			villageTavernWidgetIcon.setImageResource(R.drawable.widget_tavern);
			if (model.getTavern().showNotification()) {
				villageTavernWidgetBadge.setVisibility(View.VISIBLE);
			} else {
				villageTavernWidgetBadge.setVisibility(View.GONE);
			}
		} else {
			villageTavernWidget.setVisibility(View.GONE);
		}
		updateFyber();
	}

	/**
	 * True only when the partner is "vbr" and an invite widget config exists and reports itself
	 * active. A null anywhere along the chain gives false.
	 */
	private boolean hasViberWidget() {
		return model.getSignWithPartnerData() != null 
				&& model.getSignWithPartnerData().getSignWithPartner() != null
				&& model.getSignWithPartnerData().getSignWithPartner().equals("vbr")
				&& model.getSignWithPartnerData().getWidgetsConfigs() != null
				&& model.getSignWithPartnerData().getWidgetsConfigs().getInvite() != null
				? model.getSignWithPartnerData().getWidgetsConfigs().getInvite().isActive()
				: false;
	}

	/**
	 * Three 300 ms steps: rotate by +45 while growing to 1.25x, rotate by -90, then return to
	 * absolute rotation 0 and scale 1.0, about 900 ms in all. The last step sets a null listener
	 * so the chain stops.
	 */
	private void runAddFriendAnimation() {
		addFriendWidgetPlus.animate().setDuration(300).rotationBy(45).scaleX(1.25f).scaleY(1.25f).setInterpolator(new LinearInterpolator())
				.setListener(new AnimatorListenerAdapter() {

					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						addFriendWidgetPlus.animate().rotationBy(-90).setDuration(300).setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								super.onAnimationEnd(animation);
								addFriendWidgetPlus.animate().rotation(0).scaleX(1.0f).scaleY(1.0f).setDuration(300).setListener(null);
							}
						});
					}
				});
	}
	
	/**
	 * Runs only in stores that support AD_PLATFORM. The widget and its frame animation show while
	 * the model allows viewing or has an amount above 0 to claim; otherwise both are hidden and
	 * stopped.
	 */
	private void updateFyber() {
		if (ReleaseConfigurations.CURRENT_STORE.supports(ReleaseConfigurations.Feature.AD_PLATFORM)) {
			VillageEntity.FyberInfo fyberInfo = model.getFyberInfo();
			if (fyberInfo != null && (fyberInfo.canView() || fyberInfo.getAmountCanClaim() > 0)) {
				villageFyberWidget.setVisibility(View.VISIBLE);
				villageFyberWidgetAnimation.start();
			} else {
				villageFyberWidget.setVisibility(View.GONE);
				villageFyberWidgetAnimation.stop();
			}
		}
	}
	
	/**
	 * A count of 1 shows the icon without a number, counts above 1 show the number, and 0 hides
	 * the icon and detaches its click listener. Example: 3 shows "3"; 1 shows a bare icon.
	 */
	private void updateMissionIcon(int attacksCount, ViewGroup attackLayout, TextView attackBadge) {
		if (attacksCount > 0) {
			if (attacksCount > 1) {
				attackBadge.setText(String.valueOf(attacksCount));
				attackBadge.setVisibility(View.VISIBLE);
			} else {
				attackBadge.setVisibility(View.GONE);
			}

			attackLayout.setVisibility(View.VISIBLE);
			setViewOnClickListener(attackLayout, onBottomBarMenuItemClickedListener);
		} else {
			setViewOnClickListener(attackLayout, null);
			attackBadge.setVisibility(View.GONE);
			attackLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Both tutorials hide the feature items. Outside them, the shop needs hasItemShop, and the
	 * activity log shows only with session logs, changed only when a tab bar exists. Badges and
	 * the switch-realm item are updated in every case.
	 */
	private void updateBottomBar() {
		if (!isInTutorial && !isInTutorialOne) {
			inventoryMenuItem.setVisibility(View.VISIBLE);
			questsMenuItem.setVisibility(View.VISIBLE);
			VillageEntity.BottomMenuHint questHint = model.getQuestHint();
			if (questHint != null) {
				showQuestsHint(questHint);
			}
			notifyQuestMenuVisible();
			allianceMenuItem.setVisibility(View.VISIBLE);
			politicsMenuItem.setVisibility(View.VISIBLE);
			if (model.hasItemShop() && !isInTutorial) {
				shopMenuItem.setVisibility(View.VISIBLE);
			} else {
				shopMenuItem.setVisibility(View.GONE);
			}
			if (model.getTabBar() != null) {
				if (model.getTabBar().getSessionLogsCount() > 0) {
					activityLogMenuItem.setVisibility(View.VISIBLE);
				} else {
					activityLogMenuItem.setVisibility(View.GONE);
				}
			}
 		} else {
			questsMenuItem.setVisibility(View.GONE);
			allianceMenuItem.setVisibility(View.GONE);
			politicsMenuItem.setVisibility(View.GONE);
			activityLogMenuItem.setVisibility(View.GONE);
			inventoryMenuItem.setVisibility(View.GONE);
			shopMenuItem.setVisibility(View.GONE);
		}
		updateBadges();
		if (model.getHasChangeRealm()) {
			switchRealmMenuItem.setVisibility(View.VISIBLE);
		} else {
			switchRealmMenuItem.setVisibility(View.GONE);
		}
	}

	/**
	 * After showAfter seconds a popup with the quest goal appears above the quests item, grows in
	 * over 350 ms, and 4000 ms later fades over 300 ms before being dismissed. Example: showAfter
	 * 3 shows it at 3000 ms and removes it at about 7300 ms.
	 */
	private void showQuestsHint(final VillageEntity.BottomMenuHint questHint) {
        animationHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                View questHintView = getActivity().getLayoutInflater().inflate(R.layout.bottom_bar_hint_layout, null);
                int hideHintAfterMillis = 4000;
                final TextView menuItemHint = (TextView) questHintView.findViewById(R.id.bottom_bar_menu_item_hint);
                menuItemHint.setText(questHint.getGoal());
                hintPopup = new PopupWindow(questHintView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (!hintShown) {
                    // The negative y offset lifts the popup by 1.2 item heights above the
                    // drop-down position. Example: a 100 px item gives -120. hintShown prevents a
                    // second popup showing while one is up.
                    hintPopup.showAsDropDown(questsMenuItem, -20, (int) ((questsMenuItem.getHeight() * -1) * 1.2));
                    hintShown = true;
                }
                ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(menuItemHint, View.SCALE_X, 0, 1);
                ObjectAnimator alphaUp = ObjectAnimator.ofFloat(menuItemHint, View.ALPHA, 0f, 1f);
                AnimatorSet showHintAnimation = new AnimatorSet();
                showHintAnimation.setDuration(350).playTogether(scaleUpX, alphaUp);
                showHintAnimation.start();
                animationHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(menuItemHint, View.SCALE_X, 1, 0.2f);
                        ObjectAnimator alphaDown = ObjectAnimator.ofFloat(menuItemHint, View.ALPHA, 1f, 0f);
                        AnimatorSet hideHintAnimation = new AnimatorSet();
                        hideHintAnimation.setDuration(300).addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                if (hintPopup != null) {
                                    hintPopup.dismiss();
                                }
                                // Clearing hintShown after dismissal lets a later update show a
                                // new hint.
                                hintPopup = null;
                                hintShown = false;
                            }
                        });
                        hideHintAnimation.playTogether(scaleDownX, alphaDown);
                        hideHintAnimation.start();
                    }
                }, hideHintAfterMillis);
            }
        }, questHint.getShowAfter() * 1000);
    }

	private void notifyQuestMenuVisible() {
		if (questListener != null) {
			questListener.onQuestMenuVisible();
		}
	}

	/**
	 * Updates the quests mark, the messages count and three numeric menu badges. INVISIBLE keeps
	 * the badge's space in the layout. For non-babysitter sessions the visit count goes to index
	 * LOGOUT_REALM_ITEM_IDX - 2, which is 8.
	 */
	private void updateBadges() {
		VillageEntity.TabBar tabBar = model.getTabBar();
		updateQuestsBadge(tabBar);
		int messages = tabBar.getMessageCount();
		if (messages > 0) {
			messagesBadge.setText(String.valueOf(messages));
			messagesBadge.setVisibility(View.VISIBLE);
		} else {
			messagesBadge.setVisibility(View.INVISIBLE);
		}
		if (!PelriRelV6App.isBabySitter()) {
			int babysitterVisits = tabBar.getBabysitterVisitCount();
			updateMenuItemBadge(babysitterVisits, LOGOUT_REALM_ITEM_IDX - 2);
		}
		int sessionLogsCount = tabBar.getSessionLogsCount();
		updateMenuItemBadge(sessionLogsCount, ACTIVITY_LOG_MENU_ITEM_IDX);
		int chestCount = tabBar.getChestCount();
		updateMenuItemBadge(chestCount, INVENTORY_MENU_ITEM_IDX);
	}

	private void updateQuestsBadge(VillageEntity.TabBar tabBar) {
		int quests = tabBar.getQuestCount();
		// The quests badge shows "!" rather than the count whenever at least one quest is pending.
		TextView menuItemBadge = (TextView) villageBottomBarMenuItemsContainer.getMenuItemAt(QUESTS_MENU_ITEM_IDX).findViewById(R.id.bottom_bar_menu_item_badge);
		if (quests > 0) {
			menuItemBadge.setText("!");
			menuItemBadge.setVisibility(View.VISIBLE);
		} else {
			menuItemBadge.setVisibility(View.INVISIBLE);
		}
	}

	private void updateMenuItemBadge(int badgeValue, int menuItemViewIndex) {
		TextView menuItemBadge = (TextView) villageBottomBarMenuItemsContainer.getMenuItemAt(menuItemViewIndex).findViewById(R.id.bottom_bar_menu_item_badge);
		if (badgeValue > 0) {
			menuItemBadge.setText(String.valueOf(badgeValue));
			menuItemBadge.setVisibility(View.VISIBLE);
		} else {
			menuItemBadge.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Missions come from the model passed in, which hides the field of the same name. Incoming
	 * attacks are subtracted from the personal array. Example: 5 personal entries with 2 incoming
	 * attacks give 3 personal missions. A missing missions object leaves all three counts at 0,
	 * which hides the icons.
	 */
	private void updateMissions(MissionsAbstractEntity model) {
		if (model != null) {
			IMissions missions = model.getMissions();
			int incomingAttacksCount = 0;
			int allianceMissionsCount = 0;
			int personalMissionsCount = 0;
			if (missions != null) {
				incomingAttacksCount = missions.getIncommingAttacks();
				if (missions.getAlliance() != null) {
					allianceMissionsCount = missions.getAlliance().length;
				}
				if (missions.getPersonal() != null) {
					personalMissionsCount = missions.getPersonal().length - incomingAttacksCount;
				}
				MissionsDialog missionsDialog = (MissionsDialog) getDialog("MissionsDialog");
				if (missionsDialog != null) {
					missionsDialog.update(model);
				}
			}
			updateMissionIcons(incomingAttacksCount, allianceMissionsCount, personalMissionsCount);
		}
	}
	
	private void setViewOnClickListener(View view, View.OnClickListener listener) {
		view.setOnClickListener(listener);
	}

	private void updateMissionIcons(int incomingAttacksCount, int incomingAllianceAttacksCount, int personalMissionsCount) {
		updateMissionIcon(incomingAttacksCount, incomingAttacksLayout, incomingAttacksBadge);
		updateMissionIcon(incomingAllianceAttacksCount, allianceAttacksLayout, allianceAttacksBadge);
		updateMissionIcon(personalMissionsCount, personalMissionsLayout, personalMissionsBadge);
	}

	/**
	 * Resources, population and happiness update only when the model has a resources block.
	 * Military posts, trading posts and alliance settlement types get no happiness click.
	 */
	public void updateTopBar() {
		VillageEntity.Resources resources = model.getResources();
		if (resources != null) {
			updateResources(resources);
			updatePopulation(resources);
			updateHappiness(resources);
		}
		updateName();
		updateTopBarListener();
		int villageType = model.getVillageType();
		if (villageType == VILLAGE_MILITARY_POST || villageType == VILLAGE_MILITARY_POST_WITH_WALL
				|| villageType == VILLAGE_ALLIANCE_CASTLE || villageType == VILLAGE_ALLIANCE_CASTLE_WITH_FORTIFICATIONS
				|| villageType == VILLAGE_ALLIANCE_RALLY_POINT || villageType == VILLAGE_ALLIANCE_RALLY_POINT_WITH_FORTIFICATIONS
				|| villageType == VILLAGE_TRADING_POST) {
			villageHappinessLayout.setOnClickListener(null);
		} else {
			villageHappinessLayout.setOnClickListener(onBottomBarMenuItemClickedListener);
		}
		villageDiamondsLayout.setOnClickListener(onBottomBarMenuItemClickedListener);
		villageLocationLayout.setOnClickListener(onBottomBarMenuItemClickedListener);
		// A non-empty threat level is turned into an icon and shows the threat area and its
		// divider. Null or empty hides both.
		String nomadThreatLevel = model.getNomadThreatLevel();
		if (nomadThreatLevel != null && !nomadThreatLevel.equals("")) {
			int barbarianThreatIconResId = IconUtils.getBarbarianThreatLevelIcon(nomadThreatLevel);

			barbarianThreatIcon.setImageResource(barbarianThreatIconResId);
			topBarbarianThreatLayout.setVisibility(View.VISIBLE);
			barbarianThreatDivider.setVisibility(View.VISIBLE);
		} else {
			topBarbarianThreatLayout.setVisibility(View.GONE);
			barbarianThreatDivider.setVisibility(View.GONE);
		}		
	}

	/**
	 * Alliance holdings get no throne-hall click on the top bar. The feature lock manager also
	 * calls this when THRONE_HALL is unlocked, so the same rule applies there.
	 */
	private void updateTopBarListener() {
		if (isAllianceHolding) {
			topBarViewMode.setOnClickListener(null);
		} else {
			topBarViewMode.setOnClickListener(onBottomBarMenuItemClickedListener);
		}
	}

	/**
	 * The trend arrow follows the sign of the trend: up, down, or hidden for 0. Alliance holdings
	 * then override the whole block with "-", the first happiness icon and no population warnings.
	 */
	private void updateHappiness(VillageEntity.Resources resources) {
		if (!resources.hasHappiness()) {
			villageHappinessLayout.setVisibility(View.GONE);
		} else {
			villageHappinessLayout.setVisibility(View.VISIBLE);
			String happiness = resources.getHappiness();
			villageHappiness.setText(happiness);
			int happinessLevel = resources.getHappinessLevel();
			int happinessLevelIconId = IconUtils.getHapinessCategoryIcon(happinessLevel);
			villageHappinessIcon.setImageResource(happinessLevelIconId);
			int trend = resources.getHappinessTrend();
			if (trend > 0) {
				villageHappinessTrend.setVisibility(View.VISIBLE);
				villageHappinessTrend.setImageResource(R.drawable.img_topbar_up_arr);
			} if (trend == 0) {
				villageHappinessTrend.setVisibility(View.INVISIBLE);
			} if (trend < 0) {
				villageHappinessTrend.setVisibility(View.VISIBLE);
				villageHappinessTrend.setImageResource(R.drawable.img_topbar_down_arr);
			}
			if (isAllianceHolding) {
				villageHappinessTrend.setVisibility(View.INVISIBLE);
				villageHappiness.setText("-");
				villageHappinessIcon.setImageResource(R.drawable.img_res_happiness_1);
				hidePopulationWarnings();
			}
		}
	}

	/**
	 * Capitals show a star with no name text. Every other type shows a shield and the model's
	 * name.
	 */
	private void updateName() {
		int villageType = model.getVillageType();
		int pictogramResId = IconUtils.getVillagePrictogram(villageType);
		villagePictogram.setImageResource(pictogramResId);
		if (villageType == VILLAGE_CAPITAL) {
			int capitalStarResId = R.drawable.star;
			this.villageType.setImageResource(capitalStarResId);
			villageName.setText(null);
		} else {
            int provinceShieldResId = R.drawable.shield;
            this.villageType.setImageResource(provinceShieldResId);
			String name = model.getName();
			villageName.setText(name);
		}
	}

	/**
	 * Warnings need a population above 0, and the limit icon takes precedence over the early
	 * warning. Alliance holdings show "-" in the dimmed colour instead of the formatted number.
	 */
	private void updatePopulation(VillageEntity.Resources resources) {
		if (!resources.hasPopulation()) {
			villagePopulation.setText("-");
			villagePopulation.setTextColor(getResources().getColor(R.color.TextColorVillageMenus));
			hidePopulationWarnings();
		} else {
			int population = resources.getPopulation();
			String formattedPopulation = NumberUtils.formatResource(population);
			if (resources.getIsPopulationLimitReached() && population > 0) {
				populationWarningIcon.setVisibility(View.GONE);
				populationLimitIcon.setVisibility(View.VISIBLE);
			} else if (resources.isMaxPopulationEarlyWarning() && population > 0) {
				populationLimitIcon.setVisibility(View.GONE);
				populationWarningIcon.setVisibility(View.VISIBLE);
			} else {
				hidePopulationWarnings();
			}
			int populationColor = getResources().getColor(R.color.TextColorWhite);
			villagePopulation.setTextColor(populationColor);
			villagePopulation.setText(formattedPopulation);
			if (isAllianceHolding) {
				villagePopulation.setText("-");
				villagePopulation.setTextColor(getResources().getColor(R.color.TextColorVillageMenus));
			}
		}
	}

	private void hidePopulationWarnings() {
		populationLimitIcon.setVisibility(View.GONE);
		populationWarningIcon.setVisibility(View.GONE);
	}

	private void updateResources(VillageEntity.Resources resources) {
		if (resources != null) {
			long wood = resources.getWood();
			boolean isWoodLimit = resources.getWoodLimitReached();
			updateResource(wood, isWoodLimit, villageWood, woodLimitIcon);
			long iron = resources.getIron();
			boolean isIronLimit = resources.getIronLimitReached();
			updateResource(iron, isIronLimit, villageIron, ironLimitIcon);
			long stone = resources.getStone();
			boolean isStoneLimit = resources.getStoneLimitReached();
			updateResource(stone, isStoneLimit, villageStone, stoneLimitIcon);
			long gold = resources.getGold();
			boolean isGoldLimit = resources.getGoldLimitReached();
			if (gold < 0) {
				goldLimitIcon.setVisibility(View.VISIBLE);
			} else {
				goldLimitIcon.setVisibility(View.GONE);
			}
			updateResource(gold, isGoldLimit, villageGold, goldLimitIcon);
			int diamonds = resources.getAvailableDiamonds();
			String formattedDiamonds = NumberUtils.formatNumberWithSpaces(diamonds);
			villageDiamonds.setText(formattedDiamonds);
		}
	}

	/**
	 * Formats the amount and toggles the limit icon. When the limit is reached, only the icon
	 * changes and the text colour keeps its previous value. Alliance holdings always end with
	 * white text.
	 */
	private void updateResource(long amount, boolean isLimit, TextView resourceView, ImageView limitIcon) {
		String formattedAmount = NumberUtils.formatResource(amount);
		resourceView.setText(formattedAmount);
		if (isLimit) {
			limitIcon.setVisibility(View.VISIBLE);
		} else {
			int resourcesColor = getResources().getColor(R.color.TextColorWhite);
			resourceView.setTextColor(resourcesColor);
			limitIcon.setVisibility(View.GONE);
		}
		if (isAllianceHolding) {
			resourceView.setTextColor(getResources().getColor(R.color.TextColorWhite));
		}
	}
	
	/**
	 * Reads overrides from params first. Partial updates skip the whole block, including centring.
	 * The 2D view receives the model arrays directly; the 3D view gets a converted model, and a
	 * clouds overlay is shown when update reports true and none exists yet.
	 */
	private void updateMainView() {
		if (model != null) {
			checkParams();
			if (!isPartialUpdate) {
				String backgoundImage = model.getBackground();
				if (!PelriRelV6App.getShouldShow3DVillage()) {
				    VillageEntity.BuildingsItem[] villageTiles = model.getBuildings();
		            villageMainView.setVillageTiles(villageTiles);
		            villageMainView.setBackgroundImage(backgoundImage, PelriRelV6App.getRealmType());
		            VillageEntity.AnimationsItem[] animations = model.getAnimations();
		            villageMainView.setVillageAnimations(animations);
				} else {
					List<BuildingInfo> buildingInfos = new LinkedList<BuildingInfo>();
					for (VillageEntity.BuildingsItem buildingsItem : model.getBuildings()) {
						BuildingInfo buildingInfo = new BuildingInfo();
						buildingInfo.setId(buildingsItem.getBuildingTypeId());
						buildingInfo.setX(buildingsItem.getX());
						buildingInfo.setY(buildingsItem.getY());
						buildingInfo.setBadgeX(buildingsItem.getBadgeX());
						buildingInfo.setBadgeY(buildingsItem.getBadgeY());
						int level = 0;
						// An empty or missing level becomes 0. The stage string is parsed without
						// such a check.
						if (buildingsItem.getLevel() != null && !buildingsItem.getLevel().equals("")) {
							level = Integer.parseInt(buildingsItem.getLevel());
						}
						buildingInfo.setLevel(level);
						buildingInfo.setImg(buildingsItem.getImg());
						buildingInfo.setStage(Integer.parseInt(buildingsItem.getStage()));
						buildingInfo.setResearchTimeLeft(buildingsItem.getResearchTimeLeft());
						buildingInfo.setBuildTimeLeft(buildingsItem.getTimeLeft());
						buildingInfo.setNotClickable(buildingsItem.getIsNotClickable());
						buildingInfos.add(buildingInfo);
					}
					VillageModel villageModel = new VillageModel(model.getRulesId(), model.getVillageType(), buildingInfos, backgoundImage, PelriRelV6App.getShouldShow3DAnimations());
					if (ioVillageView.update(villageModel)) {
						CloudsDialog cloudsDialog = (CloudsDialog)getActivity().getSupportFragmentManager().findFragmentByTag("CloudsDialog");
						if (cloudsDialog == null) {
							cloudsDialog = CloudsDialog.getInstance(27 - 1, 27 - 1, 27 - 1, true, null);
							cloudsDialog.show(getActivity().getSupportFragmentManager(), "CloudsDialog");
						}
					}
				}
				// isVillageChanged is consumed here. The 2D view redraws once and the flag resets,
				// whatever the mode.
				if (isVillageChanged) {
					if (villageMainView != null) {
						villageMainView.redraw();
					}
					isVillageChanged = false;
				}
				// Centring happens once, on the first full update after isUpdate was set.
				if (isUpdate) {
					isUpdate = false;
					if (villageMainView != null) {
						villageMainView.center();
					}
				}
			}
		}
	}

	/**
	 * Only keys present in params override the three flags. Absent keys leave the values from
	 * earlier updates untouched.
	 */
	private void checkParams() {
		if (params != null) {
			if (this.params.containsKey("is_partial_update")) {
				isPartialUpdate = params.getBoolean("is_partial_update");
			}
			if (this.params.containsKey("is_village_changed")) {
				isVillageChanged = params.getBoolean("is_village_changed");
			}
			if (this.params.containsKey("is_update")) {
				isUpdate = params.getBoolean("is_update");
			}
		}
	}

	/**
	 * Plays the click sound and blocks input before dispatching on the tile type; tileId and the
	 * coordinates are not read. Grouped cases fall through to a shared controller call. Unknown
	 * types unblock at once, because nothing opens for them.
	 */
	@Override
	public void onTileTap(Integer tileId, int tileType, int isometricX, int isometricY) {
		playButtonSound();
		disableRoot();
		blockScreen();
		switch (tileType) {
		case LUMBER_MILL:

		case IRON_MINE:

		case STONE_QUARRY:
			controller.openResources();
			break;

		case FORTRESS:

		case FORTRESS_IN_RALLY_POINT:
			controller.openCommandCenter();
			break;

		case GREAT_TEMPLE:

		case COLONIAL_ADMINISTRATION:

		case MILITARY_CAMP:

		case MONUMENT:
			controller.openBuildInfoDialog(tileType);
			break;

		case IMPERIAL_ROADS_BOTTOM_LEFT:

		case IMPERIAL_ROADS_TOP_LEFT:

		case IMPERIAL_ROADS_TOP_RIGHT:

		case IMPERIAL_ROADS_BOTTOM_RIGHT:
			controller.openImperialRoad(tileType);
			break;
		case HOUSES:
			checkIsDialogWindow(HOUSES, true);
			break;

		case FARMS:
			checkIsDialogWindow(FARMS, true);
			break;

		case DEPOT_STATION:
			// The depot opens in its small layout when the player holds at most three settlements.
			// See checkDepotStation.
			boolean isSmallScreen = checkDepotStation();
			checkIsDialogWindow(DEPOT_STATION, isSmallScreen);
			break;

		case MARKET:
			controller.openMarket();
			break;

		case WONDERS:
			controller.openWonders();
			break;

		case PALACE:
			controller.openPalace();
			break;

		case TOWN_HALL:
			openTownHall();
			break;

		case TEMPLE:
			checkIsDialogWindow(TEMPLE, true);
			break;

		case UNIVERSITY:
			controller.openUniversity();
			break;

		case TAVERN:
			checkIsDialogWindow(TAVERN, true);
			break;

		case BANK:
			checkIsDialogWindow(BANK, true);
			break;
		case SQUARE:
			controller.openFestivals();
			break;
		case MILITARY_UNIVERSITY:
			controller.openMilitaryUniversity();
			break;
		case SPY_ACADEMY:
			controller.openBarracks(SPY_ACADEMY);
			break;
		case MILITARY_SCIENCE_ACADEMY:
			controller.openMilitaryScienceAcademy();
			break;
		case ECONOMY_SCIENCE_ACADEMY:
			controller.openEconomyScienceAcademy();
			break;
		case TRADE_ROUTE:
			controller.openCommercialItinerary();
			break;
		case BARRACKS_INFANTRY:
			controller.openBarracks(BARRACKS_INFANTRY);
			break;
		case BARRACKS_CAVALRY:
			controller.openBarracks(BARRACKS_CAVALRY);
			break;
		case BARRACKS_SHOOTING_RANGE:
			controller.openBarracks(BARRACKS_SHOOTING_RANGE);
			break;
		case SIEGE_WEAPONS:
			controller.openBarracks(SIEGE_WEAPONS);
			break;
		default:
			unblockScreen();
			enableRoot();
			break;
		}
	}

	/**
	 * Forwards to loadBuilding. The flag becomes isSmallScreen there, and only the depot case
	 * reads it.
	 */
	private void checkIsDialogWindow(int buildingId, boolean isDialog) {
		loadBuilding(buildingId, isDialog);

	}

	private void loadBuilding(int buildingId, boolean isSmallScreen) {
		switch (buildingId) {
		case HOUSES:
			controller.openHouses();
			break;
		case DEPOT_STATION:
			controller.openDepotStation(isSmallScreen);
			break;
		case FARMS:
			controller.openFarms();
			break;
		case TEMPLE:
			controller.openTemple();
			break;
		case TAVERN:
			controller.openTavern();
			break;
		case BANK:
			controller.openBank();
			break;
		}
	}

	/**
	 * Adds up colonies, provinces, military posts and trade posts; null arrays count as 0.
	 * Example: 2 + 1 + 0 + 1 = 4, which is above 3, so the result is false. Missing holdings data
	 * returns true.
	 */
	private boolean checkDepotStation() {
		boolean isSmallScree = true;
		if (model != null && model.getHoldings() != null && model.getHoldings().getPersonal() != null) {
			VillageEntity.Holdings.Personal personalHoldings = model.getHoldings().getPersonal();
			VillageEntity.Holdings.Personal.ColoniesItem[] colonies = personalHoldings.getColonies();
			int coloniesCount = 0;
			if (colonies != null) {
				coloniesCount = colonies.length;
			}
			VillageEntity.Holdings.Personal.ProvincesItem[] provinces = personalHoldings.getProvinces();
			int provincesCount = 0;
			if (provinces != null) {
				provincesCount = provinces.length;
			}
			VillageEntity.Holdings.Personal.MilitaryPostsItem[] militaryPosts = personalHoldings.getMilitaryPosts();
			int militaryPostsCount = 0;
			if (militaryPosts != null) {
				militaryPostsCount = militaryPosts.length;
			}
			VillageEntity.Holdings.Personal.TradePostsItem[] tradePosts = personalHoldings.getTradePosts();
			int tradePostsCount = 0;
			if (tradePosts != null) {
				tradePostsCount = tradePosts.length;
			}
			int count = coloniesCount + provincesCount + militaryPostsCount + tradePostsCount;
			isSmallScree = count > 3 ? false : true;
		}
		return isSmallScree;
	}

	/**
	 * Without great-temple info, alliance holdings go to the alliance town-hall build category and
	 * others open the town hall. With info, the great-temple dialog opens, or an error shows when
	 * the player lacks rights.
	 */
	private void openTownHall() {
		if (model.getGreatTempleInfo() == null) {
			if (isAllianceHolding) {
				controller.navigateToBuildScreen(ViewConstants.CATEGORY_ALIANCE_HOLDING_TOWN_HALL);
			} else {
				controller.openTownHall(null);
			}
		} else {
			createDialog();
		}
	}

	private void createDialog() {
		VillageEntity.GreatTempleInfo greatTemple = model.getGreatTempleInfo();
		if (greatTemple.getHasRights()) {
			createGreatTempleDialog(greatTemple);
		} else {
			showErrorMessage(R.string.great_temple_dont_have_rights);
		}
	}

	/**
	 * Costs are captured when the dialog is built. Repair goes ahead only if each of the four
	 * costs is at most the current stock; otherwise an error shows. Both buttons dismiss the
	 * dialog, and the close listener then releases the screen.
	 */
	private void createGreatTempleDialog(VillageEntity.GreatTempleInfo greatTemple) {
		final int wood = greatTemple.getWood();
		final int iron = greatTemple.getIron();
		final int stone = greatTemple.getStone();
		final int gold = greatTemple.getGold();
		Bundle greatTempleInfo = GreatTempleDialog.createGreateTempleDialog(wood, iron, stone, gold);
		BaseDialog greatTempleDialog = DialogFactory.createDialog(GreatTempleDialog.class, greatTempleInfo, new BaseDialog.DialogListener() {
			@Override
			public void onClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
				switch (viewId) {
				case GreatTempleDialog.REPAIR:
					boolean resourcesAreEnough = resourcesAreEnough();
					if (resourcesAreEnough) {
						dialog.dismiss();
						controller.repairGreatTemple();
					} else {
						dialog.dismiss();
						showErrorMessage(R.string.great_temple_dont_have_resources);
					}
					break;
				case GreatTempleDialog.DESTROY:
					dialog.dismiss();
					controller.destroyGreatTemple();
				}
			}

			private boolean resourcesAreEnough() {
				VillageEntity.Resources resources = model.getResources();
				// Resources are read from the model at click time, so a model update while the
				// dialog is open changes the comparison.
				return wood <= resources.getWood() && iron <= resources.getIron() && stone <= resources.getStone() && gold <= resources.getGold();
			}
		});
		greatTempleDialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {

			@Override
			public void onClose(DialogInterface dialog) {
				unblockScreen();
				enableRoot();
			}
		});
		greatTempleDialog.show(getFragmentManager(), "GREAT_TEMPLE_DIALOG");
	}

	/**
	 * Blocks input first, then dispatches on the view's tag. Branches that may fail to show a
	 * dialog release the screen themselves, and unknown indices release it in the default case.
	 */
	protected void onBottomBarMenuItemClicked(int idx) {
		blockScreen();
		switch (idx) {
		case QUESTS_MENU_ITEM_IDX:
			controller.openQuests();
			notifyQuestsMenuItemClicked();
			break;
		case PREMIUM_MENU_ITEM_IDX:
			onPremium();
			break;
		case ALLIANCE_MENU_ITEM_IDX:
			// Players in an alliance open it; others get the create-alliance screen.
			if (model.getHasAlliance()) {
				controller.openAlliance();
			} else {
				controller.openCreateAlliance();
			}
			break;
		case RANKING_MENU_ITEM_IDX:
			controller.openRanking();
			break;
		case PROFILE_MENU_ITEM_IDX:
			controller.openMyProfile();
			break;
		case INVENTORY_MENU_ITEM_IDX:
			controller.openInventory();
			break;
		case POLITICS_MENU_ITEM_IDX:
			controller.openPolitics();
			break;
		case HELP_MENU_ITEM_IDX:
			controller.openHelp();
			break;
		case THRONE_HALL_MENU_ITEM_IDX:
			controller.openThroneHall();
			break;
		case MESSAGES_MENU_ITEM_IDX:
			controller.openMessages();
			break;
		case ACTIVITY_LOG_MENU_ITEM_IDX:
			controller.openActivityLog(false);
			break;
		case ECONOMY_MENU_ITEM_IDX:
			controller.openEconomy();
			break;
        case SETTINGS_MENU_ITEM_IDX:
            openSettings();
            break;
        case LOGOUT_REALM_ITEM_IDX:
            logout();
            break;
        case SWITCH_REALM_ITEM_IDX:
        	checkAvailableImagePacks();
            // Image packs are checked before the controller loads the realm chooser with the
            // current params and supported views.
            controller.loadChooseRealm(params, supportedViews);
            break;
        case GLOBAL_MENU_ITEM_IDX:
        	if (PelriRelV6App.getShouldShow3DVillage()) {
	        	// In 3D mode the global map opens under a clouds overlay. The isLooped flag makes
	        	// only the first loop callback open it, even if the animation loops again.
	        	CloudsDialog cloudsDialog = CloudsDialog.getInstance(0, 17, 17, true, new AnimationLayerDialog.OnAnimationListener() {
					
	        		boolean isLooped = false;
	        		
					@Override
					public void onAnimationStarted() {
						// do nothing
					}
					
					@Override
					public void onAnimationLooped() {
						if (!isLooped) {
							isLooped = true;
							openGlobalMap();
						}
					}
				});
	        	cloudsDialog.show(getActivity().getSupportFragmentManager(), "CloudsDialog");
        	} else {
        		openGlobalMap();
        	}
        	break;
		case INCOMING_ATTACKS_ICON_IDX:
		case PERSONAL_MISSIONS_ICON_IDX:
			showMissionsDialog(addDialogArgs(null));
			break;
		// The alliance tab is requested with the same bar paddings the other missions entries use.
		case ALLIANCE_MISSIONS_ICON_IDX:
			Bundle args = new Bundle();
			args.putBoolean("open_alliance_tab", true);
			args = addDialogArgs(args);
			
			if (!showDialog("MissionsDialog", args)) {
				unblockScreen();
				enableRoot();
			}
			break;
		case LOCATION_HEADER_ITEM:
			if (!showDialog("HoldingsDialog", addDialogArgs(null))) {
				unblockScreen();
				enableRoot();
			}
			break;
		case DIAMONDS_HEADER_ITEM:
			animateAndLaunch();
			break;
		case SHOP_ITEM_IDX:
			controller.openShop();
			break;
		case VIBER_RANKING_MENU_ITEM_IDX:
			controller.openViberFriends(false);
			break;
		default:
			enableRoot();
			unblockScreen();
			break;
		}
	}

    /**
     * Bar heights cached by addDialogArgs. 0 means not yet measured.
     */
    private int topBarHeight;
	private int bottomBarHeight;

    /**
     * Adds the top and bottom bar heights as minimum paddings for dialogs. A measured height of 0,
     * before layout, is not cached, so a later call measures again.
     */
    private Bundle addDialogArgs(Bundle args) {
    	if (args == null) {
    		args = new Bundle();
    	}
    	if (topBarHeight == 0) {
    		View topBar = getView().findViewById(R.id.village_top_bar);
    		topBarHeight = topBar.getHeight();
    	}
    	if (bottomBarHeight == 0) {
    		View bottomBar = getView().findViewById(R.id.village_bottom_bar);
    		bottomBarHeight = bottomBar.getHeight();
    	}
    	args.putInt("MINIMUM_PADDING_TOP_KEY", topBarHeight);
    	args.putInt("MINIMUM_PADDING_BOTTOM_KEY", bottomBarHeight);
    	return args;
	}

	/**
	 * Uses the MissionsDialog created in initUI and sets its view-created listener before showing
	 * it. A failed show releases the screen.
	 */
	private void showMissionsDialog(Bundle args) {
    	MissionsDialog missionsDialog = (MissionsDialog) getDialog("MissionsDialog");
		missionsDialog.setDialogViewCreatedListener(new MissionsDialog.OnDialogViewCreatedListener() {
			
			@Override
			public void onDialogViewCreated(AbstractView<? extends Serializable, ? extends IOController> dialogView) {
				notifyMissionsDialogShown(dialogView);
			}
		});
		if (!showDialog("MissionsDialog", args)) {
			enableRoot();
			unblockScreen();
		}
	}

	/**
	 * Fades the diamond icon from 0.2 to full alpha over 300 ms and opens the purchase screen when
	 * the fade ends. The screen stays blocked from the menu click.
	 */
	private void animateAndLaunch() {
		AlphaAnimation alphaAnim = new AlphaAnimation(0.2f, 1.0f);
		alphaAnim.setDuration(300);
		alphaAnim.setAnimationListener(new AnimationListeningAdapter() {

			@Override
			public void onAnimationEnd(Animation animation) {
				controller.openBuyDiamonds();
			}

		});
		villageDiamondIcon.startAnimation(alphaAnim);
	}
	
	/**
	 * Clears realm state, drops the locale listener, reapplies the language and resets tutorial
	 * action state before the non-crash logout path runs.
	 */
	private void logout() {
		PelriRelV6App.clearRealmState();
		PelriRelV6App.getInstance().unregisterLocaleChangedListener(this);
		setAppLanguage();
		TutorialActionFactory.clearActionState();
		logout(false);
	}

	/**
	 * Stored login data is wiped only when a crash logout happens before the first full updateUI
	 * has finished.
	 */
	@Override
	protected void logout(boolean isCrash) {
		if (isCrash && firstUpdate) {
			clearUserLoginData();
		}
		super.logout(isCrash);
	}
	
	/**
	 * Uses the saved "newDefaultLanguage" preference, or a language derived from the device locale
	 * when none is saved, and applies it for the current realm type.
	 */
	private void setAppLanguage() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.getInstance());
		String language = preferences.getString("newDefaultLanguage", CustomLocaleUtil.getCheckPhoneLanguage(Locale.getDefault().getLanguage()));
		PelriRelV6App.setLanguage(language);
		CustomLocaleUtil.setLocale(language, PelriRelV6App.getRealmType());
	}
	
	private void notifyQuestsMenuItemClicked() {
		if (questListener != null) {
			questListener.onQuestMenuClicked();
		}
	}

	protected void onPremium() {

		// The premium screen is told whether a second-purchase bonus is active, the same flag that
		// turns the top-bar diamond red.
		boolean hasPromotionBonus = false;
		Bundle args = new Bundle();
		hasPromotionBonus = model.getHasSecondPurchaseBonus();
		args.putBoolean("has_promotion_bonus", hasPromotionBonus);
		controller.openPremium(args);
	}

	private void openSettings() {
		controller.openSettings();
	}

	/**
	 * Passes the alliance flag and the unread message count from the tab bar to the global map.
	 */
	private void openGlobalMap() {
		boolean hasAlliance = model.getHasAlliance();
		VillageEntity.TabBar tabBar = model.getTabBar();
		int unreadMessagesCount = tabBar.getMessageCount();
		controller.openGlobalMap(hasAlliance, unreadMessagesCount);
	}

	/**
	 * Timer ends while the fragment is hidden are ignored. A visible one marks the village changed
	 * and requests a full reload, so tiles are rebuilt.
	 */
	@Override
	public void onVillageTimerFinished() {
		if (isVisible()) {
			isVillageChanged = true;
			updateVillage(false);
		}
	}

	/**
	 * Refreshes the register dialog state and settlement info, re-arms the tap guard and redraws
	 * the UI. An "error_msg" in params is shown. isVillageChanged is left set for the next
	 * updateMainView.
	 */
	@Override
	public void refresh(final Bundle params) {
		updateGuestRegister(params);
		updateCurrentSettlementInfo();
		clickOnce = false;
		refreshUI();
		if (params != null && params.containsKey("error_msg")) {
			String errorMessage = params.getString("error_msg");
			showError(errorMessage);
		}
		isVillageChanged = true;
	}

	/**
	 * Requests a reload and sets the flags the next updateMainView reads. Clearing isUpdate keeps
	 * the 2D map from being re-centred.
	 */
	private void updateVillage(boolean isPartialUpdate) {
		controller.loadCurrentVillage();
		this.isPartialUpdate = isPartialUpdate;
		isUpdate = false;
	}

	/**
	 * Dispatches asynchronous results by type. Partner-message and registration results are always
	 * handled. Other types are handled only while no register dialog is attached.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle param) {
		hideProgressDialog();
		clickOnce = false;
		// A partner-message result ends the register flow: it shows the messages, unblocks,
		// dismisses the dialog, re-arms the guard and clears the guest message.
		if (update != null && update instanceof ViberMessageEntity) {
			showMessagesAndErros((BaseEntity) update);
			unblockScreen();
			dismissGuestRegisterDialog();
			registerClicked = false;
			model.setGuestRegisterMessage(null);
		} else if (update instanceof RegisterNewPlayerEntity) {
			RegisterNewPlayerEntity entity = (RegisterNewPlayerEntity) update;
			// A successful registration saves social login id 4, removes the stored guest username
			// and closes the dialog. Without errors, it reloads the village with the
			// just-registered flag added to params.
			if (entity.getSuccess()) {
				SharedPreferencesUtil.saveSocialLogin(4);
				SharedPreferencesUtil.removePreference("org.pelrirel.android.v6.GUEST_USERNAME");
				dismissGuestRegisterDialog();
				if (!hasError(entity)) {
					if (params == null) {
						params = new Bundle();
					}
					params.putBoolean(PARAM_JUST_REGISTERED, true);
					controller.loadCurrentVillage(params);
				}
			}
			showMessagesAndErros(entity);
		} else if (!forceRegisterDialogShown()) {
			if (update instanceof MissionsEntity) {
				MissionsEntity missions = (MissionsEntity) update;
				if (hasError(missions)) {
					showMessagesAndErros(missions);
					unblockScreen();
				} else {
					MissionsDialog missionsDialog = (MissionsDialog) getDialog("MissionsDialog");
					if (missionsDialog != null) {
						missionsDialog.update(missions);
					}
				}
			} else if (update instanceof ActivityLogEntity) {
				ActivityLogEntity activityLog = (ActivityLogEntity) update;
				if (!hasError(activityLog)) {
					showActivityLogDialog(activityLog);
				}
			} else if (update instanceof BuildingInfoEntity) {
				openBuildInfoDialog((BuildingInfoEntity) update);
			} else if (update instanceof BuildScreenPricesEntity) {
				openBuildPricesDialog((BuildScreenPricesEntity) update, param);
			} else if (update instanceof RequestResultEntity) {
				RequestResultEntity entity = (RequestResultEntity)update;
				// A claimed registration reward only unblocks. Otherwise the first success message
				// is toasted now if resumed, or saved for onResume.
				if (param != null && param.containsKey(REQUEST_PARAM_CLAIM_REGISTRATION_REWARD)) {
					unblockScreen();
				} else if(entity.success() && entity.getMessages() != null && entity.getMessages().length > 0) {
					Context ctx = getActivity();
					if (ctx == null) {
						ctx = PelriRelV6App.getInstance();
					}
					Message message = entity.getMessages()[0];
					if (isResumed()) {
						IOToast.makePositiveText(ctx, message.getText(), Toast.LENGTH_LONG).show();
					} else {
						positiveMessageToShow = message.getText();
						showPositiveMessageOnResume = true;
					}
				}
			} else if (update instanceof PremiumSpecialOfferEntity) {
				BaseDialog dialog = (BaseDialog) DialogFactory.createEntityDialog(PremiumSpecialOfferDialog.class, ((PremiumSpecialOfferEntity)update), null, null);
				showPromotionDialog(dialog);
			}
		}
	}

	/**
	 * Keeps the dialog in mPromoDialog until it closes and refreshes the screen afterwards. It is
	 * shown only after onGoingBackground has finished hiding or sliding the bars. Nothing is shown
	 * when no fragment manager is available.
	 */
	private void showPromotionDialog(final BaseDialog dialog) {
		final FragmentManager fm = getCallbackSafeFragmentManager();
		if (fm != null) {
			mPromoDialog = dialog;
			dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {

				@Override
				public void onClose(DialogInterface dialog) {
					mPromoDialog = null;
					refresh(null);
				}
			});
			onGoingBackground(PremiumSpecialOfferDialog.class.getCanonicalName(), new IOView.OnGoingBackgroundCallback() {
				@Override
				public void onPrepareForBackgroundFinished() {
					dialog.show(fm, TAG_PROMO_DIALOG);
				}
			});
		}
	}

	/**
	 * True while a fragment tagged "registerDialog" is attached. A null fragment manager counts as
	 * not shown.
	 */
	private boolean forceRegisterDialogShown() {
		BaseActivity.CallbackSafeFragmentManager fragmentManager = getCallbackSafeFragmentManager();
		Fragment fragmentForceRegister = fragmentManager == null ? null : fragmentManager.findFragmentByTag("registerDialog");
		return fragmentForceRegister != null;
	}

	/**
	 * The neutral button requests prices for the next level and puts the science label, capacity
	 * and alliance flags into the shared params bundle. Example: level 4 requests prices starting
	 * at 5.
	 */
	private void openBuildInfoDialog(final BuildingInfoEntity buildItem) {
		BuildScreenInfoDialog dialog = BuildScreenInfoDialog.getInstance(buildItem);
		dialog.setListener(new BaseDialog.DialogListener() {
			@Override
			public void onClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
				switch (viewId) {
				case DialogScreen.BUTTON_NEUTRAL:
					// Clearing the close listeners first means closing this dialog no longer
					// unblocks the screen. The prices dialog's own close listener does that.
					dialog.clearOnCloseListeners();

					int developmentId = buildItem.getTypeId();
					int start = buildItem.getLevel() + 1;
					if (params == null) {
						params = new Bundle();
					}
					String infoString = getRealString(R.string.build_screen_dialog_price_affected_architecture);
					if (buildItem.isScience()) {
						infoString = getRealString(R.string.build_screen_dialog_price_affected_university);
					}
					params.putString("is_science", infoString);
					params.putBoolean("has_capacity", buildItem.getHasCapacity());
					boolean isAlliance = PelriRelV6App.getCurrentSettlementType() == VILLAGE_ALLIANCE_CASTLE || PelriRelV6App.getCurrentSettlementType() == VILLAGE_ALLIANCE_RALLY_POINT;
					params.putBoolean("is_alliance", isAlliance);
					controller.openBuildPricesDialog(start, developmentId, buildItem.isScience(), params);
					break;
				default:
					break;
				}
			}
		});
		dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			
			@Override
			public void onClose(DialogInterface dialog) {
				unblockScreen();
				enableRoot();
			}
		});
		// If the dialog cannot be shown, the block from the tile tap is released here instead.
		if (!showDialog(dialog, "building_info_dialog", null)) {
			enableRoot();
			unblockScreen();
		}
	}

	/**
	 * The dialog's controller uses the hosting activity as its callback. The cast throws
	 * ClassCastException when the activity does not implement IOControllerCallback.
	 */
	private void openBuildPricesDialog(BuildScreenPricesEntity update, Bundle bundle) {
		BuildScreenPricesController dialogController = ControllerFactory
				.getDialogController(BuildScreenPricesDialog.class);
		dialogController.setCallback((IOController.IOControllerCallback) getActivity());
		BaseDialog dialog = (BaseDialog) DialogFactory.createEntityDialog(BuildScreenPricesDialog.class, update, dialogController, bundle, null);
		dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			
			@Override
			public void onClose(DialogInterface dialog) {
				enableRoot();
				unblockScreen();
			}
		});
		if (!showDialog(dialog, "BuildScreenPricesDialog", null)) {
			enableRoot();
			unblockScreen();
		}
	}

	/**
	 * Drops every pending post on animationHandler and dismisses the hint popup. The 3D fragment
	 * is looked up again because the field may be null; the 2D caches and timers and the widget
	 * handlers are also released before the superclass runs.
	 */
	@Override
	public void onDestroy() {
		animationHandler.removeCallbacksAndMessages(null);
		if (hintPopup != null) {
			hintPopup.dismiss();
			hintPopup = null;
		}
		ioVillageView = (IOVillageView) getChildFragmentManager().findFragmentById(R.id.village_main_view_3d);
		if (ioVillageView != null) {
			ioVillageView.onCrash();
		}
		Advertisement.onAdActivityDestroy(getActivity());
		if (villageMainView != null) {
			villageMainView.clearImageCache();
			villageMainView.stopTimers();
		}
		if (widgetManager != null) {
			widgetManager.disposeHandledAnimations();
		}
		super.onDestroy();
	}

	/**
	 * Timers stop while the screen is not visible, and each partner service receives its stop
	 * callback.
	 */
	@Override
	public void onStop() {
		super.onStop();
		if (villageMainView != null) {
			villageMainView.stopTimers();
		}
		for (int id : GUEST_AUTHENTICATION_PARTNER_IDS) {
			AuthenticationService service = AuthenticationMultiton.getService(id);
			service.onViewStop();
		}
	}

	/**
	 * A diamond animation still pending is cancelled and its block released, since the dialog that
	 * would unblock will never show. The root is re-enabled after the superclass pause in every
	 * case.
	 */
	@Override
	public void onPause() {
		Advertisement.onAdActivityPause(getActivity());
		if (checkDiamondsRunnable != null && animationHandler != null) {
			animationHandler.removeCallbacks(checkDiamondsRunnable);
			unblockScreen();
		}
		super.onPause();
		enableRoot();
	}

	/**
	 * clickOnce allows one widget click per model; updateUI, refresh and updateReceived re-arm it.
	 * For add-friend in the VIBER store, invite version 1 or an empty saved token opens the
	 * connect screen, 2 opens friends and 3 opens new invites. Other stores open the social
	 * profile of the current login type.
	 */
	@Override
	public void onClick(View v) {
		if (!clickOnce) {
			clickOnce = true;
			playButtonSound();
			switch (v.getId()) {
			case R.id.village_news:
				controller.openNews(model.getHasNews());
				break;
			case R.id.village_polls:
				boolean isPollSmallScreen = model.getIsPollSmallScreen();
				controller.openPolls(isPollSmallScreen);
				break;
			case R.id.village_widget_tavern:
				controller.openTavern();
				break;
			case R.id.village_fyber_widget:
				controller.openFyber(PelriRelV6App.getInstance());
				break;
			case R.id.widget_add_friend:
				
				if (ReleaseConfigurations.CURRENT_STORE.equals(ReleaseConfigurations.Store.VIBER) && hasViberWidget()) {
					int viewVersion = model.getSignWithPartnerData().getWidgetsConfigs().getInvite().getVersion();
					if (viewVersion == 1 || SharedPreferencesUtil.getViberToken().equals("")) {
						controller.openConnectWithViberView();
					} else if (viewVersion == 2) {
						controller.openViberFriends(true);
					} else if (viewVersion == 3) {
						controller.openViberNewInvites();
					}
				} else {
					UserSingleton.LoginType loginType = UserSingleton.getInstance().getLoginType();
					controller.openSocialProfile(this, AuthenticationMultiton.getService(loginType), model.hasInvites());
				}
				break;
			default:
				break;
			}
		}
	}
	
	private void openWheelOfFortune() {
		controller.openWheelOfFortune();
	}

	/**
	 * Status 1 or 3 loads the active boss and 2 the upcoming one, each with the status in params.
	 * Status 4 shows a service-failure message, and other statuses open nothing.
	 */
	private void openWorldBoss(WorldBoss worldBoss) {
		if (worldBoss != null) {
			int timeStatus = worldBoss.getTimeStatus();
			Bundle params = new Bundle();
			params.putInt("world_boss_time_status", timeStatus);
			switch (timeStatus) {
			case 1:
			case 3:
				controller.loadActiveBoss(params);
				break;
			case 2:
				controller.loadUpcomingBoss(params);
				break;
			case 4:
				String serviceFailedMessage = getRealString(R.string.service_call_failed);
				loadVillageMessage(serviceFailedMessage);
				break;
			}
		}
	}

	// keyboard shortcuts for the village buildings
	@Override
	public void onKeyDown(int keyCode) {
		// Unlike tile taps, shortcuts do not block the screen. Several keys (U, X, V, Y) map to
		// the same university screen.
		playButtonSound();
		switch (keyCode) {
		case KeyEvent.KEYCODE_O:
			controller.openWonders();
			break;
		case KeyEvent.KEYCODE_C:
			controller.openCommandCenter();
			break;
		case KeyEvent.KEYCODE_B:
			controller.openThroneHall();
			break;
		case KeyEvent.KEYCODE_H:
			controller.openHouses();
			break;
		case KeyEvent.KEYCODE_R:
			controller.openResources();
			break;
		case KeyEvent.KEYCODE_F:
			controller.openFarms();
			break;
		case KeyEvent.KEYCODE_U:
			controller.openUniversity();
			break;
		case KeyEvent.KEYCODE_Q:
			controller.openFestivals();
			break;
		case KeyEvent.KEYCODE_D:
			controller.openBank();
			break;
		case KeyEvent.KEYCODE_A:
			controller.openBarracks(BARRACKS_SHOOTING_RANGE);
			break;
		case KeyEvent.KEYCODE_M:
			controller.openMarket();
			break;
		case KeyEvent.KEYCODE_J:
			controller.openTemple();
			break;
		case KeyEvent.KEYCODE_X:
			controller.openUniversity();
			break;
		case KeyEvent.KEYCODE_I:
			controller.openBarracks(BARRACKS_INFANTRY);
			break;
		case KeyEvent.KEYCODE_L:
			controller.openTavern();
			break;
		case KeyEvent.KEYCODE_V:
			controller.openUniversity();
			break;
		case KeyEvent.KEYCODE_T:
			boolean isSmallScreen = checkDepotStation();
			controller.openDepotStation(isSmallScreen);
			break;
		case KeyEvent.KEYCODE_W:
			controller.openBarracks(SIEGE_WEAPONS);
			break;
		case KeyEvent.KEYCODE_S:
			controller.openBarracks(SPY_ACADEMY);
			break;
		case KeyEvent.KEYCODE_Y:
			controller.openUniversity();
			break;
		case KeyEvent.KEYCODE_K:
			controller.openBarracks(BARRACKS_CAVALRY);
			break;
		case KeyEvent.KEYCODE_P:
			controller.openPalace();
			break;
		case KeyEvent.KEYCODE_G:
			controller.openImperialRoad(IMPERIAL_ROADS_TOP_LEFT);
			break;
		}
	}

	/**
	 * Keys of the uiHider-registered views hidden while a dialog is open: missions, the right
	 * notifications, promotions and the tutorial button.
	 */
	@Override
	protected Integer[] idxOfViewsToBeHiddenOnDialogShow() {
		return new Integer[] { MISSIONS_CONTAINER_IDX, NOTIFICATION_ICONS_ON_RIGHT_IDX, PROMOTION_ICON_IDX, TUTORIAL_ICON_IDX };
	}

	/**
	 * Marks the UI ready, requests a full reload, rechecks the special offer and re-arms the
	 * register buttons.
	 */
	@Override
	protected void onUiRefreshed() {
		uiReady = true;
		updateVillage(false);
		checkSpecialOfferPrompt();
		registerClicked = false;
	}
	
	@Override
	public void onLocaleChanged(Locale locale) {
		updateBottomBarLabels();
	}

	/**
	 * Reapplies the localised text of the two footer corner labels and the scroll menu labels
	 * after a locale change.
	 */
	private void updateBottomBarLabels() {
		globalMapLabel.setText(R.string.menu_item_global);
		messagesLabel.setText(R.string.menu_item_messages);
		updateMenuItemLabels();
	}

	/**
	 * Only the items listed here get new labels. Items added in createBottomBar must also be added
	 * here to follow locale changes.
	 */
	private void updateMenuItemLabels() {
		villageBottomBarMenuItemsContainer.updateLabel(R.string.menu_item_activity_log, ACTIVITY_LOG_MENU_ITEM_IDX);
		villageBottomBarMenuItemsContainer.updateLabel(R.string.menu_item_quests, QUESTS_MENU_ITEM_IDX);
		villageBottomBarMenuItemsContainer.updateLabel(R.string.menu_item_premium, PREMIUM_MENU_ITEM_IDX);
		villageBottomBarMenuItemsContainer.updateLabel(R.string.menu_item_alliance, ALLIANCE_MENU_ITEM_IDX);
		villageBottomBarMenuItemsContainer.updateLabel(R.string.menu_item_rankings, RANKING_MENU_ITEM_IDX);
		villageBottomBarMenuItemsContainer.updateLabel(R.string.menu_item_profile, PROFILE_MENU_ITEM_IDX);
		villageBottomBarMenuItemsContainer.updateLabel(R.string.menu_item_inventory, INVENTORY_MENU_ITEM_IDX);
		villageBottomBarMenuItemsContainer.updateLabel(R.string.menu_item_politics, POLITICS_MENU_ITEM_IDX);
		villageBottomBarMenuItemsContainer.updateLabel(R.string.menu_item_settings, SETTINGS_MENU_ITEM_IDX);
		villageBottomBarMenuItemsContainer.updateLabel(R.string.menu_item_help, HELP_MENU_ITEM_IDX);
		villageBottomBarMenuItemsContainer.updateLabel(R.string.menu_item_change_realm, SWITCH_REALM_ITEM_IDX);
		villageBottomBarMenuItemsContainer.updateLabel(R.string.menu_item_logout, LOGOUT_REALM_ITEM_IDX);
	}
	
	@Override
	protected boolean registerForLocaleChanges() {
		return true;
	}
	
	/**
	 * Reward-rating dialogs claim the reward. The others send the chosen star count.
	 */
	@Override
	public void onRatingCompleted(int stars, boolean isRewardRater) {
		if (isRewardRater) {
			controller.claimAppRateReward();
		} else {
			controller.sendRateSelected(stars);
		}
	}

	/**
	 * Moving to another MainGameActivity screen slides the four edge panels back to margin 0 and
	 * signals the caller when the left footer slide ends. Any other target hides all uiHider
	 * views, and the callback runs at once when hideAll returns false. Both paths stop widget
	 * rotation and clear uiReady.
	 */
	@Override
	public void onGoingBackground(String viewToEnter, final IOView.OnGoingBackgroundCallback onGoingBackgroundCallback) {
		super.onGoingBackground(viewToEnter, onGoingBackgroundCallback);
		Class<? extends DispatcherActivity> activityClass = ViewConfigurations.getActivityClassFor(viewToEnter);
		boolean isGoingToMainGame = MainGameActivity.class.equals(activityClass);
		if (!this.getClass().getCanonicalName().equals(viewToEnter) && isGoingToMainGame) {
			if (widgetManager != null) {
				widgetManager.disposeHandledAnimations();
			}
			uiReady = false;
			animateElementOffsetOnChangingMainScreen(villageDiamondsLayout, false, null);
			animateElementOffsetOnChangingMainScreen(villageLocationLayout, true, null);
			animateElementOffsetOnChangingMainScreen(footerRightPanel, false, null);
			animateElementOffsetOnChangingMainScreen(footerLeftPanel, true, new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					onGoingBackgroundCallback.onPrepareForBackgroundFinished();
				}
			});
		} else {
			if (widgetManager != null) {
				widgetManager.disposeHandledAnimations();
			}
			uiReady = false;
			UIHidingHelper.OnUIActionCompletedCallback listener = new UIHidingHelper.OnUIActionCompletedCallback() {
				@Override
				public void onActionCompleted() {
					onGoingBackgroundCallback.onPrepareForBackgroundFinished();
				}
			};
			if (!uiHider.hideAll(listener)) {
				listener.onActionCompleted();
			}
		}
	}

	/**
	 * Reverses the entry slide by animating the chosen margin from its current value to 0, with an
	 * accelerating curve. Example: -48 goes to 0, bringing the ornament back into view.
	 */
	private void animateElementOffsetOnChangingMainScreen(final View element, final boolean left, final Animator.AnimatorListener listener) {
		final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) element.getLayoutParams(); 
		ValueAnimator animator = ValueAnimator.ofInt(left ? params.leftMargin : params.rightMargin, 0);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				if (left) {
					params.leftMargin = (Integer) valueAnimator.getAnimatedValue();
				} else {
					params.rightMargin = (Integer) valueAnimator.getAnimatedValue();
				}
				element.requestLayout();
			}
		});
		if (listener != null) {
			animator.addListener(listener);
		}
		animator.setInterpolator(new AccelerateInterpolator());
		animator.setDuration(initialSideElementsOffsetDuration);
		animator.start();
	}

	/**
	 * Request 2103 returns from the external sign-in started by onViberConnect. A non-empty token
	 * is saved with both auto-sign-in flags and passed to the controller. Other codes go to the
	 * open promotion dialog and to each listed authentication service.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 2103:
			if(resultCode == Activity.RESULT_OK){
				String token = data.getExtras().getString("token_extra", "");
				if (token != null && !token.equals("")) {
					SharedPreferencesUtil.saveViberToken(token);
					SharedPreferencesUtil.saveViberAutoSignIn(true);
					SharedPreferencesUtil.saveForceViberAutoSignIn(true);
					controller.continueWithViber(token);
				}
			}
			break;

		default:
			if (mPromoDialog != null) {
				mPromoDialog.onActivityResult(requestCode, resultCode, data);
			}
			for (int id : GUEST_AUTHENTICATION_PARTNER_IDS) {
				AuthenticationService service = AuthenticationMultiton.getService(id);
				service.onActivityResult(getActivity(), requestCode, resultCode, data);
			}
			break;
		}
		
		
	}

	/**
	 * Back goes through the double-press check instead of leaving the screen.
	 */
	@Override
	public void onBackPressed() {
		onVillageBackPressed();
	}

	/**
	 * Type 1 loads the Halloween event and type 2 the winter event. Other types open nothing.
	 */
	private void openHolidayEvent(HolidayEvent holidayEvent) {
		if (holidayEvent != null) {
			int type = holidayEvent.getType();
			switch (type) {
			case 1:
				controller.loadHalloweenEvent();
				break;
			case 2:
				controller.loadWinterEvent();
				break;
			}
		}
	}
	
	/**
	 * Time of the last back press that showed the exit toast. 0 makes the first press always show
	 * the toast.
	 */
	private long lastClickDuration = 0;
	private VillageWidgetManager widgetManager;
	
	/**
	 * A second back press within 1000 ms of the toast sends the task to the background. Example:
	 * presses at 5000 and 5600 ms move the app back. A press at 6500 shows the toast again,
	 * because 1500 ms have passed.
	 */
	private void onVillageBackPressed() {
		long currentClickDuration = System.currentTimeMillis();
		if (currentClickDuration - lastClickDuration > 1000) {
			lastClickDuration = currentClickDuration;
			IOToast.makeNeutralText(getActivity(), getRealString(R.string.exit_app_notify_text),
					2000).show();
		} else {
			getActivity().moveTaskToBack(true);
		}
	}
	
	/**
	 * Gates widget rotation, widget clicks, timer fades and the add-friend pulse.
	 * onGoingBackground clears it, and it is set again after the bars return or the UI refreshes.
	 */
	private boolean uiReady = true;
	
	private View topBarbarianThreatLayout;
	private View barbarianThreatDivider;

	private ImageView barbarianThreatIcon;
	private LinearLayout topLeftIconsContainer;
	
	/**
	 * Starts as an immutable empty list. onCreate replaces it for guests, and the lifecycle and
	 * result loops iterate whichever list is current.
	 */
	private List<Integer> GUEST_AUTHENTICATION_PARTNER_IDS = Collections.emptyList();
	private View villageTavernWidget;
	private ImageButton villagePolls;
	private ImageButton villageNews;
	private ImageView villageTavernWidgetIcon;
	private View villageTavernWidgetBadge;
	private View shopMenuItem;
	private View switchRealmMenuItem;
	private ViewGroup topBarViewMode;
	private ImageView leftMainElement;
	private ImageView rightMainElement;
	private ViewGroup villageLocationLayout;
	private View footerLeftPanel;
	private View footerRightPanel;
	private ImageView headerHiddenElementLeft;
	private ImageView headerHiddenElementRight;
	private ImageView footerHiddenElementLeft;
	private ImageView footerHiddenElementRight;
	private View helpMenuItem;
	private ViewGroup villageDiamondsLayout ;
	private ImageButton tutorialButton;
	private IsometricVillageView villageMainView;
	private View menuItemsContainer;
	private View questsMenuItem;
	private View allianceMenuItem;
	private View rankingMenuItem;
	private View inventoryMenuItem;
	private View politicsMenuItem;

	private ImageView globalMapItem;

	private TextView globalMapLabel;

	private ImageView messagesItem;

	private TextView messagesLabel;

	private TextView messagesBadge;
	private ImageView footerBackgroundPattern;
	private TextView villageHappiness;
	private TextView villageWood;
	private ImageView villageType;
	private boolean hintShown;
	private ImageView villageHappinessIcon;
	private ImageView villageHappinessTrend;
	private TextView villageIron;
	private PopupWindow hintPopup;
	private TextView villageStone;
	private TextView villageGold;
	private TextView villageDiamonds;


	private ImageView villagePictogram;

	private View addFriendWidget;

	private HorizontalScrollMenu villageBottomBarMenuItemsContainer;

	private ImageView villageFyberWidgetIcon;

	private ViewGroup incomingAttacksLayout;

	private TextView incomingAttacksBadge;

	private ViewGroup allianceAttacksLayout;

	private TextView allianceAttacksBadge;

	private ViewGroup personalMissionsLayout;

	private TextView personalMissionsBadge;

	private TextView villageName;

	private AnimationDrawable villageFyberWidgetAnimation;

	private RelativeLayout villagePictogramLayout;

	private TextView villagePopulation;

	private View addFriendWidgetPlus;

	private ViewGroup villageHappinessLayout;

	private FrameLayout villageFyberWidget;
	
	private View activityLogMenuItem;

	private View leftCurtainView;

	private View rightCurtainView;

	/**
	 * Set by refresh and timer ends and consumed by updateMainView, which redraws the 2D village
	 * and resets it.
	 */
	private boolean isVillageChanged;
	
	private View notificationsContainer;

	/**
	 * Text of a success message that arrived while not resumed. onResume shows it when
	 * showPositiveMessageOnResume is set.
	 */
	private String positiveMessageToShow;

	private boolean showPositiveMessageOnResume;

	/**
	 * True until the first full updateUI completes. logout(true) reads it to decide whether to
	 * wipe login data.
	 */
	private boolean firstUpdate = true;

	/**
	 * Single-tap guard for this fragment's onClick, re-armed whenever new data or a refresh
	 * arrives.
	 */
	private boolean clickOnce = false;

	private ImageView topBarOrnament;

	/**
	 * The 3D child fragment. It stays null in 2D mode, so callers must check it.
	 */
	private IOVillageView ioVillageView;

	/**
	 * Makes each register-dialog button act once. It is reset when a new dialog is built, when a
	 * partner result arrives and in onUiRefreshed.
	 */
	private boolean registerClicked;

	/**
	 * Recomputed from the stored settlement type in updateCurrentSettlementInfo. It disables
	 * throne-hall clicks and replaces population and happiness with "-".
	 */
	private boolean isAllianceHolding;

	/**
	 * Shared listener for bars and mission icons. An Integer tag is routed to
	 * onBottomBarMenuItemClicked; a view without a tag just releases the screen.
	 */
	private View.OnClickListener onBottomBarMenuItemClickedListener = new AbstractOnClickListener() {
		
		@Override
		protected void onClickInternal(View v) {
			Object tag = v.getTag();
			if (tag != null) {
				int idx = (Integer) tag;
				onBottomBarMenuItemClicked(idx);
			} else {
				enableRoot();
				unblockScreen();
			}
		}
	};


	/**
	 * Applies locked or unlocked state to six features of this screen by updating icons, labels
	 * and padlocks and swapping click listeners. The padlock is found inside the left footer
	 * panel.
	 */
	private class VillageFeatureLockManager extends MapFeatureLockManager {
		
		private View leftFooterIconPadlock;
		
		@Override
		public void init(View rootView) {
			leftFooterIconPadlock = findPadlock(footerLeftPanel);
		}
		
		@Override
		protected void updateFeature(LevelsReward feature, GlobalData.LockedFeatureInfo info, boolean locked) {
			switch (feature) {
			case GLOBAL_MAP:
				updateImageIcon(globalMapItem, locked);
				updateTextLabel(globalMapLabel, locked);
				updatePadlock(leftFooterIconPadlock, locked);
				// A locked global map gets a listener that reports the lock. Unlocking restores
				// the shared menu listener on the panel.
				if (locked) {
					setOnLockedClickListener(feature, info, getFragmentManager(), footerLeftPanel, leftFooterIconPadlock);
				} else {
					footerLeftPanel.setOnClickListener(onBottomBarMenuItemClickedListener);
				}
				break;
			case QUESTS:
				updateMapMenuItem(questsMenuItem, locked, feature, info, getFragmentManager(), onBottomBarMenuItemClickedListener);
				break;
			case ASK_FOR_HELP:
				updateMapMenuItem(helpMenuItem, locked, feature, info, getFragmentManager(), onBottomBarMenuItemClickedListener);
				break;
			case RANKING:
				updateMapMenuItem(rankingMenuItem, locked, feature, info, getFragmentManager(), onBottomBarMenuItemClickedListener);
				break;
			case JOIN_ALLIANCE:
				updateMapMenuItem(allianceMenuItem, locked, feature, info, getFragmentManager(), onBottomBarMenuItemClickedListener);
				break;
			case THRONE_HALL:
				// Unlocking the throne hall goes through updateTopBarListener, so alliance
				// holdings still get no click.
				if (locked) { 
					setOnLockedClickListener(feature, info, getFragmentManager(), topBarViewMode);
				} else {
					updateTopBarListener();
				}
				break;
			default:
				break;
			}
		}
		
		@Override
		protected LevelsReward[] createFeatures() {
			return new LevelsReward[] {
					LevelsReward.GLOBAL_MAP, LevelsReward.QUESTS,
					LevelsReward.ASK_FOR_HELP, LevelsReward.RANKING,
					LevelsReward.JOIN_ALLIANCE, LevelsReward.THRONE_HALL };
		}
	}

	@Override
	protected FeatureLockManager createFeatureLockManager() {
		return new VillageFeatureLockManager();
	}
	
	/**
	 * Called by the 3D engine. The tap is replayed on the UI thread through onTileTap with
	 * placeholder id and coordinates, which it does not read.
	 */
	@Override
	public void onBuildingTap(final int type) {
		getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				onTileTap(-1, type, 0, 0);
			}
		});
	}
	
	/**
	 * The building id and timer kind are ignored. Any finished building timer triggers the same
	 * full village reload as a 2D timer end.
	 */
	@Override
	public void onBuildingTimerFinished(final int buildingId, boolean buildTimer) {
		getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				onVillageTimerFinished();
			}
		});
	}

	/**
	 * Hides the curtains once the 3D village is ready. 150 ms later the clouds overlay, if
	 * attached, is dismissed with animation, and the diamond check then runs without looking for
	 * clouds.
	 */
	@Override
	public void onVillageLoaded() {
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				leftCurtainView.setVisibility(View.GONE);
				rightCurtainView.setVisibility(View.GONE);
				
				animationHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						CloudsDialog cloudsDialog = (CloudsDialog)getActivity().getSupportFragmentManager().findFragmentByTag("CloudsDialog");
						if (cloudsDialog != null) {
							cloudsDialog.dissmissAnimated(new AnimationLayerDialog.OnAnimationEndListener() {
								
								@Override
								public void onAnimationEnd() {
									checkDiamondsDialog(false);
								}
							});
						}
					}
				}, 150);
			}
		});
	}

	/**
	 * Dynamic offers use the same promotion path as the special offer, including the
	 * onGoingBackground wait and the refresh on close.
	 */
	private void openDynamicOffer(DynamicPromotionData model) {
		BaseDialog dialog = (BaseDialog) DialogFactory.createEntityDialog(PremiumDynamicOfferDialog.class, model, null, null);
		showPromotionDialog(dialog);
	}

	/**
	 * Drives the left and right promotion panels. Each panel holds two widget views: one visible
	 * in its slot and one parked off screen. A switch swaps their roles with scale and slide
	 * animations, and each panel's own handler runs rotation and delayed swaps.
	 */
	private class VillageWidgetManager {

		/**
		 * A switch lasts 500 ms. The scale pulse takes two 250 ms halves, to 1.3x when showing or
		 * 0.7x when hiding and back, while the slide spans the full 500 ms. A type change is
		 * delayed by 800 ms.
		 */
		public static final float WIDGET_ANIM_SCALE_BY = 0.3f;
		public static final int SWITCH_DURATION_FULL = 500;
		public static final int UPDATE_WIDGET_SWITCH_DELAY = 800;
		private Holder leftWidgetPanel;
		private Holder rightWidgetPanel;
		private int widgetHeight;
		private int widgetWidth;

		/**
		 * State of one widget view. currentWidgetType stays null until the first update, and
		 * timerSubscriptionId reuses the view's resource id.
		 */
		private class WidgetHolder {
			private VillageWidget.Type currentWidgetType;
			private URLImageView containerImg;
			private BroadcastTimer timer;
			private TextView timerTextView;
			private TextView diamondsTextView;
			private TextView chestTextView;
			private int timerSubscriptionId;
		}

		/**
		 * One side's panel. activeX and inactiveX are the X targets for the on-screen and parked
		 * positions, and currentWidgetModelIndex is the rotation position.
		 */
		private class Holder {
			private View container;
			private WidgetHolder activeWidget;
			private WidgetHolder inactiveWidget;
			private int gravity;
			private Handler handler;
			private int currentWidgetModelIndex;
			private float inactiveX;
			private float activeX;
		}

		/**
		 * Reads the widget size, margin and padding in pixels and builds both panels with mirrored
		 * positions.
		 */
		public void init(View view) {
			widgetHeight = (int) getResources().getDimension(R.dimen.village_widget_height);
			widgetWidth = (int) getResources().getDimension(R.dimen.village_widget_width);
			int widgetMargin = getResources().getDimensionPixelOffset(R.dimen.village_icon_offset_horizontal);
			int widgetPadding = getResources().getDimensionPixelOffset(R.dimen.village_widget_padding);

			leftWidgetPanel = getHolder(view, R.id.widgets_left, R.id.widget_left_1, R.id.widget_left_2, widgetMargin, widgetPadding, true);
			rightWidgetPanel = getHolder(view, R.id.widgets_right, R.id.widget_right_1, R.id.widget_right_2, widgetMargin, widgetPadding, false);
		}

		public void update(VillageEntity model) {
			updatePanel(leftWidgetPanel, model.getLeftWidgets());
			updatePanel(rightWidgetPanel, model.getRightWidgets());
		}

		/**
		 * Stops pending rotations and delayed swaps on both panels. It is called when leaving the
		 * screen and in onDestroy.
		 */
		public void disposeHandledAnimations() {
			leftWidgetPanel.handler.removeCallbacksAndMessages(null);
			rightWidgetPanel.handler.removeCallbacksAndMessages(null);
		}

		/**
		 * Left panels sit at the margin and park beyond the left edge. Right panels sit at the
		 * padding and park to the right. Example: margin 16, width 80, padding 8 gives left 16 /
		 * -96 and right 8 / 120. The second widget is sent to its parked spot after its first
		 * layout.
		 */
		private Holder getHolder(View view, int containerId, int firstWidgetId, int secondWidgetId, int widgetMarginFromEdge, int widgetPadding,
				boolean isLeft) {
			final Holder panel = new Holder();
			panel.activeX = isLeft ? widgetMarginFromEdge : widgetPadding;
			panel.inactiveX = isLeft ? -(widgetWidth + widgetMarginFromEdge) : widgetWidth + widgetPadding + widgetMarginFromEdge * 2;
			panel.container = view.findViewById(containerId);
			panel.activeWidget = getWidgetHolder(panel.container, firstWidgetId);
			panel.inactiveWidget = getWidgetHolder(panel.container, secondWidgetId);
			panel.gravity = isLeft ? Gravity.LEFT : Gravity.RIGHT;

			UIUtils.addOneTimeOnGlobalLayoutListener(panel.inactiveWidget.containerImg, new ViewTreeObserver.OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {
					hideWidget(panel, panel.inactiveWidget);
				}
			});

			panel.handler = new Handler(Looper.getMainLooper());

			return panel;
		}

		/**
		 * All child views start GONE. When the widget timer ends, the widget fades out while
		 * uiReady is true and a partial reload refreshes the panels without rebuilding the
		 * village.
		 */
		private WidgetHolder getWidgetHolder(View container, int widgetId) {
			final WidgetHolder widget = new WidgetHolder();
			widget.containerImg = (URLImageView) container.findViewById(widgetId);
			widget.containerImg.setVisibility(View.GONE);
			widget.timerTextView = (TextView) widget.containerImg.findViewById(R.id.village_widget_timer);
			widget.timerTextView.setVisibility(View.GONE);
			widget.diamondsTextView = (TextView) widget.containerImg.findViewById(R.id.village_widget_diamonds);
			widget.diamondsTextView.setVisibility(View.GONE);
			widget.chestTextView = (TextView) widget.containerImg.findViewById(R.id.village_widget_chest);
			widget.chestTextView.setVisibility(View.GONE);
			widget.timer = new BroadcastTimer(new BroadcastTimer.OnBroadcastSubscriberFinished() {

				@Override
				public void onTimerFinished(int subscriptionId) {
					if (uiReady) {
						widget.containerImg.animate().setDuration(200).alpha(0);
					}
					updateVillage(true);
				}
			});
			widget.timer.setIncludeSeconds(false);
			widget.timerSubscriptionId = widgetId;
			return widget;
		}

		/**
		 * Cancels earlier posts, then hides and unregisters an empty panel. A single widget is
		 * shown without rotation. Several widgets rotate every switchSeconds from the configured
		 * start index; the first rotation comes at switchSeconds minus the offset, plus 800 ms
		 * when a type change is animated first.
		 */
		private void updatePanel(final Holder holder, VillageEntity.WidgetPanel model) {
			holder.handler.removeCallbacksAndMessages(null);
			if (model == null || model.getWidgets() == null || model.getWidgets().length == 0) {
				uiHider.removeAndClearAnimations(holder.container.getId());
				holder.container.setVisibility(View.GONE);
			} else {
				int enterAnim = holder.gravity == Gravity.LEFT ? R.anim.item_left_enter_animation : R.anim.item_right_enter_animation;
				int exitAnim = holder.gravity == Gravity.LEFT ? R.anim.item_left_exit_animation : R.anim.item_right_exit_animation;
				uiHider.handle(holder.container.getId(), holder.container, enterAnim, exitAnim, getActivity());

				final VillageWidget[] widgetModels = model.getWidgets();
				final VillageWidget widget;
				if (widgetModels.length == 1) {
					holder.currentWidgetModelIndex = 0;
					widget = widgetModels[holder.currentWidgetModelIndex];
				} else {
					VillageEntity.WidgetConfig config = model.getConfig();
					holder.currentWidgetModelIndex = config.getWidgetStartIndex();
					final long switchDelay = config.getSwitchSeconds() * 1000L;
					// Example: switch 10 s and offset 3 s give a first rotation after 7000 ms, or
					// 7800 ms when the visible type differs.
					long firstSwitchTime = switchDelay - config.getInitialSwitchSecondsOffset() * 1000L;

					widget = widgetModels[holder.currentWidgetModelIndex];
					if (!useActiveWidgetForUpdate(holder, widget)) {
						firstSwitchTime += UPDATE_WIDGET_SWITCH_DELAY;
					}

					holder.handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							if (uiReady) {
								// The index wraps around. Example: with 3 widgets, index 2 goes to
								// 0. While uiReady is false the switch is skipped but the next one
								// is still scheduled.
								holder.currentWidgetModelIndex = holder.currentWidgetModelIndex + 1 >= widgetModels.length ? 0
										: holder.currentWidgetModelIndex + 1;
								switchWidgets(holder, widgetModels[holder.currentWidgetModelIndex]);
							}
							holder.handler.postDelayed(this, switchDelay);
						}
					}, firstSwitchTime);
				}
				holder.container.setVisibility(View.VISIBLE);
				// The same type, or a first fill, is updated in place. A different type is swapped
				// in after 800 ms, so the change is animated.
				if (useActiveWidgetForUpdate(holder, widget)) {
					updateWidget(holder.activeWidget, widget);
				} else {
					holder.handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							switchWidgets(holder, widget);
						}
					}, UPDATE_WIDGET_SWITCH_DELAY);
				}
			}
		}

		/**
		 * True when the active view is empty or already shows this widget type.
		 */
		private boolean useActiveWidgetForUpdate(Holder holder, VillageWidget widget) {
			return holder.activeWidget.currentWidgetType == null || widget.getWidgetType() == holder.activeWidget.currentWidgetType;
		}

		/**
		 * The parked view becomes visible and is brought to front before it slides in. Before
		 * KitKat, bringToFront needs requestLayout and invalidate to take effect. The roles are
		 * swapped before the new active view is filled.
		 */
		private void switchWidgets(final Holder holder, final VillageWidget widget) {
			holder.inactiveWidget.containerImg.setVisibility(View.VISIBLE);
			holder.inactiveWidget.containerImg.bringToFront();
			if (!VersionUtil.hasKitKat()) {
				holder.container.requestLayout();
				holder.container.invalidate();
			}
			final WidgetHolder widgetToHide = holder.activeWidget;
			final WidgetHolder widgetToShow = holder.inactiveWidget;
			hideWidget(holder, widgetToHide);
			showWidget(holder, widgetToShow);
			holder.activeWidget = widgetToShow;
			holder.inactiveWidget = widgetToHide;
			updateWidget(widgetToShow, widget);
		}

		/**
		 * Grows the view to 1.3x and back to 1.0 while it slides from its current X to activeX.
		 */
		private void showWidget(Holder holder, final WidgetHolder widgetToShow) {
			widgetToShow.containerImg.animate().setInterpolator(new DecelerateInterpolator()).setDuration(SWITCH_DURATION_FULL / 2)
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							widgetToShow.containerImg.animate().setInterpolator(new AccelerateInterpolator()).setDuration(SWITCH_DURATION_FULL / 2)
									.setListener(null).scaleX(1.0f).scaleY(1.0f);
						}
					}).scaleX(1 + WIDGET_ANIM_SCALE_BY).scaleY(1 + WIDGET_ANIM_SCALE_BY);

			ObjectAnimator moveXAnim = ObjectAnimator.ofFloat(widgetToShow.containerImg, View.X, widgetToShow.containerImg.getX(), holder.activeX);
			moveXAnim.setInterpolator(new AccelerateDecelerateInterpolator());
			moveXAnim.setDuration(SWITCH_DURATION_FULL).start();
		}

		/**
		 * Shrinks the view to 0.7x and back to 1.0, then sets it GONE at the end, while it slides
		 * to inactiveX. The restored scale lets the next show start from 1.0.
		 */
		private void hideWidget(Holder holder, final WidgetHolder widgetToHide) {
			widgetToHide.containerImg.animate().setInterpolator(new DecelerateInterpolator()).setDuration(SWITCH_DURATION_FULL / 2)
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							widgetToHide.containerImg.animate().setInterpolator(new AccelerateInterpolator()).setDuration(SWITCH_DURATION_FULL / 2)
									.setListener(new AnimatorListenerAdapter() {
										@Override
										public void onAnimationEnd(Animator animation) {
											super.onAnimationEnd(animation);
											widgetToHide.containerImg.setVisibility(View.GONE);
										}
									}).scaleX(1.0f).scaleY(1.0f);
						}
					}).scaleX(1 - WIDGET_ANIM_SCALE_BY).scaleY(1 - WIDGET_ANIM_SCALE_BY);

			ObjectAnimator moveXAnim = ObjectAnimator.ofFloat(widgetToHide.containerImg, View.X, widgetToHide.containerImg.getX(), holder.inactiveX);
			moveXAnim.setInterpolator(new AccelerateDecelerateInterpolator());
			moveXAnim.setDuration(SWITCH_DURATION_FULL).start();
		}
		
		/**
		 * Records the type, resets alpha to undo a timer fade, and loads the image at widget size.
		 * The old timer subscription is removed before a new one is added, so each view has at
		 * most one. The click listener is replaced on every update.
		 */
		private void updateWidget(WidgetHolder widget, final VillageWidget widgetModel) {
			widget.currentWidgetType = widgetModel.getWidgetType();
			URLImageView widgetContainerImg = widget.containerImg;
			widgetContainerImg.setVisibility(View.VISIBLE);
			widgetContainerImg.setAlpha(1f);
			String imageUrl = widgetModel.getImageUrl();
			widgetContainerImg.load(imageUrl, widgetWidth, widgetHeight, getActivity(), true);
			widget.timer.removeSubscriber(widget.timerSubscriptionId);
			// The model gives seconds and the timer expects milliseconds. Example: 90 s becomes
			// 90,000 ms. A non-positive value hides the timer.
			long timeLeft = widgetModel.getTimeLeft() * 1000L;

			if (widgetModel.hasTimer() && timeLeft > 0) {
				widget.timer.subscribe(new BroadcastTimer.BroadcastTimerSubscriber(timeLeft, widget.timerSubscriptionId, widget.timerTextView));
				
				int timerPaddingLeft = 0;
				int timerPaddingRight = 0;
				switch (widgetModel.getWidgetType()) {
				// Promotion widgets with a timer show bonus labels. Holiday-event and world-boss
				// widgets shift the timer with their own paddings, and other types use zero
				// padding.
				case PURCHASE_PROMOTION:
					PromotionData promotionData = (PromotionData) widgetModel;
					PromotionData.BonusPercent bonusPercent = promotionData.getBonusPercent();
					if (bonusPercent != null) {
						populateBonusPercent(widget, bonusPercent);
					}
					break;
				case HOLIDAY_EVENT:
				case WORLD_BOSS:
					timerPaddingLeft = getResources().getDimensionPixelOffset(R.dimen.village_widget_timer_padding_left_boss);
					timerPaddingRight = getResources().getDimensionPixelOffset(R.dimen.village_widget_timer_padding_right_boss);
					break;
				}
				widget.timerTextView.setPadding(timerPaddingLeft, 0, timerPaddingRight, 0);
				widget.timerTextView.setVisibility(View.VISIBLE);
			} else {
				widget.timerTextView.setVisibility(View.GONE);
			}
			widgetContainerImg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onWidgetClick(widgetModel);
				}
			});
		}

		/**
		 * Both values fill separate diamond and chest labels with their own top paddings. A single
		 * value goes through populateBonusValues, and neither value hides both labels.
		 */
		private void populateBonusPercent(WidgetHolder widget, PromotionData.BonusPercent bonusPercent) {
			if (bonusPercent.getChest() != null && bonusPercent.getDiamonds() != null) {
				widget.diamondsTextView.setText(bonusPercent.getDiamonds());
				widget.diamondsTextView.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.dp13), 0, 0);
				widget.diamondsTextView.setVisibility(View.VISIBLE);

				widget.chestTextView.setText(bonusPercent.getChest());
				widget.chestTextView.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.dp7), 0, 0);
				widget.chestTextView.setVisibility(View.VISIBLE);
			} else if (bonusPercent.getDiamonds() != null) {
				String bonusDiamonds = bonusPercent.getDiamonds();
				populateBonusValues(widget, bonusDiamonds);
			} else if (bonusPercent.getChest() != null) {
				String bonusChest = bonusPercent.getChest();
				populateBonusValues(widget, bonusChest);
			} else {
				widget.diamondsTextView.setVisibility(View.GONE);
				widget.chestTextView.setVisibility(View.GONE);
			}
		}

		/**
		 * Either single value is shown in the chest label, left-aligned at 12sp with new layout
		 * params, while the diamonds label is hidden.
		 */
		private void populateBonusValues(WidgetHolder widget, String bonusValue) {
			widget.diamondsTextView.setVisibility(View.GONE);

			widget.chestTextView.setText(bonusValue);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.LEFT;
			widget.chestTextView.setLayoutParams(lp);
			widget.chestTextView.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp5), getResources().getDimensionPixelOffset(R.dimen.dp7), 0, 0);
			widget.chestTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
			widget.chestTextView.setVisibility(View.VISIBLE);
		}

		/**
		 * Ignored until uiReady. It blocks input, then opens the screen for the widget type. The
		 * start offer and purchase promotion share one case split by type, and unknown types
		 * release the screen at once.
		 */
		private void onWidgetClick(VillageWidget widgetModel) {
			if (uiReady) {
				blockScreen();
				switch (widgetModel.getWidgetType()) {
				case PURCHASE_PROMOTION:
				case SPECIAL_START_OFFER:
					if (widgetModel.getWidgetType() == VillageWidget.Type.SPECIAL_START_OFFER) {
						controller.openSpecialOffer();
					} else {
						controller.openBuyDiamonds();
					}
					break;
				case HOLIDAY_EVENT:
					openHolidayEvent((HolidayEvent) widgetModel);
					break;
				case WORLD_BOSS:
					openWorldBoss((WorldBoss) widgetModel);
					break;
				case DYNAMIC_OFFER:
					openDynamicOffer((DynamicPromotionData) widgetModel);
					break;
				default:
					unblockScreen();
					break;
				}
			}
		}
	}

	/**
	 * Returns the 3D child fragment, which is null in 2D mode.
	 */
	public IOVillageView getIoVillageView() {
		return ioVillageView;
	}
}
