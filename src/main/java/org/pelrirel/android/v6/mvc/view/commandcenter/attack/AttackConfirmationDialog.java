/*
 * Shows a two-button confirmation dialog whose body is a message supplied by the caller.
 * getDialogArgs packs the title, title color, icon, both buttons, the scrollable layout and the
 * message into the argument Bundle. onCreateView lets the base dialog build the view from that
 * Bundle and then copies the message into the info text, so that Bundle must be set as the
 * dialog's arguments.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.attack;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;

public class AttackConfirmationDialog extends BaseDialog {

	private static final String ATTACK_CONFIRMATION_MESSAGE = "attack_confirmation_message";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		Bundle args = getArguments();
		prepareLayout(view, args);
		return view;
	}

	private void prepareLayout(View view, Bundle args) {
		TextView infoText = (TextView) view.findViewById(R.id.attack_notification_info);
		// Reads the same private key that getDialogArgs writes; if the key is missing, getString
		// gives null.
		String text = args.getString(ATTACK_CONFIRMATION_MESSAGE);
		infoText.setText(text);
	}

	public static Bundle getDialogArgs(String message) {
		Bundle args = new Bundle();
		args.putInt("title_txt_id", R.string.dialog_title_confirmation);
		args.putInt("title_color_r_id", R.color.TextColorYellow);
		args.putInt("icon_r_id", R.drawable.img_system_messages_question);

		args.putBoolean("positive_bnt", true);
		args.putBoolean("negative_bnt", true);
		args.putInt("layout_r_id_scrollable", R.layout.component_attack_notification);
		args.putString(ATTACK_CONFIRMATION_MESSAGE, message);
		return args;
	}
}
