package org.pelrirel.android.v6.mvc.entity.help;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Flags for which help entries are offered, plus the how-to-play link; boolean fields default to
 * false when unset.
 */
public class HelpHomeEntity extends BaseEntity {

	/**
	 * Null until set; callers should check before opening the link.
	 */
	private String howToPlayUrl;
	private boolean hasAskPlayer;
	private boolean hasAskCM;

	/**
	 * Gets the how to play url.
	 * 
	 * @return the how to play url
	 */
	public String getHowToPlayUrl() {
		return howToPlayUrl;
	}

	/**
	 * Sets the how to play url.
	 * 
	 * @param howToPlayUrl
	 *            the new how to play url
	 */
	public void setHowToPlayUrl(String howToPlayUrl) {
		this.howToPlayUrl = howToPlayUrl;
	}

	/**
	 * Checks for ask player.
	 * 
	 * @return true, if ask player is available
	 */
	public boolean hasAskPlayer() {
		return hasAskPlayer;
	}

	/**
	 * Sets the checks for ask player.
	 * 
	 * @param hasAskPlayer
	 *            the new checks for ask player
	 */
	public void setHasAskPlayer(boolean hasAskPlayer) {
		this.hasAskPlayer = hasAskPlayer;
	}

	/**
	 * Checks for ask cm.
	 * 
	 * @return true, if ask cm is available
	 */
	public boolean hasAskCM() {
		return hasAskCM;
	}

	/**
	 * Sets the checks for ask cm.
	 * 
	 * @param hasAskCM
	 *            the new checks for ask cm
	 */
	public void setHasAskCM(boolean hasAskCM) {
		this.hasAskCM = hasAskCM;
	}

}
