/*
 * Runs the looping login background scene, in which each WarriorScenario value describes one image
 * layer: its starting placement on a 2560×1600 design canvas and a list of timed moves. An
 * AnimatedObject drives one view through that list. init waits for the splash view's first
 * pre-draw so real sizes are known, derives the design-to-screen factors, places every view and,
 * when animation is enabled, starts each chain. Each step's end callback starts the next step, and
 * after the last step the object reports to the AnimationSynchronizer, which restarts all objects
 * together once every scenario has finished. stopAnimations cancels and resets every view, and
 * startAnimations resumes the stopped ones but needs init to have completed first.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Pair;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.AnimationsUtil.MoveToType;

import static org.pelrirel.android.v6.mvc.view.login.LoginFightScene.WarriorScenario.DUST;
import static org.pelrirel.android.v6.mvc.view.login.LoginFightScene.WarriorScenario.values;
import static org.pelrirel.android.v6.util.AnimationsUtil.MoveToType.MATCH_BOTTOM_CENTER;
import static org.pelrirel.android.v6.util.AnimationsUtil.MoveToType.MATCH_BOTTOM_LEFT;
import static org.pelrirel.android.v6.util.AnimationsUtil.MoveToType.MATCH_BOTTOM_RIGHT;
import static org.pelrirel.android.v6.util.AnimationsUtil.animateFightSceneObject;
import static org.pelrirel.android.v6.util.AnimationsUtil.getLoginTargetCoords;

public class LoginFightScene implements LoginUIHelper.LoginAnimationState {

    /**
     * Each constant gives the start anchor, the start scale, the image's center and unscaled size
     * in design pixels, then its steps in play order. Every constant's step durations add up to
     * 18100 ms (PIKEMAN: 9700 + 1200 + 7200; SOLDIER: 6100 + 12000), and only the first step
     * carries the 367 ms delay, so all loops have the same length.
     */
    public enum WarriorScenario {

        PIKEMAN(MATCH_BOTTOM_LEFT, 1f, 1f, 304.6f, 706f, 769, 514,
                new State(MATCH_BOTTOM_RIGHT, new LinearInterpolator(), 744.6f, 706f, 1f, 1f, 1f, 9700, 367),
                new State(MATCH_BOTTOM_CENTER, new LinearInterpolator(), 743.8f, 706f, 1f, 1f, 1f, 1200, 0),
                new State(MATCH_BOTTOM_LEFT, new LinearInterpolator(), 304.6f, 706f, 1f, 1f, 1f, 7200, 0)
        ),
        SOLDIER(MATCH_BOTTOM_LEFT, 1f, 1f, 629.1f, 738f, 604, 514,
                new State(MATCH_BOTTOM_RIGHT, new LinearInterpolator(), 909.1f, 738f, 1f, 1f, 1f, 6100, 367),
                new State(MATCH_BOTTOM_LEFT, new LinearInterpolator(), 629.1f, 738f, 1f, 1f, 1f, 12000, 0)
        ),
        HORSEMAN_MAIN(MATCH_BOTTOM_CENTER, 0.95f, 0.95f, 1660.5f, 543.6f, 633, 891,
                new State(MATCH_BOTTOM_CENTER, new LinearInterpolator(), 1308.8f, 465.4f, 1f, 1f, 1f, 7833, 367),
                new State(MATCH_BOTTOM_CENTER, new LinearInterpolator(), 1309.9f, 465.6f, 1f, 1f, 1f, 300, 0),
                new State(MATCH_BOTTOM_CENTER, new LinearInterpolator(), 1660.9f, 544f, 1f, 0.95f, 0.95f, 9967, 0)
        ),
        HORSEMAN_BACK(MATCH_BOTTOM_LEFT, 0.89f, 0.89f, 1317.8f, 435f, 479, 626,
                new State(MATCH_BOTTOM_RIGHT, new LinearInterpolator(), 923.8f, 501f, 1f, 1f, 1f, 7233, 367),
                new State(MATCH_BOTTOM_LEFT, new LinearInterpolator(), 1317.8f, 435f, 1f, 0.89f, 0.89f, 10867, 0)
        ),
        HORSEMAN_FRONT(MATCH_BOTTOM_RIGHT, 1f, 1f, 2141.4f, 665f, 794, 500,
                new State(MATCH_BOTTOM_LEFT, new LinearInterpolator(), 1900.4f, 633f, 1f, 0.93f, 0.93f, 8267, 367),
                new State(MATCH_BOTTOM_LEFT, new LinearInterpolator(), 1901.2f, 633.1f, 1f, 0.93f, 0.93f, 333, 0),
                new State(MATCH_BOTTOM_RIGHT, new LinearInterpolator(), 2141.4f, 665f, 1f, 1f, 1f, 9500, 0)
        ),
        DUST(MATCH_BOTTOM_CENTER, 1f, 1f, 1824.8f, 579.1f, 2560, 876,
                new State(MATCH_BOTTOM_CENTER, new LinearInterpolator(), 1740.7f, 588.5f, 1f, 0.98f, 0.98f, 567, 367),
                new State(MATCH_BOTTOM_CENTER, new LinearInterpolator(), 1157.2f, 654.1f, 1f, 0.85f, 0.85f, 5900, 0),
                new State(MATCH_BOTTOM_CENTER, new LinearInterpolator(), 1069.9f, 664.0f, 0.469f, 0.83f, 0.83f, 767, 0),
                new State(MATCH_BOTTOM_CENTER, new LinearInterpolator(), 1156.7f, 654.3f, 0.469f, 0.85f, 0.85f, 767, 0),
                new State(MATCH_BOTTOM_CENTER, new LinearInterpolator(), 1160.5f, 653.9f, 0.469f, 0.85f, 0.85f, 333, 0),
                new State(MATCH_BOTTOM_CENTER, new LinearInterpolator(), 1721.6f, 590.7f, 1f, 0.98f, 0.98f, 8666, 0),
                new State(MATCH_BOTTOM_CENTER, new LinearInterpolator(), 1824.8f, 579.1f, 0f, 1f, 1f, 1100, 0)
        ),
        CLOUD(MATCH_BOTTOM_CENTER, 1f, 1f, 287.4f, 628f, 2560, 646,
                new State(MATCH_BOTTOM_CENTER, new LinearInterpolator(), 1039.6f, 628f, 1f, 1f, 1f, 8267, 367),
                new State(MATCH_BOTTOM_CENTER, new LinearInterpolator(), 1037.0f, 628f, 1f, 1f, 1f, 333, 0),
                new State(MATCH_BOTTOM_CENTER, new LinearInterpolator(), 287.4f, 628f, 1f, 1f, 1f, 9500, 0)
        );
        private final MoveToType initialPositionType;
        /**
         * Design-canvas geometry read by getInitialX and getInitialY; centers and sizes stay in
         * 2560×1600 units and are multiplied by the ORIGINAL_TO_ACTUAL factors only when applied.
         */
        private int originalWidth, originalHeight;
        private float initialScaleX, initialScaleY, originalCenterX, originalCenterY;
        /**
         * Steps in play order; AnimatedObject wraps them in a list and walks them by index.
         */
        private State[] animations;

        WarriorScenario(MoveToType initialPositionType, float initialScaleX, float initialScaleY,
                        float originalCenterX, float originalCenterY,
                        int originalWidth, int originalHeight, State... states) {
            this.originalWidth = originalWidth;
            this.originalHeight = originalHeight;
            this.initialPositionType = initialPositionType;
            this.initialScaleX = initialScaleX;
            this.initialScaleY = initialScaleY;
            this.originalCenterX = originalCenterX;
            this.originalCenterY = originalCenterY;
            this.animations = states;

        }

        /**
         * One step of a scenario: anchor type, target position in design units, target alpha and
         * scale, duration and start delay, all handed unchanged to getLoginTargetCoords and
         * animateFightSceneObject.
         */
        private static class State {
            private MoveToType moveToType;
            private Interpolator interpolator;
            private float originalToLeft;
            private float originalToTop;
            private float toAlpha;
            private float toScaleX;
            private float toScaleY;
            private long duration;
            private long startDelay;

            public State(MoveToType moveToType, Interpolator interpolator, float originalToLeft, float originalToTop, float toAlpha, float toScaleX, float toScaleY, long duration, long startDelay) {
                this.moveToType = moveToType;
                this.interpolator = interpolator;
                this.originalToLeft = originalToLeft;
                this.originalToTop = originalToTop;
                this.toAlpha = toAlpha;
                this.toScaleX = toScaleX;
                this.toScaleY = toScaleY;
                this.duration = duration;
                this.startDelay = startDelay;
            }
        }

    }
    /**
     * Size of the design canvas that every coordinate in WarriorScenario refers to.
     */
    private static int LOGIN_SCENE_ORIGINAL_WIDTH = 2560;
    private static int LOGIN_SCENE_ORIGINAL_HEIGHT = 1600;
    /**
     * Static design-to-screen ratios shared by every instance; they hold real values only after a
     * pre-draw has run.
     */
    private static float ORIGINAL_TO_ACTUAL_X;
    private static float ORIGINAL_TO_ACTUAL_Y;
    private AnimationSynchronizer synchronizer;
    private AnimatedObject[] animatedObjects;
    /**
     * When false, init only places the views and startAnimations does nothing, while
     * stopAnimations still resets the views.
     */
    private boolean animate = true;

    public void setAnimate(boolean animate) {
        this.animate = animate;
    }

    @Override
    public void init(final View root) {
        final View sceneRoot = root.findViewById(R.id.new_login_view_splash);
        final ViewTreeObserver vto = sceneRoot.getViewTreeObserver();
        // Deferred to the pre-draw so the scene and its children are measured; getWidth and
        // getHeight return 0 before layout.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int sceneWidth = sceneRoot.getWidth();
                int sceneHeight = sceneRoot.getHeight();
                // For example, a 1280×800 scene gives 1280 / 2560 = 0.5 and 800 / 1600 = 0.5.
                ORIGINAL_TO_ACTUAL_X = (sceneWidth * 1.0f) / LOGIN_SCENE_ORIGINAL_WIDTH;
                ORIGINAL_TO_ACTUAL_Y = (sceneHeight * 1.0f) / LOGIN_SCENE_ORIGINAL_HEIGHT;
                animatedObjects = new AnimatedObject[values().length];
                if (animate) {
                    // Needed only when chains will run; startAnimations creates it later if
                    // animation is enabled afterwards.
                    synchronizer = new AnimationSynchronizer();
                }

                for (int i = 0; i < animatedObjects.length; i++) {
                    // Objects are stored in enum order, and a scenario whose view is absent from
                    // the layout gets a null view, which AnimatedObject's methods skip.
                    AnimatedObject object = new AnimatedObject(getViewFor(values()[i], sceneRoot), values()[i]);
                    object.init();
                    if (animate) {
                        object.animateView();
                    }
                    animatedObjects[i] = object;
                }
                // The observer captured at registration may no longer be alive when this runs, and
                // removing from a dead observer throws, so a fresh one is taken from the view.
                ViewTreeObserver aliveVto = vto.isAlive() ? vto : sceneRoot.getViewTreeObserver();
                // Removing the listener makes this setup run once per init call.
                aliveVto.removeOnPreDrawListener(this);
                // Returning true lets the current frame draw.
                return true;
            }
        });

    }

    /**
     * Maps each scenario to its image view in the splash layout; the switch covers all seven
     * constants, so null results only when the layout lacks the id.
     */
    private View getViewFor(WarriorScenario warrior, View root) {
        View view = null;
        switch (warrior) {
            case CLOUD:
                view = root.findViewById(R.id.dust_two_login_view);
                break;
            case DUST:
                view = root.findViewById(R.id.dust_one_login);
                break;
            case HORSEMAN_BACK:
                view = root.findViewById(R.id.horseman_back_login_view);
                break;
            case HORSEMAN_FRONT:
                view = root.findViewById(R.id.horseman_front_login_view);
                break;
            case HORSEMAN_MAIN:
                view = root.findViewById(R.id.horseman_main_login_view);
                break;
            case PIKEMAN:
                view = root.findViewById(R.id.warrior_one_login);
                break;
            case SOLDIER:
                view = root.findViewById(R.id.warrior_main_login_view);
                break;
        }
        return view;
    }

    @Override
    public void startAnimations() {
        // Does nothing before init's pre-draw has created the objects, or when animation is
        // disabled.
        if (animatedObjects != null && animate) {
            if (synchronizer == null) {
                synchronizer = new AnimationSynchronizer();
            }
            for (AnimatedObject object : animatedObjects) {
                // Only objects that are stopped, either by stopAnimations or because they never
                // started, are restarted, so a second call does not start another chain on a
                // running view.
                if (object.isStopped()) {
                    object.animateView();
                }
            }
        }
    }

    @Override
    public void stopAnimations() {
        if (animatedObjects != null) {
            for (AnimatedObject object : animatedObjects) {
                object.stopViewAnimation();
            }
        }
    }

    /**
     * Drives one view through its scenario's steps; the synchronizer also restarts these instances
     * at the start of each cycle.
     */
    private class AnimatedObject {
        private View view;
        private WarriorScenario animationScenario;
        private List<WarriorScenario.State> animations;
        /**
         * Index of the next step to play. It is advanced before the step's animation starts, so it
         * equals the list size while the last step runs.
         */
        private int currentAnimIdx = 0;

        public boolean isStopped() {
            return stopped;
        }

        /**
         * True until animateView first runs, and true again after stopViewAnimation.
         */
        private boolean stopped = true;

        public AnimatedObject(View view, WarriorScenario scenario) {
            this.animationScenario = scenario;
            this.view = view;
            this.animations = Arrays.asList(scenario.animations);
        }

        /**
         * Places the view at its scenario's start using its measured size and rewinds the step
         * index. Stop also calls it, so a stopped view snaps back to the start.
         */
        public void init() {
            if (view != null) {
                view.setX(getInitialX(view.getWidth()));
                view.setY(getInitialY(view.getHeight()));
                view.setVisibility(View.VISIBLE);
                // DUST begins hidden; its first step raises alpha to 1 and its last step brings it
                // back to 0, so each loop ends and begins invisible.
                if (DUST.equals(animationScenario)) {
                    view.setAlpha(0f);
                }
                currentAnimIdx = 0;
            }
        }

        public void animateView() {
            if (view != null) {
                // Wraps to the first step when the previous cycle completed, which is the case
                // when the synchronizer restarts this object.
                if (currentAnimIdx >= animations.size()) {
                    currentAnimIdx = 0;
                }
                WarriorScenario.State currentAnim = animations.get(currentAnimIdx);
                currentAnimIdx++;
                // The target position is computed from the step's design coordinates, the
                // scenario's unscaled size, the current scale factors and the step's target scale.
                Pair<Float, Float> coords = getLoginTargetCoords(currentAnim.moveToType,
                        currentAnim.originalToLeft, currentAnim.originalToTop,
                        animationScenario.originalWidth,
                        animationScenario.originalHeight,
                        ORIGINAL_TO_ACTUAL_X, ORIGINAL_TO_ACTUAL_Y,
                        currentAnim.toScaleX, currentAnim.toScaleY);
                animateFightSceneObject(view, currentAnim.moveToType, currentAnim.toScaleX,
                        currentAnim.toScaleY, coords.first, coords.second, currentAnim.toAlpha, currentAnim.duration,
                        currentAnim.interpolator, currentAnim.startDelay, new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // After the last step (index equals size) the object waits for the
                                // synchronizer instead of looping on its own; otherwise it chains
                                // straight into the next step.
                                if (currentAnimIdx == animations.size()) {
                                    synchronizer.notifyEndAnimationCycle(animationScenario);
                                } else {
                                    animateView();
                                }
                            }
                        });

                stopped = false;
            }
        }

        /**
         * Clears the listener on the view's property animator before cancelling, so a cancelled
         * step cannot chain into another, then resets the view to its start.
         */
        public void stopViewAnimation() {
            if (view != null) {
                view.animate()
                        .setListener(null)
                        .cancel();
                init();
                stopped = true;
            }
        }

        private float getInitialY(int viewHeight) {
            // Bottom edge of the scaled image in screen pixels; the view's top is placed its own
            // height above it. For example, PIKEMAN at factor 0.5 gives (706 + 514 × 1 / 2) × 0.5
            // = 481.5, minus the view height.
            float bottom = (animationScenario.originalCenterY + animationScenario.originalHeight * animationScenario.initialScaleY / 2) * ORIGINAL_TO_ACTUAL_Y;
            return bottom - viewHeight;
        }

        /**
         * Left edge for the start anchor: left uses the scaled left edge, right uses the scaled
         * right edge minus the view width, and center uses the center minus half the width. For
         * example, PIKEMAN at factor 0.5 gives (304.6 − 769 / 2) × 0.5 = −39.95, and
         * HORSEMAN_FRONT gives (2141.4 + 794 / 2) × 0.5 = 1269.2 minus the view width.
         */
        private float getInitialX(int viewWidth) {
            float x = 0f;
            switch (animationScenario.initialPositionType) {
                case MATCH_BOTTOM_LEFT:
                    x = (animationScenario.originalCenterX - animationScenario.originalWidth * animationScenario.initialScaleX / 2) * ORIGINAL_TO_ACTUAL_X;
                    break;
                case MATCH_BOTTOM_RIGHT:
                    x = (animationScenario.originalCenterX + animationScenario.originalWidth * animationScenario.initialScaleX / 2) * ORIGINAL_TO_ACTUAL_X - viewWidth;
                    break;
                case MATCH_BOTTOM_CENTER:
                    // viewWidth / 2 is integer division, so an odd width drops half a pixel.
                    x = animationScenario.originalCenterX * ORIGINAL_TO_ACTUAL_X - viewWidth / 2;
                    break;
            }
            return x;
        }
    }

    /**
     * Collects the scenarios that finished their last step and restarts all objects together once
     * every one has reported.
     */
    private class AnimationSynchronizer {
        /**
         * A set, so a scenario reporting twice still counts once.
         */
        private Set<WarriorScenario> finishedAnimations = new HashSet<>();

        public void notifyEndAnimationCycle(WarriorScenario animatedCharacter) {
            finishedAnimations.add(animatedCharacter);
            // Compares against the seven enum constants; clearing before the restart makes the
            // next cycle count from zero.
            if (finishedAnimations.size() == WarriorScenario.values().length) {
                finishedAnimations.clear();
                startNewAnimationCycle();
            }
        }

        private void startNewAnimationCycle() {
            for (AnimatedObject object : animatedObjects) {
                object.animateView();
            }
        }

    }
}
