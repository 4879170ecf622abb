/*
 * Screen for writing a private message to one player, whose name and id are read from params under
 * "userName" and "userId". The footer holds the text area, a remaining-characters counter against
 * a 500 limit, and a send button that is enabled only while the text is non-empty. initUI
 * registers this view as the controller's listener, so the send result comes back through
 * updateReceived. On success the view asks the controller for page 1 of the conversation with that
 * user. Both refresh and back navigation leave the view with "skip_view" set in params.
 */
package org.pelrirel.android.v6.mvc.view.messages;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.messages.MessagesPrivateController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DisplayUtil;

public class MessagesNewMessageView extends
		AbstractView<Serializable, MessagesPrivateController> implements
		View.OnClickListener, GlobalMapController.OnUpdateReceivedListener {

	private TextView leftCharsTxtV;
	private Button sendBtn;
	private EditText messagesTextEditTxt;
	/**
	 * Used only by the counter display; the watcher clamps the shown number at zero and does not
	 * shorten the text itself.
	 */
	private static final int SIMBOLS_LIMIT = 500;
	private TextView playerNameTxtV;

	private static final int LAYOUT_R_ID = R.layout.view_new_message;
	private static final int FOOTER_LAYOUT_R_ID = R.layout.component_messages_new_message_footer;

	public MessagesNewMessageView() {
		// Stored in the inherited baseFooterLayout field at construction, before any UI is built.
		baseFooterLayout = FOOTER_LAYOUT_R_ID;
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.messages_private_new_messages_title);
	}

	@Override
	protected int getViewLayoutId() {
		return LAYOUT_R_ID;
	}

	@Override
	protected void initUI(View view) {
		controller.setUpdateReceivedListener(this);
		playerNameTxtV = (TextView) view
				.findViewById(R.id.new_msg_player_name);
	}

	@Override
	protected void initFooter(LayoutInflater inflater, ViewGroup footerLayout) {
		super.initFooter(inflater, footerLayout);

		messagesTextEditTxt = (EditText) footerLayout
				.findViewById(R.id.new_message_text_area);
		// Long-press on the text area is turned off for every DisplayUtil.getDimentions result
		// other than 3.
		if (DisplayUtil.getDimentions() != 3) {
			messagesTextEditTxt.setLongClickable(false);
		}
		leftCharsTxtV = (TextView) footerLayout
				.findViewById(R.id.new_message_left_chars);

		messagesTextEditTxt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// For example, 120 characters shows "380/500", and 520 characters gives -20, which
				// is clamped and shows "0/500".
				int leftChars = SIMBOLS_LIMIT - s.length();
				if (leftChars < 0) {
					leftChars = 0;
				}
				String text = leftChars + "/" + SIMBOLS_LIMIT;
				leftCharsTxtV.setText(text);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// sendBtn is only looked up at the end of initFooter, so this relies on text
				// changes happening after that method returns.
				if (s.length() > 0) {
					sendBtn.setEnabled(true);
				} else {
					sendBtn.setEnabled(false);
				}
			}
		});

		sendBtn = (Button) footerLayout
				.findViewById(R.id.new_message_btn_send);
		sendBtn.setOnClickListener(this);
		// Starts disabled; only afterTextChanged enables it, once the text is non-empty.
		sendBtn.setEnabled(false);
	}

	@Override
	protected void updateUI() {
		// The recipient name is mandatory; a missing bundle or key fails fast with
		// IllegalArgumentException.
		if (params == null || !params.containsKey("userName")) {
			throw new IllegalArgumentException("Missing params");
		}
		String playerName = params.getString("userName");
		playerNameTxtV.setText(playerName);
	}

	@Override
	public void onClick(View v) {
		playButtonSound();
		if (v.getId() == R.id.new_message_btn_send) {
			String text = messagesTextEditTxt.getText().toString();
			if (params == null || !params.containsKey("userId")) {
				throw new IllegalArgumentException("Missing params");
			}

			int userId = params.getInt("userId");
			controller
					.sendMessage(userId, text);
		}
	}

	@Override
	public void refresh(Bundle params) {
		super.refresh(params);
		
		// Every refresh closes this screen straight after the base refresh runs.
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		if (params == null) {
			params = new Bundle();
		}
		// Set on every back press, creating the bundle first if needed, before the base back
		// handling runs.
		params.putBoolean("skip_view", true);
		super.onBackPressed();
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle param) {
		hideProgressDialog();
		showMessagesAndErros();
		// On error only the messages are shown; on success page 1 of the conversation with the
		// same userId is requested.
		if (!(hasError((BaseEntity) update))) {
			// reload list entries of private messages
			if (params == null || !params.containsKey("userId")) {
				throw new IllegalArgumentException("Missing params");
			}
			int userId = params.getInt("userId");
			controller.loadPrivateMessageConversation(
					userId,
					1);
		}
	}
}
