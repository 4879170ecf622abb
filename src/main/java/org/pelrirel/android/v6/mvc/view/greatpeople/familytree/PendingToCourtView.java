/*
 * Lists people waiting to join the court, each with an accept button that asks the controller to
 * admit that person, forwarding the current params.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople.familytree;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.IGreatPerson;

public class PendingToCourtView extends AbstractPendingView {

    @Override
    protected String getButtonText() {
        return getRealString(R.string.great_people_accept);
    }

    @Override
    protected String getTitle() {
        return getRealString(R.string.great_people_pending_court);
    }

    @Override
    protected void onButtonClicked(View v, IGreatPerson person) {
        controller.acceptToCourt(person.getId(), params);
    }


    /**
     * Returning true tells the shared pending-list parent that this list holds people pending
     * admission to court rather than pending marriage.
     */
    @Override
    protected boolean isPendingToCourtPerson() {
        return true;
    }

}
