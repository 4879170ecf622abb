/*
 * Adds a helper for subclasses that lock bottom-bar menu items, built on the base class's
 * grayscale, label and padlock helpers.
 */
package org.pelrirel.android.v6.features.locks;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.util.LevelsReward;

public abstract class MapFeatureLockManager extends AbstractFeatureLockManager {

	/**
	 * When locked, taps on the padlock or the image open the lock dialog. When unlocked, the image
	 * gets the normal listener back, and the padlock, hidden with GONE, receives no taps. lock
	 * must be non-null whenever locked is true.
	 */
	protected void updateMapMenuItem(View view, boolean locked, LevelsReward feature,
			GlobalData.LockedFeatureInfo lock, FragmentManager fragmentManager,
			View.OnClickListener defaultOnClickListener) {
		ImageView imageView = (ImageView) view.findViewById(R.id.bottom_bar_menu_item_image);
		updateImageIcon(imageView, locked);

		TextView textView = (TextView) view.findViewById(R.id.bottom_bar_menu_item_text);
		updateTextLabel(textView, locked);

		View padlock = view.findViewById(R.id.padlock_circle);
		updatePadlock(padlock, locked);


		if (locked) {
			setOnLockedClickListener(feature, lock,
					fragmentManager, padlock, imageView);
		} else {
			imageView.setOnClickListener(defaultOnClickListener);
		}
	}

}
