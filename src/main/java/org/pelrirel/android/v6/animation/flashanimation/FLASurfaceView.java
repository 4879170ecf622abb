package org.pelrirel.android.v6.animation.flashanimation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;

/**
 * This class provides the base functionality of a FLA file. It is able to scale
 * and draw bitmap components.
 */
public class FLASurfaceView extends SurfaceView implements FLAView,
		DrawCallback {

	/**
	 * The bitmap animations.
	 */
	private ArrayList<FLAAnimationElement> bitmapAnimations;
	/**
	 * The root FLAAnimation
	 */
	private FLAAnimationElement animationRoot;
	/**
	 * The original width that this movie clip was drawn in the Flash IDE.
	 */
	private float originalWidth;
	/**
	 * The original height that this movie clip was drawn in the Flash IDE.
	 */
	private float originalHeight;
	/**
	 * The original X coordinate of this movie clip.
	 */
	private float originalPositionX;
	/**
	 * The original Y coordinate of this movie clip.
	 */
	private float originalPositionY;
	/**
	 * The current width of this movie clip.
	 */
	private float currentWidth;
	/**
	 * The current height of this movie clip.
	 */
	private float currentHeight;
	/**
	 * The current scaling mode of this movie clip
	 */
	private int currentScalingMode;
	/**
	 * The current X scale factor for the rendering process.
	 */
	private float currentScaleX;
	/**
	 * The current Y scale factor for the rendering process.
	 */
	private float currentScaleY;
	/**
	 * Signifies whether drawing is clipped to the original bounds.
	 */
	private boolean shouldMask;
	/**
	 * Paint used for drawing bitmaps.
	 */
	private Paint bitmapPaint;
	/**
	 * Signifies animation looping.
	 */
	private boolean shouldLoop;
	/**
	 * The frame rate of this animation.
	 */
	private int frameRate;
	/**
	 * Signifies the frame to start playing at upon loop.
	 */
	private int loopStartFrame;
	/**
	 * Thread used for the drawing loop.
	 */
	private FLAAbstractThread updateLoopThread;
	/**
	 * The onFlaViewListener
	 */
	private OnFlaViewListener onFlaViewListener;
	/**
	 * The X offset caused by alignment mode when scaling.
	 */
	private float alignmentOffsetX;
	/**
	 * The Y offset caused by alignment mode when scaling.
	 */
	private float alignmentOffsetY;
	/**
	 * The map containing bitmap overrides.
	 */
	private Map<String, String> bitmapOverrides;

	/**
	 * Constructor for initializing the view
	 * 
	 * @param bitmapAnimations
	 *            - the list of the bitmap animations contained in the movie
	 * @param animationRoot
	 *            - the root of the animation
	 * @param originalWidth
	 *            - the original width of the movie, set in flash
	 * @param originalHeight
	 *            - the original height of the movie, set in flash
	 * @param positionX
	 *            - the position on the X axis
	 * @param positionY
	 *            - the position on the Y axis
	 * @param targetWidth
	 *            - the desired scaled width of the movie on screen
	 * @param targetHeight
	 *            - the desired scaled height of the movie on screen
	 * @param scalingMode
	 *            - the alignment mode to use while scaling
	 * @param shouldLoop
	 *            - should this movie loop or play once
	 * @param frameRate
	 *            - the framerate that this movie should play at
	 * @param bitmapOverrides
	 *            The bitmaps overrides.
	 * @param dissableAntialise
	 *            Should disable Anti-alisse for the FLASurfaceView.
	 */
	public FLASurfaceView(ArrayList<FLAAnimationElement> bitmapAnimations,
			FLAAnimationElement animationRoot, float originalWidth,
			float originalHeight, float positionX, float positionY,
			float targetWidth, float targetHeight, int scalingMode,
			boolean shouldLoop, int frameRate,
			Map<String, String> bitmapOverrides, boolean dissableAntialise) {

		super(PelriRelV6App.getInstance());
		init(bitmapAnimations, animationRoot, positionX, positionY,
				originalWidth, originalHeight, targetWidth, targetHeight,
				scalingMode, shouldLoop, frameRate, bitmapOverrides,
				dissableAntialise);
	}

	/**
	 * Handles initialization of properties
	 * 
	 * @param bitmapAnimations
	 *            - the list of the bitmap animations contained in the movie
	 * @param animationRoot
	 *            - the root of the animation
	 * @param originalWidth
	 *            - the original width of the movie, set in flash
	 * @param originalHeight
	 *            - the original height of the movie, set in flash
	 * @param positionX
	 *            - the position on the X axis
	 * @param positionY
	 *            - the position on the Y axis
	 * @param targetWidth
	 *            - the desired scaled width of the movie on screen
	 * @param targetHeight
	 *            - the desired scaled height of the movie on screen
	 * @param scalingMode
	 *            - the alignment mode to use while scaling
	 * @param shouldLoop
	 *            - should this movie loop or play once
	 * @param frameRate
	 *            - the framerate that this movie should play at
	 * @param bitmapOverrides
	 *            The bitmaps overrides.
	 * @param dissableAntialise
	 *            Should disable Anti-alisse for the FLASurfaceView.
	 */
	private void init(ArrayList<FLAAnimationElement> bitmapAnimations,
			FLAAnimationElement animationRoot, float positionX, float positionY,
			float originalWidth, float originalHeight, float targetWidth,
			float targetHeight, int scalingMode, boolean shouldLoop,
			int frameRate, Map<String, String> bitmapOverrides,
			boolean dissableAntialise) {
		// The view always claims the full display size; placement within it comes from the
		// position and alignment offsets applied in drawAnim.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(PelriRelV6App.getInstance()
				.getResources().getDisplayMetrics().widthPixels,
				PelriRelV6App.getInstance().getResources()
						.getDisplayMetrics().heightPixels);
		setLayoutParams(params);
		this.bitmapAnimations = bitmapAnimations;
		this.animationRoot = animationRoot;
		shouldMask = false;

		bitmapPaint = new Paint();
		if (!dissableAntialise) {
			bitmapPaint.setAntiAlias(true);
			bitmapPaint.setFilterBitmap(true);
			bitmapPaint.setDither(false);
		}
		this.bitmapOverrides = bitmapOverrides;
		// The holder callback must be registered before the surface can be created, otherwise
		// surfaceCreated would never start a draw thread.
		createUpdateLoopThread();
		// Must run before drawing so every element name already reflects its override; drawAnim
		// looks bitmaps up by the rewritten name.
		createBitmaps();
		setPosition(positionX, positionY);
		// Needs originalWidth and originalHeight to be nonzero, since both are divisors when
		// computing the scale.
		createScalingData(originalWidth, originalHeight, targetWidth,
				targetHeight, scalingMode);
		setAnimationProperties(shouldLoop, frameRate);

		setBackgroundColor(Color.TRANSPARENT);
		// A transparent surface on top lets the animation overlay other views; the pixel format
		// must be transparent too or the background shows black.
		setZOrderOnTop(true);
		getHolder().setFormat(PixelFormat.TRANSPARENT);
	}

	/**
	 * Sets different animation properties.
	 * 
	 * @param shouldLoop
	 *            the shouldLoop to set
	 * @param frameRate
	 *            the frameRate to set
	 */
	private void setAnimationProperties(boolean shouldLoop, int frameRate) {
		this.shouldLoop = shouldLoop;
		this.frameRate = frameRate;
		animationRoot.setShouldLoop(this.shouldLoop);
		animationRoot.setFrameRate(this.frameRate);
	}

	private void createScalingData(float originalWidth, float originalHeight,
			float targetWidth, float targetHeight, int scalingMode) {
		this.originalWidth = originalWidth;
		this.originalHeight = originalHeight;
		currentWidth = targetWidth;
		currentHeight = targetHeight;
		currentScalingMode = scalingMode;

		float tempAlignmentOffsetX = 0;
		float tempAlignmentOffsetY = 0;
		// A zero in either target dimension falls back to the original size, so the scale becomes
		// 1 and no division by a zero target is attempted.
		if (targetWidth == 0 || targetHeight == 0) {
			currentWidth = this.originalWidth;
			currentHeight = this.originalHeight;
		}

		// Modes 1-3 scale uniformly by width, modes 4-6 by height; any other
		// mode stretches both axes independently.
		switch (currentScalingMode) {
		case FLAAnimationScale.AspectFitWidthTop:
			currentScaleX = currentWidth / this.originalWidth;
			currentScaleY = currentScaleX;
			break;
		case FLAAnimationScale.AspectFitWidthCenter:
			currentScaleX = currentWidth / this.originalWidth;
			currentScaleY = currentScaleX;
			// Centers vertically: with original 400x300 scaled to width 800 (scale 2) inside
			// height 500, the offset is (300*2-500)/2 = 50, shifting the drawing up by 50.
			tempAlignmentOffsetY = (this.originalHeight * currentScaleY - currentHeight) * 0.5f;
			break;
		case FLAAnimationScale.AspectFitWidthBottom:
			currentScaleX = currentWidth / this.originalWidth;
			currentScaleY = currentScaleX;
			// Aligns the bottom edge: the full overflow (600-500 = 100 in the same example) is
			// subtracted, so a negative value pushes the drawing down instead.
			tempAlignmentOffsetY = this.originalHeight * currentScaleY
					- currentHeight;
			break;
		case FLAAnimationScale.AspectFitHeightLeft:
			currentScaleY = currentHeight / this.originalHeight;
			currentScaleX = currentScaleY;
			break;
		case FLAAnimationScale.AspectFitHeightCenter:
			currentScaleY = currentHeight / this.originalHeight;
			currentScaleX = currentScaleY;
			// Centers horizontally, mirroring mode 2 on the X axis after height-based uniform
			// scaling.
			tempAlignmentOffsetX = (this.originalWidth * currentScaleX - currentWidth) * 0.5f;
			break;
		case FLAAnimationScale.AspectFitHeightRight:
			currentScaleY = currentHeight / this.originalHeight;
			currentScaleX = currentScaleY;
			// Aligns the right edge by shifting left by the full horizontal overflow.
			tempAlignmentOffsetX = this.originalWidth * currentScaleX
					- currentWidth;
			break;
		default:
			// Non-uniform stretch; the aspect ratio is lost unless the target matches the original
			// ratio.
			currentScaleX = currentWidth / this.originalWidth;
			currentScaleY = currentHeight / this.originalHeight;
			break;
		}

		// Offsets are reset to zero for modes without alignment, so a previous mode's offset never
		// lingers.
		alignmentOffsetX = tempAlignmentOffsetX;
		alignmentOffsetY = tempAlignmentOffsetY;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.pelrirel.android.v6.animation.flashanimation.FLAView#setPosition
	 * (float, float)
	 */
	@Override
	public void setPosition(float positionX, float positionY) {
		this.originalPositionX = positionX;
		this.originalPositionY = positionY;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.pelrirel.android.v6.animation.flashanimation.FLAView#setDimensions
	 * (float, float)
	 */
	@Override
	public void setDimensions(float targetWidth, float targetHeight) {
		createScalingData(originalWidth, originalHeight, targetWidth,
				targetHeight, currentScalingMode);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.pelrirel.android.v6.animation.flashanimation.FLAView#setDimensions
	 * (float, float, int)
	 */
	@Override
	public void setDimensions(float targetWidth, float targetHeight,
			int scalineMode) {

		createScalingData(originalWidth, originalHeight, targetWidth,
				targetHeight, scalineMode);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.pelrirel.android.v6.animation.flashanimation.FLAView#setCurrentScalingMode
	 * (int)
	 */
	@Override
	public void setCurrentScalingMode(int scalingMode) {

		// Reuses the current size, which after a zero-size request is already the original size.
		createScalingData(originalWidth, originalHeight, currentWidth,
				currentHeight, scalingMode);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.pelrirel.android.v6.animation.flashanimation.FLAView#setFrameRate
	 * (int)
	 */
	@Override
	public void setFrameRate(int frameRate) {
		this.frameRate = frameRate;
		animationRoot.setFrameRate(frameRate);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.pelrirel.android.v6.animation.flashanimation.FLAView#setShouldLoop
	 * (boolean)
	 */
	@Override
	public void setShouldLoop(boolean shouldLoop) {
		this.shouldLoop = shouldLoop;
		animationRoot.setShouldLoop(shouldLoop);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.pelrirel.android.v6.animation.flashanimation.FLAView#enableLoopFromFrame
	 * (int)
	 */
	@Override
	public void enableLoopFromFrame(int loopStartFrame) {
		// Looping is turned on first so the root animation knows to wrap when it reaches the loop
		// start frame.
		setShouldLoop(true);
		setLoopStartFrame(loopStartFrame);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.pelrirel.android.v6.animation.flashanimation.FLAView#setLoopStartFrame
	 * (int)
	 */
	@Override
	public void setLoopStartFrame(int loopStartFrame) {
		this.loopStartFrame = loopStartFrame;
		animationRoot.setLoopStartFrame(this.loopStartFrame);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.pelrirel.android.v6.animation.flashanimation.FLAView#playToFrame
	 * (int)
	 */
	@Override
	public void playToFrame(int frame) {
		animationRoot.playToFrame(frame);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.pelrirel.android.v6.animation.flashanimation.FLAView#enableMask()
	 */
	@Override
	public void enableMask() {
		shouldMask = true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.pelrirel.android.v6.animation.flashanimation.FLAView#disableMask
	 * ()
	 */
	@Override
	public void disableMask() {
		shouldMask = false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.pelrirel.android.v6.animation.flashanimation.FLAView#play()
	 */
	@Override
	public void play() {
		animationRoot.play();
		updateLoopThread.resumeThread();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.pelrirel.android.v6.animation.flashanimation.FLAView#playAtStart
	 * ()
	 */
	@Override
	public void playAtStart() {
		animationRoot.playAtStart();
		updateLoopThread.resumeThread();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.pelrirel.android.v6.animation.flashanimation.FLAView#playAtFrame
	 * (int)
	 */
	@Override
	public void playAtFrame(int frame) {
		animationRoot.playAtFrame(frame);
		updateLoopThread.resumeThread();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.pelrirel.android.v6.animation.flashanimation.FLAView#pause()
	 */
	@Override
	public void pause() {
		updateLoopThread.pauseThread();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.pelrirel.android.v6.animation.flashanimation.FLAView#isPaused()
	 */
	@Override
	public boolean isPaused() {
		return updateLoopThread.isSuspended();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.pelrirel.android.v6.animation.flashanimation.FLAView#stopAndDispose
	 * ()
	 */
	@Override
	public void stopAndDispose() {
		// Only stops the loop; bitmaps and the root animation stay referenced by this view.
		updateLoopThread.setRunning(false);
	}

	/**
	 * Check if the root animation has finished, from start to end.
	 * 
	 * @return finished
	 */
	private boolean hasFinished() {
		return animationRoot.hasFinished();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.pelrirel.android.v6.animation.flashanimation.FLAView#setPauseSleepTime
	 * (int)
	 */
	@Override
	public void setPauseSleepTime(int pauseSleepTime) {
		if (updateLoopThread != null) {
			updateLoopThread.setPauseSleepTime(pauseSleepTime);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.pelrirel.android.v6.animation.flashanimation.FLAView#startDrawingThread
	 * ()
	 */
	@Override
	public void startDrawingThread() {

		animationRoot.play();
		 // A still-running thread is reused; a stopped one cannot be restarted, so a new
		 // FLADrawThread is created and handed to the shared pool.
		 if (updateLoopThread != null && updateLoopThread.isRunning()) {
		 updateLoopThread.setRunning(true);
		 updateLoopThread.resumeThread();
		 } else {
		 updateLoopThread = new FLADrawThread(this);
		 updateLoopThread.setRunning(true);
		 updateLoopThread.resumeThread();
		 AnimationThreadPool.getThreadPool().execute(updateLoopThread);
		 }
		 
		 
	}

	/**
	 * Creates the update loop thread.
	 */
	private void createUpdateLoopThread() {
		updateLoopThread = new FLASurfaceViewThread(this);
		SurfaceHolder holder = getHolder();
		holder.addCallback(new SurfaceHolder.Callback() {

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				// Drawing must stop here because lockCanvas returns null once the surface is gone.
				updateLoopThread.setRunning(false);

			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				// Mirrors startDrawingThread so recreating the surface, e.g. after returning to
				// the screen, never runs two loops for one view.
				if (updateLoopThread != null && updateLoopThread.isRunning()) {
					updateLoopThread.setRunning(true);
					updateLoopThread.resumeThread();
				} else {
					updateLoopThread = new FLADrawThread(FLASurfaceView.this);
					updateLoopThread.setRunning(true);
					updateLoopThread.resumeThread();
					AnimationThreadPool.getThreadPool().execute(
							updateLoopThread);
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {

			}
		});
	}

	/**
	 * Creates the bitmaps if they are not found in the cache.
	 */
	private void createBitmaps() {

		for (FLAAnimationElement animation : bitmapAnimations) {
			String key = animation.getTimeline().getElementName();

			// check for bitmap overrides
			if (bitmapOverrides != null && bitmapOverrides.containsKey(key)) {
				// The override replaces the element name permanently on the timeline, so later
				// lookups and draws use the override bitmap.
				key = bitmapOverrides.get(key);
				animation.getTimeline().setElementName(key);
			}

			// Warms the image cache so the first frame does not stall loading bitmaps.
			if (!FLAImageProvider.isInCache(key)) {
				FLAImageProvider.getImage(key);
			}
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		drawAnim(canvas);

	}

	/**
	 * Draws the animations on the surface and checks for certain events.
	 * 
	 * @param canvas
	 *            the container for the current frame.
	 */
	@Override
	public void drawAnim(Canvas canvas) {

		// Once finished, the loop is paused and onAnimationEnd fires on every draw that reaches
		// here while still finished, not just once.
		if (hasFinished()) {
			updateLoopThread.pauseThread();
			if (onFlaViewListener != null) {
				onFlaViewListener.onAnimationEnd();
			}
		} else {
			// A true return signals the root wrapped back to its loop start frame.
			if (animationRoot.update(false)) {
				if (onFlaViewListener != null) {
					onFlaViewListener.onAnimationLooped();
				}
			}

			// Set the movie clip transformation, scale and alignment mode
			// offset.
			canvas.translate(originalPositionX - alignmentOffsetX,
					originalPositionY - alignmentOffsetY);
			canvas.scale(currentScaleX, currentScaleY);

			// if mask is enabled, restrict drawing to the original bounds of the
			// movie.
			if (shouldMask) {
				// Clipping happens after scale, so the rectangle is in original movie units, not
				// screen pixels.
				canvas.clipRect(0.0f, 0.0f, originalWidth, originalHeight);
			}

			for (FLAAnimationElement animation : bitmapAnimations) {

				String key = animation.getTimeline().getElementName();
				Bitmap bitmap= FLAImageProvider.getImage(key);
				
				// Alpha is a 0..1 fraction mapped to 0..255; 0.5 gives 127 after truncation.
				bitmapPaint.setAlpha((int) (animation.getCurrentAlpha() * 255.0f));

				// Scope the transformation with a canvas save state.
				canvas.save();
				canvas.concat(animation.getCurrentTransform());

				canvas.drawBitmap(bitmap, 0.0f, 0.0f, bitmapPaint);
				
				canvas.restore();
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.pelrirel.android.v6.animation.flashanimation.FLAView#setOnFlaViewListener
	 * (org.pelrirel.android.v6.animation
	 * .flashanimation.FLAView.OnFlaViewListener)
	 */
	@Override
	public void setOnFlaViewListener(OnFlaViewListener onFlaViewListener) {
		this.onFlaViewListener = onFlaViewListener;
	}

	@Override
	public void drawCallBack() {

		Canvas c = null;
		try {
			// A null canvas means the surface is not available, so the loop is stopped rather than
			// retried.
			c = getHolder().lockCanvas();
			if (c == null) {
				if (updateLoopThread != null) {
					updateLoopThread.setRunning(false);
				}
				return;

			} else {
				// The frame is drawn directly on the locked surface canvas, cleared first since the
				// surface is transparent.
				c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				drawAnim(c);
			}
		} finally {
			if (c != null) {
				// Every successful lock must be paired with unlockCanvasAndPost, otherwise the
				// surface stays locked.
				getHolder().unlockCanvasAndPost(c);
			}
		}
	}

}
