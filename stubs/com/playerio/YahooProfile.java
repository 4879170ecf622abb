// Stand-in for the Player.IO SDK: a Yahoo user's profile.
package com.playerio;

public class YahooProfile {
    private final String userId;
    private final String displayName;
    private final String countryCode;

    public YahooProfile(String userId, String displayName, String countryCode) {
        this.userId = userId;
        this.displayName = displayName;
        this.countryCode = countryCode;
    }

    public String getUserId() {
        return userId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
