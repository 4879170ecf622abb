/*
 * Turns one JSON object into an AllianceDiamondTreasuryTotalEntity whose only content is an array
 * of per-member totals under "members". deserializeEntity passes each array element through an
 * anonymous NodeParser to parseMembersItem. That method reads a user id, a name, the amount
 * donated and the amount drawn.
 */
package org.pelrirel.android.v6.gson.alliance.treasury.diamonds;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryTotalEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryTotalEntity.MembersItem;

public class AllianceDiamondTreasuryTotalEntityParser extends
		AbstractEntityParser<AllianceDiamondTreasuryTotalEntity> {

	@Override
	protected AllianceDiamondTreasuryTotalEntity deserializeEntity(
			JsonObject json, Type typeOfT, JsonDeserializationContext context) {

		AllianceDiamondTreasuryTotalEntity allianceDiamondTreasuryTotalEntity = new AllianceDiamondTreasuryTotalEntity();

		{
			// Each element must be a JSON object, because Gson's getAsJsonObject throws
			// IllegalStateException otherwise and the whole parse stops.
			MembersItem[] members = parseArray(json,
					ALLIANCEDIAMONDTREASURYTOTALENTITY_MEMBERS,
					new BaseParser.NodeParser<MembersItem>() {

						@Override
						public MembersItem parseNode(JsonElement node) {
							JsonObject json = node.getAsJsonObject();
							return parseMembersItem(json);
						}
					});
			allianceDiamondTreasuryTotalEntity.setMembers(members);
		}

		return allianceDiamondTreasuryTotalEntity;
	}

	private static final String ALLIANCEDIAMONDTREASURYTOTALENTITY_MEMBERS = "members";

	private static final String MEMBERSITEM_USERID = "userId";
	private static final String MEMBERSITEM_NAME = "name";
	private static final String MEMBERSITEM_AMOUNTDONATED = "amountDonated";
	private static final String MEMBERSITEM_AMOUNTDRAWN = "amountDrawn";

	/**
	 * Builds one member total from its JSON object.
	 */
	private MembersItem parseMembersItem(JsonObject json) {
		MembersItem membersItem = new MembersItem();

		{
			int userId = parseInt(json, MEMBERSITEM_USERID);
			membersItem.setUserId(userId);
		}

		{
			String name = parseString(json, MEMBERSITEM_NAME);
			membersItem.setName(name);
		}

		{
			// Both amounts are read with parseInt, so they must fit in a Java int. This parser
			// computes no difference between donated and drawn.
			int amountDonated = parseInt(json, MEMBERSITEM_AMOUNTDONATED);
			membersItem.setAmountDonated(amountDonated);
		}

		{
			int amountDrawn = parseInt(json, MEMBERSITEM_AMOUNTDRAWN);
			membersItem.setAmountDrawn(amountDrawn);
		}

		return membersItem;
	}

}
