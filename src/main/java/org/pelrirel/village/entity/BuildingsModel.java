/*
 * Builds a map of buildings from a JSON object whose member names are integer keys.
 */
package org.pelrirel.village.entity;

import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class BuildingsModel implements Json.Serializable {

	private IntMap<BuildingModel> buildings;

	public IntMap<BuildingModel> getBuildings() {
		return buildings;
	}

	@Override
	public void write(Json json) {}

	@Override
	public void read(Json json, JsonValue jsonMap) {
		// A fresh map on each read replaces whatever an earlier read produced.
		buildings = new IntMap<BuildingModel>();
		JsonValue data = jsonMap.child;
		while (data != null) {
			BuildingModel building = json.readValue(data.name,
					BuildingModel.class, jsonMap);
			// A member name that is not an integer makes parseInt throw a NumberFormatException
			// and stops the read.
			buildings.put(Integer.parseInt(data.name), building);
			data = data.next;
		}
	}
}
