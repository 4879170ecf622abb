/*
 * Holds one step of an animation sequence: its repeat count, timing offset, move and playback
 * speeds, Y angle and a path of points. It has no setters, so its fields keep Java defaults unless
 * something fills them by reflection.
 */
package org.pelrirel.village.entity;

import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;

public class AnimationInfoModel {
	private String id;
	private int repeatCount;
	private float timingOffset;
	private float moveSpeed;
	private float yAngle;
	private float playbackSpeed;
	private ArrayList<Vector3> path;

	public String getId() {
		return id;
	}

	public int getRepeatCount() {
		return repeatCount;
	}

	public float getMoveSpeed() {
		return moveSpeed;
	}

	public float getyAngle() {
		return yAngle;
	}

	public float getPlaybackSpeed() {
		return playbackSpeed;
	}

	public float getTimingOffset() {
		return timingOffset;
	}

	/**
	 * Returns the internal list itself, so any change a caller makes alters this model.
	 */
	public ArrayList<Vector3> getPath() {
		return path;
	}
}
