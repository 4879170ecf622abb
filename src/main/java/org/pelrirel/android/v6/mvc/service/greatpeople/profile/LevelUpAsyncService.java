/*
 * Declares the level-up calls for a person's skills, each returning a LevelUpEntity. All three
 * take the person id and a skill type, and chooseSkill also passes the picked skill under the
 * selectedSkill label.
 */
package org.pelrirel.android.v6.mvc.service.greatpeople.profile;

import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.LevelUpEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface LevelUpAsyncService extends AsyncService {

    @ServiceMethod("8044")
    LevelUpEntity load(@Param("personId") int pId, @Param("skillType") int skillType);

    @ServiceMethod("8045")
    LevelUpEntity chooseSkill(@Param("personId") int pId, @Param("selectedSkill") int selectedSkill,
            @Param("skillType") int skillType);

    @ServiceMethod("8046")
    LevelUpEntity offerNew(@Param("personId") int pId, @Param("skillType") int skillType);
}
