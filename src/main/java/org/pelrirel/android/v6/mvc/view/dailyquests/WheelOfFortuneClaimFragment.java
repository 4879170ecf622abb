/*
 * Shows the prize a wheel spin won and lets the player claim it, respin, or watch a rewarded video
 * ad to multiply it. onCreateView reads every value from the fragment arguments, fills the views
 * and fades the amount and content in. The ad button fills a progress bar, then plays the video.
 * The ad callbacks in MyAdRequestListener record the outcome with the controller and, on success,
 * run a chain of animations that ends by claiming the multiplied reward. The root view's enabled
 * flag blocks input while a request or claim is pending, and the host activity acts on each choice
 * through WheelRewardClaimListener.
 */
package org.pelrirel.android.v6.mvc.view.dailyquests;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.Serializable;
import java.text.NumberFormat;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.base.BaseActivity;
import org.pelrirel.android.v6.ad.AdRequestListener;
import org.pelrirel.android.v6.ad.Advertisement;
import org.pelrirel.android.v6.custom.view.IOToast;
import org.pelrirel.android.v6.custom.view.group.IORelativeLayout;
import org.pelrirel.android.v6.custom.view.wheeloffortune.WheelPrizeMagnifier;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.dailyquests.WheelOfFortuneController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.util.AnimationsUtil;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.StringUtil;
import org.pelrirel.android.v6.util.UIUtils;

public class WheelOfFortuneClaimFragment extends Fragment implements View.OnClickListener, GlobalMapController.OnUpdateReceivedListener {

    /**
     * Both values are milliseconds: the amount and content start to fade in half a second after
     * the first draw and take 300 ms to reach full opacity.
     */
    public static final int CONTENT_ANIM_START_DELAY = 500;
    public static final int CONTENT_ANIM_DURATION = 300;
    private IORelativeLayout viewRoot;
    private View claimContent;
    private TextView claimRewardAmount;
    private TextView rewardDescription;
    private WheelPrizeMagnifier prizeMagnifier;
    /**
     * Base prize from the arguments; the multiplied amount is derived from it and never stored
     * back here.
     */
    private long rewardAmount;
    private WheelOfFortuneController controller;
    private WheelRewardClaimListener listener;
    private Button btnClaim;
    private Button btnRespin;
    private TextView wheelRespinCost;
    /**
     * Read only when a video ad is offered, so it stays 0 otherwise.
     */
    private int adRewardMultiplier;
    private ProgressBar fyberProgress;
    private Button fyberBtn;
    private ImageView fyberIcon;
    private View adViewsContainer;
    /**
     * Chooses whether the ad views are shown; set from the arguments, then replaced by each later
     * video request result.
     */
    private boolean videoAdAvailable;
    private TextView messageTv;
    private View btnContainer;
    private ImageView fyberPlayIv;
    private ImageView videoCheckedIv;
    /**
     * Registered with Advertisement on every resume; its flag is shared with
     * videoLoadAnimationAndRun, which re-arms it.
     */
    private MyAdRequestListener mAdRequestListener = new MyAdRequestListener();


    /**
     * Callbacks into the host activity. The boolean results of the two click methods tell this
     * fragment whether to block further input.
     */
    public interface WheelRewardClaimListener {
        /**
         * isMultiplied is false for the plain claim button and true only at the end of the ad
         * reward animation.
         */
        public boolean onClaimClicked(boolean isMultiplied);

        public boolean onRespinClicked();

        public void showProgressDialog();

        public void hideProgressDialog();

        public void onClaimViewResumed();
    }

    /**
     * Must be set before any click or ad callback, since those call the controller without a null
     * check.
     */
    public void setController(WheelOfFortuneController controller) {
        this.controller = controller;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BaseActivity whose kept object implements WheelRewardClaimListener;
        // otherwise these casts throw ClassCastException on attach.
        listener = (WheelRewardClaimListener) ((BaseActivity) activity).getObjectToKeep();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewRoot = (IORelativeLayout) inflater.inflate(R.layout.view_wheel_of_fortune_claim, container, false);
        // An empty listener makes the root consume taps, so they do not reach views lying under
        // this fragment.
        viewRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Do nothing
            }
        });

        btnClaim = (Button) viewRoot.findViewById(R.id.wheel_button_claim);
        btnClaim.setOnClickListener(this);

        btnRespin = (Button) viewRoot.findViewById(R.id.wheel_button_respin);
        btnRespin.setOnClickListener(this);

        claimContent = viewRoot.findViewById(R.id.wheel_claim_content);
        claimRewardAmount = (TextView) viewRoot.findViewById(R.id.wheel_claim_amount);
        rewardDescription = (TextView) viewRoot.findViewById(R.id.wheel_claim_reward_description);
        prizeMagnifier = (WheelPrizeMagnifier) viewRoot.findViewById(R.id.wheel_of_fortune_magnifier);
        wheelRespinCost = (TextView) viewRoot.findViewById(R.id.tv_wheel_respin_cost);

        // getArguments() must not be null here; the bitmap, respin flag and cost, amount and
        // description all come from it.
        Bundle args = getArguments();
        Bitmap wheelBitmap = args.getParcelable("WHEEL_BITMAP");
        boolean canRespin = args.getBoolean("CAN_RESPIN");
        int respinCost = args.getInt("REPSIN_COST");
        rewardAmount = args.getLong("REWARD_AMOUNT");
        String rewardDescriptionText = args.getString("arg_reward_description");

        String amountText = NumberUtils.formatResource(rewardAmount);
        claimRewardAmount.setText(amountText);
        rewardDescription.setText(rewardDescriptionText);
        wheelRespinCost.setText(String.valueOf(respinCost));
        btnRespin.setEnabled(canRespin);

        prizeMagnifier.setWheelBitmap(wheelBitmap);

        // Runs once, on the first pre-draw of the magnifier. Returning true lets that frame draw,
        // and each view is made visible when its fade starts.
        UIUtils.addOneTimeOnPreDrawListener(prizeMagnifier, new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                claimRewardAmount.animate().setStartDelay(CONTENT_ANIM_START_DELAY)
                        .setDuration(CONTENT_ANIM_DURATION)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                                claimRewardAmount.setVisibility(View.VISIBLE);
                            }
                        })
                        .alpha(1);
                claimContent.animate().setStartDelay(CONTENT_ANIM_START_DELAY)
                        .setDuration(CONTENT_ANIM_DURATION)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                                claimContent.setVisibility(View.VISIBLE);
                            }
                        })
                        .alpha(1);
                return true;
            }
        });

        videoAdAvailable = args.getBoolean("arg_ad_video_intent", false);

        //Fyber
        messageTv = (TextView) viewRoot.findViewById(R.id.wheel_claim_message);
        btnContainer = viewRoot.findViewById(R.id.wheel_claim_btn_container);
        adViewsContainer = viewRoot.findViewById(R.id.wheel_claim_fyber_container);
        fyberIcon = (ImageView) viewRoot.findViewById(R.id.wheel_of_fortune_fyber_icon);
        fyberBtn = (Button) viewRoot.findViewById(R.id.wheel_of_fortune_btn_fyber);
        fyberPlayIv = (ImageView) viewRoot.findViewById(R.id.wheel_claim_fyber_iv_play);
        videoCheckedIv = (ImageView) viewRoot.findViewById(R.id.wheel_of_fortune_iv_ad_checked);

        // The icon wobble is started after layout, when the icon has its size. Only in this branch
        // are the progress bar, the button listener and the multiplier set up.
        if (videoAdAvailable) {
            UIUtils.addOneTimeOnGlobalLayoutListener(fyberIcon,
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            AnimationsUtil.wobbleAnimation(fyberIcon, true, 1.15f, 3000).start();
                        }
                    });
            fyberProgress = (ProgressBar) viewRoot.findViewById(R.id.wheel_claim_fyber_progress_fill);
            fyberProgress.setMax(1000);
            fyberBtn.setOnClickListener(this);
            adRewardMultiplier = args.getInt("arg_ad_video_multiplier");
            fyberBtn.setText(getString(R.string.claim_multiplier, adRewardMultiplier));
        }
        // Hides or shows the ad container to match the initial flag before the view is returned.
        refreshAdViews();
        viewRoot.setEnabled(true);
        return viewRoot;
    }

    @Override
    public void onClick(View v) {
        // True means the root is disabled after the click, so repeated taps are ignored until a
        // later call, such as onVideoRequestResult, enables it again.
        boolean blockScreen;
        switch (v.getId()) {
            case R.id.wheel_of_fortune_btn_fyber:
                blockScreen = true;
                // Stat calls use 1 as the first argument on a video request, 2 on this click, 3 on
                // the request result and 4 at the video end.
                controller.sendFyberStats(2, 1, PelriRelV6App.getInstance(), 1);
                videoLoadAnimationAndRun();
                break;
            case R.id.wheel_button_claim:
                blockScreen = listener.onClaimClicked(false);
                break;
            case R.id.wheel_button_respin:
                blockScreen = listener.onRespinClicked();
                break;
            default:
                blockScreen = false;
                break;
        }
        viewRoot.setEnabled(!blockScreen);
    }

    private void videoLoadAnimationAndRun() {
        // The bar fills from 0 to the maximum of 1000 set in onCreateView over
        // Advertisement.bufferTimeMillis(), speeding up towards the end. The video is shown only
        // when the fill ends.
        ObjectAnimator animation = ObjectAnimator.ofInt(fyberProgress, "progress", 0, 1000);
        animation.setDuration(Advertisement.bufferTimeMillis());
        animation.setInterpolator(new AccelerateInterpolator());
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Advertisement.showRewarded(getActivity());
                //Reset the check if the completed callback has been called or not
                mAdRequestListener.videoEndStatusProcessed = false;
            }
        });
        animation.start();
    }

    /**
     * Blocks input and shows the host's progress dialog; both stay until one of the three
     * request-result callbacks reaches onVideoRequestResult.
     */
    private void requestNewVideo() {
        viewRoot.setEnabled(false);
        listener.showProgressDialog();
        controller.sendFyberStats(1, 1, PelriRelV6App.getInstance(), 1);
        Advertisement.requestRewarded(getActivity(), null);
    }

    /**
     * callStatus is 1 when a video is available, 2 when none is, and 3 on a request error, as
     * passed by MyAdRequestListener.
     */
    private void onVideoRequestResult(boolean videoAdAvailable, int callStatus) {
        controller.sendFyberStats(3, callStatus, PelriRelV6App.getInstance(), 1);
        this.videoAdAvailable = videoAdAvailable;
        refreshAdViews();
        listener.hideProgressDialog();
        viewRoot.setEnabled(true);
    }

    /**
     * Resetting progress to 0 empties the bar that an earlier play left full.
     */
    private void refreshAdViews() {
        if (videoAdAvailable) {
            adViewsContainer.setVisibility(View.VISIBLE);
            fyberProgress.setProgress(0);
        } else {
            adViewsContainer.setVisibility(View.GONE);
        }
    }

    private void animateNewRewardAndClaim() {
        // For example, a reward of 250 with a multiplier of 3 gives 750. The text counts from 250
        // up to 750, formatted like other resource amounts.
        long newAmount = rewardAmount * adRewardMultiplier;
        NumberFormat formatter = NumberUtils.getFormatterForResource();
        AnimationsUtil.animateTextNumberChange(claimRewardAmount, rewardAmount, newAmount,
                AnimationsUtil.DURATION_MEDIUM, 500, new AccelerateInterpolator(),
                formatter, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Each step starts only when the one before ends: the play icon shrinks to
                        // nothing, the check icon grows from zero with an overshoot, then the
                        // claim follows 400 ms later.
                        fyberPlayIv.animate().scaleX(0).scaleY(0).setDuration(AnimationsUtil.DURATION_SHORT)
                                .setInterpolator(new AnticipateInterpolator())
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        videoCheckedIv.setScaleX(0);
                                        videoCheckedIv.setScaleY(0);
                                        videoCheckedIv.setVisibility(View.VISIBLE);
                                        videoCheckedIv.animate().scaleX(1).scaleY(1)
                                                .setInterpolator(new OvershootInterpolator())
                                                .setDuration(AnimationsUtil.DURATION_SHORT)
                                                .setListener(new AnimatorListenerAdapter() {
                                                    @Override
                                                    public void onAnimationEnd(Animator animation) {
                                                        super.onAnimationEnd(animation);
                                                        // A no-argument Handler posts to the looper of the
                                                        // current thread; animator end callbacks run on the
                                                        // UI thread, so the claim runs there too.
                                                        new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                listener.onClaimClicked(true);
                                                            }
                                                        }, 400);
                                                    }
                                                });
                                    }
                                });
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume so ad callbacks reach this instance and not an earlier one.
        Advertisement.setListener(mAdRequestListener);
        listener.onClaimViewResumed();
    }

    /**
     * The update and param are ignored. Any update received starts a new video request.
     */
    @Override
    public <E extends Serializable, C extends IOController> void updateReceived(Object update,
            Bundle param) {
        requestNewVideo();
    }

    /**
     * Turns ad SDK callbacks into stat reports, UI changes and the reward claim.
     */
    private class MyAdRequestListener extends AdRequestListener.AbstractAdRequestListener {
        /**
         * Starts true, so end callbacks are ignored until a playback start or the progress
         * animation re-arms it. It is volatile because callbacks may arrive on other threads.
         */
        private volatile boolean videoEndStatusProcessed = true;

        @Override
        public void onRewardedAvailable() {
            super.onRewardedAvailable();
            // Each request outcome passes a fixed call status: 1 available, 2 not available, 3
            // error.
            onVideoRequestResult(true, 1);
        }

        @Override
        public void onRewardedNotAvailable() {
            super.onRewardedNotAvailable();
            onVideoRequestResult(false, 2);
        }

        @Override
        public void onRewardedRequestError(String errorMessage) {
            super.onRewardedRequestError(errorMessage);
            onVideoRequestResult(false, 3);
        }

        @Override
        public void onRewardedStarted(String providerName) {
            super.onRewardedStarted(providerName);
            videoEndStatusProcessed = false;
        }

        @Override
        public void onRewardedCompleted(String providerName) {
            super.onRewardedCompleted(providerName);
        }

        @Override
        public void onRewardedDismissed(String providerName) {
            super.onRewardedDismissed(providerName);
            // isVideoCompleted() chooses between full reward (end status 1) and an abort (end
            // status 2), which shows a neutral toast for 2000 ms and leaves the reward unchanged.
            boolean proceed = onVideoEndCheck();
            if (proceed) {
                if (isVideoCompleted()) {
                    claimAdReward(1);
                } else {
                    sendVideoEndStatus(2);
                    IOToast.makeNeutralText(
                            PelriRelV6App.getInstance(),
                            R.string.ads_video_aborted,
                            2000).show();
                }
            }
        }

        @Override
        public void onRewardedPlayError(String providerName, String error) {
            super.onRewardedPlayError(providerName, error);
            boolean proceed = onVideoEndCheck();
            if (proceed) {
                // A play error still grants the multiplied reward, with end status 3. A null error
                // is replaced by the generic text, then the positive line is appended after a
                // newline for a 3500 ms toast.
                claimAdReward(3);
                if (error == null) {
                    error = getResources().getString(
                            R.string.ui_unexpected_error);
                }
                error = error + StringUtil.NEW_LINE
                        + getResources().getString(R.string.video_ad_error_positive);
                IOToast.makePositiveText(PelriRelV6App.getInstance(),
                        error, 3500).show();
            }
        }

        /**
         * Disables the ad button and hides the claim and respin buttons and the respin cost, so
         * the multiplied reward can only be claimed by the animation chain.
         */
        private void claimAdReward(int videoEndStatus) {
            sendVideoEndStatus(videoEndStatus);
            fyberBtn.setEnabled(false);
            messageTv.setText(getString(R.string.claim_multiplier_success_msg, adRewardMultiplier));
            btnContainer.setVisibility(View.GONE);
            wheelRespinCost.setVisibility(View.GONE);
            animateNewRewardAndClaim();
        }

        private void sendVideoEndStatus(int videoEndStatus) {
            // An aborted video passes this fragment along so a new video gets requested
            if (videoEndStatus == 2) {
                controller.sendFyberStats(4, videoEndStatus,
                        PelriRelV6App.getInstance(),
                        1, WheelOfFortuneClaimFragment.this);
            } else {
                controller.sendFyberStats(4, videoEndStatus,
                        PelriRelV6App.getInstance(),
                        1);
            }
        }

        /**
         * Test-and-set under the lock: only the first caller after re-arming gets true, so a
         * dismiss and a play error for the same video cannot both claim or report.
         */
        private synchronized boolean onVideoEndCheck() {
            boolean proceed = !videoEndStatusProcessed;
            videoEndStatusProcessed = true;
            return proceed;
        }
    }
}
