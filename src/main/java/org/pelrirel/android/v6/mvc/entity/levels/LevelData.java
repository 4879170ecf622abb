/*
 * Pairs a level number with the Feature array for that level. Feature keeps id, title and
 * description all as text, so even ids are compared as strings.
 */
package org.pelrirel.android.v6.mvc.entity.levels;

import java.io.Serializable;

/**
 * A level-up: the level reached and the features it unlocks.
 */
public class LevelData implements Serializable {
	private static final long serialVersionUID = 1823530981453129876L;
	private int level;
	/**
	 * Stored by reference and null until set, so callers must check before iterating.
	 */
	private Feature[] featuresList;

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public Feature[] getFeaturesList() {
		return featuresList;
	}

	public void setFeaturesList(Feature[] featuresList) {
		this.featuresList = featuresList;
	}

	public static class Feature implements Serializable {
		private static final long serialVersionUID = -5731870436279013320L;
		private String id;
		private String title;
		private String description;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}
	}
}
