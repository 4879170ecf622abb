/*
 * A circular prize-wheel view that places one child view per sector around a shared center and
 * rotates the whole layout. Touch drags turn it directly, and a fast fling calls spin(). In the
 * default mode, spin() turns the wheel at full speed until setReward supplies a sector, then
 * decelerates so that sector ends under the top. Otherwise it makes a fixed number of turns and
 * stops. showReward and resetReward then animate the chosen sector's children. They rely on child
 * indices 0..15 being the sectors in order, as laid out by reloadItems when the adapter reports
 * data.
 */
package org.pelrirel.android.v6.custom.view.wheeloffortune;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.viewTreeObserver.ViewTreeObserverCompat;
import org.pelrirel.android.v6.util.MathUtil;
import org.pelrirel.android.v6.util.geometry.LineSegment;
import org.pelrirel.android.v6.util.geometry.Point;
import org.pelrirel.android.v6.util.geometry.ScreenGeometryUtil;

import static java.lang.Math.PI;
import static java.lang.Math.abs;
import static java.lang.Math.pow;
import static java.lang.Math.sin;
import static java.lang.Math.toDegrees;
import static java.lang.Math.toRadians;

public class RotaryWheelSelector extends FrameLayout {
    public static final int DIRECTION_CLOCKWISE = 1;
    public static final int DIRECTION_ANTICLOCKWISE = -1;
    /**
     * Marks "no result yet"; showReward and the final-spin check both treat any index outside
     * 0..numberOfSectors-1 as no result.
     */
    public static final int SECTOR_NONE = -1;
    public static final int DURATION_VIEW_FADE = 400;
    public static final int DURATION_REWARD_ANIM = 350;
    public static final int START_DELAY_REWARD_ANIM = 100;
    /**
     * Scale that resetReward returns the prize icon to; showReward scales it up to 1.
     */
    public static final float REWARD_SCALE_INITIAL = 0.65F;
    public static final float FULL_CIRCLE_DEGREES = 360.0F;

    /**
     * Minimum number of waiting turns before a received result can start the final spin, counted
     * by the repeat listener in spin().
     */
    private static final int INITIAL_NUMBER_OF_SPINS = 4;
    /**
     * Milliseconds per full turn while waiting for a result; the final spin derives its duration
     * from this too.
     */
    private static final int TIME_FOR_FULL_SPIN = 800;
    /**
     * Base duration for setSector (per full turn) and for fling-only spins (tripled to 6000 ms).
     */
    private static final int TIME_FOR_FULL_SPIN_SLOW = 2000;
    /**
     * Fling speed, in pixels per second, above which onFling starts a spin.
     */
    private static final int FLING_THRESHOLD_VELOCITY = 2000;

    static final int mCenterDrawableResId = R.drawable.wheel_of_fortune_center_overlay;
    public static final float WHEEL_BORDER_RATIO = 1.030F;

    static final int mSectorDrawableResId = R.drawable.wheel_of_fortune_sector_vertical;
    /**
     * Shared by every instance and reset in each constructor to (radius, radius / 3); showReward
     * uses its y as the icon target.
     */
    static PointF zoomPos;
    public static final int NUMBER_OF_SPINS_AFTER_RESULT = 3;
    /**
     * The height and width of the current sector drawable
     */
    private int mSectorLength;
    /**
     * Width of the sector bitmap. mSectorLength, the bitmap height, serves both as the wheel
     * radius and as the x and y of the wheel center in view coordinates.
     */
    private int mSectorWidth;

    private int mCenterSize;

    private ImageView pointer;

    private GestureDetector mGestureDetector;


    private final Paint mWheelBorderPaint;

    private TextView wheelCenter;

    private RotaryWheelSelectorListener listener;

    private Adapter adapter;
    /**
     * Fixed at 16; reloadItems requires the adapter count to match, and sectorAngRadians is
     * computed separately for the same 16.
     */
    private int numberOfSectors = 16;

    /**
     * Selects between the open-ended spin that waits for setReward (true) and the fixed fling spin
     * (false).
     */
    private boolean waitForResultOnSpin = true;

    /**
     * The number of spins when the wheel is flung without waiting for a result
     */
    private int numberOfSpinsOnFling = NUMBER_OF_SPINS_AFTER_RESULT;

    /**
     * Set by spin() and cleared when the final or fling animation ends; while true, touches are
     * ignored and setSector does nothing.
     */
    private boolean wheelSpinning = false;
    /**
     * Sector to land on and reward; written by setReward, cleared to SECTOR_NONE when a spin
     * starts.
     */
    private int resultSector = SECTOR_NONE;

    /**
     * Holds the infinite waiting animator so onDetachedFromWindow can cancel it.
     */
    private ObjectAnimator waitingSpin;

    /**
     * Icon Y saved by showReward so resetReward can move the icon back.
     */
    private float prizeIconInitialY;

    private int centerTextSize = 44;

    /**
     * One sector in radians (about 0.393) for 16 sectors, used for the pointer nudge during drags.
     */
    private float sectorAngRadians = (float) (2 * Math.PI / 16);

    private int centerTextColor;

    /**
     * Drag handler: each move rotates the wheel by the angle swept around the center since the
     * previous event. A move whose sign differs from both the previous computed step and the last
     * applied step is dropped, which filters single-event jitter against the drag direction.
     */
    private OnTouchListener mOnTouchListener = new OnTouchListener() {
        private Point startPoint;
        private float lastRotateBy = 0.0F;
        private float lastRealRotateBy = 0.0F;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true for every event keeps the gesture stream coming, even for touches
            // that are ignored here.
            if (!wheelSpinning && !touchInsideCenter(event)) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startPoint = new Point(event.getX(), event.getY());
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Point moveToPoint = new Point(event.getX(), event.getY());
                        if (startPoint == null) {
                            startPoint = moveToPoint;
                        }

                        // Negated because the angle difference and the view rotation use opposite
                        // senses.
                        float rotateBy = (float) -getAngleDifferenceFromTouchPath(startPoint, moveToPoint);

                        // Example: previous steps of +3 and +2, then a jitter of -1. Both ratios
                        // are negative, so -1 is skipped. If the next step is also -1,
                        // lastRotateBy is now -1, so it is applied.
                        if (lastRotateBy == 0.0F // first move after finger down - only the direction is known
                                || (lastRotateBy / rotateBy > 0.0F) // same direction as the previous move
                                || (lastRealRotateBy / rotateBy > 0.0F) // or same direction as the last applied rotation
                                ) {
                            float newRotation = getRotation() + rotateBy;
                            setRotation(newRotation);
                            lastRealRotateBy = rotateBy;

                            //moving the pointer in different control points
                            float wheelAngle = (float) abs(toRadians(newRotation)) + sectorAngRadians / 2;
                            // wheelAngle adds half a sector so that sector boundaries fall on
                            // multiples of sectorAngRadians. Near a boundary (remainder below 0.04
                            // or above 0.34), the pointer is tilted two sectors (45 degrees)
                            // against the drag; elsewhere it snaps back to 0.
                            float wheelPointerAngle = 0.0F;
                            if (wheelAngle % sectorAngRadians < 0.04 || wheelAngle % sectorAngRadians > 0.34) {
                                if (rotateBy > 0.0F) {
                                    wheelPointerAngle = -2 * sectorAngRadians;
                                } else {
                                    wheelPointerAngle = 2 * sectorAngRadians;
                                }
                            }
                            if (pointer != null)
                                pointer.setRotation((float) toDegrees(wheelPointerAngle));
                        }
                        // Updated even when the step was skipped, so a sustained reversal is
                        // accepted on its second event.
                        lastRotateBy = rotateBy;
                        // Angles are measured step by step from the last event, not from the
                        // finger-down point.
                        startPoint = moveToPoint;
                        break;
                    default:
                        break;
                }
                mGestureDetector.onTouchEvent(event); // flings are detected only while the wheel is idle and the touch is outside the center
            }
            return true;
        }
    };

    private GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // Uses the combined speed of both velocity components against the threshold; slower
            // flings are consumed without spinning.
            if (MathUtil.getRightTriangleSidePythagorean(velocityX, velocityY, true) > FLING_THRESHOLD_VELOCITY) {
                int dir;
                double touchAngleDifference = getAngleDifferenceFromTouchPath(e1, e2);
                if (touchAngleDifference > 0) {
                    dir = RotaryWheelSelector.DIRECTION_ANTICLOCKWISE;
                } else {
                    dir = RotaryWheelSelector.DIRECTION_CLOCKWISE;
                }
                // A swept angle over 180 degrees in magnitude means the path went the long way
                // around the reference, so the sign is reversed.
                if (abs(touchAngleDifference) > 180) {
                    dir *= -1;
                }
                spin(dir);
            }
            return true;
        }
    };

    private double getAngleDifferenceFromTouchPath(MotionEvent startEvent, MotionEvent endEvent) {
        return getAngleDifferenceFromTouchPath(new Point(startEvent.getX(), startEvent.getY()), new Point(endEvent.getX(), endEvent.getY()));
    }

    /**
     * Returns the signed angle, in degrees, between two touch points as seen from the wheel center
     * (mSectorLength, mSectorLength).
     */
    private double getAngleDifferenceFromTouchPath(Point startPoint, Point endPoint) {
        double startAngle = ScreenGeometryUtil.getDegreesBetweenPointsAndXAxis(
                startPoint.getX(), startPoint.getY(), mSectorLength, mSectorLength);
        double endAngle = ScreenGeometryUtil.getDegreesBetweenPointsAndXAxis(
                endPoint.getX(), endPoint.getY(), mSectorLength, mSectorLength);

        // Tests whether the path crosses the segment from the center to the right along the
        // horizontal, where the angle wraps around.
        boolean intersectsWithXAxis = ScreenGeometryUtil.doLinesIntersect(
                new LineSegment(
                        new Point(startPoint.getX(), startPoint.getY()),
                        new Point(endPoint.getX(), endPoint.getY())
                ), new LineSegment(
                        new Point(mSectorLength, mSectorLength),
                        new Point(mSectorLength * 2, mSectorLength)
                )
        );

        // On a crossing, the larger angle is shifted down a full turn. Example: start 350 and end
        // 10 become -10 and 10, giving 20 instead of -340.
        if (intersectsWithXAxis) {
            if (startAngle > endAngle) {
                startAngle -= FULL_CIRCLE_DEGREES;
            } else {
                endAngle -= FULL_CIRCLE_DEGREES;
            }
        }
        return endAngle - startAngle;
    }

    public RotaryWheelSelector(Context context) {
        this(context, null);
    }

    public RotaryWheelSelector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotaryWheelSelector(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The sector drawable fixes all geometry: its bitmap height becomes the radius. The cast
        // to BitmapDrawable below requires the resource to be a bitmap.
        Drawable sectorDrawable;
        try {
            sectorDrawable = context.getResources().getDrawable(mSectorDrawableResId);
        } catch (RuntimeException e) {
            throw new RuntimeException("You have to set a drawable resource for the sectorDrawable attribute!");
        }

        Bitmap sectorBitmap = ((BitmapDrawable) sectorDrawable).getBitmap();
        mSectorLength = sectorBitmap.getHeight();
        mSectorWidth = sectorBitmap.getWidth();

        mCenterSize = getResources().getDimensionPixelSize(R.dimen.wheel_circle_in_center_size);

        // Point one third of the radius down from the top along the vertical center line;
        // showReward moves the prize icon toward it.
        zoomPos = new PointF(mSectorLength, mSectorLength / 3F);

        mGestureDetector = new GestureDetector(context, mGestureListener);

        setOnTouchListener(mOnTouchListener);


        mWheelBorderPaint = new Paint();
        mWheelBorderPaint.setStyle(Paint.Style.STROKE);
        // Border stroke is 3% of the radius; for a 300 px radius, 300 * 0.03 = 9 px.
        final float strokeWidth = mSectorLength * (WHEEL_BORDER_RATIO - 1);
        mWheelBorderPaint.setStrokeWidth(strokeWidth);
        mWheelBorderPaint.setColor(getResources().getColor(R.color.ViewWindowBackground));

        pointerPivotY = getResources().getDimensionPixelOffset(R.dimen.wheel_pointer_pivot_y);


    }

    /**
     * True when the touch lies in a square of side mCenterSize centered on the wheel center; such
     * touches neither drag nor fling.
     */
    private boolean touchInsideCenter(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        return x > mSectorLength - mCenterSize / 2 && x < mSectorLength + mCenterSize / 2
                && y > mSectorLength - mCenterSize / 2 && y < mSectorLength + mCenterSize / 2;
    }


    public void setListener(RotaryWheelSelectorListener listener) {
        this.listener = listener;
    }

    /**
     * Starts a spin in the given direction (+1 clockwise, -1 anticlockwise). It marks the wheel
     * busy, clears any previous result and notifies the listener before any animation starts.
     */
    public void spin(final int direction) {
        wheelSpinning = true;
        resultSector = SECTOR_NONE;
        if (listener != null) {
            listener.onRotaryWheelSpin();
        }

        if (waitForResultOnSpin) {
            // first spin until result comes
            final ObjectAnimator rotation = ObjectAnimator.ofFloat(this, "rotation", getRotation(), getRotation() + direction * FULL_CIRCLE_DEGREES);
            // One linear full turn per 800 ms, repeated until a valid result arrives after enough
            // turns.
            rotation.setInterpolator(new LinearInterpolator());
            rotation.setRepeatCount(ValueAnimator.INFINITE);
            rotation.addListener(new AnimatorListenerAdapter() {
                // spins counts completed turns, starting from 1; executed ensures the final spin
                // is started only once.
                private int spins = 1;
                private boolean executed;

                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);

                    spins++;
                    // With no valid resultSector, nothing happens here and the infinite rotation
                    // simply continues, so the wheel waits as long as needed.
                    if (spins >= INITIAL_NUMBER_OF_SPINS
                            // if all spins are done but result comes late ==> keep spinning
                            && !executed
                            && resultSector >= 0 && resultSector < numberOfSectors) {
                        executed = true;
                        // Cancels the waiting rotation before the final animator takes over the
                        // same rotation property.
                        animation.cancel();

                        // Final target: finish the current turn to a multiple of 360, add the
                        // sector's rest angle, then add three more full turns. Example clockwise:
                        // from 1450, with sector 3 of 16, currentDegrees is 10 and offset is 350.
                        // 360 - 67.5 = 292.5, so the target is 1450 + 350 + 292.5 + 1080 = 3172.5,
                        // which is 292.5 mod 360.
                        float animateFrom = RotaryWheelSelector.this.getRotation();
                        float resultSectorRotation = 0;
                        if (direction == DIRECTION_CLOCKWISE) {
                            resultSectorRotation = FULL_CIRCLE_DEGREES - getRotationForSector(resultSector, numberOfSectors);
                        } else {
                            resultSectorRotation = -getRotationForSector(resultSector, numberOfSectors);
                        }

                        // we need to correct result to go clockwise (i.e. against rotation)
                        float currentDegrees = animateFrom % FULL_CIRCLE_DEGREES;
                        // Java's % keeps the sign of rotation, so a negative rotation needs the
                        // second branch. Example anticlockwise from -1450: currentDegrees is -10,
                        // offset is -350, and the target is -1450 - 350 - 67.5 - 1080 = -2947.5,
                        // which is equivalent to 292.5.
                        float offset = 0;
                        if (currentDegrees >= 0) {
                            if (direction == DIRECTION_CLOCKWISE)
                                offset = FULL_CIRCLE_DEGREES - currentDegrees;
                            else
                                offset = -currentDegrees;
                        } else {
                            if (direction == DIRECTION_CLOCKWISE)
                                offset = -currentDegrees;
                            else
                                offset = -(FULL_CIRCLE_DEGREES + currentDegrees);
                        }

                        float animateTo = animateFrom + offset + resultSectorRotation + direction * FULL_CIRCLE_DEGREES * NUMBER_OF_SPINS_AFTER_RESULT;
                        ObjectAnimator finalSpin = ObjectAnimator.ofFloat(RotaryWheelSelector.this, "rotation", animateFrom, animateTo);
                        finalSpin.setInterpolator(new DecelerateInterpolator(1.4F));
                        finalSpin.addListener(new AnimatorListenerAdapter() {

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);

                                RotaryWheelSelector.this.wheelSpinning = false;
                                // after the end of the last spin - display the reward animation
                                RotaryWheelSelector.this.showReward();
                            }
                        });

                        // duration should depend on how many spins are left
                        final int duration = (int) (abs(animateTo - animateFrom) / FULL_CIRCLE_DEGREES) * TIME_FOR_FULL_SPIN * 2;
                        // The cast truncates the number of turns before multiplying. For 1722.5
                        // degrees: 4 turns * 800 * 2 = 6400 ms.
                        finalSpin.setDuration(duration).start();

                        if (pointer != null) {
                            // The pointer settles one turn's time before the wheel, minus the fade
                            // time. For 6400 ms, the pointer animates for 6400 - 800 - 400 = 5200
                            // ms, then eases back to 0 over 400 ms.
                            final int pointerDur = duration - TIME_FOR_FULL_SPIN;
                            // The 1..50 values are not read; the animator only supplies frames
                            // whose timing follows its decelerate curve, and each frame advances x
                            // by 0.016.
                            ValueAnimator pointerAnimator = ValueAnimator.ofInt(1, 50);
                            pointerAnimator.setInterpolator(new DecelerateInterpolator(1.2F));
                            pointerAnimator.setDuration(pointerDur - RotaryWheelSelector.DURATION_VIEW_FADE).start();
                            final int dir = direction;
                            pointerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                float x = 0.0F;

                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    x += 0.016F;
                                    pointer.setRotation(-dir * getPointerAngle(x));
                                }
                            });
                            pointerAnimator.addListener(new AnimatorListenerAdapter() {

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    pointer.animate().rotation(0F).setDuration(RotaryWheelSelector.DURATION_VIEW_FADE);
                                }
                            });

                        }
                    }

                }
            });

            // fast spins while result has not yet come
            rotation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                // x rises by 0.016 per frame for 50 frames, then falls for 50 frames, sweeping
                // roughly between 0.02 and 0.8. This keeps the pointer swinging as long as the
                // wait lasts.
                float x = 0.02F;
                int c = 0;
                float step = 0.016F;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    c++;

                    if (c % 50 == 0) {
                        step = -step;
                    }
                    if (pointer != null)
                        pointer.setRotation(-direction * getPointerAngle(x += step));
                }
            });
            // Stored only after start(), so onDetachedFromWindow can stop this infinite animator;
            // the final spin is not kept in any field.
            rotation.setDuration(TIME_FOR_FULL_SPIN).start();
            waitingSpin = rotation;
        } else {
            // show several spinning rounds first and then stop
            ObjectAnimator rotation = ObjectAnimator.ofFloat(this, "rotation",
                    getRotation(),
                    getRotation() + numberOfSpinsOnFling * FULL_CIRCLE_DEGREES * direction);
            rotation.setInterpolator(new DecelerateInterpolator(1.1F));

            // No result is shown in this mode; the wheelSpinning flag is cleared when the spin
            // ends, so touches are accepted again afterwards.
            rotation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    wheelSpinning = false;
                }
            });
            // numberOfSpinsOnFling full turns decelerating over 3 * 2000 = 6000 ms, regardless of
            // the turn count.
            rotation.setDuration(3 * TIME_FOR_FULL_SPIN_SLOW).start();
        }


    }

    @Override
    public void setRotation(float rotation) {
        // Every rotation path (drags, ObjectAnimator through the "rotation" property, direct
        // calls) passes through here, so the center text stays upright.
        super.setRotation(rotation);

        // wheelCenter exists only after reloadItems has run. Before an adapter has reported data
        // only the wheel itself is rotated.
        if (wheelCenter != null)
            wheelCenter.setRotation(-rotation);//so the text does not spin
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling the waiting spin also clears wheelSpinning so the wheel accepts input if it
        // is attached again; waitingSpin is dropped in every case.
        if (waitingSpin != null && waitingSpin.isRunning()) {
            waitingSpin.cancel();
            wheelSpinning = false;
        }
        waitingSpin = null;
        super.onDetachedFromWindow();
    }

    public void setSector(final int targetSector) {
        if (!wheelSpinning) {
            // we need to correct result to zero - i.e. sector 0 (against rotation)
            float rotateTo = FULL_CIRCLE_DEGREES - getRotationForSector(targetSector, numberOfSectors);
            // Rest angle for a sector, matching the final spin. Example: sector 3 gives 360 - 67.5
            // = 292.5.
            rotateTo %= FULL_CIRCLE_DEGREES;
            float currentRotationFloor = (getRotation() % FULL_CIRCLE_DEGREES);
            // % keeps the sign of the current rotation, so a negative rotation compares as a
            // negative angle here.
            if (currentRotationFloor != rotateTo) {
                final float rotateBy;
                rotateBy = rotateTo - currentRotationFloor;

                float adjustedRotateBy = rotateBy;
                // Chooses the shorter way around. Example: from 10 to 292.5, rotateBy is 282.5,
                // which becomes -77.5. The duration is 2000 * 77.5 / 360 = 430 ms.
                if (rotateBy > 180F) {
                    adjustedRotateBy = rotateBy - FULL_CIRCLE_DEGREES;
                } else if (rotateBy < -180F) {
                    adjustedRotateBy = rotateBy + FULL_CIRCLE_DEGREES;
                }

                // Duration scales with the angle actually turned, so a half turn takes 1000 ms.
                int duration = (int) (TIME_FOR_FULL_SPIN_SLOW * abs(adjustedRotateBy) / FULL_CIRCLE_DEGREES);
                animate().setListener(null).rotationBy(adjustedRotateBy).setDuration(duration)
                        .setInterpolator(new DecelerateInterpolator(1.1F));
                wheelCenter.animate().setListener(null).rotationBy(-adjustedRotateBy).setDuration(duration).setInterpolator(new DecelerateInterpolator(1.1F));
            }
        }

    }


    public void setReward(int targetSector) {
        // Only records the result; a waiting spin polls this field on each repeat, and showReward
        // reads it later.
        resultSector = targetSector;
    }

    public void showReward() {
        // Does nothing without a valid result, for example after a fling-only spin, which clears
        // resultSector and never sets it.
        if (resultSector < 0 || resultSector >= numberOfSectors)
            return;

        // Child index equals sector index, as laid out by reloadItems. Neighbours wrap around: for
        // sector 0 they are 15 and 1, and for sector 15 they are 14 and 0.
        final View item = getChildAt(resultSector);
        int previousItem;
        int nextItem;
        if (resultSector == 0) {
            previousItem = numberOfSectors - 1;
        } else {
            previousItem = resultSector - 1;
        }

        if (resultSector == numberOfSectors - 1) {
            nextItem = 0;
        } else {
            nextItem = resultSector + 1;
        }

        final View tv = item.findViewById(R.id.tv_wheel_prize_amount);

        // fade previous and next sectors
        getChildAt(previousItem).animate().setStartDelay(0L).alpha(0F).setInterpolator(new DecelerateInterpolator()).setDuration(DURATION_VIEW_FADE).start();
        getChildAt(nextItem).animate().setStartDelay(0L).alpha(0F).setInterpolator(new DecelerateInterpolator()).setDuration(DURATION_VIEW_FADE).start();
        tv.animate().setStartDelay(0L).alpha(0F).setInterpolator(new DecelerateInterpolator()).
                setListener(null).setDuration(DURATION_VIEW_FADE).start();

        // animate wheel prize icon: scale to max size and move towards the center of the wheel
        View icon = item.findViewById(R.id.iv_wheel_prize_icon);
        // Current Y is saved before moving, so resetReward can restore it.
        prizeIconInitialY = icon.getY();
        // Puts the icon's top three quarters of its height above zoomPos.y.
        float iconToY = zoomPos.y - (icon.getHeight() * 0.75F);

        // The listener learns the result only after the icon animation ends, 100 ms delay plus 350
        // ms duration after this call.
        icon.animate().setDuration(DURATION_REWARD_ANIM).setStartDelay(START_DELAY_REWARD_ANIM).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (RotaryWheelSelector.this.listener != null) {
                    RotaryWheelSelector.this.listener.onRotaryWheelResult(resultSector);
                }
            }
        }).y(iconToY).scaleX(1F).scaleY(1F).start();

    }

    public int getSectorLength() {
        return mSectorLength;
    }

    private float getPointerAngle(float x) {
        // Angle in degrees: 43 - (0.88x)^2 plus (2 + 8x) * |sin(2πx)|. The pow(x / 30, 0) factor
        // equals 1. Example: x = 0.25 gives 42.95 + 4 * 1 = 46.95.
        double offset = -pow(0.88 * x, 2) + 43;
        double amplitude = 2F + 8 * x;
        double osscilation = sin(2 * PI * x * (1 / pow(x / 30F, 0)));

        double toRadians = Math.toRadians(offset + amplitude * Math.abs(osscilation));
        return (float) toDegrees(toRadians);
    }

    private static float getRotationForSector(int rSector, int numberOfSegments) {
        // Angle of a sector's center from sector 0. With 16 sectors, each step is 22.5 degrees, so
        // sector 3 is at 67.5.
        return FULL_CIRCLE_DEGREES / numberOfSegments * rSector;
    }

    public void setWaitForResultOnSpin(boolean waitForResultOnSpin) {
        this.waitForResultOnSpin = waitForResultOnSpin;
    }


    /**
     * This method has effect only if waitForResultOnSpin is false
     *
     * @param numberOfSpins number of full spins made when the wheel is flung
     */
    public void setMinimumSpinsOnFling(int numberOfSpins) {
        // The turn count is used as given; there is no lower bound here.
        numberOfSpinsOnFling = numberOfSpins;
    }


    public void setCenterText(String text) {
        if (wheelCenter != null) {
            wheelCenter.setText(text);
        }
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        // Items load only when the adapter notifies a change or invalidation, not at registration.
        // Each call registers one more observer on the adapter passed in.
        this.adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                reloadItems();
            }

            @Override
            public void onInvalidated() {
                super.onInvalidated();
                reloadItems();
            }
        });
    }

    public void setPointer(ImageView pointer) {
        this.pointer = pointer;
        // Pivot is reapplied after every layout pass, so it follows size changes. It sits at the
        // horizontal middle and a fixed dimension down from the top.
        final ViewTreeObserverCompat vto = new ViewTreeObserverCompat(pointer.getViewTreeObserver());
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                RotaryWheelSelector.this.pointer.setPivotX(RotaryWheelSelector.this.pointer.getWidth() / 2);
                RotaryWheelSelector.this.pointer.setPivotY(pointerPivotY);

            }
        });
    }

    private final int pointerPivotY;

    public boolean isSpinning() {
        return wheelSpinning;
    }

    private void reloadItems() {
        // Any count other than 16 throws, since the layout math and neighbour lookups assume
        // exactly numberOfSectors children before the center view.
        if (adapter.getCount() != numberOfSectors) {
            throw new RuntimeException("Adapter count is not equal to the number of sectors on the wheel");
        }
        for (int i = 0; i < numberOfSectors; i++) {
            View convertView = getChildAt(i);
            View view = adapter.getView(i, convertView, this);
            // When the adapter reuses convertView, the existing child keeps its position and
            // rotation. Otherwise the new view replaces the child at the same index.
            if (!view.equals(convertView)) {
                if (convertView != null) {
                    removeViewAt(i);
                }
                addView(view, i, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                // Places the view's bottom-center pivot on the wheel center (mSectorLength,
                // mSectorLength), then rotates it about that point to its sector angle.
                view.setX(mSectorLength - mSectorWidth / 2);
                view.setY(0);
                view.setPivotX(mSectorWidth / 2);
                view.setPivotY(mSectorLength);
                view.setRotation(getRotationForSector(i, numberOfSectors));
            }
        }

        // The center text view is created once and added at index numberOfSectors. This keeps
        // indices 0..15 for sectors and draws the center above them.
        if (wheelCenter == null) {
            wheelCenter = new TextView(getContext());
            wheelCenter.setTextSize(TypedValue.COMPLEX_UNIT_SP, centerTextSize);
            wheelCenter.setBackgroundResource(mCenterDrawableResId);

            centerTextColor = getResources().getColor(R.color.TextColorLightTheme);
            wheelCenter.setTextColor(centerTextColor);
            wheelCenter.setTypeface(wheelCenter.getTypeface(), Typeface.BOLD);
            wheelCenter.setGravity(Gravity.CENTER);
            // Starts counter-rotated to match the wheel's current angle, as setRotation does
            // afterward.
            wheelCenter.setRotation(-getRotation());

            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            int centerIndex = numberOfSectors;
            addView(wheelCenter, centerIndex, params);
        }
    }

    public void resetReward(Animator.AnimatorListener listener, int delay) {
        // Undoes showReward: neighbours and the amount text fade back in 50 ms after the icon
        // starts moving back.
        if (resultSector < 0)
            return;

        final View item = getChildAt(resultSector);
        int previousItem;
        int nextItem;
        if (resultSector == 0) {
            previousItem = numberOfSectors - 1;
        } else {
            previousItem = resultSector - 1;
        }

        if (resultSector == numberOfSectors - 1) {
            nextItem = 0;
        } else {
            nextItem = resultSector + 1;
        }

        final View tv = item.findViewById(R.id.tv_wheel_prize_amount);

        // The caller's listener is attached to the text fade, so it fires once the reward view has
        // faded back in.
        int delayFade = delay + 50;
        // fade in previous and next sectors
        getChildAt(previousItem).animate().alpha(1F).setStartDelay(delayFade).setInterpolator(new AccelerateInterpolator()).setDuration(DURATION_VIEW_FADE).start();
        getChildAt(nextItem).animate().alpha(1F).setStartDelay(delayFade).setInterpolator(new AccelerateInterpolator()).setDuration(DURATION_VIEW_FADE).start();
        tv.animate().alpha(1F).setStartDelay(delayFade).
                setListener(listener).setInterpolator(new AccelerateInterpolator()).
                setDuration(DURATION_VIEW_FADE).start();

        // return wheel prize icon to its initial size and position
        View icon = item.findViewById(R.id.iv_wheel_prize_icon);

        // Moves the icon back to the Y saved by the last showReward and to REWARD_SCALE_INITIAL;
        // clears the result listener left by showReward.
        icon.animate().setStartDelay(delay).setDuration(DURATION_REWARD_ANIM)
                .setListener(null).y(prizeIconInitialY).scaleX(REWARD_SCALE_INITIAL).scaleY(REWARD_SCALE_INITIAL).start();

    }

    /**
     * Callbacks for a spin's start and for the reward reveal after showReward's icon animation.
     */
    public interface RotaryWheelSelectorListener {
        void onRotaryWheelResult(int resultSector);

        void onRotaryWheelSpin();
    }


}
