/*
 * Shows the dialog for one of the player's own vassals. It has no owner or alliance, so those
 * accessors return null or 0, the points row is hidden, and the title is just the vassal name. Its
 * only button opens the vassal's tribute screen.
 */
package org.pelrirel.android.v6.mvc.view.map.vassal;

import android.view.View;
import android.widget.Button;

import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.map.vassal.MyVassalEntity;
import org.pelrirel.android.v6.util.ViewConstants;

public class MyVassalDialog extends VassalAbstractDialog<MyVassalEntity> {

	@Override
	protected void initView(View view) {
		// Records this vassal's id with the app before the base view setup runs.
		PelriRelV6App.addVassalId(model.getId());
		super.initView(view);
	}

	@Override
	protected List<Button> getButtons() {
		addButton(ViewConstants.GO_THERE_BUTT_ID, getRealString(R.string.vassal_go_there));
		return super.getButtons();
	}

	@Override
	public int getDistance() {
		return model.getDistance();
	}

	@Override
	public int getPoints() {
		return model.getPoints();
	}

	@Override
	public boolean hasPoints() {
		return false;
	}

	@Override
	public String getVassalTitle() {
        // Replaces the base possessive title, which would start with the null user name.
        return getVassalName();
	}

	@Override
	public int getVasaslId() {
		return model.getId();
	}

	@Override
	public String getAlliance() {
		// Returning null keeps the base initView from showing the alliance row, even though the
		// map also says a null alliance means none.
		return null;
	}

	@Override
	public int getAllianceId() {
		return 0;
	}

	@Override
	public int getUserId() {
		return 0;
	}

	@Override
	public String getUserName() {
		return null;
	}

	@Override
	public String getVassalName() {
		return model.getName();
	}

}
