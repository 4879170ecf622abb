/*
 * Converts a JSON reply listing alliance members and their army donations into an
 * AllianceArmyDonationsEntity. The data nests two levels deep. deserializeEntity walks the
 * allianceMembers array, and parseAllianceMembersItem reads each member's userName and walks that
 * member's own donations array. parseDonationsItem then reads one donation's holding name, count,
 * date and net-worth points. Both levels go through the inherited parseArray with an anonymous
 * NodeParser that casts each element to an object before delegating, so the member and donation
 * parsers receive JsonObjects.
 */
package org.pelrirel.android.v6.gson.alliance.armydonations;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser.NodeParser;
import org.pelrirel.android.v6.mvc.entity.alliance.armydonations.AllianceArmyDonationsEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.armydonations.AllianceArmyDonationsEntity.AllianceMembersItem;
import org.pelrirel.android.v6.mvc.entity.alliance.armydonations.AllianceArmyDonationsEntity.AllianceMembersItem.DonationsItem;

/**
 * Parser of AllianceArmyDonationsEntity
 */
public class AllianceArmyDonationsEntityParser extends
		AbstractEntityParser<AllianceArmyDonationsEntity> {
	private static final String ALLIANCEARMYDONATIONSENTITY_ALLIANCEMEMBERS = "allianceMembers";

	@Override
	protected AllianceArmyDonationsEntity deserializeEntity(JsonObject json, Type typeOfT,
			JsonDeserializationContext context) {
		AllianceArmyDonationsEntity allianceArmyDonationsEntity = new AllianceArmyDonationsEntity();

		// Each member element must be a JSON object, since Gson's getAsJsonObject throws
		// IllegalStateException otherwise. The same holds for every entry of each member's
		// donations.
		AllianceMembersItem[] allianceMembers = parseArray(json, ALLIANCEARMYDONATIONSENTITY_ALLIANCEMEMBERS,
				new NodeParser<AllianceMembersItem>() {
					@Override
					public AllianceMembersItem parseNode(
							JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseAllianceMembersItem(json);
					}
				});
		allianceArmyDonationsEntity.setAllianceMembers(allianceMembers);
		
		return allianceArmyDonationsEntity;
	}

	/**
	 * AllianceMembersItem JSON Parser
	 */
	private static final String ALLIANCEMEMBERSITEM_DONATIONS = "donations";
	private static final String ALLIANCEMEMBERSITEM_USERNAME = "userName";

	private AllianceMembersItem parseAllianceMembersItem(JsonObject json) {
		AllianceMembersItem allianceMembersItem = new AllianceMembersItem();

		String userName = parseString(json, ALLIANCEMEMBERSITEM_USERNAME);
		allianceMembersItem.setUserName(userName);

		// The donations array is looked up in the member's own object, not in the top-level reply,
		// so each member keeps only its own donations. For example, a reply with 3 members yields
		// 3 separately parsed donations arrays.
		DonationsItem[] donations = parseArray(json, ALLIANCEMEMBERSITEM_DONATIONS,
				new NodeParser<DonationsItem>() {
					@Override
					public DonationsItem parseNode(
							JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseDonationsItem(json);
					}
				});
		allianceMembersItem.setDonations(donations);
		
		return allianceMembersItem;
	}

	/**
	 * DonationsItem JSON Parser
	 */
	private static final String DONATIONSITEM_DATE = "date";
	private static final String DONATIONSITEM_NETWORTHPOINTS = "netWorthPoints";
	private static final String DONATIONSITEM_COUNT = "count";
	private static final String DONATIONSITEM_HOLDINGNAME = "holdingName";

	private DonationsItem parseDonationsItem(JsonObject json) {
		DonationsItem donationsItem = new DonationsItem();

		String holdingName = parseString(json, DONATIONSITEM_HOLDINGNAME);
		donationsItem.setHoldingName(holdingName);

		int count = parseInt(json, DONATIONSITEM_COUNT);
		donationsItem.setCount(count);

		// The date stays as the raw JSON string, and no date parsing or validation happens here.
		String date = parseString(json, DONATIONSITEM_DATE);
		donationsItem.setDate(date);

		int netWorthPoints = parseInt(json, DONATIONSITEM_NETWORTHPOINTS);
		donationsItem.setNetWorthPoints(netWorthPoints);

		return donationsItem;
	}
}
