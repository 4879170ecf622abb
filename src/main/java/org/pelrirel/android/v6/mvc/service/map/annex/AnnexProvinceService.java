/*
 * Declares the province annexation calls, each tied by @ServiceMethod to a request ID. The steps
 * run as the comments number them. Step 1 (4020) lists the terrains for a province, and step 2
 * (4024) loads the bonuses for a chosen terrainId. Step 3 loads the actions for a vassal (4025) or
 * an NPC (4056) target, and step 4 (4029) builds the resume from modifierId and terrainId.
 * Requests 4021, 4057 and 4058 perform the annexation, and each returns a MessageEntity.
 */
package org.pelrirel.android.v6.mvc.service.map.annex;

import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexCityEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexModifiersEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexProvinceEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexTerrainsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Every method identifies the province by x and y. The methods are declared in a different order
 * from their step numbers. annex, annexVassal and annexNPC take the same five parameters and
 * differ only in request ID; their names match the vassal and NPC split of step 3. Each sends its
 * resourceId argument under the name specialResourceId.
 */
public interface AnnexProvinceService extends AsyncService {

	/**
	 * Request ID: 4020 - Annex Province - Step 1 - Terrains List
	 */
	@ServiceMethod("4020")
	AnnexTerrainsEntity loadTerrainsInformation(@Param("x") int provinceX, @Param("y") int provinceY);

	/**
	 * Request ID: 4024 -Annex Province - Step 2 - Terrain Bonuses
	 */
	@ServiceMethod("4024")
	AnnexModifiersEntity loadTerrainsBonuses(@Param("x") int provinceX,
                                             @Param("y") int provinceY, @Param("terrainId") int terrainId);

	/**
	 * Request ID: 4029 - Annex Province - Step 4 - Init annex resume
	 */
	@ServiceMethod("4029")
	AnnexProvinceEntity loadAnnexResume(@Param("x") int provinceX,
                                        @Param("y") int provinceY, @Param("modifierId") int modifierId,
                                        @Param("terrainId") int terrainId);

	/**
	 * Request ID: 4025 - Annex Province - Step 3 - Vassal Actions
	 */
	@ServiceMethod("4025")
	AnnexCityEntity loadAnnexVassalActions(@Param("x") int provinceX,
                                           @Param("y") int provinceY);

	/**
	 * Request ID: 4056 - Annex Province - Step 3 - NPC Actions [NPC]
	 */
	@ServiceMethod("4056")
	AnnexCityEntity loadAnnexNPCActions(@Param("x") int provinceX,
                                        @Param("y") int provinceY);

    /**
     * Request ID: 4021
     */
    @ServiceMethod("4021")
    MessageEntity annex(@Param("x") int provinceX,
                        @Param("y") int provinceY, @Param("modifierId") int modifierId,
                        @Param("terrainId") int terrainId,
                        @Param("specialResourceId") int resourceId);

    /**
     * Request ID: 4057
     */
    @ServiceMethod("4057")
    MessageEntity annexVassal(@Param("x") int provinceX,
                              @Param("y") int provinceY, @Param("modifierId")
                              int modifierId,
                              @Param("terrainId") int terrainId,
                              @Param("specialResourceId") int resourceId);

	/**
	 * Request ID: 4058
	 */
	@ServiceMethod("4058")
	MessageEntity annexNPC(@Param("x") int provinceX,
                           @Param("y") int provinceY, @Param("modifierId") int modifierId,
                           @Param("terrainId") int terrainId,
                           @Param("specialResourceId") int resourceId);
}
