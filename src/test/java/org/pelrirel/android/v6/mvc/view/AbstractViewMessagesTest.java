/*
 * Checks AbstractView's static message checks on hand-built entities, each carrying a single
 * message of a given type, and on one entity that carries an error object instead.
 */
package org.pelrirel.android.v6.mvc.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.Error;
import org.pelrirel.android.v6.mvc.entity.Message;

/** Which server messages the views treat as errors, step backs and updates. */
@RunWith(RobolectricTestRunner.class)
public class AbstractViewMessagesTest {

	/**
	 * Wraps one message of the given type in an otherwise empty entity, so each check sees that
	 * type alone.
	 */
	private static BaseEntity withMessageOfType(int type) {
		Message message = new Message();
		message.setType(type);
		BaseEntity entity = new BaseEntity();
		entity.setMessages(new Message[] { message });
		return entity;
	}

	@Test
	public void errorTypesAndStepBackAreToldApartFromPlainMessages() {
		// Types 3, 5, 6, 7 and 9 each count as errors, while type 2 does not.
		for (int type : new int[] { 3, 5, 6, 7, 9 }) {
			assertTrue(AbstractView.hasError(withMessageOfType(type)));
		}
		assertFalse(AbstractView.hasError(withMessageOfType(2)));
		// Type 6 is both an error and a step back; type 3 is an error only.
		assertTrue(AbstractView.hasStepBackMessage(withMessageOfType(6)));
		assertFalse(AbstractView.hasStepBackMessage(withMessageOfType(3)));
		assertTrue(AbstractView.hasUpdateMessage(withMessageOfType(8)));
		assertTrue(AbstractView.hasPositiveMessage(withMessageOfType(1)));
		// An entity with neither messages nor an error has no error.
		assertFalse(AbstractView.hasError(new BaseEntity()));
	}

	@Test
	public void anEntityWithAnErrorAnswersEveryCheck() {
		BaseEntity entity = new BaseEntity();
		entity.setError(new Error());
		assertTrue(AbstractView.hasError(entity));
		assertTrue(AbstractView.hasPositiveMessage(entity));
	}
}
