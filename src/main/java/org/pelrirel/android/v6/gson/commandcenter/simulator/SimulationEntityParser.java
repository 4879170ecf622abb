/*
 * Turns a JSON object holding a "simulations" array into a SimulationEntity. An anonymous
 * NodeParser maps each array element to a Simulation with its id, type, date text, winner flag and
 * the attacker and defender totals. The resulting array is then stored on a new SimulationEntity.
 * The key constants are public, so other classes can use the same names.
 */
package org.pelrirel.android.v6.gson.commandcenter.simulator;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulationEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;

public class SimulationEntityParser extends AbstractEntityParser<SimulationEntity> {

	public static final String SIMULATIONS = "simulations";
	public static final String SIMULATION_ID = "id";
	public static final String SIMULATION_TYPE = "type";
	public static final String SIMULATION_DATE = "date";
	public static final String SIMULATION_IS_ATTACKER_WINNER = "isAttackerWinner";
	public static final String SIMULATION_ATTACKER_GE = "attackerGE";
	public static final String SIMULATION_DEFENDER_GE = "defenderGE";

	@Override
	protected SimulationEntity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext ctx) {

		// Gson's getAsJsonArray returns null when the key is absent and throws ClassCastException
		// when the value is not an array.
		JsonArray arraySimulations = json.getAsJsonArray(SIMULATIONS);

		final SimulatorEntity.Simulation[] simulations = parseArray(arraySimulations,
				new BaseParser.NodeParser<SimulatorEntity.Simulation>() {
			@Override
			public SimulatorEntity.Simulation parseNode(JsonElement node) {

				JsonObject jsonObject = node.getAsJsonObject();
				SimulatorEntity.Simulation simulation = new SimulatorEntity.Simulation();

				int id = parseInt(jsonObject, SIMULATION_ID);
				simulation.setId(id);

				int type = parseInt(jsonObject, SIMULATION_TYPE);
				simulation.setType(type);

				// The date is stored as the raw JSON string; this parser does no date parsing or
				// format check.
				String date = parseString(jsonObject, SIMULATION_DATE);
				simulation.setDate(date);

				boolean isAttackerWinner = parseBoolean(jsonObject, SIMULATION_IS_ATTACKER_WINNER);
				simulation.setIsAttackerWinner(isAttackerWinner);

				// attackerGE and defenderGE are read as long, while id and type are read as int.
				long attackerGE = parseLong(jsonObject, SIMULATION_ATTACKER_GE);
				simulation.setAttackerGE(attackerGE);

				long defenderGE = parseLong(jsonObject, SIMULATION_DEFENDER_GE);
				simulation.setDefenderGE(defenderGE);

				return simulation;
			}
		});

		// The entity is created only after every element has been parsed, so an exception from any
		// element leaves no partly filled entity.
		SimulationEntity simulationEntity = new SimulationEntity();
		simulationEntity.setSimulations(simulations);

		return simulationEntity;
	}

}
