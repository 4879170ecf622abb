/*
 * The tribune screen is the shared paged message list driven by TribuneController, and only its
 * title differs.
 */
package org.pelrirel.android.v6.mvc.view.messages.tribuneAnnouncements;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.messages.tribuneAnnouncements.TribuneController;

public class TribuneView extends
		AbstractTribuneAnnouncementsView<TribuneController> {
	@Override
	protected String getTitle() {
		return getRealString(R.string.tribune);
	}
}
