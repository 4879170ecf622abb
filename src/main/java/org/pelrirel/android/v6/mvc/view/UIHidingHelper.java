/*
 * Keeps a registry of views keyed by int, each with an enter animation, an exit animation and a
 * hidden flag, and plays those animations to show or hide groups of views. Views are registered
 * through handle, and show, hide and their All variants then pass keys to executeAction.
 * executeAction walks every registered container sorted by total animation length, longest first.
 * It starts an animation only for requested keys whose view is VISIBLE and whose state allows the
 * move. An optional callback goes on the first animation that starts, and the boolean result tells
 * whether that happened.
 */
package org.pelrirel.android.v6.mvc.view;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.pelrirel.android.v6.util.AnimationListeningAdapter;
import org.pelrirel.android.v6.util.Tags;

/**
 * Utility class that helps hiding views.
 */
public class UIHidingHelper {

    private enum AnimationType {
        ENTER, EXIT
    }

    public interface OnUIActionCompletedCallback {
        void onActionCompleted();
    }

    /**
     * Maps each registered key to its Container; SparseArray keeps its keys in ascending order,
     * which is the order getAllKeys returns.
     */
    private SparseArray<Container> containers = new SparseArray<Container>();

    /**
     * Registers a view under key; a key already in use is logged and ignored, so the first
     * registration stays until removeAndClearAnimations frees it.
     */
    public void handle(int key, View view, Animation enter, Animation exit) {
        if (containers.get(key) != null) {
            Log.w(Tags.getTag(this),
                    "Trying to handle a view with a key that is already in use!");
            return;
        }

        Container newContainer = new Container(view, enter, exit, key);

        containers.put(key, newContainer);
    }

    /**
     * The key is checked before loading, so no animations are inflated for a duplicate key; the
     * resource ids become Animation objects through the given context.
     */
    public void handle(int key, View view, int enterAnimRes, int exitAnimRes,
            Context context) {
        if (containers.get(key) != null) {
            Log.w(Tags.getTag(this),
                    "Trying to handle a view with a key that is already in use!");
            return;
        }

        Animation enter = AnimationUtils.loadAnimation(context, enterAnimRes);
        Animation exit = AnimationUtils.loadAnimation(context, exitAnimRes);

        handle(key, view, enter, exit);
    }

    /**
     * Stops any running animation on the view before dropping the entry; an unknown key does
     * nothing.
     */
    public void removeAndClearAnimations(int key) {
        Container container = containers.get(key);

        if (container != null && container.view != null) {
            container.view.clearAnimation();
        }

        containers.remove(key);
    }

    public boolean isHidden(int key) {
        Container container = containers.get(key);
        // Unregistered keys count as not hidden.
        if (container == null) {
            return false;
        }

        return container.hidden;
    }

    /**
     * Stops at the first hidden key; with nothing registered the result is true.
     */
    public boolean areAllShown() {
        boolean result = true;
        Integer[] allKeys = getAllKeys();

        for (int key : allKeys) {
            if (isHidden(key)) {
                result = false;
                break;
            }
        }

        return result;
    }

    public Animation getEnterAnimationForView(int key) {
        Container container = containers.get(key);
        return container == null ? null : container.enter;
    }

    public Animation getExitAnimationForView(int key) {
        Container container = containers.get(key);
        return container == null ? null : container.exit;
    }

    public boolean show(OnUIActionCompletedCallback callback,
            Integer... keysToBeShown) {
        return executeAction(AnimationType.ENTER, callback, keysToBeShown);
    }

    public boolean hide(OnUIActionCompletedCallback callback,
            Integer... keysToBeHidden) {
        return executeAction(AnimationType.EXIT, callback, keysToBeHidden);
    }

    public boolean show(Integer... keysToBeShown) {
        return show(null, keysToBeShown);
    }

    public boolean hide(Integer... keysToBeShown) {
        return hide(null, keysToBeShown);
    }

    public boolean showAll(OnUIActionCompletedCallback callback) {
        return show(callback, getAllKeys());
    }

    public boolean hideAll(OnUIActionCompletedCallback callback) {
        return hide(callback, getAllKeys());
    }

    public boolean showAll() {
        return showAll(null);
    }

    public boolean hideAll() {
        return hideAll(null);
    }

    private boolean executeAction(AnimationType action,
            OnUIActionCompletedCallback callback, Integer... keysToBePlayed) {
        // Becomes true once one animation has started with the callback attached; later animations
        // get no callback, so it is delivered at most once per call.
        boolean callbackWillEventuallyCompleted = false;
        Container current = null;
        List<Integer> keysList = Arrays.asList(keysToBePlayed);
        // All containers are sorted, not just the requested ones, which the loop filters.
        // Descending order puts the callback on the longest animation: with totals of 400 ms and
        // 250 ms started in the same pass, the callback fires when the 400 ms one ends.
        Container[] containersSortedByAnimationDuration = getContainersSortedByAnimationDuration(
                action, false);

        for (int i = 0; i < containersSortedByAnimationDuration.length; i++) {
            current = containersSortedByAnimationDuration[i];
            if (keysList.contains(current.id)) {
                if (callbackWillEventuallyCompleted) {
                    playAnimation(current, action, null);
                } else if (playAnimation(current, action, callback)) {
                    callbackWillEventuallyCompleted = true;
                }
            }
        }

        // When false, the callback will never be called, so callers must handle completion
        // themselves.
        return callbackWillEventuallyCompleted;
    }

    private boolean playAnimation(Container container, AnimationType action,
            OnUIActionCompletedCallback callback) {
        boolean callbackWillComplete = false;

        // readyToPlay blocks repeats: hiding an already hidden view or showing a shown one does
        // nothing.
        if (container != null && container.readyToPlay(action)) {
            callbackWillComplete = playAnimation(container.view, container.getAnimation(action), callback);

            // The hidden flag changes only when the animation actually starts; a view skipped for
            // being invisible keeps its old state.
            if(callbackWillComplete) {
                container.setStateOnAnimationTriggered(action);
            }
        }

        return callbackWillComplete;
    }

    private boolean playAnimation(View v, Animation anim,
            final OnUIActionCompletedCallback callback) {
        boolean callbackWillComplete;

        // Views that are INVISIBLE or GONE are not animated, so only VISIBLE views take part.
        if ( v == null || anim == null
                || v.getVisibility() == View.INVISIBLE || v.getVisibility() == View.GONE ) {
            callbackWillComplete = false;
        } else {
            if (callback != null) {
                Animation.AnimationListener animationListener = new AnimationListeningAdapter() {

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The listener detaches itself from the Animation before calling back, so
                        // a later play of the same Animation does not fire this callback again.
                        if (animation != null) {
                            animation.setAnimationListener(null);
                        }
                        callback.onActionCompleted();
                    }

                };
                anim.setAnimationListener(animationListener);
            }

            callbackWillComplete = true;
            v.startAnimation(anim);
        }

        return callbackWillComplete;
    }

    /**
     * Copies the SparseArray values into an array and sorts it with DurationComparator for the
     * given animation type; ascending false puts the longest first.
     */
    private Container[] getContainersSortedByAnimationDuration(
            AnimationType type, boolean ascending) {
        int size = containers.size();
        Container[] containersArr = new Container[size];

        for (int i = 0; i < size; i++) {
            containersArr[i] = containers.valueAt(i);
        }

        Arrays.sort(containersArr, new DurationComparator(type, ascending));

        return containersArr;
    }

    private Integer[] getAllKeys() {
        int size = containers.size();
        Integer[] result = new Integer[size];

        for (int i = 0; i < size; ++i) {
            result[i] = containers.keyAt(i);
        }

        return result;
    }

    /**
     * One registered view with its two animations; hidden starts false, so a view counts as shown
     * until an exit animation starts on it.
     */
    private class Container {

        private Animation enter, exit;

        private View view;

        private boolean hidden = false;

        private int id;

        private Container(View view, Animation enter, Animation exit, int id) {
            this.view = view;
            this.enter = enter;
            this.exit = exit;
            this.id = id;
        }

        public Animation getAnimation(AnimationType type) {
            Animation result = null;

            switch (type) {
            case ENTER:
                result = enter;
                break;
            case EXIT:
                result = exit;
                break;
            }

            return result;
        }

        /**
         * ENTER is allowed only from the hidden state and EXIT only from the shown state.
         */
        public boolean readyToPlay(AnimationType type) {
            boolean result = false;

            switch (type) {
            case ENTER:
                result = hidden;
                break;
            case EXIT:
                result = !hidden;
                break;
            }

            return result;
        }

        public void setStateOnAnimationTriggered(AnimationType type) {
            switch (type) {
                case ENTER:
                    hidden = false;
                    break;
                case EXIT:
                    hidden = true;
                    break;
            }
        }

    }

    /**
     * Orders containers by the chosen animation's duration plus start offset; for example, 300 ms
     * with a 100 ms offset counts as 400 ms and sorts before a plain 250 ms when descending.
     */
    private class DurationComparator implements Comparator<Container> {

        private AnimationType animationType;
        private boolean ascending;

        public DurationComparator(AnimationType type, boolean ascending) {
            animationType = type;
            this.ascending = ascending;
        }

        @Override
        public int compare(Container lhs, Container rhs) {
            Animation lhsAnim = lhs.getAnimation(animationType);
            Animation rhsAnim = rhs.getAnimation(animationType);

            Long lhsDuration = lhsAnim.getDuration() + lhsAnim.getStartOffset();
            Long rhsDuration = rhsAnim.getDuration() + rhsAnim.getStartOffset();

            int result = lhsDuration.compareTo(rhsDuration);

            if (!ascending) {
                result *= -1;
            }

            return result;
        }
    }
}
