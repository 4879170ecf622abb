/*
 * Runs the world-map screen. It links an isometric map widget, a footer menu, mission icons and a
 * zoom toggle to a controller, and turns the controller's updates into map blocks, badges and
 * entity dialogs. The first updateUI asks the controller for the image list. When the images
 * arrive the map moves to a point, the map widget asks for blocks through loadBlocks, and the
 * resulting GlobalMapEntity fills the map, unblocks the screen and lifts the clouds. Taps on tiles
 * and menu items block the screen before a controller call or dialog, and the screen is unblocked
 * when the dialog closes, a show fails, or the action needs no round trip. The footer side panels
 * slide outward on first layout and slide back before leaving for another main-screen view.
 */
package org.pelrirel.android.v6.mvc.view.map;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.activity.MainGameActivity;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.view.HorizontalScrollMenu;
import org.pelrirel.android.v6.custom.view.IOToast;
import org.pelrirel.android.v6.custom.view.global.map.GlobalMapTile;
import org.pelrirel.android.v6.custom.view.global.map.IsometricGlobalMapView;
import org.pelrirel.android.v6.custom.viewTreeObserver.ViewTreeObserverCompat;
import org.pelrirel.android.v6.dialog.AnimationLayerDialog;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.CloudsDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.EntityDialog;
import org.pelrirel.android.v6.dialog.MissionsDialog;
import org.pelrirel.android.v6.features.locks.FeatureLockManager;
import org.pelrirel.android.v6.features.locks.MapFeatureLockManager;
import org.pelrirel.android.v6.mvc.controller.AbstractDialogController;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.DialogAndModel;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapEntity;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapImagesEntity;
import org.pelrirel.android.v6.mvc.entity.missions.IMissions;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsAbstractEntity;
import org.pelrirel.android.v6.mvc.view.AbstractMapView;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.IOView;
import org.pelrirel.android.v6.mvc.view.UIHidingHelper;
import org.pelrirel.android.v6.mvc.view.settings.OthersSettings;
import org.pelrirel.android.v6.util.DisplayUtil;
import org.pelrirel.android.v6.util.LevelsReward;
import org.pelrirel.android.v6.util.SharedPreferencesUtil;
import org.pelrirel.android.v6.util.ViewConfigurations;

/**
 * Acts as its map widget's block loader, tile tap listener and timer listener, and as the listener
 * for controller updates and child dialogs. The inherited params bundle carries navigation
 * arguments such as x/y, freeVassal and error_msg, and each is consumed once acted on, either by
 * removing its key or by nulling params.
 */
public class GlobalMapView extends
		AbstractMapView<Serializable, GlobalMapController> implements
		BaseDialog.DialogListener, IsometricGlobalMapView.BlocksLoader,
		GlobalMapController.OnUpdateReceivedListener,
		IsometricGlobalMapView.GlobalMapOnTileTapListener<GlobalMapTile>,
		BaseDialog.RefreshParentViewListener,
		IsometricGlobalMapView.OnGlobalMapTimerFinishedListener {

	/**
	 * When this key is present in params at UI refresh, the village opens once and the key is
	 * removed so later refreshes stay on the map.
	 */
	public static final String ARG_OPEN_VILLAGE_ON_REFRESH = "arg_open_village_on_refresh";

	/**
	 * Read from params to set the castles item and the messages badge before the first
	 * GlobalMapEntity arrives; a missing key reads as false or 0 from the Bundle.
	 */
	public static final String HAS_ALLIANCE_KEY = "has_alliance";
	public static final String UNREAD_MESSAGES_COUNT_KEY = "unread_messages";

	private static final String TAG = "GlobalMapView";

	private View bookmarksItem;
	private TextView empireLabel;
	private TextView messagesBadge;
	private TextView incomingAttacksBadge;
	private TextView allianceAttacksBadge;
	private HorizontalScrollMenu menu;
	private ImageView zoomWidget;
	private ImageView empireIcon;
	private View castlesIcon;
	private ImageView messagesIcon;
	private IsometricGlobalMapView mapView;
	private View mapLoadingProgressBar;
	private RelativeLayout allianceAttacksLayout;
	private RelativeLayout incomingAttacksLayout;
	private RelativeLayout personalMissionsLayout;
	private TextView personalMissionsBadge;
	private View.OnClickListener menuItemClickListener;
	private boolean isCloudHidden;
	/**
	 * Holds the ids of the last requested blocks and the blocks last returned. When the map asks
	 * again for the same ids without a refresh, the cached blocks are reapplied instead of calling
	 * the controller. The ids are stored at request time and the blocks at response time.
	 */
	private HashSet<GlobalMapEntity.BlocksItem> lastLoadedBlocks;
	private Set<Integer> lastLoadedBlockIds;
	private int bottomBarHeight;
	private View footerLeftPanel;
	private View footerRightPanel;
	/**
	 * Time of the last tile tap, successful or dropped; taps closer than one second to it are
	 * ignored.
	 */
	private long lastTapEventTime = 0;
	private int initialSideElementsOffsetDuration;
	/**
	 * True until the first updateUI has run; onDestroyView sets it back so a recreated view loads
	 * the image map again.
	 */
	private boolean firstUpdate = true;
	/**
	 * Time of the last back press that showed the hint toast; a second press within one second
	 * opens the village.
	 */
	private long lastClickDuration;

	/**
	 * Menu ids stored as view tags; onMenuItemClick switches on them, and the mission icon indices
	 * below share the same tag space so those icons use the same listener.
	 */
	private static final int MENU_EMPIRE = 1;
	private static final int MENU_SEARCH = 2;
	private static final int MENU_CASTLES = 3;
	private static final int MENU_HOME = 4;
	private static final int MENU_BOOKMARKS = 5;
	private static final int MENU_BOARDS = 6;
	private static final int MENU_ZONES = 7;
	private static final int MENU_MESSAGES = 8;
	private static final int INCOMING_ATTACKS_ICON_IDX = 23;
	private static final int ALLIANCE_MISSIONS_ICON_IDX = 24;
	private static final int PERSONAL_MISSIONS_ICON_IDX = 25;
	private static final int MISSIONS_CONTAINER_IDX = 26;
	/**
	 * Slot indices under which views are registered with uiHider, so it can hide and show each one
	 * with its own animations.
	 */
	private static final int FOOTER_SCROLL_MENU_IDX = 1;
	private static final int FOOTER_BACKGROUND_IDX = 2;
	private static final int EMPIRE_PANEL = 3;
	private static final int MAIL_PANEL = 4;
	/**
	 * Top padding for the missions dialog in dp, converted to pixels every time the dialog opens.
	 */
	private static final int MISSION_DIALOG_PADDING_TOP_DP = 150;

	/**
	 * Tile type codes matched against GlobalMapTile.getType() in onTileTap and passed to the
	 * controller's holding and construction dialogs.
	 */
	public static final int CITY = 1;
	public static final int PROVINCE = 2;
	public static final int COLONY = 3;
	public static final int TRADE_POST = 4;
	public static final int MILITARY_POST = 5;
	public static final int VASSAL = 6;
	public static final int NPC = 7;
	public static final int BARBARIAN_CAMP = 8;
	public static final int WORLD_BOSS = 9;
	public static final int TERRAIN = 10;
	public static final int RALLY_POINT = 21;
	public static final int ALLIANCE_CASTLE = 22;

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
		return R.layout.view_global_map;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This duration is shared by the first slide-out of the footer side panels and their slide
		// back when switching main screens.
		initialSideElementsOffsetDuration = getResources().getInteger(
				R.integer.village_side_elements_initial_anim_duration);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the layout params on the root element are not applied
		// here.
		ViewGroup view = (ViewGroup) inflater.inflate(
                R.layout.view_global_map,
                null);
		initRoot(view);
		invokeInitUI(view);
		// Stays blocked until the first GlobalMapEntity, or an empty block request, calls
		// unblockScreen.
		blockScreen();

		if (onViewCreatedListener != null) {
			onViewCreatedListener.onViewCreated();
		}

		return view;
	}

	@Override
	protected void initUI(final View view) {
		controller.setUpdateListener(this);
		// Must run first, because initMenu, the footer icons, the mission icons and the zoom
		// widget all attach this one listener.
		initMenuItemClickListener();
		initMenu(view);
		initMapView(view);
		initMissions(view);
		initProgressBar(view);
		controller.setUpdateListener(this);

		initZoomWidget(view);
		// The missions dialog is created up front from the current model.
		createEntityDialog(MissionsDialog.class, "MissionsDialog", model, null);
	}

	private void initZoomWidget(View view) {
		this.zoomWidget = (ImageView) view
				.findViewById(R.id.global_map_widget_zoom);
        // The saved zoom is read with the tutorial flag. setZoomWidgetState stores the state as
        // the widget's tag, so a click can work out the next state from the tag.
        IsometricGlobalMapView.ZoomState zoomState = SharedPreferencesUtil.getGlobalMapZoom(
				UserSingleton.getInstance().isInTutorial());
		setZoomWidgetState(zoomState);
		zoomWidget.setOnClickListener(menuItemClickListener);
	}

	private void setZoomWidgetState(IsometricGlobalMapView.ZoomState zoomState) {
		zoomWidget.setTag(zoomState);
		// Stays 0 for any state other than the two handled, and setImageResource(0) then clears
		// the image.
		int imgResId = 0;

		switch (zoomState) {
		case ZOOM_IN:
			imgResId = R.drawable.widget_global_map_zoom_in;
			break;
		case ZOOM_OUT:
			imgResId = R.drawable.widget_global_map_zoom_out;
			break;
		default:
			break;
		}

		zoomWidget.setImageResource(imgResId);
	}

	private void initProgressBar(View view) {
		mapLoadingProgressBar = view.findViewById(R.id.map_progress_bar);
	}

	private void setViewOnClickListener(View view, View.OnClickListener listener) {
		view.setOnClickListener(listener);
	}

	private void initMissions(View view) {
		// Registered under MISSIONS_CONTAINER_IDX, which idxOfViewsToBeHiddenOnDialogShow also
		// returns, so the whole icon group is handled by uiHider.
		View missionsContainer = view.findViewById(R.id.global_map_mission_icons);
		uiHider.handle(MISSIONS_CONTAINER_IDX, missionsContainer,
				R.anim.item_left_enter_animation,
				R.anim.item_left_exit_animation, getActivity());
		incomingAttacksLayout = (RelativeLayout) view
				.findViewById(R.id.global_map_incoming_attacks_layout);
		incomingAttacksBadge = (TextView) view
				.findViewById(R.id.global_map_incoming_attacks_badge);
		// The integer tags route clicks through onMenuItemClick. Click listeners are attached only
		// by updateMissionIcon, and only when its count is positive.
		incomingAttacksLayout.setTag(Integer.valueOf(INCOMING_ATTACKS_ICON_IDX));

		allianceAttacksLayout = (RelativeLayout) view
				.findViewById(R.id.global_map_alliance_attacks_layout);
		allianceAttacksBadge = (TextView) view
				.findViewById(R.id.global_map_alliance_attacks_badge);
		allianceAttacksLayout.setTag(Integer
				.valueOf(ALLIANCE_MISSIONS_ICON_IDX));

		personalMissionsLayout = (RelativeLayout) view
				.findViewById(R.id.global_map_personal_missions_layout);
		personalMissionsBadge = (TextView) view
				.findViewById(R.id.global_map_personal_missions_badge);
		personalMissionsLayout.setTag(Integer
				.valueOf(PERSONAL_MISSIONS_ICON_IDX));
	}

	private void initMenuItemClickListener() {
		menuItemClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Object tag = v.getTag();
				onMenuItemClick(tag);
			}
		};
	}

	/**
	 * Every click plays a sound and blocks the screen first. The branches that finish locally
	 * (home, boards, zones, zoom and unknown ids) unblock at once. The branches that call the
	 * controller or open a dialog stay blocked until the response or the dialog close clears the
	 * block.
	 */
	private void onMenuItemClick(Object tag) {
		playButtonSound();
		blockScreen();
		if (tag instanceof Integer) {
			int menuItemId = ((Integer) tag).intValue();
			switch (menuItemId) {
			case MENU_SEARCH:
				openSearch();
				break;
			case MENU_CASTLES:
				openCastles();
				break;
			case MENU_HOME:
				goHome();
				unblockScreen();
				break;
			case MENU_MESSAGES:
				openMessages();
				break;
			case MENU_BOARDS:
				boardsMenuItemClicked();
				unblockScreen();
				break;
			case MENU_ZONES:
				zonesMenuItemClicked();
				unblockScreen();
				break;
			case MENU_EMPIRE:
				openVillage();
				break;
			case MENU_BOOKMARKS:
				openBookmarks();
				break;
			case INCOMING_ATTACKS_ICON_IDX:
			case PERSONAL_MISSIONS_ICON_IDX:
				// Incoming attacks and personal missions open the same dialog with only padding
				// args; the alliance icon adds open_alliance_tab so the dialog starts on that tab.
				showMissionsDialog(addMissionDialogArgs(null));
				break;
			case ALLIANCE_MISSIONS_ICON_IDX:
				Bundle args = new Bundle();
				args.putBoolean("open_alliance_tab", true);
				addMissionDialogArgs(args);
				showMissionsDialog(args);
				break;
			default:
				unblockScreen();
				break;
			}
		} else if (tag instanceof IsometricGlobalMapView.ZoomState) {
			// Updates the widget's icon and tag, saves the choice and applies it to the map, so
			// the next click steps on from the new state.
			IsometricGlobalMapView.ZoomState currentZoomState = (IsometricGlobalMapView.ZoomState) tag;
			IsometricGlobalMapView.ZoomState newZoomState = IsometricGlobalMapView.ZoomState
					.getSubsequent(currentZoomState);
			setZoomWidgetState(newZoomState);
			SharedPreferencesUtil.setGlobalMapZoom(newZoomState);
			mapView.setZoomState(newZoomState);

			unblockScreen();
		}
	}

	/**
	 * Passes a fixed top padding and the footer menu's current pixel height, so the dialog can fit
	 * between them; the height is read at click time, after the menu has been laid out.
	 */
	private Bundle addMissionDialogArgs(Bundle bundle) {
		if (bundle == null) {
			bundle = new Bundle();
		}
		int paddingTop = DisplayUtil.pxFromDp(MISSION_DIALOG_PADDING_TOP_DP,
				getActivity());
		bundle.putInt("MINIMUM_PADDING_TOP_KEY", paddingTop);
		bundle.putInt("MINIMUM_PADDING_BOTTOM_KEY", menu.getHeight());
		return bundle;
	}

	private void showMissionsDialog(Bundle args) {
		// Relies on the dialog created in initUI still being registered under this name. The
		// view-created callback forwards the shown dialog view to notifyMissionsDialogShown.
		MissionsDialog missionsDialog = (MissionsDialog) getDialog("MissionsDialog");
		missionsDialog
				.setDialogViewCreatedListener(new MissionsDialog.OnDialogViewCreatedListener() {
					@Override
					public void onDialogViewCreated(
							AbstractView<? extends Serializable, ? extends IOController> view) {
						notifyMissionsDialogShown(view);
					}
				});
		// If showDialog reports that the dialog was not shown, nothing else would clear the block
		// from onMenuItemClick, so the screen is unblocked and the root re-enabled here.
		if (!showDialog("MissionsDialog", args)) {
			unblockScreen();
			enableRoot();
		}
	}

	@Override
	public void onDestroyView() {
		// Stops block loading, the image cache and the map timers before the view goes.
		// firstUpdate is reset so that updateUI on a new view reloads the image map.
		if (mapView != null) {
			mapView.cancelLoadBlocksTask();
			mapView.clearImageCache();
			mapView.stopTimers();
		}
		firstUpdate = true;
		super.onDestroyView();
	}

	private void openBookmarks() {
		controller.openBookmarks();
	}

	private void openVillage() {
		// Pending block loading is cancelled and the progress bar hidden before leaving for the
		// village.
		mapView.cancelLoadBlocksTask();
		hideProgressDialog();
		// With the 3D village, the switch happens behind a clouds animation. On the first loop
		// callback the village opens and the map image cache is cleared, and isLooped keeps later
		// loops from opening it again. The dialog is tagged CloudsDialog so hideClouds and back
		// presses can find it.
		if (PelriRelV6App.getShouldShow3DVillage()) {
			CloudsDialog cloudsDialog = CloudsDialog.getInstance(0,
					17, 17, true,
					new AnimationLayerDialog.OnAnimationListener() {
						boolean isLooped = false;

						@Override
						public void onAnimationStarted() {

						}

						@Override
						public void onAnimationLooped() {
							if (!isLooped) {
								isLooped = true;
								controller.openVillage();
								mapView.clearImageCache();
							}
						}
					});
			cloudsDialog.show(getActivity().getSupportFragmentManager(),
					"CloudsDialog");
		} else {
			mapView.clearImageCache();
			controller.openVillage();
		}
	}

	private void openSearch() {
		controller.openSearch();
	}

	private void openCastles() {
		controller.openCastles();
	}

	private void openMessages() {
		controller.openMessages();
	}

	private void goHome() {
		// Moves the map to the user's current city; no controller round trip is needed, so the
		// caller unblocks right away.
		int x = PelriRelV6App.getUserCurrentCityX();
		int y = PelriRelV6App.getUserCurrentCityY();
		mapView.gotoPoint(x, y);
	}

	public void boardsMenuItemClicked() {
		mapView.toggleBoards();
	}

	private void zonesMenuItemClicked() {
		mapView.toggleZones();
	}

	private void initMenu(View view) {
		menu = (HorizontalScrollMenu) view.findViewById(R.id.menu_bar);

		// The scroll bar and the footer background use the same footer animations but are
		// registered as separate uiHider slots.
		View scrollMenuBar = menu.findViewById( R.id.scroll_view );
		uiHider.handle(FOOTER_SCROLL_MENU_IDX, scrollMenuBar,
                R.anim.footer_enter_animation,
				R.anim.footer_exit_animation, getActivity());

		View footerBackground = menu.findViewById( R.id.footer_center );
		uiHider.handle(FOOTER_BACKGROUND_IDX, footerBackground,
                R.anim.footer_enter_animation,
				R.anim.footer_exit_animation, getActivity());

		addMenuItem(R.string.global_map_search,
                R.drawable.menu_search_selector, MENU_SEARCH);
		// The castles item is kept so its visibility can follow the alliance flag, first from
		// params and later from each GlobalMapEntity.
		castlesIcon = addMenuItem(R.string.global_map_castles,
                R.drawable.menu_castles_selector, MENU_CASTLES);
		updateCastlesIcon(getHasAllianceFromParams());
		addMenuItem(R.string.global_map_home,
                R.drawable.menu_home_selector, MENU_HOME);
		// Held so the feature lock manager can lock or unlock bookmarks on this item.
		bookmarksItem = addMenuItem(R.string.global_map_bookmarks,
                R.drawable.menu_bookmarks_selector, MENU_BOOKMARKS);
		addMenuItem(R.string.global_map_boards,
                R.drawable.menu_boards_selector, MENU_BOARDS);
		addMenuItem(R.string.global_map_zones, R.drawable.menu_own_selector,
                MENU_ZONES);
		initFooterSideIcons();
	}

	private int getUnreadMessagesFromParams() {
		// A null params bundle and a missing key both give 0 here and false below.
		return params == null ? 0 : params.getInt(UNREAD_MESSAGES_COUNT_KEY);
	}

	private boolean getHasAllianceFromParams() {
		return params == null ? false : params.getBoolean(HAS_ALLIANCE_KEY);
	}

	private void initFooterSideIcons() {

		// empire
		empireIcon = (ImageView) menu.findViewById(R.id.footer_left_icon_empire);
		empireIcon.setTag(MENU_EMPIRE);
		empireIcon.setOnClickListener(menuItemClickListener);
		empireIcon.setVisibility(View.VISIBLE);
		empireLabel = (TextView) menu.findViewById(R.id.label_empire);
		empireLabel.setVisibility(View.VISIBLE);

		// messages
		messagesIcon = (ImageView) menu.findViewById(R.id.footer_right_icon_msg);
		messagesIcon.setTag(MENU_MESSAGES);
		messagesIcon.setOnClickListener(menuItemClickListener);
		messagesBadge = (TextView) menu.findViewById(R.id.messages_badge);
		int messages = getUnreadMessagesFromParams();
		updateBadge(messages);

		footerLeftPanel = menu.findViewById( R.id.footer_left_panel );

		final View hiddenElementLeft = menu
                .findViewById( R.id.footer_side_ornament_left );
		// Once the left panel is laid out and the ornament has a width, the panel's left margin
		// animates from its current value to minus that width, pushing the ornament past the edge.
		// For example, a 40 px ornament moves a margin of 0 to -40. The listener removes itself
		// only after the animation has started, so layout passes where the ornament still measures
		// 0 wait for a later pass.
		ViewTreeObserver obsLeft = footerLeftPanel.getViewTreeObserver();
		final ViewTreeObserverCompat vtoLeft = new ViewTreeObserverCompat(
                obsLeft);

		vtoLeft.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			private boolean started = false;
			@Override
			public void onGlobalLayout() {
				final int margin = - hiddenElementLeft.getWidth();
				if (!started && margin != 0) {
					final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) footerLeftPanel
                            .getLayoutParams();

					ValueAnimator animator = ValueAnimator.ofInt(
                            params.leftMargin,
							margin);
					animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(
								ValueAnimator valueAnimator) {
							params.leftMargin = (Integer) valueAnimator
                                    .getAnimatedValue();
							footerLeftPanel.requestLayout();
						}
					});
					animator.setInterpolator(new DecelerateInterpolator());
					animator.setDuration(initialSideElementsOffsetDuration);
					animator.start();
					started = true;
				}
				// Checks isAlive first, because a view tree observer can no longer be used once it
				// is no longer alive.
				if (started && vtoLeft.isAlive()) {
					vtoLeft.removeOnGlobalLayoutListener(this);
				}
			}
		});

		uiHider.handle(EMPIRE_PANEL, footerLeftPanel,
                R.anim.item_left_enter_animation,
				R.anim.item_left_exit_animation, getActivity());

		footerRightPanel = menu.findViewById(R.id.footer_right_panel);
		// Registered with right-side animations, mirroring the empire panel on the left.
		uiHider.handle(MAIL_PANEL, footerRightPanel,
                R.anim.item_right_enter_animation,
				R.anim.item_right_exit_animation, getActivity());

		final View hiddenElementRight = menu
                .findViewById( R.id.footer_side_ornament_right );
		ViewTreeObserver obsRight = footerRightPanel.getViewTreeObserver();
		final ViewTreeObserverCompat vtoRight = new ViewTreeObserverCompat(
                obsRight);
		// Same as the left side, but uses the right margin and the right ornament's width.
		vtoRight.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			private boolean started = false;
			@Override
			public void onGlobalLayout() {
				final int margin = - hiddenElementRight.getWidth();
				if (!started && margin != 0) {
					final ViewGroup.MarginLayoutParams params = 
                            (ViewGroup.MarginLayoutParams) footerRightPanel
                                    .getLayoutParams();

					ValueAnimator animator = 
                            ValueAnimator.ofInt(params.rightMargin, margin);
					animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator valueAnimator) {
							params.rightMargin = (Integer) valueAnimator
                                    .getAnimatedValue();
							footerRightPanel.requestLayout();
						}
					});
					animator.setInterpolator(new DecelerateInterpolator());
					animator.setDuration( initialSideElementsOffsetDuration );
					animator.start();
					started = true;
				}
				if (started && vtoRight.isAlive()) {
					vtoRight.removeOnGlobalLayoutListener( this );
				}
			}
		});
	}

	/**
	 * Returns the created item view so callers can keep it, as done for castles and bookmarks.
	 */
	private View addMenuItem(int labelId, int iconId, int menuItemId) {
		return menu.addMenuItem(labelId, iconId, menuItemId,
				menuItemClickListener);
	}

	private void initMapView(View view) {
		mapView = (IsometricGlobalMapView) view.findViewById(R.id.map_main_view);
		// The map reports block requests, tile taps and finished timers back to this view.
		mapView.setBlocksLoader(this);
		mapView.setGlobalMapOnTileTapListener(this);
		mapView.setOnGlobalMapTimerFinishedListener(this);
	}

	@Override
	protected void updateUI() {
		if (firstUpdate) {
			blockScreen();
			controller.loadImagesMap();
		} else if (params != null && params.containsKey("x")
				&& params.containsKey("y")) {
			int x = params.getInt("x");
			int y = params.getInt("y");
			params = null;
			mapView.gotoPoint(x, y);
		}
		firstUpdate = false;
	}

	@Override
	public void loadBlocks(Set<Integer> blockIds, boolean isRefresh) {
		if (blockIds.isEmpty()) {
			unblockScreen();
		} else if (lastLoadedBlockIds != null && !isRefresh
				&& lastLoadedBlockIds.equals(blockIds)) {
			mapView.setNewBlocks(lastLoadedBlocks);
			unblockScreen();
		} else {
			lastLoadedBlockIds = blockIds;
			Log.d(TAG, "loading blocks: " + blockIds);

			hideProgressDialog();
			controller.loadBlocks(blockIds);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle params) {
		// The progress bar is hidden for every update, including a null one.
		hideProgressDialog();
		if (update != null) {
			if (update instanceof BaseEntity) {
				showMessagesAndErros((BaseEntity) update);
			}

			if (update instanceof MissionsAbstractEntity) {
				MissionsAbstractEntity missions = (MissionsAbstractEntity) update;
				if (hasError(missions)) {
					showMessagesAndErros(missions);
				} else {
					MissionsDialog missionsDialog = (MissionsDialog) getDialog("MissionsDialog");
					if (missionsDialog != null) {
						missionsDialog.update(missions);
					}
				}
			}

			if (update instanceof GlobalMapEntity) {
				GlobalMapEntity globalMapEntity = (GlobalMapEntity) update;
				updateMissions(globalMapEntity);
				updateBlocks(globalMapEntity);
				checkForTutorial(globalMapEntity);
                executeTutorialStepInternal(globalMapEntity);
				updateBottomBar(globalMapEntity);
				// Clears the block set in onCreateView, updateUI or a tap once the map has its
				// blocks.
				unblockScreen();
				hideClouds();
			} else if (update instanceof GlobalMapImagesEntity) {
				SparseArray<GlobalMapImagesEntity.ObjectsItem> imagesMap = makesImagesMap((GlobalMapImagesEntity) update);
				onImagesMapLoaded(imagesMap);
			} else if (update instanceof DialogAndModel) {
				prepareAndShowDialog(update, params);
			}
		}
	}

	/**
	 * Builds a fresh controller for the dialog class and routes its updates and parent refreshes
	 * back to this view. The activity must implement IOControllerCallback, or the cast fails. The
	 * dialog opens only if the entity has no error, and the caller's params are merged over the
	 * dialog's own args, so the caller's value wins on a duplicate key.
	 */
	@SuppressWarnings("unchecked")
	private <E extends Serializable, C extends AbstractDialogController> void prepareAndShowDialog(
			Object update, Bundle params) {
		DialogAndModel<E, C> dialogAndModel = (DialogAndModel<E, C>) update;
		Class<? extends EntityDialog<E, C>> dialogClass = dialogAndModel
				.getDialogClass();
		C dialogController = ControllerFactory
				.getDialogController(dialogClass);
		dialogController.setCallback((IOController.IOControllerCallback) getActivity());
		dialogController.setUpdateReceivedListener(this);
		dialogController.setRefreshParentListener(this);
		E entityModel = dialogAndModel.getEntity();
		BaseEntity model = (BaseEntity) entityModel;
		showMessagesAndErros(model);
		if (!hasError(model)) {
			Bundle args = dialogAndModel.getParams();
			if (params != null) {
				args.putAll(params);
			}
			showDialog(dialogClass, entityModel, dialogController, args);
		}
	}

	/**
	 * Keys each image item by its type. A later item with the same type replaces an earlier one,
	 * and a null array gives an empty map.
	 */
	private SparseArray<GlobalMapImagesEntity.ObjectsItem> makesImagesMap(
			GlobalMapImagesEntity update) {
		SparseArray<GlobalMapImagesEntity.ObjectsItem> imagesMap = new SparseArray<GlobalMapImagesEntity.ObjectsItem>();
		GlobalMapImagesEntity.ObjectsItem[] imagesDataArr = update
				.getObjects();
		if (imagesDataArr != null) {
			for (GlobalMapImagesEntity.ObjectsItem imageData : imagesDataArr) {
				int type = imageData.getType();
				imagesMap.put(type, imageData);
			}
		}
		return imagesMap;
	}

	/**
	 * Any fragment tagged "dialog" is removed in the same transaction, so one entity dialog is on
	 * screen at a time. The close listener unblocks only once, even if onClose fires again. A null
	 * fragment manager, or an IllegalStateException from show (for example after the state has
	 * been saved), also unblocks so the screen is not left locked.
	 */
	private <E extends Serializable, C extends IOController> void showDialog(
			Class<? extends EntityDialog<E, C>> dialogClass, E model,
			C controller, Bundle bundle) {
		FragmentManager fm = getFragmentManager();
		if (fm == null) {
			unblockScreen();
		} else {
			FragmentTransaction ft = fm.beginTransaction();
			Fragment prev = fm.findFragmentByTag("dialog");
			if (prev != null) {
				ft.remove(prev);
			}

			BaseDialog dialogToShow = DialogFactory.createEntityDialog(
					dialogClass, model, controller, bundle, this);
			dialogToShow
					.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
						private boolean hasBeenTriggered = false;

						@Override
						public void onClose(DialogInterface dialog) {
							if (!hasBeenTriggered) {
								unblockScreen();
								hasBeenTriggered = true;
							}
						}
					});
			dialogToShow.setRefreshParentViewListener(this);
			try {
				dialogToShow.show(ft, "dialog");
			} catch (IllegalStateException e) {
				Log.e(TAG, e.getMessage());
				unblockScreen();
			}
		}
	}

    /**
     * Runs the tutorial step of the current dialog, but only when the fragment tagged "dialog" is
     * an EntityDialog.
     */
    public void onDialogFocus() {
        Fragment frag = getFragmentManager().findFragmentByTag("dialog");
		if (frag instanceof EntityDialog) {
			((EntityDialog) frag).executeTutorialStepInDialog();
        }
    }

	private void updateBlocks(GlobalMapEntity entity) {
		// Kept so that loadBlocks can reapply these blocks when the same ids are asked for again.
		lastLoadedBlocks = entity.getBlocks();
		mapView.setNewBlocks(lastLoadedBlocks);
	}

	/**
	 * The images are handed to the map before it moves. The target is x/y from params, which are
	 * then consumed, or else the user's current city. The progress bar is shown while the map
	 * loads the target area.
	 */
	private void onImagesMapLoaded(SparseArray<GlobalMapImagesEntity.ObjectsItem> imagesMap) {
		mapView.setImagesMap(imagesMap);

		int x;
		int y;
		if (params != null && params.containsKey("x")
				&& params.containsKey("y")) {
			x = params.getInt("x");
			y = params.getInt("y");
			params = null;
		} else {
			x = PelriRelV6App.getUserCurrentCityX();
			y = PelriRelV6App.getUserCurrentCityY();
		}
		showProgressDialog();
		mapView.gotoPoint(x, y);
	}

	/**
	 * Runs at most once per fragment instance. After 150 ms, and only if the fragment is still
	 * attached to an activity, the clouds dialog found by its tag is dismissed with its animation.
	 */
	private void hideClouds() {
		if (!isCloudHidden) {
			isCloudHidden = true;
			Handler handler = new Handler();
			Runnable r = new Runnable() {
				@Override
				public void run() {
					if (getActivity() != null) {
						CloudsDialog cloudsDialog = (CloudsDialog) getActivity()
								.getSupportFragmentManager().findFragmentByTag(
										"CloudsDialog");
						if (cloudsDialog != null) {
							cloudsDialog.dissmissAnimated();
						}
					}
				}
			};
			handler.postDelayed(r, 150);
		}
	}

	private void refreshGlobalMap() {
		mapView.refreshMap(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (params != null) {
			if (params.containsKey("freeVassal")) {
				final int vassalId = params.getInt("vassalId");
				showFreeVassalDialog(vassalId);
				params.remove("freeVassal");
			}
			if (params.containsKey("error_msg")) {
				String errorMessage = params.getString("error_msg");
				params.remove("error_msg");
				showError(errorMessage);
			}
		}

		if ( uiHider != null && !uiHider.areAllShown() ) {
			uiHider.showAll();
		}
	}

	/**
	 * With confirmations on, only the positive button frees the vassal; with them off, it is freed
	 * at once. The last requested block ids go with the request.
	 */
	private void showFreeVassalDialog(final int vassalId) {
		boolean isConfirmationEnable = OthersSettings.isConfimationEnabled();
		if (isConfirmationEnable) {
            BaseDialog dialog = DialogFactory.
                    createConfirmationDialog(R.string.vassal_free_message,
                    new BaseDialog.DialogListener() {
                @Override
                public void onClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
                    switch (viewId) {
                    case DialogScreen.BUTTON_POSITIVE:
                        controller.freeVassal(vassalId, lastLoadedBlockIds);
                        break;
                    default:
                        break;
                    }
                }
            });
			dialog.show(getFragmentManager(), "");
		} else {
			controller.freeVassal(vassalId, lastLoadedBlockIds);
		}
	}

	@Override
	public void onClick(BaseDialog dialog, Bundle resultBundle, int viewId) {

	}

	@Override
	public void onTileTap(IsometricGlobalMapView.TileTapIsometricPoint tileTapPoint,
			GlobalMapTile tile) {
		playButtonSound();
		long tileTapEventTime = System.currentTimeMillis();
		if (tileTapEventTime - lastTapEventTime < 1000) {
			lastTapEventTime = tileTapEventTime;
			unblockScreen();
			return;
		} else {
			lastTapEventTime = tileTapEventTime;
		}
		int tileType = tile.getType();
		String tileId = tile.getId();
		String tileSubId = tile.getSubId();
		int tileX = tile.getIsometricX();
		int tileY = tile.getIsometricY();
		// Taps with x outside 0..2020 or y outside -1010..1010 are ignored before the screen is
		// blocked.
		if (tileY > 1010 || tileY < -1010 || tileX > 2020 || tileX < 0) {
			return;
		}
		// Stays blocked until the controller's dialog closes or fails to show; unknown tile types
		// unblock right away.
		blockScreen();
		switch (tileType) {
		// Holdings open my, ally or enemy dialogs by ownership. Own military posts, trade posts
		// and colonies with a non-zero construction time open the under-construction dialog
		// instead, while cities and provinces never check construction time.
		case CITY:
			if (tile.isOwn()) {
				controller.showMyHoldingDialog(CITY, tileId, tileX, tileY);
			} else if (tile.isOwnAlliance()) {
				controller.showAllyHoldingDialog(CITY, tileId, tileX, tileY);
			} else {
				controller.showEnemyHoldingDialog(CITY, tileId, tileX, tileY);
			}
			break;
		case PROVINCE:
			if (tile.isOwn()) {
				controller
						.showMyHoldingDialog(PROVINCE, tileId, tileX, tileY);
			} else if (tile.isOwnAlliance()) {
				controller.showAllyHoldingDialog(PROVINCE, tileId, tileX,
						tileY);
			} else {
				controller.showEnemyHoldingDialog(PROVINCE, tileId, tileX,
						tileY);
			}
			break;
		case MILITARY_POST:
			if (tile.isOwn()) {
				if (tile.getConstructionTime() != 0) {
					controller.showUnderConstructionDialog(MILITARY_POST,
							tileId, tileX, tileY);
				} else {
					controller.showMyHoldingDialog(MILITARY_POST, tileId,
							tileX, tileY);
				}
			} else {
				if (tile.isOwnAlliance()) {
					controller.showAllyHoldingDialog(MILITARY_POST, tileId,
							tileX, tileY);
				} else {
					controller.showEnemyHoldingDialog(MILITARY_POST, tileId,
							tileX, tileY);
				}
			}
			break;
		case RALLY_POINT:
			controller.showRallyPointDialog(tileId, tileX, tileY);
			break;
		case TRADE_POST:
			if (tile.isOwn()) {
				if (tile.getConstructionTime() != 0) {
					controller.showUnderConstructionDialog(TRADE_POST, tileId,
							tileX, tileY);
				} else {
					controller.showMyHoldingDialog(TRADE_POST, tileId, tileX, tileY);
				}
			} else {
				if (tile.isOwnAlliance()) {
					controller
							.showAllyHoldingDialog(TRADE_POST, tileId, tileX, tileY);
				} else {
					controller.showEnemyHoldingDialog(TRADE_POST, tileId, tileX, tileY);
				}
			}
			break;
		case COLONY:
			if (tile.isOwn()) {
				if (tile.getConstructionTime() != 0) {
					controller.showUnderConstructionDialog(COLONY, tileId, tileX, tileY);
				} else {
					controller.showMyHoldingDialog(COLONY, tileId, tileX,
                            tileY);
				}
			} else {
				if (tile.isOwnAlliance()) {
					controller.showAllyHoldingDialog(COLONY, tileId, tileX,
                            tileY);
				} else {
					controller.showEnemyHoldingDialog(COLONY, tileId, tileX, tileY);
				}
			}
			break;
		case ALLIANCE_CASTLE:
			controller.showCastleDialog(tileId, tileX, tileY);
			break;
		case VASSAL:
			if (tile.isOwn()) {
				controller.showMyVassalDialog(tileId, tileX, tileY);
			} else {
				if (tile.isOwnAlliance()) {
					controller.showAllyVassalDialog(tileId, tileX, tileY);
				} else {
					controller.showEnemyVassalDialog(tileId, tileX, tileY);
				}
			}
			break;
		case NPC:
			controller.showNpcDialog(tileId, tileX, tileY, tileSubId);
			break;
		case BARBARIAN_CAMP:
			controller
					.showBarbarianCampDialog(tileId, tileX, tileY, tileSubId);
			break;
		case WORLD_BOSS:
			controller.showWorldBossDialog(tileId, tileX, tileY);
			break;
        case TERRAIN:
			// Terrain uses the tapped point, not the tile's isometric position, as the dialog
			// coordinates.
			tileX = tileTapPoint.x;
			tileY = tileTapPoint.y;
			controller.showTerrainDialog(tileId, tileX, tileY);
			break;
		default:
			unblockScreen();
			break;
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Timers and avatars stop while the fragment is not visible.
		mapView.stopTimers();
		mapView.stopAvatars();
	}

	@Override
	public void onGlobalMapTimerFinished() {
		// Refreshes only while the fragment is added and visible, so timers that finish while it
		// is hidden do nothing.
		if ( isAdded() && isVisible() ) {
			refreshGlobalMap();
		}
	}

	@Override
	public void showProgressDialog() {
		// The null check covers calls made before initProgressBar has found the view.
		if (mapLoadingProgressBar != null) {
			mapLoadingProgressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void hideProgressDialog() {
		if (mapLoadingProgressBar != null) {
			mapLoadingProgressBar.setVisibility(View.INVISIBLE);
		}
	}

	private void updateBottomBar(GlobalMapEntity entity) {
		int messages = entity.getUnreadMessagesCount();
		updateBadge(messages);

		boolean hasAlliance = entity.hasAlliance();
		updateCastlesIcon(hasAlliance);
	}

	/**
	 * A count of zero or less hides the badge; INVISIBLE keeps its space in the footer layout.
	 */
	private void updateBadge( int messages ) {
		if (messages > 0) {
			messagesBadge.setText(String.valueOf(messages));
			messagesBadge.setVisibility(View.VISIBLE);
		} else {
			messagesBadge.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * GONE takes the castles item out of the menu's layout entirely when there is no alliance.
	 */
	private void updateCastlesIcon( boolean hasAlliance ) {
		if (castlesIcon != null) {
			if (!hasAlliance) {
				castlesIcon.setVisibility(View.GONE);
			} else {
				castlesIcon.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The personal count is the personal list length minus the incoming attacks, which have their
	 * own icon. For example, 5 personal entries with 2 incoming attacks give 3 personal and 2
	 * incoming. With no missions object all counts stay 0, so every icon is hidden.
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
                    personalMissionsCount = missions.getPersonal().length
                            - incomingAttacksCount;
                }
                MissionsDialog missionsDialog = (MissionsDialog) getDialog("MissionsDialog");
                if (missionsDialog != null) {
                    missionsDialog.update(model);
                }
            }
            updateMissionIcons(incomingAttacksCount,
                    allianceMissionsCount, personalMissionsCount);
        }
	}

	private void updateMissionIcons(int incomingAttacksCount,
                                    int incomingAllianceAttacksCount,
                                    int personalMissionsCount) {
		updateMissionIcon(incomingAttacksCount, incomingAttacksLayout,
				incomingAttacksBadge);
		updateMissionIcon(incomingAllianceAttacksCount, allianceAttacksLayout,
				allianceAttacksBadge);
		updateMissionIcon(personalMissionsCount, personalMissionsLayout,
				personalMissionsBadge);
	}

	/**
	 * A count of 1 shows the icon without a number, and 2 or more adds the number badge. A count
	 * of 0 or less hides the icon and removes its click listener.
	 */
	private void updateMissionIcon(int attacksCount,
			RelativeLayout attackLayout, TextView attackBadge) {
		if (attacksCount > 0) {
			if (attacksCount > 1) {
				attackBadge.setText(String.valueOf(attacksCount));
				attackBadge.setVisibility(View.VISIBLE);
			} else {
				attackBadge.setVisibility(View.GONE);
			}
			attackLayout.setVisibility(View.VISIBLE);
			setViewOnClickListener(attackLayout, menuItemClickListener);
		} else {
			setViewOnClickListener(attackLayout, null);
			attackBadge.setVisibility(View.GONE);
			attackLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onUiRefreshed() {
		refreshGlobalMap();
        executeTutorialStepInternal(model);
		if (params != null && params.containsKey(ARG_OPEN_VILLAGE_ON_REFRESH)) {
			blockScreen();
			openVillage();
			params.remove(ARG_OPEN_VILLAGE_ON_REFRESH);
		}
	}

	@Override
	protected Integer[] idxOfViewsToBeHiddenOnDialogShow() {
		// Only the missions container is listed to be hidden while a dialog is shown.
		return new Integer[] {
            Integer.valueOf ( MISSIONS_CONTAINER_IDX  )
        };
	}

	@Override
	public void onGoingBackground( final String viewToEnter,
                                   final IOView.OnGoingBackgroundCallback onGoingBackgroundCallback ) {
		// Every branch must end up calling onPrepareForBackgroundFinished. Moving to another view
		// in MainGameActivity slides both side panels back to margin 0 and reports when the left
		// one ends. Moving to a DispatcherActivity view hides the uiHider views and calls back
		// directly when hideAll returns false. Any other target reports at once.
		super.onGoingBackground(viewToEnter, onGoingBackgroundCallback);

		Class<? extends DispatcherActivity> activityClass =
				ViewConfigurations.getActivityClassFor(viewToEnter);

		if (!getClass().getCanonicalName().equals(viewToEnter) &&
				MainGameActivity.class.equals(activityClass)) {
			animateElementOffsetOnChangingMainScreen(footerRightPanel, false, null);
			animateElementOffsetOnChangingMainScreen(footerLeftPanel, true,
					new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							onGoingBackgroundCallback.onPrepareForBackgroundFinished();
						}
					});
		} else if (DispatcherActivity.class.equals(activityClass)) {
			UIHidingHelper.OnUIActionCompletedCallback listener =
					new UIHidingHelper.OnUIActionCompletedCallback() {
						@Override
						public void onActionCompleted() {
							onGoingBackgroundCallback.onPrepareForBackgroundFinished();
						}
					};
			if (!uiHider.hideAll(listener)) {
				listener.onActionCompleted();
			}
		} else {
			onGoingBackgroundCallback.onPrepareForBackgroundFinished();
		}
	}

	/**
	 * Animates a margin from its current value to 0, undoing the slide-out from
	 * initFooterSideIcons. For example, a left margin of -40 returns to 0 on an accelerating curve
	 * over the same duration.
	 */
	private void animateElementOffsetOnChangingMainScreen(
            final View element, final boolean left, Animator.AnimatorListener listener) {
		final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)element.getLayoutParams();

		ValueAnimator animator = null;

		animator = ValueAnimator.ofInt(left ? params.leftMargin : params.rightMargin,
                0);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				if (left) {
					params.leftMargin = (Integer) valueAnimator
							.getAnimatedValue();
				} else {
					params.rightMargin = (Integer) valueAnimator
							.getAnimatedValue();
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

	@Override
    public void onBackPressed() {
		onGlobalMapBackPressed();
    }

	/**
	 * Back presses are ignored while the clouds dialog is present. A first press shows a toast and
	 * records the time, and a second press within 1000 ms opens the village. Presses at t and
	 * t+700 ms open it, while presses at t and t+1200 ms only show the toast again.
	 */
	private void onGlobalMapBackPressed() {
		CloudsDialog cloudsDialog = (CloudsDialog) getActivity().getSupportFragmentManager().
				findFragmentByTag("CloudsDialog");
		if (cloudsDialog == null) {
			long currentClickDuration = System.currentTimeMillis();
			if (currentClickDuration - lastClickDuration > 1000) {
				lastClickDuration = currentClickDuration;

				IOToast.makeNeutralText(getActivity(),
						getRealString(R.string.open_village_notify_text), 2000).show();
			} else {
				openVillage();
			}
		}
	}

	@Override
	protected FeatureLockManager createFeatureLockManager() {
		return new GlobalMapFeatureLockManager();
	}

	/**
	 * Tracks only the bookmarks feature and locks or unlocks its menu item with the shared click
	 * listener; init looks nothing up because the outer view already holds bookmarksItem.
	 */
	private class GlobalMapFeatureLockManager extends MapFeatureLockManager {

		@Override
		public void init(View rootView) { }

		@Override
		protected void updateFeature(LevelsReward feature, GlobalData.LockedFeatureInfo featureInfo, boolean isLocked) {
			switch (feature) {
				case BOOKMARKS:
					updateMapMenuItem(bookmarksItem, isLocked, feature, featureInfo,
							getFragmentManager(), menuItemClickListener);
					break;
				default:
					break;
			}
		}

		@Override
		protected LevelsReward[] createFeatures() {
			return new LevelsReward[]{LevelsReward.BOOKMARKS};
		}
	}
}
