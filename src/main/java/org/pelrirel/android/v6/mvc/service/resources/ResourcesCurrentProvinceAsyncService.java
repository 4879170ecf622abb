package org.pelrirel.android.v6.mvc.service.resources;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.resources.ResourcesCurrentProvinceEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Async service for the resources of the current province {@link ResourcesCurrentProvinceEntity}:
 * loads them, hires workers and steps between provinces.
 */
public interface ResourcesCurrentProvinceAsyncService extends AsyncService {

	/**
	 * Loads the current province's resources.
	 */
	@ServiceMethod("701")
	ResourcesCurrentProvinceEntity load();

	/**
	 * Sets the workers of the three resource buildings of the current province.
	 */
	@ServiceMethod("702")
	ResourcesCurrentProvinceEntity hire(@Param("workers") WorkersParam workers);

	/**
	 * loadNext takes no target, while loadPrevius is told where to go through "to"; both return
	 * the whole province entity.
	 */
	@ServiceMethod("9999")
	ResourcesCurrentProvinceEntity loadNext();

	@ServiceMethod("9999")
	ResourcesCurrentProvinceEntity loadPrevius(@Param("to") String to);

	/**
	 * The workers of each resource, sent as one object.
	 */
	class WorkersParam implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * There are no getters; the three counts leave the object only when it is serialized as
		 * the "workers" parameter.
		 */
		private int wood;
		private int iron;
		private int stone;

		/**
		 * The arguments go in the order wood, iron, stone, and an easy swap because all three are
		 * int.
		 */
		public WorkersParam(int wood, int iron, int stone) {
			this.wood = wood;
			this.iron = iron;
			this.stone = stone;
		}
	}
}
