/*
 * Shows the members of a court in a three-column list, each with a marry button, for either the
 * player's own family or another user's. The model's user name decides which: null means the
 * player's own court, otherwise the named user's. `refresh` uses the same test to choose between
 * `refreshCourt` and `refreshOtherCourt`. `updateUI` records the ownership flag, lets the parent
 * render, then adds the foreign-empire banner. When the list is empty the view closes itself.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople.familytree;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ThreeColumnLayout;
import org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.CourtController;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.CourtEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.IGreatPerson;

public class CourtView extends AbstractThreeColumnView<CourtEntity, CourtController> {

    @Override
    protected void updateUI() {
        // This is set before `super.updateUI()` so that anything the parent does with the flag
        // during rendering sees this model's value, not the one left from an earlier model.
        isOwnfamily = model.getUserName() == null;

        super.updateUI();

        updateOtherUser();
    }

    private void updateOtherUser() {
        String userName = model.getUserName();
        // A non-null name switches the screen into foreign mode: the banner row is made visible,
        // the subtitle template is filled with the user name, and the title is replaced by the
        // foreign-empire title.
        if (userName != null) {
            LinearLayout otherFalmily = (LinearLayout) view.findViewById(R.id.other_emperor_view);
            otherFalmily.setVisibility(View.VISIBLE);
            TextView otherUser = (TextView) view.findViewById(R.id.other_emperor);

            String subtitle = getRealString(R.string.great_people_foreign_empire_court);
            otherUser.setText(String.format(subtitle, userName));
            setTitle(getRealString(R.string.great_people_foreign_empire));
        }
    }

    @Override
    protected String getTitle() {
        return getRealString(R.string.great_people_court);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.great_people_other_setes;
    }

    @Override
    protected void onButtonClicked(View v, IGreatPerson person) {
        // A person on a mission cannot be married, so only an error is shown and no navigation
        // happens.
        if (person.getIsOnMission()) {
            showError(getRealString(R.string.marry_person_on_mission_error));
        } else {
            // The current params go along unchanged so that the marry screen keeps the context
            // this view was opened with.
            controller.openMarry(person.getId(), params);
        }
    }

    @Override
    protected String getButtonText() {
        return getRealString(R.string.great_people_marry);
    }

    @Override
    protected void initUI(View view) {
        super.initUI(view);
        // Runs after `super.initUI` and binds the inherited three-column layout to this screen's
        // own container.
        threeColumnLayout = (ThreeColumnLayout) view.findViewById(R.id.other_sets);
    }

    @Override
    protected void onEmptyView() {
        super.onEmptyView();
        // With no court members there is nothing to show, so the view goes straight back after the
        // parent's empty handling.
        onBackPressed();
    }

    @Override
    public void refresh(Bundle params) {
        super.refresh(params);
        if (model.getUserName() == null) {
            controller.refreshCourt(this.params);
        } else {
            // For another user's court, `userId` is read from `this.params` as it stands after
            // `super.refresh`. `Bundle.getInt` yields 0 if the key is absent.
            int userId = this.params.getInt("userId");
            controller.refreshOtherCourt(userId, this.params);
        }
    }

}
