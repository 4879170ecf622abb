/*
 * Shows one tutorial step with a title, an optional header image, main text and an optional
 * summary, all read back from the fragment arguments that getInstance fills. Pressing OK and any
 * other dismissal both lead to fireOnOkClick. It reports the step index to the listener once,
 * guarded by stepReported, and then dismisses the dialog.
 */
package org.pelrirel.android.v6.dialog.tutorial;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;

public class TutorialStepDialog extends BaseTutorialDialog {

	public static final String ARG_STEP_INDEX = "arg_step_index";
	public static final String ARG_CONTENT_FOOTER_ID = "arg_content_footer_id";
	public static final String ARG_SUMMARY = "arg_summary";
	public static final String ARG_CONTENT_HEADER_ID = "arg_content_header_id";
	public static final String ARG_CONTENT_MAIN = "arg_content_main";
	public static final int NONE = -1;

	private OnTutorialStepOkClickListener onTutorialStepOkClickListener;
	/**
	 * Set before the listener runs and before dismiss, so the onDismiss that dismiss triggers
	 * returns early instead of reporting the step twice.
	 */
	private boolean stepReported;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Texts, image resource ids and the step index go into the arguments Bundle, while the
	 * listener is kept only in a field.
	 */
	public static TutorialStepDialog getInstance(int stepIndex, String title,
			int headerResourceId, String content, String summary,
			int footerResourseId,
			OnTutorialStepOkClickListener onTutorialStepOkClickListener) {
		TutorialStepDialog dialog = new TutorialStepDialog();
		Bundle arguments = new Bundle();
		arguments.putString(ARG_TITLE, title);
		arguments.putInt(ARG_CONTENT_HEADER_ID, headerResourceId);
		arguments.putString(ARG_CONTENT_MAIN, content);
		arguments.putString(ARG_SUMMARY, summary);
		arguments.putInt(ARG_CONTENT_FOOTER_ID, footerResourseId);
		arguments.putInt(ARG_STEP_INDEX, stepIndex);
		dialog.setArguments(arguments);
		dialog.onTutorialStepOkClickListener = onTutorialStepOkClickListener;
		dialog.setStyle(STYLE_NO_FRAME, R.style.TutorialDialog);
		return dialog;
	}

	@Override
	protected TouchInterceptingRelativeLayout inflateDialogView(
			LayoutInflater inflater) {
		TouchInterceptingRelativeLayout view = (TouchInterceptingRelativeLayout) inflater
				.inflate(R.layout.dialog_tutorial_step, null);
		Bundle arguments = getArguments();
		TextView titleTextView = (TextView) view
				.findViewById(R.id.dialog_tutorial_step_title);
		String title = arguments.getString(ARG_TITLE);
		// A missing title is made INVISIBLE and keeps its space in the layout, whereas a missing
		// summary below is made GONE and frees its space.
		if (title == null) {
			titleTextView.setVisibility(View.INVISIBLE);
		} else {
			titleTextView.setText(title);
		}
		setContentHeader(view, arguments, ARG_CONTENT_HEADER_ID,
				R.id.dialog_tutorial_step_content_header);
		TextView contentMainTextView = (TextView) view
				.findViewById(R.id.dialog_tutorial_step_content_main);
		String content = arguments.getString(TutorialStepDialog.ARG_CONTENT_MAIN);
		contentMainTextView.setText(content);
		TextView summaryTextView = (TextView) view
				.findViewById(R.id.dialog_tutorial_step_summary);
		String summary = arguments.getString(ARG_SUMMARY);
		// Both null and an empty string hide the summary.
		if (summary == null || summary.equals("")) {
			summaryTextView.setVisibility(View.GONE);
		} else {
			summaryTextView.setVisibility(View.VISIBLE);
			summaryTextView.setText(summary);
		}
		CustomScrollView contentView = (CustomScrollView) view
				.findViewById(R.id.dialog_tutorial_step_text_scrollview);
		// Over-scroll effects are allowed even when the text fits without scrolling.
		contentView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
		setScrollableContent(contentView);
		Button okButton = (Button) view
				.findViewById(R.id.dialog_tutorial_step_ok_button);
		// Read once here, so the click reports the same index that onDismiss later reads from the
		// arguments.
		final int stepIndex = arguments.getInt(ARG_STEP_INDEX);
		// A click plays the sound, then fireOnOkClick reports the step and dismisses. The
		// onDismiss that follows finds stepReported set and does nothing more.
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playButtonSound();
				fireOnOkClick(stepIndex);
			}
		});
		return view;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Any dismissal, back press included, counts as OK for this step. fireOnOkClick then calls
		// dismiss again on a dialog that is already dismissing, but the listener is told about
		// the step only once.
		super.onDismiss(dialog);
		int stepIndex = getArguments().getInt(ARG_STEP_INDEX);
		fireOnOkClick(stepIndex);
	}

	private void fireOnOkClick(int stepIndex) {
		if (stepReported) {
			return;
		}
		stepReported = true;
		playButtonSound();
		if (onTutorialStepOkClickListener != null) {
			onTutorialStepOkClickListener.onTutorialStepOkClick(stepIndex);
		}
		dismiss();
	}

	/**
	 * The image is shown only for a resource id above zero. Both 0, the default when the key is
	 * absent, and NONE (-1) hide it with GONE.
	 */
	private void setContentHeader(View view, Bundle arguments, String argName,
			int imageViewId) {
		ImageView imageView = (ImageView) view.findViewById(imageViewId);
		int resourceId = arguments.getInt(argName, 0);
		if (resourceId > 0) {
			imageView.setImageResource(resourceId);
			imageView.setVisibility(View.VISIBLE);
		} else {
			imageView.setVisibility(View.GONE);
		}
	}

	public interface OnTutorialStepOkClickListener {
		void onTutorialStepOkClick(int step);
	}
}
