/*
 * Turns one JSON object into an AllianceDiamondTreasuryQuotasTabEntity holding one alliance-wide
 * diamond quota and an array of per-member quotas. deserializeEntity reads the quota directly,
 * then sends each element of "members" through an anonymous NodeParser to parseMembersItem. That
 * method reads id, name and quota into a MembersItem.
 */
package org.pelrirel.android.v6.gson.alliance.treasury.diamonds;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryQuotasTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryQuotasTabEntity.MembersItem;

public class AllianceDiamondTreasuryQuotasTabEntityParser extends
		AbstractEntityParser<AllianceDiamondTreasuryQuotasTabEntity> {

	@Override
	protected AllianceDiamondTreasuryQuotasTabEntity deserializeEntity(
			JsonObject json, Type typeOfT, JsonDeserializationContext context) {

		AllianceDiamondTreasuryQuotasTabEntity allianceDiamondTreasuryQuotasTabEntity = new AllianceDiamondTreasuryQuotasTabEntity();

		{
			// The alliance-wide quota is read as an int, separately from the per-member quota
			// values parsed below.
			int diamondsQuota = parseInt(
					json, ALLIANCEDIAMONDTREASURYQUOTASTABENTITY_DIAMONDSQUOTA);
			allianceDiamondTreasuryQuotasTabEntity.setDiamondsQuota(diamondsQuota);
		}

		{
			// parseNode calls Gson's getAsJsonObject, which throws IllegalStateException if any
			// element of "members" is not a JSON object.
			MembersItem[] members = parseArray(json,
					ALLIANCEDIAMONDTREASURYQUOTASTABENTITY_MEMBERS,
					new BaseParser.NodeParser<MembersItem>() {

						@Override
						public MembersItem parseNode(JsonElement node) {
							JsonObject json = node.getAsJsonObject();
							return parseMembersItem(json);
						}
					});
			allianceDiamondTreasuryQuotasTabEntity.setMembers(members);
		}

		return allianceDiamondTreasuryQuotasTabEntity;
	}

	private static final String ALLIANCEDIAMONDTREASURYQUOTASTABENTITY_DIAMONDSQUOTA = "diamondsQuota";
	private static final String ALLIANCEDIAMONDTREASURYQUOTASTABENTITY_MEMBERS = "members";

	/**
	 * Keys for one member element. The "name" key has the same text as in the other diamond
	 * parsers but is a separate constant in each class.
	 */
	private static final String MEMBERSITEM_ID = "id";
	private static final String MEMBERSITEM_NAME = "name";
	private static final String MEMBERSITEM_QUOTA = "quota";

	/**
	 * Creates a new MembersItem for each element and sets id, name and quota. id and quota are
	 * read as int.
	 */
	private MembersItem parseMembersItem(JsonObject json) {
		MembersItem membersItem = new MembersItem();

		{
			int id = parseInt(json, MEMBERSITEM_ID);
			membersItem.setId(id);
		}

		{
			String name = parseString(json, MEMBERSITEM_NAME);
			membersItem.setName(name);
		}

		{
			int quota = parseInt(json, MEMBERSITEM_QUOTA);
			membersItem.setQuota(quota);
		}

		return membersItem;
	}

}
