/*
 * Shows a tutorial step dialog with a fixed header image, caller-supplied text in a scroll view
 * and an OK button. The static factory stores the text in the arguments bundle and attaches the
 * listener. The view is built later in the inflateDialogView override, which reads that text back.
 * Pressing OK notifies the listener, if one is set, and then dismisses the dialog.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;
import org.pelrirel.android.v6.dialog.tutorial.BaseTutorialDialog;

public class TutorialResourceBarDialog extends BaseTutorialDialog {

	/**
	 * Bundle key under which getInstance stores the text and inflateDialogView reads it back.
	 */
	public static final String ARG_CONTENT = "arg_content";
	private OnTutorialResourceBarDialogOnClickListener onTutorialResourceBarDialogOnClickListener;

	public void setOnTutorialResourceBarDialogOnClickListener(
			OnTutorialResourceBarDialogOnClickListener onTutorialResourceBarDialogOnClickListener) {
		this.onTutorialResourceBarDialogOnClickListener = onTutorialResourceBarDialogOnClickListener;
	}

	public interface OnTutorialResourceBarDialogOnClickListener {
		void onTutorialResourceBarDialogOkClick();
	}

	/**
	 * The text travels in the arguments bundle, but the listener is kept only in a field, so the
	 * listener is not part of the saved arguments.
	 */
	public static TutorialResourceBarDialog getInstance(String content, final OnTutorialResourceBarDialogOnClickListener
			onTutorialResourceBarDialogOnClickListener) {
		final TutorialResourceBarDialog dialog = new TutorialResourceBarDialog();

		Bundle arguments = new Bundle();
		arguments.putString(ARG_CONTENT, content);
		dialog.setArguments(arguments);
		dialog.setStyle(STYLE_NO_FRAME, R.style.TutorialDialog);
		dialog.setOnTutorialResourceBarDialogOnClickListener(onTutorialResourceBarDialogOnClickListener);
		return dialog;
	}

	/**
	 * The listener runs before dismiss, so its callback fires while the dialog is still attached;
	 * a null listener just dismisses.
	 */
	private void notifyOKClicked() {
		if (onTutorialResourceBarDialogOnClickListener != null) {
			onTutorialResourceBarDialogOnClickListener.onTutorialResourceBarDialogOkClick();
		}
		dismiss();
	}

	@Override
	protected TouchInterceptingRelativeLayout inflateDialogView(LayoutInflater inflater) {
		TouchInterceptingRelativeLayout layout = (TouchInterceptingRelativeLayout) inflater
				.inflate(R.layout.dialog_tutorial_step, null);

		ImageView header = (ImageView) layout.findViewById(R.id.dialog_tutorial_step_content_header);
		header.setImageResource(R.drawable.img_tutorial_happiness);

		// getArguments is assumed non-null here, which holds for instances created through
		// getInstance.
		String content = getArguments().getString(ARG_CONTENT);
		TextView textView = (TextView) layout.findViewById(R.id.dialog_tutorial_step_content_main);
		textView.setText(content);

		CustomScrollView scrollView = (CustomScrollView) layout.findViewById(R.id.dialog_tutorial_step_text_scrollview);
		scrollView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
		// Over-scroll is forced on before the scroll view is handed to the base class through
		// setScrollableContent.
		setScrollableContent(scrollView);

		Button button = (Button) layout.findViewById(R.id.dialog_tutorial_step_ok_button);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				notifyOKClicked();
			}
		});

		return layout;
	}
}
