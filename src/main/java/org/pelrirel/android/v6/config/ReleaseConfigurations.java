package org.pelrirel.android.v6.config;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

import org.pelrirel.android.v6.appstore.AppStoreState;

/**
 * The store this build is released for, with its codes and the features it supports.
 */
public class ReleaseConfigurations {

	public static final Store CURRENT_STORE = Store.GOOGLE_PLAY;

	public enum Feature {
		AD_PLATFORM, SOCIAL_PLATFORMS, APPS_FLYER_ANALYTICS
	}

	/**
	 * code is the partner id the server knows the store by, paymentProviderId picks the billing
	 * manager, and a store with a language code forces that language.
	 */
	public enum Store {
		GOOGLE_PLAY(0, 4, null, Feature.AD_PLATFORM, Feature.SOCIAL_PLATFORMS, Feature.APPS_FLYER_ANALYTICS),
		OPERA(0, 4, null),
		YANDEX(0, 4, null),
		XIAOMI(7, 99, null),
		CN360(0, 4, null),
		AMAZON(0, 5, null),
		CAFE_BAZAAR(11, 9, "fa"),
		VIBER(10, 7, null),
		JOY_GAME(9, 10, null);

		private final int code;
		private final int paymentProviderId;
		private final String languageCode;
		private final Set<Feature> features;
		@SuppressWarnings("rawtypes")
		private AppStoreState state;

		Store(int code, int paymentProviderId, String languageCode, Feature... features) {
			this.code = code;
			this.paymentProviderId = paymentProviderId;
			this.languageCode = languageCode;
			this.features = features.length == 0 ? EnumSet.noneOf(Feature.class)
					: EnumSet.copyOf(Arrays.asList(features));
		}

		public int getCode() {
			return code;
		}

		public int getPaymentProviderId() {
			return paymentProviderId;
		}

		public String getLanguageCode() {
			return languageCode;
		}

		public boolean forceLanguage() {
			return languageCode != null;
		}

		public boolean supports(Feature feature) {
			return features.contains(feature);
		}

		/**
		 * The store's state, created on first use.
		 */
		@SuppressWarnings("rawtypes")
		public synchronized AppStoreState state() {
			if (state == null) {
				state = AppStoreState.Creator.create(this);
			}
			return state;
		}
	}
}
