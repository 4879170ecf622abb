/*
 * Static helpers that drive Android property animations on views. animateFightSceneObject turns a
 * target point and an anchor into a new view position through MoveToType.getTargetCoords and hands
 * it to the view's ViewPropertyAnimator, while getLoginTargetCoords offsets a center point by
 * anchor and scales it. The wobble and elastic-bounce helpers chain scale and rotation animators,
 * and the text helpers count a number up or down inside a TextView. The width helpers resize a
 * view through its layout params, waiting for a layout pass when the view has no measured width
 * yet. The only state shared between calls is the static duration and wobble constants.
 */
package org.pelrirel.android.v6.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import java.text.NumberFormat;
import java.text.ParseException;

/**
 * Util class for animations.
 * 
 */
public class AnimationsUtil {

    /**
     * Durations
     */
    public static int DURATION_SHORT = 300;
    /**
     * Durations are in milliseconds. Unlike the wobble constants these fields are not final, so
     * assigning one changes it for every later call, such as DURATION_SHORT in
     * animateWidthInternal.
     */
    public static int DURATION_MEDIUM = 450;
    public static int DURATION_LONG = 600;

    // Wobble animation
    public static final int SCALE_UP_DURATION = 400;
    public static final int SCALE_DOWN_DURATION = 300;
    /**
     * With these values one wobble cycle takes 46 ms to tilt from 0 to 6 degrees, then ten 92 ms
     * passes between 6 and -6 (one run plus WOBBLE_REPEAT_COUNT repeats), then 46 ms from -6 back
     * to 0. That is 1012 ms of rotation, framed by 400 ms of scaling up and 300 ms of scaling
     * down.
     */
    public static final int SINGLE_WOBBLE_DURATION = 92;
    public static final int WOBBLE_REPEAT_COUNT = 9;
    public static final float WOBBLE_VALUE_START = 6f;
    public static final float WOBBLE_VALUE_END = -6f;
    public static final float WOBBLE_SCALE_UP_VALUE = 1.15f;
    /**
     * Start delay in ms that wobbleAnimation(View, boolean) picks when withPause is true.
     */
    public static final int WOBBLE_START_DELAY = 7000;

    /**
     * Moves, scales and fades the given view so that its anchor point, given
     * by whereToFlyAnchor, matches the target point (toX, toY).
     * 
     * @param objectToMove
     *            view to be moved along the screen.
     * @param whereToFlyAnchor
     *            anchor point of the view which has to match the target point.
     * @param toScaleX
     * @param toScaleY
     * @param toX
     *            x coordinate of the target point.
     * @param toY
     *            y coordinate of the target point.
     * @param toAlpha
     * @param duration
     * @param interpolator
     * @param startDelay
     * @param listener
     *            listener for the animation, can be null.
     */
    public static void animateFightSceneObject(final View objectToMove, MoveToType whereToFlyAnchor,
            float toScaleX, float toScaleY, float toX, float toY, float toAlpha, long duration, Interpolator interpolator,
            long startDelay, Animator.AnimatorListener listener) {

        // Layout bounds in the parent's coordinates, ignoring current translation. x() and y()
        // below set left plus translation, so the computed left/top is reached whatever
        // translation the view already has.
        Rect objToMoveRect = new Rect(objectToMove.getLeft(), objectToMove.getTop(),
                objectToMove.getRight(), objectToMove.getBottom());
        // A zero-size rect at the target point, so its left, right, top, bottom and exact center
        // all equal (toX, toY), and each anchor case compares one edge or center of the view with
        // that single point. The int casts drop any fraction of toX and toY.
        Rect destination = new Rect((int) toX, (int) toY, (int) toX, (int) toY);
        // Example: view bounds (10, 20, 50, 80), target (100, 100), MATCH_CENTER. The view's
        // center (30, 50) is 70 and 50 away, so the new left/top is (80, 70), which puts the 40x60
        // view's center on the target.
        Pair<Float, Float> targetCoords = MoveToType.getTargetCoords(objToMoveRect,
                destination, whereToFlyAnchor);
        float goToX = targetCoords.first;
        float goToY = targetCoords.second;

        // prepare animation
        if (listener == null) {
        	// Both branches set the same properties; here the listener is cleared, so a listener
        	// left on the view's animator from an earlier call does not fire again.
        	objectToMove.animate().setInterpolator(interpolator)
	                .setStartDelay(startDelay).setDuration(duration).setListener(null).scaleX(toScaleX)
	                .scaleY(toScaleY).x(goToX).y(goToY).alpha(toAlpha);
        } else {
        	objectToMove.animate().setInterpolator(interpolator)
	                .setStartDelay(startDelay).setDuration(duration).setListener(listener)
	                .scaleX(toScaleX).scaleY(toScaleY).x(goToX).y(goToY).alpha(toAlpha);
        }
    }

    /**
     * Computes the target coordinates of an object for the given anchor.
     * 
     * @param whereToFlyAnchor
     *            - bottom-center, bottom-left or bottom-right; any other
     *            anchor gives (0, 0)
     * @param originalTargetCenterX
     *            - original x coordinate of target
     * @param originalTargetCenterY
     *            - original y coordinate of target
     * @param originalObjWidth
     *            - width of viewToMove
     * @param originalObjHeight
     *            - height of viewToMove
     * @param scaleFactorX
     *            - amount of pixels in xVertice per 1 pixel on device
     * @param scaleFactorY
     *            - amount of pixels in yVertice per 1 pixel on device
     * @param newScaleX
     *            - x scale of the object
     * @param newScaleY
     *            - y scale of the object
     * @return translate coord to x and y vertice
     */
    public static Pair<Float, Float> getLoginTargetCoords(MoveToType whereToFlyAnchor,
            float originalTargetCenterX, float originalTargetCenterY, int originalObjWidth,
            int originalObjHeight, float scaleFactorX, float scaleFactorY, float newScaleX,
            float newScaleY) {
        // Example: MATCH_BOTTOM_CENTER with center (100, 200), height 60, newScaleY 1.5 and both
        // scale factors 2. Y becomes 200 + 60 * 1.5 / 2 = 245 and X stays 100, so the result is
        // (200, 490).
        float calculatedCenterX = originalTargetCenterX;
        float calculatedCenterY = originalTargetCenterY;

        // Only the three bottom anchors shift the point. Y moves down by half the scaled height,
        // and X moves back (left) or forward (right) by half the scaled width.
        switch (whereToFlyAnchor) {
                case MATCH_BOTTOM_CENTER:
                    calculatedCenterY += originalObjHeight * newScaleY / 2;
                    break;
                case MATCH_BOTTOM_LEFT:
                    calculatedCenterX -= originalObjWidth * newScaleX / 2;
                    calculatedCenterY += originalObjHeight * newScaleY / 2;
                    break;
                case MATCH_BOTTOM_RIGHT:
                    calculatedCenterX += originalObjWidth * newScaleX / 2;
                    calculatedCenterY += originalObjHeight * newScaleY / 2;
                    break;
                default:
                    return Pair.create(0f, 0f);
        }
        // scale original positions with ratio
        return Pair.create(calculatedCenterX * scaleFactorX, calculatedCenterY * scaleFactorY);
    }

    /**
     * Passes false as the other overload's withPause, so the set returned here never restarts
     * itself; the flag only chooses between a WOBBLE_START_DELAY start delay and none. The scale
     * value, 1.15, is above 1, so the scaled set is always built.
     */
    public static Animator wobbleAnimation(View viewToWobble, boolean withPause) {
        return wobbleAnimation(viewToWobble, false, WOBBLE_SCALE_UP_VALUE, withPause ? WOBBLE_START_DELAY : 0);
    }

    /**
     * The animators are built but not started; the caller must call start() on the returned
     * Animator.
     */
    public static Animator wobbleAnimation(final View viewToWobble, final boolean withPause,
            float scaleUpValue, int initialDelay) {
        // wobble
        ObjectAnimator wobbleStart = ObjectAnimator.ofFloat(viewToWobble, "rotation",
                new float[] {
                        0, WOBBLE_VALUE_START
                });
        // Integer division: 92 / 2 gives 46 ms for the opening tilt.
        wobbleStart.setDuration(SINGLE_WOBBLE_DURATION / 2);
        ObjectAnimator wobbleEnd = ObjectAnimator.ofFloat(viewToWobble, "rotation",
                new float[] {
                        WOBBLE_VALUE_END, 0
                });
        wobbleEnd.setDuration(SINGLE_WOBBLE_DURATION / 2);
        ObjectAnimator wobble = ObjectAnimator.ofFloat(viewToWobble, "rotation",
                new float[] {
                        WOBBLE_VALUE_START, WOBBLE_VALUE_END
                });
        wobble.setDuration(SINGLE_WOBBLE_DURATION);
        // REVERSE with 9 repeats plays 10 passes of 92 ms each, alternating direction between 6
        // and -6 degrees, for 920 ms in all.
        wobble.setRepeatCount(WOBBLE_REPEAT_COUNT);
        wobble.setRepeatMode(ObjectAnimator.REVERSE);
        wobble.setInterpolator(new LinearInterpolator());

        AnimatorSet wobbleFull = new AnimatorSet();
        // Played in sequence: 46 + 920 + 46 = 1012 ms of rotation.
        wobbleFull.playSequentially(wobbleStart, wobble, wobbleEnd);

        // A scale value of 1 or less returns the bare rotation set, with no scaling; initialDelay
        // and withPause are then not applied.
        if (scaleUpValue <= 1) {
            return wobbleFull;
        }

        AnimatorSet scaleWobbleSet = new AnimatorSet();
        // scale up
        ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(viewToWobble, "scaleX", new float[] {
                1, scaleUpValue
        });
        scaleUpX.setDuration(SCALE_UP_DURATION);
        ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(viewToWobble, "scaleY", new float[] {
                1, scaleUpValue
        });
        scaleUpY.setDuration(SCALE_UP_DURATION);
        AnimatorSet scaleUp = new AnimatorSet();
        // X and Y grow together over 400 ms from 1 to scaleUpValue, for example from 1 to 1.15
        // with the default.
        scaleUp.playTogether(scaleUpX, scaleUpY);

        // scale down
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(viewToWobble, "scaleX", new float[] {
                scaleUpValue, 1
        });
        scaleDownX.setDuration(SCALE_DOWN_DURATION);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(viewToWobble, "scaleY", new float[] {
                scaleUpValue, 1
        });
        scaleDownY.setDuration(SCALE_DOWN_DURATION);

        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.playTogether(scaleDownX, scaleDownY);

        // order
        scaleWobbleSet.setStartDelay(initialDelay);
        // After initialDelay the full run is 400 ms up, 1012 ms of wobble and 300 ms down: 1712
        // ms.
        scaleWobbleSet.playSequentially(scaleUp, wobbleFull, scaleDown);

        // Restarting the set from its own end callback makes it loop. The start delay belongs to
        // the set, so each round waits initialDelay again; with a 7000 ms delay a round repeats
        // every 8712 ms.
        if (withPause) {
            // restart when finished
            scaleWobbleSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // animation is the set itself, so start() replays the scale up, the wobble and
                    // the scale down.
                    animation.start();
                }
            });
        }
        return scaleWobbleSet;
    }

    /**
     * Plays four chained phases on the view's ViewPropertyAnimator, each started from the previous
     * phase's end callback: 0.8 over 700 ms decelerating, 1.2 over 150 ms, 0.8 over 150 ms, then
     * back to 1 over 750 ms with overshoot, 1750 ms in all. The caller's listener receives the
     * start of the first phase and the end of the last.
     */
    public static void animateElasticBounce(final View viewToWobble, final Animator.AnimatorListener listener) {
        // A null view does nothing, and the listener is then never called.
        if (viewToWobble != null) {
            // compress
            viewToWobble.animate().setStartDelay(0).scaleX(0.8f).scaleY(0.8f)
                    .setInterpolator(new DecelerateInterpolator(1.5f)).setDuration(700)
                    .setListener(new AnimatorListenerAdapter() {

                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            // The start is forwarded only here, so the caller sees one start for
                            // the whole chain.
                            listener.onAnimationStart(animation);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Each phase sets its own interpolator, duration and listener, because
                            // the view's ViewPropertyAnimator keeps those settings between
                            // animate() calls and setListener replaces the previous phase's
                            // listener. The start delay of 0 set in the first phase carries over.
                            viewToWobble.animate().scaleX(1.2f).scaleY(1.2f)
                                    .setInterpolator(new LinearInterpolator()).setDuration(150)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            viewToWobble.animate().scaleX(0.8f).scaleY(0.8f)
                                                    .setInterpolator(new LinearInterpolator())
                                                    .setDuration(150)
                                                    .setListener(new AnimatorListenerAdapter() {
                                                        @Override
                                                        public void onAnimationEnd(
                                                                Animator animation) {
                                                            super.onAnimationEnd(animation);
                                                            // expand
                                                            viewToWobble
                                                                    .animate()
                                                                    .scaleX(1)
                                                                    .scaleY(1)
                                                                    .setInterpolator(
                                                                            new OvershootInterpolator(
                                                                                    3))
                                                                    .setDuration(750)
                                                                    .setListener(
                                                                            new AnimatorListenerAdapter() {
                                                                                @Override
                                                                                public void onAnimationEnd(
                                                                                        Animator animation) {
                                                                                    super.onAnimationEnd(animation);
                                                                                    // The caller's end callback fires only after the
                                                                                    // final expand phase.
                                                                                    listener.onAnimationEnd(animation);
                                                                                }
                                                                            });
                                                        }
                                                    });
                                        }
                                    });
                        }
                    });
        }
    }

    /**
     * Animates number changing within a text view, using value animator.
     * 
     * @param textViewToAnimate
     * @param toValue
     * @param animDuration
     * @param animStartDelay
     * @param interpolator
     * @param numberFormat
     */
    public static void animateTextNumberChange(final TextView textViewToAnimate, final long toValue,
            final int animDuration, final int animStartDelay, final Interpolator interpolator,
            final NumberFormat numberFormat) {
        animateTextNumberChange(textViewToAnimate, toValue, animDuration, animStartDelay,
                interpolator, numberFormat, null);
    }

    /**
     * Animates number changing within a text view, using value animator.
     * 
     * @param textViewToAnimate
     * @param toValue
     * @param animDuration
     * @param animStartDelay
     * @param interpolator
     * @param numberFormat
     * @param listener
     */
    public static void animateTextNumberChange(final TextView textViewToAnimate, final long toValue,
            final int animDuration, final int animStartDelay, final Interpolator interpolator,
            final NumberFormat numberFormat, final Animator.AnimatorListener listener) {
        // A null TextView is ignored.
        if (textViewToAnimate != null) {
            // The start value is read from the current text through numberFormat. Empty text, or
            // text it cannot parse, leaves the count starting at 0, and longValue drops any
            // fraction, so a parsed 12.9 starts at 12.
            long fromValue = 0;
            String text = textViewToAnimate.getText().toString();

            if (text != null && text.length() > 0) {
                try {
                    fromValue = numberFormat.parse(text).longValue();
                } catch (ParseException e) {
                    // The parse failure is only printed; the animation still runs, starting from
                    // 0.
                    e.printStackTrace();
                }
            }
            // The long target widens to float for the overload that takes a float toValue.
            animateTextNumberChange(textViewToAnimate, fromValue, toValue, animDuration,
                    animStartDelay, interpolator, numberFormat, listener);
        }
    }

    /**
     * Animates number changing within a text view, using value animator.
     * 
     * @param textViewToAnimate
     * @param fromValue
     *            - start counter value
     * @param toValue
     *            - finish counter value
     * @param animDuration
     *            - duration in millis
     * @param animStartDelay
     *            - delay in millis
     * @param interpolator
     * @param numberFormat
     */
    public static void animateTextNumberChange(final TextView textViewToAnimate, final long fromValue,
            final float toValue, final int animDuration, final int animStartDelay,
            final Interpolator interpolator, final NumberFormat numberFormat) {

        animateTextNumberChange(textViewToAnimate, fromValue, toValue, animDuration,
                animStartDelay, interpolator, numberFormat, null);
    }

    /**
     * Animates number changing within a text view, using value animator.
     * 
     * @param textViewToAnimate
     * @param fromValue
     *            - start counter value
     * @param toValue
     *            - finish counter value
     * @param animDuration
     *            - duration in millis
     * @param animStartDelay
     *            - delay in millis
     * @param interpolator
     * @param numberFormat
     * @param listener
     */
    public static void animateTextNumberChange(final TextView textViewToAnimate, final long fromValue,
            final float toValue, final int animDuration, final int animStartDelay,
            final Interpolator interpolator, final NumberFormat numberFormat, final Animator.AnimatorListener listener) {
        if (textViewToAnimate != null) {
            // A new animator is built on each call and started at once. The caller gets no handle
            // to it, only the optional listener.
            ValueAnimator animator = ValueAnimator.ofFloat(fromValue, toValue);
            animator.setDuration(animDuration);
            animator.setInterpolator(interpolator);
            animator.setStartDelay(animStartDelay);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Each frame truncates toward zero before formatting, so an animated 41.9
                    // shows as 41. Without numberFormat the plain digits are shown.
                    long animationValue = ((Float) valueAnimator.getAnimatedValue()).longValue();
                    String textToSet = numberFormat == null ? String.valueOf(animationValue)
                            : numberFormat.format(animationValue);
                    textViewToAnimate.setText(textToSet);
                }
            });
            if (listener != null) {
            	// Only lifecycle callbacks reach the caller's listener; the text updates stay
            	// inside the update listener above.
            	animator.addListener(listener);
            }
            animator.start();
        }
    }

    /**
     * Animate width change.
     * 
     * @param view
     * @param toWidth
     */
    public static void animateWidth(final View view, final int toWidth) {
        // A null view is ignored.
        if (view != null) {
            int viewColumnWidth = view.getMeasuredWidth();
            // A measured width of 0 means the view has not been laid out yet, so the start width
            // is read inside a global-layout callback instead, after measuring has run.
            if (viewColumnWidth > 0) {
                animateWidthInternal(view, viewColumnWidth, toWidth);
            } else {
                UIUtils.addOneTimeOnGlobalLayoutListener(view, new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        int viewColumnWidth = view.getMeasuredWidth();
                        animateWidthInternal(view, viewColumnWidth, toWidth);
                    }
                });
            }
        }
    }

    /**
     * Here the measured width only decides timing. The animation starts now if the view is laid
     * out, or else on the next global layout, and fromWidth is used as given.
     */
    public static void animateWidth(final View view, final int fromWidth, final int toWidth) {
        if (view != null) {
            if (view.getMeasuredWidth() > 0) {
                animateWidthInternal(view, fromWidth, toWidth);
            } else {
                UIUtils.addOneTimeOnGlobalLayoutListener(view, new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        animateWidthInternal(view, fromWidth, toWidth);
                    }
                });
            }
        }
    }

    /**
     * Three keyframes: current measured width, fromWidth, toWidth, each pair taking half of
     * DURATION_SHORT. Example: measured 200, from 100, to 300 shrinks the view to 100 in 150 ms
     * and grows it to 300 in the next 150 ms. When called from animateWidth(View, int), fromWidth
     * equals the measured width, so the width holds still for the first half.
     */
    private static void animateWidthInternal(final View view, int fromWidth, int toWidth) {
        ValueAnimator anim = ValueAnimator
                .ofInt(view.getMeasuredWidth(), fromWidth, toWidth);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // The width is written into the layout params and set back on each frame, so the
                // parent lays the view out again at the new size.
                layoutParams.width = val;
                view.setLayoutParams(layoutParams);
            }
        });
        anim.setDuration(DURATION_SHORT);
        anim.start();
    }

    /**
     * Anchor choices for animateFightSceneObject: which point or edge of the view is lined up with
     * the target. getLoginTargetCoords handles only the three bottom anchors.
     */
    public enum MoveToType {
        MATCH_CENTER, MATCH_BOTTOM_CENTER, MATCH_TOP_CENTER, MATCH_RIGHT_CENTER, MATCH_LEFT_CENTER, MATCH_TOP_LEFT, MATCH_TOP_RIGHT, MATCH_BOTTOM_LEFT, MATCH_BOTTOM_RIGHT;

        /**
         * Returns pair of x and y coordinates translated to.
         * 
         * @param viewRect
         * @param targetRect
         * @param type
         * @return translate coord to x and y vertices.
         */
        private static Pair<Float, Float> getTargetCoords(Rect viewRect, Rect targetRect,
                MoveToType type) {
            // Starts from the view's current left/top and adds the distance the chosen anchor must
            // travel, so the result is the new left/top. The method is private to the enum but
            // callable from AnimationsUtil, because both sit in one top-level class.
            float travelToX = viewRect.left;
            float travelToY = viewRect.top;
            float travelDistanceX = 0;
            float travelDistanceY = 0;
            switch (type) {
                    case MATCH_CENTER:
                        // exactCenterX and exactCenterY return floats, so an odd width keeps its
                        // half pixel: a 41-pixel-wide rect at left 0 has center 20.5.
                        travelDistanceX = targetRect.exactCenterX() - viewRect.exactCenterX();
                        travelDistanceY = targetRect.exactCenterY() - viewRect.exactCenterY();
                        break;
                    case MATCH_BOTTOM_CENTER:
                        travelDistanceX = targetRect.exactCenterX() - viewRect.exactCenterX();
                        // Edge anchors subtract matching edges: with a view bottom of 80 and a
                        // target of 100, the view moves down 20.
                        travelDistanceY = targetRect.bottom - viewRect.bottom;
                        break;
                    case MATCH_TOP_CENTER:
                        travelDistanceX = targetRect.exactCenterX() - viewRect.exactCenterX();
                        travelDistanceY = targetRect.top - viewRect.top;
                        break;
                    case MATCH_RIGHT_CENTER:
                        travelDistanceX = targetRect.right - viewRect.right;
                        travelDistanceY = targetRect.exactCenterY() - viewRect.exactCenterY();
                        break;
                    case MATCH_LEFT_CENTER:
                        travelDistanceX = targetRect.left - viewRect.left;
                        travelDistanceY = targetRect.exactCenterY() - viewRect.exactCenterY();
                        break;
                    case MATCH_TOP_LEFT:
                        travelDistanceX = targetRect.left - viewRect.left;
                        travelDistanceY = targetRect.top - viewRect.top;
                        break;
                    case MATCH_TOP_RIGHT:
                        travelDistanceX = targetRect.right - viewRect.right;
                        travelDistanceY = targetRect.top - viewRect.top;
                        break;
                    case MATCH_BOTTOM_LEFT:
                        travelDistanceX = targetRect.left - viewRect.left;
                        travelDistanceY = targetRect.bottom - viewRect.bottom;
                        break;
                    case MATCH_BOTTOM_RIGHT:
                        travelDistanceX = targetRect.right - viewRect.right;
                        travelDistanceY = targetRect.bottom - viewRect.bottom;
                        break;
                    default:
                        // Every enum constant has a case, so default only keeps both distances at
                        // 0, which leaves the position unchanged.
                        break;
            }
            travelToX += travelDistanceX;
            travelToY += travelDistanceY;
            return Pair.create(travelToX, travelToY);
        }

    }

}
