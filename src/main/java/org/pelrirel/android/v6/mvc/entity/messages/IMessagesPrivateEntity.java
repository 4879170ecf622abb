package org.pelrirel.android.v6.mvc.entity.messages;

import java.io.Serializable;

/**
 * One page of private messages, either the inbox or a conversation.
 */
public interface IMessagesPrivateEntity extends Serializable {
	/**
	 * True when this page is the final one and no further page follows.
	 */
	public boolean getIsLast();

	public IMessagePrivateItem[] getItems();
}
