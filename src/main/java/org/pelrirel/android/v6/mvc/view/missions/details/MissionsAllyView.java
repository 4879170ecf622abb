/*
 * Tab listing the missions of one ally user: type TYPE_ALLY, never marked as under attack, with a
 * single category titled by that user's name.
 */
package org.pelrirel.android.v6.mvc.view.missions.details;

import org.pelrirel.android.v6.mvc.controller.missions.details.MissionsTabController;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsAllyEntity;

/**
 * Class extending the abstract view for working with missions from alliance
 * that belongs to a user
 */
public class MissionsAllyView extends
		MissionsAbstractTabView<MissionsAllyEntity, MissionsTabController> {

	@Override
	protected int getType() {
		return TYPE_ALLY;
	}

	@Override
	protected boolean getIsUderAttack() {
		return false;
	}

	@Override
	protected void addCategories() {
		// An ally model must come with a "userName" param or this throws; any other model adds no
		// category.
		if (model instanceof MissionsAllyEntity) {
			MissionsAllyEntity.MissionsItem[] allyMission = model.getMissions();
            if (!params.containsKey("userName")) {
                throw new IllegalArgumentException("Missing param");
            }
            String userName = params.getString("userName");
			addCategory(allyMission, userName);
		}
	}

}
