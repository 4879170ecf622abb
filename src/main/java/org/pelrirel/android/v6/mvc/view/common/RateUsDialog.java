/*
 * Asks the player for a 1–5 star rating. getInstance builds the dialog through DialogFactory,
 * registers the dialog as its own click listener and stores arguments from getParams. initView
 * adds a star bar and keeps the rate button disabled until onRatingChanged sees a non-zero rating.
 * For returning raters (isNewRater false), it shows a resource reward and animates a chest on a
 * repeating Handler timer that onDestroyView stops. On rate, onClick logs the rating through the
 * controller, opens the store only for a full-star rating from a returning rater, dismisses, and
 * notifies OnAppRatingCompletedListener.
 */
package org.pelrirel.android.v6.mvc.view.common;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.RTLRatingBar;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.EntityDialog;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.common.RateUsDialogController;
import org.pelrirel.android.v6.mvc.entity.common.SimpleResourcesEntity;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.UIUtils;

public class RateUsDialog extends EntityDialog<SimpleResourcesEntity, RateUsDialogController> implements BaseDialog.ExtendedDialogListener, RatingBar.OnRatingBarChangeListener {
	public static final String TAG = "dialog_rate_us";
	/**
	 * Timing constants are in milliseconds; the other values are scale factors and rotation
	 * degrees.
	 */
	public static final int CHEST_ANIMATION_INITIAL_DELAY = 2500;
	public static final int CHEST_ANIMATION_DURATION_BETWEEN = 5000;
	public static final int SCALE_UP_DURATION = 400;
	public static final int SINGLE_WOBBLE_DURATION = 90;
	public static final int WOBBLE_REPEAT_COUNT = 9;
	public static final int SCALE_DOWN_DURATION = 300;
	public static final float SCALE_UP_VALUE = 1.15f;
	public static final float WOBBLE_VALUE_START = 6f;
	public static final float WOBBLE_VALUE_END = -6f;

	private OnAppRatingCompletedListener onRatingCompletedListener;
	/**
	 * Bound to the main looper, so the animation task always runs on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	private RatingBar ratingBar;
	private Button buttonRate;
	private ImageView ivChest;
	private FrameLayout raterHolder;
	private boolean isNewRater;
	private AnimatorSet chestAnimation = new AnimatorSet();

	public static RateUsDialog getInstance(SimpleResourcesEntity model, boolean isNewRater) {
		RateUsDialog dialog = DialogFactory.createEntityDialog(RateUsDialog.class, model,
				ControllerFactory.getDialogController(RateUsDialog.class), null, null);
		dialog.setListener(dialog);
		// setNewRater must run before getParams below, because getParams reads isNewRater to
		// decide whether a close button is added.
		dialog.setNewRater(isNewRater);
		dialog.setCancelable(true);
		dialog.setArguments(dialog.getParams());
		return dialog;
	}

	public void setOnRatingCompletedListener(OnAppRatingCompletedListener onRatingCompletedListener) {
		this.onRatingCompletedListener = onRatingCompletedListener;
	}

	public void setNewRater(boolean isNewRater) {
		this.isNewRater = isNewRater;
	}

	@Override
	public void onClick(BaseDialog dialog, Bundle arguments, int buttonId) {
		switch (buttonId) {
		case BUTTON_POSITIVE: {
			float rating = ratingBar.getRating();
			// A zero rating leaves the dialog open and does nothing; the rate button is also
			// disabled in that state.
			if (rating > 0) {
				Context context = dialog.getActivity();
				// Falls back to the application context when the dialog is no longer attached to
				// an activity.
				if (context == null) {
					context = PelriRelV6App.getInstance();
				}
                controller.logRatedEvent(rating);
                // With 5 stars, only a rating of 5.0 from a returning rater opens the store. A
                // rating of 4 logs the event and closes without forwarding.
                if (rating == ratingBar.getNumStars() && !isNewRater) {
					controller.forwardToStore(context);
				}
				dialog.dismiss();
				if (onRatingCompletedListener != null) {
					// The second argument is !isNewRater regardless of the rating. A returning
					// rater giving 3 stars reports (3, true) although forwardToStore was not
					// called.
					onRatingCompletedListener.onRatingCompleted((int) Math.ceil(rating), !isNewRater);
				}
			}
			break;
		}
		case BUTTON_NEGATIVE:
			dialog.dismiss();
			break;
		}
	}

	@Override
	public Bundle getInitParams() {
		return null;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The hosting activity must implement IOControllerCallback, or this cast throws
		// ClassCastException.
		controller.setCallback((IOController.IOControllerCallback) activity);
	}

	@Override
	public void onDestroyView() {
		// Both calls are needed: otherwise startAnimationTask keeps reposting itself and animating
		// the chest after the view is gone.
		handler.removeCallbacks(startAnimationTask);
		chestAnimation.cancel();
		super.onDestroyView();
	}

	@Override
	protected void initView(View v) {
		super.initView(v);
		TextView dialogTitle = (TextView) v.findViewById(R.id.dialog_message);
		dialogTitle.setGravity(Gravity.CENTER);
		buttonRate = (Button) v.findViewById(BUTTON_POSITIVE);
		// Stays disabled until onRatingChanged reports a rating above 0.
		buttonRate.setEnabled(false);
		raterHolder = (FrameLayout) v.findViewById(R.id.rate_us_bar_holder);
		ContextThemeWrapper contextThemeWrapper;
		// The rating bar style depends on isNewRater, so setNewRater must be called before the
		// view is built.
		if (isNewRater) {
			contextThemeWrapper = new ContextThemeWrapper(getActivity(),
					R.style.ImperialRatingBarTick);
		} else {
			contextThemeWrapper = new ContextThemeWrapper(getActivity(),
					R.style.ImperialRatingBar);
		}
		if (CustomLocaleUtil.isRTL()) {
			ratingBar = new RTLRatingBar(contextThemeWrapper, null, 0);
		} else {
			ratingBar = new RatingBar(contextThemeWrapper, null, 0);
		}
		ratingBar.setOnRatingBarChangeListener(this);
		int numberOfStars = 5;
		ratingBar.setNumStars(numberOfStars);
		// A step of 1 allows only whole-star ratings, so the ceil in onClick leaves the value
		// unchanged.
		ratingBar.setStepSize(1f);
		raterHolder.addView(ratingBar);

        ivChest = (ImageView) v.findViewById(R.id.rate_us_chest);
        if (isNewRater) {
        	ivChest.setVisibility(View.GONE);
            v.findViewById(R.id.rate_us_resources).setVisibility(View.GONE);
        }

        // Resource amounts are filled only for returning raters; for new raters this section is
        // hidden above.
        if (model != null && !isNewRater) {
			TextView tvGold =  (TextView) v.findViewById(R.id.textGold);
			UIUtils.setFormattedValue(model.getGold(), tvGold);
			TextView tvIron =  (TextView) v.findViewById(R.id.textIron);
			UIUtils.setFormattedValue(model.getIron(), tvIron);
			TextView tvStone =  (TextView) v.findViewById(R.id.textStone);
			UIUtils.setFormattedValue(model.getStone(), tvStone);
			TextView tvWood =  (TextView) v.findViewById(R.id.textWood);
			UIUtils.setFormattedValue(model.getWood(), tvWood);
		}
	}

	@Override
	public void onViewCreated(BaseDialog dialog, View view) {
		// New raters have the chest hidden, so no animation is built or scheduled.
		if (isNewRater) {
			return;
		}
		AnimatorSet scaleUp = new AnimatorSet();
		ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(ivChest, "scaleX", 1f, SCALE_UP_VALUE);
		scaleUpX.setDuration(SCALE_UP_DURATION);
		ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(ivChest, "scaleY", 1f, SCALE_UP_VALUE);
		scaleUpY.setDuration(SCALE_UP_DURATION);
		scaleUp.playTogether(scaleUpX, scaleUpY);

		AnimatorSet wobbleFull = new AnimatorSet();
		ObjectAnimator wobbleStart = ObjectAnimator.ofFloat(ivChest, "rotation", 0f, WOBBLE_VALUE_START);
		// Integer division gives 45 ms for each half-swing, both into and out of the wobble.
		wobbleStart.setDuration(SINGLE_WOBBLE_DURATION / 2);
		ObjectAnimator wobbleEnd = ObjectAnimator.ofFloat(ivChest, "rotation", WOBBLE_VALUE_END, 0f);
		wobbleEnd.setDuration(SINGLE_WOBBLE_DURATION / 2);
		ObjectAnimator wobble = ObjectAnimator.ofFloat(ivChest, "rotation", WOBBLE_VALUE_START, WOBBLE_VALUE_END);
		wobble.setDuration(SINGLE_WOBBLE_DURATION);
		// With 9 repeats in REVERSE mode, the swing runs 10 times of 90 ms, 900 ms total. The
		// whole sequence is 400 + 45 + 900 + 45 + 300 = 1690 ms.
		wobble.setRepeatCount(WOBBLE_REPEAT_COUNT);
		wobble.setRepeatMode(ValueAnimator.REVERSE);
		wobble.setInterpolator(new LinearInterpolator());
		wobbleFull.playSequentially(wobbleStart, wobble, wobbleEnd);


		AnimatorSet scaleDown = new AnimatorSet();
		ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(ivChest, "scaleX", SCALE_UP_VALUE, 1f);
		scaleDownX.setDuration(SCALE_DOWN_DURATION);
		ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(ivChest, "scaleY", SCALE_UP_VALUE, 1f);
		scaleDownY.setDuration(SCALE_DOWN_DURATION);
		scaleDown.playTogether(scaleDownX, scaleDownY);
		chestAnimation.playSequentially(scaleUp, wobbleFull, scaleDown);
		// The first run starts 2500 ms after the view is created.
		handler.postDelayed(startAnimationTask, CHEST_ANIMATION_INITIAL_DELAY);
	}

	private Runnable startAnimationTask = new Runnable() {

		@Override
		public void run() {
			chestAnimation.start();
			// Reposts on each start, so runs begin every 5000 ms, leaving about 3310 ms idle after
			// each 1690 ms sequence.
			handler.postDelayed(startAnimationTask, CHEST_ANIMATION_DURATION_BETWEEN);
		}
	};

	/**
	 * Builds the argument bundle that getInstance stores with setArguments. It always adds a
	 * title, the layout and a positive button. The close button is added only when isNewRater is
	 * false at call time.
	 */
	public Bundle getParams() {
		Bundle bundle = new Bundle();
		bundle.putInt("title_txt_id", R.string.dialog_rate_us_title);
		bundle.putInt("layout_r_id", R.layout.dialog_rate_us);
		bundle.putBoolean("dont_dismiss_onpause", true);
		bundle.putInt("positive_bnt_txt_id",
				R.string.dialog_rate_us_btn_positive);
		bundle.putBoolean("positive_bnt", true);
		if (!isNewRater) {
			bundle.putInt("negative_btn_txt_id", R.string.ui_close);
			bundle.putBoolean("negative_bnt", true);
		}
		return bundle;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		// Fires for both user and programmatic changes, since fromUser is not checked.
		buttonRate.setEnabled(rating > 0);
	}

	public interface OnAppRatingCompletedListener {
		void onRatingCompleted(int rating, boolean forwardToGooglePlay);
	}
}
