package org.pelrirel.android.v6.mvc.service.messages;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Actions 502 to 507 plus 5018; deleteMsg is overloaded on one action, sent as itemsIds or
 * userIds.
 */
public interface MessagesPrivateAsyncService extends AsyncService {

	/**
	 * Page number of the first page for {@link #loadPrivate(int)} and
	 * {@link #openPrivateMessageThread(int, int)}.
	 */
	int PAGE_FIRST = 1;

	/**
	 * @param page
	 *            the number for the page you want to receive
	 * @return {@link org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateEntity}
	 */
	@ServiceMethod("502")
	MessagesPrivateEntity loadPrivate(@Param("page") int page);

	/**
	 * @param type
	 *            the mark type
	 * @param ids
	 *            the user ids
	 * @return {@link org.pelrirel.android.v6.mvc.entity.map.MessageEntity}
	 */
	@ServiceMethod("503")
	MessageEntity markAsRead(@Param("type") int type, @Param("userIds") Integer[] ids);

	/**
	 * @param ids
	 *            the user ids
	 * @return {@link org.pelrirel.android.v6.mvc.entity.map.MessageEntity}
	 */
	@ServiceMethod("504")
	MessageEntity ignoreMsg(@Param("userIds") Integer[] ids);

	/**
	 * @param ids
	 *            the message ids
	 * @return {@link org.pelrirel.android.v6.mvc.entity.map.MessageEntity}
	 */
	@ServiceMethod("505")
	MessageEntity deleteMsg(@Param("itemsIds") Integer[] ids);

	/**
	 * @param ids
	 *            the ids correspond to
	 *            {@link org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService.UserId}
	 * @return {@link org.pelrirel.android.v6.mvc.entity.map.MessageEntity}
	 */
	@ServiceMethod("505")
	MessageEntity deleteMsg(@Param("userIds") UserId[] ids);

	/**
	 * Opens message thread for specific user.
	 * 
	 * @param userId
	 *            user id
	 * @param page
	 *            the page number
	 * @return {@link org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity}
	 */
	@ServiceMethod("506")
	MessagesPrivateConversationEntity openPrivateMessageThread(@Param("userId") int userId, @Param("page") int page);

	/**
	 * Sends message to specific user.
	 * 
	 * @param userId
	 *            user id
	 * @param text
	 *            the message
	 * @return {@link org.pelrirel.android.v6.mvc.entity.map.MessageEntity}
	 */
	@ServiceMethod("507")
	MessageEntity sendMessage(@Param("userId") int userId, @Param("text") String text);

    /**
     * Reports multiple messages.
     *
     * @param ids the message ids
     * @return {@link org.pelrirel.android.v6.mvc.entity.map.MessageEntity}
     */
    @ServiceMethod("5018")
    MessageEntity reportMsg(@Param("messageIds") Integer[] ids);

	/**
	 * Relevant to the
	 * {@link #deleteMsg(org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService.UserId[])}
	 * method.
	 */
	class UserId implements Serializable {
		/**
		 * Fixed so that instances serialized before keep deserializing while the fields stay the
		 * same.
		 */
		private static final long serialVersionUID = 9140115170669177861L;

		/**
		 * The user id.
		 */
		private int id;

		/**
		 * The id of the last message.
		 */
		private int lastMessageId;

		/**
		 * Goes through the setters so any rule later added to them also applies on construction.
		 */
		public UserId(int id, int lastMessageId) {
			setId(id);
			setLastMessageId(lastMessageId);
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getLastMessageId() {
			return lastMessageId;
		}

		public void setLastMessageId(int lastMessageId) {
			this.lastMessageId = lastMessageId;
		}
	}
}
