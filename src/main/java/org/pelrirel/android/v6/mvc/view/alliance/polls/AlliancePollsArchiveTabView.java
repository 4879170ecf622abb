/*
 * Lists archived alliance polls in rows that cannot be swiped, taking them from the model's
 * archive array and showing each poll's text. Tapping a row runs the base click handling and then
 * asks the controller to load that poll.
 */
package org.pelrirel.android.v6.mvc.view.alliance.polls;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.alliance.polls.AlliancePollsController;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsArchiveTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsArchiveTabEntity.ArchivePollsItem;
import org.pelrirel.android.v6.mvc.view.tab.TabListView;

public class AlliancePollsArchiveTabView extends
		TabListView<AlliancePollsArchiveTabEntity, AlliancePollsController, ArchivePollsItem> {

	@Override
	public boolean isSwipable() {
		return false;
	}

	@Override
	protected void prepareItem(View view, int position, ArchivePollsItem item) {
		TextView archivedMsg = (TextView) view.findViewById(R.id.polls_archive_text);
		archivedMsg.setText(item.getText());
	}

	@Override
	protected void dispatchListItemClick(View view, int position,
			ArchivePollsItem item) {
		super.dispatchListItemClick(view, position, item);
		// The item's id, not its list position, picks the poll the controller loads.
		int pollId = item.getId();
		controller.loadSinglePoll(pollId);
	}

	@Override
	protected String getEmptyListMsg() {
		// Shown when getItems returns no archived polls.
		return getRealString(R.string.alliance_polls_archive_no_elements);
	}

	@Override
	protected ArchivePollsItem[] getItems() {
		return model.getArchivePolls();
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		return R.layout.list_item_alliance_polls_archive;
	}


}
