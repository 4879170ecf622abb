/*
 * Carries one simulator side's army and parameter map, picked by the int side, which is not
 * range-checked here. A missing key in parameters returns null from get, and unboxing that null
 * into an int throws NullPointerException.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.simulator;

import java.util.HashMap;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The army and parameters of one side of the simulator, loaded anew.
 */
public class ArmyInfoEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private int side;
	private SimulatorEntity.ArmyInfo armyInfo;
	private HashMap<String, Integer> parameters;

	public int getSide() {
		return side;
	}

	public void setSide(int side) {
		this.side = side;
	}

	public SimulatorEntity.ArmyInfo getArmyInfo() {
		return armyInfo;
	}

	public void setArmyInfo(SimulatorEntity.ArmyInfo armyInfo) {
		this.armyInfo = armyInfo;
	}

	public HashMap<String, Integer> getParameters() {
		return parameters;
	}

	public void setParameters(HashMap<String, Integer> parameters) {
		this.parameters = parameters;
	}
}
