/*
 * Shows a promotion bonus dialog with an image, a message and a countdown, and closes it when the
 * countdown ends. createDialogArgs packs the title, layout, optional buy button and promotion
 * fields into one arguments Bundle. onCreateView lets BaseDialog build the view and then fills the
 * image, text and timer from that same Bundle.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.timer.BroadcastTimer;

public class PromotionBonusDialog extends BaseDialog implements
		BroadcastTimer.OnBroadcastSubscriberFinished {

	public static final String PROMOTION_BONUS_MESSAGE = "promotion_bonus_dialog";
	public static final String PROMOTION_BONUS_IMAGE_URL = "promotion_bonus_image_url";
	public static final String PROMOTION_BONUS_TIME_LEFT = "promotion_bonus_time_left";

	/**
	 * Only when isBuyable is true does the bundle ask for a positive button labelled buy. timeLeft
	 * is in seconds and is turned into milliseconds when the timer starts.
	 */
	static Bundle createDialogArgs(String title, String message,
			String imageUrl, int timeLeft, FragmentActivity actvt,
			boolean isBuyable) {
		Bundle args = new Bundle();
		if (isBuyable) {
			args.putInt("positive_bnt_txt_id", R.string.buy);
			args.putBoolean("positive_bnt", true);
		}
		args.putString("title_txt", title);
		args.putInt("layout_r_id", R.layout.dialog_premium_bonus);
		args.putString(PROMOTION_BONUS_MESSAGE, message);
		args.putString(PROMOTION_BONUS_IMAGE_URL, imageUrl);
		args.putInt(PROMOTION_BONUS_TIME_LEFT, timeLeft);
		return args;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		Bundle args = getArguments();
		// Runs after the base view is built, because each prepare method looks its views up by id
		// in the returned view.
		prepareLayout(view, args);
		return view;
	}

	@Override
	protected void initView(View view) {
		super.initView(view);
	}

	private void prepareLayout(View view, Bundle args) {
		preparePromotionImage(view, args);
		preparePromotionInfo(view, args);
		preparePromotionTimer(view, args);
	}

	protected void preparePromotionTimer(View view, Bundle args) {
		TextView timerTextView = (TextView) view
				.findViewById(R.id.premium_promotion_bonus_remaining_time);
		// A missing time key reads as 0 and gives a zero-length countdown; 120 seconds becomes
		// 120000.
		int milliseconds = args.getInt(PROMOTION_BONUS_TIME_LEFT) * 1000;
		// The dialog is passed as the finish listener, so onTimerFinished dismisses it when the
		// countdown ends.
		BroadcastTimer timer = new BroadcastTimer(this);
		timer.removeSubscriber(0);
		timer.subscribe(new BroadcastTimer.BroadcastTimerSubscriber(milliseconds, 0, timerTextView));
	}

	protected void preparePromotionInfo(View view, Bundle args) {
		TextView promotionInfoTextView = (TextView) view
				.findViewById(R.id.premium_promotion_bonus_text);
		String infoText = args.getString(PROMOTION_BONUS_MESSAGE);
		promotionInfoTextView.setText(infoText);
	}

	protected void preparePromotionImage(View view, Bundle args) {
		URLImageView imageView = ((URLImageView) view
				.findViewById(R.id.premium_promotion_bonus_image));
		String url = args.getString(PROMOTION_BONUS_IMAGE_URL);
		imageView.load(url, getActivity(), true);
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	}

	@Override
	public void onTimerFinished(int subscriberKey) {
		dismiss();
	}
}
