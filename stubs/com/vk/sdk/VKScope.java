// Stand-in for the VK SDK: the permission names a login asks for.
package com.vk.sdk;

public class VKScope {
    public static final String WALL = "wall";
}
