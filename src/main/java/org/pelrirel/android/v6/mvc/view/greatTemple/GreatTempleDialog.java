/*
 * Dialog for a Great Temple building that offers repair or destroy and shows four resource prices.
 * createGreateTempleDialog packs the title, the scrollable layout id and the prices into a Bundle,
 * which must be set as this dialog's arguments. onCreateView reads the prices back, formats them
 * with NumberUtils and shows each with its resource icon. getButtons supplies the two buttons,
 * told apart by their view ids.
 */
package org.pelrirel.android.v6.mvc.view.greatTemple;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.util.NumberUtils;

/**
 * Dialog that shows the possible actions of "Great Temple" building
 */
public class GreatTempleDialog extends BaseDialog {

	private Button repair, destroy;
	/**
	 * Replaced with a new list on every getButtons call.
	 */
	protected List<Button> buttons;

	/**
	 * Used as the buttons' view ids, so a click can be mapped back to repair (0) or destroy (1).
	 */
	public static final int REPAIR = 0;
	public static final int DESTROY = 1;

	/**
	 * Keys shared by createGreateTempleDialog, which writes the prices, and onCreateView, which
	 * reads them.
	 */
	private static final String WOOD = "wood_price";
	private static final String IRON = "iron_price";
	private static final String STONE = "stone_price";
	private static final String GOLD = "gold_price";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		// Expects the Bundle from createGreateTempleDialog; a missing price key reads as 0, the
		// Bundle.getInt default.
		Bundle args = getArguments();
		int wood = args.getInt(WOOD);
		int iron = args.getInt(IRON);
		int stone = args.getInt(STONE);
		int gold = args.getInt(GOLD);

		String woodS = NumberUtils.formatNumberWithSpaces(wood);
		String ironS = NumberUtils.formatNumberWithSpaces(iron);
		String stoneS = NumberUtils.formatNumberWithSpaces(stone);
		String goldS = NumberUtils.formatNumberWithSpaces(gold);

		TextView tvWood = (TextView) view.findViewById(R.id.wood_cost);
		TextView tvIron = (TextView) view.findViewById(R.id.iron_cost);
		TextView tvStone = (TextView) view.findViewById(R.id.stone_cost);
		TextView tvGold = (TextView) view.findViewById(R.id.gold_cost);

		// The icon goes in the right-hand slot (left, top, right, bottom order), so each amount
		// reads before its resource image.
		tvWood.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.img_res_wood, 0);
		tvIron.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.img_res_iron, 0);
		tvStone.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.img_res_stone, 0);
		tvGold.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.img_res_gold, 0);

		tvWood.setText(woodS);
		tvIron.setText(ironS);
		tvStone.setText(stoneS);
		tvGold.setText(goldS);

		return view;
	}

	@Override
	protected List<Button> getButtons() {
		buttons = new ArrayList<Button>();
		repair = new IOButton(getActivity());
		repair.setText(getRealString(R.string.great_temple_repair));
		repair.setId(REPAIR);
		// Repair uses the default selector while destroy gets the negative one, marking it as the
		// destructive choice.
		repair.setBackgroundResource(R.drawable.button_default_selector);
		buttons.add(repair);

		destroy = new IOButton(getActivity());
		destroy.setText(getRealString(R.string.great_temple_destroy));
		destroy.setId(DESTROY);
		destroy.setBackgroundResource(R.drawable.button_negative_selector);
		buttons.add(destroy);

		return buttons;
	}

	/**
	 * Creates great temple dialog with given parameters
	 * 
	 * @return arguments instance
	 */
	public static Bundle createGreateTempleDialog(int wood, int iron,
			int stone, int gold) {
		Bundle args = new Bundle();
		// Title and layout use literal keys rather than the class constants, so they must match
		// whatever reads them by the same names.
		args.putInt("title_txt_id", R.string.great_temple_title);
		args.putInt("layout_r_id_scrollable", R.layout.dialog_great_temple);

		args.putInt(WOOD, wood);
		args.putInt(IRON, iron);
		args.putInt(STONE, stone);
		args.putInt(GOLD, gold);

		return args;
	}
}
