package org.pelrirel.android.v6.mvc.view.map.vassal;

import android.widget.Button;

import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.map.vassal.EnemyVassalEntity;

public class EnemyVassalDialog extends VassalAbstractDialog<EnemyVassalEntity> {

	@Override
	public int getDistance() {
		return model.getDistance();
	}

	@Override
	public String getAlliance() {
		return model.getAllianceName();
	}

	@Override
	public int getAllianceId() {
		return model.getAllianceId();
	}

	@Override
	public int getPoints() {
		return model.getPoints();
	}

	@Override
	public int getVasaslId() {
		return model.getVassalId();
	}

	@Override
	public int getUserId() {
		return model.getUserId();
	}

	@Override
	public String getUserName() {
		return model.getUserName();
	}

	@Override
	public String getVassalName() {
		return model.getVassalName();
	}

	/**
	 * Buttons 25 and 20 are added first so disableButton can find them; disabling before adding
	 * would do nothing.
	 */
	@Override
	protected List<Button> getButtons() {
		addButton(22, getRealString(R.string.vassal_view_profile));
		// The alliance button appears only when an alliance name exists.
		if (getAlliance() != null) {
			addButton(21, getRealString(R.string.vassal_view_alliance));
		}
		addButton(25, getRealString(R.string.map_enemy_vassal_take_away));
		addButton(20, getRealString(R.string.vassal_spy));
		addButton(23, getRealString(R.string.vassal_send_message));

		// When no actions arrive, no bookmark is offered and take-away and spy stay enabled.
		EnemyVassalEntity.AvailableActions availableActions = model.getAvailableActions();
		if (availableActions != null) {
			if (availableActions.getCanAddBookmark()) {
				addButton(15, getRealString(R.string.vassal_bookmark));
			}

            if (!availableActions.getCanTurnIntoVassal()) {
                disableButton(25);
            }

			if (!availableActions.getCanSpy()) {
				disableButton(20);
			}
		}

		return super.getButtons();
	}

}
