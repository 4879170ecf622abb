/*
 * Turns the JSON for the current province's resources into a single
 * ResourcesCurrentProvinceEntity. The top-level holding number and type, riot flag, idle and
 * homeless population counts and gold income figures are read directly. The nested "resources"
 * object goes through parseResources, which calls parseResource once each for "wood", "iron" and
 * "stone", all producing the same Resources.Resource type. Each level becomes null when
 * getJsonObject returns null for it.
 */
package org.pelrirel.android.v6.gson.resources;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.resources.ResourcesCurrentProvinceEntity;
import org.pelrirel.android.v6.mvc.entity.resources.ResourcesCurrentProvinceEntity.Resources;

public class ResourcesCurrentProvinceEntityParser extends
		AbstractEntityParser<ResourcesCurrentProvinceEntity> {
	private static final String CURRENTPROVINCERESOURCESENTITY_HOLDINGNUMBER = "holdingNumber";
	private static final String CURRENTPROVINCERESOURCESENTITY_HOLDINGTYPE = "holdingType";
	/**
	 * The riot key here is "isRiot", while the all-provinces parser reads "isInRiot" for its
	 * holdings.
	 */
	private static final String CURRENTPROVINCERESOURCESENTITY_ISRIOT = "isRiot";
	private static final String CURRENTPROVINCERESOURCESENTITY_IDLEPOPULATIONCOUNT = "idlePopulationCount";
	private static final String CURRENTPROVINCERESOURCESENTITY_HOMELESSPOPULATIONCOUNT = "homelessPopulationCount";
	private static final String CURRENTPROVINCERESOURCESENTITY_GOLDINCOMEPERWORKER = "goldIncomePerWorker";
	private static final String CURRENTPROVINCERESOURCESENTITY_GOLDINCOMEPERHOUR = "goldIncomePerHour";
	private static final String CURRENTPROVINCERESOURCESENTITY_RESOURCES = "resources";
	private static final String RESOURCES_WOOD = "wood";
	/**
	 * One set of resource keys serves wood, iron and stone alike, because parseResource is called
	 * with each resource's own sub-object and reads the same names inside it.
	 */
	private static final String RESOURCE_LEVEL = "level";
	private static final String RESOURCE_WORKERCOUNT = "workerCount";
	private static final String RESOURCE_CAPACITY = "capacity";
	private static final String RESOURCE_INCOMEPERWORKER = "incomePerWorker";
	private static final String RESOURCE_INCOMEPERHOUR = "incomePerHour";
	private static final String RESOURCE_INCOMEMODIFIER = "incomeModifier";
	private static final String RESOURCES_IRON = "iron";
	private static final String RESOURCES_STONE = "stone";

	@Override
	protected ResourcesCurrentProvinceEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		ResourcesCurrentProvinceEntity currentProvinceResourcesEntity = new ResourcesCurrentProvinceEntity();
		int holdingNumber = parseInt(json, CURRENTPROVINCERESOURCESENTITY_HOLDINGNUMBER );
		currentProvinceResourcesEntity.setHoldingNumber(holdingNumber);
		int holdingType = parseInt(json, CURRENTPROVINCERESOURCESENTITY_HOLDINGTYPE );
		currentProvinceResourcesEntity.setHoldingType(holdingType);
		boolean isRiot = parseBoolean(json, CURRENTPROVINCERESOURCESENTITY_ISRIOT);
		currentProvinceResourcesEntity.setIsRiot(isRiot);
		int idlePopulationCount = parseInt(json, CURRENTPROVINCERESOURCESENTITY_IDLEPOPULATIONCOUNT);
		currentProvinceResourcesEntity .setIdlePopulationCount(idlePopulationCount);
		int homelessPopulationCount = parseInt(json, CURRENTPROVINCERESOURCESENTITY_HOMELESSPOPULATIONCOUNT);
		currentProvinceResourcesEntity.setHomelessPopulationCount(homelessPopulationCount);
		// Gold income per worker is read as a double and per hour as an int. A fractional
		// per-worker value such as 0.5 keeps its fraction, while the hourly figure goes through
		// parseInt into an int field.
		double goldIncomePerWorker = parseDouble(json, CURRENTPROVINCERESOURCESENTITY_GOLDINCOMEPERWORKER);
		currentProvinceResourcesEntity.setGoldIncomePerWorker(goldIncomePerWorker);
		int goldIncomePerHour = parseInt(json, CURRENTPROVINCERESOURCESENTITY_GOLDINCOMEPERHOUR);
		currentProvinceResourcesEntity.setGoldIncomePerHour(goldIncomePerHour);
		// Resources is null when getJsonObject yields null for "resources". The fields above are
		// set either way.
		Resources resources = parseResources(json, CURRENTPROVINCERESOURCESENTITY_RESOURCES);
		currentProvinceResourcesEntity.setResources(resources);
		return currentProvinceResourcesEntity;
	}
	
	/**
	 * Builds Resources only when the sub-object is present, then fills wood, iron and stone
	 * independently, so any one of them can be null while the others are set.
	 */
	private Resources parseResources(JsonObject obj, String propertyName) {
		Resources resources;
		final JsonObject json = getJsonObject(obj, propertyName);
		if (json == null) {
			resources = null;
		} else {
			resources = new Resources();
			Resources.Resource wood = parseResource(json, RESOURCES_WOOD);
			resources.setWood(wood);
			Resources.Resource iron = parseResource(json, RESOURCES_IRON);
			resources.setIron(iron);
			Resources.Resource stone = parseResource(json, RESOURCES_STONE);
			resources.setStone(stone);
		}
		return resources;
	}
	
	/**
	 * Shared by all three resources. It reads level, worker count, capacity, hourly income and
	 * income modifier as ints and per-worker income as a double. Compared with the all-provinces
	 * parser, it adds level and both income figures.
	 */
	private Resources.Resource parseResource(JsonObject obj, String propertyName) {
		Resources.Resource res;
		final JsonObject json = getJsonObject(obj, propertyName);
		if (json == null) {
			res = null;
		} else {
			res = new Resources.Resource();
			int level = parseInt(json, RESOURCE_LEVEL );
			res.setLevel(level);
			int workerCount = parseInt(json, RESOURCE_WORKERCOUNT);
			res.setWorkerCount(workerCount);
			int capacity = parseInt(json, RESOURCE_CAPACITY);
			res.setCapacity(capacity);
			// As with the top-level gold figures, per-worker income is kept as a double while the
			// hourly income on the next step is an int.
			double incomePerWorker = parseDouble(json, RESOURCE_INCOMEPERWORKER );
			res.setIncomePerWorker(incomePerWorker);
			int incomePerHour = parseInt(json, RESOURCE_INCOMEPERHOUR );
			res.setIncomePerHour(incomePerHour);
			int incomeModifier = parseInt(json, RESOURCE_INCOMEMODIFIER);
			res.setIncomeModifier(incomeModifier);
			
		}
		return res;
	}

}
