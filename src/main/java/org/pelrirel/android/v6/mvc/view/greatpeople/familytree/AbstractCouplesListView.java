/*
 * A base list view that shows families as couple rows: the first person on the left and, on the
 * right, a partner, a marry button or nothing. prepareItem runs for each row. It fills both halves
 * from the item's family array and hands marry and offspring clicks to the subclass hooks
 * onClickMarry and onClickOffsprings. Subclasses set the isOwnfamily flag before the list updates,
 * and it decides whether a single adult gets a marry button. Rows themselves are disabled and the
 * list cannot be swiped.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople.familytree;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.GreatPeopleView;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.GreatPersonController;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.ICouplesItem;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.IGreatPerson;
import org.pelrirel.android.v6.mvc.view.AbstractListView;

public abstract class AbstractCouplesListView<E extends Serializable, C extends GreatPersonController, F extends ICouplesItem>
        extends AbstractListView<E, C, F> {

    @Override
    protected void initUI(View view) {
        super.initUI(view);
        this.view = view;
        setItemsEnabled(false);
    }

    @Override
    protected boolean isSwipable() {
        return false;
    }

    @Override
    protected abstract F[] getItems();

    @Override
    protected abstract String getTitle();

    /**
     * The family array needs at least one element, because family[0] is read with no length check.
     * Lengths 1 and 2 are the cases handled separately.
     */
    @Override
    protected void prepareItem(View view, int position, F item) {
        IGreatPerson[] family = item.getFamily();
        prepareOffspringsButton(view, family);
        prepareLeftPerson(view, family);
        prepareRigthHalf(view, family);
    }

    /**
     * Both right-hand views are hidden first, so a rebound row never keeps the previous row's
     * partner or button. The first case to match wins: a baby first member shows nothing; a single
     * adult shows the marry button only in one's own family; otherwise family[1] is shown as the
     * partner.
     */
    private void prepareRigthHalf(View view, IGreatPerson[] family) {
        LinearLayout marryView = (LinearLayout) view.findViewById(R.id.emperor_marry);
        marryView.setVisibility(View.GONE);
        GreatPeopleView right = (GreatPeopleView) view.findViewById(R.id.queen);
        right.setVisibility(View.GONE);
        if (family[0].isBaby()) {
            marryView.setVisibility(View.GONE);
            right.setVisibility(View.GONE);
        } else if (family.length == 1) {
            // For a foreign family, a single adult leaves the right half empty because both views
            // were already hidden above.
            if (isOwnfamily) {
                prepareMarryButton(view, family);
                marryView.setVisibility(View.VISIBLE);
                right.setVisibility(View.GONE);
            }
        } else {
            right.updatePerson(family[1]);
            right.setOnGreatPersonClickController((GreatPersonController) controller);
            right.setVisibility(View.VISIBLE);
            marryView.setVisibility(View.GONE);
        }

    }

    protected boolean getIsOwnfamily() {
        return isOwnfamily;
    }

    protected void setIsOwnfamily(boolean isOwnfamily) {
        this.isOwnfamily = isOwnfamily;
    }

    private void prepareLeftPerson(View view, IGreatPerson[] family) {
        GreatPeopleView left = (GreatPeopleView) view.findViewById(R.id.emperor);
        left.updatePerson(family[0]);
        left.setOnGreatPersonClickController((GreatPersonController) controller);
    }

    private void prepareMarryButton(View view, IGreatPerson[] family) {
        Button marry = (Button) view.findViewById(R.id.marry_emperor);
        // The id and mission flag are captured when the row is bound, so the click acts on the
        // person as they were at that moment.
        final int id = family[0].getId();
        final boolean isOnMission = family[0].getIsOnMission();
        marry.setOnClickListener(new AbstractOnClickListener() {
            @Override
            protected void onClickInternal(View v) {
                onClickMarry(v, id, isOnMission);
            }
        });
    }

    /**
     * The arrow and the row click are enabled only for a couple of exactly two whose second member
     * has children. In every other case the listener is set to null, so a rebound row cannot keep
     * a stale offspring target.
     */
    private void prepareOffspringsButton(View view, IGreatPerson[] family) {
        View arrow = view.findViewById(R.id.parents);
        if (family.length == 2) {
            final int id = family[1].getId();
            if (family[1].getHaveChildren()) {
                arrow.setVisibility(View.VISIBLE);
                view.setOnClickListener(new AbstractOnClickListener() {
                    @Override
                    protected void onClickInternal(View v) {
                        onClickOffsprings(v, id);
                    }
                });
            } else {
                arrow.setVisibility(View.GONE);
                view.setOnClickListener(null);
            }
        } else {
            arrow.setVisibility(View.GONE);
            view.setOnClickListener(null);
        }
    }

    protected abstract void onClickMarry(View v, int id, boolean isOnMission);

    protected abstract void onClickOffsprings(View v, int id);

    @Override
    protected int getListItemViewLayoutId(int viewType) {
        return R.layout.great_people_bloodline_item;
    }

    /**
     * Root view stored by initUI.
     */
    protected View view;
    /**
     * False by default, so the marry button stays hidden until a subclass calls
     * setIsOwnfamily(true).
     */
    private boolean isOwnfamily;
}
