// Stand-in for the VK SDK: the answer to wall.post.
package com.vk.sdk.api.model;

public class VKWallPostResult {
    public int post_id;
}
