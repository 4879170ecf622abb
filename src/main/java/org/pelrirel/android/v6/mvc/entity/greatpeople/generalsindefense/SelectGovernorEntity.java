/*
 * Holds the people offered when choosing a governor, readable through ISelectGovernorGeneral and
 * IGreatPersonWithLevel. It has the same shape as the general selection list, with two differences
 * in its items. The picture is stored under imgPath and returned only by getImgPath. There is no
 * emperor field, so getIsEmperor is always false. Other unbacked getters return fixed answers:
 * alive, no pending training or skills, no name and no children.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class SelectGovernorEntity extends BaseEntity implements ISelectGovernorGeneral {
    private static final long serialVersionUID = 8515030605766075801L;
    /**
     * Null until setGreatPeople is called; the getter returns this same array.
     */
    private GreatPeopleItem[] greatPeople;
    
    @Override
    public GreatPeopleItem[] getGreatPeople() {
        return greatPeople;
    }

    public void setGreatPeople(GreatPeopleItem[] greatPeople) {
        this.greatPeople = greatPeople;
    }
    
    public static class GreatPeopleItem implements Serializable, IGreatPersonWithLevel {
        private static final long serialVersionUID = 7691293934530023204L;
        private int id;
        /**
         * The only picture source: getImgPath returns it while getImg returns null, so callers
         * that need a picture from this item must use getImgPath.
         */
        private String imgPath;
        private int level;
        private boolean isHeir;
        private boolean isOnMission;
        private boolean isBaby;

        public void setIsBaby(boolean isBaby) {
            this.isBaby = isBaby;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }
        
        @Override
        public String getImgPath() {
            return imgPath;
        }

        @Override
        public boolean isBaby() {
            return isBaby;
        }

        @Override
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        @Override
        public String getImg() {
            return null;
        }

        @Override
        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        @Override
        public boolean getIsEmperor() {
            return false;
        }

        @Override
        public boolean getIsHeir() {
            return isHeir;
        }

        public void setIsHeir(boolean isHeir) {
            this.isHeir = isHeir;
        }

        @Override
        public boolean getIsOnMission() {
            return isOnMission;
        }

        public void setIsOnMission(boolean isOnMission) {
            this.isOnMission = isOnMission;
        }

        @Override
        public boolean getIsAlive() {
            return true;
        }

        @Override
        public boolean getHasPendingGeneralTraining() {
            return false;
        }

        @Override
        public boolean getHasPendingGovernorTraining() {
            return false;
        }

        @Override
        public boolean getHasPendingGeneralSkills() {
            return false;
        }

        @Override
        public boolean getHasPendingGovernorSkills() {
            return false;
        }

        @Override
        public boolean getIsBaby() {
            return false;
        }

        @Override
        public String getName() {
            return null;
        }

        @Override
        public boolean getHaveChildren() {
            return false;
        }

        @Override
        public boolean getIsMarryToEmperor() {
            return false;
        }       
    }
}
