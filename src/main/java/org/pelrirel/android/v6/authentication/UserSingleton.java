/*
 * Process-wide holder of the current user's id, login type and tutorial flag, created on the first
 * getInstance call. It also defines the LoginType enum, which maps numeric partner ids to
 * providers.
 */
package org.pelrirel.android.v6.authentication;

public class UserSingleton {
	private static UserSingleton instance = null;
	/**
	 * Until set, userId is 0, loginType is null and isInTutorial is false.
	 */
	private int userId;
	private LoginType loginType;
	private boolean isInTutorial;

	public static UserSingleton getInstance() {
		if (instance == null) {
			instance = new UserSingleton();
		}
		return instance;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(final int userId) {
		this.userId = userId;
	}

	public LoginType getLoginType() {
		return loginType;
	}

	public void setLoginType(final LoginType loginType) {
		this.loginType = loginType;
	}
	public boolean isInTutorial() {
		return isInTutorial;
	}

	public void setIsInTutorial(boolean isInTutorial) {
		this.isInTutorial = isInTutorial;
	}

	
	public enum LoginType {
		NORMAL, FACEBOOK, VKONTAKTE, ODNK, YAHOO, CAFE_BAZAAR;
		/**
		 * Several ids share one type: 1 and 9 give FACEBOOK, and 2 and 3 give ODNK. Any id not
		 * listed, such as 0 or 5, gives NORMAL, so this never returns null.
		 */
		public static LoginType fromPartnerId(final int partnerId) {
			LoginType loginType;
			switch (partnerId) {
			case 1: // Facebook
			case 9:
				loginType = FACEBOOK;
				break;
			case 2:
			case 3:
				loginType = ODNK;
				break;
			case 4: // VK.com
				loginType = VKONTAKTE;
				break;
			case 6: // Yahoo.com
				loginType = YAHOO;
				break;
			case 8:
				loginType = CAFE_BAZAAR;
				break;
			default:
				loginType = NORMAL;
			}

			return loginType;
		}
	}
	
}
