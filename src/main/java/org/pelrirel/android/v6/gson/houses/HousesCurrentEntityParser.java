/*
 * Turns one JSON object of current housing figures into a HousesCurrentEntity. The base class
 * hands the object to deserializeEntity, which reads six integers with the inherited parseInt and
 * one string with parseString, and copies each value straight onto a new entity. Each value is
 * looked up by its own key, so the order of the reads does not matter.
 */
package org.pelrirel.android.v6.gson.houses;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.population.HousesCurrentEntity;

public class HousesCurrentEntityParser extends AbstractEntityParser<HousesCurrentEntity> {

	/**
	 * Each constant's value must match the JSON property name exactly, because it is the only link
	 * between a field and its source.
	 */
	private static final String HOUSESCURRENTENTITY_POPULATION = "population";
	private static final String HOUSESCURRENTENTITY_POPULATIONLIMIT = "populationLimit";
	private static final String HOUSESCURRENTENTITY_CURRENTPOPULATION = "currentPopulation";
	private static final String HOUSESCURRENTENTITY_HOMELESSPOPULATION = "homelessPopulation";
	private static final String HOUSESCURRENTENTITY_POPULATIONFROMMIGRATION = "populationFromMigration";
	private static final String HOUSESCURRENTENTITY_POPULATIONGROWTHPERHOUR = "populationGrowthPerHour";
	/**
	 * Unlike the other keys, this value is read as text with parseString and is passed through
	 * without being turned into a number or a time.
	 */
	private static final String HOUSESCURRENTENTITY_REACHINGLIMITAFTER = "reachingLimitAfter";

	@Override
	protected HousesCurrentEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext ctx) {
		// A fresh entity is built on every call, so nothing carries over between responses.
		HousesCurrentEntity housesCurrentEntity = new HousesCurrentEntity();
		int population = parseInt(json, HOUSESCURRENTENTITY_POPULATION);
		housesCurrentEntity.setPopulation(population);
		int populationLimit = parseInt(json, HOUSESCURRENTENTITY_POPULATIONLIMIT);
		housesCurrentEntity.setPopulationLimit(populationLimit);
		int currentPopulation = parseInt(json,HOUSESCURRENTENTITY_CURRENTPOPULATION);
		housesCurrentEntity.setCurrentPopulation(currentPopulation);
		int homelessPopulation = parseInt(json,HOUSESCURRENTENTITY_HOMELESSPOPULATION);
		housesCurrentEntity.setHomelessPopulation(homelessPopulation);
		int populationFromMigration = parseInt(json, HOUSESCURRENTENTITY_POPULATIONFROMMIGRATION);
		housesCurrentEntity.setPopulationFromMigration(populationFromMigration);
		int populationGrowthPerHour = parseInt(json,HOUSESCURRENTENTITY_POPULATIONGROWTHPERHOUR);
		housesCurrentEntity.setPopulationGrowthPerHour(populationGrowthPerHour);
		String reachingLimitAfter = parseString(json,HOUSESCURRENTENTITY_REACHINGLIMITAFTER);
		housesCurrentEntity.setReachingLimitAfter(reachingLimitAfter);
		return housesCurrentEntity;
	}

}
