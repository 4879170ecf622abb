// Stand-in for Google Play Games. Nobody is signed in: there is no account or player, and
// achievements can neither be loaded nor unlocked.
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.achievement.AchievementBuffer;

public final class Games {
    public static final Api<GamesOptions> API = new Api<>("Games.API");
    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");

    public static final PlayersApi Players = new PlayersApi();
    public static final com.google.android.gms.games.achievement.Achievements Achievements =
            new com.google.android.gms.games.achievement.Achievements() {
                @Override
                public void unlock(GoogleApiClient client, String id) {
                }

                @Override
                public PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload) {
                    return new PendingResult<LoadAchievementsResult>(new LoadAchievementsResult() {
                        @Override
                        public Status getStatus() {
                            return new Status(4);
                        }

                        @Override
                        public AchievementBuffer getAchievements() {
                            return new AchievementBuffer();
                        }
                    });
                }
            };

    public static String getCurrentAccountName(GoogleApiClient client) {
        // Throws even for a connected client; Play services throw this only when the client is not
        // connected.
        throw new IllegalStateException("GoogleApiClient is not connected");
    }

    public static final class GamesOptions {
        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            public GamesOptions build() {
                return new GamesOptions();
            }
        }
    }

    public static final class PlayersApi {
        public Player getCurrentPlayer(GoogleApiClient client) {
            return null;
        }
    }
}
