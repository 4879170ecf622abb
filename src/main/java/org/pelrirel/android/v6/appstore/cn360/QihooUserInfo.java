package org.pelrirel.android.v6.appstore.cn360;

import java.io.Serializable;

/**
 * The user info that QihooUserInfoListener is given after a 360 store login. Nothing reads it yet.
 */
public class QihooUserInfo implements Serializable {
}
