/*
 * Robolectric tests of the system message categories and of one category's page, each opened
 * through Screens with a parsed entity. The categories test turns on edit mode and selects all,
 * then reads the rows already laid out in the ListView. The page test checks that each row's text
 * is built from its templateId and data, and that the categoryId passed in params can be read back
 * from the view.
 */
package org.pelrirel.android.v6.mvc.view.messages.system;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemCategoryEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemEntity;
import org.pelrirel.android.v6.mvc.view.messages.Screens;

/** The categories of system messages, and one category's page of messages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class MessagesSystemViewsTest {

	@Test
	public void theCategoriesShowTheirNameAndUnreadDotAndTheEditModeSelectsAll() {
		// Two categories: Military is unread and Espionage is read.
		MessagesSystemEntity categories = Screens.parse("1", "{\"isLast\":true,\"items\":["
				+ "{\"id\":1,\"type\":\"Military\",\"time\":\"10:00\",\"isRead\":false},"
				+ "{\"id\":2,\"type\":\"Espionage\",\"time\":\"11:00\",\"isRead\":true}]}", MessagesSystemEntity.class);
		MessagesSystemView view = Screens.show(MessagesSystemView.class, null, categories);
		View root = view.getView().getRootView();

		View first = Screens.row(root, R.id.listView, 0);
		assertEquals("Military", Screens.text(first, R.id.msg_player_name));
		assertEquals(View.VISIBLE, first.findViewById(R.id.msg_unread_msg_dot).getVisibility());
		// Here a read row hides its dot with GONE, unlike the inbox, which uses INVISIBLE.
		assertEquals(View.GONE, Screens.row(root, R.id.listView, 1).findViewById(R.id.msg_unread_msg_dot).getVisibility());

		// The edit button shows the edit layout. Select all then checks every row and relabels its
		// own button as deselect all.
		root.findViewById(R.id.msg_edit_btn).performClick();
		assertEquals(View.VISIBLE, root.findViewById(R.id.edit_layout).getVisibility());
		root.findViewById(R.id.msg_select_all_btn).performClick();
		assertEquals(view.getString(R.string.msg_deselect_all), ((Button) root.findViewById(R.id.msg_select_all_btn)).getText());
		// The rows laid out by the ListView are read here instead of newly bound ones, so the
		// check state set by select all is visible. Both rows are laid out.
		ListView list = (ListView) root.findViewById(R.id.listView);
		assertEquals(2, list.getChildCount());
		CheckBox box = (CheckBox) list.getChildAt(1).findViewById(R.id.msg_options_check_box);
		assertEquals(View.VISIBLE, box.getVisibility());
		assertEquals(true, box.isChecked());
	}

	@Test
	public void aCategoryPageWordsEachMessageByItsTemplate() {
		// Template 201 carries the names of both sides, the place and the winner. Template 9999
		// carries only plain text.
		MessagesSystemCategoryEntity page = Screens.parse("1", "{\"isLast\":true,\"items\":["
				+ "{\"templateId\":201,\"messageId\":5,\"time\":\"10:00\",\"data\":{\"attackerName\":\"Ann\","
				+ "\"defenderName\":\"Bob\",\"locationName\":\"Ash\",\"winnerName\":\"Ann\",\"defenderProvinceType\":1}},"
				+ "{\"templateId\":9999,\"messageId\":6,\"time\":\"11:00\",\"data\":{\"text\":\"Welcome\"}}]}",
				MessagesSystemCategoryEntity.class);
		Bundle params = new Bundle();
		// The category id in params is expected back from getCategoryId.
		params.putInt("categoryId", 1);
		MessagesSystemCategoryView view = Screens.show(MessagesSystemCategoryView.class, params, page);
		View root = view.getView().getRootView();

		View report = Screens.row(root, R.id.listView, 0);
		assertEquals("10:00", Screens.text(report, R.id.msg_date_view));
		// Template 201 fills msg_military_category with "Ann", "Bob", "Ash" and "Ann", in that
		// order. The test expects template 9999 to show its data text "Welcome" as it is.
		assertEquals(String.format(view.getString(R.string.msg_military_category), "Ann", "Bob", "Ash", "Ann"),
				Screens.text(report, R.id.msg_msg_description));
		assertEquals("Welcome", Screens.text(Screens.row(root, R.id.listView, 1), R.id.msg_msg_description));
		assertEquals(1, view.getCategoryId());
	}
}
