/*
 * Tab variant reporting type code 1; refresh ignores the bundle and reloads governor data for
 * personId.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople.profile;

import android.os.Bundle;

public class GovernorTabView extends AbstractGovernorGeneralTabView {
    @Override
    protected int generalOrGovernor() {
        return 1;
    }

    @Override
    public void refresh(Bundle bundle) {
        controller.reloadGovernor(personId);
    }
}
