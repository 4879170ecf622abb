/*
 * Lists people waiting to be married and sends the chosen person's id, with the current params, to
 * the controller's marry screen via a marry button.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople.familytree;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.IGreatPerson;

public class PendingMarriagesView extends AbstractPendingView {

    @Override
    protected String getButtonText() {
        return getRealString(R.string.great_people_marry);
    }

    @Override
    protected String getTitle() {
        return getRealString(R.string.great_people_pending_marriages);
    }

    @Override
    protected void onButtonClicked(View v, IGreatPerson person) {
        controller.openMarry(person.getId(), params);
    }

}
