/*
 * A holding's id, type and number, plus a general slot and a governor slot; each shown
 * implementation fills one and returns null for the other.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.IGeneralOrGovernor;

public interface IGeneralGovernorHolding extends Serializable {
    int getId();

    int getType();

    int getNumber();

    IGeneralOrGovernor getSelectedGeneral();

    IGeneralOrGovernor getSelectedGovernor();
}
