/*
 * Holds app-wide data that is not tied to one screen: a map of locked-feature info keyed by
 * string, a music group string, tutorial data and level data. It implements Serializable directly
 * rather than extending BaseEntity, and every field stays null until its setter is called.
 */
package org.pelrirel.android.v6.mvc.entity;

import java.io.Serializable;
import java.util.Map;

import org.pelrirel.android.v6.mvc.entity.levels.LevelData;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;

public class GlobalData implements Serializable {
	private static final long serialVersionUID = 3567015642005863142L;
	private Map<String, LockedFeatureInfo> lockedFeatures;
	private String musicGroup;
	private TutorialData tutorialData;
	private LevelData levelData;

	public Map<String, LockedFeatureInfo> getLockedFeatures() {
		return lockedFeatures;
	}

	public void setLockedFeatures(Map<String, LockedFeatureInfo> lockedFeatures) {
		this.lockedFeatures = lockedFeatures;
	}

	public String getMusicGroup() {
		return musicGroup;
	}

	public void setMusicGroup(String musicGroup) {
		this.musicGroup = musicGroup;
	}

	public TutorialData getTutorialData() {
		return tutorialData;
	}

	public void setTutorialData(TutorialData tutorialData) {
		this.tutorialData = tutorialData;
	}

	public LevelData getLevelData() {
		return levelData;
	}

	public void setLevelData(LevelData levelData) {
		this.levelData = levelData;
	}

	/**
	 * Title and description for one locked feature, stored as a map value; it must be Serializable
	 * because Java serialization of GlobalData also writes the map's values.
	 */
	public static class LockedFeatureInfo implements Serializable {
		private String description;
		private String title;

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}
}
