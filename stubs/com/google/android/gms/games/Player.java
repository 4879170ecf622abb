// Stand-in for Google Play Games: a signed-in player.
package com.google.android.gms.games;

import android.net.Uri;

public interface Player {
    String getDisplayName();

    Uri getIconImageUri();

    PlayerLevelInfo getLevelInfo();
}
