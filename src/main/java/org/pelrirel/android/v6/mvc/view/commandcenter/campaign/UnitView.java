/*
 * Grid cell for one unit type, showing its icon, the count left on the field, the count chosen for
 * the campaign and a selection marker. setView stores the field count and type and must run before
 * setPrepared, which subtracts the chosen count from that stored field count; for example 1500 on
 * the field with 500 chosen shows 1000 on the field and 500 chosen. select and deSelect show or
 * hide the marker and scale the inner layout to 1.2 or back to 1.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.campaign;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.IUnits;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberUtils;

public class UnitView extends RelativeLayout {

	private int fieldCount;
	private int campaignCount;
	private TextView onField;
	private TextView forCampaign;
	private ImageView icon;
	private ImageView selector;
	private RelativeLayout layout;
	private String name;

	public UnitView(Context context) {
		this(context, null);
	}

	public UnitView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UnitView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot true the inflated children become children of this view, so the
		// findViewById calls below find them.
		inflater.inflate(R.layout.unit_grid_view_item, this, true);
		layout = (RelativeLayout) findViewById(R.id.unit_layout);
		onField = (TextView) findViewById(R.id.textViewCount);
		forCampaign = (TextView) findViewById(R.id.textViewSelectedCount);
		icon = (ImageView) findViewById(R.id.imageViewIcon);
		selector = (ImageView) findViewById(R.id.unitSelectedIcon);
	}

	/**
	 * Shows the full count on the field and no chosen count, as a recycled cell may still show
	 * another unit's. setPrepared may then replace that text with the remaining count.
	 */
	public void setView(IUnits item) {
		fieldCount = item.getCount();
		String sCount = NumberUtils.formatNumberWithSpaces(fieldCount);
		onField.setText(sCount);
		forCampaign.setVisibility(View.INVISIBLE);
		name = item.getType();
		Bitmap unitImg = ImageUtil.getUnitImg(getContext(), name, false);
		icon.setImageBitmap(unitImg);
	}

	public void setPrepared(int count) {
		campaignCount = count;
		// A count of zero or less hides the chosen text and shows the full field count again.
		if (campaignCount > 0) {
			String cCount = NumberUtils.formatNumberWithSpaces(campaignCount);
			forCampaign.setText(cCount);
			forCampaign.setVisibility(View.VISIBLE);
			String fCount = NumberUtils.formatNumberWithSpaces(fieldCount - campaignCount);
			onField.setText(fCount);
		} else {
			forCampaign.setVisibility(View.INVISIBLE);
			String fCount = NumberUtils.formatNumberWithSpaces(fieldCount);
			onField.setText(fCount);
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getFieldCount() {
		return fieldCount;
	}

	public int getCampaignCount() {
		return campaignCount;
	}

	public void select() {
		selector.setVisibility(View.VISIBLE);
		// Only the inner layout is scaled, so the cell's contents grow around its center while
		// this view keeps its own size in the grid.
		layout.setScaleX(1.2f);
		layout.setScaleY(1.2f);
	}

	public void deSelect() {
		// INVISIBLE keeps the marker's space, so unselected and selected cells lay out alike.
		selector.setVisibility(View.INVISIBLE);
		layout.setScaleX(1);
		layout.setScaleY(1);
	}

	public void setIsSelected(boolean isSelected) {
		if (isSelected) {
			select();
		} else {
			deSelect();
		}
	}
}
