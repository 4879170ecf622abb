package org.pelrirel.android.v6.mvc.view.messages;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesHomeViewEntity;

/** The messages home lists the tribune and the announcements only to a member of an alliance. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class MessagesHomeViewTest {

	@Test
	public void aMemberOfAnAllianceSeesSixCategoriesWithTheirCounts() {
		MessagesHomeViewEntity home = Screens.parse("1", "{\"isInAlliance\":true,\"privateCount\":3,\"systemCount\":0,"
				+ "\"tribuneCount\":5,\"announcementCount\":6}", MessagesHomeViewEntity.class);
		MessagesHomeView view = Screens.show(MessagesHomeView.class, null, home);

		ListView list = (ListView) view.getView().findViewById(R.id.listView);
		assertEquals(6, list.getAdapter().getCount());
	}
}
