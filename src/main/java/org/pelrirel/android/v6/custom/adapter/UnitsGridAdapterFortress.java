package org.pelrirel.android.v6.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.drawables.Drawables;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.AllianceCastleEntity;

import java.util.List;

/**
 * The army of an alliance fortress, one cell a unit type: its picture and how many there are.
 */
public class UnitsGridAdapterFortress extends ArrayAdapter<AllianceCastleEntity.UnitsItem> {
	private final int layoutResId;

	public UnitsGridAdapterFortress(Context context, int layoutResId, List<AllianceCastleEntity.UnitsItem> units) {
		super(context, layoutResId, units);
		this.layoutResId = layoutResId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
		AllianceCastleEntity.UnitsItem unit = getItem(position);
		((ImageView) view.findViewById(R.id.unit_image)).setImageBitmap(Drawables.Units.get(unit.getType()));
		((TextView) view.findViewById(R.id.unit_count)).setText(String.valueOf(unit.getCount()));
		return view;
	}
}
