/*
 * Dialog that shows one scrollable message about a new realm beside a register button.
 * createDialogArgs builds its argument bundle, and onCreateView reads the message back from it
 * after the base dialog has built the view.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;

public class NewRealmDialog extends BaseDialog {
	private TextView newRealmMessage;
	public static final String NEW_REALM_MESSAGE = "new_realm_message";

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
        Bundle args = getArguments();
        prepareLayout(view, args);
        return view;
	}
	
	@Override
	protected void initView(View view) {
		super.initView(view);
	}

	private void prepareLayout(View view, Bundle args) {
		// The dialog must be created with these arguments, or getArguments() returns null and this
		// call throws.
		String newRealmMessageStr = args.getString(NewRealmDialog.NEW_REALM_MESSAGE);
		newRealmMessage = (TextView) view.findViewById(R.id.new_realm_message);
		newRealmMessage.setText(newRealmMessageStr);
	}
	
    /**
     * Stores the message under NEW_REALM_MESSAGE, the same key prepareLayout reads, together with
     * the title, the register button text and flag, and the scroll-view layout.
     */
    static Bundle createDialogArgs(String title, String message) {
        Bundle args = new Bundle();
        args.putInt("positive_bnt_txt_id", R.string.register);
        args.putBoolean("positive_bnt", true);
        args.putString("title_txt", title);
        args.putInt("layout_r_id", R.layout.new_realms_message_scrollview);
        args.putString(NewRealmDialog.NEW_REALM_MESSAGE, message);
        return args;
    }	
}
