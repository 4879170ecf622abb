/*
 * Declares marriage requests. openMarry loads data for one person, and doMarry pairs an own person
 * with a target person. The last two each take a userId with a personId, one for marrying abroad
 * and one for checking whether a member is appropriate. Every method returns its own entity type.
 */
package org.pelrirel.android.v6.mvc.service.greatpeople.familytree;

import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.DoMarryEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.MarryEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.marriages.CheckForAppropriatePersonEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.marriages.MarryAbroadEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface MarryAsyncService extends AsyncService{

    //marry
    @ServiceMethod("8026")
    MarryEntity openMarry(@Param("personId") int personId);

    /**
     * Both ids are plain ints, so swapping ownPersonId and targetPersonId at a call still compiles
     * without warning.
     */
    @ServiceMethod("8027")
    DoMarryEntity doMarry(@Param("ownPersonId") int ownPersonId,
                            @Param("targetPersonId") int targetPersonId);

    @ServiceMethod("8034")
    MarryAbroadEntity marryAbrod(@Param("userId") int userId,
                                 @Param("personId") int personId);

    @ServiceMethod("8053")
    CheckForAppropriatePersonEntity checkForAppropriateMember(
            @Param("userId") int userId, @Param("personId") int personId);

}
