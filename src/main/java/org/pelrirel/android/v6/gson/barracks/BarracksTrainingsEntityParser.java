/*
 * Builds a BarracksTrainingsEntity from a JSON object. Four top-level values are copied onto the
 * entity, then the trainings array is parsed one element at a time. parseArray gets a NodeParser
 * callback that turns each element into a JSON object and passes it to parseTrainingsItem. That
 * method reads fifteen keys into a new TrainingsItem. The parser keeps no state across calls.
 */
package org.pelrirel.android.v6.gson.barracks;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksTrainingsEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksTrainingsEntity.TrainingsItem;

public class BarracksTrainingsEntityParser extends AbstractEntityParser<BarracksTrainingsEntity> {

	/**
	 * Top-level keys. They are listed alphabetically, not in the order deserializeEntity reads
	 * them.
	 */
	private static final String	BARRACKSTRAININGSENTITY_AVAILABLEDIAMONDS	= "availableDiamonds";
	private static final String	BARRACKSTRAININGSENTITY_INSTANTALLCOST		= "instantAllCost";
	private static final String	BARRACKSTRAININGSENTITY_ISAVAILABLEINSTANTALL	= "isAvailableInstantAll";
	private static final String	BARRACKSTRAININGSENTITY_ISAVAILABLEMOBILIZEALL	= "isAvailableMobilizeAll";
	private static final String	BARRACKSTRAININGSENTITY_TRAININGS			= "trainings";

	/**
	 * Keys read from each element of the trainings array. parseTrainingsItem reads all fifteen of
	 * them.
	 */
	private static final String	TRAININGSITEM_AUTOMOBILIZATIONTIME			= "autoMobilizationTime";
	private static final String	TRAININGSITEM_CANCANCEL						= "canCancel";
	private static final String	TRAININGSITEM_CANINSTANTTRAIN				= "canInstantTrain";
	private static final String	TRAININGSITEM_CANMOBILIZE					= "canMobilize";
	private static final String	TRAININGSITEM_COUNT							= "count";
	private static final String	TRAININGSITEM_HOLDING						= "holding";
	private static final String	TRAININGSITEM_ID							= "id";
	private static final String	TRAININGSITEM_INSTANTCOST					= "instantCost";
	private static final String	TRAININGSITEM_ISPENDING						= "isPending";
	private static final String	TRAININGSITEM_NAME							= "name";
	private static final String	TRAININGSITEM_REFUNDIRON					= "refundIron";
	private static final String	TRAININGSITEM_REFUNDPOPULATION				= "refundPopulation";
	private static final String	TRAININGSITEM_REFUNDWOOD					= "refundWood";
	private static final String	TRAININGSITEM_TIMELEFT						= "timeLeft";
	private static final String	TRAININGSITEM_TYPE							= "type";

	/**
	 * Called through the base class with the top-level object. It sets the diamond count, the cost
	 * for all instant trainings and the two availability flags before it parses the trainings.
	 */
	@Override
	protected BarracksTrainingsEntity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext ctx) {
		BarracksTrainingsEntity barracksTrainingsEntity = new BarracksTrainingsEntity();

		int availableDiamonds = parseInt(json, BARRACKSTRAININGSENTITY_AVAILABLEDIAMONDS);
		barracksTrainingsEntity.setAvailableDiamonds(availableDiamonds);

		int instantAllCost = parseInt(json, BARRACKSTRAININGSENTITY_INSTANTALLCOST);
		barracksTrainingsEntity.setInstantAllCost(instantAllCost);

		boolean isAvailableMobilizeAll = parseBoolean(json, BARRACKSTRAININGSENTITY_ISAVAILABLEMOBILIZEALL);
		barracksTrainingsEntity.setIsAvailableMobilizeAll(isAvailableMobilizeAll);

		boolean isAvailableInstantAll = parseBoolean(json, BARRACKSTRAININGSENTITY_ISAVAILABLEINSTANTALL);
		barracksTrainingsEntity.setIsAvailableInstantAll(isAvailableInstantAll);

		// Each element of trainings must be a JSON object, because Gson's getAsJsonObject throws
		// IllegalStateException otherwise, which ends the whole parse. The callback calls
		// parseTrainingsItem on this same parser instance.
		TrainingsItem[] trainings = parseArray(json, BARRACKSTRAININGSENTITY_TRAININGS,
				new BaseParser.NodeParser<TrainingsItem>() {
			@Override
			public TrainingsItem parseNode(JsonElement element) {
				JsonObject json = element.getAsJsonObject();
				return parseTrainingsItem(json);
			}
		});
		barracksTrainingsEntity.setTrainings(trainings);
		return barracksTrainingsEntity;
	}

	/**
	 * Reads one training entry: its identity, its count and remaining time, its instant cost, its
	 * action flags, its refunds and its pending state. Each value goes straight into the matching
	 * setter with no checks between fields.
	 */
	private TrainingsItem parseTrainingsItem(JsonObject json) {
		TrainingsItem object = new TrainingsItem();
		int id = parseInt(json, TRAININGSITEM_ID);
		object.setId(id);

		String name = parseString(json, TRAININGSITEM_NAME);
		object.setName(name);

		String type = parseString(json, TRAININGSITEM_TYPE);
		object.setType(type);

		int count = parseInt(json, TRAININGSITEM_COUNT);
		object.setCount(count);

		// The remaining time is read as an int, while the auto-mobilization time below is kept as
		// text.
		int timeLeft = parseInt(json, TRAININGSITEM_TIMELEFT);
		object.setTimeLeft(timeLeft);

		// The auto-mobilization time and the holding are stored as raw strings and are not
		// converted.
		String autoMobilizationTime = parseString(json, TRAININGSITEM_AUTOMOBILIZATIONTIME);
		object.setAutoMobilizationTime(autoMobilizationTime);

		String holding = parseString(json, TRAININGSITEM_HOLDING);
		object.setHolding(holding);

		int instantCost = parseInt(json, TRAININGSITEM_INSTANTCOST);
		object.setInstantCost(instantCost);

		// Three separate flags control whether the entry can be cancelled, trained instantly or
		// mobilized.
		boolean canCancel = parseBoolean(json, TRAININGSITEM_CANCANCEL);
		object.setCanCancel(canCancel);

		boolean canInstantTrain = parseBoolean(json, TRAININGSITEM_CANINSTANTTRAIN);
		object.setCanInstantTrain(canInstantTrain);

		boolean canMobilize = parseBoolean(json, TRAININGSITEM_CANMOBILIZE);
		object.setCanMobilize(canMobilize);

		// The wood, iron and population refunds are each read as an int into its own field.
		int refundWood = parseInt(json, TRAININGSITEM_REFUNDWOOD);
		object.setRefundWood(refundWood);

		int refundIron = parseInt(json, TRAININGSITEM_REFUNDIRON);
		object.setRefundIron(refundIron);

		int refundPopulation = parseInt(json, TRAININGSITEM_REFUNDPOPULATION);
		object.setRefundPopulation(refundPopulation);

		// The pending flag is read last and the filled item is returned to the array callback.
		boolean isPending = parseBoolean(json, TRAININGSITEM_ISPENDING);
		object.setIsPending(isPending);
		return object;
	}
}
