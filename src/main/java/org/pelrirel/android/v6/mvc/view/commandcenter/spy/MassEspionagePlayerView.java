/*
 * Shows a mass espionage report for a single player. It lists the total army in a grid and formats
 * the four resource amounts. It makes the player name clickable through its user id tag. Name
 * clicks open player info and other clicks infiltrate the player. It registers itself with the
 * controller for updates, and a received player ranking entity is shown in a dialog. That dialog's
 * invite button calls back into the controller.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ItemAdapter;
import org.pelrirel.android.v6.custom.adapter.ViewProvider;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.MassEspionagePlayerController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingPlayersDialogController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionagePlayerEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.UnitView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.ISimpleUnit;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayersDialog;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.UIUtils;

public class MassEspionagePlayerView
		extends
		AbstractMassReport<MassEspionagePlayerEntity, MassEspionagePlayerController>
		implements GlobalMapController.OnUpdateReceivedListener {

	@Override
	protected void updateUnits() {
		MassEspionagePlayerEntity.TotalArmyItem[] army = model.getTotalArmy();
		UnitsPorvider provider = new UnitsPorvider();
		ItemAdapter<MassEspionagePlayerEntity.TotalArmyItem> adapter = new ItemAdapter<MassEspionagePlayerEntity.TotalArmyItem>(
				getActivity(), provider, army);
		gridView.setAdapter(adapter);
	}

	@Override
	protected void initUI(View view) {
		super.initUI(view);
		// Registers this view as the listener for the controller's updates; updateReceived depends
		// on this registration.
		controller.setUpdateReceivedListener(this);
	}

	@Override
	protected void updateUsername() {
		String username = model.getUserName();
		userName.setText(username);
		// The user id is stored as a tag so that doOnClick can recover it from the tapped view.
		userName.setTag(Integer.valueOf(model.getUserId()));
		UIUtils.initClickableText(getActivity(), userName, listener, true);
	}

	@Override
	protected void updateReources() {
		MassEspionagePlayerEntity.Resources resources = model.getResources();
		wood.setText(NumberUtils.formatResource(resources.getWood()));
		iron.setText(NumberUtils.formatResource(resources.getIron()));
		stone.setText(NumberUtils.formatResource(resources.getStone()));
		gold.setText(NumberUtils.formatResource(resources.getGold()));
	}

	@Override
	void doOnClick(View v) {
		// The tag is checked for null before the cast, so a name view without a user id opens
		// nothing.
		if (v.getId() == R.id.user_name) {
			if (v.getTag() != null) {
				Integer personId = (Integer) v.getTag();
				controller.openPlayerInfo(personId);
			}
		} else {
			// Every click that is not on the name infiltrates the player by the model's user id.
			controller.infiltrate(model.getUserId());
		}
	}

	private class UnitsPorvider implements
			ViewProvider<MassEspionagePlayerEntity.TotalArmyItem> {

		@SuppressLint("NewApi")
		@Override
		public View getView(LayoutInflater inflater, int position,
				final MassEspionagePlayerEntity.TotalArmyItem item, View convertView, ViewGroup parent) {
			View view = convertView;
			ISimpleUnit simpleUnit = null;
			if (view == null) {
				view = new UnitView(getActivity());
			}
			((UnitView) view).setView(item);
			// Rebinding the listener on each call keeps a recycled cell tied to the item it now
			// shows.
			if (item instanceof ISimpleUnit) {
				simpleUnit = item;
				final ISimpleUnit clickedUnit = simpleUnit;
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						playButtonSound();
						openInfoDialog(clickedUnit);
					}
				});
			}
			return view;
		}
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle param) {
		// Called with every update, so the progress dialog is hidden even when the update is not a
		// player entity.
		hideProgressDialog();
		if (update instanceof RankingPlayersDialogEntity)
			createPlayerDialog((RankingPlayersDialogEntity) update, param);
	}

	private void createPlayerDialog(RankingPlayersDialogEntity update,
			Bundle param) {
		@SuppressWarnings("unchecked")
		RankingPlayersDialogController dialogController = ControllerFactory
				.getDialogController(RankingPlayersDialog.class);
		// The hosting activity is cast to IOControllerCallback, so it must implement that
		// interface.
		dialogController.setCallback((IOController.IOControllerCallback) getActivity());
		BaseDialog dialog = DialogFactory.createEntityDialog(
				RankingPlayersDialog.class, update, dialogController, param,
				null);
		// Closing the dialog re-enables the root view.
		dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {

			@Override
			public void onClose(DialogInterface dialog) {
				enableRoot();
			}
		});
		dialog.setListener(new BaseDialog.DialogListener() {

			@Override
			public void onClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
				// right dialog button
				if(viewId == RankingPlayersDialog.INVITE) {
					// The user id is read from the bundle the dialog returns, not from this view's
					// model.
					int userId = resultBundle.getInt("userId");
					controller.invite(userId);
					dialog.dismiss();
				}
			}
		});

		dialog.show(getFragmentManager(), "playerDialog");

	}

}
