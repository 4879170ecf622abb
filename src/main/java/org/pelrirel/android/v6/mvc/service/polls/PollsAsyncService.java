/*
 * Declares poll calls: loading polls, sending an answer in one of two forms, and receiving a
 * reward, each returning PollsEntity.
 */
package org.pelrirel.android.v6.mvc.service.polls;

import org.pelrirel.android.v6.mvc.entity.polls.PollsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface PollsAsyncService extends AsyncService {

    @ServiceMethod("2801")
    PollsEntity loadPolls();

    /**
     * Both sendAnswer overloads use code 2802; Java picks one by the third argument's type, and a
     * literal null there, as in sendAnswer(1, 2, null), fails to compile as ambiguous.
     */
    @ServiceMethod("2802")
    PollsEntity sendAnswer(@Param("pollType") int pollType, @Param("pollId") int pollId,
                           @Param("answerIds") Integer[] answerIds);

    @ServiceMethod("2802")
    PollsEntity sendAnswer(@Param("pollType") int pollType, @Param("pollId") int pollId,
                           @Param("openAnswer") String openAnswer);

    /**
     * Takes no arguments and uses code 2803.
     */
    @ServiceMethod("2803")
    PollsEntity receiveReward();
}
