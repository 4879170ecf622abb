/*
 * Tutorial advice dialog. getInstance stores the advice text in the arguments and sets the
 * frameless TutorialDialog style, then inflateDialogView fills the shared step layout with that
 * text and a fixed advisor image. The text's scroll view is registered for the base class's
 * auto-scroll, and the OK button plays the button sound and dismisses.
 */
package org.pelrirel.android.v6.dialog.tutorial;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;

public class TutorialAdviceDialog extends BaseTutorialDialog {
	
	public static final String ARG_ADVICE_MSG = "arg_advice_msg";
	
	public static TutorialAdviceDialog getInstance(String advice) {
		TutorialAdviceDialog adviceDialog = new TutorialAdviceDialog();
		Bundle args = new Bundle();
		args.putString(ARG_ADVICE_MSG, advice);
		adviceDialog.setArguments(args);
		// The style is set before the fragment is shown because DialogFragment applies it when it
		// creates the dialog.
		adviceDialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TutorialDialog);
		return adviceDialog;
	}
	
	@Override
	protected TouchInterceptingRelativeLayout inflateDialogView(LayoutInflater inflater) {
		TouchInterceptingRelativeLayout view = (TouchInterceptingRelativeLayout) inflater.inflate(R.layout.dialog_tutorial_step, null);
		Bundle args = getArguments();
		TextView adviceView = (TextView) view.findViewById(R.id.dialog_tutorial_step_summary);
		String advice = args.getString(ARG_ADVICE_MSG);
		adviceView.setText(advice);
		ImageView adviseImage = (ImageView) view.findViewById(R.id.dialog_tutorial_step_image);
		adviseImage.setImageResource(R.drawable.img_advisor_punish);
		CustomScrollView contentView = (CustomScrollView) view.findViewById(R.id.dialog_tutorial_step_text_scrollview);
		contentView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
		// Registering it lets the base class auto-scroll this text after its delay, unless the
		// user touches the dialog first.
		setScrollableContent(contentView);
		Button okButton = (Button) view.findViewById(R.id.dialog_tutorial_step_ok_button);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playButtonSound();
				dismiss();
			}
		});
		return view;
	}
}
