package org.pelrirel.android.v6.animation.flashanimation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;

/**
 * This class draws the current status of the animation. It is used to create
 * thread, call draw and dispose resources.
 */
public class FLATextureView extends TextureView implements FLAView, DrawCallback
{
	private ArrayList<FLAAnimationElement> bitmapAnimations;
	private FLAAnimationElement animationRoot;
	private float originalPositionX;
	private float originalPositionY;
	private float originalWidth, originalHeight, currentWidth, currentHeight;
	private float alignmentOffsetX, alignmentOffsetY;
	private float currentScaleX, currentScaleY;
	private boolean shouldLoop;
	private int frameRate, loopStartFrame;
	private boolean shouldMask;
	private int currentScalingMode;
	private Paint bitmapPaint;
	private Map<String, String> bitmapOverrides;
	private FLAAbstractThread updateLoopThread;
	private OnFlaViewListener onFlaViewListener;

	/**
	 * @param bitmapOverrides
	 *            this is one way to override loaded symbols to point to another
	 */
	public FLATextureView(ArrayList<FLAAnimationElement> bitmapAnimations,
			FLAAnimationElement animationRoot, float originalWidth,
			float originalHeight, float positionX, float positionY,
			float targetWidth, float targetHeight, int scalingMode,
			boolean shouldLoop, int frameRate,
			Map<String, String> bitmapOverrides, boolean dissableAntialise)
	{
		super(PelriRelV6App.getInstance());
		init(bitmapAnimations, animationRoot, positionX, positionY,
				originalWidth, originalHeight, targetWidth, targetHeight,
				scalingMode, shouldLoop, frameRate, bitmapOverrides,
				dissableAntialise);
	}

	/**
	 * Initializes the view
	 */
	private void init(ArrayList<FLAAnimationElement> bitmapAnimations,
			FLAAnimationElement animationRoot, float positionX, float positionY,
			float originalWidth, float originalHeight, float targetWidth,
			float targetHeight, int scalingMode, boolean shouldLoop,
			int frameRate, Map<String, String> bitmapOverrides,
			boolean dissableAntialise)
	{
		// The view always asks for the full screen size; the animation's own position and scale
		// are applied later in drawAnim, not through layout.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(PelriRelV6App
				.getInstance().getResources().getDisplayMetrics().widthPixels,
				PelriRelV6App.getInstance().getResources()
						.getDisplayMetrics().heightPixels);
		setLayoutParams(params);
		this.bitmapAnimations = bitmapAnimations;
		this.animationRoot = animationRoot;
		this.shouldMask = false;

		bitmapPaint = new Paint();
		// When antialiasing is disabled the paint keeps its defaults, so scaled bitmaps are drawn
		// without filtering.
		if (!dissableAntialise)
		{
			bitmapPaint.setAntiAlias(true);
			bitmapPaint.setFilterBitmap(true);
			bitmapPaint.setDither(false);
		}
		
		this.bitmapOverrides = bitmapOverrides;
		//Render Loop
		createUpdateLoopThread();
		
		// Bitmap name overrides must be applied before the first draw, because drawAnim looks
		// bitmaps up by the timeline's element name.
		createBitmaps();
		setPosition(positionX, positionY);
		// This has to run after setPosition and before drawing, since drawAnim reads the scale and
		// alignment offsets it computes.
		createScalingData(originalWidth, originalHeight, targetWidth,
				targetHeight, scalingMode);

		setAnimationProperties(shouldLoop, frameRate);
		//for transparent
		this.setBackgroundColor(Color.TRANSPARENT);
		this.setOpaque(false);
	}

	/**
	 * Sets animation properties
	 */
	private void setAnimationProperties(boolean shouldLoop, int frameRate)
	{
		this.shouldLoop = shouldLoop;
		this.frameRate = frameRate;
		// The loop and frame-rate settings are pushed to the root element, which decides when the
		// animation loops or ends.
		this.animationRoot.setShouldLoop(this.shouldLoop);
		this.animationRoot.setFrameRate(this.frameRate);
	}

	// ## Scaling methods
	/**
	 * Creates variables that are used in this class for scaling
	 */
	private void createScalingData(float originalWidth, float originalHeight,
			float targetWidth, float targetHeight, int scalingMode)
	{
		this.originalWidth = originalWidth;
		this.originalHeight = originalHeight;
		this.currentWidth = targetWidth;
		this.currentHeight = targetHeight;

		currentScalingMode = scalingMode;
		float offsetX = 0, offsetY = 0;

		// A target size of zero in either dimension means "use the original size", which gives a
		// scale of 1 in every mode.
		if (currentWidth == 0 || currentHeight == 0)
		{
			currentWidth = this.originalWidth;
			currentHeight = this.originalHeight;
		}

		switch (currentScalingMode)
		{
		case FLAAnimationScale.AspectFitWidthTop:
			// Fill x
			currentScaleX = currentWidth / this.originalWidth;
			currentScaleY = currentScaleX;
			break;
		case FLAAnimationScale.AspectFitWidthCenter:
			// Fill x, centered vertically
			currentScaleX = currentWidth / this.originalWidth;
			currentScaleY = currentScaleX;
			// The overflow is split evenly. Example: original 100x200, target 50x50 gives scale
			// 0.5, a scaled height of 100 and offsetY 25.
			offsetY = (this.originalHeight * currentScaleY - currentHeight) * 0.5f;
			break;
		case FLAAnimationScale.AspectFitWidthBottom:
			// Fill x, aligned by the full vertical overflow
			currentScaleX = currentWidth / this.originalWidth;
			currentScaleY = currentScaleX;
			// With the full overflow as the offset, the bottom edge of the content lines up with
			// the bottom of the target area.
			offsetY = this.originalHeight * currentScaleY - currentHeight;
			break;
		case FLAAnimationScale.AspectFitHeightLeft:
			// Fill y
			currentScaleY = currentHeight / this.originalHeight;
			currentScaleX = currentScaleY;
			break;
		case FLAAnimationScale.AspectFitHeightCenter:
			// Fill y, centered horizontally
			currentScaleY = currentHeight / this.originalHeight;
			currentScaleX = currentScaleY;
			// Example: original 200x100, target 50x50 gives scale 0.5, a scaled width of 100 and
			// offsetX 25.
			offsetX = (this.originalWidth * currentScaleX - currentWidth) * 0.5f;
			break;
		case FLAAnimationScale.AspectFitHeightRight:
			// Fill y, aligned by the full horizontal overflow
			currentScaleY = currentHeight / this.originalHeight;
			currentScaleX = currentScaleY;
			offsetX = this.originalWidth * currentScaleX - currentWidth;
			break;
		// Any mode other than 1 to 6 scales each axis on its own, so the aspect ratio can change.
		default:
			// Defaults to fill xy
			currentScaleX = currentWidth / this.originalWidth;
			currentScaleY = currentHeight / this.originalHeight;
			break;
		}

		alignmentOffsetX = offsetX;
		alignmentOffsetY = offsetY;
	}

	@Override
	public boolean onTouchEvent(MotionEvent m)
	{
		// All touch events are consumed, so touches never reach views underneath this one.
		return true;
	}

	// ## Setters
	/**
	 * Sets the position of the view
	 */
	@Override
	public void setPosition(float positionX, float positionY)
	{
		originalPositionX = positionX;
		originalPositionY = positionY;
	}

	/**
	 * Sets the target dimensions of the view
	 */
	@Override
	public void setDimensions(float targetWidth, float targetHeight)
	{
		createScalingData(originalWidth, originalHeight, targetWidth,
				targetHeight, currentScalingMode);
	}

	/**
	 * Sets the target dimensions of the the view as well as the scaling mode
	 */
	@Override
	public void setDimensions(float targetWidth, float targetHeight,
			int scalineMode)
	{
		createScalingData(originalWidth, originalHeight, targetWidth,
				targetHeight, scalineMode);
	}

	/**
	 * Sets the scaling mode
	 */
	@Override
	public void setCurrentScalingMode(int scalingMode)
	{
		// This reuses the current target size, so only the mode changes.
		createScalingData(originalWidth, originalHeight, currentWidth,
				currentHeight, scalingMode);
	}

	/**
	 * Sets the frame rate
	 */
	@Override
	public void setFrameRate(int frameRate)
	{
		this.frameRate = frameRate;
		animationRoot.setFrameRate(frameRate);
	}

	/**
	 * Sets whether or not the animation should loop
	 */
	@Override
	public void setShouldLoop(boolean shouldLoop)
	{
		this.shouldLoop = shouldLoop;
		animationRoot.setShouldLoop(shouldLoop);

	}

	/**
	 * Enables looping, giving the frame the loop starts from
	 */
	@Override
	public void enableLoopFromFrame(int loopStartFrame)
	{
		setShouldLoop(true);
		setLoopStartFrame(loopStartFrame);
	}

	/**
	 * Set the frame the animation starts looping from
	 */
	@Override
	public void setLoopStartFrame(int loopStartFrame)
	{
		this.loopStartFrame = loopStartFrame;
		animationRoot.setLoopStartFrame(this.loopStartFrame);
	}

	/**
	 * If set, the animation will be clipped to the original dimensions.
	 */
	@Override
	public void enableMask()
	{
		this.shouldMask = true;
	}

	/**
	 * Removes the mask
	 */
	@Override
	public void disableMask()
	{
		this.shouldMask = false;
	}

	// ## Playback
	/**
	 * Animates the view
	 */
	@Override
	public void play()
	{
		animationRoot.play();		
		updateLoopThread.resumeThread();
	}

	/**
	 * Animates from the loop start frame
	 */
	@Override
	public void playAtStart()
	{
		animationRoot.playAtStart();
		updateLoopThread.resumeThread();
	}

	/**
	 * Animates from the frame given
	 */
	@Override
	public void playAtFrame(int frame)
	{
		animationRoot.playAtFrame(frame);
		updateLoopThread.resumeThread();
	}

	/**
	 * If it's playing, will stop at this frame
	 */
	@Override
	public void playToFrame(int frame)
	{
		// This does not resume the drawing thread, so it has no visible effect while the view is
		// paused.
		animationRoot.playToFrame(frame);
	}

	/**
	 * Pauses the drawing thread
	 */
	@Override
	public void pause()
	{
		// Only the drawing thread is paused; the timeline clock is not stopped, so the next update
		// can jump ahead by the time spent paused.
		updateLoopThread.pauseThread();
	}

	/**
	 * Returns the paused state of the view
	 */
	@Override
	public boolean isPaused()
	{
		return updateLoopThread.isSuspended();
	}

	/**
	 * Stops the animation
	 */
	@Override
	public void stopAndDispose()
	{
		// This only clears the running flag; bitmaps stay in the image cache.
		updateLoopThread.setRunning(false);
	}

	/**
	 * Returns true if the animation has finished
	 */
	private boolean hasFinished()
	{
		return animationRoot.hasFinished();
	}

	/**
	 * Sets the suspension time for the updateLoopThread
	 */
	@Override
	public void setPauseSleepTime(int pauseSleepTime)
	{
		if (updateLoopThread != null)
			updateLoopThread.setPauseSleepTime(pauseSleepTime);
	}

	/**
	 * Plays the animation from the first frame, starting the drawing thread if
	 * it isn't running
	 */
	public void restart()
	{		
		animationRoot.playAtFrame(0);

		// If the thread is still running it is reused; otherwise a new FLADrawThread is built and
		// handed to the shared pool.
		if (updateLoopThread != null && updateLoopThread.isRunning())
		{
			updateLoopThread.resumeThread();
			updateLoopThread.setRunning(true);
		}
		else
		{
			updateLoopThread = new FLADrawThread(this);
			updateLoopThread.setRunning(true);
			updateLoopThread.resumeThread();
			AnimationThreadPool.getThreadPool().execute(updateLoopThread);
		}
	}
	
	/**
	 * Starts the drawing thread again on a surface created
	 */
	@Override
	public void startDrawingThread()
	{
		// Unlike restart, this continues from the current frame rather than frame 0.
		animationRoot.play();
		
		if (updateLoopThread != null && updateLoopThread.isRunning())
		{
			updateLoopThread.resumeThread();
			updateLoopThread.setRunning(true);
		}
		else
		{
			updateLoopThread = new FLADrawThread(this);
			updateLoopThread.setRunning(true);
			updateLoopThread.resumeThread();
			AnimationThreadPool.getThreadPool().execute(updateLoopThread);
		}
	}

	/**
	 * Method for creating a new thread for the actual drawing
	 */
	private void createUpdateLoopThread()
	{
		//RENDER LOOP
		updateLoopThread = new FLATextureViewThread(this);
		setSurfaceTextureListener(new SurfaceTextureListener() {
			
			@Override
			public void onSurfaceTextureUpdated(SurfaceTexture surface) {
				
			}
			
			@Override
			public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
				// Stopping when the surface is destroyed keeps the thread from drawing into a
				// released surface. Returning true lets the SurfaceTexture be released.
				updateLoopThread.setRunning(false);
				return true;
			}	
			
			@Override
			public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
				
			}
			
			@Override
			public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
				
				if(updateLoopThread != null && updateLoopThread.isRunning())
				{
					updateLoopThread.resumeThread();
					updateLoopThread.setRunning(true);
				}
				else
				{
					updateLoopThread = new FLADrawThread(FLATextureView.this);
					updateLoopThread.setRunning(true);
					updateLoopThread.resumeThread();
					AnimationThreadPool.getThreadPool().execute(updateLoopThread);
				}
				
			}
		});
	}

	/**
	 * Loads the bitmap for each bitmap animation, applying name overrides
	 */
	private void createBitmaps()
	{
		for (FLAAnimationElement aBitmapAnimation : bitmapAnimations)
		{
			String bitmapName = aBitmapAnimation.getTimeline().getElementName();
			if (bitmapOverrides != null && bitmapOverrides.containsKey(bitmapName))
			{
				// Gets the overriden bitmap name
				bitmapName = bitmapOverrides.get(bitmapName);
				// Replaces the old bitmap name with the overriden one
				aBitmapAnimation.getTimeline().setElementName(bitmapName);
			}

			// Creates a bitmap only if it isn't already in the cache, this is
			// the normal flow
			if (!FLAImageProvider.isInCache(bitmapName))
			{
				FLAImageProvider.getImage(bitmapName);
			}
		}
	}

	// ## Rendering
	@Override
	public void drawAnim(Canvas canvas)
	{
		// The canvas is cleared to transparent first, so frames do not build up on a non-opaque
		// TextureView.
		canvas.drawColor(0, PorterDuff.Mode.CLEAR);
		// If the animation is no longer playing, don't even bother
		if (hasFinished())
		{
			// After the end the thread pauses and the listener is told; the canvas has already
			// been cleared, so nothing is drawn.
			updateLoopThread.pauseThread();
			if (onFlaViewListener != null)
			{
				onFlaViewListener.onAnimationEnd();
			}
			return;
		}
		else if (animationRoot.update(false) && onFlaViewListener != null)
		{
			onFlaViewListener.onAnimationLooped();
		}

		float animationScaleX, animationScaleY;
		animationScaleX = this.currentScaleX;
		animationScaleY = this.currentScaleY;

		// Moves the animation to the position
		canvas.translate(originalPositionX - this.alignmentOffsetX, originalPositionY
				- this.alignmentOffsetY);

		// Scales the animation to fit in the dimensions specified
		canvas.scale(animationScaleX,animationScaleY);

		// Masks the animation if it has been told to do so
		if (shouldMask)
		{
			// The clip rect is set after scaling, so it is given in original, unscaled units.
			canvas.clipRect(0, 0, originalWidth, originalHeight);
		}

		// Draws each bitmap animation with its current transform
		for (FLAAnimationElement animation : bitmapAnimations)
		{
			String name = animation.getTimeline().getElementName();
			Bitmap bitmap = FLAImageProvider.getImage(name);
			// Sets opacity
			bitmapPaint.setAlpha((int) (animation.getCurrentAlpha() * 255f));
			// save and restore keep each element's transform from carrying over to the next one.
			canvas.save();
			canvas.concat(animation.getCurrentTransform());
			canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
			canvas.restore();
		}	
	}

	@Override
	public void setOnFlaViewListener(OnFlaViewListener onFlaViewListener)
	{
		this.onFlaViewListener = onFlaViewListener;
	}

	@Override
	public void drawCallBack() {		
		// Synchronizing on the view makes sure only one caller locks and draws the canvas at a
		// time.
		synchronized (this) {
			Canvas c = null;
			try {
			    c = lockCanvas();
			    // lockCanvas returns null when the surface is not ready, so that frame is skipped.
			    if (c != null) {
			        drawAnim(c);
			    }
			} finally {
			    if (c != null) {
			        unlockCanvasAndPost(c);
			    }
			}
		}
	}
}
