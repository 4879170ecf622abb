/*
 * Shows the player's quest list as an expandable list with one detail row per quest, and switches
 * to a Google Play Games achievements view when the active tab is 7. updateUI rebuilds the adapter
 * from the shared model on each refresh, and the adapter reads the same model array for every
 * group and child. Claiming a reward goes through takeReward, which either calls the controller
 * directly or first unlocks the matching Google achievement after a GameHelper sign-in. Completed
 * quests can also show multiplied share rewards through a friend challenge dialog or a wall post
 * made with the login-type service. Results arrive asynchronously through updateReceived, which
 * the controller calls once initUI has registered this view.
 */
package org.pelrirel.android.v6.mvc.view.quests;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Serializable;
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
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.mvc.view.viber.ChallengeFriendDialog;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.DisplayUtil;
import org.pelrirel.android.v6.util.FlavourFeaturesUtil;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.SharedPreferencesUtil;
import org.pelrirel.android.v6.util.social.SocialMediaUtil;

public class AbstractQuestsTabView extends TabView<QuestsEntity, QuestsController>
        implements GlobalMapController.OnUpdateReceivedListener,
        AchievementsUIHelper.IAchievementRequestedListener {

    public static final int GLOBAL_PLAN = 1;
    public static final int MILITARY_MACHINE = 2;
    public static final int ECONOMIC_DEVELOPMENT = 3;
    public static final int GREAT_PEOPLE = 4;
    public static final int ALLIANCE_PLAYER = 5;
    public static final int DIAMOND_SHINE = 6;
    /**
     * Bundle key under which updateReceived reads the id of the completed quest that a friend
     * challenge is for.
     */
    public static final String CURR_COMPLETED_QUEST_ID = "curr_completed_quest_id";
    private static final int CLIENT_ALL = 1;
    private QuestsExpandableListAdapter adapter;
    /**
     * Format for quest image asset paths; the string fills the density folder and the number fills
     * the quest's image number.
     */
    private static final String IMAGE_PATTERN = "quest/%s%d.png";
    private PopupWindow questDescriptionPopup;
    /**
     * Carries friend ids picked in the challenge dialog back into takeReward, so a challenge claim
     * takes the same achievement and controller path as a plain claim.
     */
    private ChallengeFriendDialog.TakeRewardCallback takeRewardCallback = new ChallengeFriendDialog.TakeRewardCallback() {
        @Override
        public void onDialogDismissed(String[] friendIds, int currentCompetedQuestId) {
            takeReward(currentCompetedQuestId, friendIds);
        }
    };
    private ExpandableListView expListViewQuests;
    private RecyclerView achievementsHolder;
    /**
     * Toggle state for the description popup, shared by every row's image click; set when a popup
     * is shown and cleared only by hideQuestDescription.
     */
    private boolean descriptionShown;
    private int tabType;
    private GameHelper mHelper;
    /**
     * Set only by the listener from createGameHelperListener, and read by onStop to decide whether
     * the helper is stopped.
     */
    private boolean isSigned;
    private HashMap<String, String> achievementsKeyMapInstance;
    private AchievementsUIHelper achievementsUIHelper;
    /**
     * Quest ids that have a Google achievement entry present in the model's achievement items;
     * built up by updateAvailableAchievements and never cleared, so ids only accumulate.
     */
    private List<Integer> availableAchievements;
    private Handler questsHandler;
    /**
     * Stays null unless the login type is VKONTAKTE and the multiton returns a service; every
     * share, lifecycle and activity-result path checks it before use.
     */
    private AuthenticationService service;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The authentication service is set up only for this one login type, so the wall-share
        // branch in populateRewardsWithMultiplication is reachable only for those users.
        UserSingleton.LoginType loginType = UserSingleton.getInstance().getLoginType();
        if (loginType == UserSingleton.LoginType.VKONTAKTE) {
            service = AuthenticationMultiton.getService(loginType);
            if (service != null) {
                service.onViewInitialized(this, savedInstanceState);
            }
        }
        // Bound to the main looper so queued work runs on the UI thread; onDestroy removes
        // everything posted to it.
        questsHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void initUI(View view) {
        super.initUI(view);
        // Registered here so controller results such as friend lists and achievements reach
        // updateReceived; the list and recycler must be looked up before any such result arrives.
        controller.setUpdateReceivedListener(this);
        expListViewQuests = (ExpandableListView) view.findViewById(R.id.exp_list_view_quests);
        achievementsHolder = (RecyclerView) view.findViewById(R.id.achievements_holder);
        achievementsUIHelper = new AchievementsUIHelper();
        achievementsUIHelper.initUI(view);
        // Indicator bounds are computed from the list's current right edge and width, so they
        // depend on how far layout has run at this point.
        adjustGroupIndicator();
        // Tapping a group header shows or hides that header's progress line. Returning false
        // leaves the normal expand and collapse in place, so the same tap also toggles the child
        // row.
        expListViewQuests.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                LinearLayout groupProgressLayout = (LinearLayout) v.findViewById(R.id.quest_group_progress_layout);
                if (groupProgressLayout.getVisibility() == View.VISIBLE) {
                    groupProgressLayout.setVisibility(View.GONE);
                } else {
                    groupProgressLayout.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });

    }

    /**
     * Puts the group indicator in a 40-pixel strip at the list's right end. For a list whose right
     * edge is at 720 and width is 720, the bounds are 680 to 720.
     */
    private void adjustGroupIndicator() {
        int deviceApiVersion = Build.VERSION.SDK_INT;
        // From this API level the relative setter is used, which treats the bounds as start and
        // end and so follows the layout direction.
        if (deviceApiVersion >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            expListViewQuests.setIndicatorBoundsRelative(
                    expListViewQuests.getRight() - 40,
                    expListViewQuests.getWidth()
            );
        } else {
            expListViewQuests.setIndicatorBounds(expListViewQuests.getRight() - 40, expListViewQuests.getWidth());
        }
    }

    @Override
    protected void updateUI() {
        // Recomputed before either branch so takeReward sees achievement-backed quests whether the
        // quest list or the achievements view is shown.
        updateAvailableAchievements();
        final QuestsEntity.QuestsList tmpModel = model.getQuestsList();
        // tab 7 holds the Google achievements
        if (tmpModel.getActiveTab() == 7) {
            openGoogleAchievements();
        } else {
            // A fresh adapter on every refresh makes the list rebind all rows from the current
            // model, and expansion state is reset, which is why expandProperQuest runs after it.
            adapter = new QuestsExpandableListAdapter();
            expListViewQuests.setAdapter(adapter);
            populateCompletedQuestsNumber(tmpModel);
            expandProperQuest(tmpModel);
        }
    }

    /**
     * Expands and scrolls to the first quest whose reward is ready. For quests [open, completed,
     * completed] it picks index 1; if none is completed it falls back to index 0.
     */
    private void expandProperQuest(QuestsEntity.QuestsList tmpModel) {
        int completedQuestPosition = 0;
        for (int idx = 0; idx < tmpModel.getQuests().length; idx++) {
            if (tmpModel.getQuests()[idx].isCurrentQuestCompleted()) {
                completedQuestPosition = idx;
                break;
            }

        }
        expListViewQuests.expandGroup(completedQuestPosition);
        expListViewQuests.smoothScrollToPositionFromTop(completedQuestPosition, 0);
    }

    private View expListViewFooter;

    /**
     * The footer is inflated once and reused; on later refreshes it is removed before being added
     * again, so the list never holds it twice.
     */
    private void populateCompletedQuestsNumber(QuestsEntity.QuestsList tmpModel) {
        if (expListViewFooter != null) {
            expListViewQuests.removeFooterView(expListViewFooter);
        } else {
            expListViewFooter = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.quests_footer_view, null);
        }
        TextView completedQuestsNumberTV = (TextView) expListViewFooter.findViewById(R.id.completed_quests_number);
        String completedStrPlaceholder = getRealString(R.string.quests_completed_quests);
        // Fills the translated placeholder with the model's completed count, for example a count
        // of 4 in a text such as "Completed: %d".
        completedQuestsNumberTV.setText(String.format(completedStrPlaceholder, tmpModel.getCompletedQuestCount()));
        expListViewQuests.addFooterView(expListViewFooter);
    }

    /**
     * The first call creates the helper and starts sign-in, and the listener loads achievements on
     * success. Later calls load at once if signed in, or start sign-in again.
     */
    private void openGoogleAchievements() {
        if (mHelper == null) {
            GameHelper.GameHelperListener googleListener = createGameHelperListener();
            setUpGameHelper(googleListener);
        } else {
            if (mHelper.isSignedIn()) {
                // The achievements result comes back through updateReceived as an
                // AchievementsEntity.
                controller.loadAchivenments(null);
            } else {
                mHelper.beginUserInitiatedSignIn();
            }
        }
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.expandable_view_quests;
    }

    @Override
    public boolean isSwipable() {
        return false;
    }

    @Override
    protected boolean getShouldBeScrollable() {
        return false;
    }

    public int getTabType() {
        return tabType;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    /**
     * Each quest is one group with exactly one child, and both group and child resolve to the same
     * Quest object from the model array. Ids are plain positions and are not stable, so a model
     * change requires a new adapter as updateUI does.
     */
    public class QuestsExpandableListAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return model.getQuestsList().getQuests().length;
        }

        @Override
        public int getChildrenCount(int listPosition) {
            // Always one detail row per quest, holding progress bar, reward and action buttons.
            return 1;
        }

        @Override
        public QuestsEntity.Quest getGroup(int listPosition) {
            return model.getQuestsList().getQuests()[listPosition];
        }

        @Override
        public QuestsEntity.Quest getChild(int listPosition, int expandedListPosition) {
            return model.getQuestsList().getQuests()[listPosition];
        }

        @Override
        public long getGroupId(int listPosition) {
            return listPosition;
        }

        @Override
        public long getChildId(int listPosition, int expandedListPosition) {
            return expandedListPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(final int listPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Rows are recycled, so every view below is rewritten on each bind to avoid showing
            // data from the quest that used the row before.
            if (convertView == null) {
                LayoutInflater listGroupInflater =
                        (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = listGroupInflater.inflate(R.layout.list_group_quests, null);
            }
            final QuestsEntity.Quest currQuest = getGroup(listPosition);

            // goal text
            final TextView questGoalTV = (TextView) convertView.findViewById(R.id.quest_group_title);
            String questGoal = currQuest.getGoal();
            questGoalTV.setText(questGoal);
            setQuestGoalColor(currQuest, questGoalTV);

            LinearLayout groupProgressLayout = (LinearLayout) convertView.findViewById(R.id.quest_group_progress_layout);
            // progress label and value text
            TextView questGroupProgressLabelTV = (TextView) convertView.findViewById(R.id.quest_group_progress_label);
            TextView questGroupProgressValTV = (TextView) convertView.findViewById(R.id.quest_group_progress_value);
            setQuestProgress(currQuest, questGroupProgressLabelTV, questGroupProgressValTV, null);

            setQuestImage(currQuest, convertView);

            // A completed quest that is open hides its header progress, since the child row
            // already shows the completion state; this pairs with the toggle in the group click
            // listener.
            if (isExpanded && currQuest.isCurrentQuestCompleted()) {
                groupProgressLayout.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * Completed quests get a dark orange goal text and all others white, so a recycled row
         * always gets a colour set.
         */
        private void setQuestGoalColor(final QuestsEntity.Quest currQuest, TextView questGoalTV) {
            if (currQuest.isCurrentQuestCompleted()) {
                questGoalTV.setTextColor(
                        ContextCompat.getColor(
                                getActivity(), R.color.TextColorDarkOrange));
            } else {
                questGoalTV.setTextColor(
                        ContextCompat.getColor(
                                getActivity(), R.color.TextColorWhite));
            }
        }

        /**
         * Used for both header and detail rows; headers pass a null bar. For state 3 and target 10
         * the value reads "3/10" and the bar has max 10 and progress 3, while a completed quest
         * hides the label and shows the completed string instead.
         */
        private void setQuestProgress(QuestsEntity.Quest currQuest,
                                      TextView currQuestProgressLabelTV,
                                      TextView currQuestProgressValueTV,
                                      SeekBar questDetailsProgressBar) {
            int progressState = currQuest.getProgressState();
            int progressTarget = currQuest.getProgressTarget();

            if (currQuest.isCurrentQuestCompleted()) {
                currQuestProgressLabelTV.setVisibility(View.GONE);
                currQuestProgressValueTV.setText(getRealString(R.string.quests_completed));
            } else {
                currQuestProgressLabelTV.setVisibility(View.VISIBLE);
                currQuestProgressValueTV.setText(progressState + "/" + progressTarget);
            }

            if (questDetailsProgressBar != null) {
                questDetailsProgressBar.setMax(progressTarget);
                questDetailsProgressBar.setProgress(progressState);
            }
        }

        /**
         * Builds the asset path from the quest's image number, loads it for the device density and
         * attaches the description toggle to the image.
         */
        private void setQuestImage(final QuestsEntity.Quest currQuest, View convertView) {
            final ImageView listImageIV = (ImageView) convertView.findViewById(R.id.quest_group_image);
            ImageView questImageTick = (ImageView) convertView.findViewById(R.id.quest_group_image_tick);
            if (currQuest.isCurrentQuestCompleted()) {
                questImageTick.setVisibility(View.VISIBLE);
            } else {
                questImageTick.setVisibility(View.INVISIBLE);
            }
            int imgNumber = currQuest.getImgNumber();

            // The density folder is fixed to xhdpi, so with Western digits image number 5 yields
            // quest/xhdpi/5.png; the device density goes to the loader separately.
            String imagePath = CustomLocaleUtil.formatWithLocale(IMAGE_PATTERN, "xhdpi/", imgNumber);
            int deviceDensity = DisplayUtil.getDeviceDensity();
            Bitmap questImageBitmap = null;
            try {
                questImageBitmap = ImageUtil.getBitmapFromFile(imagePath, deviceDensity, null, false);
            } catch (IOException e) {
                e.printStackTrace();
            }
            listImageIV.setImageBitmap(questImageBitmap);

            listImageIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showHideQuestDescription(currQuest, listImageIV);
                }
            });
        }

        /**
         * Each click builds a new popup for this quest and stores it in the shared field, then the
         * descriptionShown flag decides whether it is shown or hideQuestDescription runs instead.
         */
        private void showHideQuestDescription(QuestsEntity.Quest currQuest, ImageView listImageIV) {
            View questDescriptionView = getActivity().getLayoutInflater().inflate(R.layout.quest_description_popup_layout, null);
            TextView questDescriptionTV = (TextView) questDescriptionView.findViewById(R.id.quest_description);
            questDescriptionTV.setText(currQuest.getDescription());
            questDescriptionPopup = new PopupWindow(questDescriptionView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            questDescriptionPopup.setOutsideTouchable(true);
            // A background drawable is needed for the outside-touch setting to dismiss the popup
            // on older platform versions.
            questDescriptionPopup.setBackgroundDrawable(new ColorDrawable());
            if (!descriptionShown) {
                // Offsets place the popup just right of the image with its top aligned to the
                // image top: x moves by the image width and y moves up by the image height.
                questDescriptionPopup.showAsDropDown(listImageIV, listImageIV.getWidth(), -listImageIV.getHeight());
                descriptionShown = true;
            } else {
                hideQuestDescription();
            }
        }

        @Override
        public View getChildView(final int listPosition, final int expandedListPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater listItemInflater =
                        (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = listItemInflater.inflate(R.layout.list_item_quests, null);
            }

            // The child reads the whole quests list as well, because reward layout needs the
            // list-wide share multiplier and active tab.
            final QuestsEntity.QuestsList tmpModel = model.getQuestsList();
            final QuestsEntity.Quest currQuest = getChild(listPosition, expandedListPosition);

            // progress label and value text and progress bar
            TextView questDetailsProgressLabel = (TextView) convertView.findViewById(R.id.quest_item_progress_label);
            TextView questDetailsProgressValue = (TextView) convertView.findViewById(R.id.quest_item_progress_value);
            SeekBar questDetailsProgressBar = (SeekBar) convertView.findViewById(R.id.quest_item_progress_bar);
            setQuestProgress(currQuest, questDetailsProgressLabel, questDetailsProgressValue, questDetailsProgressBar);
            // reward
            populateQuestReward(convertView, tmpModel, currQuest);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int listPosition, int expandedListPosition) {
            // Children are not selectable; all interaction goes through the buttons inside the
            // row.
            return false;
        }

        /**
         * Any expand or collapse moves rows, so an open description popup is dismissed instead of
         * staying at its old anchor.
         */
        @Override
        public void onGroupExpanded(int groupPosition) {
            super.onGroupExpanded(groupPosition);
            hideQuestDescription();
        }

        @Override
        public void onGroupCollapsed(int groupPosition) {
            super.onGroupCollapsed(groupPosition);
            hideQuestDescription();
        }
    }

    /**
     * Picks one reward display in order: a premium text if present, else a diamond count above
     * zero, else the four resources. With a null reward these views are left as the recycled row
     * had them, while share sections are always hidden first.
     */
    private void populateQuestReward(View convertView, final QuestsEntity.QuestsList tmpModel, final QuestsEntity.Quest currQuest) {
        TextView questDetailsRewardDiamondsPremium = (TextView) convertView.findViewById(R.id.quest_item_reward_diamonds_premium);
        ViewGroup questDetailsResourcesContainer = (ViewGroup) convertView.findViewById(R.id.quest_item_resources_reward);
        TextView questDetailsRewardLabel = (TextView) convertView.findViewById(R.id.quest_item_reward_label);
        questDetailsRewardLabel.setVisibility(View.VISIBLE);

        QuestsEntity.Reward questReward = currQuest.getReward();
        if (questReward != null) {
            if (questReward.getPremium() != null) {
                questDetailsResourcesContainer.setVisibility(View.GONE);
                questDetailsRewardDiamondsPremium.setVisibility(View.VISIBLE);
                // Clears any diamond icon a recycled row may carry, because premium rewards are
                // shown as text only.
                questDetailsRewardDiamondsPremium.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                questDetailsRewardDiamondsPremium.setText(questReward.getPremium());
            } else if (questReward.getDiamonds() > 0) {
                questDetailsResourcesContainer.setVisibility(View.GONE);
                questDetailsRewardDiamondsPremium.setVisibility(View.VISIBLE);
                questDetailsRewardDiamondsPremium.setText(String.valueOf(questReward.getDiamonds()));
                questDetailsRewardDiamondsPremium.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_diamonds, 0);
            } else {
                populateFourResourcesReward(questDetailsRewardDiamondsPremium, questDetailsResourcesContainer, questReward);
            }
        }

        // Both share sections start hidden on each bind and are shown again only for completed
        // quests with a multiplier above 1.
        convertView.findViewById(R.id.viber_challenge_friend_layout).setVisibility(View.GONE);
        convertView.findViewById(R.id.share_reward_container).setVisibility(View.GONE);
        IOButton claimRewardBtn = (IOButton) convertView.findViewById(R.id.quest_item_claim_btn);
        if (currQuest.isCurrentQuestCompleted()) {
            claimRewardBtn.setVisibility(View.VISIBLE);
            claimRewardBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A plain claim passes no friend ids, so takeReward uses the two-argument
                    // controller call unless the quest is achievement-backed.
                    takeReward(currQuest.getId(), null);
                }
            });

            byte shareRewardMultiplier = tmpModel.getShareRewardMultiplier();
            // A multiplier of 1 or less means there is no share bonus, so the share sections stay
            // hidden.
            if (shareRewardMultiplier > 1 && questReward != null) {
                populateRewardsWithMultiplication(convertView, tmpModel, currQuest, questReward, shareRewardMultiplier);
            }
        } else {
            claimRewardBtn.setVisibility(View.GONE);
            // The listener is removed so a recycled row for an unfinished quest cannot claim the
            // previous quest's reward.
            claimRewardBtn.setOnClickListener(null);
        }
    }

    /**
     * Each share channel is offered independently: the challenge section needs a non-empty stored
     * token, the wall-share section needs the authentication service. Both may show at once.
     */
    private void populateRewardsWithMultiplication(View convertView, final QuestsEntity.QuestsList tmpModel, final QuestsEntity.Quest currQuest, QuestsEntity.Reward questReward, byte shareRewardMultiplier) {
        QuestsEntity.Reward.Resources resources = questReward.getResources();
        if (SharedPreferencesUtil.getViberToken() != null && !SharedPreferencesUtil.getViberToken().isEmpty()) {
            populateViberReward(convertView, currQuest, shareRewardMultiplier, resources);
        }

        if (service != null) {
            populateVKreward(convertView, tmpModel, currQuest, shareRewardMultiplier, resources);
        }
    }

    /**
     * Shows each resource multiplied by the share multiplier; for 1500 wood and a multiplier of 2
     * the label reads 3000 with the grouping from formatNumberWithSpaces.
     */
    private void populateViberReward(View convertView, final QuestsEntity.Quest currQuest, byte shareRewardMultiplier, QuestsEntity.Reward.Resources resources) {
        LinearLayout viberChallengeFriendLayout = (LinearLayout) convertView.findViewById(R.id.viber_challenge_friend_layout);
        viberChallengeFriendLayout.setVisibility(View.VISIBLE);

        TextView viberWoodReward = (TextView) viberChallengeFriendLayout.findViewById(R.id.th_wood);
        TextView viberIronReward = (TextView) viberChallengeFriendLayout.findViewById(R.id.th_iron);
        TextView viberStoneReward = (TextView) viberChallengeFriendLayout.findViewById(R.id.th_stone);
        TextView viberGoldReward = (TextView) viberChallengeFriendLayout.findViewById(R.id.th_gold);
        IOButton challengeFriendBtn = (IOButton) convertView.findViewById(R.id.btn_challenge_a_friend);
        challengeFriendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The friend list result comes back through updateReceived, carrying the quest id
                // under CURR_COMPLETED_QUEST_ID, which then opens the challenge dialog.
                controller.loadFriendsForChallenge(0, currQuest.getId());
            }
        });

        viberWoodReward.setBackgroundResource(R.drawable.quests_reward_label_multiplied);
        viberWoodReward.setText(NumberUtils.formatNumberWithSpaces(resources.getWood() * shareRewardMultiplier));

        viberIronReward.setBackgroundResource(R.drawable.quests_reward_label_multiplied);
        viberIronReward.setText(NumberUtils.formatNumberWithSpaces(resources.getIron() * shareRewardMultiplier));

        viberStoneReward.setBackgroundResource(R.drawable.quests_reward_label_multiplied);
        viberStoneReward.setText(NumberUtils.formatNumberWithSpaces(resources.getStone() * shareRewardMultiplier));

        viberGoldReward.setBackgroundResource(R.drawable.quests_reward_label_multiplied);
        viberGoldReward.setText(NumberUtils.formatNumberWithSpaces(resources.getGold() * shareRewardMultiplier));
    }

    /**
     * Shows the multiplied resource amounts next to a share button that logs in, posts to the wall
     * and then claims with the post id.
     */
    private void populateVKreward(View convertView, final QuestsEntity.QuestsList tmpModel, final QuestsEntity.Quest currQuest, byte shareRewardMultiplier, QuestsEntity.Reward.Resources resources) {
        View shareRewardContainer = convertView.findViewById(R.id.share_reward_container);
        TextView shareWoodReward = (TextView) shareRewardContainer.findViewById(R.id.th_wood);
        TextView shareIronReward = (TextView) shareRewardContainer.findViewById(R.id.th_iron);
        TextView shareStoneReward = (TextView) shareRewardContainer.findViewById(R.id.th_stone);
        TextView shareGoldReward = (TextView) shareRewardContainer.findViewById(R.id.th_gold);
        View shareResourceContainer = shareRewardContainer.findViewById(R.id.resource_share_reward);
        Button shareRewardBtn = (Button) shareRewardContainer.findViewById(R.id.btn_share_reward);
        shareRewardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked again at click time because the button can outlive the bind that created
                // it.
                if (service != null) {
                    String questTitle = currQuest.getTitle();
                    shareVkReward(tmpModel.getActiveTab(), currQuest.getId(), questTitle);
                }
            }
        });
        shareRewardBtn.setVisibility(View.VISIBLE);
        shareRewardContainer.setVisibility(View.VISIBLE);
        shareResourceContainer.setVisibility(View.VISIBLE);

        shareWoodReward.setText(NumberUtils.formatNumberWithSpaces(resources.getWood() * shareRewardMultiplier));
        shareIronReward.setText(NumberUtils.formatNumberWithSpaces(resources.getIron() * shareRewardMultiplier));
        shareStoneReward.setText(NumberUtils.formatNumberWithSpaces(resources.getStone() * shareRewardMultiplier));
        shareGoldReward.setText(NumberUtils.formatNumberWithSpaces(resources.getGold() * shareRewardMultiplier));
    }

    /**
     * Shows the base, unmultiplied amounts of the four resources and hides the single diamond or
     * premium label.
     */
    private void populateFourResourcesReward(TextView questDetailsRewardDiamondsPremium, ViewGroup questDetailsResourcesContainer, QuestsEntity.Reward questReward) {
        questDetailsRewardDiamondsPremium.setVisibility(View.GONE);
        questDetailsResourcesContainer.setVisibility(View.VISIBLE);

        QuestsEntity.Reward.Resources resources = questReward.getResources();

        // Dimension is read in pixels for this screen and truncated to an int for the drawable
        // padding.
        int resDrawablePadding = (int) getResources().getDimension(R.dimen.dp15);

        TextView woodReward = (TextView) questDetailsResourcesContainer.findViewById(R.id.th_wood);
        woodReward.setBackgroundResource(R.drawable.quests_reward_label_normal);
        // In right-to-left layouts each resource icon is put on the right of its amount with
        // padding; in left-to-right layouts the row keeps whatever icon its layout or previous
        // bind gave it.
        if (CustomLocaleUtil.isRTL()) {
            woodReward.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_wood, 0);
            woodReward.setCompoundDrawablePadding(resDrawablePadding);
        }
        woodReward.setText(NumberUtils.formatNumberWithSpaces(resources.getWood()));
        TextView ironReward = (TextView) questDetailsResourcesContainer.findViewById(R.id.th_iron);
        ironReward.setBackgroundResource(R.drawable.quests_reward_label_normal);
        if (CustomLocaleUtil.isRTL()) {
            ironReward.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_iron, 0);
            ironReward.setCompoundDrawablePadding(resDrawablePadding);
        }
        ironReward.setText(NumberUtils.formatNumberWithSpaces(resources.getIron()));
        TextView stoneReward = (TextView) questDetailsResourcesContainer.findViewById(R.id.th_stone);
        stoneReward.setBackgroundResource(R.drawable.quests_reward_label_normal);
        if (CustomLocaleUtil.isRTL()) {
            stoneReward.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_stone, 0);
            stoneReward.setCompoundDrawablePadding(resDrawablePadding);
        }
        stoneReward.setText(NumberUtils.formatNumberWithSpaces(resources.getStone()));
        TextView goldReward = (TextView) questDetailsResourcesContainer.findViewById(R.id.th_gold);
        goldReward.setBackgroundResource(R.drawable.quests_reward_label_normal);
        if (CustomLocaleUtil.isRTL()) {
            goldReward.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_gold, 0);
            goldReward.setCompoundDrawablePadding(resDrawablePadding);
        }
        goldReward.setText(NumberUtils.formatNumberWithSpaces(resources.getGold()));
    }

    /**
     * Called from the achievements view; does nothing unless the helper exists and is signed in,
     * otherwise it unlocks the achievement and then asks the controller for the reward.
     */
    @Override
    public void onAchievementRequested(String googleId, int questId, int tab) {
        if (mHelper != null && mHelper.isSignedIn()) {
            Games.Achievements.unlock(mHelper.getApiClient(), googleId);
            controller.takeRewardFromAchievments(tab, questId);
        }
    }

    /**
     * Dispatches on the runtime type of the result: a friend list opens the challenge dialog, an
     * achievements result swaps the quest list for the achievements view. Other types are ignored.
     */
    @Override
    public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle param) {
        if (update != null && update instanceof ChallengeFriendEntity) {
            // The bundle must hold the quest id under this key; an absent key reads as 0.
            int currentCompetedQuestId = param.getInt(CURR_COMPLETED_QUEST_ID);
            DialogFragment dialog = ChallengeFriendDialog.getInstance((ChallengeFriendEntity) update, this, takeRewardCallback, currentCompetedQuestId);
            dialog.show(getCallbackSafeFragmentManager(), "ChallengeFriendDialog");
        } else if (update != null && update instanceof AchievementsEntity) {
            AchievementsEntity achievementsEntity = (AchievementsEntity) update;
            expListViewQuests.setVisibility(View.GONE);
            achievementsHolder.setVisibility(View.VISIBLE);
            model.setAchievementItems(achievementsEntity.getAchievementItems());
            // Marking tab 7 active makes the next updateUI take the achievements branch instead of
            // rebuilding the quest list.
            model.getQuestsList().setActiveTab((short) 7);
            updateAvailableAchievements();
            achievementsUIHelper.updateUI(getActivity(), achievementsEntity, mHelper, this);
        }
    }

    /**
     * Adds each quest id whose mapped value appears as a key in the model's achievement items. If
     * the map holds an entry with value "12" and the items contain key "12", 12 is added once; a
     * value that is not a decimal integer would throw NumberFormatException.
     */
    private void updateAvailableAchievements() {
        if (availableAchievements == null) {
            availableAchievements = new LinkedList<>();
        }

        if (model.getAchievementItems() != null) {
            HashMap<String, String> achievementsKeyMap = getAchievementsKeyMapInstance();
            for (Map.Entry<String, String> entry : achievementsKeyMap.entrySet()) {
                String key = entry.getValue();
                if (model.getAchievementItems().containsKey(key)) {
                    int id = Integer.parseInt(key);
                    if (!availableAchievements.contains(id)) {
                        availableAchievements.add(id);
                    }
                }
            }
        }
    }

    /**
     * Parses the JSON string resource once into a map from achievement id to quest id string and
     * caches it; the keys are what gets passed to the unlock call.
     */
    public HashMap<String, String> getAchievementsKeyMapInstance() {
        if (achievementsKeyMapInstance == null) {
            achievementsKeyMapInstance = GsonFactory.getGson().fromJson(getString(R.string.map_achivements),
                    new TypeToken<HashMap<String, String>>() {
                    }.getType());
        }
        return achievementsKeyMapInstance;
    }

    /**
     * Achievement-backed quests, when the flavour allows achievements, look up the achievement id
     * by quest id and claim only through takeRewardWithGoogle; all other quests claim straight
     * through the controller for the active tab.
     */
    private void takeReward(final int questId, final String[] friendIds) {
        final QuestsEntity.QuestsList tmpModel = model.getQuestsList();
        String questIdStr = String.valueOf(questId);
        String googleId = null;

        if (FlavourFeaturesUtil.isAchievementsAllowed() && availableAchievements.contains(questId)) {
            HashMap<String, String> achievementsKeyMap = getAchievementsKeyMapInstance();
            for (Map.Entry<String, String> entry : achievementsKeyMap.entrySet()) {
                String value = entry.getValue();
                // Matches by string, so quest 12 matches the value "12"; the first matching entry
                // in the map's iteration order wins.
                if (value.equals(questIdStr)) {
                    googleId = entry.getKey();
                    break;
                }
            }

            // If no entry maps to this quest, no reward request is sent from this branch.
            if (googleId != null) {
                if (mHelper == null) {
                    final String finalGoogleId = googleId;
                    // This one-off listener claims after the first sign-in succeeds, but it does
                    // not set isSigned.
                    setUpGameHelper(new GameHelper.GameHelperListener() {
                        @Override
                        public void onSignInFailed() {
                            showErrorMessage(getString(R.string.error));
                        }

                        @Override
                        public void onSignInSucceeded() {
                            takeRewardWithGoogle(finalGoogleId, questId, friendIds);
                        }
                    });
                } else if (mHelper.isSignedIn()) {
                    takeRewardWithGoogle(googleId, questId, friendIds);
                } else {
                    // Here only sign-in is started; the claim is not retried by this call once
                    // sign-in finishes.
                    mHelper.beginUserInitiatedSignIn();
                }
            }
        } else {
            int activeTab = tmpModel.getActiveTab();
            if (friendIds != null) {
                controller.takeReward(activeTab, questId, friendIds);
            } else {
                controller.takeReward(activeTab, questId);
            }
        }
    }

    /**
     * Unlocks first and then claims, using the three-argument call only when friend ids came from
     * the challenge dialog.
     */
    private void takeRewardWithGoogle(String googleId, int questId, String[] friendIds) {
        Games.Achievements.unlock(mHelper.getApiClient(), googleId);
        int activeTab = model.getQuestsList().getActiveTab();
        if (friendIds != null) {
            controller.takeReward(activeTab, questId, friendIds);
        } else {
            controller.takeReward(activeTab, questId);
        }
    }

    /**
     * Auto sign-in attempts are set to zero and then a user-initiated sign-in starts at once, so
     * the helper only signs in when this method or an explicit retry asks for it. setup must run
     * before the sign-in call.
     */
    private void setUpGameHelper(GameHelper.GameHelperListener googleListener) {
        mHelper = new GameHelper(getActivity(), CLIENT_ALL);
        mHelper.enableDebugLog(true);
        mHelper.setup(googleListener);
        mHelper.setMaxAutoSignInAttempts(0);
        mHelper.beginUserInitiatedSignIn();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9001 is the request code of the Google sign-in resolution
        if (requestCode == 9001) {
            onGameHelperResult(requestCode, resultCode, data);
        } else if (service != null) {
            // Every other request code belongs to the login-type service, which needs the result
            // to finish its own login flow.
            service.onActivityResult(getActivity(), requestCode, resultCode, data);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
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
        // Stopping is tied to isSigned, which only the listener from createGameHelperListener
        // sets.
        if (mHelper != null && isSigned) {
            mHelper.onStop();
        }
        if (service != null) {
            service.onViewStop();
        }
    }

    protected GameHelper.GameHelperListener createGameHelperListener() {
        return new GameHelper.GameHelperListener() {
            @Override
            public void onSignInSucceeded() {
                // Re-checks the helper state before loading achievements; the result arrives later
                // in updateReceived.
                if (mHelper.isSignedIn()) {
                    isSigned = true;
                    controller.loadAchivenments(null);
                }
            }

            @Override
            public void onSignInFailed() {
                isSigned = false;
            }
        };
    }

    /**
     * Passes the result to the helper and disconnects it on any result other than OK, so a
     * cancelled resolution leaves the helper not signed in.
     */
    private void onGameHelperResult(int requestCode, int resultCode, Intent intent) {
        mHelper.onActivityResult(requestCode, resultCode, intent);
        if (resultCode != Activity.RESULT_OK) {
            mHelper.disconnect();
        }
    }

    /**
     * Login must succeed before posting; errors show a dialog whose closing releases the screen
     * block, and a cancel releases it directly.
     */
    private void shareVkReward(final int activeTab, final int questId, final String questTitle) {
        service.requestLogin(this, null, new AuthenticationService.LoginRequestCallback() {
            @Override
            public void onSuccess(UserData userData) {
                postQuestToWall(activeTab, questId, questTitle);
            }

            @Override
            public void onError(String message) {
                BaseDialog dialog = DialogFactory.createErrorDialog(message == null ? getRealString(R.string.partner_account_login_failed_message) : message);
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
     * The message resource is chosen by login type and filled with the quest title. On success the
     * post id goes to the controller as a long; on failure an error dialog is shown.
     */
    private void postQuestToWall(final int activeTab, final int questId, final String questTitle) {
        if (service != null) {
            int messageId = SocialMediaUtil.getQuestPostMessageId(UserSingleton.getInstance().getLoginType());
            String message = getResources().getString(messageId, questTitle);
            service.postToWall(message, new AuthenticationService.RequestCallback<Integer>() {
                @Override
                public void onSuccess(Integer postId) {
                    controller.takeReward(activeTab, questId, postId.longValue());
                }

                @Override
                public void onError(String message) {
                    BaseDialog dialog = DialogFactory
                            .createErrorDialog(message == null ? getRealString(R.string.service_call_failed) : message);
                    dialog.show(getCallbackSafeFragmentManager(), "error_dialog");
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on this handler, so nothing
        // queued runs after the view is destroyed.
        questsHandler.removeCallbacksAndMessages(null);
        hideQuestDescription();
    }

    /**
     * Only the popup held in the field is dismissed, and the flag is reset only when such a popup
     * exists.
     */
    private void hideQuestDescription() {
        if (questDescriptionPopup != null) {
            questDescriptionPopup.dismiss();
            descriptionShown = false;
        }
    }
}
