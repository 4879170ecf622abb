/*
 * Declares barracks upgrade actions: load the upgrade screen for a barrack type, submit a batch of
 * upgrades, and page through results, each returning a BarracksUpgradeEntity; UpgradeParam holds
 * one entry of that batch.
 */
package org.pelrirel.android.v6.mvc.service.barracks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface BarracksUpgradeAsyncService extends AsyncService {

	@ServiceMethod(value = "3111")
	BarracksUpgradeEntity load(@Param("barrackType") int barrackType);

	/**
	 * All requested upgrades go in one call as an array under the name upgrades, each element
	 * pairing a toType with a count.
	 */
	@ServiceMethod(value = "3112")
	BarracksUpgradeEntity upgrade(@Param("barrackType") int barrackType,
			@Param("upgrades") UpgradeParam[] upgrades);

	/**
	 * Shares its action value with loadPrevious; only loadPrevious sends to.
	 */
	@ServiceMethod(value = "9999")
	BarracksUpgradeEntity loadNext();

	@ServiceMethod(value = "9999")
	BarracksUpgradeEntity loadPrevious(@Param("to") String to);

	/**
	 * Mutable serializable holder; nested in an interface, it is implicitly public and static, so
	 * callers build it without a service instance.
	 */
	class UpgradeParam implements Serializable {

		/**
		 * Fixed serialization version; change it only when the field layout changes incompatibly.
		 */
		private static final long serialVersionUID = -9131595637455669964L;

		private String toType;

		private int count;

		public UpgradeParam(String toType, int count) {
			this.toType = toType;
			this.count = count;
		}

		public String getToType() {
			return toType;
		}

		public void setToType(String toType) {
			this.toType = toType;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}
	}
}
