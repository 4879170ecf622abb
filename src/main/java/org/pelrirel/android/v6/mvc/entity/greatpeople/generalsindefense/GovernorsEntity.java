/*
 * Keeps a list of holdings that each carry at most one selected governor, readable through the
 * same IGeneralGovernor and IGeneralGovernorHolding interfaces as the generals entity. The layout
 * mirrors that entity with the roles swapped: getSelectedGovernor returns the stored person and
 * getSelectedGeneral returns null. SelectedGovernor reports its pending training and skills flags
 * only through the governor-specific interface methods, and answers the general-specific ones with
 * false. Unlike the general, it keeps real baby, skill-bonus and skills values set through setters
 * instead of constants.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.IGeneralOrGovernor;

public class GovernorsEntity extends BaseEntity implements IGeneralGovernor {
    private static final long serialVersionUID = -2529592965214142138L;
    /**
     * Null until setHoldings is called. The getter hands out this same array, so changes to its
     * elements are shared with every reader.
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
        private static final long serialVersionUID = -5212428264477401071L;
        private int id;
        private int type;
        private int number;
        /**
         * Null until setSelectedGovernor is called; this is the holding's only filled person slot.
         */
        private SelectedGovernor selectedGovernor;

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
        public SelectedGovernor getSelectedGovernor() {
            return selectedGovernor;
        }

        public void setSelectedGovernor(SelectedGovernor selectedGovernor) {
            this.selectedGovernor = selectedGovernor;
        }
        
        @Override
        public IGeneralOrGovernor getSelectedGeneral() {
            return null;
        }
        
        /**
         * Each getter backed by a field returns it. The constants are: always alive, always a real
         * person and never married to the emperor.
         */
        public static class SelectedGovernor implements Serializable, IGeneralOrGovernor {
            private static final long serialVersionUID = 4153423990597684987L;
            private int id;
            private String img;
            private int level;
            private boolean isEmperor;
            private boolean isHeir;
            private boolean isOnMission;
            private boolean hasPendingTraining;
            private boolean hasPendingSkills;
            private boolean isBaby;
            private boolean willLoseSkillBonuses;
            /**
             * Null until setSkills is called. getSkills returns this same array, or null if it was
             * never set.
             */
            private String[] skills;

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
                // General-side pending flags are fixed false; the shared hasPendingTraining field
                // surfaces only through getHasPendingGovernorTraining.
                return false;
            }

            @Override
            public boolean getHasPendingGovernorTraining() {
                // Forwards the generic flag, so a governor with pending training reports true here
                // and false for general training.
                return getHasPendingTraining();
            }

            @Override
            public boolean getHasPendingGeneralSkills() {
                return false;
            }

            @Override
            public boolean getHasPendingGovernorSkills() {
                // The skills flag follows the same rule, reporting only on the governor side.
                return getHasPendingSkills();
            }

            @Override
            public boolean getIsBaby() {
                return isBaby;
            }

            @Override
            public boolean getIsRealPerson() {
                return true;
            }

            @Override
            public boolean getIsMarryToEmperor() {
                return false;
            }

            public void setIsBaby(boolean isBaby) {
                this.isBaby = isBaby;
            }

            @Override
            public boolean getWillLoseSkillBonuses() {
                // Backed by a field, unlike the general's constant false, so this value depends on
                // what was set.
                return willLoseSkillBonuses;
            }

            public void setWillLoseSkillBonuses(boolean willLoseSkillBonuses) {
                this.willLoseSkillBonuses = willLoseSkillBonuses;
            }

            @Override
            public String[] getSkills() {
                return skills;
            }
            
            public void setSkills(String[] skills) {
                this.skills = skills;
            }
        }  
    }
}
