/*
 * Holds one page of archived emperors as an array of EmperorsItem, each of which can be passed
 * wherever an IProfilePerson is expected. Each item stores only id, name, two date strings and an
 * image. It answers every status query of the interface with a constant, so profile code can show
 * an archived emperor like any other person without extra data. The emperors array is held by
 * reference and stays null until set.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.emperorarchive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.IProfilePerson;

/**
 * One page of the emperor archive and whether it is the last page.
 */
public class EmperorArchiveEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;
    /**
     * Defaults to false, so a page built without calling setIsLastPage does not read as the last
     * page.
     */
    private boolean isLastPage;
    private EmperorsItem[] emperors;

    public boolean getIsLastPage() {
        return isLastPage;
    }

    public void setIsLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
    }

    public EmperorsItem[] getEmperors() {
        return emperors;
    }

    public void setEmperors(EmperorsItem[] emperors) {
        this.emperors = emperors;
    }

    /**
     * A past emperor; the archive carries no state, so every flag is fixed false.
     */
    public static class EmperorsItem implements Serializable, IProfilePerson {
        private static final long serialVersionUID = 1L;
        private int id;
        private String name;
        /**
         * Both dates are kept as text exactly as given; nothing here parses them or checks their
         * format.
         */
        private String birthDate;
        private String dateOfDeath;
        private String img;

        @Override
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

        public String getBirthDate() {
            return birthDate;
        }

        public void setBirthDate(String birthDate) {
            this.birthDate = birthDate;
        }

        public String getDateOfDeath() {
            return dateOfDeath;
        }

        public void setDateOfDeath(String dateOfDeath) {
            this.dateOfDeath = dateOfDeath;
        }

        @Override
        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        /**
         * Each flag returns a constant instead of a field, so no setter can change it and
         * serialization stores none of them.
         */
        @Override
        public boolean getIsAlive() {
            return false;
        }

        @Override
        public boolean getIsOnMission() {
            return false;
        }

        @Override
        public boolean getIsBaby() {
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
        public boolean getHasPendingGeneralTraining() {
            return false;
        }

        @Override
        public boolean getHasPendingGovernorTraining() {
            return false;
        }

        @Override
        public boolean getIsHeir() {
            return false;
        }

        @Override
        public boolean getIsMarryToEmperor() {
            return false;
        }
    }
}
