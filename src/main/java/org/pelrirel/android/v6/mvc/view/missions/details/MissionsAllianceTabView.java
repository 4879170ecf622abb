/*
 * Alliance tab of the missions list: it reports type TYPE_ALLIANCE, is never marked as under
 * attack, and builds three categories from the alliance entity in a fixed order: attacks upon the
 * alliance, its army missions and its relocation missions.
 */
package org.pelrirel.android.v6.mvc.view.missions.details;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.missions.details.MissionsTabController;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsAllianceEntity;

public class MissionsAllianceTabView<E extends MissionsAllianceEntity, C extends MissionsTabController>
        extends MissionsAbstractTabView<E, C> {

    @Override
    protected int getType() {
        return TYPE_ALLIANCE;
    }

    @Override
    protected boolean getIsUderAttack() {
        return false;
    }

    @Override
    protected void addCategories() {

        // Attacks upon my alliance
        MissionsAllianceEntity.AttacksUponMyAllianceItem[] attacksUponMe = ((MissionsAllianceEntity) model)
                .getAttacksUponMyAlliance();
        addCategory(attacksUponMe,
                R.string.missions_alliance_attacks_upon_me_categorty);

        // My alliance army missions
        MissionsAllianceEntity.AllianceArmyMissionsItem[] armyMissions = ((MissionsAllianceEntity) model)
                .getAllianceArmyMissions();
        addCategory(armyMissions,
                R.string.missions_alliance_my_army_missions_categorty);

        // Alliance relocation missions
        MissionsAllianceEntity.AllianceRelocationMissionsItem[] relocationMissions = ((MissionsAllianceEntity) model)
                .getAllianceRelocationMissions();
        addCategory(relocationMissions,
                R.string.missions_alliance_relocation_missions_categorty);

    }
}
