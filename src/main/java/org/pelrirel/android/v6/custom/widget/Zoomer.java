/*
 * Computes zoom limits for an isometric map from the real display size, the map size and
 * optionally the screen density, then clamps requested zoom values to those limits. The
 * constructor builds a ScaleInfo through getScaleInfoByDevice and derives the normal, minimum and
 * maximum zoom from it in setZoom. Each zoom call stores the requested value, updates the bounce
 * flags, clamps it and notifies the listener. Changing the scale corrector re-derives every limit
 * and resets the current zoom to normal.
 */
package org.pelrirel.android.v6.custom.widget;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import java.lang.reflect.Method;

import org.pelrirel.android.v6.custom.view.isometricMap.IsometricMapView;

public class Zoomer {

    /**
     * When true, getCurrZoom and the listener report 1 instead of the stored zoom, while zoom
     * still updates and clamps the stored value.
     */
    private boolean isStatic = false;

    private float mNormalZoom;
    private float mMaxZoomOut;
    private float mMaxZoomIn;
    private float mCurrentZoom;

    private boolean zoomEnabled = true;

    /**
     * Fraction of each limit that forms the bounce band; with 0.08 and a maximum zoom-in of 2.0,
     * bounceZoomIn is 1.84.
     */
    private float bounceScale = 0.08f;
    private float bounceZoomIn;
    private float bounceZoomOut;
    private boolean isBounceZoomIn;
    private boolean isBounceZoomOut;
    private boolean bounceZoomEnabled = true;

    private ScaleInfo mScaleInfo;
    private float scaleFactorCorrector;
    private OnZoomFinishedListener onZoomFinishedListener;

    /**
     * Holds the three raw zoom factors before the corrector is subtracted; zoomOutFactor is the
     * fit-to-screen scale in every case.
     */
    private class ScaleInfo {
        public static final int NODPI_SCALE_INFO = 0;
        public static final int MDPI_SCALE_INFO = 1;
        public static final int HDPI_SCALE_INFO = 2;
        public static final int XHDPI_SCALE_INFO = 3;

        private float zoomOutFactor;
        private float normalFactor;
        private float zoomInFactor;

        private ScaleInfo(int densityCase, float scaleFactor,
                float normalScaleFactor, float zoomInScaleFactor) {
            // With no density case (NODPI) all three factors equal scaleFactor, so zooming cannot
            // move away from normal; the three density cases compute the factors the same way.
            switch (densityCase) {
            case NODPI_SCALE_INFO:
                zoomOutFactor = scaleFactor;
                normalFactor = scaleFactor;
                zoomInFactor = scaleFactor;
                break;
            case MDPI_SCALE_INFO:
                zoomOutFactor = scaleFactor;
                normalFactor = scaleFactor * normalScaleFactor;
                zoomInFactor = scaleFactor * zoomInScaleFactor;
                break;
            case HDPI_SCALE_INFO:
                zoomOutFactor = scaleFactor;
                normalFactor = scaleFactor * normalScaleFactor;
                zoomInFactor = scaleFactor * zoomInScaleFactor;
                break;
            case XHDPI_SCALE_INFO:
                zoomOutFactor = scaleFactor;
                normalFactor = scaleFactor * normalScaleFactor;
                zoomInFactor = scaleFactor * zoomInScaleFactor;
                break;
            }
        }
    }

    public interface OnZoomFinishedListener {
        void onZoomFinished(float zoom);
    }

    public Zoomer(IsometricMapView<?, ?> view, float mapWidth, float mapHeight,
            boolean setByDensity, float topAndBottomBarHeight,
            float normalScaleFactor, float zoomInScaleFactor) {
        mScaleInfo = getScaleInfoByDevice(view, mapWidth, mapHeight,
                setByDensity, topAndBottomBarHeight, normalScaleFactor,
                zoomInScaleFactor);
        // Must be zero before setZoom so the first limits come straight from ScaleInfo.
        scaleFactorCorrector = 0;
        setZoom();
    }

    public float getmNormalZoom() {
        return mNormalZoom;
    }

    public float getmMaxZoomOut() {
        return mMaxZoomOut;
    }

    public float getmMaxZoomIn() {
        return mMaxZoomIn;
    }

    public void setmCurrentZoom(float zoom) {
        mCurrentZoom = zoom;
    }

    public boolean isBounceZoomEnabled() {
        return bounceZoomEnabled;
    }

    public void setBounceZoomEnabled(boolean bounceZoomEnabled) {
        this.bounceZoomEnabled = bounceZoomEnabled;
    }

    /**
     * Stored as v - 1 and subtracted from every factor: v = 1.5 gives 0.5, so a normal factor of
     * 2.0 becomes a normal zoom of 1.5.
     */
    public void setScaleFactorCorrector(float v) {
        scaleFactorCorrector = v - 1f;
        setZoom();
    }

    /**
     * Recomputes all limits and the bounce band, and discards any zoom the user had set by
     * resetting it to normal.
     */
    private void setZoom() {
        mNormalZoom = mScaleInfo.normalFactor - scaleFactorCorrector;
        mMaxZoomOut = mScaleInfo.zoomOutFactor - scaleFactorCorrector;
        mMaxZoomIn = mScaleInfo.zoomInFactor - scaleFactorCorrector;
        mCurrentZoom = mNormalZoom;
        setBounceZoom();
    }

    private void setBounceZoom() {
        bounceZoomIn = mMaxZoomIn - bounceScale * mMaxZoomIn;
        bounceZoomOut = mMaxZoomOut + bounceScale * mMaxZoomOut;
    }

    /**
     * Ignored entirely while zoom is disabled, and then no listener fires. Bounce flags are
     * checked on the raw requested value before clamping, so a value past a limit still sets them.
     */
    public void zoom(float v) {
        if (zoomEnabled) {
            mCurrentZoom = v;
            if (bounceZoomEnabled) {
                checkBounceZoom();
            }
            // Clamping to the zoom-out limit first and the zoom-in limit second means the zoom-in
            // limit wins if it is ever below the zoom-out limit.
            if (mCurrentZoom < mMaxZoomOut) {
                mCurrentZoom = mMaxZoomOut;
            }
            if (mCurrentZoom > mMaxZoomIn) {
                mCurrentZoom = mMaxZoomIn;
            }
            fireOnZoomFinished();
        }
    }

    public float getCurrZoom() {
        return isStatic ? 1f : mCurrentZoom;
    }

    /**
     * Requires the view's context to be an Activity, since it is cast twice to read the requested
     * orientation and the window manager.
     */
    private ScaleInfo getScaleInfoByDevice(IsometricMapView<?, ?> view,
            float mapWidth, float mapHeight, boolean setByDensity,
            float topAndBottomBarHeight, float normalScaleFactor,
            float zoomInScaleFactor) {
        int configOrientation = view.getResources().getConfiguration().orientation;
        int activityOrientation = ((Activity) view.getContext())
                .getRequestedOrientation();
        boolean configOrientationPortrait = configOrientation == Configuration.ORIENTATION_PORTRAIT;
        boolean activityOrientationPortrait = activityOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || activityOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                || activityOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                || activityOrientation == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT;
        boolean configOrientationLand = configOrientation == Configuration.ORIENTATION_LANDSCAPE;
        boolean activityOrientationLand = activityOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || activityOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                || activityOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || activityOrientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;

        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        Activity viewActivity = (Activity) view.getContext();
        Display display = viewActivity.getWindowManager().getDefaultDisplay();

        int displayRealWidth;
        int displayRealHeight;

        // From API 17, getRealMetrics gives the full panel size, including system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics realMetrics = new DisplayMetrics();
            display.getRealMetrics(realMetrics);
            displayRealWidth = realMetrics.widthPixels;
            displayRealHeight = realMetrics.heightPixels;

        } else {
            // Before API 17 the raw size is read by reflection; any failure falls back to getWidth
            // and getHeight, which exclude system decorations, and logs an error.
            Method mGetRawH;
            Method mGetRawW;
            try {
                mGetRawH = Display.class.getMethod("getRawHeight");
                mGetRawW = Display.class.getMethod("getRawWidth");
                displayRealWidth = (Integer) mGetRawW.invoke(display);
                displayRealHeight = (Integer) mGetRawH.invoke(display);
            } catch (Exception e) {
                displayRealWidth = display.getWidth();
                displayRealHeight = display.getHeight();
                Log.e("Display Info",
                        "Couldn't use reflection to get the real display metrics.");
            }
        }

        // When the current configuration and the orientation the activity asks for disagree, width
        // and height are taken swapped from the resource metrics, so the scale matches the
        // orientation the activity will end up in.
        if ((configOrientationLand && activityOrientationPortrait)
                || (configOrientationPortrait && activityOrientationLand)) {
            displayRealWidth = metrics.heightPixels;
            displayRealHeight = metrics.widthPixels;
        }

        // Display pixels per map unit along each axis.
        float mapToDisplayRatioWidth = displayRealWidth / mapWidth;
        float mapToDisplayRatioHeight = displayRealHeight / mapHeight;
        float scaleFactor;

        // Fits the axis with the larger ratio: for a 1080x1920 display, a 1000x1000 map and a 120
        // px bar height, 1.08 < 1.92, so the scale is (1920 - 120) / 1000 = 1.8. Only the height
        // branch subtracts the bar height.
        if (mapToDisplayRatioWidth > mapToDisplayRatioHeight)
            scaleFactor = displayRealWidth / mapWidth;
        else
            scaleFactor = (displayRealHeight - topAndBottomBarHeight)
                    / mapHeight;

        // Density buckets: up to DENSITY_MEDIUM is MDPI, up to DENSITY_HIGH is HDPI, anything
        // above is XHDPI; without setByDensity the NODPI case is used.
        return !setByDensity ? new ScaleInfo(ScaleInfo.NODPI_SCALE_INFO,
                scaleFactor, normalScaleFactor, zoomInScaleFactor)
                : metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM ? new ScaleInfo(
                        ScaleInfo.MDPI_SCALE_INFO, scaleFactor,
                        normalScaleFactor, zoomInScaleFactor)
                        : metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM
                                && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH ? new ScaleInfo(
                                ScaleInfo.HDPI_SCALE_INFO, scaleFactor,
                                normalScaleFactor, zoomInScaleFactor)
                                : metrics.densityDpi > DisplayMetrics.DENSITY_HIGH ? new ScaleInfo(
                                        ScaleInfo.XHDPI_SCALE_INFO,
                                        scaleFactor, normalScaleFactor,
                                        zoomInScaleFactor)
                                        : null;
    }

    /**
     * Reports getCurrZoom, so a static zoomer always passes 1 to the listener.
     */
    private void fireOnZoomFinished() {

        if (onZoomFinishedListener != null) {
            onZoomFinishedListener.onZoomFinished(getCurrZoom());
        }
    }

    public void setZoomEnabled(boolean enabled) {
        zoomEnabled = enabled;
    }

    public boolean isEnabled() {
        return zoomEnabled;
    }

    /**
     * isBounceZoomIn is set once the zoom drops below the band just above the zoom-out limit, and
     * cleared once it rises back above it. isBounceZoomOut does the same for the band just below
     * the zoom-in limit.
     */
    private void checkBounceZoom() {
        if (mCurrentZoom < bounceZoomOut) {
            isBounceZoomIn = true;
        }
        if (mCurrentZoom > bounceZoomIn) {
            isBounceZoomOut = true;
        }
        if (isBounceZoomIn && mCurrentZoom > bounceZoomOut) {
            isBounceZoomIn = false;
        }
        if (isBounceZoomOut && mCurrentZoom < bounceZoomIn) {
            isBounceZoomOut = false;
        }
    }

    public boolean isBounceZoomIn() {
        return isBounceZoomIn;
    }

    public boolean isBounceZoomOut() {
        return isBounceZoomOut;
    }

    public void setOnZoomFinishedListener(OnZoomFinishedListener listener) {
        onZoomFinishedListener = listener;
    }

    public boolean isStatic() {
        return isStatic;
    }

    public void setStatic(boolean isStatic) {
        this.isStatic = isStatic;
    }

}
