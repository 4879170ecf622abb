/*
 * Confirmation dialog that shows a road level, a message and four resource refund amounts.
 * createDialogArgs supplies the layout, the title and the yes/no button strings as a base Bundle.
 * The caller then adds the ROAD_LEVEL, ROAD_MESSAGE and REFUND_* values before showing the dialog.
 * onCreateView lets BaseDialog inflate the layout, then prepareLayout fills each field from the
 * arguments.
 */
package org.pelrirel.android.v6.mvc.view.commerce;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.ImageUtil;

public class CancelLastDialog extends BaseDialog {

	/**
	 * Argument keys the caller adds to the Bundle from createDialogArgs. A missing int key shows
	 * 0, and a missing message sets null text.
	 */
	public static final String ROAD_LEVEL = "road_level";
	public static final String ROAD_MESSAGE = "road_message";
	public static final String REFUND_IRON = "refund_iron";
	public static final String REFUND_GOLD = "refund_gold";
	public static final String REFUND_WOOD = "refund_wood";
	public static final String REFUND_STONE = "refund_stone";

	public static Bundle createDialogArgs() {
		Bundle bundle = new Bundle();
		// These literal keys must match the names BaseDialog reads, because the Bundle carries
		// only ids, not inflated views.
		bundle.putInt("layout_r_id", R.layout.dialog_imperial_roads_cancel);
		bundle.putInt("title_txt_id", R.string.dialog_title_confirmation);
		bundle.putInt("positive_bnt", R.string.yes);
		bundle.putInt("negative_bnt", R.string.no);
		return bundle;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		Bundle args = getArguments();
		// prepareLayout dereferences args, so the dialog must be shown with arguments, normally
		// the Bundle built by createDialogArgs.
		prepareLayout(view, args);
		return view;
	}

	private void prepareLayout(View view, Bundle args) {
		RelativeLayout image = view.findViewById(R.id.imperial_road_dialog_picture_containter);
		// The picture is a fixed development image, converted to a drawable and set as the
		// container's background.
		Bitmap bitmap = ImageUtil.getDevelopmentImg(41, true);
		image.setBackground(ImageUtil.getDrawableFromBitmap(getActivity(), bitmap));

		TextView levelTv = view.findViewById(R.id.imperial_road_dialog_textview_level);
		int level = args.getInt(ROAD_LEVEL);
		// Uses plain "%d" with no grouping flag, so a level of 12 appears as "12". The four refund
		// fields below are formatted the same way.
		levelTv.setText(CustomLocaleUtil.formatWithLocale("%d", level));

		TextView messageTv = view.findViewById(R.id.imperial_road_dialog_info);
		String message = args.getString(ROAD_MESSAGE);
		messageTv.setText(message);

		TextView iron = view.findViewById(R.id.imperial_road_dialog_resource_iron);
		int ironValue = args.getInt(REFUND_IRON);
		iron.setText(CustomLocaleUtil.formatWithLocale("%d", ironValue));

		TextView gold = view.findViewById(R.id.imperial_road_dialog_resource_gold);
		int goldValue = args.getInt(REFUND_GOLD);
		gold.setText(CustomLocaleUtil.formatWithLocale("%d", goldValue));

		TextView wood = view.findViewById(R.id.imperial_road_dialog_resource_wood);
		int woodValue = args.getInt(REFUND_WOOD);
		wood.setText(CustomLocaleUtil.formatWithLocale("%d", woodValue));

		TextView stone = view.findViewById(R.id.imperial_road_dialog_resource_stone);
		int stoneValue = args.getInt(REFUND_STONE);
		stone.setText(CustomLocaleUtil.formatWithLocale("%d", stoneValue));
	}

}
