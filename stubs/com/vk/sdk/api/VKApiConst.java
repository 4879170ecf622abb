// Stand-in for the VK SDK: the parameter names of VK API methods.
package com.vk.sdk.api;

public class VKApiConst {
    public static final String USER_ID = "user_id";
    public static final String FIELDS = "fields";
    public static final String COUNT = "count";
    public static final String OFFSET = "offset";
    public static final String EXTENDED = "extended";
    public static final String MESSAGE = "message";
    public static final String ATTACHMENTS = "attachments";
    public static final String FRIENDS_ONLY = "friends_only";
    public static final String FROM_GROUP = "from_group";
}
