// Stand-in for the VK SDK's sign-in: nobody is signed in, so there is no current token unless a
// test's own call saves one.
package com.vk.sdk;

public class VKAccessToken {
    private static VKAccessToken current;

    public final String accessToken;
    private final long expiresAt;

    public VKAccessToken(String accessToken, long expiresAt) {
        this.accessToken = accessToken;
        this.expiresAt = expiresAt;
    }

    public static VKAccessToken currentToken() {
        return current;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() > expiresAt;
    }

    public VKAccessToken save() {
        VKAccessToken old = current;
        current = this;
        if (old != this) {
            VKAccessTokenTracker.notifyChanged(old, this);
        }
        return this;
    }

    static void clear() {
        VKAccessToken old = current;
        current = null;
        if (old != null) {
            VKAccessTokenTracker.notifyChanged(old, null);
        }
    }
}
