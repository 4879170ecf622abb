/*
 * Runs one tutorial step on screen, picking its behavior by the kind of view or dialog that is
 * currently shown. execute routes a view to an advice dialog, a reward dialog, or the village and
 * map handlers, and the village path opens a step dialog whose OK button calls the abstract
 * onBeginStepInVillage. Arrows appear in one of two ways: as floating arrow dialogs kept in
 * tutorialArrowDialogs, or painted onto the isometric map canvas after each draw, with
 * arrowTapZones mapping taps back to balloon text. The fields stepStarted, iterations and modifier
 * carry state between calls, and the last two drive the bobbing of painted arrows. The cleanup
 * methods dismiss the arrow dialogs, remove the map listeners and clear the scroll and slider
 * listeners, so they should run before a step hands over to another.
 */
package org.pelrirel.android.v6.tutorial.action;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ListView;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomHorizontalScrollView;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.global.map.GlobalMapTile;
import org.pelrirel.android.v6.custom.view.global.map.IsometricGlobalMapView;
import org.pelrirel.android.v6.custom.view.isometricMap.IsometricMapView;
import org.pelrirel.android.v6.custom.view.isometricMap.IsometricTile;
import org.pelrirel.android.v6.custom.viewTreeObserver.ViewTreeObserverCompat;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.EntityDialog;
import org.pelrirel.android.v6.dialog.tutorial.BaseTutorialDialog;
import org.pelrirel.android.v6.dialog.tutorial.TutorialAdviceDialog;
import org.pelrirel.android.v6.dialog.tutorial.TutorialArrowDialog;
import org.pelrirel.android.v6.dialog.tutorial.TutorialBalloonDialog;
import org.pelrirel.android.v6.dialog.tutorial.TutorialRewardDialog;
import org.pelrirel.android.v6.dialog.tutorial.TutorialStepDialog;
import org.pelrirel.android.v6.distribution.FlurryTracker;
import org.pelrirel.android.v6.integration.AppsFlyerTracker;
import org.pelrirel.android.v6.integration.GoogleAnalyticsTracker;
import org.pelrirel.android.v6.integration.JoyGameTracker;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.tutorial.RewardData;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.HomeScreenView;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackGeneralView;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;
import org.pelrirel.android.v6.mvc.view.village.IOVillageView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.tutorial.TutorialArrow;
import org.pelrirel.android.v6.tutorial.listener.OnScrollChangedBroadcastListener;
import org.pelrirel.android.v6.tutorial.listener.OnSliderValueChangedBroadcastListner;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.GoogleConversionTracker;
import org.pelrirel.android.v6.util.IconUtils;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.IsometricUtil;
import org.pelrirel.android.v6.util.TutorialUtil;
import org.pelrirel.android.v6.util.TutorialUtil.ImageDimensions;

/**
 * Generic over the tutorial data type the step reads. Subclasses implement onBeginStepInVillage
 * and may override the protected hooks (onView, onGlobalMapView, onDialog, balloon key and arrow
 * id getters) to place their own arrows.
 */
public abstract class TutorialStepAction<TD extends TutorialData> {
    private static final String TUTORIAL_ADVICE_DIALOG_TAG = "tutorial_advice";
    protected static final String TUTORIAL_STEP_DIALOG_TAG = "tutorial_step";
    private static final String TUTORIAL_ARROW_DIALOG_TAG = "tutorial_arrow_dialog";
    private static final String TUTORIAL_BALLOON_DIALOG_TAG = "tutorial_balloon";
    private static final String TUTORIAL_REWARD_DIALOG_TAG = "tutorial_reward";
    /**
     * getArrow reads this flag. While it is false, every arrow built there carries no balloon key
     * and uses the plain arrow images, so no tap zone is ever made for it.
     */
    public static final boolean SHOW_BALOON_QMARKS = false;
    /**
     * Pixel shift per animation iteration for painted map arrows. With iterations running from 1
     * to 8, the offset reaches 8 * -0.5 = -4 when modifier is 1 and +4 when modifier is -1.
     */
    protected static final float SPEED = -0.5f;
    /**
     * Number of map draws in one half of the bob cycle. On reaching it, incrementIterations flips
     * modifier and restarts the count.
     */
    protected static final int ITERATIONS_PER_CYCLE = 9;
    /**
     * Result codes of checkViewInContainer: below the container, inside it, or above it.
     * getTutorialSliderArrow compares against them.
     */
    protected static final int VIEW_DOWN = 1;
    protected static final int VIEW_VISIBLE = 0;
    protected static final int VIEW_UP = -1;
    protected static final int AUTOMATIC_SHOW_REWARD_DELAY_MILLIS = 2000;
    /**
     * Becomes true when the user confirms the step dialog. Once true, onVillageView shows the step
     * dialog again only when asked to do so automatically.
     */
    protected boolean stepStarted;
    /**
     * Arrow dialogs now shown for this step. The balloon dismiss handler re-shows them using their
     * list position as the tag suffix, and cleanArrowDialogs empties the list.
     */
    protected List<TutorialArrowDialog> tutorialArrowDialogs = new LinkedList<>();
    /**
     * Tap targets for arrows painted on the map canvas, in map view coordinates. They are rebuilt
     * on every draw by onGlobalMapDrawn and emptied by cleanMapArrow.
     */
    protected List<ArrowTapZone> arrowTapZones = new LinkedList<>();
    /**
     * Draw count within the current half cycle of the bobbing animation. Every handler that shows
     * a new arrow resets it to 0.
     */
    protected int iterations;
    /**
     * Direction of the bob, either 1 or -1. It is flipped each time iterations completes a cycle.
     */
    protected int modifier = 1;
    protected static final int QUESTION_MARK_BTN_ID = R.id.tutorial_qmark_button;

    /**
     * Screen rectangle of a painted arrow together with the key of the balloon text to show when
     * it is tapped. prepareArrowForTap sets both fields directly.
     */
    static public class ArrowTapZone {
        private RectF rect;
        private String balloonKey;

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }

        public String getBalloonKey() {
            return balloonKey;
        }

        public void setBalloonKey(String balloonKey) {
            this.balloonKey = balloonKey;
        }
    }

    /**
     * A TabHostView is ignored entirely. When the data has advice, only the advice dialog can
     * appear, and it is suppressed on AttackGeneralView, so nothing happens there. Without advice,
     * old arrow dialogs are dismissed first so that the reward or step arrows that follow do not
     * stack on them.
     */
    public void execute(TD tutorialData, AbstractView<? extends Serializable, ? extends IOController> currentView) {
        if (!(currentView instanceof TabHostView)) {
            String advice = tutorialData.getAdvice();
            if (advice != null) {
                if (!(currentView instanceof AttackGeneralView)) {
                    showTutorialAdviceDialog(advice, currentView);
                }
            } else {
                cleanArrowDialogs();
                int state = tutorialData.getState();
                // state 2: step finished, waiting for the reward to be taken
                if (2 == state) {
                    showTutorialRewardDialog(tutorialData, currentView);
                } else {
                    onView(tutorialData, currentView);
                }
            }
        }
    }

    protected void showTutorialRewardDialog(TD tutorialData, final AbstractView<? extends Serializable, ? extends IOController> currentView) {
        // The tag lookup keeps repeated execute calls from opening a second reward dialog while
        // one is already attached.
        FragmentManager fragmentManager = currentView.getCallbackSafeFragmentManager();
        Fragment dialog = fragmentManager.findFragmentByTag(TUTORIAL_REWARD_DIALOG_TAG);
        if (dialog == null) {
            // These values are captured as finals for the reward listener, which runs later when
            // the user takes the reward.
            final int stepIndex = tutorialData.getStepIndex();
            final String title = currentView.getRealString(R.string.tutorial_reward);
            final RewardData[] rewardData = tutorialData.getRewardData();
            TutorialRewardDialog rewardDialog = TutorialRewardDialog.getInstance(title, rewardData, new TutorialRewardDialog.OnTutorialRewardTakenListener() {
                @Override
                public void onTutorialRewardTaken() {
                    // Reports the finished step index to each tracker before the view is told that
                    // the reward was taken.
                    FlurryTracker.logTutStep(stepIndex);
                    AppsFlyerTracker.trackTutorialStep(stepIndex, PelriRelV6App.getInstance());
                    JoyGameTracker.trackTutorialStep(stepIndex);
                    // Only step 5 sends the extra event and the conversion event.
                    if (stepIndex == 5) {
                        GoogleAnalyticsTracker.track("Tutorial", "Tut" + stepIndex);
                        GoogleConversionTracker.trackCustomEvent(currentView.getContext());
                    }

                    // Tracking comes first. The view then decides what follows the reward.
                    currentView.onTutorialRewardTaken();
                }
            });
            rewardDialog.show(fragmentManager, TUTORIAL_REWARD_DIALOG_TAG);
        }
    }

    /**
     * Only village and global map views get step handling here. A village reached this way never
     * forces the step dialog, because false is passed.
     */
    protected void onView(TD tutorialData, AbstractView<? extends Serializable, ? extends IOController> currentView) {
        if (currentView instanceof VillageView) {
            onVillageView(tutorialData, (VillageView) currentView, false);
        } else if (currentView instanceof GlobalMapView) {
            onGlobalMapView(tutorialData, (GlobalMapView) currentView);
        }
    }

    /**
     * The base version only clears any painted arrow and restarts the bob animation, leaving the
     * map without an arrow.
     */
    protected void onGlobalMapView(TD tutorialData, GlobalMapView globalMapView) {
        cleanMapArrow(globalMapView, R.id.map_main_view);
        iterations = 0;
    }

    /**
     * Clears the previous arrow, hides the resource bar question mark, drops scroll listeners and
     * restarts the animation before the step dialog may open. requiredAutomaticStepInitiation lets
     * the dialog appear again after the step has started, though the tag check in
     * showTutorialStepDialog still blocks a duplicate.
     */
    public void onVillageView(TD tutorialData, VillageView villageView, boolean requiredAutomaticStepInitiation) {
        cleanMapArrow(villageView, R.id.village_main_view);
        hideResourceBarQuestionMark(tutorialData, villageView);
        unbindBottomBarMenu(villageView);
        iterations = 0;
        if (!stepStarted || requiredAutomaticStepInitiation) {
            showTutorialStepDialog(tutorialData, villageView, requiredAutomaticStepInitiation);
        }
    }

    /**
     * The question mark left visible by the "GetFamiliarWithResourceBar" step stays only while
     * that step is current. On any other step, that step's arrow dialogs are dismissed and the
     * button is hidden, which also stops its animation.
     */
    private void hideResourceBarQuestionMark(TD tutorialData, VillageView villageView) {
        String stepName = tutorialData.getStepName();
        if (!"GetFamiliarWithResourceBar".equals(stepName)) {
            ImageButton tutorialQMarkBtn = getQmarkButton(villageView);
            int visibility = tutorialQMarkBtn.getVisibility();
            if (visibility == View.VISIBLE) {
                cleanArrowDialogsForStep("GetFamiliarWithResourceBar");
                setQuestionMarkVisibility(tutorialQMarkBtn, View.GONE);
            }
        }
    }

    protected void cleanArrowDialogsForStep(String stepName) {
        // The factory is asked for the action registered under the step name. A null result means
        // there is no such action, and nothing is cleaned.
        TutorialStepAction<? extends TutorialData> stepAction = TutorialActionFactory.getStepAction(stepName);
        if (stepAction != null) {
            stepAction.cleanArrowDialogs();
        }
    }

    /**
     * Called after the user presses OK in the step dialog, once stepStarted is already true. Each
     * step places its own arrows or listeners here.
     */
    protected abstract void onBeginStepInVillage(TD tutorialData, VillageView villageView);

    protected ImageButton getQmarkButton(AbstractView<? extends Serializable, ? extends IOController> currentView) {
        // findViewById gives null when the layout has no question mark button. hideQmarkButton
        // checks for this, and setQuestionMarkVisibility does too.
        return (ImageButton) currentView.getView().findViewById(QUESTION_MARK_BTN_ID);
    }

    protected void hideQmarkButton(AbstractView<? extends Serializable, ? extends IOController> currentView) {
        ImageButton qmarkBtn = getQmarkButton(currentView);
        if (qmarkBtn != null) {
            setQuestionMarkVisibility(qmarkBtn, View.GONE);
        }
    }

    /**
     * Does nothing, and keeps the tap zones, when the view or its root is null. With the 3D
     * village enabled and a non-map view, the 3D village fragment is told showTutorialArrowTo(0).
     * Otherwise the isometric view with the given id loses its draw and tap listeners. Either way
     * the tap zones are then emptied.
     */
    protected void cleanMapArrow(AbstractView<? extends Serializable, ? extends IOController> currentView, int resId) {
        if (currentView != null && currentView.getView() != null) {
            if (PelriRelV6App.getShouldShow3DVillage() && !(currentView instanceof GlobalMapView)) {
                IOVillageView villageView3D = (IOVillageView) currentView.getChildFragmentManager().findFragmentById(R.id.village_main_view_3d);
                villageView3D.showTutorialArrowTo(0);
            } else {
                View rootView = currentView.getView();
                IsometricMapView<?, ?> mainVillageView = (IsometricMapView<?, ?>) rootView.findViewById(resId);
                // The draw listener is removed before invalidate, so the redraw it triggers paints
                // the map without the arrow. The tap listener is dropped so stale zones stop
                // catching taps.
                mainVillageView.setOnDrawCompletedListener(null);
                mainVillageView.invalidate();
                mainVillageView.setOnTapDetectedListener(null);
            }
            arrowTapZones.clear();
        }
    }

    protected void showTutorialStepDialog(final TD tutorialData, final VillageView previousView, boolean requiredAutomaticStepInitiation) {
        // The tag check keeps a second step dialog from opening while one is attached, even when
        // an automatic start is requested.
        FragmentManager fragmentManager = previousView.getCallbackSafeFragmentManager();
        Fragment existingDialog = fragmentManager.findFragmentByTag(TUTORIAL_STEP_DIALOG_TAG);
        if (existingDialog == null) {
            final String title = getTutorialTitle(tutorialData, previousView);
            final int stepIndex = tutorialData.getStepIndex();
            final int headerResourceId = IconUtils.getTutorialHeader(stepIndex);
            final String content = tutorialData.getDescription();
            String summary = tutorialData.getSummary();
            int footerResourceId = -1;

            // The OK listener is the only place that calls onBeginStepInVillage, so a step begins
            // in the village only through this dialog.
            TutorialStepDialog dialog = TutorialStepDialog.getInstance(stepIndex, title, headerResourceId, content, summary, footerResourceId, new TutorialStepDialog.OnTutorialStepOkClickListener() {
                @Override
                public void onTutorialStepOkClick(int id) {
                    // Set before the hook runs, so a call to onVillageView made from the hook does
                    // not reopen the step dialog.
                    stepStarted = true;
                    onBeginStepInVillage(tutorialData, previousView);
                }
            });
            dialog.show(fragmentManager, TUTORIAL_STEP_DIALOG_TAG);
        }
    }

    /**
     * Step 0 shows the general tutorial title. Any other step formats the step title with index
     * and count; for step 3 of 10 the format arguments are 3 and 10.
     */
    protected String getTutorialTitle(final TD tutorialData, AbstractView<? extends Serializable, ? extends IOController> previousView) {
        String title;
        final int stepIndex = tutorialData.getStepIndex();
        if (stepIndex == 0) {
            title = previousView.getRealString(R.string.tutorial_title);
        } else {
            int stepCount = tutorialData.getStepCount();
            title = previousView.getString(R.string.tutorial_step_title, stepIndex, stepCount);
        }
        return title;
    }

    protected void showTutorialAdviceDialog(String advice, AbstractView<? extends Serializable, ? extends IOController> currentView) {
        // Uses the plain fragment manager rather than the callback-safe one used by the step and
        // reward dialogs. The tag check stops a second advice dialog.
        FragmentManager fragmentManager = currentView.getFragmentManager();

        Fragment dialog = fragmentManager.findFragmentByTag(TUTORIAL_ADVICE_DIALOG_TAG);
        if (dialog == null) {
            TutorialAdviceDialog adviceDialog = TutorialAdviceDialog.getInstance(advice);
            adviceDialog.show(fragmentManager, TUTORIAL_ADVICE_DIALOG_TAG);
        }
    }

    /**
     * Dismisses each dialog and then empties the list. A balloon dismissed later therefore finds
     * nothing to re-show.
     */
    protected void cleanArrowDialogs() {
        for (TutorialArrowDialog dialog : tutorialArrowDialogs) {
            dialog.dismiss();
        }
        tutorialArrowDialogs.clear();
    }

    /**
     * Replaces every arrow dialog on screen. A null array only clears them. The array index
     * becomes the tag suffix, so arrows 0 and 1 get distinct tags; null entries are skipped by
     * showTutorialArrowDialog.
     */
    protected void showArrowDialogs(TutorialArrow[] arrows, TD tutorialData, AbstractView<? extends Serializable, ? extends IOController> currentView) {
        cleanArrowDialogs();
        if (arrows != null) {
            for (int i = 0; i < arrows.length; i++) {
                TutorialArrow arrow = arrows[i];
                showTutorialArrowDialog(arrow, i, currentView, tutorialData);
            }
        }
    }

    protected void showTutorialArrowDialog(TutorialArrow tutorialArrow, int index, final AbstractView<? extends Serializable, ? extends IOController> currentView, final TD tutorialData) {
        if (tutorialArrow != null) {
            // A tap on the arrow opens the balloon for its key, and the circle listener comes from
            // the arrow unchanged.
            TutorialArrowDialog arrowDialog = TutorialArrowDialog.getInstance(tutorialArrow.getX(), tutorialArrow.getY(), tutorialArrow.getArrowId(), tutorialArrow.getBalloonKey(), tutorialArrow.isCircleVisible(), new TutorialArrowDialog.OnTutorialArrowClickListener() {
                @Override
                public void onTutorialArrowClick(String balloonKey) {
                    onTutorialArrowDialogClick(currentView, tutorialData, balloonKey);
                }
            }, tutorialArrow.getOnTutorialCircleClickListener());

            FragmentManager fragmentManager = currentView.getFragmentManager();
            if (arrowDialog != null && fragmentManager != null) {
                // show can throw IllegalStateException from the fragment transaction. It is logged
                // and swallowed, and a dialog that failed to show is left out of
                // tutorialArrowDialogs, so cleanup never touches it.
                try {
                    arrowDialog.show(fragmentManager, TUTORIAL_ARROW_DIALOG_TAG + index);
                    tutorialArrowDialogs.add(arrowDialog);
                } catch (IllegalStateException e) {
                    Log.e("TutorialStepAction", "Error showing");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Balloon without an OK button listener.
     */
    protected void showTutorialBalloonDialog(String text, AbstractView<? extends Serializable, ? extends IOController> currentView) {
        showTutorialBalloonDialog(text, currentView, null);
    }

    /**
     * Unlike the advice dialog there is no tag check, so every call shows a new balloon. While the
     * balloon is up, the arrow dialogs are dismissed but kept in the list. When it is dismissed,
     * any of them no longer added is shown again, with its list index as the tag suffix.
     */
    protected void showTutorialBalloonDialog(final String text, final AbstractView<? extends Serializable, ? extends IOController> currentView, View.OnClickListener onOkButtonClickListener) {
        TutorialBalloonDialog dialog = TutorialBalloonDialog.getInstance(text, onOkButtonClickListener);
        dialog.setTutorialBalloonListener(new BaseTutorialDialog.TutorialDialogListener() {
            @Override
            public void onTutorialDialogShown() {
                for (TutorialArrowDialog arrowDialog : tutorialArrowDialogs) {
                    arrowDialog.dismiss();
                }
            }

            @Override
            public void onTutorialDialogDismissed() {
                for (int i = 0; i < tutorialArrowDialogs.size(); i++) {
                    TutorialArrowDialog arrowDialog = tutorialArrowDialogs.get(i);
                    if (!arrowDialog.isAdded()) {
                        arrowDialog.show(currentView.getFragmentManager(), TUTORIAL_ARROW_DIALOG_TAG + i);
                    }
                }
            }
        });
        FragmentManager fragmentManager = currentView.getFragmentManager();
        dialog.show(fragmentManager, TUTORIAL_BALLOON_DIALOG_TAG);

    }

    /**
     * Looks up the balloon text by key in the step data. When the map holds no text for the key,
     * no balloon is shown.
     */
    protected void onTutorialArrowDialogClick(AbstractView<? extends Serializable, ? extends IOController> currentView, TD tutorialData, String balloonKey) {
        Map<String, String> balloons = tutorialData.getBalloons();
        String text = balloons.get(balloonKey);
        if (text != null) {
            showTutorialBalloonDialog(text, currentView);
        }

    }

    /**
     * When the slider sits inside the visible part of its container, the arrow points at the
     * slider itself. Otherwise a helper arrow at the container's top or bottom edge points up or
     * down toward it.
     */
    protected TutorialArrow getTutorialSliderArrow(View sliderContainer, CustomSlider slider, String balloonKey, int qmarkType) {
        TutorialArrow arrow;
        int viewVisibilityStatus = checkViewInContainer(sliderContainer, slider);
        if (viewVisibilityStatus == VIEW_VISIBLE) {
            arrow = getArrowForSlider(slider, balloonKey, qmarkType);
        } else {
            boolean up = viewVisibilityStatus == VIEW_UP;
            arrow = getHelperArrow(sliderContainer, up);
        }
        return arrow;
    }

    /**
     * Compares the slider's window y, less the height of the down arrow, against the container
     * bounds. If the arrow top would sit below the container top and above its bottom, the result
     * is visible. The container scroll used in this comparison is getScrollX.
     */
    protected int checkViewInContainer(View scrollView, View view) {
        int result = VIEW_DOWN;
        ImageDimensions dimensions = TutorialUtil.getResourceDimensions(PelriRelV6App.getInstance().getResources(), R.drawable.img_tutorial_arrow_down);
        int[] viewLocation = new int[2];
        view.getLocationInWindow(viewLocation);
        int y = viewLocation[1];
        // The arrow would sit its own height above the slider. For example, a slider at window y
        // 500 and an arrow 60 high give arrowY 440. With a container top of 100, scroll 0 and
        // bottom 900, the result is visible; an arrowY of 80 gives up, and one of 900 or more
        // stays down.
        int arrowY = y - dimensions.height;
        if (arrowY > scrollView.getTop() + scrollView.getScrollX() && arrowY < scrollView.getBottom()) {
            result = VIEW_VISIBLE;
        } else if (arrowY <= scrollView.getTop() + scrollView.getScrollX()) {
            result = VIEW_UP;
        }

        return result;
    }

    /**
     * The arrow points down at the seek bar end. It is shifted so the tap circle is centered on
     * the bar's height, then moved back along the track to the actual maximum. Tapping the circle
     * moves the slider to that actual maximum.
     */
    protected TutorialArrow getArrowForSlider(final CustomSlider slider, final String balloonKey, int qmarkType) {
        TutorialArrow arrow = new TutorialArrow();
        float coeficient = calculateSliderCoeficient(slider);
        View seekBar = slider.findViewById(R.id.seekBar);
        PointF sliderCoords = TutorialUtil.getArrowPosition(seekBar, TutorialUtil.VIEW_POSITION_END, TutorialUtil.ARROW_DOWN, TutorialUtil.ARROW_NO_QMARK);
        arrow.setCircleVisible(true);
        // Centers the circle vertically on the seek bar. For example, a bar 40 high and a circle
        // 30 high give 40/2 - 30/2 = 5.
        float offsetY = seekBar.getHeight() / 2 - TutorialUtil.CIRCLE_DIMENSIONS.height / 2;
        sliderCoords.offset(0, offsetY);
        float x = calculateSliderArrowX(sliderCoords.x, coeficient, seekBar);
        arrow.setX(x);
        arrow.setY(sliderCoords.y);
        arrow.setArrowId(R.drawable.img_tutorial_arrow_down);
        arrow.setOnTutorialCircleClickListener(new TutorialArrowDialog.OnTutorialCircleClickListener() {
            @Override
            public void onTutorialCircleClick() {
                slider.setValue(slider.getActualMaxValue());
            }
        });
        arrow.setArrowId(R.drawable.img_tutorial_arrow_down);
        arrow.setOnTutorialCircleClickListener(new TutorialArrowDialog.OnTutorialCircleClickListener() {
            @Override
            public void onTutorialCircleClick() {
                slider.setValue(slider.getActualMaxValue());
            }
        });
        return arrow;
    }

    /**
     * The track width excludes the padding. In LTR, the end x moves left by the part of the track
     * above the actual maximum: x 500, width 400 and coefficient 0.75 give 500 - 400 * 0.25 = 400.
     * In RTL, it moves by width * coefficient: 500 - 300 = 200.
     */
    private float calculateSliderArrowX(float x, float actualMaxCoef, View seekBar) {
        int width = (seekBar.getWidth() - seekBar.getPaddingLeft()) - seekBar.getPaddingRight();
        float arrowX;
        if (CustomLocaleUtil.isRTL()) {
            arrowX = x - width * actualMaxCoef;
        } else {
            arrowX = x - width * (1 - actualMaxCoef);
        }

        return arrowX;
    }

    /**
     * Share of the full range that can really be reached; for example, 30 / 40 = 0.75. The
     * division is done in float, so a max of 0 gives Infinity or NaN rather than an exception.
     */
    private float calculateSliderCoeficient(CustomSlider slider) {
        int maxValue = slider.getMaxValue();
        int actualMaxValue = slider.getActualMaxValue();
        return (float) actualMaxValue / maxValue;
    }

    /**
     * The index selects among the list rows now laid out as children of the ListView, not an
     * adapter position. The result is null when that row has no text view.
     */
    protected TutorialArrow[] getHomeScreenArrows(HomeScreenView<? extends Serializable, ? extends IOController> currentView, int index) {
        ListView listView = (ListView) currentView.getView().findViewById(R.id.listView);
        View itemTextView = listView.getChildAt(index).findViewById(R.id.list_item_text);
        TutorialArrow[] arrows = null;
        if (itemTextView != null) {
            arrows = new TutorialArrow[]{getArrow(itemTextView, TutorialUtil.VIEW_POSITION_END, TutorialUtil.ARROW_LEFT)};
        }
        return arrows;
    }

    /**
     * When the menu item is scrolled into view, the arrow points down at its middle. Otherwise a
     * helper arrow points toward it from the edge. The helper may be null, giving an array with a
     * null entry, which showArrowDialogs skips.
     */
    protected TutorialArrow[] getVillageMenuItemArrow(VillageView currentView, int index, boolean qmark, String balloonKey) {
        View menuItems = currentView.getView().findViewById(R.id.menu_items);
        View menuItemView = findMenuItemView((ViewGroup) menuItems, index);
        TutorialArrow[] arrows;
        if (menuItemView != null) {
            arrows = new TutorialArrow[]{getMenuItemViewArrow(menuItemView, balloonKey)};
        } else {
            TutorialArrow helperArrow = getHelperMenuItemArrow((ViewGroup) menuItems, index);
            arrows = new TutorialArrow[]{helperArrow};
        }

        return arrows;
    }

    /**
     * When the first visible item has a higher index than the target, the target lies scrolled off
     * to the start, so a left arrow sits at that item's start. Otherwise a right arrow sits at the
     * end of the container's last child. For example, with the first visible tag 4 and target 2,
     * the arrow is a left one. With no visible child the result is null.
     */
    private TutorialArrow getHelperMenuItemArrow(ViewGroup menuContainer, int menuItemIndex) {
        PointF arrowCoordinates = null;
        int arrowId = -1;
        View firstVisibleView = findFirstVisibleView(menuContainer);
        if (firstVisibleView != null) {
            // Menu item views must carry their Integer index as the tag; any other tag makes this
            // cast fail.
            int tag = (Integer) firstVisibleView.getTag();
            if (tag > menuItemIndex) {
                arrowCoordinates = TutorialUtil.getArrowPosition(firstVisibleView, TutorialUtil.VIEW_POSITION_START, TutorialUtil.ARROW_LEFT, TutorialUtil.ARROW_NO_QMARK);
                arrowId = R.drawable.img_tutorial_arrow_left;
            } else {
                int childCount = menuContainer.getChildCount();
                View lastVisibleView = menuContainer.getChildAt(childCount - 1);
                arrowCoordinates = TutorialUtil.getArrowPosition(lastVisibleView, TutorialUtil.VIEW_POSITION_END, TutorialUtil.ARROW_RIGHT, TutorialUtil.ARROW_NO_QMARK);
                arrowId = R.drawable.img_tutorial_arrow_right;
            }
        }
        TutorialArrow arrow = null;
        if (arrowCoordinates != null) {
            arrow = new TutorialArrow();
            arrow.setX(arrowCoordinates.x);
            arrow.setY(arrowCoordinates.y);
            arrow.setArrowId(arrowId);
        }

        return arrow;
    }

    /**
     * Returns the first child whose right edge lies past the horizontal scroll offset, or null
     * when there is none. The parent must be a CustomHorizontalScrollView.
     */
    private View findFirstVisibleView(ViewGroup menuItems) {
        View firstVisibleView = null;
        CustomHorizontalScrollView scrollView = (CustomHorizontalScrollView) menuItems.getParent();
        int childCount = menuItems.getChildCount();
        for (int viewIndex = 0; viewIndex < childCount; viewIndex++) {
            View currentView = menuItems.getChildAt(viewIndex);
            if (viewVisibleInScrollContainer(scrollView, currentView)) {
                firstVisibleView = currentView;
                break;
            }
        }
        return firstVisibleView;
    }

    /**
     * Matches the index against each child's Integer tag, skipping children scrolled fully off the
     * start. The test checks only the start edge, so an item beyond the far edge of the viewport
     * still matches.
     */
    private View findMenuItemView(ViewGroup menuItems, int index) {
        View menuItemView = null;
        CustomHorizontalScrollView scrollView = (CustomHorizontalScrollView) menuItems.getParent();
        int childCount = menuItems.getChildCount();
        for (int viewIndex = 0; viewIndex < childCount; viewIndex++) {
            View currentView = menuItems.getChildAt(viewIndex);
            if (currentView != null) {
                if (viewVisibleInScrollContainer(scrollView, currentView)) {
                    int tag = (Integer) currentView.getTag();
                    if (index == tag) {
                        menuItemView = currentView;
                        break;
                    }
                }
            }
        }
        return menuItemView;
    }

    /**
     * For example, with scrollX 300, an item at left 200 and width 120 has its right edge at 320
     * and counts as visible. At width 100 its right edge is 300, which is not greater than 300, so
     * it does not.
     */
    private boolean viewVisibleInScrollContainer(CustomHorizontalScrollView scrollView, View currentView) {
        int scrollX = scrollView.getScrollX();
        int right = currentView.getLeft() + currentView.getWidth();
        return right > scrollX;
    }

    private TutorialArrow getMenuItemViewArrow(View menuItemView, String ballonKey) {
        // The balloon key goes through getArrow, which drops it while SHOW_BALOON_QMARKS is false.
        return getArrow(menuItemView, TutorialUtil.VIEW_POSITION_MIDDLE, TutorialUtil.ARROW_DOWN, ballonKey);
    }

    /**
     * Does nothing when the root view is gone. The draw listener recomputes the arrow on each
     * frame, so it follows map scrolling and bobs. The tap listener routes taps to the zones built
     * during drawing, and redraw starts the first frame.
     */
    protected void showGlobalMapArrow(final GlobalMapView currentView, final Point coords, final TD tutorialData) {
        View rootView = currentView.getView();
        if (rootView != null) {
            final IsometricGlobalMapView mapView = (IsometricGlobalMapView) rootView.findViewById(R.id.map_main_view);
            mapView.setOnDrawCompletedListener(new IsometricMapView.OnDrawCompletedListener() {
                @Override
                public void onDrawCompleted(Canvas canvas) {
                    incrementIterations();
                    onGlobalMapDrawn(canvas, mapView, coords);
                }
            });
            mapView.setOnTapDetectedListener(new IsometricMapView.OnTapDetectedListener() {
                @Override
                public <T, E extends IsometricTile<T>> boolean onTapDetected(IsometricMapView<T, E> mapView, float x, float y) {
                    return onMapTapDetected(currentView, x, y, tutorialData);
                }
            });
            mapView.redraw();
        }
    }

    /**
     * The first zone containing the tap point wins, and its balloon is shown. The return value
     * tells the map view whether a zone was hit.
     */
    protected boolean onMapTapDetected(AbstractView<? extends Serializable, ? extends IOController> currentView, float x, float y, TD tutorialData) {
        boolean tapDetected = false;
        for (ArrowTapZone arrowTapZone : arrowTapZones) {
            if (arrowTapZone.getRect().contains(x, y)) {
                tapDetected = true;
                onTutorialArrowDialogClick(currentView, tutorialData, arrowTapZone.getBalloonKey());
                break;
            }
        }
        return tapDetected;
    }

    /**
     * Zones are rebuilt on every frame so only the arrow's current position can be tapped. The
     * animation offset is applied before the zone is made, so the zone matches where the arrow is
     * drawn.
     */
    private void onGlobalMapDrawn(Canvas canvas, IsometricGlobalMapView mapView, Point coords) {
        arrowTapZones.clear();
        TutorialArrow arrow = getGlobalMapTutorialArrow(mapView, coords);
        postProcessArrow(arrow);
        drawTutorialArrow(canvas, arrow);
    }

    private TutorialArrow getGlobalMapTutorialArrow(IsometricGlobalMapView mapView, Point coords) {
        // Every visible tile is checked without breaking, so if several match the target
        // coordinates, the last one sets the arrow.
        final List<GlobalMapTile> visibleTiles = mapView.getVisibleTiles(true);
        TutorialArrow arrow = null;
        boolean visible = false;
        for (GlobalMapTile tile : visibleTiles) {
            int x = tile.getIsometricX();
            int y = tile.getIsometricY();
            if (coords.x == x && coords.y == y) {
                visible = true;
                arrow = getGlobalMapTutorialArrow(tile);
            }
        }
        // When the target tile is off screen, its screen position is computed from isometric
        // coordinates, and a helper arrow at the edge of the visible area points toward it. A
        // missing tile counts as 0 by 0.
        if (!visible) {
            PointF screenCoordinates = IsometricUtil.isometricToScreen(coords.x, coords.y, mapView.getMapWidth(), mapView.getMapHeight(), IsometricMapView.POINT_WIDTH, IsometricMapView.POINT_HEIGHT, mapView.getWidthInPoints());
            IsometricTile tile = mapView.getTileAt(coords.x, coords.y);
            int width = 0;
            int height = 0;
            if (tile != null) {
                width = tile.getBitmapWidth();
                height = tile.getBitmapHeight();
            }
            arrow = getGlobalMapHelperArrow(mapView, screenCoordinates, width, height);
        }
        return arrow;
    }

    /**
     * A non-null balloon key from the hook selects the question mark arrow images, and the key is
     * kept on the arrow so prepareArrowForTap makes a tap zone for it.
     */
    private TutorialArrow getGlobalMapHelperArrow(IsometricGlobalMapView mapView, PointF arrowCoords, int tileWidth, int tileHeight) {
        Rect visibleRect = mapView.getVisibleRectangle();
        String balloonKey = getGlobalMapHelperArrowBalloonKey();
        final int arrowId = getHelperArrowId(arrowCoords, visibleRect, tileWidth, tileHeight, balloonKey != null);
        ImageDimensions arrowDimensions = getHelperArrowDimensions(arrowId);
        PointF helperArrowCoords = calculateHelperArrowCoords(visibleRect, arrowId, arrowDimensions);
        TutorialArrow arrow = new TutorialArrow();
        arrow.setX(helperArrowCoords.x);
        arrow.setY(helperArrowCoords.y);
        arrow.setArrowId(arrowId);
        arrow.setBalloonKey(balloonKey);
        return arrow;
    }

    /**
     * The base version has no balloon, so the helper arrow gets plain images and no tap zone.
     */
    protected String getGlobalMapHelperArrowBalloonKey() {
        return null;
    }

    /**
     * Centers the arrow over the tile bitmap and places it just above the tile. For example,
     * screenX 200, bitmap width 128 and arrow width 48 give x = 200 + (128 - 48) / 2 = 240, and y
     * is screenY minus the arrow height.
     */
    private TutorialArrow getGlobalMapTutorialArrow(GlobalMapTile tile) {
        Resources resources = PelriRelV6App.getInstance().getResources();
        int id = getGlobalMapArrowId();
        ImageDimensions imageDimensions = TutorialUtil.getResourceDimensions(resources, id);
        float x = tile.getScreenX() + (tile.getBitmapWidth() - imageDimensions.width) / 2;
        float y = tile.getScreenY() - imageDimensions.height;
        TutorialArrow arrow = new TutorialArrow();
        arrow.setX(x);
        arrow.setY(y);
        arrow.setArrowId(id);
        String balloonKey = getGlobalMapBalloonKey(tile);
        arrow.setBalloonKey(balloonKey);
        return arrow;
    }

    /**
     * The base version gives no balloon for the tile arrow, so it makes no tap zone.
     */
    protected String getGlobalMapBalloonKey(GlobalMapTile tile) {
        return null;
    }

    /**
     * Arrow image for a visible target tile. Its dimensions also set the arrow's offset above the
     * tile.
     */
    protected int getGlobalMapArrowId() {
        return R.drawable.img_tutorial_arrow_down;
    }

    protected void drawTutorialArrow(Canvas canvas, TutorialArrow arrow) {
        // The bitmap is drawn at the arrow's coordinates with no paint.
        Bitmap bitmap = getArrowBitmap(arrow);
        canvas.drawBitmap(bitmap, arrow.getX(), arrow.getY(), null);
    }

    /**
     * PNG resources are decoded directly every time. Other drawables are turned into bitmaps once
     * and cached by resource id. The stream is reset after the type check and then closed.
     */
    protected Bitmap getArrowBitmap(TutorialArrow arrow) {
        int arrowId = arrow.getArrowId();
        Resources resources = PelriRelV6App.getInstance().getResources();
        Bitmap bitmap;
        InputStream in = resources.openRawResource(arrowId);
        boolean isPng = ImageUtil.checkPng(in);
        ImageUtil.resetSteam(in);
        try {
            in.close();
        } catch (IOException e) {
            Log.e("TutorialStepAction", "Error closing stream");
        }
        if (isPng) {
            bitmap = BitmapFactory.decodeResource(resources, arrowId);
        } else {
            bitmap = loadBitmapFromDrawable(arrowId, resources);
        }
        return bitmap;
    }

    /**
     * The cache is static, so every step action shares it, keyed by resource id. This class adds
     * entries here and does not remove them.
     */
    private Bitmap loadBitmapFromDrawable(int arrowId, Resources resources) {
        Bitmap bitmap;
        bitmap = qmarkTutorialBitmaps.get(arrowId);
        if (bitmap == null) {
            bitmap = getBitmapFromDrawable(arrowId, resources);
            qmarkTutorialBitmaps.put(arrowId, bitmap);
        }
        return bitmap;
    }

    /**
     * Renders the drawable at its minimum size into an ARGB_8888 bitmap. A minimum width or height
     * of 0 makes createBitmap throw IllegalArgumentException.
     */
    private Bitmap getBitmapFromDrawable(int arrowId, Resources resources) {
        Drawable drawable = resources.getDrawable(arrowId);
        Bitmap bitmap = Bitmap.createBitmap(drawable.getMinimumWidth(), drawable.getMinimumHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Runs once per map draw. iterations counts 1 to 8, then on reaching 9 it goes back to 0 and
     * modifier flips, so the arrow drifts one way for nine frames and back for the next nine.
     */
    protected void incrementIterations() {
        iterations++;
        if (iterations % ITERATIONS_PER_CYCLE == 0) {
            modifier *= -1;
            iterations = 0;
        }
    }

    /**
     * The animation offset is applied first so that the tap zone built next covers the arrow where
     * it will be drawn.
     */
    protected void postProcessArrow(TutorialArrow arrow) {
        updateArrowPositionInAnimation(arrow);
        prepareArrowForTap(arrow);
    }

    /**
     * Only arrows with a balloon key get a zone. Its size comes from the arrow image's resource
     * dimensions, starting at the arrow's shifted position.
     */
    private void prepareArrowForTap(TutorialArrow arrow) {
        String balloonKey = arrow.getBalloonKey();
        if (balloonKey != null) {
            int arrowId = arrow.getArrowId();
            Resources resources = PelriRelV6App.getInstance().getResources();
            ImageDimensions imageDimensions = TutorialUtil.getResourceDimensions(resources, arrowId);
            RectF rect = new RectF();
            rect.left = arrow.getX();
            rect.top = arrow.getY();
            rect.right = rect.left + imageDimensions.width;
            rect.bottom = rect.top + imageDimensions.height;
            ArrowTapZone zone = new ArrowTapZone();
            zone.rect = rect;
            zone.balloonKey = balloonKey;
            arrowTapZones.add(zone);
        }
    }

    /**
     * Horizontal arrows bob along x and vertical ones along y. For example, iterations 4 and
     * modifier 1 shift y by 4 * -0.5 = -2. The arrow is rebuilt from its base position on every
     * frame, so the shift never piles up.
     */
    private void updateArrowPositionInAnimation(TutorialArrow arrow) {
        final boolean horizontal = isHorizontal(arrow);
        float boundedValue = getBoundedValue(horizontal, arrow);
        final float newValue = boundedValue + iterations * SPEED * modifier;
        setBoundedValue(horizontal, arrow, newValue);
    }

    private void setBoundedValue(boolean horizontal, TutorialArrow arrow, float newValue) {
        if (horizontal) {
            arrow.setX(newValue);
        } else {
            arrow.setY(newValue);
        }
    }

    private boolean isHorizontal(TutorialArrow arrow) {
        final int arrowId = arrow.getArrowId();
        return TutorialUtil.isHorizontal(arrowId);
    }

    private float getBoundedValue(boolean horizontal, TutorialArrow arrow) {
        return horizontal ? arrow.getX() : arrow.getY();
    }

    /**
     * Left and right arrows sit on their side edge, inset by the arrow width on the right, and are
     * centered vertically. An up arrow sits half its height below the top, and a down arrow two
     * heights above the bottom, both centered horizontally. For example, a rect of 800 by 600 and
     * a down arrow 40 by 60 give x = (800 - 40) / 2 = 380 and y = 600 - 120 = 480.
     */
    protected PointF calculateHelperArrowCoords(Rect visibleRect, int arrowId, ImageDimensions arrowDimensions) {
        PointF helperCoords = new PointF();
        if (TutorialUtil.isHorizontal(arrowId)) {
            if (R.drawable.img_tutorial_arrow_left == arrowId || R.drawable.tutorial_arrow_left == arrowId) {
                helperCoords.x = visibleRect.left;
            } else {
                helperCoords.x = visibleRect.right - arrowDimensions.width;
            }
            helperCoords.y = visibleRect.top + (visibleRect.height() - arrowDimensions.height) / 2;
        } else {
            if (R.drawable.img_tutorial_arrow_up == arrowId || R.drawable.tutorial_arrow_up == arrowId) {
                helperCoords.y = visibleRect.top + arrowDimensions.height / 2;
            } else {
                helperCoords.y = visibleRect.bottom - arrowDimensions.height * 2;
            }
            helperCoords.x = visibleRect.left + (visibleRect.width() - arrowDimensions.width) / 2;
        }
        return helperCoords;
    }

    /**
     * Reads the image size from resources each time. calculateHelperArrowCoords then uses it to
     * pull the arrow inside the visible rect.
     */
    protected ImageDimensions getHelperArrowDimensions(int arrowId) {
        Resources resources = PelriRelV6App.getInstance().getResources();
        return TutorialUtil.getResourceDimensions(resources, arrowId);
    }

    /**
     * The edges are tested in order: left, then right, then top, then bottom, so a tile past both
     * the left and top edges gets a left arrow. With a visible rect from 0 to 800, a tile at x -50
     * gets left, and one at x 760 with width 64 reaches 824 and gets right. The tile's y acts as
     * its bottom, with y minus height as its top.
     */
    protected int getHelperArrowId(PointF tileCoords, Rect viewRect, int tileWidth, int tileHeight, boolean qmarkVisible) {
        int id = -1;
        final int arrowLeft = qmarkVisible ? R.drawable.tutorial_arrow_left : R.drawable.img_tutorial_arrow_left;
        final int arrowRight = qmarkVisible ? R.drawable.tutorial_arrow_right : R.drawable.img_tutorial_arrow_right;
        final int arrowUp = qmarkVisible ? R.drawable.tutorial_arrow_up : R.drawable.img_tutorial_arrow_up;
        final int arrowDown = qmarkVisible ? R.drawable.tutorial_arrow_down : R.drawable.img_tutorial_arrow_down;
        if (tileCoords.x <= viewRect.left) {
            id = arrowLeft;
        } else if (tileCoords.x + tileWidth >= viewRect.right) {
            id = arrowRight;
        } else if (tileCoords.y - tileHeight <= viewRect.top) {
            id = arrowUp;
        } else if (tileCoords.y >= viewRect.bottom) {
            id = arrowDown;
        } else {
            // Tile is not beyond any edge of the visible area: point from its center.
            int centerX = viewRect.left + viewRect.width() / 2;
            int centerY = viewRect.top + viewRect.height() / 2;
            // With a center y of 300: a tile at y 250 gets up; a tile at y 400 with height 64 has
            // its top at 336, which is more than 300, so it gets down; a tile at y 320 with height
            // 64 straddles the center and falls to the left or right choice made by x.
            if (tileCoords.y <= centerY) {
                id = arrowUp;
            } else if (tileCoords.y - tileHeight > centerY) {
                id = arrowDown;
            } else {
                if (tileCoords.x >= centerX) {
                    id = arrowRight;
                } else {
                    id = arrowLeft;
                }
            }
        }
        return id;
    }

    /**
     * The slider keeps its broadcast listener in the LISTENER_KEY tag. A missing tag means there
     * is nothing to clear, but the slider itself must exist in the container.
     */
    protected void clearSliderListener(View container, int sliderId) {
        final CustomSlider slider = (CustomSlider) container.findViewById(sliderId);
        OnSliderValueChangedBroadcastListner broadcastListener = (OnSliderValueChangedBroadcastListner) slider.getTag(R.id.LISTENER_KEY);
        if (broadcastListener != null) {
            broadcastListener.clearListeners();
        }
    }

    /**
     * Adds the step's scroll listener to the bottom bar broadcaster. unbindBottomBarMenu, which
     * onVillageView calls, removes all of them at once.
     */
    protected void bindBottomBarMenu(TD tutorialData, VillageView villageView, int menuItemIndex, CustomHorizontalScrollView.OnScrollChangedListener onScrollChangedListener) {
        OnScrollChangedBroadcastListener listener = getVillageBottomBarOnScrollChangedBroadcastListener(villageView);
        if (listener != null) {
            listener.addListener(onScrollChangedListener);
        }
    }

    protected void unbindBottomBarMenu(VillageView villageView) {
        OnScrollChangedBroadcastListener listener = getVillageBottomBarOnScrollChangedBroadcastListener(villageView);
        if (listener != null) {
            listener.clearListeners();
        }
    }

    /**
     * The broadcaster is stored as the LISTENER_KEY tag of the village scroll view and may be
     * null, which both callers check.
     */
    protected OnScrollChangedBroadcastListener getVillageBottomBarOnScrollChangedBroadcastListener(VillageView villageView) {
        View rootView = villageView.getView();
        CustomHorizontalScrollView villageScrollView = (CustomHorizontalScrollView) rootView.findViewById(R.id.scroll_view);
        return (OnScrollChangedBroadcastListener) villageScrollView.getTag(R.id.LISTENER_KEY);
    }

    /**
     * Uses screen coordinates and the up arrow's size for both directions. The arrow is centered
     * horizontally on the view and placed on its top edge, or on its bottom edge minus the arrow
     * height.
     */
    protected TutorialArrow getHelperArrow(View view, boolean up) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Resources resources = PelriRelV6App.getInstance().getResources();
        ImageDimensions upDimensions = TutorialUtil.getResourceDimensions(resources, R.drawable.img_tutorial_arrow_up);
        TutorialArrow arrow = new TutorialArrow();
        float x = location[0] + (view.getWidth() - upDimensions.width) / 2;
        arrow.setX(x);
        float y = up ? location[1] : location[1] + view.getHeight() - upDimensions.height;
        arrow.setY(y);
        arrow.setArrowId(up ? R.drawable.img_tutorial_arrow_up : R.drawable.img_tutorial_arrow_down);
        return arrow;
    }

    /**
     * Dialog entry point, used when the tutorial meets a dialog instead of a view. It delegates to
     * onDialog.
     */
    public void execute(TD tutorialData, BaseDialog currentDialog) {
        onDialog(tutorialData, currentDialog);
    }

    protected void onDialog(TD tutorialData, BaseDialog currentDialog) {
        //Overriden and handled in particular steps.
    }

    /**
     * Arrow dialogs are dismissed for every view type. Painted map arrows and their listeners are
     * removed only for village and global map views.
     */
    public void cleanUp(AbstractView<? extends Serializable, ? extends IOController> currentView) {
        cleanArrowDialogs();
        if (currentView instanceof VillageView) {
            VillageView villageView = (VillageView) currentView;
            cleanUpVillageView(villageView);
        }
        if (currentView instanceof GlobalMapView) {
            GlobalMapView globalMapView = (GlobalMapView) currentView;
            cleanUpGlobalMapView(globalMapView);
        }
    }

    private void cleanUpGlobalMapView(GlobalMapView globalMapView) {
        cleanMapArrow(globalMapView, R.id.map_main_view);
    }

    /**
     * Subclasses can extend this to undo village-specific bindings as well as the map arrow.
     */
    protected void cleanUpVillageView(VillageView villageView) {
        cleanMapArrow(villageView, R.id.village_main_view);
    }

    /**
     * Waits for the next global layout so the question mark button has its final position, then
     * removes the listener after one run. If the first observer has died, a fresh one is taken
     * from the root view, because a dead ViewTreeObserver throws IllegalStateException when used.
     */
    protected void showQuestionMarkArrow(final TD tutorialData, final AbstractView<? extends Serializable, ? extends IOController> currentView) {
        final View rootView = currentView.getView();
        final ViewTreeObserverCompat vtoCompat = new ViewTreeObserverCompat(rootView.getViewTreeObserver());
        vtoCompat.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                showQuestionMarkArrowInternal(tutorialData, currentView);
                ViewTreeObserverCompat liveVto = null;
                if (vtoCompat.isAlive()) {
                    liveVto = vtoCompat;
                } else {
                    liveVto = new ViewTreeObserverCompat(rootView.getViewTreeObserver());
                }
                liveVto.removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * The arrow points left from the end of the question mark button, under index 0, so it
     * replaces any arrow dialog tagged with suffix 0.
     */
    protected void showQuestionMarkArrowInternal(TD tutorialData, AbstractView<? extends Serializable, ? extends IOController> currentView) {
        ImageButton qmarkBtn = getQmarkButton(currentView);
        TutorialArrow arrow = getArrow(qmarkBtn, TutorialUtil.VIEW_POSITION_END, TutorialUtil.ARROW_LEFT);
        showTutorialArrowDialog(arrow, 0, currentView, tutorialData);
    }

    /**
     * Shows the question mark balloon and then hides the button, which also stops its animation.
     */
    protected void showQuestionMarkBalloon(TD tutorialData, AbstractView<? extends Serializable, ? extends IOController> currentView, View.OnClickListener onOkButtonClickListener) {
        String text = getBalloonText(tutorialData);
        showTutorialBalloonDialog(text, currentView, onOkButtonClickListener);
        ImageButton qmarkButton = getQmarkButton(currentView);
        setQuestionMarkVisibility(qmarkButton, View.GONE);
    }

    /**
     * The key comes from the getQmarkBalloonKey hook. If the step data holds no text for it, the
     * text is null and a balloon is still shown with it.
     */
    private String getBalloonText(TD tutorialData) {
        Map<String, String> balloons = tutorialData.getBalloons();
        String qmarkBalloonKey = getQmarkBalloonKey();
        return balloons.get(qmarkBalloonKey);
    }

    /**
     * Override point for the balloon key read by getBalloonText.
     */
    protected String getQmarkBalloonKey() {
        return "";
    }

    /**
     * In right-to-left locales, left and right directions and start and end positions are swapped
     * before the position is computed, so image and placement mirror together. For example, a left
     * arrow at the end becomes a right arrow at the start. Up, down and middle are unchanged.
     */
    protected TutorialArrow getArrow(View view, int possition, int direction, String balloonKey) {
        TutorialArrow arrow;
        // Balloon keys on arrows are only used when balloon question marks are shown.
        String arrowBalloonKey = SHOW_BALOON_QMARKS ? balloonKey : null;
        int qMark;
        if (arrowBalloonKey == null) {
            qMark = TutorialUtil.ARROW_NO_QMARK;
        } else {
            qMark = TutorialUtil.ARROW_QMARK;
        }

        if (CustomLocaleUtil.isRTL()) {
            if (direction == TutorialUtil.ARROW_LEFT) {
                direction = TutorialUtil.ARROW_RIGHT;
            } else if (direction == TutorialUtil.ARROW_RIGHT) {
                direction = TutorialUtil.ARROW_LEFT;
            }

            if (possition == TutorialUtil.VIEW_POSITION_START) {
                possition = TutorialUtil.VIEW_POSITION_END;
            } else if (possition == TutorialUtil.VIEW_POSITION_END) {
                possition = TutorialUtil.VIEW_POSITION_START;
            }
        }

        PointF arrowCoordinates = TutorialUtil.getArrowPosition(view, possition, direction, qMark);
        arrow = new TutorialArrow();
        arrow.setX(arrowCoordinates.x);
        arrow.setY(arrowCoordinates.y);
        arrow.setBalloonKey(arrowBalloonKey);
        int arrowImg = getArrowImg(direction, arrowBalloonKey);
        arrow.setArrowId(arrowImg);
        return arrow;
    }

    /**
     * A null key selects the plain image set, and any key selects the question mark set. A
     * direction outside the four known values returns 0.
     */
    private int getArrowImg(int direction, String balloonKey) {
        if (balloonKey == null) {
            switch (direction) {
                case TutorialUtil.ARROW_DOWN:
                    return R.drawable.img_tutorial_arrow_down;
                case TutorialUtil.ARROW_LEFT:
                    return R.drawable.img_tutorial_arrow_left;
                case TutorialUtil.ARROW_UP:
                    return R.drawable.img_tutorial_arrow_up;
                case TutorialUtil.ARROW_RIGHT:
                    return R.drawable.img_tutorial_arrow_right;

            }
        } else {
            switch (direction) {
                case TutorialUtil.ARROW_DOWN:
                    return R.drawable.tutorial_arrow_down;
                case TutorialUtil.ARROW_LEFT:
                    return R.drawable.tutorial_arrow_left;
                case TutorialUtil.ARROW_UP:
                    return R.drawable.tutorial_arrow_up;
                case TutorialUtil.ARROW_RIGHT:
                    return R.drawable.tutorial_arrow_right;
            }
        }
        return 0;
    }

    /**
     * Arrow at the view's middle with no balloon key.
     */
    protected TutorialArrow getArrow(View view, int direction) {
        return getArrow(view, TutorialUtil.VIEW_POSITION_MIDDLE, direction, null);
    }

    /**
     * Arrow at the given position with no balloon key.
     */
    protected TutorialArrow getArrow(View view, int possition, int direction) {
        return getArrow(view, possition, direction, null);
    }

    /**
     * Arrow at the view's middle carrying the given balloon key.
     */
    protected TutorialArrow getArrow(View view, int direction, String balloonKey) {
        return getArrow(view, TutorialUtil.VIEW_POSITION_MIDDLE, direction, balloonKey);
    }

    protected void closeView(AbstractView<? extends Serializable, ? extends IOController> currentView) {
        currentView.closeView();
    }

    /**
     * Bitmaps cached by loadBitmapFromDrawable, shared by all instances, with a starting capacity
     * of 4.
     */
    private static SparseArray<Bitmap> qmarkTutorialBitmaps = new SparseArray<>(4);

    protected View findDialogView(EntityDialog<? extends Serializable, ? extends IOController> dialog) {
        // Finds the content view inside the entity dialog's window, which step subclasses can
        // search for targets.
        return dialog.getDialog().findViewById(R.id.dialogContent);
    }

    /**
     * Replaces the current arrow dialogs with arrows over an entity dialog. Unlike
     * showArrowDialogs, the array must not be null nor contain null entries.
     */
    protected void showArrowsForDialog(TutorialArrow[] arrows, TutorialData tutorialData, EntityDialog<? extends Serializable, ? extends IOController> dialog) {
        cleanArrowDialogs();
        for (TutorialArrow arrow : arrows) {
            showTutorialArrowDialog(arrow, dialog);
        }
    }

    /**
     * The dialog arrow has no balloon and no arrow click listener, only the circle listener. All
     * such arrows share one tag and use the entity dialog's fragment manager. There is no try
     * block, so a failed show propagates to the caller.
     */
    protected void showTutorialArrowDialog(TutorialArrow arrow, EntityDialog<? extends Serializable, ? extends IOController> dialog) {
        TutorialArrowDialog arrowDialog = TutorialArrowDialog.getInstance(arrow.getX(), arrow.getY(), arrow.getArrowId(), null, arrow.isCircleVisible(), null, arrow.getOnTutorialCircleClickListener());
        FragmentManager fragmentManager = dialog.getFragmentManager();
        arrowDialog.show(fragmentManager, "tutorial_dialog_arrow");
        tutorialArrowDialogs.add(arrowDialog);
    }

    protected IOButton findDialogButton(View rootView, int rowIndex, int btnIndex) {
        // rowIndex selects a row inside the buttons container and btnIndex a child inside that
        // row. Each child there must be an IOButton.
        ViewGroup buttonsContainer = (ViewGroup) rootView.findViewById(R.id.buttons_container);
        ViewGroup lastRow = (ViewGroup) buttonsContainer.getChildAt(rowIndex);
        return (IOButton) lastRow.getChildAt(btnIndex);
    }

    /**
     * Dismisses this step's arrow dialogs when the entity dialog closes, so they do not outlive
     * it.
     */
    protected void bindDialogOnCloseListener(EntityDialog<? extends Serializable, ? extends IOController> dialog) {
        dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
            @Override
            public void onClose(DialogInterface dialog) {
                cleanArrowDialogs();
            }
        });
    }

    /**
     * The button's drawable must be an AnimationDrawable. VISIBLE starts the animation if it is
     * stopped, and any other visibility stops it if it is running. A null button is ignored.
     */
    protected void setQuestionMarkVisibility(ImageButton qMarkBtn, int visibility) {
        if (qMarkBtn != null) {
            AnimationDrawable qmarkDrawable = (AnimationDrawable) qMarkBtn.getDrawable();
            qMarkBtn.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                if (!qmarkDrawable.isRunning()) {
                    qmarkDrawable.start();
                }
            } else {
                if (qmarkDrawable.isRunning()) {
                    qmarkDrawable.stop();
                }
            }
        }
    }
}
