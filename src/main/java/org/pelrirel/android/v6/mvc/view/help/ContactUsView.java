/*
 * Contact form that sends a mail through the controller. updateUI fills in the address when the
 * model reports it confirmed. The send button checks the address, then the subject and body, and
 * only then passes them with a device description to controller.sendMail, closing the view two
 * seconds later. A failed check shows an error and leaves the view open.
 */
package org.pelrirel.android.v6.mvc.view.help;

import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.help.HelpController;
import org.pelrirel.android.v6.mvc.entity.help.ContactUsEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DisplayUtil;
import org.pelrirel.android.v6.util.StringUtil;

public class ContactUsView extends
		AbstractView<ContactUsEntity, HelpController> {

	private EditText emailInput;
	private EditText subjectInput;
	private EditText emailBodyInput;
	private IOButton sendBtn;

	@Override
	protected void initUI(View view) {
		emailInput = (EditText) view.findViewById(R.id.contact_us_mail_input);
		subjectInput = (EditText) view
				.findViewById(R.id.contact_us_subject_input);
		emailBodyInput = (EditText) view
				.findViewById(R.id.contact_us_mail_body_input);
		sendBtn = (IOButton) view.findViewById(R.id.contact_us_send_btn);
		sendBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendUserMail();
			}
		});
	}

	private void sendUserMail() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		String manModel = manufacturer + " " + model;
		String osVersion = Build.VERSION.RELEASE;
		int deviceHeight = DisplayUtil.getDisplayHeight(getActivity());
		int deviceWidth = DisplayUtil.getDisplayWidth(getActivity());
		// With manufacturer "M", model "P", release "9", height 1920 and width 1080, this gives "M
		// P 9 1920x1080", with height before width.
		String deviceSpecs = manModel + " " + osVersion + " " + deviceHeight
				+ "x" + deviceWidth;
		String enteredMail = emailInput.getText().toString();
		String enteredSubject = subjectInput.getText().toString();
		String enteredMailBody = emailBodyInput.getText().toString();
		if (!StringUtil.isAValidEmail(enteredMail)) {
			showErrorMessage(R.string.confirm_new_email_failure_message);
			// Focus returns to the address field so it can be corrected; subject and body are not
			// checked until the address passes.
			emailInput.requestFocus();
		} else {
			validateSubjectAndBody(deviceSpecs, enteredMail, enteredSubject,
					enteredMailBody);
		}
	}

	private void validateSubjectAndBody(String deviceSpecs, String enteredMail,
			String enteredSubject, String enteredMailBody) {
		// Only exactly empty strings are rejected, so whitespace-only text is sent.
		if (enteredSubject.equals("") || enteredMailBody.equals("")) {
			showErrorMessage(R.string.babysitters_invite_error_dialog);
		} else {
			controller.sendMail(deviceSpecs, enteredMail, enteredSubject,
					enteredMailBody);
			// The view closes after a fixed 2000 ms whether or not the mail request has finished.
			// The Handler posts to the looper of the thread that created it.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					closeView();

				}
			}, 2000);

		}
	}

	@Override
	protected void updateUI() {
		// A confirmed address is filled in and focus moves to the subject; otherwise the field is
		// left as it is and gets focus for typing.
		if (model.isConfirmed()) {
			String userMail = model.getEmail();
			emailInput.setText(userMail);
			subjectInput.requestFocus();
		} else {
			emailInput.requestFocus();
		}
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.contact_us_view;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.help_contact_us);
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

}
