/*
 * Shared base for screens that gray out and padlock features until they are unlocked. update
 * builds the subclass's feature list on first use. For each feature it looks up the lock entry by
 * feature number and passes it to updateFeature, with locked true exactly when an entry exists.
 * Subclasses use the protected helpers to toggle grayscale, disabled text and padlock visibility,
 * and to attach a click listener that shows a throttled explanation dialog.
 */
package org.pelrirel.android.v6.features.locks;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.util.IconUtils;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LevelsReward;

public abstract class AbstractFeatureLockManager implements FeatureLockManager {

	/**
	 * Uptime in ms of the last dialog shown; every listener this manager installs shares it, so
	 * the throttle spans all locked views.
	 */
	private long lastShowed;
	protected LevelsReward[] features;

	/**
	 * A null map treats every feature as unlocked. The feature array is created only on the first
	 * call, and later calls reuse it.
	 */
	@Override
	public void update(Map<String, GlobalData.LockedFeatureInfo> lockedFeatures) {
		if (features == null) {
			features = createFeatures();
		}

		for (LevelsReward feature : features) {
			String featureNumber = LevelsReward.getFeatureNumber(feature);
			GlobalData.LockedFeatureInfo info = lockedFeatures == null ? null :
				lockedFeatures.get(featureNumber);
			updateFeature(feature, info, info != null);
		}
	}

	protected abstract void updateFeature(LevelsReward feature, GlobalData.LockedFeatureInfo lock, boolean locked);

	protected abstract LevelsReward[] createFeatures();

	protected View findPadlock(View container) {
		return container.findViewById(R.id.padlock_circle);
	}

	protected void updateImageIcon(ImageView imageView, boolean locked) {
		if (imageView != null) {
			Drawable icon = imageView.getDrawable();
			updateDrawableGrayscale(icon, locked);
		}
	}

	protected void updateImageIcon(ImageButton imageButton, boolean locked) {
		if (imageButton != null) {
			Drawable icon = imageButton.getDrawable();
			updateDrawableGrayscale(icon, locked);
		}
	}

	/**
	 * Disabling the view and graying its background together mark the label as locked; the
	 * unlocked call undoes both.
	 */
	protected void updateTextLabel(TextView textView, boolean locked) {
		if (textView != null) {
			textView.setEnabled(!locked);
			Drawable background = textView.getBackground();
			updateDrawableGrayscale(background, locked);
		}
	}

	/**
	 * A null drawable is skipped, so views without an image or background are left alone.
	 */
	protected void updateDrawableGrayscale(Drawable drawable, boolean locked) {
		if (drawable != null) {
			if (locked) {
				ImageUtil.convertToGrayscale(drawable);
			} else {
				ImageUtil.clearGrayscale(drawable);
			}
		}
	}

	protected void updatePadlock(View padlock, boolean locked) {
		if (locked) {
			padlock.setVisibility(View.VISIBLE);
		} else {
			padlock.setVisibility(View.GONE);
		}
	}

	/**
	 * Does nothing without a FragmentManager. info must be non-null, which holds when the method
	 * is called only for locked features, since update marks a feature locked only when its entry
	 * exists. One dialog is built up front with the title, description and reward image captured,
	 * and the same instance is shown on every click.
	 */
	protected void setOnLockedClickListener(LevelsReward feature, final GlobalData.LockedFeatureInfo info, final FragmentManager fm,
								   View... views) {

		if (fm != null) {
			Bundle bundle = new Bundle();
			bundle.putInt("layout_r_id", R.layout.dialog_feature_lock);
			final String heading = info.getTitle();
			final String description = info.getDescription();
			final int image = IconUtils.getLevelRewardImage(feature);
			final DialogFragment dialog = DialogFactory.createBaseDialog(DialogScreen.DialogType.FEATURE_LOCK, bundle,
					new BaseDialog.ExtendedDialogListener() {

						@Override
						public void onViewCreated(BaseDialog dialog, View dialogView) {
							ImageView imageView = (ImageView) dialogView.findViewById(R.id.dialog_feature_lock_iv);
							imageView.setImageResource(image);


							TextView headingTv = (TextView) dialogView.findViewById(R.id.dialog_feature_lock_tv_heading);
							headingTv.setText(heading);

							TextView descriptionTv = (TextView) dialogView.findViewById(R.id.dialog_feature_lock_tv_description);
							descriptionTv.setText(description);


						}

						@Override
						public void onClick(BaseDialog dialog, Bundle arguments, int idClicked) {
							//NOOP;
						}
					});

			final View.OnClickListener listener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Ignores clicks within 500 ms of the last shown dialog: a click at 10,000 ms
					// shows it, one at 10,300 ms is ignored, and one at 10,600 ms shows it again.
					if (SystemClock.elapsedRealtime() - lastShowed > 500L) {
						lastShowed = SystemClock.elapsedRealtime();
						dialog.show(fm, "tag_lock");
					}
				}
			};

			// Null views are skipped, so callers can pass view lookups that found nothing.
			for (View view : views) {
				if (view != null) {
					view.setOnClickListener(listener);
				}
			}
		}
	}

}
