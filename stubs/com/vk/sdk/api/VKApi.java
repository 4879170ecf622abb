// Stand-in for the VK SDK's API sections used by the app.
package com.vk.sdk.api;

public class VKApi {
    public static Section users() {
        return new Section("users");
    }

    public static Section wall() {
        return new Section("wall");
    }

    public static class Section {
        private final String name;

        Section(String name) {
            this.name = name;
        }

        public VKRequest get(VKParameters parameters) {
            return new VKRequest(name + ".get", parameters);
        }

        /**
         * Every section here has post, but the VK SDK's users section has no post method.
         */
        public VKRequest post(VKParameters parameters) {
            return new VKRequest(name + ".post", parameters);
        }
    }
}
