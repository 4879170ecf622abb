/*
 * Tutorial balloon dialog that shows one message in the shared step layout, with the base class's
 * auto-scroll. getInstance puts the message into the arguments and sets the style, and the second
 * getInstance also attaches an OK-button listener held only in a field. Pressing OK plays the
 * button sound, dismisses, and then calls that listener if it is set.
 */
package org.pelrirel.android.v6.dialog.tutorial;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;

public class TutorialBalloonDialog extends BaseTutorialDialog {

	private static final String ARG_BALLOON_MSG = "arg_balloon_msg";

	public static TutorialBalloonDialog getInstance(String balloonMessage) {
		TutorialBalloonDialog baloonDialog = new TutorialBalloonDialog();
		Bundle args = new Bundle();
		args.putString(ARG_BALLOON_MSG, balloonMessage);
		baloonDialog.setArguments(args);
		baloonDialog.setStyle(DialogFragment.STYLE_NO_FRAME,
				R.style.TutorialDialog);
		return baloonDialog;
	}

	public static TutorialBalloonDialog getInstance(String balloonMessage,
			View.OnClickListener onClickListener) {
		TutorialBalloonDialog baloonDialog = getInstance(balloonMessage);
		baloonDialog.setOnClickListener(onClickListener);
		return baloonDialog;
	}

	/**
	 * When null, OK only plays the sound and dismisses.
	 */
	private View.OnClickListener okButtonListener;

	public void setOnClickListener(View.OnClickListener onClickListener) {
		okButtonListener = onClickListener;
	}

	@Override
	protected TouchInterceptingRelativeLayout inflateDialogView(
			LayoutInflater inflater) {
		TouchInterceptingRelativeLayout view = (TouchInterceptingRelativeLayout) inflater
				.inflate(R.layout.dialog_tutorial_step, null);
		TextView baloonMessageTextView = (TextView) view
				.findViewById(R.id.dialog_tutorial_step_summary);
		String baloonMsg = getArguments().getString(ARG_BALLOON_MSG);
		baloonMessageTextView.setText(baloonMsg);
		final Button okButton = (Button) view
				.findViewById(R.id.dialog_tutorial_step_ok_button);
		CustomScrollView contentView = (CustomScrollView) view
				.findViewById(R.id.dialog_tutorial_step_text_scrollview);
		contentView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
		setScrollableContent(contentView);
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				playButtonSound();
				// Dismissal happens before the caller's listener runs, and the listener receives
				// the OK button as its view.
				dismiss();
				if (okButtonListener != null) {
					okButtonListener.onClick(okButton);
				}
			}
		});
		return view;
	}
}
