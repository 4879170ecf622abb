/*
 * Holds the people offered when choosing a general, each a GreatPeopleItem readable through
 * IGreatPersonWithLevel. Values are set only through setters. Id, picture, level and the emperor,
 * heir, mission and baby flags come from data. Getters with no backing field return fixed answers:
 * alive, no pending training or skills, no name, no children and not married to the emperor.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class SelectGeneralInDefenseEntity extends BaseEntity implements ISelectGovernorGeneral {
    private static final long serialVersionUID = 5996603335287177746L;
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
        private static final long serialVersionUID = 1786994185660269945L;
        private int id;
        private String img;
        private int level;
        private boolean isEmperor;
        private boolean isHeir;
        private boolean isOnMission;
        private boolean isBaby;

        @Override
        public String getImgPath() {
            return img;
        }

        @Override
        public boolean isBaby() {
            return isBaby;
        }

        public void setIsBaby(boolean isBaby) {
            this.isBaby = isBaby;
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
            return img;
        }

        public void setImg(String img) {
            this.img = img;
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
            return isEmperor;
        }

        public void setIsEmperor(boolean isEmperor) {
            this.isEmperor = isEmperor;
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
