/*
 * Carries a list of alliances together with the viewer's rights flag. Each AlliancesItem holds one
 * alliance's id, name, relation id, gold, active flag, a numeric startIn, and start and end dates
 * kept as strings. The outer entity only stores the array it is given and does not sort, filter or
 * validate the items.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.diplomacy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceDiplomacyCurrentEntity extends BaseEntity {

    private static final long serialVersionUID = 9124368819807535010L;

    private boolean hasRights;

    /**
     * Null until setAlliances is called, and getAlliances returns this same array rather than a
     * copy, so changes a caller makes to its elements show up in this entity.
     */
    private AlliancesItem[] alliances;

    public boolean getHasRights() {
        return hasRights;
    }

    public void setHasRights(boolean hasRights) {
        this.hasRights = hasRights;
    }

    public AlliancesItem[] getAlliances() {
        return alliances;
    }

    public void setAlliances(AlliancesItem[] alliances) {
        this.alliances = alliances;
    }

    /**
     * Implements Serializable so that an array of items can be written by Java serialization along
     * with whatever holds it. Changing serialVersionUID makes previously serialized items fail to
     * read back.
     */
    public static class AlliancesItem implements Serializable {

        private static final long serialVersionUID = 7860083282685796999L;

        private int id;

        private String name;

        private int relationId;

        private int gold;

        private boolean isActive;

        /**
         * Kept as a long while the two dates below are plain strings, and no conversion between
         * them happens here.
         */
        private long startIn;

        private String endDate;

        private String startDate;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getRelationId() {
            return relationId;
        }

        public void setRelationId(int relationId) {
            this.relationId = relationId;
        }

        public int getGold() {
            return gold;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public boolean getIsActive() {
            return isActive;
        }

        public void setIsActive(boolean isActive) {
            this.isActive = isActive;
        }

        public long getStartIn() {
            return startIn;
        }

        public void setStartIn(long startIn) {
            this.startIn = startIn;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }
    }
}
