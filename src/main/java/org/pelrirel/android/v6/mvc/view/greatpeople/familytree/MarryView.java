/*
 * Shows one person and a three-column list of marriage candidates. Picking a candidate either asks
 * for confirmation or marries at once, depending on a settings flag. `updateUI` caches the shown
 * person's id and name, and `getMessage`, the confirmation handlers and `refresh` use those cached
 * values. The `fromBloodlines` param decides the pair order in both the confirmation text and
 * `doMarry`: when present, the shown person comes first, otherwise the candidate does.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople.familytree;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.GreatPeopleView;
import org.pelrirel.android.v6.custom.view.ThreeColumnLayout;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.MarryController;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.IGreatPerson;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.MarryEntity;
import org.pelrirel.android.v6.mvc.view.settings.OthersSettings;

public class MarryView extends AbstractThreeColumnView<MarryEntity, MarryController> {

    private GreatPeopleView person;
    /**
     * The next two fields are filled in `updateUI`. Until then `personId` is 0, which is also the
     * value `refresh` would pass to `openMarry`.
     */
    private int personId;
    private String personName;
    private TextView emptyView;

    @Override
    protected String getTitle() {
        return getRealString(R.string.great_people_marry_title);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.great_people_marry;
    }

    @Override
    protected void initUI(View view) {
        person = (GreatPeopleView) view.findViewById(R.id.person_to_marry);
        person.setOnGreatPersonClickController(controller);
        threeColumnLayout = (ThreeColumnLayout) view.findViewById(R.id.candidates);
        emptyView = (TextView) view.findViewById(R.id.empty_marry_view);
        registerScrollable(R.id.scrollview_marry);
    }

    @Override
    protected void updateUI() {
        MarryEntity.GreatPerson personInfo = model.getGreatPerson();

        // `isEmperor` is put into params by `EmperorView.marryEmperor`, and it selects the emperor
        // rendering of the shown person.
        if (params != null && params.containsKey("isEmperor")) {
            person.updatePerson(personInfo, true);
        } else {
            person.updatePerson(personInfo);
        }

        personId = personInfo.getId();
        personName = personInfo.getName();

        super.updateUI();
    }

    @Override
    protected void onEmptyView() {
        super.onEmptyView();
        emptyView.setVisibility(View.VISIBLE);
    }

    private String getMessage(String partnerName) {
        String message;
        if (params != null && params.containsKey("fromBloodlines")) {
            // The same template gets both names, with their order swapped by `fromBloodlines`. For
            // example, with shown person A and candidate B, `fromBloodlines` yields the template
            // filled with A then B; without it, B then A.
            message = String.format(getRealString(R.string.great_people_confirm_marry), personName, partnerName);
        } else {
            message = String.format(getRealString(R.string.great_people_confirm_marry), partnerName, personName);
        }
        return message;
    }

    @Override
    protected void onButtonClicked(View v, IGreatPerson greatPerson) {
        if (params == null) {
            params = new Bundle();
        }
        // The candidate id is stored under `personId`, and `fromMarry` is stored alongside it. The
        // confirmation path relies on this, because the positive handler reads the id back from
        // the dialog result under the same key.
        params.putInt("personId", greatPerson.getId());
        params.putString("fromMarry", "yes");

        if (OthersSettings.isConfimationEnabled()) {
            showConfirmationMessage(getMessage(greatPerson.getName()), params);
        } else {
            int partnerId = greatPerson.getId();
            if (params.containsKey("fromBloodlines")) {
                // When no confirmation is asked, the call order mirrors the confirmation path
                // below: the shown person comes first only for `fromBloodlines`.
                controller.doMarry(personId, partnerId, params);
            } else {
                controller.doMarry(partnerId, personId, params);
            }
        }
    }

    @Override
    protected void confirmDialogNegativeButton(BaseDialog dialog) {
        dialog.dismiss();
        // Cancelling only closes the dialog and re-enables the root view; nothing is sent.
        enableRoot();
    }

    @Override
    protected void confirmDialogPositiveButton(BaseDialog dialog) {
        // The partner id comes from the dialog result, but the order is still chosen from this
        // view's own `params`. The result bundle is what gets forwarded to `doMarry`.
        Bundle args = dialog.getResult();
        int partnerId = args.getInt("personId");

        if (params != null && params.containsKey("fromBloodlines")) {
            controller.doMarry(personId, partnerId, args);
        } else {
            controller.doMarry(partnerId, personId, args);
        }
    }

    @Override
    protected String getButtonText() {
        return getRealString(R.string.great_people_choose);
    }

    @Override
    public void refresh(Bundle params) {
        super.refresh(params);
        // The screen is reloaded for the cached `personId` from the last `updateUI`.
        controller.openMarry(personId, this.params);
    }

}
