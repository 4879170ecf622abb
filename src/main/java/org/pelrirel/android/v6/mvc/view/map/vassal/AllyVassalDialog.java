/*
 * Shows the map dialog for a vassal held by an ally. Each accessor passes one field of the
 * AllyVassalEntity model to the base dialog, which uses them to fill the shared vassal layout and
 * to turn button clicks into controller calls.
 */
package org.pelrirel.android.v6.mvc.view.map.vassal;

import android.widget.Button;

import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.map.vassal.AllyVassalEntity;
import org.pelrirel.android.v6.util.ViewConstants;

public class AllyVassalDialog extends VassalAbstractDialog<AllyVassalEntity> {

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
	 * Appends this dialog's buttons to the base list in this order and then returns that list. The
	 * bookmark button is added only when the model allows it.
	 */
	@Override
	protected List<Button> getButtons() {
		addButton(ViewConstants.VIEW_PROFILE_BUTT_ID, getRealString(R.string.vassal_view_profile));
		addButton(ViewConstants.VIEW_ALLIANCE_BUTT_ID, getRealString(R.string.vassal_view_alliance));
		addButton(ViewConstants.SEND_MESSAGE_BUTT_ID, getRealString(R.string.vassal_send_message));

		if (model.getCanAddBookmark()) {
			addButton(ViewConstants.BOOKMARK_BUTT_ID, getRealString(R.string.vassal_bookmark));
		}
		return super.getButtons();
	}
}
