/*
 * Extends the levelled great-person view with the experience gained in the report and the person's
 * skill and talent lists.
 */
package org.pelrirel.android.v6.mvc.entity.militaryreport.interfaces;

import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.IGreatPersonWithLevel;

public interface IGreatPersonMilitaryReport extends IGreatPersonWithLevel {
    public IGainedXPItem[] getGainedXP();
    public ISkillsTalents[] getSkills();
    public ISkillsTalents[] getTalents();
}
