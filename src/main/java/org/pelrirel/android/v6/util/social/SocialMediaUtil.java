/*
 * Picks the string resource id for a quest-completed post by login type; only VKONTAKTE yields
 * one, and every other type returns 0.
 */
package org.pelrirel.android.v6.util.social;

import org.pelrirel.android.v6.authentication.UserSingleton;

public class SocialMediaUtil {

    public static int getQuestPostMessageId(UserSingleton.LoginType loginType) {

        int questPostMessageId = 0;

        switch (loginType) {
            case VKONTAKTE: {
                questPostMessageId = VKUtil.getQuestPostMessageId();
                break;
            }
            default:
        }

        return questPostMessageId;
    }
}
