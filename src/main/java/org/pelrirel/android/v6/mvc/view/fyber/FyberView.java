/*
 * Screen that offers a reward for watching a rewarded video ad, showing the reward amounts and a
 * timed progress bar before playback. A tap on the play button or the top image logs a stat and
 * asks Advertisement for a rewarded ad. The answer arrives at MyAdRequestListener, which is
 * registered on each resume. It either runs the progress animation and then shows the ad, or
 * reports the failure. When the ad ends, the listener reports the outcome once through the
 * controller's sendFyberStats, guarded by a shared flag, and each lifecycle callback the class
 * overrides is also passed on to Advertisement.
 */
package org.pelrirel.android.v6.mvc.view.fyber;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.ad.AdRequestListener;
import org.pelrirel.android.v6.ad.Advertisement;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.IOToast;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.fyber.FyberController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.fyber.FyberEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.StringUtil;

/**
 * 
 * View that shows Fyber video ad
 * 
 */
public class FyberView extends AbstractView<FyberEntity, FyberController>
		implements android.view.View.OnClickListener, GlobalMapController.OnUpdateReceivedListener {
	ImageView topImage;
	TextView rewardGold, rewardStone, rewardIron, rewardWood;
	TextView percentsValue;
	ProgressBar videoProgressBar;
	IOButton playVideoButton;

	LinearLayout rewardsFirstRowLayout, rewardsSecondRowLayout;

	/**
	 * A single listener instance for the view's lifetime, so its videoEndStatusSent flag carries
	 * over between the animation's end and the later ad callbacks.
	 */
	private MyAdRequestListener mAdRequestListener = new MyAdRequestListener();
	/**
	 * Makes setActiveProvider(4) run on the first onResume of this instance only; the listener
	 * callbacks set provider 4 again after each attempt.
	 */
	private boolean initialProviderSet = false;

	@Override
	protected String getTitle() {
		return getRealString(R.string.fyber_title);
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.fyber_view;
	}

	@Override
	protected void initUI(View view) {
		videoProgressBar = (ProgressBar) view.findViewById(R.id.video_loader);
		percentsValue = (TextView) view.findViewById(R.id.percents_value);
		rewardGold = (TextView) view.findViewById(R.id.fyber_reward_gold);
		rewardStone = (TextView) view.findViewById(R.id.fyber_reward_stone);
		rewardIron = (TextView) view.findViewById(R.id.fyber_reward_iron);
		rewardWood = (TextView) view.findViewById(R.id.fyber_reward_wood);
		rewardsFirstRowLayout = (LinearLayout) view
				.findViewById(R.id.reward_first_row_layout);
		rewardsSecondRowLayout = (LinearLayout) view
				.findViewById(R.id.reward_second_row_layout);
		playVideoButton = (IOButton) view.findViewById(R.id.fyber_play_video);
		playVideoButton.setOnClickListener(this);
		topImage = (ImageView) view.findViewById(R.id.fyber_top_image);
		topImage.setOnClickListener(this);
	}

	/**
	 * Both triggers are disabled and the progress dialog shown first, so further taps cannot start
	 * a second request; the outcome comes back through mAdRequestListener, not a return value.
	 */
	private void requestVideo() {
		disablePlay();
		showProgressDialog();
		Advertisement.requestRewarded(getActivity(), null);
	}

	/**
	 * Also re-enables play, so a caller that wants play off afterwards must call disablePlay after
	 * this, as onActivityResult does.
	 */
	private void resetProgressBar() {
		enablePlay();
		videoProgressBar.setProgress(0);
		percentsValue.setText("");
	}

	/**
	 * The top image is a second play trigger, so its click listener is detached as well as the
	 * button being disabled.
	 */
	private void disablePlay() {
		playVideoButton.setEnabled(false);
		topImage.setOnClickListener(null);
	}

	private void enablePlay() {
		playVideoButton.setEnabled(true);
		topImage.setOnClickListener(this);
	}

	@Override
	protected void updateUI() {
		// Reset runs first so that a disablePlay inside checkCanView overrides the enablePlay done
		// here.
		resetProgressBar();
		checkCanView();

		FyberEntity.Reward reward = model.getReward();
		// The reward rows are only made visible when the model has a reward; otherwise they keep
		// their layout visibility.
		if (reward != null) {
			showReward(reward);
		}
	}

	/**
	 * When the model disallows viewing, the controls stay disabled and the view closes itself
	 * after 1500 ms rather than at once.
	 */
	private void checkCanView() {
		if (model.canView())
			enablePlay();
		else {
			disablePlay();
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					closeView();
				}
			}, 1500);
		}
	}

	private void showReward(FyberEntity.Reward reward) {
		rewardsFirstRowLayout.setVisibility(View.VISIBLE);
		rewardsSecondRowLayout.setVisibility(View.VISIBLE);
		rewardGold.setText(NumberUtils.formatNumberWithSpaces((reward
				.getGold())));
		rewardStone.setText(NumberUtils
				.formatNumberWithSpaces((reward.getStone())));
		rewardIron.setText(NumberUtils
				.formatNumberWithSpaces((reward.getIron())));
		rewardWood.setText(NumberUtils
				.formatNumberWithSpaces((reward.getWood())));

	}

	/**
	 * Animates progress from 0 to 100 over Advertisement.bufferTimeMillis() with a decelerating
	 * curve, showing text such as "42 %". Only when it ends is the ad actually shown.
	 */
	private void animateBarAndPlayVideo() {
		disablePlay();
		hideProgressDialog();
		ObjectAnimator animation = ObjectAnimator.ofInt(videoProgressBar,
				"progress", 0, 100);
		animation.setDuration(Advertisement.bufferTimeMillis());
		animation.setInterpolator(new DecelerateInterpolator());

		animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				percentsValue.setVisibility(View.VISIBLE);

				CharSequence currentPercents = percentsValue.getText();
				String percentsStr = animation.getAnimatedValue() + " %";
				// The update fires on every frame while the integer value often repeats, so
				// setText is skipped when the text is unchanged.
				if (!currentPercents.equals(percentsStr)) {
					percentsValue.setText(animation.getAnimatedValue() + " %");
				}
			}
		});
		animation.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				Advertisement.showRewarded(getActivity());
				// Clears the flag so that the first dismissal or play error after this show gets
				// reported by onVideoEndCheck.
				mAdRequestListener.videoEndStatusSent = false;
			}
		});
		animation.start();
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only acts when Advertisement claims the result. resetProgressBar clears the bar but
		// re-enables play, so disablePlay follows to keep the controls off.
		if (Advertisement.onActivityResult(requestCode, resultCode, data)) {
			resetProgressBar();
			disablePlay();
		}
	}

	@Override
	public void onClick(View v) {
		// Category 2, action 1 is logged before every request, whichever trigger was tapped.
		controller.sendFyberStats(2, 1,
				PelriRelV6App.getInstance());
		requestVideo();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Advertisement.onAdActivityCreate(getActivity());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Advertisement.onAdActivityCreated(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!initialProviderSet) {
			Advertisement.setActiveProvider(4);
			initialProviderSet = true;
		}
		// Re-registered on every resume so the ad callbacks are delivered to this view's listener.
		Advertisement.setListener(mAdRequestListener);
		Advertisement.onAdActivityResume(getActivity());
	}

	@Override
	public void onPause() {
		Advertisement.onAdActivityPause(getActivity());
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
		Advertisement.onAdActivityStart(getActivity());
	}

	@Override
	public void onStop() {
		super.onStop();
		Advertisement.onAdActivityStop(getActivity());
	}

	@Override
	public void onDestroy() {
		Advertisement.onAdActivityDestroy(getActivity());
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle param) {

		// Any global map update reloads this view's data through the controller; the update object
		// and bundle are ignored.
		controller.load(5, 1, PelriRelV6App.getInstance());
	}

	private class MyAdRequestListener extends
			AdRequestListener.AbstractAdRequestListener {
		/**
		 * Starts true, so end callbacks arriving before any video was shown are ignored; volatile
		 * because it is written both from the animation end and from ad callbacks.
		 */
		private volatile boolean videoEndStatusSent = true;

		@Override
		public void onRewardedAvailable() {
			super.onRewardedAvailable();
			// Stats category 3 records the request outcome: 1 here, 2 when no video is available,
			// 3 on a request error.
			controller
					.sendFyberStats(
							3,
							1, PelriRelV6App.getInstance());
			animateBarAndPlayVideo();
		}

		@Override
		public void onRewardedNotAvailable() {
			super.onRewardedNotAvailable();
			controller
					.sendFyberStats(
							3,
							2,
							PelriRelV6App.getInstance(),
							FyberView.this);
			IOToast.makeNeutralText(PelriRelV6App.getInstance(),
					getRealString(R.string.fyber_no_videos_available),
					3500).show();
			// Provider 4 is selected again for the next request.
			Advertisement.setActiveProvider(4);
		}

		@Override
		public void onRewardedRequestError(String errorMessage) {
			super.onRewardedRequestError(errorMessage);
			controller
					.sendFyberStats(
							3,
							3,
							PelriRelV6App.getInstance());
			// A null message falls back to the generic service-call-failed text.
			String errorText = errorMessage == null ? getRealString(R.string.service_call_failed)
					: errorMessage;
			IOToast.makeNeutralText(PelriRelV6App.getInstance(), errorText,
					2000).show();
			// Hiding the dialog and re-enabling play lets the user retry after a failed request.
			hideProgressDialog();
			enablePlay();
		}

		@Override
		public void onRewardedStarted(String provider) {
			super.onRewardedStarted(provider);
			videoEndStatusSent = false;
		}

		@Override
		public void onRewardedDismissed(String provider) {
			super.onRewardedDismissed(provider);
			// For example, after a start the flag is false, so this dismissal gets true and sets
			// the flag, and a later play error for the same video gets false and is skipped.
			boolean proceed = onVideoEndCheck();
			if (proceed) {
				if (isVideoCompleted()) {
					sendVideoEndStatus(1);
					IOToast.makePositiveText(
							PelriRelV6App.getInstance(),
							getRealString(R.string.fyber_reward_given),
							3500).show();
				} else {
					// An early close clears the bar and re-enables play so the user can try again,
					// and is reported as status 2.
					resetProgressBar();
					sendVideoEndStatus(2);
				}
			}
			// Runs after every dismissal, whether or not the end status was reported.
			Advertisement.setActiveProvider(4);
		}

		@Override
		public void onRewardedCompleted(String provider) {
			super.onRewardedCompleted(provider);
		}

		@Override
		public void onRewardedPlayError(String provider, String errorMessage) {
			super.onRewardedPlayError(provider, errorMessage);
			boolean proceed = onVideoEndCheck();
			if (proceed) {
				sendVideoEndStatus(3);
				String errorText;
				if (errorMessage == null) {
					errorText = getRealString(R.string.ui_unexpected_error);
				} else {
					errorText = errorMessage;
				}
				// The error text is followed by a newline and the positive follow-up message,
				// shown as a positive toast.
				errorText += StringUtil.NEW_LINE
						+ getRealString(R.string.video_ad_error_positive);
				IOToast.makePositiveText(PelriRelV6App.getInstance(),
						errorText, 3500).show();
			}
		}

		/**
		 * Test-and-set: returns true only for the first end event since the flag was cleared;
		 * synchronized so two callbacks cannot both read false.
		 */
		private synchronized boolean onVideoEndCheck() {
			boolean result = !videoEndStatusSent;
			videoEndStatusSent = true;
			return result;
		}

		/**
		 * End statuses are 1 for completed, 2 for closed early and 3 for play error; only 1 and 3
		 * also pass this view to the controller.
		 */
		private void sendVideoEndStatus(int videoEndStatus) {
			if (videoEndStatus == 1
					|| videoEndStatus == 3) {
				controller.sendFyberStats(
						4,
						videoEndStatus, PelriRelV6App.getInstance(),
						FyberView.this);
			} else {
				controller.sendFyberStats(
						4,
						videoEndStatus, PelriRelV6App.getInstance());
			}
		}
	}

}
