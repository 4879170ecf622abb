/*
 * Maps each level reward to a short string code whose letter prefix marks its group, with f codes
 * for features. fromCode finds a constant by its code, and getFeature and getFeatureNumber convert
 * between feature constants and the bare number after the f.
 */
package org.pelrirel.android.v6.util;

public enum LevelsReward {

    GLOBAL_MAP("f1"),

    ALL_TRAININGS_MENU("f2"),

    ALL_BUILDINGS_MENU("f3"),

    MASS_HIRE("f4"),

    SHORTCUTS("f5"),

    FAST_END_TRAININGS("f6"),

    FAST_END_RESEARCHES("f7"),

    CUT_SHORT_10_MINUTES("f8"),

    DEVELOPMENT_QUEUE_SLOT_3("f9"),

    DEVELOPMENT_QUEUE_SLOT_4("f10"),

    DEVELOPMENT_QUEUE_REORDER("f11"),

    QUESTS("f12"),

    POLLS("f13"),

    ASK_FOR_HELP("f14"),

    ATTACK_PLAYERS("f15"),

    RANKING("f16"),

    JOIN_ALLIANCE("f17"),

    WHEEL_OF_FORTUNE("f18"),

    DAILY_QUESTS("f19"),

    EXCLUSIVE_NOMAD_CAMPS("f20"),

    BOOKMARKS("f21"),

    THRONE_HALL("f22"),

    TECHNOLOGICAL_CALCULATOR("f23"),

    BABYSITTING("f24"),

    VACATION_MODE("f25"),

    SPECIAL_REALMS("f26"),

    WORLD_CUP_QUALIFIER("f27"),

    SKIP_TUTORIAL("f28"),

    SEE_AWARDS("f29"),

    // Buffs

    RESEARCH_TIME("b1"),

    CARTOGRAPHY("b2"),

    SETTLE_TIME("b3"),

    TRAINING_TIME("b4"),

    BUILDING_TIME("b5"),

    DEPOT_STATION_CAPACITY("b6"),

    ARMY_CAPACITY("b7"),

    GREAT_PEOPLE_MEDICINE("b8"),

    // Real coins

    PREMIUM("r1"),

    STORE_DISCOUNT("r2"),

    SOUNDTRACK_MP3("r11"),

    REWARD_WALLPAPER("r12"),

    PERSONALIZED_ART("r13"),

    TSHIRT("r14"),

    SIGNED_ART_PRINT("r15"),

    PLATING("r16");

    private final String rewardCode;

    LevelsReward(String rewardCode) {
        this.rewardCode = rewardCode;
    }

    public String getRewardCode() {
        return rewardCode;
    }

    /**
     * Scans values() in order. All codes are distinct, so at most one constant matches, and an
     * unknown or null code returns null.
     */
    public static LevelsReward fromCode(String rewCode) {
        for (LevelsReward reward : values()) {
            if (reward.getRewardCode().equals(rewCode)) {
                return reward;
            }
        }
        return null;
    }

    public static LevelsReward getFeature(String numberId) {
        // For numberId "10" this looks up "f10", which is DEVELOPMENT_QUEUE_SLOT_4.
        String rewardCode = "f" + numberId;
        return fromCode(rewardCode);
    }

    public static String getFeatureNumber(LevelsReward featureReward) {
        // Buff and real-coin codes contain no f, so they yield null, as does a null argument; for
        // "f6" the result is "6".
        if (featureReward == null || !featureReward.getRewardCode().contains("f")) {
            return null;
        }
        return featureReward.getRewardCode().replace("f", "");
    }
}
