// Stand-in for the VK SDK: tells the tracking listeners when the current token changes.
package com.vk.sdk;

import java.util.ArrayList;
import java.util.List;

public abstract class VKAccessTokenTracker {
    private static final List<VKAccessTokenTracker> TRACKING = new ArrayList<>();

    public abstract void onVKAccessTokenChanged(VKAccessToken oldToken, VKAccessToken newToken);

    public void startTracking() {
        if (!TRACKING.contains(this)) {
            TRACKING.add(this);
        }
    }

    public void stopTracking() {
        TRACKING.remove(this);
    }

    static void notifyChanged(VKAccessToken oldToken, VKAccessToken newToken) {
        for (VKAccessTokenTracker tracker : new ArrayList<>(TRACKING)) {
            tracker.onVKAccessTokenChanged(oldToken, newToken);
        }
    }
}
