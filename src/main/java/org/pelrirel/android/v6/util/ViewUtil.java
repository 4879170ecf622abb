/*
 * Two view helpers: a child lookup cached in the parent's tag, and a size query that waits for the
 * first layout when the view is still unmeasured.
 */
package org.pelrirel.android.v6.util;

import android.support.annotation.NonNull;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;

public class ViewUtil {
    public static <T extends View> T getChildWithHolderPattern(View parentView, int id) {
        View child;
        if (parentView == null) {
            Log.e(Tags.getTag(ViewUtil.class), "Method: getChildWithHolderPattern -> Parameter view is null!");
            return null;
        }

        // The cache takes over the parent's tag. If the tag already holds another object, this
        // cast throws ClassCastException, and a later setTag discards the cache.
        SparseArray<View> viewHolder = (SparseArray<View>) parentView.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            parentView.setTag(viewHolder);
        }
        child = viewHolder.get(id);
        // A missing id is stored as null, and get returns that null, so a miss calls findViewById
        // again on every call. The final cast is unchecked, so a wrong T fails where the caller
        // assigns the result.
        if (child == null) {
            child = parentView.findViewById(id);
            if (child == null) {
                Log.e(Tags.getTag(ViewUtil.class), "Method: getChildWithHolderPattern -> Could not find a view with id: " + id);
            }
            viewHolder.put(id, child);
        }
        return (T) child;
    }

    public static void getViewSize(@NonNull final View view, @NonNull final OnSizeProvidedListener
            onSizeProvidedListener) {
        if (onSizeProvidedListener != null && view != null) {
            // A view waits only if both sides are zero; a 0×50 view reports at once. The listener
            // reports the size from the first layout pass, then removes itself, using the older
            // removal method before API 16. With a null observer, or null arguments, nothing is
            // reported.
            if (view.getWidth() == 0 && view.getHeight() == 0) {
                ViewTreeObserver vto = view.getViewTreeObserver();
                if (vto != null) {
                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            onSizeProvidedListener.onSizeProvided(view.getWidth(), view.getHeight());
                            if (VersionUtil.hasJellyBean()) {
                                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                        }
                    });
                }
            } else {
                onSizeProvidedListener.onSizeProvided(view.getWidth(), view.getHeight());
            }
        }
    }

    public interface OnSizeProvidedListener {
        void onSizeProvided(int width, int height);
    }
}
