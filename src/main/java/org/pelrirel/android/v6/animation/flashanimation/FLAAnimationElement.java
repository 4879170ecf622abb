/*
 * Models one node of an animation tree that holds an optional timeline, a parent and an ordered
 * list of children. Playback commands such as frame rate, looping, play and end frame go to the
 * node's own timeline first and then recurse into each child, depth first. update advances the
 * whole subtree once per tick. getCurrentTransform and getCurrentAlpha combine the node's own
 * timeline values with those of every ancestor. Parent and child links are set independently:
 * addChild does not set the child's parent, so callers must link both sides themselves.
 */
package org.pelrirel.android.v6.animation.flashanimation;

import android.graphics.Matrix;

import java.util.ArrayList;

public class FLAAnimationElement {

	private String elementName;
	private int elementType;

	/**
	 * May be null, and every method except update checks for that before using it; a node without
	 * a timeline acts only as a container for its children.
	 */
	private FLATimeline timeline;
	private FLAAnimationElement parent;

	/**
	 * Order matters: hasFinished consults index 0, and update returns the result of the last
	 * child.
	 */
	private ArrayList<FLAAnimationElement> children = new ArrayList<FLAAnimationElement>();

	/**
	 * Create an FLAAnimationElement with the given properties.
	 *
	 * @param elementName
	 *            Name of the underlying object.
	 * @param elementType
	 *            Type of underlying object.
	 * @param timeline
	 *            Timeline of the underlying object.
	 * @param parent
	 *            Parent object.
	 */
	public FLAAnimationElement(String elementName, int elementType, FLATimeline timeline, FLAAnimationElement parent) {
		this.elementName = elementName;
		this.elementType = elementType;
		this.timeline = timeline;
		this.parent = parent;
	}

	public boolean hasParent() {
		return parent != null;
	}

	public FLAAnimationElement getParent() {
		return parent;
	}

	public void setParent(FLAAnimationElement parent) {
		this.parent = parent;
	}

	public int getNumberOfChildren() {
		return children.size();
	}

	public void addChild(FLAAnimationElement child) {
		children.add(child);
	}

	/**
	 * Returns null instead of throwing when the index is negative or past the end.
	 */
	public FLAAnimationElement getChildAtIndex(int index) {
		FLAAnimationElement animation = null;

		if (index >= 0 && index < children.size()) {
			animation = children.get(index);
		}

		return animation;
	}

	public FLATimeline getTimeline() {
		return timeline;
	}

	public void setFrameRate(int frameRate) {
		if (timeline != null) {
			timeline.setFrameRate(frameRate);
		}

		for (int i = 0; i < getNumberOfChildren(); i++) {
			FLAAnimationElement childAnimation = getChildAtIndex(i);
			childAnimation.setFrameRate(frameRate);
		}
	}

	public void setShouldLoop(boolean shouldLoop) {
		if (timeline != null) {
			timeline.setShouldLoop(shouldLoop);
		}

		for (int i = 0; i < getNumberOfChildren(); i++) {
			FLAAnimationElement childAnimation = getChildAtIndex(i);
			childAnimation.setShouldLoop(shouldLoop);
		}
	}

	public void setLoopStartFrame(int loopStartFrame) {
		if (timeline != null) {
			timeline.setLoopStartFrame(loopStartFrame);
		}

		for (int i = 0; i < getNumberOfChildren(); i++) {
			FLAAnimationElement childAnimation = getChildAtIndex(i);
			childAnimation.setLoopStartFrame(loopStartFrame);
		}
	}

	public void play() {
		if (timeline != null) {
			timeline.play();
		}

		for (int i = 0; i < getNumberOfChildren(); i++) {
			FLAAnimationElement child = getChildAtIndex(i);
			child.play();
		}
	}

	public void playAtStart() {
		if (timeline != null) {
			timeline.playAtStart();
		}

		for (int i = 0; i < getNumberOfChildren(); i++) {
			FLAAnimationElement child = getChildAtIndex(i);
			child.playAtStart();
		}
	}

	public void playAtFrame(int frameIndex) {
		if (timeline != null) {
			timeline.playAtFrame(frameIndex);
		}

		for (int i = 0; i < getNumberOfChildren(); i++) {
			FLAAnimationElement child = getChildAtIndex(i);
			child.playAtFrame(frameIndex);
		}
	}

	public boolean hasFinished() {
		boolean hasFinished;

		if (timeline != null) {
			hasFinished = timeline.hasFinished();
		} else {
			// without an own timeline, the first child decides
			if (getNumberOfChildren() > 0) {
				FLAAnimationElement child = getChildAtIndex(0);
				hasFinished = child.hasFinished();
			} else {
				// Any node with neither a timeline nor children never reports itself as finished.
				hasFinished = false;
			}
		}

		return hasFinished;
	}

	/**
	 * Only sets the end frame on each timeline; it does not start playback, so play or playAtFrame
	 * must still be called.
	 */
	public void playToFrame(int frameIndex) {
		if (timeline != null) {
			timeline.setEndFrame(frameIndex);
		}

		for (int i = 0; i < getNumberOfChildren(); i++) {
			FLAAnimationElement child = getChildAtIndex(i);
			child.playToFrame(frameIndex);
		}
	}

	/**
	 * parentFinished restarts this node's timeline at its start before the node is advanced. The
	 * finished flag becomes true when either the timeline's update reports true or the parent had
	 * finished, and that flag is passed down so the children restart together. Once there are
	 * children, the loop overwrites the result, so the last child's value is returned. For
	 * example, with the timeline done and two children returning true and then false, the method
	 * returns false.
	 */
	public boolean update(boolean parentFinished) {
		boolean allTimelinesHaveFinished = false;

		// reached last frame
		if (parentFinished) {
			timeline.playAtStart();
		}

		if (timeline != null) {
			allTimelinesHaveFinished = timeline.update() || parentFinished;
			parentFinished = allTimelinesHaveFinished;
		}

		for (int i = 0; i < getNumberOfChildren(); i++) {
			FLAAnimationElement childAnimation = getChildAtIndex(i);
			allTimelinesHaveFinished = childAnimation.update(parentFinished);
		}

		return allTimelinesHaveFinished;
	}

	public Matrix getCurrentTransform() {
		float currentPosX = 0.0f;
		float currentPosY = 0.0f;
		float currentRotation = 0.0f;
		float currentSkewX = 0.0f;
		float currentSkewY = 0.0f;
		float currentScaleX = 1.0f;
		float currentScaleY = 1.0f;

		if (timeline != null) {
			currentPosX = timeline.getCurrentPositionX();
			currentPosY = timeline.getCurrentPositionY();

			currentRotation = timeline.getCurrentRotation();
			currentSkewX = timeline.getCurrentSkewX();
			currentSkewY = timeline.getCurrentSkewY();

			currentScaleX = timeline.getCurrentScaleX();
			currentScaleY = timeline.getCurrentScaleY();
		}

		// Android Matrix.setValues takes row-major order, so positions 2 and 5 hold the
		// translation column.
		float[] translationValues = { 1.0f, 0.0f, currentPosX, 0.0f, 1.0f, currentPosY, 0.0f, 0.0f, 1.0f };

		// Math.cos and Math.sin read currentRotation as radians.
		float[] rotationValues = { (float) Math.cos(currentRotation), -(float) Math.sin(currentRotation), 0.0f,
				(float) Math.sin(currentRotation), (float) Math.cos(currentRotation), 0.0f, 0.0f, 0.0f, 1.0f };

		float[] scaleValues = { currentScaleX, 0.0f, 0.0f, 0.0f, currentScaleY, 0.0f, 0.0f, 0.0f, 1.0f };

		Matrix translationMatrix = new Matrix();
		translationMatrix.setValues(translationValues);

		Matrix rotationMatrix = new Matrix();
		rotationMatrix.setValues(rotationValues);

		Matrix scaleMatrix = new Matrix();
		scaleMatrix.setValues(scaleValues);

		Matrix skewMatrix = new Matrix();
		skewMatrix.setSkew(currentSkewX, currentSkewY);

		// Each preConcat applies its matrix before the ones already added, so a point is scaled
		// first, then skewed, rotated and finally translated.
		Matrix localTransformation = new Matrix();
		localTransformation.preConcat(translationMatrix);
		localTransformation.preConcat(rotationMatrix);
		localTransformation.preConcat(skewMatrix);
		localTransformation.preConcat(scaleMatrix);

		// postConcat applies the parent's full transform after the local one, and the call
		// recurses up to the root on every invocation.
		if (hasParent()) {
			localTransformation.postConcat(parent.getCurrentTransform());
		}

		return localTransformation;
	}

	/**
	 * Multiplies alpha down the ancestor chain; for example, an own alpha of 0.5 under a parent
	 * with 0.4 gives 0.2.
	 */
	public float getCurrentAlpha() {
		float currentAlpha = 1.0f;

		if (timeline != null) {
			currentAlpha *= timeline.getCurrentAlpha();
		}

		if (hasParent()) {
			currentAlpha *= parent.getCurrentAlpha();
		}

		return currentAlpha;
	}
}
