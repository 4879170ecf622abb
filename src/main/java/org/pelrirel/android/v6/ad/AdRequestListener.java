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
	 * Ignores every outcome, so listeners override only the ones they handle, and remembers whether
	 * the video last started was watched to its end.
	 */
	abstract class AbstractAdRequestListener implements AdRequestListener {

		private boolean videoCompleted;

		public boolean isVideoCompleted() {
			return videoCompleted;
		}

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
			videoCompleted = false;
		}

		@Override
		public void onRewardedCompleted(String providerName) {
			videoCompleted = true;
		}

		@Override
		public void onRewardedDismissed(String providerName) {
		}

		@Override
		public void onRewardedPlayError(String providerName, String errorMessage) {
		}
	}
}
