/*
 * Checks that the quests reply parses the current quest with its progress, tabs and reward, and
 * the quest list with its active tab, share multiplier and quests. A second test checks that the
 * list reads null when the reply lacks it.
 */
package org.pelrirel.android.v6.gson.quests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.quests.QuestsEntity;

/**
 * The quests reply as the service hands it to the quests screen.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestsEntityParserTest {

	private static QuestsEntity parse(String data) {
		return GsonFactory.getGson().fromJson("{\"apiVersion\":\"1\",\"data\":" + data + "}", QuestsEntity.class);
	}

	@Test
	public void readsTheCurrentQuestAndTheQuestList() {
		QuestsEntity quests = parse("{\"title\":\"Build\",\"progressTarget\":5,\"progressState\":2,\"availableTabs\":[1,2],"
				+ "\"reward\":{\"diamonds\":3,\"resources\":{\"wood\":100,\"gold\":20}},"
				+ "\"questList\":{\"activeTab\":2,\"shareRewardMultiplier\":3,"
				+ "\"list\":[{\"id\":8,\"isCurrentQuestCompleted\":true,\"goal\":\"Farm\",\"reward\":{\"premium\":\"1 day\"}}]}}");

		assertEquals("Build", quests.getTitle());
		assertEquals(2, quests.getProgressState());
		// availableTabs is an Integer array, so the expected value is boxed so that assertEquals
		// compares two Integer objects.
		assertEquals(Integer.valueOf(2), quests.getAvailableTabs()[1]);
		assertEquals(3, quests.getReward().getDiamonds());
		assertEquals(100, quests.getReward().getResources().getWood());
		QuestsEntity.QuestsList list = quests.getQuestsList();
		assertEquals(2, list.getActiveTab());
		assertEquals(3, list.getShareRewardMultiplier());
		// The JSON names the quests array list, and it is read through getQuests.
		QuestsEntity.Quest quest = list.getQuests()[0];
		assertTrue(quest.isCurrentQuestCompleted());
		assertEquals("Farm", quest.getGoal());
		// This quest's reward holds only a premium text, so its resources are null, while the
		// current quest's reward has resources set.
		assertNull(quest.getReward().getResources());
	}

	@Test
	public void leavesTheListNullWhenTheReplyLacksIt() {
		assertNull(parse("{\"title\":\"Build\"}").getQuestsList());
	}
}
