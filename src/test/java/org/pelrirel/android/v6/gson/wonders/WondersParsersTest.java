/*
 * Checks that the shared Gson instance reads the wonder list reply and the single-wonder reply
 * into their entity classes. parse wraps each fragment in a data-only envelope.
 */
package org.pelrirel.android.v6.gson.wonders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.wonders.WonderEntity;
import org.pelrirel.android.v6.mvc.entity.wonders.WondersListEntity;

/**
 * The wonder replies as the wonder list and the wonder screen read them.
 */
@RunWith(RobolectricTestRunner.class)
public class WondersParsersTest {

	/**
	 * The envelope has no apiVersion, so parsing is expected to work without it.
	 */
	private static <E> E parse(String data, Class<E> type) {
		return GsonFactory.getGson().fromJson("{\"data\":" + data + "}", type);
	}

	@Test
	public void listReadsEachWonder() {
		WondersListEntity list = parse("{\"wonders\":[{\"id\":2,\"name\":\"Tower\",\"currentMaxLevel\":5,\"ownLevel\":3}]}",
				WondersListEntity.class);

		assertEquals("Tower", list.getWonders()[0].getName());
		assertEquals(3, list.getWonders()[0].getOwnLevel());
	}

	@Test
	public void wonderReadsItsPriceAndItsOwners() {
		// mapCoordinates sends x and y as strings, and the resource is a type number with an
		// amount, here 800.
		WonderEntity wonder = parse("{\"wonderTitle\":\"Tower\",\"canActivateWonder\":true,\"wonder\":{\"id\":2,\"ownLevel\":1,"
				+ "\"resource\":{\"type\":4,\"amount\":800},\"mapCoordinates\":{\"x\":\"10\",\"y\":\"12\"},\"isSufficientResource\":true},"
				+ "\"wonderOwners\":[{\"userName\":\"Cy\",\"level\":4,\"isOwn\":true}]}", WonderEntity.class);

		assertTrue(wonder.getCanActivateWonder());
		assertEquals(800, wonder.getWonder().getResource().getAmount());
		assertTrue(wonder.getWonder().getIsSufficientResource());
		assertEquals(4, wonder.getWonderOwners()[0].getLevel());
		// The owner's isOwn flag is read through isOwn, not getIsOwn.
		assertTrue(wonder.getWonderOwners()[0].isOwn());
	}
}
