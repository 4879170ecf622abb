/*
 * Builds a ChallengeFriendEntity from one page of a challenge-friend JSON response. The entity
 * holds the page's last-page flag and an array of FriendItem objects. deserializeEntity reads the
 * top-level flag, then hands each element of the challengeFriendList array to parseFriendItem
 * through an anonymous NodeParser. parseFriendItem copies four string fields into a new
 * FriendItem.
 */
package org.pelrirel.android.v6.gson.viber;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.viber.ChallengeFriendEntity;
import org.pelrirel.android.v6.mvc.entity.viber.ChallengeFriendEntity.FriendItem;

public class ChallengeFriendEntityParser extends
		AbstractEntityParser<ChallengeFriendEntity> {

	/**
	 * JSON keys read by this parser; renaming one changes which response field is read.
	 */
	private static final String CHALLENGE_FRIEND_LIST = "challengeFriendList";
	private static final String FRIEND_AVATAR_URL = "avatarUrl";
	private static final String FRIEND_ID = "friendId";
	private static final String FRIEND_LEVEL = "ioLevel";
	private static final String FRIEND_NAME = "name";
	private static final String IS_LAST_PAGE = "isLastPage";
	
	@Override
	protected ChallengeFriendEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		ChallengeFriendEntity challengeFriendEntity = new ChallengeFriendEntity();
		
		boolean isLastPage = parseBoolean(json, IS_LAST_PAGE);
		challengeFriendEntity.setLastPage(isLastPage);
		
		FriendItem[] friendItems = parseArray(json, CHALLENGE_FRIEND_LIST,
				new BaseParser.NodeParser<FriendItem>() {
					@Override
					public FriendItem parseNode(JsonElement node) {
						// This json is the array element and shadows the method's json parameter;
						// getAsJsonObject throws if the element is not a JSON object.
						JsonObject json = node.getAsJsonObject();
						return parseFriendItem(json);
					}
		});
		challengeFriendEntity.setFriends(friendItems);

		return challengeFriendEntity;
	}
	
	private FriendItem parseFriendItem(JsonObject json) {
		FriendItem friendItem = new FriendItem();
		
		String friendId = parseString(json, FRIEND_ID);
		friendItem.setFriendId(friendId);
		
		String friendName = parseString(json, FRIEND_NAME);
		friendItem.setName(friendName);
		
		// The level is kept as the raw string, while RankingEntityParser reads the same ioLevel
		// key as an int.
		String ioLevel = parseString(json, FRIEND_LEVEL);
		friendItem.setIoLevel(ioLevel);
		
		String avatarUrl = parseString(json, FRIEND_AVATAR_URL);
		friendItem.setAvatarUrl(avatarUrl);
		
		return friendItem;
	}
}
