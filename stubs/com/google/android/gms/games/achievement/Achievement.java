// Stand-in for Google Play Games: one achievement.
package com.google.android.gms.games.achievement;

public interface Achievement {
    String getAchievementId();

    String getName();

    String getDescription();

    long getXpValue();
}
