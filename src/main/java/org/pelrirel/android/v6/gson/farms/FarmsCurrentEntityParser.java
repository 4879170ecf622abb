/*
 * Maps a flat JSON object of farm and population figures onto a FarmsCurrentEntity.
 * deserializeEntity reads nine integer values, one key each, and passes each one straight to its
 * matching setter. There are no nested objects or arrays, nothing is derived from other values,
 * and no state is kept between calls.
 */
package org.pelrirel.android.v6.gson.farms;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.population.FarmsCurrentEntity;

public class FarmsCurrentEntityParser extends
		AbstractEntityParser<FarmsCurrentEntity> {
	private static final String FARMSCURRENTENTITY_TOTALCAPACITY = "totalCapacity";
	private static final String FARMSCURRENTENTITY_MAXIMUMPOSSIBLEPOPULATION = "maximumPossiblePopulation";
	private static final String FARMSCURRENTENTITY_CURRENTPOPULATION = "currentPopulation";
	private static final String FARMSCURRENTENTITY_POPULATIONLOSSESPERHOUR = "populationLossesPerHour";
	private static final String FARMSCURRENTENTITY_POPULATIONGROWTHPERHOUR = "populationGrowthPerHour";
	private static final String FARMSCURRENTENTITY_CAPACITY = "capacity";
	private static final String FARMSCURRENTENTITY_TOTALGROWTHPERHOUR = "totalGrowthPerHour";
	/**
	 * Holds the "importExport" key, which feeds setImportExport. The constant's name does not
	 * match the key text.
	 */
	private static final String FARMSCURRENTENTITY_FARMSIMPORT = "importExport";
	private static final String FARMSCURRENTENTITY_POPULATIONFROMMIGRATION = "populationFromMigration";


	@Override
	protected FarmsCurrentEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext jdc) {
		// Each figure is read as an int through parseInt, the per-hour rates included, so a
		// fractional rate cannot be carried by this entity.
		FarmsCurrentEntity model = new FarmsCurrentEntity();
		int capacity;
		capacity = parseInt(json, FARMSCURRENTENTITY_CAPACITY);
		model.setCapacity(capacity);
		int totalCapacity;
		totalCapacity = parseInt(json, FARMSCURRENTENTITY_TOTALCAPACITY);
		model.setTotalCapacity(totalCapacity);
		int importExport;
		importExport = parseInt(json, FARMSCURRENTENTITY_FARMSIMPORT);
		model.setImportExport(importExport);
		int maximumPossiblePopulation;
		maximumPossiblePopulation = parseInt(json, FARMSCURRENTENTITY_MAXIMUMPOSSIBLEPOPULATION);
		model.setMaximumPossiblePopulation(maximumPossiblePopulation);
		int currentPopulation;
		currentPopulation = parseInt(json, FARMSCURRENTENTITY_CURRENTPOPULATION);
		model.setCurrentPopulation(currentPopulation);
		int populationGrowthPerHour;
		populationGrowthPerHour = parseInt(json, FARMSCURRENTENTITY_POPULATIONGROWTHPERHOUR);
		model.setPopulationGrowthPerHour(populationGrowthPerHour);
		int populationLossesPerHour;
		populationLossesPerHour = parseInt(json, FARMSCURRENTENTITY_POPULATIONLOSSESPERHOUR);
		model.setPopulationLossesPerHour(populationLossesPerHour);
		int populationFromMigration;
		populationFromMigration = parseInt(json, FARMSCURRENTENTITY_POPULATIONFROMMIGRATION);
		model.setPopulationFromMigration(populationFromMigration);
		int totalGrowthPerHour;
		// totalGrowthPerHour comes from its own key rather than being computed from growth, losses
		// and migration. The entity therefore holds whatever the JSON supplies, even if those
		// parts do not add up to it.
		totalGrowthPerHour = parseInt(json, FARMSCURRENTENTITY_TOTALGROWTHPERHOUR);
		model.setTotalGrowthPerHour(totalGrowthPerHour);
		return model;
	}

}
