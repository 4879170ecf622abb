/*
 * Shows an animated loading indicator in a dialog fragment. On KitKat and later, onCreateDialog
 * arranges for the dialog window to copy the activity's system UI visibility when it is shown.
 * onCreateView inflates the layout, starts the frame animation and strips the window's title and
 * background. onDestroy stops the animation that onCreateView stored in the anim field.
 */
package org.pelrirel.android.v6.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.VersionUtil;

public class LoadingDialog extends DialogFragment {
	private AnimationDrawable anim;

	@Override
	@NonNull
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Dialog dialog = super.onCreateDialog(savedInstanceState);

		// FLAG_NOT_FOCUSABLE is added before showing and cleared only in onShow, after the
		// activity's decor visibility has been copied onto this window, so the dialog does not
		// take focus until its decor matches the activity's.
		if (VersionUtil.hasKitKat()) {
			dialog.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

			dialog.setOnShowListener(new DialogInterface.OnShowListener() {

				@TargetApi(19)
				@Override
				public void onShow(DialogInterface dialogInterface) {
					Window window = dialog.getWindow();

					// getActivity() is null once the fragment is detached; the copy is then
					// skipped and the window stays not focusable.
					if (window != null && getActivity() != null) {
						window.getDecorView().setSystemUiVisibility(
								getActivity().getWindow().getDecorView().getSystemUiVisibility());
						window.clearFlags(
								WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
					}
				}
			});
		}

		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.dialog_loading, container);

		ImageView loadingView = (ImageView) view.findViewById(R.id.loading_view);
		// The cast requires the loading_view drawable to be an AnimationDrawable; any other
		// drawable throws ClassCastException here.
		anim = (AnimationDrawable) loadingView.getDrawable();

		// Starting is posted to the view's message queue, so it runs after onCreateView returns
		// rather than during view creation.
		loadingView.post(new Runnable() {
			@Override
			public void run() {
				anim.start();
			}
		});

		// requestFeature has to run before the window content is set, which is why it happens
		// during view creation. getDialog() is null when the fragment is not shown as a dialog.
		Dialog dialog = getDialog();
		if (dialog != null) {
			Window window = getDialog().getWindow();
			if (window != null) {
				window.requestFeature(Window.FEATURE_NO_TITLE);
				window.setBackgroundDrawable(new ColorDrawable(
						Color.TRANSPARENT));
			}
		}

		return view;
	}

	@Override
	public void onDestroy() {
		// anim is null if onCreateView never ran. Clearing the callback drops the drawable's
		// reference to the image view.
		if (anim != null) {
			anim.stop();
			anim.setCallback(null);
		}

		super.onDestroy();
	}
}
