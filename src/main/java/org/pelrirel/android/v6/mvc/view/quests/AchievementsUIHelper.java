/*
 * Shows the player's achievements in a RecyclerView by joining Google Play Games achievement data
 * with the app's own achievement state. initUI must run first to bind and lay out the list.
 * updateUI then loads achievements asynchronously and keeps each one whose Google id maps, through
 * a JSON string resource, to a key in the entity. It merges both sides into list items, sorts them
 * and installs a new adapter. The adapter puts a header row with the player's name, avatar,
 * claimed count and level XP at position 0, then one row per item, and a claim button on finished,
 * unclaimed rows reports back through the listener interface.
 */
package org.pelrirel.android.v6.mvc.view.quests;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerLevel;
import com.google.android.gms.games.PlayerLevelInfo;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.google.example.games.basegameutils.GameHelper;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.quests.AchievementsEntity;
import org.pelrirel.android.v6.util.CustomLocaleUtil;

public class AchievementsUIHelper {

    /**
     * The load callback reads this entity when it runs. updateUI stores its argument here before
     * starting the load, so a callback that fires after a later updateUI call sees the newer
     * entity.
     */
    private AchievementsEntity ioAchievementsEntity;

    /**
     * Set by initUI. The load callback installs its adapter here, so initUI must have run before
     * that callback fires.
     */
    private RecyclerView recyclerView;

    public void initUI(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.achievements_holder);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
    }

    /**
     * Returns at once, and the list only changes when the load completes with a success status; on
     * failure the previous adapter stays in place. The current player is read now, before the
     * load, and passed to the new adapter for the header row.
     */
    public void updateUI(Context context, AchievementsEntity achievementsEntity, GameHelper mHelper, IAchievementRequestedListener achievementRequestedListener) {
        ioAchievementsEntity = achievementsEntity;
        final ArrayList<AchievementListItem> achievementItems = new ArrayList<AchievementListItem>();
        GoogleApiClient googleApiClient = mHelper.getApiClient();
        Player player = Games.Players.getCurrentPlayer(googleApiClient);

        // The false argument asks the Games API not to force a reload, so cached achievement data
        // may be returned.
        PendingResult<Achievements.LoadAchievementsResult> pendingResult = Games.Achievements.load(googleApiClient, false);
        pendingResult.setResultCallback(new ResultCallback<Achievements.LoadAchievementsResult>() {

            @Override
            public void onResult(@NonNull final Achievements.LoadAchievementsResult loadAchievementsResult) {
                if (loadAchievementsResult.getStatus().isSuccess()) {
                    // Maps Google achievement ids to the string keys of the entity's achievement
                    // map, parsed from a JSON string resource on each successful load.
                    HashMap<String, String> achievementsKeyMap = (HashMap<String, String>) GsonFactory.getGson().fromJson(context.getString(R.string.map_achivements), new TypeToken<HashMap<String, String>>() {
                    }.getType());
                    HashMap<String, AchievementsEntity.AchievementItem> ioAchievements = ioAchievementsEntity.getAchievementItems();
                    AchievementBuffer achievementBuffer = loadAchievementsResult.getAchievements();
                    int claimedCount = 0;
                    for (Achievement achievement : achievementBuffer) {
                        String googleId = achievement.getAchievementId();
                        // An achievement is skipped if it has no entry in the id map or its mapped
                        // key is absent from the entity. Skipped achievements appear neither in
                        // the list nor in the claimed count.
                        if (achievementsKeyMap.containsKey(googleId)) {
                            String idString = achievementsKeyMap.get(googleId);
                            if (ioAchievements.containsKey(idString)) {
                                AchievementsEntity.AchievementItem achievementItem = ioAchievements.get(idString);
                                AchievementListItem achievementListItem = new AchievementListItem();

                                // State flags, image and tab come from the app entity, while name,
                                // description and XP come from the Games achievement.
                                achievementListItem.setId(achievementItem.getId());
                                achievementListItem.setCurrent(achievementItem.isCurrent());
                                achievementListItem.setFinished(achievementItem.isFinished());
                                achievementListItem.setTaken(achievementItem.isTaken());
                                achievementListItem.setImageId(achievementItem.getImageId());
                                achievementListItem.setTab(achievementItem.getTab());

                                achievementListItem.setGoogleId(googleId);
                                achievementListItem.setName(achievement.getName());
                                achievementListItem.setDescription(achievement.getDescription());
                                achievementListItem.setPoints(achievement.getXpValue());

                                // Counts claimed items only among those listed, so the header's
                                // claimed/total figure compares the same set.
                                if (achievementItem.isTaken()) {
                                    claimedCount++;
                                }
                                achievementItems.add(achievementListItem);
                            }
                        }
                    }
                    // The buffer holds Games data that is released here; every value needed has
                    // already been copied into list items.
                    achievementBuffer.release();
                    // Orders by AchievementListItem.compareTo, highest order value first.
                    Collections.sort(achievementItems);
                    // A fresh adapter is built on each successful load rather than updating the
                    // existing one.
                    AchievmentsAdapter achievmentsAdapter = new AchievmentsAdapter(context, achievementItems, player, achievementRequestedListener, claimedCount);
                    recyclerView.setAdapter(achievmentsAdapter);
                }
            }
        });
    }

    /**
     * Holds the merged data for one row. Its ordering puts current and finished-but-unclaimed
     * items ahead of claimed items and items with no flags.
     */
    public static class AchievementListItem implements Comparable<AchievementListItem> {
        private int id;
        private boolean isCurrent;
        private boolean isFinished;
        private boolean isTaken;
        private int imageId;
        private String googleId;
        private String name;
        private String description;
        private long points;
        private int tab;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean isCurrent() {
            return isCurrent;
        }

        public void setCurrent(boolean current) {
            isCurrent = current;
        }

        public boolean isFinished() {
            return isFinished;
        }

        public void setFinished(boolean finished) {
            isFinished = finished;
        }

        public boolean isTaken() {
            return isTaken;
        }

        public void setTaken(boolean taken) {
            isTaken = taken;
        }

        public int getImageId() {
            return imageId;
        }

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }

        public String getGoogleId() {
            return googleId;
        }

        public void setGoogleId(String googleId) {
            this.googleId = googleId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public long getPoints() {
            return points;
        }

        public void setPoints(long points) {
            this.points = points;
        }

        public int getTab() {
            return tab;
        }

        public void setTab(int tab) {
            this.tab = tab;
        }

        @Override
        public int compareTo(final AchievementListItem another) {
            // Subtracts this item's value from the other's, so larger order values sort earlier.
            // Values stay between 0 and 25, so the subtraction cannot overflow. A null argument
            // returns -1, placing this item before it.
            return another == null ? -1 : another.getOrderValue() - getOrderValue();
        }

        /**
         * Scores an item for sorting. Current adds 10; finished and unclaimed adds 15 if current
         * or 10 otherwise; finished and claimed adds 5. So current, finished and unclaimed gives
         * 25; current, finished and claimed gives 15; finished and unclaimed gives 10; current but
         * unfinished gives 10; finished and claimed gives 5; no flags gives 0.
         */
        public int getOrderValue() {
            int value = 0;
            if (isCurrent()) {
                value += 10;
            }

            if (isFinished() && !isTaken()) {
                if (isCurrent()) {
                    value += 15;
                } else {
                    value += 10;
                }
            } else if (isFinished() && isTaken()) {
                value += 5;
            }

            return value;
        }
    }

    /**
     * Row 0 is always the header, and list item n is shown at row n + 1.
     */
    public static class AchievmentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private LayoutInflater layoutInflater;
        private int imageSize;
        private ArrayList<AchievementListItem> achievementItems;
        private Player player;
        private IAchievementRequestedListener achievementRequestedListener;
        private int claimedCount;

        public AchievmentsAdapter(Context context, ArrayList<AchievementListItem> achievementItems, Player player, IAchievementRequestedListener achievementRequestedListener, int claimedCount) {
            this.context = context;
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            imageSize = context.getResources().getDimensionPixelSize(R.dimen.dp67);
            this.achievementItems = achievementItems;
            this.player = player;
            this.achievementRequestedListener = achievementRequestedListener;
            this.claimedCount = claimedCount;
        }

        @Override
        public int getItemViewType(int position) {
            // View type 0 is the header layout and 1 the achievement layout; onCreateViewHolder
            // and onBindViewHolder both rely on this split by position.
            return position == 0 ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            if (viewType == 0) {
                View convertView = layoutInflater.inflate(R.layout.title_achievement_item, parent, false);
                holder = new TitleViewHolder(convertView);
            } else {
                View convertView = layoutInflater.inflate(R.layout.achievement_item, parent, false);
                holder = new AchievmentViewHolder(convertView);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position == 0) {
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                titleViewHolder.name.setText(player.getDisplayName());

                ImageManager mgr = ImageManager.create(context);
                // The drawable passed here is the default avatar image used by ImageManager for
                // the player's icon.
                mgr.loadImage(titleViewHolder.avatarImageView, player.getIconImageUri(), R.drawable.img_avatar_personal_small);

                // Shows claimed items over listed items; for example, 3 claimed of 12 listed gives
                // "3/12".
                String completedAchievments = CustomLocaleUtil.formatWithLocale("%d/%d", claimedCount, achievementItems.size());
                titleViewHolder.completed.setText(completedAchievments);

                PlayerLevelInfo playerLevelInfo = player.getLevelInfo();
                PlayerLevel playerLevel = playerLevelInfo.getCurrentLevel();
                // Shows the player's total XP against the maximum XP of the current level, for
                // example "1450/2000".
                String experienceEarned = CustomLocaleUtil.formatWithLocale("%d/%d", playerLevelInfo.getCurrentXpTotal(), playerLevel.getMaxXp());
                titleViewHolder.points.setText(experienceEarned);
            } else {
                AchievmentViewHolder achievmentViewHolder = (AchievmentViewHolder) holder;
                // Shifts by one because row 0 is the header.
                final AchievementListItem achievementItem = achievementItems.get(position - 1);

                QuestsView.updateImage(achievmentViewHolder.questImg, achievementItem.getImageId());

                // Status
                if (achievementItem.isCurrent()) {
                    // A current item has its status tag hidden unless it is also finished and
                    // claimed, in which case the next check shows it again.
                    achievmentViewHolder.questImgTag.setVisibility(View.GONE);
                }

                // Finished and claimed shows the positive tag. Otherwise an item that is neither
                // current nor claimed shows the locked tag, including one that is finished but
                // unclaimed.
                if (achievementItem.isFinished() && achievementItem.isTaken()) {
                    achievmentViewHolder.questImgTag.setVisibility(View.VISIBLE);
                    achievmentViewHolder.questImgTag.setImageResource(R.drawable.img_system_messages_positive);
                } else if (!achievementItem.isCurrent() && !achievementItem.isTaken()) {
                    achievmentViewHolder.questImgTag.setVisibility(View.VISIBLE);
                    achievmentViewHolder.questImgTag.setImageResource(R.drawable.img_system_messages_locked);
                }

                // Only finished, unclaimed items get a visible claim button.
                if (achievementItem.isFinished() && !achievementItem.isTaken()) {
                    Button button = achievmentViewHolder.button;
                    button.setVisibility(View.VISIBLE);
                    // Values are copied into finals so the click reports this row's item even
                    // after the holder is rebound to another row.
                    final String googleId = achievementItem.getGoogleId();
                    final int questId = achievementItem.getId();
                    final int tab = achievementItem.getTab();
                    button.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(final View v) {
                            // With no listener set, the button does nothing.
                            if (achievementRequestedListener != null) {
                                achievementRequestedListener.onAchievementRequested(googleId, questId, tab);
                            }
                        }
                    });
                } else {
                    // Hidden buttons also lose their listener, because a recycled holder may still
                    // carry one from a claimable row it showed before.
                    Button button = achievmentViewHolder.button;
                    button.setVisibility(View.GONE);
                    button.setOnClickListener(null);
                }

                // An item with none of the current, finished or claimed flags shows the locked
                // text in the light colour. All others show the Games description in white.
                if (!achievementItem.isCurrent() && !achievementItem.isFinished() && !achievementItem.isTaken()) {
                    achievmentViewHolder.description.setText(context.getString(R.string.achievment_locked));
                    achievmentViewHolder.description.setTextColor(context.getResources().getColor(R.color.TextColorLight));

                } else {
                    achievmentViewHolder.description.setText(achievementItem.getDescription());
                    achievmentViewHolder.description.setTextColor(context.getResources().getColor(R.color.TextColorWhite));
                }

                achievmentViewHolder.points.setText(String.valueOf(achievementItem.getPoints()));
            }
        }

        @Override
        public int getItemCount() {
            // Adds one row for the header at position 0.
            return achievementItems == null ? 1 : achievementItems.size() + 1;
        }
    }

    /**
     * Holds the header row's avatar, name, claimed count and XP views from the title layout.
     */
    private static class TitleViewHolder extends RecyclerView.ViewHolder {
        protected ImageView avatarImageView;
        protected TextView name;
        protected TextView completed;
        protected TextView points;

        public TitleViewHolder(final View convertView) {
            super(convertView);

            avatarImageView = (ImageView) convertView.findViewById(R.id.avatar);
            name = (TextView) convertView.findViewById(R.id.name);
            completed = (TextView) convertView.findViewById(R.id.completed_achivements_amount);
            points = (TextView) convertView.findViewById(R.id.earned_points_amount);
        }
    }

    /**
     * Holds one achievement row's image, status tag, points, claim button and description.
     */
    private static class AchievmentViewHolder extends RecyclerView.ViewHolder {
        protected ImageView questImg;
        protected TextView points;
        protected Button button;
        protected ImageView questImgTag;
        protected TextView description;

        public AchievmentViewHolder(final View convertView) {
            super(convertView);

            questImg = (ImageView) convertView.findViewById(R.id.quest_img);
            points = (TextView) convertView.findViewById(R.id.pts_value);
            button = (Button) convertView.findViewById(R.id.claim_btn);
            questImgTag = (ImageView) convertView.findViewById(R.id.quest_img_tag);
            description = (TextView) convertView.findViewById(R.id.description);
        }
    }

    /**
     * Receives a claim request with the Google achievement id, the entity's item id and the item's
     * tab.
     */
    public interface IAchievementRequestedListener {
        void onAchievementRequested(String googleId, int questId, int tab);
    }
}
