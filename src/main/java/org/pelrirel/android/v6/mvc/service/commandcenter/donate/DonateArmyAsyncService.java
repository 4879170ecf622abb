package org.pelrirel.android.v6.mvc.service.commandcenter.donate;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.donate.DonateArmyEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Loads the army that can be donated to an alliance holding, and donates the chosen units; the
 * donation returns a plain MessageEntity.
 */
public interface DonateArmyAsyncService extends AsyncService {

	/**
	 * Both calls name the alliance holding by holdingId; donateArmy answers with a plain message,
	 * not a reloaded DonateArmyEntity.
	 */
	@ServiceMethod("6054")
	DonateArmyEntity load(@Param("holdingId") String holdingId);

	@ServiceMethod("6055")
	MessageEntity donateArmy(@Param("holdingId") String holdingId,
			@Param("army") Army[] army);

	/**
	 * One unit type and how many of it are donated.
	 */
	class Army implements Serializable {

		/**
		 * Fixed so that the serialized form of an Army stays readable when the class changes.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * Type and count are final, so an Army cannot change once it is built.
		 */
		private final String type;
		private final int count;

		public Army(String type, int count) {
			this.type = type;
			this.count = count;
		}

		public String getType() {
			return type;
		}

		public int getCount() {
			return count;
		}
	}
}
