/*
 * Fills a terrain modifier row for any ITerrainBonus. getView reuses or inflates
 * component_terrain_modifier_list_item, then sets the description text and the modifier value. The
 * value is shown green when the bonus is contributing and red otherwise. The context is kept only
 * to resolve those colours.
 */
package org.pelrirel.android.v6.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.pelrirel.android.v6.R;

public class TerrainModifierViewProvider<T extends ITerrainBonus> implements
		ViewProvider<T> {

	private Context ctx;

	public TerrainModifierViewProvider(Context ctx) {
		this.ctx = ctx;
	}
	
	@Override
	public View getView(LayoutInflater inflater, int position, ITerrainBonus item,
			View convertView, ViewGroup parent) {

		View view = convertView;

		if (convertView == null) {
			// Inflated with a null parent, so the root's XML layout params are not resolved
			// against the list.
			view = inflater.inflate(R.layout.component_terrain_modifier_list_item, null);
		}
		
		setDescription(view, item);
		setModifier(view, item);

		return view;
	}

	private void setModifier(View view, ITerrainBonus item) {
		TextView modifier = (TextView) view.findViewById(R.id.modifier_percent);
        String modifierPercents = item.getValue();
        int color;
        if (item.getIsContributing()) {
            // color holds a colour resource id, not a colour value.
            color = R.color.TextColorGreen;
        } else {
        	color = R.color.TextColorRed;
        }
        // getColor turns the resource id into the actual ARGB value that setTextColor expects.
        modifier.setTextColor(ctx.getResources().getColor(color));
        modifier.setText(modifierPercents);
	}

	private void setDescription(View view, ITerrainBonus item) {
		TextView description = (TextView) view.findViewById(R.id.modifier_description);
		description.setText(item.getText());
	}
}
