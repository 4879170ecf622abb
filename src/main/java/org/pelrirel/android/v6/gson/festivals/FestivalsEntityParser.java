/*
 * Turns a festivals JSON object into a FestivalsEntity by overriding deserializeEntity from
 * AbstractEntityParser. Gold and diamonds are read as plain values. The "provinces" array is
 * mapped element by element through parseProvincesItem, and the "ioItems" array is read into
 * ImperialItem objects. The parse helpers used here (parseLong, parseInt, parseArray and the
 * others) are inherited from the base parser. The parser keeps no state between calls, so one
 * instance can be reused.
 */
package org.pelrirel.android.v6.gson.festivals;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.festivals.FestivalsEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class FestivalsEntityParser extends AbstractEntityParser<FestivalsEntity> {

	/**
	 * Keys of the top-level festival object; the PROVINCESITEM_ keys below are looked up inside
	 * each element of the provinces array instead.
	 */
	private static final String FESTIVALSENTITY_IO_ITEMS = "ioItems";
	private static final String FESTIVALSENTITY_PROVINCES = "provinces";
	private static final String FESTIVALSENTITY_GOLD = "gold";
	private static final String FESTIVALSENTITY_DIAMONDS = "diamonds";

	private static final String PROVINCESITEM_ISSUBSCRIBED = "isSubscribed";
	private static final String PROVINCESITEM_TIMELEFT = "timeLeft";
	private static final String PROVINCESITEM_ISSTARTED = "isStarted";
	private static final String PROVINCESITEM_MAXHAPPINESS = "maxHappiness";
	private static final String PROVINCESITEM_CURRENTHAPPINESS = "currentHappiness";
	private static final String PROVINCESITEM_PRICE = "price";
	private static final String PROVINCESITEM_BONUSHAPPINESS = "bonusHappiness";
	private static final String PROVINCESITEM_ICONTYPE = "iconType";
	private static final String PROVINCESITEM_NAME = "name";
	private static final String PROVINCESITEM_ID = "id";

	@Override
	protected FestivalsEntity deserializeEntity(JsonObject json, Type type,
			final JsonDeserializationContext ctx) {
		final FestivalsEntity festivalsEntity = new FestivalsEntity();
		// Gold is read as a long while diamonds is read as an int, matching the entity's setter
		// types.
		long gold = parseLong(json, FESTIVALSENTITY_GOLD);
		festivalsEntity.setGold(gold);

		int diamonds = parseInt(json, FESTIVALSENTITY_DIAMONDS);
		festivalsEntity.setDiamonds(diamonds);

		// Each provinces element must be a JSON object, because Gson's getAsJsonObject throws
		// IllegalStateException for any other kind of node.
		FestivalsEntity.ProvincesItem[] provinces = parseArray(json,
				FESTIVALSENTITY_PROVINCES,
				new BaseParser.NodeParser<FestivalsEntity.ProvincesItem>() {
					@Override
					public FestivalsEntity.ProvincesItem parseNode(
							JsonElement node) {
						JsonObject obj = node.getAsJsonObject();
						return parseProvincesItem(obj);
					}
				});
		festivalsEntity.setProvinces(provinces);

		// These elements go through the Gson deserialization context, so whatever deserializer
		// that context has for ImperialItem builds each one.
		ImperialItem[] imperialItems = parseArray(json,
				FESTIVALSENTITY_IO_ITEMS, new BaseParser.NodeParser<ImperialItem>() {
					@Override
					public ImperialItem parseNode(JsonElement node) {
						JsonObject obj = node.getAsJsonObject();
						return ctx.deserialize(obj,
								ImperialItem.class);
					}
				});
		festivalsEntity.setImperialItems(imperialItems);

		// When the key exists, the same array is read a second time with the Gson from
		// GsonFactory, and that result replaces the one set just above. The earlier value stays
		// only when "ioItems" is absent.
		if (json.has(FESTIVALSENTITY_IO_ITEMS)) {
			ImperialItem[] ioItems = GsonFactory.getGson().fromJson(
					json.get(FESTIVALSENTITY_IO_ITEMS),
					new TypeToken<ImperialItem[]>() {
					}.getType());
			festivalsEntity.setImperialItems(ioItems);
		}
		return festivalsEntity;
	}

	/**
	 * Builds one province from its own JSON object, copying ten fields one to one. Each key is
	 * looked up on its own, so the order of the reads has no effect on the result.
	 */
	private FestivalsEntity.ProvincesItem parseProvincesItem(JsonObject json) {

		FestivalsEntity.ProvincesItem provincesItem = new FestivalsEntity.ProvincesItem();

		int id = parseInt(json, PROVINCESITEM_ID);
		provincesItem.setId(id);

		String name = parseString(json, PROVINCESITEM_NAME);
		provincesItem.setName(name);

		int iconType = parseInt(json, PROVINCESITEM_ICONTYPE);
		provincesItem.setIconType(iconType);

		int bonusHappiness = parseInt(json, PROVINCESITEM_BONUSHAPPINESS);
		provincesItem.setBonusHappiness(bonusHappiness);

		int price = parseInt(json, PROVINCESITEM_PRICE);
		provincesItem.setPrice(price);

		int currentHappiness = parseInt(json, PROVINCESITEM_CURRENTHAPPINESS);
		provincesItem.setCurrentHappiness(currentHappiness);

		int maxHappiness = parseInt(json, PROVINCESITEM_MAXHAPPINESS);
		provincesItem.setMaxHappiness(maxHappiness);

		boolean isStarted = parseBoolean(json, PROVINCESITEM_ISSTARTED);
		provincesItem.setIsStarted(isStarted);

		int timeLeft = parseInt(json, PROVINCESITEM_TIMELEFT);
		provincesItem.setTimeLeft(timeLeft);

		boolean isSubscribed = parseBoolean(json, PROVINCESITEM_ISSUBSCRIBED);
		provincesItem.setIsSubscribed(isSubscribed);

		return provincesItem;
	}
}
