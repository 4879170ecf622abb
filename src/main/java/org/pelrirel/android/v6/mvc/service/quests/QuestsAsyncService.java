/*
 * Declares the quest calls. Several methods share one code and differ only in the arguments they
 * send.
 */
package org.pelrirel.android.v6.mvc.service.quests;

import org.pelrirel.android.v6.mvc.entity.quests.AchievementsEntity;
import org.pelrirel.android.v6.mvc.entity.quests.QuestsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface QuestsAsyncService extends AsyncService
{
    @ServiceMethod("2501")
    QuestsEntity loadQuests();

    /**
     * Shares code "2501" with loadQuests and adds the int "tab".
     */
    @ServiceMethod("2501")
    QuestsEntity openTab(@Param("tab") int tab);

    @ServiceMethod("2503")
    QuestsEntity takeReward(@Param("tab") int tab, @Param("questId") int questId);

    /**
     * An overload of takeReward on code "2503" that adds a single long, sent as "postId".
     */
    @ServiceMethod("2503")
    QuestsEntity takeReward(@Param("tab") int tab, @Param("questId") int questId, @Param("postId") long postId);

    /**
     * An overload that sends an array of Strings under the same "postId" name. The argument's type
     * decides which of the three takeReward overloads is called.
     */
    @ServiceMethod("2503")
    QuestsEntity takeReward(@Param("tab") int tab, @Param("questId") int questId, @Param("postId") String[] postId);

    /**
     * The only call here returning an AchievementsEntity, under its own code "2504".
     */
    @ServiceMethod("2504")
    AchievementsEntity loadAchievments();
}
