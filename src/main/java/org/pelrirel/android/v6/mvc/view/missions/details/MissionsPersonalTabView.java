/*
 * Fills the personal missions tab from a MissionsPersonalEntity model. addCategories hands each of
 * the model's six mission arrays to the inherited addCategory, together with a title string. The
 * other overrides report the model's under-attack flag and the personal tab type to the base
 * class.
 */
package org.pelrirel.android.v6.mvc.view.missions.details;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.missions.details.MissionsTabController;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;

public class MissionsPersonalTabView<E extends MissionsPersonalEntity, C extends MissionsTabController>
		extends MissionsAbstractTabView<E, C> {

	@Override
	protected void addCategories() {
		// Categories are added in a fixed order, attacks on the player first and gold transfers
		// last, so reordering these pairs changes the order in which addCategory receives them.
		MissionsPersonalEntity.AttacksUponMeItem[] attacksUponMe = model.getAttacksUponMe();
		addCategory(attacksUponMe, R.string.missions_personal_attacks_upon_me_title);
		MissionsPersonalEntity.ArmyMissionsItem[] armyMissions = model.getArmyMissions();
		addCategory(armyMissions, R.string.missions_personal_my_army_title);
		MissionsPersonalEntity.RelocationMissionsItem[] relocationItems = model.getRelocationMissions();
		addCategory(relocationItems, R.string.missions_personal_my_relocations_title);
		MissionsPersonalEntity.ConquestMissionsItem[] conquestItems = model.getConquestMissions();
		addCategory(conquestItems, R.string.missions_personal_my_conquest_title);
		MissionsPersonalEntity.TransportMissionsItem[] transportItems = model.getTransportMissions();
		addCategory(transportItems, R.string.missions_personal_my_transport_title);
		MissionsPersonalEntity.GoldTransferMissionsItem[] transferItems = model.getGoldTransferMissions();
		addCategory(transferItems, R.string.missions_personal_my_gold_transfer_title);
	}

	@Override
	protected boolean getIsUderAttack() {
		return model.getIsUnderAttack();
	}

	@Override
	protected int getType() {
		return TYPE_PERSONAL;
	}

}
