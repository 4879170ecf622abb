/*
 * Carries an array of SimulatorEntity.Simulation in a BaseEntity subclass, with a plain getter and
 * setter.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.simulator;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class SimulationEntity extends BaseEntity {
	private static final long serialVersionUID = 7789606375773993343L;
	/**
	 * Stays null until setSimulations runs, and the getter hands back the stored array itself, not
	 * a copy.
	 */
	private SimulatorEntity.Simulation[] simulations;

    public SimulatorEntity.Simulation[] getSimulations() {
        return simulations;
    }

    public void setSimulations(SimulatorEntity.Simulation[] simulations) {
        this.simulations = simulations;
    }
}
