/*
 * Lists alliance commanders, each with the members already in their group, so the member named in
 * the header can be assigned to one of them. Every row shows the commander's name, a nested,
 * non-interactive list of assigned members and an assign button tagged with the commander's id. A
 * tap on that button sends the userId from params and the commander id to controller.loadGroups.
 * The controller answers through updateReceived, which hides the progress dialog, shows the
 * returned messages and leaves the screen when there is no error.
 */
package org.pelrirel.android.v6.mvc.view.alliance.members;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ItemAdapter;
import org.pelrirel.android.v6.custom.adapter.ViewProvider;
import org.pelrirel.android.v6.custom.view.ExpandableHeightListView;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.alliance.members.AllianceMemberAssignToGroupController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAssignToGroupEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAssignToGroupEntity.AssignedMembersItem;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAssignToGroupEntity.CommandersItem;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.view.AbstractListView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;

public class AllianceMemberAssignToGroupView
		extends
		AbstractListView<AllianceMemberAssignToGroupEntity, AllianceMemberAssignToGroupController, CommandersItem>
		implements GlobalMapController.OnUpdateReceivedListener {
	/**
	 * Set in setListHeaderListeners and written in updateUI, so updateUI needs the header to have
	 * been set up first.
	 */
	private TextView currentMember;
	@Override
	protected void initUI(View view) {
		super.initUI(view);
		// Registers this view so the result of loadGroups comes back to updateReceived.
		controller.setUpdateReceivedListener(this);
		disableDivider();
	}

	@Override
	protected void updateUI() {
		super.updateUI();
		String name = model.getName();
		currentMember.setText(name);
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle param) {
		hideProgressDialog();
		if (update != null) {

			MessageEntity entity = (MessageEntity) update;
			showMessagesAndErros(entity);
			// On an error the screen stays open with the messages shown; only a result without
			// errors navigates back.
			if (!hasError(entity)) {
				onBackPressed();
			}
		}

	}

	@Override
	protected void prepareItem(View view, int position, CommandersItem item) {
		prepareCommander(view, item);
		prepareMembers(view, item);
		prepareButton(view, item);
	}

	private void prepareCommander(View view, CommandersItem item) {
		TextView commander = (TextView) view
				.findViewById(R.id.group_assign_user_name);
		String userName = item.getName();
		commander.setText(userName);
	}

	private void prepareMembers(View view, CommandersItem item) {
		AssignedMembersItem[] assignedMembers = item.getAssignedMembers();
		ExpandableHeightListView listView = (ExpandableHeightListView) view
				.findViewById(R.id.groupe_member);
		listView.setDividerHeight(0);
		// The nested list has no dividers and is disabled, so its rows only display names.
		listView.setEnabled(false);
		TextProvider provider = new TextProvider();
		ItemAdapter<AssignedMembersItem> memberAdapter = new ItemAdapter<AssignedMembersItem>(
				getActivity(), provider, assignedMembers);
		listView.setAdapter(memberAdapter);
		TextView emptyView = (TextView) view
				.findViewById(R.id.assign_empty_view);
		// Shown instead of the nested list when the commander has no assigned members.
		listView.setEmptyView(emptyView);
	}

	private void prepareButton(View view, CommandersItem item) {
		Button assign = (Button) view.findViewById(R.id.assign_btn);
		int commanderId = item.getId();
		// The commander id travels on the button's tag, because one shared listener serves every
		// row.
		assign.setTag(Integer.valueOf(commanderId));
		assign.setOnClickListener(listener);
	}

	@Override
	protected int getListHeaderViewLayoutId() {
		return R.layout.header_assign_to_groupe;
	}

	@Override
	protected void setListHeaderListeners(View view) {
		currentMember = (TextView) view.findViewById(R.id.current_member);
	}

	@Override
	protected CommandersItem[] getItems() {
		return model.getCommanders();
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		return R.layout.item_assign_to_groupe;
	}

	private class TextProvider implements
			ViewProvider<AssignedMembersItem> {
		@Override
		public View getView(LayoutInflater inflater, int position,
				AssignedMembersItem item, View convertView, ViewGroup parent) {
			TextView view = (TextView) convertView;
			if (view == null) {
				view = new TextView(getActivity());
			}
			view.setText(item.getName());
			if (CustomLocaleUtil.isRTL()) {
				view.setGravity(Gravity.RIGHT);
			}
			return view;
		}
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}
	
	/**
	 * Shared by all assign buttons; it tells them apart by the Integer id that prepareButton
	 * stores in each button's tag.
	 */
	private AbstractOnClickListener listener = new AbstractOnClickListener() {

		@Override
		protected void onClickInternal(View v) {
			int commanderId = (Integer) v.getTag();

			// userId identifies the member being assigned and comes from the screen's params, not
			// from the row.
			int userId = params.getInt("userId");
			controller.loadGroups(userId, commanderId);
		}
	};
	
	@Override
	protected String getTitle() {
		return getRealString(R.string.alliance_members_assign_title);
	}

}
