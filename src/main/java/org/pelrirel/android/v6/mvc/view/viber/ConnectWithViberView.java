/*
 * Offers a Viber connection and shows four resource amounts from the model. Clicking connect
 * blocks the screen and starts ViberIntentHandlerActivity for a result. A non-empty token is saved
 * together with the sign-in flags and passed to controller.continueWithViber, whose answer arrives
 * in updateReceived. updateReceived shows any messages and unblocks the screen. The screen stays
 * blocked from the click until either a result with no token or updateReceived.
 */
package org.pelrirel.android.v6.mvc.view.viber;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.ViberIntentHandlerActivity;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.viber.ConnectWithViberController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.common.SimpleResourcesEntity;
import org.pelrirel.android.v6.mvc.entity.viber.ViberMessageEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.SharedPreferencesUtil;

public class ConnectWithViberView extends AbstractView<SimpleResourcesEntity, ConnectWithViberController> implements
		View.OnClickListener, GlobalMapController.OnUpdateReceivedListener {

	private Button connectBtn;
	private TextView gold;
	private TextView stone;
	private TextView iron;
	private TextView wood;

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.connect);
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.viber_connect;
	}

	@SuppressWarnings("ResourceType")
	@Override
	protected void initUI(View view) {
		// Registered first so continueWithViber's response reaches updateReceived.
		controller.setUpdateReceivedListener(this);
		connectBtn = (Button) view.findViewById(R.id.connect_btn);
		connectBtn.setOnClickListener(this);
		gold = (TextView) view.findViewById(R.id.res_gold);
		stone = (TextView) view.findViewById(R.id.res_stone);
		iron = (TextView) view.findViewById(R.id.res_iron);
		wood = (TextView) view.findViewById(R.id.res_wood);
	}

	@Override
	protected void updateUI() {
		gold.setText(NumberUtils.formatResource(model.getGold()));
		stone.setText(NumberUtils.formatResource(model.getStone()));
		iron.setText(NumberUtils.formatResource(model.getIron()));
		wood.setText(NumberUtils.formatResource(model.getWood()));
	}

	@Override
	public void onClick(View v) {
		// Blocking happens for every click, before the id is checked.
		blockScreen();
		disableRoot();
		switch (v.getId()) {
			case R.id.connect_btn:
				Intent intent = new Intent(getActivity(), ViberIntentHandlerActivity.class);
				// This request code has to match the one checked in onActivityResult.
				startActivityForResult(intent, 2103);
			break;
			default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2103 && resultCode == Activity.RESULT_OK) {
			// A missing extra reads as an empty string, which takes the unblock branch below.
			String token = data.getExtras().getString("token_extra", "");
			if (token != null && !token.equals("")) {
				// The token and both auto sign-in flags are stored before the controller call, and
				// the screen stays blocked until updateReceived.
				SharedPreferencesUtil.saveViberToken(token);
				SharedPreferencesUtil.saveViberAutoSignIn(true);
				SharedPreferencesUtil.saveForceViberAutoSignIn(true);
				controller.continueWithViber(token);
			} else {
				unblockScreen();
				enableRoot();
			}
		} else {
			// A cancelled result or another request code releases the screen at once.
			unblockScreen();
			enableRoot();
		}
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle bundle) {
		// Runs for every update, so the progress dialog closes and the screen unblocks even when
		// no message is shown.
		hideProgressDialog();
		// Only a ViberMessageEntity has messages shown; any other update just ends the blocking.
		if (update != null && update instanceof ViberMessageEntity)
			showMessagesAndErros((BaseEntity) update);
		unblockScreen();
		enableRoot();
	}
}
