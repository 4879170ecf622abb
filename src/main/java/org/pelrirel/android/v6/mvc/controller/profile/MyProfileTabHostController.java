/*
 * Binds the tab host controller to MyProfileTabHostView. A tab change loads nothing and only
 * reports the index to the listener, with no arguments.
 */
package org.pelrirel.android.v6.mvc.controller.profile;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.view.profile.MyProfileTabHostView;

public class MyProfileTabHostController extends TabHostController<MyProfileTabHostView> {
    public MyProfileTabHostController() {
        super(MyProfileTabHostView.class);
    }

    @Override
    public void changeTab(final int selectedTab) {
        onTabChangeListener.onTabChanged(selectedTab, null);
    }
}
