/*
 * Drives the quests screen: a row of generated tab buttons picks a quest category, and each
 * updateUI call draws the current quest's image, text, progress and reward from the model. All
 * clicks go through one shared listener. It asks the controller to open a tab, claim a reward or
 * load friends for a challenge, or it starts Google Play Games sign-in for the achievements tab. A
 * quest linked to a Google achievement is claimed only after the achievement is unlocked through a
 * signed-in GameHelper, so sign-in may have to finish before the claim reaches the controller. A
 * VKontakte login keeps an authentication service that enables a wall post for a larger reward,
 * and controller results arriving in updateReceived either open the friend-challenge dialog or
 * swap the quest panel for the achievements list.
 */
package org.pelrirel.android.v6.mvc.view.quests;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.AuthenticationMultiton;
import org.pelrirel.android.v6.authentication.AuthenticationService;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.quests.QuestsController;
import org.pelrirel.android.v6.mvc.entity.quests.AchievementsEntity;
import org.pelrirel.android.v6.mvc.entity.quests.QuestsEntity;
import org.pelrirel.android.v6.mvc.entity.viber.ChallengeFriendEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.viber.ChallengeFriendDialog;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.FlavourFeaturesUtil;
import org.pelrirel.android.v6.util.IconUtils;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.SharedPreferencesUtil;
import org.pelrirel.android.v6.util.social.SocialMediaUtil;

public class QuestsView extends AbstractView<QuestsEntity, QuestsController>
        implements GlobalMapController.OnUpdateReceivedListener
        , AchievementsUIHelper.IAchievementRequestedListener {

    /**
     * Relative path of a quest picture, filled with a density folder and the image number; folder
     * "xhdpi/" and number 12 give "quest/xhdpi/12.png".
     */
    private static final String IMAGE_PATTERN = "quest/%s%d.png";
    /**
     * Points below which the tab with id 6 is hidden, unless that tab is listed as available or
     * completed.
     */
    private static final int DIAMOND_QUESTS_MIN_POINTS = 1000;
    /**
     * Points below which the tab with id 5 is hidden, with no exception.
     */
    private static final int ALLIANCE_QUESTS_MIN_POINTS = 100;
    /**
     * Factor applied to each resource of the quest reward to show what a wall-post claim gives; a
     * wood reward of 1500 is shown as 4500.
     */
    public static final int SHARE_REWARD_MULTIPLIER = 3;

    /**
     * Tab ids run from 1 to this count. The seventh id exists only when achievements are allowed;
     * it is the achievements tab that the click handler and updateReceived refer to as 7.
     */
    public static final int NUMBER_OF_TABS = FlavourFeaturesUtil.isAchievementsAllowed()
            ? 7 : 6;

    private static final int TAKE_REWARD_ID = 11;
    private static final int CLIENT_ALL = 1;

    private ImageView img;
    private ImageView imgTag;
    private TextView questTitle;
    private TextView questDesc;
    private TextView goal;
    private TextView progress;
    private SeekBar progressBar;
    private TextView woodReward;
    private TextView ironReward;
    private TextView stoneReward;
    private TextView goldReward;
    private TextView diamondReward;
    private Button takeRewardBtn;
    private IOButton challengeFriendBtn;
    private LinearLayout viberChallengeFriendLayout;
    private TextView nextGoal;
    private TextView nextGoalTitle;
    private TextView completedQuests;
    private ImageButton[] tabs;
    private View shareRewardContainer;
    private View shareResourceContainer;
    private ViewGroup resourcesContainer;
    private ViewGroup progressContainer;
    private ViewGroup questsContainer;
    private Button shareRewardBtn;
    private TextView emptyView;
    /**
     * Set in onCreate only for VKontakte logins. Every share button and container checks it, so
     * other logins never see the share option.
     */
    private AuthenticationService service;

    private TextView shareWoodReward;
    private TextView shareIronReward;
    private TextView shareStoneReward;
    private TextView shareGoldReward;
    private TextView shareDiamondReward;
    private TextView viberWoodReward;
    private TextView viberIronReward;
    private TextView viberStoneReward;
    private TextView viberGoldReward;

    private ViewGroup mainViewContainer;
    private RecyclerView achievmentsHolder;
    private GameHelper mHelper;
    /**
     * Quest ids that have a matching Google achievement. updateAvailableAchievments adds to it and
     * never removes ids; takeReward reads it to pick the sign-in path, and updateQuestInfo reads
     * it to show the achievement tag.
     */
    private List<Integer> availableAchievments;
    private HashMap<String,String> achievementsKeyMapInstance;
    /**
     * Set after a sign-in success reported by the listener from createGameHelperListener; onStop
     * calls the helper's onStop only while it is set.
     */
    private boolean isSigned;
    private AchievementsUIHelper achivementsUIHelper;


    /**
     * Shared by the reward, challenge and share buttons and by every generated tab. Tab buttons
     * carry their tab number as view id, so any id not matched below is passed on to the
     * controller as a tab number.
     */
    private AbstractOnClickListener listener = new AbstractOnClickListener() {

        @Override
        protected void onClickInternal(View v) {
            // Read before the switch so the share flow posts for the tab that was active when the
            // button was pressed.
            final int activeTab = model.getActiveTab();
            switch (v.getId()) {
                case R.id.btn_take_reward:
                    takeReward(null);
                    break;
                case R.id.btn_challenge_a_friend:
                    // The friend list arrives later through updateReceived as a
                    // ChallengeFriendEntity; it opens the dialog whose dismissal claims the reward
                    // with the chosen friends.
                    controller.loadFriendsForChallenge(0, 0);
                    break;
                case R.id.btn_share_reward:
                    if (service != null) {
                        final String questTitle = model.getTitle();
                        shareVkReward(activeTab, questTitle);
                    }
                    break;
                // Id 7 is the achievements tab. The first click builds a GameHelper and signs it
                // in, and its success listener loads achievements; later clicks either load
                // directly or retry sign-in.
                case 7:
                    if (mHelper == null) {
                        GameHelper.GameHelperListener listener = createGameHelperListener();
                        setUpGameHelper(listener);
                    } else {
                        if (mHelper.isSignedIn()) {
                            // this call triggers lazy loading of achievements for the user;
                            controller.loadAchivenments(null);
                        } else {
                            mHelper.beginUserInitiatedSignIn();
                        }
                    }
                    break;
                default:
                    controller.openTab(v.getId());
            }
        }
    };

    /**
     * Claims the active quest's reward, optionally with friend ids from the challenge dialog. If
     * achievements are allowed and the quest id is in availableAchievments, the claim waits for
     * the linked Google achievement to be unlocked. With no helper, one is created whose success
     * callback claims; with a signed-out helper, sign-in starts and nothing is claimed yet; with
     * no matching Google id, nothing is claimed at all. Every other quest goes straight to the
     * controller with quest id 0.
     */
    private void takeReward(final String[] friendIds) {
        String achKeyFromMap;
        final int id = model.getId();
        String mapKey = String.valueOf(id);
        String googleId = null;
        // Reverse lookup: the key map stores Google achievement id to quest id as text. The quest
        // id is turned into a string and compared against the values, and the first matching entry
        // wins.
        if (FlavourFeaturesUtil.isAchievementsAllowed()) {

            if (availableAchievments.contains(id)) {
                HashMap<String, String> achievementsKeyMap = getAchievementsKeyMapInstance();
                for (Map.Entry<String, String> entry : achievementsKeyMap.entrySet()) {
                    achKeyFromMap = entry.getValue();
                    if (achKeyFromMap.equals(mapKey)) {
                        googleId = entry.getKey();
                        break;
                    }
                }
                if (googleId != null) {
                    if (mHelper == null) {
                        // Copied into a final local because the anonymous listener below captures
                        // it.
                        final String finalGoogleId = googleId;
                        GameHelper.GameHelperListener listenerWithRequest = new GameHelper.GameHelperListener() {
                            @Override
                            public void onSignInFailed() {
                                showErrorMessage(getString(R.string.error));
                            }

                            @Override
                            public void onSignInSucceeded() {
                                takeRewardWithGoogle(finalGoogleId, friendIds);
                            }
                        };
                        setUpGameHelper(listenerWithRequest);
                        return;
                    } else {
                        if (mHelper.isSignedIn()) {
                            takeRewardWithGoogle(googleId, friendIds);
                        } else {
                            // After this sign-in the user must press the button again; nothing
                            // here retries the claim.
                            mHelper.beginUserInitiatedSignIn();

                        }
                        return;
                    }
                }
                return;
            }
        }
        int activeTab = model.getActiveTab();
        // The overload with friend ids is used only when the claim came from the challenge dialog;
        // a plain button press passes null.
        if (friendIds != null) {
            controller.takeReward(activeTab, 0, friendIds);
        } else {
            controller.takeReward(activeTab, 0);
        }
    }

    /**
     * Unlocks first, then claims. The unlock call is not awaited, so the claim is sent whatever
     * the unlock's outcome. Requires mHelper to be non-null and connected.
     */
    private void takeRewardWithGoogle(String googleId, String[] friendIds) {
        Games.Achievements.unlock(mHelper.getApiClient(), googleId);
        int activeTab = model.getActiveTab();
        if (friendIds != null) {
            controller.takeReward(activeTab, 0, friendIds);
        } else {
            controller.takeReward(activeTab, 0);
        }
    }

    /**
     * Logs in through the service before posting, and success continues in postQuestToWall. A
     * login error or a cancel releases the blocked screen, and a null error reason falls back to a
     * generic login-failure message.
     */
    private void shareVkReward(final int activeTab, final String questTitle) {

        service.requestLogin(this, null, new AuthenticationService.LoginRequestCallback() {
            @Override
            public void onSuccess(UserData userWrapper) {
                postQuestToWall(activeTab, questTitle);
            }

            @Override
            public void onError(String errorReason) {
                BaseDialog dialog = DialogFactory.createErrorDialog(errorReason == null
                        ? getRealString(R.string.partner_account_login_failed_message) : errorReason);
                dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
                    @Override
                    public void onClose(DialogInterface dialog) {
                        unblockScreen();
                    }
                });
                dialog.show(getCallbackSafeFragmentManager(), "error_dialog");
            }

            @Override
            public void onCancel() {
                unblockScreen();
            }
        });
    }

    /**
     * Builds the post text from a message chosen by login type, with the quest title as its
     * argument, then posts it. An error shows a dialog with the service's reason or a generic
     * failure text.
     */
    private void postQuestToWall(final int activeTab, final String questTitle) {
        if (service != null) {
            int messageId = SocialMediaUtil.getQuestPostMessageId(UserSingleton.getInstance()
                    .getLoginType());
            String message = getResources().getString(messageId, questTitle);
            service.postToWall(message, new AuthenticationService.RequestCallback<Integer>() {
                @Override
                public void onSuccess(Integer result) {
                    // The id returned by the wall post is sent with the claim as its post id; the
                    // quest id stays the 0 used for unshared claims.
                    controller.takeReward(activeTab, 0, result.longValue());
                }

                @Override
                public void onError(String errorReason) {
                    BaseDialog dialog = DialogFactory
                            .createErrorDialog(errorReason == null
                                    ? getRealString(R.string.service_call_failed) : errorReason);
                    dialog.show(getCallbackSafeFragmentManager(), "error_dialog");
                }
            });
        }
    }

    @Override
    public boolean isSwipable() {
        return false;
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.view_quests;
    }

    @Override
    public void initUI(View view) {
        // Registered first so controller results such as achievements or friend lists reach
        // updateReceived.
        controller.setUpdateReceivedListener(this);

        // Must run before updateUI, since every tab update indexes the tabs array created here.
        createTabs();

        img = (ImageView) view.findViewById(R.id.quest_img);
        imgTag = (ImageView) view.findViewById(R.id.quest_img_ach_tag);
        questTitle = (TextView) view.findViewById(R.id.quest_title);

        questDesc = (TextView) view.findViewById(R.id.quest_info);

        goal = (TextView) view.findViewById(R.id.quest_goal);
        progress = (TextView) view.findViewById(R.id.quest_progress);
        progressBar = (SeekBar) view.findViewById(R.id.quest_progress_bar);

        // The wood, iron, stone and gold ids repeat in the reward, challenge and share layouts, so
        // each is looked up inside its own container rather than from the root.
        resourcesContainer = (ViewGroup) viewContainer.findViewById(R.id.resource_reward);
        woodReward = (TextView) resourcesContainer.findViewById(R.id.th_wood);
        ironReward = (TextView) resourcesContainer.findViewById(R.id.th_iron);
        stoneReward = (TextView) resourcesContainer.findViewById(R.id.th_stone);
        goldReward = (TextView) resourcesContainer.findViewById(R.id.th_gold);


        diamondReward = (TextView) view.findViewById(R.id.diamond_reward);
        takeRewardBtn = (Button) view.findViewById(R.id.btn_take_reward);
        takeRewardBtn.setOnClickListener(listener);

        viberChallengeFriendLayout = (LinearLayout) view.findViewById(R.id.viber_challenge_friend_layout);
        viberWoodReward = (TextView) viberChallengeFriendLayout.findViewById(R.id.th_wood);
        viberIronReward = (TextView) viberChallengeFriendLayout.findViewById(R.id.th_iron);
        viberStoneReward = (TextView) viberChallengeFriendLayout.findViewById(R.id.th_stone);
        viberGoldReward = (TextView) viberChallengeFriendLayout.findViewById(R.id.th_gold);
        challengeFriendBtn = (IOButton) view.findViewById(R.id.btn_challenge_a_friend);
        challengeFriendBtn.setOnClickListener(listener);

        shareRewardContainer = view.findViewById(R.id.share_reward_container);
        shareWoodReward = (TextView) shareRewardContainer.findViewById(R.id.th_wood);
        shareIronReward = (TextView) shareRewardContainer.findViewById(R.id.th_iron);
        shareStoneReward = (TextView) shareRewardContainer.findViewById(R.id.th_stone);
        shareGoldReward = (TextView) shareRewardContainer.findViewById(R.id.th_gold);

        shareDiamondReward = (TextView) shareRewardContainer.findViewById(R.id.diamond_share_reward);
        shareResourceContainer = shareRewardContainer.findViewById(R.id.resource_share_reward);

        shareRewardBtn = (Button) shareRewardContainer.findViewById(R.id.btn_share_reward);
        shareRewardBtn.setOnClickListener(listener);

        nextGoal = (TextView) view.findViewById(R.id.next_quest);
        nextGoalTitle = (TextView) view.findViewById(R.id.next_goal_title);
        completedQuests = (TextView) view.findViewById(R.id.completed_quests);
        questsContainer = (ViewGroup) view.findViewById(R.id.main_view_container);
        progressContainer = (ViewGroup) view.findViewById(R.id.progress_holder);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        achievmentsHolder = (RecyclerView) view.findViewById(R.id.achievements_holder);
        mainViewContainer = (RelativeLayout) view.findViewById(R.id.main_view_container);
        // The helper finds its own widgets in the same root view and later fills the achievements
        // list shown in achievmentsHolder.
        achivementsUIHelper = new AchievementsUIHelper();
        achivementsUIHelper.initUI(view);


    }

    /**
     * Redraws the whole screen from the model; if all quests are done, only the empty message is
     * shown and nothing else is touched. Achievements are refreshed first because updateQuestInfo
     * reads them for the tag. updateFooter runs after updateQuestInfo, so its Viber-layout
     * decision overrides the one made inside updateReward.
     */
    @Override
    protected void updateUI() {
        //all quests are completed
        if(model.getAreQuestsCompleted()){
            tabBarContainer.setVisibility(View.GONE);
            questsContainer.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        updateAvailableAchievments();
        updateVisibleTabs();
        updateAvailableTabs();
        markSelectedTab();
        updateQuestInfo();
        updateFooter();
        // Runs last because updateFooter may have just made the next goal visible for an
        // unfinished quest.
        if(model.getNextGoal()==null){
            setNextGoalVisibility(View.GONE);
        }
    }

    /**
     * Adds each quest id that appears both as a value in the achievement key map and as a key in
     * the model's achievement items. Ids already present are skipped and none are removed. Map
     * values must be numeric text, or parseInt throws.
     */
    private void updateAvailableAchievments() {
        if (availableAchievments == null)
            availableAchievments = new LinkedList<>();
        if (model.getAchievementItems()!=null) {
            HashMap<String, String> achievementsKeyMap = getAchievementsKeyMapInstance();
            for (Map.Entry<String, String> entry : achievementsKeyMap.entrySet()) {
                String id = entry.getValue();
                if (model.getAchievementItems().containsKey(id)) {
                    int quest = Integer.parseInt(id);
                    if (!availableAchievments.contains(quest))
                        availableAchievments.add(quest);
                }
            }
        }
    }

    /**
     * Resets all tabs, enables those listed as available, and marks as selected those with
     * completed quests. List entries are tab numbers starting at 1, so an entry outside 1 to
     * NUMBER_OF_TABS throws. The last tab is enabled regardless; since NUMBER_OF_TABS is 6 or 7,
     * that check always holds.
     */
    private void updateAvailableTabs() {
       for(ImageButton iterator :tabs){
           iterator.setEnabled(false);
           iterator.setSelected(false);
       }
        Integer [] avaialbleTabs = model.getAvailableTabs();
        if(avaialbleTabs != null){
            for(int i =0;i<avaialbleTabs.length;i++){
                int nextTab = avaialbleTabs[i];
                tabs[nextTab -1].setEnabled(true);
            }
        }
        Integer [] rewardTabs = model.getCompletedQuestsTabs();
        if(rewardTabs!= null){

            for(int i =0;i<rewardTabs.length;i++){
                int nextRewardTab = rewardTabs[i];
                tabs[nextRewardTab -1].setSelected(true);
            }
        }
        if(tabs.length>=6){
            tabs[tabs.length-1].setEnabled(true);
        }
    }

    /**
     * Hides tab 5 below 100 points and tab 6 below 1000 points, but keeps tab 6 when it appears in
     * the completed or available list. For example, 500 points with 6 in the available list shows
     * both tabs, while 50 points with 6 in neither list hides both.
     */
    private void updateVisibleTabs() {
        long points = model.getPoints();
        if (points < ALLIANCE_QUESTS_MIN_POINTS) {
            tabs[4].setVisibility(View.GONE);
        }
        boolean showDiamondsTab = false;
        Integer[] completedQuests = model.getCompletedQuestsTabs();
        if (completedQuests != null) {
            showDiamondsTab = Arrays.asList(completedQuests).contains(6);
        }
        if (!showDiamondsTab) {
            Integer[] availableTabs = model.getAvailableTabs();
            if (availableTabs != null) {
                showDiamondsTab = Arrays.asList(availableTabs).contains(6);
            }
        }
        if (!showDiamondsTab) {
            if (points < DIAMOND_QUESTS_MIN_POINTS) {
                tabs[5].setVisibility(View.GONE);
            }
        }

    }

    /**
     * When the quest is finished, progress and next goal give way to the take-reward button. The
     * challenge layout shows only when a non-empty Viber token is stored, and the share button
     * only when a service exists. An unfinished quest hides all three and shows progress and next
     * goal instead.
     */
    private void updateFooter() {
        boolean isWithParalelService;
        isWithParalelService = service != null;
        boolean isCurrentQuestCompleted = model.getIsCurrentQuestCompleted();
        if(isCurrentQuestCompleted){
            setNextGoalVisibility(View.GONE);
            progressContainer.setVisibility(View.GONE);
            takeRewardBtn.setVisibility(View.VISIBLE);
            if(SharedPreferencesUtil.getViberToken()!=null && !"".equals(SharedPreferencesUtil.getViberToken()))
                viberChallengeFriendLayout.setVisibility(View.VISIBLE);
            else
                viberChallengeFriendLayout.setVisibility(View.GONE);
            if(isWithParalelService) shareRewardBtn.setVisibility(View.VISIBLE);
        } else {
            takeRewardBtn.setVisibility(View.GONE);
            viberChallengeFriendLayout.setVisibility(View.GONE);
            shareRewardBtn.setVisibility(View.GONE);
            setNextGoalVisibility(View.VISIBLE);
            progressContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The next-goal text and its heading always change together.
     */
    private void setNextGoalVisibility(int visibility) {
        nextGoal.setVisibility(visibility);
        nextGoalTitle.setVisibility(visibility);
    }

    /**
     * Switches from the achievements list back to the quest panel and fills it from the model. The
     * achievement tag shows only for quests whose id is in availableAchievments, which must
     * already have been built by updateAvailableAchievments.
     */
    private void updateQuestInfo() {
        mainViewContainer.setVisibility(View.VISIBLE);
        achievmentsHolder.setVisibility(View.GONE);
        //updateImg
        updateImage(img, model.getImgNumber());
        //updateTitle
        questTitle.setText(model.getTitle());
        //updateDescription
        questDesc.setText(model.getDescription());
        //updateGoal
        goal.setText(model.getGoal());
        //updateProgressBar
        updateProgress();
        updateReward();
        nextGoal.setText(model.getNextGoal());

        String completedPattern = getRealString(R.string.quests_completed_quests);
        int completed = model.getCompletedQuestCount();
        // The string resource is a format pattern with one number; 5 completed quests fill it with
        // 5.
        completedQuests.setText(String.format(completedPattern, completed));
        final int id = model.getId();
        if(availableAchievments.contains(id)){
            imgTag.setVisibility(View.VISIBLE);
        } else {
            imgTag.setVisibility(View.GONE);
        }
    }

    /**
     * Always loads from the xhdpi folder at density 320, whatever the device. A read failure is
     * logged, and a null result leaves the view's previous image in place.
     */
    static void updateImage(ImageView imageView, int imgNumber) {
        String imageName;
        final String resFolder = "xhdpi/";
        imageName = CustomLocaleUtil.formatWithLocale(IMAGE_PATTERN, resFolder, imgNumber);
        int deviceDencity = 320;

        Bitmap imgBitmap = null;
        try {
            imgBitmap = ImageUtil.getBitmapFromFile(imageName, deviceDencity, null, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (imgBitmap != null) {
            imageView.setImageBitmap(imgBitmap);
        }
    }

    /**
     * Shows state over target as text; 3 and 10 give "3/10" with the bar at 3 of 10. The bar is
     * disabled so the user cannot drag it.
     */
    private void updateProgress() {
        int progressState = model.getProgressState();
        int progressTarget = model.getProgressTarget();
        progress.setText(String.format("%s/%s", progressState, progressTarget));
        progressBar.setEnabled(false);
        progressBar.setMax(progressTarget);
        progressBar.setProgress(progressState);
    }

    /**
     * Starts with the share and challenge sections hidden, then shows either the four resource
     * amounts or, when the reward has no resources, the diamond or premium reward. With a service,
     * the share section shows each resource times SHARE_REWARD_MULTIPLIER. When the model's own
     * multiplier exceeds 1 and sharing is allowed, the challenge section shows each resource times
     * that multiplier; wood 200 with multiplier 2 shows 400. A null reward leaves previous values
     * on screen.
     */
    private void updateReward() {
        shareRewardContainer.setVisibility(View.GONE);
        viberChallengeFriendLayout.setVisibility(View.GONE);
        QuestsEntity.Reward reward = model.getReward();
        if (reward != null) {
            QuestsEntity.Reward.Resources resources = reward.getResources();
            if (resources != null) {
                woodReward.setText(formateNumbter(resources.getWood()));
                ironReward.setText(formateNumbter(resources.getIron()));
                stoneReward.setText(formateNumbter(resources.getStone()));
                goldReward.setText(formateNumbter(resources.getGold()));
                resourcesContainer.setVisibility(View.VISIBLE);
                diamondReward.setVisibility(View.GONE);
                boolean isWithParalelService = service != null;
                if (isWithParalelService) {
                    shareRewardContainer.setVisibility(View.VISIBLE);
                    shareResourceContainer.setVisibility(View.VISIBLE);
                    shareDiamondReward.setVisibility(View.GONE);
                    shareWoodReward.setText(formateNumbter(resources.getWood() * SHARE_REWARD_MULTIPLIER));
                    shareIronReward.setText(formateNumbter(resources.getIron() * SHARE_REWARD_MULTIPLIER));
                    shareStoneReward.setText(formateNumbter(resources.getStone() * SHARE_REWARD_MULTIPLIER));
                    shareGoldReward.setText(formateNumbter(resources.getGold() * SHARE_REWARD_MULTIPLIER));
                }
                byte shareRewardMultiplier = model.getShareRewardMultiplier();
                if(shareRewardMultiplier>1 && model.canShare()){
                   viberChallengeFriendLayout.setVisibility(View.VISIBLE);
                   viberWoodReward.setText(NumberUtils.formatNumberWithSpaces(resources.getWood()*shareRewardMultiplier));
                   viberIronReward.setText(NumberUtils.formatNumberWithSpaces(resources.getIron()*shareRewardMultiplier));
                   viberStoneReward.setText(NumberUtils.formatNumberWithSpaces(resources.getStone()*shareRewardMultiplier));
                   viberGoldReward.setText(NumberUtils.formatNumberWithSpaces(resources.getGold()*shareRewardMultiplier));
                }
            } else {
                updateDiamondReward(reward);
            }
        }
    }

    /**
     * A non-zero diamond count wins over premium text and gets the diamond icon, on the left in
     * right-to-left locales and on the right otherwise. With zero diamonds and no premium text,
     * the label keeps its earlier text but is still shown.
     */
    private void updateDiamondReward(QuestsEntity.Reward reward) {
        int diamonds = reward.getDiamonds();
        String premium = reward.getPremium();
        if (diamonds != 0) {
            diamondReward.setText(String.valueOf(diamonds));
            int diamondImg = R.drawable.img_res_diamonds;
            if (CustomLocaleUtil.isRTL()) {
                diamondReward.setCompoundDrawablesWithIntrinsicBounds(diamondImg, 0, 0, 0);
            } else {
                diamondReward.setCompoundDrawablesWithIntrinsicBounds(0, 0, diamondImg, 0);
            }
        } else if (premium != null) {
            diamondReward.setText(premium);
        }
        diamondReward.setVisibility(View.VISIBLE);
        resourcesContainer.setVisibility(View.GONE);
    }

    private String formateNumbter(int num) {

        return NumberUtils.formatNumberWithSpaces(Integer.valueOf(num));
    }

    /**
     * Builds an equal-width horizontal bar of NUMBER_OF_TABS buttons and adds it to
     * tabBarContainer; the button at index i gets tab number i + 1.
     */
    private void createTabs() {
        LinearLayout holder = new LinearLayout(getActivity());
        LinearLayout.LayoutParams holderParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        holder.setLayoutParams(holderParams);
        holder.setOrientation(LinearLayout.HORIZONTAL);
        holder.setBackgroundResource(R.drawable.img_header_bgr_tab_bar);

        tabs = new ImageButton[NUMBER_OF_TABS];


        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = createTab(i + 1);
            holder.addView(tabs[i]);
        }

        tabBarContainer.addView(holder);
    }

    /**
     * The tab number doubles as the view id, which is how the click listener's default branch and
     * case 7 recognise tabs. Zero width with weight 1 splits the bar evenly.
     */
    private ImageButton createTab(int currTab) {
        ImageButton tab = new ImageButton(getActivity());
        LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1F);
        tabParams.gravity = Gravity.BOTTOM;
        tab.setLayoutParams(tabParams);
        tab.setId(currTab);
        tab.setOnClickListener(listener);
        tab.setBackgroundResource(R.drawable.img_tab_button_inactive);
        int drawable = IconUtils.getQuestsTabImage(currTab);
        tab.setImageResource(drawable);
        return tab;
    }

    @Override
    protected String getTitle() {
        return getRealString(R.string.quests_title);
    }

    /**
     * Gives every tab the inactive background, then gives the model's active tab the active one.
     * Tab numbers start at 1, so the model's value must lie between 1 and NUMBER_OF_TABS.
     */
    private void markSelectedTab() {
        for (ImageButton tab : tabs) {
            tab.setBackgroundResource(R.drawable.img_tab_button_inactive);
        }
        int slectedTab = model.getActiveTab();
        //convert to index
        tabs[slectedTab - 1].setBackgroundResource(R.drawable.img_tab_button_active);
    }

    /**
     * Hides the tab bar while loading and shows it again once loading ends.
     */
    @Override
    protected void updateLoadingState() {
        super.updateLoadingState();
        if (tabBarContainer != null) {
            tabBarContainer.setVisibility(loading ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Only a VKontakte login gets an authentication service, which then receives this view and the
     * saved state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final UserSingleton.LoginType type = UserSingleton.getInstance().getLoginType();
        if (type == UserSingleton.LoginType.VKONTAKTE) {
            service = AuthenticationMultiton.getService(type);
            if (service != null) {
                service.onViewInitialized(this, savedInstanceState);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // request code used by the game helper sign-in flow
        if (requestCode == 9001) {
            onGameHelperResult(requestCode, resultCode, data);
        } else if (service != null) {
            // Every other result goes to the authentication service when one exists.
            service.onActivityResult(getActivity(), requestCode, resultCode, data);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A helper exists only after the achievements tab or an achievement-linked claim has
        // created one.
        if (mHelper != null) {
            mHelper.onStart(getActivity());
        }
        if (service != null) {
            service.onViewStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The helper's stop is skipped unless a sign-in succeeded through the achievements-tab
        // listener.
        if (mHelper != null && isSigned) {
            mHelper.onStop();
        }
        if (service != null) {
            service.onViewStop();
        }
    }

    /**
     * Handles two kinds of controller result; any other update type, or null, is ignored.
     */
    @Override
    public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle param) {
        if (update != null && update instanceof ChallengeFriendEntity) {
            // The callback hands the chosen friends to takeReward when the dialog is dismissed.
            final DialogFragment challengeFriendDialog = ChallengeFriendDialog.getInstance((ChallengeFriendEntity)update, this, takeRewardCallback, 0);
            challengeFriendDialog.show(getCallbackSafeFragmentManager(),"ChallengeFriendDialog");
        }
        else if(update!=null && update instanceof AchievementsEntity){
            AchievementsEntity achievementsEntity = (AchievementsEntity)update;
            mainViewContainer.setVisibility(View.GONE);
            achievmentsHolder.setVisibility(View.VISIBLE);
            // Items are stored before updateAvailableAchievments runs so their quests join
            // availableAchievments, and tab 7 is marked active for the list now on screen.
            model.setAchievementItems(achievementsEntity.getAchievementItems());
            model.setActiveTab(7);
            updateAvailableAchievments();
            markSelectedTab();
            achivementsUIHelper.updateUI(getActivity(),achievementsEntity,mHelper, this);
        }
    }

    /**
     * Called by the achievements list. It acts only with a signed-in helper, unlocking the
     * achievement and then claiming its quest reward for the given tab; otherwise the request is
     * dropped.
     */
    @Override
    public void onAchievementRequested(String googleId, int questId, int tab) {
        if (mHelper != null && mHelper.isSignedIn()) {
            Games.Achievements.unlock(mHelper.getApiClient(), googleId);
            controller.takeRewardFromAchievments(tab,questId);
        }
    }

    /**
     * Replaces any existing helper. Automatic sign-in attempts are set to zero, so only the
     * explicit sign-in started at the end runs. Its outcome reaches the given listener, with the
     * activity result routed through onActivityResult to onGameHelperResult.
     */
    private void setUpGameHelper(GameHelper.GameHelperListener listener) {
       mHelper = new GameHelper(getActivity(), GameHelper.CLIENT_GAMES);
        mHelper.enableDebugLog(true);
        mHelper.setup(listener);
        mHelper.setMaxAutoSignInAttempts(0);
        mHelper.beginUserInitiatedSignIn();
    }

    /**
     * Used for the achievements tab. A confirmed sign-in records isSigned and loads achievements,
     * whose result arrives in updateReceived; a failure clears isSigned.
     */
    protected GameHelper.GameHelperListener createGameHelperListener() {

        return new GameHelper.GameHelperListener() {
            @Override
            public void onSignInSucceeded() {
                if(mHelper.isSignedIn()){
                    isSigned = true;
                    controller.loadAchivenments(null);
                }
            }

            @Override
            public void onSignInFailed() {
                isSigned =  false;
            }
        };
    }

    /**
     * Lets the helper process the sign-in result first, then disconnects it when the result code
     * is not OK.
     */
    private void onGameHelperResult(int requestCode, int resultCode, Intent intent) {
        mHelper.onActivityResult(requestCode, resultCode, intent);
        if (resultCode != Activity.RESULT_OK) {
            mHelper.disconnect();
        }
    }
    /**
     * Parses the JSON string resource into a map from Google achievement id to quest id text. The
     * field is returned when set; nothing shown assigns it, so each call parses the resource
     * again.
     */
    public HashMap<String,String> getAchievementsKeyMapInstance(){
        if (achievementsKeyMapInstance == null)
            return GsonFactory.getGson().fromJson(getString(R.string.map_achivements),
                    new TypeToken<HashMap<String, String>>() {}.getType());
        return achievementsKeyMapInstance;
    }


    /**
     * Called when the challenge dialog is dismissed. The quest id it receives is not used, so the
     * claim always targets the model's current quest.
     */
    private ChallengeFriendDialog.TakeRewardCallback takeRewardCallback = new ChallengeFriendDialog.TakeRewardCallback() {
        @Override
        public void onDialogDismissed(String[] friendIds, int currentQuestId) {
            takeReward(friendIds);
        }
    };
}
