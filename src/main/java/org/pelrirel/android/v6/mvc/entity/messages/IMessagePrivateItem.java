package org.pelrirel.android.v6.mvc.entity.messages;

import java.io.Serializable;

/**
 * One row of a private message list or conversation, with the selection that the options footer
 * acts on.
 */
public interface IMessagePrivateItem extends Serializable {
	/**
	 * The footer reads and sets the selection through these two methods for every kind of row.
	 */
	public boolean isSelected();

	public void setSelected(boolean selected);

	public boolean getIsMine();

	public int getPlayerId();

	/**
	 * Actions on a row are keyed by this value; inbox rows return their id here.
	 */
	public int getMessageId();
}
