/*
 * Tutorial dialog with a title, scrollable content, and positive and negative buttons. getInstance
 * puts the title in the arguments, sets the frameless style and keeps the three callbacks in
 * fields. inflateDialogView wires each button to play the button sound, call its callback and then
 * dismiss. On dismissal the base class notifies its tutorial listener first, and then the optional
 * dismiss listener runs.
 */
package org.pelrirel.android.v6.dialog.tutorial;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;

public class TutorialBeginnerProtectionDialog extends BaseTutorialDialog {

	/**
	 * Uses the same key string as the base class's ARG_TITLE, which this constant hides.
	 */
	public static final String ARG_TITLE = "arg_title";

	public static final TutorialBeginnerProtectionDialog getInstance(
			String title, View.OnClickListener onPositiveClickListener,
			View.OnClickListener onNegativeClickListener,
			DialogInterface.OnDismissListener onDismissListener) {
		TutorialBeginnerProtectionDialog instance = new TutorialBeginnerProtectionDialog();
		Bundle args = new Bundle();
		args.putString(ARG_TITLE, title);
		instance.setArguments(args);
		instance.setStyle(DialogFragment.STYLE_NO_FRAME,
				R.style.TutorialDialog);
		instance.onPositiveClickListener = onPositiveClickListener;
		instance.onNegativeClickListener = onNegativeClickListener;
		instance.onDismissListener = onDismissListener;
		return instance;
	}

	@Override
	protected TouchInterceptingRelativeLayout inflateDialogView(
			LayoutInflater inflater) {
		TouchInterceptingRelativeLayout view = (TouchInterceptingRelativeLayout) inflater
				.inflate(R.layout.dialog_tutorial_beginner_protection, null);
		Bundle args = getArguments();
		TextView titleTextView = (TextView) view
				.findViewById(R.id.dialog_tutorial_beginner_protection_title);
		String title = args.getString(ARG_TITLE);
		titleTextView.setText(title);

		Button positiveButton = (Button) view
				.findViewById(R.id.dialog_tutorial_beginner_protection_positive_button);
		positiveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playButtonSound();
				// The callback runs before dismiss, so the dialog is still showing when it is
				// called.
				firePositiveClick(v);
				dismiss();
			}
		});
		
		CustomScrollView contentView = (CustomScrollView) view
				.findViewById(R.id.dialog_tutorial_step_content);
		contentView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
		// Registers the content for the base class's auto-scroll; its view id differs from the one
		// used by the step layouts.
		setScrollableContent(contentView);

		Button negativeButton = (Button) view
				.findViewById(R.id.dialog_tutorial_beginner_protection_negative_button);
		negativeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playButtonSound();
				fireNegativeClick(v);
				dismiss();
			}
		});
		return view;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// super runs first, so the base TutorialDialogListener is told before onDismissListener.
		super.onDismiss(dialog);
		fireOnDismissListener(dialog);
	}

	/**
	 * Each of these may be null, and the fire methods below skip any listener that is null.
	 */
	private View.OnClickListener onPositiveClickListener, onNegativeClickListener;
	private DialogInterface.OnDismissListener onDismissListener;

	private void fireNegativeClick(View v) {
		if (onNegativeClickListener != null) {
			onNegativeClickListener.onClick(v);
		}
	}

	private void firePositiveClick(View v) {
		if (onPositiveClickListener != null) {
			onPositiveClickListener.onClick(v);
		}
	}

	private void fireOnDismissListener(DialogInterface dialog) {
		if (onDismissListener != null) {
			onDismissListener.onDismiss(dialog);
		}
	}
}
