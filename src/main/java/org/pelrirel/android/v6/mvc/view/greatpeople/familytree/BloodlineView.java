/*
 * Shows one generation of a bloodline as couple rows, for the user's own family or for another
 * player's. updateUI sets the ownership flag from the model, fills the list, and updates the
 * footer and the foreign-family header. The footer button moves to the next generation. Back moves
 * to the previous one, and only leaves the screen from generation 1. For a foreign family, every
 * navigation call reads the player's id from the params Bundle under "userId".
 */
package org.pelrirel.android.v6.mvc.view.greatpeople.familytree;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.BloodlineController;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.BloodlineEntity;

public class BloodlineView extends
        AbstractCouplesListView<BloodlineEntity, BloodlineController, BloodlineEntity.CouplesItem> {

    public final static String FROM_BLOODLINES = "fromBloodlines";

    @Override

    protected String getTitle() {
        return getRealString(R.string.great_people_first_bloodline);
    }

    @Override
    protected BloodlineEntity.CouplesItem[] getItems() {
        return model.getCouples();
    }

    @Override
    protected void updateUI() {
        // A null user name means one's own family. The flag is set before super.updateUI so that
        // prepareItem already sees it when it decides on marry buttons.
        String userName = model.getUserName();
        setIsOwnfamily(userName == null);
        super.updateUI();
        hideHeader();
        updatefooter();
        updateOtherUser();
    }

    private void updateOtherUser() {
        if (!getIsOwnfamily()) {
            LinearLayout otherFalmily = (LinearLayout) view.findViewById(R.id.great_peoples_header);
            otherFalmily.setVisibility(View.VISIBLE);
            TextView otherUser = (TextView) view.findViewById(R.id.other_emperor);
            // The foreign subtitle is a format string that takes the player's name, picked by
            // generation number.
            String subtitle = getForeignGenerationString(model.getGeneration());
            String userName = model.getUserName();
            otherUser.setText(String.format(subtitle, userName));
            setTitle(getRealString(R.string.great_people_foreign_empire));
        } else {
            hideListHeader();
        }
    }

    @Override
    protected int getListHeaderViewLayoutId() {
        return R.layout.great_people_foregn_empire_header;
    }

    @Override
    protected void setListHeaderListeners(View view) {
        super.setListHeaderListeners(view);
        // Keeps this class's own view field pointed at the list header, which updateOtherUser
        // searches for the foreign-family views.
        this.view = view;
    }

    /**
     * Sets the title from the current generation and shows the next-generation button only when
     * the model reports one. For example, at generation 2 with a next generation, the button reads
     * the third-bloodline label. hasPreviousGen is true for any generation other than 1.
     */
    private void updatefooter() {
        String text;
        text = getGenerationString(model.getGeneration());
        viewTitle.setText(text);
        // nextGen stays null until setFooterListeners has run, so the button part is skipped
        // before that.
        if (nextGen != null) {
            if (model.getHasNextGeneration()) {
                String buttonTGext = getGenerationString(model.getGeneration() + 1);
                nextGen.setText(buttonTGext);
                showFooter();
            } else {
                hideFooter();
            }
        }
        hasPreviousGen = model.getGeneration() != 1;
    }

    /**
     * Only 1 to 3 have their own labels, and anything else falls back to the first. At generation
     * 3 with a next generation, the button asks for key 4 and so shows the first-bloodline label.
     */
    private String getGenerationString(int key) {
        String realString = null;
        switch (key) {
            case 1:
                realString = getRealString(R.string.great_people_first_bloodline);
                break;
            case 2:
                realString = getRealString(R.string.great_people_second_bloodline);
                break;
            case 3:
                realString = getRealString(R.string.great_people_third_bloodline);
                break;

            default:
                realString = getRealString(R.string.great_people_first_bloodline);
                break;
        }
        return realString;
    }

    private String getForeignGenerationString(int key) {
        String realString = null;
        switch (key) {
            case 1:
                realString = getRealString(R.string.foreign_first_gen);
                break;
            case 2:
                realString = getRealString(R.string.foreign_second_gen);
                break;
            case 3:
                realString = getRealString(R.string.foreign_third_gen);
                break;
            default:
                realString = getRealString(R.string.foreign_first_gen);
        }
        return realString;
    }

    @Override
    protected int getFooterViewLayoutId() {
        return R.layout.bloodline_footer;
    }

    @Override
    protected void setFooterListeners(View view) {
        super.setFooterListeners(view);
        nextGen = (Button) view
                .findViewById(R.id.next_generation);
        nextGen.setOnClickListener(footerlistener);
        showFooter();
    }

    /**
     * Opens generation + 1, either one's own or, for a foreign family, the player named by the
     * "userId" entry in params.
     */
    AbstractOnClickListener footerlistener = new AbstractOnClickListener() {

        @Override
        protected void onClickInternal(View v) {
            if (getIsOwnfamily()) {
                controller.openGeneration(model.getGeneration() + 1, params);
            } else {
                int userId = params.getInt("userId");
                int nextGen = model.getGeneration() + 1;
                controller.openOtherGeneration(userId, nextGen, params);
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back only leaves the screen at generation 1. From generation 3, for example, it opens
        // generation 2 instead.
        if (!hasPreviousGen) {
            super.onBackPressed();
        } else if (getIsOwnfamily()) {
            controller.openGeneration(model.getGeneration() - 1, params);
        } else {
            int userId = params.getInt("userId");
            int previousGen = model.getGeneration() - 1;
            controller.openOtherGeneration(userId, previousGen, params);
        }
    }

    /**
     * Marks in the params where the request came from, "fromPalace" for one's own family or
     * "fromProfile" for a foreign one, and then reloads the same generation.
     */
    @Override
    public void refresh(Bundle params) {
        super.refresh(params);
        if (getIsOwnfamily()) {
            this.params.putString("fromPalace", "yes");
            controller.openGeneration(model.getGeneration(), this.params);
        } else {
            this.params.putString("fromProfile", "yes");
            int userId = this.params.getInt("userId");
            int currentGen = model.getGeneration();
            controller.openOtherGeneration(userId, currentGen, this.params);
        }
    }

    private Button nextGen;
    private View view;
    private boolean hasPreviousGen;

    @Override
    protected void onClickMarry(View v, int id, boolean isOnMission) {
        // A person on a mission cannot be married, so an error is shown and no navigation happens.
        if (isOnMission) {
            showError(getRealString(R.string.marry_person_on_mission_error));
        } else {
            // params may still be null here, so it is created before the FROM_BLOODLINES marker is
            // added.
            if (params == null) {
                params = new Bundle();
            }
            params.putString(FROM_BLOODLINES, "yes");
            controller.openMarry(id, params);
        }
    }

    @Override
    protected void onClickOffsprings(View v, int id) {
        if (getIsOwnfamily()) {
            controller.openOffsprings(id, params);
        } else {
            int userId = params.getInt("userId");
            // For a foreign family, the current generation is stored in params along with the
            // player's id before the offspring view opens.
            params.putInt("generation",
                    model.getGeneration());
            controller.openOtherOffsprings(userId, id, params);
        }
    }
}
