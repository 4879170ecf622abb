/*
 * Declares the calls behind the general and governor tab, each tagged with a @ServiceMethod code
 * and returning a GeneralGovernorTabEntity. Most take only a person id labelled personId. The
 * general and governor variants come in pairs with separate codes for loading a tab, training,
 * instant training and resetting skills.
 */
package org.pelrirel.android.v6.mvc.service.greatpeople.profile;

import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.GeneralGovernorTabController;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.GeneralGovernorTabEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface GeneralGovernorTabAsyncService extends AsyncService {

	@ServiceMethod("8030")
	GeneralGovernorTabEntity loadGenerals();

	@ServiceMethod("801")
	GeneralGovernorTabEntity loadGovernors();

	@ServiceMethod("8036")
	GeneralGovernorTabEntity loadGeneralTab(@Param("personId") int pId);

	@ServiceMethod("8037")
	GeneralGovernorTabEntity loadGovernorTab(@Param("personId") int pId);

	@ServiceMethod("8038")
	GeneralGovernorTabEntity trainGeneral(@Param("personId") int pId);

	@ServiceMethod("8039")
	GeneralGovernorTabEntity trainGovernor(@Param("personId") int pId);

	@ServiceMethod("8040")
	GeneralGovernorTabEntity instantTrainGeneral(@Param("personId") int pId);

	@ServiceMethod("8041")
	GeneralGovernorTabEntity instantTrainGovernor(@Param("personId") int pId);

	@ServiceMethod("8042")
	GeneralGovernorTabEntity resetSkillsGeneral(@Param("personId") int pId);

	@ServiceMethod("8043")
	GeneralGovernorTabEntity resetSkillsGovernor(@Param("personId") int pId);

	/**
	 * Uses the same code, 8044, and the same personId and skillType labels as
	 * LevelUpAsyncService.load, but returns a GeneralGovernorTabEntity.
	 */
	@ServiceMethod("8044")
	GeneralGovernorTabEntity levelUp(@Param("personId") int pId, @Param("skillType") int skillType);

	/**
	 * The only call here without a person id. It passes the item together with the controller's
	 * nested OldParams type, not the inventory package's OldParams interface.
	 */
	@ServiceMethod("7902")
	GeneralGovernorTabEntity useItem(@Param("item") ImperialItem item,
			@Param("oldParams") GeneralGovernorTabController.OldParams oldParams);

}
