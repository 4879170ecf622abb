/*
 * Declares family tree requests in two mirrored sets. loadFamilyTree, openOffsprings and
 * openBloodline take no user, and their Other variants repeat the same requests with an added
 * userId. Offspring are opened by personId and bloodlines by generation number, and each request
 * returns the entity type of its kind.
 */
package org.pelrirel.android.v6.mvc.service.greatpeople.familytree;

import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.BloodlineEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.EmperorEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.OffspringsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface FamilyTreeAsyncService extends AsyncService{

    // family tree
    @ServiceMethod("8013")
    EmperorEntity loadFamilyTree();

    @ServiceMethod("8017")
    OffspringsEntity openOffsprings(@Param("personId") int personId);

    @ServiceMethod("8016")
    BloodlineEntity openBloodline(@Param("generation") int generation);

    /**
     * The Other variants (8018, 8021, 8022) have their own codes rather than overloading the
     * methods above, so each one is a separate request.
     */
    @ServiceMethod("8018")
    EmperorEntity loadOtherFamilyTree(@Param("userId") int userId);

    @ServiceMethod("8021")
    BloodlineEntity openOtherBloodline(@Param("userId") int userId,
                                       @Param("generation") int generation);

    @ServiceMethod("8022")
    OffspringsEntity openOtherOffsprings(@Param("userId") int userId,
                                         @Param("personId") int personId);

}
