/*
 * Turns one JSON object into an AllianceDiamondTreasuryDiamondLogEntity whose only content is an
 * array of log entries under "members". deserializeEntity passes each array element through an
 * anonymous NodeParser to parseMembersItem. That method reads a name, an action code, an amount, a
 * date and a user id into a MembersItem.
 */
package org.pelrirel.android.v6.gson.alliance.treasury.diamonds;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryDiamondLogEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryDiamondLogEntity.MembersItem;

public class AllianceDiamondTreasuryDiamondLogEntityParser extends
		AbstractEntityParser<AllianceDiamondTreasuryDiamondLogEntity> {

	@Override
	protected AllianceDiamondTreasuryDiamondLogEntity deserializeEntity(
			JsonObject json, Type typeOfT, JsonDeserializationContext context) {

		AllianceDiamondTreasuryDiamondLogEntity allianceDiamondTreasuryDiamondLogEntity = new AllianceDiamondTreasuryDiamondLogEntity();

		{
			// Every element of "members" must be a JSON object. Otherwise Gson's getAsJsonObject
			// throws IllegalStateException and the whole log fails to parse.
			MembersItem[] members = parseArray(json,
					ALLIANCEDIAMONDTREASURYDIAMONDLOGENTITY_MEMBERS,
					new BaseParser.NodeParser<MembersItem>() {

						@Override
						public MembersItem parseNode(JsonElement node) {
							JsonObject json = node.getAsJsonObject();
							return parseMembersItem(json);
						}
					});
			allianceDiamondTreasuryDiamondLogEntity.setMembers(members);
		}

		return allianceDiamondTreasuryDiamondLogEntity;
	}

	private static final String ALLIANCEDIAMONDTREASURYDIAMONDLOGENTITY_MEMBERS = "members";

	private static final String MEMBERSITEM_NAME = "name";
	private static final String MEMBERSITEM_ACTION = "action";
	private static final String MEMBERSITEM_AMOUNT = "amount";
	private static final String MEMBERSITEM_DATE = "date";
	private static final String MEMBERSITEM_USERID = "userId";

	/**
	 * Builds one log entry. The fields are independent reads, so one entry's values never depend
	 * on another entry.
	 */
	private MembersItem parseMembersItem(JsonObject json) {
		MembersItem membersItem = new MembersItem();

		{
			String name = parseString(json, MEMBERSITEM_NAME);
			membersItem.setName(name);
		}

		{
			// action is kept as the raw int received. This parser attaches no meaning to its
			// values.
			int action = parseInt(json, MEMBERSITEM_ACTION);
			membersItem.setAction(action);
		}

		{
			int amount = parseInt(json, MEMBERSITEM_AMOUNT);
			membersItem.setAmount(amount);
		}

		{
			// The date is stored as the string received and is not parsed into a date type here,
			// so its format is whatever the JSON carries.
			String date = parseString(json, MEMBERSITEM_DATE);
			membersItem.setDate(date);
		}

		{
			int userId = parseInt(json, MEMBERSITEM_USERID);
			membersItem.setUserId(userId);
		}

		return membersItem;
	}

}
