/*
 * Lists the members assigned to one alliance group beneath a header that shows the group
 * commander. The list base asks getItems for the model's member array and calls prepareItem for
 * each row to fill a single TextView layout. Each row stores the member's user id as its tag and
 * sends taps to onClick, which plays the button sound and asks the controller to open that user's
 * profile. updateUI hides the "assigned members" label when the array is null or empty, and
 * getEmptyListMsg supplies the text for an empty list.
 */
package org.pelrirel.android.v6.mvc.view.alliance.members;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.alliance.members.AllianceMembersController;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberGroupsEntity;
import org.pelrirel.android.v6.mvc.view.AbstractListView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.UIUtils;

public class AllianceMemberGroupsView extends AbstractListView<AllianceMemberGroupsEntity, AllianceMembersController, AllianceMemberGroupsEntity.AssignedMembersItem> implements View.OnClickListener {
	private static final int HEADER_LAYOUT_R_ID = R.layout.component_alliance_member_groups_header;
	private static final int LIST_ITEM_LAYOUT_R_ID = R.layout.component_text_view;
	private TextView commanderNameTxtV;
	private TextView assignedMembersLblTxtV;

	@Override
	protected int getListHeaderViewLayoutId() {
		return HEADER_LAYOUT_R_ID;
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		return LIST_ITEM_LAYOUT_R_ID;
	}

	@Override
	protected AllianceMemberGroupsEntity.AssignedMembersItem[] getItems() {
		return model.getMembers();
	}

    @Override
    protected String getEmptyListMsg() {
        return getString(R.string.alliance_member_groups_empty_screen);
    }

    @Override
	protected void prepareItem(View view, int position, AllianceMemberGroupsEntity.AssignedMembersItem item) {
		TextView playerName = (TextView) view.findViewById(R.id.text_view);
		// Aligns the name to the reading direction: LEFT for left-to-right locales and RIGHT for
		// right-to-left ones.
		if (!CustomLocaleUtil.isRTL()) {
			playerName.setGravity(Gravity.LEFT);
		} else {
			playerName.setGravity(Gravity.RIGHT);
		}
		playerName.setText(item.getName());
		// onClick reads this tag back and casts it to Integer, so the id stored here must box to
		// Integer.
		playerName.setTag(item.getUserId());
		// Makes the row tappable with this view as its listener, which sends taps to onClick.
		UIUtils.initClickableText(getActivity(), playerName, this, true);
	}

	@Override
	protected void updateUI() {
		// The base list update runs first, then the header fields are filled.
		super.updateUI();
		commanderNameTxtV.setText(model.getCommanderName());
		AllianceMemberGroupsEntity.AssignedMembersItem[] items = model.getMembers();
		if(items == null || items.length == 0){
			assignedMembersLblTxtV.setVisibility(View.GONE);
		} else {
			assignedMembersLblTxtV.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initUI(View view) {
		super.initUI(view);
		commanderNameTxtV = (TextView) view.findViewById(R.id.group_commander_name);
		// Header views are looked up after super.initUI, since the base setup runs before them.
		assignedMembersLblTxtV = (TextView) view.findViewById(R.id.group_assigned_members_lbl);
		disableDivider();
	}

	@Override
	protected String getTitle() {
		return getString(R.string.alliance_member_groups_title);
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	public void onClick(View v) {
		playButtonSound();
		// Unboxes the tag set in prepareItem; a view without that tag would throw
		// NullPointerException here.
		int userId = (Integer) v.getTag();
		controller.openMyProfile(userId);
	}
}
