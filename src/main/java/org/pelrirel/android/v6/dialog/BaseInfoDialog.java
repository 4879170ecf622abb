/*
 * Fills an info dialog's frame with an item picture, a description and one row per requirement,
 * all read from the arguments Bundle after BaseDialog has built the view. Subclasses pick the
 * TextView for the description and say how to get each requirement's id, level and name. The id
 * selects the row's icon, and the name and level make up its label. Locale settings from
 * CustomLocaleUtil decide the label pattern and which side the icon sits on.
 */
package org.pelrirel.android.v6.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.ImageUtil;

/**
 * Base dialog which shows an item's image, its description and the list of its requirements.
 */
public abstract class BaseInfoDialog<E extends Serializable> extends BaseDialog {

	/**
	 * Holds a Bitmap parcelable rather than a resource id; populateFields reads it with
	 * getParcelable.
	 */
	public static final String ARG_ITEM_ICON_RES_ID = "item_icon_red_id";
	public static final String ARG_ITEM_DESCRIPTION = "item_desc";
	public static final String ARG_ITEM_REQUIREMENTS = "item_reqs";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Populates the view returned by BaseDialog, so the item views must exist in that frame or
		// in a layout inserted from the arguments.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		Bundle args = getArguments();
		populateFields(view, args);
		return view;
	}

	/**
	 * @param view
	 *            dialog layout
	 * @param args
	 *            dialog arguments
	 */
	protected void populateFields(View view, Bundle args) {
		Bitmap itemImg = (Bitmap) args.getParcelable(ARG_ITEM_ICON_RES_ID);
		ImageView itemImage = (ImageView) view.findViewById(R.id.build_imageview_item_icon);
		itemImage.setImageBitmap(itemImg);

		String description = args.getString(ARG_ITEM_DESCRIPTION);
		TextView descriptionView = (TextView) view.findViewById(getMessageId());
		descriptionView.setVisibility(View.VISIBLE);
		// Wraps the dash separators in left-to-right overrides for switched-pattern locales
		if (CustomLocaleUtil.shouldSwitchPattern()) {
			description = description.replace(" - ", "\u202d - \u202d");
		}
		descriptionView.setText(description);

		populateRequirements(view, args);
	}

	private void populateRequirements(View view, Bundle args) {
		// The requirements are stored as a serialized array and cast unchecked. A null or empty
		// array adds nothing and leaves the requirements label as the layout has it.
		E[] requirements = (E[]) args.getSerializable(ARG_ITEM_REQUIREMENTS);
		if (requirements != null && requirements.length != 0) {
			LinearLayout innerContainer = (LinearLayout) view.findViewById(R.id.dialog_build_info_container);
			((TextView) view.findViewById(R.id.textview_requirements)).setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.bottomMargin = 5;
			// Each requirement adds two children to the container, a label and a 1 px high
			// separator with 15 px margins above and below, so three requirements add six views.
			for (E requirement : requirements) {
				TextView requirementView = new TextView(getActivity());
				int requirementItemId = getRequirementId(requirement);
				Bitmap requirementItemIcon = ImageUtil.getDevelopmentImg(requirementItemId, false);
				Drawable drawable = ImageUtil.getDrawableFromBitmap(getActivity(), requirementItemIcon);
				// In right-to-left locales the text is right-aligned and the icon is drawn on the
				// right; otherwise the icon is on the left.
				if (CustomLocaleUtil.isRTL()) {
					requirementView.setGravity(Gravity.RIGHT);
					requirementView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
				} else {
					requirementView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
				}
				int padding = (int) getResources().getDimension(R.dimen.dp10);
				requirementView.setCompoundDrawablePadding(padding);

				String requirementText = getRequirementText(requirement);
				requirementView.setText(requirementText);
				int colorId = getResources().getColor(R.color.TextColorInPopUps);
				requirementView.setTextColor(colorId);
				requirementView.setTextAppearance(getActivity(), R.style.BoldText);
				LinearLayout.LayoutParams linePramas = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 1);
				linePramas.topMargin = 15;
				linePramas.bottomMargin = 15;
				View basicLine = new View(getActivity());
				basicLine.setBackgroundColor(getResources().getColor(R.color.TextColorInDefaultBackground));
				basicLine.setLayoutParams(linePramas);
				innerContainer.addView(requirementView);
				innerContainer.addView(basicLine);
			}
		}
	}

	/**
	 * Example: name Farm and level 3 give "Farm [3]", or "[3] Farm" when the locale switches the
	 * pattern.
	 */
	private String getRequirementText(E requirement) {
		String requirementItemName = getRequirementName(requirement);
		int requirementItemLevel = getRequirementLevel(requirement);
		return CustomLocaleUtil.shouldSwitchPattern() ? CustomLocaleUtil.formatWithLocale("[%d] %s", requirementItemLevel,
				requirementItemName)
				: CustomLocaleUtil.formatWithLocale("%s [%d]", requirementItemName, requirementItemLevel);
	}

	/**
	 * Id of the TextView in the layout that receives the description; populateFields makes it
	 * visible even if the layout hides it.
	 */
	protected abstract int getMessageId();

	protected abstract int getRequirementId(E requirement);

	protected abstract int getRequirementLevel(E requirement);

	protected abstract String getRequirementName(E requirement);

}
