/*
 * Read-only view of one resource kind's capacity, workers and income modifier.
 */
package org.pelrirel.android.v6.mvc.entity.resources;

public interface IResource {

	String getType();

	int getCapacity();

	int getIncomeModifier();

	int getWorkerCount();

}
