// Replacement for the expandable-layout library (not served by Maven Central): a RelativeLayout
// that animates its height between its content's full height (open) and the close position
// (closed). It starts open, as laid out.
package com.github.aakira.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class ExpandableRelativeLayout extends RelativeLayout {
    private int duration = 300;
    private int closePosition;
    private boolean expanded = true;
    private ExpandableLayoutListener listener;
    private ValueAnimator animator;

    public ExpandableRelativeLayout(Context context) {
        super(context);
    }

    /**
     * The library's own ael_ XML attributes (duration, expanded state, orientation and more) are
     * not read here; only RelativeLayout sees attrs.
     */
    public ExpandableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setClosePosition(int closePosition) {
        this.closePosition = closePosition;
    }

    public void setListener(ExpandableLayoutListener listener) {
        this.listener = listener;
    }

    public void toggle() {
        if (expanded) {
            collapse();
        } else {
            expand();
        }
    }

    public void expand() {
        int width = getWidth() > 0 ? MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(width, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        animateHeight(getMeasuredHeight(), true);
    }

    public void collapse() {
        animateHeight(closePosition, false);
    }

    /**
     * Only height is animated, with the default interpolator, whereas the library can also animate
     * width and takes an interpolator.
     */
    private void animateHeight(int to, final boolean open) {
        if (animator != null) {
            animator.cancel();
        }
        expanded = open;
        if (listener != null) {
            if (open) {
                listener.onPreOpen();
            } else {
                listener.onPreClose();
            }
        }
        animator = ValueAnimator.ofInt(getHeight(), to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                if (open) {
                    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                if (listener != null) {
                    listener.onAnimationEnd();
                    if (open) {
                        listener.onOpened();
                    } else {
                        listener.onClosed();
                    }
                }
            }
        });
        animator.start();
    }

    private void setHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = height;
            requestLayout();
        }
    }
}
