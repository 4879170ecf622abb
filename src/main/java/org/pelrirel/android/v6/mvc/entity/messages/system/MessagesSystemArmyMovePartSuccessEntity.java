/*
 * Holds the army items of a part-move success message; its ArmyItem adds nothing to the arrival
 * message's ArmyItem but is a distinct type.
 */
package org.pelrirel.android.v6.mvc.entity.messages.system;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MessagesSystemArmyMovePartSuccessEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	private ArmyItem[] army;

	public ArmyItem[] getArmy() {
		return army;
	}

	public void setArmy(ArmyItem[] army) {
		this.army = army;
	}

	public static class ArmyItem extends MessagesSystemArmyArrivalEntity.ArmyItem {
		private static final long serialVersionUID = 1L;
	}
}
