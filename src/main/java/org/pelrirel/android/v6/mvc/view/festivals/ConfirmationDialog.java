/*
 * A yes/no confirmation dialog that carries a province id from its creation arguments back out
 * through its result bundle. createConfirmationDialog builds the arguments with the message, the
 * button texts and the id. onCreateView then copies the id into a field, and getResult returns it
 * under the same key.
 */
package org.pelrirel.android.v6.mvc.view.festivals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;

public class ConfirmationDialog extends BaseDialog {

	/**
	 * The same key is used in both the argument bundle and the result bundle.
	 */
	public static final String PROVINCE_ID = "province_id";

	private int provinceId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// If the arguments lack this key, getInt returns 0, and getResult then reports province 0.
		provinceId = getArguments().getInt(PROVINCE_ID);
		return view;
	}

	@Override
	public Bundle getResult() {
		Bundle resultArguments = new Bundle();
		resultArguments.putInt(PROVINCE_ID, provinceId);
		return resultArguments;
	}

	public static Bundle createConfirmationDialog(String message, int id) {
		Bundle args = new Bundle();
		args.putInt("negative_btn_txt_id", R.string.no);
		args.putBoolean("negative_bnt", true);
		args.putInt("positive_bnt_txt_id", R.string.yes);
		args.putBoolean("positive_bnt", true);
		args.putString("msg_txt", message);
		args.putInt(PROVINCE_ID, id);
		return args;
	}
}
