package org.pelrirel.android.v6.ad;

/**
 * Receives the outcome of a rewarded video request and of the video's playback.
 */
public interface AdRequestListener {

	void onRewardedAvailable();

	void onRewardedNotAvailable();

	void onRewardedRequestError(String errorMessage);

	void onRewardedStarted(String providerName);

	void onRewardedCompleted(String providerName);

	void onRewardedDismissed(String providerName);

	void onRewardedPlayError(String providerName, String errorMessage);

	/**
	 * Ignores every outcome, so listeners override only the ones they handle.
	 */
	abstract class AbstractAdRequestListener implements AdRequestListener {

		@Override
		public void onRewardedAvailable() {
		}

		@Override
		public void onRewardedNotAvailable() {
		}

		@Override
		public void onRewardedRequestError(String errorMessage) {
		}

		@Override
		public void onRewardedStarted(String providerName) {
		}

		@Override
		public void onRewardedCompleted(String providerName) {
		}

		@Override
		public void onRewardedDismissed(String providerName) {
		}

		@Override
		public void onRewardedPlayError(String providerName, String errorMessage) {
		}
	}
}
