// Stand-in for Google Play Games: one player level.
package com.google.android.gms.games;

public interface PlayerLevel {
    long getMaxXp();
}
