/*
 * Shows the map dialog for a vassal held by an enemy, reading its fields from EnemyVassalEntity.
 * Besides profile and message buttons, it offers to take the vassal away, to spy on it and, when
 * allowed, to bookmark it. The model's available actions decide which of these buttons are
 * enabled.
 */
package org.pelrirel.android.v6.mvc.view.map.vassal;

import android.widget.Button;

import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.map.vassal.EnemyVassalEntity;
import org.pelrirel.android.v6.util.ViewConstants;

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

	@Override
	protected List<Button> getButtons() {
		addButton(ViewConstants.VIEW_PROFILE_BUTT_ID, getRealString(R.string.vassal_view_profile));
		// Uses the same non-null alliance test as the base initView, which shows the alliance row,
		// so the alliance button appears only together with that row.
		if (getAlliance() != null) {
			addButton(ViewConstants.VIEW_ALLIANCE_BUTT_ID, getRealString(R.string.vassal_view_alliance));
		}
		addButton(ViewConstants.TURN_TO_VASSAL_BUTT_ID, getRealString(R.string.map_enemy_vassal_take_away));
		addButton(ViewConstants.SPY_BUTT_ID, getRealString(R.string.vassal_spy));
		addButton(ViewConstants.SEND_MESSAGE_BUTT_ID, getRealString(R.string.vassal_send_message));

		// When the available actions are null, no bookmark is added and the take-away and spy
		// buttons stay enabled. Otherwise a false flag disables the button but still shows it.
		EnemyVassalEntity.AvailableActions availableActions = model.getAvailableActions();
		if (availableActions != null) {
			if (availableActions.getCanAddBookmark()) {
				addButton(ViewConstants.BOOKMARK_BUTT_ID, getRealString(R.string.vassal_bookmark));
			}

            // This call must come after the matching addButton, because disableButton only
            // searches buttons already in the list.
            if (!availableActions.getCanTurnIntoVassal()) {
                disableButton(ViewConstants.TURN_TO_VASSAL_BUTT_ID);
            }

			if (!availableActions.getCanSpy()) {
				disableButton(ViewConstants.SPY_BUTT_ID);
			}
		}

		return super.getButtons();
	}

}
