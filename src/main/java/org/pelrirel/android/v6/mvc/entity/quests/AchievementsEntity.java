/*
 * Holds achievement data as a map from String keys to AchievementItem records, each carrying an
 * id, three status flags, an image id and a tab number. The entity only stores what a caller sets:
 * the getter returns the same map instance it was given, so changes made through that map show up
 * in the entity, and the map stays null until setAchievementItems is called.
 */
package org.pelrirel.android.v6.mvc.entity.quests;

import java.io.Serializable;
import java.util.HashMap;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AchievementsEntity extends BaseEntity {


    /**
     * Fixing the serial version keeps serialized instances readable while the class shape stays
     * compatible; changing it makes streams written with the old value fail to deserialize.
     */
    private static final long serialVersionUID = -5393743710206117913L;
    private HashMap<String, AchievementItem> achievementItems;

    public HashMap<String, AchievementItem> getAchievementItems() {
        return achievementItems;
    }

    public void setAchievementItems(HashMap<String, AchievementItem> achievementItems) {
        this.achievementItems = achievementItems;
    }

    /**
     * One achievement record; QuestsEntity reuses this type as the value type of its own map.
     */
    public static class AchievementItem implements Serializable {

        private static final long serialVersionUID = -6816387331048714157L;
        private int id;
        private boolean isCurrent;
        private boolean isFinished;
        private boolean isTaken;
        private int imageId;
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

        public int getTab() {
            return tab;
        }

        public void setTab(int tab) {
            this.tab = tab;
        }
    }
}
