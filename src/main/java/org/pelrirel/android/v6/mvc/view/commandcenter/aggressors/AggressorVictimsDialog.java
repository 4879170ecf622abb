/*
 * Shows a dialog that lists the victims of one aggressor, one padded text row each, inside the
 * base dialog's non-scrollable container, which onCreateView then makes visible. The data comes
 * from the fragment arguments under VICTIMS_ARG.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.aggressors;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.entity.commandcenter.aggressors.AggressorsEntity;

public class AggressorVictimsDialog extends BaseDialog {

	/**
	 * Argument key under which the caller must put an AggressorsItem before the dialog is shown.
	 */
	public static final String VICTIMS_ARG = "victims";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		ViewGroup group = (ViewGroup) view
				.findViewById(R.id.view_to_insert_non_scrollable);
		Bundle args = getArguments();
		group.addView(createView(args));
		group.setVisibility(View.VISIBLE);
		return view;
	}
	
	private LinearLayout createView(Bundle args) {
		// The cast expects an AggressorsEntity.AggressorsItem under VICTIMS_ARG.
		AggressorsEntity.AggressorsItem victimsArg = (AggressorsEntity.AggressorsItem) args.get(VICTIMS_ARG);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout structureLayout = new LinearLayout(getActivity());
		structureLayout.setLayoutParams(layoutParams);
		structureLayout.setOrientation(LinearLayout.VERTICAL);
		// Gives 14 dp of padding on the left and right, converted to pixels for the current
		// screen.
		int horizontalSpaceing = dpToPx(14);
		structureLayout.setPadding(horizontalSpaceing, 0, horizontalSpaceing, 0);
		
		String[] victims = victimsArg.getVictims();
		// An empty victims array leaves only the empty padded layout.
		for (int i = 0; i < victims.length; i++) {
			TextView tv = new TextView(getActivity());
			tv.setLayoutParams(layoutParams);
			int verticalSpaceing = dpToPx(5);
			tv.setPadding(0, verticalSpaceing, 0, verticalSpaceing);
			tv.setText(victims[i]);
			structureLayout.addView(tv);
		}
		return structureLayout;
	}
	
	private int dpToPx(int dp) {
		// Uses the system display density; at 2.0, 14 dp becomes 28 px, and at 1.5, 5 dp gives
		// 7.5, which the int cast truncates to 7.
		float density = Resources.getSystem().getDisplayMetrics().density;
		return (int) (dp * density);
	}
}
