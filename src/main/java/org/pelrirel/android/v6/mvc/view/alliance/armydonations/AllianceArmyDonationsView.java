/*
 * Shows army donations for one chosen alliance member at a time. updateUI caches the members array
 * from the model, or shows an empty message when there are none. A tap on the member field opens a
 * picker listing member names, each tagged with its array index. Picking one writes the name into
 * the field and binds that member's donations to the list through an ItemAdapter and
 * DonationsProvider. When the dialog closes, the root is enabled again.
 */
package org.pelrirel.android.v6.mvc.view.alliance.armydonations;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ItemAdapter;
import org.pelrirel.android.v6.custom.adapter.ViewProvider;
import org.pelrirel.android.v6.custom.view.ExpandableHeightListView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.alliance.armydonations.AllianceArmyDonationsController;
import org.pelrirel.android.v6.mvc.entity.alliance.armydonations.AllianceArmyDonationsEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;

public class AllianceArmyDonationsView
		extends
			AbstractView<AllianceArmyDonationsEntity, AllianceArmyDonationsController> {

	private ExpandableHeightListView armyDonationList;
	/**
	 * Row layout set in the constructor and inflated by DonationsProvider.
	 */
	private int armyDonationItemLayout;
	private TextView emptyView;
	private EditText memberChooser;
	/**
	 * Replaced on each updateUI; the picker positions index into this array.
	 */
	private AllianceArmyDonationsEntity.AllianceMembersItem[] allianceMembers;
	private LinearLayout armyDonationLayout;

	public AllianceArmyDonationsView() {
		armyDonationItemLayout = R.layout.item_army_donations_list;
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.alliance_army_donations);
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.view_alliance_army_donations;
	}

	@Override
	protected void updateUI() {
		// When members exist nothing visible changes here; the list fills only after a member is
		// picked.
		allianceMembers = model.getAllianceMembers();
		// Null and zero-length arrays are handled the same way, hiding both the picker layout and
		// the list.
		if (allianceMembers == null || allianceMembers.length == 0) {
			showEmptyTextMsg();
		}
	}

	@Override
	protected void initUI(View view) {
		initEditTextField(view);
		armyDonationList = (ExpandableHeightListView) view
				.findViewById(R.id.army_donations_list);
		emptyView = (TextView) view.findViewById(R.id.army_donation_empty_text);
		armyDonationLayout = (LinearLayout) view
				.findViewById(R.id.alliance_army_donation_layout);
	}

	/**
	 * Reads a localized message and shows it in place of the picker layout and the donation list.
	 */
	private void showEmptyTextMsg() {
		String noArmyMsg = getRealString(R.string.alliance_army_donation_no_army);
		emptyView.setText(noArmyMsg);
		emptyView.setVisibility(View.VISIBLE);
		armyDonationLayout.setVisibility(View.GONE);
		armyDonationList.setVisibility(View.GONE);
	}

	private void initEditTextField(View view) {
		memberChooser = (EditText) view.findViewById(R.id.alliance_member_chooser);
		memberChooser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				playButtonSound();
				createPickerDialog();
			}
		});

	}

	private void createPickerDialog() {
		List<PickerDialogValue> members = new ArrayList<PickerDialogValue>();
		// With no members, tapping the field opens no dialog.
		if (allianceMembers == null || allianceMembers.length == 0) {
			return;
		}
		for (int i = 0; i < allianceMembers.length; i++) {
			String memberName = allianceMembers[i].getUserName();
			// The loop index is stored as the position, so choosing the second name yields
			// position 1 and reads allianceMembers[1].
			members.add(new PickerDialogValue(memberName, i));
		}
		PickerDialogValue[] pickerOptions = new PickerDialogValue[members
				.size()];
		// The presized array is filled in place, giving one option per member in array order.
		pickerOptions = members.toArray(pickerOptions);
		final BaseDialog dialog = DialogFactory.createPickerDialog(
				R.string.alliance_army_donations_member,
				R.string.alliance_army_donation_choose_btn,
				pickerOptions, 0,
				new BaseDialog.DialogListener() {
					@Override
					public void onClick(BaseDialog dialog,
										Bundle resultBundle, int viewId) {

						// The picked option comes back under the "result" key of the bundle.
						PickerDialogValue result = resultBundle.getParcelable("result");
						String choice = result.getValue();
						memberChooser.setText(choice);
						int choicePosition = result.getPosition();
						DonationsProvider provider = new DonationsProvider();
						// Indexes the array cached at click time, so an updateUI between opening
						// and choosing swaps in the newer array.
						AllianceArmyDonationsEntity.AllianceMembersItem.DonationsItem[] donations = allianceMembers[choicePosition].getDonations();
						// A new adapter is set on each choice, replacing the previous member's
						// rows.
						ItemAdapter<AllianceArmyDonationsEntity.AllianceMembersItem.DonationsItem> adapter
								= new ItemAdapter<>(getActivity(), provider, donations);
						armyDonationList.setAdapter(adapter);
						dialog.dismiss();
					}
				});
		// enableRoot is tied to the dialog's close event, not to the choose button.
		dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				enableRoot();
			}
		});
		dialog.show(getFragmentManager(), "members_dialog");
	}

	private class DonationsProvider
			implements
				ViewProvider<AllianceArmyDonationsEntity.AllianceMembersItem.DonationsItem> {

		@Override
		public View getView(
				LayoutInflater inflater,
				int position,
				AllianceArmyDonationsEntity.AllianceMembersItem.DonationsItem item,
				View convertView, ViewGroup parent) {

			// Reuses recycled rows. Inflating with the parent but without attaching gives the row
			// the parent's layout params.
			if (convertView == null) {
				convertView = inflater.inflate(armyDonationItemLayout, parent,
						false);
			}
			TextView location = (TextView) convertView
					.findViewById(R.id.army_donation_location);
			location.setText(item.getHoldingName());

			TextView date = (TextView) convertView.findViewById(R.id.army_donation_date);
			date.setText(item.getDate());

			TextView count = (TextView) convertView
					.findViewById(R.id.army_donation_count);
			// Both the count and the net worth points are ints, formatted through
			// NumberUtils.formatNumberWithSpaces before display.
			int countArmy = item.getCount();
			String countArmyStr = NumberUtils.formatNumberWithSpaces(countArmy);
			count.setText(countArmyStr);

			TextView netWorth = (TextView) convertView
					.findViewById(R.id.army_donation_net_worth);
			int netWorthPoints = item.getNetWorthPoints();
			String netWorthStr = NumberUtils
					.formatNumberWithSpaces(netWorthPoints);
			netWorth.setText(netWorthStr);

			return convertView;
		}
	}
}
