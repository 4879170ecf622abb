/*
 * Shows the user's babysitters and the accounts they babysit as one disabled list, with a title
 * row before each non-empty section. updateUI rebuilds the shared list from the model, records the
 * position of each section's last row, and then notifies the adapter. The adapter picks a row
 * layout from the item's type and hides the divider on each section's last row. Remove buttons
 * call the controller directly, while the rights field goes through a choice dialog first. The
 * invite view sends FULL_RIGHTS and RESTRICTED_RIGHTS as its rights levels.
 */
package org.pelrirel.android.v6.mvc.view.settings.babysitters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.settings.babysitters.BabysittersController;
import org.pelrirel.android.v6.mvc.entity.settings.babysitters.BabysittersEntity;
import org.pelrirel.android.v6.mvc.view.tab.TabView;

public class BabysittersView extends
		TabView<BabysittersEntity, BabysittersController> {

	private ListView listView;
	private BabysittersAdapter adapter;
	/**
	 * The adapter keeps this same list, so updateUI changes it in place and then notifies; it
	 * mixes title strings with babysitter and babysat account items.
	 */
	private List<Serializable> list;
	/**
	 * List position of the last babysitter row; because the section title sits at 0, this equals
	 * the number of babysitters, or zero when there are none.
	 */
	private int lastBabysitterNumber;
	/**
	 * List position of the last babysat account row, which the adapter uses to hide that row's
	 * divider.
	 */
	private int lastBabysatterAccNumber = 0;
	public static final int FULL_RIGHTS = 1;
	public static final int RESTRICTED_RIGHTS = 2;
	private int rightsChoice;

	@Override
	public boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.babysitters);
	}

	@Override
	public int getViewLayoutId() {
		return R.layout.view_babysitters_settings;
	}

	@Override
	public void initUI(View view) {
		list = new ArrayList<Serializable>();
		listView = (ListView) view.findViewById(R.id.babysitters_listview);
		adapter = new BabysittersAdapter(getActivity(), list, controller);
		listView.setAdapter(adapter);
		listView.setDivider(null);
		listView.setEnabled(false);
	}

	@Override
	protected void updateUI() {
		// Both sections are rebuilt from scratch on every update. For example, 2 babysitters and 3
		// accounts give [title, b, b, title2, a, a, a], so lastBabysitterNumber is 2 and
		// lastBabysatterAccNumber is 3 + 2 + 1 = 6.
		list.clear();
		lastBabysitterNumber = 0;
		if (model.getBabysitters() != null && model.getBabysitters().length != 0) {
		lastBabysitterNumber = model.getBabysitters().length;
		String title = getRealString(R.string.babysitters_my_babysitters);
		list.add(title);
			Collections.addAll(list, model.getBabysitters());
		}
		if (model.getBabysatAccounts()!=null && model.getBabysatAccounts().length !=0) {
			// Position of the last babysat account, counting both section titles
			if (lastBabysitterNumber > 0) {
				lastBabysatterAccNumber = model.getBabysatAccounts().length
						+ lastBabysitterNumber + 1;
			} else {
				// With no babysitter section, the accounts title is at 0, so 3 accounts end at
				// position 3.
				lastBabysatterAccNumber = model.getBabysatAccounts().length;
			}
			String title2 = getRealString(R.string.babysitters_babysat_acc);
			list.add(title2);
			Collections.addAll(list, model.getBabysatAccounts());
		}
		adapter.notifyDataSetChanged();
	}

	private class BabysittersAdapter extends ArrayAdapter<Serializable> {

		private LayoutInflater inflater;
		private final String removeText;
		private List<Serializable> items;
		private BabysittersController controller;

		public BabysittersAdapter(Activity activity,
				List<Serializable> objects, BabysittersController controller) {
			// Passes 0 for the layout and text ids, because getView inflates its own layouts and
			// never uses ArrayAdapter's default row.
			super(activity, 0, 0, objects);
			items = objects;
			this.controller = controller;
			removeText = getRealString(R.string.remove);
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// A fresh view is inflated for each known row type, so convertView is returned only
			// for a null item or an unrecognised type.
			View view = convertView;
			final Serializable item = items.get(position);

			if (item != null) {
				if (item instanceof BabysittersEntity.BabysatAccountsItem) {
					view = setBabysatAccounts(item, position);

				} else if (item instanceof BabysittersEntity.BabysittersItem) {

					view = setBabysitters(item, position);

				} else if (item instanceof String) {
					view = setTitle(item);
				}

			}
			return view;
		}

		private View setTitle(final Serializable item) {
			final String title = (String) item;
			View view = inflater.inflate(R.layout.list_item_babysitters_title,
					null);
			TextView babysittersTitle = (TextView) view
					.findViewById(R.id.babysiters_title);
			babysittersTitle.setText(title);
			// Only a title equal to this string gets extra top padding of the dp20 dimension;
			// other titles keep the layout's padding.
			String checker = getRealString(R.string.babysat_accounts);
			if (title.equals(checker)) {
				int paddingTop = (int)getResources().getDimension(R.dimen.dp20) ;
				view.setPadding(0, paddingTop, 0, 0);
			}
			return view;
		}

		private View setBabysitters(final Serializable item, final int position) {
			View view = inflater.inflate(R.layout.list_item_my_babysitters,
					null);
			final BabysittersEntity.BabysittersItem bi = (BabysittersEntity.BabysittersItem) item;
			setBabysitterName(view, bi);
			setBabysitterRights(view, bi);
			setBabysittersRemoveButton(view, bi);
			// The position equals the number of babysitters only for the last babysitter, because
			// the section title occupies position 0.
			if (position == lastBabysitterNumber) {
				view.findViewById(R.id.babysitters_divider).setVisibility(
						View.GONE);
			}
			return view;
		}

		private void setBabysittersRemoveButton(final View view,
				final BabysittersEntity.BabysittersItem bi) {
			Button babysittersRemove = (Button) view
					.findViewById(R.id.my_babysitters_remove_button);
			babysittersRemove.setText(removeText);
			babysittersRemove.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					playButtonSound();
					int id = bi.getId();
					// The controller handles the removal; the list itself changes only when
					// updateUI runs again.
					controller.removeMyBabysitter(id);
				}
			});
		}

		private void setBabysitterRights(View view, final BabysittersEntity.BabysittersItem bi) {
			EditText myBabysitterRights = (EditText) view
					.findViewById(R.id.my_babysitter_rights);
			// The field shows full or restricted from the item's flag, and clicking it opens the
			// rights dialog for this babysitter's id.
			boolean hasFullRights = bi.getHasFullRights();
			int rightsResId;
			if (hasFullRights) {
				rightsResId = R.string.full;
			} else {
				rightsResId = R.string.restricted;
			}
			String rightsStr = getRealString(rightsResId);
			myBabysitterRights.setText(rightsStr);
			myBabysitterRights.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					playButtonSound();
					int id = bi.getId();
					openRightsInvitation(id);
				}

			});
		}

		private void setBabysitterName(View view, final BabysittersEntity.BabysittersItem bi) {
			TextView myBabysitter = (TextView) view
					.findViewById(R.id.my_babysitters_name);
			String name = bi.getName();
			myBabysitter.setText(name);
		}

		private View setBabysatAccounts(final Serializable item, final int position) {
			View view = inflater.inflate(
					R.layout.list_item_babysitters_babysat_acc, null);
			final BabysittersEntity.BabysatAccountsItem bai = (BabysittersEntity.BabysatAccountsItem) item;
			setBabysatName(view, bai);
			setBabysatRemoveButton(view, bai);
			// This matches only the last account row, using the position computed in updateUI.
			if (position == lastBabysatterAccNumber) {
				view.findViewById(R.id.babysitters_babysat_divider)
						.setVisibility(View.GONE);
			}
			return view;
		}

		private void setBabysatRemoveButton(final View view,
				final BabysittersEntity.BabysatAccountsItem bai) {
			Button babysatRemove = (Button) view
					.findViewById(R.id.babysitters_babysat_button);
			babysatRemove.setText(removeText);
			babysatRemove.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					playButtonSound();
					int id = bai.getId();
					controller.removeBabysatAcc(id);
				}
			});
		}

		private void setBabysatName(View view, final BabysittersEntity.BabysatAccountsItem bai) {
			TextView babysatAccName = (TextView) view
					.findViewById(R.id.babysitters_babysat_name);
			String name = bai.getName();
			babysatAccName.setText(name);
		}

		private void openRightsInvitation(final int id) {
			Class<BaseDialog> c = BaseDialog.class;
			String title = getRealString(R.string.babysitters_choose_rights);
			Bundle args = createRightsDialogArgs(title);
			BaseDialog rightsDialog = DialogFactory.createDialog(c, args,
					new BaseDialog.DialogListener() {

						@Override
						public void onClick(BaseDialog dialog, Bundle result,
								int which) {
							// The chosen level is stored in rightsChoice and sent at once for this
							// babysitter's id; any other which value sends nothing.
							switch (which) {
							case DialogScreen.BUTTON_NEGATIVE:
								rightsChoice = RESTRICTED_RIGHTS;
								controller.changeRights(id, rightsChoice);
								break;
							case DialogScreen.BUTTON_POSITIVE:
								rightsChoice = FULL_RIGHTS;
								controller.changeRights(id, rightsChoice);
								break;
							default:
								break;
							}
						}
					});
			rightsDialog.show(getFragmentManager(), "PersonalBookmarksView");
		}

		/**
		 * Uses the same keys as the invite view's rights dialog but without remove_bottom_divider,
		 * and labels both buttons.
		 */
		private Bundle createRightsDialogArgs(String dialogTitle) {
			Bundle args = new Bundle();
			args.putString("title_txt", dialogTitle);
			args.putInt("negative_btn_txt_id",
					R.string.restricted);
			args.putBoolean("negative_bnt", true);
			args.putInt("positive_bnt_txt_id", R.string.full);
			args.putBoolean("positive_bnt", true);
			return args;
		}

	}

}
