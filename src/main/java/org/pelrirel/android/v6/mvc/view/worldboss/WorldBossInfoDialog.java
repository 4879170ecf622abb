/*
 * Builds the world boss rules dialog from a string array argument whose first entry is the title
 * and whose second entry lists the rules separated by asterisks. Each rule becomes a TextView with
 * a leading icon, added to the dialog layout.
 */
package org.pelrirel.android.v6.mvc.view.worldboss;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.util.CustomLocaleUtil;

public class WorldBossInfoDialog extends BaseDialog {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		Bundle args = getArguments();
		// Without this key the layout is left exactly as inflated.
		if(args != null && args.containsKey("world_boss_rules")) {
			String[] descriptionArr = args.getStringArray("world_boss_rules");
			String description = descriptionArr[0];
			TextView descriptionTv = (TextView) view.findViewById(R.id.world_boss_rules_title);
			descriptionTv.setText(description);
			// The asterisk is escaped because split takes a regular expression. Empty pieces, such
			// as the one before a leading asterisk, are skipped below.
			String[] rulesArr = descriptionArr[1].split("\\*");
			LinearLayout wbInfoDialogLayout = (LinearLayout) view.findViewById(R.id.world_boss_rules_layout);
			for (String ruleStr : rulesArr) {
				if (ruleStr != null & !ruleStr.equals("")) {
					TextView ruleTv = new TextView(getActivity());
					// In right-to-left locales the icon sits on the right and uses the mirrored
					// drawable.
					if (!CustomLocaleUtil.isRTL()) {
						ruleTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wb_header_total_hits, 0, 0, 0);
					} else {
						ruleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.wb_header_total_hits_reversed, 0);
					}
					int padding = (int) getResources().getDimension(R.dimen.dp5);
					ruleTv.setCompoundDrawablePadding(padding);
					ruleTv.setText(ruleStr);
					wbInfoDialogLayout.addView(ruleTv);
				}
			}
		}
		return view;
	}
}
