/*
 * Carries a single boolean result, read through getHasAppropriateMember and written through its
 * setter, on top of what BaseEntity supplies.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.marriages;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * @noinspection ALL
 */
public class CheckForAppropriatePersonEntity extends BaseEntity {
    private boolean hasAppropriateMember;

    public boolean getHasAppropriateMember() {
        return hasAppropriateMember;
    }

    public void setHasAppropriateMember(boolean hasAppropriateMember) {
        this.hasAppropriateMember = hasAppropriateMember;
    }
}
