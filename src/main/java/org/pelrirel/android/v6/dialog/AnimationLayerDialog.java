/*
 * Base dialog fragment for animation overlays whose window neither takes focus nor receives
 * touches, so input keeps reaching the activity underneath. When VersionUtil.hasKitKat() holds,
 * the dialog copies the activity's system UI visibility each time it is shown. Subclasses supply
 * the content; the listener interfaces declared here carry animation callbacks.
 */
package org.pelrirel.android.v6.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.view.Window;
import android.view.WindowManager;

import org.pelrirel.android.v6.util.VersionUtil;

public abstract class AnimationLayerDialog extends DialogFragment {

	/**
	 * Callbacks for an animation starting and for each time it loops.
	 */
	public static interface OnAnimationListener {
		void onAnimationStarted();

		void onAnimationLooped();
	}

	public static interface OnAnimationEndListener {
		void onAnimationEnd();
	}

	@Override
	public void setupDialog(Dialog dialog, int style) {
		super.setupDialog(dialog, style);
		final Window window = dialog.getWindow();
		// the dialog takes neither focus nor touches
		window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		// copy the activity's system UI visibility onto the dialog once shown
		if (VersionUtil.hasKitKat()) {
			dialog.setOnShowListener(new Dialog.OnShowListener() {
				@Override
				public void onShow(DialogInterface d) {
					Window w = dialog.getWindow();
					// getActivity() is null once the fragment is detached; the flags are read at
					// show time, so later changes in the activity are not mirrored.
					if (w != null && getActivity() != null) {
						w.getDecorView().setSystemUiVisibility(
								getActivity().getWindow().getDecorView()
										.getSystemUiVisibility());
					}
				}
			});
		}
	}
}
