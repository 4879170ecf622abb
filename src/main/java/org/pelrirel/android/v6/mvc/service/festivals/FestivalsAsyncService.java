/*
 * Declares festival requests, each bound to a service code through @ServiceMethod with its
 * arguments named by @Param, and all returning FestivalsEntity. Festivals come in big and small,
 * gradual and instant kinds. Load methods take a festivalType, single starts take a provinceId and
 * an ioItemCount, and start-all methods take nothing. Subscribe and unsubscribe exist for big
 * gradual festivals only.
 */
package org.pelrirel.android.v6.mvc.service.festivals;

import org.pelrirel.android.v6.mvc.entity.festivals.FestivalsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface FestivalsAsyncService extends AsyncService {
    /**
     * Values for the festivalType parameter: 2 means gradual and 1 means instant. Interface fields
     * are implicitly public static final.
     */
    int GRADUAL_FESTIVAL = 2;
    int INSTANT_FESTIVAL = 1;

    @ServiceMethod("325")
    FestivalsEntity loadBigGradual(@Param("festivalType") int festivalType);

    @ServiceMethod("3211")
    FestivalsEntity loadSmallGradual(@Param("festivalType") int festivalType);

    @ServiceMethod("3217")
    FestivalsEntity subscribeBigGradual(@Param("provinceId") int provinceId);

    @ServiceMethod("327")
    FestivalsEntity startBigGradualSingle(@Param("provinceId") int provinceId, @Param("ioItemCount") int ioItemCount);

    @ServiceMethod("3213")
    FestivalsEntity startSmallGradualSingle(@Param("provinceId") int provinceId, @Param("ioItemCount") int ioItemCount);

    @ServiceMethod("3215")
    FestivalsEntity startAllBigGradual();

    @ServiceMethod("329")
    FestivalsEntity startSmallGradualStartAll();

    /**
     * Uses the same code 325 and parameter as loadBigGradual, so the two declarations differ only
     * in method name and in the festivalType the caller passes.
     */
    @ServiceMethod("325")
    FestivalsEntity loadBigInstant(@Param("festivalType") int festivalType);

    /**
     * Uses the same code 3211 and parameter as loadSmallGradual, so only the method name and the
     * festivalType value tell them apart.
     */
    @ServiceMethod("3211")
    FestivalsEntity loadSmallInstant(@Param("festivalType") int festivalType);

    @ServiceMethod("3218")
    FestivalsEntity unSubscribeBigGradual(@Param("provinceId") int provinceId);

    @ServiceMethod("328")
    FestivalsEntity startSingleBigInstant(@Param("provinceId") int provinceId, @Param("ioItemCount") int ioItemCount);

    @ServiceMethod("3214")
    FestivalsEntity startSmallInstantSingle(@Param("provinceId") int provinceId, @Param("ioItemCount") int ioItemCount);

    @ServiceMethod("3216")
    FestivalsEntity startAllBigInstant();

    @ServiceMethod("3210")
    FestivalsEntity startSmallInstantStartAll();
}
