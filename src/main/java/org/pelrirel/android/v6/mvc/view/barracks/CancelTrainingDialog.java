/*
 * Builds and fills a confirmation dialog for cancelling a unit training. createDialogArgs packs
 * the base dialog's title, icon, layout and button keys together with the training item's count,
 * name and wood, iron and population refunds into a Bundle. onViewCreated reads that Bundle back
 * to write the start message, the refund texts and the end message. The happiness line is computed
 * only when the arguments carry a non-zero province population, which this class's own builder
 * never supplies; subclasses that do supply it get the happiness value shown.
 */
package org.pelrirel.android.v6.mvc.view.barracks;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksTrainingsEntity;
import org.pelrirel.android.v6.util.CustomLocaleUtil;

public class CancelTrainingDialog extends BaseDialog {

	public static final String UNIT_COUNT = "unit_count";
	/**
	 * Unit type code for which no happiness is shown; it is compared against UNIT_TYPE.
	 */
	private static final String SPY = "KS";
	public static final String UNIT_TYPE = "unit_type";
	/**
	 * Multiplier in happiness = 200 * refundPopulation / provincePopulation.
	 */
	private static final int CONSTANT_FOR_HAPPYNESS = 200;
	/**
	 * Upper bound on the happiness value shown. Larger computed values are displayed as this
	 * number.
	 */
	private static final int MAX_HAPPYNESS_FROM_DISBAND = 20;
	/**
	 * Second unit type code that is excluded from the happiness display.
	 */
	private static final String UNIT_SUPPLY_WAGONS = "CT";
	public static final String REFUND_POPULATION = "refund_population";
	public static final String PROVINCE_POPULATION = "province_population";

	public static final String UNIT_NAME = "unit_name";
	public static final String REFUND_WOOD = "refund_wood";
	public static final String REFUND_IRON = "refund_iron";

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);

		Bundle args = getArguments();
		// The start message is built first because it also sets the happiness view through
		// checkForHappyness.
		initStartMessage(v, args);
		initRefundViews(v, args);
		initEndMessage(v);
	}

	private void initEndMessage(View v) {
		TextView endMessage = (TextView) v
				.findViewById(R.id.cancel_training_end_msg);
		String message = getActivity().getString(
				R.string.barracks_training_cancel_confirm);

		endMessage.setText(message);

	}

	private void initStartMessage(View v, Bundle args) {
		int unitCount = args.getInt(UNIT_COUNT);
		String unitName = args.getString(UNIT_NAME);
		// Joins count and name, e.g. 3 and a name N give "3 N", which is then inserted into the
		// localized start template.
		String textToInsert = CustomLocaleUtil.formatWithLocale("%d %s",
				unitCount, unitName);
		String rawText = getString(R.string.cancel_training_start_msg);
		String text = CustomLocaleUtil.formatWithLocale(rawText, textToInsert);

		checkForHappyness(v, args);

		TextView startMessage = (TextView) v
				.findViewById(R.id.cancel_training_start_msg);
		startMessage.setText(text);

	}

	/**
	 * The happiness view is left untouched when province population is 0 (also the default when
	 * the key is absent) or the unit type is one of the two excluded codes. This makes the
	 * division safe. Integer division applies: refund 5 of 100 gives 10 and is shown; refund 50 of
	 * 100 gives 100 and is shown as 20; refund 1 of 1000 gives 0 and hides the view.
	 */
	private void checkForHappyness(View v, Bundle args) {
		int refundPopulation = args.getInt(REFUND_POPULATION);
		int provincePopulaton = args.getInt(PROVINCE_POPULATION);
		String unitType = args.getString(UNIT_TYPE);

		if (provincePopulaton != 0 && !unitType.equals(SPY)
				&& !( unitType.equals(UNIT_SUPPLY_WAGONS))) {

			int happyness = (CONSTANT_FOR_HAPPYNESS * refundPopulation)
					/ provincePopulaton;
			TextView happynessTv = (TextView) v
					.findViewById(R.id.unit_refund_happyness);

			if (happyness <= 0) {
				happynessTv.setVisibility(View.GONE);
			} else {
				if (happyness > 0 && happyness <= MAX_HAPPYNESS_FROM_DISBAND) {
					happynessTv.setText(CustomLocaleUtil.formatWithLocale("%d", happyness));
				} else {
					happynessTv.setText(CustomLocaleUtil.formatWithLocale("%d",
							MAX_HAPPYNESS_FROM_DISBAND));
				}
				happynessTv.setVisibility(View.VISIBLE);
			}
		}

	}

	private void initRefundViews(View v, Bundle args) {
		int woodsRefuned = args.getInt(REFUND_WOOD);
		TextView refundWood = (TextView) v.findViewById(R.id.unit_price_wood);
		refundWood.setText(String.valueOf(woodsRefuned));

		int ironRafuned = args.getInt(REFUND_IRON);
		TextView refundIron = (TextView) v.findViewById(R.id.unit_price_iron);
		refundIron.setText(String.valueOf(ironRafuned));

		// The wood view is handed over so its position can be adjusted when the population entry
		// is hidden.
		initPopulationRefundView(v, args, refundWood);

	}

	private void initPopulationRefundView(View v, Bundle args,
			TextView refundWood) {
		int popuLationRefunded = args.getInt(REFUND_POPULATION);
		TextView poullationView = (TextView) v
				.findViewById(R.id.unit_price_population);

		if (popuLationRefunded > 0) {
			poullationView.setVisibility(View.VISIBLE);
			poullationView.setText(String.valueOf(popuLationRefunded));
		} else {
			// With no population refund, the wood view is anchored to the parent's left edge. This
			// requires the wood view's parent to be a RelativeLayout; otherwise the cast fails.
			poullationView.setVisibility(View.GONE);
			((RelativeLayout.LayoutParams) refundWood.getLayoutParams())
					.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		}

	}

	/**
	 * Unlike the disband variant, this puts no province population or unit type, so
	 * checkForHappyness always skips for these arguments.
	 */
	public static Bundle createDialogArgs(BarracksTrainingsEntity.TrainingsItem trainingItem) {
		Bundle args = new Bundle();
		args.putInt("title_txt_id", R.string.dialog_title_confirmation);
		args.putInt("title_color_r_id", R.color.TextColorYellow);
		args.putInt("icon_r_id", R.drawable.img_system_messages_question);
		args.putInt("layout_r_id_scrollable", R.layout.cancel_training_dialog);
		args.putInt("positive_bnt_txt_id", R.string.ui_yes);
		args.putBoolean("positive_bnt", true);
		args.putInt("negative_btn_txt_id", R.string.ui_no);
		args.putBoolean("negative_bnt", true);

		int unitCount = trainingItem.getCount();
		args.putInt(UNIT_COUNT, unitCount);

		String unitName = trainingItem.getName();
		args.putString(UNIT_NAME, unitName);

		int populationRefined = trainingItem.getRefundPopulation();
		args.putInt(REFUND_POPULATION, populationRefined);

		int woodRefund = trainingItem.getRefundWood();
		args.putInt(REFUND_WOOD, woodRefund);

		int ironRefund = trainingItem.getRefundIron();
		args.putInt(REFUND_IRON, ironRefund);

		return args;
	}
}
