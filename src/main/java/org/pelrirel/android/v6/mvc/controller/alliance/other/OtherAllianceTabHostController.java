/*
 * Loads the data for one tab of the screen that shows another alliance's members and description.
 * changeTab picks a service by tab index and tags its TabHostAsyncServiceCallback with that same
 * index, so TabHostController can route the reply back to the matching tab. Indices other than 0
 * and 1 load nothing.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.other;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.description.AllianceDescriptionAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.members.AllianceMembersAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.other.OtherAllianceTabHostView;

public class OtherAllianceTabHostController extends TabHostController<OtherAllianceTabHostView> {

    private static final int MEMBERS_TAB = 0;
    public static final int DESCRIPTION_TAB = 1;

    /**
     * Sent with every tab load and never checked, so setAllianceId must run before the first
     * changeTab, otherwise the int default of 0 is requested.
     */
    private int allianceId;

    public OtherAllianceTabHostController() {
        super(OtherAllianceTabHostView.class);
    }

    @Override
    public void changeTab(int targetIndex) {
        switch (targetIndex) {
            case MEMBERS_TAB:
                loadMembersTab();
                break;
            case DESCRIPTION_TAB:
                loadDescriptionTab();
                break;
        }
    }

    private void loadMembersTab() {
        AllianceMembersAsyncService service = AsyncServiceFactory.createAsyncService(
                AllianceMembersAsyncService.class, new TabHostAsyncServiceCallback(MEMBERS_TAB));
        service.loadMembers(allianceId);
    }

    private void loadDescriptionTab() {
        AllianceDescriptionAsyncService service = AsyncServiceFactory.createAsyncService(
                AllianceDescriptionAsyncService.class, new TabHostAsyncServiceCallback(DESCRIPTION_TAB));
        service.openOtherAllianceDescription(allianceId);
    }

    public void setAllianceId(int allianceId) {
        this.allianceId = allianceId;
    }
}
