package org.pelrirel.android.v6.custom.view.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that can take over touches, and that reports size changes and keyboard show and
 * hide guessed from height changes.
 */
public class IORelativeLayout extends RelativeLayout {

    private boolean enabled = true;
    /**
     * The defaults (MIN_VALUE above, MAX_VALUE below) mean no y value counts as outside the band
     * until both points are set.
     */
    private int topPoint = Integer.MIN_VALUE;
    private int bottomPoint = Integer.MAX_VALUE;
    private OnLayoutSizeChangedListener onLayoutSizeChangedListener;

    private boolean isKeyboardShown;
    private IKeyboardChanged onKeyboardChanged;

    public IORelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public IORelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IORelativeLayout(Context context) {
        super(context);
    }

    public void setTopPoint(int topPoint) {
        this.topPoint = topPoint;
    }

    public void setBottomPoint(int bottomPoint) {
        this.bottomPoint = bottomPoint;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes over the gesture when disabled, or when a multi-touch gesture's primary pointer
        // lies outside the band topPoint..bottomPoint; single touches inside pass to children.
        return ev.getPointerCount() > 1 && (topPoint > ev.getY()
                || bottomPoint < ev.getY()) || !enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches this layout so nothing falls through to views behind
        // it.
        return true;
    }

    /**
     * Method used to enable/disable this layout touch. If this layout is hidden
     * also this method must be invoked with false value
     */
    public void setLayoutEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (onLayoutSizeChangedListener != null) {
            onLayoutSizeChangedListener.onLayoutSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A proposed height smaller than the current one is taken as the keyboard appearing and
        // a larger one as it going away; each callback fires only on a state change.
        int proposedheight = MeasureSpec.getSize(heightMeasureSpec);
        int actualHeight = getHeight();
        boolean isJustSet = false;
        if (actualHeight > proposedheight) {
            if (!isKeyboardShown && onKeyboardChanged != null) {
                isKeyboardShown = true;
                // This flag keeps a just-reported show from being undone as a hide in the same
                // pass.
                isJustSet = true;
                onKeyboardChanged.onKeyboardShown();
            }
        }
        if (actualHeight < proposedheight) {
            if (isKeyboardShown && onKeyboardChanged != null && !isJustSet) {
                isKeyboardShown = false;
                onKeyboardChanged.onKeyboardHidden();
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnLayoutSizeChangedListener(OnLayoutSizeChangedListener l) {
        onLayoutSizeChangedListener = l;
    }

    public interface OnLayoutSizeChangedListener {
        void onLayoutSizeChanged(int w, int h, int oldw, int oldh);
    }

    public void setOnKeyboardChanged(IKeyboardChanged l) {
        onKeyboardChanged = l;
    }

    public interface IKeyboardChanged {
        void onKeyboardShown();

        void onKeyboardHidden();
    }

}
