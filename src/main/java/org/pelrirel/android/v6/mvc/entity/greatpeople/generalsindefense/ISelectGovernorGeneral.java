/*
 * Common view of a selection list whose people each carry a level.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense;

import java.io.Serializable;

public interface ISelectGovernorGeneral extends Serializable {
    IGreatPersonWithLevel[] getGreatPeople();

}
