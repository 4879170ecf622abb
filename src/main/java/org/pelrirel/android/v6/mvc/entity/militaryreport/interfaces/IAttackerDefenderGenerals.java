/*
 * Pairs a side's name with its general's military-report data.
 */
package org.pelrirel.android.v6.mvc.entity.militaryreport.interfaces;

public interface IAttackerDefenderGenerals {
    public String getName();
    public IGreatPersonMilitaryReport getGeneral();
}
