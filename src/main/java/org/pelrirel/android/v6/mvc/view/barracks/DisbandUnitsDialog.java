/*
 * Reuses the cancel-training dialog and its layout to confirm disbanding units. Its argument
 * builder also supplies province population and unit type, so the parent computes and shows the
 * happiness value. After the parent has filled the view, it replaces the end message with
 * disband-specific text.
 */
package org.pelrirel.android.v6.mvc.view.barracks;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;

public class DisbandUnitsDialog extends CancelTrainingDialog {
	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		// The parent must run first because it writes the end message that the following lines
		// overwrite.
		super.onViewCreated(v, savedInstanceState);
		
		TextView endMessage = (TextView) v
				.findViewById(R.id.cancel_training_end_msg);
		String text = getRealString(R.string.disband_end_message);

		endMessage.setText(text);

	}

	/**
	 * widood is stored as the wood refund. Unit type is compared by the parent against the
	 * excluded type codes.
	 */
	public static Bundle createDialogArgs(String unitName, int unitCount,
			int refundPopulation, int widood, int iron, int provincePopulation,
			String unitType) {
		Bundle args = new Bundle();
		args.putInt("layout_r_id_scrollable", R.layout.cancel_training_dialog);
		args.putInt("positive_bnt_txt_id", R.string.ui_yes);
		args.putBoolean("positive_bnt", true);
		args.putInt("negative_btn_txt_id", R.string.ui_no);
		args.putBoolean("negative_bnt", true);
		args.putString(UNIT_NAME, unitName);
		args.putInt(UNIT_COUNT, unitCount);
		args.putInt(REFUND_POPULATION, refundPopulation);
		args.putInt(REFUND_WOOD, widood);
		args.putInt(REFUND_IRON, iron);
		args.putInt(PROVINCE_POPULATION, provincePopulation);
		args.putString(UNIT_TYPE, unitType); // in order to know if its spy
		return args;

	}
}
