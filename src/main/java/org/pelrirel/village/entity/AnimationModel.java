/*
 * Describes one animated object by a type string, a start position, a correction angle and an
 * ordered sequence of AnimationInfoModel steps.
 */
package org.pelrirel.village.entity;

import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;

public class AnimationModel {

	private String type;
	private ArrayList<AnimationInfoModel> sequence;
	private Vector3 position;
	private float correctionAngle;

	public String getType() {
		return type;
	}

	public Vector3 getPosition() {
		return position;
	}

	public float getCorrectionAngle() {
		return correctionAngle;
	}

	public ArrayList<AnimationInfoModel> getSequence() {
		return sequence;
	}
}
