package org.pelrirel.android.v6.mvc.view.social;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.settings.blocklist.BlockListEntity;
import org.pelrirel.android.v6.mvc.view.settings.blocklist.BlockListView;

@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class BlockListViewTest {

	@Test
	public void listsTheBlockedPlayers() {
		BlockListView view = Screens.open(BlockListView.class, Screens.parse("1", "{\"players\":[{\"playerId\":8,\"playerName\":\"Eve\"},{\"playerId\":9,\"playerName\":\"Bob\"}]}", BlockListEntity.class), null);
		ListView list = (ListView) view.getView().findViewById(R.id.listView);
		assertEquals(2, list.getAdapter().getCount());
		android.view.View row = list.getAdapter().getView(1, null, list);
		assertEquals("Bob", ((TextView) row.findViewById(R.id.block_list_name)).getText().toString());
	}
}
