/*
 * Gathers what a creation form needs to build a great person. Age and level are plain numbers, and
 * one GenderInfo per gender holds id-and-text lists for portraits, first names and last names.
 * Governor and general talents come as two separate Skill arrays. The same PersonalityComponent
 * type serves all three name and portrait lists. Skill is extended by LevelUpEntity.SkillsItem, so
 * a field added to Skill also appears in level-up data.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.creategreatepeople;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The choices offered when creating a great person: age and level, the portraits and names of each
 * gender, and the governor and general talents.
 */
public class GreatManEntity extends BaseEntity {
    /**
     * Set to 1L here and in each nested class; deserialization compares this value, so it has to
     * be changed by hand when a change should make earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = 1L;
    private int age;
    private int level;
    /**
     * The slot a GenderInfo is stored in and the gender code it carries are set separately, and
     * nothing here ties one to the other.
     */
    private GenderInfo maleInfo;
    private GenderInfo femaleInfo;
    /**
     * Both skill arrays are stored by reference and stay null until set, so callers must tell null
     * apart from an empty array.
     */
    private Skill[] governorSkills;
    private Skill[] generalSkills;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public GenderInfo getMaleInfo() {
        return maleInfo;
    }

    public void setMaleInfo(GenderInfo maleInfo) {
        this.maleInfo = maleInfo;
    }

    public GenderInfo getFemaleInfo() {
        return femaleInfo;
    }

    public void setFemaleInfo(GenderInfo femaleInfo) {
        this.femaleInfo = femaleInfo;
    }

    public Skill[] getGovernorSkills() {
        return governorSkills;
    }

    public void setGovernorSkills(Skill[] governorSkills) {
        this.governorSkills = governorSkills;
    }

    public Skill[] getGeneralSkills() {
        return generalSkills;
    }

    public void setGeneralSkills(Skill[] generalSkills) {
        this.generalSkills = generalSkills;
    }

    /**
     * One gender's portraits, first names and last names.
     */
    public static class GenderInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        private int gender;
        /**
         * The three arrays share a type only; nothing here makes them the same length or links an
         * entry in one to an entry in another.
         */
        private PersonalityComponent[] images;
        private PersonalityComponent[] firstName;
        private PersonalityComponent[] lastName;

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public PersonalityComponent[] getImages() {
            return images;
        }

        public void setImages(PersonalityComponent[] images) {
            this.images = images;
        }

        public PersonalityComponent[] getFirstName() {
            return firstName;
        }

        public void setFirstName(PersonalityComponent[] firstName) {
            this.firstName = firstName;
        }

        public PersonalityComponent[] getLastName() {
            return lastName;
        }

        public void setLastName(PersonalityComponent[] lastName) {
            this.lastName = lastName;
        }
    }

    /**
     * A portrait or a name: its id and its text.
     */
    public static class PersonalityComponent implements Serializable {
        private static final long serialVersionUID = 1L;
        private int id;
        private String name;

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
    }

    /**
     * A talent that a great person can take.
     */
    public static class Skill implements Serializable {
        /**
         * LevelUpEntity.SkillsItem extends this class and declares its own serialVersionUID, so
         * serialized level-up skills also depend on the fields and the serialVersionUID declared
         * here.
         */
        private static final long serialVersionUID = 1L;
        private int id;
        private String name;
        private String description;
        private int level;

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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }
}
