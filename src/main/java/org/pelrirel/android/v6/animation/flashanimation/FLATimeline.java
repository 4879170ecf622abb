package org.pelrirel.android.v6.animation.flashanimation;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A timeline represents one bitmap in a flash symbol.
 * 
 * It holds a collection of key frames (changes in the bitmap properties). It is
 * also responsible for calculating the value of the current key frame
 * interpolating between key frames
 * 
 */
public class FLATimeline implements Serializable
{

    private static final long serialVersionUID = 6721854116144905561L;
    // The current key frames in this timeline
    private ArrayList<FLAKeyFrame> keyFrames = new ArrayList<FLAKeyFrame>();

    // The bitmapName of the bitmap on this timeline
    private String elementName = "";
    private int elementType;

    // The current time of the timeline in frames
    private int currentFrame = 0;

    // The total number of frames in this timeline
    private int numberOfFrames = 0;

    // The current frame the animation will end at
    private int endFrame = -1;

    // Time (in milliseconds)
    // This is used for progress independant animation (doesn't depend on speed
    // of computer)
    private long startTime;

    // Is the animation finished
    private boolean hasFinished = false;

    // Should the animation loop?
    private boolean shouldLoop = false;

    private int frameRate;
    // The time it takes to progress through one frame (milliseconds)
    private long frameTime;

    // The timeline's natural width and height in pixels before any scaling is
    // applied
    private float width, height;

    // The current key frame in this timeline
    private int currentKeyFrame = 0;

    // The duration of the entire animation
    private long animationDuration;
    // The key frame the animation should loop from
    private int loopStartFrame = 0;

    // #### Constructors
    /**
     * Constructor for the movie clip
     * 
     */
    public FLATimeline()
    {
	super();
	setFrameRate(30);
    }

    /**
     * Constructor for bitmap timelines
     * 
     * @param bitmapName
     * @param elementLinkageType
     */
    public FLATimeline(String bitmapName, int elementLinkageType)
    {
	this();
	this.elementName = bitmapName;
	this.elementType = elementLinkageType;
    }

    // ### Setters and getters
    /**
     * Gets the width (in pixels) of this animation
     * 
     * @return
     */
    public float getWidth()
    {
	return width;
    }

    /**
     * Sets the width of this object
     * 
     * @param width
     */
    public void setWidth(float width)
    {
	this.width = width;
    }

    /**
     * Gets the height of this timeline
     * 
     * @return
     */
    public float getHeight()
    {
	return height;
    }

    /**
     * Sets the height of this timeline
     * 
     * @param height
     */
    public void setHeight(float height)
    {
	this.height = height;
    }

    /**
     * Gets the element name associated with this timeline
     * 
     * @return The bitmap name of this object
     */
    public String getElementName()
    {
	return elementName;
    }

    /**
     * Sets the element name associated with this timeline
     * 
     * @param name
     */
    public void setElementName(String name)
    {
	this.elementName = name;
    }

    /**
     * Gets the symbol type associated with this timeline
     * 
     * @return The type of this object
     */
    public int getElementType()
    {
	return elementType;
    }

    /**
     * Add a keyframe
     * 
     * @param keyFrame
     */
    public void addKeyFrame(FLAKeyFrame keyFrame)
    {
	if (keyFrame != null)
	{
	    keyFrames.add(keyFrame);
	    numberOfFrames += keyFrame.getFrameDuration();
	    // frameTime must already be set here; the constructor sets 30 fps, so each frame lasts 33
	    // ms.
	    animationDuration = numberOfFrames * frameTime;
	}
    }

    /**
     * Finds the key frame that contains the current frame
     */
    void setKeyFrameForCurrentFrame()
    {
	currentKeyFrame = 0;
	for (int i = 0; i < keyFrames.size(); i++)
	{
	    FLAKeyFrame keyFrame = keyFrames.get(i);
	    // The check is inclusive, so a frame on a boundary counts toward the earlier key frame. If
	    // no key frame matches, currentKeyFrame ends up equal to the list size.
	    if (keyFrame.getFrameIndex() + keyFrame.getFrameDuration() >= currentFrame)
	    {
		break;
	    }
	    else
	    {
		currentKeyFrame++;
	    }
	}
    }

    /**
     * Sets the default framerate of the timeline This is only used to represent
     * the actual time of the timeline, it does not change the consturcted time
     * of the flash symbol.
     * 
     * @param fps
     */
    void setFrameRate(int fps)
    {
	this.frameRate = fps;
	// This uses integer division: 30 fps gives 33 ms, not 33.3. An fps of 0 throws
	// ArithmeticException, and any rate above 1000 gives 0.
	frameTime = 1000 / frameRate;
    }

    /**
     * Sets the current frame the animation will end at
     * 
     * @param frame
     */
    void setEndFrame(int frame)
    {
	if (frame < 0)
	{
	    endFrame = -1;
	}
	else
	{
	    if (numberOfFrames > 0)
	    {
		// Frames past the end wrap around. With 40 frames, 45 becomes 5. If there are no frames
		// yet, endFrame is left unchanged.
		endFrame = frame % numberOfFrames;
	    }
	}
    }

    /**
     * Sets whether the animation should loop
     * 
     * @param shouldLoop
     */
    void setShouldLoop(boolean shouldLoop)
    {
	this.shouldLoop = shouldLoop;
    }

    /**
     * Set the key frame this animation should loop from
     * 
     * @param loopStartFrame
     */
    void setLoopStartFrame(int loopStartFrame)
    {
	this.loopStartFrame = loopStartFrame;
	if (numberOfFrames != 0)
	{
	    // This wraps only when frames exist, so a value set before any key frames are added stays
	    // as it was given.
	    this.loopStartFrame = this.loopStartFrame % numberOfFrames;
	}
    }

    // #### Starting and update methods
    /**
     * Start the animation continues from current frame
     */
    public void play()
    {
	playAtFrame(currentFrame);
	hasFinished = false;
    }

    /**
     * Start the animation from loopStartFrame
     */
    public void playAtStart()
    {
	playAtFrame(loopStartFrame);
	hasFinished = false;
    }
    
    /**
     * Start the animation from the given frame
     * 
     * @param frame
     */
    public void playAtFrame(int frame)
    {
	currentFrame = 0;
	if (numberOfFrames > 0)
	{
	    // Frames wrap around the length. With 40 frames, playAtFrame(42) starts at frame 2.
	    currentFrame = frame % numberOfFrames;
	}
	setKeyFrameForCurrentFrame();
	// startTime is moved back so that update() works out the same frame. Frame 10 at 33 ms means
	// startTime is 330 ms ago.
	startTime = System.currentTimeMillis() - (currentFrame * frameTime);
	hasFinished = false;
    }

    /**
     * Returns false if the animation has not finished
     * 
     * @return
     */
    public boolean hasFinished()
    {
	return hasFinished;
    }

    /**
     * Performs a progress independant update (to compensate for slow machines)
     * 
     * @return returns true if it looped
     */
    public boolean update()
    {
	boolean wasReset = false;
	// Calculates how many frames this timeline should have moved
	float deltaTime = System.currentTimeMillis() - startTime;
	// The frame is rounded to the nearest one. 50 ms at 33 ms per frame gives 1.52, which becomes
	// frame 2.
	int currentFrameCandidate = (int) ((deltaTime / frameTime) + 0.5);

	// Update the current frame
	if (currentFrameCandidate != currentFrame)
	{
	    currentFrame = currentFrameCandidate;

	    // If the timeline is at the end:

	    // For simple looping
	    if (currentFrame >= numberOfFrames || (endFrame >= 0 && currentFrame >= endFrame))
	    {
		if (shouldLoop)
		{
		    // If this timeline is to loop, reset it and start again
		    currentFrame = loopStartFrame;
		    // The clock is rebased so that the next frames count from loopStartFrame.
		    startTime = System.currentTimeMillis() - (currentFrame * frameTime);
		    wasReset = true;
		}
		else
		{
		    // stop at the end frame if one is set, otherwise at the last frame
		    currentFrame = (endFrame >= 0) ? endFrame : numberOfFrames - 1;
		    hasFinished = true;
		}
	    }
	    setKeyFrameForCurrentFrame();
	}
	return wasReset;
    }

    /**
     * Calculates the interpolated value between from and to to use for the
     * current frame
     * 
     * @param from
     * @param to
     * @return
     */
    float getInterpolatedValue(float from, float to)
    {
	float result = from;
	FLAKeyFrame currentKeyFrame = keyFrames.get(this.currentKeyFrame);
	// The last key frame is never interpolated, because it has no following key frame.
	if (currentKeyFrame.shouldInterpolate()
		&& this.currentKeyFrame < keyFrames.size() - 1)
	{
	    float interpAmount = (float) (currentFrame - currentKeyFrame.getFrameIndex())
		    / (currentKeyFrame.getFrameDuration() + 1);
	    float timingAmount = currentKeyFrame.getInterpolationWeight();

	    // none case
	    float toReturn = FLAInterpolation.linear(from, to, interpAmount);
	    // A weight above 0 blends toward easeIn and a weight below 0 toward easeOut, in proportion
	    // to its absolute value.
	    if (timingAmount == 0)
	    {
		result = toReturn;
	    }
	    else
	    {
		if (timingAmount > 0)
		{
		    float easeInVal = FLAInterpolation.easeIn(from, to, interpAmount);
		    result = FLAInterpolation.linear(toReturn, easeInVal, timingAmount);
		}
		else
		{
		    float easeOutVal = FLAInterpolation.easeOut(from, to, interpAmount);
		    result = FLAInterpolation.linear(toReturn, easeOutVal,
			    Math.abs(timingAmount));
		}
	    }
	}
	return result;
    }

    /**
     * Calculates the current positionX of the this timeline. The positionX is
     * relative to the parent of the timeline
     * 
     * @return
     */
    public float getCurrentPositionX()
    {
	FLAKeyFrame currentKeyFrame = keyFrames.get(this.currentKeyFrame);
	FLAKeyFrame nextKeyFrame = currentKeyFrame;
	if (this.currentKeyFrame < keyFrames.size() - 1)
	{
	    nextKeyFrame = keyFrames.get(this.currentKeyFrame + 1);
	}
	return getInterpolatedValue(currentKeyFrame.getPositionXVal(),
		nextKeyFrame.getPositionXVal());
    }

    /**
     * Calculates the current positionY of the this timeline. The positionY is
     * relative to the parent of the timeline
     * 
     * @return
     */
    public float getCurrentPositionY()
    {
	FLAKeyFrame currentKeyFrame = keyFrames.get(this.currentKeyFrame);
	FLAKeyFrame nextKeyFrame = currentKeyFrame;
	if (this.currentKeyFrame < keyFrames.size() - 1)
	{
	    nextKeyFrame = keyFrames.get(this.currentKeyFrame + 1);
	}

	return getInterpolatedValue(currentKeyFrame.getPositionYVal(),
		nextKeyFrame.getPositionYVal());
    }

    /**
     * Calculates the current rotation of the timeline
     * 
     * @return
     */
    public float getCurrentRotation()
    {
	FLAKeyFrame currentKeyFrame = keyFrames.get(this.currentKeyFrame);
	FLAKeyFrame nextKeyFrame = currentKeyFrame;
	if (this.currentKeyFrame < keyFrames.size() - 1)
	{
	    nextKeyFrame = keyFrames.get(this.currentKeyFrame + 1);
	}

	float fromRotation = currentKeyFrame.getRotationVal();
	float toRotation = nextKeyFrame.getRotationVal();

	/*
	 * If the shortest distance between the two angles is greater than pi
	 * that means the interpolated value will rotate more than is necessary
	 * So in order to fix that we need to add 2pi (360 degrees) to the
	 * lesser of them
	 */
	if (Math.abs(toRotation - fromRotation) > 3.141592653589793)
	{
	    if (toRotation > fromRotation)
	    {
		fromRotation += 2 * 3.141592653589793;
	    }
	    else
	    {
		toRotation += 2 * 3.141592653589793;
	    }
	}

	float val = getInterpolatedValue(fromRotation, toRotation);
	// The interpolated value could fall outside 0..2pi, so wrap it back
	val = FLAInterpolation.wrapAngle(val, 0f, 2 * 3.141592653589793f);
	return val;
    }

    /**
     * Calculates the current scaleX for this timeline
     * 
     * @return
     */
    public float getCurrentScaleX()
    {
	FLAKeyFrame currentKeyFrame = keyFrames.get(this.currentKeyFrame);
	FLAKeyFrame nextKeyFrame = currentKeyFrame;
	if (this.currentKeyFrame < keyFrames.size() - 1)
	{
	    nextKeyFrame = keyFrames.get(this.currentKeyFrame + 1);
	}

	return getInterpolatedValue(currentKeyFrame.getScaleXVal(),
		nextKeyFrame.getScaleXVal());
    }

    /**
     * Calculates the current scaleY for this timeline
     * 
     * @return
     */
    public float getCurrentScaleY()
    {
	FLAKeyFrame currentKeyFrame = keyFrames.get(this.currentKeyFrame);
	FLAKeyFrame nextKeyFrame = currentKeyFrame;
	if (this.currentKeyFrame < keyFrames.size() - 1)
	{
	    nextKeyFrame = keyFrames.get(this.currentKeyFrame + 1);
	}

	return getInterpolatedValue(currentKeyFrame.getScaleYVal(),
		nextKeyFrame.getScaleYVal());
    }

    /**
     * Calculates the current skewX for this timeline
     * 
     * @return
     */
    public float getCurrentSkewX()
    {
	FLAKeyFrame currentKeyFrame = keyFrames.get(this.currentKeyFrame);
	FLAKeyFrame nextKeyFrame = currentKeyFrame;
	if (this.currentKeyFrame < keyFrames.size() - 1)
	{
	    nextKeyFrame = keyFrames.get(this.currentKeyFrame + 1);
	}

	return getInterpolatedValue(currentKeyFrame.getSkewXVal(),
		nextKeyFrame.getSkewXVal());
    }

    /**
     * Calculates the current skewY for this timeline
     * 
     * @return
     */
    public float getCurrentSkewY()
    {
	FLAKeyFrame currentKeyFrame = keyFrames.get(this.currentKeyFrame);
	FLAKeyFrame nextKeyFrame = currentKeyFrame;
	if (this.currentKeyFrame < keyFrames.size() - 1)
	{
	    nextKeyFrame = keyFrames.get(this.currentKeyFrame + 1);
	}

	return getInterpolatedValue(currentKeyFrame.getSkewYVal(),
		nextKeyFrame.getSkewYVal());
    }

    /**
     * Calculates the current alpha for this timeline
     * 
     * @return the current alpha between 0-1
     */
    public float getCurrentAlpha()
    {
	FLAKeyFrame currentKeyFrame = keyFrames.get(this.currentKeyFrame);
	FLAKeyFrame nextKeyFrame = currentKeyFrame;
	if (this.currentKeyFrame < keyFrames.size() - 1)
	{
	    nextKeyFrame = keyFrames.get(this.currentKeyFrame + 1);
	}

	return getInterpolatedValue(currentKeyFrame.getAlphaVal(),
		nextKeyFrame.getAlphaVal());
    }

    /**
     * Gets the key frames in this timeline
     * 
     * @return
     */
    public ArrayList<FLAKeyFrame> getKeyFrames()
    {
	return this.keyFrames;
    }

    /**
     * Resets the playback state of the timeline
     */
    public void reset()
    {
	// Playback state is reset, but frameRate, startTime and the key frames stay as they were.
	currentFrame = 0;
	endFrame = -1;
	hasFinished = false;
	shouldLoop = false;
	currentKeyFrame = 0;
	loopStartFrame = 0;
    }
}
