/*
 * Tab variant reporting type code 2; refresh ignores the bundle and reloads general data for
 * personId.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople.profile;

import android.os.Bundle;

public class GeneralTabView extends AbstractGovernorGeneralTabView {
    @Override
    protected int generalOrGovernor() {
        return 2;
    }

    @Override
    public void refresh(Bundle bundle) {
        controller.reloadGeneral(personId);
    }
}
