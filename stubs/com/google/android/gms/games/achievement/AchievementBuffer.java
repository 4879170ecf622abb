// Stand-in for Google Play Games: the loaded achievements.
package com.google.android.gms.games.achievement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Always empty here, because no achievement is ever added.
 */
public class AchievementBuffer implements Iterable<Achievement> {
    private final List<Achievement> achievements = new ArrayList<>();

    @Override
    public Iterator<Achievement> iterator() {
        return achievements.iterator();
    }

    public void release() {
        achievements.clear();
    }
}
