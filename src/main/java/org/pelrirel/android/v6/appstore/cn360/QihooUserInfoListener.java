/*
 * Callback that receives a QihooUserInfo once it has been obtained.
 */
package org.pelrirel.android.v6.appstore.cn360;

public interface QihooUserInfoListener {
	public void onGotUserInfo(QihooUserInfo userInfo);
}
