/*
 * Root holder whose only field is the list of animation definitions.
 */
package org.pelrirel.village.entity;

import java.util.ArrayList;

public class AnimationsModel {

	private ArrayList<AnimationModel> animations;

	public ArrayList<AnimationModel> getAnimations() {
		return animations;
	}
}
