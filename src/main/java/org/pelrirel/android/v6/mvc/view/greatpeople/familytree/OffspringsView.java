/*
 * Lists a couple's children as couples under a header that shows both parents, for either the
 * player's own family or another user's, depending on whether the model has a user name. Going
 * into a child's offspring stores the current `parents[1]` id under `parentId` in `params`. Back
 * navigation uses that key to reopen the previous level, then removes it. The header view must be
 * set up in `setListHeaderListeners` before `updateUI`, because the parent slots and banner are
 * found through it.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople.familytree;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.GreatPeopleView;
import org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.OffspringsController;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.OffspringsEntity;

public class OffspringsView extends AbstractCouplesListView<OffspringsEntity, OffspringsController, OffspringsEntity.ChildrenCouple> {

    /**
     * This is the key for the previous level's parent id. `onClickOffsprings` writes the same
     * string as a literal.
     */
    public static final String PARENT_ID = "parentId";

    private LinearLayout marryView;
    private GreatPeopleView right;
    private GreatPeopleView left;
    /**
     * This is the list header view, stored so `updateOtherUser` can find the banner views inside
     * it.
     */
    private View view;

    @Override
    protected OffspringsEntity.ChildrenCouple[] getItems() {
        return model.getChildren();
    }

    @Override
    protected String getTitle() {
        return getRealString(R.string.great_people_offsprings);
    }

    @Override
    protected void onClickMarry(View view, int id, boolean isOnMission) {
        if (isOnMission) {
            showError(getRealString(R.string.marry_person_on_mission_error));
        } else {
            // Unlike the other navigation calls, marrying passes the own-family flag instead of
            // `params`.
            controller.openMarry(id, getIsOwnfamily());
        }
    }

    @Override
    protected void onClickOffsprings(View view, int id) {
        if (params == null) {
            params = new Bundle();
        }

        // `parents[1]` identifies the current level, so the model must hold at least two parents.
        // For example, while viewing the children of parent 7, clicking child 12 stores `parentId`
        // 7 and opens child 12's offspring. Only one level is kept, because each click overwrites
        // the key.
        int previousId = model.getParents()[1].getId();
        params.putInt("parentId", previousId);
        if (getIsOwnfamily()) {
            controller.openOffsprings(id, params);
        } else {
            int userId = params.getInt("userId");
            controller.openOtherOffsprings(userId, id, params);
        }
    }

    @Override
    protected int getListHeaderViewLayoutId() {
        return R.layout.offsprings_header;
    }

    @Override
    protected void setListHeaderListeners(View view) {
        super.setListHeaderListeners(view);
        this.view = view;
        marryView = (LinearLayout) view.findViewById(R.id.emperor_marry);
        // The header reuses the emperor layout ids. The marry row is hidden, the emperor slot
        // becomes the left parent and the queen slot the right parent.
        marryView.setVisibility(View.GONE);

        right = (GreatPeopleView) view.findViewById(R.id.queen);
        right.setOnGreatPersonClickController(controller);
        right.setVisibility(View.VISIBLE);
        left = (GreatPeopleView) view.findViewById(R.id.emperor);
        left.setOnGreatPersonClickController(controller);
        left.setVisibility(View.VISIBLE);
    }

    @Override
    protected void updateUI() {
        String userName = model.getUserName();
        // The ownership flag is set before `super.updateUI()` so the inherited list rendering and
        // the branches below use this model's value.
        setIsOwnfamily(userName == null);

        super.updateUI();

        OffspringsEntity.ParentsItem[] parents = model.getParents();
        // The parent order matches the header: `parents[0]` goes left and `parents[1]` goes right.
        left.updatePerson(parents[0]);
        right.updatePerson(parents[1]);

        updateOtherUser();
    }

    private void updateOtherUser() {

        if (!getIsOwnfamily()) {
            LinearLayout otherFalmily = (LinearLayout) view.findViewById(R.id.other_emperor_view);
            otherFalmily.setVisibility(View.VISIBLE);
            TextView otherUser = (TextView) view.findViewById(R.id.other_emperor);
            String subtitle = getRealString(R.string.great_people_foreign_empire_sublings);
            String userName = model.getUserName();
            otherUser.setText(String.format(subtitle, userName));
            setTitle(getRealString(R.string.great_people_foreign_empire));
        }

    }

    @Override
    public void refresh(Bundle params) {
        super.refresh(params);
        // The current level is reloaded by its `parents[1]` id. The marker key written next
        // records whether the reload came from the palace or from a profile.
        int parentId = model.getParents()[1].getId();

        if (getIsOwnfamily()) {
            this.params.putString("fromPalace", "yes");
            controller.openOffsprings(parentId, this.params);
        } else {
            this.params.putString("fromProfile", "yes");
            int userId = this.params.getInt("userId");
            controller.openOtherOffsprings(userId, parentId, this.params);
        }
    }

    @Override
    public void onBackPressed() {
        // With a stored `parentId`, back reopens that parent's offspring instead of leaving.
        // Continuing the example, back from child 12 reopens parent 7, and since the key is then
        // removed, a second back uses the default handling. In the own-family branch the key is
        // removed before the controller call, so the call gets params without it; in the foreign
        // branch it is removed only afterwards.
        if (params != null && params.containsKey(PARENT_ID)) {
            int personId = params.getInt(PARENT_ID);

            if (model.getUserName() == null) {
                params.remove(PARENT_ID);
                controller.openOffsprings(personId, params);
            } else {

                int userId = params.getInt("userId");
                controller.openOtherOffsprings(userId, personId, params);
            }

            params.remove(PARENT_ID);
        } else {
            super.onBackPressed();
        }
    }

}
