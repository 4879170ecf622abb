/*
 * Declares item use and shop calls: loading regular items by subtab and loading hot offers, buying
 * from each, and a fast buy. Only useItems returns the type parameter E, chosen by whoever
 * parameterizes the interface; every other method fixes its own entity type.
 */
package org.pelrirel.android.v6.mvc.service.shop;

import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.entity.shop.ShopHotEntity;
import org.pelrirel.android.v6.mvc.entity.shop.ShopRegularEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface ImperialItemsAsyncService<E extends BaseEntity> extends AsyncService {
    /**
     * Interface fields are implicitly public static final, so this constant is shared by all
     * implementations and callers without an instance.
     */
    String SOURCE_DEFENCE = "defence";

	@ServiceMethod("7902")
    E useItems(@Param("item") ArrayList<ImperialItem> items, @Param("source") String source);

    @ServiceMethod("7921")
    ShopRegularEntity loadRegular(@Param("subtab") String allTab);
    
    @ServiceMethod("7923")
    ShopRegularEntity buyRegularItem(@Param("subtab") String subtabName, @Param("type") int type, @Param("count") int count, @Param("quantity") int quantity);
    
    /**
     * buyPopularItem shares code 7923 with buyRegularItem, but it takes isPopular instead of
     * subtab and declares ShopHotEntity as its return type.
     */
    @ServiceMethod("7923")
    ShopHotEntity buyPopularItem(@Param("type") int type, @Param("count") int count, @Param("quantity") int quantity, @Param("isPopular") boolean isPopular);
    
    @ServiceMethod("7925")
    ImperialItemsBaseEntity fastBuy(@Param("type") int type, @Param("count") int count, @Param("quantity") int quantity, @Param("itemTypes") ArrayList<Integer> itemTypes);
    
    @ServiceMethod("7922")
	ShopHotEntity loadHotOffers();
    
    @ServiceMethod("7924")
	ShopHotEntity buyHotItem(@Param("offerId") int offerId);
    
}
