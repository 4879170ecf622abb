/*
 * Reads a single special offer from a flat JSON object into a PremiumSpecialOfferEntity. Scalar
 * price, diamond, timing and intention fields come first, then an optional resources object is
 * turned into a Resources instance by parseResources. Unlike the buy-diamonds parser, it looks up
 * resources with Gson's own JsonObject.get rather than getJsonObject, and only sets resources on
 * the entity when the key is present.
 */
package org.pelrirel.android.v6.gson.premium;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumSpecialOfferEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumSpecialOfferEntity.Resources;
import org.pelrirel.android.v6.util.Unit;

public class PremiumSpecialOfferEntityParser extends
		AbstractEntityParser<PremiumSpecialOfferEntity> {

	private static final String PAYMENT_PROVIDER_KEY = "paymentProvider";
	private static final String DIAMONDS_KEY = "diamonds";
	private static final String DIAMONDS_REGULAR_KEY = "diamondsRegular";
	private static final String PRICE_KEY = "price";
	private static final String ACTION_URL_KEY = "actionUrl";
	private static final String INFO_PREFIX_KEY = "infoPrefix";
	private static final String RESOURCES_KEY = "resources";
	private static final String GOLD_KEY = "gold";
	private static final String IRON_KEY = "iron";
	private static final String WOOD_KEY = "wood";
	private static final String STONE_KEY = "stone";
	/**
	 * These three keys are the Unit enum's codes, the same ones PremiumBuyDiamondsEntityParser
	 * uses, so both parsers read unit counts under identical names.
	 */
	private static final String CARTS_KEY = Unit.LIGHT_CART.getCode();
	private static final String SPIES_KEY = Unit.LIGHT_SPY.getCode();
	private static final String ARCHERS_KEY = Unit.LIGHT_ARCHER.getCode();
	private static final String PREMIUM_DAYS_KEY = "premium";
	private static final String INFO_SUFFIX_KEY = "infoSuffix";
	private static final String TIME_LEFT_KEY = "timeLeft";
	private static final String ID_KEY = "id";
	private static final String INTENTION_KEY = "intention";
	private static final String INTENTION_ID_KEY = "intentionId";

	@Override
	protected PremiumSpecialOfferEntity deserializeEntity(
			JsonObject jsonObject, Type typeOfT,
			JsonDeserializationContext context) {
		PremiumSpecialOfferEntity entity = new PremiumSpecialOfferEntity();

		int diamonds = parseInt(jsonObject, DIAMONDS_KEY);
		entity.setDiamonds(diamonds);

		int diamondsRegular = parseInt(jsonObject, DIAMONDS_REGULAR_KEY);
		entity.setDiamondsRegular(diamondsRegular);

		String price = parseString(jsonObject, PRICE_KEY);
		entity.setPrice(price);

		String actionUrl = parseString(jsonObject, ACTION_URL_KEY);
		entity.setActionUrl(actionUrl);

		String infoPrefix = parseString(jsonObject, INFO_PREFIX_KEY);
		entity.setInfoPrefix(infoPrefix);

		String infoSuffix = parseString(jsonObject, INFO_SUFFIX_KEY);
		entity.setInfoSuffix(infoSuffix);

		int timeLeft = parseInt(jsonObject, TIME_LEFT_KEY);
		entity.setTimeLeft(timeLeft);

		String id = parseString(jsonObject, ID_KEY);
		entity.setId(id);

		String intention = parseString(jsonObject, INTENTION_KEY);
		entity.setIntention(intention);

		String intentionId = parseString(jsonObject, INTENTION_ID_KEY);
		entity.setIntentionId(intentionId);

		int paymentProvider = parseInt(jsonObject, PAYMENT_PROVIDER_KEY);
		entity.setPaymentProvider(paymentProvider);

		// JsonObject.get returns null only when the key is absent; in that case setResources is
		// never called and the entity keeps whatever resources value its constructor leaves. An
		// explicit JSON null or a non-object value comes back as an element, and getAsJsonObject
		// then throws IllegalStateException.
		JsonElement resourcesElement = jsonObject.get(RESOURCES_KEY);
		if (resourcesElement != null) {
			JsonObject resourcesObj = resourcesElement.getAsJsonObject();
			Resources resources = parseResources(resourcesObj);
			entity.setResources(resources);
		}

		return entity;
	}

	/**
	 * Copies four raw-material amounts, three unit counts keyed by Unit codes, and premium days
	 * into a new Resources, returning null only for a null argument.
	 */
	private Resources parseResources(JsonObject jsonObj) {
		Resources resources = null;

		if (jsonObj != null) {
			resources = new Resources();

			int gold = parseInt(jsonObj, GOLD_KEY);
			resources.setGold(gold);

			int iron = parseInt(jsonObj, IRON_KEY);
			resources.setIron(iron);

			int wood = parseInt(jsonObj, WOOD_KEY);
			resources.setWood(wood);

			int stone = parseInt(jsonObj, STONE_KEY);
			resources.setStone(stone);

			int archers = parseInt(jsonObj, ARCHERS_KEY);
			resources.setArchers(archers);
			int spies = parseInt(jsonObj, SPIES_KEY);
			resources.setSpies(spies);
			int carts = parseInt(jsonObj, CARTS_KEY);
			resources.setCarts(carts);

			int premiumDays = parseInt(jsonObj, PREMIUM_DAYS_KEY);
			resources.setPremiumDays(premiumDays);
		}

		return resources;
	}

}
