/*
 * Declares read-only getters that a player-realm object must provide: six boolean status flags and
 * the avatar URL.
 */
package org.pelrirel.android.v6.mvc.entity.chooseRealm;

public interface IPlayerRealm {
	public boolean getIsSilenced();

	public boolean getIsBlocked();

	public boolean getIsBanned();

	public boolean getIsInVacationMode();

	public boolean getHasAvatar();

	public boolean getIsAvatarBlocked();

	public String getAvatarUrl();
}
