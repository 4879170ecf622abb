/*
 * Draws a circular magnifying lens over the wheel with a gold ring around it. The bitmap passed to
 * setWheelBitmap is painted through a BitmapShader whose matrix is scaled about
 * RotaryWheelSelector.zoomPos. The view sizes itself to a square twice the sector bitmap's height
 * after its first layout. On the first draw after being hidden, a ValueAnimator grows the lens
 * radius from 0 to half a sector and the zoom from 1 to MATRIX_SCALE_MAX, invalidating on each
 * frame. dispatchDraw and the animator communicate only through matrixScale, mZoomRadius and the
 * three boolean flags.
 */
package org.pelrirel.android.v6.custom.view.wheeloffortune;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.UIUtils;

public class WheelPrizeMagnifier extends View {
	public static final int DURATION_ZOOM_ANIM = 400;
	/**
	 * The border circle is 2.5% wider than the lens, so a lens of radius 100 px shows a 2.5 px
	 * gold ring.
	 */
	private static final float ZOOM_BORDER_RATIO = 1.025F;
	private static final float MATRIX_SCALE_MAX = 1.6F;
	private final int zoomMarginTop;
	private final int wheelMarginTop;
	/**
	 * Height in pixels of the vertical sector drawable; it sets both the view's side (twice this)
	 * and the final lens radius (half this).
	 */
	private final int sectorLength;

	private Bitmap mZoomBitmap;

	private final Paint mZoomBorderPaint;

	private Paint mZoomPaint;
	private Matrix mZoomMatrix;
	private Shader mZoomShader;

	private float mZoomRadius = 0.0F;
	private ValueAnimator zoomAnimation;
	/**
	 * True at start and after every hide, so the next draw that has a bitmap replays the grow
	 * animation.
	 */
	private boolean animateAppearance = true;
	private float matrixScale = 1F;
	/**
	 * While true, each draw multiplies the current matrixScale onto the shader matrix.
	 */
	private boolean needsScaling = true;
	/**
	 * Set by setWheelBitmap; tells the next draw to rebuild the shader from the new bitmap.
	 */
	private boolean bitmapChanged;

	public WheelPrizeMagnifier(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		zoomMarginTop = context.getResources().getDimensionPixelOffset(R.dimen.wheel_of_fortune_wheel_magnifier_margin_top);
		wheelMarginTop = context.getResources().getDimensionPixelOffset(R.dimen.wheel_of_fortune_wheel_margin_top);

		Drawable sectorDrawable = context.getResources().getDrawable(R.drawable.wheel_of_fortune_sector_vertical);
		// The drawable must be a BitmapDrawable, or this cast throws ClassCastException.
		Bitmap sectorBitmap = ((BitmapDrawable) sectorDrawable).getBitmap();
		sectorLength = sectorBitmap.getHeight();

		// Runs once after layout and forces a square of twice the sector height, so a 120 px
		// sector gives a 240×240 view.
		UIUtils.addOneTimeOnGlobalLayoutListener(this, new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			@SuppressWarnings("deprecation")
			public void onGlobalLayout() {
				final int viewHeight = sectorLength * 2;
				final int viewWidth = sectorLength * 2;
				getLayoutParams().height = viewHeight;
				getLayoutParams().width = viewWidth;
				setLayoutParams(getLayoutParams());
			}
		});

		mZoomPaint = new Paint();
		mZoomMatrix = new Matrix();

		mZoomBorderPaint = new Paint();
		mZoomBorderPaint.setStyle(Paint.Style.FILL);
		mZoomBorderPaint.setColor(getResources().getColor(R.color.ViewBorderGold));
	}

	public WheelPrizeMagnifier(Context context) {
		this(context, null);
	}

	public WheelPrizeMagnifier(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Nothing is invalidated here; the new bitmap is picked up on the next draw.
	 */
	public void setWheelBitmap(Bitmap wheelBitmap) {
		mZoomBitmap = wheelBitmap;
		bitmapChanged = true;
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Hiding re-arms the appearance animation. VISIBLE leaves the flag as it is.
		if (visibility == View.INVISIBLE || visibility == View.GONE) {
			animateAppearance = true;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mZoomBitmap != null) {
			if (bitmapChanged) {
				// CLAMP extends edge pixels beyond the bitmap, and the matrix is reset so scaling
				// applied to an earlier bitmap is not inherited.
				mZoomShader = new BitmapShader(mZoomBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
				mZoomPaint.setShader(mZoomShader);
				mZoomMatrix.reset();
				mZoomShader.setLocalMatrix(mZoomMatrix);
				needsScaling = true;
			}

			// The animation is started from drawing. Radius 0 and scale 1 make the first frame
			// show an empty lens before it grows.
			if (animateAppearance) {
				animateAppearance = false;
				mZoomRadius = 0;
				matrixScale = 1F;
				needsScaling = true;

				PropertyValuesHolder scaleP = PropertyValuesHolder.ofFloat("scale", 1F, MATRIX_SCALE_MAX);
				PropertyValuesHolder radiousP = PropertyValuesHolder.ofFloat("radius", 0F, sectorLength / 2F);

				zoomAnimation = ValueAnimator.ofPropertyValuesHolder(scaleP, radiousP);
				zoomAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						// Values are fetched by the holder names "scale" and "radius", which must
						// match the PropertyValuesHolder names above.
						matrixScale = (Float) animation.getAnimatedValue("scale");
						mZoomRadius = (Float) animation.getAnimatedValue("radius");
						invalidate();
					}
				});
				// The overshoot interpolator pushes both values briefly past their end values
				// before settling, so scale can exceed MATRIX_SCALE_MAX mid-animation.
				zoomAnimation.setInterpolator(new OvershootInterpolator());
				zoomAnimation.setDuration(DURATION_ZOOM_ANIM).start();
			}

			if (needsScaling) {
				// postScale builds on the existing matrix, which is not reset between frames. For
				// example, frames at 1.2 and then 1.4 leave a combined factor of 1.68.
				mZoomMatrix.postScale(matrixScale, matrixScale, RotaryWheelSelector.zoomPos.x, RotaryWheelSelector.zoomPos.y + zoomMarginTop);
				mZoomShader.setLocalMatrix(mZoomMatrix);

				// Scaling stops on the first frame whose value reaches 1.6. With overshoot, that
				// happens before the animation ends.
				if (matrixScale >= MATRIX_SCALE_MAX) {
					needsScaling = false;
				}
			}
			drawZoom(canvas);
		}
	}

	private void drawZoom(Canvas canvas) {
		// The ring is drawn first and the lens over it, both centred on zoomPos shifted down by
		// the same dimension WheelOfFortune uses as the wheel's top margin.
		canvas.drawCircle(RotaryWheelSelector.zoomPos.x, RotaryWheelSelector.zoomPos.y + wheelMarginTop, mZoomRadius * ZOOM_BORDER_RATIO, mZoomBorderPaint);
		canvas.drawCircle(RotaryWheelSelector.zoomPos.x, RotaryWheelSelector.zoomPos.y + wheelMarginTop, mZoomRadius, mZoomPaint);
	}
}
