/*
 * Builds the premium activate/extend entity. deserializeEntity first copies the premium flag,
 * diamond count, time left and expiry string. It then maps two arrays: premium offers go through
 * parsePremiumItem and bonus entries through parseBonusItem. Each array gets its own anonymous
 * node parser, which casts the element to a JSON object before calling the matching helper.
 */
package org.pelrirel.android.v6.gson.premium;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumActivateExtendEntity;

public class PremiumActivateExtendEntityParser extends
		AbstractEntityParser<PremiumActivateExtendEntity> {

	private static final String PREMIUMACTIVATEEXTENDENTITY_HASPREMIUM = "hasPremium";
	private static final String PREMIUMACTIVATEEXTENDENTITY_AVAILABLEDIAMONDS = "availableDiamonds";
	private static final String PREMIUMACTIVATEEXTENDENTITY_TIMELEFT = "timeLeft";
	private static final String PREMIUMACTIVATEEXTENDENTITY_EXPIREDATE = "expireDate";
	private static final String PREMIUMACTIVATEEXTENDENTITY_PREMIUM = "premium";
	private static final String PREMIUMACTIVATEEXTENDENTITY_BONUS = "bonus";
	private static final String PREMIUMITEM_PERIOD = "period";
	private static final String PREMIUMITEM_PRICE = "price";
	private static final String PREMIUMITEM_TYPE = "type";
	private static final String BONUSITEM_DESCRIPTION = "description";

	@Override
	protected PremiumActivateExtendEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext context) {
		PremiumActivateExtendEntity premiumActivateExtend = new PremiumActivateExtendEntity();
		boolean hasPremium = parseBoolean(json,
				PREMIUMACTIVATEEXTENDENTITY_HASPREMIUM);
		premiumActivateExtend.setHasPremium(hasPremium);
		int availableDiamonds = parseInt(json,
				PREMIUMACTIVATEEXTENDENTITY_AVAILABLEDIAMONDS);
		premiumActivateExtend.setAvailableDiamonds(availableDiamonds);
		// timeLeft is read as an int while expireDate stays a string, and the parser neither
		// converts nor cross-checks the two.
		int timeLeft = parseInt(json, PREMIUMACTIVATEEXTENDENTITY_TIMELEFT);
		premiumActivateExtend.setTimeLeft(timeLeft);
		String expireDate = parseString(json,
				PREMIUMACTIVATEEXTENDENTITY_EXPIREDATE);
		premiumActivateExtend.setExpireDate(expireDate);
		// A premium element that is not a JSON object makes getAsJsonObject throw
		// IllegalStateException, which aborts building the whole entity.
		PremiumActivateExtendEntity.PremiumItem[] premium = parseArray(json,
				PREMIUMACTIVATEEXTENDENTITY_PREMIUM,
				new BaseParser.NodeParser<PremiumActivateExtendEntity.PremiumItem>() {
					@Override
					public PremiumActivateExtendEntity.PremiumItem parseNode(JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parsePremiumItem(json);
					}
				});
		premiumActivateExtend.setPremium(premium);
		// Bonus entries are mapped with their own node parser and item type, separate from the
		// premium offers.
		PremiumActivateExtendEntity.BonusItem[] bonus = parseArray(json,
				PREMIUMACTIVATEEXTENDENTITY_BONUS, new BaseParser.NodeParser<PremiumActivateExtendEntity.BonusItem>() {
					@Override
					public PremiumActivateExtendEntity.BonusItem parseNode(JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseBonusItem(json);
					}
				});
		premiumActivateExtend.setBonus(bonus);

		return premiumActivateExtend;
	}

	/**
	 * Period and type are kept as raw strings and price as an int. Nothing here ties a period to
	 * its price or checks the type value.
	 */
	private PremiumActivateExtendEntity.PremiumItem parsePremiumItem(JsonObject json) {
		PremiumActivateExtendEntity.PremiumItem item = new PremiumActivateExtendEntity.PremiumItem();
		String period = parseString(json, PREMIUMITEM_PERIOD);
		item.setPeriod(period);
		int price = parseInt(json, PREMIUMITEM_PRICE);
		item.setPrice(price);
		String type = parseString(json, PREMIUMITEM_TYPE);
		item.setType(type);
		return item;
	}

	/**
	 * A bonus entry carries only its description text.
	 */
	private PremiumActivateExtendEntity.BonusItem parseBonusItem(JsonObject json) {
		PremiumActivateExtendEntity.BonusItem item = new PremiumActivateExtendEntity.BonusItem();
		String description = parseString(json, BONUSITEM_DESCRIPTION);
		item.setDescription(description);
		return item;
	}
}
