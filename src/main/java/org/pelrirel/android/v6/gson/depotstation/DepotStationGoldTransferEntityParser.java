/*
 * Turns a JSON object describing a depot-station gold transfer into a
 * DepotStationGoldTransferEntity. It reads the top-level gold and wagon figures, the list of
 * alliance members and an optional selected member. deserializeEntity reads the scalar fields
 * through the inherited parse helpers. It hands each member-array element to
 * parseAllianceMembersItem through a NodeParser callback, and passes the nested selected-member
 * object to parseSelectedMember. The parser holds no state between calls, and each call builds a
 * fresh entity.
 */
package org.pelrirel.android.v6.gson.depotstation;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.depotstation.DepotStationGoldTransferEntity;
import org.pelrirel.android.v6.mvc.entity.depotstation.DepotStationGoldTransferEntity.AllianceMembersItem;
import org.pelrirel.android.v6.mvc.entity.depotstation.DepotStationGoldTransferEntity.SelectedMember;

public class DepotStationGoldTransferEntityParser extends AbstractEntityParser<DepotStationGoldTransferEntity> {
	/**
	 * Top-level key names. goldToReceive also appears among the selected-member keys, but each
	 * constant is read from a different JsonObject, so the two do not clash.
	 */
	private static final String DEPOTSTATIONGOLDTRANSFERENTITY_GOLDTORECEIVE = "goldToReceive";
	private static final String DEPOTSTATIONGOLDTRANSFERENTITY_GOLDTOSEND = "goldToSend";
	private static final String DEPOTSTATIONGOLDTRANSFERENTITY_SUPPLYWAGONCOUNT = "supplyWagonCount";
	private static final String DEPOTSTATIONGOLDTRANSFERENTITY_CAPACITY = "capacity";
	private static final String DEPOTSTATIONGOLDTRANSFERENTITY_GOLD = "gold";
	private static final String DEPOTSTATIONGOLDTRANSFERENTITY_ALLIANCEMEMBERS = "allianceMembers";
	private static final String DEPOTSTATIONGOLDTRANSFERENTITY_SELECTEDMEMBER = "selectedMember";
	
	/**
	 * Keys read inside each alliance member object. They repeat the selected-member keys id and
	 * name because each set is applied to its own nested object.
	 */
	private static final String ALLIANCEMEMBERSITEM_ID = "id";
	private static final String ALLIANCEMEMBERSITEM_NAME = "name";
	
	private static final String SELECTEDMEMBER_ID = "id";
	private static final String SELECTEDMEMBER_NAME = "name";
	private static final String SELECTEDMEMBER_GOLDTORECEIVE = "goldToReceive";
	private static final String SELECTEDMEMBER_TAX = "tax";
	private static final String SELECTEDMEMBER_GOLDTOARRIVE = "goldToArrive";
	private static final String SELECTEDMEMBER_TIME = "time";
	
	@Override
	protected DepotStationGoldTransferEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext ctx) {
		DepotStationGoldTransferEntity depotStationGoldTransferEntity = new DepotStationGoldTransferEntity();

		// The gold amounts and the wagon count are read as long, while capacity and gold below are
		// read as int, so the entity setters take values of both widths.
		long goldToReceive = parseLong(json, DEPOTSTATIONGOLDTRANSFERENTITY_GOLDTORECEIVE);
		depotStationGoldTransferEntity.setGoldToReceive(goldToReceive);
		long goldToSend = parseLong(json, DEPOTSTATIONGOLDTRANSFERENTITY_GOLDTOSEND);
		depotStationGoldTransferEntity.setGoldToSend(goldToSend);
		long supplyWagonCount = parseLong(json, DEPOTSTATIONGOLDTRANSFERENTITY_SUPPLYWAGONCOUNT);
		depotStationGoldTransferEntity.setSupplyWagonCount(supplyWagonCount);
		int capacity = parseInt(json, DEPOTSTATIONGOLDTRANSFERENTITY_CAPACITY);
		depotStationGoldTransferEntity.setCapacity(capacity);
		int gold = parseInt(json, DEPOTSTATIONGOLDTRANSFERENTITY_GOLD);
		depotStationGoldTransferEntity.setGold(gold);
		// Inside the callback, the local json shadows the method parameter and holds the current
		// array element. getAsJsonObject throws IllegalStateException if that element is not a
		// JSON object.
		AllianceMembersItem[] allianceMembers = parseArray(json, DEPOTSTATIONGOLDTRANSFERENTITY_ALLIANCEMEMBERS, new BaseParser.NodeParser<AllianceMembersItem>() {
			@Override
			public AllianceMembersItem parseNode(JsonElement node) {
				JsonObject json = node.getAsJsonObject();
				return parseAllianceMembersItem(json);
			}
		});
		depotStationGoldTransferEntity.setAllianceMembers(allianceMembers);
		// The selected member sits under its own key and may be missing, in which case the
		// entity's selected member is set to null.
		SelectedMember selectedMember = parseSelectedMember(json, DEPOTSTATIONGOLDTRANSFERENTITY_SELECTEDMEMBER);
		depotStationGoldTransferEntity.setSelectedMember(selectedMember);
		
		return depotStationGoldTransferEntity;
	}
	
	private AllianceMembersItem parseAllianceMembersItem(JsonObject json) {
		AllianceMembersItem allianceMembersItem = new AllianceMembersItem();

		int id = parseInt(json, ALLIANCEMEMBERSITEM_ID);
		allianceMembersItem.setId(id);
		String name = parseString(json, ALLIANCEMEMBERSITEM_NAME);
		allianceMembersItem.setName(name);
		
		return allianceMembersItem;
	}
	
	/**
	 * Looks up the nested object under propertyName. When getJsonObject yields null, the method
	 * returns null before building anything, so callers must handle a null SelectedMember.
	 * Otherwise it copies the six fields onto a new instance.
	 */
	private SelectedMember parseSelectedMember(JsonObject obj, String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		if (json == null) {
			return null;
		}
		SelectedMember selectedMember = new SelectedMember();

		int id = parseInt(json, SELECTEDMEMBER_ID);
		selectedMember.setId(id);
		String name = parseString(json, SELECTEDMEMBER_NAME);
		selectedMember.setName(name);
		long goldToReceive = parseLong(json, SELECTEDMEMBER_GOLDTORECEIVE);
		selectedMember.setGoldToReceive(goldToReceive);
		long tax = parseLong(json, SELECTEDMEMBER_TAX);
		selectedMember.setTax(tax);
		long goldToArrive = parseLong(json, SELECTEDMEMBER_GOLDTOARRIVE);
		selectedMember.setGoldToArrive(goldToArrive);
		String time = parseString(json, SELECTEDMEMBER_TIME);
		selectedMember.setTime(time);
		
		return selectedMember;
	}
}
