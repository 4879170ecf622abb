/*
 * Holds two boolean results, a success flag and an isUsed flag, each read and written through
 * plain accessors; both stay false until a setter is called.
 */
package org.pelrirel.android.v6.mvc.entity.login.register;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class LoginRegistrationUserEntity extends BaseEntity {
    private static final long serialVersionUID = 4172005443501508150L;
    private boolean success;
    private boolean isUsed;

    public boolean getIsUsed() {
        return isUsed;
    }

    public void setIsUsed(boolean isUsed) {
        this.isUsed = isUsed;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
