/*
 * Legend dialog listing one colored toggle per chart line, built from the strings, colors and
 * checkedCheckBoxes arguments that the caller puts in the bundle. Each toggle flips its entry in
 * checkedCheckBoxes and redraws its check mark, and getResult hands the array back so the caller
 * can apply visibility. createAnswerDialog supplies the base dialog settings: an OK neutral
 * button, a title and a content layout.
 */
package org.pelrirel.android.v6.mvc.view.thronehall.evolution;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.BaseDialog;

public class EvolutionLegendDialog extends BaseDialog {
	/**
	 * Toggle state shared by the click handlers and getResult; it is the array read from the
	 * arguments, updated in place.
	 */
	boolean[] checkedCheckBoxes;

	@Override
	protected void initView(View dialogView) {
		super.initView(dialogView);
	}

	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Bundle args = getArguments();
		final String[] strings = args.getStringArray("strings");
		final int[] colors = args.getIntArray("colors");
		final TwoColumnsLayout checkBoxesLayout = (TwoColumnsLayout) view.findViewById(R.id.checkboxes_holder);
		checkedCheckBoxes = args.getBooleanArray("checkedCheckBoxes");
		List<RelativeLayout> views = new ArrayList<>();
		// strings sets the row count; colors and checkedCheckBoxes are read with the same i, so
		// each needs at least as many entries.
		for (int i = 0; i < strings.length; i++) {
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final RelativeLayout layout = (RelativeLayout) inflater
					.inflate(R.layout.evolution_check_box_with_text, null);

			final ImageButton button = (ImageButton) layout.findViewById(R.id.check_box);
			GradientDrawable drawable = (GradientDrawable) button.getBackground();
			// Tints the button's GradientDrawable background with the line color.
			drawable.setColor(colors[i]);

			TextView textView = (TextView) layout.findViewById(R.id.text_view);
			textView.setText(strings[i]);
			changeCheckedImageButton(i, button);
			// Final copy of i so the click listener can capture it.
			final int finalI = i;
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					checkedCheckBoxes[finalI] = !checkedCheckBoxes[finalI];
					changeCheckedImageButton(finalI, button);
				}
			});
			views.add(layout);
		}
		checkBoxesLayout.setViews(views);
	}

	private void changeCheckedImageButton(int checkBoxIndex, ImageButton button) {
		// Shows a check mark when checked and no image when unchecked; the tinted background stays
		// either way.
		if (checkedCheckBoxes[checkBoxIndex]) {
			button.setImageDrawable(getResources().getDrawable(R.drawable.check_mark));
		} else
			button.setImageDrawable(null);
	}

	public static Bundle createAnswerDialog() {
		Bundle args = new Bundle();
		args.putInt("neutral_btn_txt_id", R.string.ok);
		args.putBoolean("neutral_btn", true);
		args.putInt("title_txt_id", R.string.evolution_legend_dialog_title);
		args.putInt("layout_r_id_scrollable", R.layout.evolution_legend_dialog_layout);
		return args;
	}

	@Override
	public Bundle getResult() {
		Bundle args = new Bundle();
		args.putBooleanArray("checkedCheckBoxes", checkedCheckBoxes);
		return args;
	}
}
