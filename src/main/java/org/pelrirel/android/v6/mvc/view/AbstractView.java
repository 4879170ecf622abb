/*
 * Base Fragment for the app's MVC screens. onCreate gets a controller from ControllerFactory and
 * builds a ViewState that chooses the base layout, and onCreateView inflates the base and child
 * layouts. After the first global layout pass it runs the subclass's initUI and replays any model
 * that was already set. Controllers push entities back through update, which tracks tutorial
 * state, stores the model, redraws through updateUI, and triggers level-up dialogs and tutorial
 * steps, while message codes in entities are routed to toasts and dialogs. Flags such as loading,
 * isErrorMessageShown and the enabled/blocked state of viewRoot are shared with dialog close
 * listeners, which reset them when a dialog goes away. It also runs delayed progress dialogs, the
 * no-connection dialog, logout back to the login activity, and the scan and download of expansion
 * (.obb) image packs.
 */
package org.pelrirel.android.v6.mvc.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.LoginActivity;
import org.pelrirel.android.v6.activity.base.BaseActivity;
import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.animation.flashanimation.AnimationUtil;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationCreator;
import org.pelrirel.android.v6.animation.flashanimation.FLAOnViewDrawer;
import org.pelrirel.android.v6.animation.flashanimation.FLAView;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.SoundFxComponent;
import org.pelrirel.android.v6.custom.view.group.IORelativeLayout;
import org.pelrirel.android.v6.custom.viewTreeObserver.ViewTreeObserverCompat;
import org.pelrirel.android.v6.custom.widget.AndroidBug5497Workaround;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.LevelUpDialog;
import org.pelrirel.android.v6.dialog.LoadingDialog;
import org.pelrirel.android.v6.dialog.tutorial.TutorialRewardDialog;
import org.pelrirel.android.v6.distribution.AssetsManager;
import org.pelrirel.android.v6.distribution.ConfirmDownloadDialog;
import org.pelrirel.android.v6.distribution.DownloadAdditionalObb;
import org.pelrirel.android.v6.distribution.FlurryTracker;
import org.pelrirel.android.v6.distribution.XAPKHelper;
import org.pelrirel.android.v6.features.locks.FeatureLockManager;
import org.pelrirel.android.v6.integration.AppsFlyerTracker;
import org.pelrirel.android.v6.integration.JoyGameTracker;
import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.login.LoginController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;
import org.pelrirel.android.v6.mvc.entity.levels.LevelData;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialResponseEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.view.login.EndRealmView;
import org.pelrirel.android.v6.mvc.view.login.SplashLoginView;
import org.pelrirel.android.v6.mvc.view.login.register.LoginRegistrationEmailView;
import org.pelrirel.android.v6.mvc.view.login.register.LoginRegistrationPassView;
import org.pelrirel.android.v6.mvc.view.login.register.LoginRegistrationUserView;
import org.pelrirel.android.v6.mvc.view.login.splashloginuihandler.AbstractUIHandler;
import org.pelrirel.android.v6.mvc.view.login.vacationMode.VacationModeView;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchDetailsView;
import org.pelrirel.android.v6.mvc.view.premium.NotEnoughDiamondsDialog;
import org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsView;
import org.pelrirel.android.v6.mvc.view.state.DefaultViewState;
import org.pelrirel.android.v6.mvc.view.state.EmptyViewState;
import org.pelrirel.android.v6.mvc.view.state.SwipableViewState;
import org.pelrirel.android.v6.mvc.view.state.ViewState;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;
import org.pelrirel.android.v6.mvc.view.village.IOVillageView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.tutorial.TutorialManager;
import org.pelrirel.android.v6.util.AssetUtil;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.DisplayUtil;
import org.pelrirel.android.v6.util.IconUtils;
import org.pelrirel.android.v6.util.ReleaseUtil;
import org.pelrirel.android.v6.util.SharedPreferencesUtil;
import org.pelrirel.android.v6.util.Tags;
import net.jodah.typetools.TypeResolver;
import org.pelrirel.android.v6.util.VersionUtil;
import org.pelrirel.android.v6.util.ViewUtil;

/**
 * E is the model type; the constructor resolves it at runtime so update can check entity types. C
 * is the controller type. The view also listens for province swipes, for the tutorial reward being
 * taken, for locale changes and for keyboard visibility changes reported by its root layout.
 */
public abstract class AbstractView<E extends Serializable, C extends IOController> extends Fragment implements
		IOView<E, C>, SwipableViewState.OnProvinceChangeListener,
		TutorialRewardDialog.OnTutorialRewardTakenListener, PelriRelV6App.OnLocaleChangedListener,
		IORelativeLayout.IKeyboardChanged {

	/**
	 * Layout id meaning there is nothing to inflate: inflateBaseLayout returns null for it, and
	 * header and footer inflation are skipped.
	 */
	public static final int NO_LAYOUT = 0;
	/**
	 * Footer marker for a footer the subclass builds itself, so initFooter neither inflates nor
	 * shows it.
	 */
	public static final int PROGRAMATICALLY_CREATED_LAYOUT = -1;
	/**
	 * Number of leading footer children that setFooterView keeps; any child at index 2 or later is
	 * replaced.
	 */
	public static final int FOOTER_CHILD_COUNT_DEFAULT = 2;

	private static final String OBB_EXTENSION = ".obb";
	private static final String NO_CONNECTION_DIALOG_TAG = "NO CONNECTION";
	/**
	 * Milliseconds showProgressDialog waits before the loading dialog appears. A call finished
	 * within this window never shows it, because hideProgressDialog removes the pending runnable.
	 */
	private static final int LOADING_ANIMATION_DELAY = 700;
	private static final String OBB_SEPARATOR = ".";
	/**
	 * Suffix carried by phone-sized village packs. checkAvailableImagePacks strips it from file
	 * names on disk, and showDownloadOption adds it to expected names and download paths.
	 */
	private static final String OBB_PHONE_VILLAGE_SUFFIX = "_80";
	private static final String TAG = "AbstractView";

	public static final String WAITING_FOR_MODEL = "waiting_for_model";
	public static final String DIALOG_TAG_NOT_ENOUGH_DIAMONDS = "not_enough_diamonds";
	/**
	 * Static, so it is shared by all view instances; volatile, so a value written on one thread is
	 * seen by the others.
	 */
	protected static volatile String advertisingId;

	protected FrameLayout baseViewHeader;
	protected ViewGroup baseViewFooter;
	protected TextView settlementInfo;
	protected ImageView preloader;

	/**
	 * Root layout found by R.id.view_root. enableRoot and disableRoot toggle its enabled flag,
	 * blockScreen and unblockScreen toggle its layout-enabled state, and most dialog close
	 * listeners reset both.
	 */
	protected IORelativeLayout viewRoot;
	protected View viewAndFooterBackgroundContainer;
	protected View viewTopBarDefault;
	protected RelativeLayout titleBar;
	protected FrameLayout tabBarContainer;
	private View titleBarBackground;
	protected TextView viewTitle;
	protected ViewGroup viewContainer;
	protected ImageButton titleBarButton;
	protected ImageButton titleDiamondButton;

	protected FeatureLockManager featureLockManager;

	/**
	 * Arguments of this view. refresh merges new entries into it, and getViewResult hands the same
	 * bundle to the close listener.
	 */
	protected Bundle params;

	/**
	 * Last entity accepted by update. It stays unchanged when canUpdateModel refuses an entity
	 * during a tutorial step that carries advice.
	 */
	protected E model;
	protected C controller;

	/**
	 * Drives updateLoadingState: while true the preloader runs, and the view container and a shown
	 * footer are invisible.
	 */
	protected boolean loading;

	/**
	 * True between onResume and onPause; onKeyboardHidden hides the navigation bar only while it
	 * is set.
	 */
	protected boolean isVisible;

	/**
	 * Layout ids a subclass sets before onCreateView; NO_LAYOUT skips inflation.
	 */
	protected int baseHeaderLayout;
	protected int baseFooterLayout;

	protected IOView.OnViewClosedListener onViewClosedListener;
	protected IOView.OnViewCreatedListener onViewCreatedListener;

	/**
	 * Extra callbacks that run once, after initUI, in the first layout pass set up by initChildUI.
	 * Because this is a HashSet, adding the same listener twice runs it only once.
	 */
	protected Set<ViewTreeObserver.OnGlobalLayoutListener> globalLayoutListeners = new HashSet<ViewTreeObserver.OnGlobalLayoutListener>();

	/**
	 * Shared guard for the no-connection dialog and showErrorMessage(int), so only one of them is
	 * shown at a time. Their close paths, onResume and onNetworkReconnect clear it.
	 */
	protected boolean isErrorMessageShown;
	protected boolean isInTutorial;
	protected boolean isInTutorialOne;

	private SoundFxComponent soundFxComponent;
	/**
	 * Set when a progress dialog is requested and cleared by hideProgressDialog. The delayed
	 * runnable checks it, and onBackPressed is ignored while it is set.
	 */
	private boolean isLoadDialogOpen;
	private LoadingDialog loadDialog;
	private BaseDialog noInternetConnectionDialog;
	/**
	 * Chosen once in onCreate by createState; it supplies the base layout id, inflates the child
	 * layout and carries the province-swipe behaviour.
	 */
	protected ViewState state;
	/**
	 * Created in onCreate on the thread that runs onCreate; it carries the delayed progress dialog
	 * and the delayed start of the animations.
	 */
	private Handler handler;

	private View viewHeadersContainer;
	private ViewGroup tabletFrame;
	private View viewBackground;

	/**
	 * Makes invokeInitUI run only once per created view hierarchy; onCreateView sets it back to
	 * true.
	 */
	private boolean needUIInit = true;

	/**
	 * Posted by showProgressDialog with LOADING_ANIMATION_DELAY. It shows the loading dialog only
	 * if the fragment is still added, skipping was not requested, the request is still open and no
	 * dialog exists yet, so repeated requests create at most one dialog.
	 */
	private Runnable progressDialogRunnable = new Runnable() {
		@Override
		public void run() {
			if (isAdded() && !shouldSkipLoadDialog) {
				if (isLoadDialogOpen && loadDialog == null) {
					loadDialog = new LoadingDialog();
					if (loadDialog != null) {
						loadDialog.setCancelable(false);
						FragmentManager fragmentManager = getCallbackSafeFragmentManager();
						if (fragmentManager != null) {
							loadDialog.show(fragmentManager, "loading_dialog");
						}
					}
				}
			}
		}
	};

	/**
	 * Set by onTutorialRewardTaken. It tells tutorialCallback that the next result or failure
	 * answers the reward request, so the view is closed instead of refreshed.
	 */
	private boolean waitingForTutorialRewardResult;
	/**
	 * Runtime class of E resolved from the subclass's generic arguments, or null when it could not
	 * be resolved. update uses it to reject entities of another type.
	 */
	private final Class<E> modelClass;
	protected ChooseRealmEntity.ViewConfig viewConfig;
	protected Map<String, Map<String, String>> supportedViews;
	/**
	 * Flash animations keyed by raw resource id. getAnimations creates the array lazily; onResume
	 * starts the animations, onPause stops them and onDestroyView clears the array.
	 */
	private SparseArray<FLAView> animations;

	/**
	 * When set, the delayed progress runnable does nothing, although isLoadDialogOpen still blocks
	 * back presses.
	 */
	private boolean shouldSkipLoadDialog;

	/**
	 * Installed on the controller as its tutorial callback in onCreate. A result that follows a
	 * reward request closes the view. Otherwise, if the returned tutorial step is the one named
	 * below, only the global data of the current model is replaced and redrawn. Every other
	 * outcome, including any missing link in the entity chain, calls refresh(null), and a level-up
	 * check follows.
	 */
	private final IOController.IOControllerCallback tutorialCallback = new IOController.IOControllerCallback() {

		@Override
		public void onStartAsyncCall() {
			// Do nothing
		}

		@Override
		public void onStartAsyncCall(String viewClassName, Bundle params) {
			// Do nothing
		}

		@Override
		public <TE extends Serializable> void onResult(ViewAndModel<TE> viewAndModel) {
			if (waitingForTutorialRewardResult) {
				closeView();
				waitingForTutorialRewardResult = false;
			} else {
				if (viewAndModel != null) {
					TutorialResponseEntity tutorialResponse = (TutorialResponseEntity) viewAndModel.getEntity();
					if (tutorialResponse != null) {
						GlobalData globalData = tutorialResponse.getGlobalData();
						if (globalData != null) {
							TutorialData tutorialData = globalData.getTutorialData();
							if (tutorialData != null) {
								String stepName = tutorialData.getStepName();
								// Only this step keeps the current model and swaps in the new
								// global data. If the model is not a BaseEntity, nothing is
								// redrawn in this branch.
								if ("GetFamiliarWithResourceBar".equals(stepName)) {
									if (model instanceof BaseEntity) {
										BaseEntity entity = (BaseEntity) model;
										// Update the current entity with the new global data
										entity.setGlobalData(globalData);
										update(model);
									}
								} else {
									refresh(null);
								}
							} else {
								refresh(null);
							}
						} else {
							refresh(null);
						}
					} else {
						refresh(null);
					}
				} else {
					refresh(null);
				}
				// Runs after every non-reward branch, so a level gained through the tutorial step
				// still shows its dialog.
				checkForLevelUp();
			}
		}

		@Override
		public void onFinishAsyncCall() {
			// Do nothing
		}

		@Override
		public void onFailure() {
			// Failures that arrive while no reward request is pending are ignored.
			if (waitingForTutorialRewardResult) {
				closeView();
				waitingForTutorialRewardResult = false;
			}
		}
	};

	/**
	 * Resolves E with TypeResolver against the concrete subclass. If the subclass did not bind E
	 * to a concrete type, the resolver reports Unknown and modelClass stays null. That turns off
	 * the type check in update and makes toString return an empty string.
	 */
	public AbstractView() {
		Class<?>[] typeArguments = TypeResolver.resolveRawArguments(AbstractView.class, getClass());
		if (!TypeResolver.Unknown.class.equals(typeArguments[0])) {
			this.modelClass = (Class<E>) typeArguments[0];
		} else {
			this.modelClass = null;
		}
	}

	/**
	 * Returns true when the entity has an error, whatever messageTypes holds, or when any of its
	 * messages has a type listed in messageTypes. Example: messages of types 2 and 6 checked
	 * against {6} return true at the second message.
	 */
	public static boolean checkMessages(BaseEntity entityModel, int[] messageTypes) {
        if (entityModel != null && entityModel.hasError()) {
			return true;
		}

		boolean hasMessage = entityModel.hasMessage();
		if (hasMessage) {
			Message[] msgs = entityModel.getMessages();
			for (Message msg : msgs) {
				int currentMessageType = msg.getType();
				for (int type : messageTypes) {
					if (currentMessageType == type) {
						return true;
					}
				}
			}
		}

		return false;
	}

	public static boolean hasError(BaseEntity entityModel) {
		// These codes are the showMessages cases that show an error dialog, log out after a
		// dialog, step back, load the village, or clear a saved token and log out. Through
		// checkMessages, any entity error also makes this true.
		int[] errorMessageTypes = { 3, 5, 6, 7, 9 };
		return checkMessages(entityModel, errorMessageTypes);
	}

	public static boolean hasStepBackMessage(BaseEntity entityModel) {
		// Type 6 is routed to showStepBackMessage by showMessages. update returns before updateUI
		// when this is true, which is also the case for any entity error.
		int[] stepBackMessageType = { 6 };
		return checkMessages(entityModel, stepBackMessageType);
	}

	public static boolean hasUpdateMessage(BaseEntity entityModel) {
		// Type 8 is routed to showUpdateAppDialog. Like the step-back check, it stops update
		// before updateUI and is also true for any entity error.
		int[] updateMessageType = { 8 };
		return checkMessages(entityModel, updateMessageType);
	}

	public static boolean hasPositiveMessage(BaseEntity entityModel) {
		// Type 1 is shown as a toast by showMessages.
		int[] positiveMessageType = { 1 };
		return checkMessages(entityModel, positiveMessageType);
	}

	@Override
	public void onResume() {
		// On resume it dismisses the no-connection dialog if a connection came back while paused,
		// reapplies the keyboard resize workaround, and after 500 ms starts the drawing thread of
		// each registered animation.
		super.onResume();
        isVisible = true;
		PelriRelV6App.applicationResumed();
		// All four conditions are needed: the dialog must exist and be showing, a connection must
		// be up, and the flag must show that the dialog is the error currently displayed.
		if (noInternetConnectionDialog != null && noInternetConnectionDialog.isVisible() && isNetworkAvailable()
				&& isErrorMessageShown) {
			noInternetConnectionDialog.dismiss();
			unblockScreen();
			isErrorMessageShown = false;
		}

		initBugWorkAround();

		// The handler exists only from onCreate on, so a resume without it skips starting the
		// animations.
		if (handler != null) {
			handler.postDelayed(new Runnable() {

				/**
				 * starts all animations attached to this view.
				 */
				@Override
				public void run() {
					// Runs half a second after resume; animations added to the array after that
					// moment are not started by this pass.
					for (int i = 0; i < getAnimations().size(); ++i) {
						FLAView flaView = getAnimations().valueAt(i);
						flaView.startDrawingThread();
					}
				}
			}, 500L);
		}
	}

	@Override
	public String toString() {
		// Returns an empty string when the model class was not resolved or the fragment has no
		// activity.
		return getClass() == null || modelClass == null || getActivity() == null ? "" : "view: "
				+ getClass().getSimpleName() + " | model: " + modelClass.getCanonicalName() + " | activity: "
				+ getActivity().getClass().getSimpleName();
	}

	/**
	 * Reads the mute preference on every click. soundFxComponent exists only from onCreate on.
	 */
	protected void playButtonSound() {
		if (getActivity() != null) {
			boolean isMute = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(
					"mute_settings", false);
			if (!isMute) {
				soundFxComponent.playButtonSound();
			}
		}
	}

	/**
	 * Applies the window resize workaround only when getDimentions() returns 3. Even then it skips
	 * the three registration screens and views tagged as the village, missions or holdings view; a
	 * view with no tag gets the workaround.
	 */
	private void initBugWorkAround() {
		if (!(this instanceof LoginRegistrationUserView) && !(this instanceof LoginRegistrationPassView)
				&& !(this instanceof LoginRegistrationEmailView)) {
			if (DisplayUtil.getDimentions() == 3) {
				String currentTag = getTag();
				String villageTag = VillageView.class.getSimpleName();
				String missionsTag = "missions_view_tag";
				String holdingsTag = "holdings_view_tag";

				if (currentTag == null
						|| (!currentTag.equals(villageTag) && !currentTag.equals(missionsTag) && !currentTag
								.equals(holdingsTag))) {
					AndroidBug5497Workaround.assistActivity(getActivity());
				}
			}
		}
	}

	@Override
	public void onPause() {

		// Every animation is stopped and disposed before the superclass pause; onResume later
		// starts the drawing threads of those still in the array.
		for (int i = 0; i < getAnimations().size(); ++i) {
			FLAView flaView = getAnimations().valueAt(i);
			flaView.stopAndDispose();
		}

		// A province swipe still in progress is cancelled so it does not complete while the view
		// is paused.
		if (this.state instanceof SwipableViewState) {
			((SwipableViewState) this.state).cancelSwipe(true);
		}

		super.onPause();
        isVisible = false;
		PelriRelV6App.applicationPaused();
	}

	@Override
	public void setOnViewClosedListener(IOView.OnViewClosedListener onViewClosedListener) {
		this.onViewClosedListener = onViewClosedListener;
	}

	@Override
	public void setOnViewCreatedListener(IOView.OnViewCreatedListener onViewCreatedListener) {
		this.onViewCreatedListener = onViewCreatedListener;
	}

	@Override
	public void setParams(Bundle params) {
		this.params = params;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host activity to be a BaseActivity. Its callback-safe fragment
		// manager is cached here and used for most dialogs this view shows.
		mCallbackSafeFragmentManager = ((BaseActivity) activity).getCallbackSafeFragmentManager();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Order matters: the controller must exist before its callbacks are set, the state before
		// onCreateView asks it for layouts, and the handler before showProgressDialog posts to it.
		super.onCreate(savedInstanceState);
		this.controller = (C) ControllerFactory.getController((Class) getClass());
		// The host activity must implement the controller callback interface, or this cast throws.
		controller.setCallback((IOController.IOControllerCallback) getActivity());
		((AbstractController) controller).setTutorialCallback(tutorialCallback);
		this.state = createState();

		this.handler = new Handler();

		featureLockManager = createFeatureLockManager();
		// Cleared on creation; checkForTutorial sets it again from the first entity passed to
		// update.
		isInTutorial = false;

		soundFxComponent = new SoundFxComponent(getActivity(), null);
	}

	@Override
	public void onDestroyView() {
		getAnimations().clear();
		super.onDestroyView();

		if (registerForLocaleChanges()) {
			PelriRelV6App.getInstance().unregisterLocaleChangedListener(this);
		}
	}

	/**
	 * Child-only views get an EmptyViewState. Otherwise, swipeable views that are not tab hosts
	 * get a SwipableViewState when hasMultipleProvincesOrHoldings is true. All others get a
	 * DefaultViewState whose premium flag is set only for PremiumBuyDiamondsView on tablets.
	 * Example: a swipeable view while hasMultipleProvincesOrHoldings is false falls back to
	 * DefaultViewState.
	 */
	protected ViewState createState() {
		boolean isPremium;
		if (DisplayUtil.isTablet(getActivity()) && getClass().equals(PremiumBuyDiamondsView.class)) {
			isPremium = true;
		} else {
			isPremium = false;
		}

		ViewState state;
		if (childViewOnly()) {
			state = new EmptyViewState(getActivity());
		} else {
			boolean isSwipeable = !isTabHost() && isSwipable();
			if (isSwipeable && hasMultipleProvincesOrHoldings()) {
				boolean isItSwipableListView = getIsItSwipableListView();
				state = new SwipableViewState(this, this, isItSwipableListView);
			} else {
				boolean shouldBeScrollable = getShouldBeScrollable();
				state = new DefaultViewState(isPremium, shouldBeScrollable);
			}
		}
		return state;
	}

	protected boolean isTabHost() {
		return false;
	}

	protected boolean isSwipeableTabHost() {
		return false;
	}

	/**
	 * Settlement types 1, 2 and 3 are answered by the province check, any other type by the
	 * holding check.
	 */
	private boolean hasMultipleProvincesOrHoldings() {
		return PelriRelV6App.getCurrentSettlementType() == 3
				|| PelriRelV6App.getCurrentSettlementType() == 2
				|| PelriRelV6App.getCurrentSettlementType() == 1 ? PelriRelV6App
				.hasMultipleProvinces() : PelriRelV6App.hasMultipleHoldings();
	}

	protected boolean getIsItSwipableListView() {
		return false;
	}

	protected boolean getShouldBeScrollable() {
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reset so the first layout pass of this new hierarchy runs initUI again, for example when
		// the view is recreated after onDestroyView.
		needUIInit = true;

		ViewGroup view = inflateBaseLayout(inflater);
		if (view != null) {

			initRoot(view);
			initViewBackground(view);
			initContainers(view);
			initPreloader(view);
			initHeader(inflater, view);
			initFooter(inflater, view);
			inflateChildLayout(inflater);
			initViewTitle(view);
			initTitleAnimation(view);
			initSettlementInfo(view);
			initTitleBarButtons(view);
			initChildUI(view);
		} else {
			view = (ViewGroup) inflateChildLayout(inflater);
			initRoot(view);
			initChildUI(view);
		}
		return view;
	}

	/**
	 * Turns off touch splitting on Honeycomb and later, so a multi-touch gesture is not divided
	 * among several children. It registers this view for keyboard changes and starts with the root
	 * enabled and unblocked.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void initRoot(ViewGroup view) {

		// The cast requires the root to be an IORelativeLayout.
		viewRoot = (IORelativeLayout) view.findViewById(R.id.view_root);
		if (VersionUtil.hasHoneycomb()) {
			viewRoot.setMotionEventSplittingEnabled(false);
		}
		viewRoot.setOnKeyboardChanged(this);

		enableRoot();
		unblockScreen();
	}

	/**
	 * Delegates to the state with the subclass's layout id. On the path without a base layout, the
	 * result is cast to ViewGroup, so that layout's root must be a ViewGroup.
	 */
	protected View inflateChildLayout(LayoutInflater inflater) {
		int viewLayoutId = getViewLayoutId();
		return state.inflateView(inflater, viewContainer, viewLayoutId);
	}

	/**
	 * Inflates the base layout of the current state, or returns null if the
	 * state has no base layout.
	 */
	protected ViewGroup inflateBaseLayout(LayoutInflater inflater) {
		int layoutId = state.getViewBaseLayoutId();
		ViewGroup view = null;
		if (layoutId != NO_LAYOUT) {
			// Inflated without a parent, so the layout_* attributes on the XML root are not
			// applied here.
			view = (ViewGroup) inflater.inflate(layoutId, null);
		}
		return view;
	}

	/**
	 * Only a real layout id is inflated into the footer and shown. NO_LAYOUT and
	 * PROGRAMATICALLY_CREATED_LAYOUT leave the footer as the base layout defines it, for
	 * setFooterView or the subclass to fill.
	 */
	protected void initFooter(LayoutInflater inflater, ViewGroup view) {
		baseViewFooter = (ViewGroup) view.findViewById(R.id.footer);

		if (baseFooterLayout != NO_LAYOUT && baseFooterLayout != PROGRAMATICALLY_CREATED_LAYOUT) {
			inflater.inflate(baseFooterLayout, baseViewFooter);
			showFooter();
		}
	}

	protected void setFooterBackground(int resource) {
		baseViewFooter.setBackgroundResource(resource);
	}

	/**
	 * The header is inflated and shown only when baseHeaderLayout is set; otherwise its visibility
	 * stays as the base layout defines it.
	 */
	protected void initHeader(LayoutInflater inflater, ViewGroup view) {
		baseViewHeader = (FrameLayout) view.findViewById(R.id.header);
		if (baseHeaderLayout != NO_LAYOUT) {
			inflater.inflate(baseHeaderLayout, baseViewHeader);
			showHeader();
		}
	}

	/**
	 * Any of these can be null when the base layout lacks the id; the show and hide helpers below
	 * check for that.
	 */
	protected void initContainers(ViewGroup view) {
		viewHeadersContainer = view.findViewById(R.id.view_header);
		viewAndFooterBackgroundContainer = view.findViewById(R.id.view_and_footer_background_container);
		viewTopBarDefault = view.findViewById(R.id.top_bar_default);
		titleBar = (RelativeLayout) view.findViewById(R.id.view_title_bar);
		titleBarBackground = view.findViewById(R.id.view_title_bar_background);
		tabBarContainer = (FrameLayout) view.findViewById(R.id.tab_bar);
		viewContainer = (ViewGroup) view.findViewById(R.id.view_container);
		tabletFrame = (ViewGroup) view.findViewById(R.id.view_tablet_frame);
	}

	/**
	 * Adds the looping title glow only once. Tab views and subclasses returning false from
	 * hasTitleAnimation are skipped, an existing glow entry in the array prevents a second one,
	 * and AnimationUtil can turn it off. The container is measured asynchronously, and the drawer
	 * enters the array only when the layout reports a new animation.
	 */
	private void initTitleAnimation(ViewGroup view) {

		if (hasTitleAnimation() && !(this instanceof IOTab)) {
			if (getAnimations().get(R.raw.title_glow) == null) {
				if (AnimationUtil.shouldShowAnimation() == true) {
					final AnimationLayerFrameLayout animationTarget = (AnimationLayerFrameLayout) view
							.findViewById(R.id.view_title_container);
					ViewUtil.getViewSize(animationTarget, new ViewUtil.OnSizeProvidedListener() {

						@Override
						public void onSizeProvided(int width, int height) {
							// The glow is the container width minus dp10 on each side; for
							// example, a 400px container with dp10 at 15px gives a 370px-wide
							// animation.
							int space = getResources().getDimensionPixelSize(R.dimen.dp10);
							final FLAAnimationCreator.Builder builder = new FLAAnimationCreator.Builder(R.raw.title_glow);
							builder.setSize(width - space * 2, height);
							builder.setShouldLoop(true);
							animationTarget.setOnAnimation(new AnimationLayerFrameLayout.OnAnimation() {

								@Override
								public void onNewAnimation(FLAOnViewDrawer flaOnViewDrawer) {
									getAnimations().put(R.raw.title_glow, flaOnViewDrawer);
								}
							});
							animationTarget.setAnimation(builder, null, -1);
						}

					});
				}
			}
		}
	}

	protected boolean hasTitleAnimation() {
		return true;
	}

	private void initViewBackground(ViewGroup view) {
		viewBackground = view.findViewById(R.id.view_background);
	}

	/**
	 * The preloader's drawable must be an AnimationDrawable; showPreloader and hidePreloader start
	 * and stop it.
	 */
	protected void initPreloader(ViewGroup view) {
		preloader = (ImageView) view.findViewById(R.id.view_preloader);
		if (preloader != null) {
			preloadAnimation = (AnimationDrawable) preloader.getDrawable();
		}
	}

	protected void initViewTitle(ViewGroup view) {
		viewTitle = (TextView) view.findViewById(R.id.view_title);
		if (viewTitle != null) {
			String title = getTitle();
			viewTitle.setText(title);
		}
	}

	/**
	 * Only visibility is set here; updateSettlementInfo fills in the icon and the name on each
	 * update.
	 */
	protected void initSettlementInfo(ViewGroup view) {
		settlementInfo = (TextView) view.findViewById(R.id.view_settlement_info);
		if (settlementInfo != null) {
			boolean hasSettlementInfo = hasSettlementInfo();
			if (hasSettlementInfo) {
				settlementInfo.setVisibility(View.VISIBLE);
			} else {
				settlementInfo.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Non-swipeable views never show settlement info. Swipeable ones follow the same province or
	 * holding rule as hasMultipleProvincesOrHoldings.
	 */
	protected boolean hasSettlementInfo() {
		boolean hasSettlementInfo = false;
		if (isSwipable()) {
			hasSettlementInfo = PelriRelV6App.getCurrentSettlementType() == 3
					|| PelriRelV6App.getCurrentSettlementType() == 2
					|| PelriRelV6App.getCurrentSettlementType() == 1 ? PelriRelV6App
					.hasMultipleProvinces() : PelriRelV6App.hasMultipleHoldings();
		}
		return hasSettlementInfo;
	}

	/**
	 * The close-slot button gets the subclass's icon and calls onTitleBarButtonClick, which closes
	 * the view by default. The diamond button opens the purchase screen through the controller.
	 */
	protected void initTitleBarButtons(ViewGroup view) {
		titleBarButton = (ImageButton) view.findViewById(R.id.view_button_close);
		if (titleBarButton != null) {
			int titleBarIconResId = getTitleBarIconResourceId();
			titleBarButton.setImageResource(titleBarIconResId);
			titleBarButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onTitleBarButtonClick();
				}
			});
		}
		titleDiamondButton = (ImageButton) view.findViewById(R.id.view_button_diamond);
		if (titleDiamondButton != null) {
			titleDiamondButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					controller.openBuyDiamonds();
				}
			});
		}
	}

	/**
	 * Defers initUI to the first global layout pass of the child view. In that single pass it runs
	 * initUI, applies the loading state, notifies the created listener and then every registered
	 * global layout listener. It then unregisters itself so later layouts do not repeat the work.
	 */
	protected void initChildUI(final View view) {

		final ViewTreeObserver vto = view.getViewTreeObserver();
		final ViewTreeObserverCompat vtoCompat = new ViewTreeObserverCompat(vto);
		vtoCompat.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// Invoke initUI after layout to be drawn
				invokeInitUI(view);
				updateLoadingState();

				// Call all listeners after initUI
				if (onViewCreatedListener != null) {
					onViewCreatedListener.onViewCreated();

				}
				Iterator<ViewTreeObserver.OnGlobalLayoutListener> globalLayoutListenerIterator = globalLayoutListeners
						.iterator();
				while (globalLayoutListenerIterator.hasNext()) {
					ViewTreeObserver.OnGlobalLayoutListener listener = globalLayoutListenerIterator.next();
					listener.onGlobalLayout();
				}

				// remove listener
				ViewTreeObserverCompat newVtoCompat;
				// The observer captured at registration may no longer be alive once the view is
				// re-attached; in that case a fresh one from the view is used to remove the
				// listener.
				if (vtoCompat.isAlive()) {
					newVtoCompat = vtoCompat;
				} else {
					newVtoCompat = new ViewTreeObserverCompat(view.getViewTreeObserver());
				}

				newVtoCompat.removeOnGlobalLayoutListener(this);
			}
		});
	}

	protected int getTitleBarIconResourceId() {
		return R.drawable.button_navigationbar_close_selector;
	}

	protected void onTitleBarButtonClick() {
		closeView();
	}

	protected void showFooter() {
		if (baseViewFooter != null) {
			baseViewFooter.setVisibility(View.VISIBLE);
		}
	}

	protected void hideFooter() {
		// The keyboard is hidden even when there is no footer to hide.
		hideKeyboard();
		if (baseViewFooter != null) {
			baseViewFooter.setVisibility(View.GONE);
		}
	}

	protected void showHeader() {
		if (baseViewHeader != null) {
			baseViewHeader.setVisibility(View.VISIBLE);
		}
	}

	protected void hideHeader() {
		if (baseViewHeader != null) {
			baseViewHeader.setVisibility(View.GONE);
		}
	}

	@Override
	public void closeView() {
		if (onViewClosedListener != null) {

			if (!(this.state instanceof SwipableViewState) || !((SwipableViewState) this.state).isSwipingProvince()
					|| isInTutorial) {

				Bundle data = getViewResult();
				onViewClosedListener.onViewClosedByClose(data);
			}
		}
	}

	/**
	 * Never returns null: without params an empty bundle is passed on; otherwise the stored bundle
	 * itself is returned, not a copy.
	 */
	protected Bundle getViewResult() {
		return params == null ? new Bundle() : params;
	}

	/**
	 * Requires viewTitle, which exists only when the base layout has R.id.view_title.
	 */
	protected void setTitle(String title) {
		this.viewTitle.setText(title);
	}

	/**
	 * Set only when the preloader view exists, so the preloader helpers guard on preloader.
	 */
	private AnimationDrawable preloadAnimation;
	/**
	 * Cached from the host BaseActivity in onAttach; it is null before that.
	 */
	private BaseActivity.CallbackSafeFragmentManager mCallbackSafeFragmentManager;

	/**
	 * Called from the global layout listener set in initChildUI, or
	 * from the outside code after the needed initialization of the main structure of
	 * the layoutInflated child of {@link IOView}
	 */

	protected final void invokeInitUI(View view) {
		// A model stored by an update that arrived before this point is replayed right after
		// initUI and the feature-lock setup, so the new widgets show it.
		if (needUIInit) {
			initUI(view);
			if (featureLockManager != null) {
				featureLockManager.init(view);
			}
			if (this.model != null) {
				update(this.model);
			}
			// Registration happens here once per view hierarchy and is undone in onDestroyView.
			if (registerForLocaleChanges()) {
				PelriRelV6App.getInstance().registerLocaleChangedListener(this);
			}
			needUIInit = false;
		}
	}

	@Override
	public void setController(C controller) {
		this.controller = controller;
	}

	@Override
	public void update(E entity) {
		try {
			if (getActivity() == null || !isAdded()
					|| ((entity != null && modelClass != null && !modelClass.isInstance(entity)))) {
				Log.w(Tags.getTag(this),
						"Trying to update a view either with a model of inappropriate type or while it's not added to an activity");
			} else {
				setLoading(false);
				checkForTutorial(entity);
				// When this is false, model keeps the previous entity, but the new one still
				// drives the tutorial step below.
				if (canUpdateModel(entity)) {
					this.model = entity;
				}

				updateSettlementInfo();

				enableRoot();
				unblockScreen();

				if (entity instanceof BaseEntity) {
					// On the splash login view, refresh runs with this view's params before the
					// early return below. It restarts the activity only if those params carry the
					// refresh_view key.
					if (this instanceof SplashLoginView) {
						// if an error occurred while trying to restore a
						// session refresh to login screen
						if (hasError((BaseEntity) entity) || hasUpdateMessage((BaseEntity) entity)) {
							refresh(this.params);
						}
					}
					// Because checkMessages returns true for any entity error, entities with an
					// error also return here, before updateUI.
					if (hasStepBackMessage((BaseEntity) entity) || hasUpdateMessage((BaseEntity) entity)) {
						return;
					}
				}

				updateUI();
				checkForLevelUp();
				if (featureLockManager != null) {
					featureLockManager.update(PelriRelV6App.getLockedFeatures());
				}
				onPostUIUpdate();
				executeTutorialStep(entity);
			}
		} catch (Exception e) {
			Log.e(TAG, "An unexpected error occurred", e);
			// A crash logout keeps the saved credentials and marks the login intent with the crash
			// extra.
			logout(true);
		}
	}

	/**
	 * Shows a level-up dialog whenever the application reports level-up data. It is called after
	 * each full update and after tutorial results.
	 */
	protected final void checkForLevelUp() {
		LevelData levelData = PelriRelV6App.getLevelUpData();
		if (levelData != null) {
			LevelUpDialog levelUpDialog = DialogFactory.createEntityDialog(LevelUpDialog.class, levelData,
					this.controller, null, null);
			levelUpDialog.show(getCallbackSafeFragmentManager(), Tags.getTag(LevelUpDialog.class));
		}
	}

	protected void onPostUIUpdate() {
	}

	/**
	 * Every entity is accepted outside the tutorial and for non-BaseEntity models. In the
	 * tutorial, an entity whose tutorial data carries advice is refused, so the previous model
	 * stays.
	 */
	private boolean canUpdateModel(E entity) {
		boolean toReturn = true;
		if (entity instanceof BaseEntity) {
			BaseEntity baseEntity = (BaseEntity) entity;
			if (isInTutorial) {
				TutorialData data = baseEntity.getGlobalData().getTutorialData();
				if (data.getAdvice() == null) {
					toReturn = true;
				}else {
					toReturn = false;
				}
			}
		}
		return toReturn;
	}

	/**
	 * The pictogram goes on the right in right-to-left locales and on the left otherwise.
	 */
	private void updateSettlementInfo() {
		if (settlementInfo != null) {
			boolean hasSettlementInfo = hasSettlementInfo();
			if (hasSettlementInfo) {
				int type = PelriRelV6App.getCurrentSettlementType();
				int pictogramResId = IconUtils.getDefaultPictogram(type);

				if (CustomLocaleUtil.isRTL()) {
					settlementInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, pictogramResId, 0);
				} else {
					settlementInfo.setCompoundDrawablesWithIntrinsicBounds(pictogramResId, 0, 0, 0);
				}

				String settlementName = PelriRelV6App.getCurrentSettlementName();
				settlementInfo.setText(settlementName);
				settlementInfo.setVisibility(View.VISIBLE);
			} else {
				if (settlementInfo != null) {
					settlementInfo.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * The step runs on the next global layout of viewRoot, so it sees the layout that updateUI
	 * just produced; the listener removes itself after one run. Without viewRoot nothing runs.
	 */
	private void executeTutorialStep(final E entity) {

		if (isInTutorial) {
			// In case the view has called update and triggered loading of the tutorial view from the outside,
			// we must add the onGlobalLayout listener to the update view and trigger the tutorial step.
			if (viewRoot != null) {
				final ViewTreeObserver vto = viewRoot.getViewTreeObserver();
				final ViewTreeObserverCompat vtoCompat = new ViewTreeObserverCompat(vto);
				vtoCompat.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						executeTutorialStepInternal(entity);

						// remove listener
						ViewTreeObserverCompat newVtoCompat;
						if (vtoCompat.isAlive()) {
							newVtoCompat = vtoCompat;
						} else {
							newVtoCompat = new ViewTreeObserverCompat(viewRoot.getViewTreeObserver());
						}

						newVtoCompat.removeOnGlobalLayoutListener(this);
					}
				});
			}
		}
	}

	/**
	 * The tutorial data may be null here; it is passed to the manager and to onTutorialStep as it
	 * is.
	 */
	protected void executeTutorialStepInternal(E entity) {
		if (entity instanceof BaseEntity) {
			BaseEntity baseEntity = (BaseEntity) entity;
			GlobalData globalData = baseEntity.getGlobalData();
			if (globalData != null) {
				TutorialData data = globalData.getTutorialData();
				TutorialManager.getInstance().onStep(data, this);
                onTutorialStep(data);
            }
		}
	}

    protected void onTutorialStep(TutorialData data) {
    }

    @Override
	public void onTutorialRewardTaken() {
		FlurryTracker.logTutFinished();
		AppsFlyerTracker.track("TutorialFinished", getActivity());
		JoyGameTracker.trackEvent("50si4v");
		blockScreen();
		waitingForTutorialRewardResult = true;
		controller.doTutorialStepReward();
	}

    public void doCurrentTutorialStep() {
        controller.doCurrentTutorialStep();
    }

    public void doActivateBeginnerProtection(boolean autoStart) {
        controller.doActivateBeginnerProtection(autoStart);
    }

	/**
	 * isInTutorial is recomputed on every update. Tutorial data of version 2 sets it, and tutorial
	 * data of any other version sets isInTutorialOne instead. Example: if the previous update had
	 * version-2 data and this one has none, the manager's onTutorialEnded fires once.
	 */
	protected void checkForTutorial(E entity) {
		boolean prevTutorialState = isInTutorial;
		isInTutorial = false;

		// Check the tutorial state
		if (entity != null && entity instanceof BaseEntity) {
			BaseEntity data = (BaseEntity) entity;
			GlobalData globalData = data.getGlobalData();
			if (globalData != null) {
				TutorialData tutorialData = globalData.getTutorialData();
				if (tutorialData != null) {
                    if(tutorialData.getTutorialVersion() == 2) {
                        isInTutorial = true;
                    } else {
                        isInTutorialOne = true;
                    }
				}
			}
		}

		if (prevTutorialState && !isInTutorial) {
			// notify the manager when the tutorial has ended
			TutorialManager.getInstance().onTutorialEnded(this);
		}
	}


	/**
	 * The flag is written only when it actually changes.
	 */
	public void enableRoot() {
		if (viewRoot != null) {
			if (!viewRoot.isEnabled()) {
				viewRoot.setEnabled(true);
			}
		}
	}

	/**
	 * Does nothing unless the current model is a BaseEntity.
	 */
	public void showMessagesAndErros() {
		if (model instanceof BaseEntity) {
			showMessagesAndErros((BaseEntity) model);
		}
	}

	/**
	 * Checks the model for error or message and shows its, either on dialog or
	 * toast
	 * 
	 * @param model
	 *            to show its message
	 */
	public void showMessagesAndErros(BaseEntity model) {
		// An error with a non-empty message is shown and the messages are skipped; an error with
		// an empty message falls through to the messages.
		boolean hasError = model.hasError();
		if (hasError) {
			org.pelrirel.android.v6.mvc.entity.Error error = model.getError();
			String errorMessge = error.getMessage();
			if (errorMessge != null && !errorMessge.equals("")) {
				showError(errorMessge);
				return;
			}
		}
		showMessages(model);
	}

	/**
	 * Only the first message is shown. Codes map to: 1 toast, 2 notice dialog, 3 error dialog, 4
	 * confirmation dialog, 5 error dialog then logout, 6 step back, 7 error dialog then capital
	 * load, 8 non-cancelable upgrade dialog, 9 saved token cleared and logout. Other codes are
	 * ignored.
	 */
	private void showMessages(BaseEntity model) {

		boolean hasMessage = model.hasMessage();
		if (hasMessage) { // only one message per call
			Message messages = model.getMessages()[0];
			int type = messages.getType();
			String message = messages.getText();
			switch (type) {
			case 1: {
				showPositiveMessage(message);
				break;
			}
			case 2: {
				showNeutralMessage(message);
				break;
			}
			case 3: {
				showErrorMessage(message);
				break;
			}
			case 4: {
				showConfirmationMessage(message);
				break;
			}
			case 5: {
				showLogoutMessage(message);
				break;
			}
			case 6: {
				showStepBackMessage(message);
				break;
			}
			case 7: {
				loadVillageMessage(message);
				break;
			}
			case 8: {
				showUpdateAppDialog(message, false);
				break;
			}
			case 9: {
				// Clear the saved Viber token
				SharedPreferencesUtil.saveViberToken("");
				logout(false);
				break;
			}
            default:
                break;
            }
		}
	}

	@Override
	public void loadVillageMessage(String message) {
		disableRoot();
		BaseDialog.OnDialogClosedListener onCloseListener = getOnCloseLoadVillageMessageListener();
		showErrorMessage(message, onCloseListener);
	}

	private BaseDialog.OnDialogClosedListener getOnCloseLoadVillageMessageListener() {
		return new BaseDialog.OnDialogClosedListener() {

			@Override
			public void onClose(DialogInterface dialog) {
				((AbstractController) controller).loadCapital();
			}
		};
	}

	/**
	 * Runs only while the fragment is resumed. It clears the view's content, then steps back after
	 * the error dialog closes: the listed top-level views go through the activity's back handling,
	 * all others through this view's onBackPressed. The dialog is shown with the plain fragment
	 * manager, not the callback-safe one.
	 */
	protected void showStepBackMessage(String message) {
		if (isResumed()) {
			if (viewContainer != null) {
				viewContainer.removeAllViews();
			}
			BaseDialog nf = DialogFactory.createErrorDialog(message);
			nf.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {

				@Override
				public void onClose(DialogInterface dialog) {
					unblockScreen();
					if (AbstractView.this instanceof GlobalMapView
							|| AbstractView.this instanceof MapSearchDetailsView
							|| AbstractView.this instanceof VillageView
							|| AbstractView.this instanceof VacationModeView
							|| AbstractView.this instanceof EndRealmView
							|| AbstractView.this instanceof SplashLoginView) {
						getActivity().onBackPressed();
					} else {
						onBackPressed();
					}
				}
			});
			nf.show(getFragmentManager(), "notice_dialog");
		}
	}

	@Override
	public void showLogoutMessage(String message) {
		BaseDialog nf = DialogFactory.createErrorDialog(message);
		nf.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {

			@Override
			public void onClose(DialogInterface dialog) {
				logout(false);
			}
		});
		nf.show(getCallbackSafeFragmentManager(), "error_dialog");
	}

	protected void showConfirmationMessage(String message) {
		showConfirmationMessage(message, null);
	}

	/**
	 * params is attached to the dialog as its result. The pressed button goes to the two hooks
	 * below, and any close unblocks the screen but does not re-enable the root.
	 */
	protected void showConfirmationMessage(String message, Bundle params) {
		BaseDialog nf = DialogFactory.createConfirmationDialog(message, new BaseDialog.DialogListener() {

			@Override
			public void onClick(BaseDialog dialogFactory, Bundle args, int clickedButtonId) {
				switch (clickedButtonId) {
				case DialogScreen.BUTTON_POSITIVE: {
					confirmDialogPositiveButton(dialogFactory);
					break;
				}
				case DialogScreen.BUTTON_NEGATIVE: {
					confirmDialogNegativeButton(dialogFactory);
					break;
				}
                default:
                    break;
                }
			}
		});
		nf.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				unblockScreen();
			}
		});
		nf.setResult(params);
		nf.show(getCallbackSafeFragmentManager(), "confirmation_dialog");
	}

	protected void confirmDialogNegativeButton(BaseDialog dialogFactory) {
		// Override me
	}

	protected void confirmDialogPositiveButton(BaseDialog dialogFactory) {
		// Override me
	}

	/**
	 * The caller's listener is registered before the one that re-enables and unblocks the screen.
	 */
	protected void showErrorMessage(String message, BaseDialog.OnDialogClosedListener listener) {
		BaseDialog nf = DialogFactory.createErrorDialog(message);
		nf.registerOnCloseListener(listener);
		nf.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {

			@Override
			public void onClose(DialogInterface dialog) {
				enableRoot();
				unblockScreen();
			}
		});
		nf.show(getCallbackSafeFragmentManager(), "error_dialog");
	}

	protected void showErrorMessage(String message) {
		showErrorMessage(message, null);
	}

	protected void showNeutralMessage(String message) {
		BaseDialog nf = DialogFactory.createNoticeDialog(message, null);
		nf.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {

			@Override
			public void onClose(DialogInterface dialog) {
				enableRoot();
				unblockScreen();
			}
		});
		nf.show(getCallbackSafeFragmentManager(), "notice_dialog");
	}

	/**
	 * Same flow as showErrorMessage with a listener; showMessagesAndErros uses this one for entity
	 * errors.
	 */
	protected void showError(String errorMessage, BaseDialog.OnDialogClosedListener listener) {
		BaseDialog nf = DialogFactory.createErrorDialog(errorMessage);
		nf.registerOnCloseListener(listener);
		nf.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {

			@Override
			public void onClose(DialogInterface dialog) {
				enableRoot();
				unblockScreen();
			}
		});
		nf.show(getCallbackSafeFragmentManager(), "error_dialog");
	}

	protected void showError(String errorMessage) {
		showError(errorMessage, null);
	}

	protected void showSuccessDialog(String successMessage) {
		BaseDialog nf = DialogFactory.createSuccessDialog(successMessage, null);
		nf.show(getCallbackSafeFragmentManager(), "success_dialog");
	}

	/**
	 * Requires an attached activity; true only when an active network exists and reports itself
	 * connected.
	 */
	protected boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	@Override
	public void onNetworkLost() {
		if (noInternetConnectionDialog == null) {
			Bundle dialogArgs = new Bundle();
			dialogArgs.putInt("msg_txt_id", R.string.no_connection);
			dialogArgs.putBoolean("dont_dismiss_onpause", true);
			noInternetConnectionDialog = DialogFactory.createBaseDialog(DialogScreen.DialogType.ERROR, dialogArgs,
					null);
			noInternetConnectionDialog.setCancelable(false);
			noInternetConnectionDialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {

				@Override
				public void onClose(DialogInterface dialog) {
					enableRoot();
					unblockScreen();
				}
			});
		}
		if (!noInternetConnectionDialog.isVisible()) {
			if (!isErrorMessageShown) {
				noInternetConnectionDialog.show(getCallbackSafeFragmentManager(), NO_CONNECTION_DIALOG_TAG);
				isErrorMessageShown = true;
			}
		}
	}

	@Override
	public void onNetworkReconnect() {
		if (noInternetConnectionDialog != null && noInternetConnectionDialog.isVisible()
				&& PelriRelV6App.isApplicationVisible()) {
			getCallbackSafeFragmentManager().dismissDialogFragment(noInternetConnectionDialog,
					new BaseActivity.OnTransactionCommittedCallback() {

						@Override
						public void onTransactionCommitted(int backStackEntryId) {
							isErrorMessageShown = false;
							unblockScreen();
						}
					});
		}
	}

	@Override
	public void refresh(Bundle params) {

		if (params != null) {
			// Bundle does not override equals, so the merge is skipped only when the caller passes
			// the stored bundle itself.
			if (!params.equals(this.params)) {
				if (this.params == null) {
					this.params = new Bundle();
				}
				this.params.putAll(params);
			}
		}
		enableRoot();
		unblockScreen();
		hideProgressDialog();

		if (params != null && params.containsKey("refresh_view")) {
			params.remove("refresh_view");
			restartCurrentActivity(params);
		}
	}

	/**
	 * Restarts the current activity without animation and passes the given
	 * parameters to the refreshed view.
	 * Prefer refresh(Bundle params), which calls this method when its bundle
	 * contains the "refresh_view" entry.
	 * 
	 * @param params
	 *            The parameters used later in the refresh process
	 */
	protected void restartCurrentActivity(Bundle params) {
		// Reuses the activity's launch intent, so its earlier extras travel along with
		// refresh_view and view_params.
		Intent intent = getActivity().getIntent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtra("refresh_view", true);
		intent.putExtra("view_params", params);
		getActivity().finish();
		startActivity(intent);
	}

	protected void hideTitleBar() {
		if (titleBar != null) {
			titleBar.setVisibility(View.GONE);
		}
		if (titleBarBackground != null) {
			titleBarBackground.setVisibility(View.GONE);
		}
	}

	protected void showTitleBar() {
		if (titleBar != null) {
			titleBar.setVisibility(View.VISIBLE);
		}
		if (titleBarBackground != null) {
			titleBarBackground.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showProgressDialog() {
		if (isAdded()) {
			isLoadDialogOpen = true;
			handler.postDelayed(progressDialogRunnable, LOADING_ANIMATION_DELAY);
		}

	}

	@Override
	public void hideProgressDialog() {
		if (getActivity() != null) {
			isLoadDialogOpen = false;
			if (handler != null) {
				handler.removeCallbacks(progressDialogRunnable);
			}

			if (loadDialog != null && getCallbackSafeFragmentManager() != null) {
				getCallbackSafeFragmentManager().dismissDialogFragment(loadDialog);
				loadDialog = null;
			}
		}
	}

	public void showPositiveMessage(String message, int additionalMargin) {
		if (getActivity() != null) {
			showToast(message, additionalMargin);
		}
	}

	@Override
	public void showPositiveMessage(String message) {
		if (getActivity() != null) {
			showToast(message, 0);
		}
	}

	/**
	 * Long toast at the top center. The top offset is the dp20 dimension plus additionalMargin
	 * converted from dp; for example, with dp20 at 40px and margin 10 at density 2, the toast sits
	 * 60px from the top.
	 */
	private void showToast(String message, int additionalMargin) {
		Toast customToast = new Toast(getActivity());
		View toastView = getActivity().getLayoutInflater().inflate(R.layout.custom_toast, null);
		TextView toastMessage = (TextView) toastView.findViewById(R.id.toast_text);
		toastMessage.setText(message);
		customToast.setView(toastView);
		int marginFromTop = (int) getResources().getDimension(R.dimen.dp20)
				+ DisplayUtil.pxFromDp(additionalMargin, getActivity());
		customToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, marginFromTop);
		customToast.setDuration(Toast.LENGTH_LONG);
		customToast.show();
	}

	/**
	 * Same layout and placement as the private variant, with an optional icon. imageId 0 means no
	 * icon, and the icon's side follows the text direction.
	 */
	public void showToast(String message, int imageId, int additionalMargin) {
		Toast customToast = new Toast(getActivity());
		View toastView = getActivity().getLayoutInflater().inflate(R.layout.custom_toast, null);
		TextView toastMessage = (TextView) toastView.findViewById(R.id.toast_text);
		if (imageId != 0) {
			if (CustomLocaleUtil.isRTL()) {
				toastMessage.setCompoundDrawablesWithIntrinsicBounds(0, 0, imageId, 0);
			} else {
				toastMessage.setCompoundDrawablesWithIntrinsicBounds(imageId, 0, 0, 0);
			}
		}
		toastMessage.setText(message);
		customToast.setView(toastView);
		int marginFromTop = (int) getResources().getDimension(R.dimen.dp20)
				+ DisplayUtil.pxFromDp(additionalMargin, getActivity());
		customToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, marginFromTop);
		customToast.setDuration(Toast.LENGTH_LONG);
		customToast.show();
	}

	@Override
	public void showPositiveMessage(int messageResId) {
		String message = getRealString(messageResId);
		showPositiveMessage(message);
	}

	@Override
	public void showErrorMessage(int messageResId) {
		BaseDialog dialogFragment = DialogFactory.createErrorDialog(messageResId);
		dialogFragment.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				isErrorMessageShown = false;
				enableRoot();
				unblockScreen();
			}
		});
		if (!isErrorMessageShown) {
			isErrorMessageShown = true;
			dialogFragment.show(getCallbackSafeFragmentManager(), "error dialog");
		}
	}

	@Override
	public String getRealString(int stringId) {
		// Returns an empty string instead of throwing when the fragment is not added.
		return isAdded() ? getString(stringId) : "";
	}

	@Override
	public void onNextProvince() {
		if (controller != null) {
			PelriRelV6App.loadNext();
			controller.nextProvince(params);
		}
	}

	@Override
	public void onPreviousProvince() {
		if (controller != null) {
			PelriRelV6App.loadPrevious();
			controller.previousProvince(params);
		}
	}

	@Override
	public void onBackPressed() {
		if (onViewClosedListener != null
				&& (!(this.state instanceof SwipableViewState) || !((SwipableViewState) this.state)
						.isSwipingProvince()) && !isLoadDialogOpen) {
			Bundle data = getViewResult();
			onViewClosedListener.onViewClosedByBack(data);
		}
	}

	/**
	 * Lets an inner scrollable view keep its gestures. Touching it stops its parent from
	 * intercepting, and touching elsewhere in viewContainer lets the parent intercept again. Both
	 * listeners return false, so normal touch handling continues. Requires viewContainer.
	 */
	protected void registerScrollable(int scrollableId) {
		final View scrollableView = viewContainer.findViewById(scrollableId);
		if (scrollableView != null) {
			viewContainer.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					scrollableView.getParent().requestDisallowInterceptTouchEvent(false);
					return false;
				}
			});
			scrollableView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
					return false;
				}
			});
		}
	}

	protected void hideSoftKeyboard(View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		if (view != null) {
			IBinder windowToken = view.getWindowToken();
			inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
		}
	}

	@Override
	public String getViewMusic() {
		String music = null;
		if (model != null && model instanceof BaseEntity) {
			BaseEntity base = (BaseEntity) model;
			GlobalData globalData = base.getGlobalData();
			if (globalData != null) {
				music = globalData.getMusicGroup();
			}
		}
		return music;
	}

	protected void disableRoot() {
		if (viewRoot != null) {
			if (viewRoot.isEnabled()) {
				viewRoot.setEnabled(false);
			}
		}
	}

	public TextView getViewTitle() {
		return viewTitle;
	}

	/**
	 * Called once per view hierarchy after the first layout pass, before the stored model is
	 * replayed through update.
	 */
	protected abstract void initUI(View view);

	/**
	 * Read once in onCreateView to fill the title bar.
	 */
	protected abstract String getTitle();

	/**
	 * Read by createState to pick the state and by hasSettlementInfo.
	 */
	protected abstract boolean isSwipable();

	/**
	 * Called by update after the model is stored, and only for entities without an error,
	 * step-back or update message.
	 */
	protected abstract void updateUI();

	/**
	 * Passed to the state, which inflates it as the child layout.
	 */
	protected abstract int getViewLayoutId();

	/**
	 * Plays the click sound, disables the root and hides the keyboard before the subclass action.
	 * A second tap cannot fire until something calls enableRoot, such as update, refresh or a
	 * dialog close.
	 */
	public abstract class AbstractOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			playButtonSound();
			disableRoot();
			hideKeyboard();
			onClickInternal(v);
		}

		protected abstract void onClickInternal(View v);
	}

	/**
	 * A normal logout clears the stored login data; a crash logout keeps it and resets the auto
	 * sign-in skip flag. When the controller reports the logout done, the app goes to the login
	 * screen, and a village view disposes its IOVillageView.
	 */
	protected void logout(final boolean isCrash) {
		if (!isCrash) {
			clearUserLoginData();
		} else {
			AbstractUIHandler.setHasToSkipAutoSignIn(false);
		}

		((AbstractController) controller).logout(true, new GlobalMapController.OnUpdateReceivedListener() {

			@Override
			public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle param) {
				navigateToLogin(isCrash);

				if(AbstractView.this instanceof VillageView){
					IOVillageView ioVillageView = ((VillageView)AbstractView.this).getIoVillageView();
					if(ioVillageView != null){
						ioVillageView.dispose();
					}
				}

			}
		});
	}

	/**
	 * Returns the saved language preference, or, when none is saved, the phone's language as
	 * checked by CustomLocaleUtil.
	 */
	protected String getLanguage() {
		SharedPreferences language = PreferenceManager
				.getDefaultSharedPreferences(PelriRelV6App.getInstance());
		String defaultLanguage = language.getString(
				"newDefaultLanguage",
				CustomLocaleUtil
						.getCheckPhoneLanguage(Locale.getDefault().getLanguage()));
		return defaultLanguage;
	}

	/**
	 * On the splash login view itself it only refreshes with the activity's intent extras.
	 * Elsewhere it clears realm state, restores the saved login language and starts the login
	 * activity with logout markers, the crash extra when set, and refresh_view. It then finishes
	 * this activity without a transition.
	 */
	private void navigateToLogin(boolean isCrash) {
		Bundle params = getActivity().getIntent().getExtras();
		PelriRelV6App.resetURL();

		// Compared by canonical name, so only the exact SplashLoginView class matches, not its
		// subclasses.
		if (SplashLoginView.class.getCanonicalName().equals(getClass().getCanonicalName())) {
			refresh(params);
		} else {
			PelriRelV6App.clearRealmState();
			SharedPreferences language = PreferenceManager
					.getDefaultSharedPreferences(PelriRelV6App.getInstance());
			String loginScreenLanguage = language.getString("newDefaultLanguage",
					CustomLocaleUtil
					.getCheckPhoneLanguage(Locale.getDefault().getLanguage()));
			PelriRelV6App.setLanguage(loginScreenLanguage);
			CustomLocaleUtil.setLocale(
					loginScreenLanguage,
					PelriRelV6App.getRealmType()
					);
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			intent.putExtra("view_class", SplashLoginView.class.getCanonicalName());
			if (isCrash) {
				intent.putExtra("extra_app_crash", true);
			}

			intent.putExtra("is_logout", true);
			Bundle innerParams = new Bundle();

			innerParams.putBoolean("refresh_view", true);
			intent.putExtras(innerParams);

			Bundle viewParams = new Bundle();
			viewParams.putBoolean("is_logout", true);
			intent.putExtra("view_params", viewParams);

			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			getActivity().overridePendingTransition(0, 0);
			startActivity(intent);
			getActivity().finish();
		}
	}

	/**
	 * For two store configurations the saved credentials are kept and auto sign-in is skipped
	 * instead; for all others the username, password and guest name are removed. The login type
	 * returns to normal either way.
	 */
	protected void clearUserLoginData() {
		SharedPreferencesUtil.saveGoogleSignIn(false);
		SharedPreferencesUtil.removePreference("has_partner_login");
		if (!ReleaseConfigurations.CURRENT_STORE.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)
				&& !ReleaseConfigurations.CURRENT_STORE.equals(ReleaseConfigurations.Store.JOY_GAME)) {
			SharedPreferencesUtil.removePreference("username");
			SharedPreferencesUtil.removePreference("password");
			SharedPreferencesUtil.removePreference("org.pelrirel.android.v6.GUEST_USERNAME");
		} else {
			// Make sure skip auto sign in
			AbstractUIHandler.setHasToSkipAutoSignIn(true);
		}
		// reset sharedPreferences for auto viber sign in
		SharedPreferencesUtil.saveViberAutoSignIn(false);

		UserSingleton.getInstance().setLoginType(UserSingleton.LoginType.NORMAL);
	}

	/**
	 * Uses the system display density and truncates; for example, 10.5dp at density 1.5 gives
	 * 15px.
	 */
	public int dpToPx(float f) {
		return (int) (f * Resources.getSystem().getDisplayMetrics().density);
	}

	protected void hideKeyboard() {
		Activity activity = getActivity();
		if (activity != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			View view = activity.getCurrentFocus();
			// With nothing focused, a new detached View stands in so the call still has a view to
			// take a token from.
			if (view == null) {
				view = new View(activity);
			}
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Rebuilds supportedViews from the file names in the expansion folder, read as
	 * module.type.version; files of the modules main and download are skipped. Phone village files
	 * lose _80 both on disk and in the recorded version. Example: village.3.12_80.obb is renamed
	 * to village.3.12.obb and records supportedViews[village][3] = 12.
	 */
	protected void checkAvailableImagePacks() {
		supportedViews = new HashMap<String, Map<String, String>>();
		String obbPath = XAPKHelper.getApkExpansionPath(PelriRelV6App.getInstance());
		File obbsFolder = new File(obbPath);
		File[] obbFiles = obbsFolder.listFiles();
		if (obbFiles != null) {
			for (File obbFile : obbFiles) {
				// The dot is escaped because split takes a regular expression, where a bare dot
				// matches any character.
				String[] splitted = obbFile.getName().split("\\" + OBB_SEPARATOR);
				if (splitted != null) {
					String moduleName = splitted[0];
					String type = null;
					String version = null;
					if (splitted.length > 1) {
						type = splitted[1];
					}
					if (splitted.length > 2) {
						version = splitted[2];
					}

					if (!moduleName.equals("main") && !moduleName.equals("download")) {

						// Strip the phone suffix "_80" from village files
						boolean isVillage = moduleName.equals("village");
						if (isVillage && version.contains(OBB_PHONE_VILLAGE_SUFFIX)) {
							String newFileName = obbFile.getName().replace(OBB_PHONE_VILLAGE_SUFFIX, "");
							version = version.replace(OBB_PHONE_VILLAGE_SUFFIX, "");

							File renameTo = new File(obbsFolder, newFileName);
							obbFile.renameTo(renameTo);
						}

						// A later file with the same module and type overwrites the earlier
						// version, so the result depends on the order listFiles returns.
						Map<String, String> typeVersion = new HashMap<String, String>();
						typeVersion.put(type, version);
						if (supportedViews.containsKey(moduleName)) {
							supportedViews.get(moduleName).put(type, version);
						} else {
							supportedViews.put(moduleName, typeVersion);
						}
					}
				}
			}
		}
	}

	/**
	 * @param downloads
	 *            of the needed modules
	 * @param totalSize
	 *            total size of the downloads
	 */
	protected void showDownloadOption(VillageEntity.DownloadItem[] downloads, long totalSize) {
		if (downloads != null && downloads.length != 0) {
			List<String> pathsArr = new LinkedList<String>();
			List<String> namesArr = new LinkedList<String>();

            boolean forceDownload = false;

            for (VillageEntity.DownloadItem downloadItem : downloads) {
                String module = downloadItem.getModule();
                String imagePackId = downloadItem.getImagePackId();

                if (ReleaseConfigurations.CURRENT_STORE.equals(ReleaseConfigurations.Store.CAFE_BAZAAR) ||
                        ReleaseConfigurations.CURRENT_STORE.equals(ReleaseConfigurations.Store.JOY_GAME)) {
                    if (!"101".equals(imagePackId)) {
                        continue;
                    } else {
                        forceDownload = true;
                    }
                }

				String version = downloadItem.getVersion();
				String strippedFilename = module + OBB_SEPARATOR + imagePackId + OBB_SEPARATOR + version + OBB_EXTENSION;

                boolean isVillage = module.equals("village");
                if (isVillage) {
                    version += OBB_PHONE_VILLAGE_SUFFIX;
                }

                String filename = module + OBB_SEPARATOR + imagePackId + OBB_SEPARATOR + version + OBB_EXTENSION;
                if (!AssetUtil.obbFilExists(getActivity(), filename)
                        && !AssetUtil.obbFilExists(getActivity(), strippedFilename)) {
                    String path = downloadItem.getPath();
                    path = getProperPath(path, OBB_PHONE_VILLAGE_SUFFIX, OBB_EXTENSION, isVillage);
                    pathsArr.add(path);
					namesArr.add(filename);
				}
			}
			// Unblocked even when nothing is missing. With empty arrays the confirmation path
			// skips the dialog and asks for the capital update.
			unblockScreen();

			String[] paths = pathsArr.toArray(new String[pathsArr.size()]);
			String[] names = namesArr.toArray(new String[namesArr.size()]);
			if (forceDownload) {
				downLoadNewObbs(paths, names, totalSize);
			} else {
				showDownloadConfirmationDialog(paths, names, totalSize);
			}
		}
	}

	/**
	 * String.replace changes every occurrence, so for a phone village pack x/village.obb becomes
	 * x/village_80.obb.
	 */
	private String getProperPath(String path, String phoneExtension, String obbExtension, boolean isVillage) {
		// On phones the village pack is downloaded as path + "_80" + ".obb";
		// on large devices the path is left unchanged.
		if (isVillage && !ReleaseUtil.isLargeDevicesVersion(getActivity())) {
			String PHONE_OBB_EXT = phoneExtension + obbExtension;
			path = path.replace(obbExtension, PHONE_OBB_EXT);
		}
		return path;
	}

	/**
	 * The dialog is shown only when something is missing and the user has not turned it off;
	 * otherwise the capital update is requested directly.
	 */
	private void showDownloadConfirmationDialog(final String[] pathsArr, final String[] namesArr,
			final long totalSize) {
		// check the preferences whether this dialog was disabled
		boolean showDownloadDialog = pathsArr.length > 0 && namesArr.length > 0 &&
				SharedPreferencesUtil.getBoolean("show_download_images", true);
		if (showDownloadDialog) {
			createDownloadConfirmationDialog(pathsArr, namesArr, totalSize);
		} else {
			((AbstractController) controller).getUpdateForCapital(params);
		}
	}

	private void createDownloadConfirmationDialog(final String[] pathsArr, final String[] namesArr, final long totalSize) {
		Class c = ConfirmDownloadDialog.class;
		Bundle args = ConfirmDownloadDialog.createConfirmDownloadDialogArgs(totalSize);

		BaseDialog dialog = DialogFactory.createDialog(c, args, new BaseDialog.DialogListener() {

			@Override
			public void onClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
				// Button 0 downloads, 1 skips, and 2 skips and stores a preference that hides this
				// dialog from then on; each case dismisses the dialog afterwards.
				switch (viewId) {
				case 0: {
					downLoadNewObbs(pathsArr, namesArr, totalSize);
					break;
				}
				case 1: {
					((AbstractController) controller).getUpdateForCapital(params);
					break;
				}
				case 2: {
					SharedPreferencesUtil.setBoolean("show_download_images", false);
					((AbstractController) controller).getUpdateForCapital(params);
					break;
				}
                default:
                    break;
                }
				dialog.dismiss();
			}
		});

		dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialogFactory) {
				unblockScreen();
			}
		});
		dialog.show(getCallbackSafeFragmentManager(), "ConfirmDownloadDialog");
	}

	private void deleteOldObbs(final String[] namesArr) {
		for (String obbFileName : namesArr) {
			AssetUtil.deleteObbFile(getActivity(), obbFileName);
		}
	}

	/**
	 * Runs the download task on the paths. On success or failure it stores the returned config and
	 * rescans the folder. The controller's views are updated at once on success, or after the
	 * error dialog closes on failure.
	 */
	private void downLoadNewObbs(final String[] pathsArr, final String[] namesArr, final long totalSize) {
		DownloadAdditionalObb downloadTask = new DownloadAdditionalObb((BaseActivity) getActivity(),
				new DownloadAdditionalObb.DownloadDialogListener() {

					@Override
					public void onSuccess(ChooseRealmEntity.ViewConfig config) { // download is
																// done
						viewConfig = config;
						checkAvailableImagePacks();
						((AbstractController) controller).updateViews(supportedViews);
					}

					@Override
					public void onFailure(ChooseRealmEntity.ViewConfig config) {
						viewConfig = config;
						checkAvailableImagePacks();

						String errorMessage = getRealString(R.string.confirm_download_error);
						showError(errorMessage, new BaseDialog.OnDialogClosedListener() {

							@Override
							public void onClose(DialogInterface dialog) {
								((AbstractController) controller).updateViews(supportedViews);
							}

						});
					}

				}, namesArr, totalSize, viewConfig);

		downloadTask.execute(pathsArr);
	}

	/**
	 * Blocks the screen, refreshes the available image packs and opens the
	 * village through the listener.
	 * 
	 * @param listener
	 *            used to open the village
	 */
	protected void manageAssets(AssetsManager.AssetListener listener) {
		// The screen stays blocked until something such as update or a dialog close unblocks it.
		// The folder is rescanned before AssetsManager is built with the current config and pack
		// map.
		blockScreen();

		checkAvailableImagePacks();
		AssetsManager assetsManager = new AssetsManager(getActivity(), viewConfig, supportedViews);
		assetsManager.setAssetListener(listener);
		listener.openVillage();
	}

	/**
	 * Unlike disableRoot, this changes the root's layout-enabled state, which dialog close
	 * listeners restore through unblockScreen.
	 */
	protected void blockScreen() {
		if (viewRoot != null) {
			viewRoot.setLayoutEnabled(false);
		}
	}

	protected void unblockScreen() {
		if (viewRoot != null) {
			viewRoot.setLayoutEnabled(true);
		}
	}

	@Override
	public void onKeyDown(int keyCode) {
		// Override me if interested in KeyDowns
	}

	/**
	 * Only when getDimentions() is at least 2. It sizes the window as a percentage of the screen;
	 * for example, 1920×1080 at 80% by 70% gives 1536×756. The border dimension is already in
	 * pixels and is used as is.
	 */
	protected void setDialogDimensions(int widthPercent, int heightPercent) {
		if (DisplayUtil.getDimentions() >= 2) {
			ViewGroup.LayoutParams rootParams = viewRoot.getLayoutParams();
			if (rootParams instanceof ViewGroup.MarginLayoutParams) {
				float marginDp = getResources().getDimension(R.dimen.small_window_border_width);
				int marginPx = (int) marginDp;
				((ViewGroup.MarginLayoutParams) rootParams).setMargins(marginPx, marginPx, marginPx, marginPx);
				viewRoot.setLayoutParams(rootParams);
			}
			int screenHeight = getResources().getDisplayMetrics().heightPixels;
			int screenWidth = getResources().getDisplayMetrics().widthPixels;
			// Integer math truncates; for example, 1000 * 33 / 100 gives 330.
			int newWindowWidth = screenWidth * widthPercent / 100;
			int newWindowHeight = screenHeight * heightPercent / 100;
			WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
			params.height = newWindowHeight;
			params.width = newWindowWidth;
			getActivity().getWindow().setAttributes(params);
			// Dimming behind the window is turned off, so whatever lies beneath the sized window
			// stays undimmed.
			getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
	}

	protected boolean isDialog() {
		return false;
	}

	public boolean isFooterHidden() {
		return baseViewFooter == null || baseViewFooter.getVisibility() == View.GONE;
	}

	public boolean isHeaderHidden() {
		return baseViewHeader == null || baseViewHeader.getVisibility() == View.GONE;
	}

	/**
	 * INVISIBLE rather than GONE keeps the container's space, so the layout does not shift when
	 * loading ends.
	 */
	protected void updateLoadingState() {
		if (loading) {
			showPreloader();
			if (viewContainer != null) {
				viewContainer.setVisibility(View.INVISIBLE);
			}
		} else {
			if (viewContainer != null) {
				viewContainer.setVisibility(View.VISIBLE);
			}
			hidePreloader();
		}
		updateFooterLoadingState();
	}

	protected void updateFooterLoadingState() {
		// A footer that is GONE stays hidden; only a shown footer toggles between visible and
		// invisible with loading.
		if (baseViewFooter != null && !isFooterHidden()) {
			int visibility = loading ? View.INVISIBLE : View.VISIBLE;
			baseViewFooter.setVisibility(visibility);
		}
	}

	/**
	 * preloadAnimation is set whenever preloader exists, so the single check covers both.
	 */
	protected void showPreloader() {
		if (preloader != null) {
			preloader.setVisibility(View.VISIBLE);
			preloadAnimation.start();
		}
	}

	protected void hidePreloader() {
		if (preloader != null) {
			preloader.setVisibility(View.INVISIBLE);
			preloadAnimation.stop();
		}
	}

	@Override
	public boolean isLoading() {
		return loading;
	}

	@Override
	public void setLoading(boolean loading) {
		// The visual state is applied at once, and again after the first layout pass.
		this.loading = loading;
		updateLoadingState();
	}

	/**
	 * Subclasses return true to get an EmptyViewState from createState.
	 */
	protected boolean childViewOnly() {
		return false;
	}

	@Override
	public void onLocaleChanged(Locale locale) {
		// Override me
	}

	/**
	 * Subclasses return true to be registered for locale changes in invokeInitUI and unregistered
	 * in onDestroyView.
	 */
	protected boolean registerForLocaleChanges() {
		return false;
	}

	/**
	 * The positive button opens the purchase screen; the negative button and any close re-enable
	 * the screen. The dialog is shown with the plain fragment manager.
	 */
	protected void showNotEnoughDiamondsDialog(int diamonds, int diamondsNeeded) {
		Class c = NotEnoughDiamondsDialog.class;
		Bundle args = NotEnoughDiamondsDialog.createNotEnoughDialog(diamonds, diamondsNeeded);

		BaseDialog notEnoughDiamondsDialog = DialogFactory.createDialog(c, args, new BaseDialog.DialogListener() {

			@Override
			public void onClick(BaseDialog dialog, Bundle resultBundle, int which) {
				switch (which) {
				case DialogScreen.BUTTON_POSITIVE:
					controller.openBuyDiamonds();
					break;
				case DialogScreen.BUTTON_NEGATIVE:
					enableRoot();
					unblockScreen();
					break;
				}
			}
		});

		notEnoughDiamondsDialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {

			@Override
			public void onClose(DialogInterface dialog) {
				enableRoot();
				unblockScreen();
			}
		});

		notEnoughDiamondsDialog.show(getFragmentManager(), DIALOG_TAG_NOT_ENOUGH_DIAMONDS);
	}

	/**
	 * The forgot-password button is left out for one store configuration. A trailing period in the
	 * message is replaced by a colon, so "Wrong password." becomes "Wrong password:". Try again
	 * puts the saved username in params and reopens the login screen for clazz.
	 */
	protected void showTryAgainDialog(String message, final LoginController loginController,
			final Class<? extends IOView> clazz) {
		Bundle bundle = new Bundle();
		if (!ReleaseConfigurations.CURRENT_STORE.equals(ReleaseConfigurations.Store.JOY_GAME)) {
			bundle.putInt("positive_bnt_txt_id", R.string.forgot_password);
			bundle.putBoolean("positive_bnt", true);
		}
		bundle.putInt("negative_btn_txt_id", R.string.try_again);
		bundle.putBoolean("negative_bnt", true);

		String colonMessage;
		if (message.endsWith(".")) {
			colonMessage = CustomLocaleUtil.formatWithLocale("%s:", message.substring(0, message.length() - 1));
		} else {
			colonMessage = CustomLocaleUtil.formatWithLocale("%s:", message);
		}

		bundle.putString("msg_txt", colonMessage);
		bundle.putBoolean("remove_bottom_divider", true);
		BaseDialog dialog = DialogFactory.createBaseDialog(DialogScreen.DialogType.TWO_BUTTONS, bundle,
				new BaseDialog.DialogListener() {

			@Override
			public void onClick(BaseDialog dialog, Bundle arguments, int viewId) {
				switch (viewId) {
				case DialogScreen.BUTTON_POSITIVE: {
					dialog.dismiss();
					loginController.loadForgotPasswordView();
					break;
				}
				case DialogScreen.BUTTON_NEGATIVE: {
					dialog.dismiss();

					if (params == null) {
						params = new Bundle();
					}
					String savedUsername = SharedPreferencesUtil.getString("username", null);
					params.putString("arg_login_screen_username", savedUsername);
					loginController.loginScreen(params, clazz);
					break;
				}
                default:
                    break;
                }
			}
		});
		dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				enableRoot();
				unblockScreen();
			}
		});
		dialog.show(getFragmentManager(), "ERROR");
	}

	public View getViewRoot() {
		return viewRoot;
	}

	@Override
	public void onFailure() {

	}

	@Override
	public void onGoingBackground(String viewToEnter, OnGoingBackgroundCallback onGoingBackgroundCallback) {
		// Override me
		onGoingBackgroundCallback.onPrepareForBackgroundFinished();
	}

	/**
	 * Used to keep track of the {@link ViewTreeObserver.OnGlobalLayoutListener} for this view
	 * 
	 * @param listener
	 *            to be called back when layout inflated
	 */
	public void addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
		globalLayoutListeners.add(listener);
	}

	protected void hideDefaultTopBar() {
		if (viewTopBarDefault != null) {
			viewTopBarDefault.setVisibility(View.GONE);
		}
	}

	protected void showDefaultTopBar() {
		if (viewTopBarDefault != null) {
			viewTopBarDefault.setVisibility(View.VISIBLE);
		}
	}

	protected void hideTabBar() {
		if (tabBarContainer != null) {
			tabBarContainer.setVisibility(View.GONE);
		}
	}

	protected void clearViewPadding() {
		if (viewAndFooterBackgroundContainer != null) {
			viewAndFooterBackgroundContainer.setPadding(0, 0, 0, 0);
		}
	}

	protected void clearTabletFramePadding() {
		if (tabletFrame != null) {
			tabletFrame.setPadding(0, 0, 0, 0);
		}
	}

	protected void setFooterView(int layoutResId) {
		View layout = getActivity().getLayoutInflater().inflate(layoutResId, null);
		setFooterView(layout);
	}

	/**
	 * Keeps the first two footer children and replaces anything after them; for example, with five
	 * children three are removed before the new view is added.
	 */
	protected void setFooterView(View view) {
		if (baseViewFooter != null) {
			int childCount = baseViewFooter.getChildCount();
			if (childCount > FOOTER_CHILD_COUNT_DEFAULT) {
				baseViewFooter.removeViews(FOOTER_CHILD_COUNT_DEFAULT, childCount - FOOTER_CHILD_COUNT_DEFAULT);
			}
			baseViewFooter.addView(view);
		}
	}

	/**
	 * The upgrade button opens the current store's app page, and any close unblocks the screen.
	 * showMessages passes cancelable as false.
	 */
	protected void showUpdateAppDialog(String updateAppMessage, boolean cancelable) {
		String dialogTitle = getRealString(R.string.upgrade_necessary);

		Bundle bundle = new Bundle();
		bundle.putInt("positive_bnt_txt_id", R.string.upgrade);
		bundle.putBoolean("positive_bnt", true);
		bundle.putString("title_txt", dialogTitle);
		bundle.putString("msg_txt", updateAppMessage);

		BaseDialog dialog = DialogFactory.createDialog(BaseDialog.class, bundle, new BaseDialog.DialogListener() {

			@Override
			public void onClick(BaseDialog dialog, Bundle arguments, int viewId) {
				switch (viewId) {
				case DialogScreen.BUTTON_POSITIVE:
					ReleaseConfigurations.CURRENT_STORE.state().goToAppPage(getActivity());
					break;
                default:
                    break;
                }
			}
		});
		dialog.setCancelable(cancelable);
		dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				unblockScreen();
			}
		});
		dialog.show(getFragmentManager(), "UpgradeDialog");
	}

	public Class<E> getModelClass() {
		return modelClass;
	}

	/**
	 * Null until onAttach has run.
	 */
	public BaseActivity.CallbackSafeFragmentManager getCallbackSafeFragmentManager() {
		return mCallbackSafeFragmentManager;
	}

	/**
	 * Null by default. When a subclass returns one, invokeInitUI initializes it with the view and
	 * update passes it the locked features.
	 */
	protected FeatureLockManager createFeatureLockManager() {
		return null;
	}

	@Override
	public void onKeyboardShown() {

	}

	@Override
	public void onKeyboardHidden() {
		if (isVisible && !(this instanceof TabHostView)) {
			Activity activity = getActivity();
			if (activity != null && activity instanceof BaseActivity) {
				((BaseActivity) activity).hideNavigationBar();
			}
		}
	}

	public void setShouldSkipLoadDialog(boolean shouldSkipLoadDialog) {
		this.shouldSkipLoadDialog = shouldSkipLoadDialog;
	}

	/**
	 * Created on first use, so callers in onPause or onDestroyView get an empty array rather than
	 * null.
	 */
	public SparseArray<FLAView> getAnimations() {
		if (this.animations == null) {
			this.animations = new SparseArray<FLAView>();
		}
		return this.animations;
	}
}
