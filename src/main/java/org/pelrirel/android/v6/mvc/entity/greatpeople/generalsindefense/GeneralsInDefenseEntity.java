/*
 * Keeps a list of holdings that each carry at most one selected general. It exposes them through
 * the shared IGeneralGovernor and IGeneralGovernorHolding interfaces, so code written for
 * governors can read generals the same way. Values arrive only through the setters, and nothing
 * here computes or checks them. The nested SelectedGeneral maps its own pending training and
 * skills flags onto the general-specific interface methods and answers the governor-specific ones
 * with false.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.IGeneralOrGovernor;

public class GeneralsInDefenseEntity extends BaseEntity implements IGeneralGovernor {
    private static final long serialVersionUID = 602010603363019043L;
    /**
     * Null until setHoldings is called. The getter returns this same array, so a change to one of
     * its elements is seen by everything holding the entity.
     */
    private HoldingsItem[] holdings;

    @Override
    public HoldingsItem[] getHoldings() {
        return holdings;
    }

    public void setHoldings(HoldingsItem[] holdings) {
        this.holdings = holdings;
    }
    
    public static class HoldingsItem implements Serializable, IGeneralGovernorHolding {
        private static final long serialVersionUID = 8466197832880199262L;
        private int id;
        private int type;
        private int number;
        /**
         * Null until setSelectedGeneral is called; this is the only person slot this holding
         * fills.
         */
        private SelectedGeneral selectedGeneral;

        @Override
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
        
        @Override
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        @Override
        public SelectedGeneral getSelectedGeneral() {
            return selectedGeneral;
        }

        public void setSelectedGeneral(SelectedGeneral selectedGeneral) {
            this.selectedGeneral = selectedGeneral;
        }

        @Override
        public IGeneralOrGovernor getSelectedGovernor() {
            return null;
        }
        
        /**
         * Getters backed by a field return it. The rest return constants that fix what a listed
         * general reports: alive, a real person, not a baby, not married to the emperor, no
         * skill-bonus loss and no skills array.
         */
        public static class SelectedGeneral implements Serializable, IGeneralOrGovernor {
            private static final long serialVersionUID = -1034744447004514442L;
            private int id;
            private String img;
            private int level;
            private boolean isEmperor;
            private boolean isHeir;
            private boolean isOnMission;
            private boolean hasPendingTraining;
            private boolean hasPendingSkills;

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

            /**
             * Raw flag; through IGeneralOrGovernor it surfaces only as general training.
             */
            public boolean getHasPendingTraining() {
                return hasPendingTraining;
            }

            public void setHasPendingTraining(boolean hasPendingTraining) {
                this.hasPendingTraining = hasPendingTraining;
            }

            public boolean getHasPendingSkills() {
                return hasPendingSkills;
            }

            public void setHasPendingSkills(boolean hasPendingSkills) {
                this.hasPendingSkills = hasPendingSkills;
            }

            @Override
            public boolean getIsAlive() {
                return true;
            }

            @Override
            public boolean getHasPendingGeneralTraining() {
                // Forwards the generic pending-training flag. The governor counterpart returns
                // false, so a true flag reads as general training and never as governor training.
                return getHasPendingTraining();
            }

            @Override
            public boolean getHasPendingGovernorTraining() {
                return false;
            }

            @Override
            public boolean getHasPendingGeneralSkills() {
                // Same mapping as training: the one skills flag appears only on the general side.
                return getHasPendingSkills();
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
            public boolean getIsRealPerson() {
                return true;
            }

            @Override
            public boolean getIsMarryToEmperor() {
                return false;
            }

            @Override
            public boolean getWillLoseSkillBonuses() {
                return false;
            }

            @Override
            public String[] getSkills() {
                return null;
            }
        }
    }
    
}
