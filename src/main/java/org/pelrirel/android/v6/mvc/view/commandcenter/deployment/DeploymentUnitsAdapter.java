/*
 * Backs a list of deployment units with one row per unit, showing its image, its field and
 * garrison counts and two arrows for moving troops between field and garrison. Rows themselves are
 * disabled; all interaction goes through the icon and arrow click listeners, which forward to the
 * IDeploymentListener given at construction. Both arrows of every row share one listener, which
 * finds its unit from the position stored in the arrow's tag. That listener checks hasRights only
 * at click time, so setHasRights decides whether a click moves troops or opens the no-rights
 * message.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.deployment;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.tutorial.listener.OnClickBroadcastListener;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberUtils;

public class DeploymentUnitsAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<IDeploymentUnit> units;
	private OnClickBroadcastListener listener;
	/**
	 * Starts false, so arrow clicks only open the no-rights message until setHasRights(true) is
	 * called.
	 */
	private boolean hasRights;
	private IDeploymentListener deploymentListener;
	/**
	 * Caches bitmaps by unit type for the adapter's lifetime, so rows of the same type share one
	 * loaded image.
	 */
	private Map<String, Bitmap> imagesMap;

	public DeploymentUnitsAdapter(Context context,
			List<IDeploymentUnit> units,
			IDeploymentListener deploymentListener, LayoutInflater inflater) {
		this.context = context;
		this.units = units;
		this.deploymentListener = deploymentListener;
		this.inflater = inflater;
		imagesMap = new HashMap<String, Bitmap>();
		initOnArrowsClickListener();
	}

	private void initOnArrowsClickListener() {
		listener = new OnClickBroadcastListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!hasRights) {
					deploymentListener.openNoRightsMessage();
				} else {
					// The tag is the row position written by setFieldArrow or setGarrisonArrow on
					// each bind, so a recycled arrow always points at the unit it currently shows.
					int unitPosition = (int) v.getTag();
					IDeploymentUnit unit = units.get(unitPosition);
					int count;
					// direction: 1 = from field, 2 = from garrison
					switch (v.getId()) {
					// The whole count on the source side is passed as totalCount, e.g. a unit with
					// 40 on the field sends 40 with MOVE_TO_GARRISON.
					case R.id.deployment_on_field_arrow:
						count = unit.getFieldCount();
						deploymentListener.onArrowClick(unit, count, DeploymentView.MOVE_TO_GARRISON);
						break;
					case R.id.deployment_garrisoned_arrow:
						count = unit.getGarrisonCount();
						deploymentListener.onArrowClick(unit, count, DeploymentView.MOVE_TO_FIELD);
						break;
					default:
						break;
					}
				}
			}
		});
	}

	public void setHasRights(boolean hasRights) {
		this.hasRights = hasRights;
	}

	/**
	 * Returning false for every position makes rows unselectable, so only the icon and arrows
	 * react to touches.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public int getCount() {
		return units.size();
	}

	@Override
	public Object getItem(int position) {
		return units.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Recycled rows are safe to reuse because every bind rewrites the image, both counts, both
		// tags and both arrow states.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.list_item_command_center_deployment, null);
		}

		IDeploymentUnit unit = units.get(position);
		setUnitImage(convertView, unit);
		setFieldUnits(convertView, unit);
		setGarrisonUnits(convertView, unit);
		setArrows(convertView, unit, position);

		return convertView;
	}

	private void setUnitImage(View v, final IDeploymentUnit unit) {
		ImageView unitImage = (ImageView) v
				.findViewById(R.id.deployment_unit_iv);

		String unitType = unit.getType();
		Bitmap unitImg;
		// Checking containsKey rather than the fetched value means a type is loaded at most once,
		// even if the loader returned null.
		if (!imagesMap.containsKey(unitType)) {
			unitImg = ImageUtil.getUnitImg(context, unitType, false);
			imagesMap.put(unitType, unitImg);
		} else {
			unitImg = imagesMap.get(unitType);
		}

		unitImage.setImageBitmap(unitImg);
		// A new listener is created on each bind so it captures the unit now shown in this
		// recycled row.
		unitImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clickedView) {
				deploymentListener.onUnitIconClick(unit);
			}
		});
	}

	private void setFieldUnits(View v, IDeploymentUnit unit) {
		int fieldUnits = unit.getFieldCount();
		TextView fieldUnitsView = (TextView) v
				.findViewById(R.id.deployment_on_field);

		fieldUnitsView.setText(NumberUtils.formatNumberWithSpaces(fieldUnits));
	}

	private void setGarrisonUnits(View v, IDeploymentUnit unit) {
		int garrisonUnits = unit.getGarrisonCount();
		TextView garrisonUnitsView = (TextView) v
				.findViewById(R.id.deployment_garrisoned);
		garrisonUnitsView.setText(NumberUtils
				.formatNumberWithSpaces(garrisonUnits));
	}

	private void setArrows(View v, IDeploymentUnit unit, int unitPosition) {
		setFieldArrow(v, unit, unitPosition);
		setGarrisonArrow(v, unit, unitPosition);
	}

	private void setFieldArrow(View v, IDeploymentUnit unit, int unitPosition) {
		ImageView arrow = (ImageView) v
				.findViewById(R.id.deployment_on_field_arrow);
		// On Android, setting a click listener makes the view clickable again, so an arrow
		// disabled for an earlier unit becomes active here; setClickable(false) below must come
		// after this call.
		arrow.setOnClickListener(listener);
		arrow.setTag(unitPosition);

		int fieldUnits = unit.getFieldCount();
		// A count of 0 shows the inactive drawable and blocks clicks; any count above 0, e.g. 1,
		// shows the active arrow.
		if (fieldUnits > 0) {
			arrow.setImageResource(R.drawable.img_deployment_in);
		} else {
			arrow.setImageResource(R.drawable.img_deployment_in_inactive);
			arrow.setClickable(false);
		}
	}

	private void setGarrisonArrow(View v, IDeploymentUnit unit, int unitPosition) {
		ImageView arrow = (ImageView) v
				.findViewById(R.id.deployment_garrisoned_arrow);
		arrow.setOnClickListener(listener);
		arrow.setTag(unitPosition);

		int garrisonUnits = unit.getGarrisonCount();
		if (garrisonUnits > 0) {
			arrow.setImageResource(R.drawable.img_deployment_out);
		} else {
			arrow.setImageResource(R.drawable.img_deployment_out_inactive);
			arrow.setClickable(false);
		}
	}

	/**
	 * Receives the adapter's user actions; the direction passed to onArrowClick is one of
	 * DeploymentView's move constants.
	 */
	public interface IDeploymentListener {
		public void openNoRightsMessage();

		public void onArrowClick(IDeploymentUnit unit, int totalCount,
				int direction);

		public void onUnitIconClick(IDeploymentUnit unit);
	}

}
