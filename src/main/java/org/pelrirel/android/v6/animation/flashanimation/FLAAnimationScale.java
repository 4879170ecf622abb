package org.pelrirel.android.v6.animation.flashanimation;

/**
 * Integer codes for how the animation is fitted into the drawing area.
 */
public class FLAAnimationScale {

    public static final int ScaleToFit = 0;

    /**
     * the "safe zone" -- will display the maximum area possible without crop or stretching of the original image.
     */
    public static final int AspectFitWidthTop = 1;
    public static final int AspectFitWidthCenter = 2;
    public static final int AspectFitWidthBottom = 3;
    public static final int AspectFitHeightLeft = 4;
    public static final int AspectFitHeightCenter = 5;
    public static final int AspectFitHeightRight = 6;
}
