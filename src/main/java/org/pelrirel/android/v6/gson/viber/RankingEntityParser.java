package org.pelrirel.android.v6.gson.viber;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.viber.InviteProgressEntity;
import org.pelrirel.android.v6.mvc.entity.viber.RankingEntity;
import org.pelrirel.android.v6.mvc.entity.viber.RankingEntity.RankingItem;

/**
 * Converts a ranking JSON page into a RankingEntity with the ranked players, the last-page flag
 * and, when present, the invite progress. getRankingItems maps each element of rankingList to a
 * RankingItem through an anonymous NodeParser. Each item gets its rank, name, ioLevel, avatarUrl
 * and playerId. The inviteProgress object is parsed by InviteProgressEntityParser, the same parser
 * InviteFriendEntityParser uses for its own page.
 */
public class RankingEntityParser extends AbstractEntityParser<RankingEntity> {

	public static final String RANKING_LIST = "rankingList";
	public static final String NAME = "name";
	public static final String IO_LEVEL = "ioLevel";
	public static final String AVATAR_URL = "avatarUrl";
	public static final String RANK = "rank";
	public static final String PLAYER_ID = "playerId";
	public static final String INVITE_PROGRESS = "inviteProgress";
	public static final String IS_LAST_PAGE = "isLastPage";
	
	@Override
	protected RankingEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext ctx) {
		RankingEntity rankingEntity = new RankingEntity();
		
		// A missing rankingList gives null here and an empty array from getRankingItems; a
		// non-array value throws.
		JsonArray rankingItemsJson = json.getAsJsonArray(RANKING_LIST);
		RankingItem[] rankingItems = getRankingItems(rankingItemsJson);	
		rankingEntity.setRankingItems(rankingItems);
				
		boolean isLastPage = parseBoolean(json, IS_LAST_PAGE);
		rankingEntity.setLastPage(isLastPage);
		
		// Reuses InviteProgressEntityParser, so a change to the progress JSON is made there. Gson
		// gives null for a missing key, and the progress is then left unset.
		JsonObject inviteProgressData = json.getAsJsonObject(INVITE_PROGRESS);
		if (inviteProgressData != null) {
			InviteProgressEntityParser inviteProgressEntityParser = new InviteProgressEntityParser();
			// type and ctx are forwarded but not read by the progress parser.
			InviteProgressEntity inviteProgressEntity = inviteProgressEntityParser.deserializeEntity(inviteProgressData, type, ctx);
			rankingEntity.setInviteProgress(inviteProgressEntity);
		}
		
		return rankingEntity;
	}

	private RankingItem[] getRankingItems(JsonArray rankingItemsJson) {
		if (rankingItemsJson == null) {
			return new RankingItem[0];
		}
		
		RankingItem[] rankingItems = parseArray(rankingItemsJson, new BaseParser.NodeParser<RankingItem>() {
			@Override
			public RankingItem parseNode(JsonElement node) {
				// A null node yields a null entry in the returned array rather than a RankingItem.
				if (node == null) {
					return null;
				}
				
				JsonObject json = node.getAsJsonObject();
				RankingItem rankingItem = new RankingItem();
				
				// The rank is copied as sent; nothing here sorts the items by it.
				int rank = parseInt(json, RANK);
				rankingItem.setRank(rank);
				
				String name = parseString(json, NAME);
				rankingItem.setName(name);
				
				// ioLevel and playerId are read as ints here, whereas ChallengeFriendEntityParser
				// keeps its ioLevel as a string.
				int ioLevel = parseInt(json, IO_LEVEL);
				rankingItem.setIoLevel(ioLevel);
				
				String avatarUrl = parseString(json, AVATAR_URL);
				rankingItem.setAvatarUrl(avatarUrl);
				
				int playerId = parseInt(json, PLAYER_ID);
				rankingItem.setPlayerId(playerId);
				
				return rankingItem;
			}
		});
		
		return rankingItems;
	}

}
