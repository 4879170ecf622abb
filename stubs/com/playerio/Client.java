// Stand-in for the Player.IO SDK: an authenticated client with its Yahoo profile.
package com.playerio;

public class Client {
    public final Yahoo yahoo;

    public Client(YahooProfile profile) {
        yahoo = new Yahoo(profile);
    }

    public static class Yahoo {
        public final Profiles profiles;

        Yahoo(YahooProfile profile) {
            profiles = new Profiles(profile);
        }

        public void refresh(Callback<Void> callback) {
            callback.onSuccess(null);
        }
    }

    public static class Profiles {
        private final YahooProfile profile;

        Profiles(YahooProfile profile) {
            this.profile = profile;
        }

        public YahooProfile getMyProfile() throws PlayerIOError {
            return profile;
        }
    }
}
