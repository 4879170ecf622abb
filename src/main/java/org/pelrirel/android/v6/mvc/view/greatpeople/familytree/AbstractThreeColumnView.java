/*
 * Builds a view of great people arranged by ThreeColumnLayout. The model must implement
 * IThreeColumn. updateUI clears the layout and builds one vertical container per person holding a
 * GreatPeopleView and, only for one's own family, an action button that calls the subclass's
 * onButtonClicked. It then passes the list to the layout, or calls onEmptyView when the list is
 * empty. Subclasses must assign threeColumnLayout before updateUI runs.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople.familytree;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.custom.view.GreatPeopleView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.ThreeColumnLayout;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.GreatPersonController;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.IGreatPerson;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.IThreeColumn;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.MarryEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public abstract class AbstractThreeColumnView<E extends Serializable, C extends GreatPersonController>
        extends AbstractView<E, C> {

    protected View view;
    /**
     * True by default. Subclasses set it to false for another player's family, which hides the
     * per-person buttons.
     */
    protected boolean isOwnfamily = true;

    @Override
    protected void initUI(View view) {
        this.view = view;
    }

    @Override
    protected boolean isSwipable() {
        return false;
    }

    protected abstract String getButtonText();

    @Override
    protected void updateUI() {
        // Old views are cleared first, so calling updateUI again replaces the columns instead of
        // adding to them.
        threeColumnLayout.removeAllViews();
        List<LinearLayout> viewList = new ArrayList<LinearLayout>();
        IGreatPerson[] peoples = ((IThreeColumn) model).getPeoples();
        if (peoples != null) {
            for (int i = 0; i < peoples.length; i++) {
                // Each person gets a new wrap-content params object, which both the person view
                // and its button share.
                LayoutParams params = new LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                LinearLayout container = createContainer(params);
                createGreatMan(peoples[i], container, params);
                if (isOwnfamily) {
                    createButton(container, params, peoples[i]);
                }
                viewList.add(container);
            }
        }
        // A null array and an empty array both end up here.
        if (viewList.isEmpty()) {
            onEmptyView();
        } else {
            threeColumnLayout.addViews(viewList);
        }
    }

    protected abstract void onButtonClicked(View v, IGreatPerson person);

    protected void onEmptyView() {
        threeColumnLayout.setVisibility(View.GONE);
    }

    protected LinearLayout createContainer(LayoutParams params) {
        LinearLayout container;
        container = new LinearLayout(getActivity());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        container.setLayoutParams(params);
        return container;
    }

    protected void createGreatMan(IGreatPerson person, LinearLayout container, LayoutParams params) {
        GreatPeopleView newVeiw = new GreatPeopleView(getActivity());
        // In a MarryView, every person is cast to AvailablePeopleForMarriageItem so its emperor
        // flag can be passed to the view, which means that view's model must supply only that
        // type.
        if (this instanceof MarryView) {
            newVeiw.updatePerson(person, ((MarryEntity.AvailablePeopleForMarriageItem) person).getIsEmperor());
        } else {
            newVeiw.updatePerson(person);
        }
        newVeiw.setIsPendingToCourtPerson(isPendingToCourtPerson());
        newVeiw.setLayoutParams(params);
        newVeiw.setOnGreatPersonClickController((GreatPersonController) controller);
        container.addView(newVeiw);
    }

    protected void createButton(LinearLayout container, LayoutParams params, final IGreatPerson person) {
        Button button = new IOButton(getActivity());
        button.setText(getButtonText());
        button.setLayoutParams(params);
        // The person is captured per button, so each button acts on its own column's person.
        button.setOnClickListener(new AbstractOnClickListener() {
            @Override
            protected void onClickInternal(View v) {
                onButtonClicked(v, person);
            }
        });
        container.addView(button);
    }

    /**
     * Hook that subclasses may override to mark the shown people as pending to court. By default
     * they are not.
     */
    protected boolean isPendingToCourtPerson() {
        return false;
    }

    protected ThreeColumnLayout threeColumnLayout;
}
