/*
 * Shows the head of a family tree: the emperor and, if present, the consort, a peace-broken
 * summary, a first-generation button, a marry action and a footer of navigation buttons. It serves
 * both the player's own family and another user's, keyed on whether `model.getUserName()` is null.
 * Every navigation path repeats that test and reads `userId` from `params` for the foreign case.
 * One shared click listener dispatches on view id. The view also listens for controller updates,
 * so a ranking-players dialog can be shown and used to send invites.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople.familytree;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.GreatPeopleView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.EmperorController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingPlayersDialogController;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.EmperorEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayersDialog;

public class EmperorView extends AbstractView<EmperorEntity, EmperorController> implements
        GlobalMapController.OnUpdateReceivedListener {

    /**
     * These small ids are given to the footer buttons at runtime with `setId`. The shared
     * listener's switch tells them apart from the layout's resource ids, so each value must stay
     * distinct from `R.id.first_gen`, `R.id.other_emperor` and `R.id.marry_emperor`.
     */
    public static final int PENDING_COURT = 0;
    public static final int PENDING_MATTIAGES = 1;
    public static final int COURT = 2;
    public static final int RELATIVES = 3;

    /**
     * This is the root view from `initUI`. `updateOtherUser` needs it to find the foreign banner
     * views on each update.
     */
    private View view;
    private TextView peaceBroken;
    private Button firstGen;
    private Button marry;
    private LinearLayout marryView;
    private GreatPeopleView emperor;
    private GreatPeopleView queen;

    /**
     * One listener serves the first-generation button, the marry button and every footer button,
     * choosing the action from the clicked view's id.
     */
    AbstractOnClickListener listener = new AbstractOnClickListener() {
        @Override
        protected void onClickInternal(View view) {
            switch (view.getId()) {
            case PENDING_COURT:
                openPendingToCourt();
                break;
            case PENDING_MATTIAGES:
                openPendingMarriages();
                break;
            case COURT:
                openCourt();
                break;
            case RELATIVES:
                openRelatives();
                break;
            case R.id.first_gen:
                openFirstGenneration();
                break;
            case R.id.other_emperor:
                // The view's tag is cast to `Integer` and passed on as the player id to open.
                Integer personId = (Integer) view.getTag();
                controller.openPlayerInfo(personId);
                break;
            case R.id.marry_emperor:
                marryEmperor();
                break;

            default:
                break;
            }
        };
    };

    @Override
    protected void initUI(View view) {
        // This registers the view for controller updates, so that `updateReceived` gets the
        // ranking-players data used to build the invite dialog.
        controller.setUpdateReceivedListener(this);

        this.view = view;
        initView(view);
    }

    @Override
    protected void updateUI() {
        // Order matters here. `updateOtherUser` runs last because it hides `marryView` and
        // overrides the title after `updateRoyalFamily` may have made the marry row visible.
        updateFooter();
        updateBrokernPeaceText();
        updateFirstGen();
        updateRoyalFamily();

        updateOtherUser();
    }

    private void updateOtherUser() {
        String userName = model.getUserName();
        if (userName != null) {
            LinearLayout otherFalmily = (LinearLayout) view.findViewById(R.id.other_emperor_view);
            otherFalmily.setVisibility(View.VISIBLE);
            TextView otherUser = (TextView) view.findViewById(R.id.other_emperor);

            String subtitle = getRealString(R.string.great_people_foreign_empire_emperor);
            otherUser.setText(String.format(subtitle, userName));
            setTitle(getRealString(R.string.great_people_foreign_empire));
            marryView.setVisibility(View.GONE);
        }
    }

    private void initView(View view) {
        marryView = (LinearLayout) view.findViewById(R.id.emperor_marry);
        peaceBroken = (TextView) view.findViewById(R.id.family_diplomacy);
        firstGen = (Button) view.findViewById(R.id.first_gen);
        marry = (Button) view.findViewById(R.id.marry_emperor);
        emperor = (GreatPeopleView) view.findViewById(R.id.emperor);
        queen = (GreatPeopleView) view.findViewById(R.id.queen);

        firstGen.setOnClickListener(listener);
        marry.setOnClickListener(listener);
    }

    /**
     * The footer is rebuilt from the model flags on each update, in a fixed order: pending court,
     * pending marriages, court, relatives. For example, if only pending marriages and relatives
     * are true, the list holds those two buttons in that order. The footer is set and shown only
     * when at least one button exists.
     */
    private void updateFooter() {
        final List<Button> buttonsList = new ArrayList<>();

        if (model.getHasPendingInCourtPerson()) {
            final Button pendingCourt = new IOButton(getActivity());
            pendingCourt.setText(R.string.great_people_pending_court);
            pendingCourt.setId(PENDING_COURT);
            pendingCourt.setOnClickListener(listener);
            buttonsList.add(pendingCourt);
        }

        if (model.getHavePendingMarriages()) {
            final Button pendingMarriages = new IOButton(getActivity());
            pendingMarriages.setText(R.string.great_people_pending_marriages);
            pendingMarriages.setId(PENDING_MATTIAGES);
            pendingMarriages.setOnClickListener(listener);
            buttonsList.add(pendingMarriages);
        }

        if (model.getHasPersonInCourt()) {
            final Button court = new IOButton(getActivity());
            court.setText(R.string.great_people_court);
            court.setId(COURT);
            court.setOnClickListener(listener);
            buttonsList.add(court);
        }

        if (model.getHaveRelatives()) {
            final Button relatives = new IOButton(getActivity());
            relatives.setText(R.string.great_people_relatives);
            relatives.setId(RELATIVES);
            relatives.setOnClickListener(listener);
            buttonsList.add(relatives);
        }

        if (!buttonsList.isEmpty()) {
            final TwoColumnsLayout buttonContainer = new TwoColumnsLayout(getActivity());
            buttonContainer.setViews(buttonsList);

            setFooterView(buttonContainer);
            showFooter();
        }
    }

    private void updateRoyalFamily() {
        // Index 0 is always treated as the emperor, so the array must hold at least one entry.
        EmperorEntity.EmperorsItem[] royalFamily = model.getEmperors();
        emperor.updatePerson(royalFamily[0], true);
        emperor.setOnGreatPersonClickController(controller);

        // If the emperor is a baby, both the consort slot and the marry row are hidden. Otherwise
        // a single entry shows the marry row. Two or more entries show entry 1 as consort and hide
        // the marry row; any entries beyond index 1 are not displayed.
        if (royalFamily[0].isBaby()) {
            marryView.setVisibility(View.GONE);
            queen.setVisibility(View.GONE);
        } else {
            if (royalFamily.length == 1) {
                marryView.setVisibility(View.VISIBLE);
                queen.setVisibility(View.GONE);
            } else {
                queen.updatePerson(royalFamily[1]);
                queen.setOnGreatPersonClickController(controller);
                queen.setVisibility(View.VISIBLE);

                marryView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected boolean isSwipable() {
        return false;
    }

    @Override
    protected String getTitle() {
        return getRealString(R.string.great_people_emperor);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.great_people_emperor;
    }

    private void updateFirstGen() {
        if (model.getHasFirstGeneration()) {
            firstGen.setVisibility(View.VISIBLE);
        } else {
            firstGen.setVisibility(View.GONE);
        }
    }

    private void openPendingToCourt() {
        // In this method and the four `open...` helpers below, a null user name routes to the
        // own-family controller call. Otherwise the call targets the user whose id is stored in
        // `params` under `userId`.
        if (model.getUserName() == null) {
            controller.openPendingToCourt(params);
        } else {
            int userId = params.getInt("userId");
            controller.openOtherProfilePendingToCourt(userId, params);
        }
    }

    private void openPendingMarriages() {
        if (model.getUserName() == null) {
            controller.openPendingMerriages(params);
        } else {
            int userId = params.getInt("userId");
            controller.openOtherProfilePendingMerriages(userId, params);
        }
    }

    private void openFirstGenneration() {
        if (model.getUserName() == null) {
            controller.openFirstGen(params);
        } else {
            int userId = params.getInt("userId");
            controller.openOtherFirstGen(userId, params);
        }
    }

    private void marryEmperor() {
        // An emperor on a mission cannot marry, so only an error is shown.
        if (model.getEmperors()[0].getIsOnMission()) {
            showError(getRealString(R.string.marry_person_on_mission_error));
        } else {
            if (params == null) {
                params = new Bundle();
            }
            // `fromBloodlines` and `isEmperor` are read by `MarryView`. The first puts the emperor
            // first in the marriage call and the confirmation text; the second makes the emperor
            // render in emperor mode there.
            params.putString("fromBloodlines", "yes");
            params.putBoolean("isEmperor", true);

            int emperorId = model.getEmperors()[0].getId();
            controller.openMarry(emperorId, params);
        }
    }

    private void openCourt() {
        if (model.getUserName() == null) {
            controller.openCourt(params);
        } else {
            int userId = params.getInt("userId");
            controller.openOtherCourt(userId, params);
        }
    }

    private void openRelatives() {
        if (model.getUserName() == null) {
            // Unlike the foreign branch, the own-family relatives call takes no params.
            controller.openRelatives();
        } else {
            int userId = params.getInt("userId");
            controller.openOtherRelatives(userId, params);
        }
    }

    @SuppressLint("StringFormatMatches")
    private void updateBrokernPeaceText() {
        // The wording depends on the count: 0 uses the positive text, 1 the singular negative
        // template, and any other value the plural template. For example, a count of 3 formats the
        // plural text with 3. A negative value would also land in the plural branch.
        int peaceBrokenCount = model.getMaritalPeaceBrokenCount();
        if (peaceBrokenCount == 0) {
            peaceBroken.setText(R.string.family_diplomacy_possitive);
        } else if (peaceBrokenCount == 1) {
            peaceBroken.setText(String.format(getRealString(R.string.family_diplomacy_negative_one),
                    peaceBrokenCount));
        } else {
            peaceBroken.setText(String.format(getRealString(R.string.family_diplomacy_negative),
                    peaceBrokenCount));
        }
    }

    @Override
    public void refresh(Bundle params) {
        super.refresh(params);
        // `params` is created if missing, because both branches below write a marker key into it.
        if (this.params == null) {
            this.params = new Bundle();
        }
        // Only a non-null model with no user name reloads the own family, tagged `fromPalace`. A
        // null model also falls into the foreign branch, tagged `fromProfile`, which calls
        // `openOtherFamilyTree` with the stored `userId`.
        if (model != null && model.getUserName() == null) {
            this.params.putString("fromPalace", "yes");
            controller.load(this.params);
        } else {
            this.params.putString("fromProfile", "yes");
            int userId = this.params.getInt("userId");
            controller.openOtherFamilyTree(userId, this.params);
        }
    }

    @Override
    public void onBackPressed() {
        if (params != null) {
            // `fromPalace` and `fromMarry` lead back to the palace home, and `closeEmperorView`
            // just closes this view. These keys are checked in that order, and any other case uses
            // the default back handling.
            if (params.containsKey("fromPalace") || params.containsKey("fromMarry")) {
                controller.openPalaceHome();
                return;
            } else if (params.containsKey("closeEmperorView")) {
                super.closeView();
                return;
            }
        }

        super.onBackPressed();
    }

    @Override
    public <E extends Serializable, C extends IOController> void updateReceived(Object update,
            Bundle param) {
        // The progress dialog is hidden for every update. Only a ranking-players payload opens a
        // dialog.
        hideProgressDialog();
        if (update instanceof RankingPlayersDialogEntity) {
            createPlayerDialog((RankingPlayersDialogEntity) update, param);
        }
    }

    @SuppressWarnings("unchecked")
    private void createPlayerDialog(RankingPlayersDialogEntity update, Bundle param) {
        RankingPlayersDialogController dialogController = ControllerFactory
                .getDialogController(RankingPlayersDialog.class);
        // The hosting activity is cast to `IOControllerCallback`, so it must implement that
        // interface or this line throws.
        dialogController.setCallback((IOController.IOControllerCallback) getActivity());
        BaseDialog dialog = DialogFactory.createEntityDialog(RankingPlayersDialog.class, update,
                dialogController, param, null);

        dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {

            @Override
            public void onClose(DialogInterface dialog) {
                // Closing the dialog re-enables the root view.
                enableRoot();
            }
        });
        dialog.setListener(new BaseDialog.DialogListener() {

            @Override
            public void onClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
                // Only the `INVITE` button acts: it invites the `userId` from the result bundle
                // and dismisses the dialog. Any other button id leaves the dialog open.
                if (viewId == RankingPlayersDialog.INVITE) {
                    int userId = resultBundle.getInt("userId");
                    controller.invite(userId);
                    dialog.dismiss();
                }
            }
        });

        dialog.show(getFragmentManager(), "playerDialog");
    }
}
