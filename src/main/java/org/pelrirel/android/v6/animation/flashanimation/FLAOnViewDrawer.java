package org.pelrirel.android.v6.animation.flashanimation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

/**
 * Draws an animation onto a host View that it holds only weakly. Once the View is collected, the
 * next drawCallBack stops the update thread.
 */
public class FLAOnViewDrawer implements FLAView, DrawCallback
{
	private WeakReference<View> viewRef;

	private float originalPositionX;
	private float originalPositionY;

	private int loopStartFrame;

	private float originalWidth;
	private float originalHeight;

	private float currentWidth;
	private float currentHeight;

	private int currentScalingMode;
	private float currentScaleX;
	private float currentScaleY;

	private float alignmentOffsetX;
	private float alignmentOffsetY;

	private int frameRate;

	private boolean shouldLoop;

	private FLAAnimationElement animationRoot;
	private ArrayList<FLAAnimationElement> bitmapAnimations;

	private boolean shouldMask;

	private Paint bitmapPaint;

	private FLAViewThread updateLoopThread;

	private Map<String, String> bitmapOverrides;

	private FLAView.OnFlaViewListener onFlaViewListener;

	public FLAOnViewDrawer( ArrayList<FLAAnimationElement> bitmapAnimations, FLAAnimationElement animationRoot,
			float originalWidth, float originalHeight, float positionX, float positionY, float targetWidth,
			float targetHeight, int scalingMode, boolean shouldLoop, int frameRate,
			Map<String, String> bitmapOverrides, View view, boolean dissableAntialise )
	{
		viewRef = new WeakReference<View>( view );
		init( bitmapAnimations, animationRoot, positionX, positionY, originalWidth, originalHeight, targetWidth,
				targetHeight, scalingMode, shouldLoop, frameRate, bitmapOverrides, dissableAntialise );
	}

	private void init( ArrayList<FLAAnimationElement> bitmapAnimations, FLAAnimationElement animationRoot,
			float positionX, float positionY, float originalWidth, float originalHeight, float targetWidth,
			float targetHeight, int scalingMode, boolean shouldLoop, int frameRate,
			Map<String, String> bitmapOverrides, boolean dissableAntialise )
	{
		this.bitmapAnimations = bitmapAnimations;
		this.animationRoot = animationRoot;

		// The mask starts off. The Paint flags are set once here, so dissableAntialise cannot be
		// changed after construction.
		shouldMask = false;
		bitmapPaint = new Paint();
		if ( !dissableAntialise )
		{
			bitmapPaint.setAntiAlias( true );
			bitmapPaint.setFilterBitmap( true );
			bitmapPaint.setDither( false );
		}

		this.bitmapOverrides = bitmapOverrides;
		// Runs before anything is drawn, so name overrides are already written into the timelines
		// and images are requested up front.
		createBitmaps();
		setPosition( positionX, positionY );
		createScalingData( originalWidth, originalHeight, targetWidth, targetHeight, scalingMode );

		setAnimationProperties( shouldLoop, frameRate );
	}

	private void createUpdateLoopThread()
	{
		updateLoopThread = new FLAViewThread( this );
		updateLoopThread.setRunning( true );
		updateLoopThread.post();
	}

	private void setAnimationProperties( boolean shouldLoop, int frameRate )
	{
		this.shouldLoop = shouldLoop;
		this.frameRate = frameRate;

		animationRoot.setShouldLoop( this.shouldLoop );
		animationRoot.setFrameRate( this.frameRate );
	}

	private void createScalingData( float originalWidth, float originalHeight, float targetWidth, float targetHeight,
			int scalingMode )
	{
		this.originalWidth = originalWidth;
		this.originalHeight = originalHeight;

		currentWidth = targetWidth;
		currentHeight = targetHeight;
		currentScalingMode = scalingMode;

		float alignmentOffsetX = 0f;
		float alignmentOffsetY = 0f;

		// If either target dimension is zero, the original size is used, so the default mode gives
		// a scale of 1. A zero original size would still divide by zero below.
		if ( targetWidth == 0f || targetHeight == 0f )
		{
			currentWidth = this.originalWidth;
			currentHeight = this.originalHeight;
		}

		switch ( currentScalingMode )
		{
		// fit width
		case FLAAnimationScale.AspectFitWidthTop:
			currentScaleX = currentWidth / this.originalWidth;
			currentScaleY = currentScaleX;
			break;

		// fit width, centered vertically
		case FLAAnimationScale.AspectFitWidthCenter:
			currentScaleX = currentWidth / this.originalWidth;
			currentScaleY = currentScaleX;
			// Example: original 100x200 drawn at width 50 and height 60 gives a scale of 0.5 and a
			// scaled height of 100, so the offset is (100-60)*0.5 = 20. That offset is later
			// subtracted from the Y translation.
			alignmentOffsetY = ( currentScaleY * this.originalHeight - currentHeight ) * 0.5f;
			break;

		// fit width, aligned to the bottom
		case FLAAnimationScale.AspectFitWidthBottom:
			currentScaleX = currentWidth / this.originalWidth;
			currentScaleY = currentScaleX;
			// A positive offset shifts the drawing up so its bottom edge meets the bottom of the
			// target.
			alignmentOffsetY = currentScaleY * this.originalHeight - currentHeight;
			break;

		// fit height
		case FLAAnimationScale.AspectFitHeightLeft:
			currentScaleY = currentHeight / this.originalHeight;
			currentScaleX = currentScaleY;
			break;

		// fit height, centered horizontally
		case FLAAnimationScale.AspectFitHeightCenter:
			currentScaleY = currentHeight / this.originalHeight;
			currentScaleX = currentScaleY;
			alignmentOffsetX = ( currentScaleX * this.originalWidth - currentWidth ) * 0.5f;
			break;

		// fit height, aligned to the right
		case FLAAnimationScale.AspectFitHeightRight:
			currentScaleY = currentHeight / this.originalHeight;
			currentScaleX = currentScaleY;
			alignmentOffsetX = currentScaleX * this.originalWidth - currentWidth;
			break;

		// stretch to the target dimensions
		default:
			currentScaleX = currentWidth / this.originalWidth;
			currentScaleY = currentHeight / this.originalHeight;
			break;
		}

		// Offsets are computed in locals and stored only at the end. Modes that don't assign one
		// reset it to 0 rather than keeping a stale value.
		this.alignmentOffsetX = alignmentOffsetX;
		this.alignmentOffsetY = alignmentOffsetY;
	}

	/**
	 * Sets the position of the left top corner of the animation
	 * 
	 * @param positionX
	 *            - Specify the X position of the left corner
	 * @param positionY
	 *            - Specify the Y position of the left corner
	 */

	@Override
	public void setPosition( float positionX, float positionY )
	{
		originalPositionX = positionX;
		originalPositionY = positionY;
	}

	/**
	 * Sets the animation view dimensions
	 * 
	 * @param targetWidth
	 *            - Specify the width of the animation
	 * @param targetHeight
	 *            - Specify the height of the animation
	 */

	@Override
	public void setDimensions( float targetWidth, float targetHeight )
	{
		// Keeps the current scaling mode and recomputes scales and offsets. A zero size falls back
		// to the original size.
		createScalingData( originalWidth, originalHeight, targetWidth, targetHeight, currentScalingMode );
	}

	/**
	 * Sets the animation view dimensions and set it's scaling mode
	 * 
	 * @param targetWidth
	 *            - Specify the width of the animation
	 * @param targetHeight
	 *            - Specify the height of the animation
	 * @param scalineMode
	 */

	@Override
	public void setDimensions( float targetWidth, float targetHeight, int scalineMode )
	{
		createScalingData( originalWidth, originalHeight, targetWidth, targetHeight, scalineMode );
	}

	/**
	 * Sets the animation view scaling mode
	 * 
	 * @param scalingMode
	 *            - Specify the scaling mode
	 */

	@Override
	public void setCurrentScalingMode( int scalingMode )
	{
		// Reuses the current size, which may already be the fallback original size.
		createScalingData( originalWidth, originalHeight, currentWidth, currentHeight, scalingMode );
	}

	/**
	 * Sets the animation framerate
	 * 
	 * @param frameRate
	 *            - Specify the framerate
	 */

	@Override
	public void setFrameRate( int frameRate )
	{
		this.frameRate = frameRate;
		animationRoot.setFrameRate( frameRate );
	}

	/**
	 * Sets the rule if animation should loop or not
	 * 
	 * @param shouldLoop
	 *            - Specify if the animation should loop
	 */

	@Override
	public void setShouldLoop( boolean shouldLoop )
	{
		this.shouldLoop = shouldLoop;
		animationRoot.setShouldLoop( shouldLoop );
	}

	/**
	 * The loop flag is set before the start frame, so the root sees looping enabled first.
	 */
	@Override
	public void enableLoopFromFrame( int loopStartFrame )
	{
		setShouldLoop( true );
		setLoopStartFrame( loopStartFrame );
	}

	@Override
	public void setLoopStartFrame( int loopStartFrame )
	{
		this.loopStartFrame = loopStartFrame;
		animationRoot.setLoopStartFrame( this.loopStartFrame );
	}

	/**
	 * Plays the animation to a given frame number
	 * 
	 * @param frame
	 *            The number of the frame to play to
	 */

	@Override
	public void playToFrame( int frame )
	{
		animationRoot.playToFrame( frame );
	}

	/**
	 * Enable a mask for the animation view. The mask is with size as the
	 * original dimensions of the animation. Mask borders are used to hide
	 * animation graphics that lay outside these borders.
	 * 
	 * @see #disableMask()
	 */

	@Override
	public void enableMask()
	{
		shouldMask = true;
	}

	/**
	 * Disable the mask
	 * 
	 * @see #enableMask()
	 */

	@Override
	public void disableMask()
	{
		shouldMask = false;
	}

	/**
	 * Starts the animation
	 */

	@Override
	public void play()
	{
		animationRoot.play();
		// The thread is created lazily, the first time play, playAtStart or playAtFrame runs.
		if ( updateLoopThread == null )
			createUpdateLoopThread();
		updateLoopThread.resumeThread();
	}

	/**
	 * Starts the animation on the first frame
	 */

	@Override
	public void playAtStart()
	{
		animationRoot.playAtStart();
		if ( updateLoopThread == null )
			createUpdateLoopThread();
		updateLoopThread.resumeThread();
	}

	/**
	 * Starts the animation at set frame
	 * 
	 * @param frame
	 *            The number of the frame to start at
	 */

	@Override
	public void playAtFrame( int frame )
	{
		animationRoot.playAtFrame( frame );
		if ( updateLoopThread == null )
			createUpdateLoopThread();
		updateLoopThread.resumeThread();
	}

	/**
	 * Pauses the animation
	 */

	@Override
	public void pause()
	{
		if ( updateLoopThread != null )
		{
			updateLoopThread.pauseThread();
		}
	}

	@Override
	public boolean isPaused()
	{
		// Always reports false, whatever state the update thread is in.
		return false;
	}

	/**
	 * Stops the update loop thread
	 */

	@Override
	public void stopAndDispose()
	{
		// Only stops the update loop. The thread reference is kept, so a later play call reuses it
		// instead of creating a new one.
		if ( updateLoopThread != null )
			updateLoopThread.setRunning( false );
	}

	/**
	 * Sets the sleep time in pause state.
	 * 
	 * @param pauseSleepTime
	 *            The time in pause mode
	 */

	@Override
	public void setPauseSleepTime( int pauseSleepTime )
	{
		if ( updateLoopThread != null )
			updateLoopThread.setPauseSleepTime( pauseSleepTime );
	}

	@Override
	public void startDrawingThread()
	{
		animationRoot.play();

		// Reuses the thread only if it is still running. Otherwise it replaces it with a new
		// thread that is posted again.
		if ( updateLoopThread != null && updateLoopThread.isRunning() )
		{
			updateLoopThread.setRunning( true );
			updateLoopThread.resumeThread();
		}
		else
		{
			updateLoopThread = new FLAViewThread( this );
			updateLoopThread.setRunning( true );
			updateLoopThread.resumeThread();
			updateLoopThread.post();
		}
	}

	private boolean hasFinished()
	{
		return animationRoot.hasFinished();
	}

	private void createBitmaps()
	{
		for ( FLAAnimationElement bitmapAnimation : bitmapAnimations )
		{
			String bitmapName = bitmapAnimation.getTimeline().getElementName();
			if ( bitmapOverrides != null && bitmapOverrides.containsKey( bitmapName ) )
			{
				bitmapName = bitmapOverrides.get( bitmapName );
				bitmapAnimation.getTimeline().setElementName( bitmapName );
			}
			// Warms the image cache so the first draw does not trigger the initial load.
			if ( !FLAImageProvider.isInCache( bitmapName ) )
			{
				FLAImageProvider.getImage( bitmapName );
			}
		}
	}

	@Override
	public void drawAnim( Canvas canvas )
	{
		// Once finished, the thread pauses. onAnimationEnd can fire on every draw while finished,
		// and it fires only if a thread exists.
		if ( hasFinished() )
		{
			if ( updateLoopThread != null )
			{
				updateLoopThread.pauseThread();
				if ( onFlaViewListener != null )
				{
					onFlaViewListener.onAnimationEnd();
				}
			}
		}
		else
		{
			if ( updateLoopThread != null )
			{
				// update the animation and determine if the animation has
				// looped
				if ( animationRoot.update( false ) )
				{
					if ( onFlaViewListener != null )
					{
						onFlaViewListener.onAnimationLooped();
					}
				}
				// The outer save isolates position, scale and clip from the View's own canvas
				// state. It is restored after all bitmaps are drawn.
				int cc = canvas.save();
				canvas.translate( originalPositionX - alignmentOffsetX, originalPositionY - alignmentOffsetY );
				canvas.scale( currentScaleX, currentScaleY );

				// only draw stuff that is within the borders of the frame
				if ( shouldMask )
				{
					// The clip is in unscaled animation units, because it is applied after the
					// scale.
					canvas.clipRect( 0, 0, originalWidth, originalHeight );
				}

				for ( FLAAnimationElement animation : bitmapAnimations )
				{
					String name = animation.getTimeline().getElementName();
					Bitmap bitmap = FLAImageProvider.getImage( name );

					// Alpha is expected in 0..1 and becomes a Paint alpha of 0..255. For example,
					// 0.5 gives 127.
					bitmapPaint.setAlpha( (int)( animation.getCurrentAlpha() * 255f ) );

					// Each element's transform is applied on top of the shared scale and then
					// undone, so transforms don't accumulate across elements.
					int c = canvas.save();
					canvas.concat( animation.getCurrentTransform() );
					canvas.drawBitmap( bitmap, 0, 0, bitmapPaint );
					canvas.restoreToCount( c );
				}

				canvas.restoreToCount( cc );
			}
		}
	}

	@Override
	public void setOnFlaViewListener( OnFlaViewListener onFlaViewListener )
	{
		this.onFlaViewListener = onFlaViewListener;
	}

	@Override
	public void drawCallBack()
	{
		// The View is read twice. If it is collected between the check and the second get,
		// invalidate would run on null.
		if ( viewRef != null && viewRef.get() != null )
			viewRef.get().invalidate();
		else
		{
			// With the View gone, the update loop is stopped instead of drawing to nothing.
			stopAndDispose();
		}
	}
}
