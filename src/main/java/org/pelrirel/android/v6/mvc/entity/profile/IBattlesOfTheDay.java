package org.pelrirel.android.v6.mvc.entity.profile;

import java.io.Serializable;

/**
 * One battle of the day as the profile and ranking dialogs list it; a null enemy marks a hidden
 * entry.
 */
public interface IBattlesOfTheDay extends Serializable {

	/**
	 * Extending Serializable means implementations must hold only serializable fields.
	 */
	String getEnemy();

	String getDate();

	int getPoints();
}
