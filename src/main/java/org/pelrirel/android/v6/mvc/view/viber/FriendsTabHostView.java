/*
 * Builds the friends screen: two tabs (leaderboard and invite) under a header with an invite
 * progress bar and three reward chests. updateUI takes the invite progress from whichever entity
 * the current model is and redraws the bar and chests. A chest tap opens InviteRewardDialog. That
 * dialog either explains the reward or lets the user claim it through FriendsTabHostControler.
 * When a claim update arrives through updateReceived, the step is marked claimed locally and the
 * chests are redrawn. The field inviteProgress is shared state that all of these read, so updateUI
 * must have run before chests are tapped or updates arrive.
 */
package org.pelrirel.android.v6.mvc.view.viber;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.viber.FriendsTabHostControler;
import org.pelrirel.android.v6.mvc.entity.viber.InviteFriendEntity;
import org.pelrirel.android.v6.mvc.entity.viber.InviteProgressEntity;
import org.pelrirel.android.v6.mvc.entity.viber.RankingEntity;
import org.pelrirel.android.v6.mvc.entity.viber.ViberMessageEntity;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public class FriendsTabHostView extends TabHostView implements View.OnClickListener, GlobalMapController.OnUpdateReceivedListener {

    /**
     * Header with the progress bar and chests; inflated in initHeader and inserted into the tab
     * bar in initUI.
     */
    private RelativeLayout friendsInviteHeader;

    private ProgressBar friendsSpamProgress;
    private ImageView tenFriendsCasket;
    private ImageView twentyFriendsCasket;
    private ImageView thirtyFriendsCasket;
    private TextView tenFriendsTv;
    private TextView twentyFriendsTv;
    private TextView thirtyFriendsTv;

    /**
     * Latest invite progress; written only in updateUI and read by the chest, click, dialog and
     * update code.
     */
    private InviteProgressEntity inviteProgress;

    @Override
    protected String getTitle() {
        return getString(R.string.friends);
    }

    @Override
    protected void initHeader(LayoutInflater inflater, ViewGroup view) {
        super.initHeader(inflater, view);
        // Inflated without a parent, so it only appears once initUI adds it to tabBarRoot;
        // initHeader must therefore run before initUI.
        friendsInviteHeader = (RelativeLayout) inflater.inflate(R.layout.viber_friends_root_header, null);
    }

    @Override
    protected void initUI(View view) {
        super.initUI(view);
        // Index 0 puts the header before the tab bar's existing children; the view is then
        // registered for controller updates so that claim results reach updateReceived.
        tabBarRoot.addView(friendsInviteHeader, 0);

        ((TabHostController) controller).setUpdateReceivedListener(this);

        tenFriendsCasket = (ImageView) view.findViewById(R.id.ten_friends_casket);
        twentyFriendsCasket = (ImageView) view.findViewById(R.id.twenty_friends_casket);
        thirtyFriendsCasket = (ImageView) view.findViewById(R.id.therty_friends_casket);

        friendsSpamProgress = (ProgressBar) view.findViewById(R.id.viber_progress_bar);

        tenFriendsTv = (TextView) view.findViewById(R.id.ten_friends_text);
        twentyFriendsTv = (TextView) view.findViewById(R.id.twenty_friends_text);
        thirtyFriendsTv = (TextView) view.findViewById(R.id.therty_friends_text);
    }

    @Override
    protected void updateUI() {
        super.updateUI();

        // Either model type carries the same invite progress; if the model is neither, the
        // previous inviteProgress is kept.
        if (model != null && model instanceof RankingEntity) {
            inviteProgress = ((RankingEntity) model).getInviteProgress();
        }

        if (model != null && model instanceof InviteFriendEntity) {
            inviteProgress = ((InviteFriendEntity) model).getInviteProgress();
        }

        //Assume the step will be always ascending.
        int max = inviteProgress.getSteps()[inviteProgress.getSteps().length - 1].getStep();
        // The last step's threshold is the bar's full length, e.g. steps 10, 20, 30 with 15
        // accepted invites give max 30 and progress 15.
        friendsSpamProgress.setMax(max);
        friendsSpamProgress.setProgress(inviteProgress.getAcceptedInvitationCount());
        updateCaskets();
    }

    private void updateCaskets() {
        // Reads step indexes 0 to 2, so the steps array needs at least three entries or an
        // ArrayIndexOutOfBoundsException is thrown; each label shows its step's threshold.
        InviteProgressEntity.Step firstReward = inviteProgress.getSteps()[0];
        updateCasket(firstReward, tenFriendsCasket, 0);
        tenFriendsTv.setText(String.valueOf(firstReward.getStep()));

        InviteProgressEntity.Step secondReward = inviteProgress.getSteps()[1];
        updateCasket(secondReward, twentyFriendsCasket, 1);
        twentyFriendsTv.setText(String.valueOf(secondReward.getStep()));

        InviteProgressEntity.Step thirdReward = inviteProgress.getSteps()[2];
        updateCasket(thirdReward, thirtyFriendsCasket, 2);
        thirtyFriendsTv.setText(String.valueOf(thirdReward.getStep()));
    }

    private void updateCasket(InviteProgressEntity.Step step, ImageView casket, int type) {
        // Picks one of three images: closed below the threshold, open and full once reached but
        // unclaimed, open and empty once claimed. With 15 accepted and thresholds 10, 20, 30,
        // chest 0 is open and chests 1 and 2 are closed.
        int currentProgress = inviteProgress.getAcceptedInvitationCount();
        int imgId;
        if (currentProgress < step.getStep()) {
            imgId = getCloseChestByType(type);
        } else if (!step.isRewardClaimed()) {
            imgId = getOpenFullChestByType(type);
        } else {
            imgId = getOpenEmptyChestByType(type);
        }
        casket.setImageResource(imgId);
        // Set on every redraw; each call simply replaces the previous listener with this view.
        casket.setOnClickListener(this);
    }

    private int getCloseChestByType(int type) {
        int imageId;
        // Type is the chest position: 0 maps to rare, 1 to uncommon, and any other value to epic;
        // the two getters below use the same mapping.
        switch (type) {
            case 0: {
                imageId = R.drawable.close_rare;
            }
            break;
            case 1: {
                imageId = R.drawable.close_uncommon;
            }
            break;
            default:
                imageId = R.drawable.close_epic;
        }
        return imageId;
    }

    private int getOpenFullChestByType(int type) {
        int imageId;
        switch (type) {
            case 0: {
                imageId = R.drawable.open_rare;
            }
            break;
            case 1: {
                imageId = R.drawable.open_uncommon;
            }
            break;
            default:
                imageId = R.drawable.open_epic;
        }
        return imageId;
    }

    private int getOpenEmptyChestByType(int type) {
        int imageId;
        switch (type) {
            case 0: {
                imageId = R.drawable.open_empty_rare_d;
            }
            break;
            case 1: {
                imageId = R.drawable.open_empty_uncommon_d;
            }
            break;
            default:
                imageId = R.drawable.img_chest_3_open;
        }
        return imageId;
    }

    @Override
    public void onClick(View v) {
        // Maps each chest view to its step position, which is also the chest type passed to the
        // image getters.
        switch (v.getId()) {
            case R.id.ten_friends_casket: {
                final int stepPos = 0;
                InviteProgressEntity.Step step = inviteProgress.getSteps()[stepPos];
                showDialog(step, stepPos);
                break;
            }

            case R.id.twenty_friends_casket: {
                final int stepPos = 1;
                InviteProgressEntity.Step step = inviteProgress.getSteps()[stepPos];
                showDialog(step, stepPos);
                break;
            }

            case R.id.therty_friends_casket: {
                final int stepPos = 2;
                InviteProgressEntity.Step step = inviteProgress.getSteps()[stepPos];
                showDialog(step, stepPos);
                break;
            }
        }
    }

    private void showDialog(InviteProgressEntity.Step step, final int stepPos) {
        int currentProgress = inviteProgress.getAcceptedInvitationCount();
        // Repeats the threshold and claimed checks from updateCasket, so the dialog always matches
        // the chest image; a claimed step opens no dialog.
        if (currentProgress < step.getStep()) {
            // Info dialog for a locked chest, showing the step's reward with an OK button and a
            // listener that does nothing.
            InviteRewardDialog dialog = InviteRewardDialog.getInstnace(R.string.ok, getString(R.string.invite_reward_info, step.getReward()), false, getCloseChestByType(stepPos), new BaseDialog.DialogListener() {
                @Override
                public void onClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
                }
            });
            dialog.show(getFragmentManager(), "InviteRewardDialog");
        } else if (!step.isRewardClaimed()) {
            // Copied into a final local so the anonymous listener can pass it to claimReward along
            // with the step position.
            final int chestTypeId = step.getChestTypeId();
            // The claim dialog's listener forwards the claim to the controller; the chest changes
            // only when the result comes back through updateReceived.
            InviteRewardDialog dialog = InviteRewardDialog.getInstnace(R.string.claim, getString(R.string.invite_reward), true, getOpenFullChestByType(stepPos), new BaseDialog.DialogListener() {
                @Override
                public void onClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
                    ((FriendsTabHostControler) controller).claimReward(chestTypeId, stepPos);
                }
            });
            dialog.show(getFragmentManager(), "InviteRewardDialog");
        }
    }


    @Override
    protected TabAdapter createAdapter() {
        List<IOTab<? extends Serializable, ? extends IOController>> list = createTabs();
        return new TabAdapter(list) {
            @Override
            public View getTabButtonView(IOTab<? extends Serializable, ? extends IOController> item) {
                // Ranking and invite tabs get their own labels; any other tab type gets a null
                // title.
                String tabTitle = null;
                if (item instanceof ViberRankingTabView) {
                    tabTitle = getRealString(R.string.leaderboard);
                } else if (item instanceof ViberInviteFriendTabView) {
                    tabTitle = getRealString(R.string.invite);
                }
                return FriendsTabHostView.this.createButtonTab(tabTitle);
            }
        };
    }


    private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
        List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<IOTab<? extends Serializable, ? extends IOController>>();

        // Tabs are added in list order, ranking first, and that list is what the adapter receives.
        ViberRankingTabView viberRankingTabView = new ViberRankingTabView();
        tabs.add(viberRankingTabView);

        ViberInviteFriendTabView viberInviteFriendTabView = new ViberInviteFriendTabView();

        tabs.add(viberInviteFriendTabView);
        return tabs;
    }

    @Override
    public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle param) {
        // Only a ViberMessageEntity update that comes with a bundle is handled; all other updates
        // are ignored.
        if (update != null && update instanceof ViberMessageEntity && param != null) {
            // The bundle key holds the claimed step index; -1 means the key is absent, so nothing
            // changes.
            int claimedStep = param.getInt("is_claim", -1);
            if (claimedStep != -1) {
                // Removing the key keeps a later delivery of the same bundle from repeating the
                // claim.
                param.remove("is_claim");
                // Marks the step claimed locally and redraws without reloading the model. For
                // example, is_claim 1 switches the second chest to its open-empty image.
                inviteProgress.getSteps()[claimedStep].setRewardClaimed(true);
                updateCaskets();
            }
        }
    }
}
