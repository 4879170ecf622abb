// Stand-in for the VK SDK: one VK user.
package com.vk.sdk.api.model;

public class VKApiUser {
    public int id;
    public String first_name;
    public String last_name;
    /** A user without a photo of his own has this placeholder address. */
    public String photo_200 = "about:blank";
    public String photo_400_orig;

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return first_name + ' ' + last_name;
    }
}
