// Stand-in for Google Play Games: a player's experience.
package com.google.android.gms.games;

public interface PlayerLevelInfo {
    long getCurrentXpTotal();

    PlayerLevel getCurrentLevel();
}
