/*
 * The announcements screen is the shared paged message list driven by AnnouncementsController, and
 * only its title differs.
 */
package org.pelrirel.android.v6.mvc.view.messages.tribuneAnnouncements;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.messages.tribuneAnnouncements.AnnouncementsController;

public class AnnouncementsView extends
		AbstractTribuneAnnouncementsView<AnnouncementsController> {
	@Override
	protected String getTitle() {
		return getRealString(R.string.announcements_messages);
	}

}
