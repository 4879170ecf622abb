/*
 * Presents a report dialog with up to two buttons, one for the avatar and one for the description,
 * chosen by boolean flags in its arguments. createReportAbuseDialog builds those arguments,
 * including the question message. onCreateView reads the flags into fields before delegating to
 * the base class, and getButtons uses those fields to decide which buttons to build. Each button's
 * id says what is reported, and the dialog itself handles the clicks.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.BaseDialog;

public class ReportAbuseDialog extends BaseDialog {
	public static final int REPORT_AVATAR = 1;
	public static final int REPORT_DESCRIPTION = 2;
	public static final String CAN_REPORT_DESCRIPTION = "canReportDescription";
	public static final String CAN_REPORT_AVATAR = "canReportAvatar";
	public static final String TAG = "report_dialog";
	private boolean canReportAvatar;
	private boolean canReportDesc;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		Bundle args = getArguments();
		// A missing key reads as false, so that button is left out.
		canReportDesc = args.getBoolean(CAN_REPORT_DESCRIPTION, false);
		canReportAvatar = args.getBoolean(CAN_REPORT_AVATAR, false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Returns only the argument bundle; the caller must attach it to a dialog instance.
	 */
	public static Bundle createReportAbuseDialog(boolean canReportAvatar, boolean canReportDescription) {
		Bundle args = new Bundle();
		args.putInt("msg_txt_id", R.string.profile_desctioption_repot_question);
		args.putBoolean(CAN_REPORT_AVATAR, canReportAvatar);
		args.putBoolean(CAN_REPORT_DESCRIPTION, canReportDescription);
		return args;
	}

	@Override
	protected List<Button> getButtons() {
		// The capacity is only an initial size; at most two buttons are added.
		List<Button> buttonsList = new ArrayList<Button>(5);
		if (canReportAvatar) {
			Button reportAvatar = new IOButton(getActivity());
			reportAvatar.setText(R.string.profile_desctioption_avatar);
			// The id tells the dialog's click handling which kind of report was chosen.
			reportAvatar.setId(REPORT_AVATAR);
			reportAvatar.setOnClickListener(this);
			buttonsList.add(reportAvatar);
		}
		if (canReportDesc) {
			Button reportDescription = new IOButton(getActivity());
			reportDescription.setText(R.string.profile_desctioption_description);
			reportDescription.setId(REPORT_DESCRIPTION);
			reportDescription.setOnClickListener(this);
			buttonsList.add(reportDescription);
		}
		return buttonsList;
	}
}
