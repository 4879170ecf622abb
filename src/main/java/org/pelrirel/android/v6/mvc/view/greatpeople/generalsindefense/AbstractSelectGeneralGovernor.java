/*
 * Shows a grid of great people who can be picked as a holding's general in defense or as its
 * governor. Subclasses choose the mode through getViewId: 1 means general, and other values mostly
 * mean governor. On refresh the controller loads the candidates, and each grid cell gets a
 * portrait and a choose button. A tap sends the choice for the holding id held in params, and the
 * controller's answer comes back through updateReceived, which closes the screen once a selection
 * result arrives without errors. The title, empty text and button label are all taken from params
 * and the model during updateUI.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.GreatPeopleView;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.greatpeople.generalsindefense.SelectGeneralGovernorController;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.GreatPersonController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.IGreatPersonWithLevel;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.ISelectGovernorGeneral;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.SelectGeneralInDefenseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.SelectGovernorEntity;
import org.pelrirel.android.v6.mvc.view.BaseGridView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;

public abstract class AbstractSelectGeneralGovernor<E extends ISelectGovernorGeneral>
		extends
		BaseGridView<IGreatPersonWithLevel, E, SelectGeneralGovernorController>
		implements GlobalMapController.OnUpdateReceivedListener {
	/**
	 * Text the grid shows when it has no items; updateEmptyView sets its wording for the current
	 * mode.
	 */
	private TextView emptyView;
	/**
	 * Grid heading built in updateGridTitle; it stays null until a non-empty list arrives with
	 * params present, and otherwise keeps its last value.
	 */
	private String titleString;
	/**
	 * Label for every choose button, read from the selected_button_text param in updateUI; it is
	 * null until then.
	 */
	private String buttonText;

	@Override
	protected void initUI(View view) {
		super.initUI(view);
		// Registers this view so the controller's answer to a choose request reaches
		// updateReceived.
		controller.setUpdateReceivedListener(this);
		emptyView = (TextView) view.findViewById(R.id.empty_grid_view);
	}

	@Override
	protected int getGridItemLayoutId() {
		return R.layout.grid_general_governor;
	}

	@Override
	protected void onGridItemSelected(AdapterView<?> parent, View view,
			int position, long id, final IGreatPersonWithLevel item) {

	}

	@Override
	protected void onGridItemDeselected(AdapterView<?> parent, View view,
			int position, long id, IGreatPersonWithLevel item) {

	}

	@Override
	protected void prepareItem(View view, int position,
			final IGreatPersonWithLevel item) {

		prepareGreatPersonImage(view, item);

		prepareChooseButton(view, item);
	}

	private void prepareChooseButton(View view, final IGreatPersonWithLevel item) {

		Button chooseChangeButton = (Button) view
				.findViewById(R.id.generals_governors_choose_button);
		chooseChangeButton.setText(this.buttonText);
		chooseChangeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				playButtonSound();
				chooseGreatPerson(item);
			}

		});

	}

	@Override
	public void refresh(Bundle params) {
		super.refresh(params);
		// Copies this view's stored params into the outgoing bundle so the reload request carries
		// the holding data along with whatever the caller passed.
		params.putAll(this.params);
		// Mode 1 reloads generals-in-defense candidates; any other id reloads governor candidates.
		if (getViewId() == 1) {
			controller.reloadSelectGeneralInDefense(params);
		} else {
			controller.reloadSelectGovernor(params);
		}
	}

	private void chooseGreatPerson(IGreatPersonWithLevel item) {

		// Without params there is no holding to assign to, so the tap does nothing.
		if (params != null) {
			// Bundle.getInt yields 0 when holding_id is absent, so the request then goes out for
			// holding 0.
			int holdingId = params.getInt("holding_id");
			int personId = item.getId();

			if (getViewId() == 1) {
				controller.chooseGeneralInDefense(holdingId, personId, params);
			} else {
				controller.chooseGovernor(holdingId, personId, params);
			}
		}
	}

	@SuppressLint("NewApi")
	private void prepareGreatPersonImage(View view,
			final IGreatPersonWithLevel item) {
		GreatPeopleView person = (GreatPeopleView) view
				.findViewById(R.id.generals_governors_person_view);
		person.setIsGeneral(getViewId() == 1);
		if (getViewId() == 1) {
			boolean isEmperor = false;
			// Only general-in-defense items carry the emperor flag; any other item type is drawn
			// as non-emperor.
			if (item instanceof SelectGeneralInDefenseEntity.GreatPeopleItem) {
				isEmperor = ((SelectGeneralInDefenseEntity.GreatPeopleItem) item).getIsEmperor();
			}
			person.updatePerson(item, isEmperor, item.getImg());
		} else if (getViewId() == 2) {
			person.updatePerson(item);
		}
		// The cast requires the grid's controller to also be a GreatPersonController; otherwise it
		// throws ClassCastException.
		person.setOnGreatPersonClickController((GreatPersonController) controller);
	}

	@Override
	protected void updateUI() {
		updateEmptyView();
		updateGridTitle();
		super.updateUI();

		// The label stored here is read by prepareChooseButton, so it applies to buttons bound
		// after this point.
		if (params.containsKey("selected_button_text")) {
			this.buttonText = params.getString("selected_button_text");
		}

	}

	private void updateEmptyView() {
		String emptyViewString;
		if (getViewId() == 1) {
			emptyViewString = getRealString(R.string.select_general_no_general);
		} else {
			emptyViewString = getRealString(R.string.select_governor_no_governor);
		}
		emptyView.setText(emptyViewString);
		// Registering the empty view lets the grid show the mode's message when getItems returns
		// no people.
		gridView.setEmptyView(emptyView);
	}

	private void updateGridTitle() {
		if (model.getGreatPeople() != null
				&& model.getGreatPeople().length > 0 && params != null) {
			int holdingNumer = params.getInt("holdingNumber");
			int holdingType = params.getInt("holding_type");
			String holdingTypeString = "";
			// Types 1 and 2 both read as province, 3 as colony and 5 as military post. Any other
			// type leaves the holding word empty, so a type 4 holding gets a title with a blank
			// type.
			switch (holdingType) {
			case 1:
			case 2:
				holdingTypeString = getRealString(R.string.province);
				break;
			case 3:
				holdingTypeString = getRealString(R.string.colony);
				break;
			case 5:
				holdingTypeString = getRealString(R.string.military_post);
				break;
			default:
				break;
			}

			String roleString = getViewId() == 1 ? getRealString(R.string.general)
					: getRealString(R.string.governor);

			titleString = getRealString(R.string.select_general_governor_for_holding);
			// The format string receives the role, the holding type word and the holding number in
			// that order, for example general, colony and 7.
			titleString = CustomLocaleUtil.formatWithLocale(titleString, roleString,
					holdingTypeString, holdingNumer);
		}
	}

	@Override
	protected IGreatPersonWithLevel[] getItems() {
		return model.getGreatPeople();
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getGridTitle() {
		return titleString;
	}

	@Override
	protected String getTitle() {
		return getViewId() == 1 ? getRealString(R.string.generals_in_defense)
				: getRealString(R.string.governors);
	}

	protected abstract int getViewId();

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle param) {
		hideProgressDialog();
		// This local result shadows the model field; the grid's own model is not replaced here.
		BaseEntity model = (BaseEntity) update;
		showMessagesAndErros(model);
		if (!hasError(model)) {
			// Only a selection result triggers the return; other entity types leave the screen
			// open after their messages are shown.
			if (model instanceof SelectGovernorEntity
					|| model instanceof SelectGeneralInDefenseEntity) {
				onBackPressed();
			}
		}
	}
}
