/*
 * Specializes the barracks unit info dialog for the deployment screen by overriding its three
 * requirement lookups, which here give null, 0 and 0 for any requirement item passed in.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.deployment;

import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity;
import org.pelrirel.android.v6.mvc.view.barracks.UnitInfoDialog;

public class DeploymentUnitInfoDialog extends UnitInfoDialog {
	
	@Override
	protected String getRequirementName(BarracksRecruitEntity.GroupsItem.UnitsItem.RequirementsItem unitReq) {
		return null;
	}

	@Override
	protected int getRequirementId(BarracksRecruitEntity.GroupsItem.UnitsItem.RequirementsItem unitReq) {
		return 0;
	}

	@Override
	protected int getRequirementLevel(BarracksRecruitEntity.GroupsItem.UnitsItem.RequirementsItem unitReq) {
		return 0;
	}

}
