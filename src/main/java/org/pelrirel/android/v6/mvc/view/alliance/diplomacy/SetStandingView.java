/*
 * Shows one alliance's name, avatar, member count, points, military points and current diplomatic
 * relation, and lets the user pick a new relation for it. updateUI fills these fields from the
 * model, but leaves the screen instead when the model carries a positive message. The standing
 * button opens a five-entry picker: index 4 is sent through changeRelationsToWar and every other
 * index through changeRelations. Controller results come back through updateReceived, where an
 * error-free SetStandingEntity opens a confirmation dialog and a RankingAlliancesDialogEntity
 * opens an alliance info dialog. Each of the three dialogs re-enables the root view when it
 * closes.
 */
package org.pelrirel.android.v6.mvc.view.alliance.diplomacy;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.alliance.diplomacy.SetStandingController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingAllianceDialogController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.SetStandingEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.ranking.RankingAllianceDialog;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.UIUtils;

/**
 * Implements the update listener so that, once initUI registers it, controller results arrive in
 * updateReceived below.
 */
public class SetStandingView extends AbstractView<SetStandingEntity, SetStandingController> implements
		GlobalMapController.OnUpdateReceivedListener {

	private URLImageView allianceImage;
	private TextView allianceName;
	private TextView members;
	private TextView points;
	private TextView militaryPoints;
	private TextView relation;
	/**
	 * Gets its click listener in updateUI rather than in initUI, and each update replaces the
	 * previous listener.
	 */
	private Button setStandingButton;

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.set_standing);
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.view_set_standing;
	}

	@Override
	protected void initUI(View view) {
		controller.setUpdateReceivedListener(this);
		allianceName = (TextView) view.findViewById(R.id.set_standing_alliance_name);
		allianceImage = (URLImageView) view.findViewById(R.id.set_standing_avatar);
		members = (TextView) view.findViewById(R.id.set_standing_members);
		points = (TextView) view.findViewById(R.id.set_standing_points);
		militaryPoints = (TextView) view.findViewById(R.id.set_standing_military_points);
		relation = (TextView) view.findViewById(R.id.set_standing_relations);
		setStandingButton = (Button) view.findViewById(R.id.set_standing_button);
	}

	/**
	 * Builds picker entries for relation indices 0 to 4, each labelled by
	 * UIUtils.getAllianceRelation, and preselects currentChoice. The chosen index is then sent to
	 * the controller for allianceId.
	 */
	private void openPickerDialog(final int allianceId, int currentChoice, String title) {
		PickerDialogValue values[] = new PickerDialogValue[5];
		for (int i = 0; i < values.length; i++) {
			String relationString = UIUtils.getAllianceRelation(i, getActivity());
			PickerDialogValue value = new PickerDialogValue(relationString, i);
			values[i] = value;
		}
		BaseDialog dialog = DialogFactory.createPickerDialog(title, R.string.alliance_diplomacy_set,
				values, currentChoice, new BaseDialog.DialogListener() {
					@Override
					public void onClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
						// The picker returns its selection under the key "result", and getPosition
						// gives back the index it was built with, so picking the third entry
						// yields 2.
						PickerDialogValue selected = resultBundle.getParcelable("result");
						int relationId = selected.getPosition();
						// Index 4 takes its own controller path, while indices 0 to 3 go straight
						// to changeRelations.
						if (relationId == 4) {
							controller.changeRelationsToWar(allianceId);
						} else {
							controller.changeRelations(allianceId, relationId);
						}
					}
				});
		// However the picker closes, the root view is enabled again.
		dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				enableRoot();
			}
		});
		dialog.show(getFragmentManager(), "AllianceDiplomacy");
	}

	@Override
	protected void updateUI() {
		// When the model carries a positive message the parent's back handling runs and nothing is
		// refilled.
		if(hasPositiveMessage(model)){
			super.onBackPressed();
		} else {
			updateAllianceName();
			updateAllianceImage();
			// Each line fills its localized template with one integer through CustomLocaleUtil, so
			// a members template and a value of 12 show that text with 12 in it.
			updateAllianceInfo(R.string.set_standing_members, model.getMembers(), members);
			updateAllianceInfo(R.string.set_standing_points, model.getPoints(), points);
			updateAllianceInfo(R.string.set_standing_military_points, model.getMilitaryPoints(), militaryPoints);
			updateAllianceRelation();
			// The click handler reads the id and relation from the model when it runs, so it
			// always uses the latest update.
			setStandingButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					playButtonSound();
					int allianceId = model.getId();
					int currentChoice = model.getCurrentDiplomaticRelationType();
					// The dialog title is the label of the current relation, not the alliance
					// name.
					String relationName = UIUtils.getAllianceRelation(currentChoice, getActivity());
					openPickerDialog(allianceId, currentChoice, relationName);
				}
			});
		}
	}

	/**
	 * The label and the colour come from the same relation index, so they always change together.
	 */
	private void updateAllianceRelation() {
		int relationValue = model.getCurrentDiplomaticRelationType();
		String relationString = UIUtils.getAllianceRelation(relationValue, getActivity());
		int relationColor = UIUtils.getAllianceRelationColor(relationValue, getActivity());
		relation.setText(relationString);
		relation.setTextColor(relationColor);
	}

	private void updateAllianceInfo(int stringId, int value, TextView tv) {
		String text = getRealString(stringId);
		text = CustomLocaleUtil.formatWithLocale(text, value);
		tv.setText(text);
	}

	private void updateAllianceImage() {
		String url = model.getAvatar();
		allianceImage.load(url, getActivity(), true);

	}

	/**
	 * Only a positive id makes the name underlined and clickable to open alliance info. For zero
	 * or negative ids this method sets neither.
	 */
	private void updateAllianceName() {
		String allianceNameString = model.getName();
		allianceName.setText(allianceNameString);
		final int allianceId = model.getId();
		if (allianceId > 0) {
			allianceName.setPaintFlags(allianceName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			allianceName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					playButtonSound();
					controller.openAllianceInfo(allianceId);
				}
			});
		}
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle param) {
		hideProgressDialog();
		showMessagesAndErros((BaseEntity) update);
		if (!hasError((BaseEntity) update)) {
			if (update instanceof SetStandingEntity) {
				// An error-free SetStandingEntity carries a message that the user must confirm
				// before the relation change is sent.
				String confirmMessage = ((SetStandingEntity) update).getConfirmMessage();
				openConfirmationDialog(confirmMessage);
			} else if (update instanceof RankingAlliancesDialogEntity) {
				createAllianceDialog((RankingAlliancesDialogEntity) update, param);
			}
		}
	}

	private void openConfirmationDialog(String confirmMessage) {
		BaseDialog dialog = DialogFactory.createConfirmationDialog(confirmMessage
				, new BaseDialog.DialogListener() {
			@Override
			public void onClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
				switch (viewId) {
					// Confirming sends relation index 4 through changeRelations for the alliance
					// in the model, not through changeRelationsToWar.
					case DialogScreen.BUTTON_POSITIVE:
						final int allianceId = model.getId();
						controller.changeRelations(allianceId, 4);
						break;
					// Cancelling dismisses the dialog and enables the root view again.
					case DialogScreen.BUTTON_NEGATIVE:
						dialog.dismiss();
						enableRoot();
						break;
					default:
						break;
				}
			}
		});

		dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				enableRoot();
			}
		});
		dialog.show(getFragmentManager(), "SetStandingView");
	}

	/**
	 * Builds the alliance info dialog with a dialog controller from ControllerFactory whose
	 * callback is the host activity, so the activity must implement
	 * IOController.IOControllerCallback or the cast fails.
	 */
	private void createAllianceDialog(RankingAlliancesDialogEntity update, Bundle param) {
		RankingAllianceDialogController dialogController = ControllerFactory
				.getDialogController(RankingAllianceDialog.class);
		dialogController.setCallback((IOController.IOControllerCallback) getActivity());
		BaseDialog allianceDialog = DialogFactory.createEntityDialog(RankingAllianceDialog.class
				, update, dialogController, param, null);
		allianceDialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				enableRoot();
			}
		});
		allianceDialog.show(getFragmentManager(), "playerDialog");
	}
}
