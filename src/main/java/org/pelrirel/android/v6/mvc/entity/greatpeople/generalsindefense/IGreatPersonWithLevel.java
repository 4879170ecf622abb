/*
 * Adds a level and an emperor flag to IGreatPerson, for people listed together with their level.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense;

import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.IGreatPerson;

public interface IGreatPersonWithLevel extends IGreatPerson {
    int getLevel();
    boolean getIsEmperor();
}
