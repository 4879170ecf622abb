/*
 * Reuses the build screen for alliance researches, swapping in the alliance research category,
 * research button labels and an alliance title.
 */
package org.pelrirel.android.v6.mvc.view.alliance;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.view.build.BuildScreenView;
import org.pelrirel.android.v6.util.ViewConstants;

public class AllianceResearchesView extends BuildScreenView {
	@Override
	public int getCategory() {
		return ViewConstants.CATEGORY_ALLIANCE_RESEARCHES;
	}
	
	@Override
	protected int getStartButtonLabel() {
		return R.string.start_research;
	}

	@Override
	protected int getCancelItemButtonLabel() {
		return R.string.cancel_research;
	}

	@Override
	protected int getConstructButtonTitleId(BuildScreenEntity.ItemsItem listItem) {
		// Every item gets the same construct-button label, whatever its state.
		return R.string.research;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.my_alliance_researches);
	}
}
