package org.pelrirel.android.v6.animation.flashanimation;

import java.io.Serializable;

/**
 * Immutable snapshot of one element's transform and alpha at a frame. Every field is set once in
 * the constructor and only read afterwards, so one instance can be shared by several timelines
 * without copying.
 */
public class FLAKeyFrame implements Serializable
{
	private float positionXVal;
	private float positionYVal;
	private float rotationVal;
	private float scaleXVal;
	private float scaleYVal;
	private float skewXVal;
	private float skewYVal;
	private float alphaVal;

	/**
	 * Frame at which this keyframe starts and how many frames it lasts. The constructor stores
	 * both as given, with no range check.
	 */
	private int frameIndex;
	private int frameDuration;
	/**
	 * When true, values between this keyframe and the next are meant to be blended. The weight is
	 * stored unclamped, so any range limit is up to the caller.
	 */
	private boolean shouldInterpolate;
	private float interpolationWeight;

	/**
	 * Positional argument order must match the field order used by whoever builds keyframes.
	 * Swapping two floats here compiles silently and corrupts the animation.
	 */
	public FLAKeyFrame( int frameIndex, int frameDuration, boolean shouldInterpolate, float interpolationWeight,
				 float posX, float posY, float rot, float scaleX, float scaleY, float skewX, float skewY, float alpha )
	{
		this.frameIndex = frameIndex;
		this.frameDuration = frameDuration;
		this.shouldInterpolate = shouldInterpolate;
		this.interpolationWeight = interpolationWeight;
		positionXVal = posX;
		positionYVal = posY;
		rotationVal = rot;
		scaleXVal = scaleX;
		scaleYVal = scaleY;
		skewXVal = skewX;
		skewYVal = skewY;
		alphaVal = alpha;
	}

	/**
	 * Gets the x position of current keyframe.
	 * 
	 * @return position x value;
	 */
	public float getPositionXVal()
	{
		return positionXVal;
	}

	/**
	 * Gets the y position of current keyframe.
	 * 
	 * @return position y value;
	 */
	public float getPositionYVal()
	{
		return positionYVal;
	}

	/**
	 * Gets the rotation of current keyframe.
	 * 
	 * @return rotation value;
	 */

	public float getRotationVal()
	{
		return rotationVal;
	}

	/**
	 * Gets the scale X of current keyframe.
	 * 
	 * @return scale X value;
	 */

	public float getScaleXVal()
	{
		return scaleXVal;
	}

	/**
	 * Gets the scale Y of current keyframe.
	 * 
	 * @return scale Y value;
	 */

	public float getScaleYVal()
	{
		return scaleYVal;
	}

	/**
	 * Gets the skew X of current keyframe.
	 * 
	 * @return skew X value;
	 */

	public float getSkewXVal()
	{
		return skewXVal;
	}

	/**
	 * Gets the skew Y of current keyframe.
	 * 
	 * @return skew Y value;
	 */

	public float getSkewYVal()
	{
		return skewYVal;
	}

	/**
	 * Gets the alpha of current keyframe.
	 * 
	 * @return alpha value;
	 */

	public float getAlphaVal()
	{
		return alphaVal;
	}

	/**
	 * Gets the frame index of current keyframe.
	 * 
	 * @return frame index;
	 */

	public int getFrameIndex()
	{
		return frameIndex;
	}

	/**
	 * Gets the frame duration of current keyframe.
	 * 
	 * @return frame duration;
	 */

	public int getFrameDuration()
	{
		return frameDuration;
	}

	/**
	 * Checks if current keyframe should transform with interpolation.
	 * 
	 * @return true for interpolation. Otherwise false.
	 */

	public boolean shouldInterpolate()
	{
		return shouldInterpolate;
	}

	/**
	 * Gets the interpolation weight of current keyframe.
	 * 
	 * @return interpolation weight;
	 */

	public float getInterpolationWeight()
	{
		return interpolationWeight;
	}
}
