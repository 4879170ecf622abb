// Stand-in for Google Play Games: the achievements API.
package com.google.android.gms.games.achievement;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Declares only unlock and load of the library's calls.
 */
public interface Achievements {
    interface LoadAchievementsResult {
        Status getStatus();

        AchievementBuffer getAchievements();
    }

    void unlock(GoogleApiClient client, String id);

    PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload);
}
