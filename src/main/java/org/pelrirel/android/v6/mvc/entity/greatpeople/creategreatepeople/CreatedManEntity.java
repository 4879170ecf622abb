package org.pelrirel.android.v6.mvc.entity.greatpeople.creategreatepeople;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Outcome of creating a great person: whether it succeeded and the new person's id.
 */
public class CreatedManEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;
    /**
     * Stays 0 unless set, so a failed creation that sends no id leaves 0 here. Check success
     * before using it.
     */
    private int personId;
    private boolean success;

    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
