/*
 * Keeps six quest-completed post string resources and hands back one of them per call, chosen by a
 * random index.
 */
package org.pelrirel.android.v6.util.social;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.NumberUtils;

public class VKUtil {

    // Array For Quest Post -Varieties
    private static int[] QUEST_POST_MESSAGE_IDS = {R.string.vk_post_quest_completed_1, R.string.vk_post_quest_completed_2,
            R.string.vk_post_quest_completed_3, R.string.vk_post_quest_completed_4, R.string.vk_post_quest_completed_5, R.string.vk_post_quest_completed_6};

    public static int getQuestPostMessageId() {

        // The array length is passed as the bound, so adding or removing a variant only needs this
        // array changed.
        int randomIndex = NumberUtils.getRandomNumber(QUEST_POST_MESSAGE_IDS.length);

        return QUEST_POST_MESSAGE_IDS[randomIndex];
    }

}
